/*
 * Robolectric tests that drive the app's start-up against the test server. They cover
 * LoadingActivity's permission request, the init reply stored in SpUtil, the replay of a stored
 * login on restart, the splash ad's countdown and tap-through, and the first-run label, gender and
 * book picks that end on the shelf. Every test first calls Host.pointAtServer(). grant() and
 * firstRunDone() prepare a returning user, restart() drops the in-memory user and any pending
 * started intents before it builds a new splash, and clock() moves the main looper's time so
 * delayed steps fire. started() drains the queue of started intents, so startedOf() also empties
 * it and each look sees only screens started since the previous one.
 */
package com.zaldevex.literature;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zaldevex.literature.activity.ChoiceGenderActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.GuideDidiActivity;
import com.zaldevex.literature.activity.LinkLabelActivity;
import com.zaldevex.literature.activity.LinkReadGuideActivity;
import com.zaldevex.literature.activity.LinkViewDialogActivity;
import com.zaldevex.literature.activity.LoadingActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.PermissionsActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.DaoSession;
import com.zaldevex.literature.bean.LoginWay;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.fragment.BookShelfFragment;
import com.zaldevex.literature.util.LocalStore;
import com.zaldevex.literature.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash and its init reply, the stored login's replay, the splash ad, the first-run picks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The toast text expected when the server cannot be reached, compared with ShadowToast's
     * latest toast.
     */
    static final String NET_ERROR = "天呐！网络不给力，检查网络重试~";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A missing key reads as "", so an absent value such as latest_version after a failed init can
     * be asserted against "".
     */
    static String sp(String key) {
        return SpUtil.getInstance().getString(key, "");
    }

    /** The user allowed the phone-state and storage permissions that the splash asks for. */
    static void grant() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A returning user: the guide and the first-run picks were done on an earlier start. */
    static void firstRunDone() {
        LocalStore.setfirstload(app(), "1");
        SpUtil.getInstance().putBoolean("OneLinkView", true);
    }

    /** Time goes on (the splash's delay, the ad's countdown and the image loader's hand-over use the clock). */
    static void clock(long millis) {
        // idleFor moves the shadow clock forward and runs every task posted to the main looper
        // that falls due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each poll first advances the clock by 100 ms and then checks the condition, so a condition
     * that waits on a delayed post can come true between checks; the result is whatever Host.await
     * returns.
     */
    static boolean awaitTicking(Callable<Boolean> condition) {
        return Host.await(() -> {
            clock(100);
            return condition.call();
        });
    }

    /** Starts the app as a new process would: no user in memory, the screens of the last run gone. */
    static ActivityController<LoadingActivity> restart() {
        // A null user forces the splash to load the user from storage, and clearing the pending
        // intents keeps screens from earlier steps out of startedOf.
        ReaderApplication.user = null;
        shadowOf(app()).clearNextStartedActivities();
        return Robolectric.buildActivity(LoadingActivity.class).setup();
    }

    /** The screens started since the last look, oldest first. */
    static List<Intent> started() {
        List<Intent> out = new ArrayList<>();
        Intent i;
        // The shadow hands the intents back newest first, so each one is inserted at the front to
        // give oldest-first order.
        while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
            out.add(0, i);
        }
        return out;
    }

    /**
     * Drains the whole queue through started() and returns the oldest match, or null when none of
     * the drained intents names this class.
     */
    static Intent startedOf(Class<? extends Activity> cls) {
        for (Intent i : started()) {
            if (i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void firstStartAsksPermissionsStoresInitAndShowsGuide() {
        Host.pointAtServer();
        // With no grant() and no firstRunDone(), the splash has to ask PermissionsActivity for a
        // result before it goes on.
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), ask.intent.getComponent().getClassName());

        // latest_version turning "1.0" shows the init reply has been stored; the assertions below
        // check each value that reply fills in.
        assertTrue(Host.await(() -> sp("latest_version").equals("1.0")));
        assertEquals(Arrays.asList("星河剑歌", "春山可望"), SpUtil.getInstance().getObject("key_word", List.class));
        assertEquals("detail", sp("target"));
        assertEquals("102", sp("bourn"));
        assertEquals("3", sp("show_time"));
        assertEquals("1", sp("cartoon_status"));
        assertEquals("0", sp("isSelfAdater"));
        assertTrue(sp("advertise").endsWith("/img/splash.png"));
        // freeTime is kept as a string of milliseconds: 259200000 / 3600000 = 72 hours.
        assertEquals("259200000", AppBean.freeTime);

        grant();
        // Feeding RESULT_OK back to the splash is what resumes its start flow after the permission
        // screen.
        shadowOf(splash).receiveResult(ask.intent, Activity.RESULT_OK, null);
        // the ad that the init reply stored shows first, for its 3 s; then the guide
        clock(2000);
        assertTrue(awaitTicking(() -> splash.findViewById(R.id.rl_banner).getVisibility() == View.VISIBLE));
        clock(3000);
        // The guide is built from the intent the splash started, so it gets whatever extras the
        // splash put on it; by then firstload is already "1".
        GuideDidiActivity guide = Robolectric.buildActivity(GuideDidiActivity.class, startedOf(GuideDidiActivity.class)).setup().get();
        assertEquals("1", LocalStore.getfirstload(app()));
        View go = guide.findViewById(R.id.guide_start);
        // The start button stays hidden on the earlier pages and only shows once the pager is
        // moved to item 2.
        assertEquals(View.GONE, go.getVisibility());
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        assertEquals(LinkLabelActivity.class, Host.next().getClass());
    }

    @Test
    public void unreachableServerShowsMessageKeepsStoredUserAndGoesOn() {
        Host.pointAtServer();
        // A real login first, so the database holds user 10001 and its LoginWay for the splash to
        // replay.
        assertTrue(Host.login("13800000001", "123456"));
        firstRunDone();
        grant();
        // "5" in readmin is a marker: a successful replay removes it, so seeing it unchanged later
        // means no login reply arrived.
        SpUtil.getInstance().putString("readmin", "5");
        Host.serverDown();

        restart();
        // Both the network toast and the user loaded from the local database are needed before the
        // checks below make sense.
        assertTrue(Host.await(() -> NET_ERROR.equals(ShadowToast.getTextOfLatestToast())
                && ReaderApplication.user != null));
        assertEquals(10001, ReaderApplication.user.getUserid());
        assertEquals("5", sp("readmin"));
        // Still "" because no init reply could be stored while the server is down.
        assertEquals("", sp("latest_version"));

        // The splash's 2000 ms delay passes, after which the main screen starts even without the
        // server.
        clock(2000);
        MainActivity main = (MainActivity) Host.next();
        Host.settle(500);
        assertFalse(main.isFinishing());
    }

    @Test
    public void storedAccountLoginReplaysAtStartAndIsRefusedAfterPasswordChange() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        firstRunDone();
        grant();
        // Direct database access, used to count users and to change the stored login row.
        DaoSession db = DaoDbHelper.getInstance().getSession();

        SpUtil.getInstance().putString("readmin", "5");
        restart();
        assertTrue(Host.await(() -> ReaderApplication.user != null));
        assertEquals("书友小林", ReaderApplication.user.getUsername());
        // The "gone" default tells a removed key apart from one that was merely emptied.
        assertEquals("gone", SpUtil.getInstance().getString("readmin", "gone"));
        // The replay updates the stored user instead of adding one, so the table still holds
        // exactly one row.
        assertEquals(1, db.getUserDao().loadAll().size());

        // the stored password no longer matches: the server refuses, the stored user stays
        LoginWay way = db.getLoginWayDao().loadAll().get(0);
        // A value different from the one the login stored, so the server refuses the replay.
        way.setPassword("e150c51293f52aca4a96093f88201876");
        db.getLoginWayDao().update(way);
        SpUtil.getInstance().putString("readmin", "5");
        restart();
        assertTrue(Host.await(() -> ReaderApplication.user != null));
        assertEquals(10001, ReaderApplication.user.getUserid());
        // readmin left at "5" shows the refused replay did not clear the marker.
        assertEquals("5", sp("readmin"));
    }

    @Test
    public void storedAccountLogsInOnceThePermissionsAreGranted() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        firstRunDone();
        // Without grant(), the stored login is not replayed until the permission screen returns.
        LoadingActivity splash = restart().get(); // the permissions are not granted yet
        ShadowActivity.IntentForResult ask = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), ask.intent.getComponent().getClassName());
        grant();
        shadowOf(splash).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertTrue(Host.await(() -> ReaderApplication.user != null));
        assertEquals("书友小林", ReaderApplication.user.getUsername());
    }

    @Test
    public void otherLoginWaysReplayThroughTheAppsServer() {
        Host.pointAtServer();
        firstRunDone();
        grant();
        DaoSession db = DaoDbHelper.getInstance().getSession();
        String[] names = {"微信书友", "QQ书友", "微博书友"};
        // Login ways 2 to 4, each paired with names[way - 2]; for example, way 2 uses names[0].
        for (int way = 2; way <= 4; way++) {
            String name = names[way - 2];
            // Both tables are emptied each round so that loadAll().get(0) is this round's row.
            db.getLoginWayDao().deleteAll();
            db.getUserDao().deleteAll();
            LoginWay stored = new LoginWay();
            stored.setLoginWay(way);
            stored.setOpenid("openid-" + way);
            stored.setNickname(name);
            stored.setSex("1");
            stored.setLogo("");
            stored.setUnionid("");
            stored.setToken("token-" + way);
            db.getLoginWayDao().insert(stored);
            User user = new User();
            user.setUsername(name);
            db.getUserDao().insert(user);
            SpUtil.getInstance().putString("readmin", "5");

            restart();
            // The wait is on readmin's removal, the success marker, because restart() has just set
            // the user to null.
            assertTrue(Host.await(() -> SpUtil.getInstance().getString("readmin", "gone").equals("gone")));
            assertEquals(name, ReaderApplication.user.getUsername());
            // The stored User row had no id set, so an id above 10003 must have come from the
            // login reply.
            assertTrue(ReaderApplication.user.getUserid() > 10003);
            assertEquals(name, db.getUserDao().loadAll().get(0).getUsername());
        }
    }

    @Test
    public void splashAdCountsDownSkipsAndOpensItsTarget() {
        Host.pointAtServer();
        firstRunDone();
        grant();
        // On this first start no ad is stored yet; the init reply stores advertise, and the main
        // screen starts after 2000 ms.
        restart();
        assertTrue(Host.await(() -> !sp("advertise").isEmpty()));
        clock(2000);
        assertNotNull(startedOf(MainActivity.class));

        // the next start shows the stored ad with its countdown; skip goes on
        LoadingActivity splash = restart().get();
        clock(2000);
        TextView count = splash.findViewById(R.id.count_tv);
        assertTrue(awaitTicking(() -> splash.findViewById(R.id.rl_banner).getVisibility() == View.VISIBLE
                && count.getText().length() > 0));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_adv_notice).getVisibility());
        // The countdown drops by one a second: if it shows 3, then 2 after the next 1000 ms.
        int left = Integer.parseInt(count.getText().toString());
        clock(1000);
        assertEquals(left - 1, Integer.parseInt(count.getText().toString()));
        // Tapping the notice skips the rest of the ad, starts the main screen and finishes the
        // splash.
        splash.findViewById(R.id.rl_adv_notice).performClick();
        Host.settle(100);
        assertNotNull(startedOf(MainActivity.class));
        assertTrue(splash.isFinishing());

        // a tap on the ad opens its target; back from there the app goes on to the main screen
        ActivityController<LoadingActivity> again = restart();
        clock(2000);
        assertTrue(awaitTicking(() -> again.get().findViewById(R.id.rl_banner).getVisibility() == View.VISIBLE));
        again.get().findViewById(R.id.rl_banner).performClick();
        // The articleid is the bourn value "102" from the init reply.
        Intent detail = startedOf(DetailActivity.class);
        assertEquals("102", detail.getStringExtra("articleid"));
        assertTrue(Host.await(() -> Host.logged("[counter] loading_advertisement_click 1")));
        // While the ad's target is in front, the countdown running out starts nothing.
        clock(5000);
        assertTrue(started().isEmpty());
        // Returning to the splash through its lifecycle is what starts the main screen.
        again.pause().stop().restart();
        assertNotNull(startedOf(MainActivity.class));
        assertTrue(again.get().isFinishing());
    }

    @Test
    public void firstRunPicksPutBooksOnTheLocalShelf() {
        Host.pointAtServer();
        // The label screen is built on its own, with no splash in front of it.
        LinkLabelActivity labels = Robolectric.buildActivity(LinkLabelActivity.class).setup().get();
        RecyclerView labelList = labels.findViewById(R.id.recyclerview);
        for (int i = 0; i < labelList.getChildCount(); i++) {
            TextView label = (TextView) labelList.getChildAt(i);
            // Only the two labels matching this alternation are tapped; the test expects them
            // stored comma-joined in that order.
            if (label.getText().toString().matches("玄幻|言情")) {
                label.performClick();
            }
        }
        labels.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals("玄幻,言情", sp("preference"));
        assertTrue(SpUtil.getInstance().getBoolean("isLinkLabel", false));

        ChoiceGenderActivity gender = (ChoiceGenderActivity) Host.next();
        gender.findViewById(R.id.gender_woman).performClick();
        assertEquals("1", sp("sex"));

        LinkReadGuideActivity guide = (LinkReadGuideActivity) Host.next();
        guide.findViewById(R.id.guide_nv_RLAll).performClick();
        Host.settle(50);
        assertEquals("2", sp("ISWOMAN"));
        guide.findViewById(R.id.link_read_guide_btn).performClick();

        LinkViewDialogActivity picks = (LinkViewDialogActivity) Host.next();
        GridView grid = picks.findViewById(R.id.linkViewGridview);
        // The picks are loaded from the server, so the grid is filled asynchronously; the test
        // waits for all 6 books.
        assertTrue(Host.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6));
        BaseAdapter books = (BaseAdapter) grid.getAdapter();
        View add = picks.findViewById(R.id.email_sign_in_button);
        // all picked at first; none picked: the button refuses; five picked again: it takes them
        for (int i = 0; i < 6; i++) {
            // A row freshly made by getView is clicked; the test relies on its click toggling the
            // same pick state that the add button reads.
            books.getView(i, null, grid).findViewById(R.id.iv_book_photo1).performClick();
        }
        assertFalse(add.isEnabled());
        // Starting from 1 re-picks items 1 to 5, leaving item 0 unpicked.
        for (int i = 1; i < 6; i++) {
            books.getView(i, null, grid).findViewById(R.id.iv_book_photo1).performClick();
        }
        assertTrue(add.isEnabled());
        String left = ((Book) books.getItem(0)).getTitle();
        add.performClick();
        List<?> kept = SpUtil.getInstance().getObject("OneShouchang", List.class);
        assertEquals(5, kept.size());

        MainActivity main = (MainActivity) Host.next();
        assertEquals("shujia", main.getIntent().getStringExtra("shujia"));
        BookShelfFragment shelf = (BookShelfFragment) main.getSupportFragmentManager().findFragmentByTag("bookShelfFragment");
        RecyclerView rows = shelf.getView().findViewById(R.id.recyclerview);
        // More than 5 texts in the first row means the header plus the five picked titles have
        // been bound.
        assertTrue(Host.await(() -> rows.getChildCount() > 0 && Host.texts(rows.getChildAt(0)).size() > 5));
        List<String> onShelf = Host.texts(rows.getChildAt(0));
        assertEquals("我的书架", onShelf.get(0));
        for (int i = 1; i < 6; i++) {
            assertTrue(onShelf.contains(((Book) books.getItem(i)).getTitle()));
        }
        assertFalse(onShelf.contains(left));
    }
}
