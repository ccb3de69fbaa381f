/*
 * Shows comments as a vertical, rolling feed. A CountDownTimer steps the feed: each step fades out
 * top rows until the next comment fits under MAX_HEIGHT, slides the remaining rows up, then
 * appends the next comment with a fade-in. mNextIndex walks mComments and mTotalHeight tracks the
 * row heights now counted as shown; setData resets both. When the list is used up, the feed starts
 * again from the first comment only if canShowLoop finds that the comments together reach
 * MAX_HEIGHT. stop, reStart, show and hide pause and resume the timer.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.DialogCommentBean;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class BulletCommentView extends LinearLayout {
    private final int DEFAULT_TAG_PADDING = getResources().getDimensionPixelOffset(R.dimen.default_tag_padding);
    private final int DEFAULT_TAG_PADDING_TOP = getResources().getDimensionPixelOffset(R.dimen.default_tag_padding_top);
    private final int DEFAULT_LAYOUT_MARGIN_TOP = getResources().getDimensionPixelOffset(R.dimen.default_tag_layout_margin_top);
    private final int MAX_WIDTH = getResources().getDimensionPixelOffset(R.dimen.max_width);
    private final int MAX_HEIGHT = getResources().getDimensionPixelOffset(R.dimen.max_height);
    /**
     * Grows by topMargin plus measured height in addTag and shrinks by a row's height plus margin
     * for each row marked for removal in onTick.
     */
    private int mTotalHeight;
    /**
     * Index of the next comment to append; it can run past the end, which triggers the loop check.
     */
    private int mNextIndex;
    private List<DialogCommentBean.DataBean.CommentListBean> mComments;
    private LinearLayout mLayoutItem;
    private CountDownTimer mTimer;
    private Boolean isScreenPause = false;
    /**
     * Set true by stop after cancelling the timer; reStart starts the timer again only while this
     * is true.
     */
    private Boolean isPause = false;
    private Context mContext;

    public BulletCommentView(Context context) {
        this(context, null);
    }

    public BulletCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // addTag and calculateHeight use mContext. The one-argument constructor passes through
        // here.
        mContext = context;
    }

    public BulletCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        setOrientation(VERTICAL);
    }

    /**
     * Measures the inflated row unconstrained before it is attached, so its natural height is
     * known. It wraps the row in a fixed-height layout inside mLayoutItem, which carries the top
     * margin, and appends it as the last child, so new comments appear at the bottom.
     */
    private void addTag(DialogCommentBean.DataBean.CommentListBean comment) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.bulletviewcomment_item, null);
        TextView tv = (TextView) view.findViewById(R.id.textView);
        CircleImageView imageView = (CircleImageView) view.findViewById(R.id.bulletView_civ);
        tv.setGravity(Gravity.LEFT);
        tv.setText(comment.getMessage());
        // 加载图片
        if (!TextUtils.isEmpty(comment.getLogo())) {
            PicassoUtil.setPiscassoLoadImage(mContext, comment.getLogo(), R.mipmap.icon_default_avatar, imageView);
        }
        tv.setTextSize(14);
        tv.setCompoundDrawablePadding(0);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        LinearLayout layoutFL = new LinearLayout(mContext);
        layoutFL.setLayoutParams(params);
        layoutFL.addView(view);
        // 支持margin
        mLayoutItem = new LinearLayout(mContext);

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DEFAULT_LAYOUT_MARGIN_TOP;
        mLayoutItem.setLayoutParams(layoutParams);
        addView(mLayoutItem);
        mLayoutItem.addView(layoutFL, params);

        // Counts the margin and the row height, so the value matches what onTick subtracts when
        // the row is removed.
        mTotalHeight += layoutParams.topMargin + height;

        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(500);
        view.setAnimation(animation);
        view.startAnimation(animation);
    }

    /**
     * Fewer than five comments sit at the top; longer lists are anchored to the bottom. A null
     * list throws at comments.size().
     */
    public void setData(List<DialogCommentBean.DataBean.CommentListBean> comments) {
        if (comments.size() <= 4) {
            setGravity(Gravity.TOP | Gravity.LEFT);
        } else {
            setGravity(Gravity.BOTTOM | Gravity.LEFT);
        }
        // finsh drops the timer after stop cancels it, so startShow builds a fresh one for the new
        // list.
        stop();
        finsh();
        removeAllView();
        mTotalHeight = 0;
        mNextIndex = 0;
        synchronized (isPause) {
            isPause = false;
        }
        mComments = comments;
        startShow();
    }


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
     * Inserting at mNextIndex makes the new comment the next one shown. The comment is added only
     * when there is no list yet or the feed is paused; otherwise it is ignored.
     */
    public void refresh(DialogCommentBean.DataBean.CommentListBean str) {
        if (mComments == null) {
            mComments = new ArrayList<>();
            mComments.add(mNextIndex, str);
            startShow();
        } else if (isPause) {
            mComments.add(mNextIndex, str);
            reStart();
        }
    }

    /**
     * Each run lasts 401 ms with a 400 ms interval, so it ticks about once; onFinish starts it
     * again while comments remain.
     */
    public void startTimer() {
//此处定时器代表了弹幕停留时间
        mTimer = new CountDownTimer(400 + 1, 400) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A hidden view pauses the feed instead of animating offscreen.
                if (getVisibility() != VISIBLE) {
                    stop();
                    return;
                }
                if (mComments == null) {
                    finsh();
                    return;
                }
                // When the list is used up, the feed stops adding rows unless canShowLoop allows
                // it to restart from index 0.
                if (mNextIndex > mComments.size() - 1) {
                    if (!canShowLoop()) {
                        return;
                    }
                    mNextIndex = 0;
                    reStart();
                }

                int height = calculateHeight(mComments.get(mNextIndex)) + DEFAULT_LAYOUT_MARGIN_TOP;
                View item;
                ArrayList<Integer> removeViewIndex = new ArrayList<>();
                // Marks rows from the top while the new row would overflow, subtracting each row's
                // height plus margin. For example, with MAX_HEIGHT 300, mTotalHeight 280 and
                // height 50, one 40 px row is marked: 280 minus 50 leaves 230, and 230 plus 50
                // fits.
                for (int i = 0; i < getChildCount(); i++) {
                    if (mTotalHeight + height > MAX_HEIGHT) {
                        item = getChildAt(i);
                        int h = item.getHeight();
                        removeViewIndex.add(i);
                        mTotalHeight = mTotalHeight - (h + DEFAULT_LAYOUT_MARGIN_TOP);
                    } else {
                        break;
                    }
                }
//                执行减少弹幕和添加弹幕
                doAnimationRemove(removeViewIndex, removeViewIndex.size(), height);

                // With no rows, doAnimationAdd has nothing to slide and adds nothing, so this
                // fills the empty view directly with up to four comments. With two comments, two
                // rows are added and mNextIndex becomes 2.
                if (getChildCount() == 0) {
                    if (mComments.size() >= 4) {
                        for (int i = 0; i < 4; i++) {
                            addTag(mComments.get(mNextIndex));
                            mNextIndex++;
                        }
                    } else if (mComments.size() == 3) {
                        for (int i = 0; i < 3; i++) {
                            addTag(mComments.get(mNextIndex));
                            mNextIndex++;
                        }
                    } else if (mComments.size() == 2) {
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


            @Override
            public void onFinish() {
                // Restarts the countdown while comments remain; once the list is exhausted, it
                // loops only if canShowLoop allows.
                if (mComments != null && mNextIndex <= mComments.size() - 1) {
                    mTimer.start();
                }
                if (mComments != null && mNextIndex > mComments.size() - 1 && canShowLoop()) {
                    mNextIndex = 0;
                    reStart();
                }
            }
        };
        mTimer.start();
    }

    /**
     * Marked rows always start at index 0 and follow one another, so the method removes child 0
     * once per marked entry, recursing from each fade's end. Each fade lasts 200 / listSize ms,
     * about 200 ms in all; two rows take 100 ms each. doAnimationAdd runs after the last removal.
     */
    private void doAnimationRemove(final ArrayList<Integer> list, final int listSize, final int height) {
        if (list.size() == 0) {
            doAnimationAdd(height);
            return;
        }

        final View view = getChildAt(0);

        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                removeView(view);
                list.remove(0);
                doAnimationRemove(list, listSize, height);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation.setDuration(200 / listSize);
        view.setAnimation(animation);
        view.startAnimation(animation);
    }

    /**
     * Slides every row up by the incoming height over 500 ms. Only the last row's listener appends
     * the next comment, so each step adds one row.
     */
    private void doAnimationAdd(final int height) {
        for (int index = 0; index < getChildCount(); index++) {
            final View view = getChildAt(index);
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -height);
            if (index == getChildCount() - 1) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mComments == null) {
                            finsh();
                            return;
                        }

                        // Same exhaustion check as in onTick, made again because the list may have
                        // run out while the rows slid.
                        if (mNextIndex > mComments.size() - 1) {
                            if (!canShowLoop()) {
                                return;
                            }
                            mNextIndex = 0;
                            reStart();
                        }

                        view.clearAnimation();
                        addTag(mComments.get(mNextIndex));
                        mNextIndex++;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            if (index != getChildCount() - 1) {
                animation.setAnimationListener(new Animation.AnimationListener() {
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
            animation.setDuration(500);
            view.setAnimation(animation);
            view.startAnimation(animation);
        }
    }

    /**
     * Keeps mTimer so reStart can start the same timer again.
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


    /**
     * Nulling the timer makes startShow build a new one, and reStart does nothing until then.
     */
    private void finsh() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Calling stop first makes isPause true whenever a timer exists, so the timer is always
     * started from the beginning. Without a timer nothing starts. isScreenPause is always left
     * false.
     */
    public void reStart() {
        stop();
        synchronized (isPause) {
            if (mTimer != null) {
                synchronized (mTimer) {
                    if (isPause) {
                        mTimer.start();
                    }
                }
                isPause = false;
            }
        }
        synchronized (isScreenPause) {
            isScreenPause = (isScreenPause == true) ? false : isScreenPause;
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        reStart();
    }

    /**
     * Stops before hiding so no tick runs while the view is gone.
     */
    public void hide() {
        stop();
        setVisibility(GONE);
    }

    /**
     * No text is set on the TextView, so the result depends only on text size, typeface and
     * padding, not on the comment passed in.
     */
    public int getHeight(Context context, DialogCommentBean.DataBean.CommentListBean list, int TextSize, int maxWidth, Typeface typeface, int Padding,
                         int DEFAULT_TAG_PADDING_TOP) {
        TextView textView = new TextView(context);
        textView.setPadding(Padding, DEFAULT_TAG_PADDING_TOP, Padding, DEFAULT_TAG_PADDING_TOP);
        textView.setTypeface(typeface);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSize);
        textView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }

    private int calculateHeight(DialogCommentBean.DataBean.CommentListBean str) {
        return getHeight(mContext, str, 14, MAX_WIDTH, Typeface.DEFAULT, DEFAULT_TAG_PADDING, DEFAULT_TAG_PADDING_TOP);
    }

    /**
     * Sums heights from the last comment backwards and returns true once the total reaches
     * MAX_HEIGHT. Each comment measures the same, so with rows of 40 px, a 10 px margin and a
     * MAX_HEIGHT of 300, looping needs six comments.
     */
    private boolean canShowLoop() {
        if (mComments == null) {
            return false;
        }
        int totalHeight = 0;
        for (int index = mComments.size() - 1; index >= 0; index--) {
            int h = calculateHeight(mComments.get(index)) + DEFAULT_LAYOUT_MARGIN_TOP;
            totalHeight += h;
            if (totalHeight >= MAX_HEIGHT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears running animations on the view and on each row before removing the rows.
     */
    private void removeAllView() {
        clearAnimation();
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).clearAnimation();
        }
        removeAllViews();
    }
}
