/*
 * Reads a comic book chapter by chapter. The chapter list is loaded through CartoonPresenter, then
 * the saved chapter (or chapter 1) opens and its pages are shown in a vertical RecyclerView via
 * BookPageAdapter in read mode 1. `currentChapter` is the one-based chapter number shared by
 * navigation, purchase and the stale-reply check, and every chapter change goes through
 * loadChapter, which also saves progress. To buy a chapter, an item click calls purchChapter;
 * purchSuc then reloads the chapter, while purchFul may open the pay page. The activity registers
 * as observer "CartoonActivity" so it can reload after payment or login, and removes itself in
 * onDestroy.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookPageAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseActivity;
import com.zaldevex.literature.bean.CartoonBean;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.CartoonView;
import com.zaldevex.literature.listeners.OnRecyclerViewItemClickListener;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.presenter.CartoonPresenter;
import com.zaldevex.literature.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫画阅读页：一话的图片纵向排列，付费的一话显示订阅页（BookPageAdapter），上一话/下一话切换。
 * 书籍信息由 BaseActivity 取得（getBookInfoSuc / getBookInfoFul 即 CartoonView 的方法）。
 */
public class CartoonActivity extends BaseActivity implements CartoonView, OnRecyclerViewItemClickListener,
        CartoonPresenter.CartoonContentListener, View.OnClickListener, Function<Void, Object> {

    private RecyclerView rv_cartoon;
    private TextView tv_cartoon_title;
    private BookPageAdapter adapter;
    private CartoonPresenter presenter;
    /**
     * Chapter lists are zero-based while chapter numbers are one-based: chapter n sits at index
     * n-1.
     */
    private List<CataLogBean> chapterList = new ArrayList<CataLogBean>();
    /**
     * Replaced, not changed in place, by getContentSuc and rebound through boundData. onItemClick
     * reads prices from this field, so it must match what the adapter shows.
     */
    private List<CartoonBean.DataBean.ContentBean> pages = new ArrayList<CartoonBean.DataBean.ContentBean>();
    /**
     * One-based number of the chapter being shown or requested. It is only changed through
     * loadChapter, which keeps it within 1..chapterList.size().
     */
    private int currentChapter = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cartoon;
    }

    @Override
    protected void initQuFen() {
        ObservableManager.newInstance().registerObserver("CartoonActivity", this);
    }

    @Override
    protected void initViewId() {
        rv_cartoon = (RecyclerView) findViewById(R.id.rv_cartoon);
        tv_cartoon_title = (TextView) findViewById(R.id.tv_cartoon_title);
        rv_cartoon.setLayoutManager(new LinearLayoutManager(this));
        presenter = new CartoonPresenter(this, this);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_pre_chapter).setOnClickListener(this);
        findViewById(R.id.tv_next_chapter).setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        adapter = new BookPageAdapter(this, this, pages, recommendBooks);
        adapter.setReadmode(1);
        rv_cartoon.setAdapter(adapter);
    }

    @Override
    public void configViews() {
        // Chapter loading starts here. No chapter can load before the list arrives, because
        // loadChapter rejects any number above the list size, and an empty list rejects
        // everything.
        presenter.getChapterList(bookId);
    }

    @Override
    public void reload() {
        loadChapter(currentChapter);
    }

    private void loadChapter(int chapter) {
        // Out-of-range numbers are ignored silently. With 12 chapters, a request for 13 returns
        // and leaves currentChapter at its old value.
        if (chapter < 1 || chapter > chapterList.size()) {
            return;
        }
        // Set before the request so getContentSuc can drop replies for a chapter the reader has
        // already left.
        currentChapter = chapter;
        tv_cartoon_title.setText(chapterList.get(chapter - 1).getSubhead());
        // Progress is saved when the chapter is requested, not when its content arrives; the two
        // zeros fill the remaining progress positions.
        SettingManager.getInstance().saveReadProgress(bookId, chapter, 0, 0);
        showCustomLoading();
        presenter.getCartoonContent(bookId, chapter + "");
    }

    @Override
    public void getChapterListSuc(List<CataLogBean> data) {
        disCustomLoading();
        chapterList.clear();
        chapterList.addAll(data);
        // Index 0 of the saved progress holds the chapter number. A value outside 1..size falls
        // back to 1; for example, a saved 20 with only 12 chapters opens chapter 1.
        int saved = SettingManager.getInstance().getReadProgress(bookId)[0];
        loadChapter(saved >= 1 && saved <= chapterList.size() ? saved : 1);
    }

    @Override
    public void getChapterListFul(String msg) {
        disCustomLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getContentSuc(String chapterid, List<CartoonBean.DataBean.ContentBean> content) {
        disCustomLoading();
        // 已翻到别的话时，迟到的回复不再显示
        if (!chapterid.equals(currentChapter + "")) {
            return;
        }
        // A null content list becomes an empty list, so the adapter and onItemClick never get
        // null.
        pages = content == null ? new ArrayList<CartoonBean.DataBean.ContentBean>() : content;
        adapter.boundData(pages);
        // Each new chapter starts at its first image.
        rv_cartoon.scrollToPosition(0);
    }

    // 订阅页的订阅按钮
    @Override
    public void onItemClick(View pView, int data) {
        // Buying a chapter needs a logged-in user, so a guest is sent to login instead.
        if (ReaderApplication.user == null) {
            goLoginAll();
            return;
        }
        showCustomLoading();
        // The price comes from the page item at the clicked position, and the book's isPaid flag
        // is passed along unchanged.
        presenter.purchChapter(ReaderApplication.user.getUserid() + "", bookId, currentChapter + "",
                pages.get(data).getTotalPrice(), recommendBooks.isPaid);
    }

    @Override
    public void purchSuc(String msg) {
        ToastUtils.showSingleToast("订购成功");
        // Refreshes the user's info and then reloads the chapter. The loading indicator shown at
        // purchase time stays up until getContentSuc dismisses it.
        getMyInfo(ReaderApplication.user.getUserid() + "");
        loadChapter(currentChapter);
    }

    @Override
    public void purchFul(String msg) {
        disCustomLoading();
        ToastUtils.showSingleToast(msg);
        // Only a failure message that mentions the balance opens the pay page in AdvActivity;
        // other failures just show the toast.
        if (msg != null && msg.contains("余额")) {
            Intent intent = new Intent();
            intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
            intent.putExtra("source", "pay");
            intent.putExtra("articleid", "" + bookId);
            intent.setClass(this, AdvActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        } else if (v.getId() == R.id.tv_pre_chapter) {
            // The bounds are checked here so the reader gets a toast; loadChapter would otherwise
            // ignore the request silently.
            if (currentChapter <= 1) {
                ToastUtils.showSingleToast("已经是第一话了");
            } else {
                loadChapter(currentChapter - 1);
            }
        } else if (v.getId() == R.id.tv_next_chapter) {
            if (currentChapter >= chapterList.size()) {
                ToastUtils.showSingleToast("已经是最后一话了");
            } else {
                loadChapter(currentChapter + 1);
            }
        }
    }

    // 充值或登录后重新取本话
    @Override
    public Void function(Object... objects) {
        // Payloads whose first element is any other tag are ignored.
        if ("AdvActivity".equals(objects[0]) || "LoginActivitynotify".equals(objects[0])) {
            reload();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed so the manager no longer calls back into a destroyed activity.
        ObservableManager.newInstance().removeObserver("CartoonActivity");
    }
}
