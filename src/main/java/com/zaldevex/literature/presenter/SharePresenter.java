/*
 * Presenter for sharing: it fetches share content from the server, reports share events back to
 * it, and hands a ShareBean to the ShareSDK platforms WeChat, WeChat Moments, Sina Weibo and QQ.
 * Each server call follows the same steps: check the network, get a sorted parameter map and a
 * common URL template from MapUtil.getSortMap, add the request parameters, sign them, format the
 * signature into the template and append the same parameters, then send an asynchronous GET
 * through OkHttpClientManager. Results and errors go to the IShareDetailView given to the
 * constructor. Each share method initialises ShareSDK, attaches a listener that turns completion,
 * error and cancel into view callbacks, and passes parameters built by one of the three private
 * builders.
 */
package com.zaldevex.literature.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.ShareBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IShareDetailView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享控制类
 */

public class SharePresenter {
    /**
     * View that receives share content, failures and share outcomes; every view callback in this
     * class targets it.
     */
    private IShareDetailView mIShareDetailView;
    /**
     * Used only to turn the data field of a share-content response into a ShareBean.
     */
    private Gson gson = new Gson();

    public SharePresenter(IShareDetailView iShareDetailView) {
        this.mIShareDetailView = iShareDetailView;
    }

    /**
     * Written only by getShareContent; the other request methods declare locals with the same
     * name.
     */
    private Map<String, String> checkMap;
    /**
     * One-element array so the anonymous ParameterCallBack in getShareContent can store the common
     * URL it receives; getShareContent overwrites its slot on every call.
     */
    final String[] checkurl = {""};

    //添加一次分享
    public void addShareView(String userid, String articleid) {
        // When offline, only a toast is shown and no request is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        // This local shadows the field. An anonymous class cannot assign to a local variable, so
        // the callback writes into this array slot instead.
        final String[] checkurl = {""};
        // The format call below reads checkurl[0], so it depends on getSortMap having delivered
        // the common URL by the time it returns.
        Map<String, String> checkMap = MapUtil.getSortMap(new ParameterCallBack() {

            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.ADDSHAREVIEW);
        // Parameters go into the map before signing so that the signature covers them, and the
        // same values are appended to the URL below, so the two sets must match. userid + "" turns
        // a null userid into the text null.
        MapUtil.putKeyValue(checkMap, new String[]{"userid", userid + "", "articleid", articleid});
        String signinstr = MapUtil.getValueKeyStringMd5(checkMap, "SIGN_KEY_PLACEHOLDER", "function/addShareView");
        // The common URL serves as a String.format template that takes the signature, and the
        // query parameters follow it. For example, template T with signature s, userid 7 and
        // articleid 42 yields format(T, s) + "&userid=7&articleid=42".
        checkurl[0] = String.format(checkurl[0], signinstr) + "&userid=" + userid + "&articleid=" + articleid;
        // Both callbacks are empty, so neither a failure nor a response reaches the view.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

    //添加一次分享成功
    public void addShareFinish(String userid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> checkMap = MapUtil.getSortMap(new ParameterCallBack() {

            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.ADDSHAREFINISH);
        // Only userid is signed and appended here; the endpoint and the signing path differ from
        // addShareView.
        MapUtil.putKeyValue(checkMap, new String[]{"userid", userid});
        String signinstr = MapUtil.getValueKeyStringMd5(checkMap, "SIGN_KEY_PLACEHOLDER", "function/addShareFinish");
        checkurl[0] = String.format(checkurl[0], signinstr) + "&userid=" + userid;
        // The result is ignored, as in addShareView.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

    //分享成功
    public void addshareFinishSuc(String userid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> checkMap = MapUtil.getSortMap(new ParameterCallBack() {

            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.SHAREFINISH);
        // Same signing steps as addShareFinish, but against the shareFinish endpoint with its own
        // signing path.
        MapUtil.putKeyValue(checkMap, new String[]{"userid", userid});
        String signinstr = MapUtil.getValueKeyStringMd5(checkMap, "SIGN_KEY_PLACEHOLDER", "activity/shareFinish");
        checkurl[0] = String.format(checkurl[0], signinstr) + "&userid=" + userid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Shows the server's msg as a toast whatever the code is. A reply that is not
                    // JSON or lacks msg only prints a stack trace.
                    String msg = jsonObject.getString("msg");
                    ToastUtils.showSingleToast(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取分享内容
     *
     * @param type
     * @param articleId 书籍ID或分享ID
     */
    public void getShareContent(final String articleId, final int type) {
        // Unlike the reporting methods, an offline state is passed to the view through netError.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            mIShareDetailView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // The literal ids share and lottery select the activity-share endpoint, with articleId
        // sent as the type parameter. Any other value is sent as articleid to the share-book
        // endpoint.
        if (articleId.equals("share") || articleId.equals("lottery")) {
            checkMap = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String commonUrl) {
                    checkurl[0] = commonUrl;
                }
            }, UrlConstant.ACTIVITYSHARE);
            // userid is added to both the signed map and the URL only when a user is logged in, so
            // anonymous requests carry only the type.
            if (ReaderApplication.user != null) {
                MapUtil.putKeyValue(checkMap, new String[]{"type", articleId, "userid", ReaderApplication.user.getUserid() + ""});
                String signinstr = MapUtil.getValueKeyStringMd5(checkMap, "SIGN_KEY_PLACEHOLDER", "activity/activityShare");
                checkurl[0] = String.format(checkurl[0], signinstr) + "&type=" + articleId + "&userid=" + ReaderApplication.user.getUserid();
            } else {
                MapUtil.putKeyValue(checkMap, new String[]{"type", articleId});
                String signinstr = MapUtil.getValueKeyStringMd5(checkMap, "SIGN_KEY_PLACEHOLDER", "activity/activityShare");
                checkurl[0] = String.format(checkurl[0], signinstr) + "&type=" + articleId;
            }

        } else {
            checkMap = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String commonUrl) {
                    checkurl[0] = commonUrl;
                }
            }, UrlConstant.GET_SHARE_CONTENT);
            // Same logged-in rule as the activity branch: userid is signed and appended only when
            // a user exists.
            if (ReaderApplication.user != null) {
                MapUtil.putKeyValue(checkMap, new String[]{"articleid", articleId, "userid", ReaderApplication.user.getUserid() + ""});
                String signinstr = MapUtil.getValueKeyStringMd5(checkMap, "SIGN_KEY_PLACEHOLDER", "function/shareBook");
                checkurl[0] = String.format(checkurl[0], signinstr) + "&articleid=" + articleId + "&userid=" + ReaderApplication.user.getUserid();
            } else {
                MapUtil.putKeyValue(checkMap, new String[]{"articleid", articleId});
                String signinstr = MapUtil.getValueKeyStringMd5(checkMap, "SIGN_KEY_PLACEHOLDER", "function/shareBook");
                checkurl[0] = String.format(checkurl[0], signinstr) + "&articleid=" + articleId;
            }
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure shows a toast instead of calling the view.
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString coerces the value to text, so a numeric 200 in the JSON also
                    // matches "200" below.
                    String code = jsonObject.getString("code");
                    // optString yields an empty string when data is absent, while a missing code
                    // or msg throws and ends in the catch block.
                    String data = jsonObject.optString("data");
                    String msg = jsonObject.getString("msg");
                    if (code.equals("200")) {
                        ShareBean shareBean = gson.fromJson(data, ShareBean.class);
                        // articleId and type are passed back unchanged so that the view can tell
                        // which request this result answers.
                        mIShareDetailView.getShareContet(articleId, shareBean, type);
                    } else {
                        mIShareDetailView.getShareContentFailure(msg);
                    }
                } catch (Exception e) {
                    // Any exception, including a Gson parse failure, becomes this generic failure
                    // message.
                    mIShareDetailView.getShareContentFailure("获取分享内容失败");
                }
            }
        });
    }

    //分享微信好友
    public void shareWechat(final String type, ShareBean shareBean, Context context) {
        //初始化分享
        ShareSDK.initSDK(context);
        // Targets the Wechat platform with the Wechat.ShareParams builder; shareWechatFriend below
        // uses the same builder for WechatMoments.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // The listener maps completion, error and cancel to the three view callbacks; type is
        // echoed back only on success.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                mIShareDetailView.shareFriendSuccess(type, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                mIShareDetailView.shareFriendFailure("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mIShareDetailView.cancelShare("取消分享");
            }
        });
        wechat.share(getWeChatMomentsPararms(shareBean));
    }

    //分享朋友圈
    public void shareWechatFriend(final String type, ShareBean shareBean, Context context) {
        ShareSDK.initSDK(context);
        // The listener and the parameter builder are the same as in shareWechat; only the platform
        // differs.
        Platform wechatFriend = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatFriend.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                mIShareDetailView.shareFriendSuccess(type, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                mIShareDetailView.shareFriendFailure("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mIShareDetailView.cancelShare("取消分享");
            }
        });
        wechatFriend.share(getWeChatMomentsPararms(shareBean));
    }

    //分享微博
    public void shareWeiBo(final String type, ShareBean shareBean, Context context) {
        ShareSDK.initSDK(context);
        // Despite the local variable's name, this method shares to Sina Weibo using
        // getWeiboParams.
        Platform wechatFriend = ShareSDK.getPlatform(SinaWeibo.NAME);
        wechatFriend.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                mIShareDetailView.shareFriendSuccess(type, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                mIShareDetailView.shareFriendFailure("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mIShareDetailView.cancelShare("取消分享");
            }
        });
        wechatFriend.share(getWeiboParams(shareBean));
    }

    //分享QQ
    public void shareQQ(final String type, ShareBean shareBean, Context context) {
        ShareSDK.initSDK(context);
        // Shares to the QQ platform with parameters from getQqParams.
        Platform wechatFriend = ShareSDK.getPlatform(QQ.NAME);
        wechatFriend.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                mIShareDetailView.shareFriendSuccess(type, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                mIShareDetailView.shareFriendFailure("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mIShareDetailView.cancelShare("取消分享");
            }
        });
        wechatFriend.share(getQqParams(shareBean));
    }


    /**
     * qq分享
     *
     * @return
     */
    private QQ.ShareParams getQqParams(ShareBean shareBean) {
        String title = shareBean.getTitle();
        String content = shareBean.getContent();
        String img = shareBean.getImg();
        String url = shareBean.getUrl();

        QQ.ShareParams sp = new QQ.ShareParams();
        sp.text = "";
        // The title links to the share url. The text is the content followed directly by the url,
        // or the url alone when content is empty; content "Read this" and url U give "Read thisU".
        sp.setTitleUrl(url); // 标题的超链接
        if (!TextUtils.isEmpty(content)) {
            sp.setText(content + url);
        } else {
            sp.setText(url);
        }
        // The image path is cleared, so any image comes only from imageUrl, which is img or an
        // empty string.
        sp.imagePath = "";
        sp.setImagePath("");
        sp.imageUrl = "";
        if (!TextUtils.isEmpty(img)) {
            sp.setImageUrl(img);
        } else {
            sp.setImageUrl("");
        }
        // The title is set only when it is non-empty.
        if (!TextUtils.isEmpty(title)) {
            sp.setTitle(title);
        }
        return sp;
    }

    private SinaWeibo.ShareParams getWeiboParams(ShareBean shareBean) {
        String title = shareBean.getTitle();
        String content = shareBean.getContent();
        String img = shareBean.getImg();
        String url = shareBean.getUrl();
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.text = "";
        // Same text rule as the QQ builder: content followed by url, or url alone.
        if (!TextUtils.isEmpty(content)) {
            sp.setText(content + url);
        } else {
            sp.setText(url);
        }
        sp.imagePath = "";
        sp.setImagePath("");
        // There is no title link here, unlike QQ; the title is set only when it is non-empty.
        if (!TextUtils.isEmpty(title)) {
            sp.setTitle(title);
        }
        sp.imageUrl = "";
        if (!TextUtils.isEmpty(img)) {
            sp.setImageUrl(img);
        } else {
            sp.setImageUrl("");
        }

        return sp;
    }

    /**
     * 微信朋友圈分享
     *
     * @return
     */

    private Wechat.ShareParams getWeChatMomentsPararms(ShareBean shareBean) {
        String title = shareBean.getTitle();
        String content = shareBean.getContent();
        String img = shareBean.getImg();
        String url = shareBean.getUrl();
        Wechat.ShareParams sp = new Wechat.ShareParams();
        // Shared as a webpage card that points at url.
        sp.setShareType(Wechat.SHARE_WEBPAGE);
        // The card title is the title followed by the content, with empty parts skipped; title "A"
        // and content "B" give "AB".
        StringBuilder sbr = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            sbr.append(title);
        }
        if (!TextUtils.isEmpty(content)) {
            sbr.append(content);
        } else {
            sbr.append("");
        }
        if (!TextUtils.isEmpty(url)) {

        } else {

        }
        sp.title = "";
        sp.setTitle(sbr.toString());
        sp.text = "";
        // The body text is the content only when both content and url are non-empty; otherwise it
        // is empty.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(url)) {
            sp.setText(content);
        } else {
            sp.setText("");
        }

        sp.url = "";
        // The image comes from img, or is an empty string when img is absent.
        if (!TextUtils.isEmpty(img)) {
            sp.setImageUrl(img);
        } else {
            sp.setImageUrl("");
        }
        sp.url = "";
        // The link is set only when url is non-empty; otherwise it stays an empty string.
        if (!TextUtils.isEmpty(url)) {
            sp.setUrl(url);
        }
        return sp;
    }
}
