/*
 * Shows a centered popup whose title and image come from an ActivityTaskBean.DataBean. Tapping the
 * image closes the popup and navigates using the bean's target and location. The close icon only
 * closes the popup.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.ActivityTaskBean;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.IntentActivityUtil;
import com.zaldevex.literature.util.PicassoUtil;

/**
 * 其他活动弹框（type "3"，以及 "request" 的结果）：标题和图片，点图片按 target 跳转。
 */
public class DialogOtherView extends View {
    private ActivityTaskBean.DataBean dataBean;
    private Context context;
    private DialogUtils dialogUtils;

    /**
     * The bean is kept for the click handler and must not be null, because init reads its title
     * and content at once.
     */
    public DialogOtherView(Context context, ActivityTaskBean.DataBean bean) {
        super(context);
        this.context = context;
        dataBean = bean;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.dialog_other, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(dataBean.getTitle());
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // The bean's content field is used as the image address.
        PicassoUtil.setPiscassoLoadImage(context, dataBean.getContent(), R.mipmap.zw_icon, imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first so the popup is not left over the screen that the navigation opens.
                disDialog();
                IntentActivityUtil.intentActivity(context, dataBean.getTarget(), dataBean.getLocation());
            }
        });
        view.findViewById(R.id.imageClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                disDialog();
            }
        });
        dialogUtils.displayDialogOther(context, view, Gravity.CENTER, true, false);
    }

    public void showDialog() {
        // Both guards let showDialog and disDialog be called repeatedly; a call that finds the
        // dialog already in that state does nothing.
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }
}
