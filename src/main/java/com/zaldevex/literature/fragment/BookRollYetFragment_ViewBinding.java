/*
 * Connects BookRollYetFragment's annotated fields to views in its inflated layout and later clears
 * them. ButterKnife.bind finds this class by the fragment's class name plus _ViewBinding, and the
 * constructor fills each field.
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

public class BookRollYetFragment_ViewBinding implements Unbinder {
  private BookRollYetFragment target;

  @UiThread
  public BookRollYetFragment_ViewBinding(BookRollYetFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another class; the quoted field name goes into
    // that error.
    target.rvBookroll = Utils.findRequiredViewAsType(source, R.id.rv_bookroll, "field 'rvBookroll'", RecyclerView.class);
    target.btBookrollConvert = Utils.findRequiredViewAsType(source, R.id.bt_bookroll_convert, "field 'btBookrollConvert'", Button.class);
    target.view22 = Utils.findRequiredView(source, R.id.view22, "field 'view22'");
    target.noConvery = Utils.findRequiredViewAsType(source, R.id.tv_oo_convert, "field 'noConvery'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRollYetFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBookroll = null;
    target.btBookrollConvert = null;
    target.view22 = null;
    target.noConvery = null;
  }
}
