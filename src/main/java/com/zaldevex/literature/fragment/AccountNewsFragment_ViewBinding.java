/*
 * Binds the inflated account screen to AccountNewsFragment: the constructor looks up each widget
 * the fragment uses by resource id, stores it in the fragment's field, and gives 21 clickable
 * views a listener that forwards to the fragment's single onClick(View). A missing id or a view of
 * the wrong class makes the lookup throw, naming the field, so the layout and the fragment's field
 * types must stay in step. unbind() undoes the constructor's work, nulling the fragment's fields
 * and detaching the listeners. The constructor must run on the UI thread before the fragment
 * touches its fields, and unbind() may be called only once.
 */
package com.zaldevex.literature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.CircleImageView;
import com.suke.widget.SwitchButton;

public class AccountNewsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it stays set until unbind(), where null marks the
   * bindings as cleared.
   */
  private AccountNewsFragment target;

  /**
   * Each clickable view is also kept here, separate from the fragment's field, because unbind()
   * nulls the fragment's fields first and still needs these references to remove the listeners.
   */
  private View signTvView;
  private View rlTitleView;
  private View startReacngeRlView;
  private View bookRollView;
  private View xingzuanView;
  private View tuijianView;
  private View rlZjydView;
  private View rlWddyView;
  private View rlYdscView;
  private View rlYqyjView;
  private View rlTxyqmView;
  private View tvChagedView;
  private View rlWdyeView;
  private View rlWdbsView;
  private View rlHyzxView;
  private View rlXtszView;
  private View rlXxtzView;
  private View rlSybzView;
  private View rlYjfkView;
  private View rlJcsjView;
  private View outLoginView;

  /**
   * Runs every lookup in one pass, so a layout missing any required id fails here, before any of
   * the fragment's own code reads a field.
   */
  @UiThread
  public AccountNewsFragment_ViewBinding(final AccountNewsFragment target, View source) {
    this.target = target;

    // Temporary holder reused for each clickable view, so the same uncast View can be cast into
    // the fragment field, kept in this object's field and given a listener.
    View view;
    // findRequiredViewAsType finds the view and casts it to the given class, throwing if the id is
    // absent or the class does not match; the string is used only in that error message.
    target.userIv = Utils.findRequiredViewAsType(source, R.id.user_iv, "field 'userIv'", CircleImageView.class);
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
    target.llNick = Utils.findRequiredViewAsType(source, R.id.ll_nick, "field 'llNick'", LinearLayout.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    target.readTimeTv = Utils.findRequiredViewAsType(source, R.id.read_time_tv, "field 'readTimeTv'", TextView.class);
    // Clickable views are fetched uncast first, then cast in a second step, so one lookup serves
    // both the fragment field and the listener.
    view = Utils.findRequiredView(source, R.id.sign_tv, "field 'signTv' and method 'onClick'");
    target.signTv = Utils.castView(view, R.id.sign_tv, "field 'signTv'", TextView.class);
    signTvView = view;
    // Butter Knife's debouncing listener ignores a click that arrives while an earlier one is
    // still pending on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is passed on with the clicked view, so the fragment's one onClick has to tell
        // the 21 sources apart by the view it receives.
        target.onClick(p0);
      }
    });
    target.noUser = Utils.findRequiredViewAsType(source, R.id.no_user, "field 'noUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'onClick'");
    target.rlTitle = Utils.castView(view, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    rlTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The number and label beside a clickable row are bound as plain TextViews with no listener;
    // only the enclosing RelativeLayout reacts to taps.
    target.anyeGoldNum = Utils.findRequiredViewAsType(source, R.id.anye_gold_num, "field 'anyeGoldNum'", TextView.class);
    target.anyeGold = Utils.findRequiredViewAsType(source, R.id.anye_gold, "field 'anyeGold'", TextView.class);
    // The id and field name are spelled as they stand in the layout and the fragment; renaming
    // either side alone makes this lookup throw.
    view = Utils.findRequiredView(source, R.id.start_reacnge_rl, "field 'startReacngeRl' and method 'onClick'");
    target.startReacngeRl = Utils.castView(view, R.id.start_reacnge_rl, "field 'startReacngeRl'", RelativeLayout.class);
    startReacngeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.anyeBookVolumeNum = Utils.findRequiredViewAsType(source, R.id.anye_book_volume_num, "field 'anyeBookVolumeNum'", TextView.class);
    target.anyeBookVolume = Utils.findRequiredViewAsType(source, R.id.anye_book_volume, "field 'anyeBookVolume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_roll, "field 'bookRoll' and method 'onClick'");
    target.bookRoll = Utils.castView(view, R.id.book_roll, "field 'bookRoll'", RelativeLayout.class);
    bookRollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xiangzuanNum = Utils.findRequiredViewAsType(source, R.id.xiangzuan_num, "field 'xiangzuanNum'", TextView.class);
    target.xiangzuanTv = Utils.findRequiredViewAsType(source, R.id.xiangzuan_tv, "field 'xiangzuanTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xingzuan, "field 'xingzuan' and method 'onClick'");
    target.xingzuan = Utils.castView(view, R.id.xingzuan, "field 'xingzuan'", RelativeLayout.class);
    xingzuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tuijianNum = Utils.findRequiredViewAsType(source, R.id.tuijian_num, "field 'tuijianNum'", TextView.class);
    target.anyeCollection = Utils.findRequiredViewAsType(source, R.id.anye_collection, "field 'anyeCollection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tuijian, "field 'tuijian' and method 'onClick'");
    target.tuijian = Utils.castView(view, R.id.tuijian, "field 'tuijian'", RelativeLayout.class);
    tuijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row and the next are bound with no label or count of their own, only the clickable
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_zjyd, "field 'rlZjyd' and method 'onClick'");
    target.rlZjyd = Utils.castView(view, R.id.rl_zjyd, "field 'rlZjyd'", RelativeLayout.class);
    rlZjydView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wddy, "field 'rlWddy' and method 'onClick'");
    target.rlWddy = Utils.castView(view, R.id.rl_wddy, "field 'rlWddy'", RelativeLayout.class);
    rlWddyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.timelengIvback = Utils.findRequiredViewAsType(source, R.id.timeleng_ivback, "field 'timelengIvback'", ImageView.class);
    target.anyeCollectionNum = Utils.findRequiredViewAsType(source, R.id.anye_collection_num, "field 'anyeCollectionNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_ydsc, "field 'rlYdsc' and method 'onClick'");
    target.rlYdsc = Utils.castView(view, R.id.rl_ydsc, "field 'rlYdsc'", RelativeLayout.class);
    rlYdscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The switch comes from the third-party SwitchButton widget, so the layout must use that class
    // at this id or the cast fails.
    target.stb = Utils.findRequiredViewAsType(source, R.id.stb, "field 'stb'", SwitchButton.class);
    // Bound as an ImageView whatever its name suggests; the layout's view at this id must be an
    // ImageView or a subclass.
    target.cbInvite = Utils.findRequiredViewAsType(source, R.id.cb_invite, "field 'cbInvite'", ImageView.class);
    target.tvInviteNumber = Utils.findRequiredViewAsType(source, R.id.tv_inviteNumber, "field 'tvInviteNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_yqyj, "field 'rlYqyj' and method 'onClick'");
    target.rlYqyj = Utils.castView(view, R.id.rl_yqyj, "field 'rlYqyj'", RelativeLayout.class);
    rlYqyjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_txyqm, "field 'rlTxyqm' and method 'onClick'");
    target.rlTxyqm = Utils.castView(view, R.id.rl_txyqm, "field 'rlTxyqm'", RelativeLayout.class);
    rlTxyqmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbBalance = Utils.findRequiredViewAsType(source, R.id.cb_balance, "field 'cbBalance'", ImageView.class);
    // Unlike the other clickable rows, this one is a TextView, so castView checks for TextView
    // here.
    view = Utils.findRequiredView(source, R.id.tv_chaged, "field 'tvChaged' and method 'onClick'");
    target.tvChaged = Utils.castView(view, R.id.tv_chaged, "field 'tvChaged'", TextView.class);
    tvChagedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wdye, "field 'rlWdye' and method 'onClick'");
    target.rlWdye = Utils.castView(view, R.id.rl_wdye, "field 'rlWdye'", RelativeLayout.class);
    rlWdyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the text is bound for this row; the click goes to the RelativeLayout bound just below.
    target.tvMonthly = Utils.findRequiredViewAsType(source, R.id.tv_monthly, "field 'tvMonthly'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wdbs, "field 'rlWdbs' and method 'onClick'");
    target.rlWdbs = Utils.castView(view, R.id.rl_wdbs, "field 'rlWdbs'", RelativeLayout.class);
    rlWdbsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbMember = Utils.findRequiredViewAsType(source, R.id.cb_member, "field 'cbMember'", ImageView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vipTime, "field 'tvVipTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hyzx, "field 'rlHyzx' and method 'onClick'");
    target.rlHyzx = Utils.castView(view, R.id.rl_hyzx, "field 'rlHyzx'", RelativeLayout.class);
    rlHyzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xtsz, "field 'rlXtsz' and method 'onClick'");
    target.rlXtsz = Utils.castView(view, R.id.rl_xtsz, "field 'rlXtsz'", RelativeLayout.class);
    rlXtszView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The icon and count beside the notification row are read-only bindings; taps go to the row
    // bound next.
    target.tongzhiiv = Utils.findRequiredViewAsType(source, R.id.tongzhiiv, "field 'tongzhiiv'", ImageView.class);
    target.informationNum = Utils.findRequiredViewAsType(source, R.id.informationNum, "field 'informationNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_xxtz, "field 'rlXxtz' and method 'onClick'");
    target.rlXxtz = Utils.castView(view, R.id.rl_xxtz, "field 'rlXxtz'", RelativeLayout.class);
    rlXxtzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sybz, "field 'rlSybz' and method 'onClick'");
    target.rlSybz = Utils.castView(view, R.id.rl_sybz, "field 'rlSybz'", RelativeLayout.class);
    rlSybzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yjfk, "field 'rlYjfk' and method 'onClick'");
    target.rlYjfk = Utils.castView(view, R.id.rl_yjfk, "field 'rlYjfk'", RelativeLayout.class);
    rlYjfkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only TextView; the tappable row for this section is the RelativeLayout bound next.
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_jcsj, "field 'rlJcsj' and method 'onClick'");
    target.rlJcsj = Utils.castView(view, R.id.rl_jcsj, "field 'rlJcsj'", RelativeLayout.class);
    rlJcsjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // outButton is only displayed; the tap listener is on the surrounding outLogin layout.
    target.outButton = Utils.findRequiredViewAsType(source, R.id.out_button, "field 'outButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.out_login, "field 'outLogin' and method 'onClick'");
    target.outLogin = Utils.castView(view, R.id.out_login, "field 'outLogin'", RelativeLayout.class);
    outLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two lookups are non-clickable containers, so they need no listener and no field of
    // their own here.
    target.accountSl = Utils.findRequiredViewAsType(source, R.id.account_sl, "field 'accountSl'", ScrollView.class);
    target.rl_headRight = Utils.findRequiredViewAsType(source, R.id.rl_headRight, "field 'rl_headRight'", RelativeLayout.class);
  }

  /**
   * Clears the fragment's fields first, then detaches each stored listener; after this the
   * fragment holds no view from this layout.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccountNewsFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop, so any later call is rejected even if a step below fails.
    this.target = null;

    // Nulling every bound field keeps the fragment from holding the old view tree after its view
    // is gone; code that reads these fields afterwards gets null.
    target.userIv = null;
    target.userNick = null;
    target.llNick = null;
    target.userId = null;
    target.readTimeTv = null;
    target.signTv = null;
    target.noUser = null;
    target.rlTitle = null;
    target.anyeGoldNum = null;
    target.anyeGold = null;
    target.startReacngeRl = null;
    target.anyeBookVolumeNum = null;
    target.anyeBookVolume = null;
    target.bookRoll = null;
    target.xiangzuanNum = null;
    target.xiangzuanTv = null;
    target.xingzuan = null;
    target.tuijianNum = null;
    target.anyeCollection = null;
    target.tuijian = null;
    target.rlZjyd = null;
    target.rlWddy = null;
    target.timelengIvback = null;
    target.anyeCollectionNum = null;
    target.rlYdsc = null;
    target.stb = null;
    target.cbInvite = null;
    target.tvInviteNumber = null;
    target.rlYqyj = null;
    target.rlTxyqm = null;
    target.cbBalance = null;
    target.tvChaged = null;
    target.rlWdye = null;
    target.tvMonthly = null;
    target.rlWdbs = null;
    target.cbMember = null;
    target.tvVipTime = null;
    target.rlHyzx = null;
    target.rlXtsz = null;
    target.tongzhiiv = null;
    target.informationNum = null;
    target.rlXxtz = null;
    target.rlSybz = null;
    target.rlYjfk = null;
    target.tvCurrentVersion = null;
    target.rlJcsj = null;
    target.outButton = null;
    target.outLogin = null;
    target.accountSl = null;
    target.rl_headRight = null;

    // Removing the listener drops the anonymous class that captured the fragment, and nulling the
    // field drops this object's own reference to the view.
    signTvView.setOnClickListener(null);
    signTvView = null;
    rlTitleView.setOnClickListener(null);
    rlTitleView = null;
    startReacngeRlView.setOnClickListener(null);
    startReacngeRlView = null;
    bookRollView.setOnClickListener(null);
    bookRollView = null;
    xingzuanView.setOnClickListener(null);
    xingzuanView = null;
    tuijianView.setOnClickListener(null);
    tuijianView = null;
    rlZjydView.setOnClickListener(null);
    rlZjydView = null;
    rlWddyView.setOnClickListener(null);
    rlWddyView = null;
    rlYdscView.setOnClickListener(null);
    rlYdscView = null;
    rlYqyjView.setOnClickListener(null);
    rlYqyjView = null;
    rlTxyqmView.setOnClickListener(null);
    rlTxyqmView = null;
    tvChagedView.setOnClickListener(null);
    tvChagedView = null;
    rlWdyeView.setOnClickListener(null);
    rlWdyeView = null;
    rlWdbsView.setOnClickListener(null);
    rlWdbsView = null;
    rlHyzxView.setOnClickListener(null);
    rlHyzxView = null;
    rlXtszView.setOnClickListener(null);
    rlXtszView = null;
    rlXxtzView.setOnClickListener(null);
    rlXxtzView = null;
    rlSybzView.setOnClickListener(null);
    rlSybzView = null;
    rlYjfkView.setOnClickListener(null);
    rlYjfkView = null;
    rlJcsjView.setOnClickListener(null);
    rlJcsjView = null;
    // Last of the 21 clickable views; the order matches the constructor's but nothing depends on
    // it.
    outLoginView.setOnClickListener(null);
    outLoginView = null;
  }
}
