/*
 * Wraps a single Dialog that one of three display methods builds; the variants differ in the
 * finishing check, the animation style and whether a height is set. Each display call only creates
 * and configures a new Dialog and replaces mDialog without showing it, so showDialog must follow.
 * setKeyBack, showDialog, dismissDialog and isShowing all act on the current mDialog and do
 * nothing, or return false, while it is null. When the "isNight" preference is true, every variant
 * changes the window type.
 */
package com.zaldevex.literature.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaldevex.literature.R;

/**
 * 弹出Dialog.
 *
 */
@SuppressLint("WrongConstant")
public class DialogUtils {
	/**
	 * Null until a display call succeeds; each later display call replaces it without dismissing
	 * the previous Dialog.
	 */
	private Dialog mDialog;

	public DialogUtils() {
	}

	public void displayDialog(Context activity, View view, int gravity,
			boolean animated, boolean isCancle) {
		initDialog(activity, view, gravity, animated, isCancle);
	}

	public void displayDialogOther(Context activity, View view, int gravity,
								   boolean animated, boolean isCancle) {
		initDialogDis(activity, view, gravity, animated, isCancle);
	}

	public void displayDialogHeight(Context activity, View view, int gravity,
			boolean animated, boolean isCancle,int height) {
		initDialogHight(activity, view, gravity, animated, isCancle, height);
	}

	/**
	 * Unlike the other variants, this returns only on a null context rather than on a finishing
	 * activity, and uses the PopMenuAnimationDis animation.
	 */
	private void initDialogDis(Context activity, View view, int gravity,
							   boolean animated, boolean isCancle) {
		if (activity == null) {
			return;
		}
		mDialog = new Dialog(activity, R.style.MenuDialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(isCancle);
		Window w = mDialog.getWindow();
		w.setGravity(gravity);
		// A ColorDrawable with value 0 is fully transparent, so only the content view's own
		// background is visible.
		w.setBackgroundDrawable(new ColorDrawable(0));
		if (animated) {
			w.setWindowAnimations(R.style.PopMenuAnimationDis);
		}
		WindowManager.LayoutParams lp = w.getAttributes();
		if(SpUtil.getInstance().getBoolean("isNight", false)){
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		}
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = windowManager.getDefaultDisplay();
		// Stretches the dialog to the full display width in pixels.
		lp.width = defaultDisplay.getWidth();
		w.setAttributes(lp);
	}

	/**
	 * Same as initDialog, but it also sets the window height to the given pixel value.
	 */
	private void initDialogHight(Context activity, View view, int gravity,
			boolean animated, boolean isCancle,int Hight) {
		if (activity instanceof Activity && ((Activity) activity).isFinishing()) {
			return;
		}
		mDialog = new Dialog(activity, R.style.MenuDialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(isCancle);
		Window w = mDialog.getWindow();
		w.setGravity(gravity);
		w.setBackgroundDrawable(new ColorDrawable(0));
		if (animated) {
			w.setWindowAnimations(R.style.PopMenuAnimation);
		}
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		if(SpUtil.getInstance().getBoolean("isNight", false)){
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		}

		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = windowManager.getDefaultDisplay();
		lp.width = defaultDisplay.getWidth();
		lp.height = Hight;
		mDialog.getWindow().setAttributes(lp);
	}

	private void initDialog(Context activity, View view, int gravity,
			boolean animated, boolean isCancle) {
		// A finishing activity returns early, leaving mDialog at its previous value (null on first
		// use).
		if (activity instanceof Activity && ((Activity) activity).isFinishing()) {
			return;
		}
		mDialog = new Dialog(activity, R.style.MenuDialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(isCancle);
		Window w = mDialog.getWindow();
		w.setGravity(gravity);
		w.setBackgroundDrawable(new ColorDrawable(0));
		if (animated) {
			w.setWindowAnimations(R.style.PopMenuAnimation);
		}
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		if(SpUtil.getInstance().getBoolean("isNight", false)){
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		}

		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = windowManager.getDefaultDisplay();
		// Multiplying by 1.0 leaves the full display width unchanged.
		lp.width = (int) (defaultDisplay.getWidth() * 1.0);
		mDialog.getWindow().setAttributes(lp);
	}

	/**
	 * Has effect only after a display call has created mDialog.
	 */
	public void setKeyBack(DialogInterface.OnKeyListener onkey) {
		if (mDialog != null) {
			mDialog.setOnKeyListener(onkey);
		}
	}

	public void showDialog() {
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * Reports false when no Dialog has been built.
	 */
	public boolean isShowing(){
		if(mDialog!=null){
			return mDialog.isShowing();
		}else{
			return false;
		}
	}
}
