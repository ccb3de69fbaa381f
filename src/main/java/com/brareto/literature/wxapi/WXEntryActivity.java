/*
 * Handles WeChat callbacks. A non-null message request reopens this app through its own launch
 * intent, and a show request whose media object is a WXAppExtendObject displays that object's
 * extInfo in a short toast.
 */
package com.brareto.literature.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity{
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg)
    {
        if(msg != null)
        {
            // The intent is looked up by this app's own package name, so the activity that runs is
            // the app's launcher entry.
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName()); 
            startActivity(iLaunchMyself); 
        }
    }
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg)
    {
        if(msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject))
        {
            WXAppExtendObject obj = (WXAppExtendObject)msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
