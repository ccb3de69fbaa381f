/*
 * Runs the bookshelf tab of MainActivity under Robolectric after Host.pointAtServer(), both as a
 * guest and after Host.login. It checks the shelf, its head card and notice, the reader it opens,
 * the manager dialog, the menu, sign-in and the Wi-Fi upload server. Each test first stores its
 * activity in main, through openShelf or the first-run guide, because the text, item, shelf and
 * read helpers search main's view tree. Views are found by their visible text: item climbs from a
 * matching TextView to its list row and looks up an id there. Tests that start SimpleFileServer
 * stop it in finally.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.LinkViewDialogActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.activity.RecentReadActivity;
import com.zaldevex.literature.activity.SearchActivity;
import com.zaldevex.literature.activity.SignActivity;
import com.zaldevex.literature.activity.TaskCenterActivity;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.util.FileUtils;
import com.zaldevex.literature.wifitransfer.SimpleFileServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bookshelf tab: the shelf, its head card and notice, opening, managing, menu, sign-in, Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

    /**
     * Set by each test before any helper runs. The helpers that read it fail with
     * NullPointerException until it is set.
     */
    private MainActivity main;

    @Test
    public void guestShelfIsLocalAndGoesUpToTheServerAtLogin() {
        Host.pointAtServer();
        // the first-run guide: the guest keeps the suggested books
        Activity guide = Robolectric.buildActivity(LinkViewDialogActivity.class).setup().get();
        // The guide's books arrive asynchronously, so the wait polls the whole decor view's texts.
        assertTrue(Host.await(() -> Host.texts(guide.getWindow().getDecorView()).contains("纸鹤信笺")));
        guide.findViewById(R.id.email_sign_in_button).performClick();
        // The cast throws if the guide's button started anything but MainActivity.
        main = (MainActivity) Host.next();
        assertTrue(Host.await(() -> shelf().size() == 6));
        assertTrue(shelf().contains("纸鹤信笺"));

        // glances at one, reads chapter 1 of another
        ActivityController<ReadActivity> glance = read("雾港旧案");
        // The reader stores a book under book/ plus its articleid. 雾港旧案 is 103, matching the
        // search tests.
        assertTrue(Host.await(() -> new File(Constant.PATH_DATA + "/book/103").exists()));
        // Each reader is torn down before the next opens, so only one ReadActivity is live at a
        // time.
        glance.pause().stop().destroy();
        ActivityController<ReadActivity> screen = read("长街灯火");
        ListView toc = screen.get().findViewById(R.id.dialog_lv_dir);
        assertTrue(Host.await(() -> toc.getAdapter() != null && toc.getAdapter().getCount() == 3));
        // Position 0 of the three-entry list is chapter 1, which the progress array for "102"
        // (长街灯火) records at index 0.
        toc.performItemClick(null, 0, 0);
        assertTrue(Host.await(() -> SettingManager.getInstance().getReadProgress("102")[0] == 1));
        screen.pause().stop().destroy();

        // deletes one on this device
        item("纸鹤信笺", R.id.rl_book_photo).performLongClick();
        // The long press selects only the pressed book, so delete removes just 纸鹤信笺.
        ShadowDialog.getLatestDialog().findViewById(R.id.manager_delete).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.await(() -> shelf().size() == 5 && !shelf().contains("纸鹤信笺")));
        // the reload heads the shelf with the book last opened on this device
        assertEquals("长街灯火", text(R.id.book_shelf_head_title));

        // at login the local shelf and the reading record go up to the server
        login("13800000003", "abc123");
        // The record is polled because the upload after login runs asynchronously. userid 10003 is
        // the account just logged in.
        assertTrue(Host.await(() -> Host.request("bookshelf/recentlyRead?userid=10003").contains("读到：第一章 夜班")));
        String server = Host.request("bookshelf/getMyShelf?userid=10003");
        // Five books: the guest shelf of six minus the one deleted on the device.
        for (String title : Arrays.asList("星河剑歌", "长街灯火", "雾港旧案", "春山可望", "云端咖啡馆")) assertTrue(server.contains(title));
        assertFalse(server.contains("纸鹤信笺"));
        Host.pull(main.findViewById(R.id.rootview));
        // After the pull the shelf comes from the server and still heads with 长街灯火.
        assertTrue(Host.await(() -> shelf().size() == 5 && "长街灯火".equals(text(R.id.book_shelf_head_title))));
        assertEquals("读到：第一章 夜班", text(R.id.book_shelf_head_content));
    }

    @Test
    public void loggedInShelfComesFromServerWithBadgesAndPullToRefreshReloadsIt() {
        Host.pointAtServer();
        openShelf();
        login("13800000001", "123456");
        // Account 10001 holds three books, asserted in server order on the next line.
        assertTrue(Host.await(() -> shelf().size() == 3));
        assertEquals(Arrays.asList("星河剑歌", "春山可望", "机械猫日记"), shelf());
        // the badge marks books updated since they were last read
        assertTrue(Host.await(() -> item("春山可望", R.id.iv_updateBook).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, item("机械猫日记", R.id.iv_updateBook).getVisibility());
        assertEquals(View.GONE, item("星河剑歌", R.id.iv_updateBook).getVisibility());

        // the user adds a book on another device, then pulls the shelf down
        Host.request("bookDetails/addMyCollect?userid=10001&articleid=102");
        Host.pull(main.findViewById(R.id.rootview));
        assertTrue(Host.await(() -> shelf().contains("长街灯火")));
    }

    @Test
    public void headCardRecommendationsAndNotice() {
        Host.pointAtServer();
        openShelf();
        // a guest who has read nothing gets the empty head
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bookshelf_title).getVisibility());
        login("13800000001", "123456");
        assertTrue(Host.await(() -> main.findViewById(R.id.bookshelf_title).getVisibility() == View.VISIBLE));
        assertEquals("星河剑歌", text(R.id.book_shelf_head_title));
        assertEquals("读到：第二章 石中老人", text(R.id.book_shelf_head_content));
        assertEquals(View.GONE, main.findViewById(R.id.rl1).getVisibility());
        // "猜你喜欢" holds books that are not on the shelf
        assertTrue(Host.await(() -> item("长街灯火", R.id.iv_author) != null));
        assertNull(item("春山可望", R.id.iv_author));

        assertEquals("新书《云端咖啡馆》完结啦", text(R.id.tv_hot_books));
        main.findViewById(R.id.rl_push).performClick();
        Intent notice = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvActivity.class.getName(), notice.getComponent().getClassName());
        // The notice is opened through AdvActivity with a url extra rather than in place.
        assertTrue(notice.getStringExtra("url").endsWith("/activity/notice"));

        main.findViewById(R.id.bookshelf_title).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("101", read.getStringExtra("articleid"));
    }

    @Test
    public void openingAShelfBookOpensTheReaderAtItsSavedChapter() {
        Host.pointAtServer();
        openShelf();
        login("13800000001", "123456");
        assertTrue(Host.await(() -> shelf().contains("星河剑歌")));
        item("星河剑歌", R.id.rl_book_photo).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("101", intent.getStringExtra("articleid"));
        // The launch intent from the shelf tap is handed to buildActivity, so the reader gets the
        // same articleid "101".
        ActivityController<ReadActivity> screen = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        // the server's reading record says chapter 2
        assertTrue(Host.await(() -> screen.get().currentChapter == 2));
        assertEquals(2, SettingManager.getInstance().getReadProgress("101")[0]);

        // leaving, the reader offers a book to add; once added it shows on the shelf
        screen.get().onBackPressed();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The dialog shows the title in 《》, which are stripped to compare with shelf titles.
        String title = dialogText(offer, R.id.tv_bookName).replaceAll("[《》]", "");
        assertFalse(shelf().contains(title));
        offer.findViewById(R.id.twoDialog_save).performClick();
        assertTrue(Host.await(() -> shelf().contains(title)));
        // Destroyed here so the reader doesn't outlive the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void managingTheShelfDeletesBooksOnTheServer() {
        Host.pointAtServer();
        openShelf();
        login("13800000001", "123456");
        assertTrue(Host.await(() -> shelf().size() == 3));
        // recommendations can't be deleted
        item("长街灯火", R.id.iv_author).performLongClick();
        assertEquals("推荐书籍不能删除", ShadowToast.getTextOfLatestToast());

        item("星河剑歌", R.id.rl_book_photo).performLongClick();
        Dialog manager = ShadowDialog.getLatestDialog();
        assertTrue(manager.isShowing());
        assertEquals("已选 （1）", dialogText(manager, R.id.manager_selected));
        View grid = manager.findViewById(R.id.manager_gridview_list);
        assertTrue(Host.await(() -> item(grid, "春山可望", R.id.checkbox_manager) != null));
        ((View) item(grid, "春山可望", R.id.iv_book_photo).getParent().getParent()).performClick();
        assertEquals("已选 （2）", dialogText(manager, R.id.manager_selected));
        manager.findViewById(R.id.manager_delete).performClick();
        // The dialog closes on its own after a delete that has a selection.
        assertTrue(Host.await(() -> !manager.isShowing()));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.await(() -> shelf().equals(Arrays.asList("机械猫日记"))));

        // with nothing selected, nothing is deleted
        item("机械猫日记", R.id.rl_book_photo).performLongClick();
        manager.findViewById(R.id.manager_all_select).performClick();
        // Two presses of all-select leave 0 selected.
        manager.findViewById(R.id.manager_all_select).performClick();
        assertEquals("已选 （0）", dialogText(manager, R.id.manager_selected));
        manager.findViewById(R.id.manager_delete).performClick();
        assertEquals("请选择要删除的书籍", ShadowToast.getTextOfLatestToast());
        // The refused delete sent nothing: the book is still on the server.
        assertTrue(Host.request("bookshelf/getMyShelf?userid=10001").contains("机械猫日记"));
    }

    @Test
    public void menuSwitchesDisplayModeAndOpensSearch() {
        Host.pointAtServer();
        openShelf();
        login("13800000001", "123456");
        assertTrue(Host.await(() -> shelf().size() == 3));
        main.findViewById(R.id.iv_switch_list).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // rl_pop_tm is shown with the menu and hidden again when it closes.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_pop_tm).getVisibility());
        TextView mode = menu.getContentView().findViewById(R.id.list_model_tv);
        // The label names the mode a tap switches to. In grid mode it reads 列表模式, and after the
        // switch 书封模式.
        assertEquals("列表模式", mode.getText().toString());
        menu.getContentView().findViewById(R.id.list_model).performClick();
        assertFalse(menu.isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.rl_pop_tm).getVisibility());
        assertEquals("书封模式", mode.getText().toString());
        // list rows carry the latest chapter
        assertTrue(Host.await(() -> item("星河剑歌", R.id.last_chapter) != null));
        assertTrue(text(item("星河剑歌", R.id.last_chapter)).startsWith("最新章节："));
        main.findViewById(R.id.iv_switch_list).performClick();
        // The same popup reference is reused after the menu reopens.
        menu.getContentView().findViewById(R.id.list_model).performClick();
        // Back in cover mode, rows carry rl_book_photo again.
        assertTrue(Host.await(() -> item("星河剑歌", R.id.rl_book_photo) != null));

        main.findViewById(R.id.iv_switch_list).performClick();
        menu.getContentView().findViewById(R.id.recent_read).performClick();
        assertEquals(RecentReadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(menu.isShowing());

        main.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailySignInFromTheShelf() {
        Host.pointAtServer();
        openShelf();
        // a guest is sent to log in
        main.findViewById(R.id.tv_sign).performClick();
        assertEquals("请登入", ShadowToast.getTextOfLatestToast());
        // A guest's tap both toasts and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("13800000001", "123456");
        main.findViewById(R.id.tv_sign).performClick();
        assertTrue(Host.await(() -> "已签到".equals(text(R.id.tv_sign))));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        // The number of coupons isn't fixed, so only the shape of the text is checked.
        assertTrue(dialogText(reward, R.id.get_book_coups).matches("获取\\d+张书券"));
        reward.findViewById(R.id.sign_in_button).performClick();
        assertFalse(reward.isShowing());
        assertEquals(TaskCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // signing twice a day is refused by the server
        main.findViewById(R.id.tv_sign).performClick();
        // The refusal is the server's reply, so the toast is polled. SignActivity is started as
        // well.
        assertTrue(Host.await(() -> "今天已经签过到了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(SignActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wifiTransferPutsABookUploadedFromABrowserOnTheShelf() throws Exception {
        Host.pointAtServer();
        openShelf();
        main.findViewById(R.id.iv_switch_list).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.wifi_receive_book).performClick();
        // The toast ends with the port that browser() connects to.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(":12345"));
        try {
            // the browser gets the upload page, then sends a book
            String page = browser("GET", null, null);
            assertTrue(page.contains("name=\"book_files\""));
            assertEquals("{\"error\":0,\"msg\":\"上传成功\"}", browser("POST", "night.txt", "第一章 夜航\n船到了。"));
            // A received book shows on the shelf under its file name without the extension.
            assertTrue(Host.await(() -> shelf().contains("night")));
            assertEquals("第一章 夜航\n船到了。", new String(FileUtils.getBytesFromFile(new File(Constant.PATH_DATA, "wifi/night.txt")), "UTF-8"));

            // A second upload of the same name is refused. clearWifiFolder removes the file after
            // each test, so later tests don't meet it.
            assertEquals("{\"error\":1,\"msg\":\"本书已经存在\"}", browser("POST", "night.txt", "again"));
            assertEquals("{\"error\":1,\"msg\":\"格式不支持\"}", browser("POST", "night.pdf", "%PDF"));
        } finally {
            // Stopping in finally frees the port even when an assert fails, so the next test can
            // start the server again.
            SimpleFileServer.getInstance().stop();
        }
    }

    @Test
    public void aBookReceivedOverWifiStaysOnTheShelfUntilDeleted() throws Exception {
        Host.pointAtServer();
        openShelf();
        login("13800000001", "123456");
        assertTrue(Host.await(() -> shelf().size() == 3));
        // The server is started directly instead of through the menu.
        SimpleFileServer.getInstance().start();
        try {
            browser("POST", "night.txt", "船到了。");
        } finally {
            SimpleFileServer.getInstance().stop();
        }
        assertTrue(Host.await(() -> shelf().size() == 4));
        // a pull rebuilds the shelf from the server and the Wi-Fi folder
        Host.pull(main.findViewById(R.id.rootview));
        Host.replied();
        // The received book comes first, ahead of the server's three in their server order.
        assertEquals(Arrays.asList("night", "星河剑歌", "春山可望", "机械猫日记"), shelf());
        // a shelf book, not a recommendation: a long press selects it, delete removes its file
        item("night", R.id.rl_book_photo).performLongClick();
        Dialog manager = ShadowDialog.getLatestDialog();
        assertEquals("已选 （1）", dialogText(manager, R.id.manager_selected));
        manager.findViewById(R.id.manager_delete).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The delete removes the shelf entry and the stored file as well.
        assertTrue(Host.await(() -> shelf().size() == 3 && !shelf().contains("night")));
        assertFalse(new File(Constant.PATH_DATA, "wifi/night.txt").exists());
    }

    @Test
    public void aBookReceivedOverWifiShowsItsTitleInTheListManager() throws Exception {
        Host.pointAtServer();
        openShelf();
        SimpleFileServer.getInstance().start();
        try {
            browser("POST", "night.txt", "船到了。");
        } finally {
            SimpleFileServer.getInstance().stop();
        }
        assertTrue(Host.await(() -> shelf().contains("night")));
        main.findViewById(R.id.iv_switch_list).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_model).performClick();
        // tv_chapter appears only once the rows are rebuilt in list mode.
        assertTrue(Host.await(() -> item("night", R.id.tv_chapter) != null));
        ((View) item("night", R.id.iv_book_photo).getParent().getParent()).performLongClick();
        Dialog manager = ShadowDialog.getLatestDialog();
        View list = manager.findViewById(R.id.lv_view_self_manager);
        // In list mode the manager shows its list view.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(Host.await(() -> item(list, "night", R.id.checkbox_manager) != null));
        assertEquals("已选 （1）", dialogText(manager, R.id.manager_selected));
    }

    /** The data folder outlives a test (its path is read once): books received over Wi-Fi go with it. */
    @After
    public void clearWifiFolder() throws Exception {
        // Without this, a later test's upload of night.txt would meet the file left by an earlier
        // one.
        FileUtils.deleteFileOrDirectory(new File(Constant.PATH_DATA, "wifi"));
    }

    // ---- helpers

    /** A browser on this machine talking to the Wi-Fi transfer page: GET it, or POST one file of the form. */
    private static String browser(String method, String fileName, String content) throws Exception {
        // Port 12345 matches the toast the server shows when it starts.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:12345/").openConnection();
        // Method is "GET" or "POST". Only a POST with a fileName gets a body.
        c.setRequestMethod(method);
        if (fileName != null) {
            String boundary = "----shelftest";
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // One multipart part in the book_files field, then the closing boundary with its
            // trailing "--". For example, fileName night.txt puts filename="night.txt" in the
            // header and the content after the blank line.
            String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"book_files\"; filename=\""
                    + fileName + "\"\r\nContent-Type: text/plain\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n";
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        // getInputStream throws IOException on a status of 400 or more. So the 本书已经存在 and 格式不支持
        // replies read here come with a lower status.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole body one token. An empty body makes next() throw
            // NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Starts the reader with the intent the shelf tap produced. The caller owns the controller and
     * must destroy it.
     */
    private ActivityController<ReadActivity> read(String title) {
        item(title, R.id.rl_book_photo).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ReadActivity.class, intent).setup();
    }

    /** MainActivity on its bookshelf tab, as a guest. */
    private void openShelf() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("shujia", "shujia")).setup().get();
        // Waits for the 猜你喜欢 row, which arrives after setup.
        assertTrue(Host.await(() -> texts().contains("猜你喜欢")));
    }

    private void login(String phone, String password) {
        // Fails the test if Host.login reports failure.
        assertTrue(Host.login(phone, password));
        // Drops the launches made while logging in, so the next getNextStartedActivity gives what
        // the test itself triggered.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private String text(int id) {
        return text(main.findViewById(id));
    }

    private static String text(View v) {
        // Throws ClassCastException if the view isn't a TextView, and NullPointerException if the
        // id wasn't found.
        return ((TextView) v).getText().toString();
    }

    private static String dialogText(Dialog d, int id) {
        return text(d.findViewById(id));
    }

    private View root() {
        // The root that shelf(), texts() and the one-argument item() search.
        return main.findViewById(R.id.content);
    }

    private List<String> texts() {
        return Host.texts(root());
    }

    /** Titles in the "我的书架" row (grid or list). */
    private List<String> shelf() {
        List<String> out = new ArrayList<>();
        // Depth-first over visible views, so titles come in layout order, for example [星河剑歌, 春山可望,
        // 机械猫日记].
        for (View v : byId(root(), R.id.tv_book_name)) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** The view with the id in the list item that shows the text. */
    private View item(String text, int id) {
        return item(root(), text, id);
    }

    private static View item(View root, String text, int id) {
        for (View v : withText(root, text)) {
            // The climb stops at the view whose parent is a RecyclerView or AbsListView, which is
            // the list row. A text outside any list climbs to the top, and the id is then looked
            // up in the whole tree.
            while (v.getParent() instanceof View
                    && !(v.getParent() instanceof RecyclerView || v.getParent() instanceof AbsListView)) {
                v = (View) v.getParent();
            }
            // The first matching text whose row holds the id wins. Null means no such row has it,
            // which the recommendation and badge checks rely on.
            if (v.findViewById(id) != null) return v.findViewById(id);
        }
        return null;
    }

    private static List<View> withText(View v, String text) {
        List<View> out = new ArrayList<>();
        // INVISIBLE or GONE views and their whole subtrees are skipped, so hidden rows never
        // match.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Only an exact text match counts. A title inside longer text is not found.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(withText(((ViewGroup) v).getChildAt(i), text));
        }
        return out;
    }

    private static List<View> byId(View v, int id) {
        List<View> out = new ArrayList<>();
        // Pruned by visibility like withText, so shelf() ignores hidden title views.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(byId(((ViewGroup) v).getChildAt(i), id));
        }
        return out;
    }
}
