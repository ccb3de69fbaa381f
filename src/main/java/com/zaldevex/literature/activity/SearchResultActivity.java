/*
 * Runs a keyword search and lists the matching books, and lets the user change the keyword in
 * place. onCreate reads the "keyword" extra, appends it to the "SEARCHLISHI" history in SpUtil,
 * builds the views and asks SearchPresenter.searchByKey. Results come back through searchResult,
 * which refills the list the adapter was built on. A new search from the text box, by enter key or
 * by the search_cancle_tv button, updates keyWord and the adapter's copy of it, then reruns
 * getData. Tapping a result passes the book's article id to goDetilsBookAll.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.SearchReultRecyclerViewAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.ISearchView;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.manager.InputManager;
import com.zaldevex.literature.presenter.SearchPresenter;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchResultActivity extends BaseAppActivity implements ISearchView, RecycleItemClickListener, View.OnClickListener {
    private ImageView back;
    private RecyclerView search_result_recycleview;
    /**
     * The adapter holds this same list object, so searchResult must refill it in place; assigning
     * a new list would leave the adapter on the old one.
     */
    private List<Book> bookList = new ArrayList<>();
    private SearchReultRecyclerViewAdapter adapter;
    private SearchPresenter searchPresenter;
    private TextView search_cancle_tv;
    private EditText edit_comment;
    /**
     * onCreate overwrites this with the intent extra, which is null when the extra is absent;
     * getData's isBlank check rejects both null and blank.
     */
    private String keyWord = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        searchPresenter = new SearchPresenter(this);
        keyWord = getIntent().getStringExtra("keyword");
        adapter = new SearchReultRecyclerViewAdapter(bookList, this);
        // The adapter receives the keyword here and again on every later search, keeping its copy
        // equal to keyWord.
        adapter.setKeyWrold(keyWord);
        adapter.setRecycleItemClickListener(this);

        // onCreate always records the keyword, creating the list when none is stored. Duplicates
        // are appended again: history ["a","b"] searched for "a" becomes ["a","b","a"].
        List<String> h = SpUtil.getInstance().getObject("SEARCHLISHI", null);
        if (h != null) {
            h.add(keyWord);
        } else {
            h = new ArrayList<String>();
            h.add(keyWord);
        }
        SpUtil.getInstance().putObject("SEARCHLISHI", h);
        initView();
        getData();
    }

    private void getData() {
        // A null or blank keyword hides the loading state, shows a toast and sends no request.
        if (StringUtils.isBlank(keyWord)) {
            disPgsLoading();
            ToastUtils.showSingleToast("搜索关键字关键字不能为空");
            return;
        }
        searchPresenter.searchByKey(keyWord, "bookshelfsearch");
    }

    private void initView() {
        search_cancle_tv = findViewById(R.id.search_cancle_tv);
        edit_comment = findViewById(R.id.edit_comment);
        InputManager.getInstances(this).hideSoftInput(edit_comment);
        search_cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button doubles as cancel and submit. While it reads "取消" a tap closes the
                // screen; once touching the text box has set it to "搜索", a tap searches with the
                // trimmed text.
                if (search_cancle_tv.getText().toString().equals("取消")) {
                    finish();
                } else {
                    if (StringUtils.isBlank(edit_comment.getText().toString().trim())) {
                        ToastUtils.showSingleToast("不能为空");
                        return;
                    }
                    keyWord = edit_comment.getText().toString().trim();
                    // Unlike onCreate, this path appends to the history only when a stored list
                    // already exists.
                    List<String> h = SpUtil.getInstance().getObject("SEARCHLISHI", null);
                    if (h != null) {
                        h.add(keyWord);
                        SpUtil.getInstance().putObject("SEARCHLISHI", h);
                    }
                    adapter.setKeyWrold(keyWord);
                    getData();
                }
            }
        });
        search_result_recycleview = (RecyclerView) findViewById(R.id.search_result_recycleview);
        search_result_recycleview.setLayoutManager(new LinearLayoutManager(search_result_recycleview.getContext()));
        search_result_recycleview.setAdapter(adapter);
        // The box is prefilled with the keyword that started this screen.
        edit_comment.setText(keyWord);
        edit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box shows the cursor and moves it to the end of the text.
                edit_comment.setCursorVisible(true);
                edit_comment.setSelection(edit_comment.getText().toString().length());
            }
        });

        edit_comment.setOnKeyListener(new View.OnKeyListener() {//输入完后按键盘上的搜索键搜索
            @SuppressLint("WrongConstant")
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The enter path uses the untrimmed text, so " abc " is searched and stored with
                // its spaces, while the button path would store "abc".
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (StringUtils.isBlank(edit_comment.getText().toString())) {
                        ToastUtils.showSingleToast("不能为空");
                        return false;
                    }
                    keyWord = edit_comment.getText().toString();
                    List<String> h = SpUtil.getInstance().getObject("SEARCHLISHI", null);
                    if (h != null) {
                        h.add(keyWord);
                        SpUtil.getInstance().putObject("SEARCHLISHI", h);
                    }
                    adapter.setKeyWrold(keyWord);
                    getData();
                }
                return false;
            }

        });

        edit_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the EditText still gets the touch for focus and cursor
                // placement.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        search_cancle_tv.setText("搜索");
                        break;
                }
                return false;
            }
        });
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
    }


    @Override
    public void searchResult(List<Book> bookList) {
        disPgsLoading();
        // Clears and refills the shared list before notifying, so the adapter sees the new results
        // in place of the old ones.
        this.bookList.clear();
        this.bookList.addAll(bookList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void netError(String error) {
        disPgsLoading();
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void getFailure(String failureMsg) {
        disPgsLoading();
        ToastUtils.showSingleToast(failureMsg);
    }

    @Override
    public void onTitleClick(List<Book> data, String tag) {

    }


    @Override
    public void onRecycleItemClick(Book book, String tag) {
        // The article id is turned into a string by concatenating it with "".
        goDetilsBookAll(book.getArticleid()+"");
    }

    @Override
    public void onClick(View v) {
        // Only back is handled here; search_cancle_tv has its own listener set in initView.
        switch (v.getId()) {
            case R.id.back:
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(edit_comment.getWindowToken(), 0);
                finish();
                break;

        }
    }
}
