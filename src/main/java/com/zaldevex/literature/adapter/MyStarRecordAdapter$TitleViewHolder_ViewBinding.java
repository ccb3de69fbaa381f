/*
 * Copies a title row's text view and its plain view from an inflated row view into the holder, and
 * later clears both. The lookup fails if either id is absent. unbind may run only once, because it
 * nulls its holder reference first.
 */
package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class MyStarRecordAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private MyStarRecordAdapter.TitleViewHolder target;

  @UiThread
  public MyStarRecordAdapter$TitleViewHolder_ViewBinding(MyStarRecordAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.startRecordTitleTvtitle = Utils.findRequiredViewAsType(source, R.id.startRecord_Title_Tvtitle, "field 'startRecordTitleTvtitle'", TextView.class);
    // This view is looked up without a type check, so any view class is accepted for it.
    target.view = Utils.findRequiredView(source, R.id.startRecord_title_view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStarRecordAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startRecordTitleTvtitle = null;
    target.view = null;
  }
}
