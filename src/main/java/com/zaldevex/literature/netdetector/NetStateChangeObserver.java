package com.zaldevex.literature.netdetector;

/**
 * 网络状态改变的观察者回调接口
 */
public interface NetStateChangeObserver {
	/**
	 * 网络状态变为已连接
	 */
	void onNetConnected(NetworkType networkType);
	
	/**
	 * 网络状态变为未连接
	 */
	void onNetDisconnected();
}
