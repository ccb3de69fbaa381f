/*
 * Callback contract for the topic ranking: success delivers a TopicHotBean, while Ful and Error
 * deliver messages.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.TopicHotBean;

/**
 * 功能介绍：话题榜
 */
public interface TopicHotView {
    void getTopicHotSuc(TopicHotBean dataBean);
    void getTopicHotFul(String msg);
    void Error(String msg);
}
