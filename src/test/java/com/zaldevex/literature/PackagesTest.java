/*
 * Tests the account tab's package row and PackYearMonthActivity, whose fragment 0 holds the
 * monthly list and fragment 1 the yearly list. The yearly list loads in pages: pullUp fakes an
 * upward drag on its SmartRefreshLayout to load more, and the tests check the toast and refresh
 * state after a failed, a successful and a final load. The started helper takes every queued start
 * from Robolectric and keeps the last of the wanted class, so each call also empties the queue
 * before the next check. The pay flow is followed into AdvActivity's WebView through its shadow.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.PackYearMonthActivity;
import com.zaldevex.literature.common.UrlConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import static com.zaldevex.literature.Host.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The monthly / yearly package books (我的包月) and opening a package. */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest {

    /** The last screen of the class the app started (others, e.g. pop-ups, are skipped). */
    private static Intent started(Class<? extends Activity> screen) {
        Intent found = null;
        // getNextStartedActivity removes each intent it returns, so the loop stops on an empty
        // queue and a later call only sees newer starts.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(screen.getName())) {
                found = i;
            }
        }
        return found;
    }

    /** The account tab's 我的包月 row, tapped. */
    private static void openPackages() {
        // A new MainActivity on each call; the 300 ms settle lets the account page load before its
        // package row is tapped.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_usercenter_layout).performClick();
        Host.settle(300);
        main.findViewById(R.id.rl_wdbs).performClick();
        Host.settle(50);
    }

    /** A finger drag upwards at the end of the list: load more. */
    private static void pullUp(View layout) {
        // Ten moves of 40 px take the finger from the layout's middle up 400 px over 100 ms, then
        // it lifts at 120 ms; on a layout 800 px tall it goes from y 400 to y 0.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    @Test
    public void aYearlyPageThatFailedToLoadComesOnTheNextTry() {
        Host.pointAtServer();
        PackYearMonthActivity packs = Robolectric.buildActivity(PackYearMonthActivity.class).setup().get();
        // Fragment 1 is the yearly list; its first page loads before its tab is even selected.
        View year = packs.getSupportFragmentManager().getFragments().get(1).getView();
        assertTrue(Host.await(() -> shows(year, "长街灯火", "雾港旧案")));
        ((TabLayout) packs.findViewById(R.id.tablayout)).getTabAt(1).select();
        SmartRefreshLayout refresh = year.findViewById(R.id.refresh);
        // With the server down the load fails: the network toast shows and the layout goes back to
        // None, so the same pull can be tried again and then brings the third yearly book.
        Host.serverDown();
        pullUp(refresh);
        assertTrue(Host.await(() -> "天呐！网络不给力，检查网络重试~".equals(ShadowToast.getTextOfLatestToast())
                && refresh.getState() == RefreshState.None));
        Host.pointAtServer();
        pullUp(refresh);
        assertTrue(Host.await(() -> shows(year, "云端咖啡馆")));
    }

    @Test
    public void packageBooksListedAndOpeningAPackageStaysUnpaid() {
        String base = Host.pointAtServer();
        openPackages();
        // As a guest the row opens LoginActivity; after logging in the same tap starts
        // PackYearMonthActivity, which is built from that intent.
        assertTrue(started(LoginActivity.class) != null);

        assertTrue(Host.login("13800000001", "123456"));
        openPackages();
        PackYearMonthActivity packs = Robolectric.buildActivity(PackYearMonthActivity.class,
                started(PackYearMonthActivity.class)).setup().get();
        View month = packs.getSupportFragmentManager().getFragments().get(0).getView();
        View year = packs.getSupportFragmentManager().getFragments().get(1).getView();
        // all three monthly books on the one page the tab asks for; the first yearly page: 长街灯火 and 雾港旧案
        assertTrue(Host.await(() -> shows(month, "星河剑歌", "沈墨白", "春山可望", "山城快递") && shows(year, "长街灯火", "雾港旧案")));
        assertFalse(shows(year, "云端咖啡馆"));
        RecyclerView monthList = month.findViewById(R.id.listViewForScrollView);
        // The first monthly row opens DetailActivity for book 101.
        monthList.getChildAt(0).performClick();
        assertEquals("101", started(DetailActivity.class).getStringExtra("articleid"));

        // the 包年 tab loads its next page at the end of the list, then has no more
        ((TabLayout) packs.findViewById(R.id.tablayout)).getTabAt(1).select();
        SmartRefreshLayout refresh = year.findViewById(R.id.refresh);
        RecyclerView yearList = year.findViewById(R.id.listViewForScrollView);
        pullUp(refresh);
        assertTrue(Host.await(() -> shows(year, "云端咖啡馆") && refresh.getState() == RefreshState.None));
        // One load more gives three yearly books; a further pull at the end shows the no-more
        // toast and the count stays three.
        assertEquals(3, yearList.getAdapter().getItemCount());
        // Scrolls to the last row first so the next pull happens at the end of the list.
        yearList.scrollToPosition(2);
        Host.settle(50);
        pullUp(refresh);
        assertTrue(Host.await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(3, yearList.getAdapter().getItemCount());

        // 开通 goes to the pay page for a yearly package; back from the gateway it stays unpaid
        packs.findViewById(R.id.tv_open).performClick();
        // The open button follows the selected yearly tab, hence source yearpay, which also ends
        // the URL the web view loads.
        Intent pay = started(AdvActivity.class);
        assertEquals(UrlConstant.URL + "/pay/payIndexH5", pay.getStringExtra("url"));
        assertEquals("yearpay", pay.getStringExtra("source"));
        ActivityController<AdvActivity> web = Robolectric.buildActivity(AdvActivity.class, pay).setup();
        WebView view = (WebView) ((LinearLayout) web.get().findViewById(R.id.webViewContainer)).getChildAt(0);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("&userid=10001&source=yearpay"));
        // Calls the page's WebViewClient as if it navigated to the gateway; the pause and resume
        // that follow make the activity check the order, which comes back unpaid with a toast
        // while the activity stays open.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, base + "/pay/wappay?source=yearpay&userid=10001");
        web.pause().resume();
        assertTrue(Host.await(() -> "未查询到已支付的订单".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(web.get().isFinishing());
    }
}
