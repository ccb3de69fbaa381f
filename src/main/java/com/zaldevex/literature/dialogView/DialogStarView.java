/*
 * Builds a bottom dialog from the shared dialog_vote layout, retitled for monthly votes and with
 * the bullet area hidden. setRewardData must run before a vote: it stores the book id and fills in
 * the user's balance. A tap on send first checks sign-in, then connectivity, then builds a signed
 * GET request through MapUtil and sends it with OkHttpClientManager. A "200" reply closes the
 * dialog.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.ReWardListBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IBookDetailView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 投月票弹窗: shows the user's balance and casts one vote for the book (bookDetails/voteMonthTicket).
 * On a detail page the result goes to its IBookDetailView callback, elsewhere it is only toasted.
 */
public class DialogStarView extends View implements View.OnClickListener {
    private Context context;
    // who opened it ("start", "reCommend", or the reader's text)
    private String type;
    private DialogUtils dialogUtils;
    /**
     * Set only by setRewardData; vote places it in both the signature and the query, so it must be
     * set before the send button is tapped.
     */
    private String articleid;
    private TextView residue;
    public DialogStarView(Context context, String type) {
        super(context);
        this.context = context;
        this.type = type;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vote, null);
        ((TextView) view.findViewById(R.id.twoDialog_title)).setText("投月票");
        residue = (TextView) view.findViewById(R.id.residue);
        // The vote layout is shared with other dialogs, so the bullet section is hidden and the
        // title and button text are overwritten here.
        view.findViewById(R.id.reCommendBulletView).setVisibility(View.GONE);
        TextView send = (TextView) view.findViewById(R.id.send_comment);
        send.setText("投月票");
        send.setOnClickListener(this);
        view.findViewById(R.id.cancle_comment).setOnClickListener(this);
        dialogUtils.displayDialog(context, view, Gravity.BOTTOM, true, true);
    }

    /**
     * Keeps the book and loads the user's balance.
     */
    public void setRewardData(String articleid) {
        this.articleid = articleid;
        // The balance comes from DialogRewardView's reward-list lookup; only its star count is
        // shown, for example "我的月票：3张".
        DialogRewardView.getRewardList(articleid, new DialogRewardView.RewardListListener() {
            @Override
            public void getRewardList(ReWardListBean.DataBean data) {
                residue.setText("我的月票：" + data.getStarNum() + "张");

            }
        });
    }

    public void showPop() {
        dialogUtils.showDialog();
    }

    public void dismiss() {

        // The check makes dismiss harmless to call when the dialog is already closed, as the
        // success path in vote does.
        if (dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancle_comment) {
            dismiss();
            return;
        }
        if (ReaderApplication.user == null) {
            ((BaseAppActivity) context).goLoginAll();
            return;
        }
        vote(ReaderApplication.user.getUserid() + "");
    }

    private void vote(String userid) {
        // The offline case is caught before any request is built and shows the same toast as a
        // failed request.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array lets the anonymous ParameterCallBack write the URL template while
        // the local reference stays final.
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String str) {
                checkurl[0] = str;
            }
        }, UrlConstant.VOTE_MONTH_TICKET);
        MapUtil.putKeyValue(map, "articleid", articleid, "userid", userid);
        // The MD5 signature covers the sorted map, which now holds articleid and userid, so those
        // two values must match the query appended below.
        String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookDetails/voteMonthTicket");
        // The signature fills the template's format slot, and then the two parameters are
        // appended; for example, a template ending "sign=%s" becomes
        // "…sign=<md5>&articleid=12&userid=34".
        checkurl[0] = String.format(checkurl[0], sign) + "&articleid=" + articleid + "&userid=" + userid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    // The code is compared as a string, so both a numeric 200 and "200" in the
                    // JSON match.
                    if (code.equals("200")) {
                        dismiss();
                        // A detail page that implements IBookDetailView receives the message and
                        // data.num instead of a toast.
                        if (context instanceof IBookDetailView) {
                            ((IBookDetailView) context).voteMonthSuccess(msg, jsonObject.getJSONObject("data").getString("num"));
                        } else {
                            ToastUtils.showSingleToast(msg);
                        }
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
                }
            }
        });
    }
}
