/*
 * Receives a CommentList list and the outcome of adding a comment, whose success carries a message
 * and a data string.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.CommentList;

import java.util.List;

public interface ICommentView {
    void failure(String failure);

    void netError(String message);

    void getAllComment(List<CommentList> data);

    void addCommentSuccess(String msg, String data);

    void addCommentFailure(String message);
}
