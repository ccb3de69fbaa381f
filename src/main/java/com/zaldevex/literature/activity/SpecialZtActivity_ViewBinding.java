/*
 * Finds the three views of SpecialZtActivity in its layout, assigns them to the activity's fields
 * and sends clicks on the back row to its onClick; unbind reverses this. The one-argument
 * constructor searches the window's decor view, so the content view must already be set.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 *
 * 描述：专题
 */
public class SpecialZtActivity_ViewBinding implements Unbinder {
  private SpecialZtActivity target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View rlBackClickView;

  @UiThread
  public SpecialZtActivity_ViewBinding(SpecialZtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialZtActivity_ViewBinding(final SpecialZtActivity target, View source) {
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
    target.speciaztRv = Utils.findRequiredViewAsType(source, R.id.speciazt_rv, "field 'speciaztRv'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialZtActivity target = this.target;
    // A second unbind fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speciaztRlBack = null;
    target.speciaztRv = null;
    target.swiperefreshlayout = null;

    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
  }
}
