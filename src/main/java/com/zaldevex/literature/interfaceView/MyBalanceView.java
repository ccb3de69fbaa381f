package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Balance;

/**
 * Delivers a Balance to getRemainder, or passes a string to getFailure or netError.
 */
public interface MyBalanceView {
    void getRemainder(Balance data);
    void getFailure(String failure);
    void netError(String error);
}
