/*
 * Shows a developer settings dialog: a password field unlocks a panel for editing the yuming and
 * qudao preference strings and a header flag, all loaded from SpUtil when the dialog is built.
 * Edits stay in the fields and in isHeader until save. Save writes all three values and dismisses
 * the dialog. It then wipes the login state and stored book data and force-stops the app's own
 * package.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.util.AppProgressUtil;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.FileUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.io.File;
import java.io.IOException;

public class DialogCeshiView extends View {
    @BindView(R.id.yuming)
    EditText yuming;
    @BindView(R.id.qudao)
    EditText qudao;
    @BindView(R.id.header)
    Button header;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.bt_pwdSave)
    Button btPwdSave;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.ll_developer)
    LinearLayout llDeveloper;
    private Context context;
    private DialogUtils dialogUtils;
    /**
     * Mirrors the header button label; it is persisted only by save, so toggling without saving
     * changes nothing stored.
     */
    private boolean isHeader = false;

    public DialogCeshiView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.dialog_ceshi, null);
        // Binds the annotated fields from the inflated layout, not from this View, and wires the
        // click method; every field access below depends on this running first.
        ButterKnife.bind(this, view);
        yuming.setText(SpUtil.getInstance().getString("yuming", "http://api.example"));
        // Puts the cursor after the loaded text.
        yuming.setSelection(yuming.getText().toString().length());
        qudao.setText(SpUtil.getInstance().getString("qudao", ""));
        isHeader = SpUtil.getInstance().getBoolean("header", false);
        if (isHeader) {
            header.setText("取消 HEADER");
        } else {
            header.setText("添加 HEADER");
        }
        dialogUtils.displayDialog(context, view, Gravity.CENTER, true, false);

    }

    @OnClick({R.id.bt_pwdSave, R.id.header, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_pwdSave:
                // The trimmed entry must equal the fixed string exactly, case included; on a match
                // the password row is hidden and the developer panel is shown.
                if (etPwd.getText().toString().trim().equals("DEV_PASSWORD_PLACEHOLDER")) {
                    llPwd.setVisibility(View.GONE);
                    llDeveloper.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showSingleToast("密码不正确。");
                }
                break;
            case R.id.header:
                if (isHeader) {
                    isHeader = false;
                    header.setText("添加 HEADER");
                } else {
                    isHeader = true;
                    header.setText("取消 HEADER");
                }
                break;
            case R.id.save:
                // Preferences are written before the login wipe and the force stop, so the new
                // values are stored before the process is told to stop.
                SpUtil.getInstance().putString("yuming", yuming.getText().toString().trim());
                SpUtil.getInstance().putString("qudao", qudao.getText().toString().trim());
                SpUtil.getInstance().putBoolean("header", isHeader);
                ToastUtils.showSingleToast("保存成功");
                disDialog();
                clearLogin();
                AppProgressUtil.forceStopAPK(context.getPackageName());
                break;
        }
    }

    /**
     * Clears the in-memory user and deletes every row of the user, login-way and book-info tables.
     * It then deletes the Constant.PATH_DATA tree on a separate thread, where an IOException is
     * only printed.
     */
    private void clearLogin() {
        ReaderApplication.user = null;
        DaoDbHelper.getInstance().getSession().getUserDao().deleteAll();
        DaoDbHelper.getInstance().getSession().getLoginWayDao().deleteAll();
        DaoDbHelper.getInstance().getSession().getBookInfoBeanDao().deleteAll();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.deleteFileOrDirectory(new File(Constant.PATH_DATA));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

}
