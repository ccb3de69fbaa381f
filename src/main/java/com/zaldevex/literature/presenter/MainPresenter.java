/*
 * Fetches home-screen data for a main view: the user's login days this week, task completion,
 * banner images, profile and reading time. Each public method follows the same sequence. It stops
 * with netError when NetUtils reports no network, receives the endpoint URL from
 * MapUtil.getSortMap through a callback, adds its parameters, computes a signature key, puts that
 * key into the URL and issues an asynchronous GET through the shared OkHttpClientManager. A
 * response code of 200 means success, and results go back through IMainView; getMyInfo also copies
 * the profile onto the application-wide ReaderApplication.user.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.BannerNewsBean;
import com.zaldevex.literature.bean.MyInfo;
import com.zaldevex.literature.bean.ReadLengthBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IMainView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter {
    /**
     * View that receives every result, failure and no-network message from the requests below; it
     * is set once in the constructor.
     */
    private IMainView iMainView;

    /**
     * Gson instance shared by the banner, profile and read-length callbacks to turn JSON into
     * beans.
     */
    private Gson gson = new Gson();

    public MainPresenter(IMainView iMainView) {
        this.iMainView = iMainView;
    }

    /**
     * Asks for this week's login days for userId; on a 200 code the data field is handed to
     * getLoginDays as a plain string, otherwise that same data field goes to getFailure.
     */
    public void getUserLoginDaysThisWeek(String userId) {
        final NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            // Returning here means no request is built, so netError is the only callback a caller
            // sees while offline.
            iMainView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // One-element array so the anonymous ParameterCallBack can store the URL into a local,
        // which Java requires to be effectively final; the format call below expects the callback
        // to have filled it already.
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETDAYS_THIS_WEEK);
        // userid enters the sorted map before signing, so it is part of the signed parameters; the
        // same value is appended to the query two lines down, and the two must stay equal.
        MapUtil.putKeyValue(sortMap, new String[]{"userid", userId});
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_SECRET_PLACEHOLDER", "bookshelf/signTime");
        // The URL from getSortMap acts as a format string whose placeholder takes the key, then
        // userid is appended; for userId "42" the URL ends with "&userid=42".
        checkurl[0] = String.format(checkurl[0], key) + "&userid=" + userId;

        //请求接口
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iMainView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // get(...).toString() accepts any JSON type, so data arrives as text whether
                    // the server sends an object, array or number; a missing key throws
                    // JSONException and is printed.
                    String data = jsonObject.get("data").toString();
                    String code = jsonObject.get("code").toString();
                    // Comparing the text form means a numeric 200 and the string "200" both count
                    // as success.
                    if (code.equals("200")) {
                        //获取到
                        iMainView.getLoginDays(data);
                    } else {
                        iMainView.getFailure(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取用户任务完成情况
     *
     * @param userId
     */
    public void getUserTaskFin(String userId) {
        // Same offline check, signing and URL layout as getUserLoginDaysThisWeek, against the
        // task-completion endpoint path.
        final NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            iMainView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETUSERTASKFIN);
        MapUtil.putKeyValue(sortMap, new String[]{"userid", userId});
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_SECRET_PLACEHOLDER", "task/getUserTaskFin");
        checkurl[0] = String.format(checkurl[0], key) + "&userid=" + userId;

        //请求接口
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iMainView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    // Only a 200 code reaches the view, and data must then be an object with task
                    // and message entries; a missing entry throws JSONException, which is printed,
                    // and the view gets no call.
                    if (code.equals("200")) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        String task = object.get("task").toString();
                        String message = object.get("message").toString();
                        iMainView.getUserTaskFin(task, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 获取首页banner
    public void getBannerImg() {
        final NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            iMainView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETBANNERIMG);
        // No parameters are added, so the signature is computed over the map exactly as getSortMap
        // returned it.
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_SECRET_PLACEHOLDER", "bestChoice/getBannerImg");
        // Nothing is appended after formatting because this request carries no user id.
        checkurl[0] = String.format(checkurl[0], key);

        //请求接口
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iMainView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Here the whole response is mapped onto BannerNewsBean and the code is
                    // compared as an int. The catch below takes any Exception, so Gson parse
                    // errors are printed as well.
                    BannerNewsBean bannerNewsBean = gson.fromJson(response, BannerNewsBean.class);
                    int code = bannerNewsBean.getCode();
                    if (code == 200) {
                        iMainView.getBannerImg(bannerNewsBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes an int id; userId + "" in the map and the string concatenation in the URL both turn it
     * into the same decimal digits, so the signed value and the query value match.
     */
    public void getMyInfo(int userId) {
        final NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            iMainView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_MY_INFO);
        MapUtil.putKeyValue(sortMap, new String[]{"userid", userId + ""});
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_SECRET_PLACEHOLDER", "my/getMyInfo");
        checkurl[0] = String.format(checkurl[0], key) + "&userid=" + userId;

        //请求接口
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            // A network failure here is reported through getFailure.
            @Override
            public void onFailure(Request request, IOException e) {
                iMainView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String data = jsonObject.getString("data");
                    if (code.equals("200")) {
                        // data is read as a JSON string and parsed a second time, this time into
                        // MyInfo.
                        MyInfo myInfo = gson.fromJson(data, MyInfo.class);
                        // Copies the fields one at a time onto the shared ReaderApplication.user
                        // so other screens reading that object see the new values; only the fields
                        // set in this block are updated.
                        ReaderApplication.user.setRemain(myInfo.getRemain());
                        ReaderApplication.user.setRemain2(myInfo.getRemain2());
                        ReaderApplication.user.setVip_level(myInfo.getVip_level());
                        ReaderApplication.user.setIs_year_payment(myInfo.getIs_year_payment());
                        ReaderApplication.user.setBadge(myInfo.getBadge());
                        ReaderApplication.user.setReadTime(myInfo.getReadTime());
                        ReaderApplication.user.setLevel(myInfo.getLevel());
                        ReaderApplication.user.setMsgnum(myInfo.getMsgnum());
                        ReaderApplication.user.setWeekReadTime(myInfo.getWeekReadTime());
                        ReaderApplication.user.setDiamond(myInfo.getDiamond());
                        ReaderApplication.user.setRecommendedVotes(myInfo.getRecommendedVotes());//推荐票
                        ReaderApplication.user.setInviteCode(myInfo.getInviteCode());//邀请码
                        ReaderApplication.user.setIs_sign(myInfo.getIs_sign());
                        ReaderApplication.user.setSviptime(myInfo.getSviptime());
                        // Called after every setter has run, so the view reads a fully updated
                        // user.
                        iMainView.updateUserInfoSucess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 获取用户阅读时长
    public void getUserReadLength(String userId) {
        // Requests the user's reading time with the same signing and URL layout as the methods
        // above.
        final NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            iMainView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.USER_READ_LENGTH);
        MapUtil.putKeyValue(sortMap, new String[]{"userid", userId});
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_SECRET_PLACEHOLDER", "bookshelf/getUserReadLength");
        checkurl[0] = String.format(checkurl[0], key) + "&userid=" + userId;

        //请求接口
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iMainView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String data = jsonObject.get("data").toString();
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        // data is reparsed from its string form into ReadLengthBean before it
                        // reaches the view.
                        ReadLengthBean readLengthBean = gson.fromJson(data, ReadLengthBean.class);
                        iMainView.getReadLengthSuccess(readLengthBean);
                    } else {
                        // Server-side failures go to getReadLengthFailure with msg, while network
                        // failures above go to getFailure, so the view can tell the two apart.
                        iMainView.getReadLengthFailure(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
