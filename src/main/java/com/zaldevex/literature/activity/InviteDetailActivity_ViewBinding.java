/*
 * Finds the invite-detail screen's views by id, stores them in the activity's fields, and sends
 * taps on the back row to the activity's onClick. The constructor fails at once if any required
 * view is missing or has the wrong type. The back row is also kept in a field, so unbind can
 * detach its listener after it has set the activity's fields to null. A binding can be unbound
 * only once, because a second call throws.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteDetailActivity_ViewBinding implements Unbinder {
  private InviteDetailActivity target;

  /**
   * Holds the back row so unbind can remove the click listener that this constructor set on it.
   */
  private View view2131297073;

  @UiThread
  public InviteDetailActivity_ViewBinding(InviteDetailActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteDetailActivity_ViewBinding(final InviteDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view2131297073 = view;
    // ButterKnife's debouncing listener drops rapid repeated taps instead of calling onClick for
    // each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inviteShouru = Utils.findRequiredViewAsType(source, R.id.inviteShouru, "field 'inviteShouru'", TextView.class);
    target.inviteShouruMsg = Utils.findRequiredViewAsType(source, R.id.inviteShouruMsg, "field 'inviteShouruMsg'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.inviteDetail_lrv, "field 'recyclerView'", XCRecyclerView.class);
    target.zwLiner = Utils.findRequiredViewAsType(source, R.id.zw_liner, "field 'zwLiner'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDetailActivity target = this.target;
    // Clearing target before the fields means any later unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.inviteShouru = null;
    target.inviteShouruMsg = null;
    target.recyclerView = null;
    target.zwLiner = null;
    target.refreshLayout = null;

    view2131297073.setOnClickListener(null);
    view2131297073 = null;
  }
}
