/*
 * Shows a book's catalog loaded through CatalogPresenter and marks the chapter held in the saved
 * read progress. Tapping a row saves that chapter as the read progress, opens the novel reader or
 * the comic reader depending on the book type, and then closes the catalog. The book id and type
 * come from the intent extras "bookid" and "booktype".
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.CataLogAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.interfaceView.ICatalogView;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.presenter.CatalogPresenter;
import com.zaldevex.literature.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页的目录：点击章节后从该章开始阅读（小说进入阅读页，漫画进入漫画阅读页）。
 */
public class CatologActivity extends BaseAppActivity implements ICatalogView, View.OnClickListener {
    private String bookId;
    private String bookType;
    private ListView lv_catalog;
    private TextView tv_count;
    // 第 0 项是占位，与阅读页的目录一致
    private List<CataLogBean> list = new ArrayList<CataLogBean>();
    private CataLogAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catolog);
        bookId = getIntent().getStringExtra("bookid");
        bookType = getIntent().getStringExtra("booktype");
        findViewById(R.id.rl_back).setOnClickListener(this);
        tv_count = (TextView) findViewById(R.id.tv_catalog_count);
        lv_catalog = (ListView) findViewById(R.id.lv_catalog);
        adapter = new CataLogAdapter(list, this);
        lv_catalog.setAdapter(adapter);
        lv_catalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position p is saved as chapter p+1; for example, the top row (0) saves
                // chapter 1.
                int chapter = position + 1;
                // 从所选章节开始阅读
                SettingManager.getInstance().saveReadProgress(bookId, chapter, 0, 0);
                // Only the type "1" opens the novel reader; any other value, including null when
                // the extra is missing, opens the comic reader.
                if ("1".equals(bookType)) {
                    goReadBookAll(bookId);
                } else {
                    goCartoonBookAll(bookId, "");
                }
                // Finishing here means pressing back in the reader does not return to the catalog.
                finish();
            }
        });
        // The loading indicator is dismissed by whichever presenter callback arrives: the list,
        // the price, a failure or a network error.
        showCustomLoading();
        new CatalogPresenter(this).getCatalogList(bookId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    public void getCatalogList(List<CataLogBean> data) {
        disCustomLoading();
        list.clear();
        // The placeholder goes in before the data, and the count text uses data.size(), so it is
        // not counted: 30 chapters give a list of 31 rows and the text 共30章.
        list.add(new CataLogBean());
        list.addAll(data);
        // The row to mark comes from index 0 of the saved progress, the same slot the item click
        // writes.
        adapter.setCurrentChapter(SettingManager.getInstance().getReadProgress(bookId)[0]);
        tv_count.setText("共" + data.size() + "章");
    }

    @Override
    public void getArticlePriceSuc(String msg, String data) {
        // The price reply is not used here; it only ends the loading state.
        disCustomLoading();
    }

    @Override
    public void getArticlePriceFul(String msg) {
        disCustomLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getFailure(String failure) {
        disCustomLoading();
        ToastUtils.showSingleToast(failure);
    }

    @Override
    public void netError(String message) {
        disCustomLoading();
        ToastUtils.showSingleToast(message);
    }
}
