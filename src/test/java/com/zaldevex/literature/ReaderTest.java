/*
 * Drives ReadActivity, and a few screens it opens, through Robolectric against the server the Host
 * helpers point at, reading results from what the page view draws on a shadow canvas and from the
 * server's own routes. reader builds a reader, records its controller in opened so close can tear
 * it down after each test, and waits until the page is prepared and the chapters around the
 * current one are cached. The touch, key and tap helpers send input to the page view and then idle
 * the main looper through await; tapLabel finds a label's spot in the canvas's text history. fresh
 * comes first in each test, since chapter files live under one path for the whole JVM.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.CartoonActivity;
import com.zaldevex.literature.activity.ChapterCommentActivity;
import com.zaldevex.literature.activity.DialogsFirstActivity;
import com.zaldevex.literature.activity.LastChapterRecommend;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.activity.ReadTuanWay;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.manager.CacheManager;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.readView.BaseReadView;
import com.zaldevex.literature.util.AESUtil;
import com.zaldevex.literature.util.FileUtils;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** The reader (ReadActivity and its page engine) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** A fresh server; no observers or chapter files of earlier tests (the path is fixed per JVM). */
    static void fresh() {
        Host.pointAtServer();
        ObservableManager.newInstance().clear();
        // Deletes the book folder depth-first, because File.delete does not remove a directory
        // that still holds files.
        delete(new File(Constant.PATH_DATA, "book"));
    }

    private static void delete(File f) {
        File[] l = f.listFiles();
        // listFiles is null for a plain file or a missing path, which ends the recursion.
        if (l != null) for (File c : l) delete(c);
        f.delete();
    }

    /** Closes the readers (timers stop), lets their last replies arrive. */
    @After
    public void close() throws Exception {
        // Only readers not yet destroyed are taken down, since some tests destroy their own
        // controller to check what leaving does.
        for (ActivityController<?> c : opened) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        opened.clear();
        Host.replied();
    }

    /** Waits for the server's answers with the main thread and its clock standing still. */
    static void answered() throws Exception {
        while (Host.client().dispatcher().runningCallsCount() > 0) Thread.sleep(10);
    }

    /** The reader as goReadBookAll starts it (shelf, detail, search), once it fetched ahead. */
    static ReadActivity open(String id) {
        return reader(id).get();
    }

    static ActivityController<ReadActivity> reader(String id) {
        // The intent carries only articleid, as the app's own start does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("articleid", id);
        ActivityController<ReadActivity> c = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        opened.add(c);
        ReadActivity r = c.get();
        // Ready means flReadWidget's first child is a prepared page view and neighboursCached
        // holds.
        assertTrue(await(() -> page(r) != null && page(r).isPrepared && neighboursCached(r)));
        return c;
    }

    static boolean neighboursCached(ReadActivity r) {
        String id = r.getIntent().getStringExtra("articleid");
        int c = chapter(r), n = ((ListView) r.findViewById(R.id.dialog_lv_dir)).getAdapter().getCount();
        // Checks the chapter before and the two after the current one, clipped to 1..n for n
        // catalogue rows: on chapter 0 of a four-chapter book it checks 1 and 2, on chapter 3 it
        // checks 2 and 4.
        for (int i = Math.max(1, c - 1); i <= Math.min(n, c + 2); i++)
            if (i != c && CacheManager.getInstance().getChapterFile(id, i) == null) return false;
        return true;
    }

    static BaseReadView page(ReadActivity r) {
        // Null while no page view is attached, which reader waits out.
        return (BaseReadView) ((ViewGroup) r.findViewById(R.id.flReadWidget)).getChildAt(0);
    }

    static int chapter(ReadActivity r) {
        // Index 0 of the read position is the chapter, 0 being the cover; index 2 is the position
        // the progress test compares.
        return page(r).getReadPos()[0];
    }

    /** Lets time pass until the condition holds, 10 s at most. */
    static boolean await(Callable<Boolean> condition) {
        // Polls for up to 10 s of wall time, idling the main looper 50 ms per round so posted work
        // and timers run, and sleeping 20 ms for network threads; an exception in the condition
        // fails at once.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                if (Boolean.TRUE.equals(condition.call())) return true;
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** The page view drawn: its texts. */
    static ShadowCanvas canvas(ReadActivity r) {
        // Drawing on a plain Canvas records each drawText in the shadow's history, which drawn,
        // tapLabel and assertBody read.
        Canvas canvas = new Canvas();
        page(r).draw(canvas);
        return shadowOf(canvas);
    }

    static List<String> drawn(ReadActivity r) {
        ShadowCanvas c = canvas(r);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < c.getTextHistoryCount(); i++) out.add(c.getDrawnTextEvent(i).text);
        return out;
    }

    static boolean shows(ReadActivity r, String part) {
        for (String t : drawn(r)) if (t.contains(part)) return true;
        return false;
    }

    static void awaitShows(ReadActivity r, String part) {
        assertTrue(part + " not on " + drawn(r), await(() -> shows(r, part)));
    }

    /** Taps a label the page draws (the pay page's buttons, the chapter-end bar). */
    static void tapLabel(ReadActivity r, String label) {
        ShadowCanvas c = canvas(r);
        for (int i = 0; i < c.getTextHistoryCount(); i++)
            if (c.getDrawnTextEvent(i).text.equals(label)) {
                // Touches 1 px right of the label's start and 2 px above its baseline, a point
                // inside the drawn text.
                touch(r, c.getDrawnTextEvent(i).x + 1, c.getDrawnTextEvent(i).y - 2);
                return;
            }
        throw new AssertionError(label + " not on " + drawn(r));
    }

    static void tapSide(ReadActivity r, boolean next) {
        // Taps 5 px from the left or right edge and 40 px above the bottom.
        touch(r, next ? page(r).getWidth() - 5 : 5, page(r).getHeight() - 40);
    }

    static void tapCenter(ReadActivity r) {
        touch(r, page(r).getWidth() / 2f, page(r).getHeight() / 2f);
    }

    /** A touch at x, y dragged through the path's x. */
    static void touch(ReadActivity r, float x, float y, float... path) {
        View p = page(r);
        long t = SystemClock.uptimeMillis();
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each path point adds five moves 16 ms apart, a fifth of the way each: from x 780 to 40
        // the moves pass 632, 484, 336, 188 and 40.
        for (float to : path) {
            for (int i = 1; i <= 5; i++)
                p.dispatchTouchEvent(MotionEvent.obtain(t, t += 16, MotionEvent.ACTION_MOVE, x + (to - x) * i / 5, y, 0));
            x = to;
        }
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, x, y, 0));
        // An always-true condition makes await idle the main looper once so the touch's posted
        // work runs.
        await(() -> true);
    }

    static void key(ReadActivity r, int code) {
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        await(() -> true);
    }

    /** Opens a chapter from the catalogue; jump also waits for the ones fetched ahead. */
    static void pick(ReadActivity r, int chapter) {
        ((ListView) r.findViewById(R.id.dialog_lv_dir)).performItemClick(null, chapter - 1, 0);
        // Row chapter-1 is that chapter only while the catalogue is in normal order.
        assertTrue(await(() -> chapter(r) == chapter));
    }

    static void jump(ReadActivity r, int chapter) {
        pick(r, chapter);
        assertTrue(await(() -> neighboursCached(r)));
    }

    static String myInfo(int user) {
        return server("my/getMyInfo?userid=" + user);
    }

    /** The stand-in server's state. */
    static String server(String route) {
        try {
            // The base URL is the stored yuming value, so it follows the server pointAtServer set;
            // a separate OkHttpClient keeps these checks out of the app client's call count that
            // answered watches.
            Request q = new Request.Builder().url(SpUtil.getInstance().getString("yuming") + "/" + route).build();
            return new OkHttpClient().newCall(q).execute().body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static Intent nextStarted() {
        // Each call also removes the intent, so successive calls walk the start queue in order.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    static Dialog dialog() {
        // The latest dialog whether or not it still shows, which lets tests assert that it closed.
        return ShadowDialog.getLatestDialog();
    }

    static List<String> dialogTexts() {
        return Host.texts(dialog().getWindow().getDecorView());
    }

    static void tapInDialog(int id) {
        dialog().findViewById(id).performClick();
    }

    static void offline(boolean off) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the active network to a Wi-Fi one in the chosen state and broadcasts
        // CONNECTIVITY_ACTION so receivers hear of the change.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
                off ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> true);
    }

    @Test
    public void opensBookWithInfoCatalogueAndFirstPage_catalogueReversesAndJumps() {
        fresh();
        ReadActivity r = open("101");
        assertEquals("沈墨白", ((TextView) r.findViewById(R.id.book_author)).getText().toString());
        ListView toc = r.findViewById(R.id.dialog_lv_dir);
        // Book 101 has four chapters; in normal order row 2 is chapter 3.
        assertEquals(4, toc.getAdapter().getCount());
        assertEquals("第三章 镇外来客", title(toc, 2));
        assertEquals(0, chapter(r)); // a new reader starts on the cover
        assertTrue(drawn(r).contains("作者：沈墨白"));
        r.findViewById(R.id.tvBookReadToc).performClick();
        TextView order = r.findViewById(R.id.tv_order1);
        order.performClick(); // reversed
        assertEquals("正序", order.getText().toString());
        assertEquals("第四章 第二颗星", title(toc, 0));
        toc.performItemClick(null, 2, 2); // third row: chapter 2
        assertTrue(await(() -> chapter(r) == 2));
        assertTrue(drawn(r).contains("第二章 石中老人"));
        // Tapping again restores normal order, with chapter 1 on row 0.
        order.performClick();
        assertEquals("第一章 少年与剑", title(toc, 0));
    }

    /**
     * Builds the row from the adapter rather than reading a laid-out child, so the row need not be
     * on screen.
     */
    private static String title(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_catalog_title)).getText().toString();
    }

    @Test
    public void chapterIsFetchedCachedEncryptedAndShown_lockedShowsPreviewAndPayPage() throws Exception {
        fresh();
        ReadActivity r = open("101");
        // The cached chapter 2 holds none of its plain text; decrypting it with AESUtil and the
        // key used here gives the text back.
        String stored = new String(Files.readAllBytes(FileUtils.getChapterFile("101", 2).toPath()), "UTF-8");
        assertFalse(stored.contains("星河老人"));
        assertTrue(AESUtil.decrypt("key", stored).contains("声音的主人自称星河老人"));
        // Two next-page taps go from the cover through chapter 1 to chapter 2, so chapter 1 takes
        // one page.
        tapSide(r, true);
        tapSide(r, true);
        assertEquals(2, chapter(r));
        assertTrue(page(r).getHeadLine().contains("声音的主人自称星河老人"));
        jump(r, 3); // costs 20: a guest gets the preview
        assertTrue(shows(r, "本章为付费章节，订阅后继续阅读"));
        assertTrue(page(r).getHeadLine().endsWith("……"));
        assertTrue(drawn(r).contains("登录后订阅"));
        // The unbought preview is kept in SettingManager under the book and chapter ids.
        assertNotNull(SettingManager.getInstance().getNosubReaderBeanDb("101", "3"));
    }

    @Test
    public void pagesTurnAcrossChapterEndsWithEachAnimation() {
        fresh();
        ReadTuanWay way = Robolectric.buildActivity(ReadTuanWay.class).setup().get();
        way.findViewById(R.id.rl_fangzhen).performClick(); // simulation, used by the next reader
        ReadActivity r = open("102");
        // Drags start 20 px from an edge; in the cancelled one the second path point brings the
        // finger back before it lifts.
        int w = page(r).getWidth();
        touch(r, w - 20, 200, 40); // dragged to the left: next
        assertEquals(1, chapter(r));
        touch(r, w - 20, 200, 40, w - 10); // and back: cancelled
        assertEquals(1, chapter(r));
        touch(r, 20, 200, w - 40); // to the right: previous
        assertEquals(0, chapter(r));
        r.findViewById(R.id.tv_cover).performClick(); // cover
        // Read with a different default each time so the assert fails if nothing was stored: cover
        // stores 2, slide stores 1.
        assertEquals(2, SpUtil.getInstance().getInt("read_turn_way", 1));
        tapSide(r, true);
        tapSide(r, true);
        assertEquals(2, chapter(r));
        r.findViewById(R.id.tv_slip).performClick(); // slide, with the volume keys
        assertEquals(1, SpUtil.getInstance().getInt("read_turn_way", 0));
        // The next chapters must be cached before the volume keys turn pages.
        assertTrue(await(() -> neighboursCached(r)));
        key(r, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(3, chapter(r));
        key(r, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(2, chapter(r));
        tapSide(r, true);
        tapSide(r, true); // past the end: recommendations
        Intent end = nextStarted();
        assertEquals(LastChapterRecommend.class.getName(), end.getComponent().getClassName());
        // Past the last chapter the reader stays on chapter 3 and starts LastChapterRecommend.
        assertEquals(3, chapter(r));
    }

    @Test
    public void bookmarksAddListJumpAndClear() {
        fresh();
        assertTrue(Host.login("13800000001", "123456")); // 101 is on the shelf, last read at chapter 2
        ReadActivity r = open("101");
        assertEquals(2, chapter(r));
        r.findViewById(R.id.ll_add_book_tag).performClick();
        // A second add on the same page is refused with a toast.
        assertEquals("添加书签成功", getTextOfLatestToast());
        r.findViewById(R.id.ll_add_book_tag).performClick();
        assertEquals("小主，您已添加过人家了！", getTextOfLatestToast());
        View pull = r.findViewById(R.id.ptr_frame_layout);
        assertTrue(Host.texts(pull).contains("下拉删除书签")); // on a marked page the pull-down deletes
        tapSide(r, false);
        // One page back is unmarked, so the pull-down label switches to adding.
        assertTrue(Host.texts(pull).contains("下拉添加书签"));
        r.findViewById(R.id.ll_add_book_tag).performClick();
        r.findViewById(R.id.dialog_tag_iv).performClick();
        ListView marks = r.findViewById(R.id.dialog_lv_tag);
        // Two marks are listed; row 0 lies in chapter 2 and tapping it goes back there, and clear
        // empties the list.
        assertEquals(2, marks.getAdapter().getCount());
        assertTrue(Host.texts(marks.getAdapter().getView(0, null, marks)).contains("第二章 石中老人"));
        marks.performItemClick(null, 0, 0);
        assertEquals(2, chapter(r));
        r.findViewById(R.id.tvClear).performClick();
        assertEquals(0, marks.getAdapter().getCount());
    }

    @Test
    public void appearanceIsAppliedKeptAndUsedOnTheNextOpen() {
        fresh();
        ReadActivity r = open("101");
        tapSide(r, true);
        tapCenter(r); // the menus
        r.findViewById(R.id.tvBookReadSettings).performClick();
        assertEquals(View.VISIBLE, r.findViewById(R.id.rlReadAaSet).getVisibility());
        // The expected body size is 12 + 4 × 1.7 = 18.8 dp in pixels, checked after two
        // larger-font taps.
        int size = ScreenUtils.dpToPxInt(12 + 4 * 1.7f);
        r.findViewById(R.id.tv_big_font).performClick();
        r.findViewById(R.id.tv_big_font).performClick();
        r.findViewById(R.id.tv_linespce_small).performClick();
        ((SeekBar) r.findViewById(R.id.seekbarLightness)).setProgress(100);
        ((GridView) r.findViewById(R.id.gvTheme)).performItemClick(null, 2, 2);
        // Theme row 2 draws the body in content3; night mode switches it to content8.
        assertBody(r, size, R.color.content3);
        r.findViewById(R.id.tvBookReadMode).performClick(); // night
        assertBody(r, size, R.color.content8);
        // A second reader of the same book reads back size, spacing, night mode, brightness and
        // theme.
        ReadActivity again = open("101"); // all of it is back
        assertBody(again, size, R.color.content8);
        assertEquals("日间", ((TextView) again.findViewById(R.id.tvBookReadMode)).getText().toString());
        // Brightness progress 100 of 255 becomes the window's screenBrightness, about 0.392.
        assertEquals(100 / 255f, again.getWindow().getAttributes().screenBrightness, 0.001);
        again.findViewById(R.id.tvBookReadMode).performClick(); // day: the chosen theme
        assertBody(again, size, R.color.content3);
    }

    /** Body lines: size, colour, distance (small spacing: 1.3 size). */
    static void assertBody(ReadActivity r, int size, int color) {
        ShadowCanvas c = canvas(r);
        List<ShadowCanvas.TextHistoryEvent> body = new ArrayList<>();
        // Body lines are those starting with two ideographic spaces, the paragraph indent, which
        // leaves titles and labels out.
        for (int i = 0; i < c.getTextHistoryCount(); i++)
            if (c.getDrawnTextEvent(i).text.startsWith("\u3000\u3000")) body.add(c.getDrawnTextEvent(i));
        assertEquals(size, body.get(0).paint.getTextSize(), 0.5);
        assertEquals(r.getResources().getColor(color), body.get(0).paint.getColor());
        // Lines stand 1.3 sizes apart in integer steps: for size 50, 50 * 13 / 10 = 65 px, within
        // 1 px.
        assertEquals(size * 13 / 10, body.get(1).y - body.get(0).y, 1);
    }

    @Test
    public void readingTimeIsReportedEachMinute_recentReadAndProgressAreSaved() throws Exception {
        fresh();
        assertTrue(Host.login("13800000001", "123456"));
        ReadActivity r = open("101");
        tapSide(r, false);
        assertEquals(1, chapter(r));
        // Going back a page stores progress at once: chapter 1 and the same index-2 position the
        // page reports.
        int[] progress = SettingManager.getInstance().getReadProgress("101");
        assertEquals(1, progress[0]);
        assertEquals(page(r).getReadPos()[2], progress[2]);
        assertTrue(await(() -> server("bookshelf/recentlyRead?userid=10001").contains("读到：第一章 少年与剑")));
        String before = server("bookshelf/getUserReadLength?userid=10001");
        // The minute timer is a Runnable in a private field; running it directly stands for a
        // minute, after which readmin is 1 and the server's read length changes.
        Field timer = ReadActivity.class.getDeclaredField("scheduleUtilOneMin");
        timer.setAccessible(true);
        ((Runnable) timer.get(r)).run(); // the timer's minute
        assertTrue(await(() -> "1".equals(SpUtil.getInstance().getString("readmin", "0"))));
        assertTrue(await(() -> !server("bookshelf/getUserReadLength?userid=10001").equals(before)));
    }

    @Test
    public void redPacketRewardTicketsRatingAndCommentsFromTheReader() throws Exception {
        fresh();
        assertTrue(Host.login("13800000001", "123456"));
        ReadActivity r = open("101"); // chapter 2 holds a red packet of 8
        Dialog packet = dialog();
        packet.findViewById(R.id.dialog_money_open).performClick();
        answered(); // the answer is in before the envelope's first turn (500 ms) ends
        assertTrue(await(() -> {
            // The amount text is checked after each draw of the dialog, as in the test below where
            // drawing turns the envelope.
            packet.getWindow().getDecorView().draw(new Canvas());
            return "8  书币".equals(((TextView) packet.findViewById(R.id.dialog_put_tv2)).getText().toString());
        }));
        packet.dismiss();
        tapSide(r, false);
        tapSide(r, true);
        assertFalse(dialog().isShowing()); // taken: not offered again
        r.findViewById(R.id.tvBookReadReading).performClick();
        tapInDialog(R.id.gift_3); // 100 书币
        tapInDialog(R.id.send_comment);
        assertTrue(await(() -> dialogTexts().contains("恭喜你,获得1次抽奖机会")));
        // The balance is 500 plus the packet's 8 less the 100 reward, 408.
        assertTrue(myInfo(10001).contains("\"remain\":\"408\""));
        tapInDialog(R.id.sign_in_button);
        // The draw-chance button opens the reward dial page.
        assertTrue(nextStarted().getStringExtra("url").endsWith("/activity/rewardDial"));
        tapLabel(r, "推荐票"); // the chapter-end bar
        tapInDialog(R.id.send_comment);
        // The chapter-end bar's recommend ticket brings the server's count to 4; its rating opens
        // the monthly-ticket dialog, which brings diamond to 2.
        assertTrue(await(() -> myInfo(10001).contains("\"recommendedVotes\":\"4\"")));
        tapLabel(r, "评分");
        assertTrue(dialogTexts().contains("投月票"));
        tapInDialog(R.id.send_comment);
        assertTrue(await(() -> myInfo(10001).contains("\"diamond\":\"2\"")));
        tapLabel(r, "评论(1)");
        Intent comments = nextStarted();
        assertEquals(ChapterCommentActivity.class.getName(), comments.getComponent().getClassName());
        // Comments open for chapter 2, where the reader is.
        assertEquals("2", comments.getStringExtra("chapterid"));
        r.findViewById(R.id.tvBookReadCommunity).performClick();
        assertEquals("101", nextStarted().getStringExtra("bookid"));
    }

    @Test
    public void aRewardAmountTooLargeForTheFieldStillLetsTheDialogClose() throws Exception {
        fresh();
        assertTrue(Host.login("13800000001", "123456"));
        ReadActivity r = open("101");
        dialog().dismiss(); // the chapter's red packet
        tapLabel(r, "打赏");
        ((android.widget.EditText) dialog().findViewById(R.id.editText)).setText("99999999999");
        // 99999999999 is larger than Integer.MAX_VALUE; submitting it and then cancelling must
        // still close the dialog.
        tapInDialog(R.id.etit_comment_zeng);
        tapInDialog(R.id.cancle_comment);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void redPacketAnsweredAfterTheEnvelopesFirstTurnStillOpens() throws Exception {
        fresh();
        assertTrue(Host.login("13800000001", "123456"));
        open("101"); // chapter 2 holds a red packet of 8
        Dialog packet = dialog();
        packet.findViewById(R.id.dialog_money_open).performClick();
        View envelope = packet.getWindow().getDecorView();
        envelope.draw(new Canvas()); // the envelope starts turning
        SystemClock.sleep(600); // its first turn (500 ms) ends before the answer is handled
        envelope.draw(new Canvas());
        // The reply is only waited for after the first turn has ended, the order this test is
        // about.
        answered();
        assertTrue(await(() -> {
            envelope.draw(new Canvas());
            return "8  书币".equals(((TextView) packet.findViewById(R.id.dialog_put_tv2)).getText().toString());
        }));
    }

    @Test
    public void addToShelfFromTheReaderAndTheOfferOnLeaving() {
        fresh();
        assertTrue(Host.login("13800000002", "654321")); // 101 is not on this shelf
        ReadActivity r = open("101");
        r.findViewById(R.id.ll_add_book_tag).performClick(); // a bookmark needs the shelf
        assertTrue(dialogTexts().toString().contains("加入书架后才可以给这本书添加书签"));
        // Declining closes the dialog; the menu's shelf icon then adds the book and hides itself.
        tapInDialog(R.id.not_add_shelf);
        assertFalse(dialog().isShowing());
        tapCenter(r);
        View add = r.findViewById(R.id.iv_bookshelf);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        assertTrue(await(() -> add.getVisibility() == View.GONE));
        assertTrue(server("bookshelf/getMyShelf?userid=10002").contains("\"articleid\":101"));
        assertFalse(r.isFinishing());
        r.onBackPressed(); // leaving: another book is offered
        String title = ((TextView) dialog().findViewById(R.id.tv_bookName)).getText().toString();
        tapInDialog(R.id.twoDialog_save);
        assertTrue(await(r::isFinishing));
        // The offered title is shown inside 《》, so those marks are stripped before matching the
        // shelf entry.
        assertTrue(server("bookshelf/getMyShelf?userid=10002").contains("\"title\":\"" + title.replaceAll("[《》]", "") + "\""));
    }

    @Test
    public void reactsToLoginAndTheNetworkAndClearsPaidCachesOnLeaving() {
        fresh();
        ActivityController<ReadActivity> c = reader("101");
        ReadActivity r = c.get();
        offline(true);
        pick(r, 2); // from the cache
        // Offline, chapter 2 opens from the cache while chapter 4 is not fetched; online again it
        // is.
        assertNull(CacheManager.getInstance().getChapterFile("101", 4));
        offline(false); // back online: the next ones are fetched
        assertTrue(await(() -> CacheManager.getInstance().getChapterFile("101", 4) != null));
        jump(r, 3);
        tapLabel(r, "登录后订阅");
        // As a guest the pay page's button opens LoginActivity; the reader hears the login,
        // reloads with the 500 balance and caches chapter 3.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(Host.login("13800000001", "123456")); // the reader hears of it and reloads
        assertTrue(await(() -> shows(r, "余额：500书币") && CacheManager.getInstance().getChapterFile("101", 3) != null));
        c.pause().stop().destroy(); // leaving drops unbought previews
        assertTrue(await(() -> CacheManager.getInstance().getChapterFile("101", 3) == null));
        // Free chapter 2 stays cached after leaving.
        assertNotNull(CacheManager.getInstance().getChapterFile("101", 2));
    }

    // ---- buying and free reading

    @Test
    public void lockedChapterIsBoughtWithTheBalanceAndAutoSubscribeIsSentAsChosen() {
        fresh();
        assertTrue(Host.login("13800000001", "123456")); // 500 书币 and a 100 书券 voucher
        ReadActivity r = open("101");
        jump(r, 3);
        // Price 20, balance 500 and a 100 voucher, all drawn on the pay page.
        awaitShows(r, "价格：20书币    余额：500书币  代金券：100");
        tapLabel(r, "订阅本章");
        assertTrue(await(() -> page(r).getHeadLine().endsWith("说从没见过。") && !shows(r, "本章为付费")));
        assertTrue(await(() -> "80".equals(ReaderApplication.user.getRemain2()))); // the voucher pays first
        assertTrue(autoSubscribed("0")); // it was off and stays off: the next one is still locked
        tapSide(r, true);
        assertEquals(4, chapter(r));
        assertTrue(shows(r, "本章为付费"));
        tapLabel(r, "[  ] 自动订阅下一章"); // chosen on the pay page, sent with the purchase
        tapLabel(r, "订阅本章");
        // Chapter 4 costs 25 here: the voucher goes from 80 to 55.
        assertTrue(await(() -> !shows(r, "本章为付费") && "55".equals(ReaderApplication.user.getRemain2())));
        assertTrue(autoSubscribed("1"));
        r.findViewById(R.id.ll_auto_purch).performClick(); // the menu's switch turns it off
        assertTrue(await(() -> "小主，再见！取消成功！".equals(getTextOfLatestToast())));
        assertTrue(autoSubscribed("0"));
    }

    static boolean autoSubscribed(String paid) {
        // Reads book 101's is_paid flag for this user from the server's book info.
        return server("bookshelf/getBookInfo?userid=10001&articleid=101").contains("\"is_paid\":\"" + paid + "\"");
    }

    @Test
    public void tooLittleBalanceOpensRechargeAndAnUnpaidOrderUnlocksNothing() {
        fresh();
        assertTrue(Host.login("13800000002", "654321")); // 10 书币
        ReadActivity r = open("101");
        jump(r, 3);
        awaitShows(r, "余额不足，订阅本章");
        // The pay page offers a 30 top-up; tapping the short-balance button toasts and opens
        // AdvActivity on the pay page.
        assertTrue(drawn(r).containsAll(Arrays.asList("¥30", "支付方式：微信 >", "充值")));
        tapLabel(r, "余额不足，订阅本章");
        assertTrue(await(() -> "余额不足，请充值".equals(getTextOfLatestToast())));
        Activity adv = Host.next();
        assertTrue(adv instanceof AdvActivity);
        WebView web = find(adv.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("pay/payIndexH5"));
        // the page sends the user to pay; back in the app the order check answers unpaid
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, UrlConstant.NEWPAY + "money=30&userid=10002");
        // Pausing and resuming through the instrumentation triggers the order check; nothing was
        // paid, so the chapter stays locked and the balance stays 10.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(adv);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(adv);
        assertTrue(await(() -> "未查询到已支付的订单".equals(getTextOfLatestToast())));
        assertTrue(shows(r, "余额不足，订阅本章"));
        assertTrue(myInfo(10002).contains("\"remain\":\"10\""));
    }

    static WebView find(View v) {
        // Depth-first search returning the first WebView; a child that holds one is searched a
        // second time to return it.
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (find(((ViewGroup) v).getChildAt(i)) != null) return find(((ViewGroup) v).getChildAt(i));
        return null;
    }

    @Test
    public void batchDownloadBuysAndCachesChaptersThatThenReadOffline() {
        fresh();
        assertTrue(Host.login("13800000001", "123456"));
        ReadActivity r = open("201"); // chapters 3 and 4 cost 20 each
        r.findViewById(R.id.download_book).performClick();
        // peekNextStartedActivity leaves the intent queued, so Host.next can still take it.
        assertEquals("read", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("fromflag"));
        Activity batch = Host.next();
        ExpandableListView list = batch.findViewById(R.id.elv_batch);
        assertTrue(await(() -> list.getExpandableListAdapter() != null));
        list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.extpand_parent_cb).performClick();
        // Ticking group 0 picks chapters 3 and 4, 2 × 20 = 40, paid from the voucher: 100 − 40 =
        // 60.
        assertEquals("已选2章  需40书币", ((TextView) batch.findViewById(R.id.tv_batch_select)).getText().toString());
        batch.findViewById(R.id.tv_batch_down).performClick();
        assertTrue(await(() -> "下载完成，共2章".equals(getTextOfLatestToast())));
        assertTrue(myInfo(10001).contains("\"remain2\":\"60\""));
        offline(true); // bought chapters read offline
        pick(r, 3);
        assertFalse(shows(r, "本章为付费"));
        assertTrue(page(r).getHeadLine().contains("秋天的时候，镇上传来消息"));
        offline(false);
    }

    @Test
    public void limitedFreeBookIsOfferedReadFreeAndItsCopiesClearedOnLeaving() {
        fresh();
        assertTrue(Host.login("13800000002", "654321"));
        Intent[] popups = {null};
        // The login starts several screens; each queued start is taken and the
        // DialogsFirstActivity one kept.
        assertTrue(await(() -> { // the login pop-ups
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(DialogsFirstActivity.class.getName())) popups[0] = i;
            return popups[0] != null;
        }));
        Robolectric.buildActivity(DialogsFirstActivity.class, popups[0]).setup();
        assertTrue(dialogTexts().containsAll(Arrays.asList("送你一本《长街灯火》", "3天 限时免费阅读")));
        tapInDialog(R.id.tv_btn);
        assertEquals("102", nextStarted().getStringExtra("articleid"));
        ActivityController<ReadActivity> c = reader("102");
        ReadActivity r = c.get();
        jump(r, 2); // costs 15, free for now
        assertFalse(shows(r, "本章为付费"));
        // The balance stays 10, so nothing was charged.
        assertTrue(myInfo(10002).contains("\"remain\":\"10\""));
        c.pause().stop().destroy();
        // Leaving deletes the free copy of chapter 2 and keeps chapter 1.
        assertTrue(await(() -> CacheManager.getInstance().getChapterFile("102", 2) == null));
        assertNotNull(CacheManager.getInstance().getChapterFile("102", 1));
    }

    @Test
    public void comicChapterShowsItsPaywallAndIsBought() {
        fresh();
        assertTrue(Host.login("13800000001", "123456"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonActivity.class);
        intent.putExtra("articleid", "301").putExtra("count_source", ""); // as goCartoonBookAll
        CartoonActivity comic = Robolectric.buildActivity(CartoonActivity.class, intent).setup().get();
        RecyclerView pages = comic.findViewById(R.id.rv_cartoon);
        // The first chapter shows three pages; two next-chapter taps reach a locked chapter shown
        // as a single paywall item.
        assertTrue(await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 3));
        comic.findViewById(R.id.tv_next_chapter).performClick();
        comic.findViewById(R.id.tv_next_chapter).performClick();
        assertTrue(await(() -> pages.getAdapter().getItemCount() == 1 && pages.getChildCount() == 1));
        assertTrue(Host.texts(pages).contains("价格: 10书币  余额: 500书币"));
        pages.getChildAt(0).findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(await(() -> pages.getAdapter().getItemCount() == 3));
        // Buying shows its three pages and the voucher falls from 100 to 90.
        assertTrue(myInfo(10001).contains("\"remain2\":\"90\""));
        comic.findViewById(R.id.tv_next_chapter).performClick();
        // No chapter follows this one, so the next-chapter tap only toasts.
        assertEquals("已经是最后一话了", getTextOfLatestToast());
    }
}
