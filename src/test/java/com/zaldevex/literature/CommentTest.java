/*
 * Robolectric tests that drive the comment screens against the test server that Host.pointAtServer
 * selects: a comment's reply and gift thread, likes, the comment square and a book's comment list,
 * rating from the detail page, and the message centre. The helpers chain together: row scrolls a
 * RecyclerView and returns the laid-out view, started turns the next recorded intent of a class
 * into a set-up activity, and write fills the dialog last shown and sends it. The signed-in user
 * lives in the static ReaderApplication.user, which Host.login sets and the tests overwrite.
 * Notices are cleared before each test so that screens from earlier tests don't react.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zaldevex.literature.activity.AllCommentActivity;
import com.zaldevex.literature.activity.AllCommentReplyActivity;
import com.zaldevex.literature.activity.BookCommentSquareActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.EvaluateBookActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.MyInformationActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.manager.ObservableManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.zaldevex.literature.DetailTest.open;
import static com.zaldevex.literature.DetailTest.text;
import static com.zaldevex.literature.DetailTest.texts;
import static com.zaldevex.literature.DetailTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Comments: a comment's thread, likes, comment lists and square, rating and review, the message centre. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /** The row at the position of a list, laid out. */
    static View row(RecyclerView list, int position) {
        // findViewByPosition only returns views the layout manager has created, so the list is
        // scrolled there first and given time to lay out; a position that never gets laid out
        // yields null.
        list.scrollToPosition(position);
        Host.settle(50);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Brings up the next screen of the given kind that the app started, with its intent. */
    static <T extends Activity> T started(Class<T> cls) {
        // DetailTest.started consumes recorded intents up to the first one for this class and
        // fails if there is none; setup then runs the activity through create, start and resume
        // with that intent.
        return Robolectric.buildActivity(cls, DetailTest.started(cls)).setup().get();
    }

    /** The first comment row of a detail page. */
    static View firstComment(DetailActivity detail) {
        // Position 1 of the detail list is the comment section, because open waits for exactly
        // three sections; row 0 of its nested list is the first comment.
        return row(row(detail.findViewById(R.id.recyclerView), 1).findViewById(R.id.detail_comment_rv), 0);
    }

    /** The intents with which the detail page's first comment row opens its thread: {replies, gifts}. */
    static Intent[] threadOfFirstComment() {
        // Both clicks use the same row view, so both intents belong to one comment. Each
        // DetailTest.started call removes intents from the queue, so each click must be followed
        // by its own started call in the same order.
        View row = firstComment(open("101"));
        row.findViewById(R.id.reply).performClick();
        Intent replies = DetailTest.started(AllCommentReplyActivity.class);
        row.findViewById(R.id.comment_reward).performClick();
        Intent gifts = DetailTest.started(AllCommentReplyActivity.class);
        return new Intent[]{replies, gifts};
    }

    /**
     * Replies and gifts open the same activity and differ only in the intent they are given.
     */
    static AllCommentReplyActivity thread(Intent intent) {
        return Robolectric.buildActivity(AllCommentReplyActivity.class, intent).setup().get();
    }

    /**
     * A comment dialog must already be showing, because every lookup goes to the latest dialog.
     * Each coinsUp click presses the gift-amount control once. In the gift test, two clicks take
     * the giver to 480 and the author to 30.
     */
    static void write(Activity screen, String message, int coinsUp) {
        ((EditText) dialogView(screen, R.id.comment_content_edit)).setText(message);
        for (int i = 0; i < coinsUp; i++) {
            dialogView(screen, R.id.etit_comment_zeng).performClick();
        }
        dialogView(screen, R.id.send_comment).performClick();
    }

    /**
     * The lookup ignores the screen and reads whichever dialog opened last, so a newer dialog from
     * any screen takes its place.
     */
    static View dialogView(Activity screen, int id) {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Screens of earlier tests no longer hear the app's notices (a new process holds none). */
    @Before
    public void noEarlierScreens() {
        // Static state survives from one test to the next in the same JVM, so the shared observer
        // list is emptied here.
        ObservableManager.newInstance().clear();
    }

    @Test
    public void threadListsRepliesOrGiftsAndTakesBoth() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        // Index 0 holds the replies intent and index 1 the gifts intent, in the order
        // threadOfFirstComment clicked them.
        Intent[] opens = threadOfFirstComment();
        AllCommentReplyActivity replies = thread(opens[0]);
        assertTrue(Host.await(() -> "2条回复".equals(text(replies, R.id.reply_nums))));
        assertTrue(texts(replies).contains("开篇节奏很好，七星石的设定有意思，期待第二颗星之后的剧情！"));
        assertTrue(texts(replies).contains("同感，石中老人一出场就很有味道。"));
        replies.findViewById(R.id.rl_edit_comment).performClick();
        // Two spaces count as empty: nothing is posted, a toast asks for text, and the reply count
        // stays at 2 until the real message that follows raises it to 3.
        write(replies, "  ", 0);
        assertEquals("发表留言，流芳百世！ ", toast());
        write(replies, "第三颗星什么时候出场？", 0);
        assertTrue(Host.await(() -> "3条回复".equals(text(replies, R.id.reply_nums))));
        assertTrue(texts(replies).contains("第三颗星什么时候出场？"));

        AllCommentReplyActivity gifts = thread(opens[1]);
        assertTrue(Host.await(() -> "1条赠送".equals(text(gifts, R.id.reply_nums))));
        // The gift thread lists only gifts, so a plain reply from the same comment must not appear
        // there.
        assertFalse(texts(gifts).contains("同感，石中老人一出场就很有味道。"));
        gifts.findViewById(R.id.comment_reward).performClick();
        ((EditText) dialogView(gifts, R.id.editText)).setText("600");
        write(gifts, "送你", 0);
        assertEquals("抱歉,小主需要充值，才能宠信人家哦！..", toast());
        // a gift row answers its giver; cancelled, the next gift from the head goes to the comment's author
        row(gifts.findViewById(R.id.all_comment_reply_lv), 1).findViewById(R.id.allReplyll).performClick();
        assertEquals("@ 青柠 ", ((EditText) dialogView(gifts, R.id.comment_content_edit)).getText().toString());
        dialogView(gifts, R.id.cancle_comment).performClick();
        gifts.findViewById(R.id.comment_reward).performClick();
        write(gifts, "写得好", 2);
        assertTrue(Host.await(() -> "2条赠送".equals(text(gifts, R.id.reply_nums))));
        // The remaining balance is held as a string, so it is parsed and compared with a tolerance
        // instead of as exact text.
        assertEquals(480.0, Double.parseDouble(ReaderApplication.user.getRemain()), 0.001);
        ReaderApplication.user = null; // signed out; the author signs in and sees 10 + 20 coins
        assertTrue(Host.login("13800000002", "654321"));
        assertEquals(30.0, Double.parseDouble(ReaderApplication.user.getRemain()), 0.001);
    }

    @Test
    public void likeAndUnlikeComment() {
        Host.pointAtServer();
        DetailActivity detail = open("101");
        View first = firstComment(detail);
        // The first click comes while signed out and opens the login screen, which the next step
        // takes off the intent queue.
        first.findViewById(R.id.iv_tag_zan).performClick();
        DetailTest.started(LoginActivity.class);
        assertTrue(Host.login("13800000002", "654321"));
        // That refused attempt must not have disabled the like control, or the second click after
        // login would do nothing.
        assertTrue(first.findViewById(R.id.iv_tag_zan).isClickable());
        first.findViewById(R.id.iv_tag_zan).performClick();
        assertTrue(Host.await(() -> "2".equals(((TextView) first.findViewById(R.id.iv_tag_zanNum)).getText().toString())));

        // the comment's thread, from the server, shows the like; there it is taken back and given again
        first.findViewById(R.id.reply).performClick();
        AllCommentReplyActivity thread = started(AllCommentReplyActivity.class);
        // The thread reads the count from the server, so a value of 2 shows the like was stored.
        // Toggling then goes 2 to 1 and back to 2.
        assertTrue(Host.await(() -> "2".equals(text(thread, R.id.replt_zanNum))));
        thread.findViewById(R.id.replt_zan).performClick();
        assertTrue(Host.await(() -> "1".equals(text(thread, R.id.replt_zanNum))));
        thread.findViewById(R.id.replt_zan).performClick();
        assertTrue(Host.await(() -> "2".equals(text(thread, R.id.replt_zanNum))));
    }

    @Test
    public void aLikeLostToTheNetworkCanBeGivenAgain() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000002", "654321"));
        com.zaldevex.literature.bean.User user = ReaderApplication.user;
        View first = firstComment(open("101"));
        // The like is sent while the server is unreachable. Its count stays at 1 and the control
        // stays clickable, so the like can be sent again once the server is back.
        Host.serverDown();
        first.findViewById(R.id.iv_tag_zan).performClick();
        Host.replied();
        assertEquals("1", ((TextView) first.findViewById(R.id.iv_tag_zanNum)).getText().toString());
        Host.pointAtServer();
        // The user object saved right after login is put back before the retry.
        ReaderApplication.user = user;
        assertTrue(first.findViewById(R.id.iv_tag_zan).isClickable());
        first.findViewById(R.id.iv_tag_zan).performClick();
        assertTrue(Host.await(() -> "2".equals(((TextView) first.findViewById(R.id.iv_tag_zanNum)).getText().toString())));
    }

    @Test
    public void commentSquareAndBookCommentsWithPosting() {
        Host.pointAtServer();
        BookCommentSquareActivity square = Robolectric.buildActivity(BookCommentSquareActivity.class).setup().get();
        RecyclerView books = square.findViewById(R.id.recyclerView);
        assertTrue(Host.await(() -> books.getAdapter().getItemCount() == 7));
        assertTrue(texts(square).contains("每天的特调名字都是打工人的心声。"));
        int at = -1;
        // All seven rows are checked and the last one whose title matches wins. If none matches,
        // at stays -1 and row is asked for a position that doesn't exist.
        for (int i = 0; i < 7; i++) {
            if ("星河剑歌".equals(((TextView) row(books, i).findViewById(R.id.tv_bookName)).getText().toString())) {
                at = i;
            }
        }
        row(books, at).performClick();
        AllCommentActivity all = started(AllCommentActivity.class);
        assertTrue(Host.await(() -> texts(all).contains("主角成长线清楚，就是更新有点慢。")));

        all.findViewById(R.id.rl_edit_comment).performClick();
        // Writing a comment requires sign-in: the first tap opens the login screen, and a second
        // tap after login opens the dialog.
        DetailTest.started(LoginActivity.class);
        assertTrue(Host.login("13800000003", "abc123"));
        all.findViewById(R.id.rl_edit_comment).performClick();
        write(all, "", 0);
        assertEquals("发表留言，流芳百世！ ", toast());
        write(all, "期待漫画版。", 0);
        assertTrue(Host.await(() -> texts(all).contains("期待漫画版。")));
        assertEquals("发表成功", toast());

        // the top comment's reply opens its thread
        row(all.findViewById(R.id.listViewForScrollView), 0).findViewById(R.id.reply).performClick();
        // The reply intent carries the comment's id as pid, and the top comment's id is "1".
        assertEquals("1", DetailTest.started(AllCommentReplyActivity.class).getStringExtra("pid"));
    }

    @Test
    public void rateAndReviewFromDetailPage() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        DetailActivity detail = open("101");
        // The rating count goes from 6 to 7 and the review count from 2 to 3 after one rated
        // review.
        assertEquals("6人评分", text(detail, R.id.pingfenCount));
        DetailTest.clickIntro(detail, R.id.detail_evaluate);
        EvaluateBookActivity evaluate = started(EvaluateBookActivity.class);
        assertEquals(View.VISIBLE, evaluate.findViewById(R.id.shangmianxing).getVisibility());
        // Sending with neither stars nor text only shows a toast and leaves the screen open.
        evaluate.findViewById(R.id.evaluateSend).performClick();
        assertEquals("请填写评论信息", toast());
        assertFalse(evaluate.isFinishing());
        Host.settle(50); // ButterKnife takes one click a frame

        ((RatingBar) evaluate.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals("很好", text(evaluate, R.id.evaluateBookTvPj));
        ((EditText) evaluate.findViewById(R.id.evaluteBookMsg)).setText("星河剑的设定很惊艳。");
        evaluate.findViewById(R.id.evaluateSend).performClick();
        assertTrue(Host.await(evaluate::isFinishing));
        assertEquals("发表成功", toast());
        // the detail page now offers a plain review: the stars are not shown again
        DetailTest.clickIntro(detail, R.id.detail_evaluate);
        EvaluateBookActivity review = started(EvaluateBookActivity.class);
        // Once the book has been rated, the evaluate screen hides the star section.
        assertEquals(View.GONE, review.findViewById(R.id.shangmianxing).getVisibility());

        DetailActivity again = open("101");
        assertEquals("7人评分", text(again, R.id.pingfenCount));
        assertTrue(texts(again).contains("书评(3)"));
    }

    @Test
    public void messageCentreListsRepliesAndSystemNotices() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000002", "654321"));
        MyInformationActivity centre = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        assertTrue(Host.await(() -> texts(centre).contains("同感，石中老人一出场就很有味道。")));
        List<String> seen = texts(centre);
        assertTrue(seen.contains("我的评论：开篇节奏很好，七星石的设定有意思，期待第二颗星之后的剧情！"));
        // two unread notices on the second tab
        assertEquals("系统通知", seen.get(seen.indexOf("2") - 1));

        TabLayout tabs = centre.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        assertTrue(Host.await(() -> texts(centre).contains("书架同步功能已上线，登录后阅读记录会自动保存。")));
        assertTrue(Host.await(() -> !texts(centre).contains("2")));
    }
}
