/*
 * Binds the last-chapter recommendation screen's views into LastChapterRecommend's fields by id.
 * It attaches the activity's onClick to four of them: the back row, "comment", "reward" and
 * "bookshelf_huan". Each clickable view is also kept in its own field, so unbind can remove its
 * listener after it has set the activity's fields to null. The constructor throws if a required
 * view is missing or has the wrong type. unbind works once, and a second call throws.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class LastChapterRecommend_ViewBinding implements Unbinder {
  private LastChapterRecommend target;

  /**
   * Holds the back row, rl_back.
   */
  private View view2131297073;

  /**
   * Holds the comment view, whose tap calls the activity's onClick.
   */
  private View view2131296486;

  /**
   * Holds the reward view.
   */
  private View view2131297055;

  /**
   * Holds the bookshelf_huan row, which asks the activity to reload its list.
   */
  private View view2131296398;

  @UiThread
  public LastChapterRecommend_ViewBinding(LastChapterRecommend target) {
    // Uses the decor view as root, so the search covers the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LastChapterRecommend_ViewBinding(final LastChapterRecommend target, View source) {
    this.target = target;

    // Reused for each clickable view in turn: it is found, cast into its field, saved for unbind
    // and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view2131297073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIsfinish = Utils.findRequiredViewAsType(source, R.id.iv_isfinish, "field 'ivIsfinish'", ImageView.class);
    target.tvIsfinish = Utils.findRequiredViewAsType(source, R.id.tv_isfinish, "field 'tvIsfinish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onClick'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", TextView.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reward, "field 'reward' and method 'onClick'");
    target.reward = Utils.castView(view, R.id.reward, "field 'reward'", TextView.class);
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlIsfinish = Utils.findRequiredViewAsType(source, R.id.rl_isfinish, "field 'rlIsfinish'", RelativeLayout.class);
    // Kept as a plain View, so no type cast or type check is needed.
    target.redSplit = Utils.findRequiredView(source, R.id.red_split, "field 'redSplit'");
    target.textViewshort = Utils.findRequiredViewAsType(source, R.id.textViewshort, "field 'textViewshort'", TextView.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bookshelf_huan, "field 'bookshelfHuan' and method 'onClick'");
    target.bookshelfHuan = Utils.castView(view, R.id.bookshelf_huan, "field 'bookshelfHuan'", LinearLayout.class);
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBoutique = Utils.findRequiredViewAsType(source, R.id.rl_boutique, "field 'rlBoutique'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LastChapterRecommend target = this.target;
    // A second unbind call lands here, because this.target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.ivIsfinish = null;
    target.tvIsfinish = null;
    target.comment = null;
    target.reward = null;
    target.rlIsfinish = null;
    target.redSplit = null;
    target.textViewshort = null;
    target.moreTv = null;
    target.image = null;
    target.bookshelfHuan = null;
    target.rlBoutique = null;
    target.recyclerView = null;

    // Removes the listeners so the views no longer hold references to the activity.
    view2131297073.setOnClickListener(null);
    view2131297073 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
  }
}
