/*
 * Dialog subclass that only forwards its three constructors and setContentView(View, LayoutParams)
 * to Dialog, adding nothing of its own, so it behaves as a plain Dialog. The protected constructor
 * takes the cancelable flag and the cancel listener.
 */
package com.zaldevex.literature.uiview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

public class DialoNightView extends Dialog {
    public DialoNightView(@NonNull Context context) {
        super(context);
    }

    public DialoNightView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialoNightView(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setContentView(@NonNull View contentView, @Nullable ViewGroup.LayoutParams params) {
        super.setContentView(contentView, params);
    }
}
