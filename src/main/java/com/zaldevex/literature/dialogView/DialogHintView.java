/*
 * Wraps a simple message dialog. init inflates dialog_base_hint, makes the OK text dismiss the
 * dialog, and registers the layout with a centered DialogUtils helper. showDialog and disDialog
 * then open or close that helper, and the setters replace the title, message or button text.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.util.DialogUtils;

/**
 *@describe dialog显示信息
 */

public class DialogHintView extends View {
    private Context context;
    private DialogUtils dialogUtils;
    private TextView onDialogTitle;
    private TextView onDialogMsg;
    private TextView onDialogOk;

    /**
     * Each of the three constructors runs init, so every instance builds its own dialog as soon as
     * it is created.
     */
    public DialogHintView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DialogHintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DialogHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.dialog_base_hint, null);
        onDialogTitle = (TextView) view.findViewById(R.id.oneDialog_title);
        onDialogMsg = (TextView) view.findViewById(R.id.oneDialog_msg);
        onDialogOk = (TextView) view.findViewById(R.id.oneDialog_ok);
        // Tapping OK only dismisses the dialog.
        onDialogOk.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                disDialog();
            }
        });
        dialogUtils.displayDialog(context, view, Gravity.CENTER, true,true);
    }


    /**
     * Shows only when the dialog is not already showing.
     */
    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }


    /**
     * Dismisses only while showing, so calling it twice is harmless.
     */
    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }


    /**
     * Null or empty text is ignored, so the layout's own text stays; setDialogTitle and
     * setDialogOk follow the same rule.
     */
    public void setDialogMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            onDialogMsg.setText(msg);
        }
    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            onDialogTitle.setText(title);
        }
    }

    public void setDialogOk(String ok) {
        if (!TextUtils.isEmpty(ok)) {
            onDialogOk.setText(ok);
        }
    }


    public interface DialogHintListener {
        void onBtnClick();
    }

    private DialogHintListener dialogHintListener;


    /**
     * Stores the listener, replacing any earlier one.
     */
    public void setDialogHintListener(DialogHintListener dhListener) {
        dialogHintListener = dhListener;
    }


}
