/*
 * Contract implemented by LotteryExecuteImpl, which requests the lottery and checks the last
 * order, answering through a LotteryView.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.LotteryView;

public interface LotteryExecute {
    void getLottery(LotteryView lotteryView);

    void getCheckLastOrder(LotteryView lotteryView);
}
