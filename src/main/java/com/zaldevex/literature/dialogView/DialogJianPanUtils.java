/*
 * Shows the dialog_jianpan layout in a bottom-anchored dialog. The constructor builds it through
 * DialogUtils, and showDialog and disDialog open or close it only when that changes its state.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zaldevex.literature.R;
import com.zaldevex.literature.util.DialogUtils;

public class DialogJianPanUtils extends View {
    private Context mContext;
    private DialogUtils dialogUtils;

    public DialogJianPanUtils(Context context) {
        super(context);
        mContext=context;
        init();
    }


    private void init() {
        dialogUtils = new DialogUtils();
        View inflate = View.inflate(mContext, R.layout.dialog_jianpan, null);
        // Gravity.BOTTOM anchors the layout at the bottom; no listeners are attached here.
        dialogUtils.displayDialog(mContext,inflate, Gravity.BOTTOM,true,false);

    }


    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }


    public void disDialog(){
        if(dialogUtils!=null&&dialogUtils.isShowing()){
            dialogUtils.dismissDialog();
        }
    }
}
