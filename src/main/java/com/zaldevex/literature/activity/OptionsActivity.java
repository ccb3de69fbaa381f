/*
 * Collects feedback text, an optional contact and up to three gallery pictures, and sends them
 * through OptionsPresenter, whose answers come back through the IOptionsView callbacks below.
 * photoBeanList backs the picture grid and starts with one path-less entry, which PhotoAdapter
 * gets as the add tile; picked pictures are inserted in front of it. Tapping the tile runs
 * addNewOnClick, which opens the gallery, and onActivityResult turns the returned uri into a file
 * path through getPath. On submit, the entries that have a path become Files, and whether there
 * are any decides which presenter call is made.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.PhotoAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.PhotoBean;
import com.zaldevex.literature.interfaceView.IOptionsView;
import com.zaldevex.literature.listeners.OptionsAddNewOnClickListener;
import com.zaldevex.literature.presenter.OptionsPresenter;
import com.zaldevex.literature.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈：内容、联系方式、最多3张图片，顶部显示反馈须知
 */
public class OptionsActivity extends BaseAppActivity implements View.OnClickListener, IOptionsView, OptionsAddNewOnClickListener {

    /**
     * Matched in onActivityResult so that only the gallery pick started by addNewOnClick is
     * handled.
     */
    private static final int REQUEST_PHOTO = 1;
    /**
     * Counts pictures, not list entries; the add tile comes on top of this.
     */
    private static final int MAX_PHOTO = 3;

    private RelativeLayout rl_back;
    private TextView tv_notice;
    private EditText et_content;
    private EditText et_contact;
    private GridView gridview;
    private Button email_sign_in_button;
    /**
     * Shared with PhotoAdapter, so changes must be followed by notifyDataSetChanged.
     */
    private List<PhotoBean> photoBeanList = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private OptionsPresenter optionsPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        et_content = (EditText) findViewById(R.id.et_content);
        et_contact = (EditText) findViewById(R.id.et_contact);
        gridview = (GridView) findViewById(R.id.gridview);
        email_sign_in_button = (Button) findViewById(R.id.email_sign_in_button);
        email_sign_in_button.setOnClickListener(this);
        // The last entry, with no path, is the "add" tile.
        photoBeanList.add(new PhotoBean(null));
        photoAdapter = new PhotoAdapter(photoBeanList, this);
        photoAdapter.setOptionsAddNewOnClickListener(this);
        gridview.setAdapter(photoAdapter);
        optionsPresenter = new OptionsPresenter(this);
        // The notice text arrives later through getNoticeInfo.
        optionsPresenter.getFeedNotice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.email_sign_in_button:
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showSingleToast("请输入反馈内容");
                    return;
                }
                String contact = et_contact.getText().toString().trim();
                List<File> files = new ArrayList<>();
                // The null-path check drops the add tile, so only picked pictures become Files.
                for (PhotoBean photoBean : photoBeanList) {
                    if (photoBean.path != null) {
                        files.add(new File(photoBean.path));
                    }
                }
                // The loading indicator stays up until netError, feedSuccess or feedFailure hides
                // it.
                showPgsLoading();
                // With no pictures the text-only call is used; otherwise the files go as an array
                // with the same content and contact.
                if (files.size() == 0) {
                    optionsPresenter.feed(content, contact);
                } else {
                    optionsPresenter.feedFile(content, contact, files.toArray(new File[files.size()]));
                }
                break;
        }
    }

    @Override
    public void addNewOnClick() {
        // The size includes the add tile. With 3 pictures the size is 4 > 3, so the pick is
        // refused; with 2 pictures the size is 3, the check passes, and the pick makes 3.
        if (photoBeanList.size() > MAX_PHOTO) {
            ToastUtils.showSingleToast("最多添加" + MAX_PHOTO + "张图片");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a uri changes nothing.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = getPath(data.getData());
        // A null path, meaning no row or no readable column, is dropped without a message.
        if (path != null) {
            // Before the "add" tile.
            photoBeanList.add(photoBeanList.size() - 1, new PhotoBean(path));
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * File path of a picked image: a file uri's own path, or the media store's DATA column.
     */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // For content uris the path comes from the DATA column of the first row; a null cursor or
        // an empty one leaves the result null.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    @Override
    public void getNoticeInfo(String data) {
        tv_notice.setText(data);
    }

    @Override
    public void netError(String message) {
        disPgsLoading();
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void feedSuccess(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
        // Only success closes the screen; on failure the typed text and pictures stay for another
        // try.
        finish();
    }

    @Override
    public void feedFailure(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }
}
