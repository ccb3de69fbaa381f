// Stand-in for ShareSDK 2.x (cn.sharesdk.wechat.utils.WXMediaMessage), a sign-in and share service not rebuilt here.
package cn.sharesdk.wechat.utils;

/**
 * A message from WeChat; mediaObject is its content.
 */
public class WXMediaMessage {

    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
