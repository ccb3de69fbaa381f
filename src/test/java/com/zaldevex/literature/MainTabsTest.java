/*
 * Drives MainActivity under Robolectric and checks which of its four tab pages is on screen, how
 * other screens and the router switch tabs, and which start-up dialogs and screens appear. The
 * page and assertOnTab helpers find a tab's fragment by its tag in TAGS and its label in
 * TAB_TEXTS, so both arrays keep one tab order: 0 shelf, 1 choice, 2 discover, 3 account. Starts
 * reuse StartTest's static steps (firstRunDone, grant, restart, clock), and loggedInRestart
 * gathers the screens a start with a stored login opens. Tests share state through SpUtil,
 * ReaderApplication.user and the server that Host.pointAtServer sets.
 */
package com.zaldevex.literature;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.AuthorDateActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.DialogsFirstActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.PlanReadActivity;
import com.zaldevex.literature.activity.SpecialZtActivity;
import com.zaldevex.literature.activity.TaskCenterActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.util.IntentActivityUtil;
import com.zaldevex.literature.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.zaldevex.literature.StartTest.awaitTicking;
import static com.zaldevex.literature.StartTest.clock;
import static com.zaldevex.literature.StartTest.firstRunDone;
import static com.zaldevex.literature.StartTest.grant;
import static com.zaldevex.literature.StartTest.restart;
import static com.zaldevex.literature.StartTest.started;
import static com.zaldevex.literature.StartTest.startedOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** MainActivity: its four tabs, the commands other screens send it, its start-up pop-ups, and the router. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Fragment tags in tab order; index i here matches index i in TAB_TEXTS and the tab numbers
     * passed to page and assertOnTab.
     */
    private static final String[] TAGS = {"bookShelfFragment", "carfullyChoiceFragment", "findFragment", "accountFragment"};
    /**
     * Label ids of the same four tabs, used only to read each label's text colour and so tell
     * which tab is selected.
     */
    private static final int[] TAB_TEXTS = {R.id.tab_self_text, R.id.tab_normal_choice_text, R.id.tab_discover_text, R.id.tab_usercenter_text};

    /** The texts of the tab's page (the last one added under its tag), or null when it is hidden or absent. */
    private static List<String> page(MainActivity main, int tab) {
        // The loop keeps the last fragment with the tag, not the first, so a page added again
        // under the same tag wins over an older instance.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (TAGS[tab].equals(f.getTag())) {
                shown = f;
            }
        }
        // A hidden fragment counts as absent, which is how assertOnTab checks that only one tab's
        // page is on screen at a time.
        return shown == null || shown.isHidden() ? null : Host.texts(shown.getView());
    }

    private static void assertOnTab(MainActivity main, int tab, String text) {
        // Polled because the page is filled from server replies; the null check comes first so
        // contains only runs on a page that is present.
        assertTrue(Host.await(() -> page(main, tab) != null && page(main, tab).contains(text)));
        // Every other tab must be hidden or absent, not merely the chosen one visible.
        for (int other = 0; other < 4; other++) {
            if (other != tab) {
                assertNull(page(main, other));
            }
        }
        // The selected colour comes from the colour resource; a label counts as selected only when
        // its current colour equals it exactly.
        int selected = Color.parseColor(main.getString(R.color.anyecommon));
        for (int t = 0; t < 4; t++) {
            int color = ((TextView) main.findViewById(TAB_TEXTS[t])).getCurrentTextColor();
            // For tab 1 this demands that label 1 has the selected colour and labels 0, 2 and 3 do
            // not, so two highlighted labels fail the check.
            assertEquals(t == tab, color == selected);
        }
    }

    /** The last shown dialog holding the view. */
    private static Dialog shown(int id) {
        // Scans every dialog Robolectric recorded and keeps the last one still showing that holds
        // the view, so an earlier dismissed dialog with the same layout is passed over; null when
        // none matches.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                found = d;
            }
        }
        return found;
    }

    /**
     * Runs the StartTest steps and moves the clock 2000 ms, then builds MainActivity from the
     * intent that start launched, so the activity gets the extras the start gave it.
     */
    private static MainActivity returningStart() {
        firstRunDone();
        grant();
        restart();
        clock(2000);
        return Robolectric.buildActivity(MainActivity.class, startedOf(MainActivity.class)).setup().get();
    }

    @Test
    public void returningGuestLandsOnChoiceTabAndSwitchesTabs() {
        // A returning guest starts on tab 1; each label click then shows that tab's page and
        // recolours the labels, and the last click comes back to tab 1.
        Host.pointAtServer();
        MainActivity main = returningStart();
        assertOnTab(main, 1, "编辑推荐");
        main.findViewById(R.id.tab_discover_layout).performClick();
        assertOnTab(main, 2, "任务中心");
        main.findViewById(R.id.tab_usercenter_layout).performClick();
        assertOnTab(main, 3, "点击登录");
        main.findViewById(R.id.tab_self_layout).performClick();
        assertOnTab(main, 0, "猜你喜欢");
        main.findViewById(R.id.tab_normal_choice_layout).performClick();
        assertOnTab(main, 1, "编辑推荐");

        // other screens switch tabs by command
        ObservableManager.newInstance().notify("MainActivity", "faxian");
        // A notify keyed MainActivity reaches the activity as an observer: faxian selects tab 2
        // and shujia tab 0.
        assertOnTab(main, 2, "任务中心");
        ObservableManager.newInstance().notify("MainActivity", "shujia");
        assertOnTab(main, 0, "猜你喜欢");

        // back asks before leaving
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key opens the exit dialog, found by its confirm view; cancel closes it and the
        // activity keeps running.
        Dialog exit = shown(R.id.exit_sure);
        exit.findViewById(R.id.exit_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        // The second back press shows a new dialog, so it is looked up again instead of reusing
        // exit; confirming finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shown(R.id.exit_sure).findViewById(R.id.exit_sure).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startBannerPopupOpensItsBook() {
        Host.pointAtServer();
        // Built without the StartTest steps; the banner dialog is awaited with the clock ticking
        // and is found by its image view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(awaitTicking(() -> shown(R.id.image) != null));
        Dialog banner = shown(R.id.image);
        // Tapping the image dismisses the banner and starts DetailActivity for book 201 while
        // MainActivity stays open.
        banner.findViewById(R.id.image).performClick();
        assertFalse(banner.isShowing());
        assertEquals("201", startedOf(DetailActivity.class).getStringExtra("articleid"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void newerStoredVersionShowsUpdatePrompt() {
        Host.pointAtServer();
        // With latest_version 1.0 no prompt is shown and with 1.1 one is, so only the stored value
        // decides between the two builds.
        SpUtil.getInstance().putString("latest_version", "1.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shown(R.id.tv_version));

        SpUtil.getInstance().putString("latest_version", "1.1");
        SpUtil.getInstance().putString("update_msg", "修复了已知问题");
        // forcibly_update 0 keeps the cancel view usable; the prompt shows the version and the
        // stored update_msg.
        SpUtil.getInstance().putString("forcibly_update", "0");
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog prompt = shown(R.id.tv_version);
        List<String> texts = Host.texts(prompt.getWindow().getDecorView());
        assertTrue(texts.contains("发现新版本 1.1"));
        assertTrue(texts.contains("修复了已知问题"));
        prompt.findViewById(R.id.tv_cancel).performClick();
        assertFalse(prompt.isShowing());

        // a forced update can't be put off
        SpUtil.getInstance().putString("forcibly_update", "1");
        // Each new build reads the stored values again; with forcibly_update 1 the cancel view is
        // GONE.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog forced = shown(R.id.tv_version);
        assertEquals(View.GONE, forced.findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void loggedInStartRefreshesUserAndShowsActivityPopups() {
        Host.pointAtServer();
        // This account starts with is_sign 0, the value the sign-in below turns to 1.
        assertTrue(Host.login("13800000001", "123456"));
        assertEquals("0", ReaderApplication.user.getIs_sign());
        // the login's activity pop-up: a book given for a while
        Intent[] gift = new Intent[1];
        // The assignment inside the condition keeps the last intent checked; the one-element array
        // is needed because a lambda can only capture effectively final locals.
        assertTrue(awaitTicking(() -> (gift[0] = startedOf(DialogsFirstActivity.class)) != null));
        // The login's pop-up runs in its own DialogsFirstActivity built from that intent; its
        // dialog is found by the book-name view and its button opens book 102.
        Robolectric.buildActivity(DialogsFirstActivity.class, gift[0]).setup();
        Dialog given = shown(R.id.tv_bookName);
        List<String> texts = Host.texts(given.getWindow().getDecorView());
        assertTrue(texts.contains("送你一本《长街灯火》"));
        assertTrue(texts.contains("3天 限时免费阅读"));
        given.findViewById(R.id.tv_btn).performClick();
        assertEquals("102", startedOf(DetailActivity.class).getStringExtra("articleid"));

        // the user signs in today on another device
        Host.request("bookshelf/signIn?userid=10001");

        // The shujia extra opens the shelf; the user is fetched again, so the sign-in made by
        // request shows as is_sign 1 and as the signed label.
        MainActivity shelf = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("shujia", "shujia")).setup().get();
        assertTrue(Host.await(() -> "1".equals(ReaderApplication.user.getIs_sign())));
        TextView sign = shelf.findViewById(R.id.tv_sign);
        assertTrue(Host.await(() -> sign.getText().toString().equals("已签到")));

        // the next start replays the login and shows the start's activity pop-up, once; its tap opens the book
        List<Intent> next = loggedInRestart();
        // The restart opens MainActivity first and DialogsFirstActivity second; that pop-up's
        // image opens book 202.
        assertEquals(MainActivity.class.getName(), next.get(0).getComponent().getClassName());
        assertEquals(DialogsFirstActivity.class.getName(), next.get(1).getComponent().getClassName());
        Robolectric.buildActivity(DialogsFirstActivity.class, next.get(1)).setup();
        shown(R.id.image).findViewById(R.id.image).performClick();
        assertEquals("202", startedOf(DetailActivity.class).getStringExtra("articleid"));

        // A further restart opens only MainActivity, so the start's pop-up is shown once.
        assertEquals(1, loggedInRestart().size());
    }

    @Test
    public void girlsChannelStartOffersTopicsAndACouponGift() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000003", "abc123"));
        SpUtil.getInstance().putString("ISWOMAN", "2"); // the reader chose the girls' channel
        List<Intent> next = loggedInRestart();
        // Clearing the recorded dialogs makes the three counted below exactly this screen's, in
        // the order they were shown.
        ShadowDialog.reset();
        Robolectric.buildActivity(DialogsFirstActivity.class, next.get(1)).setup();
        // the start's pop-ups: the book for everyone, then the channel's topics and its gift
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Index 0 is the book pop-up, 1 the topics pop-up whose image opens SpecialZtActivity, 2
        // the coupon gift.
        assertEquals(3, shown.size());
        shown.get(1).findViewById(R.id.image).performClick();
        assertNotNull(startedOf(SpecialZtActivity.class));
        View button = shown.get(2).findViewById(R.id.tv_btn); // it takes the taps once its picture is in
        (button.hasOnClickListeners() ? button : shown.get(2).findViewById(R.id.image)).performClick();
        // Claiming the gift shows a result dialog with tv_title reporting 30 vouchers; the gift
        // dialog closes and the server's remain2 is 30.
        assertTrue(Host.await(() -> shown(R.id.tv_title) != null));
        assertTrue(Host.texts(shown(R.id.tv_title).getWindow().getDecorView()).contains("获得30书券，现有30书券"));
        assertFalse(shown.get(2).isShowing());
        assertTrue(Host.request("my/getMyInfo?userid=10003").contains("\"remain2\":\"30\""));
    }

    /** A start with a stored login: the screens it opens once the replayed login is back. */
    private static List<Intent> loggedInRestart() {
        // Same start steps as returningStart, but the clock only moves once the replayed login has
        // set ReaderApplication.user.
        firstRunDone();
        grant();
        restart();
        assertTrue(Host.await(() -> ReaderApplication.user != null));
        clock(2000);
        List<Intent> next = new ArrayList<>();
        // addAll returns true once started() yields any intent, so the wait ends with at least one
        // screen gathered.
        assertTrue(awaitTicking(() -> next.addAll(started()) || !next.isEmpty()));
        // The extra 1000 ms lets screens started after the first, such as the pop-up screen, be
        // added too.
        Host.settle(1000);
        next.addAll(started());
        return next;
    }

    @Test
    public void routerOpensTheScreenOfEachType() {
        Host.pointAtServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row is a router type, the tab it selects and a text on that page; an unknown type
        // lands on tab 1, and account is routed from two different tabs.
        String[][] tabs = {{"discover", "2", "任务中心"}, {"account", "3", "点击登录"}, {"bookshelf", "0", "猜你喜欢"},
                {"bestselect", "1", "编辑推荐"}, {"account", "3", "点击登录"}, {"unknown", "1", "编辑推荐"}};
        for (String[] t : tabs) {
            IntentActivityUtil.intentActivity(main, t[0], "");
            assertOnTab(main, Integer.parseInt(t[1]), t[2]);
        }

        // Called first so intents started during setup are not taken for the router's.
        started();
        IntentActivityUtil.intentActivity(main, "detail", "103");
        assertEquals("103", startedOf(DetailActivity.class).getStringExtra("articleid"));
        IntentActivityUtil.intentActivity(main, "link", "http://example.org/page");
        assertEquals("http://example.org/page", startedOf(AdvActivity.class).getStringExtra("url"));
        IntentActivityUtil.intentActivity(main, "bag", "");
        // bag opens AdvActivity at UrlConstant.SUPERVIP, while link passes its value on as the url
        // extra.
        assertEquals(UrlConstant.SUPERVIP, startedOf(AdvActivity.class).getStringExtra("url"));
        IntentActivityUtil.intentActivity(main, "activity", "");
        assertNotNull(startedOf(SpecialZtActivity.class));
        IntentActivityUtil.intentActivity(main, "dateauthor", "");
        assertNotNull(startedOf(AuthorDateActivity.class));

        // pay, tasks and the reading plan need a login: a guest stays where he is
        for (String type : new String[]{"pay", "task", "taskactivity", "readplan"}) {
            // For a guest none of these four types starts a screen, which the empty started()
            // below checks.
            IntentActivityUtil.intentActivity(main, type, "");
        }
        assertTrue(started().isEmpty());
        assertTrue(Host.login("13800000002", "654321"));
        // The login starts its own pop-up screen, so the queue is emptied again before routing.
        started();
        IntentActivityUtil.intentActivity(main, "pay", "");
        Intent pay = startedOf(AdvActivity.class);
        // pay opens the H5 pay page with source pay; task and taskactivity both open
        // TaskCenterActivity, told apart by typeName 0 and 2.
        assertEquals(UrlConstant.URL + "/pay/payIndexH5", pay.getStringExtra("url"));
        assertEquals("pay", pay.getStringExtra("source"));
        IntentActivityUtil.intentActivity(main, "task", "");
        assertEquals("0", startedOf(TaskCenterActivity.class).getStringExtra("typeName"));
        IntentActivityUtil.intentActivity(main, "taskactivity", "");
        assertEquals("2", startedOf(TaskCenterActivity.class).getStringExtra("typeName"));
        IntentActivityUtil.intentActivity(main, "readplan", "");
        assertNotNull(startedOf(PlanReadActivity.class));
    }
}
