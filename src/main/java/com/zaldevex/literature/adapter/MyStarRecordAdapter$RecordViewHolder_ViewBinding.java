/*
 * Copies a record row's description, time and amount text views from an inflated row view into the
 * holder, and later clears them. The constructor finds each view by id and requires it to be a
 * TextView. unbind nulls the holder's reference and each field, so a later unbind call throws.
 */
package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class MyStarRecordAdapter$RecordViewHolder_ViewBinding implements Unbinder {
  private MyStarRecordAdapter.RecordViewHolder target;

  @UiThread
  public MyStarRecordAdapter$RecordViewHolder_ViewBinding(MyStarRecordAdapter.RecordViewHolder target,
      View source) {
    this.target = target;

    target.consumeInfo = Utils.findRequiredViewAsType(source, R.id.consume_info, "field 'consumeInfo'", TextView.class);
    target.consumeTime = Utils.findRequiredViewAsType(source, R.id.consume_time, "field 'consumeTime'", TextView.class);
    target.consumeMoney = Utils.findRequiredViewAsType(source, R.id.consume_money, "field 'consumeMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStarRecordAdapter.RecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any repeated unbind fail at the null check
    // above.
    this.target = null;

    target.consumeInfo = null;
    target.consumeTime = null;
    target.consumeMoney = null;
  }
}
