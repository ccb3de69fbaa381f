/*
 * Shows a paged, filterable list of library books and keeps the filter choices in three places: a
 * set of four rows in the list header, a floating copy of those rows shown after scrolling, and a
 * side drawer with four more option groups. Each tag click writes a string filter field. Every
 * library request sends all of those fields, the page number and the count_source intent extra to
 * BookRoom2Presenter. The presenter answers through the BookRoomView callbacks, which replace or
 * extend the shared allList shown by the adapter. The filter rows are only built once category
 * data arrives in getCategorySuc.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookRoomRecyViewAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.BookRoomCategoryBean;
import com.zaldevex.literature.bean.BookRoomLibraryBean;
import com.zaldevex.literature.interfaceView.BookRoomView;
import com.zaldevex.literature.presenter.BookRoom2Presenter;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * WrongConstant is suppressed for the whole activity, so lint does not check constant arguments
 * anywhere in this class.
 */
@SuppressLint("WrongConstant")
public class BookRoomActivity extends BaseAppActivity implements BookRoomView {
    @BindView(R.id.back_iv)
    TextView backIv;
    @BindView(R.id.iv_search)
    TextView ivSearch;
    @BindView(R.id.textBael)
    TextView textBael;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.book_room_recycleView)
    XCRecyclerView recyclerView;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    /**
     * The drawer panel that onDrawerOpen and onDrawerClose open and close; it holds the four
     * drawer option groups below.
     */
    @BindView(R.id.drawerRigth)
    RelativeLayout drawerRigth;
    /**
     * This group and the three drawer groups after it are filled from the nested select lists of
     * category entry 4 and set length_type, vip, word and update_date.
     */
    @BindView(R.id.tabLayout_leibie)
    TagFlowLayout tabLayoutLeibie;
    @BindView(R.id.tabLayout_mianfei)
    TagFlowLayout tabLayoutMianfei;

    @BindView(R.id.clearScreen)
    TextView clearScreen;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.tabLayout_zishu)
    TagFlowLayout tabLayoutZishu;
    @BindView(R.id.tabLayout_gxsj)
    TagFlowLayout tabLayoutGxsj;
    /**
     * Its scroll offset decides whether the compact filter label textBael is shown.
     */
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    /**
     * Made visible only when the first page of a request fails, and hidden again on any success.
     */
    @BindView(R.id.zw_liner)
    LinearLayout zw_liner;
    @BindView(R.id.view11)
    View view11;
    /**
     * These four rows live in the floating overlay tagFlowAll and mirror header rows
     * tagFlowLayout1 to tagFlowLayout4; selections are copied between the two sets when the
     * overlay opens and when an overlay tag is clicked.
     */
    @BindView(R.id.tagFlowLayout1)
    TagFlowLayout tagFlow1;
    @BindView(R.id.tagFlowLayout2)
    TagFlowLayout tagFlow2;
    @BindView(R.id.tagFlowLayout3)
    TagFlowLayout tagFlow3;
    @BindView(R.id.tagFlowLayout4)
    TagFlowLayout tagFlow4;
    @BindView(R.id.tagFlowAll)
    RelativeLayout tagFlowAll;
    /**
     * Hidden in initView and not touched again here.
     */
    @BindView(R.id.roomView)
    View roomView;

    // 频道 ； 性别（1男频，2女频） 3漫画
    private String[] tagArray = {"不限", "不限", "不限", "不限"};
    /**
     * Wraps allList directly, so changing allList and calling notifyDataSetChanged is enough to
     * update the list.
     */
    private BookRoomRecyViewAdapter bookRoomRecyViewAdapter;
    /**
     * Page 1 results replace its contents, and later pages are appended.
     */
    private List<BookRoomLibraryBean.DataBean> allList = new ArrayList<>();
    /**
     * The next page to request, starting at 1. Load-more raises it before the request, and a
     * failed later page lowers it again.
     */
    private int page = 1;
    /**
     * True only after Complete is tapped with no drawer tag clicked since then; while false,
     * closing the drawer resets its choices.
     */
    private boolean isComplete = false;
    /**
     * These header views come from the inflated header layout, not from ButterKnife, so they are
     * looked up by hand in initView.
     */
    LinearLayout bookRoomTitle;
    TagFlowLayout tagFlowLayout1;
    TagFlowLayout tagFlowLayout2;
    TagFlowLayout tagFlowLayout3;
    TagFlowLayout tagFlowLayout4;
    /**
     * The initial "0" is always replaced in initView. The value is also used as the selected
     * position of the first header row, so "2" selects the third tag.
     */
    private String channel = "0";
    /**
     * These seven filter fields use "0" as their reset value, and getCategory and clearDrawer put
     * that value back.
     */
    private String sortid = "0";
    private String order = "0";
    private String finish = "0";
    private String length_type = "0";
    private String vip = "0";
    private String word = "0";
    private String update_date = "0";
    private View inflate;
    /**
     * Forwarded unchanged with every library request.
     */
    private String count_source;
    private BookRoom2Presenter bookRoom2Presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress loader is dismissed by either library callback.
        showPgsLoading();
        setContentView(R.layout.activity_book_room2);
        // Binding must happen before initView, which uses the bound views; count_source is read
        // before initData because the first request sends it.
        ButterKnife.bind(this);
        count_source = getIntent().getStringExtra("count_source");
        bookRoom2Presenter = new BookRoom2Presenter(this);
        initView();
        initData();
    }

    private void initView() {
        roomView.setVisibility(View.GONE);
        // 根据保存的频道偏好设置默认频道
        if (SpUtil.getInstance().getString("ISWOMAN", "1").equals("2")) {
            channel = "2";
            tagArray[0] = "女生";
        } else if (SpUtil.getInstance().getString("ISWOMAN", "1").equals("1")) {
            channel = "1";
            tagArray[0] = "男生";
        } else if (SpUtil.getInstance().getString("ISWOMAN", "1").equals("3")) {
            channel = "3";
            tagArray[0] = "漫画";
        } else {
            channel = "1";
            tagArray[0] = "男生";
        }

        bookRoomRecyViewAdapter = new BookRoomRecyViewAdapter(context, allList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //头布局
        inflate = LayoutInflater.from(context).inflate(R.layout.adapter_activity_book_room2_title, null);
        bookRoomTitle = inflate.findViewById(R.id.bookRoomTitle);
        tagFlowLayout1 = inflate.findViewById(R.id.tagFlowLayout1);
        tagFlowLayout2 = inflate.findViewById(R.id.tagFlowLayout2);
        tagFlowLayout3 = inflate.findViewById(R.id.tagFlowLayout3);
        tagFlowLayout4 = inflate.findViewById(R.id.tagFlowLayout4);
        //添加头布局
        recyclerView.addHeaderView(inflate);
        recyclerView.setAdapter(bookRoomRecyViewAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //下拉刷新
                page = 1;
                bookRoom2Presenter.getBookLibrary(channel, sortid, order, finish, length_type, vip, word, update_date, String.valueOf(page), count_source);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; if it fails, getBookLibraryFul lowers it
                // again so the next load-more retries the same page.
                page++;
                bookRoom2Presenter.getBookLibrary(channel, sortid, order, finish, length_type, vip, word, update_date, String.valueOf(page), count_source);

            }
        });
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past 600 pixels of scroll the compact label and its divider appear and the
                // floating overlay is hidden; near the top both the label and the divider are
                // hidden.
                if (scrollY > 600) {
                    view11.setVisibility(View.VISIBLE);
                    textBael.setVisibility(View.VISIBLE);

                    if (tagFlowAll != null) {
                        // 收起筛选浮层
                        tagFlowAll.setVisibility(View.GONE);
                        if (tagFlowAll.getVisibility() == View.VISIBLE) {
                            view11.setVisibility(View.GONE);
                        }
                    }
                } else {
                    view11.setVisibility(View.GONE);
                    textBael.setVisibility(View.GONE);
                }
            }
        });

        // Opening or closing the drawer by gesture goes through the same helpers as the buttons,
        // so a gesture close also discards drawer choices unless Complete was tapped.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                onDrawerOpen();

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                onDrawerClose();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    //打开抽屉
    private void onDrawerOpen() {
        drawerLayout.openDrawer(drawerRigth);
    }

    //关闭抽屉
    private void onDrawerClose() {
        // Closing only resets the drawer fields and tags. No new request is sent here, so the list
        // keeps the results of the last query.
        if (isComplete == false) {
            clearDrawer();//关闭抽屉时，恢复默认选中
        }
        drawerLayout.closeDrawer(drawerRigth);
    }

    /**
     * Builds the label from the saved channel, then requests both the category rows and the first
     * library page.
     */
    private void initData() {
        initTextBael();
        bookRoom2Presenter.getCategory(channel);
        bookRoom2Presenter.getBookLibrary(channel, sortid, order, finish, length_type, vip, word, update_date, String.valueOf(page), count_source);
    }

    /**
     * Joins the non-"不限" entries of tagArray with "·". For example, {"男生", "不限", A, B} gives
     * "男生·A·B". The flag i marks whether an entry was already added, and if none was, the label
     * falls back to "书库".
     */
    private void initTextBael() {
        String dataText = "";
        int i = 0;
        for (int j = 0; j < tagArray.length; j++) {
            if (!tagArray[j].equals("不限")) {
                if (i == 0) {
                    i = 1;
                    dataText += tagArray[j];
                } else {
                    dataText += "·" + tagArray[j];
                }
            }
        }
        if (i == 0) dataText = "书库";
        textBael.setText(dataText);
    }

    /**
     * Used after header and drawer changes. Resetting page to 1 makes the result replace the list.
     */
    private void getBookLibrary() {
        initTextBael();
        page = 1;
        showCustomLoading();
        bookRoom2Presenter.getBookLibrary(channel, sortid, order, finish, length_type, vip, word, update_date, String.valueOf(page), count_source);
    }

    /**
     * Scrolls back to the top and copies the overlay selections into the header rows so both sets
     * agree before page 1 is reloaded.
     */
    private void getBookLibraryFuCeng() {
        nsv.fullScroll(View.FOCUS_UP);  // 手动滑动到顶部

        tagFlowLayout1.getAdapter().setSelectedList(tagFlow1.getSelectedList());
        tagFlowLayout2.getAdapter().setSelectedList(tagFlow2.getSelectedList());
        tagFlowLayout3.getAdapter().setSelectedList(tagFlow3.getSelectedList());
        tagFlowLayout4.getAdapter().setSelectedList(tagFlow4.getSelectedList());

        initTextBael();
        page = 1;
        showCustomLoading();
        bookRoom2Presenter.getBookLibrary(channel, sortid, order, finish, length_type, vip, word, update_date, String.valueOf(page), count_source);
    }

    /**
     * A channel change clears every other filter value and the labels at positions 1 to 3, keeping
     * only the channel. The category response then rebuilds all rows with their default
     * selections.
     */
    private void getCategory() {
        page = 1;
        sortid = "0";
        order = "0";
        finish = "0";
        length_type = "0";
        vip = "0";
        word = "0";
        update_date = "0";
        tagArray[1] = "不限";
        tagArray[2] = "不限";
        tagArray[3] = "不限";
        // This loader is not dismissed by getCategorySuc; the library request that every caller
        // sends right after getCategory dismisses it.
        showCustomLoading();
        bookRoom2Presenter.getCategory(channel);
    }

    @OnClick({R.id.back_iv, R.id.iv_search, R.id.clearScreen, R.id.complete, R.id.textBael})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.iv_search:
                onDrawerOpen();
                break;
            // Clear resets the drawer, closes it and reloads page 1 with the default drawer
            // values.
            case R.id.clearScreen:
                clearDrawer();
                onDrawerClose();
                getBookLibrary();
                break;
            case R.id.complete:
                // Setting the flag first makes onDrawerClose keep the drawer choices, which the
                // following reload then sends.
                isComplete = true;
                onDrawerClose();
                getBookLibrary();
                break;
            case R.id.textBael:
                // 同步头部的选中状态并展开筛选浮层
                tagFlow1.getAdapter().setSelectedList(tagFlowLayout1.getSelectedList());
                tagFlow2.getAdapter().setSelectedList(tagFlowLayout2.getSelectedList());
                tagFlow3.getAdapter().setSelectedList(tagFlowLayout3.getSelectedList());
                tagFlow4.getAdapter().setSelectedList(tagFlowLayout4.getSelectedList());
                textBael.setVisibility(View.GONE);
                view11.setVisibility(View.GONE);
                tagFlowAll.setVisibility(View.VISIBLE);
                Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_room);
                tagFlowAll.startAnimation(loadAnimation);
                break;
        }
    }

    /**
     * Sets the four drawer fields back to "0" and moves each group that has a selection back to
     * position 0. Groups with no selection are left as they are.
     */
    private void clearDrawer() {
        //恢复默认值
        length_type = "0";
        vip = "0";
        word = "0";
        update_date = "0";

        if (tabLayoutLeibie.getSelectedList() != null && tabLayoutLeibie.getSelectedList().size() > 0) {
            tabLayoutLeibie.getAdapter().setSelectedList(0);
            length_type = "0";
        }
        if (tabLayoutMianfei.getSelectedList() != null && tabLayoutMianfei.getSelectedList().size() > 0) {
            tabLayoutMianfei.getAdapter().setSelectedList(0);
            vip = "0";
        }
        if (tabLayoutZishu.getSelectedList() != null && tabLayoutZishu.getSelectedList().size() > 0) {
            tabLayoutZishu.getAdapter().setSelectedList(0);
            word = "0";
        }
        if (tabLayoutGxsj.getSelectedList() != null && tabLayoutGxsj.getSelectedList().size() > 0) {
            tabLayoutGxsj.getAdapter().setSelectedList(0);
            update_date = "0";
        }

    }

    @Override
    public void getCategorySuc(List<BookRoomCategoryBean.DataBean> category) {
        // Only the refresh indicators are stopped here. The loader is left for the library
        // callback that follows every category request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        initCategoryView(category);
    }

    @Override
    public void getBookLibrarySuc(List<BookRoomLibraryBean.DataBean> library) {
        // Load-more is turned back on here because a failed first page turns it off.
        refreshLayout.setEnableLoadMore(true);
        zw_liner.setVisibility(View.GONE);
        disPgsLoading();
        disCustomLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 replaces the list, and any later page is appended to it.
        if (page == 1) allList.clear();
        allList.addAll(library);
        bookRoomRecyViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCategoryFul(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getBookLibraryFul(String msg) {
        disCustomLoading();
        disPgsLoading();
        // When page 1 fails, the list is emptied, the empty view is shown and load-more is turned
        // off. When a later page fails, page goes back by one; for example, a failed page 3 leaves
        // page at 2, so the next load-more asks for 3 again.
        if (page == 1) {
            allList.clear();
            zw_liner.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            page--;
            refreshLayout.setEnableLoadMore(true);
            zw_liner.setVisibility(View.GONE);
        }
        bookRoomRecyViewAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }

    /**
     * Expects at least five category entries. Entries 0 to 3 each fill one header row and its
     * overlay copy. Entry 4 holds nested groups for the drawer, and only the first four of those
     * are used.
     */
    private void initCategoryView(List<BookRoomCategoryBean.DataBean> category) {
        //最后选中数据类型
        for (int i = 0; i < category.get(4).getSelect().size(); i++) {
            List<BookRoomCategoryBean.DataBean.SelectBean1> select = category.get(4).getSelect().get(i).getSelect();
            switch (i) {
                case 0:
                    initFlowLayout(tabLayoutLeibie, select, 0);
                    break;
                case 1:
                    initFlowLayout(tabLayoutMianfei, select, 1);
                    break;
                case 2:
                    initFlowLayout(tabLayoutZishu, select, 2);
                    break;
                case 3:
                    initFlowLayout(tabLayoutGxsj, select, 3);
                    break;
                default:
                    break;
            }
        }

        for (int i = 0; i < 4; i++) {
            List<BookRoomCategoryBean.DataBean.SelectBean> selectBeanList = category.get(i).getSelect();
            switch (i) {
                case 0:
                    initFlowLayoutTitle(tagFlowLayout1, selectBeanList, 0);
                    initFlowLayoutTitleFuCeng(tagFlow1, selectBeanList, 0);
                    break;
                case 1:
                    initFlowLayoutTitle(tagFlowLayout2, selectBeanList, 1);
                    initFlowLayoutTitleFuCeng(tagFlow2, selectBeanList, 1);
                    break;
                case 2:
                    initFlowLayoutTitle(tagFlowLayout3, selectBeanList, 2);
                    initFlowLayoutTitleFuCeng(tagFlow3, selectBeanList, 2);
                    break;
                case 3:
                    initFlowLayoutTitle(tagFlowLayout4, selectBeanList, 3);
                    initFlowLayoutTitleFuCeng(tagFlow4, selectBeanList, 3);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Builds one drawer group and selects position 0. A click only stores that tag's value and
     * clears isComplete; nothing is requested until Clear or Complete is tapped.
     */
    private void initFlowLayout(TagFlowLayout tagFlowLayout, List<BookRoomCategoryBean.DataBean.SelectBean1> select, int type) {
        tagFlowLayout.setAdapter(new TagAdapter<BookRoomCategoryBean.DataBean.SelectBean1>(select) {
            @Override
            public View getView(FlowLayout parent, int position, BookRoomCategoryBean.DataBean.SelectBean1 selectBean1) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.flowlayout_activtiy_bookroom, tagFlowLayout, false);
                textView.setText(selectBean1.getKey());
                return textView;
            }
        });
        // The initial selection at position 0 pairs with the "0" that the matching filter field
        // holds after a reset.
        tagFlowLayout.getAdapter().setSelectedList(0);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                isComplete = false;
                switch (type) {
                    case 0:
                        length_type = select.get(position).getVal();
                        break;
                    case 1:
                        vip = select.get(position).getVal();
                        break;
                    case 2:
                        word = select.get(position).getVal();
                        break;
                    case 3:
                        update_date = select.get(position).getVal();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Builds one header row. Row 0 selects the position equal to the numeric channel, and the
     * other rows start at position 0. Any click stores the tag's key as label text and its value
     * as the filter, then reloads page 1.
     */
    private void initFlowLayoutTitle(TagFlowLayout tagFlowLayout, List<BookRoomCategoryBean.DataBean.SelectBean> selectBeanList, int type) {
        tagFlowLayout.setAdapter(new TagAdapter<BookRoomCategoryBean.DataBean.SelectBean>(selectBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, BookRoomCategoryBean.DataBean.SelectBean s) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.flowlayout_activtiy_bookroom_title, tagFlowLayout, false);
                textView.setText(s.getKey());
                return textView;
            }
        });
        if (type == 0) {
            tagFlowLayout.getAdapter().setSelectedList(Integer.parseInt(channel));
        } else {
            tagFlowLayout.getAdapter().setSelectedList(0);
        }
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                switch (type) {
                    case 0:
                        tagArray[0] = selectBeanList.get(position).getKey();
                        channel = selectBeanList.get(position).getVal();
                        // A channel click also refetches the categories, which resets the other
                        // filters before the reload below sends them.
                        getCategory();
                        // 根据获取到的频道数据 重新获取分类数据
                        break;
                    case 1:
                        tagArray[1] = selectBeanList.get(position).getKey();
                        sortid = selectBeanList.get(position).getVal();
                        break;
                    case 2:
                        tagArray[2] = selectBeanList.get(position).getKey();
                        order = selectBeanList.get(position).getVal();
                        break;
                    case 3:
                        tagArray[3] = selectBeanList.get(position).getKey();
                        finish = selectBeanList.get(position).getVal();
                        break;
                }
                getBookLibrary();
                return false;
            }
        });
    }

    /**
     * Builds one overlay row the same way as initFlowLayoutTitle. The only difference is that a
     * click reloads through getBookLibraryFuCeng, which also copies the overlay selections back
     * into the header rows and scrolls to the top.
     */
    private void initFlowLayoutTitleFuCeng(TagFlowLayout tagFlowLayout, List<BookRoomCategoryBean.DataBean.SelectBean> selectBeanList, int type) {
        tagFlowLayout.setAdapter(new TagAdapter<BookRoomCategoryBean.DataBean.SelectBean>(selectBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, BookRoomCategoryBean.DataBean.SelectBean s) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.flowlayout_activtiy_bookroom_title, tagFlowLayout, false);
                textView.setText(s.getKey());
                return textView;
            }
        });
        if (type == 0) {
            tagFlowLayout.getAdapter().setSelectedList(Integer.parseInt(channel));
        } else {
            tagFlowLayout.getAdapter().setSelectedList(0);
        }
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                switch (type) {
                    case 0:
                        tagArray[0] = selectBeanList.get(position).getKey();
                        channel = selectBeanList.get(position).getVal();
                        // Like the header row, a channel click here resets the other filters and
                        // rebuilds every row from fresh category data.
                        getCategory();
                        // 根据获取到的频道数据 重新获取分类数据
                        break;
                    case 1:
                        tagArray[1] = selectBeanList.get(position).getKey();
                        sortid = selectBeanList.get(position).getVal();
                        break;
                    case 2:
                        tagArray[2] = selectBeanList.get(position).getKey();
                        order = selectBeanList.get(position).getVal();
                        break;
                    case 3:
                        tagArray[3] = selectBeanList.get(position).getKey();
                        finish = selectBeanList.get(position).getVal();
                        break;
                }
                getBookLibraryFuCeng();
                return false;
            }
        });
    }
}
