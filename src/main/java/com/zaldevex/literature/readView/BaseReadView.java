/*
 * Base view for the book reader. It keeps two screen-sized bitmaps, one for the page on show and
 * one for the page turning in, and both are painted by a PageFactory that owns the reading
 * position. A touch gesture is reduced to a start point, a touch point and a release, each handed
 * to abstract hooks so that a subclass can animate between the bitmaps. The turning flag links the
 * two halves: rightTurn and leftTurn set it after moving the factory, and finishTurn, run from
 * onDraw, computeScroll or the next gesture, repaints the current bitmap once the animation has
 * stopped.
 */
package com.zaldevex.literature.readView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.RecommendBooks;
import com.zaldevex.literature.listeners.OnReadStateChangeListener;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.util.ScreenUtils;

import java.util.List;

/**
 * 阅读视图的基类：持有两张整屏位图（当前页、翻入页）和 PageFactory，分发触摸，
 * 由子类（PageWidget）决定翻页动画。翻页开始时 PageFactory 就已前进到目标页，动画只是把两张位图换过去；
 * 取消时 PageFactory 回到原页。
 */
public abstract class BaseReadView extends View {

    private int mScreenWidth, mScreenHeight;
    protected PointF mTouch = new PointF();
    protected Scroller mScroller;
    /**
     * Each page bitmap is ARGB_8888 at screen size, so it costs width × height × 4 bytes, about
     * 8.3 MB on a 1080 × 1920 screen.
     */
    protected Bitmap mCurPageBitmap, mNextPageBitmap;
    protected Canvas mCurrentPageCanvas, mNextPageCanvas;
    protected PageFactory pagefactory;
    protected OnReadStateChangeListener listener;
    protected String bookId;
    protected int bookType;
    public boolean isPrepared = false;
    protected int count = 0;
    protected int mBgColor = 0xFFF3EAD0;
    /**
     * Cleared by finishTurn after abortAnimation; onDraw and computeScroll wait for it to be false
     * before completing a turn.
     */
    protected boolean isRuning = false;
    protected boolean center = false;
    protected boolean isMove = false;
    protected boolean isNext = false;
    protected boolean noNext = false;
    protected int dx, dy, moveX, moveY;
    // 翻页动画结束后需把当前页位图换成新页
    private boolean turning = false;

    public BaseReadView(Context context, String bookId, List<CataLogBean> chaptersList, OnReadStateChangeListener listener,
                        RecommendBooks bookDetails, String sourceName, int bookType) {
        super(context);
        this.listener = listener;
        this.bookId = bookId;
        this.bookType = bookType;
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
        mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        mCurrentPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
        mScroller = new Scroller(getContext());
        pagefactory = new PageFactory(getContext(), bookId, chaptersList, listener, bookDetails, sourceName);
    }

    /**
     * 第一次打开：套用主题，打开 chapter，位置取保存的阅读进度（同一章时）。
     * preChapterFontNum 是本章之前的字数（用于全书进度）。
     */
    public synchronized void init(int chapter, int theme, int preChapterFontNum) {
        if (!isPrepared) {
            pagefactory.setPreChapterFontNum(preChapterFontNum);
            setTheme(theme);
            // The saved progress is read as {chapter, position}, and the position is reused only
            // for the same chapter: saved {5, 1200} opens chapter 5 at 1200 but chapter 6 at 0.
            int[] progress = SettingManager.getInstance().getReadProgress(bookId);
            int pos = progress[0] == chapter ? progress[1] : 0;
            // On failure isPrepared stays false, so touches are ignored and a later init call can
            // try again.
            if (!pagefactory.openBook(chapter, pos)) {
                listener.onLoadChapterFailure(chapter);
                return;
            }
            isPrepared = true;
            drawPages();
        }
    }

    /**
     * 跳到某章开头
     */
    public void jumpToChapter(int chapter, int preChapterFontNum) {
        finishTurn();
        resetTouchPoint();
        pagefactory.setPreChapterFontNum(preChapterFontNum);
        if (!pagefactory.openBook(chapter, 0)) {
            listener.onLoadChapterFailure(chapter);
            return;
        }
        isPrepared = true;
        drawPages();
    }

    /**
     * Both bitmaps get the same page, so the next turn starts from matching images. postInvalidate
     * is used instead of invalidate, so the call is also valid off the UI thread.
     */
    private void drawPages() {
        pagefactory.onDraw(mCurrentPageCanvas);
        pagefactory.onDraw(mNextPageCanvas);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A turn is completed here once the animation has stopped but the current bitmap still
        // shows the page that was turned away from.
        if (!isRuning && turning) {
            finishTurn();
        }
        drawCurrentBackArea(canvas);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!isRuning && turning) {
            finishTurn();
            postInvalidate();
        }
    }

    // 结束翻页：停下动画，当前页位图画成 PageFactory 当前的页
    private void finishTurn() {
        // Aborting before repainting means an interrupted turn ends on the page the factory has
        // already moved to, not on the page the user was leaving.
        if (isRuning) {
            abortAnimation();
            isRuning = false;
        }
        if (turning) {
            turning = false;
            pagefactory.onDraw(mCurrentPageCanvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returns true even when unprepared, so the view keeps receiving the gesture, but nothing
        // is tracked until a chapter has opened.
        if (!isPrepared) {
            return true;
        }
        int x = (int) e.getX();
        int y = (int) e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                finishTurn();
                dx = x;
                dy = y;
                moveX = 0;
                moveY = 0;
                isMove = false;
                isNext = false;
                noNext = false;
                // 从屏幕正中按下的拖动按点击处理（菜单开关）
                center = x > mScreenWidth / 3 && x < mScreenWidth * 2 / 3 && y > mScreenHeight / 3 && y < mScreenHeight * 2 / 3;
                mTouch.x = dx;
                mTouch.y = dy;
                calcCornerXY(dx, dy);
                setStartPoint(dx, dy);
                break;
            case MotionEvent.ACTION_MOVE:
                if (noNext) {
                    break;
                }
                onTouchMoveAnim(x, y);
                // isMove and noNext are tested again after onTouchMoveAnim, whose return value is
                // ignored, so that the hook can change them for this same move.
                if (isMove && !noNext) {
                    mTouch.x = x;
                    mTouch.y = y;
                    setTouchPoint(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isMove && !noNext) {
                    mTouch.x = x;
                    mTouch.y = y;
                    setTouchPoint(x, y);
                }
                if (!noNext) {
                    onTouchUpAnim(x, y);
                }
                break;
            default:
                break;
        }
        return true;
    }

    // 向后翻：当前页留在当前位图，下一页画到翻入位图
    protected void rightTurn() {
        // Order matters: the current bitmap is painted before nextPage moves the factory, so it
        // holds the page being left, and the next bitmap receives the new page.
        turning = true;
        pagefactory.onDraw(mCurrentPageCanvas);
        pagefactory.nextPage();
        pagefactory.onDraw(mNextPageCanvas);
    }

    // 向前翻：上一页画到翻入位图
    protected void leftTurn() {
        turning = true;
        pagefactory.onDraw(mCurrentPageCanvas);
        pagefactory.prePage();
        pagefactory.onDraw(mNextPageCanvas);
    }

    /**
     * 音量键翻页：当作点在屏幕右下角（左下角）的一次点击
     */
    public void nextPage() {
        tapAt(mScreenWidth - 1);
    }

    public void prePage() {
        tapAt(1);
    }

    /**
     * Replays a whole tap without a MotionEvent: start, touch and release at one point on the
     * bottom row, with center forced to false so the centre-zone rule never applies.
     */
    private void tapAt(int x) {
        if (!isPrepared) {
            return;
        }
        finishTurn();
        int y = mScreenHeight - 1;
        dx = x;
        dy = y;
        moveX = 0;
        moveY = 0;
        isMove = false;
        noNext = false;
        center = false;
        mTouch.x = x;
        mTouch.y = y;
        calcCornerXY(x, y);
        setStartPoint(x, y);
        setTouchPoint(x, y);
        onTouchUpAnim(x, y);
    }

    public void resetTouchPoint() {
        mTouch.x = 0.1f;
        mTouch.y = 0.1f;
    }

    /**
     * 重新排版当前章并重画（书签、主题、行距、订阅状态改变后）
     */
    public void restRefresh() {
        // Does nothing before init succeeds; otherwise any running turn is settled before the
        // re-layout, so the repaint starts from a still page.
        if (!isPrepared) {
            return;
        }
        finishTurn();
        pagefactory.refresh();
        drawPages();
    }

    public void setFontSize(int fontSize) {
        resetTouchPoint();
        // The size is saved and given to the factory even when the view is not prepared;
        // restRefresh then returns without drawing.
        SettingManager.getInstance().saveFontSize(fontSize);
        pagefactory.setTextFont(fontSize);
        restRefresh();
    }

    public void setAuthor(String author) {
        pagefactory.setAuthor(author);
    }

    // 正文只从本地章节文件读取
    public void setFromSdCard() {
    }

    public void setPreChapterFontNum(int num) {
        pagefactory.setPreChapterFontNum(num);
    }

    public int getCurEnds() {
        return pagefactory.getPosition()[2];
    }

    public int[] getReadPos() {
        return pagefactory.getPosition();
    }

    public String getHeadLine() {
        return pagefactory.getHeadLine();
    }

    /**
     * 跳到书签位置 [chapter, startPos, endPos]
     */
    public void setPosition(int[] pos) {
        finishTurn();
        // If the chapter cannot open, the bitmaps keep showing the previous page and the listener
        // is told which chapter failed.
        if (!pagefactory.openBook(pos[0], pos[1])) {
            listener.onLoadChapterFailure(pos[0]);
            return;
        }
        drawPages();
    }

    public void clearMap() {
        pagefactory.clearMap();
    }

    public void clearReTry() {
        pagefactory.clearReTry();
    }

    public void onClose() {
        pagefactory.close();
        // After closing, touches and taps are ignored until init opens a chapter again.
        isPrepared = false;
    }

    public abstract void calcCornerXY(float x, float y);

    public abstract void setPageMode(int pageMode);

    public abstract void setLineSpace(int lineSpace);

    public abstract void removeKey(Integer key);

    public abstract void setBitmaps(Bitmap cur, Bitmap next);

    protected abstract void drawCurrentBackArea(Canvas canvas);

    protected abstract void startAnimation();

    public abstract void abortAnimation();

    public abstract void restoreAnimation();

    public abstract void setTheme(int theme);

    public abstract void setTouchPoint(int x, int y);

    abstract void setStartPoint(int x, int y);

    abstract int onTouchMoveAnim(int x, int y);

    /**
     * Called at release unless noNext is set, and once by tapAt; BaseReadView ignores the returned
     * value.
     */
    abstract int onTouchUpAnim(int x, int y);
}
