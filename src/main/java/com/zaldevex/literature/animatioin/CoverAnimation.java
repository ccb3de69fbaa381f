/*
 * Draws the cover turn from the drag offset (touch x minus start x), clamped to one screen width,
 * with a 30 px shadow strip at the moving page edge. getEndX sends the touch point a full width
 * past the start, or back to the start when cancelled.
 */
package com.zaldevex.literature.animatioin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

/**
 * 覆盖翻页：上层的页随手指移动，下层的页不动，移动页的边上带阴影
 */
public class CoverAnimation extends AnimationProvider {

    private GradientDrawable mShadow;

    public CoverAnimation(Bitmap curBitmap, Bitmap nextBitmap, int width, int height) {
        super(curBitmap, nextBitmap, width, height);
        mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x66000000, 0x00000000});
        mShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    public void drawMove(Canvas canvas) {
        float offset = mTouchX - myStartX;
        int edge;
        if (mDirection == Direction.next) {
            // 当前页向左移走，露出下一页
            offset = Math.max(-mScreenWidth, Math.min(0, offset));
            canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
            canvas.drawBitmap(mCurPageBitmap, offset, 0, null);
            edge = (int) (offset + mScreenWidth);
        } else {
            // 上一页从左边盖进来
            offset = Math.max(0, Math.min(mScreenWidth, offset));
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
            // Drawn at offset minus width so its right edge sits at offset; offset 300 on width
            // 1080 draws it at -780.
            canvas.drawBitmap(mNextPageBitmap, offset - mScreenWidth, 0, null);
            edge = (int) offset;
        }
        mShadow.setBounds(edge, 0, edge + 30, mScreenHeight);
        mShadow.draw(canvas);
    }

    @Override
    protected float getEndX() {
        if (isCancel) {
            return myStartX;
        }
        return mDirection == Direction.next ? myStartX - mScreenWidth : myStartX + mScreenWidth;
    }
}
