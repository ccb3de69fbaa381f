/*
 * Binds LinkLabelActivity's list and its button by id. Taps on the button go to the activity's
 * onClick. unbind sets both fields to null and removes the button's listener, and it throws if
 * called a second time.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class LinkLabelActivity_ViewBinding implements Unbinder {
  private LinkLabelActivity target;

  private View view2131296600;

  @UiThread
  public LinkLabelActivity_ViewBinding(LinkLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkLabelActivity_ViewBinding(final LinkLabelActivity target, View source) {
    this.target = target;

    View view;
    // The layout id is "recyclerview", which differs from the field name, so the lookup must use
    // this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.email_sign_in_button, "field 'btn'", Button.class);
    // Kept so unbind can remove the listener from the button.
    view2131296600 = view;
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
    LinkLabelActivity target = this.target;
    // A cleared binding cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn = null;

    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}
