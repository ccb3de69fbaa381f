/*
 * Draws the slide turn: both pages move together by the drag offset, clamped to one screen width,
 * and sit edge to edge. getEndX targets a full width from the start point, or the start point
 * itself on cancel.
 */
package com.zaldevex.literature.animatioin;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 平移翻页：两页并排随手指左右移动
 */
public class SlideAnimation extends AnimationProvider {

    public SlideAnimation(Bitmap curBitmap, Bitmap nextBitmap, int width, int height) {
        super(curBitmap, nextBitmap, width, height);
    }

    @Override
    public void drawMove(Canvas canvas) {
        float offset = mTouchX - myStartX;
        if (mDirection == Direction.next) {
            offset = Math.max(-mScreenWidth, Math.min(0, offset));
            canvas.drawBitmap(mCurPageBitmap, offset, 0, null);
            // The next page follows just right of the current one: offset -300 on width 1080 draws
            // it at 780.
            canvas.drawBitmap(mNextPageBitmap, offset + mScreenWidth, 0, null);
        } else {
            offset = Math.max(0, Math.min(mScreenWidth, offset));
            canvas.drawBitmap(mNextPageBitmap, offset - mScreenWidth, 0, null);
            canvas.drawBitmap(mCurPageBitmap, offset, 0, null);
        }
    }

    @Override
    protected float getEndX() {
        if (isCancel) {
            return myStartX;
        }
        return mDirection == Direction.next ? myStartX - mScreenWidth : myStartX + mScreenWidth;
    }
}
