/*
 * Counts down and forwards each tick's remaining milliseconds, and the finish, to a TimeProcess
 * listener; setnextText must be called before starting, since both callbacks use the listener
 * without a null check.
 */
package com.zaldevex.literature.readView;

import android.os.CountDownTimer;

public class ReadTimeCountUtil extends CountDownTimer {
    private TimeProcess nextTextListener;

    public ReadTimeCountUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) { // 用于记时
        nextTextListener.timeProgress(millisUntilFinished);
    }

    @Override
    public void onFinish() { //结束
        nextTextListener.finishProgress();
    }

    public void setnextText(TimeProcess listener) {
        nextTextListener = listener;
    }

    public interface TimeProcess {
        void timeProgress(long millisUntilFinished);//计时进行时间

        void finishProgress();
    }
}
