/*
 * Declares a ranking fetch by rank type and page size, answered through an IRankingView.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.IRankingView;

public interface IRankingExecute {
    void getRanking(String ranktype, IRankingView rankingView,int pageSize);
}
