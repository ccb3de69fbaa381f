package com.zaldevex.literature.listeners;

import java.util.HashMap;

/**
 * 阅读器回調登录接口
 */
public interface OnLoginListener {
    /**
     * @param action 动作
     * @param data   附带的数据
     * @return true 如果已登录否则 false
     */
    boolean onLogin(String action, HashMap<String, Object> data);
}
