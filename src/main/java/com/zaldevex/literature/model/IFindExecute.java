/*
 * Contract implemented by FindExecuteImpl; both calls return nothing and answer through the
 * FindView.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.FindView;

public interface IFindExecute {
    void getFreeBook(int section, FindView findView);

    void getUserTaskFin(String userid,FindView findView);
}
