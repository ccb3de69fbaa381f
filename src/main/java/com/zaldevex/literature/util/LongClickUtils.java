/*
 * Installs a touch listener that posts the long-click runnable on the given handler at
 * ACTION_DOWN. The post is removed on up, on cancel, or on a move of more than 50 px from the down
 * point; if it survives delayMillis, the listener runs. The touch listener returns true for every
 * event, so the view's own onTouchEvent, and with it ordinary click handling, no longer sees these
 * touches.
 */
package com.zaldevex.literature.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * A long click of a chosen length: the listener runs when the view is held that long without
 * moving away.
 */
public class LongClickUtils {

    public static void setLongClick(final Handler handler, final View longClickView, final long delayMillis, final View.OnLongClickListener longClickListener) {
        longClickView.setOnTouchListener(new View.OnTouchListener() {
            private static final int TOUCH_MAX = 50;
            private int mLastMotionX;
            private int mLastMotionY;
            private Runnable r = new Runnable() {
                @Override
                public void run() {
                    longClickListener.onLongClick(longClickView);
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Removing the runnable first keeps a pending run from an earlier press
                        // from firing alongside the new one.
                        handler.removeCallbacks(r);
                        mLastMotionX = x;
                        mLastMotionY = y;
                        handler.postDelayed(r, delayMillis);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Distance is measured from the down point on each axis separately, so a
                        // move of 51 px on either axis cancels.
                        if (Math.abs(mLastMotionX - x) > TOUCH_MAX || Math.abs(mLastMotionY - y) > TOUCH_MAX) {
                            handler.removeCallbacks(r);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(r);
                        break;
                }
                return true;
            }
        });
    }
}
