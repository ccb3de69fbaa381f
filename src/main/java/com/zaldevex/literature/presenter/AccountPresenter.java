/*
 * Connects an account screen to two server calls and reports results to an IAccountView. Daily
 * sign-in is delegated to IBookExecute, with this presenter passed as its BookShelfView, so the
 * model's netError, failure, signSuccess and signFailure callbacks are forwarded one-to-one to the
 * view. checkVersion sends the signed init request: the URL template comes from MapUtil, the
 * signature fills it, and a 200 reply's data becomes a LoadingBean for getLoadingInfo.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.LoadingBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.BookShelfView;
import com.zaldevex.literature.interfaceView.IAccountView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.model.BookExecuteImpl;
import com.zaldevex.literature.model.IBookExecute;
import com.zaldevex.literature.util.ChannelUtil;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountPresenter implements BookShelfView {
    private Gson gson = new Gson();
    /**
     * Model that performs the sign-in request and reports back through the BookShelfView methods
     * of this class.
     */
    private IBookExecute bookExecute = new BookExecuteImpl();
    private IAccountView iAccountView;

    public AccountPresenter(IAccountView iAccountView) {
        this.iAccountView = iAccountView;
    }
    /**
     * Passing this makes the model's results arrive in the overrides that follow, which forward
     * them unchanged to the view.
     */
    public void userSign(String id ){
        bookExecute.UserSign(id,this);
    }

    @Override
    public void netError(String msg) {
        iAccountView.netError(msg);
    }

    @Override
    public void failure(String msg) {
        iAccountView.failure(msg);
    }

    @Override
    public void signSuccess(String message ,String type) {
        iAccountView.signSuccess(message,type);
    }

    @Override
    public void signFailure(String msg) {
        iAccountView.signFailure(msg);
    }

    /**
     * 获取初始化信息
     */
    public void checkVersion() {
        // Only the missing-connection case uses netError here; server errors and transport
        // failures in this method go to failure instead.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iAccountView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array lets the anonymous callback store the URL template; the lines after
        // getSortMap read it, so the callback must have run by then.
        final String[] loginurl = {""};
        // 组合参数并进行加密
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }

        }, UrlConstant.INIT_FUNCTION);
        // The signed value and the appended query value must match, so both read the channel from
        // ChannelUtil with the application instance.
        MapUtil.putKeyValue(sortMap, new String[]{"channel_source", ChannelUtil.getChannel(ReaderApplication.sInstance)});
        String encryptionParam = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "function/init");
        // The template's placeholder receives the signature before channel_source is appended.
        loginurl[0] = String.format(loginurl[0], encryptionParam);
        loginurl[0] += "&channel_source=" + ChannelUtil.getChannel(ReaderApplication.sInstance);
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    // Compared as text, so a numeric 200 or a string "200" both count as success.
                    if (jsonObject.get("code").toString().equals("200")) {
                        String jsonArray = jsonObject.get("data").toString();
                        LoadingBean loadingBean = gson.fromJson(jsonArray, LoadingBean.class);
                        iAccountView.getLoadingInfo(loadingBean);
                    } else {
                        iAccountView.failure(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                iAccountView.failure("天呐！网络不给力，检查网络重试~");
            }
        });
    }
}
