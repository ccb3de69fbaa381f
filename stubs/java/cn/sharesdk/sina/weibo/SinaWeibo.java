// Stand-in for ShareSDK 2.x (cn.sharesdk.sina.weibo.SinaWeibo), a sign-in and share service not rebuilt here.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
