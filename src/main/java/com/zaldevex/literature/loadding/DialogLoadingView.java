/*
 * Shows a frame-animated loading dialog that closes itself after a timeout. Construction wraps an
 * ImageView in an inner Dialog, builds a FrameAnimationUtil from the frame array resource,
 * configures the count-down timer and shows the dialog at once. showLoadingDialog restarts the
 * animation and starts the timer. disLoadingDialog pauses the animation and cancels the timer, and
 * it is also what the timer's finish callback calls. removeDialog cancels the dialog and releases
 * the animation and the timer; after that, show and dismiss see the null fields and do nothing.
 */
package com.zaldevex.literature.loadding;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.util.CountDownTimerUtils;
import com.zaldevex.literature.util.FrameAnimationUtil;

public class DialogLoadingView extends Dialog {

    private Dialog dialog;
    private FrameAnimationUtil frameAnimation;
    private CountDownTimerUtils countDownTimer; //计时器

    public DialogLoadingView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        dialog = new Dialog(context, R.style.loading_dialog);  //创建Dialog
        View view = View.inflate(context, R.layout.customprogressdialog, null);  //加载布局
        ImageView loadingImageView = (ImageView) view.findViewById(R.id.loadingImageView);
        frameAnimation = new FrameAnimationUtil(loadingImageView, getRes(), 50, false); //初始化动画资源
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));  //加入View，设置布局大小
        // The timer comes from a static factory and is configured here rather than per show, so
        // every later start reuses the same 10000 ms total and 1000 ms tick.
        countDownTimer = CountDownTimerUtils.getCountDownTimer();//超时处理，10秒后会自动关闭
        countDownTimer.setMillisInFuture(10000L);
        countDownTimer.setCountDownInterval(1000L);
        countDownTimer.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {  //计时时间到后
                disLoadingDialog();  //关闭对话框
            }
        });
        // Touching outside dismisses the Dialog directly rather than through disLoadingDialog, so
        // the animation is not paused by that path; when the timer later finishes,
        // disLoadingDialog finds the dialog not showing and does nothing.
        dialog.setCanceledOnTouchOutside(true);  //允许触摸外部消失
        // Called last so that frameAnimation and countDownTimer already exist when
        // showLoadingDialog checks and uses them.
        showLoadingDialog();
    }

    //获取资源数组
    private static int[] getRes() {
        // It reads resources through the application instance instead of a Context, which lets
        // this helper stay static.
        TypedArray typedArray = ReaderApplication.sInstance.getResources().obtainTypedArray(R.array.c);  //得到xml中写的数组
        int n = typedArray.length();  //获取数组大小
        int[] imgs = new int[n];
        for (int i = 0; i < n; i++) {
            // Entries that are not resources come back as -1.
            imgs[i] = typedArray.getResourceId(i, -1);
        }
        // A TypedArray must be recycled after use and must not be read afterwards, so the ids are
        // copied out first.
        typedArray.recycle();
        return imgs;
    }

    public void showLoadingDialog() {  //对外公开的显示对话框的方法
        // The frameAnimation check also blocks showing after removeDialog has nulled the fields.
        if (dialog != null && frameAnimation != null && !dialog.isShowing()) {  //确认dialog不为空，且对话框没显示
            frameAnimation.restartAnimation();  //恢复帧动画
            dialog.show();  //显示对话框
            // The timer starts after show, so the timeout counts from when the dialog becomes
            // visible.
            countDownTimer.start();  //开始计时
        }
    }

    public void disLoadingDialog() {  //对外公开的隐藏对话框的方法
        if (dialog != null && frameAnimation != null && dialog.isShowing()) {  //确认dialog不为空，且对话框在显示
            frameAnimation.pauseAnimation();  //暂停帧动画
            dialog.dismiss();  //隐藏对话框
            countDownTimer.cancel();  //隐藏对话框时，计时也要停止
        }
    }

    public void removeDialog() {  //对外公开的移除对话框的方法
        if (dialog != null) {
            dialog.cancel();    //通知关闭Dialog
            dialog = null;
            if (frameAnimation != null) {
                frameAnimation.release();  //释放帧动画
                frameAnimation = null;
            }
            // The timer is only touched inside the dialog null check, so a second removeDialog
            // call never reaches the nulled timer.
            countDownTimer.cancel();  //停止计时
            countDownTimer = null;  //计时器置空
        }
    }

}
