/*
 * Binds ReplyCommentFragment's message text, its list and its refresh layout to the views with ids
 * tv, listViewForScrollView and refresh, and unbind releases all three.
 */
package com.zaldevex.literature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.XCRecyclerView;

/**
 * Fills the three bound fields. A missing id or wrong view type throws when the binding is built.
 */
public class ReplyCommentFragment_ViewBinding implements Unbinder {
  private ReplyCommentFragment target;

  @UiThread
  public ReplyCommentFragment_ViewBinding(ReplyCommentFragment target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.listViewForScrollView = Utils.findRequiredViewAsType(source, R.id.listViewForScrollView, "field 'listViewForScrollView'", XCRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyCommentFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.listViewForScrollView = null;
    target.refresh = null;
  }
}
