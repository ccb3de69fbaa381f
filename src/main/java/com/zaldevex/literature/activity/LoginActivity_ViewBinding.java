/*
 * Connects LoginActivity's six views to its fields and sends their clicks to its onClick. The
 * constructor looks each view up by id in the source view, casts it to the field's type, keeps it
 * and gives it a DebouncingOnClickListener, and unbind undoes all of this.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private LoginActivity target;

  /**
   * Views are kept here so unbind can clear their listeners after the target's fields are nulled.
   */
  private View backIvmView;
  private View registerView;
  private View tabWechatView;
  private View tabAccountView;
  private View tabQqView;
  private View tabWeiboView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no source given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description, naming the field and method, if the layout
    // lacks the id.
    view = Utils.findRequiredView(source, R.id.back_ivm, "field 'backIvm' and method 'onClick'");
    target.backIvm = Utils.castView(view, R.id.back_ivm, "field 'backIvm'", ImageView.class);
    backIvmView = view;
    // Debouncing drops repeated clicks in quick succession, so a double tap does not start two
    // logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_wechat, "field 'tabWechat' and method 'onClick'");
    target.tabWechat = Utils.castView(view, R.id.tab_wechat, "field 'tabWechat'", LinearLayout.class);
    tabWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_account, "field 'tabAccount' and method 'onClick'");
    target.tabAccount = Utils.castView(view, R.id.tab_account, "field 'tabAccount'", TextView.class);
    tabAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_qq, "field 'tabQq' and method 'onClick'");
    target.tabQq = Utils.castView(view, R.id.tab_qq, "field 'tabQq'", TextView.class);
    tabQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_weibo, "field 'tabWeibo' and method 'onClick'");
    target.tabWeibo = Utils.castView(view, R.id.tab_weibo, "field 'tabWeibo'", TextView.class);
    tabWeiboView = view;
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
    // Reads the target into a local and clears the field before the views, so a repeated call is
    // caught by the check above.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIvm = null;
    target.register = null;
    target.tabWechat = null;
    target.tabAccount = null;
    target.tabQq = null;
    target.tabWeibo = null;

    // Removing listeners stops the views, which may outlive the binding, from holding the activity
    // through their listeners.
    backIvmView.setOnClickListener(null);
    backIvmView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    tabWechatView.setOnClickListener(null);
    tabWechatView = null;
    tabAccountView.setOnClickListener(null);
    tabAccountView = null;
    tabQqView.setOnClickListener(null);
    tabQqView = null;
    tabWeiboView.setOnClickListener(null);
    tabWeiboView = null;
  }
}
