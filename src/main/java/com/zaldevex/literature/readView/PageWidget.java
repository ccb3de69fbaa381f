/*
 * Renders the reading page and drives page-turn animations by combining a page factory that draws
 * text and background with an AnimationProvider that draws the turn effect. Touch gestures arrive
 * through onTouchMoveAnim and onTouchUpAnim. These choose a direction, check that a neighbouring
 * page is available, then set the provider's direction and call rightTurn or leftTurn. A Scroller
 * then moves the provider's touch point frame by frame in computeScroll. Each redraw goes through
 * drawCurrentBackArea, which uses the isRuning flag to choose between drawMove and drawStatic. The
 * provider is built from the chosen turn mode and the current bitmaps, so setPageMode replaces it
 * whenever the mode changes.
 */
package com.zaldevex.literature.readView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.zaldevex.literature.animatioin.AnimationProvider;
import com.zaldevex.literature.animatioin.CoverAnimation;
import com.zaldevex.literature.animatioin.SimulationAnimation;
import com.zaldevex.literature.animatioin.SlideAnimation;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.RecommendBooks;
import com.zaldevex.literature.listeners.OnReadStateChangeListener;
import com.zaldevex.literature.manager.PageAnimListener;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.manager.ThemeManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.util.List;

public class PageWidget extends BaseReadView implements PageAnimListener {

    /**
     * Corner the drag is anchored to, set by calcCornerXY to either 0 or the full screen width and
     * height; restoreAnimation reads it to pick the scroll target.
     */
    private int mCornerX = 1; // 拖拽点对应的页脚
    private int mCornerY = 1;
    int[] mBackShadowColors;
    int[] mFrontShadowColors;
    GradientDrawable mBackShadowDrawableLR;
    GradientDrawable mBackShadowDrawableRL;
    GradientDrawable mFolderShadowDrawableLR;
    GradientDrawable mFolderShadowDrawableRL;
    GradientDrawable mFrontShadowDrawableHBT;
    GradientDrawable mFrontShadowDrawableHTB;
    GradientDrawable mFrontShadowDrawableVLR;
    GradientDrawable mFrontShadowDrawableVRL;

    Paint mPaint;
    private int mScreenWidth = 0; // 屏幕宽
    private int mScreenHeight = 0; // 屏幕高
    /**
     * True when the anchor corner is top-right or bottom-left.
     */
    boolean mIsRTandLB; // 是否属于右上左下

    ColorMatrixColorFilter mColorMatrixFilter;
    Matrix mMatrix;
    /**
     * Set while dragging when the finger reverses against the chosen direction; on release it
     * makes the page factory cancel the turn.
     */
    private Boolean cancelPage = false;
    private AnimationProvider mAnimationProvider;


    public PageWidget(Context context, String bookId, List<CataLogBean> mCatalogs, OnReadStateChangeListener listener, RecommendBooks bookDetails, String sourceName) {
        super(context, bookId, mCatalogs, listener, bookDetails, sourceName, 1);
        // Screen size must be read before the animation providers are built below, since they
        // receive mScreenWidth and mScreenHeight at construction.
        initPage();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);

        createDrawable();

        ColorMatrix cm = new ColorMatrix();
        float array[] = {0.55f, 0, 0, 0, 80.0f, 0, 0.55f, 0, 0, 80.0f, 0,
                0, 0.55f, 0, 80.0f, 0, 0, 0, 0.2f, 0};
        cm.set(array);
        mColorMatrixFilter = new ColorMatrixColorFilter(cm);
        mMatrix = new Matrix();

        mTouch.x = 0.01f; // 不让x,y为0,否则在点计算时会有问题
        mTouch.y = 0.01f;

//        切换模式
        mScroller = new Scroller(getContext(), new LinearInterpolator());
        // Restores the last saved turn mode, defaulting to slide (1); the same key is written by
        // setPageMode.
        switch (SpUtil.getInstance().getInt("read_turn_way", 1)) {
            case 0:
                mAnimationProvider = new SimulationAnimation(mCurPageBitmap, mNextPageBitmap, mScreenWidth, mScreenHeight);
                break;
            case 1:
                mAnimationProvider = new SlideAnimation(mCurPageBitmap, mNextPageBitmap, mScreenWidth, mScreenHeight);
                break;
            case 2:
                mAnimationProvider = new CoverAnimation(mCurPageBitmap, mNextPageBitmap, mScreenWidth, mScreenHeight);
                break;
            default:
                break;
        }
    }


    private void initPage() {
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If the page factory consumes the event, returning false keeps the base view from also
        // treating it as a page-turn gesture.
        if (pagefactory != null) {
            boolean back = pagefactory.onTouchEvent(event);
            if (back) {
                return false;
            }
            return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void calcCornerXY(float x, float y) {
        // Example on a 1080x1920 screen: touch (900, 300) gives corner (1080, 0), and mIsRTandLB
        // becomes true.
        if (x <= mScreenWidth / 2)
            mCornerX = 0;
        else
            mCornerX = mScreenWidth;
        if (y <= mScreenHeight / 2)
            mCornerY = 0;
        else
            mCornerY = mScreenHeight;

        mIsRTandLB = (mCornerX == 0 && mCornerY == mScreenHeight)
                || (mCornerX == mScreenWidth && mCornerY == 0);

    }

    @Override
    public void setPageMode(int pageMode) {
        // The default case builds a simulation provider but, unlike the named cases, does not
        // persist the mode.
        switch (pageMode) {
            case 0:
//                仿真
                mAnimationProvider = new SimulationAnimation(mCurPageBitmap, mNextPageBitmap, mScreenWidth, mScreenHeight);
                SpUtil.getInstance().putInt("read_turn_way", 0);
                break;
            case 1:
//                平移
                mAnimationProvider = new SlideAnimation(mCurPageBitmap, mNextPageBitmap, mScreenWidth, mScreenHeight);
                SpUtil.getInstance().putInt("read_turn_way", 1);
                break;
            case 2:
//                覆盖
                mAnimationProvider = new CoverAnimation(mCurPageBitmap, mNextPageBitmap, mScreenWidth, mScreenHeight);
                SpUtil.getInstance().putInt("read_turn_way", 2);
                break;
            default:
                mAnimationProvider = new SimulationAnimation(mCurPageBitmap, mNextPageBitmap, mScreenWidth, mScreenHeight);
                break;
        }
    }

    @Override
    public void setLineSpace(int lineHeightSpace) {
        // Cached lines are cleared so the page is laid out again with the new spacing before
        // restRefresh redraws it.
        pagefactory.setLineSpace(lineHeightSpace);
        pagefactory.clearLine();
        restRefresh();
    }

    @Override
    public void removeKey(Integer key) {
        pagefactory.removeKey(key);
    }

    @Override
    public void setBitmaps(Bitmap cur, Bitmap next) {
        // Providers built after this call, by setPageMode, receive these bitmaps.
        mCurPageBitmap = cur;
        mNextPageBitmap = next;
    }

    /**
     * Builds the fold, back-page and front-page shadow gradients once. Each comes in mirrored
     * orientations so a shadow exists for whichever side or edge the turn comes from.
     */
    @SuppressLint("WrongConstant")
    private void createDrawable() {
        // 初始化第一页的阴影
        int[] color = {0x333333, 0xb0333333};
        mFolderShadowDrawableRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, color);
        mFolderShadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mFolderShadowDrawableLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        mFolderShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // 第二页的阴影
        mBackShadowColors = new int[]{0xff111111, 0x111111};
        mBackShadowDrawableRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, mBackShadowColors);
        mBackShadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mBackShadowDrawableLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mBackShadowColors);
        mBackShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // 第一页的阴影
        mFrontShadowColors = new int[]{0x80111111, 0x111111};
        mFrontShadowDrawableVLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mFrontShadowColors);
        mFrontShadowDrawableVLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mFrontShadowDrawableVRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, mFrontShadowColors);
        mFrontShadowDrawableVRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);


        mFrontShadowDrawableHTB = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mFrontShadowColors);
        mFrontShadowDrawableHTB.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mFrontShadowDrawableHBT = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, mFrontShadowColors);
        mFrontShadowDrawableHBT.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }


    /**
     * 绘制当前页背景、内容及翻页动画
     *
     * @param mCurrentPageCanvas
     */
    @Override
    protected void drawCurrentBackArea(Canvas mCurrentPageCanvas) {
        // Background is filled first and page content drawn over it; the provider then draws
        // either the moving turn or the settled page on top.
        count++;

        mCurrentPageCanvas.drawColor(mBgColor);
        pagefactory.onDraw(mCurrentPageCanvas);

        if (isRuning) {
            mAnimationProvider.drawMove(mCurrentPageCanvas);
        } else {
            mAnimationProvider.drawStatic(mCurrentPageCanvas);
        }
    }

    @Override
    public void computeScroll() {
        //判断滑动是否完成
        if (mScroller.computeScrollOffset()) {
            float x = mScroller.getCurrX();
            float y = mScroller.getCurrY();
            mAnimationProvider.setTouchPoint(x, y);

            if (mScroller.getFinalX() == x && mScroller.getFinalY() == y) {
                isRuning = false;
            }
            postInvalidate();
        }
        super.computeScroll();
    }



    @Override
    protected void startAnimation() {
        // Jumps straight to the scroll's end point so the provider shows the finished state
        // instead of stopping mid-turn; does nothing if no scroll is active.
        if (mScroller.isFinished()) return;
        mScroller.abortAnimation();
        mAnimationProvider.setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());
        postInvalidate();
    }

    @Override
    public void abortAnimation() {
        // Same jump-to-end behaviour as startAnimation.
        if (mScroller.isFinished()) return;
        mScroller.abortAnimation();
        mAnimationProvider.setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());
        postInvalidate();
    }

    @Override
    public void restoreAnimation() {
        // Distances take the touch point to the anchor corner over 300 ms. Example: width 1080,
        // touch x 300, cornerX 1080 gives temX 780, ending at x 1080. For the top corner, Y ends
        // at 1 rather than 0.
        int temX = mCornerX > 0 ? (int) (mScreenWidth - mTouch.x) : (int) -mTouch.x;
        int temY = mCornerY > 0 ? (int) (mScreenHeight - mTouch.y) : (int) (1 - mTouch.y);
        mScroller.startScroll((int) mTouch.x, (int) mTouch.y, temX, temY,
                300);
    }

    /**
     * 设置主题
     *
     * @param theme
     */
    @Override
    public synchronized void setTheme(int theme) {
        // Touch point and corner are reset first so a redraw after the theme change shows a
        // settled page.
        resetTouchPoint();
        calcCornerXY(mTouch.x, mTouch.y);
//        取得主题 背景
        Bitmap themeDrawable = ThemeManager.getThemeDrawable(theme, pagefactory);
        if (themeDrawable != null) {
            pagefactory.setBgBitmap(themeDrawable);
            // Both canvases are redrawn only once the view is prepared, so the current and next
            // bitmaps pick up the new background together.
            if (isPrepared) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();
            }
        }
        // Only themes up to 6 are saved as the reading theme.
        if (theme <= 6) {
            SettingManager.getInstance().saveReadTheme(theme);
        }
    }

    @Override
    public void jumpToChapter(int chapterId, int readPosition) {
        // Corner is recomputed from the current touch point before the base class jumps, so any
        // turn drawn afterwards has a valid anchor.
        calcCornerXY(mTouch.x, mTouch.y);
        super.jumpToChapter(chapterId, readPosition);
    }

    @Override
    public void setTouchPoint(int x, int y) {
        mAnimationProvider.setTouchPoint(x, y);
    }

    @Override
    void setStartPoint(int x, int y) {
        mAnimationProvider.setStartPoint(x, y);
    }

    @Override
    int onTouchMoveAnim(int x, int y) {
        // A press in the centre zone returns 0 so no dragging happens.
        if (center) {
            return 0;
        }
        // Movement counts as a drag only after the finger has moved beyond the system touch slop
        // from the down point (dx, dy); once true it stays true for the gesture.
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();//允许执行move操作的最小距离
        if (!isMove) {
            isMove = Math.abs(dx - x) > slop || Math.abs(dy - y) > slop;
        }
        if (isMove) {
            isMove = true;
            // The first move after the slop (moveX and moveY still 0) fixes the direction: a
            // rightward drag (x > dx) means previous page. Example: down at 800, move to 600 gives
            // next.
            if (moveX == 0 && moveY == 0) {
                if (x - dx > 0) {
                    isNext = false;
                } else {
                    isNext = true;
                }
                cancelPage = false;
                if (isNext) {  //next
                    Boolean hasNext = pagefactory.hasNextPage();
                    boolean exitNextChapterFile = pagefactory.isExitNextChapterFile();
                    boolean needPurChapter = pagefactory.isNeedPurChapter();
                    // The next page is treated as missing when the chapter needs purchase and the
                    // next chapter file is absent, or when no purchase is needed but the file is
                    // absent and this is the last page.
                    if (needPurChapter && !exitNextChapterFile) {
                        hasNext = false;
                    } else if (!needPurChapter && !exitNextChapterFile && pagefactory.isLastPage()) { // 网络获取后一章情况
                        hasNext = false;
                    }
                    NetType netState = NetUtils.checkNet();
                    // The toast depends on connectivity: a no-network message when offline,
                    // otherwise a loading message. noNext then stops the release from starting an
                    // animation.
                    if (!hasNext) {
                        if (netState == NetType.TYPE_NONE) {
                            ToastUtils.showSingleToast("加载失败，请连接网络！");
                        } else {
                            ToastUtils.showSingleToast("加载中，请稍候重试");
                        }
                        noNext = true;
                        return 1;
                    } else {
                        // Direction must be set on the provider before rightTurn so the turn is
                        // drawn from the right bitmaps.
                        mAnimationProvider.setDirection(AnimationProvider.Direction.next);
                        listener.onFlip();
                        rightTurn();
                    }
                } else {  //pre
                    Boolean hasPre = pagefactory.hasPrePage();
                    boolean exitPreChapterFile = pagefactory.isExitPreChapterFile();
                    boolean needPurChapter = pagefactory.isNeedPurChapter();
                    // Mirror of the next-page check, using the previous chapter file and
                    // isFirstPage.
                    if (needPurChapter && !exitPreChapterFile) {
                        hasPre = false;
                    } else if (!needPurChapter && !exitPreChapterFile && pagefactory.isFirstPage()) {
                        hasPre = false;
                    }
                    NetType netState = NetUtils.checkNet();
                    if (!hasPre) {
                        if (netState == NetType.TYPE_NONE) {
                            ToastUtils.showSingleToast("加载失败，请连接网络！");
                        } else {
                            ToastUtils.showSingleToast("加载中，请稍候重试");
                        }
                        noNext = true;
                        return 1;
                    } else {
                        mAnimationProvider.setDirection(AnimationProvider.Direction.pre);
                        listener.onFlip();
                        leftTurn();
                    }
                }
            } else if (isNext) {
                if (x - moveX > 0) {
                    cancelPage = true;
                    mAnimationProvider.setCancel(true);
                } else {
                    cancelPage = false;
                    mAnimationProvider.setCancel(false);
                }
            } else {
                if (x - moveX < 0) {
                    mAnimationProvider.setCancel(true);
                    cancelPage = true;
                } else {
                    mAnimationProvider.setCancel(false);
                    cancelPage = false;
                }
            }
            // Last position is kept so the next move can compare against it; isRuning makes the
            // draw use drawMove.
            moveX = x;
            moveY = y;
            isRuning = true;
            postInvalidate();
        }
        return 1;
    }

    @Override
    int onTouchUpAnim(int x, int y) {
        // Without a drag, the tap position decides. Taps whose down x lies strictly between one
        // fifth and four fifths of the width are centre clicks; on a 1080-wide screen that is 217
        // to 863.
        if (!isMove) {//未滑动，按点击位置翻页
            cancelPage = false;
            //判断是否是中间, 如果是中间就不产生翻页动画
            if (dx > mScreenWidth / 5 && dx < (mScreenWidth * 4 / 5)) {
                if (listener != null) {
                    listener.onCenterClick();
                }
                return 1;
            }
            // Otherwise the release x picks the side: left half turns back, right half turns
            // forward.
            if (x < mScreenWidth / 2) {
                isNext = false;
            } else {
                isNext = true;
            }
            if (isNext) {  // next
                Boolean hasNext = pagefactory.hasNextPage();
                boolean exitNextChapterFile = pagefactory.isExitNextChapterFile();
                boolean needPurChapter = pagefactory.isNeedPurChapter();
                // Same availability rules as in onTouchMoveAnim, but this path returns without
                // setting noNext.
                if (needPurChapter && !exitNextChapterFile) {
                    hasNext = false;
                } else if (!needPurChapter && !exitNextChapterFile && pagefactory.isLastPage()) { // 网络获取后一章情况
                    hasNext = false;
                }
                NetType netState = NetUtils.checkNet();
                if (!hasNext) {
                    if (netState == NetType.TYPE_NONE) {
                        ToastUtils.showSingleToast("加载失败，请连接网络！");
                    } else {
                        ToastUtils.showSingleToast("加载中，请稍候重试");
                    }
                    return 1;
                } else {
                    mAnimationProvider.setDirection(AnimationProvider.Direction.next);
                    listener.onFlip();
                    rightTurn();
                }
            } else {  //pre
                Boolean hasPre = pagefactory.hasPrePage();
                boolean exitPreChapterFile = pagefactory.isExitPreChapterFile();
                boolean needPurChapter = pagefactory.isNeedPurChapter();
                if (needPurChapter && !exitPreChapterFile) {
                    hasPre = false;
                } else if (!needPurChapter && !exitPreChapterFile && pagefactory.isFirstPage()) {
                    hasPre = false;
                }
                NetType netState = NetUtils.checkNet();
                if (!hasPre) {
                    if (netState == NetType.TYPE_NONE) {
                        ToastUtils.showSingleToast("加载失败，请连接网络！");
                    } else {
                        ToastUtils.showSingleToast("加载中，请稍候重试");
                    }
                    return 1;
                } else {
                    mAnimationProvider.setDirection(AnimationProvider.Direction.pre);
                    listener.onFlip();
                    leftTurn();
                }
            }
        }
//        拖动未超过一半
        if (cancelPage) {
            if (listener != null) {
                pagefactory.cancelPage();
            }
        }
        // The provider starts its finishing scroll only when the drag did not hit a missing page;
        // computeScroll then advances it.
        if (!noNext) {
            isRuning = true;
            mAnimationProvider.startAnimation(mScroller);
            postInvalidate();
        }
        return 1;
    }
}
