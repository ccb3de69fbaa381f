/*
 * Base for the page-turn effects. It keeps the two page bitmaps, the screen size, the drag start,
 * the current touch point, the direction and the cancel flag, and subclasses turn that state into
 * one frame in drawMove and name the target x in getEndX. The expected order is setDirection,
 * setStartPoint, any number of setTouchPoint calls, then startAnimation. setCancel has to come
 * after setDirection, which clears it, and before startAnimation, because getEndX reads the flag
 * at that moment.
 */
package com.zaldevex.literature.animatioin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Scroller;

/**
 * 翻页动画的基类。mCurPageBitmap 是翻走的当前页，mNextPageBitmap 是翻入的页（向后翻为下一页，向前翻为上一页）。
 * 触摸点由 setTouchPoint 更新，startAnimation 让 Scroller 把触摸点带到翻完（或取消时回到起点）的位置。
 */
public abstract class AnimationProvider {

    public enum Direction {
        next, pre
    }

    protected Bitmap mCurPageBitmap, mNextPageBitmap;
    protected float myStartX, myStartY;
    protected float mTouchX, mTouchY;
    protected int mScreenWidth, mScreenHeight;
    protected Direction mDirection = Direction.next;
    protected boolean isCancel = false;

    public AnimationProvider(Bitmap curBitmap, Bitmap nextBitmap, int width, int height) {
        mCurPageBitmap = curBitmap;
        mNextPageBitmap = nextBitmap;
        mScreenWidth = width;
        mScreenHeight = height;
    }

    // 翻页过程中的一帧
    public abstract void drawMove(Canvas canvas);

    // 静止时只画当前页
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
    }

    public void setStartPoint(float x, float y) {
        myStartX = x;
        myStartY = y;
        // Touch starts equal to the start point, so the first frame drawn has a drag offset of
        // zero.
        mTouchX = x;
        mTouchY = y;
    }

    public void setTouchPoint(float x, float y) {
        mTouchX = x;
        mTouchY = y;
    }

    // 每次翻页开始时设置方向，取消标记随之清除
    public void setDirection(Direction direction) {
        mDirection = direction;
        isCancel = false;
    }

    public Direction getDirection() {
        return mDirection;
    }

    public void setCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    /**
     * 触摸点动画的终点 x
     */
    protected abstract float getEndX();

    public void startAnimation(Scroller scroller) {
        int dx = (int) (getEndX() - mTouchX);
        // 时长按剩余距离计算，最少 100ms
        int duration = Math.max(100, 400 * Math.abs(dx) / Math.max(1, mScreenWidth));
        // Only x is animated; the scroller keeps y fixed at the current touch y.
        scroller.startScroll((int) mTouchX, (int) mTouchY, dx, 0, duration);
    }
}
