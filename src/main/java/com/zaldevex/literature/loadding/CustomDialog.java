/*
 * Wraps a separate loading Dialog that shows a LoadingView tinted with the common color and cannot
 * be closed by touching outside it. The constructor builds the inner dialog. showCustomDialog and
 * disCustomDialog act only when the shown state differs from the one requested. removeDialog
 * cancels the dialog and drops it, after which show and dismiss calls do nothing.
 */
package com.zaldevex.literature.loadding;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.LoadingView;

public class CustomDialog extends Dialog {

    /**
     * The dialog that is actually displayed; the inherited Dialog itself is not shown by these
     * methods.
     */
    private Dialog dialog;

    public CustomDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.common_progress_view, null);  //加载布局
        LoadingView loading = (LoadingView) view.findViewById(R.id.loading);
        loading.setColor(ContextCompat.getColor(context,R.color.common));
        dialog = new Dialog(context, R.style.loading_dialog);  //创建Dialog
        // MATCH_PARENT makes the loading view fill the whole dialog window.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));  //加入View，设置布局大小
        dialog.setCanceledOnTouchOutside(false);  //禁止触摸消失
    }

    public void showCustomDialog() {  //对外公开的显示对话框的方法
        if (dialog != null && !dialog.isShowing()) {  //确认dialog不为空，且对话框没显示
            dialog.show();  //显示对话框
        }
    }

    public void disCustomDialog() {  //对外公开的隐藏对话框的方法
        if (dialog != null && dialog.isShowing()) {  //确认dialog不为空，且对话框在显示
            dialog.dismiss();  //隐藏对话框
        }
    }

    public void removeDialog() {  //对外公开的移除对话框的方法
        if (dialog != null) {
            dialog.cancel();    //通知关闭Dialog
            // Nulling the field makes removeDialog idempotent and turns later show or dismiss
            // calls into no-ops.
            dialog = null;
        }
    }

}
