/*
 * Binds SysInformFragment's text, list and refresh layout. The list field recyclerView comes from
 * R.id.listViewForScrollView and refreshLayout from R.id.refresh, and unbind releases all three.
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
public class SysInformFragment_ViewBinding implements Unbinder {
  private SysInformFragment target;

  @UiThread
  public SysInformFragment_ViewBinding(SysInformFragment target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listViewForScrollView, "field 'recyclerView'", XCRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysInformFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
