// Stand-in for ShareSDK 2.x (cn.sharesdk.wechat.moments.WechatMoments), a sign-in and share service not rebuilt here.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
