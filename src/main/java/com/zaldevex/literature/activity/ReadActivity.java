/*
 * Runs the reading screen for one book. ReadPresenter fetches the catalogue, and showBookToc
 * copies it into mChapterList and mOrderList behind a placeholder entry at index 0, so a list
 * position is the chapter number used in every request and cache key. Chapter text arrives in
 * showChapterRead or noSubChapter, is cached with a word offset, and jumpOrInit then lays it out
 * in the PageWidget, but only while startRead is set. ReadListener receives chapter changes from
 * the widget to prefetch neighbours, offer red packets and report recent reads, while purchase,
 * auto-subscription and payment callbacks adjust isSubAuto, the catalogue's paid flags and the
 * caches before reloading the current chapter. A one-minute schedule feeds handler, which counts
 * reading minutes and reports progress; it stops in onStop and onDestroy and restarts in
 * onRestart.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookMarkAdapter;
import com.zaldevex.literature.adapter.CataLogAdapter;
import com.zaldevex.literature.adapter.ThemGridAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookMark;
import com.zaldevex.literature.bean.BookReadContract;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.ConfigBean;
import com.zaldevex.literature.bean.FirstPayUserBean;
import com.zaldevex.literature.bean.FreeVipChapterBean;
import com.zaldevex.literature.bean.GetOutBookRecBean;
import com.zaldevex.literature.bean.NoSubReaderBean;
import com.zaldevex.literature.bean.ReadTheme;
import com.zaldevex.literature.bean.RederBookBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.dialogView.DialogCommentReadView;
import com.zaldevex.literature.dialogView.DialogRadPayView;
import com.zaldevex.literature.dialogView.DialogReCommendView;
import com.zaldevex.literature.dialogView.DialogRewardCommentView;
import com.zaldevex.literature.dialogView.DialogRewardView;
import com.zaldevex.literature.dialogView.DialogShelfBookView;
import com.zaldevex.literature.dialogView.DialogStarView;
import com.zaldevex.literature.listeners.OnReadStateChangeListener;
import com.zaldevex.literature.manager.CacheManager;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.manager.ThemeManager;
import com.zaldevex.literature.netdetector.NetStateChangeObserver;
import com.zaldevex.literature.netdetector.NetStateChangeReceiver;
import com.zaldevex.literature.netdetector.NetworkType;
import com.zaldevex.literature.presenter.ReadPresenter;
import com.zaldevex.literature.readView.BaseReadView;
import com.zaldevex.literature.readView.PageWidget;
import com.zaldevex.literature.readView.ReadTimeCountUtil;
import com.zaldevex.literature.thread.ThreadManager;
import com.zaldevex.literature.util.AnYETimeUtil;
import com.zaldevex.literature.util.BrightnessUtils;
import com.zaldevex.literature.util.ChannelUtil;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.MyYAnimation;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PackageNameUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ScheduleUtilOneMin;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.gzsll.jsbridge.WVJBWebView;
import com.gzsll.jsbridge.WVJBWebViewClient;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHTFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * 阅读页面
 */
@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity implements BookReadContract, View.OnClickListener, Function<Void, Object>, NetStateChangeObserver {

    /**
     * Cover image, loaded in initDatas from recommendBooks.cover with a placeholder icon shown
     * until the picture arrives.
     */
    private ImageView book_iv;
    /**
     * Page-turning view built in initPagerWidget and hosted in flReadWidget. It does not exist
     * until configViews runs, so the minute handler, onKeyUp and onDestroy check it for null,
     * while the click handlers and presenter callbacks use it directly.
     */
    private BaseReadView mPageWidget;
    // 红包对话框布局
    private View dialog_money;

    private ReadTimeCountUtil time;

    /**
     * Top and bottom menu bars; toggleReadBar treats the menu as open only when both are visible,
     * and hideReadBar and showReadBar change the two together.
     */
    private LinearLayout mLlBookReadTop;
    private LinearLayout mLlBookReadBottom;
    /**
     * Settings panel and bookmark panel; setting() and onClickMark open one while hiding the
     * other, and both act only while the bottom bar is showing.
     */
    private LinearLayout rlReadAaSet;
    private LinearLayout rlReadMark;
    private TextView mTvBookReadTocTitle;
    // 阅读界面推荐、阅读、缓存按钮
    private TextView mTvBookReadChangeSource;
    /**
     * Opens the reward popup (DialogRewardView) for a logged-in user, or the login screen for a
     * guest.
     */
    private TextView mTvBookReadReading;
    /**
     * Opens AllCommentActivity for this book; the comment count in tv_pinglun is filled by
     * getCommentCount.
     */
    private LinearLayout mTvBookReadCommunity;
    /**
     * Day/night toggle; its label and icon name the mode a tap switches to, not the current one,
     * as set in initAASet and changedMode.
     */
    private TextView mTvBookReadMode;
    /**
     * Catalogue button: it toggles the menu bars and opens the drawer scrolled near the current
     * chapter.
     */
    private TextView mTvBookReadToc;
    /**
     * Toggles the settings panel through setting(), then toggles the menu bars.
     */
    private TextView mTvBookReadSettings;
    /**
     * Drawer tabs: dir_iv shows the catalogue list and the order button, tag_iv shows the bookmark
     * list and reloads it through updateMark.
     */
    private TextView tag_iv;
    private TextView dir_iv;
    private TextView tvBookMark;
    /**
     * Line-spacing choices 0 (small), 1 (middle) and 2 (large), passed to setLineSpace and stored
     * under "line_space"; the chosen one is drawn with the highlighted background and colour.
     */
    private TextView tv_linespace_big, tv_linespace_middle, tv_linespce_small;
    private ListView dialog_lv_tag;      //书签列表
    private TextView get_book_coups;    // 抽奖提示中的幸运值
    private ListView dialog_lv_dir;    //目录列表
    private SeekBar seekbarLightness;
    /**
     * Theme grid; a tap clears isSelect on every entry and sets it on the tapped one before
     * changedMode applies that theme.
     */
    private ThemGridAdapter themGridAdapter;
    private List<ReadTheme> themes;
    /**
     * 章节列表
     */
    private List<CataLogBean> mChapterList = new ArrayList<CataLogBean>();
    /**
     * Catalogue entries as shown in the drawer: the same items as mChapterList, with the
     * placeholder kept at index 0 and the rest reversed while current_order is 1. mChapterList
     * itself stays in reading order and is the list that positions, paid flags and prefetching
     * rely on.
     */
    private List<CataLogBean> mOrderList = new ArrayList<CataLogBean>();
    private GridView gvTheme;
    private TextView dialog_money_tv3;    // 红包领取后显示
    private ImageView dialog_money_zhuan1;
    private FrameLayout dialog_fl;
    private ImageView dialog_money_open1;
    private TextView dialog_money_bookname;
    private ImageView dialogmoney_bookimg;
    /**
     * Spin animation for opening a red packet. startPropertyAnim creates it, and getRedPacketMoney
     * and getRedPacketMoneyFive attach the listener that shows the result, so those callbacks need
     * it to exist already.
     */
    private MyYAnimation anim;
    private TextView dialog_money_tv, dialog_money_tv2;     // 恭喜红包
    /**
     * Set to true when chapter content arrives through showChapterRead and to false when
     * noSubChapter delivers a chapter the user has not bought.
     */
    public boolean isMoeny = false;
    /**
     * 当前阅读的章节索引
     */
    public int currentChapter = 0;
    /**
     * One-shot gate for jumpOrInit: it starts true for the first layout, jumpOrInit clears it, and
     * paths that want the page rebuilt set it again before calling jumpOrInit or fetching a
     * chapter.
     */
    private boolean startRead = true;
    /**
     * Theme index for the page widget; -1 until initAASet reads the saved theme. In night mode the
     * widget is given 7 while this field still holds a day theme, which is what jumpOrInit passes
     * to init.
     */
    private int curTheme = -1;
    private ReadPresenter readPresenter;
    // 任务调度工具，每一分钟调用一次
    private ScheduleUtilOneMin scheduleUtilOneMin;
    private RelativeLayout rl_back;
    private TextView tvAddMark, tvClear;
    private ImageView iv_bookshelf;
    private RelativeLayout relativeLayout;   // 图片
    private TextView book_name, book_author;  //书名，作者
    private TextView download_book;
    private LinearLayout ll_auto_purch;
    private ImageButton ib_is_auto_purch;
    private FrameLayout flReadWidget;
    private RelativeLayout rl_pop_addmark;
    private DrawerLayout     drawer_layout;
    /**
     * Auto-subscription flag, "1" on and "0" off, taken from recommendBooks.isPaid in initDatas.
     * It picks the checkbox image, the toggle direction in onClick and the prefetch rules;
     * pageFactoryIsSubAuto is the copy sent with purchases, and addSubAutoSuc and deleteAutoSuc
     * change only that copy.
     */
    public String isSubAuto = "1";
    public String pageFactoryIsSubAuto = "1"; // 是否自动订阅，同步pagefactory中
    private TextView tv1; // 抽奖提示文本
    private ImageView wenMan;
    private DialogUtils dialog2;   // 抽奖提示框
    /**
     * Pull-down frame over the page: a pull adds a bookmark when its add-tag model is 0 and
     * deletes the current mark otherwise (see setAddTagModel).
     */
    private PtrHTFrameLayout ptrClassicFrameLayout;  // 下拉添加或删除书签
    /**
     * Recommended book from getOutBookRec; when it is set, pressing back as a logged-in user
     * offers it before leaving.
     */
    private GetOutBookRecBean.DataBean dataBean;   // 推荐的书籍
    private View   add_shelf_view;
    private TextView add_shelf, not_add_shelf, tv_add_shelf_msg;
    private LinearLayout ll_add_book_tag;   //添加书签
    private DialogUtils addSheflf;//添加书签提示框
    /**
     * Catalogue order in the drawer: 0 for reading order, 1 for reversed. The drawer scroll and
     * the row-to-chapter mapping in the catalogue click both depend on it.
     */
    private int current_order=0;
    private TextView tv_order,tv_pinglun;   // 正序，倒序 评论数
    // ListView的adapter
    private CataLogAdapter cataLogAdapter;
    /**
     * Created lazily by updateMark, which also installs its item click handler the first time.
     */
    private BookMarkAdapter bookMarkAdapter;   //书签列表
    private List<BookMark> mMarkList;      //书签数据
    // 弹出界面的标签
    private TextView tv_small_font, tv_big_font, tv_slip, tv_fangzhen, tv_cover;
    // 字体大小进度
    private int currentFountProcess = 0;
    // 电池和时间的广播过滤
    private IntentFilter intentFilter = new IntentFilter();
    /**
     * Set by function when an Integer arrives, which is the account-change notice. onRestart then
     * skips its unpaid-chapter retry check once and clears the flag.
     */
    private boolean isLoginRestart = false;      // 判断是否是重新登录的
    /**
     * Phone-binding prompt built by initloadingss at the end of initViewId; onRestart dismisses it
     * without a null check, so it has to exist by then.
     */
    private DialogUtils     forcesDialog;     //绑定手机号提示框
    private DialogUtils     dialogmoney;      //红包弹窗
    /**
     * Tells the add-to-shelf dialog and collectSuccess what the last shelf request was for: 1 is
     * the default (cancel or success closes the reader), 2 is set when a bookmark needs the book
     * on the shelf or the shelf button is tapped (the reader stays open), 3 is set when collecting
     * the recommended book offered on leaving.
     */
    private int dialog_add_shelf_model = 1;
    /**
     * Payment channel, "wechat" or "alipay", sent as the source parameter in goWebViewPay and
     * switched by dialogRedPay.
     */
    public String rechargeType = "wechat";
    public String payMoney = "99";
    private ImageView iv_close;
    private RelativeLayout rl_guid;
    private DialogStarView dialogStarView;            //阅读页评分（借用）
    private DialogRewardView dialogRewardView;        //阅读页打赏（借用）
    private DialogCommentReadView dialogCommentView;  //阅读页评论（借用）
    private DialogReCommendView dialogReCommendView;  //推荐票（借用）
    private DialogRewardCommentView
            dialogRewardCommentView;     //打赏评论->书籍再评分（借用）
    private ImageView sanjiao;
    // 每分钟统计阅读时长并上报阅读进度
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs once per scheduled minute. It keeps a running count of minutes in SpUtil under
        // "readmin", stored as text, then, for a logged-in user with a page widget, reports how
        // far through the current chapter the reader is.
        @Override
        public void handleMessage(Message msg) {
            // 累计阅读时长 纯粹为了统计阅读时间的长度
            int readmin = Integer.parseInt(SpUtil.getInstance().getString("readmin", "0"));
            ++readmin;
            SpUtil.getInstance().remove("readmin");
            SpUtil.getInstance().putString("readmin", readmin + "");
            // 上报阅读进度
            if (ReaderApplication.user != null) {
                // Chapter length saved under the book and chapter number; a stored 0 skips the
                // report, which also keeps the division below from dividing by zero.
                long currentChapterLenght = SettingManager.getInstance().getCurrentChapterLength(bookId, currentChapter + "");
                if (mPageWidget != null) {
                    int curEnds = mPageWidget.getCurEnds();
                    if (currentChapterLenght != 0) {
                        // Progress as a fraction truncated to two decimals. For curEnds 1234 and
                        // length 5000: 1234 * 100 = 123400, integer division by 5000 gives 24, so
                        // v is 24 / 100 = 0.24. The remainder is dropped before the cast, so
                        // 0.2468 is reported as 0.24, not 0.25.
                        double v = (double) ((int) (curEnds * 100 / currentChapterLenght / 1.0)) / (double) 100;
                        readPresenter.updateReadLength(bookId, "" + ReaderApplication.user.getUserid(), currentChapter, v + "");
                    }
                }
            }
        }
    };
    public String authorsay = "";// 作者说
    long minute = 0;
    // 点击跳转到支付的网页中
    private boolean isGoWebViewPay = false;
    /**
     * Amount from the last goWebViewPay call, multiplied by 100 and kept as text;
     * getCheckLastOrder writes it into the user's balance once an order check succeeds.
     */
    private String goWebViewPayMoney = "0";
    /**
     * Failure counter for order polling in getCheckLastOrderFail; set back to 0 when polling gives
     * up.
     */
    private int Numb = 0;
    /**
     * Web view that loads the pay page; replaced on each goWebViewPay call and destroyed in
     * onDestroy.
     */
    private WVJBWebView payWebView;

    /**
     * Registers this activity for network changes while supplying the layout; onDestroy
     * unregisters it. onNetConnected then prefetches around the current chapter whenever the
     * connection returns.
     */
    @Override
    public int getLayoutId() {
        // 网络状态的观察者
        NetStateChangeReceiver.registerObserver(this);
        return R.layout.activity_read;
    }

    /**
     * 区分渠道
     */
    @Override
    protected void initQuFen() {
        // 函数回调
        ObservableManager.newInstance().registerObserver("ReadActivity", this);
        // Each of the three icons here picks its plain or dark variant from the same
        // PackageNameUtils check. The registration under "ReadActivity" made before it routes
        // other screens' notify calls into function(), until onDestroy removes it.
        ImageView sanjiao = (ImageView) findViewById(R.id.sanjiao);

        //判断是否为纯净包
        if (PackageNameUtils.getPackageNames(context)) {
            sanjiao.setImageResource(R.drawable.sanjiao_black);
        } else {
            sanjiao.setImageResource(R.drawable.sanjiao);
        }

        ImageView activity_addbookmark = (ImageView) findViewById(R.id.activity_addtag);
        ImageView activity_buttonmsg = (ImageView) findViewById(R.id.activity_buttonmsg);

        //判断是否为纯净包
        if (PackageNameUtils.getPackageNames(context)) {
            activity_addbookmark.setImageResource(R.mipmap.add_tag);
        } else {
            activity_addbookmark.setImageResource(R.mipmap.addtag_black);
        }

        //判断是否为纯净包
        if (PackageNameUtils.getPackageNames(context)) {
            activity_buttonmsg.setImageResource(R.mipmap.button_msg);
        } else {
            activity_buttonmsg.setImageResource(R.mipmap.button_msg_black);
        }
    }

    /**
     * Attaches onClick to every menu, panel and drawer control. All of these fields are looked up
     * in initViewId, so that has to have run first or setOnClickListener throws a
     * NullPointerException.
     */
    @Override
    protected void initListener() {
        download_book.setOnClickListener(this);
        ll_auto_purch.setOnClickListener(this);
        ib_is_auto_purch.setOnClickListener(this);
        iv_bookshelf.setOnClickListener(this);
        mLlBookReadTop.setOnClickListener(this);
        mTvBookReadCommunity.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        mTvBookReadReading.setOnClickListener(this);
        tv_small_font.setOnClickListener(this);
        tv_big_font.setOnClickListener(this);
        tvBookMark.setOnClickListener(this);
        mTvBookReadMode.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
        mTvBookReadToc.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvAddMark.setOnClickListener(this);
        mTvBookReadSettings.setOnClickListener(this);
        mTvBookReadChangeSource.setOnClickListener(this);
        ll_add_book_tag.setOnClickListener(this);
        tv_order.setOnClickListener(this);
        dir_iv.setOnClickListener(this);
        tag_iv.setOnClickListener(this);
        tv_linespce_small.setOnClickListener(this);
        tv_linespace_middle.setOnClickListener(this);
        tv_linespace_big.setOnClickListener(this);
        tv_slip.setOnClickListener(this);
        tv_fangzhen.setOnClickListener(this);
        tv_cover.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        rl_guid.setOnClickListener(this);
        wenMan.setOnClickListener(this);
        // 设置侧滑的listener
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            // Each time the drawer opens, the catalogue is scrolled so the current chapter sits
            // about five rows below the top.
            @Override
            public void onDrawerOpened(View drawerView) {
                if (mPageWidget != null) {
                    drawerView.setClickable(true);
                }
                // In reading order chapter c is at index c of mOrderList, so the selection is c -
                // 5. Reversed, with 101 entries, chapter 30 sits at index 101 - 30 = 71, so the
                // selection 66 keeps the same five-row margin.
                if (current_order==0){
                    dialog_lv_dir.setSelection(currentChapter - 5);
                }else{
                    dialog_lv_dir.setSelection(mOrderList.size() - currentChapter - 5);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Looks up the views, binds the catalogue adapter to mOrderList, creates the presenter, starts
     * the minute schedule, restores the line-spacing and page-turn highlights, prepares the
     * add-to-shelf dialog and the pull-to-bookmark handler, and finally builds the phone-binding
     * prompt.
     */
    @Override
    @SuppressLint("ResourceType")
    public void initViewId() {
        //增加文漫的图片展示
        wenMan = (ImageView) findViewById(R.id.wenman);
        // 侧滑到书籍列表
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        sanjiao = (ImageView) findViewById(R.id.sanjiao);

        book_name = (TextView) findViewById(R.id.book_name);
        book_author = (TextView) findViewById(R.id.book_author);
        download_book = (TextView) findViewById(R.id.download_book);
        // 评论按钮
        tv_pinglun = (TextView) findViewById(R.id.tv_pinglun);
        // 返回按钮
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_pop_addmark = (RelativeLayout) findViewById(R.id.rl_pop_addmark);
        // 自动订阅按钮和选择框
        ll_auto_purch = (LinearLayout) findViewById(R.id.ll_auto_purch);
        ib_is_auto_purch = (ImageButton) findViewById(R.id.ib_is_auto_purch);
        // 推荐和阅读、评论按钮
        mTvBookReadReading = (TextView) findViewById(R.id.tvBookReadReading);
        mTvBookReadCommunity = (LinearLayout) findViewById(R.id.tvBookReadCommunity);
        mTvBookReadChangeSource = (TextView) findViewById(R.id.tvBookReadIntroduce);
        // 阅读界面
        flReadWidget = (FrameLayout) findViewById(R.id.flReadWidget);
        //顶部导航包含:书籍列表，书签等功能
        mLlBookReadTop = (LinearLayout) findViewById(R.id.llBookReadTop);
        // 收藏按钮
        iv_bookshelf = (ImageView) findViewById(R.id.iv_bookshelf);
        // 阅读界面导读菜单栏，下载，目录，等
        mTvBookReadTocTitle = (TextView) findViewById(R.id.tvBookReadTocTitle);
        mTvBookReadMode = (TextView) findViewById(R.id.tvBookReadMode);
        mTvBookReadSettings = (TextView) findViewById(R.id.tvBookReadSettings);
        mTvBookReadToc = (TextView) findViewById(R.id.tvBookReadToc);
        mLlBookReadBottom = (LinearLayout) findViewById(R.id.llBookReadBottom);
        // 阅读设置界面
        rlReadAaSet = (LinearLayout) findViewById(R.id.rlReadAaSet);
        seekbarLightness = (SeekBar) findViewById(R.id.seekbarLightness);
        // 阅读书签设置界面
        rlReadMark = (LinearLayout) findViewById(R.id.rlReadMark);
        tvAddMark = (TextView) findViewById(R.id.tvAddMark);
        gvTheme = (GridView) findViewById(R.id.gvTheme);
        tvBookMark = (TextView) findViewById(R.id.tvBookMark);

        ll_add_book_tag = (LinearLayout) findViewById(R.id.ll_add_book_tag);
        tv_small_font = (TextView) findViewById(R.id.tv_small_font);
        tv_big_font = (TextView) findViewById(R.id.tv_big_font);
        tvClear = (TextView) findViewById(R.id.tvClear);
        book_iv = (ImageView) findViewById(R.id.book_iv);
        // 图片的赋值
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_img);
        // 行间距
        tv_linespce_small = (TextView) findViewById(R.id.tv_linespce_small);
        tv_linespace_middle = (TextView) findViewById(R.id.tv_linespace_middle);
        tv_linespace_big = (TextView) findViewById(R.id.tv_linespace_big);

        dir_iv = (TextView) findViewById(R.id.dialog_dir_iv);
        dialog_lv_dir = (ListView) findViewById(R.id.dialog_lv_dir);
        tag_iv = (TextView) findViewById(R.id.dialog_tag_iv);
        dialog_lv_tag = (ListView) findViewById(R.id.dialog_lv_tag);
        tv_order = (TextView) findViewById(R.id.tv_order1);

        ptrClassicFrameLayout = (PtrHTFrameLayout) findViewById(R.id.ptr_frame_layout);
        cataLogAdapter = new CataLogAdapter(mOrderList, this);
        dialog_lv_dir.setAdapter(cataLogAdapter);
        dialog_lv_dir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到选中的目录章节
                if (current_order==0){
                    position = position +1;
                }else {
                    position =  mChapterList.size() - position -1 ;
                }
                // Offline with no cached text for that chapter: only a toast appears, and the
                // reader stays where it is.
                if (NetUtils.checkNet() == NetType.TYPE_NONE && (!CacheManager.getInstance().isExitChapter(bookId, position))) {
                    //无网络并且无缓存
                    ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
                } else {
                    // startRead reopens jumpOrInit, so readCurrentChapterItemClick, run last after
                    // the drawer and menus close, lays the chosen chapter out whether it comes
                    // from cache or the network; the author's note for it is requested as well.
                    currentChapter = position;
                    mPageWidget.removeKey(currentChapter);
                    startRead = true;
                    readPresenter.getAuthorSay(bookId, currentChapter + "");
                    cataLogAdapter.setCurrentChapter(currentChapter);
                    closeDrawers();
                    hideReadBar();
                    readCurrentChapterItemClick();
                }
            }
        });

        // Presenter that sends the requests made here; its answers come back through this
        // activity's BookReadContract methods.
        readPresenter = new ReadPresenter(this, this);

        scheduleUtilOneMin = new ScheduleUtilOneMin();
        // Starts the one-minute ticks that drive handler; onRestart starts them again after onStop
        // has stopped them.
        scheduleUtilOneMin.scheduleTime(this, handler);

        // The saved spacing defaults to 2 (large); only the saved choice is given the highlighted
        // look here.
        int linepace = SpUtil.getInstance().getInt("line_space", 2);
        switch (linepace) {
            case 0:
                tv_linespce_small.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_linespce_small.setTextColor(getResources().getColor(R.color.common));
                break;
            case 1:
                tv_linespace_middle.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_linespace_middle.setTextColor(getResources().getColor(R.color.common));
                break;
            case 2:
                tv_linespace_big.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_linespace_big.setTextColor(getResources().getColor(R.color.common));
                break;
        }
        // 翻页方式
        tv_slip = (TextView) findViewById(R.id.tv_slip);
        tv_fangzhen = (TextView) findViewById(R.id.tv_fangzhen);
        tv_cover = (TextView) findViewById(R.id.tv_cover);
        // Resets all three page-turn buttons before highlighting the saved mode: 0 is simulation,
        // 1 (the default) is sliding, 2 is cover, the same numbers onClick passes to setPageMode.
        init_truan_way_drawable();
        int truanWay = SpUtil.getInstance().getInt("read_turn_way", 1);
        switch (truanWay) {
            case 0://仿真
                tv_fangzhen.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_fangzhen.setTextColor(getResources().getColor(R.color.common));
                break;
            case 1://左右滑动
                tv_slip.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_slip.setTextColor(getResources().getColor(R.color.common));
                break;
            case 2://覆盖
                tv_cover.setBackgroundResource(R.drawable.circle_white_solid_common);
                tv_cover.setTextColor(getResources().getColor(R.color.common));
                break;
            default:
                break;
        }

        // The add-to-shelf prompt is inflated once here; both of its buttons go to onClick, and
        // later code only changes its message and dialog_add_shelf_model before showing it.
        addSheflf = new DialogUtils();
        add_shelf_view = getLayoutInflater().inflate(R.layout.addshelf_dialog, null);
        not_add_shelf = (TextView) add_shelf_view.findViewById(R.id.not_add_shelf);
        add_shelf = (TextView) add_shelf_view.findViewById(R.id.add_shelf);
        not_add_shelf.setOnClickListener(this);
        add_shelf.setOnClickListener(this);
        tv_add_shelf_msg = (TextView) add_shelf_view.findViewById(R.id.tv_add_shelf_msg);
        addSheflf.displayDialog(ReadActivity.this, add_shelf_view, Gravity.CENTER, true, false);

        iv_close = (ImageView) findViewById(R.id.iv_close);
        rl_guid = (RelativeLayout) findViewById(R.id.rl_guid);

        // Horizontal drags turn pages, so the pull-down frame ignores them.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        //下拉刷新用于添加书签或删除书签
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (ReaderApplication.user != null && recommendBooks != null) {
                    if (ptrClassicFrameLayout.getAddTagModle() == 0) {
                        // 是否在单一的序列目中
                        boolean isInOneShou = false;
                        // Stored book list matched by article id against bookId as text; a null
                        // list counts as no match.
                        List<Book> oneShou = (List<Book>) SpUtil.getInstance().getObject("OneShouchang", null);
                        if (oneShou != null) {
                            for (int i = 0; i < oneShou.size(); i++) {
                                if (String.valueOf(oneShou.get(i).getArticleid()).equals(bookId)) {
                                    isInOneShou = true;
                                }
                            }
                        }
                        if (recommendBooks.isInShelf || isInOneShou) { // 加入过书架。。 添加书签
                            addBookMark();
                        } else {
                            tv_add_shelf_msg.setText("亲，加入书架后才可以给这本书添加书签哦~~");
                            dialog_add_shelf_model = 2;
                            addSheflf.showDialog();
                        }
                    } else {
                        deleteCurrentMark();
                    }
                } else {
                    ToastUtils.showSingleToast("请小主登录，再添加书签哦！");
                }
                ptrClassicFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulls are always allowed; what a pull does is decided in onRefreshBegin.
                return true;
            }
        });
        // Builds the phone-binding prompt; its button closes it and opens PhoneUpdateActivity.
        initloadingss("请绑定手机号,再进行阅读...");
    }

    @SuppressLint("ResourceType")
    private void init_truan_way_drawable() {
        tv_fangzhen.setBackgroundResource(R.drawable.circle_white_solid);
        tv_slip.setBackgroundResource(R.drawable.circle_white_solid);
        tv_cover.setBackgroundResource(R.drawable.circle_white_solid);
        tv_fangzhen.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
        tv_slip.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
        tv_cover.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
    }

    @SuppressLint("ResourceType")
    private void init_line_space_drawable() {
        tv_linespce_small.setBackgroundResource(R.drawable.circle_white_solid);
        tv_linespace_middle.setBackgroundResource(R.drawable.circle_white_solid);
        tv_linespace_big.setBackgroundResource(R.drawable.circle_white_solid);
        tv_linespce_small.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
        tv_linespace_big.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
        tv_linespace_middle.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
    }

    /**
     * 打开目录侧滑
     */
    private void openDrawers() {
        // Null-guarded, so a call before the drawer is found does nothing.
        if (drawer_layout != null) {
            drawer_layout.openDrawer(Gravity.START);
        }
    }

    /**
     * 关闭目录侧滑
     */
    private void closeDrawers() {
        if (drawer_layout != null) {
            drawer_layout.closeDrawers();
        }
    }

    /**
     * 初始化书籍信息
     */
    @SuppressLint("WrongConstant")
    @Override
    public void initDatas() {
        // 获取是否自动订阅
        isSubAuto = recommendBooks.isPaid;
        // Fills the menus from recommendBooks, which must already be set. Both auto-subscription
        // flags start from isPaid, the book is saved under "BookShelfRecomeBooks", and
        // ll_add_book_tag is hidden when visible is 0. wenMan must not be null, since equals is
        // called on it.
        pageFactoryIsSubAuto = isSubAuto;
        SpUtil.getInstance().putObject("BookShelfRecomeBooks", recommendBooks);
        if (recommendBooks.visible == 0) {
            ll_add_book_tag.setVisibility(View.GONE);
        } else {
            ll_add_book_tag.setVisibility(View.VISIBLE);
        }
        // 是否有漫画显示图片图标
        if (recommendBooks.wenMan.equals("1")) {
            // The linked-work icon appears only when wenMan is "1"; bookType 1 picks the comic
            // icon, and any other type picks the novel icon.
            wenMan.setVisibility(View.VISIBLE);
            // 判断小说和漫画的类型
            int type = recommendBooks.bookType;
            if (type == 1) {
                wenMan.setImageResource(R.mipmap.detail_title_manhuaicon);
            }else{
                wenMan.setImageResource(R.mipmap.detail_title_xiaoshuoicon);
            }
        } else {
            wenMan.setVisibility(View.GONE);
        }
        if (recommendBooks.visible == 0) {
            ll_add_book_tag.setVisibility(View.GONE);
        } else {
            ll_add_book_tag.setVisibility(View.VISIBLE);
        }
        // 评论显示
        readPresenter.getCommentCount(bookId);

        if (isSubAuto.equals("0") || isSubAuto == "0") { //不自动
            // "0" shows the unchecked box; any other value, including "1", shows the checked one.
            ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_normal);
        } else {
            ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_pressed);
        }
        PicassoUtil.setPiscassoLoadImage(this, recommendBooks.cover, R.mipmap.zw_icon, book_iv);
        book_author.setText(recommendBooks.author);
        book_name.setText(recommendBooks.title);
        mTvBookReadTocTitle.setText(recommendBooks.title);
        // 电池状态  时间
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
    }

    // 进行第一页的加载
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void configViews() {
        // The order matters: initAASet sets curTheme and initPagerWidget creates mPageWidget
        // before getBookToc is sent, because showBookToc ends in jumpOrInit, which passes curTheme
        // to the widget. The recommended book is requested only for a logged-in user.
        hideStatusBar();
        // 初始化阅读设置
        initAASet();
        //初始化PageWidget
        initPagerWidget();
        showCustomLoading();
        if (ReaderApplication.user != null) {
            readPresenter.getOutBookRec(bookId);
        }
        // 获取目录列表
        readPresenter.getBookToc(bookId);
    }

    // 初始化状态
    private void initAASet() {
        // 当前的主题id
        curTheme = SettingManager.getInstance().getReadTheme();
        // Restores the font step, brightness, day/night label and theme grid from saved settings.
        int id = SettingManager.getInstance().getReadFontSize();
        int px = ScreenUtils.pxToDpInt(id);
        // 字体规格
        currentFountProcess = (int) ((px - 12) / 1.7f);
        // 获取当前屏幕亮度
        int brightness = SettingManager.getInstance().getReadBrightness();
        BrightnessUtils.setScreenBrightness(brightness, this);
        // 设置进度条最大值
        seekbarLightness.setMax(255);
        seekbarLightness.setOnSeekBarChangeListener(new SeekBarChangeListener());
        seekbarLightness.setProgress(brightness);
        // 白天和夜间模式设置
        boolean isNight = SpUtil.getInstance().getBoolean("isNight", false);
        // Night mode shows the switch-to-day label and icon; day mode shows the switch-to-night
        // ones.
        mTvBookReadMode.setText(getString(isNight ? R.string.book_read_mode_day_manual_setting : R.string.book_read_mode_night_manual_setting));
        Drawable img = ContextCompat.getDrawable(this, isNight ? R.mipmap.ic_menu_mode_day_manual : R.mipmap.ic_menu_mode_night_normal);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        mTvBookReadMode.setCompoundDrawables(null, img, null, null);
        themes = ThemeManager.getReaderThemeData(curTheme);
        themGridAdapter = new ThemGridAdapter(this, themes);
        gvTheme.setAdapter(themGridAdapter);
        // 适配器加入
        gvTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // changedMode(false, position) also turns night mode off, so picking a theme always
            // returns to day colours.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int s = 0; s < themes.size(); s++) {
                    themes.get(s).isSelect = false;
                }
                themes.get(position).isSelect = true;
                themGridAdapter.notifyDataSetChanged();
                changedMode(false, position);
            }
        });
    }

    /**
     * Creates the page widget with mChapterList, which showBookToc later refills in place with
     * clear and addAll, and replaces whatever flReadWidget held before.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initPagerWidget() {
        // 获取翻页引擎
        mPageWidget = new PageWidget(this, bookId, mChapterList,
                new ReadListener(), recommendBooks, recommendBooks.wordTotal);
        mPageWidget.setAuthor(recommendBooks.author);
        BaseReadView readView = mPageWidget;
        readView.setFromSdCard();
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
    }

    /**
     * 展示书籍列表
     *
     * @param bookCatalogsBeens
     */
    @SuppressLint("WrongConstant")
    @Override
    public void showBookToc(List<CataLogBean> bookCatalogsBeens) {
        // Shows the first-run guide until rl_guid is tapped. Both lists are refilled and given the
        // same placeholder at index 0 (displayorder "0", empty subhead, not VIP, not paid), so the
        // server's first chapter lands at index 1; readCurrentChapter then picks the saved
        // chapter.
        disCustomLoading();
        boolean isFirstStart_ = SpUtil.getInstance().getBoolean("isFirstStart", true);
        if (isFirstStart_) {
            rl_guid.setVisibility(View.VISIBLE);
        } else {
            rl_guid.setVisibility(View.GONE);
        }
        // 加入当前列表
        mChapterList.clear();
        mChapterList.addAll(bookCatalogsBeens);
        mOrderList.clear();
        mOrderList.addAll(bookCatalogsBeens);
        // 加入空的新列表
        CataLogBean bookChapterBean = new CataLogBean();
        bookChapterBean.setDisplayorder("0");
        bookChapterBean.setSubhead("");
        bookChapterBean.setIs_vip("0");
        bookChapterBean.setIs_paid("0");
        mChapterList.add(0, bookChapterBean);
        mOrderList.add(0,bookChapterBean);
        cataLogAdapter.notifyDataSetChanged();
        // 阅读当前章节
        readCurrentChapter();
        disCustomLoading();
    }

    /**
     * 读取当前章节，有缓存直接显示，否则从网络获取
     */
    public void readCurrentChapterItemClick() {
        // Uses currentChapter as the caller left it, with no range check. Cached text goes
        // straight to jumpOrInit, so the caller must have set startRead; otherwise the fetched
        // result comes back through showChapterRead or noSubChapter.
        if (CacheManager.getInstance().getChapterFile(bookId, currentChapter) != null) {
            jumpOrInit(currentChapter + "", bookId);
        } else {
            // 检测章节正文是否有缓存，有进行初始化，没则进行获取
            showCustomLoading();
            readPresenter.getChpater(bookId, currentChapter + "", recommendBooks.count_source);
        }
    }

    /**
     * Clamps the saved chapter to the list: a saved 120 with 101 entries becomes 100, and an empty
     * list keeps the saved value. Before fetching, removePayChapterCache clears old purchase data
     * around the chapter when auto-subscription is on.
     */
    public void readCurrentChapter() {
        int[] readProgress = SettingManager.getInstance().getReadProgress(bookId);
        if (readProgress[0] >= mChapterList.size() && mChapterList.size() > 0) { //判断当前章节是否超出范围
            currentChapter = mChapterList.size() - 1;
        } else {
            currentChapter = readProgress[0];
        }
        if (CacheManager.getInstance().getChapterFile(bookId, currentChapter) != null) {
            jumpOrInit(currentChapter + "", bookId);
        } else {
            // 检测章节正文是否有缓存，有进行初始化，没则进行获取
            removePayChapterCache(currentChapter);
            showCustomLoading();
            readPresenter.getChpater(bookId, currentChapter + "", recommendBooks.count_source);
        }
    }

    /**
     * 红包对话框
     */
    @SuppressLint("WrongConstant")
    private void initMoneyDialog() {
        // Builds a fresh red-packet dialog on each call. The open button requests the packet for a
        // logged-in user and starts the spin in the same tap; the answer arrives in
        // getRedPacketMoney or getRedPacketMoneyFive.
        dialog_money = View.inflate(this, R.layout.dialog_redpacket, null);
        dialogmoney_bookimg = (ImageView) dialog_money.findViewById(R.id.dialog_bookimg);
        PicassoUtil.setPiscassoLoadImage(this, recommendBooks.cover, R.mipmap.zw_icon, dialogmoney_bookimg);
        dialog_money_bookname = (TextView) dialog_money.findViewById(R.id.dialog_bookname);
        dialog_money_bookname.setText(recommendBooks.author);
        dialog_fl = (FrameLayout) dialog_money.findViewById(R.id.dialog_fl);
        dialog_money_open1 = (ImageView) dialog_money.findViewById(R.id.dialog_money_open);
        dialog_money_zhuan1 = (ImageView) dialog_money.findViewById(R.id.dialog_money_zhuan);
        dialog_money_zhuan1.clearAnimation();
        dialog_money_zhuan1.setVisibility(View.GONE);
        dialog_money_tv3 = (TextView) dialog_money.findViewById(R.id.dialog_put_tv3);
        dialog_money_tv2 = (TextView) dialog_money.findViewById(R.id.dialog_put_tv2);
        dialog_money_tv = (TextView) dialog_money.findViewById(R.id.dialog_put_tv);
        dialogmoney = new DialogUtils();
        dialogmoney.displayDialog(this, dialog_money, Gravity.CENTER, true, true);
        // 拆红包
        dialog_money_open1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReaderApplication.user != null) {
                    readPresenter.getRedPacket(bookId, "" + ReaderApplication.user.getUserid(), currentChapter);
                }
                startPropertyAnim();
            }
        });
    }

    /**
     * Rebuilds and shows the dialog only when none is showing; onChapterChanged dismisses any old
     * one first, so there it always gets a fresh dialog.
     */
    private void showMoneyDialog() {
        // 保证对话框存在
        if (dialogmoney != null) {
            if (!dialogmoney.isShowing()) {
                initMoneyDialog();
                dialogmoney.showDialog();
            }
        } else {
            initMoneyDialog();
            dialogmoney.showDialog();
        }
    }

    /**
     * 拆红包的动画
     */
    @SuppressLint("WrongConstant")
    private void startPropertyAnim() {
        // Swaps the open button for the spinning image; the animation repeats once, at 500 ms per
        // cycle.
        dialog_money_open1.setVisibility(View.GONE);
        dialog_money_zhuan1.setVisibility(View.VISIBLE);
        anim = new MyYAnimation();
        anim.setRepeatCount(1);
        anim.setDuration(500);
        dialog_money_zhuan1.startAnimation(anim);
    }

    /**
     * Synchronized, so deliveries for prefetched neighbours and for the current chapter run one at
     * a time. For a VIP chapter of a book with isFree "0" that the catalogue marks unpaid, it
     * drops the local preview record and cached text, charges the price locally and marks the
     * entry paid. For a VIP chapter of any other book it records the chapter in
     * freeVipChapterBeanDao, so clearPayCache can drop the text later.
     */
    @Override
    public synchronized void showChapterRead(RederBookBean rederBookBean, String chapterNum, String bookId) {
        isMoeny = true;
        closeDrawers();
        // The placeholder chapter "0" and null content skip the payment bookkeeping and go
        // straight to showCurrentChapterRead.
        if (rederBookBean != null && mChapterList.size() > currentChapter) {
            if (!chapterNum.equals("0")) {
                //服务器返回内容成功
                if (mChapterList.size() > currentChapter) {
                    // Looked up by chapterNum, not currentChapter, because prefetched neighbours
                    // come through here too.
                    CataLogBean cataLogBeean = mChapterList.get(Integer.parseInt(chapterNum));
                    if (cataLogBeean.getIs_vip().equals("1")) {  // 需要付费
                        if (recommendBooks.isFree.equals("0")) {   //  限免的book1 = 0
                            if (cataLogBeean.getIs_paid().equals("0")) {
                                // 本地清除付款标记
                                SettingManager.getInstance().removeCurrentNosubeanDb(bookId, chapterNum);
                                CacheManager.getInstance().removeChapter(bookId, Integer.parseInt(chapterNum));
                                // 说明没有购买过这章节。。 更新是否购买的状态list
                                if (ReaderApplication.user != null) {
                                    String price = cataLogBeean.getPrice();
                                    double price_user = Double.parseDouble(ReaderApplication.user.getRemain());
                                    double price_book = Double.parseDouble(price);
                                    String remain2 = ReaderApplication.user.getRemain2();
                                    double daiJinQua = 0;
                                    // The voucher balance in remain2 counts only when it is
                                    // non-empty and not "0"; its value is truncated, so "12.7"
                                    // counts as 12.
                                    if (remain2 != null && !remain2.equals("") && !remain2.equals("0") && !TextUtils.isEmpty(remain2)) {
                                        daiJinQua = (int) Double.parseDouble(remain2);
                                    }
                                    // The voucher is spent first and the balance covers the rest.
                                    // Price 30 with voucher 20 and balance 100: the voucher drops
                                    // to "0" and the balance to 100 - (30 - 20) = 90.0. With
                                    // voucher 50 it becomes "20" and the balance is untouched.
                                    // getMyInfo then fetches the server's figures.
                                    if (daiJinQua >= price_book) {    // 判断书的金额与代金券的大小
                                        daiJinQua = daiJinQua - price_book;
                                        ReaderApplication.user.setRemain2("" + (int) daiJinQua);
                                    } else {
                                        if (daiJinQua == 0) {  //如果代金券是0
                                            ReaderApplication.user.setRemain("" + (price_user - price_book));
                                        } else if (daiJinQua < price_book) {   // 代金券不足，剩余部分从余额扣除
                                            ReaderApplication.user.setRemain2("0");
                                            ReaderApplication.user.setRemain("" + (price_user - (price_book - daiJinQua)));
                                        }
                                    }
                                    readPresenter.getMyInfo(ReaderApplication.user.getUserid());
                                }
                                if (ReaderApplication.user != null && recommendBooks.isFree.equals("0")) {
                                    cataLogBeean.setIs_paid("1");
                                }
                                cataLogAdapter.notifyDataSetChanged();
                            }
                        } else {
                            FreeVipChapterBean freeVipChapterBean = new FreeVipChapterBean();
                            freeVipChapterBean.setArticleid(bookId);
                            freeVipChapterBean.setChapterid(cataLogBeean.getDisplayorder());
                            freeVipChapterBeanDao.insert(freeVipChapterBean);
                            showCurrentChapterRead(rederBookBean, chapterNum, bookId);
                            // Returns here so showCurrentChapterRead is not run a second time
                            // below.
                            return;
                        }
                    }
                }
            }
        }

        showCurrentChapterRead(rederBookBean, chapterNum, bookId);
    }

    /**
     * Stores the chapter's red-packet flag for the logged-in user and its word offset, caches the
     * text, then hands over to jumpOrInit; with null content only the jumpOrInit step runs.
     */
    public void showCurrentChapterRead(RederBookBean rederBookBean, String chapterNum, String bookId) {
        disCustomLoading();
        if (rederBookBean != null) {
            // 判断是否需要拿红包，发送红包
            if (ReaderApplication.user != null) {
                SettingManager.getInstance().saveIs_redpacket(ReaderApplication.user.getUserid(), bookId, chapterNum, rederBookBean.getIs_redpacket());
            }
            SettingManager.getInstance().saveCurrentChapterUntilCount(bookId, chapterNum, rederBookBean.getWords_until());
            // 缓存阅读内容（分别缓存）
            CacheManager.getInstance().saveChapterFile(bookId, Integer.parseInt(chapterNum), rederBookBean);
        }
        jumpOrInit(chapterNum, bookId);
    }

    /**
     * Only acts when startRead is true and the chapter is the one asked for, and clears it at once:
     * a neighbour fetched ahead that comes in first does not take the jump. Callers that want the
     * page rebuilt set startRead = true first. Nothing is laid out until a word offset has been
     * saved for the chapter, which happens in showCurrentChapterRead.
     */
    private void jumpOrInit(String chapterNum, String bookId) {
        if (startRead && Integer.parseInt(chapterNum) == currentChapter) {
            startRead = false;
            currentChapter = Integer.parseInt(chapterNum);
            String currentChapterUnitlCount = SettingManager.getInstance().getCurrentChapterUnitlCount(bookId, chapterNum);
            // An empty offset leaves the page untouched although startRead is already cleared, so
            // a later delivery for this chapter needs startRead set again.
            if (!TextUtils.isEmpty(currentChapterUnitlCount)) {
                // The first layout goes through init with the theme and offset; once the widget
                // reports isPrepared, later ones use jumpToChapter.
                if (!mPageWidget.isPrepared) {
                    mPageWidget.init(currentChapter, curTheme, Integer.parseInt(currentChapterUnitlCount));
                } else {
                    mPageWidget.jumpToChapter(currentChapter, Integer.parseInt(currentChapterUnitlCount));
                }
            }
        }
    }

    // 显示直接错误
    @Override
    public void netError(String msg) {
        // Network errors only close the loading indicator and show the message.
        disCustomLoading();
        ToastUtils.showSingleToast(msg);
    }

    // 显示错误信息
    @Override
    public void showFailure(String msg) {
        // Messages mentioning the balance open the recharge page and ones mentioning login open
        // the login screen; any other message just closes the loading indicator, without a toast.
        disCustomLoading();
        if (msg.contains("余额")) {
            goRechage();//试读章节余额不足时的提示
        } else if (msg.contains("登录")) {
            goLogin();
        }
    }

    /**
     * Receives a chapter the user has not bought. The preview and its config rows are stored, each
     * config tagged with the chapter's displayorder, then the text is shown through
     * showCurrentChapterRead, which caches it like any chapter; clearPayCache later removes it
     * using these rows. A displayorder beyond the catalogue shows nothing.
     */
    @Override
    public void noSubChapter(NoSubReaderBean noSubReaderBean) {
        isMoeny = false;
        disCustomLoading();
        closeDrawers();
        // 保存到数据库
        noSubReaderBeanDao.insertOrReplace(noSubReaderBean);
        // 保存设置数据到数据库
        for (int i = 0; i < noSubReaderBean.getConfig().size(); i++) {
            //noSubReaderBean里面没有章节信息，所以在这里添加
            ((ConfigBean) noSubReaderBean.getConfig().get(i)).setChapterid(noSubReaderBean.getDisplayorder());
        }
        configBeanDao.insertOrReplaceInTx(noSubReaderBean.getConfig());

        RederBookBean rederBookBean = new RederBookBean();
        int dis = Integer.parseInt(noSubReaderBean.getDisplayorder());
        // 为了获取title
        if (dis < mChapterList.size()) {
            rederBookBean.setTitle(mChapterList.get(dis).getSubhead());
            rederBookBean.setContent(noSubReaderBean.getContent());
            showCurrentChapterRead(rederBookBean, "" + dis, bookId);
        }
    }

    /**
     * 作者留言的评论弹窗
     *
     * @param commentContentReportBean
     */
    public void dialogReWard(String commentContentReportBean){
        // Replaces any open reward-comment popup with a new one, or sends a guest to login;
        // dialogStarReWard, dialogReCommendReWard and dialogComment follow the same pattern.
        if (dialogRewardCommentView != null) {
            dialogRewardCommentView.dismiss();
        }
        if (ReaderApplication.user!=null){
            dialogRewardCommentView = new DialogRewardCommentView(this, commentContentReportBean);
            dialogRewardCommentView.setRewardData(bookId);
            dialogRewardCommentView.showPop();
        }else{
            goLogin();
        }
    }
    /**
     * 评分弹窗
     *
     * @param commentContentReportBean
     */
    public void dialogStarReWard(String commentContentReportBean){
        if (dialogStarView != null) {
            dialogStarView.dismiss();
        }
        if (ReaderApplication.user!=null){
            dialogStarView = new DialogStarView(this,commentContentReportBean);
            dialogStarView.setRewardData(bookId);
            dialogStarView.showPop();
        }else{
            goLogin();
        }
    }

    /**
     * 跳转到章节评论
     */
    public void IntentChapterDetail(){
        // Passes "read_authorsay_bottom_gocomment" to addAcctorList, then opens
        // ChapterCommentActivity for the current chapter; a guest goes to login.
        if (ReaderApplication.user!=null){
            addAcctorList("read_authorsay_bottom_gocomment");
            Intent it = new Intent();
            it.putExtra("articleid", bookId);
            it.putExtra("chapterid", currentChapter + "");
            it.putExtra("bookUrl", recommendBooks.cover);
            it.putExtra("title", recommendBooks.title);
            it.setClass(this, ChapterCommentActivity.class);
            startActivity(it);
        }else{
            goLogin();
        }
    }
    /**
     * 推荐票弹窗
     *
     * @param commentContentReportBean
     */
    public void dialogReCommendReWard(String commentContentReportBean) {
        if (dialogReCommendView != null) {
            dialogReCommendView.dismiss();
        }
        if (ReaderApplication.user != null) {
            dialogReCommendView = new DialogReCommendView(this, commentContentReportBean);
            dialogReCommendView.setRewardData(bookId);
            dialogReCommendView.showPop();
        } else {
            goLogin();
        }
    }

    /**
     * 全文评论弹窗
     */
    public void dialogComment() {
        if (dialogCommentView != null) {
            dialogCommentView.dismiss();
        }
        if (ReaderApplication.user != null) {
            dialogCommentView = new DialogCommentReadView(this);
            dialogCommentView.setRewardData(bookId);
            dialogCommentView.showPop();
        } else {
            goLogin();
        }
    }

    /**
     * 无章节的时候处理。
     */
    @Override
    public void noOutOfRange() {
        // Drops the saved chapter list and fetches the catalogue again; the loading indicator
        // stays up until showBookToc closes it.
        closeDrawers();
        disCustomLoading();
        showCustomLoading();
        // 章节不存在就清除章节列表保存点，再重新获取当前章节
        SettingManager.getInstance().removeChapterList(context, bookId);
        readPresenter.getBookToc(bookId);
    }

    /**
     * The auto-subscription flag returned with the purchase replaces isSubAuto and is sent to
     * DetailActivity. The widget's map is cleared, purchase leftovers around the chapter are
     * removed, and the chapter is fetched again with startRead set, so the bought text replaces
     * the preview; user info is then refreshed.
     */
    @Override
    public void purcharseChapterSuccess(String bookId, String chapterId, String price, String isSubAuto) {
        // 更新订阅状态，刷新本地缓存，通知其他界面
        this.isSubAuto = isSubAuto;
        ToastUtils.showSingleToast("订购成功");
        ObservableManager.newInstance().notify("DetailActivity", "ispaid", this.isSubAuto);
        if (this.isSubAuto.equals("0")|| isSubAuto=="0") { //不自动
            ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_normal);
        } else {
            ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_pressed);
        }
        startRead = true;
        mPageWidget.clearMap();
        // 获取重新章节信息
        removePayChapterCache(currentChapter);
        readPresenter.getChpater(this.bookId, currentChapter + "", recommendBooks.count_source);
        // 从新获取用户信息
        if (ReaderApplication.user != null) {
            readPresenter.getMyInfo(ReaderApplication.user.getUserid());
        }
    }

    // 订阅章节失败
    @Override
    public void purcharseChapterFailure(String msg) {
        // An "already subscribed" message only shows the toast; a balance message also opens the
        // recharge page.
        disCustomLoading();
        if (msg.contains("已订阅")) {
        } else if (msg.contains("余额")) {
            goRechage();
        }
        ToastUtils.showSingleToast(msg);
    }

    /**
     * Closes the reward popup and shows the message; a non-null FirstPayUserBean also opens the
     * lottery prompt with the draw count and luck value enlarged and coloured.
     */
    @Override
    public void rewardSuccess(String msg, FirstPayUserBean firstPayUserBean) {
        if (dialogRewardView != null) {
            dialogRewardView.dismiss();
        }
        ToastUtils.showSingleToast(msg);
        if (firstPayUserBean != null) {
            initDialog();
            dialog2.showDialog();
            String s = "恭喜你,获得" + firstPayUserBean.getDrawNum() + "次抽奖机会";
            String s1 = "100%中奖呦,幸运值:" + firstPayUserBean.getLucky();

            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.common));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
            // The span covers the draw count after the six-character prefix: a count of "3" spans
            // [6, 7) at 60 px. The luck span below starts after its twelve-character prefix, so a
            // luck value of 88 spans [12, 14) at 40 px.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(60), "恭喜你,获得".length(), "恭喜你,获得".length() + firstPayUserBean.getDrawNum().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(span, "恭喜你,获得".length(), "恭喜你,获得".length() + firstPayUserBean.getDrawNum().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv1.setText(spannableStringBuilder);

            SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(s1);
            spannableStringBuilder1.setSpan(new AbsoluteSizeSpan(40), "100%中奖呦,幸运值:".length(), "100%中奖呦,幸运值:".length() + firstPayUserBean.getLucky().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder1.setSpan(span, "100%中奖呦,幸运值:".length(), "100%中奖呦,幸运值:".length() + firstPayUserBean.getLucky().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            get_book_coups.setText(spannableStringBuilder1);
        }
    }

    @Override
    public void rewardFailure(String msg) {
        if (dialogRewardView != null) {
            dialogRewardView.dismiss();
        }
        if (ReaderApplication.user != null) {
            readPresenter.getMyInfo(ReaderApplication.user.getUserid());
        }
        ToastUtils.showSingleToast(msg);
    }

    /**
     * 首次打赏抽奖提示
     */
    private void initDialog() {
        // Builds a new lottery dialog on each call; its button closes the dialog and opens the
        // lottery page.
        dialog2 = new DialogUtils();
        View inflate = LayoutInflater.from(this).inflate(R.layout.sign_dialogview, null);
        tv1 = (TextView) inflate.findViewById(R.id.tv1);
        get_book_coups = (TextView) inflate.findViewById(R.id.get_book_coups);
        dialog2.displayDialog(this, inflate, Gravity.CENTER, true, false);
        Button sign_in_button = (Button) inflate.findViewById(R.id.sign_in_button);
        sign_in_button.setText("去抽奖");
        sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {     //去抽奖
                dialog2.dismissDialog();
                goLottery();
            }
        });
    }

    /**
     * 开启自动订阅成功
     */
    public void addSubAutoSuc() {
        ToastUtils.showSingleToast("耶！自动订阅，阅读好方便！");
        // pageFactoryIsSubAuto is the flag purchCurrentChapter sends with a purchase; it starts
        // equal to isSubAuto, which drives the checkbox.
        pageFactoryIsSubAuto = "1";
        // startRead lets jumpOrInit lay out the current chapter again from what is already cached
        // and saved.
        startRead = true;
        jumpOrInit(currentChapter + "", bookId);
    }

    @Override
    public void addSubAutoFailure(String msg) {
        disCustomLoading();
        ToastUtils.showSingleToast(msg);
    }

    /**
     * 进入界面的刷新策略
     */
    public void refresh() {
        // Re-reads from the saved progress through readCurrentChapter.
        readCurrentChapter();
    }

    /**
     * 停止页面的定时任务
     */
    @Override
    protected void onStop() {
        // Stops the minute ticks while the screen is not visible; onRestart starts them again.
        super.onStop();
        if (scheduleUtilOneMin != null) {
            scheduleUtilOneMin.stopScheduleTime();
        }
    }

    /**
     * 页面开始时关闭弹窗
     */
    @Override
    protected void onStart() {
        // Closes the four borrowed popups whenever the screen starts, so none is left open on
        // return from another screen.
        super.onStart();
        if (dialogRewardCommentView != null) {
            dialogRewardCommentView.dismiss();
        }
        if (dialogReCommendView != null) {
            dialogReCommendView.dismiss();
        }
        if (dialogCommentView != null) {
            dialogCommentView.dismiss();
        }
        if (dialogStarView != null) {
            dialogStarView.dismiss();
        }
    }
    /**
     * 从网页支付返回后查询订单
     */
    @Override
    protected void onResume() {
        // isGoWebViewPay is set when the pay page hands off to a payment app; on return one order
        // check is sent, and getCheckLastOrderFail repeats it on failure.
        super.onResume();
        // 判断 是否需要重新获取 内容
        if(isGoWebViewPay){
            isGoWebViewPay = false;
            readPresenter.getCheckLastOrder();
        }
    }

    /**
     * 页面重新开始阅读，获取内容的逻辑
     */
    @Override
    protected void onRestart() {
        // Restarts the minute ticks. Unless the restart follows an account change, a current
        // chapter that is VIP, unpaid and has no stored preview makes the widget run clearReTry.
        // The phone-binding prompt is dismissed at the end.
        super.onRestart();
        // 定时一分钟调用累计阅读时长
        if (scheduleUtilOneMin != null) {
            scheduleUtilOneMin.scheduleTime(this, handler);
        }
        if (!isLoginRestart) {
            // With no catalogue loaded yet this returns early, which also skips the prompt
            // dismissal at the end.
            if (mChapterList.size() < 1) {
                return;
            }
            if (mChapterList.size() > currentChapter) {
                CataLogBean cataLogBeean = mChapterList.get(currentChapter);
                if (cataLogBeean.getIs_vip().equals("1") && cataLogBeean.getIs_paid().equals("0")) {
                    NoSubReaderBean currentNosubeanDb = SettingManager.getInstance().getNosubReaderBeanDb(bookId, currentChapter + "");
                    if (currentNosubeanDb == null) {
                        mPageWidget.clearReTry();
                    }
                }
            }
        } else {
            isLoginRestart = false;
        }
        forcesDialog.dismissDialog();
    }

    /**
     * 取消自动订阅成功
     */
    public void deleteAutoSuc() {
        // Only the purchase flag changes; the checkbox still follows isSubAuto.
        ToastUtils.showSingleToast("小主，再见！取消成功！");
        pageFactoryIsSubAuto = "0";
        startRead = true;
        jumpOrInit(currentChapter + "", bookId);
    }

    /**
     * 开启自动订阅成功，通知其他界面更新数据
     */
    @Override
    public void addSubAutoSuccess(String msg) {
        // Hides both panels, sets both flags to "1", notifies DetailActivity and
        // BookShelfFragment, clears the widget's map and ticks the box. A current chapter that is
        // VIP and unpaid is fetched again so it can be bought under the new setting;
        // mChapterList.get(currentChapter) needs currentChapter inside the list.
        if (rlReadAaSet != null && rlReadMark != null) {
            gone(rlReadAaSet, rlReadMark);
        }
        disCustomLoading();
        ToastUtils.showSingleToast("耶！自动订阅，阅读好方便！");
        isSubAuto = "1";
        pageFactoryIsSubAuto = "1";
        // 函数回调
        ObservableManager.newInstance().notify("DetailActivity", "ispaid", isSubAuto);
        ObservableManager.newInstance().notify("BookShelfFragment", "1", bookId);
        ObservableManager.newInstance().notify("DetailActivity", "1", bookId);
        mPageWidget.clearMap();
        ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_pressed);
        CataLogBean cataLogBeean = mChapterList.get(currentChapter);
        if (cataLogBeean.getIs_paid().equals("0") && cataLogBeean.getIs_vip().equals("1")) {
            startRead = true;
            removePayChapterCache(currentChapter);
            readPresenter.getChpater(bookId, currentChapter + "", recommendBooks.count_source);
        }
    }

    /**
     * 自动订阅时移除缓存
     *
     * @param currentChapter
     */
    private void removePayChapterCache(int currentChapter) {
        // 移除缓存
        if (this.currentChapter >= mChapterList.size()) {
            return;
        }
        // The bounds check and VIP test use the field currentChapter, the loop uses the parameter.
        // With auto-subscription on and a VIP current chapter, preview rows and cached text are
        // removed for four chapters; for 10 that is 9, 10, 11 and 12, which are then fetched, and
        // bought, again.
        CataLogBean cataLogBeean = mChapterList.get(this.currentChapter);
        if (isSubAuto.equals("1") && cataLogBeean.getIs_vip().equals("1")) {
            for (int i = currentChapter - 1; i <= currentChapter + 2; i++) {
                if (i < mChapterList.size()) {
                    if (SettingManager.getInstance().getNosubReaderBeanDb(bookId, String.valueOf(i)) != null) {
                        SettingManager.getInstance().removeCurrentNosubeanDb(bookId, String.valueOf(i));
                    }
                    if (CacheManager.getInstance().isExitChapter(bookId, i)) {
                        // 移除缓存
                        CacheManager.getInstance().removeChapter(bookId, i);
                    }
                }
            }
        }
    }

    /**
     * 取消自动订阅成功，刷新页面
     */
    @Override
    public void deleteAutoSuccess(String msg) {
        // Mirrors addSubAutoSuccess with "0", then restRefresh redraws the page.
        ToastUtils.showSingleToast("小主，再见！取消成功！");
        disCustomLoading();
        if (rlReadAaSet != null && rlReadMark != null) {
            gone(rlReadAaSet, rlReadMark);
        }
        isSubAuto = "0";
        pageFactoryIsSubAuto = "0";
        // 函数回调
        ObservableManager.newInstance().notify("DetailActivity", "ispaid", isSubAuto);
        ObservableManager.newInstance().notify("BookShelfFragment", "0", bookId);
        ObservableManager.newInstance().notify("DetailActivity", "0", bookId);
        ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_normal);
        mPageWidget.restRefresh();
    }

    @Override
    public void deleteAutoFailure(String msg) {
        disCustomLoading();
        ToastUtils.showSingleToast(msg);
    }

    // 收藏成功
    @Override
    public void collectSuccess(String msg) {
        // Marks the book as on the shelf, so the first branch below always runs and slides the
        // shelf button out.
        disCustomLoading();
        recommendBooks.isInShelf = true;//  收藏成功，添加书签时候 就不会重复出现加入书架的文案展示了。
        if (recommendBooks.isInShelf) { //已收藏
            iv_bookshelf.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.slide_out_from_rigth));
            iv_bookshelf.setVisibility(View.GONE);
        } else {
            iv_bookshelf.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.slide_in_from_rigth));
            iv_bookshelf.setVisibility(View.VISIBLE);
        }
        ToastUtils.showSingleToast(msg);
        // In mode 1 a successful add notifies the other screens and closes the reader. Otherwise
        // it resets to mode 1 and stays. Mode 3 (another book, offered on leaving) only reloads
        // the shelf and closes.
        if (dialog_add_shelf_model == 3) {
            ObservableManager.newInstance().notify("BookShelfFragment", true, dataBean.getArticleid());
            finish();
        } else if (dialog_add_shelf_model == 1) {
            ObservableManager.newInstance().notify("DetailActivity", 1);
            ObservableManager.newInstance().notify("BookShelfFragment", true, bookId);
            ObservableManager.newInstance().notify("AuthorDateActivity", "1", bookId);
            finish();
        } else {
            dialog_add_shelf_model = 1;
            ObservableManager.newInstance().notify("DetailActivity", 1);
            ObservableManager.newInstance().notify("AuthorDateActivity", "1", bookId);
        }
    }

    @Override
    public void collectFailure(String msg) {
        // An "already collected" reply is treated like success whatever the mode: the other
        // screens are notified and the reader closes.
        if (msg.contains("已经收藏过了")) {
            ObservableManager.newInstance().notify("DetailActivity", 1);
            ObservableManager.newInstance().notify("BookShelfFragment", true, bookId);
            ObservableManager.newInstance().notify("AuthorDateActivity", "1", bookId);
            finish();
        }
        ToastUtils.showSingleToast(msg);
        disCustomLoading();
    }

    /**
     * 获取红包金额回调
     */
    @Override
    public void getRedPacketMoney(final String money, final String bookId, final String chaterId) {
        // The animation was created by startPropertyAnim in the same click that sent the request,
        // and it is started again here once the listener is set. It has a repeat count of 1 and
        // 500 ms per cycle, so onAnimationRepeat fires once after the first cycle and shows the result.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationRepeat(Animation animation) {
                // Stops after the first cycle and marks the chapter's packet as taken ("0"), so
                // onChapterChanged does not offer it again. ReaderApplication.user is used
                // directly; the request that leads here is only sent for a logged-in user.
                anim.cancel();
                SettingManager.getInstance().saveIs_redpacket(ReaderApplication.user.getUserid(), bookId, chaterId, "0");
                dialog_money_tv.setVisibility(View.INVISIBLE);
                dialog_fl.setVisibility(View.INVISIBLE);
                dialog_money_tv3.setVisibility(View.VISIBLE);
                // Null or empty money and an amount of zero both read as all taken, shown at 36 sp
                // and 22 sp; any other amount is parsed as a number, so non-numeric text throws.
                if (money == null || TextUtils.isEmpty(money)) {
                    dialog_money_tv2.setTextSize(36f);
                    dialog_money_tv2.setText("红包领取完啦!");
                } else if (Double.parseDouble(money) == 0) {
                    dialog_money_tv2.setTextSize(22f);
                    dialog_money_tv2.setText("红包领取完啦!");
                } else {
                    dialog_money_tv2.setTextSize(42f);   // 红钻
                    // Amount, two spaces, then the coin name; the span starts after the digits and
                    // covers the spaces and name. For "5" and a two-character name the text has
                    // five characters and the span is [1, 5) at 45 px.
                    SpannableString spannableString = new SpannableString(money + "  " + getString(R.string.gold_name));
                    spannableString.setSpan(new AbsoluteSizeSpan(45), money.length(), money.length() + getString(R.string.gold_name).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dialog_money_tv2.setText(spannableString);
                }
            }
        });
        dialog_money_zhuan1.startAnimation(anim);
    }

    @Override
    public void getRedPacketMoneyFive(final String msg, final String chaterId) {     // 控制非红包显示
        // Same flow as getRedPacketMoney, but always shows the server message at 22 sp.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationRepeat(Animation animation) {
                anim.cancel();
                SettingManager.getInstance().saveIs_redpacket(ReaderApplication.user.getUserid(), bookId, chaterId, "0");
                dialog_money_tv.setVisibility(View.INVISIBLE);
                dialog_fl.setVisibility(View.INVISIBLE);
                dialog_money_tv3.setVisibility(View.VISIBLE);
                dialog_money_tv2.setTextSize(22f);
                dialog_money_tv2.setText(msg);
            }
        });
        dialog_money_zhuan1.startAnimation(anim);
    }

    /**
     * 阅读弹窗评论的数量
     */
    @SuppressLint("WrongConstant")
    @Override
    public void getCommentCount(String count) {
        // Hidden when the count is null, empty or zero; a non-numeric count makes parseInt throw.
        if (count == null || TextUtils.isEmpty(count) || Integer.parseInt(count) == 0) {
            tv_pinglun.setVisibility(View.INVISIBLE);
        } else {
            tv_pinglun.setVisibility(View.VISIBLE);
            tv_pinglun.setText(count);
        }
    }

    /**
     * 作者说章节对应
     */
    @Override
    public void getAuthorSaySuc(String saySuc, String chapterId, String postscount) {
        // Stores the chapter's author note and post count under the book and chapter.
        SettingManager.getInstance().saveIs_authorsay(bookId, chapterId, saySuc);
        SettingManager.getInstance().saveChapterpostscount(bookId, chapterId, postscount);
    }

    // 日夜模式切换
    public void onClickChangeMode() {
        // 设置界面与书签界面点击模式按钮隐藏
        gone(rlReadAaSet, rlReadMark);
        // Flips the saved day/night flag; -1 makes changedMode reload the saved theme.
        boolean isNight = SpUtil.getInstance().getBoolean("isNight", false);
        changedMode(!isNight, -1);
    }

    /**
     * 变换模式
     *
     * @param night 是否为夜晚模式
     * @param theme 主题
     */
    private void changedMode(boolean night, int theme) {
        // The flag is saved first because setNight or setDaytime is chosen below by reading it
        // back. Night sends theme 7 to the widget and day sends curTheme: changedMode(true, -1)
        // sets curTheme to the saved theme but shows 7, and a later changedMode(false, -1) shows
        // the saved theme again.
        SpUtil.getInstance().putBoolean("isNight", night);
        if (theme >= 0) {
            curTheme = theme;
        } else {
            curTheme = SettingManager.getInstance().getReadTheme();
        }
        // 通知pagefactory更改
        mPageWidget.setTheme(night ? 7 : curTheme);
        mTvBookReadMode.setText(getString(night ? R.string.book_read_mode_day_manual_setting : R.string.book_read_mode_night_manual_setting));
        Drawable img = ContextCompat.getDrawable(this, night ? R.mipmap.ic_menu_mode_day_manual : R.mipmap.ic_menu_mode_night_normal);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        mTvBookReadMode.setCompoundDrawables(null, img, null, null);
        if (SpUtil.getInstance().getBoolean("isNight")) {
            setNight();
        } else {
            setDaytime();
        }
    }

    /**
     * 获取当前章节的未订阅信息
     *
     * @return
     */
    private NoSubReaderBean juedeIsShowPurch() {
        // Returns the stored preview record for the current chapter, or null.
        NoSubReaderBean noSubReaderBean = SettingManager.getInstance().getNosubReaderBeanDb(bookId, currentChapter + "");
        if (noSubReaderBean != null) {
            return noSubReaderBean;
        }
        return null;
    }

    /**
     * 购买当前章节
     *
     * @param currentChapter
     */
    public void purchCurrentChapter(int currentChapter, String price) {
        // A logged-in user starts a purchase with pageFactoryIsSubAuto as the auto flag, whether
        // or not a preview record exists; a guest goes to login. The outcome arrives in
        // purcharseChapterSuccess or purcharseChapterFailure.
        if (juedeIsShowPurch() != null) {
            if (ReaderApplication.user != null) {
                showCustomLoading();
                readPresenter.purchCurrentArticle(ReaderApplication.user.getUserid() + "", bookId, currentChapter + "", price, pageFactoryIsSubAuto);
            } else {
                goLogin();
            }
        } else {
            if (ReaderApplication.user != null) {
                showCustomLoading();
                readPresenter.purchCurrentArticle(ReaderApplication.user.getUserid() + "", bookId, currentChapter + "", price, pageFactoryIsSubAuto);
            } else {
                goLogin();
            }
        }
    }

    // 设置界面
    public void setting() {
        // 如果底部菜单可见
        if (isVisible(mLlBookReadBottom)) {
            // Does nothing unless the bottom bar is showing; opening settings hides the bookmark
            // panel.
            if (isVisible(rlReadAaSet)) {  //设置界面已展示
                gone(rlReadAaSet);
            } else {
                visible(rlReadAaSet);
                gone(rlReadMark);
            }
        }
    }

    // 书签点击界面
    public void onClickMark() {
        // Reloads the bookmarks before showing the panel, and hides the settings panel.
        if (isVisible(mLlBookReadBottom)) {
            if (isVisible(rlReadMark)) {
                gone(rlReadMark);
            } else {
                gone(rlReadAaSet);
                updateMark();
                visible(rlReadMark);
            }
        }
    }

    /**
     * 清除书签
     */
    public void clearBookMark() {
        // Removes every mark for the book, then refreshes the list.
        SettingManager.getInstance().clearBookMarks(bookId);
        updateMark();
    }

    /**
     * 增加书签
     */
    public void addBookMark() {
        // getReadPos gives chapter, start and end; the title comes from the catalogue for chapters
        // 1 and up, and the page headline becomes the description. A false result from addBookMark
        // is reported as a mark already added.
        int[] ints = mPageWidget.getReadPos();
        BookMark bookMark = new BookMark();
        bookMark.chapter = ints[0];
        bookMark.startPos = ints[1];
        bookMark.endPos = ints[2];
        bookMark.time = AnYETimeUtil.getTimeString(System.currentTimeMillis());
        if (bookMark.chapter >= 1 && bookMark.chapter <= mChapterList.size()) {
            bookMark.title = mChapterList.get(bookMark.chapter).getSubhead();
        }
        bookMark.desc = mPageWidget.getHeadLine();
        boolean b = SettingManager.getInstance().addBookMark(bookId, bookMark);
        //成功添加书签
        if (b) {
            ToastUtils.showSingleToast("添加书签成功");
            hideReadBar();
            updateMark();
            mPageWidget.restRefresh();
        } else {
            ToastUtils.showSingleToast("小主，您已添加过人家了！");
        }
    }

    /**
     * 删除当前书签
     */
    public void deleteCurrentMark() {
        // Deletes the mark built from the current position; nothing is shown when the delete
        // returns false.
        int[] ints = mPageWidget.getReadPos();
        BookMark bookMark = new BookMark();
        bookMark.chapter = ints[0];
        bookMark.startPos = ints[1];
        bookMark.endPos = ints[2];
        boolean b = SettingManager.getInstance().deleteBookMarks(bookId, bookMark);
        //成功删除书签
        if (b) {
            ToastUtils.showSingleToast("删除书签成功");
            updateMark();
            mPageWidget.restRefresh();
        }
    }

    private void updateMark() {
        // Adapter and click handler are made on the first call; a tap moves the widget to the
        // mark, closes the drawer and menus and redraws. Each call reloads the list from
        // SettingManager.
        if (bookMarkAdapter == null) {
            bookMarkAdapter = new BookMarkAdapter(new ArrayList<BookMark>(), this);
            dialog_lv_tag.setAdapter(bookMarkAdapter);
            dialog_lv_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BookMark bookMark = bookMarkAdapter.getData(position);

                    if (bookMark != null) {
                        mPageWidget.setPosition(new int[]{bookMark.chapter, bookMark.startPos,
                                bookMark.endPos});
                        drawer_layout.closeDrawer(Gravity.START);
                        mPageWidget.restRefresh();
                        hideReadBar();
                    } else {
                        ToastUtils.showSingleToast("书签无效，换其他书试试吧！ ");
                    }
                }
            });
        }
        bookMarkAdapter.clear();
        mMarkList = SettingManager.getInstance().getBookMarks(bookId);
        if (mMarkList != null && mMarkList.size() > 0) {
            bookMarkAdapter.addAll(mMarkList);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the widget, destroys the pay view, calls ThemeManager.closeBitmap, removes both
        // observer registrations, drops pending ticks and stops the schedule, then clears purchase
        // caches on a worker thread.
        super.onDestroy();
        if (mPageWidget != null) {
            mPageWidget.onClose();
        }
        if (payWebView != null) {
            payWebView.destroy();
            payWebView = null;
        }
        ThemeManager.closeBitmap();
        if (time != null) {
            time.cancel();
            time = null;
        }
        NetStateChangeReceiver.unregisterObserver(this);
        ObservableManager.newInstance().removeObserver("ReadActivity");
        handler.removeCallbacksAndMessages(null);
        scheduleUtilOneMin.stopScheduleTime();
        ThreadManager.getInstance().ExecutorServiceThread(new Runnable() {
            @Override
            public void run() {
                clearPayCache();
            }
        });
        System.gc();
        System.runFinalization();
    }

    /**
     * Deletes cached text for each chapter recorded as a preview or as free VIP, then empties
     * those tables and the config table, so the next reading fetches them afresh. Any exception
     * stops the remaining steps and is only printed.
     */
    public void clearPayCache() {
        try {
            List<NoSubReaderBean> list = noSubReaderBeanDao.queryBuilder().build().list();
            if (list != null) {
                for (NoSubReaderBean noSubReaderBean : list) {
                    CacheManager.getInstance().removeChapter(bookId, Integer.parseInt(noSubReaderBean.getChapterid()));
                }
                noSubReaderBeanDao.deleteAll();
                configBeanDao.deleteAll();
            }
            List<FreeVipChapterBean> list1 = freeVipChapterBeanDao.queryBuilder().build().list();
            if (list1 != null) {
                for (FreeVipChapterBean freeVipChapterBean : list1) {
                    CacheManager.getInstance().removeChapter(bookId, Integer.parseInt(freeVipChapterBean.getChapterid()));
                }
                freeVipChapterBeanDao.deleteAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override  // 界面的点击事件
    public void onClick(View v) {
        if (v.getId() == R.id.tvBookReadMode) { //夜间模式
            onClickChangeMode();
        } else if (v.getId() == R.id.tvBookMark) { //点击书签列表
            onClickMark();
        } else if (v.getId() == R.id.tvBookReadToc) { //目录
            //目录，打开侧滑布局，并切换到目录界面，切换到当前章节
            toggleReadBar();
            openDrawers();
            if (current_order==0){
                dialog_lv_dir.setSelection(currentChapter - 5);
            }else{
                dialog_lv_dir.setSelection(mOrderList.size() - currentChapter - 5);
            }
        } else if (v.getId() == R.id.tvClear) { //清除所有书签
            clearBookMark();
        } else if (v.getId() == R.id.tvBookReadSettings) { //阅读设设置界面
            setting();
            toggleReadBar();
        } else if (v.getId() == R.id.dialog_dir_iv) { //展示目录数据
            dialog_lv_tag.setVisibility(View.GONE);
            dialog_lv_dir.setVisibility(View.VISIBLE);
            tag_iv.setBackgroundResource(R.drawable.right_round_ciicle_empty);
            dir_iv.setBackgroundResource(R.drawable.left_round_ciicle_solid);
            dir_iv.setTextColor(Color.parseColor("#ffffff"));
            tag_iv.setTextColor(getResources().getColor(R.color.common));
            // The order button is shown with the catalogue tab; the bookmark tab leaves it as it
            // is.
            tv_order.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.dialog_tag_iv) {// 展示书签数据
            dialog_lv_tag.setVisibility(View.VISIBLE);
            dialog_lv_dir.setVisibility(View.GONE);
            dir_iv.setBackgroundResource(R.drawable.left_round_ciicle_empty);
            tag_iv.setBackgroundResource(R.drawable.right_round_ciicle_solid);
            dir_iv.setTextColor(getResources().getColor(R.color.common));
            tag_iv.setTextColor(Color.parseColor("#ffffff"));
            updateMark();
        } else if (v.getId() == R.id.tvBookReadIntroduce) {      //说明位置
            if (rl_pop_addmark.getVisibility() == View.VISIBLE) {
                rl_pop_addmark.setVisibility(View.GONE);
                sanjiao.setVisibility(View.GONE);
            } else {
                rl_pop_addmark.setVisibility(View.VISIBLE);
                sanjiao.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_add_book_tag) {    //添加书签
            // Adding a bookmark needs login and, as with the pull-down, the book on the shelf or
            // in "OneShouchang"; otherwise the shelf prompt opens in mode 2.
            if (ReaderApplication.user == null) {
                goLogin();
                return;
            }
            gone(rl_pop_addmark);   //隐藏说明
            //阅读页无导航栏
            hideReadBar();
            // 是否在单一的序列目中
            boolean isInOneShou = false;
            List<Book> oneShou = (List<Book>) SpUtil.getInstance().getObject("OneShouchang", null); //序列收藏
            if (oneShou != null) {
                for (int i = 0; i < oneShou.size(); i++) {
                    if (String.valueOf(oneShou.get(i).getArticleid()).equals(bookId)) {
                        isInOneShou = true;
                    }
                }
            }
            if (recommendBooks.isInShelf || isInOneShou) { // 加入过书架。。 添加书签
                addBookMark();
            } else {
                tv_add_shelf_msg.setText("亲，加入书架后才可以给这本书添加书签哦~~");
                dialog_add_shelf_model = 2;
                addSheflf.showDialog();
            }
        } else if (v.getId() == R.id.ll_auto_purch) {     //自动订购
            if (ReaderApplication.user == null) {
                goLogin();
                return;
            }
            // Tapping the row or the checkbox flips auto-subscription according to isSubAuto; the
            // answer comes back through the presenter callbacks.
            if (isSubAuto.equals("1")) { // 自动订阅了
                cancleAutoSub();
            } else {
                addAutoSub();
            }
        } else if (v.getId() == R.id.ib_is_auto_purch) {    // 自动订购
            if (ReaderApplication.user == null) {
                goLogin();
                return;
            }
            if (isSubAuto.equals("1")) { // 自动订阅了
                cancleAutoSub();
            } else {
                addAutoSub();
            }
        } else if (v.getId() == R.id.tv_small_font) {        //字体小
            // One step per tap; calcFontSize rejects values outside 0–10 and puts the step back.
            currentFountProcess = currentFountProcess - 1;
            calcFontSize(currentFountProcess);
        } else if (v.getId() == R.id.tv_big_font) {          // 字体大
            currentFountProcess = currentFountProcess + 1;
            calcFontSize(currentFountProcess);
        } else if (v.getId() == R.id.tvBookReadCommunity) {
            goCommun();
        } else if (v.getId() == R.id.tvBookReadReading) {
            if (ReaderApplication.user != null) {
                dialogRewardView = new DialogRewardView(this);
                dialogRewardView.setRewardData(bookId);
                dialogRewardView.showPop();
            } else {
                goLogin();
            }
        } else if (v.getId() == R.id.rl_back) {
            onBackPressed();
        } else if (v.getId() == R.id.download_book) {
            // Batch download is offered only when isFree is "0".
            if (!recommendBooks.isFree.equals("0")) {
                ToastUtils.showSingleToast("极品好书，不支持批量下载呢！");
                return;
            }
            goBatchDownLoad();
        } else if (v.getId() == R.id.tv_order1) {
            // Reverses the chapters but keeps the placeholder first: [P, 1, 2, 3] becomes [P, 3,
            // 2, 1] and back again. The label names the order a further tap switches to, and the
            // list scrolls to the top.
            if (mOrderList == null || mOrderList.size() == 0) {
                ToastUtils.showSingleToast("请检查网络是否连接");
                return;
            }
            if (current_order == 0) {
                current_order = 1;
                tv_order.setText("正序");
                // 先保存引言
                CataLogBean catalogBean = mOrderList.get(0);
                List<CataLogBean> catalogLists = new ArrayList<>();
                for (int i = 0; i < mOrderList.size(); i++) {
                    if (i != 0) {
                        catalogLists.add(mOrderList.get(i));
                    }
                }
                mOrderList.clear();
                Collections.reverse(catalogLists);
                mOrderList.addAll(catalogLists);
                mOrderList.add(0, catalogBean);
            } else if (current_order == 1) {
                current_order = 0;
                tv_order.setText("倒序");
                CataLogBean catalogBean = mOrderList.get(0);
                List<CataLogBean> catalogLists = new ArrayList<>();
                for (int i = 0; i < mOrderList.size(); i++) {
                    if (i != 0) {
                        catalogLists.add(mOrderList.get(i));
                    }
                }
                mOrderList.clear();
                Collections.reverse(catalogLists);
                mOrderList.addAll(catalogLists);
                mOrderList.add(0, catalogBean);
            }
            cataLogAdapter.notifyDataSetChanged();
            dialog_lv_dir.setSelection(0);
        } else if (v.getId() == R.id.rl_img) {    // 阅读底部跳转到书籍
            Book book = new Book();
            // bookId is parsed as an int here, so it must be numeric.
            book.setArticleid(Integer.parseInt(bookId));
            goDetial(book);
        } else if (v.getId() == R.id.tv_linespce_small) {        //行间距小
            init_line_space_drawable();
            // Spacing 0, 1 or 2 goes to the widget, and the same value is saved under "line_space"
            // for initViewId to restore.
            mPageWidget.setLineSpace(0);
            tv_linespce_small.setBackgroundResource(R.drawable.circle_white_solid_common);
            tv_linespce_small.setTextColor(getResources().getColor(R.color.common));
            SpUtil.getInstance().putInt("line_space", 0);
        } else if (v.getId() == R.id.tv_linespace_middle) {      // 行间距中
            init_line_space_drawable();
            mPageWidget.setLineSpace(1);
            tv_linespace_middle.setBackgroundResource(R.drawable.circle_white_solid_common);
            SpUtil.getInstance().putInt("line_space", 1);
            tv_linespace_middle.setTextColor(getResources().getColor(R.color.common));
        } else if (v.getId() == R.id.tv_linespace_big) {  // 行间距大
            init_line_space_drawable();
            mPageWidget.setLineSpace(2);
            tv_linespace_big.setBackgroundResource(R.drawable.circle_white_solid_common);
            SpUtil.getInstance().putInt("line_space", 2);
            tv_linespace_big.setTextColor(getResources().getColor(R.color.common));
        } else if (v.getId() == R.id.tv_fangzhen) {       // 仿真
            // Page-mode numbers match initViewId: 0 simulation, 1 sliding, 2 cover, saved under
            // "read_turn_way".
            mPageWidget.setPageMode(0);
            init_truan_way_drawable();
            SpUtil.getInstance().putInt("read_turn_way", 0);
            tv_fangzhen.setBackgroundResource(R.drawable.circle_white_solid_common);
            tv_fangzhen.setTextColor(getResources().getColor(R.color.common));
        } else if (v.getId() == R.id.tv_slip) {    // 左右滑动
            mPageWidget.setPageMode(1);
            init_truan_way_drawable();
            SpUtil.getInstance().putInt("read_turn_way", 1);
            tv_slip.setBackgroundResource(R.drawable.circle_white_solid_common);
            tv_slip.setTextColor(getResources().getColor(R.color.common));
        } else if (v.getId() == R.id.tv_cover) {    // 覆盖
            mPageWidget.setPageMode(2);
            init_truan_way_drawable();
            tv_cover.setBackgroundResource(R.drawable.circle_white_solid_common);
            SpUtil.getInstance().putInt("read_turn_way", 2);
            tv_cover.setTextColor(getResources().getColor(R.color.common));
        } else if (v.getId() == R.id.not_add_shelf) {   //取消添加
            // Declining in mode 1 leaves the reader; in mode 2 the prompt just closes and the mode
            // returns to 1; mode 3 does nothing here.
            if (dialog_add_shelf_model == 1) {
                finish();
            } else if (dialog_add_shelf_model == 2) {
                if (addSheflf.isShowing()) {
                    dialog_add_shelf_model = 1;
                    addSheflf.dismissDialog();
                }
            }
        } else if (v.getId() == R.id.add_shelf) {       // 添加收藏
            // Accepting collects this book with the mode unchanged; collectSuccess then decides
            // whether the reader closes.
            if (addSheflf.isShowing()) {
                addSheflf.dismissDialog();
            }
            if (ReaderApplication.user != null) {
                readPresenter.collectBook(ReaderApplication.user.getUserid() + "", bookId);
            } else {
                goLogin();
            }
        } else if (v.getId() == R.id.iv_close) {        // 关闭目录
            closeDrawers();
        } else if (v.getId() == R.id.rl_guid) {         //关闭遮罩
            // Hides the guide for good by saving "isFirstStart" as false.
            rl_guid.setVisibility(View.GONE);
            SpUtil.getInstance().putBoolean("isFirstStart", false);
        } else if (v.getId() == R.id.wenman) {           // 跳转到对应的漫画或小说
            // Acts only with a linked book id: counts the guidance event by bookType and opens
            // that book's detail page.
            if (!TextUtils.isEmpty(recommendBooks.wenManBookId)) {
                if (recommendBooks.bookType == 1){
                    addCounter("read_samecomic_guidance");
                }else{
                    addCounter("read_samebook_guidance");
                }
                Book book = new Book();
                book.setArticleid(Integer.parseInt(recommendBooks.wenManBookId));
                goDetial(book);
            }
        } else if (v.getId() == R.id.iv_bookshelf) {        // 收藏按钮
            if (ReaderApplication.user != null) {
                showCustomLoading();
                // Mode 2 keeps the reader open after a successful add.
                dialog_add_shelf_model = 2;
                readPresenter.collectBook(ReaderApplication.user.getUserid() + "", bookId);
            } else {
                goLogin();
            }
        }
    }

    /**
     * 关闭自动订阅
     */
    public void cancleAutoSub() {
        // Needs a logged-in user; onClick checks before calling.
        showCustomLoading();
        readPresenter.delAuto(ReaderApplication.user.getUserid() + "", bookId);
    }

    /**
     * 开启自动订阅
     */
    public void addAutoSub() {
        showCustomLoading();
        readPresenter.addSubAuto(ReaderApplication.user.getUserid() + "", bookId);
    }

    // 目录侧滑是否打开
    protected boolean isNavDrawerOpen() {
        return drawer_layout != null && drawer_layout.isDrawerOpen(Gravity.START);
    }

    @Override
    public void onBackPressed() {
        if (isNavDrawerOpen()) {
            drawer_layout.closeDrawer(Gravity.START);
        } else {
            if (ReaderApplication.user == null) {
                super.onBackPressed();
            } else {
                if (dataBean != null && this != null) {
                    DialogShelfBookView dialogShelfBookView = new DialogShelfBookView(this, dataBean);
                    dialogShelfBookView.setDialogChoiceListener(new DialogShelfBookView.DialogShelfBookListener() {
                        @Override
                        public void cancelListener() {
                            dialogShelfBookView.disDialog();
                            finish();
                        }

                        @Override
                        public void affirmListener() {
                            if (dataBean != null && dataBean.getArticleid() != null) {
                                // Collects the recommended book. Without an id it just closes the
                                // reader. Mode 3: the book added is not this one (see collectSuccess).
                                dialog_add_shelf_model = 3;
                                readPresenter.collectBook(ReaderApplication.user.getUserid() + "", dataBean.getArticleid());
                            } else {
                                finish();
                            }
                        }
                    });
                    dialogShelfBookView.showDialog();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * 跳转到书籍详情页
     *
     * @param book
     */
    private void goDetial(Book book) {
        Intent intent = new Intent();
        intent.putExtra("articleid", book.getArticleid() + "");
        intent.putExtra("flag", "ReadActivity");
        intent.setClass(this, DetailActivity.class);
        startActivity(intent);
    }

    /**
     * 没有手机号，点击绑定手机号
     */
    private void initloadingss(String context) {
        // Built only once; the parameter is the message shown.
        if (forcesDialog == null) {
            forcesDialog = new DialogUtils();
            View inflate = View.inflate(this, R.layout.loadinginfo_dialog, null);
            TextView tv_message = (TextView) inflate.findViewById(R.id.tv_message);
            tv_message.setText(context);
            TextView i_know = (TextView) inflate.findViewById(R.id.i_know);
            i_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disCustomLoading();
                    forcesDialog.dismissDialog();
                    Intent intent = new Intent();
                    intent.setClass(ReadActivity.this, PhoneUpdateActivity.class);
                    startActivity(intent);
                }
            });
            forcesDialog.displayDialog(this, inflate, Gravity.CENTER, true, false);
        }
    }


    /**
     * 提供给外部的打赏接口（借用）
     */
    public void reward(String bookid, String type, String goldcoins, String mianfeitoupiao, String chongzhiPosition) {
        // Passes reward requests from the popups to the presenter; rewardSuccess or rewardFailure
        // gets the answer.
        readPresenter.reward(bookid, type, goldcoins, mianfeitoupiao, chongzhiPosition);
    }

    /**
     * 设置下拉时添加或删除书签的模式
     *
     * @param type
     */
    public void setAddTagModel(int type) {
        // 0 makes the next pull add a bookmark; any other value makes it delete the current one.
        ptrClassicFrameLayout.setAddTagModel(type);
    }

    public String getBookCover() {
        return recommendBooks.cover;
    }

    // 跳转到评论界面
    private void goCommun() {
        Intent intent = new Intent();
        intent.setClass(this, AllCommentActivity.class);
        intent.putExtra("bookid", bookId);
        startActivity(intent);
    }

    /**
     * 阅读页跳转到批量下载
     */
    private void goBatchDownLoad() {
        // A guest goes to login; otherwise BatchDownLoadActivity opens with the book id, length
        // type and book type.
        if (ReaderApplication.user == null) {
            goLogin();
        } else {
            Intent intent = new Intent();
            intent.putExtra("bookid", "" + bookId);
            intent.putExtra("fromflag", "read");
            intent.putExtra("lengthtype", "" + recommendBooks.length_type);
            intent.putExtra("booktype", "" + recommendBooks.bookType);
            intent.setClass(this, BatchDownLoadActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 隐藏阅读界面的菜单
     */
    @SuppressLint("WrongConstant")
    private synchronized void hideReadBar() {
        // 先判断是否要关闭任何东西
        if (mLlBookReadBottom.getVisibility() == View.GONE &&
                mLlBookReadTop.getVisibility() == View.GONE &&
                rlReadMark.getVisibility() == View.GONE &&
                rl_pop_addmark.getVisibility() == View.GONE &&
                iv_bookshelf.getVisibility() == View.GONE) {
            // Nothing is showing, so returning early avoids replaying the slide-out animations on
            // views that are already gone.
            return;
        }

        // Slide-out starts on both bars, and on the shelf button only when it is visible, before
        // all six views are set gone.
        hideStatusBar();

        mLlBookReadBottom.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.slide_out_from_bottom));
        mLlBookReadTop.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.slide_out_from_top));

        if (iv_bookshelf.getVisibility() == View.VISIBLE) {
            iv_bookshelf.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.slide_out_from_rigth));
        }
        gone(mLlBookReadBottom, mLlBookReadTop, rlReadMark, rl_pop_addmark, sanjiao, iv_bookshelf);
    }

    /**
     * 显示阅读界面的菜单
     */
    private synchronized void showReadBar() {
        // The shelf button appears only when the book is not yet on the shelf.
        showStatusBar();
        if (this != null) {
            mLlBookReadBottom.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.slide_in_from_bottom));
            mLlBookReadTop.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.slide_in_from_top));
            if (recommendBooks.isInShelf) { //已收藏
                iv_bookshelf.setVisibility(View.GONE);
            } else {
                iv_bookshelf.startAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.slide_in_from_rigth));
                iv_bookshelf.setVisibility(View.VISIBLE);
            }
        }
        visible(mLlBookReadBottom, mLlBookReadTop);
    }

    /**
     * 切换阅读菜单的显示状态
     */
    private void toggleReadBar() {
        // Both bars visible means hide; any other state shows them.
        if (isVisible(mLlBookReadTop) && isVisible(mLlBookReadBottom)) {
            hideReadBar();
        } else {
            showReadBar();
        }
    }

    /**
     * Back closes the settings panel first, then the menu bars, and only then falls through to
     * normal handling and onBackPressed. Menu always toggles the bars.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isVisible(rlReadAaSet)) {
                gone(rlReadAaSet);
                return true;
            }
            if (isVisible(mLlBookReadBottom)) {
                hideReadBar();
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleReadBar();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 音量键翻页
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Volume down turns forward and volume up back, once the widget exists.
        if (mPageWidget == null) {
            return super.onKeyUp(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mPageWidget.nextPage();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mPageWidget.prePage();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * SeekBar拖动改变屏幕亮度
     */
    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Every change, including the one made by setProgress in initAASet, applies and saves the
         * brightness.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            BrightnessUtils.setScreenBrightness(progress, ReadActivity.this);
            SettingManager.getInstance().saveReadBrightness(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * 其他界面的回调
     *
     * @param objects
     * @return
     */
    @Override
    public Void function(Object... objects) {
        // Dispatches notify calls from other screens by the first argument, tested in order:
        // EvaluateBookActivity with a non-"0" result marks the book graded, "1" marks it on the
        // shelf, "AdvActivity" sets isFree to "5" and reloads, "ok" refreshes user info, an
        // Integer handles an account change and a Long closes the reader. EvaluateBookActivity
        // with "0" reaches the String branch and does nothing.
        if (objects[0].equals("EvaluateBookActivity") && !objects[1].equals("0")) {
            recommendBooks.is_grade = "1";
        } else if (objects[0].equals("1")) {
            recommendBooks.isInShelf = true;
        } else if (objects[0].equals("AdvActivity")){
            // isFree "5" makes onChapterChanged treat every chapter as readable; clearPayCache and
            // startRead then reload the current chapter under that rule.
            recommendBooks.isFree = "5";
            clearPayCache();
            startRead = true;
            readCurrentChapterItemClick();
        } else if (objects[0] instanceof String) {
            if (objects[0].equals("ok")) {
                readPresenter.getMyInfo(ReaderApplication.user.getUserid());
            }
        } else if (objects[0] instanceof Integer) {
            // Account change: user info and the catalogue are fetched again, purchase caches
            // dropped and the current chapter reloaded; the flag stops onRestart from running its
            // own retry check.
            isLoginRestart = true;
            if (ReaderApplication.user != null) {
                readPresenter.getMyInfo(ReaderApplication.user.getUserid());
            }
            readPresenter.getBookToc(bookId);
            // 切换账号的时候需要重新获取购买信息
            clearPayCache();
            startRead = true;
            readCurrentChapterItemClick();
        } else if (objects[0] instanceof Long) {
            finish();
        }
        return null;
    }

    /**
     * Callbacks from the page widget: chapter changes, load failures, centre taps and page flips.
     */
    class ReadListener implements OnReadStateChangeListener {
        // 切换更改章节之后
        @Override
        public void onChapterChanged(final int chapter) {
            // On entering a chapter: offers an unclaimed red packet, requests author notes, passes
            // the word offset to the widget, records a recent read, moves the catalogue highlight
            // and, 50 ms later, prefetches neighbours.
            System.out.println("chapter---"+chapter);
            // 判断该章节是否有红包
            if (ReaderApplication.user != null) {
                String is_redpacket = SettingManager.getInstance().getIs_redpacket(ReaderApplication.user.getUserid(), bookId, String.valueOf(chapter));
                if (is_redpacket != null && !TextUtils.isEmpty(is_redpacket) && is_redpacket.equals("1")) {
                    // 弹出红包
                    if (dialogmoney != null) {
                        dialogmoney.dismissDialog();
                    }
                    showMoneyDialog();
                }
            }
            final CataLogBean curr_cataLogBeean = mChapterList.get(chapter);
            // Author notes are requested only for readable chapters: paid, not VIP, or any chapter
            // while isFree is "5". Chapter 5 asks for 4, 5 and 6; chapters 0 and 1 ask only for
            // themselves.
            if (curr_cataLogBeean.getIs_paid().equals("1") || curr_cataLogBeean.getIs_vip().equals("0") || recommendBooks.isFree.equals("5")) {
                if (chapter > 1) {
                    for (int i = chapter - 1; i <= chapter + 1 && i <= mChapterList.size(); i++) {
                        if (curr_cataLogBeean.getIs_paid().equals("1") || curr_cataLogBeean.getIs_vip().equals("0") || recommendBooks.isFree.equals("5")) {
                            readPresenter.getAuthorSay(bookId, i + "");
                        }
                    }
                } else {
                    readPresenter.getAuthorSay(bookId, chapter + "");
                }
            }
            // 获取当前章节的字符数
            int readPtotChapter = Integer.parseInt(SettingManager.getInstance().getCurrentChapterUnitlCount(bookId, chapter + ""));
            mPageWidget.setPreChapterFontNum(readPtotChapter);
            currentChapter = chapter;
            if (ReaderApplication.user != null) {
                readPresenter.addRecentRead(bookId, ReaderApplication.user.getUserid() + "", currentChapter + "", recommendBooks.isInShelf);
            }
            // 设置预加载章节
            currentChapter = chapter;
            // The adapter is changed on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cataLogAdapter.setCurrentChapter(currentChapter);
                }
            });
            // With auto-subscription on and a VIP chapter, chapter ± 1 is fetched when uncached or
            // unpaid, so it gets bought; otherwise chapter - 1 to chapter + 2 is fetched when
            // uncached. Index 0 and the chapter itself are skipped, so for chapter 5 the first
            // case checks 4 and 6 and the second 4, 6 and 7.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSubAuto.equals("1") && curr_cataLogBeean.getIs_vip().equals("1")) {
                        for (int i = chapter - 1; i <= chapter + 1; i++) {
                            if (i < mChapterList.size() && i > 0) {
                                if (i != chapter) {
                                    if (!CacheManager.getInstance().isExitChapter(bookId, i) || mChapterList.get(i).getIs_paid().equals("0")) {
                                        readPresenter.getChpater(bookId, i + "", recommendBooks.count_source);
                                    }
                                }
                            }
                        }
                    } else {
                        int before = chapter - 1;
                        if (before < 1) {
                            before = 0;
                        }
                        for (int i = before; i <= chapter + 2; i++) {
                            if (i < mChapterList.size() && i > 0) {
                                if (i != chapter) {
                                    if (!CacheManager.getInstance().isExitChapter(bookId, i)) {
                                        if (i == 0) {
                                            if (!CacheManager.getInstance().isExitChapter(bookId, i)) {
                                                readPresenter.getChpater(bookId, i + "", recommendBooks.count_source);
                                            }
                                        } else {
                                            readPresenter.getChpater(bookId, i + "", recommendBooks.count_source);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }, 50);
        }

        @Override
        public void onLoadChapterFailure(int chapter) {
            ToastUtils.showSingleToast("这是章节没有内容吗 哈哈哈");
            if (chapter >= mChapterList.size()) {
                currentChapter = mChapterList.size() - 1;
                goRecommend();
            }
            readCurrentChapterItemClick();
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onCenterClick() {
            if (rlReadAaSet.getVisibility()==View.VISIBLE){ //  设置界面展示
                gone(rlReadAaSet);
                return;
            }
            toggleReadBar();
        }
        /*
         * 翻页时隐藏菜单
         */
        @Override
        public void onFlip() {
            // Turning a page closes the settings panel and the menus.
            gone(rlReadAaSet);
            hideReadBar();
        }

        @Override
        public void onPageChanged(int chapter, int page, Vector<String> lines) {
        }
    }

    /**
     * 推荐阅读
     */
    public void goRecommend() {
        // Passes grade, finish state, visibility, type and length to LastChapterRecommend;
        // isfinish "1" is sent as true and anything else as false.
        Intent intent = new Intent();
        intent.setClass(this, LastChapterRecommend.class);
        intent.putExtra("isGrade", recommendBooks.is_grade);
        if (recommendBooks.isfinish.equals("1")) {
            intent.putExtra("isFinish", true);
        } else {
            intent.putExtra("isFinish", false);
        }
        intent.putExtra("visible", "" + recommendBooks.visible);
        intent.putExtra("bookType", "" + recommendBooks.bookType);
        intent.putExtra("lengthType", "" + recommendBooks.length_type);
        intent.putExtra("bookid", recommendBooks._id);
        intent.putExtra("title", recommendBooks.title);
        startActivity(intent);
    }

    /**
     * Steps 0–10 map to 12 + step × 1.7 dp, converted to px, so step 4 gives 18.8 dp. Out of
     * range, the step is put back to 0 or 10 with a toast and the font is left unchanged; pressing
     * larger at 10 gives 11, which returns to 10.
     */
    private void calcFontSize(int progress) {
        if (progress >= 0 && progress <= 10) {

            int fontSize = ScreenUtils.dpToPxInt(12 + progress * 1.7f);
            mPageWidget.setFontSize(fontSize);
            currentFountProcess = progress;
        } else if (progress < 0) {
            currentFountProcess = 0;
            ToastUtils.showSingleToast("已经最小字体了");
        } else if (progress > 10) {
            currentFountProcess = 10;
            ToastUtils.showSingleToast("已经最大字体了");
        }
    }

    /**
     * 跳转到充值界面
     */
    private void goRechage() {
        // Opens AdvActivity on the pay page with this book's id.
        Intent intent = new Intent();
        intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
        intent.putExtra("source", "pay");
        intent.putExtra("articleid", "" + bookId);
        intent.setClass(this, AdvActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到抽奖界面
     */
    private void goLottery() {
        Intent intent = new Intent();
        intent.putExtra("url", UrlConstant.URL + "/activity/rewardDial");
        intent.setClass(this, AdvActivity.class);
        startActivity(intent);
    }

    public void goRechageMonthPay() {
        Intent intent = new Intent();
        intent.putExtra("url", UrlConstant.SUPERVIP);
        intent.setClass(this, AdvActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到登录页
     */
    public void goLogin() {
        // Opens LoginActivity with isOtherLogin false and isback true.
        Intent intent = new Intent();
        intent.putExtra("isOtherLogin", false);
        intent.setClass(this, LoginActivity.class);
        intent.putExtra("isback", true);
        startActivity(intent);
    }

    /**
     * 网络恢复后预加载前后章节
     */
    @Override
    public void onNetConnected(NetworkType type) {
        // On reconnect, prefetch around the current chapter. With auto-subscription on and a VIP
        // chapter, chapter ± 1 is fetched only when unpaid; otherwise chapter - 1 to chapter + 2
        // when uncached. Index 0 and the chapter itself are skipped, so for chapter 5 that is 4
        // and 6, or 4, 6 and 7.
        if (currentChapter >= mChapterList.size()) {
            return;
        }
        CataLogBean cataLogBeean = mChapterList.get(currentChapter);
        if (isSubAuto.equals("1") && cataLogBeean.getIs_vip().equals("1")) {
            for (int i = currentChapter - 1; i <= currentChapter + 1; i++) {
                if (i < mChapterList.size() && i > 0) {
                    if (i != currentChapter && mChapterList.get(i).getIs_paid().equals("0")) {
                        readPresenter.getChpater(bookId, i + "", recommendBooks.count_source);
                    }
                }
            }
        } else {
            for (int i = currentChapter - 1; i <= currentChapter + 2; i++) {
                if (i < mChapterList.size() && i > 0) {
                    if (i != currentChapter) {
                        if (!CacheManager.getInstance().isExitChapter(bookId, i)) {
                            if (i == 0) {
                                if (!CacheManager.getInstance().isExitChapter(bookId, i)) {
                                    readPresenter.getChpater(bookId, i + "", recommendBooks.count_source);
                                }
                            } else {
                                readPresenter.getChpater(bookId, i + "", recommendBooks.count_source);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNetDisconnected() {
    }

    @Override
    public void reload() {
    }

    /*
    * 网页支付，支付后回到页面再查询订单结果
    * */
    public void goWebViewPay(String money) {
        // Keeps money × 100 as text ("6" gives "600.0"), builds the pay URL from user, channel,
        // payment source, version and device id, and loads it in a new bridge web view with
        // caching off, destroying the previous one.
        goWebViewPayMoney = String.valueOf(Double.parseDouble(money) * 100);
        showCustomLoading();
        String userId = ReaderApplication.user.getUserid() + "";
        String channel_source = ChannelUtil.getChannel(ReaderApplication.sInstance);
        String ISWOMAN = SpUtil.getInstance().getString("ISWOMAN", "");
        String url = UrlConstant.NEWPAY + "money=" + money + "&userid=" + userId +
                "&channel_source=" + channel_source + "&source=" + rechargeType + "&device_type=android&version=" + ReaderApplication.version +
                "&device_id=" + ReaderApplication.szImei + "&channel=" + ISWOMAN;
        if (payWebView != null) {
            payWebView.destroy();
        }
        WVJBWebView wvjbWebView = new WVJBWebView(this);
        payWebView = wvjbWebView;
        WebSettings webSettings = wvjbWebView.getSettings();

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvjbWebView.clearCache(true);
        wvjbWebView.loadUrl(url);
        wvjbWebView.setWebViewClient(new WVJBWebViewClient(wvjbWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // Bridge URLs are left to the library. Payment, mail and phone schemes open an
                // external app and set isGoWebViewPay so onResume checks the order; if starting it
                // throws, the URL is not handled here. Other URLs load in the same view.
                if (url != null && !url.equals("wvjbscheme://__BRIDGE_LOADED__") && !url.contains("wvjbscheme:")) {
                    try {
                        if (url.startsWith("weixin://") //微信
                                || url.startsWith("mailto://") // 邮件
                                || url.startsWith("tel://")//拨号
                                || url.startsWith("alipays://")//支付宝 2
                                || url.startsWith("alipay://")) {//支付宝1
                            isGoWebViewPay = true;
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    view.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /*
    * 查询交易，变更余额
    * */
    @Override
    public void getCheckLastOrder(String msg) {
        // A confirmed order writes goWebViewPayMoney into the local balance, refreshes user info,
        // deletes the stored configs and lays out the current chapter again.
        disCustomLoading();
        if (ReaderApplication.user != null) {
            if (!TextUtils.isEmpty(goWebViewPayMoney)) {
                ReaderApplication.user.setRemain(goWebViewPayMoney);
            }
            readPresenter.getMyInfo(ReaderApplication.user.getUserid());
        }
        configBeanDao.deleteAll();
        startRead = true;
        jumpOrInit(currentChapter + "", bookId);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getCheckLastOrderFail(String msg) {
        // 循环查询交易
        Numb++;
        // Each failure polls again after 500 ms on a new thread until the fifth, which resets the
        // counter and shows the message; starting from 0, the check from onResume and four retries
        // make five checks before it gives up.
        if (Numb == 5) {
            Numb = 0;
            disCustomLoading();
            ToastUtils.showSingleToast(msg);
            return;
        } else if (Numb <= 5) {
            //开启线程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);  // 进行休眠
                    } catch (InterruptedException e) {
                        readPresenter.getCheckLastOrder();
                        e.printStackTrace();
                    }
                    readPresenter.getCheckLastOrder();
                }
            }).start();
        } else {
            Numb = 0;
            disCustomLoading();
            ToastUtils.showSingleToast(msg);
        }
    }

    @Override
    public void getOutBookRec(GetOutBookRecBean.DataBean getOutBookRecBean) {
        this.dataBean = getOutBookRecBean;
    }

    /**
     * Lets other code redraw the current chapter from cache through jumpOrInit.
     */
    public void notifyPageFactory() {
        startRead = true;
        jumpOrInit(currentChapter + "", bookId);
    }

    // 选择支付方式
    public void dialogRedPay() {
        // Choosing a channel stores it in rechargeType and redraws the current chapter.
        DialogRadPayView dialogRadPayView = new DialogRadPayView(this, rechargeType);
        dialogRadPayView.setDialogRadPayListener(new DialogRadPayView.dialogradPayListener() {
            @Override
            public void setWeXinListener() {
                rechargeType = "wechat";
                dialogRadPayView.disDialog();
                startRead = true;
                jumpOrInit(currentChapter + "", bookId);
            }

            @Override
            public void setZhifuBaoListener() {
                rechargeType = "alipay";
                dialogRadPayView.disDialog();
                startRead = true;
                jumpOrInit(currentChapter + "", bookId);
            }
        });
        dialogRadPayView.showDialog();
    }


}
