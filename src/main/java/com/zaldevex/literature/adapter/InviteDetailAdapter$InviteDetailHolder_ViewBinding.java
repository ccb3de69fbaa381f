package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class InviteDetailAdapter$InviteDetailHolder_ViewBinding implements Unbinder {
    private InviteDetailAdapter.InviteDetailHolder target;

    @UiThread
    public InviteDetailAdapter$InviteDetailHolder_ViewBinding(InviteDetailAdapter.InviteDetailHolder target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view is not a TextView, so a layout
        // mismatch fails when the holder is created rather than later.
        target.inviteDetailTvDay = Utils.findRequiredViewAsType(source, R.id.inviteDetail_tv_day, "field 'inviteDetailTvDay'", TextView.class);
        target.inviteDetailTvTime = Utils.findRequiredViewAsType(source, R.id.inviteDetail_tv_time, "field 'inviteDetailTvTime'", TextView.class);
        target.inviteDetailTvNum = Utils.findRequiredViewAsType(source, R.id.inviteDetail_tv_num, "field 'inviteDetailTvNum'", TextView.class);
        target.inviteDetailTvMsg = Utils.findRequiredViewAsType(source, R.id.inviteDetail_tv_msg, "field 'inviteDetailTvMsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteDetailAdapter.InviteDetailHolder target = this.target;
        // A binding can be released only once, and a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the bound views.
        target.inviteDetailTvDay = null;
        target.inviteDetailTvTime = null;
        target.inviteDetailTvNum = null;
        target.inviteDetailTvMsg = null;
    }
}
