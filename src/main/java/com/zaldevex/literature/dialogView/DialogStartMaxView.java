/*
 * Shows a centered pop-up with a banner image and a close button. Callers load the image with
 * setImageView, set the tap target with setSkipPosition, and then call show. Tapping the image
 * closes the dialog and passes the position to IntentActivityUtil, together with the book id when
 * the position is "detail" and the link otherwise.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.IntentActivityUtil;
import com.zaldevex.literature.util.PicassoUtil;

/**
 * Start-up banner pop-up: a large image that opens its target (IntentActivityUtil type
 * position: a book for "detail", else the link) when tapped.
 */
public class DialogStartMaxView extends View {
    private Context context;
    private String tag;
    private DialogUtils dialogUtils;
    private ImageView image;
    /**
     * These three fields are read only when the image is tapped, so setSkipPosition may be called
     * at any point before that.
     */
    private String position;
    private String articleid;
    private String link;

    public DialogStartMaxView(Context context, String tag) {
        super(context);
        this.context = context;
        this.tag = tag;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.dialog_start_max, null);
        image = (ImageView) view.findViewById(R.id.image);
        ImageView imageClose = (ImageView) view.findViewById(R.id.imageClose);
        dialogUtils.displayDialog(context, view, Gravity.CENTER, true, false);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before navigating, so it does not stay over the next
                // screen.
                dialogUtils.dismissDialog();
                // If setSkipPosition was never called, position is null; "detail".equals(null) is
                // false, so the null link is passed.
                IntentActivityUtil.intentActivity(context, position, "detail".equals(position) ? articleid : link);
            }
        });
        imageClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismissDialog();
            }
        });
    }

    /**
     * Loads the banner; false when there is none to show.
     */
    public boolean setImageView(String imageUrl) {
        // Both null and "" return false and leave the image unloaded, which lets the caller skip
        // show.
        if (TextUtils.isEmpty(imageUrl)) {
            return false;
        }
        PicassoUtil.setPiscassoLoadImage(context, imageUrl, R.mipmap.zw_icon, image);
        return true;
    }

    public void setSkipPosition(String position, String articleid, String link) {
        this.position = position;
        this.articleid = articleid;
        this.link = link;
    }

    public void show() {
        dialogUtils.showDialog();
    }
}
