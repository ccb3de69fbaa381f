/*
 * Submits a profile edit for the current user, with nickname, sex, age and an optional head image,
 * and reacts to the server's reply. updateUserXx builds a signed URL and then chooses a POST path:
 * msgData sends the parameters as a form map when there is no image, and dataHead uploads the
 * image file. On a 200 code both paths store the nickname on ReaderApplication.user, send an
 * AccountFragment notification through ObservableManager, and then either close
 * PerfectDataActivity or start MainActivity. Success and server-error messages are shown as
 * toasts.
 */
package com.zaldevex.literature.presenter;

import android.content.Context;
import android.content.Intent;

import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.PerfectDataActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class PerfectDataPresenter {
    private Context context;
    /**
     * Holds the nickname from updateUserXx until the asynchronous reply arrives; a second call
     * before the first reply overwrites it, so the earlier reply would store the newer name.
     */
    private String nikeName;

    public PerfectDataPresenter(Context context) {
        this.context = context;
    }

    public void updateUserXx(String nickname, String sex, String age, File head) {
        nikeName = nickname;
        // Needs ReaderApplication.user to be set, because the id is read from it before any
        // request is built.
        final int userid = ReaderApplication.user.getUserid();
        String userid1 = userid + "";
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.UPDATE_USER_INFO);
        // All four values go into the sorted map before signing, so each of them is covered by the
        // key.
        MapUtil.putKeyValue(sortMap, new String[]{"userid", userid1, "nickname", nickname, "sex", sex, "age", age});
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_SECRET_PLACEHOLDER", "my/setMyInfo");
        // Only nickname passes through MapUtil.encode; sex and age are appended as given. For
        // userid 7, sex "1" and age "20" the URL ends with "&userid=7&nickname=" followed by the
        // encoded name and then "&sex=1&age=20".
        checkurl[0] = String.format(checkurl[0], key) + "&userid=" + userid1 + "&nickname=" + MapUtil.encode(nickname) + "&sex=" + sex + "&age=" + age;
        // Only null selects the form post; any non-null File selects the upload path.
        if (head == null) {
            msgData(checkurl[0], sortMap);
        } else {
            dataHead(checkurl[0], head);
        }
    }

    /**
     * The first parameter holds the signed URL; the photo is sent as a one-element file array
     * paired with the string "png".
     */
    private void dataHead(String head, File photo) {
        try {
            // The try is needed because this postAsyn overload, which takes files, declares
            // IOException; that exception is printed.
            OkHttpClientManager.getInstance().postAsyn(head, new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsondata = new JSONObject(response);
                        String code = jsondata.getString("code");
                        String msg = jsondata.getString("msg");
                        // On success this path first dismisses the loading view, which requires
                        // context to be a PerfectDataActivity for the cast to work; a non-200 code
                        // only shows the message.
                        if (code.equals("200")) {
                            ((PerfectDataActivity) context).disCustomLoading();
                            ReaderApplication.user.setUsername(nikeName);
                            // Sends an AccountFragment notification through ObservableManager with
                            // "PerfectDataActivity" as its payload.
                            ObservableManager.newInstance().notify("AccountFragment", "PerfectDataActivity");
                            // When MainActivity is still alive, closing this screen brings the
                            // user back to it; otherwise MainActivity is started from context.
                            if (ReaderApplication.isActivityExist(MainActivity.class)) {
                                ReaderApplication.colseActivity(PerfectDataActivity.class);
                            } else {
                                Intent intent = new Intent(context, MainActivity.class);
                                context.startActivity(intent);
                            }
                            ToastUtils.showSingleToast(msg);

                        } else {
                            ToastUtils.showSingleToast(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new File[]{photo}, new String[]{"png"});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same map that was signed is passed through MapUtil.removeBaseKey and posted as the body,
     * while the URL already carries the same values in its query.
     */
    private void msgData(String checkurl, final Map<String, String> params) {
        OkHttpClientManager.getInstance().postAsyn(checkurl, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsondata = new JSONObject(response);
                    String code = jsondata.getString("code");
                    String msg = jsondata.getString("msg");
                    if (code.equals("200")) {
                        // Success handling matches dataHead, except that no loading view is
                        // dismissed and the notification is sent before the nickname is stored.
                        ObservableManager.newInstance().notify("AccountFragment", "PerfectDataActivity");
                        ReaderApplication.user.setUsername(nikeName);
                        if (ReaderApplication.isActivityExist(MainActivity.class)) {
                            ReaderApplication.colseActivity(PerfectDataActivity.class);
                        } else {
                            Intent intent = new Intent(context, MainActivity.class);
                            context.startActivity(intent);
                        }
                        ToastUtils.showSingleToast(msg);
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(params));
    }
}
