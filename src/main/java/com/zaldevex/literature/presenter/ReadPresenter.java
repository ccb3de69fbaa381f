/*
 * Acts as the network layer behind the reading screen: each public method builds a signed request
 * for one server endpoint, sends it through OkHttpClientManager, parses the JSON reply and reports
 * the result to the BookReadContract view given to the constructor. Every request follows the same
 * steps: MapUtil.getSortMap hands back the base URL through a callback and returns a parameter
 * map, the method adds its parameters, MapUtil.getValueKeyStringMd5 computes a checksum that
 * String.format places into the URL, and the values are then appended to the query or sent as a
 * POST body. Replies are dispatched on the string code field, with "200" meaning success. The
 * static user from ReaderApplication supplies the user id where it is non-null and is updated in
 * place by getMyInfo, and the chapter catalogue is cached through SettingManager and ACache.
 */
package com.zaldevex.literature.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zaldevex.literature.bean.BookReadContract;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.ChapterList;
import com.zaldevex.literature.bean.FirstPayUserBean;
import com.zaldevex.literature.bean.GetOutBookRecBean;
import com.zaldevex.literature.bean.MyInfo;
import com.zaldevex.literature.bean.NoSubReaderBean;
import com.zaldevex.literature.bean.RederBookBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.thread.ThreadManager;
import com.zaldevex.literature.util.ACache;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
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

import static com.zaldevex.literature.app.ReaderApplication.user;

/**
 * Keeps no request state between calls: each callback captures its own method arguments, so
 * several requests can be in flight at once and their results reach readView in whatever order
 * they complete.
 */
public class ReadPresenter {

    /**
     * Receiver of every parsed result and error message; it is never null-checked, so the
     * constructor must be given a usable view.
     */
    private BookReadContract readView;
    /**
     * Used only by getBookToc, for the SettingManager catalogue cache and for ACache.
     */
    private Context context;
    /**
     * One Gson instance shared by all callbacks to turn the data fields of replies into beans.
     */
    private Gson gson = new Gson();

    public ReadPresenter(BookReadContract readView, Context context) {
        this.readView = readView;
        this.context = context;
    }

    /**
     * Loads one chapter's text. Chapter id "0" is answered locally with a stub bean, before any
     * network check, and chapterid must be non-null because equals is called on it. count_source
     * is sent only when countSource is non-empty, and userid only when the shared user is
     * non-null. Codes 200, 500, 202 and 201 each reach a different view method or a toast.
     */
    public void getChpater(final String bookid, final String chapterid, String countSource) {
        // The stub has content, title and word all set to "first" and words_until set to "0",
        // which lets the view render the opening page without a request.
        if (chapterid.equals("0")) {
            RederBookBean rederBookBean = new RederBookBean();
            rederBookBean.setContent("first");
            rederBookBean.setTitle("first");
            rederBookBean.setWord("first");
            rederBookBean.setWords_until("0");
            readView.showChapterRead(rederBookBean, chapterid, bookid);
            return;
        }

        //没有网络
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // When offline, the view gets the network-error message and no request is built.
            readView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // This is a one-element array because an anonymous class can only capture effectively
        // final locals. The callback writes the base URL into it, and that URL later serves as the
        // format template for the checksum.
        final String[] checkurl = {""};
        // The code relies on the callback having set checkurl[0] before String.format runs below.
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BOOK_CONTENT);
        //固定参数key
        MapUtil.putKeyValue(allParameter, "articleid", bookid);
        MapUtil.putKeyValue(allParameter, "chapterid", chapterid);
        // count_source is signed only when it is non-empty, which matches the condition used to
        // append it to the query further down.
        if (!TextUtils.isEmpty(countSource)) {
            MapUtil.putKeyValue(allParameter, "count_source", countSource);
        }
        if (user != null) {
            MapUtil.putKeyValue(allParameter, "userid", user.getUserid() + "");
        }
        // The checksum is computed only after every parameter is in the map. The query built next
        // repeats exactly the signed values, so a parameter added to the map must also be appended
        // to the URL, and the other way round.
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "chapter/getContent");
        //完整的url
        checkurl[0] = String.format(checkurl[0], checkSum) + "&articleid=" + bookid + "&chapterid=" + chapterid;
        if (user != null) {
            checkurl[0] += "&userid=" + user.getUserid();
        }
        if (!TextUtils.isEmpty(countSource)) {
            checkurl[0] += "&count_source=" + countSource;
        }
        // Transport failures are ignored here, so the view gets no callback and keeps showing
        // whatever it had.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws if code, data or msg is missing. A 200 reply without msg
                    // therefore falls into the catch and nothing is shown.
                    String code = object.getString("code");
                    String data = object.getString("data");
                    String msg = object.getString("msg");
                    //请求成功进行解析
                    if (code.equals("200")) {
                        RederBookBean rederBookBean = gson.fromJson(data, RederBookBean.class);
                        // Normalises the leading spacing. A body ending in CRLF loses those two
                        // characters and gains one CRLF in front, so "abc\r\n" becomes "\r\nabc".
                        // Any other body gets two newlines in front, so "abc" becomes "\n\nabc".
                        if (rederBookBean.getContent().endsWith("\r\n")) {
                            rederBookBean.setContent("\r\n" + rederBookBean.getContent().substring(0, rederBookBean.getContent().length() - 2));
                        } else {
                            rederBookBean.setContent("\n\n" + rederBookBean.getContent());
                        }
                        readView.showChapterRead(rederBookBean, chapterid, bookid);
                    } else if (code.equals("500")) {
                        //章节未订阅
                        NoSubReaderBean rederBookBean = gson.fromJson(data, NoSubReaderBean.class);
                        // The unsubscribed preview gets the same two-newline prefix, and the
                        // requested chapter id is stored as its display order before the bean goes
                        // to noSubChapter.
                        rederBookBean.setContent("\n\n" + rederBookBean.getContent());
                        rederBookBean.setDisplayorder(chapterid);
                        readView.noSubChapter(rederBookBean);
                    } else if (code.equals("202")) {
                        //超出范围
                        readView.noOutOfRange();
                    } else if (code.equals("201")) {
                        // Code 201 only shows the server message as a toast. Any code not listed
                        // above is dropped silently.
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the author's note and post count for a chapter. When offline it shows only a toast,
     * whereas getChpater calls netError. The user id is signed and sent only when the shared user
     * is non-null, and both branches sign and send articleid and chapterid.
     */
    public void getAuthorSay(final String articleid, final String chapterid) {
        //没有网络
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETAUTHORSAY);
        if (user != null) {
            //固定参数key
            MapUtil.putKeyValue(allParameter, "userid", user.getUserid() + "", "chapterid", chapterid, "articleid", articleid);
            String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "chapter/getAuthorSay");
            //完整的url
            checkurl[0] = String.format(checkurl[0], checkSum) + "&userid=" + user.getUserid() + "&articleid=" + articleid + "&chapterid=" + chapterid;
        } else {
            //固定参数key
            MapUtil.putKeyValue(allParameter, "chapterid", chapterid, "articleid", articleid);
            String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "chapter/getAuthorSay");
            //完整的url
            checkurl[0] = String.format(checkurl[0], checkSum) + "&articleid=" + articleid + "&chapterid=" + chapterid;
        }

        // Failure is ignored. On 200, data must hold both authorsay and chapterpostscount;
        // otherwise the JSONException is caught and the view is not called. Other codes are
        // dropped.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    //请求成功进行解析
                    if (code.equals("200")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        String authorsay = jsonObject.getString("authorsay");
                        String chapterpostscount = jsonObject.getString("chapterpostscount");
                        // The chapterid of the request, not a value from the reply, is passed back
                        // alongside the note and the count.
                        readView.getAuthorSaySuc(authorsay, chapterid, chapterpostscount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches the comment count for a book. This method does not check the network first and never
     * sends the user id.
     */
    public void getCommentCount(String articleid) {
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETCOMMENTCOUNT);
        //固定参数key
        MapUtil.putKeyValue(allParameter, "articleid", articleid);
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "bookDetails/getCommentCount");
        //完整的url
        checkurl[0] = String.format(checkurl[0], checkSum) + "&articleid=" + articleid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    //请求成功进行解析
                    if (code.equals("200")) {
                        String postsCount = object.getJSONObject("data").getString("postsCount");
                        readView.getCommentCount(postsCount);
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the chapter catalogue, cache first and then network. A cached list is shown at once.
     * When offline, that list is shown a second time and the method returns, or netError is raised
     * if nothing is cached. When online, the catalogue is fetched and the cache is replaced in the
     * background, so one call can give the view the same cached list twice.
     */
    public void getBookToc(final String bookId) {
        // The network type is read before the cache lookup but checked only after the cached list
        // has been shown.
        NetType type = NetUtils.checkNet();
        //从缓存中获取
        final ChapterList chapterList = SettingManager.getInstance().getChapterList(context, bookId);
        //如果本地存在，则先显示目录
        if (chapterList != null) {
            readView.showBookToc(chapterList.mChapterList);
        }
        //没有网络
        if (type == NetType.TYPE_NONE) {
            if (chapterList != null) {
                readView.showBookToc(chapterList.mChapterList);
                return;
            } else {
                readView.netError("天呐！网络不给力，检查网络重试~");
                return;
            }
        }
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BOOK_CHAPTER_LIST);
        //固定参数key
        MapUtil.putKeyValue(allParameter, "articleid", bookId);
        if (user != null) {
            MapUtil.putKeyValue(allParameter, "userid", user.getUserid() + "");
        }
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "chapter/getChapterList");
        //完整的url
        checkurl[0] = String.format(checkurl[0], checkSum) + "&articleid=" + bookId;
        if (user != null) {
            checkurl[0] += "&userid=" + user.getUserid();
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // On transport failure the cached list, if there is one, is shown again; with no
                // cache the view gets nothing.
                if (chapterList != null) {
                    readView.showBookToc(chapterList.mChapterList);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    JsonParser parser = new JsonParser();
                    JsonObject jObject = parser.parse(response).getAsJsonObject();
                    // data is read as an array before the code is checked, so any reply whose data
                    // is not an array ends in the catch.
                    JsonArray jarray = jObject.getAsJsonArray("data");
                    final List<CataLogBean> catalogBeenList = new ArrayList<CataLogBean>();
                    //请求成功进行解析
                    if (code.equals("200")) {
                        // The token type is plain CataLogBean. Each array element is mapped one at
                        // a time, which keeps the server's order.
                        Type type = new TypeToken<CataLogBean>() {
                        }.getType();
                        for (int i = 0; i < jarray.size(); i++) {
                            CataLogBean cataLogBean = gson.fromJson(jarray.get(i), type);
                            catalogBeenList.add(cataLogBean);
                        }
                        //如果本地不存在，则现显示目录
                        if (chapterList == null) {
                            // When a cache exists, the fresh list is not shown now. It only
                            // replaces the cache, so the view sees it on a later call.
                            readView.showBookToc(catalogBeenList);
                        }
                        final String finalResponse = response;
                        // Cache writes run on ThreadManager's executor. When nothing was cached,
                        // the list shown to the view and the list saved are the same object.
                        ThreadManager.getInstance().ExecutorServiceThread(new Runnable() {
                            @Override
                            public void run() {
                                if (chapterList != null) {
                                    // The old entry is removed before the new list is saved under
                                    // the same bookId.
                                    SettingManager.getInstance().removeChapterList(context, bookId);
                                }
                                // When the shared user is null, the raw response is also stored in
                                // ACache under bookId plus "_cha_list", for example "42_cha_list"
                                // for book 42.
                                if (user == null) {
                                    ACache.get(context).put(bookId + "_cha_list", finalResponse);
                                }
                                ChapterList mChapterList = new ChapterList();
                                mChapterList.mChapterList = catalogBeenList;
                                SettingManager.getInstance().saveChapterList(context, bookId, mChapterList);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Buys a chapter. All five values are signed and sent as the POST body, while the URL carries
     * only the checksum. On 200 the request's own arguments are echoed to purcharseChapterSuccess.
     * Any other code passes the server message to purcharseChapterFailure, and an unparsable reply
     * passes the network-error message. A transport failure reaches no callback.
     */
    public void purchCurrentArticle(final String userid, final String articleid, final String chapterid, final String totalPrice, final String ispaid) {
        //没有网络
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            readView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_SUB_CHAPTER);
        //固定参数key
        MapUtil.putKeyValue(allParameter, "userid", userid, "articleid", articleid, "chapterid", chapterid, "totalPrice", totalPrice, "ispaid", ispaid);

        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "chapter/subChapter");
        //完整的url
        checkurl[0] = String.format(checkurl[0], checkSum);
        // The body is the signed map after MapUtil.removeBaseKey, passed as the last argument of
        // postAsyn.
        OkHttpClientManager.getInstance().postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    //请求成功进行解析
                    if (code.equals("200")) {
                        readView.purcharseChapterSuccess(articleid, chapterid, totalPrice, ispaid);
                    } else {
                        readView.purcharseChapterFailure(msg);
                    }
                } catch (Exception e) {
                    readView.purcharseChapterFailure("天呐！网络不给力，检查网络重试~");
                }
            }
        }, MapUtil.removeBaseKey(allParameter));
    }

    /**
     * 更新用户在这篇文章阅读长度
     */
    public void updateReadLength(String articleid, String userid, int chapterid, String percent) {
        // Fire-and-forget: there is no network check, and both callbacks are empty, so neither
        // errors nor replies reach the view.
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.UPDATE_USER_READ_LEGTH);
        //固定参数key
        MapUtil.putKeyValue(allParameter, "userid", userid, "articleid", articleid, "chapterid", chapterid + "", "percent", percent);
        // The int chapterid is turned into a string for signing and is appended unchanged to the
        // URL, so 7 appears as "7" in both places.
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "chapter/updUserReadLength");
        //完整的url
        checkurl[0] = String.format(checkurl[0], checkSum) + "&userid=" + userid + "&articleid=" + articleid + "&chapterid=" + chapterid + "&percent=" + percent;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    /**
     * Claims a red packet for a chapter, without checking the network first. A 200 reply passes
     * data.money, the article id and the chapter id as a string to getRedPacketMoney. A 500 reply
     * passes the server message to getRedPacketMoneyFive. Other codes are dropped, and a transport
     * failure shows a toast.
     */
    public void getRedPacket(final String articleid, final String userid, final int chapterid) {
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETREDPACKET);
        //固定参数key
        MapUtil.putKeyValue(allParameter, "userid", userid, "articleid", articleid, "chapterid", chapterid + "");
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "chapter/getRedPacket");
        //完整的url
        checkurl[0] = String.format(checkurl[0], checkSum) + "&userid=" + userid + "&articleid=" + articleid + "&chapterid=" + chapterid;
        // POST that carries the values both in the URL query and in the body built by
        // removeBaseKey.
        OkHttpClientManager.getInstance().postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    //请求成功进行解析
                    if (code.equals("200")) {
                        String money = json.getJSONObject("data").getString("money");
                        readView.getRedPacketMoney(money, articleid, String.valueOf(chapterid));
                    } else if (code.equals("500")) {
                        readView.getRedPacketMoneyFive(msg, String.valueOf(chapterid));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(allParameter));
    }

    /**
     * Refreshes the shared user's account fields. The userid argument only selects whose info is
     * fetched; the results are always written into the shared user. The view is never called, so
     * screens see the new values only when they next read user.
     */
    public void getMyInfo(final int userid) {
        //没有网络
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            readView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_MY_INFO);
        //固定参数key
        MapUtil.putKeyValue(allParameter, "userid", userid + "");
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "my/getMyInfo");
        //完整的url
        checkurl[0] = String.format(checkurl[0], checkSum) + "&userid=" + userid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(final String response) {
                // Parsing and the writes to user run on ThreadManager's executor instead of in the
                // response callback itself.
                ThreadManager.getInstance().ExecutorServiceThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(response);
                            String code = object.getString("code");
                            String data = object.getString("data");
                            //请求成功进行解析
                            if (code.equals("200")) {
                                // Fourteen fields are copied one by one onto the existing user
                                // object instead of replacing it, so references held elsewhere see
                                // the update. A field added to MyInfo needs its own setter call
                                // here.
                                MyInfo myInfo = gson.fromJson(data, MyInfo.class);
                                user.setRemain(myInfo.getRemain());
                                user.setRemain2(myInfo.getRemain2());
                                user.setVip_level(myInfo.getVip_level());
                                user.setIs_year_payment(myInfo.getIs_year_payment());
                                user.setBadge(myInfo.getBadge());
                                user.setReadTime(myInfo.getReadTime());
                                user.setLevel(myInfo.getLevel());
                                user.setMsgnum(myInfo.getMsgnum());
                                user.setWeekReadTime(myInfo.getWeekReadTime());
                                user.setDiamond(myInfo.getDiamond());
                                user.setRecommendedVotes(myInfo.getRecommendedVotes());
                                user.setInviteCode(myInfo.getInviteCode());
                                user.setIs_sign(myInfo.getIs_sign());
                                user.setSviptime(myInfo.getSviptime());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * Posts articleid, userid, num, comment and itemid as the body. A 200 reply with non-empty
     * data is parsed into FirstPayUserBean and passed with the message to rewardSuccess. A 200
     * with empty data, and every other code, go to rewardFailure with the server message. A
     * transport failure calls showFailure.
     */
    public void reward(String articleid, String userid, String num, String comment, String itemid) {
        //没有网络
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            readView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] loginurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.BOOK_DETAIL_REWARD);
        //固定参数key
        MapUtil.putKeyValue(allParameter, "articleid", articleid, "userid", userid, "num", num, "comment", comment, "itemid", itemid);
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "bookDetails/reward");
        //完整的url
        loginurl[0] = String.format(loginurl[0], checkSum);
        OkHttpClientManager.getInstance().postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                readView.showFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // get(...).toString() is used instead of getString, so a data object is turned
                    // back into its JSON text for Gson to parse.
                    String data = object.get("data").toString();
                    String msg = object.get("msg").toString();
                    //请求成功进行解析
                    if (object.get("code").toString().equals("200")) {
                        if (data.equals("") && data.length() == 0 && TextUtils.isEmpty(data)) {
                            readView.rewardFailure(msg);
                        } else {
                            FirstPayUserBean firstPayUser = gson.fromJson(data, FirstPayUserBean.class);
                            readView.rewardSuccess(msg, firstPayUser);
                        }
                    } else {
                        readView.rewardFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(allParameter));
    }

    /**
     * Turns on automatic subscription for a book through a GET. A 200 reply calls
     * addSubAutoSuccess and any other code calls addSubAutoFailure, both with the server message.
     * A transport failure calls showFailure.
     */
    public void addSubAuto(final String userid, final String articleid) {

        //没有网络
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            readView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.BOOK_ADD_SUB_AUTO);
        //固定参数key
        MapUtil.putKeyValue(allParameter, "userid", userid, "articleid", articleid);
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "bookDetails/addAutoSub");
        //完整的url
        checkurl[0] = String.format(checkurl[0], checkSum) + "&userid=" + userid + "&articleid=" + articleid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                readView.showFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.get("msg").toString();
                    //请求成功进行解析
                    if (object.get("code").toString().equals("200")) {
                        readView.addSubAutoSuccess(msg);
                    } else {
                        readView.addSubAutoFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Works like addSubAuto but against DEL_AUTO_SUB, reporting to deleteAutoSuccess or
     * deleteAutoFailure. Only JSONException is caught here, so other runtime exceptions thrown in
     * the callback propagate out of it.
     */
    public void delAuto(final String userid, final String articleid) {

        //没有网络
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            readView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] loginurl = {""};

        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.DEL_AUTO_SUB);
        //固定参数key
        MapUtil.putKeyValue(allParameter, "userid", userid, "articleid", articleid);
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "my/delAutoSub");
        //完整的url
        loginurl[0] = String.format(loginurl[0], checkSum) + "&userid=" + userid + "&articleid=" + articleid;

        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                readView.showFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.get("msg").toString();
                    //请求成功进行解析
                    if (object.get("code").toString().equals("200")) {
                        readView.deleteAutoSuccess(msg);
                    } else {
                        readView.deleteAutoFailure(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Records the book as recently read. When offline it returns silently, and any reply is
     * ignored.
     */
    public void addRecentRead(final String articleid, final String userid, final String chapterid, final boolean fromCollect) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        final String[] loginurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.ADD_RECENT_READ);
        //固定参数key
        final String countSource = fromCollect ? "bookshelfcollect" : "bookshelfrecommend";
        // count_source depends on fromCollect: true sends "bookshelfcollect" and false sends
        // "bookshelfrecommend". The same value is both signed and appended.
        MapUtil.putKeyValue(allParameter, "userid", userid, "articleid", articleid, "chapterid", chapterid, "count_source", countSource);
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "chapter/addRecentlyRead");
        //完整的url
        loginurl[0] = String.format(loginurl[0], checkSum) + "&userid=" + userid + "&articleid=" + articleid + "&chapterid=" + chapterid + "&count_source=" + countSource;
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    /**
     * Adds the book to the user's collection through a GET. It reports to collectSuccess or
     * collectFailure with the server message, or to showFailure on a transport failure.
     */
    public void collectBook(final String userid, final String articleid) {
        //没有网络
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            readView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.BOOK_DETAIL_ADD_COLLECT);
        //固定参数key
        MapUtil.putKeyValue(allParameter, "userid", userid, "articleid", articleid);
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "bookDetails/addMyCollect");
        //完整的url
        checkurl[0] = String.format(checkurl[0], checkSum) + "&userid=" + userid + "&articleid=" + articleid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                readView.showFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.get("msg").toString();
                    //请求成功进行解析
                    if (object.get("code").toString().equals("200")) {
                        readView.collectSuccess(msg);
                    } else {
                        readView.collectFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks the user's last order. It reads the shared user directly, so it must only be called
     * while user is non-null.
     */
    public void getCheckLastOrder() {
        //没有网络
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~..");
            return;
        }
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.CHECKLASTORDER);
        //固定参数key
        MapUtil.putKeyValue(allParameter, "userid", user.getUserid() + "");
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "pay/checkLastOrder");
        //完整的url
        checkurl[0] = String.format(checkurl[0], checkSum) + "&userid=" + user.getUserid();

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            // These callback fields hold the parsed msg and code, so the dispatch below can sit
            // outside the try block.
            private String msg;
            private String code;

            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("请求数据异常..");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    msg = object.get("msg").toString();
                    code = object.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //请求成功进行解析
                if (code.equals("200")) {
                    // A 200 reply goes to getCheckLastOrder and a 201 reply to
                    // getCheckLastOrderFail, both with msg; other codes are ignored.
                    readView.getCheckLastOrder(msg);
                } else if (code.equals("201")) {
                    readView.getCheckLastOrderFail(msg);
                }
            }
        });
    }

    /**
     * Fetches a recommendation for the book and, like getCheckLastOrder, needs a non-null shared
     * user. The whole reply is parsed by Gson into GetOutBookRecBean, whose code is compared as
     * the int 200.
     */
    public void getOutBookRec(String articleid) {
        //没有网络
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~..");
            return;
        }
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETOUTBOOKREC);
        //固定参数key
        MapUtil.putKeyValue(allParameter, "userid", user.getUserid() + "", "articleid", articleid);
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "bookshelf/getOutBookRec");
        //完整的url
        checkurl[0] = String.format(checkurl[0], checkSum) + "&userid=" + user.getUserid() + "&articleid=" + articleid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    GetOutBookRecBean bean = gson.fromJson(response, GetOutBookRecBean.class);
                    if (bean.getCode() == 200) {
                        List<GetOutBookRecBean.DataBean> data = bean.getData();
                        // Only the first entry of data reaches the view. An empty list or a null
                        // first entry shows nothing.
                        if (data.size() > 0 && data.get(0) != null) {
                            readView.getOutBookRec(data.get(0));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


}
