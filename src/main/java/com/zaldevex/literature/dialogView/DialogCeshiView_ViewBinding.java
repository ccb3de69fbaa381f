/*
 * Wires a DialogCeshiView to its layout: each annotated field is looked up by id in the source
 * view with ButterKnife's required-view helpers. The header, save and bt_pwdSave views get
 * DebouncingOnClickListener instances that forward to target.onClick. Those three views are kept
 * in fields so unbind can later null the target's fields and detach the listeners.
 */
package com.zaldevex.literature.dialogView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class DialogCeshiView_ViewBinding implements Unbinder {
  private DialogCeshiView target;

  private View view2131296678;

  private View view2131297142;

  private View view2131296407;

  @UiThread
  public DialogCeshiView_ViewBinding(DialogCeshiView target) {
    // Uses the target itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public DialogCeshiView_ViewBinding(final DialogCeshiView target, View source) {
    this.target = target;

    View view;
    target.yuming = Utils.findRequiredViewAsType(source, R.id.yuming, "field 'yuming'", EditText.class);
    target.qudao = Utils.findRequiredViewAsType(source, R.id.qudao, "field 'qudao'", EditText.class);
    // Looked up once as a plain View and then cast, so the same instance serves both the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.header, "field 'header' and method 'onClick'");
    target.header = Utils.castView(view, R.id.header, "field 'header'", Button.class);
    view2131296678 = view;
    // The debouncing listener ignores further clicks until its re-enable callback has run on the
    // main thread, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    view2131297142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_pwdSave, "field 'btPwdSave' and method 'onClick'");
    target.btPwdSave = Utils.castView(view, R.id.bt_pwdSave, "field 'btPwdSave'", Button.class);
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.llDeveloper = Utils.findRequiredViewAsType(source, R.id.ll_developer, "field 'llDeveloper'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogCeshiView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yuming = null;
    target.qudao = null;
    target.header = null;
    target.save = null;
    target.etPwd = null;
    target.btPwdSave = null;
    target.llPwd = null;
    target.llDeveloper = null;

    // The listeners are removed so the views no longer hold a reference to the target.
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131297142.setOnClickListener(null);
    view2131297142 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
  }
}
