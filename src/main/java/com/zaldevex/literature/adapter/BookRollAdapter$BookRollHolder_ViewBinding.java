/*
 * Connects BookRollHolder's view fields to one coupon row. The constructor looks up seven views by
 * id and stores them on the holder, and unbind clears them so the holder stops referring to the
 * row. ButterKnife.bind in the holder's constructor creates this binding.
 */
package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class BookRollAdapter$BookRollHolder_ViewBinding implements Unbinder {
  private BookRollAdapter.BookRollHolder target;

  @UiThread
  public BookRollAdapter$BookRollHolder_ViewBinding(BookRollAdapter.BookRollHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // row or the view has another type, so a layout change fails at bind time.
    target.Number = Utils.findRequiredViewAsType(source, R.id.tv_bookroll_number, "field 'Number'", TextView.class);
    target.Qiandao = Utils.findRequiredViewAsType(source, R.id.tv_bookroll_qiandao, "field 'Qiandao'", TextView.class);
    target.Time = Utils.findRequiredViewAsType(source, R.id.tv_bookroll_time, "field 'Time'", TextView.class);
    target.convert = Utils.findRequiredViewAsType(source, R.id.tv_bookroll_convert, "field 'convert'", TextView.class);
    target.rlBookroll = Utils.findRequiredViewAsType(source, R.id.rl_bookroll, "field 'rlBookroll'", RelativeLayout.class);
    target.shiyong = Utils.findRequiredViewAsType(source, R.id.shiyong, "field 'shiyong'", TextView.class);
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRollAdapter.BookRollHolder target = this.target;
    // A second unbind is refused, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Number = null;
    target.Qiandao = null;
    target.Time = null;
    target.convert = null;
    target.rlBookroll = null;
    target.shiyong = null;
    target.yue = null;
  }
}
