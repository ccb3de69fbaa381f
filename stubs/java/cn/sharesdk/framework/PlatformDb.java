// Stand-in for ShareSDK 2.x (cn.sharesdk.framework.PlatformDb), a sign-in and share service not rebuilt here.
package cn.sharesdk.framework;

/**
 * The signed-in account's data; with no service there is no account, so every value is null.
 */
public class PlatformDb {

    public String get(String key) {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
