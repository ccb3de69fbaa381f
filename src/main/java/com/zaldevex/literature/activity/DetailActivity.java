/*
 * Shows one book's detail page. It reads the book id and where the user came from out of the
 * launching Intent, asks BookDetailPresenter for the book, and then fills the collapsing header
 * and a RecyclerView whose rows are DetailItem entries. The presenter callbacks chain the
 * requests: getDetailBook adds the intro row and asks for comments, and both comment callbacks add
 * a comment row and ask for recommendations, so the rows arrive in the order intro, comments,
 * recommendations. The Book in detailBook is shared by the click handlers, the dialogs and the
 * ObservableManager callback registered as "DetailActivity", which changes its paid, collected and
 * grade state. A background thread blurs the cover into the header backdrop, and onDestroy
 * unregisters the observer and recycles the blurred bitmaps.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookDetialAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.Comment;
import com.zaldevex.literature.bean.DetailItem;
import com.zaldevex.literature.dialogView.DialogReCommendView;
import com.zaldevex.literature.dialogView.DialogStarView;
import com.zaldevex.literature.interfaceView.IBookDetailView;
import com.zaldevex.literature.interfaceView.ICollectView;
import com.zaldevex.literature.interfaceView.IRecommandView;
import com.zaldevex.literature.listeners.JumpToReadListener;
import com.zaldevex.literature.listeners.RewardClickListener;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.presenter.BookDetailPresenter;
import com.zaldevex.literature.uiview.CustomToolbar;
import com.zaldevex.literature.dialogView.DialogRewardView;
import com.zaldevex.literature.util.BitmapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PackageNameUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.commit451.nativestackblur.NativeStackBlur;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseAppActivity implements IBookDetailView, IRecommandView,ICollectView, RewardClickListener,View.OnClickListener, Function, JumpToReadListener {
    private ImageView iv_book_img;
    private ImageView iv_book_bg;
    private ImageView baoyue;
    private TextView tv_title;
    private TextView detail_class;
    private TextView read_num_detail;
    private TextView detail_total_char;
    private TextView tv_author;
    private TextView detail_remommand_num;
    private TextView titleTv;
    private TextView tv_add_book_shelf;
    private ImageView is_finsih_flag;
    private RecyclerView recyclerView;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private BookDetailPresenter presenter;
    private RelativeLayout rl_collect, rl_add_selef, rl_start_read;
    private BookDetialAdapter bookDetialAdapter;
    /**
     * Rows of the RecyclerView, shared with bookDetialAdapter. Callbacks only append to it and
     * never clear it, and index 0 is expected to hold the intro row (type 0).
     */
    private List<DetailItem> detailItems = new ArrayList<>();
    /**
     * Book id from the Intent. The read-progress lookup in onResume, the detail request, the
     * reward dialog, the recommendation request and the reader launches all use it.
     */
    private String articleid;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout rlLl;
    private RatingBar ratingBar;
    private TextView pfNum;
    private TextView pfCount;
    private TextView no_comment_now;//发表你的评论
    private TextView backTitle;
    private TextView tv_read_start;//阅读起点
    private LinearLayout loadingFul;

    private CustomToolbar mCustomToolbar;

    private LinearLayoutManager mLayoutManager;
    private DialogReCommendView dialogReCommendView;
    private ImageView wenMan;
    /**
     * Blurred backdrop made on the background thread in NativeStackBlurBitmap, recycled in
     * onDestroy.
     */
    private Bitmap bitmap;
    private Bitmap comparessImage;//用来高斯模糊的压缩图
    private DialogRewardView dialogRewardView;
    private String flag;//判断从哪界面过来的
    private DialogStarView dialogStarView;//起点的投票
    private String source="";//来源
    private String count_source="";//名称
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Registers under "DetailActivity" so that notify calls sent to that name reach
        // function(). onDestroy removes the same key.
        ObservableManager.newInstance().registerObserver("DetailActivity", this);
        //获取书id
        articleid = getIntent().getStringExtra("articleid");
        flag = getIntent().getStringExtra("flag");//判断从哪个界面过来的
        source=getIntent().getStringExtra("source");//来源
        count_source=getIntent().getStringExtra("count_source");//名称
        // initView must run before getData, because getData reads coordinatorLayout and loadingFul
        // and initView is what assigns them.
        initTitleView();
        //初始化控件
        initView();
        //获取书综合信息,推荐,评论
        getData();
        // This dialog replaces the one built in initView. String concatenation turns a null id
        // into the text "null" here.
        dialogRewardView = new DialogRewardView(this);
        dialogRewardView.setRewardData(""+articleid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The progress array comes from SettingManager. Only its first element is read: zero shows
        // the start-reading label, and any other value shows the continue-reading label.
        int[] ints = SettingManager.getInstance().getReadProgress(articleid);
        if (ints[0] == 0) {
            tv_read_start.setText("开始阅读");
        } else {
            tv_read_start.setText("继续阅读");
        }
        // Closes any monthly-vote dialog still open when the user returns to this screen.
        if (dialogStarView != null) {
            dialogStarView.dismiss();
        }
    }

    //第四个标题按钮只在定制包下显示
    @SuppressLint("WrongConstant")
    private void initTitleView() {
        RelativeLayout rlgood = (RelativeLayout)findViewById(R.id.detail_title_four);

        // Shows the fourth title button only when PackageNameUtils reports true for this app
        // context.
        if(PackageNameUtils.getPackageNames(this)){

            rlgood.setVisibility(View.VISIBLE);
        }else{
            rlgood.setVisibility(View.GONE);
        }
    }

    @SuppressLint("WrongConstant")
    private void getData() {
        // With no network, the content is hidden and the retry panel is shown instead. Its
        // tv_loading button calls this method again.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            coordinatorLayout.setVisibility(View.GONE);
            loadingFul.setVisibility(View.VISIBLE);
            disPgsLoading();
        } else {
            coordinatorLayout.setVisibility(View.VISIBLE);
            loadingFul.setVisibility(View.GONE);
            // A new presenter is created on every successful call, including retries. The activity
            // is passed for all three view interfaces, so every callback lands here.
            presenter = new BookDetailPresenter(this, this, this);
            // A guest request sends an empty user id. A signed-in user's numeric id is turned into
            // a string.
            if (ReaderApplication.user != null) {
                presenter.getDetail(articleid, ReaderApplication.user.getUserid() + "",source,count_source);
            } else {
                presenter.getDetail(articleid, "",source,count_source);
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        loadingFul = (LinearLayout) findViewById(R.id.loadingFul);
        // Retry button on the offline panel. It checks the network again and, if it is up,
        // requests the detail.
        findViewById(R.id.tv_loading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });


        rlLl = (LinearLayout) findViewById(R.id.rb_ll);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        pfNum = (TextView) findViewById(R.id.pingfenNum);
        pfCount = (TextView) findViewById(R.id.pingfenCount);

        wenMan = (ImageView) findViewById(R.id.wenmanIcon);
        wenMan.setOnClickListener(this);

        backTitle= (TextView) findViewById(R.id.back);

        tv_add_book_shelf = (TextView) findViewById(R.id.tv_add_book_shelf);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.topCoordinatorLayout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        // The collapsed title is drawn in white. The title itself stays empty here and is set per
        // state by the offset listener below.
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.parseColor("#ffffff"));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        iv_book_img = (ImageView) findViewById(R.id.iv_book_img);
        baoyue=(ImageView) findViewById(R.id.baoyue_icon);
        iv_book_bg = (ImageView) findViewById(R.id.iv_book_bg);
        tv_title = (TextView) findViewById(R.id.tv_title);
        detail_class = (TextView) findViewById(R.id.detail_class);
        read_num_detail = (TextView) findViewById(R.id.read_num_detail);
        detail_remommand_num = (TextView) findViewById(R.id.detail_remommand_num);
        detail_total_char = (TextView) findViewById(R.id.detail_total_char);
        tv_author = (TextView) findViewById(R.id.tv_author);
        //标题默认为空
        collapsingToolbarLayout.setTitle("");
        is_finsih_flag = (ImageView) findViewById(R.id.is_finsih_flag);
        tv_read_start = (TextView) findViewById(R.id.tv_read_start);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter holds the same detailItems list, so items appended later are seen once a
        // notify or boundData call is made.
        bookDetialAdapter = new BookDetialAdapter(detailItems, this);
        bookDetialAdapter.setRewardClickListener(this);
        bookDetialAdapter.setJumpToReadListener(this);
        recyclerView.setAdapter(bookDetialAdapter);
        // SpacesItemDecoration is given -10 as its only argument.
        recyclerView.addItemDecoration(new SpacesItemDecoration(-10));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        dialogRewardView = new DialogRewardView(this);
        dialogRewardView.setRewardData(articleid);
        rl_collect = (RelativeLayout) findViewById(R.id.rl_collect);
        rl_collect.setOnClickListener(this);
        rl_add_selef = (RelativeLayout) findViewById(R.id.rl_add_selef);
        rl_add_selef.setOnClickListener(this);
        rl_start_read = (RelativeLayout) findViewById(R.id.rl_start_read);
        rl_start_read.setOnClickListener(this);
        titleTv= (TextView) findViewById(R.id.title_toolbar);
        mCustomToolbar = (CustomToolbar) findViewById(R.id.toolbar);
        mCustomToolbar.setBackOclick(this);
        // Switches the toolbar look by AppBar state. When expanded, the background is transparent,
        // there is no title and the first back icon is used. When collapsed, the titleBar
        // background, the book title and the titlebar_back icon are used. The text colours of the
        // two states swap depending on the package check.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @SuppressLint({"ResourceAsColor", "ResourceType"})
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {//展开
                    mCustomToolbar.setRelatBackground(R.color.transparent);
                    titleTv.setText("");
                    // setCompoundDrawables draws a drawable only within the bounds already set on
                    // it. That is why setBounds gives it its minimum size before the call.
                    Drawable drawable= getResources().getDrawable(R.mipmap.back);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    backTitle.setCompoundDrawables(drawable, null, null, null); //设置左图标
                    if(PackageNameUtils.getPackageNames(DetailActivity.this)) {
                        backTitle.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
                    }else{
                        backTitle.setTextColor(Color.parseColor(getString(R.color.titleBar)));
                    }
                } else if (state == State.COLLAPSED) {
                    mCustomToolbar.setRelatBackground(R.color.titleBar);
                     // Reads detailBook, which until getDetailBook runs is the fresh Book the
                     // field was created with.
                     titleTv.setText(detailBook.getTitle());
                    Drawable drawable= getResources().getDrawable(R.mipmap.titlebar_back);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    backTitle.setCompoundDrawables(drawable, null, null, null);//只放左边
                    if(PackageNameUtils.getPackageNames(DetailActivity.this)) {
                        backTitle.setTextColor(Color.parseColor(getString(R.color.titleBar)));
                    }else{
                        backTitle.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
                    }
                } else {//中间状态
                    detailBook.getTitle();
                }

            }

            @Override
            public void onStateProgress(int progress, int max) {
            }
        });

    }

    //图像的高斯模糊
    private void NativeStackBlurBitmap() {
        // With a cover name, Picasso loads it into iv_book_img with zw_icon as placeholder and a
        // thread builds the blur. Without one, only the placeholder icon is set.
        if (!TextUtils.isEmpty(detailBook.getImagefname())) {
            PicassoUtil.setPiscassoLoadImage(this, detailBook.getImagefname(), R.mipmap.zw_icon, iv_book_img);
            // Picasso's synchronous get() may not run on the main thread, so fetching, compressing
            // and blurring happen on a plain thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The cover itself, not what iv_book_img shows while it loads. A cover
                        // that can't be had throws, and the catch leaves the background unchanged.
                        Bitmap bitmap1 = Picasso.with(DetailActivity.this).load(detailBook.getImagefname()).get();
                        //先压缩再模糊
                        comparessImage = BitmapUtil.compressImage(bitmap1);
                        // The image is compressed first so the blur with radius 80 works on a
                        // smaller bitmap. Both results are kept in fields so onDestroy can recycle
                        // them.
                        bitmap = NativeStackBlur.process(comparessImage, 80);
                        // Views can only be changed on the UI thread, so only setting the backdrop
                        // is posted back.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Drawable drawable = new BitmapDrawable(bitmap);
                                iv_book_bg.setBackground(drawable);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            if (iv_book_img != null)
                iv_book_img.setImageResource(R.mipmap.zw_icon);
        }
    }


    @Override
    public void netError(String string) {
        ToastUtils.showSingleToast(string);
    }

    //获取书籍详细信息,请求失败
    @Override
    public void failure(String string) {
        // Hides the loading indicator that the detail request left showing, then shows the server
        // message.
        disPgsLoading();
        ToastUtils.showSingleToast(string);
    }

    @Override
    public void collectSuccess(String string) {
        ToastUtils.showSingleToast(string);
        // Updates local state to match the server: the label, then is_collect, so later screens
        // and clicks see the book as collected.
        tv_add_book_shelf.setText("已加入书架");
        detailBook.setIs_collect("1");
        //已加入书架, 通知书架界面刷新
        ObservableManager.newInstance().notify("BookShelfFragment", "refreshCollect");
        // 通知ReadActivity 内部改变 is_collect状态
        ObservableManager.newInstance().notify("ReadActivity","1");
        //通知AuthorDateActivity
        ObservableManager.newInstance().notify("AuthorDateActivity","1",""+detailBook.getArticleid());
    }

    @Override
    public void addSubAutoSuccess(String string) {
        ToastUtils.showSingleToast(string);
        // Marks the book as paid only locally. No view changes here.
        detailBook.setIs_paid("1");
    }

    @Override
    public void addSubAutoFailure(String string) {
        ToastUtils.showSingleToast(string);
    }


    @Override
    public void getRecommand(List<Book> books) {
        // Recommendation row, type 2. It arrives last because it is only requested after a comment
        // callback.
        DetailItem detailItem = new DetailItem();
        detailItem.recommandList = books;
        detailItem.type = 2;
        detailItems.add(detailItem);
        bookDetialAdapter.boundData(detailItems);
    }



    Handler handler = new Handler();
    /**
     * Starts as a fresh Book and is replaced by each getDetailBook call. Clicks and the header
     * listener read whatever it holds at the time.
     */
    private Book detailBook=new Book();
    @SuppressLint("WrongConstant")
    @Override
    public void getDetailBook(Book book) {
        // Entry point once the detail arrives. It fills the header, adds the intro row and starts
        // the comment request, which in turn starts the recommendation request.
        detailBook = book;
        disPgsLoading();

        //判断策略
        if(detailBook.getBookMark()!=null &&  detailBook.getBookMark().equals("1")){
            baoyue.setVisibility(View.GONE);
        }



        NativeStackBlurBitmap();
        bookDetialAdapter.setIsGrade(detailBook.getIs_grade());
        //评分
        if (TextUtils.isEmpty(detailBook.getGrade()) || detailBook.getGrade().equals("0")) {
            rlLl.setVisibility(View.GONE);
        } else {
            rlLl.setVisibility(View.VISIBLE);
            ratingBar.setRating(Float.parseFloat(detailBook.getGrade()));
            pfNum.setText(Float.parseFloat(detailBook.getGrade()) + "");
            pfCount.setText(detailBook.getGradenum() + "人评分");

        }
        // The linked-book icon shows only when the related book has an id. bookType 1 selects
        // detail_title_manhuaicon, and any other type selects detail_title_xiaoshuoicon.
        if (TextUtils.isEmpty(detailBook.getRelatebook().getArticleid())) {
            wenMan.setVisibility(View.GONE);
        } else {
            wenMan.setVisibility(View.VISIBLE);
            if (detailBook.getBookType() == 1) {
                wenMan.setImageResource(R.mipmap.detail_title_manhuaicon);
            } else {
                wenMan.setImageResource(R.mipmap.detail_title_xiaoshuoicon);
            }
        }


        // The intro row, type 0, is appended first so that it sits at index 0, where
        // addPaArticleSuccess and voteMonthSuccess read it.
        DetailItem detailItem1 = new DetailItem();
        detailItem1.type = 0;
        detailItem1.book_intor = detailBook;
        detailItems.add(detailItem1);
        bookDetialAdapter.setBookId(detailBook.getArticleid() + "");
        bookDetialAdapter.notifyDataSetChanged();

        tv_title.setText(detailBook.getTitle());
        //月票,推荐
        read_num_detail.setText(detailBook.getTotalviews() + "人读过 | ");
        detail_class.setText("类型：" + detailBook.getSortTitle());
        detail_remommand_num.setText(detailBook.getVoters() + "次推荐");
        String info = "";
        // Totals above 10000 are shown in units of 10000 with one truncated decimal. 123456 gives
        // 12 and "3456", whose first digit makes "12.3万". 10500 gives 1 and "0500", which makes
        // "1.0万". Exactly 10000 takes the else branch and shows "10000".
        if (detailBook.getWordtotal() > 10000) {
            info = detailBook.getWordtotal() / 10000 + "." + String.format("%04d", detailBook.getWordtotal() % 10000).substring(0, 1) + "万";
        } else {
            info = detailBook.getWordtotal() + "";
        }
        //漫画更新章节
        if (detailBook.getBookType() == 2) {
            detail_total_char.setText("更新章节:" + detailBook.getSubhead());
        } else {
            detail_total_char.setText("字数:" + info);
        }

        tv_author.setText("作者:" + detailBook.getAuthor());
        // The comment request is only started once the detail is in, which keeps the intro row
        // ahead of the comment row.
        presenter.getComment(detailBook.getArticleid() + "");


        // Chooses the shelf label and the finished or ongoing badge from the string flags "1"
        // versus anything else.
        if (detailBook.getIs_collect().equals("1")) {
            tv_add_book_shelf.setText("已加入书架");
        } else {
            tv_add_book_shelf.setText("加入书架");
        }
        if (detailBook.getFinishflag().equals("1")) {//1完结
            is_finsih_flag.setImageResource(R.mipmap.detail_wanjie);
        } else {
            is_finsih_flag.setImageResource(R.mipmap.detail_lianzaizhong);
        }
        if("1".equals(detailBook.getBookMark())){
            baoyue.setVisibility(View.GONE);
        }
        if("1".equals(detailBook.getBookMark())){
            baoyue.setVisibility(View.GONE);
        }

    }

    @Override
    public void getComment(List<Comment> comments) {
        //评论加载后再请求推荐
        DetailItem detailItem = new DetailItem();
        // Comment row, type 1. boundData passes the whole list to the adapter again.
        detailItem.commentList = comments;
        detailItem.type = 1;
        detailItems.add(detailItem);
        bookDetialAdapter.boundData(detailItems);
        // Recommendations are requested only after comments, so their row comes after the comment
        // row.
        presenter.getRecommand(articleid);
    }

    @Override
    public void noComment(String string) {
        // With no comments, an empty comment row is still added, so the adapter keeps the same row
        // layout. The chain to recommendations then goes on as in getComment.
        DetailItem detailItem = new DetailItem();
        detailItem.commentList = new ArrayList<>();
        detailItem.type = 1;
        detailItems.add(detailItem);
        bookDetialAdapter.notifyDataSetChanged();
        presenter.getRecommand(articleid);
    }

    @Override
    public void getTotalComment(String totalcount) {
        // The total comment count text goes to the adapter only, not into detailItems.
        bookDetialAdapter.setTotalComment(totalcount);
    }


    @Override
    public void addPaArticleSuccess(String string) {
        ToastUtils.showSingleToast(string);
        // Adds one recommendation to the intro row's Book and the header at once. 41 voters
        // becomes 42, shown as "42次推荐".
        int voters = detailItems.get(0).book_intor.getVoters() + 1;
        detailItems.get(0).book_intor.setVoters(voters);
        detail_remommand_num.setText(voters + "次推荐");
        bookDetialAdapter.notifyDataSetChanged();
    }

    @Override
    public void addPaArticleFailure(String string) {
        ToastUtils.showSingleToast(string);
    }


    @Override
    public void voteMonthSuccess(String string, String ylNum) {
        ToastUtils.showSingleToast(string);
        // star is stored as a string, so it is parsed, increased by one and stored back. The
        // adapter animates only when ylNum is a number above 1: "3" animates, while "1" or empty
        // does not.
        int star = Integer.parseInt(detailItems.get(0).book_intor.star);
        star += 1;
        detailItems.get(0).book_intor.star = String.valueOf(star);
        if (!TextUtils.isEmpty(ylNum) && Integer.parseInt(ylNum) > 1) {
            bookDetialAdapter.setStarAnimator(ylNum);
        }
        bookDetialAdapter.notifyDataSetChanged();
    }

    @Override
    public void voteMonthFailure(String string) {
        ToastUtils.showSingleToast(string);
    }

    @Override
    public void rewardClick() {
        // Rewards need a signed-in user. Guests are sent to LoginActivity and the dialog is not
        // shown.
        if (ReaderApplication.user == null) {
            goLogin();
            return;
        }
        dialogRewardView.showPop(null);

    }

    //批量下载
    private void goBatchDownLoad() {
        //未下架才可下载
        if (detailBook != null && !detailBook.getBookStatus().equals("2") && !detailBook.getBookStatus().equals("3")) {
            Intent intent = new Intent();
            intent.putExtra("bookid", detailBook.getArticleid() + "");
            intent.putExtra("fromflag", "detail");
            intent.putExtra("booktype", detailBook.getBookType() + "");
            intent.putExtra("lengthtype", detailBook.getLength_type() + "");
            intent.setClass(DetailActivity.this, BatchDownLoadActivity.class);
            startActivity(intent);
        } else {
            ToastUtils.showSingleToast("该书已下架,不可下载。");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Batch download needs a signed-in user and a free book. Any is_free value other than
            // "0" stops at the toast.
            case R.id.rl_collect://批量下载
                if (ReaderApplication.user == null) {
                    goLogin();
                    return;
                }
                if (detailBook != null) {
                    if (!detailBook.getIs_free().equals("0")) {//非免费
                        ToastUtils.showSingleToast("极品好书，不支持批量下载呢！");
                        return;
                    }
                    goBatchDownLoad();
                }
                break;
            case R.id.rl_add_selef:  //加入书架
                // Guests are sent to login and nothing is collected. Once signed in, collectBook
                // needs the user id and the book id, and collectSuccess updates the screen.
                if (ReaderApplication.user == null) {//未登录
                    Intent intent2 = new Intent();
                    intent2.setClass(DetailActivity.this, LoginActivity.class);
                    startActivity(intent2);
                    return;
                }
                if (detailBook != null) {
                    presenter.collectBook(ReaderApplication.user.getUserid() + "", detailBook.getArticleid() + "");//加入书架需要userid  和 articleid
                }

                break;
            case R.id.rl_start_read://开始阅读
                // Tells ReadActivity 1L before reading starts.
                ObservableManager.newInstance().notify("ReadActivity", 1L);
                // When opened from ReadActivity this screen finishes, but with no return here, so
                // the reader is still launched below.
                if (!TextUtils.isEmpty(flag) && flag.equals("ReadActivity")) {
                    finish();
                }
                if (detailBook != null) {
                    // bookType 1 opens goReadBookAll, and every other type opens goCartoonBookAll
                    // with an empty second argument.
                    if (detailBook.getBookType() == 1) {
                        goReadBookAll(articleid);
                    } else {
                        goCartoonBookAll(articleid,"");
                    }
                }

                break;
            // Records a counter that depends on bookType, then opens the detail page of the
            // related book.
            case R.id.wenmanIcon://文漫一体
                if (detailBook != null) {
                    if(!TextUtils.isEmpty(detailBook.getRelatebook().getArticleid())){
                        if (detailBook.getBookType() == 1) {
                            addCounter("bookdetail_samecomic_guidance");
                        } else {
                            addCounter("bookdetail_samebook_guidance");
                        }
                        goDetilsBookAll(detailBook.getRelatebook().getArticleid());
                    }
                }
                break;
        }
    }

    //接收ObservableManager的通知
    @Override
    public Void function(Object... objects) {
        // Dispatches on the first argument. The named string keys are checked before the generic
        // String branch, so "activity", "ispaid", "reward" and "EvaluateBookActivity" never reach
        // the is_paid fallback.
        if (objects[0].equals("activity")) {
            if (dialogRewardView != null)
                dialogRewardView.showPop();
        } else if (objects[0].equals("ispaid")) {//更新pa状态
            // The second argument is turned into a string as given and stored as is_paid.
            detailBook.setIs_paid(String.valueOf(objects[1]));
        } else if (objects[0].equals("reward")) {//显示打赏弹窗
            if(dialogRewardView==null){
                dialogRewardView=new DialogRewardView(this);
            }
            // Rebuilds the dialog if needed and points it at the loaded book's id before showing
            // it.
            dialogRewardView.setRewardData(""+detailBook.getArticleid());
            dialogRewardView.showPop(null);
        } else if (objects[0].equals("EvaluateBookActivity")) {//发表评价
            // A non-empty second argument other than "0" marks the book as graded in the adapter.
            if (!TextUtils.isEmpty((String) objects[1]) && !objects[1].equals("0")) {
                bookDetialAdapter.setIsGrade("1");
                bookDetialAdapter.notifyDataSetChanged();
            }
        } else if (objects[0] instanceof String) {//通知is_paid
            if (objects[0].equals("1")) {
                detailBook.setIs_paid("1");
            } else {
                detailBook.setIs_paid("0");
            }

        } else if (objects[0] instanceof Boolean) {//登陆跳转
            // A Boolean message triggers collecting the book for the current user. It reads
            // ReaderApplication.user without a null check.
            presenter.collectBook(ReaderApplication.user.getUserid() + "", detailBook.getArticleid() + "");

        }else if(objects[0] instanceof Integer){//加入书架跳转
            // An Integer message marks the book as collected on screen and refreshes the shelf
            // without sending a request.
            tv_add_book_shelf.setText("已加入书架");
            detailBook.setIs_collect("1");
            ObservableManager.newInstance().notify("BookShelfFragment", "refreshCollect");
        }
        return null;
    }

    @Override
    public void jumpToRead() {
        // Opens the chapter list (CatologActivity) for the loaded book, with the id and type
        // passed as strings.
        if (detailBook != null) {
            Intent intent = new Intent();
            intent.setClass(this, CatologActivity.class);
            intent.putExtra("bookid", detailBook.getArticleid() + "");
            intent.putExtra("booktype", detailBook.getBookType() + "");
            startActivity(intent);
        }
    }
    /**
     * Opens LoginActivity. Callers return right after, so the action they guard is not resumed
     * here.
     */
    public void goLogin() {
        Intent intent2 = new Intent();
        intent2.setClass(DetailActivity.this, LoginActivity.class);
        startActivity(intent2);
    }
    @Override
    public void addPaArticlerate() {
        if (ReaderApplication.user == null) {//未登录
           goLogin();
            return;
        }
        // Any previous recommend dialog is closed before a new one is built, so only one is shown
        // at a time.
        if (dialogReCommendView != null) {
            dialogReCommendView.dismiss();
        }
        dialogReCommendView = new DialogReCommendView(this, "reCommend");
        dialogReCommendView.setRewardData("" + detailBook.getArticleid());
        dialogReCommendView.showPop();
    }
    @Override
    public void voteMonth() {
        if (ReaderApplication.user == null) {//未登录
           goLogin();
            return;
        }
        if (dialogStarView != null) {
            dialogStarView.dismiss();
        }
        //教育部定制
        if(PackageNameUtils.getPackageNames(this)) {
            dialogStarView = new DialogStarView(this, "start");
            dialogStarView.setRewardData("" + detailBook.getArticleid());
            dialogStarView.showPop();
        }else{
            presenter.voteMonth(detailBook.getArticleid()+"",ReaderApplication.user.getUserid()+"");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same key used in onCreate, so notify calls no longer reach this finished
        // activity.
        ObservableManager.newInstance().removeObserver("DetailActivity");
        // Frees the blurred and compressed bitmaps made by the blur thread and clears the fields.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap=null;
        }
        if (comparessImage != null) {
            comparessImage.recycle();
            comparessImage=null;
        }
    }
}
