package com.zaldevex.literature.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * The distribution channel: the developer setting "qudao" when set, otherwise the manifest's
 * meta-data "CHANNEL". Kept under "channel_source" until LoadingPresenter clears it at start.
 */
public class ChannelUtil {

    public static String getChannel(Context context) {
        String channel = SpUtil.getInstance().getString("channel_source", "");
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = SpUtil.getInstance().getString("qudao", "");
        if (TextUtils.isEmpty(channel)) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    channel = info.metaData.getString("CHANNEL", "");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        SpUtil.getInstance().putString("channel_source", channel);
        return channel;
    }
}
