/*
 * Fakes the fold with clips and one mirror matrix instead of curved paths. Forward, the fold line
 * sits halfway between touch x and the right edge. The next page fills the area right of it, the
 * flat current page fills the area left of it, and a lightened mirror of the current page covers
 * touch x to fold. Backward, the previous page is drawn up to a straight edge at touch x. Unlike
 * the other effects, getEndX gives absolute screen positions, not offsets from the start.
 */
package com.zaldevex.literature.animatioin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;

/**
 * 仿真翻页：页的右边沿被拉到触摸点，沿中线折起，折过来的背面是当前页的镜像（淡化），折线右边露出下一页。
 * 向前翻时上一页从左边展开盖住当前页。
 */
public class SimulationAnimation extends AnimationProvider {

    private Paint mBackPaint;
    private Matrix mMatrix = new Matrix();
    private GradientDrawable mFoldShadow;
    private GradientDrawable mBackShadow;

    public SimulationAnimation(Bitmap curBitmap, Bitmap nextBitmap, int width, int height) {
        super(curBitmap, nextBitmap, width, height);
        // Each colour channel becomes 0.55 × value + 80 and alpha is kept, so the back is paler
        // with less contrast: 0 becomes 80 and 255 becomes about 220.
        ColorMatrix cm = new ColorMatrix(new float[]{0.55f, 0, 0, 0, 80.0f, 0, 0.55f, 0, 0, 80.0f, 0,
                0, 0.55f, 0, 80.0f, 0, 0, 0, 1.0f, 0});
        mBackPaint = new Paint();
        mBackPaint.setColorFilter(new ColorMatrixColorFilter(cm));
        mFoldShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x00111111, 0x80111111});
        mBackShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xb0111111, 0x00111111});
    }

    @Override
    public void drawMove(Canvas canvas) {
        int w = mScreenWidth;
        int h = mScreenHeight;
        // Clamping to [-w, w] keeps the fold x inside [0, w].
        float touchX = Math.max(-w, Math.min(w, mTouchX));
        if (mDirection == Direction.next) {
            // 折线在触摸点和页边的中点
            float foldX = (touchX + w) / 2;
            // 下一页
            canvas.save();
            canvas.clipRect(foldX, 0, w, h);
            canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
            canvas.restore();
            mBackShadow.setBounds((int) foldX, 0, (int) foldX + 40, h);
            mBackShadow.draw(canvas);
            // 当前页未折起的部分
            canvas.save();
            canvas.clipRect(0, 0, Math.max(0, foldX), h);
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
            canvas.restore();
            // 折过来的背面：当前页 [foldX, w] 以折线为轴的镜像，落在 [touchX, foldX]
            canvas.save();
            canvas.clipRect(Math.max(0, touchX), 0, Math.max(0, foldX), h);
            mMatrix.reset();
            mMatrix.setScale(-1, 1);
            // Together these map x to 2·foldX − x, so the current page's strip [foldX, w] lands on
            // [touchX, foldX]; with the fold at 780, x 1080 maps to 480.
            mMatrix.postTranslate(2 * foldX, 0);
            canvas.drawBitmap(mCurPageBitmap, mMatrix, mBackPaint);
            canvas.restore();
            mFoldShadow.setBounds((int) foldX - 20, 0, (int) foldX, h);
            mFoldShadow.draw(canvas);
        } else {
            // 上一页从左边展开到触摸点
            float edge = Math.max(0, touchX);
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
            canvas.save();
            canvas.clipRect(0, 0, edge, h);
            canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
            canvas.restore();
            mBackShadow.setBounds((int) edge, 0, (int) edge + 40, h);
            mBackShadow.draw(canvas);
        }
    }

    @Override
    protected float getEndX() {
        if (mDirection == Direction.next) {
            // Forward, -w puts the fold at 0 (page gone) and w puts it at the right edge (page
            // flat again on cancel). Backward, 0 hides the previous page and w shows all of it.
            return isCancel ? mScreenWidth : -mScreenWidth;
        }
        return isCancel ? 0 : mScreenWidth;
    }
}
