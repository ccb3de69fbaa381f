// Stand-in for ShareSDK 2.x (cn.sharesdk.wechat.utils.WechatHandlerActivity), a sign-in and share service not rebuilt here.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity WeChat starts with its callbacks. With no WeChat there is nothing to hand over:
 * it closes at once, and the two message hooks are never called.
 */
public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
