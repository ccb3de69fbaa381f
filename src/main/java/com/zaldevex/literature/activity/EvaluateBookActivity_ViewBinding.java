/*
 * Fills EvaluateBookActivity's bound view fields from a root view and connects its back, send,
 * minus and plus views to the activity's onClick. The four clickable views are also held here,
 * because unbind must remove their listeners after the activity's fields are cleared. The other
 * views are only looked up and cast into fields. The listeners are ButterKnife's debouncing kind,
 * which drops a click that arrives while an earlier click is still being handled. unbind may run
 * only once.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class EvaluateBookActivity_ViewBinding implements Unbinder {
  private EvaluateBookActivity target;

  /**
   * References to the four clickable views, used only by unbind to detach their listeners.
   */
  private View rlBackView;
  private View evaluateSendView;
  private View etitCommentJianView;
  private View etitCommentZengView;

  @UiThread
  public EvaluateBookActivity_ViewBinding(EvaluateBookActivity target) {
    // Defaults the root to the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateBookActivity_ViewBinding(final EvaluateBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not the
    // expected type; the quoted text is used only in those errors.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", LinearLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluateSend, "field 'evaluateSend' and method 'onClick'");
    target.evaluateSend = Utils.castView(view, R.id.evaluateSend, "field 'evaluateSend'", TextView.class);
    evaluateSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in one call, and no separate reference
    // to them is kept.
    target.titleBarRl = Utils.findRequiredViewAsType(source, R.id.titleBar_Rl, "field 'titleBarRl'", RelativeLayout.class);
    target.evaluateBookTvPF = Utils.findRequiredViewAsType(source, R.id.evaluateBookTvPF, "field 'evaluateBookTvPF'", TextView.class);
    target.evaluateBookTvPj = Utils.findRequiredViewAsType(source, R.id.evaluateBookTvPj, "field 'evaluateBookTvPj'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.evaluteBookMsg = Utils.findRequiredViewAsType(source, R.id.evaluteBookMsg, "field 'evaluteBookMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etit_comment_jian, "field 'etitCommentJian' and method 'onClick'");
    target.etitCommentJian = Utils.castView(view, R.id.etit_comment_jian, "field 'etitCommentJian'", ImageView.class);
    etitCommentJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etit_comment_zeng, "field 'etitCommentZeng' and method 'onClick'");
    target.etitCommentZeng = Utils.castView(view, R.id.etit_comment_zeng, "field 'etitCommentZeng'", ImageView.class);
    etitCommentZengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.residue = Utils.findRequiredViewAsType(source, R.id.residue, "field 'residue'", TextView.class);
    target.dialogCommentLl = Utils.findRequiredViewAsType(source, R.id.dialog_comment_ll, "field 'dialogCommentLl'", LinearLayout.class);
    target.shangmianxing = Utils.findRequiredViewAsType(source, R.id.shangmianxing, "field 'shangmianxing'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateBookActivity target = this.target;
    // Calling unbind a second time throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer holds on to its views.
    target.rlBack = null;
    target.evaluateSend = null;
    target.titleBarRl = null;
    target.evaluateBookTvPF = null;
    target.evaluateBookTvPj = null;
    target.ratingBar = null;
    target.evaluteBookMsg = null;
    target.etitCommentJian = null;
    target.editText = null;
    target.etitCommentZeng = null;
    target.residue = null;
    target.dialogCommentLl = null;
    target.shangmianxing = null;

    // Removing each listener drops the anonymous class's reference back to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    evaluateSendView.setOnClickListener(null);
    evaluateSendView = null;
    etitCommentJianView.setOnClickListener(null);
    etitCommentJianView = null;
    etitCommentZengView.setOnClickListener(null);
    etitCommentZengView = null;
  }
}
