/*
 * Robolectric tests of the book detail page and the screens it leads to (shelf, reading,
 * catalogue, batch download, votes, rewards, the end-of-book page and leaving the reader), all
 * against the server that Host.pointAtServer selects. The static helpers open, text, texts,
 * started and toast are also used by CommentTest, so their behaviour is shared by both test
 * classes. open builds the detail activity and waits until its list holds the info, comment and
 * recommendation sections. One test points the static recommendation route at a local HttpServer
 * and puts the route back in a finally block, so later tests reach the real server again.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.activity.BatchDownLoadActivity;
import com.zaldevex.literature.activity.CartoonActivity;
import com.zaldevex.literature.activity.CatologActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.LastChapterRecommend;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.common.UrlConstant;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book pages: detail (info, comments, recommendations), shelf, reading, votes, rewards, end of book. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /** Opens a book's detail page as goDetilsBookAll does and waits for its three sections. */
    static DetailActivity open(String articleid) {
        // The extra key "articleid" is the one the detail activity reads for the book to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("articleid", articleid);
        DetailActivity screen = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Three items means the detail, comment and recommendation requests have all arrived;
        // Host.await returns false if that never happens, and the assertion fails.
        assertTrue(Host.await(() -> list.getAdapter().getItemCount() == 3));
        return screen;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static List<String> texts(Activity screen) {
        return Host.texts(screen.getWindow().getDecorView());
    }

    /** The next screen of this kind that the app started (others, e.g. pop-ups after login, skipped). */
    static Intent started(Class<?> cls) {
        // getNextStartedActivity removes each intent it returns. Intents of other classes are
        // dropped as they are passed, so a later call can no longer find them.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks a view of the book's intro row (catalogue, votes, reward, rating). */
    static void clickIntro(DetailActivity screen, int id) {
        firstRow(screen.findViewById(R.id.recyclerView)).findViewById(id).performClick();
    }

    static View firstRow(RecyclerView grid) {
        grid.scrollToPosition(0);
        Host.settle(50);
        return grid.getLayoutManager().findViewByPosition(0);
    }

    /** The add/added icon of the first recommended book. */
    static int shelfIcon(RecyclerView grid) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which the tests
        // compare with the add and added mipmap ids.
        return shadowOf(((ImageView) firstRow(grid).findViewById(R.id.iv_addShelf)).getDrawable()).getCreatedFromResId();
    }

    /** The dialog last shown, once its balance line reads as given. */
    static Dialog dialog(String balance) {
        // The balance is matched as a prefix, so a short value such as a ticket count of 0 also
        // matches a longer label. The wait covers the dialog opening and its balance arriving from
        // the server.
        assertTrue(Host.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.residue)).getText().toString().startsWith(balance)));
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the bitmap's bottom middle is the colour, give or take what a JPEG step changes. */
    static boolean near(Bitmap bitmap, int rgb) {
        // The bottom middle pixel is read, from the last row of the bitmap, where getHeight() - 1
        // is the lowest valid y.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() - 1);
        // Shifts 0, 8 and 16 pick the blue, green and red bytes, and alpha is never compared. For
        // 0x3b5b92, red is 59, so a red of 71 passes (difference 12) and 72 fails.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((pixel >> shift & 0xff) - (rgb >> shift & 0xff)) > 12) {
                return false;
            }
        }
        return true;
    }

    /** Screens of earlier tests no longer hear the app's notices (a new process holds none). */
    @Before
    public void noEarlierScreens() {
        ObservableManager.newInstance().clear();
    }

    @Test
    public void detailShowsInfoCommentsAndRecommendationsOnce() {
        Host.pointAtServer();
        DetailActivity screen = open("101");
        assertEquals("星河剑歌", text(screen, R.id.tv_title));
        assertEquals("86次推荐", text(screen, R.id.detail_remommand_num));
        // the blurred background is made from the cover (#3b5b92), not from the placeholder
        ImageView background = screen.findViewById(R.id.iv_book_bg);
        assertTrue(Host.await(() -> background.getBackground() instanceof BitmapDrawable
                && near(((BitmapDrawable) background.getBackground()).getBitmap(), 0x3b5b92)));
        List<String> seen = texts(screen);
        assertTrue(seen.contains("书评(2)"));
        assertTrue(seen.contains("开篇节奏很好，七星石的设定有意思，期待第二颗星之后的剧情！"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Position 2 is the recommendation section; its titles only become text views once it has
        // been scrolled into view and laid out.
        list.scrollToPosition(2);
        Host.settle(300);
        seen = texts(screen);
        assertTrue(seen.toString(), seen.contains("长街灯火"));
        // the chain detail -> comments -> recommendations runs once
        Host.settle(1000);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void refusedRecommendationsAreAskedForOnce() throws Exception {
        Host.pointAtServer();
        // recommendations answered as the server answers for a book it lacks: code 201, no books
        AtomicInteger asked = new AtomicInteger();
        // Port 0 makes the system choose a free port. The handler counts each request and answers
        // with HTTP 200 and a JSON body whose code is 201 and whose data is empty.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            asked.incrementAndGet();
            byte[] body = "{\"code\":201,\"msg\":\"书籍不存在\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        String route = UrlConstant.GETRELATERECOMMEND;
        // The route is a static field that the app reads, so replacing it sends only the
        // recommendation request to the local server.
        UrlConstant.GETRELATERECOMMEND = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/bookDetails/getRelateRecommend";
        try {
            DetailActivity screen = open("101");
            Host.settle(1500);
            // Over the 1.5-second wait the refusal must bring exactly one request, and the page
            // must keep its three sections and its comments.
            assertEquals(1, asked.get());
            assertEquals(3, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            assertTrue(texts(screen).contains("书评(2)"));
        } finally {
            UrlConstant.GETRELATERECOMMEND = route;
            refusing.stop(0);
        }
    }

    @Test
    public void addToShelfRefreshesShelfTabAndRefusalIsNoSuccess() {
        Host.pointAtServer();
        DetailActivity screen = open("103");
        screen.findViewById(R.id.rl_add_selef).performClick();
        started(LoginActivity.class);

        assertTrue(Host.login("13800000003", "abc123"));
        Intent shelfTab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("shujia", "shujia");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shelfTab).setup().get();
        assertTrue(Host.await(() -> texts(main).contains("猜你喜欢")));
        // Before the add, the shelf tab shows only the recommendation header and no header for the
        // user's own books.
        assertFalse(texts(main).contains("我的书架"));
        DetailActivity first = open("103");
        DetailActivity second = open("103");
        assertEquals("加入书架", text(second, R.id.tv_add_book_shelf));
        second.findViewById(R.id.rl_add_selef).performClick();
        assertTrue(Host.await(() -> "已加入书架".equals(text(second, R.id.tv_add_book_shelf))));
        assertEquals("加入书架成功", toast());
        // the shelf tab reloads and now lists the book under its own books
        assertTrue(Host.await(() -> texts(main).contains("我的书架")));
        List<String> shelf = texts(main);
        // The book title is expected two views after the shelf header in the text order.
        assertEquals("雾港旧案", shelf.get(shelf.indexOf("我的书架") + 2));

        // the older page still offers the add; the server refuses it and the page says so
        first.findViewById(R.id.rl_add_selef).performClick();
        assertTrue(Host.await(() -> "已经收藏过了".equals(toast())));
        // The older page still shows the add button; the server refuses the repeat add, and the
        // page's label must not change to added.
        assertEquals("加入书架", text(first, R.id.tv_add_book_shelf));
    }

    @Test
    public void startReadingBatchDownloadAndCatalogue() {
        Host.pointAtServer();
        DetailActivity novel = open("101");
        assertEquals("开始阅读", text(novel, R.id.tv_read_start));
        novel.findViewById(R.id.rl_start_read).performClick();
        assertEquals("101", started(ReadActivity.class).getStringExtra("articleid"));

        clickIntro(novel, R.id.detail_catalog);
        Intent catalogue = started(CatologActivity.class);
        assertEquals("101", catalogue.getStringExtra("bookid"));
        // Book 101 is a novel, so the catalogue gets booktype "1".
        assertEquals("1", catalogue.getStringExtra("booktype"));

        novel.findViewById(R.id.rl_collect).performClick();
        started(LoginActivity.class);
        assertTrue(Host.login("13800000001", "123456"));
        novel.findViewById(R.id.rl_collect).performClick();
        assertEquals("101", started(BatchDownLoadActivity.class).getStringExtra("bookid"));

        DetailActivity paid = open("102");
        paid.findViewById(R.id.rl_collect).performClick();
        assertEquals("极品好书，不支持批量下载呢！", toast());
        // Every remaining intent is drained, so no batch download for the paid book can stay
        // hidden further down the queue.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(BatchDownLoadActivity.class.getName().equals(i.getComponent().getClassName()));
        }

        DetailActivity comic = open("301");
        comic.findViewById(R.id.rl_start_read).performClick();
        assertEquals("301", started(CartoonActivity.class).getStringExtra("articleid"));

        // With saved reading progress, a newly opened detail page labels its read button as
        // continuing.
        SettingManager.getInstance().saveReadProgress("101", 2, 0, 0); // as the reader keeps it
        assertEquals("继续阅读", text(open("101"), R.id.tv_read_start));
    }

    @Test
    public void monthAndRecommendTicketsCountAndSpendTheBalance() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        DetailActivity screen = open("101");
        assertTrue(texts(screen).contains("12枚"));

        clickIntro(screen, R.id.detail_vote_month);
        // A month vote raises the month-ticket total from 12 to 13 and lowers the user's tickets
        // from 3 to 2, leaving the recommendation count at 86. A recommend vote then takes that
        // count from 86 to 87 and the user's tickets from 5 to 4.
        Dialog star = dialog("我的月票：3张");
        star.findViewById(R.id.send_comment).performClick();
        assertTrue(Host.await(() -> texts(screen).contains("13枚")));
        assertEquals("投票成功", toast());
        assertEquals("86次推荐", text(screen, R.id.detail_remommand_num));
        clickIntro(screen, R.id.detail_vote_month);
        dialog("我的月票：2张");

        clickIntro(screen, R.id.detail_recommend);
        Dialog rec = dialog("我的推荐票：5张");
        rec.findViewById(R.id.send_comment).performClick();
        assertTrue(Host.await(() -> "87次推荐".equals(text(screen, R.id.detail_remommand_num))));
        assertTrue(texts(screen).contains("13枚"));
        clickIntro(screen, R.id.detail_recommend);
        dialog("我的推荐票：4张");
    }

    @Test
    public void noTicketsOrCoinsLeftIsRefused() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000003", "abc123"));
        DetailActivity screen = open("101");
        clickIntro(screen, R.id.detail_vote_month);
        // This user has no tickets and no coins. Every send is refused with its own toast, and
        // neither counter on the page changes.
        dialog("我的月票：0").findViewById(R.id.send_comment).performClick();
        assertTrue(Host.await(() -> "星钻不足".equals(toast())));
        clickIntro(screen, R.id.detail_recommend);
        dialog("我的推荐票：0").findViewById(R.id.send_comment).performClick();
        assertTrue(Host.await(() -> "推荐票不足".equals(toast())));
        assertTrue(texts(screen).contains("12枚"));
        assertEquals("86次推荐", text(screen, R.id.detail_remommand_num));
        clickIntro(screen, R.id.detail_reward);
        dialog("剩余：0").findViewById(R.id.send_comment).performClick();
        assertTrue(Host.await(() -> "余额不足，请充值".equals(toast())));
    }

    @Test
    public void rewardSpendsCoinsAndNetworkErrorIsReported() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        DetailActivity screen = open("101");
        clickIntro(screen, R.id.detail_reward);
        Dialog reward = dialog("剩余：500");
        reward.findViewById(R.id.gift_2).performClick();
        ((EditText) reward.findViewById(R.id.editText)).setText("2");
        reward.findViewById(R.id.send_comment).performClick();
        assertTrue(Host.await(() -> "打赏成功".equals(toast())));
        assertFalse(reward.isShowing());
        assertTrue(Host.await(() -> !"500".equals(ReaderApplication.user.getRemain())));
        String after = ReaderApplication.user.getRemain();

        clickIntro(screen, R.id.detail_reward);
        reward = dialog("剩余：" + after);
        // With no active network the send is refused by a toast before anything changes: the
        // dialog stays open and the balance is the same.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        reward.findViewById(R.id.send_comment).performClick();
        assertEquals("天呐！网络不给力，检查网络重试~", toast());
        assertTrue(reward.isShowing());
        assertEquals(after, ReaderApplication.user.getRemain());
    }

    @Test
    public void endOfBookRecommendsBooksToShelveAndUnshelve() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000003", "abc123"));
        // the extras ReadActivity.goRecommend passes after the last chapter
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LastChapterRecommend.class)
                .putExtra("isGrade", "0").putExtra("isFinish", true).putExtra("visible", "1").putExtra("bookType", "1")
                .putExtra("lengthType", "1").putExtra("bookid", "101").putExtra("title", "星河剑歌");
        LastChapterRecommend end = Robolectric.buildActivity(LastChapterRecommend.class, intent).setup().get();
        assertEquals("这本书已经完结了，感谢您长久的支持~", text(end, R.id.tv_isfinish));
        RecyclerView grid = end.findViewById(R.id.recyclerView);
        // The end-of-book page shows six recommended books.
        assertTrue(Host.await(() -> grid.getAdapter().getItemCount() == 6));

        // Each tap on the first book's icon switches it between add and added, and each switch
        // follows the server's answer.
        assertEquals(R.mipmap.bookshelf_add, shelfIcon(grid));
        firstRow(grid).findViewById(R.id.iv_addShelf).performClick();
        assertTrue(Host.await(() -> "加入书架成功".equals(toast())));
        assertTrue(Host.await(() -> shelfIcon(grid) == R.mipmap.bookshelf_yiadd));
        firstRow(grid).findViewById(R.id.iv_addShelf).performClick();
        assertTrue(Host.await(() -> shelfIcon(grid) == R.mipmap.bookshelf_add));
        firstRow(grid).findViewById(R.id.iv_addShelf).performClick();
        assertTrue(Host.await(() -> shelfIcon(grid) == R.mipmap.bookshelf_yiadd));
        View row = firstRow(grid);

        // its detail page, opened from the cover, knows the book is on the shelf
        row.findViewById(R.id.iv_author).performClick();
        // Tapping the cover starts the detail page with that book's id, and the page, loaded again
        // from the server, must show the book as already on the shelf.
        Intent detail = started(DetailActivity.class);
        DetailActivity page = open(detail.getStringExtra("articleid"));
        assertEquals(((TextView) row.findViewById(R.id.tv_title)).getText().toString(), text(page, R.id.tv_title));
        assertEquals("已加入书架", text(page, R.id.tv_add_book_shelf));
    }

    @Test
    public void leavingTheReaderOffersTheRecommendedBook() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000003", "abc123"));
        DetailActivity page = open("101");
        page.findViewById(R.id.rl_start_read).performClick();
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, started(ReadActivity.class)).setup().get();
        // wait until the reader holds its recommendation for leaving
        assertTrue(Host.await(() -> org.robolectric.util.ReflectionHelpers.getField(reader, "dataBean") != null));
        reader.onBackPressed();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(Host.texts(offer.getWindow().getDecorView()).contains("《长街灯火》"));
        offer.findViewById(R.id.twoDialog_save).performClick();
        assertTrue(Host.await(reader::isFinishing));
        assertEquals("加入书架成功", toast());
        // the recommended book is on the shelf, the book left is not
        assertEquals("加入书架", text(page, R.id.tv_add_book_shelf));
        // The offered book is 102: accepting the offer shelves it, while book 101, the one being
        // read, is still not on the shelf.
        assertEquals("已加入书架", text(open("102"), R.id.tv_add_book_shelf));
    }
}
