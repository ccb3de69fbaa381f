/*
 * Reward success carries both a message and a FirstPayUserBean, while the other three handlers
 * take a string.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.FirstPayUserBean;

public interface IRewardView {
    void failure(String failure);
    void rewardSuccess(String success,FirstPayUserBean data);
    void rewardFailure(String failure);
    void netError(String message);
}
