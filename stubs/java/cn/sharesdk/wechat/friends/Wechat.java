// Stand-in for ShareSDK 2.x (cn.sharesdk.wechat.friends.Wechat), a sign-in and share service not rebuilt here.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
