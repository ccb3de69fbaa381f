/*
 * Shows a book-recommendation feed in one of two modes picked by the type string. For "短篇" it
 * pages a short-story list through BookDetailListShortPresenter, with pull-to-refresh and
 * load-more both going through the page counter. For every other type it sends thirteen section
 * and banner requests through CarfullyChoiceNewsPresenter and stores each answer in fields as its
 * callback arrives. A completion callback counts the answers, and only after all thirteen have
 * arrived does it flatten the stored sections into one list of view-typed Book rows for
 * RecyclerViewAdapter. initData resets the shared section bean, banner links and counter before
 * each round, so a refresh rebuilds the whole feed.
 */
package com.zaldevex.literature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.BookDetailListActivity;
import com.zaldevex.literature.adapter.BookListAdpter;
import com.zaldevex.literature.adapter.RecyclerViewAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.ChoiceSectionBean;
import com.zaldevex.literature.bean.TopBanner;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.BookDetailListShortView;
import com.zaldevex.literature.interfaceView.ICarfullyView;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.presenter.BookDetailListShortPresenter;
import com.zaldevex.literature.presenter.CarfullyChoiceNewsPresenter;
import com.zaldevex.literature.uiview.WrapContentLinearLayoutManager;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PackageNameUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because of the constructor that takes a type. The framework
 * recreates fragments through the no-argument constructor, which leaves type null.
 */
@SuppressLint("ValidFragment")
public class CarfulltChoiceNewsRecyclerFragment extends BaseFragment implements RecycleItemClickListener, ICarfullyView, BookDetailListShortView {
    /**
     * Adapter for the multi-section feed. It is created only when the type is not "短篇".
     */
    private RecyclerViewAdapter recyclerViewAdapter;
    private XCRecyclerView recyclerView;
    private Context mContext;
    private String type;
    /**
     * Holds the per-section book lists and the flattened row list. initData replaces it before
     * each round, and the section callbacks fill it.
     */
    private ChoiceSectionBean choiceSectionBean;
    private CarfullyChoiceNewsPresenter presenter;
    /**
     * Books from section request 6, split into full groups of four. They back the "限时免费" block.
     */
    private List<List<Book>> freelistListBook = new ArrayList<>();
    /**
     * Books from section request 3, split into groups of four. They back the "热书强推" block.
     */
    private List<List<Book>> timefreelistListBook = new ArrayList<>();
    /**
     * Scrolling index books. They reach the adapter only under the package or "漫画" check at the
     * end of the build.
     */
    private List<Book> fourList = new ArrayList<>();
    private List<TopBanner> bottomBanner = new ArrayList<>();
    private List<TopBanner> MidBanner = new ArrayList<>();
    /**
     * Filled by getTopBannerList. It is not passed to the adapter in this class.
     */
    private List<TopBanner> mADParseArray = new ArrayList<>();
    /**
     * Banner header books from section request 7, handed to the adapter through
     * setBannerHeaderData.
     */
    private List<Book> mHeaderArrayList = new ArrayList<>();

    /**
     * Rows shown in short-story mode. Page 1 replaces them and later pages append to them.
     */
    private List<Book> mBookList = new ArrayList<>();
    private SmartRefreshLayout mSwipeRefreshLayout;
    private BookListAdpter mBookListAdpter;
    private BookDetailListShortPresenter bookDetailListShortPresenter;
    /**
     * One-based page number for the short-story list. Load-more raises it, and a failed page
     * lowers it again so the same page is asked for next time.
     */
    private int Pag = 1;
    /**
     * Counts completed feed requests in the current round. The rows are built when it reaches 13.
     */
    private int choiceCount = 0;
    private View tiltVIew;
    private LinearLayout loadingFul;
    /**
     * Center banner link list. After each center-banner callback it holds exactly one entry, and
     * it is empty right after initData.
     */
    private List<BannerLink> bannerLinks = new ArrayList<>();

    public CarfulltChoiceNewsRecyclerFragment() {
    }

    /**
     * After the framework recreates this fragment, type is null and onCreateView falls back to
     * "男生".
     */
    public CarfulltChoiceNewsRecyclerFragment(String type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carfullychoicenews_recyclerview, container, false);
        // TextUtils.isEmpty is true for both null and "", so a fragment built with no type becomes
        // "男生" and stores the ISWOMAN flag "1".
        if (TextUtils.isEmpty(type)) {
            type = "男生";
            SpUtil.getInstance().putString("ISWOMAN", "1");
        }
        // initView runs after the type default is applied, because it chooses the mode from type.
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the BaseAppActivity casts. Those casts assume the host activity is a
        // BaseAppActivity.
        this.mContext = context;
    }

    @Override
    protected void onFragmentFirstVisible() {
        ((BaseAppActivity) mContext).showPgsLoading();
        if (type.equals("短篇")) {
            // The short-story presenter is created here, on first visibility. The refresh and
            // load-more listeners set up in initView use it, so they depend on this having run.
            bookDetailListShortPresenter = new BookDetailListShortPresenter(CarfulltChoiceNewsRecyclerFragment.this);
            bookDetailListShortPresenter.getShortBook(Pag, "bestchoice_shortstory");
        } else {
            initData();
        }
    }

    @SuppressLint("WrongConstant")
    private void initView(View view) {
        loadingFul = (LinearLayout) view.findViewById(R.id.loadingFul);
        // Retry button on the offline panel. It reruns the full feed request round.
        view.findViewById(R.id.tv_loading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        tiltVIew = view.findViewById(R.id.carfully_choicenews_recyclerview);
        recyclerView = (XCRecyclerView) view.findViewById(R.id.recycleview_jingxuan);
        mSwipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        // The mode is fixed here from type. Short-story mode uses BookListAdpter with load-more,
        // and every other type uses the sectioned adapter with load-more turned off.
        if (type.equals("短篇")) {
            tiltVIew.setVisibility(View.VISIBLE);
            mBookListAdpter = new BookListAdpter(mContext, CarfulltChoiceNewsRecyclerFragment.this, mBookList);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
            recyclerView.setAdapter(mBookListAdpter);
            mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    if (mContext != null)
                        ((BaseAppActivity) mContext).getactivity(AppBean.type_bestchoice);
                    // The list is replaced and Pag reset to 1, so getShortBookSuc takes its page-1
                    // branch and the old rows are dropped.
                    mBookList = new ArrayList<>();
                    Pag = 1;
                    bookDetailListShortPresenter.getShortBook(Pag, "bestchoice_shortstory");
                }
            });

            mSwipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Pag moves forward before the request. getShortBookFul or Error move it back
                    // if the page fails.
                    Pag++;
                    bookDetailListShortPresenter.getShortBook(Pag, "bestchoice_shortstory");
                }
            });
        } else {
            tiltVIew.setVisibility(View.GONE);
            presenter = new CarfullyChoiceNewsPresenter(CarfulltChoiceNewsRecyclerFragment.this);
            // The sectioned feed arrives in one piece, so only pull-to-refresh is enabled.
            mSwipeRefreshLayout.setEnableLoadMore(false);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
            // choiceSectionBean is still null at this point. The adapter receives real data later
            // through boundData.
            recyclerViewAdapter = new RecyclerViewAdapter(choiceSectionBean, mContext, CarfulltChoiceNewsRecyclerFragment.this, type);
            recyclerView.setAdapter(recyclerViewAdapter);
            mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    if (mContext != null)
                        ((BaseAppActivity) mContext).getactivity(AppBean.type_bestchoice);
                    initData();
                }
            });
        }
    }

    @SuppressLint("WrongConstaxnt")
    private void initData() {
        // With no network, the list is hidden, the retry panel is shown, and the refresh and
        // progress spinners are stopped. No requests are sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            recyclerView.setVisibility(View.GONE);
            loadingFul.setVisibility(View.VISIBLE);
            finishRefresh();
            return;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            loadingFul.setVisibility(View.GONE);
        }
        // The gender flag follows the type: "女生" stores 2, "男生" stores 1 and "漫画" stores 3. Any
        // other type leaves the stored value unchanged.
        if (type.equals("女生")) {
            SpUtil.getInstance().putString("ISWOMAN", "2");
        } else if (type.equals("男生")) {
            SpUtil.getInstance().putString("ISWOMAN", "1");
        } else if (type.equals("漫画")) {
            SpUtil.getInstance().putString("ISWOMAN", "3");
        }
        // The counter, section bean and banner links are reset before any request goes out. This
        // way callbacks from this round fill fresh containers and the count starts from zero.
        choiceCount = 0;
        choiceSectionBean = new ChoiceSectionBean();
        bannerLinks = new ArrayList<>();
        // Each getListBySection call passes a section type that getBestChoice switches on, plus a
        // second number that differs per call (-1, 16 or 3).
        presenter.getListBySection(7, -1, "");
        presenter.getListBySection(1, 16, "");
        presenter.getCenterBanner("0");
        presenter.getListBySection(2, 3, "");
        // Comics ask for the cartoon banner endpoint instead of the index-book endpoint. Either
        // answer arrives in getIndexBook.
        if (type.equals("漫画"))
            presenter.getIndexBook(UrlConstant.GETCARTOONBANNER, "bestChoice/getCartoonBanner");
        else
            presenter.getIndexBook(UrlConstant.GETINDEXBOOK, "bestChoice/getIndexBook");
        presenter.getListBySection(14, -1, "");
        presenter.getListBySection(15, 3, "");
        presenter.getMidBannerNewBanner();
        presenter.getListBySection(6, -1, "");
        presenter.getListBySection(12, 3, "");
        presenter.getBottomBanner();
        presenter.getListBySection(3, -1, "");
        presenter.getListBySection(11, 3, "");
    }

    /**
     * 获取顶部轮播图数据成功
     */
    @Override
    public void getTopBannerList(List<TopBanner> topBannerList) {
        // The list contents are replaced rather than the list object, so any holder of
        // mADParseArray sees the new data.
        mADParseArray.clear();
        mADParseArray.addAll(topBannerList);
    }

    /**
     * 获取底部轮播图数据成功
     */
    @Override
    public void getBottomBannerList(List<TopBanner> adapterbannerList) {
        // The banners are copied into the existing list, and that list is the object later passed
        // to setAdapterBanner.
        if (bottomBanner != null)
            bottomBanner.clear();
        bottomBanner.addAll(adapterbannerList);
    }

    @Override
    public void getIndexBook(List<Book> books) {
        // The list reference is stored as given, not copied.
        fourList = books;
    }

    @Override
    public void netError(String msg) {
        // A failed feed request stops the spinners and shows the message.
        finishRefresh();
        ToastUtils.showSingleToast(msg);
    }

    /**
     * 获取顶部轮播图数据网络错误
     */
    @Override
    public void bannerFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    /**
     * 获取推荐图书成功回调
     */
    @Override
    public void getBestChoice(int bestChoicType, List<Book> Book, int bestChoicId) {

        // The request type decides which section slot the books fill. Types 3 and 6 also split the
        // books into groups of four for the carousel blocks.
        switch (bestChoicType) {
            // Type 7 fills the banner header only; section 1 (编辑推荐) comes from type 1.
            case 7:
                mHeaderArrayList.clear();
                mHeaderArrayList.addAll(Book);
                break;
            case 1:
                for (Book book : Book) {
                    // Each book from section request 1 gets section type 0 before the list is
                    // stored.
                    book.setSecitonType(0);
                }
                // The old section list is cleared before the new one is set.
                if (choiceSectionBean.getSection1() != null)
                    choiceSectionBean.getSection1().clear();
                choiceSectionBean.setSection1(Book);
                break;
            case 2:
                if (choiceSectionBean.getSection2() != null)
                    choiceSectionBean.getSection2().clear();
                choiceSectionBean.setSection2(Book);
                break;
            case 3:
                if (choiceSectionBean.getSection5() != null)
                    choiceSectionBean.getSection5().clear();
                // Type 3 books become section 5 and also feed timefreelistListBook.
                choiceSectionBean.setSection5(Book);
                List<Book> list = new ArrayList<>();
                // With eight or more books, size/4 full groups are made and any remainder is
                // dropped. For example, 10 books give b = 2 and groups of indices 0–3 and 4–7, and
                // the last two books are left out.
                if (Book.size() >= 8) {
                    int b = Book.size() / 4;
                    timefreelistListBook.clear();
                    for (int i = 1; i <= b; i++) {
                        list = new ArrayList<>();
                        // Here a is a one-based position. It stays within the list because i*4
                        // never exceeds Book.size() when i is at most size/4.
                        for (int a = (i - 1) * 4 + 1; a <= i * 4; a++) {
                            if (a <= Book.size()) {
                                list.add(Book.get(a - 1));
                            }
                        }
                        if (list == null || list.size() == 0) {

                        } else {
                            timefreelistListBook.add(list);
                        }
                    }
                } else if (Book.size() < 4) {
                    timefreelistListBook.clear();
                    return;
                } else {
                    timefreelistListBook.clear();
                    // With four to seven books, only the first four form a single group. For
                    // example, 6 books give one group of indices 0–3.
                    for (int c = 0; c < 4; c++) {
                        list.add(Book.get(c));
                    }
                    if (list == null || list.size() == 0) {

                    } else {
                        timefreelistListBook.add(list);
                    }
                }
                break;
            case 6:
                if (choiceSectionBean.getSection3() != null)
                    choiceSectionBean.getSection3().clear();
                choiceSectionBean.setSection3(Book);
                // Groups are cleared even for an empty answer, so the "限时免费" block disappears when
                // no books come back.
                freelistListBook.clear();
                if (Book.size() != 0) {
                    // Only full groups of four are made. For example, 9 books give a = 2 and eight
                    // books in two groups, and 3 books give a = 0 and no group.
                    int a = Book.size() / 4;
                    for (int i = 1; i <= a; i++) {
                        List<Book> list1 = new ArrayList<>();

                        for (int b = (i - 1) * 4 + 1; b <= i * 4; b++) {
                            if (b <= Book.size()) {
                                list1.add(Book.get(b - 1));
                            }
                        }
                        if (list1 == null || list1.size() == 0)
                            continue;
                        freelistListBook.add(list1);
                    }
                }
                break;
            case 11:
                if (choiceSectionBean.getSection6() != null)
                    choiceSectionBean.getSection6().clear();
                choiceSectionBean.setSection6(Book);
                break;
            case 12:
                if (choiceSectionBean.getSection4() != null)
                    choiceSectionBean.getSection4().clear();
                choiceSectionBean.setSection4(Book);
                break;
            case 14:
                if (choiceSectionBean.getSection14() != null)
                    choiceSectionBean.getSection14().clear();
                choiceSectionBean.setSection14(Book);
                break;
            case 15:
                if (choiceSectionBean.getSection15() != null)
                    choiceSectionBean.getSection15().clear();
                choiceSectionBean.setSection15(Book);
                break;
        }
    }

    @Override
    public void getCneterBanner(BannerLink bannerList, String type) {
        // Only the latest center banner is kept. Each callback replaces the single entry.
        bannerLinks.clear();
        bannerLinks.add(bannerList);
    }

    @Override
    public void getCneterBannerFul(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    /**
     * 主页子调item跳转到详情
     */
    @Override
    public void onRecycleItemClick(Book book, String title) {
        // The title picks a source tag passed along with the article id. For example, "午夜专区" gives
        // "bestchoice_midnightsection". An empty title or any other title gives "".
        String f = "";
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("大神专区"))
                f = "bestchoicebiggod";
            else if (title.equals("午夜专区"))
                f = "bestchoice_midnightsection";
            else if (title.equals("新书速递"))
                f = "bestchoicenewbooksend";
            else if (title.equals("完本推荐"))
                f = "bestchoicefinishrecommend";
        }
        ((BaseAppActivity) mContext).goDetilsBookAll(book.getArticleid() + "", f);
    }

    @Override
    public void onTitleClick(List<Book> list, String titleName) {
        Intent i = new Intent(mContext, BookDetailListActivity.class);
        Bundle b = new Bundle();
        b.putString("titleName", titleName);
        // The cast needs the list to be Serializable. Otherwise it throws ClassCastException
        // before the activity starts.
        b.putSerializable("mBookList", (Serializable) list);
        i.putExtras(b);
        startActivity(i);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public void getShortBookSuc(List<Book> bookList) {
        // Page 1 replaces the rows and later pages append to them. Both branches stop the
        // load-more spinner and rebind the whole list.
        if (Pag == 1) {
            mBookList.clear();
            mBookList.addAll(bookList);
            mSwipeRefreshLayout.finishLoadMore();
            mBookListAdpter.boundData(mBookList);
        } else {
            mBookList.addAll(bookList);
            mSwipeRefreshLayout.finishLoadMore();
            mBookListAdpter.boundData(mBookList);
        }
        finishRefresh();
    }

    private void finishRefresh() {
        // Refresh is only finished when the layout is in a header (pull-to-refresh) state. The
        // progress dialog is dismissed whenever a context is attached.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.getState().isHeader) {
            mSwipeRefreshLayout.finishRefresh();
        }
        if (mContext != null)
            ((BaseAppActivity) mContext).disPgsLoading();
    }

    @Override
    public void getShortBookFul(String msg) {
        // The page is stepped back, but never below 1, so the next load-more asks for the failed
        // page again. For example, a failed page 3 leaves Pag at 2, and the next load-more asks
        // for 3.
        if (Pag > 1)
            Pag--;
        mSwipeRefreshLayout.finishLoadMore();
        finishRefresh();
    }

    @Override
    public void Error(String msg) {
        // This undoes the page step like getShortBookFul does, and also shows the error message.
        if (Pag > 1)
            Pag--;
        mSwipeRefreshLayout.finishLoadMore();
        finishRefresh();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getMidBannerNewSuc(List<TopBanner> md) {
        MidBanner.clear();
        MidBanner.addAll(md);
    }

    @Override
    public void getMidBannerNewFul(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    /**
     * 当大部分请求返回后
     */
    @Override
    public void getAllCareFullyAccomplish() {
        // A count that goes past 13 never equals 13 again, so extra completions in the same round
        // build nothing.
        choiceCount++;
        // The rows are built only when the counter is exactly 13, the number of requests initData
        // issues (nine getListBySection calls plus center, index, mid and bottom banner). initData
        // resets it to 0. Each instance of this fragment keeps its own counter.
        if (choiceCount == 13) {
            // Rows are added in display order, and each placeholder Book carries a view type that
            // the adapter draws. These are 11 for the header, 5 for the social row, 2 for a
            // section title, 4 for a divider, 1 for editor content, 8 for guess-you-like, 10 and 7
            // for banners, and 3 for a grouped carousel.
            finishRefresh();
            //-----------------------header---------------------
            Book header = new Book();
            header.setViewType(11);
            choiceSectionBean.getListAll().add(header);
            //-----------微信、QQ---------5
            Book wx_qq = new Book();
            wx_qq.setViewType(5);
            choiceSectionBean.getListAll().add(wx_qq);
            //编辑推荐 title-----------------------（2）---------------------
            if (choiceSectionBean.getSection1() != null && choiceSectionBean.getSection1().size() > 0) {
                Book editor = new Book();
                editor.setViewType(2);
                editor.setTitleName("编辑推荐");
                choiceSectionBean.getListAll().add(editor);
                //分割线（4）
                Book item = new Book();
                item.setViewType(4);
                choiceSectionBean.getListAll().add(item);
            }
            //-----------------------编辑推荐内容---------------------
            Book editorData = new Book();
            // The editor content row is added even when section 1 is empty. Only its title and
            // divider depend on the data.
            editorData.setViewType(1);
            choiceSectionBean.getListAll().add(editorData);
            //大神专区 title-----------------------（2）---------------------
            if (choiceSectionBean.getSection2() != null && choiceSectionBean.getSection2().size() > 0) {
                Book gods = new Book();
                gods.setViewType(2);
                gods.setTitleName("大神专区");
                choiceSectionBean.getListAll().add(gods);
                //-----------------------大神专区内容---------------------
                choiceSectionBean.getListAll().addAll(choiceSectionBean.getSection2());
            }
            //-----------猜你喜欢---------8
            Book guessYourLike = new Book();
            guessYourLike.setViewType(8);
            choiceSectionBean.getListAll().add(guessYourLike);
            //火热短篇 / 火热连载
            if (choiceSectionBean.getSection14() != null && choiceSectionBean.getSection14().size() > 0) {
                Book list = new Book();
                list.setViewType(2);
                // Section 14 gets the title "火热连载" for comics and "火热短篇" for every other type.
                if (type.equals("漫画"))
                    list.setTitleName("火热连载");
                else
                    list.setTitleName("火热短篇");
                choiceSectionBean.getListAll().add(list);
                //分割线（4）
                Book item = new Book();
                item.setViewType(4);
                choiceSectionBean.getListAll().add(item);
            }
            if (choiceSectionBean.getSection15() != null && choiceSectionBean.getSection15().size() > 0) {
                Book list = new Book();
                list.setViewType(2);
                list.setTitleName("午夜专区");
                choiceSectionBean.getListAll().add(list);
                //-----------------------午夜专区内容（15）---------------------
                choiceSectionBean.getListAll().addAll(choiceSectionBean.getSection15());
            }

            //------------限时免费轮播图------10
            Book ad = new Book();
            ad.setViewType(10);
            choiceSectionBean.getListAll().add(ad);

            //----限时免费--------------（2）---------------------

            if (freelistListBook.size() > 0) {
                Book timeFree = new Book();
                timeFree.setViewType(2);
                timeFree.setTitleName("限时免费");
                choiceSectionBean.getListAll().add(timeFree);
                //-----------------------限时免费内容（3）---------------------
                Book timeFreec = new Book();
                // The id -1 marks this type-3 row as the "限时免费" carousel. The "热书强推" type-3 row
                // below keeps its default id.
                timeFreec.setId(-1);
                timeFreec.setViewType(3);
                choiceSectionBean.getListAll().add(timeFreec);
            }
            if (choiceSectionBean.getSection4() != null && choiceSectionBean.getSection4().size() > 0) {
                Book timeFree = new Book();
                timeFree.setViewType(2);
                timeFree.setTitleName("新书速递");
                choiceSectionBean.getListAll().add(timeFree);
                choiceSectionBean.getListAll().addAll(choiceSectionBean.getSection4());
            }

            //-----------轮播图---------7
            Book recomend = new Book();
            recomend.setViewType(7);
            choiceSectionBean.getListAll().add(recomend);
            //-----热书强推---------------------
            if (timefreelistListBook.size() > 0) {
                Book hotBook = new Book();
                hotBook.setViewType(2);
                hotBook.setTitleName("热书强推");
                choiceSectionBean.getListAll().add(hotBook);
                //-----热书强推内容
                Book hotItem = new Book();
                hotItem.setViewType(3);
                choiceSectionBean.getListAll().add(hotItem);
            }
            //完本推荐
            if (choiceSectionBean.getSection6() != null && choiceSectionBean.getSection6().size() > 0) {
                Book wanben = new Book();
                wanben.setViewType(2);
                wanben.setTitleName("完本推荐");
                choiceSectionBean.getListAll().add(wanben);
                choiceSectionBean.getListAll().addAll(choiceSectionBean.getSection6());
            }


            // The grouped books are copied into the adapter's own lists, which are cleared first,
            // rather than handing over the fragment's lists.
            if (timefreelistListBook != null) {
                if (recyclerViewAdapter.getFreeListListBook() != null)
                    recyclerViewAdapter.getFreeListListBook().clear();
                recyclerViewAdapter.getFreeListListBook().addAll(timefreelistListBook);
            }
            if (freelistListBook != null) {
                if (recyclerViewAdapter.getTimeFreelistListBook() != null)
                    recyclerViewAdapter.getTimeFreelistListBook().clear();
                recyclerViewAdapter.getTimeFreelistListBook().addAll(freelistListBook);
            }
            //首页滚动小说
            if ((PackageNameUtils.getPackageNames(mContext) || type.equals("漫画")) && fourList != null && fourList.size() > 0) {
                recyclerViewAdapter.setFourList(fourList);
            }

            recyclerViewAdapter.setMidBannerOne(bannerLinks);

            recyclerViewAdapter.setAdapterBanner(bottomBanner);
            recyclerViewAdapter.setMidBannerNew(MidBanner);
            recyclerViewAdapter.setBannerHeaderData(mHeaderArrayList);
            // The banner setters run before boundData, so every banner row already has its data
            // when the new rows are bound.
            recyclerViewAdapter.boundData(choiceSectionBean);
        }
    }

}
