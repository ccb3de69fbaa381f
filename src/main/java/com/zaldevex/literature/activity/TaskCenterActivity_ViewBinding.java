/*
 * Connects TaskCenterActivity's fields to the views in its layout and sends clicks on five of them
 * to the activity's onClick; unbind undoes both. The constructor finds each view by id under the
 * source root and casts it to its field's type. For each clickable view it also keeps the view, so
 * the listener can be removed later. The fields must be assigned before the activity uses them,
 * and unbind may run only once.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.NoScrollViewPager;
import com.zaldevex.literature.uiview.SaundProgressBar;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 名称：TaskCenterActivity_ViewBinding
 * 描述：任务中心
 */
public class TaskCenterActivity_ViewBinding implements Unbinder {
  private TaskCenterActivity target;

  /**
   * One saved view for each click binding, five in all: back image, back text, huati, wenhao and
   * guize; unbind removes each listener, then nulls the view.
   */
  private View ivBackClickView;
  private View tvBackClickView;
  private View huatiClickView;
  private View wenhaoClickView;
  private View guizeClickView;

  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
    // Uses the window's decor view as root, which holds the layout only once the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCenterActivity_ViewBinding(final TaskCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the string tells which field and method were
    // being bound.
    view = Utils.findRequiredView(source, R.id.taskCenter_iv_back, "field 'taskCenterIvBack' and method 'onClick'");
    target.taskCenterIvBack = Utils.castView(view, R.id.taskCenter_iv_back, "field 'taskCenterIvBack'", ImageView.class);
    ivBackClickView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // handled the previous one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.taskCenterTvTitleName = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_titleName, "field 'taskCenterTvTitleName'", TextView.class);
    // Both back controls, image and text, go to the same onClick, which tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.taskCenter_tv_back, "field 'taskCenterTvBack' and method 'onClick'");
    target.taskCenterTvBack = Utils.castView(view, R.id.taskCenter_tv_back, "field 'taskCenterTvBack'", TextView.class);
    tvBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.taskCenterTvEveydayLv = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_eveydayLv, "field 'taskCenterTvEveydayLv'", TextView.class);
    target.taskCenterTvDes = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_des, "field 'taskCenterTvDes'", TextView.class);
    target.taskCenterTvTishi = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_tishi, "field 'taskCenterTvTishi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.taskCenter_tv_huati, "field 'taskCenterTvHuati' and method 'onClick'");
    target.taskCenterTvHuati = Utils.castView(view, R.id.taskCenter_tv_huati, "field 'taskCenterTvHuati'", TextView.class);
    huatiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.taskCenterRv = Utils.findRequiredViewAsType(source, R.id.taskCenter_rv, "field 'taskCenterRv'", XCRecyclerView.class);
    // Views with no click handling are only found and cast; a view of another type in the layout
    // raises an error naming the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.taskCenterSrl = Utils.findRequiredViewAsType(source, R.id.taskCenter_srl, "field 'taskCenterSrl'", SmartRefreshLayout.class);
    target.proBar = Utils.findRequiredViewAsType(source, R.id.regularprogressbar, "field 'proBar'", SaundProgressBar.class);
    target.tvLvStart = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_lv_start, "field 'tvLvStart'", TextView.class);
    target.tvLvEnd = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_lv_end, "field 'tvLvEnd'", TextView.class);
    // The binding must use the field name exactly as the activity spells it, here taskCnetrWenHao.
    view = Utils.findRequiredView(source, R.id.taskCenter_wenhao, "field 'taskCnetrWenHao' and method 'onClick'");
    target.taskCnetrWenHao = Utils.castView(view, R.id.taskCenter_wenhao, "field 'taskCnetrWenHao'", ImageView.class);
    wenhaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskCenter_tv_guize, "field 'taskCenterTvGuize' and method 'onClick'");
    target.taskCenterTvGuize = Utils.castView(view, R.id.taskCenter_tv_guize, "field 'taskCenterTvGuize'", TextView.class);
    guizeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.taskCenter_viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.tvOver = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_over, "field 'tvOver'", TextView.class);
    target.reProbar = Utils.findRequiredViewAsType(source, R.id.rl_probar, "field 'reProbar'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type in the layout fits.
    target.task_title_view = Utils.findRequiredView(source, R.id.task_title_view, "field 'task_title_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterActivity target = this.target;
    // target is cleared right after this check, so a later call to unbind trips it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 21 bound fields are set to null, so the activity holds no views after unbinding.
    target.taskCenterIvBack = null;
    target.taskCenterTvTitleName = null;
    target.taskCenterTvBack = null;
    target.taskCenterTvEveydayLv = null;
    target.taskCenterTvDes = null;
    target.taskCenterTvTishi = null;
    target.taskCenterTvHuati = null;
    target.taskCenterRv = null;
    target.tabLayout = null;
    target.appBarLayout = null;
    target.rlBack = null;
    target.taskCenterSrl = null;
    target.proBar = null;
    target.tvLvStart = null;
    target.tvLvEnd = null;
    target.taskCnetrWenHao = null;
    target.taskCenterTvGuize = null;
    target.viewPager = null;
    target.tvOver = null;
    target.reProbar = null;
    target.task_title_view = null;

    // Listeners are removed through the saved views, since the activity's fields are already null
    // and can't reach them.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvBackClickView.setOnClickListener(null);
    tvBackClickView = null;
    huatiClickView.setOnClickListener(null);
    huatiClickView = null;
    wenhaoClickView.setOnClickListener(null);
    wenhaoClickView = null;
    guizeClickView.setOnClickListener(null);
    guizeClickView = null;
  }
}
