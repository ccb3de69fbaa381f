/*
 * Generic callback whose single method receives a value of type T.
 */
package com.zaldevex.literature.uiview;

public abstract class DataCallBack<T> {
    public abstract void callBack(T t);
}
