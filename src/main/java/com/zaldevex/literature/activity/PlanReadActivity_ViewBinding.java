/*
 * Connects PlanReadActivity's @BindView fields and its @OnClick handler to views under a root
 * view. The constructor finds and type-checks five views and stores them on the target. It adds
 * debouncing listeners to the three views whose ids onClick handles. Those three views are kept
 * here so unbind() can detach them. unbind() clears the fields and listeners and throws if called
 * again.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.XCRecyclerView;

public class PlanReadActivity_ViewBinding implements Unbinder {
  private PlanReadActivity target;

  private View view2131297276;

  private View view2131297279;

  private View view2131296950;

  @UiThread
  public PlanReadActivity_ViewBinding(PlanReadActivity target) {
    // Searches from the window's decor view, so all ids must be in the activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanReadActivity_ViewBinding(final PlanReadActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id throws IllegalStateException at bind time, quoting this description.
    target.planReadRv = Utils.findRequiredViewAsType(source, R.id.planRead_rv, "field 'planReadRv'", XCRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.taskCenter_iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.taskCenter_iv_back, "field 'ivBack'", ImageView.class);
    view2131297276 = view;
    // Each listener forwards to the activity's onClick, whose switch picks either finish or the
    // explanation page by id. The debounce drops a repeat tap that arrives before it resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskCenter_tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.taskCenter_tv_back, "field 'tvBack'", TextView.class);
    view2131297279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.planReadContent = Utils.findRequiredViewAsType(source, R.id.plan_read_content, "field 'planReadContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.planRad_ll, "field 'planReadLl' and method 'onClick'");
    target.planReadLl = Utils.castView(view, R.id.planRad_ll, "field 'planReadLl'", LinearLayout.class);
    view2131296950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanReadActivity target = this.target;
    // target also serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planReadRv = null;
    target.ivBack = null;
    target.tvBack = null;
    target.planReadContent = null;
    target.planReadLl = null;

    // Clearing each listener drops the view's reference to the activity.
    view2131297276.setOnClickListener(null);
    view2131297276 = null;
    view2131297279.setOnClickListener(null);
    view2131297279 = null;
    view2131296950.setOnClickListener(null);
    view2131296950 = null;
  }
}
