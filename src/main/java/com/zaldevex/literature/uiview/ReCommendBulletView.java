/*
 * Shows a vertically scrolling feed of recommendation-ticket entries, each with a sender name, a
 * ticket count and an avatar, and cycles through the list given to setData. A short CountDownTimer
 * drives each step. onTick fills an empty view with up to four rows; otherwise it fades out top
 * rows until the next row fits within MAX_HEIGHT, slides the remaining rows up and, when the slide
 * ends, appends the next row. The timer callbacks, the animation listeners and the public controls
 * (stop, reStart, show, hide, refresh) share mNextIndex, mTotalHeight and the pause flags. When
 * the list runs out, it starts again from the first item only if its rows together reach
 * MAX_HEIGHT.
 */
package com.zaldevex.literature.uiview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.ReWardListBean;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：连续推荐View
 */
@SuppressLint("WrongConstant")
public class ReCommendBulletView extends LinearLayout {
    /**
     * Dimension values are read once, when the instance is built. The two padding values feed only
     * the height estimate in calculateHeight, while the top margin is the gap above every row and
     * is part of every height sum.
     */
    private final int DEFAULT_TAG_PADDING = getResources().getDimensionPixelOffset(R.dimen.default_tag_padding);
    private final int DEFAULT_TAG_PADDING_TOP = getResources().getDimensionPixelOffset(R.dimen.default_tag_padding_top);
    private final int DEFAULT_LAYOUT_MARGIN_TOP = getResources().getDimensionPixelOffset(R.dimen.default_tag_layout_margin_top);
    /**
     * MAX_WIDTH is only the width passed to the estimate's measure. MAX_HEIGHT is the budget for
     * the visible rows and the threshold that canShowLoop tests.
     */
    private final int MAX_WIDTH = getResources().getDimensionPixelOffset(R.dimen.max_width);
    private final int MAX_HEIGHT = getResources().getDimensionPixelOffset(R.dimen.max_height);
    /**
     * setData stores the caller's list itself, and refresh can insert into it at mNextIndex.
     */
    private List<ReWardListBean.DataBean.ReclistBean> mComments;
    /**
     * stop cancels the timer but keeps it so reStart can run it again; finsh cancels it and drops
     * it so startShow builds a new one.
     */
    private CountDownTimer mTimer;
    //即将要添加的数据的list的下标
    private int mNextIndex;
    /**
     * Running sum of margin plus measured height for each row added by addTag, minus the rows
     * evicted in onTick; it is set back to 0 whenever all rows are cleared.
     */
    private int mTotalHeight;
    /**
     * Holds the container built by the latest addTag call.
     */
    private LinearLayout mLayoutItem;
    private Context mContext;
    /**
     * screenStop sets this flag, reStart clears it, and isScreenPause() reports it.
     */
    private Boolean isScreenPause = false;
    private Boolean isDoingReShow = false;
    /**
     * stop sets this flag; reStart starts the kept timer only while it is true, and refresh
     * inserts only while it is true.
     */
    private Boolean isPause = false;

    public ReCommendBulletView(Context context) {
        this(context, null);
    }

    public ReCommendBulletView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // mContext is set by the three-argument constructor; the one-argument constructor also
        // passes through here.
        mContext = context;
    }

    /**
     * Bottom gravity is the default, so rows stack from the bottom edge; setData switches to top
     * gravity for short lists.
     */
    public ReCommendBulletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.LEFT);
        init();
    }

    /**
     * Builds one row from an entry, stacks it as the newest child of this view and fades it in.
     * The onTick initial fill and the slide-end listener in doAnimationAdd both call it, each
     * advancing mNextIndex after it.
     */
    private void addTag(ReWardListBean.DataBean.ReclistBean comment) {
        //初始化tag的view
        View view = LayoutInflater.from(mContext).inflate(R.layout.bulletview_item, null);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        TextView tv_zs = (TextView) view.findViewById(R.id.bulletView_tv_songli);
        ImageView imageView = (ImageView) view.findViewById(R.id.bulletView_iv_huo);
        imageView.setImageResource(R.mipmap.tuijianpiao);
        CircleImageView event_avatar = (CircleImageView) view.findViewById(R.id.bulletView_civ);
        textView.setGravity(Gravity.LEFT);
        textView.setText(comment.getSender_username());
        tv_zs.setText("送来" + comment.getNum() + "张推荐票");
        // The avatar is loaded only when a logo URL is present; otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(comment.getLogo())) {
            PicassoUtil.setPiscassoLoadImage(mContext, comment.getLogo(), R.mipmap.icon_default_avatar, event_avatar);
        }
        //textView显示的字体大小
        textView.setTextSize(14);
        //textView图标与字符串之间间距
        textView.setCompoundDrawablePadding(0);
        //获取到view的高度
        view.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0));
        // The measure above uses mode 0 (UNSPECIFIED) for both sides, so this is the row's natural
        // height before any layout pass; it fixes the row height and is added to mTotalHeight.
        int height = view.getMeasuredHeight();
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        //设置横向布局的布局参数
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(params);
        layout.addView(view);
        //添加到 mLayoutItem LinearLayout中
        mLayoutItem = new LinearLayout(mContext);
        // Each row gets its own wrap-content container with the top margin. These containers are
        // the direct children that onTick counts, measures and evicts.
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DEFAULT_LAYOUT_MARGIN_TOP;
        mLayoutItem.setLayoutParams(layoutParams);
        addView(mLayoutItem);
        mLayoutItem.addView(layout, params);

        // This sum must stay in step with the subtraction in onTick; otherwise eviction removes
        // too many or too few rows.
        mTotalHeight += DEFAULT_LAYOUT_MARGIN_TOP + height;

        //添加view时，显示view的动画
        AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
        // The fade runs from 10% to full opacity over 500 ms.
        alpha.setDuration(500);
        view.setAnimation(alpha);
        view.startAnimation(alpha);
    }

    /**
     * 设置view中的数据
     */
    public void setData(List<ReWardListBean.DataBean.ReclistBean> comments) {
        // With four or fewer entries the initial fill shows them all, so they sit at the top;
        // longer lists are bottom-aligned so new rows appear at the bottom and older ones move up.
        if (comments.size() <= 4) {
            setGravity(Gravity.TOP | Gravity.LEFT);
        } else {
            setGravity(Gravity.BOTTOM | Gravity.LEFT);
        }
        // stop marks the view paused, and finsh then cancels and drops the old timer so startShow
        // creates a fresh one. Rows and counters are cleared before the pause flag is reset and
        // the new data starts.
        stop();
        finsh();
        removeAllView();
        mTotalHeight = 0;
        mNextIndex = 0;
        /**
         * 添加数据之前先设置为开始滚动状态
         */
        synchronized (isPause) {
            isPause = false;
        }
        mComments = comments;
        startShow();
    }


    /**
     * 从第一个开始重新显示
     */
    public void reShow() {
        // A reShow call made while another one is in progress returns at once.
        synchronized (isDoingReShow) {
            if (isDoingReShow)
                return;
            isDoingReShow = true;
        }
        // This is the same reset as setData, but it keeps the current list and gravity, so display
        // restarts from the first entry.
        stop();
        finsh();
        mTotalHeight = 0;
        mNextIndex = 0;
        removeAllView();
        startShow();
        synchronized (isDoingReShow) {
            isDoingReShow = false;
        }
    }

    /**
     * startTimer replaces mTimer outright. setData and reShow call finsh first, so no earlier
     * timer is left running.
     */
    public void startShow() {
        if (mTimer != null) {
            synchronized (mTimer) {
                startTimer();
            }
        } else {
            startTimer();
        }
    }

    /**
     * 刷新数据请从这里滑进来
     */
    public void refresh(ReWardListBean.DataBean.ReclistBean comment) {
        // With no list yet, a single-entry list is created and display starts.
        if (mComments == null) {
            mComments = new ArrayList<>();
            mComments.add(mNextIndex, comment);
            startShow();
            return;
        }
        // The entry is placed at mNextIndex so it is the next one shown. While the view is
        // running, the call leaves the list unchanged.
        if (isPause) {
            mComments.add(mNextIndex, comment);
            reStart();
        }
    }

    /**
     * 间隔时间
     */
    public void startTimer() {
        // Each run is barely longer than one interval, so it ticks once at the start and then
        // reaches onFinish, which starts it again while entries remain.
        mTimer = new CountDownTimer(401, 400) {
            @Override
            public void onTick(long millisUntilFinished) {
                //判断如果不可见就停止
                if (ReCommendBulletView.this.getVisibility() != View.VISIBLE) {
                    // A hidden view pauses itself; show() resumes it through reStart.
                    stop();
                    return;
                }
                if (mComments == null) {
                    finsh();
                    return;
                }
                // Past the last entry, display wraps to the first only when canShowLoop says the
                // entries fill MAX_HEIGHT; otherwise the tick does nothing.
                if (mNextIndex > mComments.size() - 1) {
                    if (canShowLoop()) {
                        // The running timer goes on from the first item: a restart here would add
                        // a second tick chain, as the timer schedules its next tick after onTick.
                        mNextIndex = 0;
                    } else {
                        return;
                    }
                }
                // The incoming row's height is estimated, because the row does not exist yet.
                int addHeight = calculateHeight(mComments.get(mNextIndex)) + DEFAULT_LAYOUT_MARGIN_TOP;
                int loseChildCount = 0;
                //如果高度要超过max height则找出要移除的子view
                //将要移除view的下标存起来
                ArrayList<Integer> needRemoveIndex = new ArrayList<Integer>();
                // Rows are marked from the top until the new row fits. For example, with
                // MAX_HEIGHT 200, four rows of 40+10 (mTotalHeight 200) and addHeight 50: 250 >
                // 200 marks child 0 and leaves 150, then 150+50 = 200 fits and stops the loop. The
                // marked indices are always 0..k-1.
                for (int i = 0; i < getChildCount(); i++) {
                    //需要被移除的总的高度
                    if (mTotalHeight + addHeight <= MAX_HEIGHT)
                        break;
                    final View view = getChildAt(i);
                    needRemoveIndex.add(i);
                    int childHeight = view.getHeight();
                    mTotalHeight -= (childHeight + DEFAULT_LAYOUT_MARGIN_TOP);
                    loseChildCount = loseChildCount + 1;
                }
                // The fade-outs run one after another and then the slide-up, which adds the next
                // row when it ends. With nothing to remove, it goes straight to the slide.
                doAnimationRemove(needRemoveIndex, loseChildCount, addHeight);
                // This is the first tick after a reset. For example, six entries put rows 0–3 on
                // screen and leave mNextIndex at 4; one entry puts one row.
                if (getChildCount() == 0) {
                    if (mComments.size() >= 4) {
                        for (int i = 0; i < 4; i++) {
                            addTag(mComments.get(mNextIndex));
                            mNextIndex++;
                        }
                    } else {
                        if (mComments.size() >= 3) {
                            for (int i = 0; i < 3; i++) {
                                addTag(mComments.get(mNextIndex));
                                mNextIndex++;
                            }
                        } else {
                            if (mComments.size() == 2) {
                                for (int i = 0; i < 2; i++) {
                                    addTag(mComments.get(mNextIndex));
                                    mNextIndex++;
                                }
                            } else {
                                addTag(mComments.get(mNextIndex));
                                mNextIndex++;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // While entries remain, the same timer runs again for the next step.
                if (mComments != null && mNextIndex <= mComments.size() - 1) {
                    mTimer.start();
                }
                // At the end of a loopable list the index goes back to 0, and reStart cancels and
                // restarts the timer.
                if (mComments != null && mNextIndex > mComments.size() - 1) {
                    if (canShowLoop()) {
                        mNextIndex = 0;
                        reStart();
                    }
                }
            }
        };
        mTimer.start();
    }

    /**
     * Removes the top child once per element of list, one fade at a time: each fade's end listener
     * removes the view and calls this again with one element fewer. Only the list's size matters,
     * because the marked indices are contiguous from 0 and removing child 0 each time removes
     * exactly them.
     */
    private void doAnimationRemove(final ArrayList<Integer> list, final int listsize, final int layoutadd) {
        if (list.size() == 0) {
            doAnimationAdd(layoutadd);
            return;
        }
        final View view = getChildAt(0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                removeView(view);
                list.remove(0);
                doAnimationRemove(list, listsize, layoutadd);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // listsize is the original count, so the fades together take about 200 ms; with 3 rows,
        // integer division gives 66 ms each.
        alphaAnimation.setDuration(200 / listsize);
        view.setAnimation(alphaAnimation);
        view.startAnimation(alphaAnimation);
    }

    /**
     * 添加动画
     */
    private void doAnimationAdd(int addLayoutHeight) {
        // Slides every child up by the incoming row's height over 500 ms. With no children,
        // nothing runs and no row is added here.
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            //给每一个子view添加动画
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -addLayoutHeight);
            //监听动画结束
            if (i == getChildCount() - 1) {
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mComments == null) {
                            finsh();
                            return;
                        }
                        // Wraps to the first entry when loopable; otherwise nothing is added once
                        // the list is exhausted.
                        if (mNextIndex > mComments.size() - 1) {
                            if (canShowLoop()) {
                                mNextIndex = 0;
                                reStart();
                            } else {
                                return;
                            }
                        }
                        view.clearAnimation();
                        //添加后的数据
                        addTag(mComments.get(mNextIndex));
                        mNextIndex++;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            // The other children only clear their slide; only the last child's listener adds a
            // row, so exactly one row is added per slide.
            if (i != getChildCount() - 1) {
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            translateAnimation.setDuration(500);
            view.setAnimation(translateAnimation);
            view.startAnimation(translateAnimation);
        }
    }

    /**
     * The timer is kept, and the pause flag lets reStart and refresh act.
     */
    public void stop() {
        if (mTimer != null) {
            synchronized (mTimer) {
                mTimer.cancel();
                synchronized (isPause) {
                    isPause = true;
                }
            }
        }
    }

    private void finsh() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * This is the same as stop, but it also records that the screen paused the view.
     */
    public void screenStop() {
        stop();
        synchronized (isScreenPause) {
            isScreenPause = true;
        }
    }

    public boolean isScreenPause() {
        return isScreenPause;
    }

    /**
     * stop always sets isPause to true first, so whenever a timer exists it is cancelled and
     * started again from a full run; without a timer only the flags change. The view always ends
     * with isScreenPause false.
     */
    public void reStart() {
        stop();
        synchronized (isPause) {
            if (mTimer != null) {
                synchronized (mTimer) {
                    if (isPause)
                        mTimer.start();
                }
                isPause = false;
            }
        }
        synchronized (isScreenPause) {
            if (isScreenPause = true) {
                isScreenPause = false;
            }
        }
    }

    /**
     * 显示
     */
    public void show() {
        // The view is made visible before restarting, because onTick stops the view while it is
        // not visible.
        setVisibility(VISIBLE);
        reStart();
    }

    /**
     * 隐藏
     */
    public void hide() {
        // The timer is stopped before the view goes GONE, so no tick runs on a hidden view.
        stop();
        setVisibility(GONE);
    }

    /**
     * Measures a single-line, ellipsized TextView with the given padding, typeface and sp size,
     * with UNSPECIFIED specs. No text is set, so the result depends only on the style arguments
     * and padding.
     */
    public int getHeight(Context context, ReWardListBean.DataBean.ReclistBean comment,
                         int textSize, int maxWidth, Typeface typeface, int padding, int paddingTop) {
        TextView textView = new TextView(context);
        textView.setPadding(padding, paddingTop, padding, paddingTop);
        textView.setTypeface(typeface);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }

    private int calculateHeight(ReWardListBean.DataBean.ReclistBean comment) {
        // This is the estimate used for eviction and the loop test: 14 sp, MAX_WIDTH, default
        // typeface and the tag paddings.
        return getHeight(mContext, comment, 14, MAX_WIDTH, Typeface.DEFAULT, DEFAULT_TAG_PADDING, DEFAULT_TAG_PADDING_TOP);
    }

    /**
     * Sums the estimated row heights plus margin from the last entry backward and returns true as
     * soon as the sum reaches MAX_HEIGHT. For example, rows of 40+10 with MAX_HEIGHT 180 give 150
     * for three entries (false) and 200 for four (true). A null list returns false.
     */
    private boolean canShowLoop() {
        int height = 0;
        if (mComments == null) {
            return false;
        }
        for (int i = mComments.size() - 1; i >= 0; i--) {
            height += calculateHeight(mComments.get(i)) + DEFAULT_LAYOUT_MARGIN_TOP;
            if (height >= MAX_HEIGHT)
                return true;
        }
        return false;
    }

    /**
     * Animations on this view and each child are cleared before the children are removed.
     */
    private void removeAllView() {
        /**
         * 因为前面已经添加过了，所以要清除动画
         */
        clearAnimation();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.clearAnimation();
        }
        removeAllViews();
    }

    /**
     * Runs at the end of the three-argument constructor and has an empty body.
     */
    private void init() {

    }

}
