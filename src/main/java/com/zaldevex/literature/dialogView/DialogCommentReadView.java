/*
 * Collects a free whole-book comment from the reader page and sends it through
 * BookCommentPresenter, which answers on the ICommentView callbacks below. The dialog is built
 * once in the constructor and is only shown or hidden after that. setRewardData must supply the
 * book before a send.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.interfaceView.ICommentView;
import com.zaldevex.literature.presenter.BookCommentPresenter;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * 阅读页的全文评论弹窗：对整本书发表评论（bookDetails/addComment，不带打赏）。
 */
public class DialogCommentReadView extends View implements ICommentView, View.OnClickListener {
    private Context context;
    private DialogUtils dialogUtils;
    private String articleid;
    private EditText commentEdit;

    public DialogCommentReadView(Context context) {
        super(context);
        this.context = context;
        dialogUtils = new DialogUtils();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment_read, null);
        commentEdit = (EditText) view.findViewById(R.id.comment_content_edit);
        view.findViewById(R.id.send_comment).setOnClickListener(this);
        view.findViewById(R.id.cancle_comment).setOnClickListener(this);
        // The dialog is anchored to the bottom and keeps this view tree, so the typed text
        // survives between showPop calls until a successful send clears it.
        dialogUtils.displayDialog(context, view, Gravity.BOTTOM, true, true);
    }

    /**
     * Stores the book id that is sent with the comment; if this is never called, the id stays null
     * and is passed on as is.
     */
    public void setRewardData(String articleid) {
        this.articleid = articleid;
    }

    public void showPop() {
        dialogUtils.showDialog();
    }

    public void dismiss() {
        if (dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancle_comment) {
            dismiss();
        } else if (v.getId() == R.id.send_comment) {
            // Login is checked before the text, so a logged-out tap opens login without validating
            // the comment.
            if (ReaderApplication.user == null) {
                ((BaseAppActivity) context).goLoginAll();
                return;
            }
            if (StringUtils.isBlank(commentEdit.getText().toString())) {
                ToastUtils.showSingleToast("发表留言，流芳百世！ ");
                return;
            }
            // The last argument is the coin-amount slot that DialogRewardCommentView fills; here
            // it is always "0", so no coins are spent.
            new BookCommentPresenter(this).addComment(ReaderApplication.user.getUserid() + "", articleid,
                    ReaderApplication.user.getUsername(), commentEdit.getText().toString(), "0");
        }
    }

    @Override
    public void addCommentSuccess(String msg, String data) {
        // On success the text is cleared and the dialog closes; on failure both stay as they are,
        // so the reader can send again.
        ToastUtils.showSingleToast(msg);
        commentEdit.setText("");
        dismiss();
    }

    @Override
    public void addCommentFailure(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void getAllComment(List<CommentList> data) {
    }

    @Override
    public void failure(String failure) {
        ToastUtils.showSingleToast(failure);
    }

    @Override
    public void netError(String message) {
        ToastUtils.showSingleToast(message);
    }
}
