/*
 * Settings screen that switches night mode, asks the server for the newest version, and measures
 * and empties the local data directory. onCreate wires the back, version and clear-cache rows to
 * onClick. It wires the night switch to a listener that stores the choice under "isNight" and then
 * calls setNight or setDaytime. The version check runs through AccountNewsPresenter, which answers
 * in getLoadingInfo or netError. The cache label is worked out from Constant.PATH_DATA when the
 * screen opens and again after each clear.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.LoadingBean;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.interfaceView.AccountNewsView;
import com.zaldevex.literature.presenter.AccountNewsPresenter;
import com.zaldevex.literature.uiview.DownLoadView;
import com.zaldevex.literature.util.AppUtils;
import com.zaldevex.literature.util.FileUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * 系统设置: night mode, checking for an update, clearing the cached chapters.
 */
@SuppressLint("WrongConstant")
public class SettingActivity extends BaseAppActivity implements AccountNewsView, View.OnClickListener {
    private AccountNewsPresenter accountNewsPresenter;
    private TextView tvCacheSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        disPgsLoading();
        accountNewsPresenter = new AccountNewsPresenter(this);
        SwitchButton stbNight = (SwitchButton) findViewById(R.id.stb_night);
        TextView tvVersion = (TextView) findViewById(R.id.tv_current_version);
        tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        findViewById(R.id.back_ivm).setOnClickListener(this);
        findViewById(R.id.rl_jcsj).setOnClickListener(this);
        findViewById(R.id.rl_clear_cache).setOnClickListener(this);
        tvVersion.setText("当前版本:" + ReaderApplication.version);
        tvCacheSize.setText(getCacheSize());
        // Seeds the switch from the stored preference, which is false when never set. This runs
        // before the listener is attached, so the initial state does not call setNight or
        // setDaytime.
        stbNight.setChecked(SpUtil.getInstance().getBoolean("isNight", false));
        stbNight.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SpUtil.getInstance().putBoolean("isNight", isChecked);
                if (isChecked) {
                    setNight();
                } else {
                    setDaytime();
                }
            }
        });
    }

    /**
     * Converts the byte total to mebibytes with two decimals. For example, 3,145,728 bytes / 1024
     * / 1024 = 3.00M. A missing directory gives 0.00M.
     */
    private String getCacheSize() {
        return String.format("%.2fM", dirSize(new File(Constant.PATH_DATA)) / 1024f / 1024f);
    }

    /**
     * Recursive size: a missing path counts 0, a plain file counts its length, and a directory
     * counts the sum of its children. When listFiles returns null (the directory can't be listed),
     * that directory counts as empty rather than failing.
     */
    private long dirSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += dirSize(child);
            }
        }
        return size;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ivm:
                finish();
                break;
            case R.id.rl_jcsj:
                accountNewsPresenter.checkVersion();
                break;
            case R.id.rl_clear_cache:
                try {
                    FileUtils.deleteFileOrDirectory(new File(Constant.PATH_DATA));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Measures again after the delete, so the label shows whatever is left, 0.00M when
                // the directory is gone.
                tvCacheSize.setText(getCacheSize());
                ToastUtils.showSingleToast("清除成功");
                break;
        }
    }

    @Override
    public void netError(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void getLoadingInfo(LoadingBean loadingBean) {
        // The update dialog appears only when compareVersion ranks the server's latest version
        // above the running one (result > 0). An equal or older server version only shows the
        // up-to-date toast. The forcibly_update flag is handed to DownLoadView unchanged.
        if (AppUtils.compareVersion(loadingBean.getLatest_version(), ReaderApplication.version) > 0) {
            new DownLoadView(this, loadingBean.getLatest_version(), loadingBean.getUpdate_msg(), loadingBean.getForcibly_update()).showPo();
        } else {
            ToastUtils.showSingleToast("当前是最新版本");
        }
    }
}
