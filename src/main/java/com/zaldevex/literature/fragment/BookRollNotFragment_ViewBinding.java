/*
 * Looks up the voucher list, the convert button and the placeholder text by id and stores them in
 * BookRollNotFragment's fields, throwing if an id is missing or has the wrong class. unbind()
 * nulls those three fields and sets target to null.
 */
package com.zaldevex.literature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class BookRollNotFragment_ViewBinding implements Unbinder {
  private BookRollNotFragment target;

  @UiThread
  public BookRollNotFragment_ViewBinding(BookRollNotFragment target, View source) {
    this.target = target;

    target.rvBookroll = Utils.findRequiredViewAsType(source, R.id.rv_bookroll, "field 'rvBookroll'", RecyclerView.class);
    target.btBookrollConvert = Utils.findRequiredViewAsType(source, R.id.bt_bookroll_convert, "field 'btBookrollConvert'", Button.class);
    target.noConvery = Utils.findRequiredViewAsType(source, R.id.tv_oo_convert, "field 'noConvery'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRollNotFragment target = this.target;
    // A second call finds target already null and throws, so the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBookroll = null;
    target.btBookrollConvert = null;
    target.noConvery = null;
  }
}
