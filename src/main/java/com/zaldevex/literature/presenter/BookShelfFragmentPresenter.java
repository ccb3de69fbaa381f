/*
 * Sends signed GET requests for the bookshelf screen and passes the decoded results to an
 * IBookSelfListView. Each method checks connectivity, then gets a sorted parameter map from
 * MapUtil while a ParameterCallBack stores the endpoint URL in a one-element array. It adds its
 * own parameters, signs the map with a fixed key and path, formats the URL with that signature and
 * appends the same pairs as query text. The asynchronous callback reads the code/msg/data
 * envelope, treats code "200" as success and reports a list, an object or a message to the view.
 */
package com.zaldevex.literature.presenter;

import android.content.Context;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.TopBanner;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IBookSelfListView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request state, so each request builds its own URL and map; the only shared state is
 * the view and the Gson instance.
 */
public class BookShelfFragmentPresenter {
    private IBookSelfListView iBookSelfListView;
    /**
     * One Gson instance decodes the elements of every response that this presenter parses.
     */
    private Gson gson=new Gson();

    public BookShelfFragmentPresenter(IBookSelfListView iBookSelfListView){
        this.iBookSelfListView=iBookSelfListView;
    }
    /**
     * Requests the RECENTLYREAD endpoint, signed under the path bookshelf/recentlyRead, for one
     * user. Success gives the decoded books to getBestChoiceViewSuc; a non-200 code gives the
     * server msg to getBestChoiceViewFuc. A transport or JSON error gives
     * getBestChoiceViewFuc(""). When offline only a toast appears and the view gets no callback.
     */
    public void getBestChoiceView(final String userId){
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals but still has to hand the URL back to this method.
        final String[] checkurl = {""};
        if (NetUtils.checkNet()== NetType.TYPE_NONE){
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        // The code that follows relies on commonUrlParameter having filled checkurl[0] before
        // String.format reads it.
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.RECENTLYREAD);
        // String concatenation turns a null userId into the text "null", which is then both signed
        // and sent.
        MapUtil.putKeyValue(map, new String[]{"userid", userId + ""});
        // The signature is computed over the map contents, the key and the path together, so the
        // query appended next repeats exactly the pairs put into the map.
        String encryption = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookshelf/recentlyRead");
        // For example, with userId "42" the request URL is the callback's URL formatted with the
        // signature, followed by "&userid=42".
        checkurl[0] = String.format(checkurl[0],encryption)+"&userid="+userId;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The view cannot tell an empty message here apart from an empty msg that the
                // server sent.
                iBookSelfListView.getBestChoiceViewFuc("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    if (code.equals("200")) {
                        JsonParser parser=new JsonParser();
                        // The response is parsed a second time with Gson to reach "data", which
                        // must be a JSON array.
                        JsonArray array=parser.parse(response).getAsJsonObject().getAsJsonArray("data");
                        List<Book> bookList=new ArrayList<>();
                        Type type=new TypeToken<Book>(){}.getType();
                        // Each element is decoded on its own into a Book, so the list keeps the
                        // server's order and its length matches the array. An empty array gives an
                        // empty list that still reaches getBestChoiceViewSuc.
                        for (int i=0;i<array.size();i++){
                            JsonElement element=array.get(i);
                            Book hotBook=gson.fromJson(element,type);
                            bookList.add(hotBook);
                        }
                        iBookSelfListView.getBestChoiceViewSuc(bookList);
                    } else {
                        iBookSelfListView.getBestChoiceViewFuc(msg);
                    }
                } catch (JSONException e) {
                    iBookSelfListView.getBestChoiceViewFuc("");
                    e.printStackTrace();
                }
            }
        });
    }
    /*
    需要userid,articleid和source
     */
    public void getBestChoiceView(String userId ,String articleId,String source){
        String[] checkurl={""};
        if (NetUtils.checkNet()==NetType.TYPE_NONE){
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        Map map=MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0]=commonUrl;
            }
        },UrlConstant.GETBESTCHOICEVIEW);
        // putKeyValue takes a flat array of alternating keys and values; here that is three pairs,
        // and they are appended to the URL in the same order.
        MapUtil.putKeyValue(map,new String[]{"userid",userId+"","articleid",articleId,"source",source});
        String encryption=MapUtil.getValueKeyStringMd5(map,"SIGN_KEY_PLACEHOLDER","bestChoice/addBestChoiceView");
        checkurl[0]=String.format(checkurl[0],encryption)+"&userid="+userId+"&articleid="+articleId+"&source="+source;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }
    /*
    书架所有的推荐信息
     */
    public void getRecommandMsg(){
        final String[] checkurl={""};
        if (NetUtils.checkNet()==NetType.TYPE_NONE){
            // Unlike the toast-only paths, an offline state here is reported through netError so
            // the view can react to it.
            iBookSelfListView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        Map map=MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0]=commonUrl;
            }
        }, UrlConstant.GETAFFICHE);
        String encryption=MapUtil.getValueKeyStringMd5(map,"SIGN_KEY_PLACEHOLDER","bookshelf/getAffiche");
        checkurl[0]=String.format(checkurl[0],encryption);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBookSelfListView.failure("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object=new JSONObject(response);
                    String code=object.getString("code");
                    JsonParser parser=new JsonParser();
                    // "data" is read before the code check. If "data" is not an array, the cast
                    // fails, the catch sends failure(""), and this happens even for a non-200
                    // code.
                    JsonArray array=parser.parse(response).getAsJsonObject().getAsJsonArray("data");
                    List<TopBanner> banners=new ArrayList<>();
                    // A non-200 code produces no view callback at all, so the view keeps whatever
                    // banners it already shows.
                    if (code.equals("200")){
                        Type type=new TypeToken<TopBanner>(){}.getType();
                        for (int i=0;i<array.size();i++){
                            JsonElement element=array.get(i);
                            TopBanner banner=gson.fromJson(element,type);
                            banners.add(banner);
                        }
                        iBookSelfListView.getRecommandMsg(banners);
                    }
                } catch (Exception e) {
                    iBookSelfListView.failure("");
                    e.printStackTrace();
                }
            }
        });
    }
    /*
    获取书架列表的更新后要用到的一些信息
     */
    public void getBookUpdateStatus(String articleids){
        final String[] checkurl={""};
        if (NetUtils.checkNet()==NetType.TYPE_NONE){
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        Map map=MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0]=commonUrl;
            }
        }, UrlConstant.GETBOOKUPDATESTATUS);
        MapUtil.putKeyValue(map,new String[]{"userid",ReaderApplication.user.getUserid()+"","articleids",articleids});
        String encryption=MapUtil.getValueKeyStringMd5(map,"SIGN_KEY_PLACEHOLDER","bookshelf/getBookUpdateStatus");
        checkurl[0]=String.format(checkurl[0],encryption)+"&userid="+ ReaderApplication.user.getUserid()+"&articleids="+articleids;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object=new JSONObject(response);
                    String code=object.getString("code");
                    // Only code "200" reaches the view. Any other code, and any JSON error, ends
                    // silently apart from the printed stack trace.
                    if (code.equals("200")){
                        // getJSONObject throws if "data" is missing or is not an object, and that
                        // exception lands in the catch below.
                        JSONObject object1=object.getJSONObject("data");
                        iBookSelfListView.getBookUpdateStatusSuc(object1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 用户签到
     */
    public void UserSign(String userid) {
        final String[] checkurl = {""};
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // Offline is reported through netError("") and no request is sent.
            iBookSelfListView.netError("");
            return;
        }
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.USER_SIGN);
        MapUtil.putKeyValue(map, new String[]{"userid", userid, "count_source", "bookshelfsign"});
        String encryption = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookshelf/signIn");
        checkurl[0] = String.format(checkurl[0], encryption) + "&userid=" + userid + "&count_source=bookshelfsign";
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBookSelfListView.failure("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString accepts "data" of any JSON type, so a number or an object reaches
                    // signSuccess as text; a missing "data" gives "". A missing msg or code throws.
                    String data = jsonObject.optString("data");
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    // Code "200" passes both the server msg and data to signSuccess; any other
                    // code passes only msg to signFailure.
                    if (code.equals("200")){
                        iBookSelfListView.signSuccess(msg, data);
                    }else {
                        iBookSelfListView.signFailure(msg);
                    }

                } catch (JSONException e) {
                    iBookSelfListView.signFailure("");
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 删除用户收藏的资源(书籍)
     */
    public void deletMyCollect(String userid, String articleid) {
        final String[] checkurl = {""};
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iBookSelfListView.netError("");
            return;
        }
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.DELETE_MY_COLLECT);
        MapUtil.putKeyValue(map, new String[]{"userid", userid, "articleid", articleid, "count_source", "bookshelfdeletebooks"});
        String encryption = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookshelf/delMyCollect");
        checkurl[0] = String.format(checkurl[0], encryption) + "&userid=" + userid + "&articleid=" + articleid + "&count_source=bookshelfdeletebooks";
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBookSelfListView.failure("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // optString lets a response without "msg" still reach deleteSuccess or
                    // deleteFailure with "". A missing "code", however, throws and becomes
                    // deleteFailure("").
                    String msg = jsonObject.optString("msg");
                    if (code.equals("200")){
                        iBookSelfListView.deleteSuccess(msg);
                    }else {
                        iBookSelfListView.deleteFailure(msg);
                    }
                } catch (JSONException e) {
                    iBookSelfListView.deleteFailure("");
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * @decription 书架推荐
     */

    public void getRecommend() {
        final String[] checkurl = {""};
        // Offline goes to getRecommendFul("") with no toast, so the view handles the message
        // itself.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {

            iBookSelfListView.getRecommendFul("");
            return;
        }
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.GETNEWINTELLIGENT);
        // Both branches sign with the same path. Without a user, userid is left out of both the
        // map and the query, so the signature still matches the parameters that are sent.
        if (ReaderApplication.user!=null){
            MapUtil.putKeyValue(map, new String[]{"userid", ReaderApplication.user.getUserid() + ""});
            String encryption = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookshelf/getNewIntelligent");
            checkurl[0] = String.format(checkurl[0], encryption) + "&userid=" + ReaderApplication.user.getUserid();
        }else {
            String encryption = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookshelf/getNewIntelligent");
            checkurl[0] = String.format(checkurl[0], encryption);
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBookSelfListView.getRecommendFul("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    JsonParser parser = new JsonParser();
                    // If "data" is not an array, the cast throws and is caught by the broad catch
                    // below, which reports getRecommendFul("").
                    JsonArray array = parser.parse(response).getAsJsonObject().getAsJsonArray("data");
                    List<Book> recommends = new ArrayList<>();
                    if (code.equals("200")) {
                        Type type = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < array.size(); i++) {
                            JsonElement element = array.get(i);
                            Book recommend = gson.fromJson(element, type);
                            recommends.add(recommend);
                        }
                        // A "200" response whose data is empty produces no view callback, so
                        // neither the success nor the failure method runs.
                        if (recommends.size()>0){
                            iBookSelfListView.getRecommendSuc(recommends);
                        }
                    } else {
                        iBookSelfListView.getRecommendFul(msg);
                    }
                } catch (Exception e) {
                    iBookSelfListView.getRecommendFul("");
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * @decription 书架收藏列表
     */

    public void getCollect(final Context context) {
        final String[] checkurl = {""};
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ((BaseAppActivity)context).disCustomLoading();
            iBookSelfListView.getcollectFul("网络错误");
            return;
        }
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.GETMYSHELF);
        // The userid is included only when a user exists, the same way as in getRecommend.
        if (ReaderApplication.user!=null){
            MapUtil.putKeyValue(map, new String[]{"userid", ReaderApplication.user.getUserid() + ""});
            String encryption = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookshelf/getMyShelf");
            checkurl[0] = String.format(checkurl[0], encryption) + "&userid=" + ReaderApplication.user.getUserid();
        }else {
            String encryption = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookshelf/getMyShelf");
            checkurl[0] = String.format(checkurl[0], encryption);
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBookSelfListView.getcollectFul("");
                ((BaseAppActivity)context).disCustomLoading();
            }

            @Override
            public void onResponse(String response) {
                // The finally block below closes the loading indicator after whichever view
                // callback runs, including after an exception.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    JsonParser parser = new JsonParser();
                    JsonArray array = parser.parse(response).getAsJsonObject().getAsJsonArray("data");
                    List<Book> collects = new ArrayList<>();
                    if (code.equals("200")) {
                        Type type = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < array.size(); i++) {
                            JsonElement element = array.get(i);
                            Book collect = gson.fromJson(element, type);
                            collects.add(collect);
                        }
                        // An empty shelf counts as a failure. For example, code "200" with "data":
                        // [] leads to getcollectFul("") rather than getcollectSuc with an empty
                        // list.
                        if (array.size()>0){
                            iBookSelfListView.getcollectSuc(collects);
                        }else {
                            iBookSelfListView.getcollectFul("");
                        }
                    } else {
                        iBookSelfListView.getcollectFul("");
                    }
                } catch (Exception e) {
                    iBookSelfListView.getcollectFul("");
                    e.printStackTrace();
                } finally {
                    ((BaseAppActivity)context).disCustomLoading();
                }

            }
        });
    }
}
