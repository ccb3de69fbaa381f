/*
 * Uploads the user's local reading progress to the server's sync endpoint. asncReaderInfo scans
 * the book directory under Constant.PATH_DATA, using each entry's name as a book id, joins saved
 * chapter progress and percent from SettingManager with the chapter title from the catalog cached
 * in ACache, and builds one JSON object keyed by book id. It then hands that text to async, with
 * type "shujia" when the "OneShouchang" list in SpUtil is non-empty and, under a non-empty check,
 * with type "sb". async signs the fields and POSTs them, ignoring the reply.
 */
package com.zaldevex.literature.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.ReadInfo;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.util.ACache;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class AsyncReadInfoPresenter {
    private Gson gson = new Gson();
    private Context context;

    public AsyncReadInfoPresenter(Context context) {
        this.context = context;
    }

    /**
     * 同步阅读记录
     */
    public void asncReaderInfo(int userid) {
        // Built by hand as {"<bookid>":<ReadInfo json>,...}; each entry ends with a comma that is
        // trimmed after the loop.
        StringBuilder bookbuilder = new StringBuilder();
        bookbuilder.append("{");
        File file = new File(Constant.PATH_DATA + "/book");
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File dfile : files) {
                String bookid = dfile.getName();
                // Element 0 of the stored progress is the chapter number, treated below as
                // 1-based.
                int chapterid = SettingManager.getInstance().getReadProgress(bookid)[0];
                String mStringData = ACache.get(context).getAsString(bookid + "_cha_list");
                // A book without a cached catalog or with chapter 0 (e.g. one received over
                // Wi-Fi) is skipped.
                if (StringUtils.isBlank(mStringData) || chapterid == 0) {
                    continue;
                }
                List<CataLogBean> cataLogBeanList = new ArrayList<>();
                try {
                    // The same cached text is read twice: org.json for the code, Gson's tree for
                    // the data array. Any parse error, or a missing data array when code is 200,
                    // lands in the catch and leaves the list with whatever was parsed before it.
                    String code = new JSONObject(mStringData).getString("code");
                    JsonArray datas = new JsonParser().parse(mStringData).getAsJsonObject().getAsJsonArray("data");
                    if (code.equals("200")) {


                        Type type = new TypeToken<CataLogBean>() {
                        }.getType();
                        CataLogBean mBean;
                        for (int i = 0; i < datas.size(); i++) {
                            JsonElement element = datas.get(i);
                            mBean = gson.fromJson(element, type);
                            cataLogBeanList.add(mBean);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // No usable catalog means no title, so the book is left out of the upload.
                if (cataLogBeanList.size() == 0) {
                    continue;
                }
                // A saved chapter past the end of the catalog is clamped to the last entry.
                // Example: chapter 15 with a 10-entry catalog gives index 9, the last subhead.
                int index = chapterid - 1;
                if (index >= cataLogBeanList.size()) {
                    index = cataLogBeanList.size() - 1;
                }
                String title = cataLogBeanList.get(index).getSubhead();

                //阅读进度
                final String percent = SettingManager.getInstance().getReadPercent(bookid);
                ReadInfo info = new ReadInfo();
                info.chapterid = "" + chapterid;
                info.title = title;
                info.percent = percent;
                // Example: book id 1024 appends "1024": followed by the Gson JSON of info and a
                // comma.
                bookbuilder.append("\"" + bookid + "\":" + gson.toJson(info) + ",");
            }
            // 去掉末尾多余的逗号
            if (bookbuilder.length() > 1) {
                bookbuilder.deleteCharAt(bookbuilder.length() - 1);
            }
        }
        bookbuilder.append("}");

        // The saved book list decides whether the shujia upload runs; async reads the list again
        // to collect its ids.
        List<Book> books = SpUtil.getInstance().getObject("OneShouchang", null);

        if (books != null && books.size() > 0) {
            async(bookbuilder, userid, "shujia");
        }
        //	上传阅读记录

        if (!TextUtils.isEmpty(bookbuilder.toString())) {
            async(bookbuilder, userid, "sb");
        }
    }

    /**
     * Sends one sync request. Type "shujia" adds localbooks, the comma-joined article ids of the
     * saved list; any other type sends only readInfo and userid. A stored preference string is
     * added in both cases. The signature covers the keys already in the map, so every field must
     * be put before getValueKeyStringMd5 runs.
     */
    public void async(StringBuilder bookbuilder, int userid, String type) {
        final String[] checkurl = {""};
        // 组合参数并进行加密
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.USER_SYNC_UPDATE);
        if (type.equals("shujia")) {
            String localbooks = null;
            List<Book> books = SpUtil.getInstance().getObject("OneShouchang", null);
            // Commas go after every id except the last. Example: ids 5, 7, 9 give "5,7,9"; a
            // single id 5 gives "5".
            for (int i = 0; i < books.size(); i++) {
                if (i == books.size() - 1) {
                    if (TextUtils.isEmpty(localbooks)) {
                        localbooks = books.get(i).getArticleid() + "";
                    } else {
                        localbooks = localbooks + books.get(i).getArticleid() + "";
                    }
                } else {
                    if (TextUtils.isEmpty(localbooks)) {
                        localbooks = books.get(i).getArticleid() + "" + ",";
                    } else {
                        localbooks = localbooks + books.get(i).getArticleid() + "" + ",";
                    }
                }
            }
            MapUtil.putKeyValue(sortMap, new String[]{"readInfo", bookbuilder.toString(), "userid", userid + "", "localbooks", localbooks});
        } else {
            MapUtil.putKeyValue(sortMap, new String[]{"readInfo", bookbuilder.toString(), "userid", userid + ""});
        }
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("preference", "")))
            MapUtil.putKeyValue(sortMap, new String[]{"preference", SpUtil.getInstance().getString("preference", "")});

        // Signing happens after all fields are added; the signature then fills the URL template's
        // placeholder.
        String encryptionParam = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "user/syncUpdate");
        checkurl[0]  = String.format(checkurl[0] , encryptionParam);
        //异步接口stringCallback
        OkHttpClientManager.StringCallback stringCallback = new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
            }
        };
        // The signed map, after MapUtil.removeBaseKey, is sent as the POST form rather than
        // appended to the URL.
        OkHttpClientManager.getInstance().postAsyn(checkurl[0], stringCallback, MapUtil.removeBaseKey(sortMap));
    }
}
