/*
 * Pull-to-refresh header for SmartRefreshLayout that plays a frame animation while refreshing. The
 * constructors inflate the header layout into this LinearLayout and look up the background
 * container and the image view. onStartAnimator builds a new FrameAnimationUtil from the frame
 * array resource and starts it, and onFinish pauses it. On release, animation start, finish and
 * each state change, the refresh layout's primary color is set to #EEEEEE. setPrimaryColors paints
 * the container with the first color it is given. The remaining callbacks only print their
 * arguments to standard output.
 */
package com.zaldevex.literature.loadding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldevex.literature.R;
import com.zaldevex.literature.util.FrameAnimationUtil;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class DidiReadHeader extends LinearLayout implements RefreshHeader {

    /**
     * View.inflate with a non-null root attaches the layout to that root and returns it, so this
     * field holds this header itself.
     */
    private View view;
    private LinearLayout linearLayout;
    private FrameAnimationUtil frameAnimation;
    private ImageView loadingImageView;

    public DidiReadHeader(Context context) {
        this(context, null);
    }

    public DidiReadHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so every instance inflates its layout and has its
     * two views looked up.
     */
    public DidiReadHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = View.inflate(context, R.layout.didi_read_header, this);
        linearLayout = (LinearLayout) this.view.findViewById(R.id.ll);
        loadingImageView = (ImageView) this.view.findViewById(R.id.loadingImageView);
    }

    //获取资源数组
    private int[] getRes() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.c);  //得到xml中写的数组
        int n = typedArray.length();  //获取数组大小
        int[] imgs = new int[n];
        for (int i = 0; i < n; i++) {
            imgs[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return imgs;
    }


    @NonNull
    @Override
    public View getView() {
        // Because view is always set in the constructor, this returns the header itself.
        return view != null ? this : null;
    }

    //指定为平移，不能null
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }


    //第一个颜色作为Header的背景色
    @Override
    public void setPrimaryColors(int... colors) {
        // Only colors[0] is used; calling with no colors would throw
        // ArrayIndexOutOfBoundsException.
        linearLayout.setBackgroundColor(colors[0]);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        System.out.println("DidiReadHeader-onInitialized-" + height + "--" + extendHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        System.out.println("DidiReadHeader-onMoving-" + isDragging + "--" + percent + "--" + offset + "--" + height + "--" + maxDragHeight);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Each time the header is released, the layout's primary color is set back to light grey.
        refreshLayout.setPrimaryColors(Color.parseColor("#EEEEEE"));
        System.out.println("DidiReadHeader-onReleased-" + height + "--" + maxDragHeight);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        layout.setPrimaryColors(Color.parseColor("#EEEEEE"));
        // A fresh FrameAnimationUtil is created on every refresh start, replacing the earlier one,
        // and the frame ids are read from resources again each time.
        frameAnimation = new FrameAnimationUtil(loadingImageView, getRes(), 50, true);  //初始化动画资源
        frameAnimation.restartAnimation();  //恢复帧动画
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        layout.setPrimaryColors(Color.parseColor("#EEEEEE"));
        // This is still null if onFinish arrives before any onStartAnimator.
        if (frameAnimation != null) {
            frameAnimation.pauseAnimation();  //暂停帧动画
        }
        // A return of 0 asks for no extra delay before the header finishes closing.
        return 0;
    }

    //不支持水平拖动必须false
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        System.out.println("DidiReadHeader-onHorizontalDrag-" + percentX + "--" + offsetMax + "--" + offsetX);

    }

    //监听状态改变
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Every state transition sets the layout's primary color to #EEEEEE again.
        refreshLayout.setPrimaryColors(Color.parseColor("#EEEEEE"));
    }

}
