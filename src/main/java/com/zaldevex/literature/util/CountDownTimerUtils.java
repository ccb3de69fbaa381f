/*
 * Wraps Android's CountDownTimer behind a fluent builder. The setters store the length, the
 * interval and two optional delegates, and each returns this so calls can be chained. start()
 * builds a fresh timer from whatever values are set at that moment. Each instance has one live
 * timer at most, because start() cancels the previous one first.
 */
package com.zaldevex.literature.util;

import android.os.CountDownTimer;

/**
 * A restartable countdown: set the length and interval, the delegates, then start(); each start
 * counts from the beginning again.
 */
public class CountDownTimerUtils {
    private long millisInFuture;
    private long countDownInterval;
    private FinishDelegate finishDelegate;
    private TickDelegate tickDelegate;
    private CountDownTimer countDownTimer;

    /**
     * Returns a new instance on every call, so callers that each use it get separate countdowns
     * that cannot cancel one another.
     */
    public static CountDownTimerUtils getCountDownTimer() {
        return new CountDownTimerUtils();
    }

    public CountDownTimerUtils setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        return this;
    }

    public CountDownTimerUtils setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
        return this;
    }

    public CountDownTimerUtils setFinishDelegate(FinishDelegate finishDelegate) {
        this.finishDelegate = finishDelegate;
        return this;
    }

    public CountDownTimerUtils setTickDelegate(TickDelegate tickDelegate) {
        this.tickDelegate = tickDelegate;
        return this;
    }

    public void start() {
        // Without this cancel, an earlier timer would keep ticking and later fire its onFinish
        // alongside the new one.
        cancel();
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The delegates are read each time a tick fires, so a delegate set after start()
                // still takes effect.
                if (tickDelegate != null) {
                    tickDelegate.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (finishDelegate != null) {
                    finishDelegate.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    public void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public interface FinishDelegate {
        void onFinish();
    }

    public interface TickDelegate {
        void onTick(long millisUntilFinished);
    }
}
