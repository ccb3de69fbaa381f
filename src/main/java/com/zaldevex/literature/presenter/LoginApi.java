/*
 * Runs a ShareSDK login for WeChat, QQ or Sina Weibo and forwards the resulting profile to
 * UserLoginPresenter. setPlatform, and optionally setOnLoginListener, must be called before login.
 * login resets any existing authorization, requests the user profile through showUser, and posts
 * the SDK's completion, error and cancel results as Messages to a main-looper Handler.
 * handleMessage shows toasts, dismisses the LoginActivity loading view on failure, and, if the
 * listener accepts the result, reads the profile from the platform database and calls the matching
 * login method.
 */
package com.zaldevex.literature.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.listeners.OnLoginListener;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.util.HashMap;

@SuppressLint("WrongConstant")
public class LoginApi implements Handler.Callback {
// 授权完成的回调信息
	private static final int MSG_AUTH_COMPLETE = 3;
	// 授权出现错误的回调信息
	private static final int MSG_AUTH_ERROR = 2;
	// 授权取消的回调信息
	private static final int MSG_AUTH_CANCEL = 1;
	/**
	 * Platform name given to ShareSDK.getPlatform; while it is null, login returns without doing
	 * anything.
	 */
	private String platform;
	private Context context;
	/**
	 * Bound to the main looper, so handleMessage runs on the main thread whatever thread the SDK
	 * calls back on.
	 */
	private Handler handler;
	private OnLoginListener loginListener;
	/**
	 * Set only when login receives a LoginActivity; every UI call on it is skipped otherwise.
	 */
	private LoginActivity loginActivity;
	private UserLoginPresenter userLoginPresenter;

	public LoginApi(UserLoginPresenter userLoginPresenter) {
		this.userLoginPresenter = userLoginPresenter;
		handler = new Handler(Looper.getMainLooper(), this);
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/**
	 * 设置授权回调，用于判断是否授权成功
	 */
	public void setOnLoginListener(OnLoginListener l) {
		loginListener = l;
	}

	/**
	 * <授权>
	 */
	public void login(Context context) {
		// The activity reference is kept for UI calls, while the field below stores the
		// application context that handleMessage later passes to ShareSDK.getPlatform.
		if (context instanceof LoginActivity) {
			loginActivity = (LoginActivity) context;
		}
		this.context = context.getApplicationContext();
		if (platform == null) {
			return;
		}

		ShareSDK.initSDK(context);
		Platform plat = ShareSDK.getPlatform(platform);
		if (plat == null) {
			return;
		}
		// Removing a still-valid account forces a fresh authorization on every login instead of
		// reusing the stored one.
		if (plat.isAuthValid()) {
			plat.removeAccount(true);
		}
		// sso的意思是 sso授权优先，以此来判断是否有的客户端授权（非网页授权，是优先调用客户端，其次是网页）
		plat.SSOSetting(false);
		plat.setPlatformActionListener(new PlatformActionListener() {
			public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
				// Only the user-info action is forwarded; completions of any other action are
				// ignored.
				if (action == Platform.ACTION_USER_INFOR) {
					Message msg = new Message();
					msg.what = MSG_AUTH_COMPLETE;
					msg.arg2 = action;
					// handleMessage unpacks this array in the same order: platform name at index
					// 0, response map at index 1.
					msg.obj = new Object[] { plat.getName(), res };
					handler.sendMessage(msg);

				}
			}

			public void onError(Platform plat, int action, Throwable t) {
				if (action == Platform.ACTION_USER_INFOR) {
					Message msg = new Message();
					msg.what = MSG_AUTH_ERROR;
					msg.arg2 = action;
					msg.obj = t;
					handler.sendMessage(msg);
				} else {
					// Errors from other actions are handled here directly instead of being posted
					// to the handler.
					if (loginActivity != null) {
						loginActivity.disCustomLoading();
					}
					ToastUtils.showSingleToast("授权错误!");
				}
				t.printStackTrace();
			}

			public void onCancel(Platform plat, int action) {
				if (action == Platform.ACTION_USER_INFOR) {
					Message msg = new Message();
					msg.what = MSG_AUTH_CANCEL;
					msg.arg2 = action;
					msg.obj = plat;
					handler.sendMessage(msg);
				}
			}
		});

		// showUser starts authorization and the profile request; results arrive only through the
		// listener set above, so it must be registered first.
		plat.showUser(null);
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_AUTH_CANCEL: {
				// 取消授权
				if (loginActivity != null) {
					loginActivity.disCustomLoading();
				}
				ToastUtils.showSingleToast("取消授权");
			}
			break;
			case MSG_AUTH_ERROR: {
				// 授权失败
				if (loginActivity != null) {
					loginActivity.disCustomLoading();
				}
				Throwable throwable = (Throwable) msg.obj;
				ToastUtils.showSingleToast("caught error: " + throwable.getMessage());
				throwable.printStackTrace();
			}
			break;
			case MSG_AUTH_COMPLETE: {
				// 授权成功
				ToastUtils.showSingleToast("授权成功");
				Object[] objs = (Object[]) msg.obj;
				String platform = (String) objs[0];
				@SuppressWarnings("unchecked")
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
				// Without a listener, or when onLogin returns false, nothing is sent to the server
				// after the success toast.
				if (loginListener != null && loginListener.onLogin(platform, res)) {
					Platform p = ShareSDK.getPlatform(context, platform);
					String gender = p.getDb().getUserGender();
					String name = p.getDb().getUserName();
					String openId = p.getDb().getUserId();
					String unionId = p.getDb().get("unionid");
					String token = p.getDb().getToken();
					String icon = p.getDb().getUserIcon();

					// Gender maps to the sex value sent: null or "m" gives 0, any other value such
					// as "f" gives 1.
					int sex = 1;
					if (gender == null || gender.equals("m")) {
						sex = 0;
					}

                    // The stored readmin value, defaulting to "0", is passed through unchanged to
                    // whichever login call is made.
                    String readmin = SpUtil.getInstance().getString("readmin", "0");

                    if (icon == null) {
						icon = "";
					}
					if (loginActivity != null) {
						loginActivity.setWeChatInfo(gender, name, openId, icon, unionId, token);
					}


					// WeChat logins send the unionid, QQ logins send the token and Weibo sends
					// neither; any other platform name makes no server call.
					if (platform.equals(Wechat.NAME)) {
						userLoginPresenter.loginWeixin(openId, name, icon, sex + "", readmin, unionId);
					} else if (platform.equals(QQ.NAME)) {
						userLoginPresenter.loginQq(openId, name, icon, sex + "", readmin, token);
					} else if (platform.equals(SinaWeibo.NAME)) {
						userLoginPresenter.sinaLogin(openId, name, icon, sex + "",  readmin);
					}
				}
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well, which does nothing for
		// a plain Handler.
		return false;
	}
}
