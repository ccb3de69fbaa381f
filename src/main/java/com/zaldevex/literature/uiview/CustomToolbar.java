/*
 * Keeps references to a back text view, a share image and a RelativeLayout from its inflated
 * content and offers setters for them. The rest are thin wrappers around Toolbar's own title,
 * subtitle, navigation and background methods. Both click setters make their view visible and
 * finish the Activity passed in.
 */
package com.zaldevex.literature.uiview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;

/**
 * 自定义标题栏
 */

@SuppressLint("WrongConstant")
public class CustomToolbar extends Toolbar {

    private RelativeLayout mRelat;
    private TextView mBankLeft;
    private ImageView mShare;

    public CustomToolbar(Context context) {
        super(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //初始化
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The three child views are looked up by id once inflation is done. The setters that use
        // them need a toolbar inflated from XML holding these ids, since an id that is not found
        // leaves its field null.
        mShare = (ImageView) findViewById(R.id.share);
        mBankLeft = (TextView) findViewById(R.id.back);
        mRelat = (RelativeLayout) findViewById(R.id.relat);
    }

    /**
     * 设置标题栏的背景色
     *
     * @param resourceId
     */
    public void setRelatBackground(int resourceId) {
        mRelat.setBackgroundResource(resourceId);
    }

    /**
     * 返回键的点击监听
     *
     * @param activity
     */
    @SuppressLint("WrongConstant")
    public void setBackOclick(final Activity activity) {
        // The listener keeps the Activity reference for as long as the view holds the listener.
        mBankLeft.setVisibility(VISIBLE);
        mBankLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    /**
     * 设置返回键的背景色
     *
     * @param resourceId
     */

    public void setBackDrawable(int resourceId) {
        mBankLeft.setBackgroundResource(resourceId);
    }

    /**
     * 设置返回键的字体色
     *
     * @param resourceId
     */

    public void setBackTextColor(int resourceId) {
        // TextView.setTextColor takes a color value, so a resolved color must be passed here
        // rather than a resource id.
        mBankLeft.setTextColor(resourceId);
    }

    /**
     * 标题栏右边图片
     */
    public void setMainTitleRightDrawable(int resourceId) {
        // Sets the background, not the image source, of the share view.
        mShare.setBackgroundResource(resourceId);
    }

    /**
     * 显示右边分享图标，点击时关闭页面
     */
    public void setShareOclick(final Activity activity) {
        mShare.setVisibility(VISIBLE);
        mShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    /**
     * 设置标题栏背景色
     *
     * @param resId
     */
    public void setToolbarBackground(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * 设置标题栏的左图标
     *
     * @param resId
     */
    public void setToolbarLeftBackImageRes(int resId) {
        setNavigationIcon(resId);
    }

    /**
     * 设置标题栏的左图标文字
     *
     * @param text
     */
    public void setToolbarLeftText(String text) {
        // Sets the navigation button's content description, which is used for accessibility, not
        // shown as text.
        setNavigationContentDescription(text);
    }

    /**
     * 设置标题栏的标题
     *
     * @param text
     */
    public void setToolbarTitle(String text) {
        setTitle(text);
    }

    /**
     * 设置标题栏的字体颜色
     *
     * @param resId
     */

    public void setToolbarTitleColor(int resId) {
        // setTitleTextColor also takes a color value, not a resource id.
        setTitleTextColor(resId);
    }

    /**
     * 设置标题栏的副标题
     *
     * @param text
     */
    public void setToolbarSubTitleText(String text) {
        setSubtitle(text);
    }

    /**
     * 设置标题栏字体颜色
     *
     * @param color
     */

    public void setToolbarSubTitleTextColor(int color) {
        setSubtitleTextColor(color);
    }


}
