/*
 * Reply success carries a data string, alongside two message handlers.
 */
package com.zaldevex.literature.interfaceView;

public interface ReplyCommentView {

    void Error(String msg);

    void getReplyCommentSuc(String data);

    void getReplyCommentFul(String msg);
}
