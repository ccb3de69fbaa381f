/*
 * Shows the search entry screen: a keyword box, a stored search-history list and a flow of
 * hot-search tags fetched through SearchPresenter. onCreate creates the presenter, inflates the
 * layout, wires the views in initView and then requests hot tags; the presenter answers through
 * searchResult, netError or getFailure. A keyword is submitted here by the keyboard enter key, by
 * tapping search_cancle_tv or by tapping a hot tag, and each of these starts SearchResultActivity
 * with a "keyword" extra. The history lives under the "SEARCHLISHI" key in SpUtil, which
 * SearchResultActivity also appends to, and the type field records which of two modes the history
 * adapter and the sousuoBom label are in.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.SearcyLishiAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.SearchHot;
import com.zaldevex.literature.interfaceView.ISearchHotView;
import com.zaldevex.literature.presenter.SearchPresenter;
import com.zaldevex.literature.uiview.FlowLayout;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("WrongConstant")
public class SearchActivity extends BaseAppActivity implements View.OnClickListener, ISearchHotView {
    private EditText search_key_edit;
    private ImageView back;
    private RelativeLayout rl_hot_search;
    private SearchPresenter presenter;
    private FlowLayout flowLayout;
    /**
     * searchResult appends the presenter's entries here, and updateUi adds one tag view for every
     * entry in the list.
     */
    private List<SearchHot> hotBookTags = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView sousuoBom, search_cancle_tv;
    private SearcyLishiAdapter searcyLishiAdapter;
    /**
     * 0 while the label reads "全部搜索记录", 1 after it is tapped and reads "清除搜索记录"; it is passed to
     * the adapter's bounData together with the history list.
     */
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before getData, which calls it, and initView runs first so
        // flowLayout exists before any hot-search result arrives.
        presenter = new SearchPresenter(this);
        setContentView(R.layout.activity_search);
        initView();
        getData();
    }

    private void getData() {
        presenter.searchHot();
    }

    private void initView() {
        rl_hot_search = (RelativeLayout) findViewById(R.id.rl_hot_search);
        rl_hot_search.setOnClickListener(this);
        search_cancle_tv = findViewById(R.id.search_cancle_tv);

        search_key_edit = (EditText) findViewById(R.id.edit_comment);
        sousuoBom = findViewById(R.id.sousuoBom);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        searcyLishiAdapter = new SearcyLishiAdapter(context);
        recyclerView.setAdapter(searcyLishiAdapter);
        type = 0;
        // The adapter is bound with whatever is stored, which may be null when no history has been
        // saved yet.
        searcyLishiAdapter.bounData(SpUtil.getInstance().getObject("SEARCHLISHI", null), type);
        List<String> his = SpUtil.getInstance().getObject("SEARCHLISHI", null);
        if (his != null) {
            // The label shows only when more than two entries are stored: three entries show
            // "全部搜索记录", two or none hide it.
            if (his.size() > 2) {
                sousuoBom.setVisibility(View.VISIBLE);
                sousuoBom.setText("全部搜索记录");
            } else {
                sousuoBom.setVisibility(View.GONE);
            }
        } else {
            sousuoBom.setVisibility(View.GONE);
        }

        sousuoBom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the "全部搜索记录" state a tap switches to type 1, relabels to "清除搜索记录" and
                // rebinds; otherwise the label reads "清除搜索记录" and the tap wipes the history.
                if (sousuoBom.getVisibility() == View.GONE || sousuoBom.getText().equals("全部搜索记录")) {
                    sousuoBom.setVisibility(View.VISIBLE);
                    sousuoBom.setText("清除搜索记录");
                    type = 1;
                    searcyLishiAdapter.bounData(SpUtil.getInstance().getObject("SEARCHLISHI", null), type);

                } else {
                    List<String> li = SpUtil.getInstance().getObject("SEARCHLISHI", null);

                    if (li != null) {
                        type = 0;
                        // The stored list is emptied and written back rather than removed, so
                        // later reads of "SEARCHLISHI" get an empty list instead of null.
                        li.clear();

                        SpUtil.getInstance().putObject("SEARCHLISHI",li );
                        searcyLishiAdapter.bounData(li , type);

                    }

                    // The text is reset to "全部搜索记录" before hiding, so once the label is shown
                    // again a first tap expands rather than clears.
                    sousuoBom.setText("全部搜索记录");
                    sousuoBom.setVisibility(View.GONE);
                }
            }
        });


        //强制隐藏键盘
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard against the edit box's window, then gives the box focus.
        inputManager.hideSoftInputFromWindow(search_key_edit.getWindowToken(), 0);
        search_key_edit.requestFocus();

        search_cancle_tv.setOnClickListener(this);

        search_key_edit.setOnKeyListener(new View.OnKeyListener() {//输入完后按键盘上的搜索键搜索
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of enter submits, so the matching key-up does not start a
                // second search; false is returned either way, leaving the key to the EditText's
                // own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Input of only spaces is trimmed to empty and rejected with a toast, with no
                    // navigation.
                    if (StringUtils.isBlank(search_key_edit.getText().toString().trim())) {
                        ToastUtils.showSingleToast("不能为空");
                        return false;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("keyword", search_key_edit.getText().toString().trim());
                    intent.setClass(SearchActivity.this, SearchResultActivity.class);
                    startActivity(intent);
                }
                return false;
            }
        });
        flowLayout = (FlowLayout) findViewById(R.id.fl);//热门搜索
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(search_key_edit.getWindowToken(), 0);
                finish();
                break;
            case R.id.rl_hot_search:
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this, HotSearchActivity.class);
                startActivity(intent);
                break;
            // search_cancle_tv acts as the submit button on this screen, with the same blank check
            // and navigation as the enter key.
            case R.id.search_cancle_tv:
                InputMethodManager inputManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (StringUtils.isBlank(search_key_edit.getText().toString().trim())) {
                    ToastUtils.showSingleToast("不能为空");
                    return;
                }
                Intent i = new Intent();
                i.putExtra("keyword", search_key_edit.getText().toString().trim());
                i.setClass(SearchActivity.this, SearchResultActivity.class);
                startActivity(i);
                break;
        }
    }


    @Override
    public void searchResult(List<SearchHot> data) {
        disPgsLoading();
        hotBookTags.addAll(data);
        updateUi();
    }

    @SuppressLint("ResourceType")
    private void updateUi() {
        // An empty hot-search response leaves the flow layout unchanged.
        if (hotBookTags == null || hotBookTags.size() == 0) {
            return;
        }
        for (int i = 0; i < hotBookTags.size(); i++) {
            final String data = hotBookTags.get(i).getTitle();
            // A recommend value of "1" gets the red background, "0" the gray one with text color
            // #666666, and any other value keeps the TextView defaults.
            String status = hotBookTags.get(i).getRecommend();
            TextView textview = new TextView(this);
            textview.setText(data);
            textview.setTextSize(12);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textview.setLayoutParams(lp);
            // Margins are converted from dp (12 horizontally, 8 vertically), while the padding
            // below is given in raw pixels (20 by 10). lp is the object already set on the view,
            // so the later setMargins still takes effect.
            int marLeft = ScreenUtils.dpToPxInt(12);
            int marTop = ScreenUtils.dpToPxInt(8);
            int marRight = ScreenUtils.dpToPxInt(12);
            int marBottom = ScreenUtils.dpToPxInt(8);
            lp.setMargins(marLeft, marTop, marRight, marBottom);
            textview.setPadding(20, 10, 20, 10);
            if (status.equals("1")) {
                textview.setBackgroundResource(R.drawable.search_red);
                // The color resource is read as its string form and parsed back into a color int.
                textview.setTextColor(Color.parseColor(this.getString(R.color.common)));
            } else if (status.equals("0")) {
                textview.setBackgroundResource(R.drawable.search_black);
                textview.setTextColor(Color.parseColor("#666666"));
            }
            // Each listener captures its own final title, so every tag opens results for its own
            // text.
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("keyword", data);
                    intent.setClass(SearchActivity.this, SearchResultActivity.class);
                    startActivity(intent);
                }
            });
            flowLayout.addView(textview);
        }
    }

    @Override
    public void netError(String error) {
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void getFailure(String failureMsg) {
        ToastUtils.showSingleToast(failureMsg);
    }

    @Override
    protected void onRestart() {
        // The history is reloaded because SearchResultActivity appends to "SEARCHLISHI" while this
        // screen is stopped. The current type is kept, so an expanded list stays expanded, and the
        // label text follows type; it is still shown only for more than two entries.
        super.onRestart();
        if (searcyLishiAdapter != null) {
            List<String> h = SpUtil.getInstance().getObject("SEARCHLISHI", null);
            searcyLishiAdapter.bounData(h,type);
            if (sousuoBom != null) {
                if (h != null) {
                    if (h.size() > 2) {
                        sousuoBom.setVisibility(View.VISIBLE);
                        if (type == 0) {
                            sousuoBom.setText("全部搜索记录");
                        } else {
                            sousuoBom.setText("清除搜索记录");

                        }
                    } else {
                        sousuoBom.setVisibility(View.GONE);
                    }
                } else {
                    sousuoBom.setVisibility(View.GONE);
                }

            }
        }
    }
}
