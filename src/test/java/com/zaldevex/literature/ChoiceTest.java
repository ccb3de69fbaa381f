/*
 * Robolectric tests for the choice tab of MainActivity, its channel pages and the screens those
 * pages open, all against the server Host.pointAtServer selects. The helpers build on each other:
 * channel selects a tab and waits for its list, row lays the list out so a position has a bound
 * view, and rows and find read every row's texts as "|"-joined strings that the assertions match.
 * Clicks go through click, which runs the main looper afterwards. started and opened each take one
 * intent from the application's queue of started screens, so a test calls started once to drop an
 * earlier start before checking its own.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zaldevex.literature.activity.*;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.util.SpUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The choice tab's channel pages and the pages they open. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceTest {

    /** The choice tab's channel page of the given tab, once drawn. */
    static RecyclerView channel(MainActivity main, int tab) {
        ((TabLayout) main.findViewById(R.id.choice_tab)).getTabAt(tab).select();
        // instantiateItem returns the page fragment for the position, so its view can be searched
        // right after the tab is selected.
        ViewPager pager = main.findViewById(R.id.choice_viewpager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        RecyclerView list = page.getView().findViewById(R.id.recycleview_jingxuan);
        // Waits until the adapter holds any item, so callers work on a list that has had its first
        // load.
        assertTrue(Host.await(() -> list.getAdapter().getItemCount() > 0));
        return list;
    }

    /** The row at a position, laid out. */
    static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout; measuring and laying out at the list's current
        // exact size runs it now, so the holder for the position exists when it is looked up.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visible texts of each row, "|"-joined. */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Each position is laid out in turn, so lists longer than the screen are read in full.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(String.join("|", Host.texts(row(list, i))));
        return out;
    }

    static int find(RecyclerView list, String start) {
        List<String> rows = rows(list);
        // Matches by prefix, so "大神专区" finds the row "大神专区|更多"; with no match the error lists
        // every row.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).startsWith(start)) return i;
        throw new AssertionError(start + " not in " + rows);
    }

    /** Drags by dy pixels as a finger (down: refresh, up: load more). */
    static void pull(View layout, float dy) {
        // The gesture spans 120 ms: a down at the centre, ten moves of dy/10 each 10 ms apart,
        // then an up at the centre plus dy. With dy = -400 the moves go -40, -80 and so on to
        // -400, which drags upward and asks for more.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A tap, then the looper runs (ButterKnife takes one click a frame). */
    static void click(View view) {
        // performClick returns false when no click listener is set, so a view that ignores taps
        // fails here.
        assertTrue(view.performClick());
        // Idling runs the work the click posted, so the next click in a test is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call removes and returns the oldest queued start, or null if there is none.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The app's next started screen is cls, with the extra key = value. */
    static void opened(Class<?> cls, String key, String value) {
        Intent i = started();
        assertEquals(cls.getName(), screen(i));
        // A null key skips the extra check and only the screen class is compared.
        if (key != null) assertEquals(value, i.getStringExtra(key));
    }

    static <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras are read as key, value pairs: ("typeItem", "男生") puts one extra, and an odd count
        // throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean shows(RecyclerView list, String text) {
        // Searches the whole list's toString, so a text matches even as part of a longer title.
        return rows(list).toString().contains(text);
    }

    static boolean loaded(RecyclerView list, int count) {
        // Requires an exact item count, so it keeps waiting while the adapter still holds an
        // earlier page.
        return Host.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    @Test
    public void channelPageDrawsTheSectionsOfItsChannel() {
        Host.pointAtServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> rows = rows(channel(main, 0));
        // Selecting a channel stores its number under "ISWOMAN": 1, 2 and 3 for tabs 0, 1 and 2.
        assertEquals("1", SpUtil.getInstance().getString("ISWOMAN", ""));
        assertTrue(rows.get(2).startsWith("编辑推荐|换一换"));
        assertFalse(rows.toString().contains("春山可望"));
        // The row after a section header holds that section's books, so each channel must show its
        // own lead book there.
        assertTrue(rows.get(rows.indexOf("大神专区|更多") + 1).startsWith("星河剑歌|"));
        for (String title : new String[]{"约会作者|完本经典|每日荐书|独家首发", "火热短篇", "午夜专区|更多", "新书速递|更多", "完本推荐|更多"})
            assertTrue(title, rows.contains(title));

        rows = rows(channel(main, 1));
        assertEquals("2", SpUtil.getInstance().getString("ISWOMAN", ""));
        assertTrue(rows.get(rows.indexOf("大神专区|更多") + 1).startsWith("春山可望|"));
        assertFalse(rows.toString().contains("星河剑歌"));

        rows = rows(channel(main, 2));
        assertEquals("3", SpUtil.getInstance().getString("ISWOMAN", ""));
        // the comics' grid holds their cartoon banners
        assertTrue(rows.toString(), rows.contains("火热连载") && rows.contains("星河剑歌（漫画）|机械猫日记|漫画活动"));
    }

    @Test
    public void channelsLoadingAtTheSameTimeBothDrawTheirSections() {
        Host.pointAtServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the boys' channel is pulled to refresh, and the user turns to the girls' while it loads
        Host.pull((View) channel(main, 0).getParent());
        // The pull on the list's parent layout is still loading when the channel changes; both
        // channels must then draw the section, so neither reply may drop the other's.
        assertTrue(rows(channel(main, 1)).contains("大神专区|更多"));
        assertTrue(rows(channel(main, 0)).contains("大神专区|更多"));
    }

    @Test
    public void freeAndHotSectionsShowOnTheBoyAndGirlChannels() {
        Host.pointAtServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] hot = {"星河剑歌|长街灯火|雾港旧案|山城快递", "春山可望|云端咖啡馆|纸鹤信笺|绣坊春深"};
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView list = channel(main, tab);
            List<String> rows = rows(list);
            // 限时免费: the books free now on every channel, under its countdown
            int free = find(list, "限时免费");
            // The same free books follow the free header on both channels.
            assertEquals("长街灯火|云端咖啡馆|机械猫日记|山城快递", rows.get(free + 1));
            View title = row(list, free);
            // The countdown text fills in after the row is drawn, so it is awaited rather than
            // read once.
            assertTrue(Host.await(() -> Host.texts(title).toString().contains("剩余 ")));
            // 热书强推: the channel's best sellers
            assertEquals(hot[tab], rows.get(rows.indexOf("热书强推|更多") + 1));
        }
    }

    @Test
    public void shortStoryChannelPagesAndLoadsMore() {
        Host.pointAtServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = channel(main, 3);
        // Page 1 holds one book and each later page adds one, so the count tracks the page
        // reached.
        assertTrue(loaded(list, 1));
        assertTrue(rows(list).get(0).startsWith("雾港旧案"));
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // at the end, load more appends page 2
        pull(refresh, -400);
        assertTrue(loaded(list, 2));
        assertTrue(rows(list).get(1).startsWith("纸鹤信笺"));
        // page 3 the server has not: the spinner stops, so pulling down can start again at page 1
        pull(refresh, -400);
        assertTrue(Host.await(() -> refresh.getState() == RefreshState.None));
        assertEquals(2, list.getAdapter().getItemCount());
        // An 800 px downward drag refreshes, and the list goes back to the single book of page 1
        // with the layout idle again.
        pull(refresh, 800);
        assertTrue(loaded(list, 1));
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void choicePageEntriesOpenTheirTargetsAndReportRecommendations() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = channel(main, 0);
        // Drops any start already queued, so opened sees only the starts of the clicks below.
        started();
        int[] entries = {R.id.adapter_carfullt_classfiditem_tv, R.id.adapter_carfullt_classfiditem_tv1,
                R.id.adapter_carfullt_classfiditem_tv2, R.id.adapter_carfullt_classfiditem_tv3, R.id.adapter_carfullt_classfiditem_tv4};
        Class<?>[] targets = {BookDetailListShortActivity.class, Ranking2Activity.class, BookRoomActivity.class,
                AdvActivity.class, BookCommentSquareActivity.class};
        // Extras expected of each entry; the last pair is null, so only the class of
        // BookCommentSquareActivity is checked.
        String[][] extras = {{"titleName", "短篇专区"}, {"count_source", "bestchoicerank"},
                {"count_source", "bestchoicebooklibrary"}, {"url", UrlConstant.SUPERVIP}, {null, null}};
        for (int k = 0; k < entries.length; k++) {
            click(row(list, 1).findViewById(entries[k]));
            opened(targets[k], extras[k][0], extras[k][1]);
        }
        // the center banner has no book: its link opens
        click(row(list, 4).findViewById(R.id.choice_center_banner_iv));
        opened(AdvActivity.class, "url", UrlConstant.URL + "/activity/notice");
        GridView four = row(list, find(list, "约会作者")).findViewById(R.id.carfully_gridview);
        // Grid cells are clicked through performItemClick with the cell view, position 0 and id 0.
        four.performItemClick(four.getChildAt(0), 0, 0);
        opened(AuthorDateActivity.class, "count_source", "bestchoiceauthorcenter");

        // every book of a section opens its detail page with the section as the source
        int gods = find(list, "大神专区");
        // The three rows after the header are the section's books, and each must pass
        // "bestchoicebiggod" as its source.
        for (int p = gods + 1; p <= gods + 3; p++) {
            click(row(list, p));
            opened(DetailActivity.class, "count_source", "bestchoicebiggod");
        }
        click(row(list, find(list, "完本推荐") + 1));
        opened(DetailActivity.class, "articleid", "102");
        // an editor's pick: the click is reported, then 12890 readers + the report + this visit
        GridView editors = row(list, 3).findViewById(R.id.gridview);
        // The child index is taken from the book's index among the grid's texts, which assumes one
        // text per cell.
        click(editors.getChildAt(Host.texts(editors).indexOf("星河剑歌")));
        Activity detail = Host.next();
        assertTrue(Host.await(() -> Host.texts(detail.getWindow().getDecorView()).toString().contains("12892人读过")));
    }

    @Test
    public void bookLibraryFiltersTheServersBooks() {
        Host.pointAtServer();
        BookRoomActivity room = open(BookRoomActivity.class, "count_source", "bestchoicebooklibrary");
        RecyclerView list = room.findViewById(R.id.book_room_recycleView);
        // the stored channel (男生 by default), below the filters
        assertTrue(loaded(list, 5));
        assertTrue(shows(list, "雾港旧案") && !shows(list, "春山可望"));
        // header rows: channel 女生, then state 完结
        click(((TagFlowLayout) room.findViewById(R.id.tagFlowLayout1)).getChildAt(2));
        assertTrue(Host.await(() -> shows(list, "春山可望") && !shows(list, "星河剑歌")));
        // Index 2 of a tag row is its third tag; after the channel tag, the state tag narrows the
        // same list further.
        click(((TagFlowLayout) room.findViewById(R.id.tagFlowLayout4)).getChildAt(2));
        assertTrue(Host.await(() -> !shows(list, "春山可望") && shows(list, "云端咖啡馆")));
        // The label above the list joins the chosen channel and state with a middle dot.
        assertEquals("女生·完结", text(room, R.id.textBael));
        // the drawer's 短篇, kept by 完成
        click(room.findViewById(R.id.iv_search));
        click(((TagFlowLayout) room.findViewById(R.id.tabLayout_leibie)).getChildAt(2));
        click(room.findViewById(R.id.complete));
        assertTrue(Host.await(() -> !shows(list, "云端咖啡馆") && shows(list, "纸鹤信笺")));
        // no book left: the empty view; 重置 brings them back
        click(((TagFlowLayout) room.findViewById(R.id.tagFlowLayout4)).getChildAt(1));
        // Index 1 of the state row together with the short type leaves no book, so the empty view
        // zw_liner shows.
        assertTrue(Host.await(() -> room.findViewById(R.id.zw_liner).getVisibility() == View.VISIBLE));
        click(room.findViewById(R.id.clearScreen));
        assertTrue(Host.await(() -> shows(list, "春山可望")));
    }

    static RecyclerView ranking(Ranking2Activity rank) {
        ViewPager pager = rank.findViewById(R.id.rankingViewPager);
        // finishUpdate commits the pager adapter's pending fragment work, so the page's view
        // exists before its list is looked up.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        pager.getAdapter().finishUpdate(pager);
        return page.getView().findViewById(R.id.recycleview_ranking);
    }

    static String firstRanked(Ranking2Activity rank) {
        RecyclerView list = ranking(rank);
        // An empty list gives "" instead of failing, so await can keep polling while the ranking
        // loads.
        return list.getAdapter().getItemCount() == 0 ? "" : String.join("|", Host.texts(row(list, 0)));
    }

    @Test
    public void rankingsByChannelAndTab() {
        Host.pointAtServer();
        // the choice page passes its channel name, which names no tab: the first tab opens
        Ranking2Activity rank = open(Ranking2Activity.class, "count_source", "bestchoicerank", "typeItem", "男生");
        TabLayout tabs = rank.findViewById(R.id.rankingTabLayout);
        assertTrue(Host.await(() -> tabs.getTabCount() == 4 && firstRanked(rank).contains("星河剑歌")));
        assertEquals(0, tabs.getSelectedTabPosition());

        // Discover's 更新 shortcut opens that tab; the title's menu picks the comics
        Ranking2Activity update = open(Ranking2Activity.class, "typeItem", "更新榜");
        TabLayout updateTabs = update.findViewById(R.id.rankingTabLayout);
        assertTrue(Host.await(() -> updateTabs.getTabCount() == 4 && firstRanked(update).contains("星河剑歌")));
        // "更新榜" names the fourth tab, index 3, while "男生" above names none and left index 0.
        assertEquals(3, updateTabs.getSelectedTabPosition());
        click(update.findViewById(R.id.ranking2_title_Ll));
        // The title opens a PopupWindow; the application shadow returns the latest one, whose
        // cartoon entry switches the list to comics.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.ranking2_popowindows_cartoonLl));
        // comics by update on the same tab: 机械猫日记 (06-08) first
        assertTrue(Host.await(() -> firstRanked(update).contains("机械猫日记")));
        assertEquals(3, updateTabs.getSelectedTabPosition());
        assertEquals("漫画排行榜", text(update, R.id.randingTitle));
        // Changing tab after the comics menu keeps the comics list, so tab 0 leads with the comic
        // edition.
        updateTabs.getTabAt(0).select();
        assertTrue(Host.await(() -> firstRanked(update).contains("星河剑歌（漫画）")));
        // Clears earlier starts before the row click is checked.
        started();
        click(row(ranking(update), 0));
        opened(DetailActivity.class, "articleid", "301");
    }

    @Test
    public void topicsAndATopicsBooks() {
        Host.pointAtServer();
        SpecialZtActivity topics = open(SpecialZtActivity.class);
        RecyclerView list = topics.findViewById(R.id.speciazt_rv);
        assertTrue(loaded(list, 6));
        List<String> rows = rows(list);
        // Rows 0 and 3 are plain section headers, each followed by its topics, six rows in all.
        assertTrue(rows.toString(), rows.get(0).equals("专题") && rows.get(1).startsWith("雨天读书单"));
        assertTrue(rows.get(3).equals("专享") && rows.get(4).startsWith("会员专享"));

        click(row(list, 1));
        Activity more = Host.next();
        RecyclerView books = more.findViewById(R.id.specialZtMore_lv);
        assertTrue(loaded(books, 3));
        assertTrue(rows(books).get(0).startsWith("长街灯火"));
        // one page only: loading more ends with the server's 已全部加载
        SmartRefreshLayout refresh = more.findViewById(R.id.refresh);
        pull(refresh, -400);
        // Page 1 was the only page, so the server's end-of-list toast appears and the layout goes
        // back to idle.
        assertTrue(Host.await(() -> "已全部加载".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(RefreshState.None, refresh.getState());
        click(row(books, 2));
        opened(DetailActivity.class, "articleid", "203");
    }

    @Test
    public void authorPageReadsAndShelvesTheAuthorsBooks() {
        Host.pointAtServer();
        AuthorDateActivity author = open(AuthorDateActivity.class, "count_source", "bestchoiceauthorcenter");
        RecyclerView list = author.findViewById(R.id.recyclerView);
        assertTrue(loaded(list, 2));
        assertEquals("沈墨白", text(author, R.id.author_name));
        assertTrue(rows(list).get(0).startsWith("星河剑歌"));
        // Drops earlier starts, so opened checks only the read button's start.
        started();
        click(row(list, 0).findViewById(R.id.startyuedu));
        opened(ReadActivity.class, "articleid", "101");
        // a guest adding to the shelf is sent to log in
        click(row(list, 1).findViewById(R.id.addShelf));
        opened(LoginActivity.class, null, null);

        assertTrue(Host.login("13800000003", "abc123"));
        click(row(list, 1).findViewById(R.id.addShelf));
        // After login the same button marks the row as shelved, and a toast confirms it.
        assertTrue(Host.await(() -> rows(list).get(1).endsWith("|已加入书架")));
        assertEquals("追书成功，书架阅读更方便！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortBooksPageThatFailedIsAskedForAgain() {
        Host.pointAtServer();
        BookDetailListShortActivity shorts = open(BookDetailListShortActivity.class, "titleName", "短篇专区");
        RecyclerView books = shorts.findViewById(R.id.recyclerView);
        assertTrue(loaded(books, 1));
        SmartRefreshLayout refresh = shorts.findViewById(R.id.refresh);
        // While the server is down the page 2 request fails and the layout must stop loading; the
        // next pull must ask for page 2 again rather than page 3.
        Host.serverDown(); // page 2 fails
        pull(refresh, -400);
        assertTrue(Host.await(() -> refresh.getState() == RefreshState.None));
        Host.pointAtServer(); // back again: the next pull brings page 2
        pull(refresh, -400);
        assertTrue(loaded(books, 2));
        assertTrue(rows(books).get(1).startsWith("纸鹤信笺"));
    }

    @Test
    public void sectionListsShowTheirBooks() {
        Host.pointAtServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = channel(main, 0);
        // Drops earlier starts before the entries below are clicked.
        started();
        // a section's 更多: the section's books
        click(row(list, find(list, "完本推荐")));
        Activity finished = Host.next();
        assertTrue(loaded(finished.findViewById(R.id.recyclerView), 2));
        assertEquals("完本推荐", text(finished, R.id.tv_title));
        // a four-grid entry: its section, page by page from the server
        GridView four = row(list, find(list, "约会作者")).findViewById(R.id.carfully_gridview);
        // The second cell, position 1, opens the 完本经典 list.
        four.performItemClick(four.getChildAt(1), 1, 0);
        Activity classics = Host.next();
        RecyclerView books = classics.findViewById(R.id.recyclerView);
        assertTrue(loaded(books, 2));
        assertEquals("完本经典", text(classics, R.id.tv_title));
        assertTrue(rows(books).get(1).startsWith("雾港旧案"));
        click(row(books, 1));
        opened(DetailActivity.class, "articleid", "103");
        // the short-story entry: the short books of every channel
        click(row(list, 1).findViewById(R.id.adapter_carfullt_classfiditem_tv));
        Activity shorts = Host.next();
        RecyclerView shortBooks = shorts.findViewById(R.id.recyclerView);
        // Row 1's first entry opens a list holding one short book.
        assertTrue(loaded(shortBooks, 1));
        assertTrue(rows(shortBooks).get(0).startsWith("雾港旧案"));
    }
}
