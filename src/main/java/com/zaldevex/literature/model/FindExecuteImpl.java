/*
 * Fetches data for the find screen from the server and hands the results to a FindView. Each
 * method first returns early with netError when NetUtils reports no network. It then lets MapUtil
 * build a sorted parameter map and deliver the URL template through a callback, signs the
 * parameters into that template with String.format, and appends the same parameters as a query
 * string. The request is an asynchronous GET through the shared OkHttpClientManager. On the reply,
 * only a code of "200" leads to a success call on the view, and transport failures go to
 * getFailure.
 */
package com.zaldevex.literature.model;

import android.util.Log;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.FindView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

public class FindExecuteImpl implements IFindExecute {
    /**
     * One Gson instance per object, reused by every response callback to turn array elements into
     * Book objects.
     */
    private Gson gson = new Gson();

    @Override
    public void getFreeBook(final int section, final FindView findView) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            findView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        // A one-element array lets the anonymous ParameterCallBack write the URL template, because
        // a local captured by an inner class must be effectively final.
        final String[] checkurl = {""};
        // getSortMap both returns the map and reports the template through commonUrlParameter; the
        // format call below reads checkurl[0], so it relies on that callback having run by then.
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlStr) {
                checkurl[0] = urlStr;
            }
        },UrlConstant.GET_BEST_CHOICE_LIST);
        // With a logged-in user the userid is added both to the signed map and to the query
        // string; otherwise both branches sign and send the same section and count_source pair,
        // and the query string repeats exactly the pairs put into the map.
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(sortMap,new String[]{"section","" + section, "userid","" + ReaderApplication.user.getUserid(),"count_source","bookshelfrecentlyread"});
            String keyValueStringMd5 = MapUtil.getValueKeyStringMd5(sortMap,"huiwendidi","bestChoice/getList");
            // checkurl[0] is expected to hold a format specifier that the signature fills; the
            // extra parameters are then appended after it with &.
            checkurl[0] = String.format(checkurl[0],keyValueStringMd5);
            checkurl[0] += "&section=" + section + "&userid=" + ReaderApplication.user.getUserid() + "&count_source=bookshelfrecentlyread";
        } else {
            MapUtil.putKeyValue(sortMap,new String[]{"section","" + section, "count_source","bookshelfrecentlyread"});
            String keyValueStringMd5 = MapUtil.getValueKeyStringMd5(sortMap,"huiwendidi","bestChoice/getList");
            checkurl[0] = String.format(checkurl[0],keyValueStringMd5);
            checkurl[0] += "&section=" + section + "&count_source=bookshelfrecentlyread";
        }


        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The view gets only a fixed message; the exception is not passed on.
                findView.getFailure("网路链接错误");
            }

            @Override
            public void onResponse(String response) {
                Log.i("zhouke", "getListBySection:" + response);
                try {
                    // The reply is parsed twice: org.json reads the code as a string, and Gson's
                    // parser yields the data array used for Book conversion.
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonBook = jsonParser.parse(response).getAsJsonObject();
                    JsonArray jsonArray = jsonBook.getAsJsonArray("data");
                    List<Book> list = new ArrayList<Book>();
                    // Codes other than "200" produce no view call. For example, a data array of
                    // three objects yields a three-element list, passed along with the same
                    // section number that was requested.
                    if (code.equals("200")) {
                        // TypeToken<Book> resolves to plain Book, so elements are converted one at
                        // a time rather than as a whole list.
                        Type ListTyp = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonElement element = jsonArray.get(i);
                            Book book = gson.fromJson(element, ListTyp);
                            list.add(book);
                        }
                        findView.getBestChoice(section, list);
                    }
                } catch (Exception e) {
                    Log.i("zhouke", "getListBySection:error:"+ e.toString());
                    e.printStackTrace();
                }
            }
        });
    }




    @Override
    public void getUserTaskFin(final String userid,final FindView findView) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            findView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlStr) {
                checkurl[0] = urlStr;
            }
        },UrlConstant.GETUSERTASKFIN);
        MapUtil.putKeyValue(sortMap,new String[]{"userid",userid});
        String keyValueStringMd5 = MapUtil.getValueKeyStringMd5(sortMap,"huiwendidi","task/getUserTaskFin");
        checkurl[0] = String.format(checkurl[0],keyValueStringMd5);
        // The userid is appended as given, the same value that was signed above.
        checkurl[0] += "&userid="+userid;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            // These fields hold the parsed task and message; every call creates a new callback, so
            // no two requests share them.
            private String msg;
            private String message;

            @Override
            public void onFailure(Request request, IOException e) {
                findView.getFailure("网路链接错误");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object= new JSONObject(response);
                    // The code is compared through toString, so a numeric 200 and the string "200"
                    // both pass; data must be an object with task and message keys, otherwise the
                    // JSONException is printed and the view is not called.
                    if (object.get("code").toString().equals("200")){
                        JSONObject json=object.getJSONObject("data");
                        msg=json.get("task").toString();
                        message=json.get("message").toString();
                        findView.getUserTaskFin(msg,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
