/*
 * The lottery result arrives as an untyped Object, so implementers must cast it themselves.
 */
package com.zaldevex.literature.interfaceView;

public interface LotteryView {
    void getLotterySuc(Object data);

    void getCheckLastOrder(String msg);

    void getCheckLastOrderFail(String msg);
}
