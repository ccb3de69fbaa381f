/*
 * Sends the book-detail screen's network requests and routes each parsed reply to a view or
 * presenter callback. These cover book details, related books, comments and replies, posting
 * comments, rewards, collecting, auto-subscription, recommending and monthly votes. Every method
 * follows the same order: it returns early through netError when NetUtils reports no network, and
 * otherwise gets a parameter map from MapUtil.getSortMap, which also hands back a URL template
 * through a callback. It then adds the request parameters to the map, signs the map with
 * MapUtil.getValueKeyStringMd5 and puts the signature into the template with String.format. It
 * finally issues either a GET with the parameters appended to the query or a POST with the map as
 * body. Replies are JSON whose code decides success, with 200 taken as success; msg and data feed
 * the callbacks, and the only field is one shared Gson instance.
 */
package com.zaldevex.literature.model;

import android.text.TextUtils;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.Comment;
import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.bean.FirstPayUserBean;
import com.zaldevex.literature.bean.ReplyCommentBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.BookCommentAllView;
import com.zaldevex.literature.interfaceView.BookDetailView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.presenter.BookCommentPresenter;
import com.zaldevex.literature.presenter.BookDetailPresenter;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailExecuteImpl implements IBookDetailExecute {

    /**
     * One Gson instance, shared by the response callbacks below, turns reply JSON into Book,
     * Comment, CommentList, ReplyCommentBean and FirstPayUserBean objects.
     */
    private Gson gson = new Gson();

    /**
     * Loads one book's details. Each of articleid, userid, source and count_source is added only
     * when non-empty (TextUtils.isEmpty treats null and "" alike), and always to both the signed
     * map and the query suffix. For example, articleId "12" with the rest empty gives the suffix
     * "&articleid=12". On code "200" the data text is parsed into a Book for getBookDetail; any
     * other code passes msg to getFailure.
     */
    @Override
    public void getDetailById(final String articleId, String userid, String source, String countSource, final BookDetailView presenterListener) {

        // No request is made without a network; the caller gets netError and nothing else.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            presenterListener.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array lets the anonymous ParameterCallBack store the URL template in a
        // local it could not otherwise assign. The lines after getSortMap read checkurl[0] at
        // once, so they rely on commonUrlParameter having run before getSortMap returns; otherwise
        // formatting would start from the empty string.
        final String[] checkurl = {""}; // 加载图书要用的URL
        // 添加MD5校验的参数并生成URL
        Map<String, Object> sortmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlParameter) {
                checkurl[0] = urlParameter;
            }
        }, UrlConstant.GET_BOOK_DETAIL);
        // 添加其它参数
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(articleId)) {
            MapUtil.putKeyValue(sortmap, "articleid", articleId);
            stringBuilder.append("&articleid=" + articleId);
        }
        if (!TextUtils.isEmpty(userid)) {
            MapUtil.putKeyValue(sortmap, "userid", userid);
            stringBuilder.append("&userid=" + userid);
        }
        if (!TextUtils.isEmpty(source)) {
            MapUtil.putKeyValue(sortmap, "source", source);
            stringBuilder.append("&source=" + source);
        }
        if (!TextUtils.isEmpty(countSource)) {
            MapUtil.putKeyValue(sortmap, "count_source", countSource);
            stringBuilder.append("&count_source=" + countSource);
        }

        // 生成校验码
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortmap, "YOUR_SIGN_KEY", "bookDetails/getBookDetails");
        // The template is used as a format string whose only argument is the signature, and the
        // query suffix is appended after formatting, so a '%' in a parameter value never reaches
        // String.format.
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + stringBuilder.toString();

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure gets a fixed text, while an error code in a reply passes the
                // server's msg through.
                presenterListener.getFailure("加载失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // get() throws JSONException for a missing key, and toString() gives the same
                    // text for a numeric or a string code, so 200 and "200" both match the check
                    // below.
                    String stateInfo = jsonObject.get("data").toString();
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        Book book = gson.fromJson(stateInfo, Book.class);
                        presenterListener.getBookDetail(book);
                    } else {
                        presenterListener.getFailure(msg);
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught, and it is just logged, so a malformed reply or
                    // a missing key leaves presenterListener without any callback.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Loads books related to articleid. The reply is parsed twice, by org.json to read code and by
     * Gson's JsonParser to walk the data array, and each array element becomes one Book.
     */
    @Override
    public void getRecommand(String articleid, final BookDetailView presenterListener) {

        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            presenterListener.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""}; // 请求要用的URL
        // 添加MD5校验的参数并生成URL
        Map<String, Object> sortmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlParameter) {
                checkurl[0] = urlParameter;
            }
        }, UrlConstant.GETRELATERECOMMEND);
        String valueKeyStringMd5;
        // Each branch signs exactly the parameters it appends to the URL. A logged-in user adds
        // userid before articleid; without a user only articleid is signed and sent.
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(sortmap, "userid", "" + ReaderApplication.user.getUserid(), "articleid", articleid);
            valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortmap, "YOUR_SIGN_KEY", "bookDetails/getRelateRecommend");
            checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid=" + ReaderApplication.user.getUserid() + "&articleid=" + articleid;
        } else {
            MapUtil.putKeyValue(sortmap, "articleid", articleid);
            valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortmap, "YOUR_SIGN_KEY", "bookDetails/getRelateRecommend");
            checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&articleid=" + articleid;
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure goes to getFailure, whereas an error code in a reply yields
                // an empty recommendation list.
                presenterListener.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(response).getAsJsonObject();
                    // The list is created before the code check, so a non-200 reply still reaches
                    // getRecommand with an empty list rather than null.
                    List<Book> recommandList = new ArrayList<>();
                    if (code.equals("200")) {
                        JsonArray data = obj.getAsJsonArray("data");
                        // TypeToken<Book> yields the plain Book type, so each element is
                        // deserialised as gson.fromJson(obj2, Book.class) would.
                        Type recommandType = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < data.size(); i++) {
                            JsonElement obj2 = data.get(i);
                            Book recommand = gson.fromJson(obj2, recommandType);
                            recommandList.add(recommand);
                        }
                        presenterListener.getRecommand(recommandList);
                    } else {
                        // Any non-200 code shows no recommendations.
                        presenterListener.getRecommand(recommandList);
                    }
                } catch (Exception e) {
                    // Any exception, including a 200 reply without a data array, is only logged,
                    // so getRecommand is not called at all in that case.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Loads the first comments for a book together with the total post count. articleid is always
     * signed, and userid is signed only when ReaderApplication.user is set; the query later gets
     * the same optional userid.
     */
    @Override
    public void getBookComment(String articleid, final BookDetailView presenterListener) {

        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            presenterListener.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        final String[] checkurl = {""}; // 请求要用的URL
        // 添加MD5校验的参数并生成URL
        Map<String, Object> sortmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlParameter) {
                checkurl[0] = urlParameter;
            }
        }, UrlConstant.GET_BOOK_COMMENT);
        String valueKeyStringMd5;
        MapUtil.putKeyValue(sortmap, "articleid", articleid);
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(sortmap, "userid", "" + ReaderApplication.user.getUserid());
        }
        valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortmap, "YOUR_SIGN_KEY", "bookDetails/getBookComment");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&articleid=" + articleid;
        if (ReaderApplication.user != null) {
            // Formatting again leaves the built URL unchanged when it holds no further format
            // specifier, since String.format ignores unused arguments. Its effect is to append
            // "&userid=..." after "&articleid=...".
            checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid=" + ReaderApplication.user.getUserid();
        }


        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                presenterListener.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(response).getAsJsonObject();
                    // data and data.postsCount are read before the code check, so a reply without
                    // them throws whatever its code and ends in noComment through the catch.
                    JsonObject data = obj.getAsJsonObject("data");
                    JsonArray commentList = data.getAsJsonArray("commentList");
                    JsonPrimitive postsCount = data.getAsJsonPrimitive("postsCount");
                    // getTotalComment runs before the code is known, so a count is reported even
                    // for a non-200 reply. JsonPrimitive.toString gives JSON text: a number 12
                    // becomes "12", while a string value would keep its quotes.
                    presenterListener.getTotalComment(postsCount.toString());
                    List<Comment> commentjLList = new ArrayList<>();
                    if (code.equals("200")) {
                        Type commentListType = new TypeToken<Comment>() {
                        }.getType();
                        for (int i = 0; i < commentList.size(); i++) {
                            JsonElement obj2 = commentList.get(i);
                            Comment comment = gson.fromJson(obj2, commentListType);
                            commentjLList.add(comment);
                        }
                        presenterListener.getComment(commentjLList);
                    } else {
                        presenterListener.noComment("暂无评论");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parsing failure here still informs the view, through the same noComment
                    // text a non-200 reply gives.
                    presenterListener.noComment("暂无评论");
                }
            }
        });

    }

    /**
     * Loads one page of a book's full comment list from the same endpoint and signature path as
     * getBookComment, adding page to both the signed map and the query. For example, articleid
     * "12", page 2 and an empty type give the suffix "&articleid=12&page=2".
     */
    @Override
    public void getAllCommentList(String articleid, String type, final BookCommentAllView presenterListener, final int page) {

        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            presenterListener.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        final String[] checkurl = {""}; // 请求要用的URL
        // 添加MD5校验的参数并生成URL
        Map<String, Object> sortmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlParameter) {
                checkurl[0] = urlParameter;
            }
        }, UrlConstant.GET_BOOK_COMMENT);
        String valueKeyStringMd5;
        MapUtil.putKeyValue(sortmap, "articleid", articleid);
        // page is signed as its decimal text, the same text appended to the query.
        MapUtil.putKeyValue(sortmap, "page", page + "");
        // type carries the user id (the interface's userid); sent only when logged in
        if (!TextUtils.isEmpty(type)) {
            MapUtil.putKeyValue(sortmap, "userid", type);
        }
        valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortmap, "YOUR_SIGN_KEY", "bookDetails/getBookComment");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&articleid=" + articleid + "&page=" + page;
        if (!TextUtils.isEmpty(type)) {
            checkurl[0] += "&userid=" + type;
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // Transport errors and reply errors both arrive through failure; only the message
                // text differs.
                presenterListener.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Code "500" marks the end of the list and is checked before data is touched,
                    // so a last-page reply without data still yields the no-more-comments text
                    // instead of the generic failure.
                    if (code.equals("500")) {
                        presenterListener.failure("没有更多评论了");
                        return;
                    }
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(response).getAsJsonObject();
                    JsonObject data = obj.getAsJsonObject("data");
                    JsonArray commentList = data.getAsJsonArray("commentList");
                    List<CommentList> allcommentjLList = new ArrayList<>();
                    // Only code 200 produces getAllComment. Any other code besides 500 is reported
                    // through failure.
                    if (code.equals("200")) {
                        Type allcommentListType = new TypeToken<CommentList>() {
                        }.getType();
                        for (int i = 0; i < commentList.size(); i++) {
                            JsonElement obj2 = commentList.get(i);
                            CommentList allcomment = gson.fromJson(obj2, allcommentListType);
                            allcommentjLList.add(allcomment);
                        }
                        presenterListener.getAllComment(allcommentjLList);
                    } else {
                        presenterListener.failure("加载失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions, such as a missing data or commentList on a non-500 reply, are
                    // reported as the generic load failure.
                    presenterListener.failure("加载失败");
                }
            }
        });

    }

    /**
     * Loads one page of replies under the comment pid, with userid signed and sent only when a
     * user is logged in. The whole reply is bound to ReplyCommentBean in one Gson call, and its
     * numeric code chooses between getAllCommentReply with the data part and replyFailure.
     */
    @Override
    public void getAllCommentReply(String pid, int page, final BookCommentAllView presenterListener) {

        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            presenterListener.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        final String[] checkurl = {""}; // 请求要用的URL
        // 添加MD5校验的参数并生成URL
        Map<String, Object> sortmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlParameter) {
                checkurl[0] = urlParameter;
            }
        }, UrlConstant.GET_COMMENT_ALL_REPLY);
        String valueKeyStringMd5;
        MapUtil.putKeyValue(sortmap, "pid", pid);
        MapUtil.putKeyValue(sortmap, "page", page + "");
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(sortmap, "userid", "" + ReaderApplication.user.getUserid());
        }
        valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortmap, "YOUR_SIGN_KEY", "bookDetails/getBookOneComment");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&pid=" + pid + "&page=" + page;
        if (ReaderApplication.user != null) {
            // As in getBookComment, the second format call only adds the userid suffix to the
            // finished URL.
            checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid=" + ReaderApplication.user.getUserid();
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // Transport errors use failure, while reply errors use replyFailure, so this
                // request reaches the view through two different callbacks.
                presenterListener.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    ReplyCommentBean replyCommentBean = gson.fromJson(response, ReplyCommentBean.class);
                    if (replyCommentBean.getCode() == 200) {
                        ReplyCommentBean.DataBean dataBean = replyCommentBean.getData();
                        presenterListener.getAllCommentReply(dataBean);
                    } else {
                        presenterListener.replyFailure("没有更多评论了");
                    }

                } catch (Exception e) {
                    // A non-200 code and a parse error give the same no-more-comments text through
                    // replyFailure.
                    presenterListener.replyFailure("没有更多评论了");
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Posts a new comment or a reply as a signed POST. Only the signature goes into the URL, and
     * the parameter map, passed through MapUtil.removeBaseKey, is handed to postAsyn as the body.
     * On code "200" the money field of data goes with msg to addCommentSuccess; other codes go to
     * addCommentFailure.
     */
    @Override
    public void addComment(final String userId, String articleId, String userName, String comment, String replyPid, String vote, String otherUid, final BookCommentPresenter bookCommentPresenter) {

        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookCommentPresenter.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        final String[] loginurl = {""}; // 添加评论URL

        // 添加MD5校验的参数并生成URL
        Map<String, Object> sortmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlParameter) {
                loginurl[0] = urlParameter;
            }
        }, UrlConstant.ADD_COMMENT);

        //  回复别人的评论，@要回复的人
        if (!StringUtils.isBlank(otherUid)) {
            // StringUtils.isBlank counts null, empty and whitespace-only text as blank. otherUid
            // is tested first, so a non-blank otherUid sends reply_id and touserid even when
            // replyPid is blank. With both blank, only the plain comment fields are signed.
            MapUtil.putKeyValue(sortmap, "userid", userId, "articleid", articleId, "username", userName, "message", comment, "reply_id", replyPid, "money", vote, "touserid", otherUid);
        } else if (!StringUtils.isBlank(replyPid)) { //  回复别人的评论
            MapUtil.putKeyValue(sortmap, "userid", userId, "articleid", articleId, "username", userName, "message", comment, "reply_id", replyPid, "money", vote);
        } else {  //  评论
            MapUtil.putKeyValue(sortmap, "userid", userId, "articleid", articleId, "username", userName, "message", comment, "money", vote);
        }
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortmap, "YOUR_SIGN_KEY", "bookDetails/addComment");

        // String.format only places the signature here; nothing is appended, since the parameters
        // travel in the POST body.
        loginurl[0] = String.format(loginurl[0], valueKeyStringMd5);

        OkHttpClientManager.getInstance().postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                bookCommentPresenter.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String money = data.getString("money");
                        bookCommentPresenter.addCommentSuccess(msg, money);
                    } else {
                        bookCommentPresenter.addCommentFailure(msg);
                    }
                } catch (Exception e) {
                    // A reply lacking msg or code, or a 200 reply lacking data.money, throws from
                    // getString or getJSONObject and is only logged. Neither addCommentSuccess nor
                    // addCommentFailure is then called.
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(sortmap));

    }

    /**
     * 回复评论
     *
     * @param loginUserId
     * @param bookId
     * @param username
     * @param reply       评论内容
     * @param pid
     * @param votenum
     * @param touserid
     * @param bookCommentPresenter
     */
    @Override
    public void addCommentReply(final String loginUserId, String bookId, String username, String reply, String pid, String votenum, String touserid, final BookCommentPresenter bookCommentPresenter) {

        // Uses the same ADD_COMMENT endpoint, signature path and three parameter layouts as
        // addComment, chosen by touserid and then pid. Only the result callbacks differ:
        // addCommentReplySuccess and addCommentReplyFailure.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookCommentPresenter.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        final String[] loginUrl = {""}; // 添加评论URL

        // 添加MD5校验的参数并生成URL
        Map<String, Object> sortmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlParameter) {
                loginUrl[0] = urlParameter;
            }
        }, UrlConstant.ADD_COMMENT);

        if (!StringUtils.isBlank(touserid)) { //  回复别人的评论
            MapUtil.putKeyValue(sortmap, "userid", loginUserId, "articleid", bookId, "username", username, "message", reply, "reply_id", pid, "money", votenum, "touserid", touserid);
        } else if (!StringUtils.isBlank(pid)) { //  回复别人的评论
            MapUtil.putKeyValue(sortmap, "userid", loginUserId, "articleid", bookId, "username", username, "message", reply, "reply_id", pid, "money", votenum);
        } else {
            MapUtil.putKeyValue(sortmap, "userid", loginUserId, "articleid", bookId, "username", username, "message", reply, "money", votenum);
        }
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortmap, "YOUR_SIGN_KEY", "bookDetails/addComment");

        loginUrl[0] = String.format(loginUrl[0], valueKeyStringMd5);

        OkHttpClientManager.getInstance().postAsyn(loginUrl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                bookCommentPresenter.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String money = data.getString("money");
                        bookCommentPresenter.addCommentReplySuccess(msg, money);
                    } else {
                        bookCommentPresenter.addCommentReplyFailure(msg);
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, and no callback follows.
                    e.printStackTrace();
                }

            }
        },MapUtil.removeBaseKey(sortmap));

    }

    /**
     * Sends a reward as a signed POST carrying articleid, userid, num, comment and itemid in the
     * body. A 200 reply with non-empty data is bound to FirstPayUserBean and passed with msg to
     * rewardSuccess. A 200 reply whose data text is empty, and any other code, go to
     * rewardFailure.
     */
    @Override
    public void reward(String articleId, String userId, String num, String comment, String itemId, final BookDetailView bookPresenter) {

        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookPresenter.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        final String[] loginurl = {""}; // 打赏URL

        // 添加MD5校验的参数并生成URL
        Map<String, Object> sortmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlParameter) {
                loginurl[0] = urlParameter;
            }
        }, UrlConstant.BOOK_DETAIL_REWARD);
        MapUtil.putKeyValue(sortmap, "articleid", articleId, "userid", userId, "num", num, "comment", comment, "itemid", itemId);
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortmap, "YOUR_SIGN_KEY", "bookDetails/reward");

        loginurl[0] = String.format(loginurl[0], valueKeyStringMd5);

        OkHttpClientManager.getInstance().postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                bookPresenter.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String stateInfo = jsonObject.get("data").toString();

                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        // All three tests hold exactly when the data text is the empty string, so
                        // together they act as one emptiness check.
                        if (stateInfo.equals("") && stateInfo.length() == 0 && TextUtils.isEmpty(stateInfo)) {
                            bookPresenter.rewardFailure(msg);
                        } else {
                            FirstPayUserBean firstPayList = gson.fromJson(stateInfo, FirstPayUserBean.class);
                            bookPresenter.rewardSuccess(msg, firstPayList);
                        }
                    } else {
                        bookPresenter.rewardFailure(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, MapUtil.removeBaseKey(sortmap));

    }

    /**
     * 加入我的收藏
     */
    @Override
    public void collectBook(String userId, String articleId, final BookDetailPresenter bookDetailPresenter) {

        // Adds the book to the user's collection with a signed GET of userid and articleid. Code
        // "200" gives collectSuccess(msg), and other codes give collectFailure(msg). A transport
        // error goes to getFailure, and this method reports to a BookDetailPresenter rather than a
        // BookDetailView.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookDetailPresenter.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""}; // 请求要用的URL
        // 添加MD5校验的参数并生成URL
        Map<String, Object> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlParameter) {
                checkurl[0] = urlParameter;
            }
        }, UrlConstant.BOOK_DETAIL_ADD_COLLECT);
        MapUtil.putKeyValue(map, "userid", userId, "articleid", articleId);
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookDetails/addMyCollect");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid=" + userId + "&articleid=" + articleId;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                bookDetailPresenter.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        bookDetailPresenter.collectSuccess(msg);
                    } else {
                        bookDetailPresenter.collectFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 自动订阅
     *
     * @param userId
     * @param articleId
     * @param bookDetailView
     */
    @Override
    public void addSubAuto(String userId, String articleId, final BookDetailView bookDetailView) {

        // Turns on automatic subscription for the book with a signed GET of userid and articleid.
        // Code "200" leads to addSubAutoSuccess(msg), other codes to addSubAutoFailure(msg), and a
        // transport error to getFailure.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookDetailView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        final String[] checkurl = {""}; // 请求要用的URL
        // 添加MD5校验的参数并生成URL
        Map<String, Object> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlParameter) {
                checkurl[0] = urlParameter;
            }
        }, UrlConstant.BOOK_ADD_SUB_AUTO);
        MapUtil.putKeyValue(map, "userid", userId, "articleid", articleId);
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookDetails/addAutoSub");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid=" + userId + "&articleid=" + articleId;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                bookDetailView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        bookDetailView.addSubAutoSuccess(msg);
                    } else {
                        bookDetailView.addSubAutoFailure(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 推荐
     *
     * @param articleId
     * @param userId
     * @param bookDetailView
     */
    @Override
    public void addPaArticlerate(String articleId, String userId, final BookDetailView bookDetailView) {

        // Follows the same flow as addSubAuto against ADD_PA_ARTICLERATE, putting articleid before
        // userid in both map and query. The result goes to addPaArticleSuccess or
        // addPaArticleFailure.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookDetailView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        final String[] checkurl = {""}; // 请求要用的URL
        // 添加MD5校验的参数并生成URL
        Map<String, Object> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlParameter) {
                checkurl[0] = urlParameter;
            }
        }, UrlConstant.ADD_PA_ARTICLERATE);
        MapUtil.putKeyValue(map, "articleid", articleId, "userid", userId);
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookDetails/addPaArticlerate");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&articleid=" + articleId + "&userid=" + userId;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                bookDetailView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        bookDetailView.addPaArticleSuccess(msg);
                    } else {
                        bookDetailView.addPaArticleFailure(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 投票
     *
     * @param articleId
     * @param userId
     * @param bookDetailView
     */
    @Override
    public void voteMonth(String articleId, String userId, final BookDetailView bookDetailView) {

        // Casts a monthly vote with a signed GET of articleid and userid. On code "200", data.num
        // is read with getString and passed with msg to voteMonthSuccess. A 200 reply without
        // data.num throws and is only logged, so no callback follows.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookDetailView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        final String[] checkurl = {""}; // 请求要用的URL
        // 添加MD5校验的参数并生成URL
        Map<String, Object> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlParameter) {
                checkurl[0] = urlParameter;
            }
        }, UrlConstant.VOTE_MONTH_TICKET);
        MapUtil.putKeyValue(map, "articleid", articleId, "userid", userId);
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookDetails/voteMonthTicket");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&articleid=" + articleId + "&userid=" + userId;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                bookDetailView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String num = data.getString("num");
                        bookDetailView.voteMonthSuccess(msg, num);

                    } else {
                        bookDetailView.voteMonthFailure(msg);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

}
