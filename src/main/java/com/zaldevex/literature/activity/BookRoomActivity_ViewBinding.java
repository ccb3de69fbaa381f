/*
 * Looks up views from BookRoomActivity's layout by id and assigns them to the activity's fields.
 * Clicks on five of these views are routed to target.onClick through debouncing listeners. unbind
 * reverses the work: it clears every assigned field and detaches the five listeners. The
 * constructor must run after the activity's content view is in place, because each required lookup
 * throws when its id is missing. unbind can succeed only once.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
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
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the book library's header, list, drawer and filter rows, and its five clickable views.
 */
public class BookRoomActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; it is set to null there, which marks the
   * bindings as cleared.
   */
  private BookRoomActivity target;

  /**
   * The clickable views are kept here as well as in the target's fields, so unbind can still
   * detach their listeners after those fields have been nulled.
   */
  private View view_back_iv;

  private View view_iv_search;

  private View view_textBael;

  private View view_clearScreen;

  private View view_complete;


  @UiThread
  public BookRoomActivity_ViewBinding(BookRoomActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookRoomActivity_ViewBinding(final BookRoomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // the click method for that error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    // castView checks that the found view really is a TextView before storing it in the field.
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", TextView.class);
    view_back_iv = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that come too quickly after one it has
    // already handled, then passes the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share target.onClick, which must tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", TextView.class);
    view_iv_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textBael, "field 'textBael' and method 'onClick'");
    target.textBael = Utils.castView(view, R.id.textBael, "field 'textBael'", TextView.class);
    view_textBael = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers use findRequiredViewAsType, which does the lookup and the type
    // check in one step.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.book_room_recycleView, "field 'recyclerView'", XCRecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerRigth = Utils.findRequiredViewAsType(source, R.id.drawerRigth, "field 'drawerRigth'", RelativeLayout.class);
    target.tabLayoutLeibie = Utils.findRequiredViewAsType(source, R.id.tabLayout_leibie, "field 'tabLayoutLeibie'", TagFlowLayout.class);
    target.tabLayoutMianfei = Utils.findRequiredViewAsType(source, R.id.tabLayout_mianfei, "field 'tabLayoutMianfei'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.clearScreen, "field 'clearScreen' and method 'onClick'");
    target.clearScreen = Utils.castView(view, R.id.clearScreen, "field 'clearScreen'", TextView.class);
    view_clearScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", TextView.class);
    view_complete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayoutZishu = Utils.findRequiredViewAsType(source, R.id.tabLayout_zishu, "field 'tabLayoutZishu'", TagFlowLayout.class);
    target.tabLayoutGxsj = Utils.findRequiredViewAsType(source, R.id.tabLayout_gxsj, "field 'tabLayoutGxsj'", TagFlowLayout.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.zw_liner = Utils.findRequiredViewAsType(source, R.id.zw_liner, "field 'zw_liner'", LinearLayout.class);
    // view11 and roomView are stored as plain View, so no cast is done for them.
    target.view11 = Utils.findRequiredView(source, R.id.view11, "field 'view11'");
    target.tagFlow1 = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout1, "field 'tagFlow1'", TagFlowLayout.class);
    target.tagFlow2 = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout2, "field 'tagFlow2'", TagFlowLayout.class);
    target.tagFlow3 = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout3, "field 'tagFlow3'", TagFlowLayout.class);
    target.tagFlow4 = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout4, "field 'tagFlow4'", TagFlowLayout.class);
    target.tagFlowAll = Utils.findRequiredViewAsType(source, R.id.tagFlowAll, "field 'tagFlowAll'", RelativeLayout.class);
    target.roomView = Utils.findRequiredView(source, R.id.roomView, "field 'roomView'");
  }

  /**
   * Clears the target reference first, so a second call fails at once with IllegalStateException
   * instead of repeating the work.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.ivSearch = null;
    target.textBael = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.drawerLayout = null;
    target.drawerRigth = null;
    target.tabLayoutLeibie = null;
    target.tabLayoutMianfei = null;
    target.clearScreen = null;
    target.complete = null;
    target.tabLayoutZishu = null;
    target.tabLayoutGxsj = null;
    target.nsv = null;
    target.zw_liner = null;
    target.view11 = null;
    target.tagFlow1 = null;
    target.tagFlow2 = null;
    target.tagFlow3 = null;
    target.tagFlow4 = null;
    target.tagFlowAll = null;
    target.roomView = null;

    // Detaching the listeners stops the views from keeping the anonymous listeners alive, since
    // each one captures the activity.
    view_back_iv.setOnClickListener(null);
    view_back_iv = null;
    view_iv_search.setOnClickListener(null);
    view_iv_search = null;
    view_textBael.setOnClickListener(null);
    view_textBael = null;
    view_clearScreen.setOnClickListener(null);
    view_clearScreen = null;
    view_complete.setOnClickListener(null);
    view_complete = null;
  }
}
