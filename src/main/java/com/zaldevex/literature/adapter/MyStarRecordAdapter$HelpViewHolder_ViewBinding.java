/*
 * Copies a help row's title and content text views from an inflated row view into the holder, and
 * later clears them again. The constructor looks up both views by id, and ButterKnife fails if
 * either is missing or is not a TextView. unbind drops the holder first, so a binding can be
 * cleared only once.
 */
package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class MyStarRecordAdapter$HelpViewHolder_ViewBinding implements Unbinder {
  private MyStarRecordAdapter.HelpViewHolder target;

  @UiThread
  public MyStarRecordAdapter$HelpViewHolder_ViewBinding(MyStarRecordAdapter.HelpViewHolder target,
      View source) {
    this.target = target;

    target.startRecordHelpTvTitle = Utils.findRequiredViewAsType(source, R.id.startRecordHelp_tvTitle, "field 'startRecordHelpTvTitle'", TextView.class);
    target.startRecordHelpTvcontent = Utils.findRequiredViewAsType(source, R.id.startRecordHelp_tvcontent, "field 'startRecordHelpTvcontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStarRecordAdapter.HelpViewHolder target = this.target;
    // A second unbind call ends up here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startRecordHelpTvTitle = null;
    target.startRecordHelpTvcontent = null;
  }
}
