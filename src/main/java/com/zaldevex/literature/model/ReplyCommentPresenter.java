/*
 * Builds one signed GET carrying type, page and userid, and reports to the ReplyCommentView given
 * at construction. A 200 answer is passed on whole. Any other outcome ends in getReplyCommentFul,
 * except being offline, which goes to Error.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.ReplyCommentView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 消息中心: replies to my comments (type "reply") or system notices (type "system"), page by page.
 * A good answer goes to the view whole, as text; the view parses it into its own bean.
 */
public class ReplyCommentPresenter {
    /**
     * Every outcome of getReplyComment is reported to this view.
     */
    private ReplyCommentView replyCommentView;

    public ReplyCommentPresenter(ReplyCommentView replyCommentView) {
        this.replyCommentView = replyCommentView;
    }

    public void getReplyComment(String type, String page, String userid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // Offline uses Error rather than getReplyCommentFul, so the view can show a separate
            // no-network state.
            replyCommentView.Error("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String str) {
                checkurl[0] = str;
            }
        }, UrlConstant.GET_MY_MESSAGE);
        // All three values are signed here and appended in the same order below.
        MapUtil.putKeyValue(map, "type", type, "page", page, "userid", userid);
        String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "my/getMessage");
        // The common URL takes the sign through its format placeholder; type, page and userid
        // follow as query parameters.
        checkurl[0] = String.format(checkurl[0], sign) + "&type=" + type + "&page=" + page + "&userid=" + userid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                replyCommentView.getReplyCommentFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The code is compared as text, so a numeric 200 also counts as success.
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        // Only code is checked here; data is left for the view to parse.
                        replyCommentView.getReplyCommentSuc(response);
                    } else {
                        replyCommentView.getReplyCommentFul(jsonObject.get("msg").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An unparseable body reaches the view as an empty message.
                    replyCommentView.getReplyCommentFul("");
                }
            }
        });
    }
}
