/*
 * Binds LoadingActivity's layout views into its fields with ButterKnife and sends clicks on
 * rl_banner and rl_adv_notice to the activity's onClick. The constructor fetches each required
 * view from the given root. It keeps the two clickable views in fields so that unbind can null
 * every bound field and then detach their listeners.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null here means the bindings are already
   * gone.
   */
  private LoadingActivity target;

  private View view2131297075;

  private View view2131297071;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    target.mImageAvd = Utils.findRequiredViewAsType(source, R.id.image_avd, "field 'mImageAvd'", ImageView.class);
    target.imageBanner = Utils.findRequiredViewAsType(source, R.id.image_banner, "field 'imageBanner'", ImageView.class);
    target.loadingBom = Utils.findRequiredViewAsType(source, R.id.loading_bom, "field 'loadingBom'", ImageView.class);
    // findRequiredView throws if the id is absent, naming this field and method in its message.
    // The raw View is kept so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.rl_banner, "field 'rlBanner' and method 'onClick'");
    target.rlBanner = Utils.castView(view, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    view2131297075 = view;
    // DebouncingOnClickListener passes only one click of a rapid burst on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.count_tv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'count_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_adv_notice, "field 'rl_adv_notice' and method 'onClick'");
    target.rl_adv_notice = Utils.castView(view, R.id.rl_adv_notice, "field 'rl_adv_notice'", RelativeLayout.class);
    view2131297071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl = Utils.findRequiredViewAsType(source, R.id.loading_rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    // A second unbind fails here instead of working on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageAvd = null;
    target.imageBanner = null;
    target.loadingBom = null;
    target.rlBanner = null;
    target.count_tv = null;
    target.rl_adv_notice = null;
    target.rl = null;

    // Removing the listeners drops the anonymous listeners that reference the activity.
    view2131297075.setOnClickListener(null);
    view2131297075 = null;
    view2131297071.setOnClickListener(null);
    view2131297071 = null;
  }
}
