/*
 * Hosts a four-tab bottom navigation screen that swaps fragments inside one container and passes
 * presenter results on to those fragments. onCreate binds the views and creates the presenter. It
 * also registers the activity with ObservableManager under "MainActivity", so other code can
 * switch tabs or refresh task status through function(). Every tab change goes through
 * setNavigationByUserType, which resets all tab styling, hides each created fragment, then
 * highlights the chosen tab and shows or adds its fragment in one transaction. When a user is
 * logged in, start-up and restart trigger presenter requests whose callbacks update the bookshelf
 * and account fragments. A stored newer version opens an update dialog.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.BannerNewsBean;
import com.zaldevex.literature.bean.ReadLengthBean;
import com.zaldevex.literature.dialogView.DialogExitView;
import com.zaldevex.literature.dialogView.DialogStartMaxView;
import com.zaldevex.literature.fragment.AccountNewsFragment;
import com.zaldevex.literature.fragment.BookShelfFragment;
import com.zaldevex.literature.fragment.CarfullyChoiceNewsFragment;
import com.zaldevex.literature.fragment.FindNewFragment;
import com.zaldevex.literature.interfaceView.IMainView;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.MainPresenter;
import com.zaldevex.literature.uiview.DownLoadView;
import com.zaldevex.literature.util.AppUtils;
import com.zaldevex.literature.util.PackageNameUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;

@SuppressLint("WrongConstant")
public class MainActivity extends BaseAppActivity implements View.OnClickListener, IMainView, Function<Void, Object> {

    /**
     * Created in onCreate; the methods that may run from outside the normal lifecycle check it for
     * null before use.
     */
    MainPresenter mainPresenter = null;

    /**
     * Assigned in onCreate before the first setNavigationByUserType call, which needs it to begin
     * a transaction.
     */
    private FragmentManager mFragmentManager;
    private RelativeLayout tab_self_layout, tab_normal_choice_layout, tab_discover_layout, tab_usercenter_layout, rl_pop_tm;
    private ImageView iv_tab_self, iv_tab_choice, iv_tab_find, iv_tab_account;
    private TextView tv_tab_self, tv_tab_choice, tv_tab_find, tv_tab_account;
    /**
     * Each tab fragment stays null until its tab is first selected, so hideFragments and the
     * callbacks test for null before touching it.
     */
    private BookShelfFragment bookShelfFragment;
    private CarfullyChoiceNewsFragment carfullyChoiceFragment;
    private FindNewFragment findFragment;
    private AccountNewsFragment accountFragment;
    /**
     * Built on the first banner result and reused for later ones.
     */
    private DialogStartMaxView dialogStartMaxView;
    /**
     * Holds the last login-days text from the presenter; it stays "0" until getLoginDays runs.
     */
    public String loginDay = "0";

    /**
     * Built only when the stored latest version is newer than the running one.
     */
    private DownLoadView downLoadView;
    private String lastVersion = "";
    private String update_msg = "";

    /**
     * Binds the tab views and the overlay, sets the "OneLinkView" flag and makes this activity the
     * click listener for all five, then resets styling. It must run before
     * setNavigationByUserType, which writes to these views.
     */
    private void initView2() {
        SpUtil.getInstance().putBoolean("OneLinkView", true);
        iv_tab_self = (ImageView) findViewById(R.id.tab_bookself_img);
        iv_tab_choice = (ImageView) findViewById(R.id.tab_normal_choice_img);
        iv_tab_find = (ImageView) findViewById(R.id.tab_discover_img);
        iv_tab_account = (ImageView) findViewById(R.id.tab_mine_img);

        tv_tab_self = (TextView) findViewById(R.id.tab_self_text);
        tv_tab_choice = (TextView) findViewById(R.id.tab_normal_choice_text);
        tv_tab_find = (TextView) findViewById(R.id.tab_discover_text);
        tv_tab_account = (TextView) findViewById(R.id.tab_usercenter_text);

        tab_self_layout = (RelativeLayout) findViewById(R.id.tab_self_layout);
        tab_normal_choice_layout = (RelativeLayout) findViewById(R.id.tab_normal_choice_layout);
        tab_discover_layout = (RelativeLayout) findViewById(R.id.tab_discover_layout);
        tab_usercenter_layout = (RelativeLayout) findViewById(R.id.tab_usercenter_layout);
        rl_pop_tm = (RelativeLayout) findViewById(R.id.rl_pop_tm);

        rl_pop_tm.setOnClickListener(this);
        tab_self_layout.setOnClickListener(this);
        tab_normal_choice_layout.setOnClickListener(this);
        tab_discover_layout.setOnClickListener(this);
        tab_usercenter_layout.setOnClickListener(this);
        initDrawable();
    }

    /**
     * The null check lets callers use this before initView2 has bound the overlay.
     */
    @SuppressLint("WrongConstant")
    public void showPopTm() {
        if (rl_pop_tm != null) {
            rl_pop_tm.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("WrongConstant")
    public void hidePopTm() {
        if (rl_pop_tm != null) {
            rl_pop_tm.setVisibility(View.GONE);
        }
    }



    /**
     * Puts all four tabs in their normal icon and gray text, so that after setNavigationByUserType
     * only the selected tab is highlighted.
     */
    private void initDrawable() {
        iv_tab_self.setImageResource(R.mipmap.bottom_nav_bar_icon_bookshelves_normal);
        iv_tab_choice.setImageResource(R.mipmap.bottom_nav_bar_icon_choice_normal);
        iv_tab_find.setImageResource(R.mipmap.bottom_nav_bar_icon_discover_normal);
        iv_tab_account.setImageResource(R.mipmap.bar_icon_account_normal);
        tv_tab_self.setTextColor(Color.GRAY);
        tv_tab_choice.setTextColor(Color.GRAY);
        tv_tab_find.setTextColor(Color.GRAY);
        tv_tab_account.setTextColor(Color.GRAY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main2);
        disPgsLoading();
        ReaderApplication.closeMainAll(MainActivity.class);
        // The same key is removed in onDestroy; until then ObservableManager can reach function()
        // on this activity.
        ObservableManager.newInstance().registerObserver("MainActivity", this);
        mainPresenter = new MainPresenter(this);
        mFragmentManager = getSupportFragmentManager();
        initView2();
        mainPresenter.getBannerImg( );
        // A missing or empty "shujia" extra opens tab 1 (choice). Any non-empty value opens tab 0
        // (bookshelf); for example, "1" selects the bookshelf.
        if (TextUtils.isEmpty(getIntent().getStringExtra("shujia"))) {
            setNavigationByUserType(1);
        } else {
            setNavigationByUserType(0);
        }
        // These requests are sent only for a logged-in user; their results come back through
        // getReadLengthSuccess, getLoginDays and the profile callbacks.
        if (ReaderApplication.user != null) {
            mainPresenter.getUserReadLength(ReaderApplication.user.getUserid() + "");

            mainPresenter.getUserLoginDaysThisWeek("" + ReaderApplication.user.getUserid());
            getUserInfo();
        }
        // With the empty defaults, nothing is stored, the check below is skipped and no update
        // dialog appears.
        lastVersion = SpUtil.getInstance().getString("latest_version", "");
        update_msg = SpUtil.getInstance().getString("update_msg", "");

        if (!TextUtils.isEmpty(lastVersion)) {
            // Dot-separated parts are compared numerically, so the dialog appears only when the
            // stored version is newer than the running one. For example, "2.1" after "2.0" shows
            // it, and equal versions do not.
            if (AppUtils.compareVersion(lastVersion, ReaderApplication.version) > 0) {
                // An absent "forcibly_update" value reaches DownLoadView as an empty string.
                String forciblyUpdate = SpUtil.getInstance().getString("forcibly_update", "");
                downLoadView = new DownLoadView(this, lastVersion, update_msg, forciblyUpdate);
                downLoadView.showPo();
            }
        }

    }

    /**
     * Values 0 to 3 select bookshelf, choice, discover and account. Any other value leaves every
     * tab gray and every fragment hidden, but the transaction still commits. The highlight color
     * depends on PackageNameUtils.getPackageNames: true picks the anyecommon resource and false
     * picks common. The resource is read as a string and parsed.
     */
    @SuppressLint({"ResourceAsColor", "ResourceType"})
    public void setNavigationByUserType(int navigationType) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        initDrawable();
        hideFragments(ft);
        switch (navigationType) {
            case 0:
                iv_tab_self.setImageResource(R.mipmap.bottom_nav_bar_icon_bookshelves_pressed);
                if (PackageNameUtils.getPackageNames(this)) {
                    tv_tab_self.setTextColor(Color.parseColor(getString(R.color.anyecommon)));
                } else {
                    tv_tab_self.setTextColor(Color.parseColor(getString(R.color.common)));
                }
                if (bookShelfFragment == null) {
                    bookShelfFragment = new BookShelfFragment();
                    ft.add(R.id.content, bookShelfFragment, "bookShelfFragment");
                } else {
                    // An existing bookshelf reloads its collection with getCollect before it is
                    // shown again. A newly added one is not called here.
                    bookShelfFragment.getCollect();
                    ft.show(bookShelfFragment);
                }
                // For a logged-in user, every tab switch also asks the presenter again for
                // task-finish status.
                if (ReaderApplication.user != null) {
                    mainPresenter.getUserTaskFin("" + ReaderApplication.user.getUserid());
                }
                break;
            case 1:
                iv_tab_choice.setImageResource(R.mipmap.bottom_nav_bar_icon_choice_pressed);
                if (PackageNameUtils.getPackageNames(this)) {
                    tv_tab_choice.setTextColor(Color.parseColor(getString(R.color.anyecommon)));
                } else {
                    tv_tab_choice.setTextColor(Color.parseColor(getString(R.color.common)));
                }
                if (carfullyChoiceFragment == null) {
                    carfullyChoiceFragment = new CarfullyChoiceNewsFragment();
                    ft.add(R.id.content, carfullyChoiceFragment, "carfullyChoiceFragment");
                } else {
                    ft.show(carfullyChoiceFragment);
                }

                if (ReaderApplication.user != null) {
                    mainPresenter.getUserTaskFin("" + ReaderApplication.user.getUserid());
                }
                break;
            case 2:
                iv_tab_find.setImageResource(R.mipmap.bottom_nav_bar_icon_discover_pressed);
                if (PackageNameUtils.getPackageNames(this)) {
                    tv_tab_find.setTextColor(Color.parseColor(getString(R.color.anyecommon)));
                } else {
                    tv_tab_find.setTextColor(Color.parseColor(getString(R.color.common)));
                }
                if (findFragment == null) {
                    findFragment = new FindNewFragment();
                    ft.add(R.id.content, findFragment, "findFragment");
                } else {
                    // An existing discover fragment reloads its task data before it is shown
                    // again.
                    findFragment.initTaskData( );
                    ft.show(findFragment);
                }
                if (ReaderApplication.user != null) {
                    mainPresenter.getUserTaskFin("" + ReaderApplication.user.getUserid());
                }
                break;
            case 3:
                iv_tab_account.setImageResource(R.mipmap.bottom_nav_bar_icon_account_pressed);
                if (PackageNameUtils.getPackageNames(this)) {
                    tv_tab_account.setTextColor(Color.parseColor(getString(R.color.anyecommon)));
                } else {
                    tv_tab_account.setTextColor(Color.parseColor(getString(R.color.common)));
                }
                // Like the other tabs, the fragment is created on its first selection and reused
                // afterwards.
                if (accountFragment == null) {
                    accountFragment = new AccountNewsFragment();
                    ft.add(R.id.content, accountFragment, "accountFragment");
                } else {
                    ft.show(accountFragment);
                }
                if (ReaderApplication.user != null) {
                    mainPresenter.getUserTaskFin("" + ReaderApplication.user.getUserid());
                }
                break;
        }
        // commitAllowingStateLoss lets this commit even after the activity's state is saved, for
        // example when an observer calls in. The cost is that the change can be lost if that state
        // is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Only fragments already created are hidden; the caller then shows or adds the chosen one in
     * the same transaction.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (bookShelfFragment != null) {
            ft.hide(bookShelfFragment);
        }
        if (carfullyChoiceFragment != null) {
            ft.hide(carfullyChoiceFragment);
        }
        if (findFragment != null) {
            ft.hide(findFragment);
        }
        if (accountFragment != null) {
            ft.hide(accountFragment);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The overlay is hidden only when a bookshelf fragment exists to dismiss its pop;
            // otherwise a tap leaves the overlay visible.
            case R.id.rl_pop_tm:
                if (bookShelfFragment != null) {
                    bookShelfFragment.dismissPop();
                    rl_pop_tm.setVisibility(View.GONE);
                }
                break;
            case R.id.tab_self_layout:
                setNavigationByUserType(0);
                break;
            case R.id.tab_normal_choice_layout:
                setNavigationByUserType(1);
                break;
            case R.id.tab_discover_layout:
                setNavigationByUserType(2);
                break;
            case R.id.tab_usercenter_layout:
                setNavigationByUserType(3);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so ObservableManager stops calling a destroyed
        // activity.
        ObservableManager.newInstance().removeObserver("MainActivity");
    }

    /**
     * Reached through getReadLengthSuccess. When the account fragment exists, it refreshes that
     * fragment through saveUserInfo.
     */
    public void setReadLength(String length) {

        if (accountFragment != null) {
            accountFragment.saveUserInfo( );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != ReaderApplication.user) {
            // Runs on every resume for a logged-in user, passing the user id as text to the
            // inherited getMyInfo.
            getMyInfo( ReaderApplication.user.getUserid()+"");

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getUserInfo();
        if (accountFragment!=null) {
            accountFragment.saveUserInfo( );
        }
        // getIntent still returns the launching intent here, so a "bookid" extra switches to the
        // bookshelf on every restart.
        if (getIntent().getStringExtra("bookid") != null) {
            setNavigationByUserType(0);
        }
        // Refreshes discover task data whether or not that tab is the visible one.
        if (findFragment != null) {
            findFragment.initTaskData( );
        }
        if (ReaderApplication.user != null) {
            if (mainPresenter != null) {
                mainPresenter.getUserTaskFin("" + ReaderApplication.user.getUserid());
            }
        }
    }

    /**
     * Public entry used by function() with "getUserTaskFinFragment"; it sends nothing when no user
     * is logged in or the presenter is not yet created.
     */
    public void getUserTaskFinFragment() {

        if (ReaderApplication.user != null) {
            if (mainPresenter != null) {
                mainPresenter.getUserTaskFin("" + ReaderApplication.user.getUserid());
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The exit dialog is shown and the key is consumed here.
            mCancelDilog();
            return true;
        }

        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Builds a new exit dialog on each back press rather than reusing one.
     */
    private void mCancelDilog() {
        new DialogExitView(this).showDialog();
    }

    @Override
    public void getFailure(String msg) {

    }

    @Override
    public void getLoginDays(String content) {
        // Stores the text as given, for code that reads the public field.
        loginDay = content;
    }
    @Override
    public void getUserTaskFin(String taskFin, String userDownloadTaskFin) {
    }
    @Override
    public void netError(String flag) {
        // Shows the flag text itself as the toast message.
        ToastUtils.showSingleToast(flag);
    }

    /**
     * Passes a successful profile update to the bookshelf sign info and the account view, skipping
     * fragments that were never created.
     */
    @Override
    public void updateUserInfoSucess() {
        if (bookShelfFragment != null) {
            bookShelfFragment.updateSignInfo();
        }
        if (accountFragment!=null){
            accountFragment.saveUserInfo();
        }
    }

    @Override
    public void getReadLengthSuccess(ReadLengthBean regist) {
        // Only the read length from the bean is passed on.
        setReadLength(regist.getReadlength());
    }

    @Override
    public void getReadLengthFailure(String msg) {

    }
    /**
     * The dialog is configured and shown only when setImageView reports true for the banner image.
     * Position, article id and link are set before show so that the skip target is ready.
     */
    @Override
    public void getBannerImg(BannerNewsBean bean) {
        if (dialogStartMaxView==null){
            dialogStartMaxView=new DialogStartMaxView(this,"MainActivity");
        }
        if (dialogStartMaxView.setImageView(bean.getData().getImage())){
            dialogStartMaxView.setSkipPosition(bean.getData().getPosition(),bean.getData().getArticleid(),bean.getData().getLink());
            dialogStartMaxView.show();
        }
    }

    /**
     * Unlike onResume, this passes the user id to the presenter without turning it into text; it
     * is called from onCreate and onRestart.
     */
    public void getUserInfo() {
        if (ReaderApplication.user != null) {
            mainPresenter.getMyInfo(ReaderApplication.user.getUserid());
        }
    }

    /**
     * Compares args[0] against five fixed keys; for example, {"faxian"} selects tab 2. An unknown
     * key does nothing, a null first element throws NullPointerException, and the method always
     * returns null.
     */
    @Override
    public Void function(Object[] args) {
        if (args[0].equals("shujia")) {
            setNavigationByUserType(0);
        }else if (args[0].equals("shucheng")){
            setNavigationByUserType(1);
        } else if (args[0].equals("faxian")){
            setNavigationByUserType(2);
        }else if (args[0].equals("zhanghu")){
            setNavigationByUserType(3);
        } else if (args[0].equals("getUserTaskFinFragment")) {
            getUserTaskFinFragment( );

        }
        return null;
    }
}
