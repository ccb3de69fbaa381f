/*
 * Binds LoginAccountActivity's layout views into its fields with ButterKnife and sends clicks on
 * back_ivm, email_sign_in_button and login_problem to the activity's onClick. The constructor
 * fetches each required view from the given root. It keeps the three clickable views in fields so
 * that unbind can null every bound field and then remove their listeners.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class LoginAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null here as a sign that it was
   * already called.
   */
  private LoginAccountActivity target;

  private View view2131296365;

  private View view2131296600;

  private View view2131296843;

  @UiThread
  public LoginAccountActivity_ViewBinding(LoginAccountActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAccountActivity_ViewBinding(final LoginAccountActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes findRequiredView throw with this description. castView then checks that
    // the view is an ImageView before it is assigned.
    view = Utils.findRequiredView(source, R.id.back_ivm, "field 'backIvm' and method 'onClick'");
    target.backIvm = Utils.castView(view, R.id.back_ivm, "field 'backIvm'", ImageView.class);
    view2131296365 = view;
    // DebouncingOnClickListener passes only one click of a rapid burst on to onClick, and the same
    // applies to the sign-in and login_problem listeners below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only need a field and no click listener are looked up and cast in a single call.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassowrdLookImage = Utils.findRequiredViewAsType(source, R.id.confirm_passowrd_look_image, "field 'confirmPassowrdLookImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onClick'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", TextView.class);
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_problem, "field 'loginProblem' and method 'onClick'");
    target.loginProblem = Utils.castView(view, R.id.login_problem, "field 'loginProblem'", TextView.class);
    view2131296843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.llAccount, "field 'llAccount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAccountActivity target = this.target;
    // Throws on a repeated unbind instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIvm = null;
    target.phone = null;
    target.password = null;
    target.confirmPassowrdLookImage = null;
    target.emailSignInButton = null;
    target.loginProblem = null;
    target.llAccount = null;

    // Detaching the listeners drops their references to the activity. The views are nulled
    // afterwards so a later call cannot reach them.
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
  }
}
