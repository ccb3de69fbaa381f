/*
 * Connects LinkViewDialogActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up each id in the source view, casts it and stores it on the target. It
 * also attaches debounced click listeners to the close icon and the confirm button, and both
 * forward to target.onClick. unbind reverses this once: it clears the fields, detaches both
 * listeners and drops the target.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.NewGirdView;

public class LinkViewDialogActivity_ViewBinding implements Unbinder {

  private LinkViewDialogActivity target;

  private View closeView;
  private View emailSignInButtonView;

  @UiThread
  public LinkViewDialogActivity_ViewBinding(LinkViewDialogActivity target) {
    // When only the activity is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkViewDialogActivity_ViewBinding(final LinkViewDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    // The view is kept so unbind can detach its listener later.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linkViewGridview = Utils.findRequiredViewAsType(source, R.id.linkViewGridview, "field 'linkViewGridview'", NewGirdView.class);
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onClick'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", Button.class);
    emailSignInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkViewDialogActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.linkViewGridview = null;
    target.emailSignInButton = null;
    target.ll = null;

    // Listeners are detached before the views are dropped, so the views no longer call back into
    // the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    emailSignInButtonView.setOnClickListener(null);
    emailSignInButtonView = null;
  }
}
