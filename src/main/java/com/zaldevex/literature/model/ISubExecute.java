/*
 * Declares listing a user's subscriptions and removing one with delAuto, both answered through a
 * SubView.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.SubView;

public interface ISubExecute {
    void getSubList(String userid,SubView subView);

    void delAuto(String architemuserid,String userid,SubView subView);
}
