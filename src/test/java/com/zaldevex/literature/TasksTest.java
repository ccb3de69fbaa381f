/*
 * Robolectric tests for the account's reward screens and the pages the app's server serves. They
 * cover task rewards and the balance, daily sign-in and its calendar, invite codes, feedback with
 * and without images, AdvActivity's web page and its JavaScript bridge, the help page, recent
 * reads and promotion pop-ups. Most tests log in the test account through Host.login, open screens
 * directly and wait with Host.await for the asynchronous replies. The helpers find a list row by
 * its title text, the showing dialog that holds a view, and the started intent for a screen.
 * fromPage imitates the page's script by calling the bridge object's send method with a JSON
 * message, then idles the main looper so the handler runs.
 */
package com.zaldevex.literature;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.DialogsFirstActivity;
import com.zaldevex.literature.activity.HelpActivity;
import com.zaldevex.literature.activity.InvitationTianXieActivity;
import com.zaldevex.literature.activity.InviteDetailActivity;
import com.zaldevex.literature.activity.LoadingActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.MyBalanceActivity;
import com.zaldevex.literature.activity.OptionsActivity;
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.activity.RecentReadActivity;
import com.zaldevex.literature.activity.SignActivity;
import com.zaldevex.literature.activity.TaskCenterActivity;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.util.LocalStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static com.zaldevex.literature.Host.nextIntent;
import static com.zaldevex.literature.Host.open;
import static com.zaldevex.literature.Host.shows;
import static com.zaldevex.literature.Host.started;
import static com.zaldevex.literature.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tasks, sign-in, invitations, feedback, the web container and its bridge, help, recent reads, pop-ups. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * The one-element array lets the lambda keep the matching intent; the method returns null if
     * the wait ends without one.
     */
    private static Intent awaitStarted(Class<? extends Activity> screen) {
        Intent[] found = {null};
        Host.await(() -> (found[0] = started(screen)) != null);
        return found[0];
    }

    /** The showing dialog that holds the view. */
    private static Dialog dialogWith(int id) {
        // getShownDialogs also lists dialogs that were dismissed, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Looks only at the list's current children, matches the title text exactly, and returns null
     * if no row matches; titleId must be a TextView in every row.
     */
    private static View row(RecyclerView list, int titleId, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(titleId)).getText().toString().equals(title)) {
                return row;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void claimingATaskRewardRaisesTheBalance() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        // A sign-in made on the server first, so the 每日签到 task is ready to claim when the task
        // list loads.
        Host.request("bookshelf/signIn?userid=10001&count_source=bookshelfsign");
        // IntentActivityUtil "task"
        Activity tasks = Robolectric.buildActivity(TaskCenterActivity.class, new Intent().putExtra("typeName", "0")).setup().get();
        RecyclerView list = tasks.findViewById(R.id.taskCenter_rv);
        assertTrue(Host.await(() -> row(list, R.id.task_title, "每日签到") != null));
        // An unfinished task offers 去完成, while the done-but-unclaimed sign-in offers 领取.
        assertEquals("去完成", text(row(list, R.id.task_title, "阅读10分钟"), R.id.task_btn));
        assertEquals("领取", text(row(list, R.id.task_title, "每日签到"), R.id.task_btn));

        row(list, R.id.task_title, "每日签到").findViewById(R.id.task_btn).performClick();
        assertTrue(Host.await(() -> toast("领取成功，获得10书币")
                && text(row(list, R.id.task_title, "每日签到"), R.id.task_btn).equals("已完成")));
        Activity balance = open(MyBalanceActivity.class);
        assertTrue(Host.await(() -> text(balance.getWindow().getDecorView(), R.id.anye_gold_max_num).equals("510")));
    }

    @Test
    public void signingInOnceADayAndTheMonthCalendar() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        Activity main = open(MainActivity.class);
        main.findViewById(R.id.tab_usercenter_layout).performClick();
        // Switching tabs attaches a fragment, so the looper is settled before its views are looked
        // up.
        Host.settle(300);
        TextView sign = main.findViewById(R.id.sign_tv);
        sign.performClick();
        // The sign-in reply arrives asynchronously and shows a dialog, which is found by its
        // coupon text view.
        assertTrue(Host.await(() -> dialogWith(R.id.get_book_coups) != null
                && text(dialogWith(R.id.get_book_coups).getWindow().getDecorView(), R.id.get_book_coups).equals("获取10张书券")));
        assertEquals("已签到", sign.getText().toString());
        // Closes the reward dialog; a second tap on the same day is then refused.
        dialogWith(R.id.get_book_coups).findViewById(R.id.sign_in_button).performClick();
        sign.performClick();
        assertTrue(Host.await(() -> toast("今天已经签过到了")));

        // the shelf's sign button, already signed today, opens the month calendar
        main.findViewById(R.id.tab_self_layout).performClick();
        Host.settle(300);
        main.findViewById(R.id.tv_sign).performClick();
        Intent calendar = awaitStarted(SignActivity.class);
        assertNotNull(calendar);
        // The calendar is built from the intent the shelf started, so it gets the same extras.
        Activity month = Robolectric.buildActivity(SignActivity.class, calendar).setup().get();
        assertTrue(Host.await(() -> shows(month, "本月已签到1天", "今日已签到")));
    }

    @Test
    public void anInviteCodeIsEnteredOnce() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        Activity invite = open(InvitationTianXieActivity.class);
        EditText code = invite.findViewById(R.id.et_invite_code);
        invite.findViewById(R.id.email_sign_in_button).performClick();
        // An empty code is refused before any request, so this toast is checked at once without a
        // wait.
        assertTrue(toast("请输入邀请码"));
        code.setText("NOBODY1");
        invite.findViewById(R.id.email_sign_in_button).performClick();
        // This code gets past the local check, and the refusal comes back from the server.
        assertTrue(Host.await(() -> toast("邀请码不存在")));
        code.setText("WF1002");
        invite.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(Host.await(() -> toast("填写成功，获得50书券") && invite.isFinishing()));

        Activity again = open(InvitationTianXieActivity.class);
        ((EditText) again.findViewById(R.id.et_invite_code)).setText("QN1003");
        again.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(Host.await(() -> toast("已经填写过邀请码")));
        // A refused code leaves the screen open, unlike the accepted one above.
        assertFalse(again.isFinishing());
    }

    @Test
    public void feedbackWithTextAndWithTwoImages() throws IOException {
        Host.pointAtServer();
        Activity feedback = open(OptionsActivity.class);
        assertTrue(Host.await(() -> text(feedback.getWindow().getDecorView(), R.id.tv_notice)
                .equals("反馈会在三个工作日内回复，紧急问题请留下联系方式。")));
        feedback.findViewById(R.id.email_sign_in_button).performClick();
        // Empty content is refused locally, so the toast is already shown.
        assertTrue(toast("请输入反馈内容"));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("字体太小");
        feedback.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(Host.await(() -> toast("反馈成功，感谢您的建议") && feedback.isFinishing()));

        Activity withImage = open(OptionsActivity.class);
        GridView photos = withImage.findViewById(R.id.gridview);
        for (int i = 0; i < 2; i++) { // two pictures, each picked through the "add" tile
            // The add tile moves after each pick: at index 0 for the first picture, then at index
            // 1 once one picture fills index 0.
            photos.getAdapter().getView(i, null, photos).findViewById(R.id.iv_photo).performClick();
            Intent pick = shadowOf(withImage).getNextStartedActivityForResult().intent;
            File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(shot)) {
                // The last byte is the loop index, so the two files differ.
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, (byte) i});
            }
            // The picker's reply carries the file's URI as data, as a gallery pick would.
            shadowOf(withImage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        }
        ((EditText) withImage.findViewById(R.id.et_content)).setText("截图里有错字");
        withImage.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(Host.await(() -> toast("反馈成功，2张图片已收到") && withImage.isFinishing()));
    }

    /** What the page's script does: WebViewJavascriptBridge.callHandler("interactive", data). */
    private static void fromPage(WebView web, String data) throws Exception {
        // The bridge registers this object under the name WVJBInterface; reflection reaches send
        // because its class is not visible to the test.
        Object js = shadowOf(web).getJavascriptInterface("WVJBInterface");
        java.lang.reflect.Method send = js.getClass().getMethod("send", String.class);
        // setAccessible lets the call go through even if the class or method is not public.
        send.setAccessible(true);
        send.invoke(js,
                new JSONObject().put("handlerName", "interactive").put("data", data).put("callbackId", "js_cb_1").toString());
        // The handler's work is posted to the main looper, so it is run before anything is
        // checked.
        ShadowLooper.idleMainLooper();
    }

    private static WebView webView(Activity adv) {
        // The web view is added at run time as the first child of the container.
        return (WebView) ((LinearLayout) adv.findViewById(R.id.webViewContainer)).getChildAt(0);
    }

    @Test
    public void webContainerLoadsTheServersPageAndRunsItsBridge() throws Exception {
        // The returned base URL is used below to turn a loaded page into a path for Host.request.
        String base = Host.pointAtServer();
        // the account tab's 邀请有奖 entry, logged out: the invite details need a login
        Intent invitePage = new Intent().putExtra("url", UrlConstant.INVITE);
        WebView guest = webView(Robolectric.buildActivity(AdvActivity.class, invitePage).setup().get());
        // Logged out, the inviteDetail message leads to the login screen instead of the invite
        // details.
        fromPage(guest, "{\"type\":\"inviteDetail\"}");
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());

        assertTrue(Host.login("13800000001", "123456"));
        AdvActivity adv = Robolectric.buildActivity(AdvActivity.class, invitePage).setup().get();
        WebView web = webView(adv);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(UrlConstant.INVITE + "?version=") && page.endsWith("&userid=10001"));
        // Drops the base plus its "/" separator, so the request goes to the same path and query
        // the web view loaded.
        assertTrue(Host.request(page.substring(base.length() + 1)).contains("邀请有礼"));
        // the page asks for the bridge
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wvjbscheme://__BRIDGE_LOADED__");

        fromPage(web, "{\"type\":\"lottery\"}");
        // The doubled backslashes match the escaped quotes inside the evaluated script; the data
        // must be 16 lowercase hex characters.
        assertTrue(Host.await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript())
                .matches(".*handlerName\\\\\":\\\\\"getLotteryToken\\\\\",\\\\\"data\\\\\":\\\\\"[0-9a-f]{16}\\\\\".*")));

        // The reload count is taken first so the wait can tell a new reload from earlier ones.
        int reloads = shadowOf(web).getReloadInvocations();
        fromPage(web, "{\"type\":\"postmsg\",\"msg\":\"活动很好玩\"}");
        assertTrue(Host.await(() -> toast("反馈成功，感谢您的建议") && shadowOf(web).getReloadInvocations() > reloads));

        fromPage(web, "{\"type\":\"book\",\"articleid\":\"102\"}");
        Intent detail = started(DetailActivity.class);
        assertEquals("102", detail.getStringExtra("articleid"));
        fromPage(web, "{\"type\":\"taskactivity\"}");
        Intent tasks = started(TaskCenterActivity.class);
        // Opened from the page, the task center gets typeName "2", unlike the "0" used elsewhere.
        assertEquals("2", tasks.getStringExtra("typeName"));

        fromPage(web, "{\"type\":\"inviteDetail\"}");
        Activity invites = Robolectric.buildActivity(InviteDetailActivity.class, started(InviteDetailActivity.class)).setup().get();
        assertTrue(Host.await(() -> shows(invites, "100", "晚风  使用了您的邀请码", "青柠  使用了您的邀请码", "+50")));

        fromPage(web, "{\"type\":\"tolottery\"}");
        Intent wheel = started(AdvActivity.class);
        assertEquals(UrlConstant.URL + "/activity/rewardDial", wheel.getStringExtra("url"));
        assertEquals("pay", wheel.getStringExtra("source"));
        // Moving on to the prize wheel also finishes the current page.
        assertTrue(adv.isFinishing());
    }

    @Test
    public void prizeWheelPageAsksToShare() throws Exception {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        Intent wheel = new Intent().putExtra("url", UrlConstant.URL + "/activity/rewardDial").putExtra("source", "pay");
        ActivityController<AdvActivity> adv = Robolectric.buildActivity(AdvActivity.class, wheel).setup();
        WebView web = webView(adv.get());
        String page = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wvjbscheme://__BRIDGE_LOADED__");
        fromPage(web, "{\"type\":\"activityShare\"}");
        // The activityShare message shows a share dialog, found by its WeChat button.
        Dialog share = dialogWith(R.id.share_wechat);
        assertTrue(Host.await(() -> shows(share.getWindow().getDecorView(), "幸运转盘", "填写我的邀请码XL1001，双方各得50书券")));
        share.findViewById(R.id.share_wechat).performClick();
        assertTrue(toast("分享失败"));
        share.findViewById(R.id.share_cancel).performClick();
        assertFalse(share.isShowing());
        // the page has moved on; back from the share app, the wheel page loads again
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, UrlConstant.URL + "/activity/invite");
        adv.pause().resume();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void helpPageAndRecentReads() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        Activity help = open(HelpActivity.class);
        // The help screen loads the server's help page; the request below checks that the server
        // serves it.
        String page = shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(UrlConstant.URL + "/function/help", page);
        assertTrue(Host.request("function/help").contains("帮助中心"));

        Activity recent = open(RecentReadActivity.class);
        RecyclerView list = recent.findViewById(R.id.recyclerView);
        assertTrue(Host.await(() -> row(list, R.id.tv_book_name, "星河剑歌") != null));
        row(list, R.id.tv_book_name, "星河剑歌").performClick();
        Intent read = started(ReadActivity.class);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // A tap on a recent book opens the reader at that book's article id.
        assertEquals("101", read.getStringExtra("articleid"));

        // Deleting the only record empties the list and shows the no-record view.
        row(list, R.id.tv_book_name, "星河剑歌").findViewById(R.id.tv_delete_recent).performClick();
        assertTrue(Host.await(() -> list.getAdapter().getItemCount() == 0
                && recent.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE));
    }

    /** The pop-up dialog DialogsFirstActivity shows first; a tap on its image (or button) acts on its target. */
    private static void tapFirstPopup(Intent popups) {
        // Reset so index 0 is the dialog shown by this pop-up screen and not one left over from
        // before.
        ShadowDialog.reset();
        Robolectric.buildActivity(DialogsFirstActivity.class, popups).setup();
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        View button = dialog.findViewById(R.id.tv_btn);
        (button.hasOnClickListeners() ? button : dialog.findViewById(R.id.image)).performClick();
    }

    @Test
    public void promotionPopUpsAfterLoginAndAtStart() {
        Host.pointAtServer();
        // after an account login: the button pop-up, leading to the tasks
        assertTrue(Host.login("13800000001", "123456"));
        // An account login starts the pop-up screen asynchronously, so the test waits for its
        // intent.
        tapFirstPopup(awaitStarted(DialogsFirstActivity.class));
        Intent tasks = started(TaskCenterActivity.class);
        assertEquals("0", tasks.getStringExtra("typeName"));

        // the next start signs in again from the stored login: the picture pop-up, leading to a book
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocalStore.setfirstload(RuntimeEnvironment.getApplication(), "1"); // the guide was seen on an earlier start
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent popups = null;
        // Up to 20 rounds, each moving the clock 1 s and settling, until the splash's stored-login
        // replay starts the pop-ups; the value stays null if it never does.
        for (int i = 0; i < 20 && popups == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Host.settle(100);
            popups = started(DialogsFirstActivity.class);
        }
        assertNotNull(popups);
        tapFirstPopup(popups);
        Intent book = started(DetailActivity.class);
        assertEquals("202", book.getStringExtra("articleid"));
    }
}
