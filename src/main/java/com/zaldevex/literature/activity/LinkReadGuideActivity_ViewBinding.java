/*
 * Binds the reading-preference guide's three option buttons, their three container rows and the
 * continue button into LinkReadGuideActivity by id. Taps are wired on the containers and the
 * continue button, and each tap calls the activity's onClick. Those four clickable views are also
 * kept in fields, so unbind can remove their listeners after it has set the activity's fields to
 * null. The constructor throws if a view is missing or has the wrong type. unbind throws if called
 * a second time.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class LinkReadGuideActivity_ViewBinding implements Unbinder {
  private LinkReadGuideActivity target;

  /**
   * Holds the first option's container row, guide_nan_RLAll.
   */
  private View view2131296665;

  /**
   * Holds the second option's container row, guide_nv_RLAll.
   */
  private View view2131296670;

  /**
   * Holds the cartoon option's container row, which the activity may hide.
   */
  private View view2131296659;

  /**
   * Holds the continue button.
   */
  private View view2131296792;

  @UiThread
  public LinkReadGuideActivity_ViewBinding(LinkReadGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkReadGuideActivity_ViewBinding(final LinkReadGuideActivity target, View source) {
    this.target = target;

    View view;
    // The three buttons get no listeners here. The activity only changes their backgrounds, and
    // taps are taken by their container rows.
    target.guideNanIb = Utils.findRequiredViewAsType(source, R.id.guide_nan_ib, "field 'guideNanIb'", ImageButton.class);
    target.guideNvIb = Utils.findRequiredViewAsType(source, R.id.guide_nv_ib, "field 'guideNvIb'", ImageButton.class);
    target.guideCartoonIb = Utils.findRequiredViewAsType(source, R.id.guide_cartoon_ib, "field 'guideCartoonIb'", ImageButton.class);
    // Clicks are wired on the whole row, so a tap anywhere in it selects the option.
    view = Utils.findRequiredView(source, R.id.guide_nan_RLAll, "field 'guide_nan_RLAll' and method 'onClick'");
    target.guide_nan_RLAll = Utils.castView(view, R.id.guide_nan_RLAll, "field 'guide_nan_RLAll'", RelativeLayout.class);
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_nv_RLAll, "field 'guide_nv_RLAll' and method 'onClick'");
    target.guide_nv_RLAll = Utils.castView(view, R.id.guide_nv_RLAll, "field 'guide_nv_RLAll'", RelativeLayout.class);
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_cartoon_RLAll, "field 'guide_cartoon_RLAll' and method 'onClick'");
    target.guide_cartoon_RLAll = Utils.castView(view, R.id.guide_cartoon_RLAll, "field 'guide_cartoon_RLAll'", RelativeLayout.class);
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.link_read_guide_btn, "field 'linkReadGuideBtn' and method 'onClick'");
    target.linkReadGuideBtn = Utils.castView(view, R.id.link_read_guide_btn, "field 'linkReadGuideBtn'", Button.class);
    view2131296792 = view;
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
    LinkReadGuideActivity target = this.target;
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideNanIb = null;
    target.guideNvIb = null;
    target.guideCartoonIb = null;
    target.guide_nan_RLAll = null;
    target.guide_nv_RLAll = null;
    target.guide_cartoon_RLAll = null;
    target.linkReadGuideBtn = null;

    // Removes each stored listener, then drops the stored view.
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
  }
}
