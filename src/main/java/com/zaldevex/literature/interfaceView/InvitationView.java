/*
 * Callbacks for an invite-code submission: success, failure, or a network error, each with a
 * message.
 */
package com.zaldevex.literature.interfaceView;

/**
 * 填写邀请码
 */
public interface InvitationView {
    void addInvitationSuc(String msg);

    void addInvitationFul(String msg);

    void netError(String msg);
}
