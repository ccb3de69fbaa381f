/*
 * An abstract activity base that loads one book's details and hands them to subclasses. On
 * creation it sets the subclass layout, shows a loading dialog, keeps the screen on, opens the
 * database DAOs, and reads the "articleid" extra into bookId. It then runs initQuFen, initViewId
 * and initListener before fetching the book. A successful network fetch stores the book locally.
 * No network, a failed request, a non-200 code or a parse error instead falls back to the row
 * cached under bookId. Either path goes through saveRecommendBook, which fills recommendBooks and
 * then calls initDatas and configViews, so subclasses read the book from that shared field.
 */
package com.zaldevex.literature.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.BookInfoBaseBean;
import com.zaldevex.literature.bean.BookInfoBean;
import com.zaldevex.literature.bean.BookInfoBeanDao;
import com.zaldevex.literature.bean.ConfigBeanDao;
import com.zaldevex.literature.bean.FreeVipChapterBeanDao;
import com.zaldevex.literature.bean.NoSubReaderBeanDao;
import com.zaldevex.literature.bean.RecommendBooks;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

public abstract class BaseActivity extends BaseAppActivity {

    /**
     * Parses the book-info response inside the network callback.
     */
    private Gson gson = new Gson();
    protected BookInfoBeanDao bookInfoBeanDao;
    protected NoSubReaderBeanDao noSubReaderBeanDao;
    /**
     * Shared state: saveRecommendBook fills this object just before initDatas and configViews run.
     */
    protected RecommendBooks recommendBooks=new RecommendBooks();
    protected ConfigBeanDao configBeanDao;
    /**
     * Set from the "articleid" extra in onCreate and may be null if the extra is absent; the cache
     * lookups key on this field, not on getBookInfo's parameter.
     */
    protected String bookId;
    /**
     * Night flag as it was when the activity was created; onResume compares the stored flag
     * against it.
     */
    private boolean mNowMode;

    /**
     * Hook order: getLayoutId and then initQuFen, initViewId and initListener run in onCreate;
     * initDatas and configViews run only once book data is ready. Nothing in this class calls
     * reload.
     */
    protected abstract int getLayoutId();

    protected abstract void initQuFen();

    protected abstract void initViewId();

    protected abstract void initListener();

    protected abstract void initDatas();

    public abstract void configViews();

    public abstract void reload();

    protected FreeVipChapterBeanDao freeVipChapterBeanDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The custom loading dialog shown next is not dismissed anywhere in this class before
        // onDestroy.
        disPgsLoading();
        showCustomLoading();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mNowMode = SpUtil.getInstance().getBoolean("isNight");

        noSubReaderBeanDao = DaoDbHelper.getInstance().getSession().getNoSubReaderBeanDao();
        freeVipChapterBeanDao = DaoDbHelper.getInstance().getSession().getFreeVipChapterBeanDao();
        bookInfoBeanDao = DaoDbHelper.getInstance().getSession().getBookInfoBeanDao();
        configBeanDao = DaoDbHelper.getInstance().getSession().getConfigBeanDao();
        bookId = getIntent().getStringExtra("articleid");
        // These hooks must run before getBookInfo, because the offline path calls initDatas and
        // configViews synchronously, still inside onCreate.
        initQuFen();
        initViewId();
        initListener();
        getBookInfo(bookId);
    }

    /**
     * 获取书本信息
     *
     * @param articleid
     */
    public void getBookInfo(final String articleid) {
        // Offline: no request is made, and the cached row is used at once.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            getBookInfoFul("");
            return;
        }

        // A one-element array lets the anonymous callback store the base URL, since captured
        // locals must be effectively final; String.format below relies on it having been set by
        // then.
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETBOOKINFO);

        // Logged-in users get userid added to both the signed parameters and the query string;
        // otherwise only articleid is sent.
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(map, new String[]{"articleid", articleid, "userid", ReaderApplication.user.getUserid() + ""});
            String encodeStr = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookshelf/getBookInfo");
            // String.format puts the signature into the base URL's format specifier, and then the
            // same parameters are appended as plain query pairs.
            checkurl[0] = String.format(checkurl[0], encodeStr)
                    + "&" + "userid" + "=" + ReaderApplication.user.getUserid() +
                    "&" + "articleid" + "=" + articleid;
        } else {
            MapUtil.putKeyValue(map, new String[]{"articleid", articleid});
            String encodeStr = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookshelf/getBookInfo");
            checkurl[0] = String.format(checkurl[0], encodeStr) + "&" + "articleid" + "=" + articleid;
        }

        // Both callbacks end in getBookInfoSuc or getBookInfoFul, so exactly one of the two paths
        // handles each request.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                getBookInfoFul("");
            }

            @Override
            public void onResponse(String response) {
                // The catch covers both JSON parsing and anything thrown from getBookInfoSuc,
                // including from initDatas or configViews; those errors also fall back to the
                // cached row.
                try {
                    BookInfoBaseBean bookInfoBaseBean = gson.fromJson(response, BookInfoBaseBean.class);
                    // Only code 200 counts as success; any other code is handled like a network
                    // failure.
                    if (bookInfoBaseBean.getCode() == 200) {
                        BookInfoBean bookInfoBean = bookInfoBaseBean.getData();
                        getBookInfoSuc(bookInfoBean);
                    } else {
                        getBookInfoFul("");
                    }
                } catch (Exception e) {
                    getBookInfoFul("");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取书本信息成功
     */
    public void getBookInfoSuc(BookInfoBean item) {
        // Server data replaces any stored row and is used with isSql false. Null data is handled
        // like a failure, through the cached lookup.
        if (item != null) {
            bookInfoBeanDao.insertOrReplace(item);
            saveRecommendBook(item, false);
        } else {
            BookInfoBean bookInfoBean = bookInfoBeanDao.queryBuilder().where(BookInfoBeanDao.Properties.Articleid.eq(bookId)).unique();
            if (bookInfoBean != null) {
                saveRecommendBook(bookInfoBean, true);
            } else {
                // With no cached row, initDatas and configViews are never called.
                ToastUtils.showSingleToast("加载失败,请重新进入加载");
            }
        }
    }

    /**
     * 获取书本信息失败
     */
    public void getBookInfoFul(String msg) {
        // Looks up the last stored copy of the book opened in onCreate.
        BookInfoBean bookInfoBean = bookInfoBeanDao.queryBuilder().where(BookInfoBeanDao.Properties.Articleid.eq(bookId)).unique();
        if (bookInfoBean != null) {
            saveRecommendBook(bookInfoBean, true);
        } else {
            ToastUtils.showSingleToast("加载失败,请重新进入加载");
        }
    }

    /**
     * 保存书
     */
    public void saveRecommendBook(BookInfoBean item, boolean isSql) {
        // length_type, visible, cartoon_type and bookType must hold numeric strings, or
        // Integer.parseInt throws NumberFormatException.
        recommendBooks.title = item.getTitle();
        recommendBooks._id = "" + item.getArticleid();
        recommendBooks.cover = item.getImagefname();
        recommendBooks.isPaid = item.getIs_paid();
        recommendBooks.length_type = Integer.parseInt(item.getLength_type());
        recommendBooks.visible = Integer.parseInt(item.getVisible());
        recommendBooks.wordTotal = item.getWordtotal() + "";

        // Seeds the local progress from the server only when none is saved. For example, a saved
        // chapter of 0 with recentlyRead "12" saves (id, 12, 0, 0); a saved chapter of 5 is left
        // alone.
        int[] readProgress = SettingManager.getInstance().getReadProgress(item.getArticleid() + "");
        // A null recentlyRead counts as 0, so nothing is seeded.
        int read_number = item.getRecentlyRead() == null ? 0 : Integer.parseInt(item.getRecentlyRead());
        if (readProgress[0] == 0 && read_number > 0) {//最近阅读章节
            SettingManager.getInstance().saveReadProgress(item.getArticleid() + "", read_number, 0, 0);
        }
        recommendBooks.author = item.getAuthor();
        recommendBooks.isFree = item.getIs_free();
        recommendBooks.shortIntro = item.getDescription();
        // Only "1" marks the book as shelved or finished; any other value gives false and "0".
        recommendBooks.isInShelf = item.getIs_collect().equals("1");
        recommendBooks.isfinish = item.getFinishflag().equals("1") ? "1" : "0";

        // The related-book fields are set only from fresh server data; for cached rows, wenMan and
        // wenManBookId keep their previous values. An empty related articleid gives wenMan "0".
        if (!isSql) {
            recommendBooks.wenMan = TextUtils.isEmpty(item.getRelatebook().getArticleid()) ? "0" : "1";
            recommendBooks.wenManBookId = item.getRelatebook().getArticleid();
        }

        recommendBooks.cartoon_type = Integer.parseInt(item.getCartoon_type());
        recommendBooks.bookType = Integer.parseInt(item.getBookType());
        initDatas();
        configViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the stored night flag changed while this activity was away, the app-wide default
        // night mode is switched and the activity is recreated, so onCreate reads the flag again.
        if (SpUtil.getInstance().getBoolean("isNight", false) != mNowMode) {
            if (SpUtil.getInstance().getBoolean("isNight", false)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            recreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disCustomLoading();
        disPgsLoading();
    }

    @SuppressLint("WrongConstant")
    protected void gone(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) view.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("WrongConstant")
    protected void visible(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) view.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("WrongConstant")
    protected boolean isVisible(View view) {
        // The view must be non-null.
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar's up arrow closes this screen.
        if (i == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void hideStatusBar() {
        // Full-screen flag hides the status bar; showStatusBar clears it again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
