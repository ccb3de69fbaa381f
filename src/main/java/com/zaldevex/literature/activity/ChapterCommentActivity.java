/*
 * Shows one chapter's author note and its comments. The note is first filled from the value
 * SettingManager already holds, then replaced by the server's note if that one is non-empty.
 * Comments are fetched once, page 1 only, into `comments`, which the inner CommentAdapter reads
 * directly. Writing a comment opens EvaluateBookActivity. The activity registers as observer
 * "ChapterCommentActivity", and `function` puts the posted comment at the top of the list; the
 * observer is removed in onDestroy.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.ChapterCommentBean;
import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.interfaceView.ChapterCommentView;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.presenter.ChapterCommentPresenter;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节评论：章末“作者说”与本章的评论，可写评论（EvaluateBookActivity，发表后经观察者加到列表顶部）。
 */
public class ChapterCommentActivity extends BaseAppActivity implements ChapterCommentView, View.OnClickListener, Function<Void, Object> {
    /**
     * Both ids come from the intent and are passed unchanged to the presenter and to
     * EvaluateBookActivity.
     */
    private String articleid, chapterid;
    private TextView tv_authorsay, tv_count, tv_empty;
    /**
     * CommentAdapter reads this list directly, so it is cleared and filled in place before each
     * notify.
     */
    private List<CommentList> comments = new ArrayList<CommentList>();
    private CommentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_comment);
        ObservableManager.newInstance().registerObserver("ChapterCommentActivity", this);
        articleid = getIntent().getStringExtra("articleid");
        chapterid = getIntent().getStringExtra("chapterid");
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_write_comment).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        PicassoUtil.setPiscassoLoadImage(this, getIntent().getStringExtra("bookUrl"), R.mipmap.zw_icon, (ImageView) findViewById(R.id.iv_book));
        tv_authorsay = (TextView) findViewById(R.id.tv_authorsay);
        tv_count = (TextView) findViewById(R.id.tv_comment_count);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // 先显示阅读页已取到的作者说
        tv_authorsay.setText(SettingManager.getInstance().getIs_authorsay(articleid, chapterid));
        ListView lv = (ListView) findViewById(R.id.lv_comment);
        adapter = new CommentAdapter();
        lv.setAdapter(adapter);
        showCustomLoading();
        // Only page 1 is ever requested; this screen has no paging.
        new ChapterCommentPresenter(this).getChapterComment(articleid, chapterid, 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        } else if (v.getId() == R.id.tv_write_comment) {
            // Writing a comment needs a logged-in user, so a guest is sent to login instead.
            if (ReaderApplication.user == null) {
                goLoginAll();
                return;
            }
            Intent intent = new Intent(this, EvaluateBookActivity.class);
            intent.putExtra("articleid", articleid);
            intent.putExtra("chapterid", chapterid);
            intent.putExtra("is_grade", "1");
            startActivity(intent);
        }
    }

    @Override
    public void Error(String msg) {
        disCustomLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getChapterCommentSuc(ChapterCommentBean.DataBean data) {
        disCustomLoading();
        // An empty note from the server keeps the text already taken from SettingManager.
        if (!TextUtils.isEmpty(data.getAuthorsay())) {
            tv_authorsay.setText(data.getAuthorsay());
        }
        comments.clear();
        if (data.getList() != null) {
            comments.addAll(data.getList());
        }
        // The server's count string is preferred; when it is empty the loaded list size is used,
        // so 5 comments and an empty count give 本章评论(5).
        tv_count.setText("本章评论(" + (TextUtils.isEmpty(data.getCount()) ? comments.size() + "" : data.getCount()) + ")");
        showList();
    }

    @Override
    public void getChapterCommentFul(String msg) {
        disCustomLoading();
        // showList still runs on failure, so the empty label matches whatever the list currently
        // holds.
        showList();
        ToastUtils.showSingleToast(msg);
    }

    private void showList() {
        // The empty label is shown exactly when the list has no comments.
        tv_empty.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    // 发表评论后（EvaluateBookActivity）加到列表顶部
    @Override
    public Void function(Object... objects) {
        // The new comment is expected at index 2. The length check avoids an index error, and
        // payloads without a CommentList there are ignored.
        if (objects.length > 2 && objects[2] instanceof CommentList) {
            comments.add(0, (CommentList) objects[2]);
            // The count is recomputed from the local list, so it replaces the server total: with a
            // server count of 120 and 20 loaded comments, the text becomes 本章评论(21).
            tv_count.setText("本章评论(" + comments.size() + ")");
            showList();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed so the manager no longer calls into a destroyed activity.
        ObservableManager.newInstance().removeObserver("ChapterCommentActivity");
    }

    /**
     * A ListView adapter over the outer `comments` list that fills each row with the comment's
     * nickname, message and date. It reuses recycled rows but looks up their child views again on
     * every bind.
     */
    class CommentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, because comments carry no id of their own
            // here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChapterCommentActivity.this).inflate(R.layout.item_chapter_comment, parent, false);
            }
            CommentList comment = comments.get(position);
            ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(comment.getNickname());
            ((TextView) convertView.findViewById(R.id.tv_message)).setText(comment.getMessage());
            ((TextView) convertView.findViewById(R.id.tv_dateline)).setText(comment.getDateline());
            return convertView;
        }
    }
}
