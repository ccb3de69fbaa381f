/*
 * Declares fetching a user's recent reads up to a count, and deleting one article from them, both
 * answered through a RecentReadView.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.RecentReadView;

public interface IRecentReadExecute {
    void getRecent(String userid,String count,RecentReadView recentReadView);
    void deleteRecentRead(String articleid,String userid,RecentReadView recentReadView);
}
