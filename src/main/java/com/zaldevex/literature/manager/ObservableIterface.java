/*
 * Contract for observers that are registered, removed and notified by string key; notify takes
 * varargs and returns R.
 */
package com.zaldevex.literature.manager;

/**
 * 可观察接口，定义注册、反注册观察者及通知的方法
 */
public interface ObservableIterface<T, P, R> {

    void registerObserver(String key, T t);

    void removeObserver(String key);

    R notify(String key,P ...p);

    void clear();
}
