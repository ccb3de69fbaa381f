/*
 * Shows a book's comments page by page, lets a logged-in user post a comment with an amount
 * attached, and opens a comment's reply thread. onCreate reads the book id, builds the list,
 * refresh layout and bottom edit dialog in initView, then asks BookCommentPresenter for page 1.
 * The presenter answers through the ICommentView callbacks (getAllComment, addCommentSuccess,
 * addCommentFailure, failure, netError). currentPage is shared by the gestures and the callbacks:
 * refresh and a successful post reset it to 1 so the next result replaces allList, load-more
 * raises it so the result is appended, and a failure during load-more lowers it again.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.AllCommentRecyViewAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.bean.Reply;
import com.zaldevex.literature.interfaceView.ICommentView;
import com.zaldevex.literature.listeners.ItemRelyListener;
import com.zaldevex.literature.presenter.BookCommentPresenter;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部书评: a book's comments page by page (extra "bookid"), writing a comment, and the way into a
 * comment's thread.
 */
@SuppressLint("WrongConstant")
public class AllCommentActivity extends BaseAppActivity implements ICommentView, ItemRelyListener, View.OnClickListener {
    private String bookId;
    /**
     * Page last requested; when it is 1, the next getAllComment result replaces the list instead
     * of appending to it.
     */
    private int currentPage = 1;
    /**
     * The same list object is handed to the adapter in initView and is only cleared and refilled
     * in place, so the adapter sees each change after notifyDataSetChanged.
     */
    private List<CommentList> allList = new ArrayList<>();
    private AllCommentRecyViewAdapter adapter;
    private BookCommentPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private XCRecyclerView recyclerView;
    private TextView tv;
    /**
     * The edit dialog and its four views are built once in initView: editText holds the attached
     * amount and residue shows the remaining balance.
     */
    private DialogUtils editDialog;
    private EditText comment_content_edit;
    private EditText editText;
    private TextView residue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);
        // The book id from extra "bookid" goes to the adapter and to every presenter request.
        bookId = getIntent().getStringExtra("bookid");
        // initView runs before the first request so that refreshLayout, tv and adapter already
        // exist when the getAllComment callback arrives.
        initView();
        presenter = new BookCommentPresenter(this);
        presenter.getAllComment(bookId, currentPage);
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_edit_comment).setOnClickListener(this);
        tv = (TextView) findViewById(R.id.tv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (XCRecyclerView) findViewById(R.id.listViewForScrollView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed as the ItemRelyListener, so an item tap comes back through
        // onItemCommentClick.
        adapter = new AllCommentRecyViewAdapter(this, allList, bookId, recyclerView, this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes getAllComment clear allList before adding the fresh
                // result.
                currentPage = 1;
                presenter.getAllComment(bookId, currentPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. If it fails while the layout is still
                // Loading, failure or netError lower it again, so the next load-more asks for the
                // same page.
                currentPage++;
                presenter.getAllComment(bookId, currentPage);
            }
        });

        // The dialog is set up here once and shown only from the rl_edit_comment tap. All four of
        // its buttons route to onClick.
        View contentView = getLayoutInflater().inflate(R.layout.edit_comment_layout, null);
        editDialog = new DialogUtils();
        editDialog.displayDialog(this, contentView, Gravity.BOTTOM, true, true);
        comment_content_edit = (EditText) contentView.findViewById(R.id.comment_content_edit);
        editText = (EditText) contentView.findViewById(R.id.editText);
        residue = (TextView) contentView.findViewById(R.id.residue);
        contentView.findViewById(R.id.send_comment).setOnClickListener(this);
        contentView.findViewById(R.id.cancle_comment).setOnClickListener(this);
        contentView.findViewById(R.id.etit_comment_jian).setOnClickListener(this);
        contentView.findViewById(R.id.etit_comment_zeng).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The amount is read on every click, even for buttons that do not use it. Empty text
        // counts as 0.
        String num = editText.getText().toString().trim();
        int amount;
        try {
            amount = TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
        } catch (NumberFormatException e) {
            // An amount too large for an int only stops the buttons that use it.
            if (v.getId() == R.id.etit_comment_jian || v.getId() == R.id.etit_comment_zeng || v.getId() == R.id.send_comment) {
                return;
            }
            // Buttons that ignore the amount carry on with 0.
            amount = 0;
        }
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_edit_comment:
                // Without a logged-in user the login flow starts, and the method returns before
                // ReaderApplication.user is read.
                if (ReaderApplication.user == null) {
                    goLoginAll();
                    return;
                }
                // Each opening resets the amount to "0", clears the text and shows the current
                // balance.
                editText.setText("0");
                comment_content_edit.setText("");
                residue.setText("剩余:" + ReaderApplication.user.getRemain());
                editDialog.showDialog();
                break;
            case R.id.cancle_comment:
                editDialog.dismissDialog();
                break;
            case R.id.etit_comment_jian:
                // Steps down by 50 above 100 and by 10 otherwise, never below 0. For example, 120
                // gives 70, 100 gives 90 and 5 gives 0.
                editText.setText(Math.max(0, amount - (amount > 100 ? 50 : 10)) + "");
                break;
            case R.id.etit_comment_zeng:
                // Steps up by 10 below 100 and by 50 from 100 upward. For example, 90 gives 100
                // and 100 gives 150.
                editText.setText((amount + (amount < 100 ? 10 : 50)) + "");
                break;
            case R.id.send_comment:
                // Whitespace-only text is rejected with a toast, and the dialog stays open.
                if (StringUtils.isBlank(comment_content_edit.getText().toString())) {
                    ToastUtils.showSingleToast("发表留言，流芳百世！ ");
                    return;
                }
                // The balance string is parsed as a double. For example, amount 50 against remain
                // "30.5" shows the recharge toast and posts nothing.
                if (amount > Double.parseDouble(ReaderApplication.user.getRemain())) {
                    ToastUtils.showSingleToast("抱歉,小主需要充值，才能宠信人家哦！..");
                    return;
                }
                // The dialog closes before the request. The user id and the amount are sent as
                // strings.
                editDialog.dismissDialog();
                presenter.addComment(ReaderApplication.user.getUserid() + "", bookId, ReaderApplication.user.getUsername(),
                        comment_content_edit.getText().toString(), amount + "");
                break;
        }
    }

    @Override
    public void getAllComment(List<CommentList> data) {
        // Both finish calls are made, so whichever gesture started the request stops.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 replaces the list and later pages append. For example, a 10-item refresh followed
        // by a 10-item page 2 leaves 20 rows.
        if (currentPage == 1) {
            allList.clear();
        }
        allList.addAll(data);
        // The tv view is the empty-state message; it shows only when no comments are held.
        tv.setVisibility(allList.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addCommentSuccess(String msg, String money) {
        ToastUtils.showSingleToast(msg);
        // The paid money is taken off the locally held balance, which is stored back as a double
        // string. For example, "100" minus "20" stores "80.0". An empty money string leaves the
        // balance untouched.
        if (!TextUtils.isEmpty(money)) {
            ReaderApplication.user.setRemain(String.valueOf(Double.parseDouble(ReaderApplication.user.getRemain()) - Double.parseDouble(money)));
        }
        // Page 1 is reloaded so the new comment appears in the list.
        currentPage = 1;
        presenter.getAllComment(bookId, currentPage);
    }

    @Override
    public void addCommentFailure(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void failure(String failure) {
        // Only a failed load-more rolls the page back; a failed comment post comes here too.
        if (currentPage > 1 && refreshLayout.getState() == RefreshState.Loading) {
            currentPage--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The empty state is refreshed because a failed first load can leave the list empty.
        tv.setVisibility(allList.size() == 0 ? View.VISIBLE : View.GONE);
        ToastUtils.showSingleToast(failure);
    }

    @Override
    public void netError(String message) {
        // The same page rollback as in failure applies here, but the empty-state view is not
        // touched.
        if (currentPage > 1 && refreshLayout.getState() == RefreshState.Loading) {
            currentPage--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showSingleToast(message);
    }

    /**
     * 回复一条评论: its thread screen takes the reply.
     */
    @Override
    public void reply(CommentList commentList) {
        // The extras carry the comment's pid, its author id as "puid", its reply count and the
        // book id. "money" is always the string "false".
        Intent intent = new Intent(this, AllCommentReplyActivity.class);
        intent.putExtra("pid", commentList.getPid());
        intent.putExtra("bookid", bookId);
        intent.putExtra("puid", commentList.getAuthorid());
        intent.putExtra("replaytotal", commentList.getReplyNum());
        intent.putExtra("money", "false");
        startActivity(intent);
    }

    @Override
    public void onItemCommentClick(View itemView, int position, Reply reply) {
        // position indexes allList directly; the reply argument is not used.
        reply(allList.get(position));
    }
}
