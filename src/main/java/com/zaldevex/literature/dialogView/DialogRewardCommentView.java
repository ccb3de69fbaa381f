/*
 * Lets a logged-in reader post a book comment with a coin amount. The minus and plus buttons step
 * the amount; send checks login, the text and the cached balance, then hands everything to
 * BookCommentPresenter, whose ICommentView callbacks report back. Every click parses the amount
 * first, so a non-numeric amount blocks every button except cancel. A successful send refreshes
 * the user's info through the host activity so the balance updates.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * 带打赏的书评弹窗: a comment on the book with an amount of coins (bookDetails/addComment). The text
 * given on construction is shown as the dialog's prompt.
 */
public class DialogRewardCommentView extends View implements ICommentView, View.OnClickListener {
    private Context context;
    private DialogUtils dialogUtils;
    private String articleid;
    private EditText commentEdit;
    private EditText editNum;
    private TextView residue;

    /**
     * The context must be a BaseAppActivity, because send and success cast it to one for login and
     * refresh.
     */
    public DialogRewardCommentView(Context context, String hint) {
        super(context);
        this.context = context;
        dialogUtils = new DialogUtils();
        View view = LayoutInflater.from(context).inflate(R.layout.edit_comment_layout, null);
        commentEdit = (EditText) view.findViewById(R.id.comment_content_edit);
        commentEdit.setHint(hint);
        editNum = (EditText) view.findViewById(R.id.editText);
        residue = (TextView) view.findViewById(R.id.residue);
        view.findViewById(R.id.send_comment).setOnClickListener(this);
        view.findViewById(R.id.cancle_comment).setOnClickListener(this);
        view.findViewById(R.id.etit_comment_jian).setOnClickListener(this);
        view.findViewById(R.id.etit_comment_zeng).setOnClickListener(this);
        dialogUtils.displayDialog(context, view, Gravity.BOTTOM, true, true);
    }

    public void setRewardData(String articleid) {
        this.articleid = articleid;
    }

    public void showPop() {
        // Each show restarts the amount at 0 and copies the balance from the cached user, not from
        // the server.
        editNum.setText("0");
        if (ReaderApplication.user != null) {
            residue.setText("剩余:" + ReaderApplication.user.getRemain());
        }
        dialogUtils.showDialog();
    }

    public void dismiss() {
        if (dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        String num = editNum.getText().toString().trim();
        int id = v.getId();
        int amount;
        try {
            // Blank text counts as 0, while text that is not a whole number, such as "1.5" or a
            // value beyond Integer.MAX_VALUE, fails to parse.
            amount = TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
        } catch (NumberFormatException e) {
            if (id == R.id.cancle_comment) {
                dismiss();
            }
            return;
        }
        if (id == R.id.cancle_comment) {
            dismiss();
        } else if (id == R.id.etit_comment_jian) {
            // Steps down by 50 above 100 and by 10 otherwise, never going below 0: 110 gives 60,
            // 100 gives 90, and 5 gives 0.
            editNum.setText(Math.max(0, amount - (amount > 100 ? 50 : 10)) + "");
        } else if (id == R.id.etit_comment_zeng) {
            // Steps up by 10 below 100 and by 50 otherwise: 95 gives 105 and 100 gives 150, so at
            // exactly 100 the down and up steps differ.
            editNum.setText((amount + (amount < 100 ? 10 : 50)) + "");
        } else if (id == R.id.send_comment) {
            if (ReaderApplication.user == null) {
                ((BaseAppActivity) context).goLoginAll();
                return;
            }
            if (StringUtils.isBlank(commentEdit.getText().toString())) {
                ToastUtils.showSingleToast("发表留言，流芳百世！ ");
                return;
            }
            // The cached balance string is parsed as a double; an amount of 0 always passes, so a
            // plain comment needs no coins.
            if (amount > Double.parseDouble(ReaderApplication.user.getRemain())) {
                ToastUtils.showSingleToast("抱歉,小主需要充值，才能宠信人家哦！..");
                return;
            }
            new BookCommentPresenter(this).addComment(ReaderApplication.user.getUserid() + "", articleid,
                    ReaderApplication.user.getUsername(), commentEdit.getText().toString(), amount + "");
        }
    }

    @Override
    public void addCommentSuccess(String msg, String data) {
        ToastUtils.showSingleToast(msg);
        commentEdit.setText("");
        // After closing, the user's info is fetched again so the shown balance follows the spent
        // amount.
        dismiss();
        ((BaseAppActivity) context).getMyInfo(ReaderApplication.user.getUserid() + "");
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
