/*
 * Robolectric tests that drive MainActivity's Discover tab and the reading-plan screen against the
 * StubServer that Host.pointAtServer restarts at the top of every test. The helpers reader,
 * discover, task, state and press find a task row in the Discover RecyclerView by its title and
 * then read or press that row's last field. Each test follows the same order: reset the server,
 * optionally set the guest's read minutes and log in, then open the tab. The "readmin" value in
 * SpUtil is state the tests share with the app, and it must be in place before the login runs.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldevex.literature.activity.*;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.zaldevex.literature.ChoiceTest.*;
import static org.junit.Assert.*;

/** The Discover tab and the reading plan. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /** Logs in with 200 minutes read as a guest, which the login hands to the server. */
    static void reader() {
        // 200 sits between the 180- and 300-minute tasks, so claimingATaskAndAReadingPlanReward
        // expects "阅读180分钟" to be claimable and "阅读300分钟" not; readingPlan expects "200/300" and
        // 300 − 200 = "本周还差100分钟".
        SpUtil.getInstance().putString("readmin", "200");
        assertTrue(Host.login("13800000001", "123456"));
    }

    /** The Discover tab, once its 3 reading-plan steps and 6 tasks are listed. */
    static Fragment discover(MainActivity main) {
        click(main.findViewById(R.id.tab_discover_layout));
        Fragment find = main.getSupportFragmentManager().findFragmentByTag("findFragment");
        // 9 is the 3 plan steps plus the 6 tasks; later lookups by title assume the whole list is
        // present.
        assertTrue(loaded(find.getView().findViewById(R.id.recyclerView), 9));
        return find;
    }

    /** The task's row "title|reward|button". */
    static int task(Fragment find, String title) {
        List<String> rows = rows(find.getView().findViewById(R.id.recyclerView));
        // Appending "|" keeps a title from matching a longer title that starts with the same text;
        // the first match wins, and a miss fails with every row in the message.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).startsWith(title + "|")) return i;
        throw new AssertionError(title + " not in " + rows);
    }

    /**
     * Returns the text after the last '|', the button's label: a row "阅读60分钟|…|未完成" gives "未完成".
     * It re-reads the rows on each call, so it can be polled inside Host.await.
     */
    static String state(Fragment find, String title) {
        String row = rows(find.getView().findViewById(R.id.recyclerView)).get(task(find, title));
        return row.substring(row.lastIndexOf('|') + 1);
    }

    static void press(Fragment find, String title) {
        // The row index is looked up at click time, so rows that were reordered or rebound since
        // the last lookup are still hit correctly.
        click(row(find.getView().findViewById(R.id.recyclerView), task(find, title)).findViewById(R.id.task_bt));
    }

    @Test
    public void discoverShowsFeaturedCommentsAndTasks() {
        Host.pointAtServer();
        Fragment find = discover(Robolectric.buildActivity(MainActivity.class).setup().get());
        ViewPager cards = find.getView().findViewById(R.id.viewPager);
        // The featured cards arrive by network; await idles the main looper until the pager's
        // adapter holds exactly 3 pages.
        assertTrue(Host.await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3));
        assertTrue(Host.texts(cards).contains("开篇节奏很好，七星石的设定有意思，期待第二颗星之后的剧情！"));
        // a guest has done nothing yet
        assertEquals("未完成", state(find, "阅读60分钟"));
        assertEquals("去完成", state(find, "每日签到"));
    }

    @Test
    public void claimingATaskAndAReadingPlanReward() {
        Host.pointAtServer();
        reader();
        Fragment find = discover(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("领取", state(find, "阅读180分钟"));
        assertEquals("未完成", state(find, "阅读300分钟"));
        press(find, "阅读60分钟");
        // Claiming is a server round trip, so the label is polled rather than checked right after
        // the click.
        assertTrue(Host.await(() -> state(find, "阅读60分钟").equals("已领取")));
        press(find, "阅读10分钟");
        assertTrue(Host.await(() -> state(find, "阅读10分钟").equals("已完成")));
        // Claiming two other rows leaves the 180-minute row's "领取" untouched.
        assertEquals("领取", state(find, "阅读180分钟"));
    }

    @Test
    public void goCompleteTakesTheTaskToItsPlace() {
        Host.pointAtServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment tasks = discover(main);
        started();
        press(tasks, "收藏一本书");
        // As a guest, the shelving task goes to the login gate instead of doing anything else.
        opened(LoginActivity.class, null, null);
        reader();
        // The tab is clicked again after login so the list reloads with the 200 read minutes.
        click(main.findViewById(R.id.tab_discover_layout));
        assertTrue(Host.await(() -> state(tasks, "阅读10分钟").equals("领取")));
        // sign in: the dialog shows the coupons won, and the task can be claimed
        press(tasks, "每日签到");
        assertTrue(Host.await(() -> state(tasks, "每日签到").equals("领取")));
        Dialog sign = ShadowDialog.getLatestDialog();
        // The coupon count varies, so only the "张书券" suffix is matched in the dialog's visible
        // texts.
        assertTrue(sign.isShowing() && Host.texts(sign.getWindow().getDecorView()).toString().contains("张书券"));
        sign.dismiss();
        // a book to shelve: the choice tab
        press(tasks, "收藏一本书");
        // After the sign-in, the same button switches MainActivity's visible fragment from
        // Discover to the choice tab.
        assertTrue(tasks.isHidden());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("carfullyChoiceFragment").isHidden());
    }

    @Test
    public void discoverShortcutsOpenTheirPages() {
        Host.pointAtServer();
        View find = discover(Robolectric.buildActivity(MainActivity.class).setup().get()).getView();
        started();
        click(find.findViewById(R.id.adapter_carfullt_classfiditem_tv1));
        opened(Ranking2Activity.class, "typeItem", null);
        // ranks[k] and names[k] are paired by index; both arrays must keep the same length and
        // order.
        int[] ranks = {R.id.dianji, R.id.changxiao, R.id.yuepiao, R.id.gengxin};
        String[] names = {"点击榜", "畅销榜", "星钻榜", "更新榜"};
        for (int k = 0; k < ranks.length; k++) {
            click(find.findViewById(ranks[k]));
            opened(Ranking2Activity.class, "typeItem", names[k]);
        }
        click(find.findViewById(R.id.adapter_carfullt_classfiditem_tv2));
        // The shortcut passes UrlConstant.SUPERVIP as the "url" extra.
        opened(AdvActivity.class, "url", UrlConstant.SUPERVIP);
        click(find.findViewById(R.id.sousuo));
        opened(SearchActivity.class, null, null);
        // the task center wants a user
        click(find.findViewById(R.id.adapter_carfullt_classfiditem_tv3));
        opened(LoginActivity.class, null, null);
        assertTrue(Host.login("13800000001", "123456"));
        started();
        // With a user held, the task-center shortcut opens TaskCenterActivity instead of the login
        // gate.
        click(find.findViewById(R.id.rw_more));
        opened(TaskCenterActivity.class, null, null);
    }

    @Test
    public void readingPlanShowsTheWeekAndClaimsItsReward() {
        Host.pointAtServer();
        reader();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_usercenter_layout));
        started();
        click(main.getSupportFragmentManager().findFragmentByTag("accountFragment").getView().findViewById(R.id.rl_ydsc));
        // Host.next builds the started screen with its own intent, so the plan gets the extras the
        // account tab sent.
        Activity plan = Host.next();
        assertTrue(Host.await(() -> plan.findViewById(R.id.plan_read_content).getVisibility() == View.VISIBLE));
        RecyclerView steps = plan.findViewById(R.id.planRead_rv);
        List<String> texts = Host.texts(steps);
        // 200 minutes show as "3小时20分钟"; the texts list is the failure message.
        assertTrue(texts.toString(), texts.contains("3小时20分钟") && texts.contains("200/300") && texts.contains("本周还差100分钟"));
        // Row 1 (claimable) and row 3 (not reached) bracket the 200 minutes read.
        assertTrue(rows(steps).get(1).endsWith("|领取") && rows(steps).get(3).endsWith("|未完成"));
        click(row(steps, 1).findViewById(R.id.task_bt));
        assertTrue(Host.await(() -> rows(steps).get(1).endsWith("|已领取")));
        Dialog won = ShadowDialog.getLatestDialog();
        assertTrue(won.isShowing());
        assertTrue(Host.texts(won.getWindow().getDecorView()).contains("获得20书券"));
    }
}
