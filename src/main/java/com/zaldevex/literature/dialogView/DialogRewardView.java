/*
 * Runs the gift dialog for a book. setRewardData stores the book and asks the server, through the
 * static getRewardList, for recent gifts and the balance, and showPop resets the count and shows
 * the dialog with the gifts scrolling. Tapping a gift moves the selection and sets itemid. Send
 * checks login and the count, then routes the reward either to ReadActivity's own method or to
 * BookDetailPresenter, whose IRewardView callbacks toast the outcome. DialogReCommendView also
 * calls getRewardList and reads the recommend-ticket fields of the same answer.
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
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.FirstPayUserBean;
import com.zaldevex.literature.bean.ReWardListBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IRewardView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.presenter.BookDetailPresenter;
import com.zaldevex.literature.uiview.BulletView;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

/**
 * 打赏弹窗: pick one of six gifts (itemid 1-6) and how many, then send; the latest gifts of the book
 * scroll by in the bullet view. Coins are spent by the server (bookDetails/reward).
 */
public class DialogRewardView extends View implements IRewardView, View.OnClickListener {

    /**
     * Answer of the book's reward list (gifts, recommend tickets, the user's balances).
     */
    public interface RewardListListener {
        /**
         * This is called only for a 200 answer with data, so implementations need not check the
         * code; it is never called offline or on failure.
         */
        void getRewardList(ReWardListBean.DataBean data);
    }

    private Context context;
    private DialogUtils dialogUtils;
    private String articleid;
    /**
     * Starts at "1" to match gift_1, which init marks as selected.
     */
    private String itemid = "1";
    private BookDetailPresenter presenter;
    private BulletView bulletView;
    private TextView residue;
    private EditText editNum;
    /**
     * Index i holds gift_(i+1), so the order of ids in init fixes the itemid each gift sends.
     */
    private TextView[] gifts = new TextView[6];

    public DialogRewardView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reward, null);
        bulletView = (BulletView) view.findViewById(R.id.bulletView);
        residue = (TextView) view.findViewById(R.id.residue);
        editNum = (EditText) view.findViewById(R.id.editText);
        int[] ids = {R.id.gift_1, R.id.gift_2, R.id.gift_3, R.id.gift_4, R.id.gift_5, R.id.gift_6};
        for (int i = 0; i < ids.length; i++) {
            gifts[i] = (TextView) view.findViewById(ids[i]);
            gifts[i].setOnClickListener(this);
        }
        gifts[0].setSelected(true);
        view.findViewById(R.id.send_comment).setOnClickListener(this);
        view.findViewById(R.id.cancle_comment).setOnClickListener(this);
        dialogUtils.displayDialog(context, view, Gravity.BOTTOM, true, true);
        presenter = new BookDetailPresenter(this);
    }

    /**
     * Keeps the book and loads its latest gifts and the user's balance.
     */
    public void setRewardData(String articleid) {
        this.articleid = articleid;
        getRewardList(articleid, new RewardListListener() {
            @Override
            public void getRewardList(ReWardListBean.DataBean data) {
                residue.setText("剩余：" + data.getRemain() + context.getString(R.string.gold_name));
                if (data.getRewardlist() != null && data.getRewardlist().size() > 0) {
                    // If the list arrives while the dialog is hidden, scrolling stops at once, and
                    // the reShow in showPop starts it again.
                    bulletView.setData(data.getRewardlist());
                    if (!dialogUtils.isShowing()) {
                        bulletView.stop(); // the gifts scroll only while the dialog shows
                    }
                }
            }
        });
    }

    /**
     * The argument is ignored, so both overloads do the same thing.
     */
    public void showPop(Object object) {
        showPop();
    }

    public void showPop() {
        // The count resets to 1 on each show; the balance shown is the cached user's until the
        // reward-list answer overwrites it.
        editNum.setText("1");
        if (ReaderApplication.user != null) {
            residue.setText("剩余：" + ReaderApplication.user.getRemain() + context.getString(R.string.gold_name));
        }
        dialogUtils.showDialog();
        // reShow runs after showDialog so that scrolling starts once the dialog is visible.
        bulletView.reShow();
    }

    public void dismiss() {
        // Scrolling stops on every dismiss call, even if the dialog is already hidden.
        bulletView.stop();
        if (dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancle_comment) {
            dismiss();
        } else if (id == R.id.send_comment) {
            if (ReaderApplication.user == null) {
                ((BaseAppActivity) context).goLoginAll();
                return;
            }
            String num = editNum.getText().toString().trim();
            // Only blank text and the exact text "0" are rejected; the count is sent as the typed
            // string without being parsed.
            if (TextUtils.isEmpty(num) || num.equals("0")) {
                ToastUtils.showSingleToast("请选择打赏数量");
                return;
            }
            // On this path the request goes to ReadActivity's reward, so this dialog's presenter
            // is not used and nothing here dismisses the dialog.
            if (context instanceof ReadActivity) {
                // 阅读页借用此弹窗：打赏走阅读页的接口，结果（抽奖提示）由 ReadActivity 处理
                ((ReadActivity) context).reward(articleid, ReaderApplication.user.getUserid() + "", num, "", itemid);
                return;
            }
            // presenter.reward(book, user, payType, amount, source) reaches the model as
            // (articleid, userid, num, comment, itemid).
            presenter.reward(articleid, ReaderApplication.user.getUserid() + "", num, "", itemid);
        } else {
            // Gift taps reach this branch because only the gifts, send and cancel carry this
            // listener. Exactly the tapped gift ends up selected; for example, gift_4 has i = 3
            // and sets itemid "4".
            for (int i = 0; i < gifts.length; i++) {
                gifts[i].setSelected(gifts[i] == v);
                if (gifts[i] == v) {
                    itemid = String.valueOf(i + 1);
                }
            }
        }
    }

    @Override
    public void failure(String failure) {
        ToastUtils.showSingleToast(failure);
    }

    @Override
    public void rewardSuccess(String success, FirstPayUserBean data) {
        ToastUtils.showSingleToast(success);
        // Closes before the refresh, which goes through the host activity, so the context must be
        // a BaseAppActivity.
        dismiss();
        // 刷新余额
        ((BaseAppActivity) context).getMyInfo(ReaderApplication.user.getUserid() + "");
    }

    @Override
    public void rewardFailure(String failure) {
        ToastUtils.showSingleToast(failure);
    }

    @Override
    public void netError(String message) {
        ToastUtils.showSingleToast(message);
    }

    /**
     * GET bookDetails/getRewardList (articleid, userid when logged in); a 200 answer goes to the
     * listener, anything else is dropped.
     */
    public static void getRewardList(String articleid, final RewardListListener listener) {
        // When offline, the method returns at once without calling the listener, so the dialog
        // keeps its previous balance text.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String str) {
                checkurl[0] = str;
            }
        }, UrlConstant.GET_REWARD_LIST);
        // The query is built beside the signed map so the URL carries exactly the signed pairs:
        // articleid 12 with user 7 gives "&articleid=12&userid=7", and a logged-out user gives
        // only "&articleid=12".
        String query = "&articleid=" + articleid;
        MapUtil.putKeyValue(map, "articleid", articleid);
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(map, "userid", ReaderApplication.user.getUserid() + "");
            query += "&userid=" + ReaderApplication.user.getUserid();
        }
        String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookDetails/getRewardList");
        // The sign fills the format slot of the template from getSortMap, and the query is
        // appended after it.
        checkurl[0] = String.format(checkurl[0], sign) + query;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            // Network failures are dropped without a message.
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    ReWardListBean bean = new Gson().fromJson(response, ReWardListBean.class);
                    // Any other code, missing data or a parse exception leaves the listener
                    // uncalled.
                    if (bean.getCode() == 200 && bean.getData() != null) {
                        listener.getRewardList(bean.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
