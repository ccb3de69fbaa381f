package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.RechagedView;

/**
 * Recharge and consumption records of a user. Results go to the given RechagedView.
 */
public interface IRechagedRecordExecute {
    void getRecord(String userid, RechagedView rechagedView);

    void getConsumeRecord(String userid, RechagedView rechagedView);
}
