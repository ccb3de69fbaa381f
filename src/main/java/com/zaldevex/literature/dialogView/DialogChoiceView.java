/*
 * Builds a two-button choice dialog around dialog_base_choice: callers may replace the title, the
 * message and both button labels, then react to taps through DialogChoiceListener. Button taps
 * only notify the listener and never dismiss the dialog themselves, so a listener that wants it
 * closed must call disDialog.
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

public class DialogChoiceView extends View {
    private Context context;
    private TextView onDialogClose, onDialogSave, onDialogTitle, onDialogMsg;
    private DialogUtils dialogUtils;
    /**
     * Optional; while it is null, taps on either button do nothing.
     */
    private DialogChoiceListener dialogChoiceListener;

    public DialogChoiceView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DialogChoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DialogChoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.dialog_base_choice, null);
        onDialogTitle = view.findViewById(R.id.twoDialog_title);
        onDialogMsg = view.findViewById(R.id.twoDialog_msg);
        onDialogClose = view.findViewById(R.id.twoDialog_close);
        onDialogSave = view.findViewById(R.id.twoDialog_save);
        // The null check is made at tap time, so a listener set after construction still receives
        // clicks.
        onDialogClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogChoiceListener != null) {
                    dialogChoiceListener.shuangCloseListener();
                }
            }
        });
        onDialogSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogChoiceListener != null) {
                    dialogChoiceListener.shuangSaveListener();
                }
            }
        });
        // The dialog is built once here; showDialog and disDialog only toggle it and skip the call
        // when it is already in the requested state.
        dialogUtils.displayDialog(context, view, Gravity.CENTER, true, false);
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

    /**
     * Null or empty text is ignored, so the layout's text or the last value set stays; the other
     * three setters follow the same rule.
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

    public void setDialogClose(String close) {
        if (!TextUtils.isEmpty(close)) {
            onDialogClose.setText(close);
        }
    }

    public void setDialogSave(String save) {
        if (!TextUtils.isEmpty(save)) {
            onDialogSave.setText(save);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns both buttons back into no-ops.
     */
    public void setDialogChoiceListener(DialogChoiceListener dialogChoiceListener) {
        this.dialogChoiceListener = dialogChoiceListener;
    }

    /**
     * shuangCloseListener is called for the close button and shuangSaveListener for the save
     * button.
     */
    public interface DialogChoiceListener {
        void shuangCloseListener();

        void shuangSaveListener();
    }
}
