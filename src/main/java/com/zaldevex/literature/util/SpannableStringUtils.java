package com.zaldevex.literature.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.zaldevex.literature.R;

/**
 * Comment texts: a comment that came with a reward (join_type other than "0") is marked with the
 * reward icon in front of its message.
 */
public class SpannableStringUtils {

    public static CharSequence addImageViewSpan(Context context, String message, String joinType) {
        if (TextUtils.isEmpty(joinType) || joinType.equals("0")) {
            return message;
        }
        SpannableString spannable = new SpannableString("  " + message);
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ds_sh_bj);
        int size = ScreenUtils.dpToPxInt(16);
        drawable.setBounds(0, 0, size, size);
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
