/*
 * Passes lottery requests straight to a LotteryExecuteImpl together with the LotteryView, so the
 * model reports results to the view directly.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.interfaceView.LotteryView;
import com.zaldevex.literature.model.LotteryExecute;
import com.zaldevex.literature.model.LotteryExecuteImpl;

public class LotteryPresenter {

    private LotteryExecute lotteryExecute;
    private LotteryView lotteryView;

    public LotteryPresenter(LotteryView lotteryView) {
        this.lotteryView = lotteryView;
        this.lotteryExecute = new LotteryExecuteImpl();
    }

    /**
     * The presenter keeps no results itself; each call hands the model the view from the
     * constructor.
     */
    public void getLottery() {

        lotteryExecute.getLottery(lotteryView);
    }

    public void getCheckLastOrder() {

        lotteryExecute.getCheckLastOrder(lotteryView);
    }
}
