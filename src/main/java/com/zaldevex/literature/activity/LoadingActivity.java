/*
 * Runs the startup screen: it fetches server configuration, restores a saved login, and after a
 * short delay moves on, optionally through an advertisement. The next screen is the guide, the
 * first-association screen or the main screen. onCreate sets up presenters and database access,
 * initView posts the first delayed handler message, and initData checks permissions, reads the
 * device id and replays the stored login method. The handler drives navigation: the advertisement
 * step shows an image with a countdown, the end step picks the guide on first launch, and the
 * default step chooses between MainActivity and LinkLabelActivity. Presenter callbacks save
 * configuration to SpUtil and set ReaderApplication.user, while getFiveCome or a "403" message
 * halts the pending flow.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.LoadingBean;
import com.zaldevex.literature.bean.LoginWay;
import com.zaldevex.literature.bean.LoginWayDao;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.bean.UserDao;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.interfaceView.ILoadingView;
import com.zaldevex.literature.interfaceView.IUserView;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.LoadingPresenter;
import com.zaldevex.literature.presenter.UserLoginPresenter;
import com.zaldevex.literature.util.BaseAppUtil;
import com.zaldevex.literature.util.ChannelUtil;
import com.zaldevex.literature.util.CountDownTimerUtils;
import com.zaldevex.literature.util.IntentActivityUtil;
import com.zaldevex.literature.util.LocalStore;
import com.zaldevex.literature.util.MD5;
import com.zaldevex.literature.util.PermissionsChecker;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
@SuppressLint("WrongConstant")
public class LoadingActivity extends BaseAppActivity implements IUserView, ILoadingView, Function {

    private LoadingPresenter loadingPresenter;
    private UserLoginPresenter userLoginPresenter;
    private UserDao userDao;
    private LoginWayDao loginWayDao;
    /**
     * These are the handler's message codes. Code 1 picks the next screen, code 3 decides between
     * the guide and code 1, and LOADING_CONTENT_ADVERTISE (2) tries to show the advertisement.
     */
    private final int LOADING_DEFAULT_CODE = 1;
    private final int LOADING_END_CODE = 3;
    /**
     * Delay in milliseconds before the first handler step, used both at start and after returning
     * from the permission screen.
     */
    private int SHOW_LOADING_DEFAULT_TIME = 2000;

    @BindView(R.id.image_avd)
    ImageView mImageAvd;
    @BindView(R.id.loading_bom)
    ImageView loadingBom;
    @BindView(R.id.loading_rl)
    RelativeLayout rl;
    @BindView(R.id.rl_adv_notice)
    RelativeLayout rl_adv_notice;//跳过广告
    @BindView(R.id.image_banner)
    ImageView imageBanner;//广告图
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;//广告布局
    @BindView(R.id.count_tv)
    TextView count_tv;//显示倒计时文字

    private final int LOADING_CONTENT_ADVERTISE=2;
    /**
     * Set only when the advertisement image loads; it is cancelled by skip, banner tap,
     * getFiveCome, "403" and onDestroy.
     */
    private CountDownTimerUtils countDownTimer;

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        disPgsLoading();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
        // Reset before the server answers, so free time stays "0" if getLoadingInfo never receives
        // a bean.
        AppBean.freeTime = "0";
        ObservableManager.newInstance().registerObserver("LoadingActivity", this);
        // The "xm" channel gets its own background image; every other channel gets the default
        // one.
        if(ChannelUtil.getChannel(ReaderApplication.sInstance).equals("xm")){
            mImageAvd.setImageResource(R.mipmap.loading_bj_xiaomi);
        }else {
            mImageAvd.setImageResource(R.mipmap.loading_bj);
        }
        mPermissionsChecker = new PermissionsChecker(this);
        loadingPresenter = new LoadingPresenter(this);
        userLoginPresenter = new UserLoginPresenter(this);
        userDao = DaoDbHelper.getInstance().getSession().getUserDao();
        loginWayDao = DaoDbHelper.getInstance().getSession().getLoginWayDao();
        // Written only when empty, so it keeps the time in milliseconds of the first launch that
        // reached this point.
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("activityTime", ""))) {
            SpUtil.getInstance().putString("activityTime", System.currentTimeMillis() + "");
        }

        // initView runs before initData, so its delayed message is already queued when
        // startPermissionsActivity clears it.
        initView();
        initData();
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initData() {
        // Without permissions, configuration is still fetched without a user id. The login replay
        // waits for onActivityResult, which calls initData again once permissions are granted.
        if (mPermissionsChecker.lacksPermissions(permissions)) {
            startPermissionsActivity();
            loadingPresenter.getLoadingInfo("");
        } else {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
            // getDeviceId needs READ_PHONE_STATE, which is why this branch runs only after the
            // permission check passes.
            ReaderApplication.szImei = tm.getDeviceId();
            LoginWay loginWay = null;
            // With several rows the first one is taken. Otherwise unique() returns the single row
            // or null; greenDAO's unique() throws when more than one row matches.
            if (loginWayDao.queryBuilder().build().list().size() > 1) {
                loginWay = loginWayDao.queryBuilder().build().list().get(0);
            } else {
                loginWay = loginWayDao.queryBuilder().build().unique();
            }
            User user = null;
            if (userDao.queryBuilder().build().list().size() > 1) {
                user = userDao.queryBuilder().build().list().get(0);
            } else {
                user = userDao.queryBuilder().build().unique();
            }
            // readmin defaults to "0" and is sent with every login method; userSuccess removes it.
            String readmin = SpUtil.getInstance().getString("readmin", "0");
            // With no stored user, the global user is cleared and configuration is requested
            // without an id.
            if (user == null) {
                ReaderApplication.user = null;
                loadingPresenter.getLoadingInfo("");
            } else {
                // Configuration is requested with the user id, then the stored login is replayed.
                // Its result arrives in userSuccess, userFail or netError.
                loadingPresenter.getLoadingInfo(user.getUserid() + "");
                // A user without a stored login method gets configuration but no login request. A
                // method value outside 1 to 4 does the same.
                if (loginWay != null)
                    if (loginWay.getLoginWay() == 1) {//1 普通登录 2微信  3QQ  4微博
                        userLoginPresenter.login(loginWay.getUsername(), loginWay.getPassword(), readmin, 1);// stored already as the MD5 the account login sent

                    } else if (loginWay.getLoginWay() == 2) {
                        userLoginPresenter.loginWeixin(loginWay.getOpenid(), loginWay.getNickname(), loginWay.getLogo(), loginWay.getSex(), readmin, loginWay.getUnionid());


                    } else if (loginWay.getLoginWay() == 3) {
                        userLoginPresenter.loginQq(loginWay.getOpenid(), loginWay.getNickname(), loginWay.getLogo(), loginWay.getSex(), readmin, loginWay.getToken());

                    } else if (loginWay.getLoginWay() == 4) {

                        userLoginPresenter.sinaLogin(loginWay.getOpenid(), loginWay.getNickname(), loginWay.getLogo(), loginWay.getSex(), readmin);


                    }

            }
        }

    }

    /**
     * UI初始化
     */
    private void initView() {
        // When this launch only brought an existing task forward, the splash closes at once and
        // posts no message. onCreate still goes on to initData.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        rl_adv_notice.setVisibility(View.GONE);
        // The "advertise" value read here is the one saved by an earlier getLoadingInfo, since
        // this launch's request may not have answered yet. The advertisement step reads it again
        // when it fires 2000 ms later.
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("advertise", ""))) {
            loadingBom.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(LOADING_END_CODE, SHOW_LOADING_DEFAULT_TIME);
        } else {
            handler.sendEmptyMessageDelayed(LOADING_CONTENT_ADVERTISE, SHOW_LOADING_DEFAULT_TIME);
        }
    }
    /**
     * 点击事件处理
     *
     * @param v
     */
    @OnClick({R.id.rl_adv_notice,R.id.rl_banner})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_adv_notice:
                // Skipping cancels the countdown and ends the wait at once instead of letting the
                // timer run out.
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                    countDownTimer=null;
                }
                addCounter("loading_advertisement_click");
                handler.sendEmptyMessage(LOADING_END_CODE);
                break;
            case R.id.rl_banner://点击广告跳转
                // Clearing all messages stops the queued flow from leaving this screen. The
                // activity stays open, and onRestart moves on when the user comes back.
                handler.removeCallbacksAndMessages(null);
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                    countDownTimer=null;
                }
                // Both values were saved by getLoadingInfo; empty strings are passed if no
                // configuration has arrived.
                String target= SpUtil.getInstance().getString("target","");
                String bourn=SpUtil.getInstance().getString("bourn","");
                addCounter("loading_advertisement_jump");
                IntentActivityUtil.intentActivity(LoadingActivity.this,target,bourn);
                break;
            default:
        }
    }

//延时用
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Intent for the guide screen, set only by the end step.
        private Intent intent1;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Chooses by the "OneLinkView" flag: true opens MainActivity, while false or
                // missing opens LinkLabelActivity. In both cases getactivity is called and the
                // splash closes.
                case LOADING_DEFAULT_CODE:
                    Intent intent2;
                    if (SpUtil.getInstance().getBoolean("OneLinkView", false)) {
                        intent2 = new Intent(LoadingActivity.this, MainActivity.class);

                        startActivity(intent2);

                    } else {
                        intent2 = new Intent();
                        intent2.setClass(LoadingActivity.this, LinkLabelActivity.class);
                        startActivity(intent2);

                    }
                    getactivity(AppBean.type_init);
                    finish();
                    break;
                case LOADING_CONTENT_ADVERTISE:
                    // Checked again because getLoadingInfo may have changed or cleared the value
                    // since initView.
                    if (!TextUtils.isEmpty(SpUtil.getInstance().getString("advertise",""))) {

                        // Picasso's error image only replaces a failed load; onError below still
                        // hides the banner and ends the wait.
                        Picasso.with(LoadingActivity.this).load(SpUtil.getInstance().getString("advertise",""))
                                .error(R.mipmap.loading_bj)
                                .into(imageBanner, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                rlBanner.setVisibility(View.VISIBLE);
                                                mImageAvd.setVisibility(View.GONE);
                                                countDownTimer = CountDownTimerUtils.getCountDownTimer();
                                                // The countdown length comes from the saved
                                                // "show_time" seconds, falling back to "4" when
                                                // missing or empty. For "4", 4 * 1000 = 4000 ms,
                                                // ticking every 1000 ms.
                                                String time=SpUtil.getInstance().getString("show_time","4");
                                                if(TextUtils.isEmpty(time)){
                                                    time="4";
                                                }
                                                countDownTimer.setMillisInFuture(Integer.parseInt(time)*1000);
                                                countDownTimer.setCountDownInterval(1000);
                                                countDownTimer.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                                                    @Override
                                                    public void onFinish() {
                                                        count_tv.setText("0");
                                                        handler.sendEmptyMessage(LOADING_END_CODE);
                                                    }
                                                });
                                                countDownTimer.setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                                                    @Override
                                                    public void onTick(long millisUntilFinished) {
                                                        // Integer division drops the fraction, so 3999 ms
                                                        // shows "3" and 999 ms shows "0".
                                                        count_tv.setText((millisUntilFinished/1000)+"");
                                                    }
                                                });
                                                countDownTimer.start();
                                                // The skip control appears only after the image has
                                                // loaded and the timer has started.
                                                rl_adv_notice.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError() {
                                        // onDestroy sets handler to null, so a load failure that
                                        // arrives after destruction returns here.
                                        if (handler == null) {
                                            return;
                                        }
                                        rlBanner.setVisibility(View.GONE);
                                        mImageAvd.setVisibility(View.VISIBLE);
                                        handler.sendEmptyMessage(LOADING_END_CODE);
                                    }
                                });
                    } else {
                        rlBanner.setVisibility(View.GONE);
                        mImageAvd.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(LOADING_END_CODE);
                    }

                    break;
                case LOADING_END_CODE:
                    // A getfirstload value of "0" marks a first launch. It is switched to "1"
                    // before the guide opens, so later launches go through code 1.
                    if (LocalStore.getfirstload(LoadingActivity.this).equals("0")) {
                        LocalStore.setfirstload(LoadingActivity.this, "1");
                        intent1 = new Intent(LoadingActivity.this, GuideDidiActivity.class);

                        // Clearing messages keeps any queued step from starting another screen
                        // after the guide.
                        handler.removeCallbacksAndMessages(null);
                        startActivity(intent1);
                        finish();
                    } else {
                        handler.sendEmptyMessage(LOADING_DEFAULT_CODE);
                    }
                    break;
                default:
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back to this screen, for example from the banner's target, never shows the splash
        // again. MainActivity is started only if it is not already running, and then this activity
        // closes.
        if (!ReaderApplication.isActivityExist(MainActivity.class)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        finish();
    }

    /*****
     * 以下是权限处理
     *****/

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * READ_PHONE_STATE covers getDeviceId in initData; both permissions must be granted for
     * initData's main branch to run.
     */
    String[] permissions = new String[]{
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    private final int REQUEST_CODE=0;
    /**
     * A result with DIALOG_CODE restarts the delayed flow just like REQUEST_CODE.
     */
    private final int DIALOG_CODE=10;

    private void startPermissionsActivity() {
        // Queued steps are dropped so no navigation happens behind the permission screen;
        // onActivityResult posts them again.
        handler.removeCallbacksAndMessages(null);
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, permissions);
    }

    /**
     * 权限页面返回后继续加载
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // initData is retried only when every permission is now granted. A refusal leaves only the
        // configuration request without a user id, which was already sent.
        if (requestCode == REQUEST_CODE && !mPermissionsChecker.lacksPermissions(permissions)) {
            initData();
        }
        // Restarts the same 2000 ms step that initView posts, since startPermissionsActivity
        // removed it.
        if (requestCode == REQUEST_CODE||requestCode==DIALOG_CODE) {
            if (TextUtils.isEmpty(SpUtil.getInstance().getString("advertise",""))) {
                handler.sendEmptyMessageDelayed(LOADING_END_CODE, SHOW_LOADING_DEFAULT_TIME);
            }else {
                handler.sendEmptyMessageDelayed(LOADING_CONTENT_ADVERTISE, SHOW_LOADING_DEFAULT_TIME);
            }
        }
    }
/***获取广告等数据****/
    @SuppressLint("WrongConstant")
    @Override
    public void getLoadingInfo(LoadingBean loadingBean) {
        // A null bean changes nothing, leaving free time at "0" and earlier saved values in place.
        if (loadingBean != null) {
            // Keywords are copied into plain strings for "key_word". free_time is stored
            // multiplied by 1000, so "30" becomes "30000".
            List<LoadingBean.KeyWordBean> key_word = loadingBean.getKey_word();
            List<String> book_names = new ArrayList<>();
            for (int i = 0; i < key_word.size(); i++) {
                book_names.add(key_word.get(i).getKey());
            }
            //加载后台定义的免费时间
            AppBean.freeTime = String.valueOf((Long.parseLong(loadingBean.getFree_time()) * 1000));
            SpUtil.getInstance().putObject("key_word", book_names);

            //版本号，强制升级，版本信息
            SpUtil.getInstance().putString("forcibly_update", loadingBean.getForcibly_update());
            SpUtil.getInstance().putString("latest_version", loadingBean.getLatest_version());
            SpUtil.getInstance().putString("message", loadingBean.getMessage());
            SpUtil.getInstance().putString("update_msg", loadingBean.getUpdate_msg());
            SpUtil.getInstance().putString("cartoon_status", loadingBean.getCartoon_status());

            // Jump fields feed the banner tap (target, bourn) and the countdown length
            // (show_time).
            SpUtil.getInstance().putString("target",loadingBean.getJump().getTarget());
            SpUtil.getInstance().putString("bourn",loadingBean.getJump().getBourn());
            SpUtil.getInstance().putString("is_read_author_say",loadingBean.getIs_read_author_say());
            SpUtil.getInstance().putString("show_time",loadingBean.getJump().getShow_time());

            SpUtil.getInstance().putString("isSelfAdater",loadingBean.getShelf_order());//书架方案


            // Only the first Android advertisement entry is kept. An empty list stores "", which
            // makes later checks skip the advertisement step.
            if (loadingBean.getJump().getAdvertise().getAndroid().size()>0) {
                SpUtil.getInstance().putString("advertise", (String) loadingBean.getJump().getAdvertise().getAndroid().get(0));
            }else {
                SpUtil.getInstance().putString("advertise", "");
            }
        }
    }

    @Override
    public void getFiveCome(String message) {
        // Halts every queued step and the countdown so startup does not navigate on while
        // initlBoundPhone handles the message.
        handler.removeCallbacksAndMessages(null);
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        BaseAppUtil.initlBoundPhone(this, message);// 403: logged in elsewhere, log in again
    }

    @Override
    public void failure(String message) {
        // A failure only shows a toast; the delayed navigation goes on.
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void userSuccess(User user, int what) {
        // The user table is replaced by this single row, so later lookups find exactly one user.
        SpUtil.getInstance().remove("readmin");
		ReaderApplication.user=user;
        userDao.deleteAll();
        userDao.insertOrReplace(user);
    }

    @Override
    public void userFail(String failMessage) {
        // A failed login falls back to the stored user, or to none if the table is empty.
        User user = null;
        if (userDao.queryBuilder().build().list().size() > 1) {
            user = userDao.queryBuilder().build().list().get(0);
        } else {
            user = userDao.queryBuilder().build().unique();
        }
        if (user != null) {
            ReaderApplication.user = user;
        } else {
            ReaderApplication.user = null;
        }
    }

    @Override
    public void netError(String msg) {
        // A network error uses the same fallback to the stored user as userFail.
        User user = null;
        if (userDao.queryBuilder().build().list().size() > 1) {
            user = userDao.queryBuilder().build().list().get(0);
        } else {
            user = userDao.queryBuilder().build().unique();
        }
        if (user != null) {
            ReaderApplication.user = user;
        } else {
            ReaderApplication.user = null;
        }
    }


    /****
     * 在onDestroy()中调用handler.removeCallbacksAndMessages(null);
     * 清除所有的消息和事件。
     *****/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // Set to null after clearing, so a late Picasso onError returns early.
        handler = null;
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        countDownTimer=null;
    }

    @Override
    public Object function(Object[] objects) {
        //对比两个字符串
        if (objects[0].equals("403")) {
            // A "403" message halts queued steps and the countdown. Other values are ignored, and
            // the method always returns null.
            handler.removeCallbacksAndMessages(null);
            if(countDownTimer!=null){
                countDownTimer.cancel();
            }
        }
        return null;
    }
}
