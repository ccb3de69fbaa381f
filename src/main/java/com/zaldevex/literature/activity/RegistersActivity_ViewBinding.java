/*
 * Binds the views of RegistersActivity's layout to the activity's fields, sends clicks on seven of
 * them to the activity's onClick, and undoes all of it in unbind. The second constructor looks up
 * each required view by id under the source view, casts it to the field's widget type and stores
 * it on the target. For each clickable view it also keeps the View in a private field and attaches
 * a DebouncingOnClickListener. unbind may run only once after construction: it clears the target's
 * fields, then detaches the listeners through those private fields.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class RegistersActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects a second call.
   */
  private RegistersActivity target;

  /**
   * This and the six View fields below keep each clickable view only so unbind can remove its
   * listener after the target's own field has been nulled.
   */
  private View view2131297023;

  private View view2131297030;

  private View view2131297028;

  private View view2131297031;

  private View view2131296600;

  private View view2131297029;

  private View view2131296980;

  @UiThread
  public RegistersActivity_ViewBinding(RegistersActivity target) {
    // Binds against the window's decor view, so every id must already be present in the activity's
    // content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistersActivity_ViewBinding(final RegistersActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, with the description string in
    // the message; castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.register_new_back, "field 'registerNewBack' and method 'onClick'");
    target.registerNewBack = Utils.castView(view, R.id.register_new_back, "field 'registerNewBack'", ImageView.class);
    view2131297023 = view;
    // Every click listener here forwards to the single onClick on the activity, which must tell
    // the views apart by id; the debouncing base class drops a repeat click that arrives before
    // clicks are re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and not kept privately, because
    // unbind has no listener to remove from them.
    target.EtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.register_new_et_phoneNumber, "field 'EtPhoneNumber'", EditText.class);
    target.yanzhengma = Utils.findRequiredViewAsType(source, R.id.yanzhengma, "field 'yanzhengma'", TextView.class);
    target.registerNewEtAutoNumber = Utils.findRequiredViewAsType(source, R.id.register_new_et_autoNumber, "field 'registerNewEtAutoNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_new_tv_auto, "field 'registerNewTvAuto' and method 'onClick'");
    target.registerNewTvAuto = Utils.castView(view, R.id.register_new_tv_auto, "field 'registerNewTvAuto'", TextView.class);
    view2131297030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.EtPwd = Utils.findRequiredViewAsType(source, R.id.register_new_et_pwd, "field 'EtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_new_openPwd, "field 'openPwd' and method 'onClick'");
    target.openPwd = Utils.castView(view, R.id.register_new_openPwd, "field 'openPwd'", ImageView.class);
    view2131297028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerNewInvite = Utils.findRequiredViewAsType(source, R.id.register_new_invite, "field 'registerNewInvite'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_new_yaoqingma, "field 'registerNewYaoqingma' and method 'onClick'");
    target.registerNewYaoqingma = Utils.castView(view, R.id.register_new_yaoqingma, "field 'registerNewYaoqingma'", TextView.class);
    view2131297031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onClick'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", TextView.class);
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_new_rl, "field 'registerNewRl' and method 'onClick'");
    target.registerNewRl = Utils.castView(view, R.id.register_new_rl, "field 'registerNewRl'", RelativeLayout.class);
    view2131297029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The quhao view binds to a field named quHao, so the field name and the id differ in case
    // only.
    view = Utils.findRequiredView(source, R.id.quhao, "field 'quHao' and method 'onClick'");
    target.quHao = Utils.castView(view, R.id.quhao, "field 'quHao'", TextView.class);
    view2131296980 = view;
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
    RegistersActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields releases its references to the widgets.
    target.registerNewBack = null;
    target.EtPhoneNumber = null;
    target.yanzhengma = null;
    target.registerNewEtAutoNumber = null;
    target.registerNewTvAuto = null;
    target.EtPwd = null;
    target.openPwd = null;
    target.registerNewInvite = null;
    target.registerNewYaoqingma = null;
    target.emailSignInButton = null;
    target.registerNewRl = null;
    target.quHao = null;

    // The listeners are removed through the private copies because the target's fields were
    // already nulled above.
    view2131297023.setOnClickListener(null);
    view2131297023 = null;
    view2131297030.setOnClickListener(null);
    view2131297030 = null;
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
    view2131297031.setOnClickListener(null);
    view2131297031 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
  }
}
