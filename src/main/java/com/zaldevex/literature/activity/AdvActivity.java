/*
 * Hosts a full-screen web page inside the app and bridges it to native features such as book
 * details, lottery, sharing, login and payment checks. Unless a ready URL is passed in, onCreate
 * builds a signed URL from the intent extras and the logged-in user, then loads it in a
 * ProgressWebView it creates at run time. The page calls back through the "interactive" JavaScript
 * handler, whose "type" field picks a native action. Native results (lottery token, share result,
 * payment check) go back to the page through named JavaScript handlers or through
 * ObservableManager notifications. The isPay and isXiaq flags, set while the page runs, tell
 * onResume to reload the page and, for payments, to poll the last order.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.dialogView.DialogShareView;
import com.zaldevex.literature.interfaceView.IOptionsView;
import com.zaldevex.literature.interfaceView.LotteryView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.presenter.LotteryPresenter;
import com.zaldevex.literature.presenter.OptionsPresenter;
import com.zaldevex.literature.uiview.ProgressWebView;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.gzsll.jsbridge.WVJBWebView;
import com.gzsll.jsbridge.WVJBWebViewClient;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvActivity extends BaseAppActivity implements View.OnClickListener, LotteryView, Function, IOptionsView {
    private RelativeLayout rl_back;
    private ProgressWebView mWebView;
    /**
     * mCurrentUrl is the URL actually loaded and reloaded in onResume; advurl keeps the raw "url"
     * extra, which the bridge handler checks to pick share and invite behaviour.
     */
    private String mCurrentUrl, advurl = "";
    private TextView tv_title;
    private LinearLayout mLinearLayout;
    private LotteryPresenter lotteryListener;
    /**
     * Set when navigation reaches a payment URL, so the next onResume, after the user returns from
     * paying, reloads the page and checks the last order.
     */
    private boolean isPay = false;//标记支付状态
    private String source = "";
    private String title = "";
    /**
     * Counts failed last-order checks; getCheckLastOrderFail resets it to 0 once it gives up.
     */
    private int Numb=0;
    /**
     * Set by the "activityShare" bridge call so the next onResume reloads the current URL after
     * the share dialog.
     */
    private boolean isXiaq;
    private String articleid;
    private String count_source;
    /**
     * When non-empty, this URL is loaded as given and the signing in getData is skipped.
     */
    private String isAppuUrl;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        disPgsLoading();
        // The flag is set as both value and mask, so the window hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registered under the "AdvActivity" key so other screens can reach function(); onDestroy
        // removes the same key.
        ObservableManager.newInstance().registerObserver("AdvActivity", this);
        // initView must run first because getData writes the title into tv_title.
        initView();
        getData();

    }

    @SuppressLint("WrongConstant")
    private void getData() {
        lotteryListener = new LotteryPresenter(this);
        // The "url" extra must be present; it is dereferenced below without a null check.
        advurl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        source = getIntent().getStringExtra("source");
        count_source = getIntent().getStringExtra("count_source");
        articleid = getIntent().getStringExtra("articleid");
        isAppuUrl = getIntent().getStringExtra("isAppuUrl");
        if (title != null) {
            tv_title.setText(title);
        }
        // A URL with no "//" is rejected with a toast, and no web view is created.
        if (!advurl.contains("//")) {
            ToastUtils.showSingleToast("链接非法！");
            return;
        }

        if (TextUtils.isEmpty(isAppuUrl)){
            int start = advurl.indexOf("//") + 2;
            int end = advurl.indexOf("/", start);
            String mSubUrl = advurl.substring(end + 1, advurl.length());
            // A one-element array, because the anonymous callback can only capture effectively
            // final locals but must hand back the base URL.
            final String[] checkurl = {""};
            // The callback receives a base URL that is then used as a String.format template
            // filled with the signature.
            Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String baseUrl) {
                    checkurl[0] = baseUrl;
                }
            }, advurl + "?");
            // Every parameter added to the map goes into the signature. The same parameters are
            // then appended to the URL under the same conditions, so the signed set and the sent
            // set match.
            if (ReaderApplication.user != null) {
                if (null != source && !TextUtils.isEmpty(source)) {
                    MapUtil.putKeyValue(map, new String[]{"userid", ReaderApplication.user.getUserid() + ""});
                    MapUtil.putKeyValue(map, new String[]{"source", source});
                    if (!TextUtils.isEmpty(count_source)){
                        MapUtil.putKeyValue(map, new String[]{"count_source", count_source});
                    }
                    if (!TextUtils.isEmpty(articleid)){
                        MapUtil.putKeyValue(map, new String[]{"articleid", articleid});
                    }
                    String md5Str = MapUtil.getValueKeyStringMd5(map, "SIGN_SALT_PLACEHOLDER", mSubUrl);
                    // Later String.format calls run on the already filled string and are followed
                    // by appended query parameters, so each optional parameter ends up after the
                    // signed part.
                    checkurl[0] = String.format(checkurl[0], md5Str) + "&userid=" + ReaderApplication.user.getUserid() + "&source=" + source;
                    if (!TextUtils.isEmpty(count_source)){
                        checkurl[0] = String.format(checkurl[0], md5Str) + "&count_source=" + count_source;
                    }
                    if (!TextUtils.isEmpty(articleid)){
                        checkurl[0] = String.format(checkurl[0], md5Str) + "&articleid=" + articleid;
                    }
                } else {
                    MapUtil.putKeyValue(map, new String[]{"userid", ReaderApplication.user.getUserid() + ""});
                    if (!TextUtils.isEmpty(count_source)){
                        MapUtil.putKeyValue(map, new String[]{"count_source", count_source});
                    }
                    if (!TextUtils.isEmpty(articleid)){
                        MapUtil.putKeyValue(map, new String[]{"articleid", articleid});
                    }
                    String md5Str = MapUtil.getValueKeyStringMd5(map, "SIGN_SALT_PLACEHOLDER", mSubUrl);
                    checkurl[0] = String.format(checkurl[0], md5Str) + "&userid=" + ReaderApplication.user.getUserid();
                    if (!TextUtils.isEmpty(count_source)){
                        checkurl[0] = String.format(checkurl[0], md5Str) + "&count_source=" + count_source;
                    }
                    if (!TextUtils.isEmpty(articleid)){
                        checkurl[0] = String.format(checkurl[0], md5Str) + "&articleid=" + articleid;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(count_source)){
                    MapUtil.putKeyValue(map, new String[]{"count_source", count_source});
                }
                String md5Str = MapUtil.getValueKeyStringMd5(map, "SIGN_SALT_PLACEHOLDER", mSubUrl);
                checkurl[0] = String.format(checkurl[0], md5Str);
                if (!TextUtils.isEmpty(count_source)){
                    checkurl[0] = String.format(checkurl[0], md5Str) + "&count_source=" + count_source;
                }
            }
            mCurrentUrl = checkurl[0];
        }else {
            // An "isAppuUrl" extra, which the "outsideWebPage" bridge call sets, bypasses the
            // signing.
            mCurrentUrl = isAppuUrl;
        }

        // Sends a GET to the final URL before the page loads; the callbacks do nothing with the
        // result.
        OkHttpClientManager.getInstance().getAsyn(mCurrentUrl, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
            }
        });
        mLinearLayout = (LinearLayout) findViewById(R.id.webViewContainer);
        // The web view is built in code and added to the container, so onDestroy must remove it
        // from that container before destroying it.
        mWebView = new ProgressWebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLinearLayout.addView(mWebView, params);
        WVJBWebViewClient mWebViewClient = new WVJBWebViewClient(mWebView) {
            @Override
            public void onPageFinished(WebView webView, String str) {

                // The page title replaces the header only when no "title" extra was given. A page
                // title containing either host string is shown as a single space instead.
                if (TextUtils.isEmpty(title) &&null != tv_title && null != webView) {
                    if (!webView.getTitle().contains("api.reader.example") && !webView.getTitle().contains("api.reader-cn.example") ){
                        tv_title.setText(webView.getTitle());
                    }else {
                        tv_title.setText(" ");
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of a page whose certificate fails.
                if (handler != null) {
                    handler.cancel();// Android默认的处理方式
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // Both payment markers set isPay; navigation continues below, so the payment page
                // still opens.
                if (url.contains("pay/wappay")) {
                    isPay = true;
                }
                if (url.contains("alipay")) {
                    isPay = true;
                }
                // Payment activity pages open in a new AdvActivity instead of this view. That
                // intent carries only "url", so the new screen signs the URL again.
                if (url.contains("discover/paymentActive")) {
                    Intent intent = new Intent();
                    intent.setClass(AdvActivity.this, AdvActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    return true;
                }

                if (url == null) {
                    return false;
                }
                // Bridge URLs return false so the WebView does not load them here.
                if (url.equals("wvjbscheme://__BRIDGE_LOADED__")) {
                    return false;
                }
                if (url.contains("wvjbscheme:")) {
                    return false;
                }
                try {

                    // These schemes are handed to other apps. If no app can handle one,
                    // startActivity throws, and the catch returns false instead of crashing.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto://") //邮件
                            || url.startsWith("tel://")//电话
                            ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;
                }
                System.out.println("AdvActivity---" + url);
                // Every other URL is loaded in this same view, so in-page navigation stays inside
                // the activity.
                view.loadUrl(url);
                return true;
            }
        };

        // Downloads are not handled in the app; the URL is passed to any app that can view it.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(
                WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(mWebViewClient);
        // Entry point for page-to-native calls. The payload is parsed as JSON and its "type" field
        // selects the action. The parsed values are stored in the handler's own fields and carry
        // over between calls.
        mWebView.registerHandler("interactive", new WVJBWebView.WVJBHandler() {
            private JSONObject jsonObject;
            private String type;
            private String articleid;
            private String msg;


            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                try {
                    jsonObject = new JSONObject(String.valueOf(data));
                    type = jsonObject.get("type").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (type.equals("book")) {
                    try {
                        articleid = jsonObject.get("articleid").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    goDetilsBookAll(articleid);
                } else if (type.equals("reward")) {
                    ObservableManager.newInstance().notify("DetailActivity", "reward");
                    try {
                        articleid = jsonObject.get("articleid").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    goDetilsBookAll(articleid);
                    ObservableManager.newInstance().notify("DetailActivity", "activity");
                } else if (type.equals("tolottery")) {
                    // This screen finishes and is replaced by a new AdvActivity on the reward dial
                    // page with source "pay", so that page is signed with the user and source.
                    finish();
                    Intent intent = new Intent();
                    intent.putExtra("url", UrlConstant.URL + "/activity/rewardDial");
                    intent.putExtra("source", "pay");
                    intent.setClass(AdvActivity.this, AdvActivity.class);
                    startActivity(intent);
                } else if (type.equals("lottery")) {
                    // The result comes back through getLotterySuc, which passes it to the page.
                    lotteryListener.getLottery();
                } else if (type.equals("activityShare")) {
                    isXiaq =true;
                    // The dialog type depends on the original URL: "lottery" on the reward dial
                    // page, "share" on any other page.
                    new DialogShareView(AdvActivity.this, advurl.contains("activity/rewardDial") ? "lottery" : "share").showDialog();
                } else if (type.equals("otherActivityShare")) {
                    if (advurl.contains("activity/invite")){
                        addAcctorList("account_invitepage_invitenow");
                    }
                }else if (type.equals("postmsg")) {
                   try {
                    msg = jsonObject.get("msg").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                    // The message is sent as feedback under a fixed id; feedSuccess reloads the
                    // page.
                    new OptionsPresenter(AdvActivity.this).feed(msg, "2231323546");
                } else if (type.equals("taskactivity")){
                    Intent intent = new Intent(AdvActivity.this, TaskCenterActivity.class);
                    intent.putExtra("typeName", "2");
                    startActivity(intent);
                }else if (type.equals("inviteTop")){
                    addAcctorList("account_invitepage_inviterank");
                    Intent intent = new Intent(AdvActivity.this, AwardRankingActivity.class);
                    startActivity(intent);
                }else if (type.equals("inviteDetail")){
                    // The invite detail page needs a logged-in user; without one, the login flow
                    // opens instead.
                    if (ReaderApplication.user == null) {
                        goLoginAll();
                    }else {
                        addAcctorList("account_invitepage_invitedetail");
                        Intent intent = new Intent(AdvActivity.this, InviteDetailActivity.class);
                        startActivity(intent);
                    }
                }else if (type.equals("login")){
                    goLoginAll();
                }else if (type.equals("outsideWebPage")){//		判断是否在APP内跳转页面
                    try {
                        String findActive = jsonObject.get("link").toString();
                        Intent intent = new Intent();
                        intent.putExtra("url", findActive);
                        // The link is passed as both "url" and "isAppuUrl", so the new screen
                        // loads it unsigned and as given.
                        intent.putExtra("isAppuUrl", findActive);
                        intent.setClass(AdvActivity.this, AdvActivity.class);
                        startActivity(intent);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }else if (type.equals("insideWebPage")){//判断是否在APP内跳转页面
                    if(ReaderApplication.user != null){
                        try {
                            String findActive = jsonObject.get("link").toString();
                            Intent intent = new Intent();
                            // The link is relative here; it is prefixed with the app base URL and
                            // signed by the new screen.
                            intent.putExtra("url", UrlConstant.URL + "/" + findActive);
                            intent.setClass(AdvActivity.this, AdvActivity.class);
                            startActivity(intent);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }else {
                        goLoginAll();
                    }
                }
                // After the action, the page's callback always receives the same fixed reply
                // string.
                callback.callback("Response from testJavaCallback!");
            }
        });
        // DOM storage and focus are set before loadUrl so the first page load already has them.
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.setFocusable(true);
        mWebView.loadUrl(mCurrentUrl);
    }

    private void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mWebView) {
            // The page reloads on every resume. The flag checks below then load mCurrentUrl again,
            // replacing that reload.
            mWebView.reload();
        }
        // Only after a payment: this shows a loading indicator and asks LotteryPresenter for the
        // last order, whose result arrives in getCheckLastOrder or getCheckLastOrderFail.
        if (isPay) {
            isPay = false;
            mWebView.loadUrl(mCurrentUrl);
            showCustomLoading();
            lotteryListener.getCheckLastOrder();
        }
        if (isXiaq){
            isXiaq = false;
            mWebView.loadUrl(mCurrentUrl);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Detached from its container before destroy so the layout no longer holds the
            // destroyed view; mWebView is then set to null, which the null check in onResume
            // relies on.
            mLinearLayout.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        ObservableManager.newInstance().removeObserver("AdvActivity");
        super.onDestroy();
    }

    @Override
    public void getLotterySuc(Object data) {
        // Passes the lottery result to the page's "getLotteryToken" handler; the page's reply is
        // ignored.
        mWebView.callHandler("getLotteryToken", data, new WVJBWebView.WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
            }
        });
    }


    @Override
    public void getCheckLastOrder(String data) {
        // A confirmed order notifies the comic and reading screens, shows the server message, and
        // closes this screen.
        ObservableManager.newInstance().notify("CartoonActivity","AdvActivity");
        ObservableManager.newInstance().notify("ReadActivity","AdvActivity");
        ToastUtils.showSingleToast(data);
        finish();
        disCustomLoading();
    }

    @Override
    public void getCheckLastOrderFail(String fail) {
        // Retries while Numb is 1 to 4, each about 500 ms later on a new thread. On the fifth
        // failure Numb is 5, so it resets, hides the loading indicator and shows the failure
        // message.
        Numb++;
        if (Numb != 5 && Numb<=5) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        lotteryListener.getCheckLastOrder();
                        e.printStackTrace();
                    }
                    lotteryListener.getCheckLastOrder();
                }
            }).start();
        }else {
            Numb=0;
            disCustomLoading();
            ToastUtils.showSingleToast(fail);
        }
    }

    @Override
    public Object function(Object[] data) {
        // Called through ObservableManager. Codes "1" and "2" both forward data[1] to the page's
        // "lotteryShareActivity" handler.
        if (data[0].equals("1")){
            Object data1 = data[1];
            mWebView.callHandler("lotteryShareActivity", data1, new WVJBWebView.WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                }
            });
        }else if (data[0].equals("2")){
            Object data1 = data[1];
            mWebView.callHandler("lotteryShareActivity", data1, new WVJBWebView.WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                }
            });
        }else if(data[0] instanceof String){
            if (data[0].equals("ok")){
                ObservableManager.newInstance().notify("TaskCenterActivity","ok");
                ObservableManager.newInstance().notify("ReadActivity","ok");
                ToastUtils.showSingleToast("充值成功");
                finish();
            }else {
                ToastUtils.showSingleToast("充值失败");
            }
        }
        return null;
    }

    @Override
    public void feedSuccess(String mes) {
        ToastUtils.showSingleToast(mes);
        // Reloads so the page shows the state after the message was posted.
        mWebView.reload();
    }

    @Override
    public void feedFailure(String mes) {
        ToastUtils.showSingleToast(mes);
    }

    @Override
    public void netError(String errorMessage) {
        ToastUtils.showSingleToast(errorMessage);
    }

    @Override
    public void getNoticeInfo(String errorMessage) {
        ToastUtils.showSingleToast(errorMessage);
    }
}
