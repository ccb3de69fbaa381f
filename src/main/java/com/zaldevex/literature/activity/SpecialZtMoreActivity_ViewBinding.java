/*
 * Finds the back row, list and refresh layout of SpecialZtMoreActivity, assigns them to its fields
 * and sends back-row clicks to its onClick; unbind clears them all. The one-argument constructor
 * searches the decor view, so it needs the content view already set.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpecialZtMoreActivity_ViewBinding implements Unbinder {
  private SpecialZtMoreActivity target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View rlBackClickView;

  @UiThread
  public SpecialZtMoreActivity_ViewBinding(SpecialZtMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialZtMoreActivity_ViewBinding(final SpecialZtMoreActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.speciazt_rl_back, "field 'speciaztRlBack' and method 'onClick'");
    target.speciaztRlBack = Utils.castView(view, R.id.speciazt_rl_back, "field 'speciaztRlBack'", RelativeLayout.class);
    rlBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.specialZtMore_lv, "field 'recyclerView'", XCRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialZtMoreActivity target = this.target;
    // A second unbind fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speciaztRlBack = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
  }
}
