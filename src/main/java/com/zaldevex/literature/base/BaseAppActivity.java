/*
 * A common activity base: each instance is added to the application's activity list on create and
 * removed on destroy. It creates two loading dialogs and a presenter, and on every resume it
 * applies or removes a translucent dark overlay window according to the stored "isNight" flag.
 * Touch dispatch drops rapid repeated taps and hides the soft keyboard when a tap lands outside
 * the focused input. Helpers start the login, detail, read and cartoon screens, passing the book
 * under the "articleid" extra. onDestroy releases the dialogs and presenter, so the dialog helpers
 * do nothing after that.
 */
package com.zaldevex.literature.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.CartoonActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.loadding.CustomDialog;
import com.zaldevex.literature.loadding.DialogLoadingView;
import com.zaldevex.literature.presenter.BaseAppPresenter;
import com.zaldevex.literature.util.BaseAppUtil;
import com.zaldevex.literature.util.PackageNameUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.SystemBarTintFactory;

@SuppressLint("WrongConstant")
public abstract class BaseAppActivity extends AppCompatActivity {
    /**
     * Reassigned on every resume; goLoginAll uses it as the launching context.
     */
    public Context context;
    /**
     * Non-null only while the night overlay is attached, and setDaytime uses it as the attached
     * marker.
     */
    private WindowManager mWindowManager;
    private View mNightView;
    protected CustomDialog customDialog;
    private DialogLoadingView dialogLoadingView;
    private BaseAppPresenter presenter;
    protected String activityName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal at the end of onDestroy.
        ReaderApplication.activityList.add(this);
        context = this;
        activityName = getClass().getSimpleName();
        SystemBarTintFactory.getInstance().initSystemBarTint(this, R.color.transparent);
        if (this != null)
            customDialog = new CustomDialog(this);
        if (this != null)
            dialogLoadingView = new DialogLoadingView(this);
        presenter = new BaseAppPresenter();

        // Turns on MIUI light status-bar mode when the model string contains "MI" and the package
        // check returns false.
        if (this != null && !PackageNameUtils.getPackageNames(this) && Build.MODEL.contains("MI")) {
            BaseAppUtil.MIUISetStatusBarLightMode(getWindow(), true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        // Runs on every resume; setNight first removes any existing overlay, so repeated resumes
        // don't stack overlays.
        if (SpUtil.getInstance().getBoolean("isNight", false)) {
            setNight();
        } else {
            setDaytime();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the overlay before the window goes away.
        setDaytime();
        presenter = null;
        // Each dialog is removed and then nulled; the show and dismiss helpers check for null, so
        // calls made after this point do nothing.
        customDialog.removeDialog();
        customDialog = null;
        dialogLoadingView.removeDialog();
        dialogLoadingView = null;
        ReaderApplication.activityList.remove(this);
    }

    public void setNight() {
        setDaytime();
        WindowManager.LayoutParams mNightParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, 67108888, PixelFormat.TRANSPARENT);
        mWindowManager = getWindowManager();
        mNightView = new View(this);
        // ARGB black at alpha 0x80, about half opacity, which darkens the whole screen.
        mNightView.setBackgroundColor(Color.parseColor("#80000000"));
        mWindowManager.addView(mNightView, mNightParams);
    }

    public void setDaytime() {
        // Clearing mWindowManager makes a second call a no-op, so the same view is never removed
        // twice.
        if (mWindowManager != null && mNightView != null) {
            mWindowManager.removeViewImmediate(mNightView);
            mWindowManager = null;
        }
    }

    public void showCustomLoading() {
        if (customDialog != null) {
            customDialog.showCustomDialog();
        }
    }

    public void disCustomLoading() {
        if (customDialog != null) {
            customDialog.disCustomDialog();
        }
    }

    public void showPgsLoading() {
        if (dialogLoadingView != null)
            dialogLoadingView.showLoadingDialog();
    }

    public void disPgsLoading() {
        if (dialogLoadingView != null)
            dialogLoadingView.disLoadingDialog();
    }

    public void addCounter(String articleid) {
        presenter.addCounter(articleid);
    }

    public void getactivity(String bookId) {
        // Runs only for a logged-in user with a non-null bookId and a presenter still alive; this
        // overload sends an empty count_source.
        if (ReaderApplication.user != null && bookId != null && presenter != null) {
            presenter.getActivity(bookId, "", this);
        }
    }

    public void getactivity(String bookId, String count_source) {
        if (ReaderApplication.user != null && bookId != null && presenter != null) {
            presenter.getActivity(bookId, count_source, this);
        }
    }

    public void addAcctorList(String idstr) {
        ReaderApplication.acctorList.add(idstr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is filtered. A fast repeated tap is consumed and never dispatched,
        // except in activities whose local class name contains "CartoonActivity".
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (this != null && !TextUtils.isEmpty(getLocalClassName()) && !getLocalClassName().contains("CartoonActivity"))
                if (BaseAppUtil.isFastDoubleClick()) {//防止多次点击提交
                    return true;
                }
            View v = getCurrentFocus();
            if (BaseAppUtil.isShouldHideInput(v, ev)) {
                if (this != null) {
                    BaseAppUtil.hideSoftInput(this, v.getWindowToken());
                }
            }
        }
        // All other events, and taps not swallowed above, are dispatched normally.
        return super.dispatchTouchEvent(ev);
    }

    public void goLoginAll() {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        startActivity(intent);
    }

    public void goDetilsBookAll(String bookId) {
        Intent intent = new Intent();
        // "articleid" is the same extra that BaseActivity.onCreate reads into bookId.
        intent.putExtra("articleid", bookId);
        intent.setClass(BaseAppActivity.this, DetailActivity.class);
        startActivity(intent);
    }

    public void goDetilsBookAll(String bookId, String count_source) {
        Intent intent = new Intent();
        intent.putExtra("articleid", bookId);
        intent.putExtra("count_source", count_source);
        intent.setClass(BaseAppActivity.this, DetailActivity.class);
        startActivity(intent);
    }

    public void goReadBookAll(String bookId) {
        Intent intent = new Intent();
        intent.putExtra("articleid", bookId);
        intent.setClass(BaseAppActivity.this, ReadActivity.class);
        startActivity(intent);
    }

    public void goCartoonBookAll(String bookId, String count_source) {
        Intent intent = new Intent();
        intent.putExtra("articleid", bookId);
        intent.putExtra("count_source", count_source);
        intent.setClass(BaseAppActivity.this, CartoonActivity.class);
        startActivity(intent);
    }

    public void getMyInfo(String activityName) {
        // Skipped when no user is logged in.
        if (ReaderApplication.user != null) {
            presenter.getMyInfo(activityName);
        }
    }
}
