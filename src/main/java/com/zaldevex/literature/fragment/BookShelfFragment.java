/*
 * Drives the bookshelf tab: a head card for a book to resume, a banner line, and a RecyclerView
 * whose BookShelfAllAdapter is bound to a map holding recommended books under key 0 and the shelf
 * under key 1. getData starts each load through BookShelfFragmentPresenter, and the
 * IBookSelfListView callbacks fill listMap and rebind the adapter, falling back in some failures
 * to data saved in SpUtil. One collectList instance backs both adapters of a full-screen manager
 * dialog, where books are checked and deleted. onClick also runs a popup menu, the sign-in flow
 * with its reward dialog and a Wi-Fi transfer server, and ObservableManager calls function under
 * the key "BookShelfFragment" to trigger refreshes from other screens.
 */
package com.zaldevex.literature.fragment;

import android.app.Activity;
import android.net.wifi.WifiManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.BookRollActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.RecentReadActivity;
import com.zaldevex.literature.activity.SearchActivity;
import com.zaldevex.literature.activity.SignActivity;
import com.zaldevex.literature.activity.TaskCenterActivity;
import com.zaldevex.literature.adapter.BookShelfAllAdapter;
import com.zaldevex.literature.adapter.GridViewManagerAdapter;
import com.zaldevex.literature.adapter.SelfManagerLvAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookInfoBean;
import com.zaldevex.literature.bean.TopBanner;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.interfaceView.IBookSelfListView;
import com.zaldevex.literature.listeners.BookShelfAllViewListener;
import com.zaldevex.literature.listeners.CheckListener;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.presenter.BookShelfFragmentPresenter;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.FileUtils;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PackageNameUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.wifitransfer.Defaults;
import com.zaldevex.literature.wifitransfer.SimpleFileServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts at once as the presenter's view, the click handler for every registered control, the
 * observer called by ObservableManager and the listener for taps on shelf items.
 */
@SuppressLint("WrongConstant")
public class BookShelfFragment extends Fragment implements IBookSelfListView, View.OnClickListener, Function<Void, Object>, BookShelfAllViewListener {

    private Context mContext;
    private RecyclerView recyclerview;
    private View view;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private BookShelfFragmentPresenter presenter;
    private View bookshelf_titlebar_view;
    private RelativeLayout linearLayout;
    private RelativeLayout rlTitle;
    private RelativeLayout headRl1;
    private ImageView ic_imageView;
    private TextView ic_title;
    private TextView ic_content;
    private TextView tv_hot_books;
    private ImageView iv_search;

    //菜单
    private PopupWindow popupWindow;
    /**
     * Single shared instance handed out by newInstance; it is held statically, so it is reused by
     * later callers.
     */
    static BookShelfFragment fragment;
    private MainActivity mainActivity;
    private TextView tv_head_title;
    private BookShelfAllAdapter bookShelfAllAdapter;
    private ImageView titleSousuo;

    /**
     * mContext must already be set by onAttach, because it is used for the layout choice, the
     * MainActivity cast and the dialogs built in initView. The observer is registered before any
     * view exists, so function must not be called before this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ObservableManager.newInstance().registerObserver("BookShelfFragment", this);
        // The layout is picked by PackageNameUtils.getPackageNames; both layouts must contain
        // every id looked up in initView.
        if (PackageNameUtils.getPackageNames(mContext)) {
            view = inflater.inflate(R.layout.fragment_book_shelf_anye, null);
        } else {
            view = inflater.inflate(R.layout.fragment_book_shelf, null);
        }
        // The host activity is required to be a MainActivity; the popup handlers call its
        // showPopTm and hidePopTm.
        mainActivity = (MainActivity) mContext;
        presenter = new BookShelfFragmentPresenter(this);
        // Order matters: initView finds the views and builds the dialogs, initListener creates the
        // adapters that use those views, and getData needs the adapter because the presenter
        // callbacks call bounData on it.
        initView();
        initListener();
        getData();
        //统计代码
        ((BaseAppActivity) mContext).getactivity(AppBean.type_bookshelf);
        return view;
    }

    /**
     * isReadActivity is set by startOnItemClick when a book is opened, so returning from the
     * reader reloads the head card, the banner and the shelf once and then clears the flag; the
     * recommendation list is not requested again here.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isReadActivity) {
            isReadActivity = false;
            getDataHead();
            presenter.getRecommandMsg();
            presenter.getCollect(mContext);
        }
    }

    /**
     * The adapter's ClearTime is called and the observer key removed so that ObservableManager no
     * longer calls into this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bookShelfAllAdapter != null) {
            bookShelfAllAdapter.ClearTime();
        }
        ObservableManager.newInstance().removeObserver("BookShelfFragment");
    }


    /**
     * First banner from getRecommandMsg; the rl_push click opens its link.
     */
    private TopBanner recommendBook = null;

    /**
     * Returns the static instance, creating it on the first call only.
     */
    public static BookShelfFragment newInstance() {
        if (fragment == null) {
            fragment = new BookShelfFragment();
        }
        return fragment;
    }

    /**
     * Chooses the head card source: with no logged-in user or no network, the last row of the
     * local BookInfoBean table is shown; otherwise the presenter is asked for a choice for this
     * user, and getBestChoiceViewSuc or getBestChoiceViewFuc then fill or hide the card.
     */
    private void getDataHead() {
        NetType type = NetUtils.checkNet();
        if (ReaderApplication.user == null || type == NetType.TYPE_NONE) {
            List<BookInfoBean> dao = DaoDbHelper.getInstance().getSession().getBookInfoBeanDao().queryBuilder().list();
            // With no stored rows, headRl1 is shown in place of the book card.
            if (dao != null && dao.size() > 0) {
                if (dao.size() - 1 < dao.size()) {
                    headRl1.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                    // The last row in query order is the book shown, for example the third of
                    // three rows.
                    BookInfoBean bookInfoBean = dao.get(dao.size() - 1);
                    // PicassoUtil loads the cover into ic_imageView, with R.mipmap.zw_icon as the
                    // fallback image.
                    PicassoUtil.setPiscassoLoadImage(mContext, bookInfoBean.getImagefname(), R.mipmap.zw_icon, ic_imageView);
                    ic_title.setText(bookInfoBean.getTitle());
                    ic_content.setText(bookInfoBean.getDescription());
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //参数 1：小说 2：漫画
                            if (bookInfoBean.getBookType().equals("1")) {
                                if (mContext != null) {
                                    ((BaseAppActivity) mContext).goReadBookAll(bookInfoBean.getArticleid());
                                }
                            } else {
                                if (mContext != null) {
                                    ((BaseAppActivity) mContext).goCartoonBookAll(bookInfoBean.getArticleid(), "tab_bookshelf_last_cartoon");
                                }
                            }
                        }
                    });
                } else {
                    headRl1.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                }
            } else {
                headRl1.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            }
        } else {
            presenter.getBestChoiceView(ReaderApplication.user.getUserid() + "");
        }
    }


    /**
     * Full reload: recommendations (map key 0), head card, banner and shelf (map key 1). Also run
     * by pull-to-refresh and by several observer commands.
     */
    public void getData() {
        presenter.getRecommend();
        getDataHead();
        presenter.getRecommandMsg();
        presenter.getCollect(mContext);
    }

    /**
     * Keeps the host context; every other method reads mContext, so it has to arrive before
     * onCreateView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Refreshes the sign label and icon from ReaderApplication.user, then reloads the shelf and
     * head card; the presenter check covers a call made before onCreateView has built it.
     */
    public void getCollect() {
        // A user whose is_sign is "1" counts as already signed in today.
        if (ReaderApplication.user != null && ReaderApplication.user.getIs_sign().equals("1")) {//已签到
            tv_sign.setText("已签到");
            titleQianDao.setImageResource(R.mipmap.qiandao_wacnheng);
        } else {
            tv_sign.setText("签到有礼");
            titleQianDao.setImageResource(R.mipmap.shujia_qiandao_juse);
        }
        if (presenter != null) {
            presenter.getCollect(mContext);
            getDataHead();
        }
    }

    /**
     * Recommendations always go under key 0 of listMap; the whole map is rebound so the shelf
     * section under key 1 is kept.
     */
    @Override
    public void getRecommendSuc(List<Book> bookList) {
        listMap.put(0, bookList);
        bookShelfAllAdapter.bounData(listMap);
    }

    /**
     * Ends a running pull-to-refresh and binds the map stored under "BOOKSHELFCACHE", which
     * replaces the whole map and not just key 0.
     */
    @Override
    public void getRecommendFul(String message) {

        if (mSwipeRefreshLayout.getState().isHeader) {
            mSwipeRefreshLayout.finishRefresh();
        }
        Map<Integer, List<Book>> spBookShelfCache = SpUtil.getInstance().getObject("BOOKSHELFCACHE", null);
        bookShelfAllAdapter.bounData(spBookShelfCache);
    }

    /**
     * 获取收藏后
     *
     * @param bookList
     */
    @Override
    public void getcollectSuc(List<Book> bookList) {
        if (bookList != null && bookList.size() != 0) {
            setShelf(bookList);
            bookShelfAllAdapter.bounData(listMap);
            if (ReaderApplication.user != null) {
                // Joins the article ids with commas and no trailing comma, e.g. ids 12, 34, 56
                // give "12,34,56"; getBookUpdateStatusSuc later matches the reply's keys against
                // these ids.
                StringBuilder articleids = new StringBuilder();
                for (int i = 0; i < bookList.size(); i++) {
                    if (i == bookList.size() - 1) {
                        articleids.append(bookList.get(i).getArticleid());
                    } else {
                        articleids.append(bookList.get(i).getArticleid() + ",");
                    }
                }
                presenter.getBookUpdateStatus(articleids.toString());
            }
        }

        // The refresh is finished only when a header refresh is running, so a load started from
        // elsewhere does not disturb the layout.
        if (mSwipeRefreshLayout.getState().isHeader) {
            //如果是刷新，就执行关闭
            mSwipeRefreshLayout.finishRefresh();
        }

    }

    @Override
    public void getcollectFul(String message) {
        if (ReaderApplication.user == null) {
            List<Book> list = SpUtil.getInstance().getObject("OneShouchang", null);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                setShelf(list);
                bookShelfAllAdapter.bounData(listMap);
            } else {
                setShelf(null);
                bookShelfAllAdapter.bounData(listMap);
            }
        } else {
            if (!message.equals("网络错误")) {
                setShelf(null);
                bookShelfAllAdapter.bounData(listMap);
            } else {
                Map<Integer, List<Book>> spBookShelfCache = SpUtil.getInstance().getObject("BOOKSHELFCACHE", null);
                bookShelfAllAdapter.bounData(spBookShelfCache);
            }
        }
        // Unlike getcollectSuc, the refresh is finished here without checking the layout state.
        mSwipeRefreshLayout.finishRefresh();


    }

    @Override
    public void netError(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void failure(String s) {
        ToastUtils.showSingleToast(s);
    }

    /**
     * Re-enables both sign controls, which the tap disabled, and shows the reward dialog. The
     * reward number s is highlighted inside the text: for s = "5" the text is "获取5张书券", start is 2
     * (after the two leading characters) and end is 3, so only "5" gets the 60 px size and the
     * R.color.common colour.
     */
    @Override
    public void signSuccess(String message, String s) {
        tv_sign.setClickable(true);
        titleQianDao.setClickable(true);
        dialogUtils.showDialog();
        int start, end;
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common));
        String price = "获取" + s + "张书券";
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(price);
        start = 2;
        end = start + s.length();
        spanBuilder.setSpan(new AbsoluteSizeSpan(60), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        get_book_coups.setText(spanBuilder);
        // The signed state is written into the shared user object, so later checks of getIs_sign
        // in this fragment see it without a reload.
        ReaderApplication.user.setIs_sign("1");
        tv_sign.setText("已签到");
    }

    /**
     * Adds one to MainActivity's loginDay, stored as a string (e.g. "6" becomes "7"), then asks
     * MainActivity to reload user info. A blank value is left alone, and a non-numeric one makes
     * parseInt throw.
     */
    private void updateSignUi() {
        if (!StringUtils.isBlank(mainActivity.loginDay)) {
            int i = Integer.parseInt(mainActivity.loginDay);
            i++;
            mainActivity.loginDay = i + "";
        }
        mainActivity.getUserInfo();
    }

    /**
     * Always re-enables the sign controls. Only a message containing "签过到了" is shown and leads to
     * SignActivity; other failure messages are dropped without a toast.
     */
    @Override
    public void signFailure(String s) {
        tv_sign.setClickable(true);
        titleQianDao.setClickable(true);
        if (s.contains("签过到了")) {
            ToastUtils.showSingleToast(s);
            Intent intent = new Intent();
            intent.setClass(mContext, SignActivity.class);
            startActivity(intent);
        }
    }

    /**
     * One or more banners show the rl_push row with the first banner's title; a null or empty list
     * hides the row. Only the first banner is kept.
     */
    @Override
    public void getRecommandMsg(List<TopBanner> topBannerList) {
        if (topBannerList != null && topBannerList.size() >= 1) {
            rl_push.setVisibility(View.VISIBLE);
            rl_push.setOnClickListener(this);
            recommendBook = topBannerList.get(0);
            tv_hot_books.setText(topBannerList.get(0).getTitle());
        } else {
            rl_push.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the shelf list, reloads the head card, recommendations and shelf, then toggles the
     * manager dialog, which closes it because deletion is started from inside it.
     */
    @Override
    public void deleteSuccess(String message) {
        collectList.clear();
        getDataHead();
        presenter.getRecommend();
        presenter.getCollect(mContext);
        ToastUtils.showSingleToast(message);
        showOrCloseManagerDialog();

    }

    @Override
    public void deleteFailure(String s) {
        ToastUtils.showSingleToast(s);
    }

    /**
     * The reply maps article id strings to update status strings. Each key is matched to the first
     * book in collectList with the same id, and that book gets the status; empty statuses and
     * unknown ids are skipped. The list is then put back under key 1 and rebound.
     */
    @Override
    public void getBookUpdateStatusSuc(JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();
        String status = "";
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                status = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < collectList.size(); i++) {
                if (!TextUtils.isEmpty(status) && String.valueOf(collectList.get(i).getArticleid()).equals(key)) {
                    collectList.get(i).setUpdateStatueArticleids(status);
                    break;
                }

            }
        }

        listMap.put(1, collectList);
        bookShelfAllAdapter.bounData(listMap);
    }

    /**
     * Fills the head card from the first book of the list, so the list must not be empty. A book
     * with type 1 shows its content text, other types show the description; a tap opens that book
     * through startOnItemClick.
     */
    @Override
    public void getBestChoiceViewSuc(final List<Book> list) {
        headRl1.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        PicassoUtil.setPiscassoLoadImage(mContext, list.get(0).getImagefname(), R.mipmap.zw_icon, ic_imageView);
        ic_title.setText(list.get(0).getTitle());
        if (list.get(0).getBookType() == 1) {
            ic_content.setText(list.get(0).getContent());
        } else {
            ic_content.setText(list.get(0).getDescription());
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOnItemClick(list.get(0));
            }
        });
    }

    /**
     * On failure headRl1 is shown in place of the book card.
     */
    @Override
    public void getBestChoiceViewFuc(String message) {
        headRl1.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * Holds the last popup-arrow rotation; each open or close replaces it.
     */
    private Animation anim;
    private ImageView list_modelIv;
    private TextView list_modelTv;
    private Button sign_in_button;
    private TextView manager_cancel;
    private TextView manager_all_select;
    private TextView manager_selected;
    private TextView manager_delete;
    private GridView gridView_manager;
    private ListView lv_view_self_manager;
    private ImageView titleIv;
    private ImageView titleQianDao;
    private RelativeLayout rl_push;
    private NestedScrollView scrollView;
    private Button btShucheng;
    private TextView tv_sign;
    private LinearLayout taskcenter;
    private TextView get_book_coups;


    /**
     * Turns the menu arrow from 0 to 45 degrees about its centre in 300 ms at constant speed;
     * setFillAfter keeps it at 45 after the run, marking the popup as open.
     */
    private void roteAnimation() {
        anim = new RotateAnimation(0, 45f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        anim.setFillAfter(true);//设置保持动画最后的状态
        anim.setDuration(300);//设置动画时间
        anim.setInterpolator(new LinearInterpolator());//设置插入器
        iv_switch_list.startAnimation(anim);
    }

    /**
     * Reverse of roteAnimation, from 45 back to 0 degrees; called on every path that closes the
     * popup so the arrow matches its state.
     */
    private void roteAnimationToRight() {
        anim = new RotateAnimation(45, 0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        anim.setFillAfter(true);//设置保持动画最后的状态
        anim.setDuration(300);//设置动画时间
        anim.setInterpolator(new LinearInterpolator());//设置插入器
        iv_switch_list.startAnimation(anim);
    }


    private ImageView iv_switch_list;

    /**
     * Looks up the page views and builds three overlays once per view: the manager dialog (grid
     * and list of books with cancel, select-all, count and delete controls), the sign reward
     * dialog and the popup menu. All clickable controls route to onClick.
     */
    private void initView() {
        recyclerview = view.findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = view.findViewById(R.id.rootview);
        // Only pull-to-refresh is used; the load-more footer is turned off.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        bookshelf_titlebar_view = view.findViewById(R.id.bookshelf_titlebar_view);
        ic_imageView = view.findViewById(R.id.bookShelf_iv_icon);
        ic_title = view.findViewById(R.id.book_shelf_head_title);
        ic_content = view.findViewById(R.id.book_shelf_head_content);
        linearLayout = view.findViewById(R.id.bookshelf_title);
        rlTitle = view.findViewById(R.id.book_shelf_title_rl);
        headRl1 = view.findViewById(R.id.rl1);
        tv_head_title = view.findViewById(R.id.tv_head_title);
        titleIv = view.findViewById(R.id.book_shelf_title_iv);
        titleQianDao = view.findViewById(R.id.book_shelf_title_tv);
        titleSousuo = view.findViewById(R.id.book_shelf_title_iv2);
        rl_push = view.findViewById(R.id.rl_push);
        scrollView = view.findViewById(R.id.book_shelf_scrollView);
        btShucheng = view.findViewById(R.id.toshucheng);
        tv_sign = view.findViewById(R.id.tv_sign);
        iv_switch_list = view.findViewById(R.id.iv_switch_list);
        tv_hot_books = view.findViewById(R.id.tv_hot_books);
        iv_search = view.findViewById(R.id.iv_search);
        // The manager dialog is built and configured here and later shown or hidden only by
        // showOrCloseManagerDialog.
        managerListDialog = new DialogUtils();
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.manager_self_view, null);
        managerListDialog.displayDialog(mContext, dialogView, Gravity.FILL, false, true);
        gridView_manager = (GridView) dialogView.findViewById(R.id.manager_gridview_list);
        lv_view_self_manager = (ListView) dialogView.findViewById(R.id.lv_view_self_manager);
        manager_cancel = (TextView) dialogView.findViewById(R.id.manager_cancel);
        manager_all_select = (TextView) dialogView.findViewById(R.id.manager_all_select);
        manager_selected = (TextView) dialogView.findViewById(R.id.manager_selected);
        manager_delete = (TextView) dialogView.findViewById(R.id.manager_delete);
        dialogUtils = new DialogUtils();
        View dialogView2 = LayoutInflater.from(mContext).inflate(R.layout.sign_dialogview, null);
        dialogUtils.displayDialog(mContext, dialogView2, Gravity.CENTER, true, false);
        sign_in_button = dialogView2.findViewById(R.id.sign_in_button);
        get_book_coups = (TextView) dialogView2.findViewById(R.id.get_book_coups);
        View popWindowView = LayoutInflater.from(mContext).inflate(R.layout.bookshelf_popview, null);
        LinearLayout list_model = (LinearLayout) popWindowView.findViewById(R.id.list_model);

        list_modelIv = (ImageView) popWindowView.findViewById(R.id.list_model_iv);
        list_modelTv = (TextView) popWindowView.findViewById(R.id.list_model_tv);
        LinearLayout wifi_receive_book = (LinearLayout) popWindowView.findViewById(R.id.wifi_receive_book);
        LinearLayout recent_read = (LinearLayout) popWindowView.findViewById(R.id.recent_read);
        LinearLayout recent_convert = (LinearLayout) popWindowView.findViewById(R.id.recent_convert);
        taskcenter = (LinearLayout) popWindowView.findViewById(R.id.taskcenter);

        // The popup sizes itself to its content and is created with focusable set to false; it is
        // opened and closed from onClick.
        popupWindow = new PopupWindow(popWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        iv_switch_list.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
        manager_cancel.setOnClickListener(this);
        manager_all_select.setOnClickListener(this);
        manager_selected.setOnClickListener(this);
        manager_delete.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        sign_in_button.setOnClickListener(this);
        taskcenter.setOnClickListener(this);
        list_model.setOnClickListener(this);
        wifi_receive_book.setOnClickListener(this);
        recent_read.setOnClickListener(this);
        recent_convert.setOnClickListener(this);
        titleIv.setOnClickListener(this);
        titleQianDao.setOnClickListener(this);
        titleSousuo.setOnClickListener(this);
    }

    /**
     * Sets the title bar look, builds the shelf and manager adapters and attaches the refresh,
     * scroll and bookstore listeners; it needs the views from initView.
     */
    private void initListener() {
        if (PackageNameUtils.getPackageNames(mContext)) {
            titleIv.setImageResource(R.mipmap.icon_more);
            tv_head_title.setText(getString(R.string.bookselef_jun));
        } else {
            titleIv.setImageResource(R.mipmap.icon_more_juse);
            tv_head_title.setText(getString(R.string.bookselef_jun));
        }

        // Same signed-state check and label/icon choice as getCollect, applied once at creation.
        if (ReaderApplication.user != null && ReaderApplication.user.getIs_sign().equals("1")) {//已签到
            tv_sign.setText("已签到");
            titleQianDao.setImageResource(R.mipmap.qiandao_wacnheng);
        } else {
            tv_sign.setText("签到有礼");
            titleQianDao.setImageResource(R.mipmap.shujia_qiandao_juse);
        }
        bookShelfAllAdapter = new BookShelfAllAdapter(mContext, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

        // The shelf adapter starts in mode true; the list_model menu item switches it later.
        bookShelfAllAdapter.setMode(true);

        recyclerview.setAdapter(bookShelfAllAdapter);

        // Both manager adapters receive the same collectList object, so setShelf and deleteSuccess
        // must change that list in place (clear/add) and never assign a new list, or the dialog
        // would show stale books.
        selfManagerLvAdapter = new SelfManagerLvAdapter(collectList, mContext);
        gridManagerAdapter = new GridViewManagerAdapter(collectList, mContext);
        lv_view_self_manager.setAdapter(selfManagerLvAdapter);
        gridView_manager.setAdapter(gridManagerAdapter);
        gridManagerAdapter.setCheckListener(new CheckListener() {
            @Override
            public void checkChanged(int total) {
                manager_selected.setText("已选 （" + total + "）");
                manager_all_select.setText("全选");
                if (total == collectList.size()) {
                    manager_all_select.setText("取消全选");
                    isSelectAll = false;
                } else {
                    manager_all_select.setText("全选");
                    isSelectAll = true;
                }
            }
        });
        gridManagerAdapter.setShowCheckBox(true);
        selfManagerLvAdapter.setCheckListener(new CheckListener() {
            @Override
            public void checkChanged(int total) {
                manager_selected.setText("已选 （" + total + "）");
                manager_all_select.setText("全选");
                if (total == collectList.size()) {
                    manager_all_select.setText("取消全选");
                    isSelectAll = false;
                } else {
                    manager_all_select.setText("全选");
                    isSelectAll = true;
                }
            }
        });

        // A pull runs the full getData reload; the callbacks end the refresh animation.
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        // The compact title bar appears once the page is scrolled past 300 px and hides below it;
        // at exactly 300 neither branch runs, so the bar keeps its current state.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 300) {
                    bookshelf_titlebar_view.setVisibility(View.VISIBLE);
                    rlTitle.setVisibility(View.VISIBLE);
                }
                if (scrollY < 300) {
                    bookshelf_titlebar_view.setVisibility(View.GONE);
                    rlTitle.setVisibility(View.GONE);
                }
            }
        });
        // Asks MainActivity, through its observer key, to switch to the bookstore tab.
        btShucheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObservableManager.newInstance().notify("MainActivity", "shucheng");
            }
        });
    }

    /**
     * Opens a book and sets isReadActivity so onStart reloads on return. An empty latest chapter
     * marks a recommended book; for those a logged-in user's open is also reported to the
     * presenter with the tag "shelf".
     */
    private void startOnItemClick(Book book) {
        isReadActivity = true;
        if (TextUtils.isEmpty(book.getLatest_chapter())) {
            if (ReaderApplication.user != null) {
                presenter.getBestChoiceView(ReaderApplication.user.getUserid() + "", book.getArticleid() + "", "shelf");
            }
        }
        // Saves the book's page number as the starting progress only when the stored progress
        // starts at 0 and the page number is positive, so saved progress is never overwritten.
        if (SettingManager.getInstance().getReadProgress(book.getArticleid() + "")[0] == 0) {
            //设置一个默认的阅读进度
            if (book.getPagenum() > 0) {
                SettingManager.getInstance().saveReadProgress(book.getArticleid() + "", book.getPagenum(), 0, 0);
            }
        }
        // Type 1 opens the novel reader; every other type opens the cartoon reader, whose source
        // tag tells recommended books from shelf books.
        if (book.getBookType() == 1) {
            ((BaseAppActivity) mContext).goReadBookAll(book.getArticleid() + "");

        } else {
            String source = TextUtils.isEmpty(book.getLatest_chapter()) ? "tab_bookshelf_rec_cartoon" : "tab_bookshelf_cartoon";//判断是否是推荐的漫画

            ((BaseAppActivity) mContext).goCartoonBookAll(book.getArticleid() + "", source);
        }
    }

    private DialogUtils dialogUtils;
    private GridViewManagerAdapter gridManagerAdapter;
    private SelfManagerLvAdapter selfManagerLvAdapter;
    private DialogUtils managerListDialog;

    //弹窗菜单
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_switch_list:
            case R.id.book_shelf_title_iv:

                if (popupWindow.isShowing()) {
                    roteAnimationToRight();
                    popupWindow.dismiss();
                    mainActivity.hidePopTm();
                } else {
                    roteAnimation();
                    // Drops the popup below the tapped icon, 94 dp to the left and 15 px down.
                    popupWindow.showAsDropDown(v, -ScreenUtils.dpToPxInt(94), 15);
                    mainActivity.showPopTm();
                }
                break;
            case R.id.iv_search:
            case R.id.book_shelf_title_iv2:
                Intent intent22 = new Intent();
                intent22.setClass(mContext, SearchActivity.class);
                startActivity(intent22);
                break;
            case R.id.book_shelf_title_tv:
                // Guests are sent to login; otherwise both sign controls are disabled until
                // signSuccess or signFailure turns them back on, which stops repeat requests while
                // one is pending.
                if (ReaderApplication.user == null) {
                    ToastUtils.showSingleToast("请登入");
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    tv_sign.setClickable(false);
                    titleQianDao.setClickable(false);
                    presenter.UserSign(ReaderApplication.user.getUserid() + "");
                }


                break;
            case R.id.list_model:
                // The label text holds the current choice: with "书封模式" the adapter switches to
                // mode true and the label becomes "列表模式", otherwise to mode false and the label
                // becomes "书封模式". startOnItemLongClick reads the same label to pick the list or
                // grid manager view.
                if (list_modelTv.getText().equals("书封模式")) {
                    list_modelIv.setImageResource(R.mipmap.icon_list);
                    list_modelTv.setText("列表模式");
                    bookShelfAllAdapter.setMode(true);
                } else {
                    list_modelIv.setImageResource(R.mipmap.icon_picture_cover);
                    list_modelTv.setText("书封模式");
                    bookShelfAllAdapter.setMode(false);
                }

                roteAnimationToRight();
                popupWindow.dismiss();
                mainActivity.hidePopTm();
                break;
            case R.id.wifi_receive_book:
                // the Wi-Fi transfer page: a browser on the same network uploads .txt/.epub books
                try {
                    // The server is started only if it is not already running, so repeated taps
                    // reuse one instance; an IOException from start is reported by a toast.
                    if (!SimpleFileServer.getInstance().isAlive()) {
                        SimpleFileServer.getInstance().start();
                    }
                    int ip = ((WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
                    ToastUtils.showSingleToast("请在浏览器中打开 http://" + (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF) + ":" + Defaults.getPort());
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showSingleToast("传书服务启动失败");
                }
                roteAnimationToRight();
                popupWindow.dismiss();
                mainActivity.hidePopTm();
                break;
            case R.id.recent_read:
                // Recent reading needs a login; guests are sent to the login screen.
                if (ReaderApplication.user == null) {
                    Intent intent2 = new Intent();
                    intent2.setClass(mContext, LoginActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(mContext, RecentReadActivity.class);
                    startActivity(intent2);
                }

                roteAnimationToRight();
                popupWindow.dismiss();
                mainActivity.hidePopTm();
                break;
            // The book voucher page needs a login; guests are sent to the login screen.
            case R.id.recent_convert:
                if (ReaderApplication.user == null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, BookRollActivity.class);
                    startActivity(intent);
                }
                roteAnimationToRight();
                popupWindow.dismiss();
                mainActivity.hidePopTm();
                break;
            case R.id.taskcenter:
                // The task centre needs a login; the inner null check repeats the outer one, so
                // its else branch cannot run.
                if (ReaderApplication.user == null) {
                    Intent intent1 = new Intent();
                    intent1.setClass(mContext, LoginActivity.class);
                    startActivity(intent1);
                } else {
                    if (ReaderApplication.user != null) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, TaskCenterActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent1 = new Intent();
                        intent1.setClass(mContext, LoginActivity.class);
                        startActivity(intent1);
                    }
                }
                roteAnimationToRight();
                popupWindow.dismiss();
                mainActivity.hidePopTm();
                break;
            case R.id.sign_in_button:
                // Only acts while the reward dialog is open: closes it, opens the task centre and
                // bumps the login-day count through updateSignUi.
                if (dialogUtils.isShowing()) {
                    dialogUtils.dismissDialog();
                    Intent intent1 = new Intent(mContext, TaskCenterActivity.class);
                    startActivity(intent1);
                    updateSignUi();
                }
                break;
            case R.id.tv_sign:
                // Same flow as the title-bar sign icon: guests go to login, otherwise both
                // controls are disabled until the sign callback returns.
                if (ReaderApplication.user == null) {
                    ToastUtils.showSingleToast("请登入");
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    tv_sign.setClickable(false);
                    titleQianDao.setClickable(false);
                    presenter.UserSign(ReaderApplication.user.getUserid() + "");
                }
                break;
            case R.id.rl_push:
                // Opens the banner link in AdvActivity only when a banner was loaded and its link
                // is not empty.
                if (recommendBook != null && !TextUtils.isEmpty(recommendBook.getLink())) {
                    Intent intent = new Intent();
                    intent.putExtra("url", recommendBook.getLink());
                    intent.setClass(mContext, AdvActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.manager_cancel:
                // Closes the dialog, which also resets isSelectAll to true, then unchecks every
                // book and resets the count to 0.
                showOrCloseManagerDialog();
                for (Book book : collectList) {
                    book.setCheck(false);
                }
                manager_selected.setText("已选 （0）");


                break;
            case R.id.manager_all_select:
                // isSelectAll chooses the action: true checks every book, false clears every
                // check, and the flag and labels flip to offer the opposite next time. Both user
                // branches do the same; both adapters are then redrawn from the shared list.
                if (isSelectAll) {
                    if (ReaderApplication.user == null) {
                        for (Book book : collectList) {
                            book.setCheck(true);
                        }
                        isSelectAll = false;
                        manager_all_select.setText("取消全选");
                        manager_selected.setText("已选 （" + collectList.size() + "）");
                    } else {
                        for (Book book : collectList) {
                            book.setCheck(true);
                        }
                        isSelectAll = false;
                        manager_all_select.setText("取消全选");
                        manager_selected.setText("已选 （" + collectList.size() + "）");
                    }
                } else {
                    if (ReaderApplication.user == null) {
                        for (Book book : collectList) {
                            book.setCheck(false);
                        }
                        isSelectAll = true;
                        manager_all_select.setText("全选");
                        manager_selected.setText("已选 （0）");
                    } else {
                        for (Book book : collectList) {
                            book.setCheck(false);
                        }
                        isSelectAll = true;
                        manager_all_select.setText("全选");
                        manager_selected.setText("已选 （0）");
                    }
                }
                gridManagerAdapter.notifyDataSetChanged();
                selfManagerLvAdapter.notifyDataSetChanged();
                break;
            case R.id.manager_delete:
                // a book received over Wi-Fi is a file in the Wi-Fi folder: deleting it deletes the file
                boolean localDeleted = false;
                // Local files are deleted before the shelf is changed; localDeleted is true if at
                // least one checked local file was removed.
                for (Book book : collectList) {
                    if (book.isLoacl() && book.isCheck()) {
                        localDeleted |= book.getLocalFile().delete();
                    }
                }
                // Guests keep their shelf on the device: unchecked books are copied back into
                // collectList in place, and the rest is saved under "OneShouchang" before the page
                // reloads and the dialog closes.
                if (ReaderApplication.user == null) {

                    List<Book> shuchengList = new ArrayList<>();
                    shuchengList.addAll(collectList);

                    collectList.clear();
                    for (int i = 0; i < shuchengList.size(); i++) {
                        if (!shuchengList.get(i).isCheck()) {
                            collectList.add(shuchengList.get(i));
                        }
                    }
                    ToastUtils.showSingleToast("删除成功");
                    SpUtil.getInstance().putObject("OneShouchang", collectList);
                    getDataHead();
                    presenter.getRecommend();
                    presenter.getCollect(mContext);
                    showOrCloseManagerDialog();

                } else {
                    // For a logged-in user, only checked books that are not local go to the
                    // server, joined with commas (e.g. checked 12 and 34 give "12,34"). If only
                    // local files were removed, deleteSuccess is called directly to refresh; with
                    // nothing checked, a toast asks for a selection.
                    StringBuilder articleids = new StringBuilder();
                    boolean isFirst = true;
                    for (int i = 0; i < collectList.size(); i++) {
                        if (collectList.get(i).isCheck() && !collectList.get(i).isLoacl()) {
                            if (isFirst) {
                                articleids.append(collectList.get(i).getArticleid());
                                isFirst = false;
                            } else {
                                articleids.append("," + collectList.get(i).getArticleid());
                            }

                        }
                    }
                    if (articleids.length() > 0) {
                        presenter.deletMyCollect(ReaderApplication.user.getUserid() + "", articleids.toString());
                    } else if (localDeleted) {
                        deleteSuccess("删除成功");
                    } else {
                        ToastUtils.showSingleToast("请选择要删除的书籍");
                    }
                }
                break;

            default:
                break;
        }
    }
    /**
     * Toggles the manager dialog. Closing resets isSelectAll to true so the select-all button
     * starts as "select all" next time; opening leaves the flag and check marks as they are.
     */
    private void showOrCloseManagerDialog() {
        if (managerListDialog.isShowing()) {
            managerListDialog.dismissDialog();
            isSelectAll = true;
        } else {
            managerListDialog.showDialog();
        }
    }

    /**
     * Observer entry point. Fixed command strings are tested before the generic String branch, so
     * any other string in args[0] is read as a paid flag with the article id in args[1]. A Double,
     * Boolean, Book or File causes a full reload posted to the UI thread. The return value is
     * always null.
     */
    @Override
    public Void function(Object... args) {

        if (args[0].equals("refreshRecommend")) {
            presenter.getRecommend();
        } else if (args[0].equals("refreshCollect")) {
            ((BaseAppActivity) mContext).showCustomLoading();
            presenter.getCollect(mContext);
        } else if (args[0].equals("userSuccess")) {
            // For "userSuccess", a non-null args[1] must be an Integer, because it is cast and
            // unboxed into the user id before the reload.
            if (args[1] != null) {
                ReaderApplication.user.setUserid((int) args[1]);
            }
            getData();
        } else if (args[0].equals("updateHyh")) {
            presenter.getRecommend();
        } else if (args[0] instanceof String) {
            String paid = (String) args[0];
            String articleid = (String) args[1];
            // "1" marks the book paid; any other value marks it unpaid.
            if (paid.equals("1")) {
                setPaid(articleid, true);
            } else {
                setPaid(articleid, false);
            }
        } else if (args[0] instanceof Double || args[0] instanceof Boolean || args[0] instanceof Book || args[0] instanceof File) {
            // Boolean: the reader added a book; Book, File: a Wi-Fi book already there or just received
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            });
        }
        return null;
    }

    /**
     * 直接修改是否已经支付
     *
     * @param articleid
     */
    private void setPaid(String articleid, boolean isPaid) {
        for (Book book : collectList) {
            if (("" + book.getArticleid()).equals(articleid)) {
                if (isPaid) {
                    book.setIs_paid("1");
                } else {
                    book.setIs_paid("0");
                }
                break;
            }
        }
    }

    /**
     * Fills collectList (map key 1) with the books received over Wi-Fi, the files in FileUtils' Wi-Fi
     * folder, then the shelf's own books; with neither the key is removed.
     */
    private void setShelf(List<Book> bookList) {
        collectList.clear();
        for (File file : FileUtils.getWifiBooks()) {
            Book book = new Book();
            book.setLoacl(true);
            book.setLocalFile(file);
            // The title is the file name without its last extension, e.g. "story.txt" becomes
            // "story". A name with no dot makes lastIndexOf return -1, and substring then throws.
            book.setTitle(file.getName().substring(0, file.getName().lastIndexOf(".")));
            // the shelf takes a book with no latest chapter for a recommendation
            book.setLatest_chapter("本地书籍");
            collectList.add(book);
        }
        if (bookList != null) {
            for (Book book : bookList) {
                if (!book.isLoacl()) {
                    collectList.add(book);
                }
            }
        }
        // Removing key 1 lets the adapter treat the shelf as empty, rather than getting an empty
        // list.
        if (collectList.isEmpty()) {
            listMap.remove(1);
        } else {
            listMap.put(1, collectList);
        }
    }

    /**
     * Data bound to BookShelfAllAdapter: key 0 holds recommendations and key 1 the shelf.
     */
    private Map<Integer, List<Book>> listMap = new HashMap<>();
    /**
     * Shelf books, shared by both manager adapters and changed only in place.
     */
    private List<Book> collectList = new ArrayList<>();
    /**
     * True when the next select-all press should check every book.
     */
    private boolean isSelectAll = true;
    /**
     * Set when a book is opened so onStart reloads once the user returns.
     */
    private boolean isReadActivity = false;

    /**
     * Adds a tracking tag to ReaderApplication.acctorList, then opens the book.
     */
    @Override
    public void onItemClick(Book book, View view) {
        //统计代码
        ReaderApplication.acctorList.add("bookshelf_guessyoulike_click");
        startOnItemClick(book);
    }

    /**
     * Clears every check mark first so the dialog opens with only the long-pressed book selected.
     */
    @Override
    public void onItemLongClick(Book book, View view) {
        for (int i = 0; i < collectList.size(); i++) {
            collectList.get(i).setCheck(false);
        }
        startOnItemLongClick(book);
    }

    /**
     * Recommended books, marked by an empty latest chapter, cannot be managed. Otherwise the book
     * is checked, the list or grid manager view is chosen from the list_model label, the count
     * starts at 1 and the dialog opens. Returns true in every case.
     */
    private boolean startOnItemLongClick(Book book) {
        if (TextUtils.isEmpty(book.getLatest_chapter())) {
            ToastUtils.showSingleToast("推荐书籍不能删除");
        } else {
            book.setCheck(true);
            if (list_modelTv.getText().equals("书封模式")) {
                lv_view_self_manager.setVisibility(View.VISIBLE);
                gridView_manager.setVisibility(View.GONE);
            } else {
                gridView_manager.setVisibility(View.VISIBLE);
                lv_view_self_manager.setVisibility(View.GONE);
            }
            manager_selected.setText("已选 （1）");
            manager_all_select.setText("全选");
            showOrCloseManagerDialog();
            gridManagerAdapter.notifyDataSetChanged();
            selfManagerLvAdapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Closes the popup and turns the arrow back when the popup is open; unlike the menu items, it
     * does not call MainActivity.hidePopTm.
     */
    public void dismissPop() {
        if (popupWindow != null)
            if (popupWindow.isShowing()) {
                roteAnimationToRight();
                popupWindow.dismiss();
            }
    }

    /**
     * Refreshes the sign label from the user's is_sign. When PackageNameUtils.getPackageNames is
     * true, one icon is used whatever the state; otherwise the icon shows signed or unsigned.
     */
    public void updateSignInfo() {
        if (ReaderApplication.user != null && ReaderApplication.user.getIs_sign().equals("1")) {//已签到
            tv_sign.setText("已签到");
            if (PackageNameUtils.getPackageNames(mContext)) {
                titleQianDao.setImageResource(R.mipmap.shujia_qiandao);
            } else {
                titleQianDao.setImageResource(R.mipmap.qiandao_wacnheng);
            }

        } else {
            tv_sign.setText("签到有礼");
            if (PackageNameUtils.getPackageNames(mContext)) {
                titleQianDao.setImageResource(R.mipmap.shujia_qiandao);
            } else {
                titleQianDao.setImageResource(R.mipmap.shujia_qiandao_juse);
            }
        }
    }

    /**
     * Opens the login screen; needs mContext to be attached.
     */
    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }
}
