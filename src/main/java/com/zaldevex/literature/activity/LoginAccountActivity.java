/*
 * Lets a user sign in with an account and password, then stores the signed-in user and announces
 * it to other screens. Two text watchers share the typed lengths of both fields and enable the
 * sign-in button only when both are non-empty. Clicking the button runs goLogin, which validates
 * the input, hashes the password and calls login. login builds a signed request and posts it, and
 * a code of 200 leads to userSuc. userSuc saves the user and credentials to the database and then
 * sends a message to the handler, which updates global state, notifies observers and decides where
 * to navigate.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.LoginWay;
import com.zaldevex.literature.bean.LoginWayDao;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.bean.UserDao;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.presenter.AsyncReadInfoPresenter;
import com.zaldevex.literature.util.MD5;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PackageNameUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAccountActivity extends BaseAppActivity{
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.phone)
    EditText phone;
    /**
     * phoneTxt and passwordTxt hold the input captured in goLogin and are read again in userSuc.
     * moreLogin is the intent extra under key "403", which the handler checks after login.
     */
    private String passwordTxt,phoneTxt,moreLogin;
    @BindView(R.id.back_ivm)
    ImageView backIvm;
    @BindView(R.id.confirm_passowrd_look_image)
    ImageView confirmPassowrdLookImage;
    @BindView(R.id.email_sign_in_button)
    TextView emailSignInButton;
    @BindView(R.id.login_problem)
    TextView loginProblem;
    /**
     * Whether the password is currently shown in plain text; the eye icon toggles it.
     */
    private boolean isPassword2Show = false;
    /**
     * Set to null in onDestroy. onResponse checks for that null so it can drop replies that arrive
     * after the activity is destroyed.
     */
    private Gson gson = new Gson();
    /**
     * Current lengths of the phone and password fields. Each watcher writes its own count, and
     * either watcher reads both counts to decide the button state.
     */
    private int userNameCount = 0, passWorldCount = 0;
    @BindView(R.id.llAccount)
    LinearLayout llAccount;
    private UserDao userDao;
    private LoginWayDao loginWayDao;
    private AsyncReadInfoPresenter asyncReadInfoPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account);
        ButterKnife.bind(this);
        disPgsLoading();
        // The value read here is compared with "403" in the handler to choose how the screen is
        // left after login.
        moreLogin=getIntent().getStringExtra("403");
        asyncReadInfoPresenter=new AsyncReadInfoPresenter(this);
        userDao = DaoDbHelper.getInstance().getSession().getUserDao();
        loginWayDao=DaoDbHelper.getInstance().getSession().getLoginWayDao();
        // getPackageNames returns a flag that picks between two sets of background and button
        // resources. The same check is repeated in each text watcher, so the enabled and disabled
        // styles stay consistent.
        if (PackageNameUtils.getPackageNames(context)) {
            llAccount.setBackgroundResource(R.mipmap.login_bg_anye);
            emailSignInButton.setBackgroundResource(R.drawable.shape_prgress_sel_circle_anye);
            
        }else {
            emailSignInButton.setBackgroundResource(R.drawable.shape_prgress_sel_circle);
            llAccount.setBackgroundResource(R.mipmap.login_bg);
        }
        initView();

    }

    private void initView() {
        confirmPassowrdLookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the emptiness check. When the field has text, it switches
                // between plain and masked display.
                isPassword2Show = !isPassword2Show;
                if (password.getText().toString().length() > 0) {
                    if (isPassword2Show) {
                        confirmPassowrdLookImage.setImageResource(R.mipmap.register_look_password);
                        password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        // Moves the caret back to the end after the transformation method changes.
                        password.setSelection(password.getText().toString().length());

                    } else {
                        confirmPassowrdLookImage.setImageResource(R.mipmap.register_password_look_icon);
                        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        password.setSelection(password.getText().toString().length());

                    }
                } else {
                    ToastUtils.showSingleToast("请输入密码,密码不能为空..");
                }
            }
        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: phone "138" with an empty password gives counts 3 and 0, so the button
                // stays disabled until the password watcher records a non-zero count.
                userNameCount = s.length();
                if (PackageNameUtils.getPackageNames(context)) {
                    if (userNameCount > 0 && passWorldCount > 0) {
                        emailSignInButton.setEnabled(true);
                        emailSignInButton.setBackgroundResource(R.drawable.shape_gender_anye);
                    } else {
                        emailSignInButton.setEnabled(false);
                        emailSignInButton.setBackgroundResource(R.drawable.shape_prgress_sel_circle_anye);
                    }
                }else {
                    if (userNameCount > 0 && passWorldCount > 0) {
                        emailSignInButton.setEnabled(true);
                        emailSignInButton.setBackgroundResource(R.drawable.shape_gender);
                    } else {
                        emailSignInButton.setEnabled(false);
                        emailSignInButton.setBackgroundResource(R.drawable.shape_prgress_sel_circle);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the phone watcher. Both watchers must use the same resources so the
                // button looks the same whichever field changed last.
                passWorldCount = s.length();
                if (PackageNameUtils.getPackageNames(context)) {
                    if (userNameCount > 0 && passWorldCount > 0) {
                        emailSignInButton.setEnabled(true);
                        emailSignInButton.setBackgroundResource(R.drawable.shape_gender_anye);

                    } else {
                        emailSignInButton.setEnabled(false);
                        emailSignInButton.setBackgroundResource(R.drawable.shape_prgress_sel_circle_anye);

                    }
                }else {
                    if (userNameCount > 0 && passWorldCount > 0) {
                        emailSignInButton.setEnabled(true);
                        emailSignInButton.setBackgroundResource(R.drawable.shape_gender);

                    } else {
                        emailSignInButton.setEnabled(false);
                        emailSignInButton.setBackgroundResource(R.drawable.shape_prgress_sel_circle);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //监听所有view（点击事件放入@onClick中）
    @OnClick({R.id.back_ivm, R.id.email_sign_in_button, R.id.login_problem})
    public void onClick(View view) {
        // Each id handled here must also be in the @OnClick list, because the binding class
        // attaches listeners only to those ids.
        switch (view.getId()) {
            //登录按钮
            case R.id.email_sign_in_button:
                goLogin();
                break;
            case R.id.back_ivm:
                finish();
                break;
            case R.id.login_problem:
                Intent intent = new Intent();
                intent.setClass(LoginAccountActivity.this, FindPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

//普通登录账号登录
    private void goLogin() {
        phoneTxt = phone.getText().toString();
        passwordTxt = password.getText().toString();
        // The password is checked before the phone, so when both are empty only the password
        // message shows.
        if (TextUtils.isEmpty(passwordTxt)) {
            ToastUtils.showSingleToast(getString(R.string.error_invalid_password));
            return;
        }
        if (TextUtils.isEmpty(phoneTxt)) {
            ToastUtils.showSingleToast(getString(R.string.error_field_required));
            return;
        }
        // The stored "readmin" value, defaulting to "0", is sent as readTime and is removed from
        // preferences in userSuc after a successful login.
        String readmin = SpUtil.getInstance().getString("readmin", "0");
        showCustomLoading();
        // The password is hashed with MD5 before it is passed on, and loginType 1 marks this
        // account-and-password path.
        login(phoneTxt, MD5.md5(passwordTxt), readmin,1);
    }

    //登录
    public void login(String username, String password, String readTime , final int loginType) {
        // Without a network no callback will run, so the indicator shown by goLogin is dismissed
        // here.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("请检查网络是否链接");
            disCustomLoading();
            return;
        }
        // A one-element array lets the anonymous callback write the URL. The String.format below
        // relies on getSortMap having invoked that callback before it returns.
        final String[] loginurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.LOGIN);
        MapUtil.putKeyValue(sortMap, new String[]{"username", username, "password", password, "readTime", readTime});
        // The password parameter is reused to hold the signature that getValueKeyStringMd5
        // computes from the sorted map, the key string and the path. The hashed password itself
        // already sits in sortMap.
        password = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "user/login");
        // The signature is substituted into the format placeholder of the URL template that
        // getSortMap supplied.
        loginurl[0] = String.format(loginurl[0], password);
        OkHttpClientManager.getInstance();
        OkHttpClientManager.postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                disCustomLoading();
            }

            @Override
            public void onResponse(String response) {
                if (gson == null) {
                    return;
                }
                try {
                    // get throws JSONException when msg, code or data is missing, and that case is
                    // handled by the catch below.
                    JSONObject json_status = new JSONObject(response);
                    Object msg = json_status.get("msg");
                    Object code = json_status.get("code");
                    // The code is compared through toString, so both a numeric 200 and the string
                    // "200" match.
                    if (code.toString().equals("200")) {
                        Object data = json_status.get("data");
                        User user = gson.fromJson(data.toString(), User.class);
                        userSuc(user,loginType);
                    } else {
                        ToastUtils.showSingleToast(msg.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showSingleToast("登录失败，请稍后重试");
                } finally {
                    // Dismisses the indicator on every response outcome, including after userSuc
                    // returns.
                    disCustomLoading();
                }
            }
        }, MapUtil.removeBaseKey(sortMap));
    }

    /**
     * Written in userSuc before the message is sent, and read by the handler.
     */
    private User loginSuccessUser;

    /**
     * Created with the no-argument constructor during field initialization, so it uses the looper
     * of the thread that constructs the activity.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // The global user is set first, because the BookShelfFragment notification
                    // below reads its id from ReaderApplication.user.
                    ReaderApplication.user = loginSuccessUser;
                    ObservableManager.newInstance().notify("ReadActivity", "getbookinfo");
                    ObservableManager.newInstance().notify("ReadActivity", 0);
                    ObservableManager.newInstance().notify("BookShelfFragment", "userSuccess", ReaderApplication.user.getUserid());
                    // CartoonActivity is notified only when the launching intent carried a
                    // non-empty "source" extra.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("source"))) {
                        ObservableManager.newInstance().notify("CartoonActivity", "LoginActivitynotify");
                    }
                    ObservableManager.newInstance().notify("AccountFragment", true);
                    SpUtil.getInstance().remove("OneShouchang");
                    AppBean.time = 0l;
                    getactivity(AppBean.type_login);
                    // An existing user with isbind "0" and newuser "0" is also sent to
                    // PhoneUpdateActivity, in addition to the navigation below.
                    if (loginSuccessUser.getIsbind().equals("0") && loginSuccessUser.getNewuser().equals("0")) {
                        startActivity(new Intent(context, PhoneUpdateActivity.class));
                    }
                    // If MainActivity is not running, the app moves on to MainActivity or
                    // LinkLabelActivity depending on the isLinkLabel preference. Otherwise this
                    // screen finishes, or, when moreLogin equals "403", closeMainAll is called
                    // with MainActivity instead.
                    if (!ReaderApplication.isActivityExist(MainActivity.class)) {
                        disCustomLoading();
                        if (SpUtil.getInstance().getBoolean("isLinkLabel", false)) {
                            startActivity(new Intent(LoginAccountActivity.this, MainActivity.class));
                        } else {
                            startActivity(new Intent(LoginAccountActivity.this, LinkLabelActivity.class));
                        }
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(moreLogin)&&moreLogin.equals("403")){
                            ReaderApplication.closeMainAll(MainActivity.class);
                        }else {
                            finish();
                        }
                    }
            }
        }
    };

    /**
     * Closes LoginActivity, then persists the user and credentials and hands off to the handler. A
     * new, unbound user from a login type other than 1 is instead sent to PhoneUpdateActivity with
     * newuser, user and loginType in the bundle. goLogin passes 1, so that branch only applies to
     * callers that pass another type.
     */
    private void userSuc(User user,int loginType) {
        ReaderApplication.colseActivity(LoginActivity.class);
        if(loginType!=1&&user.getIsbind().equals("0")&&user.getNewuser().equals("1")){
            Intent intent=new Intent();
            Bundle bundle=new Bundle();
            bundle.putString("newuser",user.getNewuser());
            bundle.putSerializable("user",user);
            bundle.putInt("loginType",loginType);
            intent.putExtras(bundle);
            intent.setClass(context,PhoneUpdateActivity.class);
            startActivity(intent);
            disCustomLoading();
            return;
        }
        // Reader info is fetched only when no user was signed in before this login.
        if (null==ReaderApplication.user) {
            asyncReadInfoPresenter.asncReaderInfo(user.getUserid());
        }
        LoginWay loginWay=new LoginWay();
        loginWay.setUsername(phoneTxt);
        // Stores the MD5 hash of the password read in goLogin, together with login way 1.
        loginWay.setPassword(MD5.md5(passwordTxt));
        loginWay.setLoginWay(1);
        loginSuccessUser=user;
        // Both tables are emptied before the inserts, so afterwards each holds only this one row.
        userDao.deleteAll();
        loginWayDao.deleteAll();
        userDao.insertOrReplace(user);
        loginWayDao.insertOrReplace(loginWay);
        SpUtil.getInstance().remove("readmin");
        outLogin();
    }

    private void outLogin() {
        // Sending message 1 moves the post-login work to the handler instead of running it inside
        // the network callback.
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        gson=null;
    }
}
