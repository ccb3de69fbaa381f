// Stand-in for ShareSDK 2.x (cn.sharesdk.wechat.utils.WXAppExtendObject), a sign-in and share service not rebuilt here.
package cn.sharesdk.wechat.utils;

/**
 * App-extend content of a WeChat message; extInfo is the app's own text.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
