package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.ShareBean;
import com.zaldevex.literature.interfaceView.IShareDetailView;
import com.zaldevex.literature.presenter.SharePresenter;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.ToastUtils;

/**
 * 分享弹框：取分享内容，再分享到微信好友、朋友圈、微博或QQ。
 * articleId is a book id, or "share" / "lottery" for an activity.
 */
public class DialogShareView extends View implements IShareDetailView, View.OnClickListener {
    private Context context;
    private DialogUtils dialogUtils;
    private SharePresenter sharePresenter;
    private String articleId;
    private ShareBean shareBean;

    public DialogShareView(Context context, String articleId) {
        super(context);
        this.context = context;
        this.articleId = articleId;
        init();
    }

    private void init() {
        View view = View.inflate(context, R.layout.dialog_share, null);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_moments).setOnClickListener(this);
        view.findViewById(R.id.share_weibo).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        dialogUtils = new DialogUtils();
        dialogUtils.displayDialog(context, view, Gravity.BOTTOM, true, true);
        sharePresenter = new SharePresenter(this);
        if (ReaderApplication.user != null) {
            sharePresenter.addShareView(ReaderApplication.user.getUserid() + "", articleId);
        }
        sharePresenter.getShareContent(articleId, 0);
    }

    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_cancel) {
            disDialog();
            return;
        }
        // Nothing to share until the content has arrived.
        if (shareBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.share_wechat:
                sharePresenter.shareWechat(articleId, shareBean, context);
                break;
            case R.id.share_moments:
                sharePresenter.shareWechatFriend(articleId, shareBean, context);
                break;
            case R.id.share_weibo:
                sharePresenter.shareWeiBo(articleId, shareBean, context);
                break;
            case R.id.share_qq:
                sharePresenter.shareQQ(articleId, shareBean, context);
                break;
        }
    }

    @Override
    public void getShareContet(String msg, ShareBean data, int code) {
        shareBean = data;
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

    @Override
    public void shareFriendSuccess(String msg, String data) {
        ToastUtils.showSingleToast(data);
        if (ReaderApplication.user != null) {
            sharePresenter.addShareFinish(ReaderApplication.user.getUserid() + "");
        }
        disDialog();
    }

    @Override
    public void shareFriendFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }
}
