/*
 * Declares paged monthly and yearly package lists, a next-page request for yearly packages, and a
 * banner fetch, all answered through a PackYearView.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.PackYearView;

public interface PackYearMonthExecute {
    void getPackMonth(PackYearView packYearView,int cpage,String userid);
    void getPackYear(PackYearView packYearView,int cpage,String userid);
    void reqeustYearNextPage(int currentPage,PackYearView packYearView);
    void getBanner(PackYearView packYearView,int number,String imageid);
}
