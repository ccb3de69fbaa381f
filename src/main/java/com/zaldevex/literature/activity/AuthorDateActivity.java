/*
 * Shows an author's picture, name and description, and a list of the author's books. onCreate
 * wires the back button, sets up a vertical list, and asks AuthorDatePresenter for the data using
 * extra "count_source". getAuthorDateSuc fills the views and sets the book adapter;
 * getAuthorDateFul only shows a toast.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.AuthorDateAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.AuthorDateBean;
import com.zaldevex.literature.interfaceView.AuthorDateView;
import com.zaldevex.literature.model.AuthorDatePresenter;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;

/**
 * 约会作者: the author's picture, name and words, and the author's books (read, add to shelf).
 */
public class AuthorDateActivity extends BaseAppActivity implements AuthorDateView {
    private ImageView authorIv;
    private TextView authorName;
    private TextView authorContent;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_date);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        authorIv = (ImageView) findViewById(R.id.author_iv);
        authorName = (TextView) findViewById(R.id.author_name);
        authorContent = (TextView) findViewById(R.id.author_content);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The presenter is not kept in a field, and the extra is passed as read, even when it is
        // absent.
        new AuthorDatePresenter(this).getAuthorDate(getIntent().getStringExtra("count_source"));
    }

    @Override
    public void getAuthorDateSuc(AuthorDateBean.DataBean data) {
        // Name and description are written straight from the response bean.
        authorName.setText(data.getAuthor());
        authorContent.setText(data.getDescription());
        PicassoUtil.setPiscassoLoadImage(this, data.getLogo(), R.mipmap.zw_icon, authorIv);
        // Each success builds a new adapter over data.getBook(), replacing any earlier one. The
        // layout manager was already set in onCreate.
        recyclerView.setAdapter(new AuthorDateAdapter(data.getBook(), this));
    }

    @Override
    public void getAuthorDateFul(String msg) {
        ToastUtils.showSingleToast(msg);
    }
}
