/*
 * Offers login through WeChat, QQ and Weibo via ShareSDK, account login in another screen, and
 * registration. A platform tap hands LoginApi the UserLoginPresenter, and results come back
 * through the IUserView callbacks userSuccess, userFail and netError. setUserData replaces the
 * stored User and LoginWay rows, then posts to a main-thread handler that publishes the user,
 * notifies other screens through ObservableManager and leaves. The profile fields read by
 * setUserData hold whatever setWeChatInfo last stored. Another screen can also send "updateUser"
 * through function, which runs the same setUserData path.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.LoginWay;
import com.zaldevex.literature.bean.LoginWayDao;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.bean.UserDao;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.interfaceView.IUserView;
import com.zaldevex.literature.listeners.OnLoginListener;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.AsyncReadInfoPresenter;
import com.zaldevex.literature.presenter.LoginApi;
import com.zaldevex.literature.presenter.UserLoginPresenter;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.util.HashMap;

public class LoginActivity extends BaseAppActivity implements IUserView, Function {

    @BindView(R.id.back_ivm)
    ImageView backIvm;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.tab_wechat)
    LinearLayout tabWechat;
    @BindView(R.id.tab_account)
    TextView tabAccount;
    @BindView(R.id.tab_qq)
    TextView tabQq;
    @BindView(R.id.tab_weibo)
    TextView tabWeibo;

    private UserLoginPresenter userLoginPresenter;

    /**
     * Profile values from setWeChatInfo, copied into the LoginWay row by setUserData for login
     * types 2 to 4.
     */
    private String wGenderString;
    private String wUsername;
    private String wOpenId;
    private String wProfileUrl;
    private String wUnionId;
    private String token;

    private AsyncReadInfoPresenter asyncReadInfoPresenter;
    private UserDao userDao;
    private LoginWayDao loginWayDao;
    /**
     * Intent extra under key "403"; it is forwarded to LoginAccountActivity, and when it equals
     * "403" finishMainActivity closes the main screens instead of only this one.
     */
    private String moreLogin;
    /**
     * Kept by setUserData and published to ReaderApplication.user only when the handler message is
     * processed.
     */
    private User loginSuccessUser = null;
    /**
     * Last type passed to setUserData; the handler uses it to choose the reported event: 4 is
     * Weibo, 3 is QQ, any other value is WeChat.
     */
    private int loginType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disPgsLoading();
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_login_2);
        ButterKnife.bind(this);
        moreLogin = getIntent().getStringExtra("403");
        // Registered under "LoginActivity" so that function receives messages; onDestroy removes
        // the same key.
        ObservableManager.newInstance().registerObserver("LoginActivity", this);
        userLoginPresenter = new UserLoginPresenter(this);
        asyncReadInfoPresenter = new AsyncReadInfoPresenter(this);
        userDao = DaoDbHelper.getInstance().getSession().getUserDao();
        loginWayDao = DaoDbHelper.getInstance().getSession().getLoginWayDao();
    }

    @OnClick({R.id.back_ivm, R.id.register, R.id.tab_wechat, R.id.tab_account, R.id.tab_qq, R.id.tab_weibo})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ivm:
                finishMainActivity();
                break;
            case R.id.register:
                Intent intent = new Intent();
                intent.setClass(this, RegistersActivity.class);
                startActivity(intent);
                break;
            case R.id.tab_wechat:
                // The loading indicator stays up until userFail, netError, the phone-binding
                // branch or the handler hides it.
                showCustomLoading();
                login(Wechat.NAME);
                break;
            case R.id.tab_account:
                intent = new Intent(context, LoginAccountActivity.class);
                if (!TextUtils.isEmpty(moreLogin)) {
                    intent.putExtra("403", moreLogin);
                }
                startActivity(intent);
                break;
            case R.id.tab_qq:
                showCustomLoading();
                login(QQ.NAME);
                break;
            case R.id.tab_weibo:
                showCustomLoading();
                login(SinaWeibo.NAME);
                break;
        }
    }

    @Override
    public void userSuccess(User user, int loginType) {
        // Type 1 skips the phone-binding check and goes straight to setUserData.
        if (loginType != 1) {
            // 新用户且未绑定手机时，先跳转到绑定手机页面
            if (user.getIsbind().equals("0") && user.getNewuser().equals("1")) {
                // setUserData is not reached on this branch, so nothing is stored until an
                // "updateUser" message arrives through function.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("newuser", user.getNewuser());
                bundle.putSerializable("user", user);
                bundle.putInt("loginType", loginType);
                intent.putExtras(bundle);
                intent.setClass(context, PhoneUpdateActivity.class);
                startActivity(intent);
                disCustomLoading();
                return;
            }
        }
        setUserData(user, loginType);
    }

    public void setUserData(User user, int loginType) {
        this.loginType = loginType;
        // ReaderApplication.user is set only later in the handler, so on a first login this is
        // null and the fetch runs.
        if (ReaderApplication.user == null) {
            //更新信息
            asyncReadInfoPresenter.asncReaderInfo(user.getUserid());
        }

        // Type 2 also stores the union id and type 3 the token; for any other type, such as 1, the
        // row keeps its default values.
        LoginWay loginWay = new LoginWay();
        if (loginType == 2) {
            loginWay.setLoginWay(2);
            loginWay.setSex(wGenderString);
            loginWay.setNickname(wUsername);
            loginWay.setOpenid(wOpenId);
            loginWay.setLogo(wProfileUrl);
            loginWay.setUnionid(wUnionId);
        } else if (loginType == 3) {
            loginWay.setLoginWay(3);
            loginWay.setSex(wGenderString);
            loginWay.setNickname(wUsername);
            loginWay.setOpenid(wOpenId);
            loginWay.setLogo(wProfileUrl);
            loginWay.setToken(token);
        } else if (loginType == 4) {
            loginWay.setLoginWay(4);
            loginWay.setSex(wGenderString);
            loginWay.setNickname(wUsername);
            loginWay.setOpenid(wOpenId);
            loginWay.setLogo(wProfileUrl);
        }
        // Both tables are cleared first so that each holds only the current account's single row
        // after the inserts.
        userDao.deleteAll();
        loginWayDao.deleteAll();

        userDao.insertOrReplace(user);
        loginWayDao.insertOrReplace(loginWay);

        /*数据成功后 把之前记录的readmin移除*/
        SpUtil.getInstance().remove("readmin");
        loginSuccessUser = user;
        // The handler was created with the activity on the main thread, so the user is published
        // there even if setUserData was called from another thread.
        outLogin();
    }


    /**
     * Acts only on what == 1, the value outLogin sends.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ReaderApplication.user = loginSuccessUser;
                ObservableManager.newInstance().notify("ReadActivity", "getbookinfo");
                ObservableManager.newInstance().notify("ReadActivity", 0);
                // Relies on loginSuccessUser being non-null, which setUserData ensures just before
                // posting.
                ObservableManager.newInstance().notify("BookShelfFragment", "userSuccess", ReaderApplication.user.getUserid());

                ObservableManager.newInstance().notify("CartoonActivity", "LoginActivitynotify");

                ObservableManager.newInstance().notify("AccountFragment", true);

                SpUtil.getInstance().remove("OneShouchang");
                AppBean.time = 0;
                disCustomLoading();

                // For example, a QQ login stored with type 3 reports AppBean.type_login_qq; types
                // 1 and 2 both report the WeChat event.
                if (loginType == 4) {
                    getactivity(AppBean.type_login_weibo);
                } else if (loginType == 3) {
                    getactivity(AppBean.type_login_qq);
                }else {
                    getactivity(AppBean.type_login_wechat);
                }
                finishMainActivity();
            }
        }
    };

    private void outLogin(){
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * 登录失败
     *
     * @param error
     */
    @Override
    public void userFail(String error) {
        disCustomLoading();
        ToastUtils.showSingleToast(error);
    }

    /**
     * 网络失败
     *
     * @param error
     */
    @Override
    public void netError(String error) {
        disCustomLoading();
        ToastUtils.showSingleToast(error);
    }


    /**
     * Must run before setUserData for social logins; unionId is used only for type 2 and token
     * only for type 3.
     */
    public void setWeChatInfo(String sex, String username, String openid, String profileUrl, String unionId, String token) {
        wGenderString = sex;
        wUsername = username;
        wOpenId = openid;
        wProfileUrl = profileUrl;
        wUnionId = unionId;
        this.token = token;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObservableManager.newInstance().removeObserver("LoginActivity");
    }

    /**
     * The listener ignores its arguments; LoginApi receives userLoginPresenter, which was built
     * with this activity as its view.
     */
    private void login(String platform) {
        LoginApi api = new LoginApi(userLoginPresenter);
        //设置登陆的平台后执行登陆的方法
        api.setPlatform(platform);
        api.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onLogin(String platform,
                                   HashMap<String, Object> res) {
                return true;
            }

            public boolean onRegister(Object o) {
                return true;
            }
        });
        api.login(context);
    }

    @Override
    public Object function(Object[] objects) {
        // objects[0] names the action, objects[1] is the User and objects[2] the type, parsed from
        // its string form so both Integer 3 and "3" give 3; other actions do nothing and return
        // null.
        if (objects[0].equals("updateUser")) {
            setUserData((User) objects[1], Integer.parseInt(String.valueOf(objects[2])));
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same exit path as the back icon before the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishMainActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If MainActivity is not running, opens MainActivity when "isLinkLabel" is true and
     * LinkLabelActivity otherwise, then finishes; if it is running, "403" in moreLogin closes the
     * main screens and any other value only finishes this one.
     */
    public void finishMainActivity(){
        if (!ReaderApplication.isActivityExist(MainActivity.class) ){
            if (SpUtil.getInstance().getBoolean("isLinkLabel",false)) {
                startActivity(new Intent(this, MainActivity.class));
            }else {
                startActivity(new Intent(this, LinkLabelActivity.class));
            }
            finish();
        }else {
            if (!TextUtils.isEmpty(moreLogin) && moreLogin.equals("403")) {
                //moreLogin 为 403 时关闭主界面
                ReaderApplication.closeMainAll(MainActivity.class);
            }else {
                finish();
            }
        }
    }

}
