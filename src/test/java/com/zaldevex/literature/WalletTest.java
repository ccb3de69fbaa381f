/*
 * Robolectric tests of the wallet screens for one signed-in account. Each test points the app at
 * the test server with Host.pointAtServer, logs in, and sets up data through Host.request calls.
 * It then opens or clicks through the screens and uses Host.await to wait until the expected text,
 * toast or list size shows. The money test checks that opening the pay page and coming back leaves
 * the balance unchanged.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.BookRollActivity;
import com.zaldevex.literature.activity.ConsumeRecordActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.MyBalanceActivity;
import com.zaldevex.literature.activity.MySerenaActivity;
import com.zaldevex.literature.activity.MySubActivity;
import com.zaldevex.literature.activity.RechagedRecordActivity;
import com.zaldevex.literature.activity.StartRechageActivity;
import com.zaldevex.literature.common.UrlConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.zaldevex.literature.Host.nextIntent;
import static com.zaldevex.literature.Host.open;
import static com.zaldevex.literature.Host.shows;
import static com.zaldevex.literature.Host.started;
import static com.zaldevex.literature.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Balance, recharge (billing), records, coupons, vote records, subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Launches the screen that the last click asked for. started(screen) supplies the Intent that
     * was sent for that class, and setup() takes the new activity through create, start and
     * resume, so its views can be searched.
     */
    private static Activity next(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    @Test
    public void balanceAndRecordsComeFromTheServer() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        // a gift of 10 given to a book on another phone
        Host.request("bookDetails/reward?userid=10001&articleid=101&itemid=1&num=1");
        Activity balance = open(MyBalanceActivity.class);
        TextView remain = balance.findViewById(R.id.anye_gold_max_num);
        // The balance arrives asynchronously, so the text is polled through Host.await instead of
        // being read once.
        assertTrue(Host.await(() -> remain.getText().toString().equals("490")));

        // Each record row opens its list screen, which is then launched by hand with next().
        balance.findViewById(R.id.rl_clean).performClick();
        Activity recharges = next(RechagedRecordActivity.class);
        assertTrue(Host.await(() -> shows(recharges, "充值30元", "+30", "充值50元", "+50")));
        balance.findViewById(R.id.rl_weichat).performClick();
        Activity consumed = next(ConsumeRecordActivity.class);
        assertTrue(Host.await(() -> shows(consumed, "打赏《星河剑歌》", "-10")));
    }

    @Test
    public void payingRealMoneyStaysUnpaid() {
        String base = Host.pointAtServer();
        // logged out, the pay button asks to log in first
        open(StartRechageActivity.class).findViewById(R.id.btn_start_rechanged).performClick();
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());

        assertTrue(Host.login("13800000001", "123456"));
        Activity hub = open(StartRechageActivity.class);
        // Read at once with no await: the hub shows the balance already on its first layout after
        // login.
        assertEquals("500", ((TextView) hub.findViewById(R.id.anye_gold_max_num)).getText().toString());
        hub.findViewById(R.id.btn_start_rechanged).performClick();
        Intent pay = started(AdvActivity.class);
        assertEquals(UrlConstant.URL + "/pay/payIndexH5", pay.getStringExtra("url"));
        assertEquals("pay", pay.getStringExtra("source"));

        // The controller is kept so that the activity can later be paused and resumed.
        ActivityController<AdvActivity> web = Robolectric.buildActivity(AdvActivity.class, pay).setup();
        // The WebView is added at runtime as the container's first child, not declared in the
        // layout.
        WebView view = (WebView) ((LinearLayout) web.get().findViewById(R.id.webViewContainer)).getChildAt(0);
        String page = shadowOf(view).getLastLoadedUrl();
        // The version value in the middle varies, so only the prefix and the user/source suffix
        // are fixed.
        assertTrue(page, page.startsWith(base + "/pay/payIndexH5?version=") && page.endsWith("&userid=10001&source=pay"));
        // Dropping the base and its following slash gives a relative path, the form Host.request
        // is given everywhere else in this class.
        assertTrue(Host.request(page.substring(base.length() + 1)).contains("充值中心"));

        // the page goes on to the pay gateway; back in the app the last order is checked, and stays unpaid
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, base + "/pay/wappay?money=30&userid=10001");
        // The pause and resume stand for the user leaving for payment and coming back; the resume
        // triggers the order check that yields the toast.
        web.pause().resume();
        assertTrue(Host.await(() -> toast("未查询到已支付的订单")));
        // The unpaid result keeps the screen open rather than closing it.
        assertFalse(web.get().isFinishing());
        // The server balance must still be the 500 seen before paying.
        assertTrue(Host.request("user/getMyRemainder?userid=10001").contains("\"remain\":\"500\""));
    }

    @Test
    public void couponsListedAndCodesRedeemedOnce() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        FragmentActivity coupons = (FragmentActivity) open(BookRollActivity.class);
        View usable = coupons.getSupportFragmentManager().getFragments().get(0).getView();
        View expired = coupons.getSupportFragmentManager().getFragments().get(1).getView();
        assertTrue(Host.await(() -> shows(usable, "新人礼包", "余额: 100", "可用") && shows(expired, "活动书券", "已过期")));
        // The expired coupon must appear only on the second fragment, not also on the usable one.
        assertFalse(shows(usable, "活动书券"));

        // A blank code is rejected before any server call, so the toast is checked right away
        // without await.
        redeem(coupons, "   ");
        assertTrue(toast("请输入正确的兑换口令!"));
        redeem(coupons, "SPRING50");
        assertTrue(Host.await(() -> toast("兑换书券成功") && shows(usable, "春日书券", "余额: 50")));
        // The same code a second time must be refused as already used.
        redeem(coupons, "SPRING50");
        assertTrue(Host.await(() -> toast("该兑换码已使用")));
        redeem(coupons, "NOSUCHCODE");
        assertTrue(Host.await(() -> toast("兑换码错误")));
    }

    /**
     * Opens the redeem dialog, types the code and presses OK. The outcome is left for the caller
     * to assert.
     */
    private static void redeem(Activity coupons, String code) {
        // Clears recorded toasts, so a message left from an earlier redemption cannot satisfy the
        // next check.
        ShadowToast.reset();
        coupons.findViewById(R.id.bt_bookroll_convert).performClick();
        // The dialog opened by the click above is the most recent one Robolectric has seen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_dialog_converNumber)).setText(code);
        dialog.findViewById(R.id.bt_dialog_ok).performClick();
    }

    @Test
    public void voteRecordsReceivedAndSent() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        // a recommend ticket given to a book from its detail page
        Host.request("bookDetails/addPaArticlerate?userid=10001&articleid=102");

        // the account tab's 推荐票 entry
        ActivityController<MySerenaActivity> screen = Robolectric.buildActivity(MySerenaActivity.class, new Intent()
                .putExtra("count_source", "account_recommendrecord").putExtra("titleName", "推荐票记录")).setup();
        FragmentActivity votes = screen.get();
        View got = votes.getSupportFragmentManager().getFragments().get(0).getView();
        View sent = votes.getSupportFragmentManager().getFragments().get(1).getView();
        assertTrue(Host.await(() -> shows(got, "阅读任务奖励", "+3推荐票") && shows(sent, "《长街灯火》", "-1推荐票")));
        // turned sideways, the screen is re-created with the pages that the system restores
        FragmentActivity turned = screen.recreate().get();
        View gotAgain = turned.getSupportFragmentManager().getFragments().get(0).getView();
        View sentAgain = turned.getSupportFragmentManager().getFragments().get(1).getView();
        assertTrue(Host.await(() -> shows(gotAgain, "阅读任务奖励", "+3推荐票") && shows(sentAgain, "《长街灯火》", "-1推荐票")));

        // its 月票 entry: none sent yet, so the sent page offers books instead
        String title = votes.getString(R.string.vote_month) + "记录";
        FragmentActivity stars = Robolectric.buildActivity(MySerenaActivity.class, new Intent()
                .putExtra("count_source", "account_starrecord").putExtra("titleName", title)).setup().get();
        View starsGot = stars.getSupportFragmentManager().getFragments().get(0).getView();
        View starsSent = stars.getSupportFragmentManager().getFragments().get(1).getView();
        String plus = "+2" + votes.getString(R.string.vote_month);
        assertTrue(Host.await(() -> shows(starsGot, "每日签到赠送", plus)
                && shows(starsSent, "暂无记录，看看这些好书吧", "星河剑歌")));
    }

    @Test
    public void subscriptionsListedAndCancelled() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        // auto-subscribe turned on for two books in the reader
        Host.request("bookDetails/addAutoSub?userid=10001&articleid=101");
        Host.request("bookDetails/addAutoSub?userid=10001&articleid=202");
        Activity subs = open(MySubActivity.class);
        assertTrue(Host.await(() -> shows(subs, "星河剑歌", "云端咖啡馆")));

        RecyclerView list = subs.findViewById(R.id.recyclerView);
        // The first row's book name is read before cancelling, so the check can confirm that this
        // exact title is gone.
        View row = list.getChildAt(0);
        String book = ((TextView) row.findViewById(R.id.tv_book_name)).getText().toString();
        row.findViewById(R.id.tv_cancel_sub).performClick();
        // Two subscriptions were added, so one cancel must leave exactly one item in the adapter.
        assertTrue(Host.await(() -> toast("取消成功") && !shows(subs, book) && list.getAdapter().getItemCount() == 1));
    }
}
