/*
 * Lets a user set a nickname, sex, age and avatar, then hands them to
 * PerfectDataPresenter.updateUserXx. Tapping the avatar opens the gallery; onActivityResult copies
 * the picked image into a cache file, stores it in head and shows it in ivHead. head stays null
 * until a copy succeeds, so saving without a picture passes null.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.presenter.PerfectDataPresenter;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 完善资料: a new user's nickname, sex, age and avatar (picked from the gallery), saved by
 * PerfectDataPresenter.
 */
@SuppressLint("WrongConstant")
public class PerfectDataActivity extends BaseAppActivity implements View.OnClickListener {
    private static final int PICK_HEAD = 1;
    private EditText etNickname, etAge;
    private RadioGroup rgSex;
    private ImageView ivHead;
    /**
     * Set only after a complete copy; a failed copy keeps the previous value.
     */
    private File head;
    private PerfectDataPresenter perfectDataPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_data);
        disPgsLoading();
        etNickname = (EditText) findViewById(R.id.et_nickname);
        etAge = (EditText) findViewById(R.id.et_age);
        rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        ivHead = (ImageView) findViewById(R.id.user_iv);
        ivHead.setOnClickListener(this);
        Button btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        perfectDataPresenter = new PerfectDataPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_iv) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_HEAD);
        } else if (v.getId() == R.id.btn_save) {
            String nickname = etNickname.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showSingleToast("昵称不能为空");
                return;
            }
            // 0 man, 1 woman
            String sex = rgSex.getCheckedRadioButtonId() == R.id.rb_woman ? "1" : "0";
            // The age goes as trimmed text without checks and may be empty.
            perfectDataPresenter.updateUserXx(nickname, sex, etAge.getText().toString().trim(), head);
        }
    }

    /**
     * The picked image is copied to a file, which goes up with the profile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_HEAD || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Each pick overwrites the same file name in the cache directory.
        File file = new File(getCacheDir(), "head.png");
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = getContentResolver().openInputStream(data.getData());
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; each chunk writes
            // only the n bytes actually read.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            // Either stream may still be null or open at this point, and closeQuietly handles
            // both.
            closeQuietly(in);
            closeQuietly(out);
            ToastUtils.showSingleToast("图片读取失败");
            return;
        }
        head = file;
        // The path is the same on every pick, so without invalidating, Picasso's cache could show
        // the previous image for this file.
        Picasso.with(this).invalidate(file);
        PicassoUtil.setPiscassoLoadImage(this, Uri.fromFile(file).toString(), R.mipmap.icon_default_avatar, ivHead);
    }

    /**
     * Close errors are swallowed so that cleanup on the error path cannot throw over the toast.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
