/*
 * Connects a ChoiceGenderActivity's two image fields to views found under a root view, and sends
 * clicks on both to the activity's single onClick. The constructor looks up each view, casts it to
 * ImageView, stores it on the activity and keeps its own reference for cleanup. unbind reverses
 * this: it clears the fields and detaches the listeners, and a second call fails.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class ChoiceGenderActivity_ViewBinding implements Unbinder {
  private ChoiceGenderActivity target;

  /**
   * Kept only so unbind can detach the click listeners after the activity's fields are nulled.
   */
  private View genderManView;
  private View genderWomanView;

  @UiThread
  public ChoiceGenderActivity_ViewBinding(ChoiceGenderActivity target) {
    // The default root is the window's decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceGenderActivity_ViewBinding(final ChoiceGenderActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source; the quoted text only feeds that error message.
    view = Utils.findRequiredView(source, R.id.gender_man, "field 'genderMan' and method 'onClick'");
    target.genderMan = Utils.castView(view, R.id.gender_man, "field 'genderMan'", ImageView.class);
    genderManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_woman, "field 'genderWoman' and method 'onClick'");
    target.genderWoman = Utils.castView(view, R.id.gender_woman, "field 'genderWoman'", ImageView.class);
    genderWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceGenderActivity target = this.target;
    // A second unbind throws here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.genderMan = null;
    target.genderWoman = null;

    genderManView.setOnClickListener(null);
    genderManView = null;
    genderWomanView.setOnClickListener(null);
    genderWomanView = null;
  }
}
