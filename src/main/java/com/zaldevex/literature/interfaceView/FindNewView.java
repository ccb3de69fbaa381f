/*
 * Callback contract with three handler pairs: FindNewTaskBean.DataBean task data, a
 * FindNewCommentBean.DataBean list, and a completeTask outcome.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.FindNewCommentBean;
import com.zaldevex.literature.bean.FindNewTaskBean;

import java.util.List;

public interface FindNewView {
    void getTaskListSuc(FindNewTaskBean.DataBean data);
    void getTaskListFul(String msg);
    void getSelectCommentSuc(List<FindNewCommentBean.DataBean> data);
    void getSelectCommentFul(String msg);

    /**
     * Both completeTask handlers take only a string, so success carries no data object.
     */
    void getcompleteTaskSuc(String msg);
    void getcompleteTaskFul(String msg);
}
