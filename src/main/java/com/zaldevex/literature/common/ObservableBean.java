/*
 * Collects string tags for in-app observers, each value being its constant's name written in
 * CamelCase, for example MAINACTIVITY is "MainActivity".
 */
package com.zaldevex.literature.common;

public class ObservableBean {

    /**
     * 应用内的观察者
     *
     */
    public static final String MAINACTIVITY = "MainActivity";
    /**
     * The tags are case-sensitive strings, so a match needs the exact casing shown; they are all
     * distinct now, and a new tag must stay distinct too for a lookup by tag to reach a single
     * target.
     */
    public static final String LOGINACTIVITY = "LoginActivity";
    public static final String ACCOUNTFRAGMENT = "AccountFragment";//这是我的
    public static final String BOOKSHELFFRAGMENT = "BookShelfFragment"; //这是书架
    public static final String ADVACTIVITY = "AdvActivity"; //AdvActivity返回给闪图
    public static final String FINDNEWFRAGMENT = "FindNewFragment";//发现
    public static final String READACTIVITY = "ReadActivity";//这是阅读页面
    public static final String LOADINGACTIVITY = "LoadingActivity"; //返回给开机页面
    public static final String BASEAPPACTIVITY = "BaseAppActivity"; //返回给闪图
    public static final String CHAPTERCOMMENTACTIVITY = "ChapterCommentActivity"; //章节评论页面
    public static final String DETAILACTIVITY = "DetailActivity"; //书籍详情页面
    public static final String AUTHORDATEACTIVITY = "AuthorDateActivity"; //作者专区页面
    public static final String CARTOONACTIVITY = "CartoonActivity"; //漫画阅读页面
    public static final String LINKVIEWDIALOGACTIVITY = "LinkViewDialogActivity";
    public static final String LASTCHAPTERRECOMMEND = "LastChapterRecommend";
    public static final String MYINFORMATIONACTIVITY = "MyInformationActivity"; //个人信息页面
    public static final String TASKCENTERACTIVITY= "TaskCenterActivity"; //任务中心
    public static final String TASKDETAILSACTIVITY= "TaskDetailsActivity"; //任务中心详情

}
