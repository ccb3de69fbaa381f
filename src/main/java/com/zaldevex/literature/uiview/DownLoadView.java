/*
 * Builds an update dialog around an inflated layout that shows the version and the update notes,
 * then hands that layout to DialogUtils; showPo later shows the dialog. The view object itself
 * only holds the dialog and its listeners. A forciblyUpdate of exactly "1" hides the cancel button
 * and adds a key listener to the dialog. Any other value, null included, leaves cancel visible.
 * Tapping update opens the store page for this package, or shows a toast when nothing can open it.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.ToastUtils;

/**
 * Update prompt: the new version and its notes; with forcibly_update "1" it can't be put off.
 */
public class DownLoadView extends View {
    private Context context;
    private DialogUtils dialogUtils;

    public DownLoadView(Context context, String version, String updateMsg, String forciblyUpdate) {
        super(context);
        this.context = context;
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.download_view, null);
        TextView tvVersion = (TextView) view.findViewById(R.id.tv_version);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_update_msg);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvUpdate = (TextView) view.findViewById(R.id.tv_update);
        tvVersion.setText("发现新版本 " + version);
        tvMsg.setText(updateMsg);
        // Calling equals on the literal keeps a null forciblyUpdate from throwing; null just
        // counts as not forced.
        boolean forcibly = "1".equals(forciblyUpdate);
        tvCancel.setVisibility(forcibly ? GONE : VISIBLE);
        dialogUtils.displayDialog(context, view, Gravity.CENTER, true, false);
        if (forcibly) {
            // a forced update can't be dismissed with back
            dialogUtils.setKeyBack(new android.content.DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                    // Returning true consumes every key event sent to the dialog, not only back.
                    return true;
                }
            });
        }
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismissDialog();
            }
        });
        tvUpdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // the app store page of this app
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + DownLoadView.this.context.getPackageName()));
                // Needed because the given context may not be an Activity, and starting an
                // activity from such a context without a new task throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    DownLoadView.this.context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showSingleToast("未找到应用市场");
                }
            }
        });
    }

    public void showPo() {
        dialogUtils.showDialog();
    }
}
