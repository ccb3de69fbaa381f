/*
 * Shown after a book's last chapter, this screen says whether the book is finished and shows a
 * four-column grid of recommended books loaded by LastChapterPresenter. onCreate reads the intent
 * extras, registers with ObservableManager under "LastChapterRecommend", sets up the grid and
 * sends the first request. The ILastChapterView callbacks handle the results: they refill allList
 * in place, hide the loader with disPgsLoading and show any error text as a toast. The "换一换" row
 * sends the same request again. function lets another screen mark the book as rated, and onDestroy
 * removes the observer.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookDetailsLinkAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.LastChapterNewRecBean;
import com.zaldevex.literature.interfaceView.ILastChapterView;
import com.zaldevex.literature.listeners.BookShelfAllViewListener;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.LastChapterPresenter;
import com.zaldevex.literature.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LastChapterRecommend extends BaseAppActivity implements ILastChapterView, BookShelfAllViewListener,Function {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_isfinish)
    ImageView ivIsfinish;
    @BindView(R.id.tv_isfinish)
    TextView tvIsfinish;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.reward)
    TextView reward;
    @BindView(R.id.rl_isfinish)
    RelativeLayout rlIsfinish;
    @BindView(R.id.red_split)
    View redSplit;
    @BindView(R.id.textViewshort)
    TextView textViewshort;
    @BindView(R.id.more_tv)
    TextView moreTv;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.bookshelf_huan)//换一换
            LinearLayout bookshelfHuan;
    @BindView(R.id.rl_boutique)
    RelativeLayout rlBoutique;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private BookDetailsLinkAdapter bookDetailsLinkAdapter;
    private LastChapterPresenter lastChapterPresenter;
    /**
     * Read from the "isFinish" extra and false when that extra is absent. In initview it takes
     * priority over bookType.
     */
    boolean isFinsh = false;//判断书籍是否完结
    private String lengthType;//字数类型
    private String bookType;//书籍类型，1为文字，其他为漫画
    private String visible;

    /**
     * Passed to EvaluateBookActivity as "is_grade". function() changes it to "1" after an
     * "EvaluateBookActivity" notification.
     */
    private String isGrade;
    /**
     * Replaced in onCreate by the "bookid" extra, so it can become null when that extra is absent.
     */
    private String bookId = "";
    /**
     * Handed to the adapter once and then only cleared and refilled, never reassigned.
     */
    private List<Book> allList = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_chapter_recommend);
        ButterKnife.bind(this);
        // Registers before the extras are read. onDestroy removes the observer with the same key,
        // and the two keys must stay identical.
        ObservableManager.newInstance().registerObserver("LastChapterRecommend",this);
        Intent intent = getIntent();
        isFinsh = intent.getBooleanExtra("isFinish",false);
        bookId = intent.getStringExtra("bookid");
        lengthType = intent.getStringExtra("lengthType");
        bookType = intent.getStringExtra("bookType");
        visible = intent.getStringExtra("visible");
        isGrade = getIntent().getStringExtra("isGrade");
        lastChapterPresenter = new LastChapterPresenter(this);

        // A missing or empty "lengthType" extra falls back to "1".
        if (TextUtils.isEmpty(lengthType)){
            lengthType = "1";
        }
        // Must run after ButterKnife.bind, because initview writes to the bound views.
        initview();
        // getRecommendList later refills this same allList and then calls notifyDataSetChanged.
        bookDetailsLinkAdapter = new BookDetailsLinkAdapter(context,allList,this);
        // Four books per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context,4));
        recyclerView.setAdapter(bookDetailsLinkAdapter);
        lastChapterPresenter.getLastChapterRecommendList(bookId);
    }

    /**
     * 界面
     */
    @SuppressLint("WrongConstant")
    private void initview() {
        // A finished book always shows the end picture and text. For example, isFinish true with
        // bookType "2" never reaches the comic branch.
        if (isFinsh == true) {
            ivIsfinish.setImageResource(R.mipmap.picture_end);
            tvIsfinish.setText("这本书已经完结了，感谢您长久的支持~");

        } else if (!TextUtils.isEmpty(bookType)) {
            if (bookType.equals("1")) {
                ivIsfinish.setImageResource(R.mipmap.picture_serialise);
                tvIsfinish.setText("未完待续哦，作者努力码字中...");
            } else {
                ivIsfinish.setImageResource(R.mipmap.last_chapter_anye);
                tvIsfinish.setText("未完待续哦，作者努力绘画中...");

            }
        } else {
            ivIsfinish.setImageResource(R.mipmap.picture_serialise);

        }
    }


    @OnClick({R.id.rl_back, R.id.comment, R.id.reward, R.id.bookshelf_huan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.comment:
                // Closes activities through closeMainAll(MainActivity.class), then sends "shujia"
                // to the observer registered as "MainActivity".
                ReaderApplication.closeMainAll(MainActivity.class);
                ObservableManager.newInstance().notify("MainActivity","shujia");
                break;
            case R.id.reward:
                // Rating needs a signed-in user; when ReaderApplication.user is null, goLoginAll
                // is called instead.
                if (ReaderApplication.user != null) {
                    Intent intent1 = new Intent(context, EvaluateBookActivity.class);
                    intent1.putExtra("is_grade", isGrade);
                    // Concatenation turns a null bookId into the string "null".
                    intent1.putExtra("articleid", "" + bookId);
                    context.startActivity(intent1);
                } else {
                    goLoginAll();
                }

                break;
            case R.id.bookshelf_huan:
                //点击换一换，重新请求接口，获取新的推荐列表
                lastChapterPresenter.getLastChapterRecommendList(bookId);
                break;

        }
    }

    @Override
    public void getRecommendList(List<Book> bookList) {
        // Clears before adding, so each response replaces the grid instead of appending to it.
        // addAll throws if bookList is null.
        allList.clear();
        allList.addAll(bookList);
        bookDetailsLinkAdapter.notifyDataSetChanged();
        disPgsLoading();
    }

    @Override
    public void netError(String e) {
        disPgsLoading();
        ToastUtils.showSingleToast(e);
    }

    @Override
    public void getFailure(String e) {
        disPgsLoading();
        ToastUtils.showSingleToast(e);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getLastChapterNewRecSuc(LastChapterNewRecBean lastChapterNewRecBean) {
        disPgsLoading();
    }

    @Override
    public void getLastChapterNewRecFul(String e) {
        disPgsLoading();
        ToastUtils.showSingleToast(e);
    }

    @Override
    public void onItemClick(Book book, View view) {
        // Adds an event key to ReaderApplication.acctorList before opening the book's detail
        // screen.
        ReaderApplication.acctorList.add("read_lastchapter_guessyoulike_click");
        goDetilsBookAll("" + book.getArticleid());
    }

    @Override
    public void onItemLongClick(Book book, View view) {

    }

    @Override
    public Object function(Object... objects) {
        // Reads objects[0], so an empty argument array throws. Any other first value leaves
        // isGrade unchanged, and the method always returns null.
        if (objects[0].equals("EvaluateBookActivity")){
            isGrade = "1";
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObservableManager.newInstance().removeObserver("LastChapterRecommend");

    }
}
