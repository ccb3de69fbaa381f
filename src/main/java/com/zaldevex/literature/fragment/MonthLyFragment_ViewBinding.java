/*
 * Binds MonthLyFragment's list and refresh layout from the inflated view, and unbind clears both.
 * The list comes from R.id.listViewForScrollView. A missing id or a wrong view type throws at
 * construction.
 */
package com.zaldevex.literature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MonthLyFragment_ViewBinding implements Unbinder {
  private MonthLyFragment target;

  @UiThread
  public MonthLyFragment_ViewBinding(MonthLyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listViewForScrollView, "field 'recyclerView'", XCRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthLyFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws rather than running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
