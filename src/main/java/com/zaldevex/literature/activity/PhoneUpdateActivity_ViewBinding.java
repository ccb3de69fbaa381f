/*
 * Wires PhoneUpdateActivity's views to its fields and clicks. The constructor finds each required
 * view under a root view, checks it against the field's type and stores it on the target. For five
 * of those views it also adds a debouncing listener that forwards to the target's single
 * onClick(View). It keeps those five views here so unbind() can later detach their listeners.
 * unbind() may run once, after construction. It clears the target's view fields and all five
 * listeners.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class PhoneUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value is how unbind() detects a second
   * call.
   */
  private PhoneUpdateActivity target;

  /**
   * These views are kept only so unbind() can remove their listeners. Each one is set in the
   * constructor and cleared in unbind().
   */
  private View view2131296941;

  private View view2131296942;

  private View view2131296600;

  private View view2131297031;

  private View view2131296980;

  @UiThread
  public PhoneUpdateActivity_ViewBinding(PhoneUpdateActivity target) {
    // Uses the window's decor view as the search root, so every bound id must sit inside the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneUpdateActivity_ViewBinding(final PhoneUpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // absent. A layout that lacks any bound view fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.phone_update_rl_back, "field 'RlBack' and method 'onClick'");
    // castView throws if the found view is not a RelativeLayout.
    target.RlBack = Utils.castView(view, R.id.phone_update_rl_back, "field 'RlBack'", RelativeLayout.class);
    view2131296941 = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted to the main
    // thread, so a quick double tap reaches onClick once. All five listeners call the same
    // onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound with findRequiredViewAsType get no listener and are not kept in this class.
    target.EtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_update_et_phoneNumber, "field 'EtPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_update_tv_auto, "field 'TvAuto' and method 'onClick'");
    target.TvAuto = Utils.castView(view, R.id.phone_update_tv_auto, "field 'TvAuto'", TextView.class);
    view2131296942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.EtAutoNumber = Utils.findRequiredViewAsType(source, R.id.phone_update_et_autoNumber, "field 'EtAutoNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'sendButton' and method 'onClick'");
    target.sendButton = Utils.castView(view, R.id.email_sign_in_button, "field 'sendButton'", Button.class);
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yaoqingma = Utils.findRequiredViewAsType(source, R.id.register_new_invite, "field 'yaoqingma'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_new_yaoqingma, "field 'yaoqingmaTv' and method 'onClick'");
    target.yaoqingmaTv = Utils.castView(view, R.id.register_new_yaoqingma, "field 'yaoqingmaTv'", TextView.class);
    view2131297031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quhao, "field 'quhaoTv' and method 'onClick'");
    target.quhaoTv = Utils.castView(view, R.id.quhao, "field 'quhaoTv'", TextView.class);
    view2131296980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yaoqingmaRl = Utils.findRequiredViewAsType(source, R.id.yaoqingmaRl, "field 'yaoqingmaRl'", RelativeLayout.class);
    // view3 is bound as a plain View, so no type check is made.
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneUpdateActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field on the activity.
    target.RlBack = null;
    target.EtPhoneNumber = null;
    target.TvAuto = null;
    target.EtAutoNumber = null;
    target.sendButton = null;
    target.yaoqingma = null;
    target.yaoqingmaTv = null;
    target.quhaoTv = null;
    target.yaoqingmaRl = null;
    target.view3 = null;

    // Removing each listener drops the reference from the view to the target held by the anonymous
    // listener.
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
    view2131296942.setOnClickListener(null);
    view2131296942 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131297031.setOnClickListener(null);
    view2131297031 = null;
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
  }
}
