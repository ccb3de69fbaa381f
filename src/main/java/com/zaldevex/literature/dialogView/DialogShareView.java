/*
 * Shows a bottom sheet that shares one item to WeChat, Moments, QQ or Weibo through
 * SharePresenter, which reports back through the IShareDetailView callbacks below. The constructor
 * builds the sheet, logs the view of the share when a user is signed in, and requests the share
 * content. getShareContet stores the returned ShareBean, and the platform buttons stay inert until
 * it arrives. After a successful share, shareFriendSuccess reports the finished share for a
 * signed-in user, tells the AdvActivity observer, and closes the sheet.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.ShareBean;
import com.zaldevex.literature.interfaceView.IShareDetailView;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.SharePresenter;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.ToastUtils;

/**
 * 分享弹框: the share content of articleId ("share" / "lottery" for an activity page, else a book id),
 * its title and text, and one button per platform that SharePresenter shares to.
 */
public class DialogShareView extends View implements IShareDetailView, View.OnClickListener {
    private Context context;
    private DialogUtils dialogUtils;
    private SharePresenter sharePresenter;
    /**
     * Fixed at construction; it is passed to every presenter call, so the content request and each
     * share refer to the same id.
     */
    private String articleId;
    /**
     * Stays null until getShareContet runs; onClick checks it before any share.
     */
    private ShareBean shareBean;
    private TextView title, content;

    public DialogShareView(Context context, String articleId) {
        super(context);
        this.context = context;
        this.articleId = articleId;
        init();
    }

    private void init() {
        View view = View.inflate(context, R.layout.dialog_share, null);
        title = (TextView) view.findViewById(R.id.share_title);
        content = (TextView) view.findViewById(R.id.share_content);
        // These five ids are the only views wired to this listener, which is why onClick can treat
        // any other id as Weibo.
        for (int id : new int[]{R.id.share_wechat, R.id.share_moments, R.id.share_qq, R.id.share_weibo, R.id.share_cancel}) {
            view.findViewById(id).setOnClickListener(this);
        }
        dialogUtils = new DialogUtils();
        // Only hands the layout to DialogUtils here; callers still call showDialog to bring the
        // sheet up.
        dialogUtils.displayDialog(context, view, Gravity.BOTTOM, true, true);
        sharePresenter = new SharePresenter(this);
        // The view is logged only for a signed-in user; userid + "" turns the id into the string
        // the presenter takes.
        if (ReaderApplication.user != null) {
            sharePresenter.addShareView(ReaderApplication.user.getUserid() + "", articleId);
        }
        // The content is requested on every construction, with no cache, so each new dialog
        // fetches it again.
        sharePresenter.getShareContent(articleId, 0);
    }

    public void showDialog() {
        dialogUtils.showDialog();
    }

    @Override
    public void onClick(View v) {
        // Cancel is checked first, so the sheet can be closed even while the content is still
        // loading.
        if (v.getId() == R.id.share_cancel) {
            dialogUtils.dismissDialog();
        } else if (shareBean == null) {
            // nothing to share until the content has come
        } else if (v.getId() == R.id.share_wechat) {
            sharePresenter.shareWechat(articleId, shareBean, context);
        } else if (v.getId() == R.id.share_moments) {
            sharePresenter.shareWechatFriend(articleId, shareBean, context);
        } else if (v.getId() == R.id.share_qq) {
            sharePresenter.shareQQ(articleId, shareBean, context);
        } else {
            // Reached only by share_weibo, the last remaining wired id.
            sharePresenter.shareWeiBo(articleId, shareBean, context);
        }
    }

    @Override
    public void getShareContet(String msg, ShareBean data, int code) {
        // Kept so that onClick can pass the same bean to whichever platform is tapped.
        shareBean = data;
        title.setText(data.getTitle());
        content.setText(data.getContent());
    }

    @Override
    public void getShareContentFailure(String failure) {
        ToastUtils.showSingleToast(failure);
    }

    @Override
    public void netError(String error) {
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void cancelShare(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    /**
     * msg is the id shared: the prize wheel's share goes to its activity (activity/shareFinish, whose answer
     * shows), the others to function/addShareFinish; the page hears of it through AdvActivity ("2" lottery, "1" other).
     */
    @Override
    public void shareFriendSuccess(String msg, String data) {
        // The constant is on the left, so a null msg gives false rather than throwing; for
        // example, msg "lottery" leads to addshareFinishSuc and "2", while msg "123" leads to
        // addShareFinish and "1".
        boolean lottery = "lottery".equals(msg);
        ToastUtils.showSingleToast(data);
        if (ReaderApplication.user != null && lottery) {
            sharePresenter.addshareFinishSuc(ReaderApplication.user.getUserid() + "");
        } else if (ReaderApplication.user != null) {
            sharePresenter.addShareFinish(ReaderApplication.user.getUserid() + "");
        }
        // Sent even when no user is signed in; only the finish report above requires a user.
        ObservableManager.newInstance().notify("AdvActivity", lottery ? "2" : "1", data);
        dialogUtils.dismissDialog();
    }

    @Override
    public void shareFriendFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }
}
