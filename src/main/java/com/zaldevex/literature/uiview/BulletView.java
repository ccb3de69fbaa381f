/*
 * Shows reward entries as rows, each with the sender name, a "送来N个" gift text, a gift icon and an
 * avatar. A CountDownTimer adds the rows one at a time, and each new row fades in at the bottom.
 * When the next entry would push the running height in mTotalHeight past MAX_HEIGHT, the oldest
 * rows fade out one after another. The remaining rows then slide up by the new row's height, and
 * the next entry is appended when the slide ends. mNextIndex and mTotalHeight are shared by the
 * timer callbacks, the animation listeners and setData, reShow and refresh. The list wraps back to
 * its start only when canShowLoop finds that all entries together reach MAX_HEIGHT.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.ReWardListBean;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 自定义评论弹幕控件
 */

@SuppressLint("WrongConstant")
public class BulletView extends LinearLayout {

    /***middle标签padding***/
    private final int DEFAULT_TAG_PADDING = getResources().getDimensionPixelOffset(R.dimen.default_tag_padding);
    /***middle标签上padding***/
    private final int DEFAULT_TAG_PADDING_TOP = getResources().getDimensionPixelOffset(R.dimen.default_tag_padding_top);

    /***middle标签之间的距离***/
    private final int DEFAULT_LAYOUT_MARGIN_TOP = getResources().getDimensionPixelOffset(R.dimen.default_tag_layout_margin_top);

    /***middle标签行的最大宽度***/
    private final int MAX_WIDTH = getResources().getDimensionPixelOffset(R.dimen.max_width);

    /***middle标签行的最大高度***/
    private final int MAX_HEIGHT = getResources().getDimensionPixelOffset(R.dimen.max_height);

    private Context mContext;

    /**
     * isScreenPause is set only by screenStop and cleared by reStart. isDoingReShow makes a nested
     * reShow call return at once. isPause is set by stop when a timer exists and cleared by
     * reStart and setData, and refresh reads it to decide whether to restart.
     */
    private Boolean isScreenPause = false;
    private Boolean isDoingReShow = false;
    private Boolean isPause = false;

    /**开启的定时器**/
    private CountDownTimer mTimer;

    /**下一个评论的index**/
    private int mNextIndex;

    /**最下面的容器**/
    private LinearLayout mLayoutItem;

    // 下一个展示在底部的高度
    private int mTotalHeight;

    /**评论内容**/
    private List<ReWardListBean.DataBean.RewardlistBean> mComments;

    /**
     * Gift icons in the same order as the gift names built in addTag; both are indexed by the
     * entry's itemid minus one, so itemid 1 selects the first of each.
     */
    private int  [] itemId=new int[]{R.mipmap.ds_sh_bj,R.mipmap.icon_shengge, R.mipmap.icon_faze, R.mipmap.icon_suipian, R.mipmap.icon_smallworld, R.mipmap.icon_yuzhou};

    public BulletView(Context context) {
        this(context, null);
    }

    public BulletView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext=context;
    }

    /**
     * The other constructors end here; vertical orientation stacks each new entry row below the
     * earlier ones.
     */
    public BulletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        setOrientation(LinearLayout.VERTICAL);// 由上到下的布局
        init();
    }

    private void init() {
    }

    /**
     * 新添加一条评论内容
     *
     */
    private void addTag(final ReWardListBean.DataBean.RewardlistBean comment) {
        // Integer.parseInt(itemid) - 1 indexes this array and itemId, so itemid must be a number
        // from 1 to 6; other text throws NumberFormatException and other numbers throw
        // ArrayIndexOutOfBoundsException.
        String[] strings = {mContext.getString(R.string.gift_1_name),mContext.getString(R.string.gift_2_name), mContext.getString(R.string.gift_3_name), mContext.getString(R.string.gift_4_name), mContext.getString(R.string.gift_5_name), mContext.getString(R.string.gifg_6_name)};
        View view= LayoutInflater.from(mContext).inflate(R.layout.bulletview_item, null);
        TextView text = (TextView)view.findViewById(R.id.textView);//昵称
        TextView tvSL = (TextView)view. findViewById(R.id.bulletView_tv_songli);//文案
        ImageView iconHuo = (ImageView) view.findViewById(R.id.bulletView_iv_huo);
        CircleImageView bulletView_civ = (CircleImageView)view. findViewById(R.id.bulletView_civ);

        //昵称靠左显示
            text.setGravity(Gravity.LEFT);


        text.setText(comment.getSender_username());
        // For num 3 and itemid 2 this reads 送来3个 followed by the second gift name.
        tvSL.setText("送来"+comment.getNum()+"个"+strings[Integer.parseInt(comment.getItemid())-1]);
        iconHuo.setImageResource(itemId[Integer.parseInt(comment.getItemid())-1]);
        // With an empty or null logo the avatar keeps whatever the layout defines.
        if (!TextUtils.isEmpty(comment.getLogo()))
            PicassoUtil.setPiscassoLoadImage(mContext, comment.getLogo(), R.mipmap.icon_default_avatar, bulletView_civ);
        text.setTextSize(14);
        text.setCompoundDrawablePadding(0);
        //实际宽度
        int width = (int) (DEFAULT_TAG_PADDING * 2 + text.getPaint().measureText(text.getText().toString()));
        //估计可能显示的行数
        int line = width/MAX_WIDTH;

        //注意,一定要测量,否则view.getMeasuredHeight()获取不到实际的高度
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        //实际高度
        int height = view.getMeasuredHeight();

        // The height from the UNSPECIFIED measure above fixes the row height; the same params are
        // reused when the wrapper is added to mLayoutItem.
        LayoutParams layoutParamsItem = new LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        LinearLayout relat = new LinearLayout(mContext);
        relat.setLayoutParams(layoutParamsItem);
        relat.addView(view);
        // 新建一个layout
        mLayoutItem = new LinearLayout(mContext);
        // 设置上边距
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This margin is counted into mTotalHeight below, matching the margin the timer subtracts
        // for each removed row.
        layoutParams.topMargin = DEFAULT_LAYOUT_MARGIN_TOP;
        /***把新建的layout添加到整个容器中的底部***/
        mLayoutItem.setLayoutParams(layoutParams);
        // Each entry becomes one direct child appended last, so the oldest entry is always child
        // 0, which the removal logic relies on.
        addView(mLayoutItem);
        //设置高度
        mLayoutItem.addView(relat, layoutParamsItem);

        //累加新添加的标签的高度高度
        mTotalHeight += DEFAULT_LAYOUT_MARGIN_TOP + height;

        //添加动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(500);

        view.setAnimation(alphaAnimation);
        // Fades the new row from 0.1 to full opacity over 500 ms.
        view.startAnimation(alphaAnimation);
    }

    /**
     * 设置评论数据的方法
     *
     * @param comments
     */
    public void setData(List<ReWardListBean.DataBean.RewardlistBean> comments) {
        // Up to four entries, the most the first tick adds at once, are laid out from the top;
        // with more, bottom gravity keeps the rows against the bottom edge where new ones arrive.
        if (comments.size() <= 4) {
            this.setGravity(Gravity.TOP | Gravity.LEFT); // 评论内容较少时从顶部排列
        } else {
            this.setGravity(Gravity.BOTTOM | Gravity.LEFT); // 添加评论内容的时候从底部添加
        }
        // The old timer is cancelled and dropped and all rows cleared before the counters reset,
        // so startShow below builds a fresh timer for the new list.
        this.stop();
        this.finsh();
        this.removeAllView();
        mTotalHeight = 0;
        mNextIndex = 0;
        // stop just set isPause, so it is cleared for the new run.
        synchronized (isPause) {
            isPause = false;
        }
        // Kept by reference: refresh inserts into this same list.
        mComments = comments;
        startShow();

    }

    public void reShow(){
        // A reShow already under way makes this call return at once.
        synchronized (isDoingReShow) {
            if (isDoingReShow)
                return;
            isDoingReShow = true;
        }
        // Same reset as setData, but it keeps the current list, the gravity and the isPause flag
        // set by stop.
        this.stop();
        this.finsh();
        mTotalHeight = 0;
        mNextIndex = 0;
        this.removeAllView();
        startShow();
        synchronized (isDoingReShow) {
            isDoingReShow = false;
        }
    }

    /**
     * 开始展示
     */
    public void startShow() {
        // Both branches build and start a new timer through startTimer; an existing timer serves
        // only as the lock object.
        if (mTimer != null) {
            synchronized (mTimer) {
                startTimer(); // 定时添加评论内容的定时器
            }
        } else {
            startTimer(); // 定时添加评论内容的定时器
        }
    }

    /**
     * 刷新状态
     *
     * @param commment
     */
    public void refresh(ReWardListBean.DataBean.RewardlistBean commment) {
        // With no list yet, a new one is built and shown. With a list, the comment is inserted at
        // mNextIndex so it shows next; the timer is started again when paused or when the list
        // had already run out.
        if (mComments == null) {
            mComments = new ArrayList<ReWardListBean.DataBean.RewardlistBean>();
            mComments.add(mNextIndex, commment);
            startShow();
        } else {
            mComments.add(mNextIndex, commment);
            // Example: with 5 entries all shown, mNextIndex is 5. Inserting makes the size 6, 5 >=
            // 5 holds, and reStart resumes the timer so the new entry is added.
            if (isPause || mNextIndex >= mComments.size() - 1) {
                reStart();
            }
        }
    }

    /**
     * 向下添加一条评论内容
     */
    public void startTimer() {
        // A countdown of a single 400 ms interval: onTick runs at start, and onFinish starts the
        // same timer again while entries remain, so ticks repeat about every 400 ms.
        mTimer = new CountDownTimer(400 + 1, 400) { // 当view显示之后就一直不断的添加评论内容
            @Override
            public void onTick(long millisUntilFinished) {
                // A hidden view cancels its timer; show makes it visible and restarts it.
                if (BulletView.this.getVisibility() != View.VISIBLE) {
                    BulletView.this.stop();
                } else {
                    if (mComments == null) {
                        finsh();
                    } else {
                        /***取下一个弹幕***/
                        if (mNextIndex > mComments.size() - 1 && canShowLoop()) {// 当没有可以添加的评论内容的时候
                            // The running timer goes on from the first comment: a restart here
                            // would add a second tick chain, as the timer schedules its next tick
                            // after onTick returns.
                            mNextIndex = 0;
                        }
                        // When the entries are too few to loop, a tick after the last one does
                        // nothing.
                        if (mNextIndex > mComments.size() - 1) {
                            return;
                        }

                        // The incoming height is an estimate from calculateHeight plus the row
                        // margin, not the height of the inflated row.
                        int height = calculateHeight(mComments.get(mNextIndex)) + DEFAULT_LAYOUT_MARGIN_TOP; //获取到要添加的评论内容的高度
                        // 判断布局总容器的高度(当评论内容足够多的时候)
                        ArrayList<Integer> toRemoves = new ArrayList<Integer>();
                        // Marks leading rows for removal until the new row fits; each marked row
                        // takes its laid-out height plus margin off mTotalHeight. Example:
                        // MAX_HEIGHT 300, mTotalHeight 280, incoming 50. A first row of 60 with
                        // margin 10 brings the total to 210, and 210 + 50 fits, so only that row
                        // is marked.
                        for (int i = 0; i < BulletView.this.getChildCount(); i++) {
                            if (mTotalHeight + height <= MAX_HEIGHT) {
                                break;
                            } else {
                                View converView = BulletView.this.getChildAt(i);
                                int h = converView.getHeight();
                                toRemoves.add(i);
                                mTotalHeight = mTotalHeight - (h + DEFAULT_LAYOUT_MARGIN_TOP);
                            }
                        }
                        // Marked rows fade out one by one, then doAnimationAdd slides the rest up
                        // and appends the next entry; mTotalHeight has already been reduced for
                        // them.
                        doAnimationRemove(toRemoves, toRemoves.size(), height);
                        // With no children, doAnimationAdd above loops over nothing, so the first
                        // rows are added here directly, up to four at once. Each batch starts at
                        // mNextIndex, which setData and reShow reset to 0.
                        if (getChildCount() == 0) { // 第一次向容器中添加评论内容
                            if (mComments.size()>=4) {// 当大于四个的时候一次向容器中添加四个评论内容
                                for (int i = 0; i < 4; i++) {
                                    addTag(mComments.get(mNextIndex));
                                    mNextIndex++;
                                }
                            }else if (mComments.size()>=3){// 当大于三个的时候一次向容器中添加三个评论内容
                                for (int i = 0; i < 3; i++) {
                                    addTag(mComments.get(mNextIndex));
                                    mNextIndex++;
                                }
                            }else if (mComments.size()==2){// 当等于两个的时候一次向容器中添加两个评论内容
                                for (int i = 0; i < 2; i++) {
                                    addTag(mComments.get(mNextIndex));
                                    mNextIndex++;
                                }
                            }else { // 当等于一个的时候一次向容器中添加一个评论内容
                                addTag(mComments.get(mNextIndex));
                                mNextIndex++;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Starts the same countdown again while entries are left to show.
                if (mComments != null && mNextIndex <= mComments.size() - 1) { // 当向总容器中添加的评论内容没有超过有限的时候不断添加气泡
                    mTimer.start();
                }
                /***循环开启***/
                if (mComments != null && mNextIndex > mComments.size() - 1 && canShowLoop()) {
                    mNextIndex = 0;
                    reStart();
                }
            }
        };
        mTimer.start();
    }

    /**
     * Recurses once per marked row: each round fades out the current first child, removes it when
     * the fade ends, drops one mark and calls itself again. An empty list ends the chain in
     * doAnimationAdd.
     */
    private void doAnimationRemove(final ArrayList<Integer> toRemoves, final int remove_length, final int height) {
        if (toRemoves.size() == 0) {
            doAnimationAdd(height);
            return;
        }
        // Only the number of marks matters, since the marked rows are always the leading ones and
        // child 0 is the oldest.
        final View view = getChildAt(0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                removeView(view);
                toRemoves.remove(0);
                doAnimationRemove(toRemoves, remove_length, height);
            }
        });
        // The 200 ms are shared between rows: two marked rows get 100 ms each.
        alphaAnimation.setDuration((int) (200 / remove_length));
        view.setAnimation(alphaAnimation);
        view.startAnimation(alphaAnimation);
    }

    /**
     * Slides every row up by the incoming height over 500 ms; only the last row's listener appends
     * the next entry, so with no rows nothing is added here.
     */
    private void doAnimationAdd(int height) {
        //添加动画
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            // A view animation only moves the drawing; clearing it afterwards puts each row back
            // at its layout position.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -height);
            if (i == getChildCount() - 1) {
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mComments == null) {
                            finsh();
                        } else {
                            // Once the list is used up, the next entry is appended only when
                            // canShowLoop allows wrapping; reStart then restarts the timer and
                            // entry 0 is appended.
                            if(mNextIndex > mComments.size() - 1){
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
                    }
                });
            }
            if (i != getChildCount() - 1) {
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.clearAnimation();
                    }
                });
            }
            translateAnimation.setDuration(500);
            view.setAnimation(translateAnimation);
            view.startAnimation(translateAnimation);
        }
    }

    /***
     * 暂停
     */
    public void stop() {
        // mTimer is kept so reStart can start it again; without a timer, isPause stays unchanged.
        if (mTimer != null) {
            synchronized (mTimer) {
                mTimer.cancel();
                synchronized (isPause) {
                    isPause = true;
                }
            }
        }
    }

    /***
     * 结束
     */
    private void finsh() {
        // Unlike stop, this discards the timer, so only startShow, through startTimer, can resume
        // ticking.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * The flag lets callers tell a screen pause apart through isScreenPause; reStart clears it.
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

    public void reStart() {
        // stop runs first so a present timer is cancelled and isPause is true, making the start
        // below begin a fresh countdown.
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
        // After this block isScreenPause is false in every case.
        synchronized (isScreenPause) {
            if (isScreenPause = true)
                isScreenPause = false;
        }
    }

    /***
     * 显示
     */
    public void show() {
        // Visibility is set first because onTick stops the timer whenever the view is not visible.
        setVisibility(View.VISIBLE);
        reStart();
    }

    /***
     * 隐藏
     */
    public void hide() {
        // Rows and the list are kept, so show resumes from the same mNextIndex.
        stop();
        setVisibility(View.GONE);
    }

    /**
     * 计算评论内容的高度
     * @param text
     * @param textSize
     * @param maxWidth
     * @param typeface
     * @param paddingLR
     * @param paddingTop
     * @return
     */
    public int getHeight(Context context, ReWardListBean.DataBean.RewardlistBean text, int textSize, int maxWidth, Typeface typeface, int paddingLR, int paddingTop) {
        TextView tempTextView = new TextView(context);
        //设置左右padding
        tempTextView.setPadding(paddingLR, paddingTop, paddingLR, paddingTop);
        tempTextView.setTypeface(typeface);
        tempTextView.setSingleLine(true);
        tempTextView.setEllipsize(TextUtils.TruncateAt.END);
        // 14 sp here matches addTag's setTextSize(14), which is also in sp.
        tempTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        //测量
        tempTextView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // This estimate drives the fit check in the timer and in canShowLoop, while removed rows
        // are subtracted by their laid-out height.
        return tempTextView.getMeasuredHeight();
    }


    private int calculateHeight(ReWardListBean.DataBean.RewardlistBean text){
        return getHeight(mContext, text, 14, MAX_WIDTH, Typeface.DEFAULT,DEFAULT_TAG_PADDING,DEFAULT_TAG_PADDING_TOP);
    }

    /**
     * Sums estimated heights plus margins from the last entry backwards and returns true once they
     * reach MAX_HEIGHT; a null or empty list gives false. Example: MAX_HEIGHT 300 and 70 per
     * entry: four entries reach 280 and give false, five reach 350 and give true.
     */
    private boolean canShowLoop(){
        if(mComments == null) return false;
        int total = 0;
        for(int i = mComments.size()-1;i >= 0 ;i--){
            int h = calculateHeight(mComments.get(i))+DEFAULT_LAYOUT_MARGIN_TOP;
            total += h;
            if(total >= MAX_HEIGHT) {
                return true;
            }
        }
        return false;
    }

    /**
     * mTotalHeight is not touched here; setData and reShow reset it to 0 themselves.
     */
    private void removeAllView() {
        this.clearAnimation();
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            child.clearAnimation();
        }
        this.removeAllViews();
    }

}
