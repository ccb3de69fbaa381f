/*
 * Connects a FindNewFragment to its inflated layout. The constructor looks up each required view
 * by id in the given root, casts it and stores it in the fragment's field. For fourteen of these
 * views it also installs a click listener that forwards to the fragment's single onClick. unbind
 * can run only once after that: it clears every bound field on the fragment, removes the listeners
 * and drops the saved views, so the fragment no longer points into the old view tree.
 */
package com.zaldevex.literature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements ButterKnife's Unbinder, so the fragment can keep the binding and call unbind when its
 * view is destroyed.
 */
public class FindNewFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets it to null, and that is how a second
   * unbind is detected.
   */
  private FindNewFragment target;

  /**
   * Each clickable view is also kept here, not only on the fragment, so unbind can still remove
   * its listener after the fragment's fields are cleared.
   */
  private View adapterCarfulltClassfiditemTv1View;
  private View adapterCarfulltClassfiditemTv2View;
  private View adapterCarfulltClassfiditemTv3View;
  private View adapterCarfulltClassfiditemTv4View;
  private View jxMoreView;
  private View bdMoreView;
  private View rwMoreView;
  private View yuepiaoView;
  private View changxiaoView;
  private View gengxinView;
  private View dianjiView;
  private View sousuoTitleView;
  private View sousuoView;
  private View tvLoadingView;

  /**
   * Must run on the main thread with the root view of the fragment's layout. Every lookup is
   * required, so a layout that lacks one of these ids, or holds a view of another type, makes the
   * constructor throw instead of leaving a null field.
   */
  @UiThread
  public FindNewFragment_ViewBinding(final FindNewFragment target, View source) {
    this.target = target;

    // Scratch reference, reused for every view that needs both a typed field and a listener.
    View view;
    // Looks up and casts in one step for views that only need a field; the quoted text names the
    // field in the error raised when the id is absent.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Clickable views are found untyped first, so the same View can be cast for the field, saved
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.adapter_carfullt_classfiditem_tv1, "field 'adapterCarfulltClassfiditemTv1' and method 'onClick'");
    target.adapterCarfulltClassfiditemTv1 = Utils.castView(view, R.id.adapter_carfullt_classfiditem_tv1, "field 'adapterCarfulltClassfiditemTv1'", TextView.class);
    adapterCarfulltClassfiditemTv1View = view;
    // The debouncing listener drops a repeat click that arrives before it re-arms on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onClick with itself as the argument, so the
        // fragment has to tell them apart, for example by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adapter_carfullt_classfiditem_tv2, "field 'adapterCarfulltClassfiditemTv2' and method 'onClick'");
    target.adapterCarfulltClassfiditemTv2 = Utils.castView(view, R.id.adapter_carfullt_classfiditem_tv2, "field 'adapterCarfulltClassfiditemTv2'", TextView.class);
    adapterCarfulltClassfiditemTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This text view has no digit in its name and gets no listener and no saved reference, so
    // unbind only clears its field.
    target.adapterCarfulltClassfiditemTv = Utils.findRequiredViewAsType(source, R.id.adapter_carfullt_classfiditem_tv, "field 'adapterCarfulltClassfiditemTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.adapter_carfullt_classfiditem_tv3, "field 'adapterCarfulltClassfiditemTv3' and method 'onClick'");
    target.adapterCarfulltClassfiditemTv3 = Utils.castView(view, R.id.adapter_carfullt_classfiditem_tv3, "field 'adapterCarfulltClassfiditemTv3'", TextView.class);
    adapterCarfulltClassfiditemTv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adapter_carfullt_classfiditem_tv4, "field 'adapterCarfulltClassfiditemTv4' and method 'onClick'");
    target.adapterCarfulltClassfiditemTv4 = Utils.castView(view, R.id.adapter_carfullt_classfiditem_tv4, "field 'adapterCarfulltClassfiditemTv4'", TextView.class);
    adapterCarfulltClassfiditemTv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jx_more, "field 'jxMore' and method 'onClick'");
    target.jxMore = Utils.castView(view, R.id.jx_more, "field 'jxMore'", TextView.class);
    jxMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bd_more, "field 'bdMore' and method 'onClick'");
    target.bdMore = Utils.castView(view, R.id.bd_more, "field 'bdMore'", TextView.class);
    bdMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rw_more, "field 'rwMore' and method 'onClick'");
    target.rwMore = Utils.castView(view, R.id.rw_more, "field 'rwMore'", TextView.class);
    rwMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here through dianji the clickable views are image views; the listener wiring is the
    // same as for the text views above.
    view = Utils.findRequiredView(source, R.id.yuepiao, "field 'yuepiao' and method 'onClick'");
    target.yuepiao = Utils.castView(view, R.id.yuepiao, "field 'yuepiao'", ImageView.class);
    yuepiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changxiao, "field 'changxiao' and method 'onClick'");
    target.changxiao = Utils.castView(view, R.id.changxiao, "field 'changxiao'", ImageView.class);
    changxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gengxin, "field 'gengxin' and method 'onClick'");
    target.gengxin = Utils.castView(view, R.id.gengxin, "field 'gengxin'", ImageView.class);
    gengxinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dianji, "field 'dianji' and method 'onClick'");
    target.dianji = Utils.castView(view, R.id.dianji, "field 'dianji'", ImageView.class);
    dianjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three containers are bound for the fragment's own use and get no click handler.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.titleBarRl = Utils.findRequiredViewAsType(source, R.id.titleBar_Rl, "field 'titleBarRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sousuoTitle, "field 'sousuoTitle' and method 'onClick'");
    target.sousuoTitle = Utils.castView(view, R.id.sousuoTitle, "field 'sousuoTitle'", ImageView.class);
    sousuoTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sousuo, "field 'sousuo' and method 'onClick'");
    target.sousuo = Utils.castView(view, R.id.sousuo, "field 'sousuo'", ImageView.class);
    sousuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // loadingFul is bound without a listener, while tvLoading, which follows, gets one like the
    // others.
    target.loadingFul = Utils.findRequiredViewAsType(source, R.id.loadingFul, "field 'loadingFul'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_loading, "field 'tvLoading' and method 'onClick'");
    target.tvLoading = Utils.castView(view, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    tvLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Marked CallSuper, so any override must still call this method; call it once per binding, after
   * which the fragment holds none of the bound views.
   */
  @Override
  @CallSuper
  public void unbind() {
    FindNewFragment target = this.target;
    // A second call finds the field already null and fails here rather than touching the released
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding stops referencing the fragment; the local copy serves the
    // rest of the method.
    this.target = null;

    // All twenty-one view fields on the fragment are set to null, including those with no
    // listener, so the fragment keeps nothing from the old view tree.
    target.viewPager = null;
    target.recyclerView = null;
    target.adapterCarfulltClassfiditemTv1 = null;
    target.adapterCarfulltClassfiditemTv2 = null;
    target.adapterCarfulltClassfiditemTv = null;
    target.adapterCarfulltClassfiditemTv3 = null;
    target.adapterCarfulltClassfiditemTv4 = null;
    target.jxMore = null;
    target.bdMore = null;
    target.rwMore = null;
    target.yuepiao = null;
    target.changxiao = null;
    target.gengxin = null;
    target.dianji = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.titleBarRl = null;
    target.sousuoTitle = null;
    target.sousuo = null;
    target.loadingFul = null;
    target.tvLoading = null;

    // Listeners are removed before the saved views are dropped, because each anonymous listener
    // holds the fragment and would otherwise keep it reachable from any view that outlives this
    // binding.
    adapterCarfulltClassfiditemTv1View.setOnClickListener(null);
    adapterCarfulltClassfiditemTv1View = null;
    adapterCarfulltClassfiditemTv2View.setOnClickListener(null);
    adapterCarfulltClassfiditemTv2View = null;
    adapterCarfulltClassfiditemTv3View.setOnClickListener(null);
    adapterCarfulltClassfiditemTv3View = null;
    adapterCarfulltClassfiditemTv4View.setOnClickListener(null);
    adapterCarfulltClassfiditemTv4View = null;
    jxMoreView.setOnClickListener(null);
    jxMoreView = null;
    bdMoreView.setOnClickListener(null);
    bdMoreView = null;
    rwMoreView.setOnClickListener(null);
    rwMoreView = null;
    yuepiaoView.setOnClickListener(null);
    yuepiaoView = null;
    changxiaoView.setOnClickListener(null);
    changxiaoView = null;
    gengxinView.setOnClickListener(null);
    gengxinView = null;
    dianjiView.setOnClickListener(null);
    dianjiView = null;
    sousuoTitleView.setOnClickListener(null);
    sousuoTitleView = null;
    sousuoView.setOnClickListener(null);
    sousuoView = null;
    tvLoadingView.setOnClickListener(null);
    tvLoadingView = null;
  }
}
