/*
 * Bottom sheet that marks the current payment method and reports a tap on either row to the
 * listener. Choosing a row neither moves the check mark nor closes the sheet; that is left to the
 * listener, which can call disDialog.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.util.DialogUtils;

/**
 * 选择支付方式（微信 / 支付宝），当前方式带勾，选中后回调监听。
 */
public class DialogRadPayView extends View {
    private DialogUtils dialogUtils;
    /**
     * Set this with setDialogRadPayListener before the rows can be tapped, because the click
     * handlers call it without a null check.
     */
    private dialogradPayListener listener;

    public interface dialogradPayListener {
        void setWeXinListener();

        void setZhifuBaoListener();
    }

    public DialogRadPayView(Context context, String rechargeType) {
        super(context);
        dialogUtils = new DialogUtils();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_radpay, null);
        ImageView ivWechat = (ImageView) view.findViewById(R.id.iv_wechat_check);
        ImageView ivAlipay = (ImageView) view.findViewById(R.id.iv_alipay_check);
        // Only the exact string "alipay" checks Alipay; any other value, null included, checks
        // WeChat, since calling equals on the literal handles null.
        ivWechat.setVisibility("alipay".equals(rechargeType) ? View.INVISIBLE : View.VISIBLE);
        ivAlipay.setVisibility("alipay".equals(rechargeType) ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.ll_wechat).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setWeXinListener();
            }
        });
        view.findViewById(R.id.ll_alipay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setZhifuBaoListener();
            }
        });
        dialogUtils.displayDialog(context, view, Gravity.BOTTOM, true, true);
    }

    public void setDialogRadPayListener(dialogradPayListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        dialogUtils.showDialog();
    }

    /**
     * Dismisses only when showing, so repeated calls do nothing.
     */
    public void disDialog() {
        if (dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }
}
