/*
 * Shows a centered confirm dialog with two buttons: cancel only closes it, while confirm closes it
 * and then finishes the Activity passed as context.
 */
package com.zaldevex.literature.dialogView;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.util.DialogUtils;

/**
 * Asks before leaving the app from the main screen; "退出" closes the calling activity.
 */
public class DialogExitView extends View {
    private Context context;
    private DialogUtils dialogUtils;

    /**
     * The context must be an Activity, because the confirm button casts it to one.
     */
    public DialogExitView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.dialog_exit, null);
        TextView cancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView sure = (TextView) view.findViewById(R.id.exit_sure);
        // The dialog is prepared here but stays hidden until showDialog is called.
        dialogUtils.displayDialog(context, view, Gravity.CENTER, true, true);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismissDialog();
            }
        });
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish keeps the dialog from outliving the activity that owns
                // its window.
                dialogUtils.dismissDialog();
                ((Activity) context).finish();
            }
        });
    }

    public void showDialog() {
        dialogUtils.showDialog();
    }
}
