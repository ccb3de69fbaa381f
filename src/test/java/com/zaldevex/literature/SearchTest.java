/*
 * Drives the search screen and the result screen under Robolectric after Host.pointAtServer(),
 * checking hot tags, the saved history, the week's hot list and the rows a keyword brings back.
 * The static helpers build on one another. searchScreen waits for the hot tags before a test
 * touches the screen. search and again both go through type, so the field holds focus before its
 * text is set. results waits for an exact row count before reading the rows. history reads the
 * list straight from SpUtil, so asserts see what the app stored rather than what it shows.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaldevex.literature.activity.*;
import com.zaldevex.literature.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.zaldevex.literature.ChoiceTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Search: history, hot tags, the week's hot list and results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The search screen, once its hot tags have come. */
    static SearchActivity searchScreen() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup tags = search.findViewById(R.id.fl);
        // The tag views come after setup returns. Without this wait a test could find an empty tag
        // layout.
        assertTrue(Host.await(() -> tags.getChildCount() > 0));
        return search;
    }

    /** Types into the search field, focused as under the finger (Robolectric tracks the focus apart). */
    static void type(Activity screen, String text) {
        EditText edit = screen.findViewById(R.id.edit_comment);
        // The assert fails the test at once if the field can't take focus, instead of typing into
        // an unfocused field.
        assertTrue(edit.requestFocus());
        shadowOf(screen).setCurrentFocus(edit);
        edit.setText(text);
    }

    /** Types a keyword, taps the button and brings up the result screen the app started. */
    static SearchResultActivity search(SearchActivity search, String keyword) {
        type(search, keyword);
        started();
        click(search.findViewById(R.id.search_cancle_tv));
        // The cast throws ClassCastException if the tap started some other screen.
        return (SearchResultActivity) Host.next();
    }

    /** Searches again on the result screen: a touch turns 取消 into 搜索. */
    static void again(SearchResultActivity result, String keyword) {
        // MotionEvent.obtain(downTime, eventTime, action, x, y, metaState) builds one ACTION_DOWN
        // at (1,1). Only the down is dispatched.
        long t = SystemClock.uptimeMillis();
        result.findViewById(R.id.edit_comment).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        type(result, keyword);
        click(result.findViewById(R.id.search_cancle_tv));
    }

    /** The result rows, once there are count of them. */
    static List<String> results(SearchResultActivity result, int count) {
        RecyclerView list = result.findViewById(R.id.search_result_recycleview);
        // loaded waits for exactly count rows. The assertTrue turns a timeout into a failure here,
        // so rows never reads a half-filled list.
        assertTrue(loaded(list, count));
        return rows(list);
    }

    static List<String> history() {
        // The raw List is assigned unchecked, so its elements are only taken as String when used.
        // The entries are in the order searched, oldest first.
        return SpUtil.getInstance().getObject("SEARCHLISHI", List.class);
    }

    @Test
    public void searchScreenShowsHistoryHotTagsAndTheWeeksList() {
        Host.pointAtServer();
        SearchActivity first = searchScreen();
        ViewGroup tags = first.findViewById(R.id.fl);
        assertEquals(Arrays.asList("星河剑歌", "春山可望", "悬疑", "咖啡", "沈墨白"), Host.texts(tags));
        started();
        // Child 2 of the tags just asserted is "悬疑".
        click(tags.getChildAt(2));
        opened(SearchResultActivity.class, "keyword", "悬疑");
        search(first, "雾港旧案");
        search(first, "沈墨白");
        // The padded keyword is stored trimmed, as the next assert shows.
        search(first, " 咖啡 ");
        // The "悬疑" tag tap is not among these three entries.
        assertEquals(Arrays.asList("雾港旧案", "沈墨白", "咖啡"), history());

        // a new search screen: the latest two, then all, then none
        SearchActivity search = searchScreen();
        RecyclerView lishi = search.findViewById(R.id.recyclerView);
        // Newest first and only two: from the stored [雾港旧案, 沈墨白, 咖啡] the screen shows 咖啡, then
        // 沈墨白.
        assertEquals(Arrays.asList("咖啡", "沈墨白"), rows(lishi));
        assertEquals("全部搜索记录", text(search, R.id.sousuoBom));
        click(search.findViewById(R.id.sousuoBom));
        assertEquals(Arrays.asList("咖啡", "沈墨白", "雾港旧案"), rows(lishi));
        started();
        // Row 1 of [咖啡, 沈墨白, 雾港旧案] is 沈墨白.
        click(row(lishi, 1));
        opened(SearchResultActivity.class, "keyword", "沈墨白");
        // Once the list is expanded, the same button clears it. history() then gives an empty list
        // rather than null, since size() is called on it.
        click(search.findViewById(R.id.sousuoBom));
        assertEquals(0, history().size());
        assertEquals(0, lishi.getAdapter().getItemCount());

        // the week's hot list: the book searched by its title comes first
        click(search.findViewById(R.id.rl_hot_search));
        Activity week = Host.next();
        RecyclerView hot = week.findViewById(R.id.recyclerView);
        assertTrue(loaded(hot, 6));
        // The earlier search by title puts that book at the head of the list.
        assertTrue(rows(hot).get(0).contains("雾港旧案"));
    }

    @Test
    public void keywordSearchShowsTheServersBooks() {
        Host.pointAtServer();
        SearchResultActivity result = open(SearchResultActivity.class, "keyword", "沈墨白");
        List<String> rows = results(result, 2);
        // A row is its texts joined by '|', so the title is the first field and the author sits
        // between two bars.
        assertTrue(rows.get(0).startsWith("星河剑歌|") && rows.get(0).contains("|沈墨白|"));
        assertTrue(rows.get(1).startsWith("雾港旧案|"));
        started();
        click(row(result.findViewById(R.id.search_result_recycleview), 1));
        // Row 1 is 雾港旧案, so its articleid is 103.
        opened(DetailActivity.class, "articleid", "103");
        again(result, "春山");
        assertTrue(results(result, 1).get(0).startsWith("春山可望|"));
        // the keyboard's Enter searches too
        type(result, "灯");
        result.findViewById(R.id.edit_comment).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = result.findViewById(R.id.search_result_recycleview);
        // The answer comes asynchronously, so the size and the first row are checked together
        // inside the wait.
        assertTrue(Host.await(() -> rows(list).size() == 1 && rows(list).get(0).startsWith("长街灯火|")));
        // The intent keyword, again() and the Enter search each add one entry, oldest first.
        assertEquals(Arrays.asList("沈墨白", "春山", "灯"), history());
    }

    @Test
    public void blankUnmatchedAndSymbolKeywords() {
        Host.pointAtServer();
        SearchActivity search = searchScreen();
        type(search, "   ");
        started();
        click(search.findViewById(R.id.search_cancle_tv));
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        // started() gives null, so no result screen opened for the blank keyword.
        assertNull(started());
        // each answer replaces the rows: none for no match, none for regex symbols
        SearchResultActivity result = search(search, "剑");
        results(result, 2);
        // keys[i] pairs with found[i]. "(" and "剑[" each give 0 rows, and the 星河 or 剑 that follows
        // gives 2 again. So a regex symbol yields an empty list, and each answer replaces the rows
        // rather than adding to them.
        String[] keys = {"不存在的书", "星河", "(", "剑", "剑[", "星河"};
        int[] found = {0, 2, 0, 2, 0, 2};
        for (int i = 0; i < keys.length; i++) {
            again(result, keys[i]);
            results(result, found[i]);
        }
        // A single space on the result screen gets the same toast.
        again(result, " ");
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
    }
}
