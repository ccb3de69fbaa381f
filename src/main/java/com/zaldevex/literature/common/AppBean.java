/*
 * Holds app-wide constants in one static holder: string keys, integer type codes and login method
 * codes, plus a few writable static fields. Nothing here computes anything, so each value only
 * matters through code that reads it, and a renamed value must stay in step with every place that
 * reads or stores it. The final primitives and strings are compile-time constants that the Java
 * compiler copies into each caller, so a changed value reaches a caller only once that caller is
 * recompiled. The non-final fields are shared, writable state that is read live.
 */
package com.zaldevex.literature.common;

public class AppBean {

    public static final String KEYWORLD = "key_word";//我要收藏activity的儲存目標
    public static final String FORCIBLY_UPDATE = "forcibly_update";//强制更新

    /**
     * time and recyclerViewTime are plain non-final statics that start at 0; they are neither
     * volatile nor guarded by a lock, so a write on one thread carries no visibility guarantee for
     * another.
     */
    public static long time;
    public static long recyclerViewTime;
    public static final String UPDATE_MSG = "update_msg";

    //默认字体大小
    public static final String READFONTSIZE = "readFontSize";
    public static final String READLIGHTNESS = "readLightness";

    public static final String ADVERTISE = "advertise";//广告位
    public static final String PREFERENCE = "preference";//我的偏好
    public static final String BOURN = "bourn";//出生年
    public static final String TARGET = "target";//我要收藏中到达内容的判断
    public static final String HEADER = "header";//首页banner
    public static final String SHOWTIME = "show_time";
    public static final String YUMING = "yuming";//域名
    public static final String QUDAO = "qudao";//渠道
    public static final String MESSAGE = "message";//更新内容
    public static final String ISWOMAN = "ISWOMAN";//用户的性别 偏好
    public static final String CARTOONGUIDE = "cartoonGuide";//漫画阅读指导
    //消息对象的种类  用于发消息更新对应的fragment
    public static final String OneShouchang = "OneShouchang"; //首页最上边更多对应的书架的状态的更新
    public static final String OneLinkView = "OneLinkView"; //每日推荐 的lianjie更新阅读历史记录
    public static final String CARTOOONCHAPTER = "cartoonChapter"; //漫画章节
    public static final String CARTOON_STATUS = "cartoon_status";//漫画 章 状态
    public static final String SEARCHLISHI = "SEARCHLISHI";
    public static final String ISSELFADATER = "isSelfAdater"; //判断是否首页倒计时
    public static final String ISLINKLABEL = "isLinkLabel";
    public static final String TINGSHUYINDAO = "tingshuyindao";
    public static final String ISFIRSTSTART = "isFirstStart"; //是否是第一次启动APP
    public static final String ISDETAILFUCENG = "isDetailFuCeng";
    public static final String READMIN = "readmin";
    /**
     * Together with ITEM, IMAGE, TITLE and HORI_LIST below, these view type codes take the values
     * 0 to 8 plus 10 and 11, all distinct, so one switch over a type can tell each apart; a new
     * code must avoid the values already taken.
     */
    public static final int GRIDVIEW = 4;
    public static final int VIEWPAGER = 7;
    public static final int VIEWPAGERNEWS = 10;
    public static final int BANNERHEADER = 11;
    public static final int RECEMMENDVIEW = 5;
    public static final int RECOMMEND_VIEW = 6;
    public static final int TWOGRIDVIEW = 8;

    public static final int ITEM = 0;   //类型之item
    public static final int IMAGE = 1;//类型之图片
    public static final int TITLE = 2;       //类型之标题
    public static final String BOOKSHELFCACHE = "BOOKSHELFCACHE";
    public static final int HORI_LIST = 3;   //类型之横向列表
    /**
     * Unlike the constants around it, RANDINGISWOMAN, freeTime, getTabChoiceCount and the type_
     * strings are non-final, so any code can reassign them and every reader sees the latest value;
     * freeTime is held as a String that starts at "0", not as a number.
     */
    public static int RANDINGISWOMAN = 1;        //进入 评分界面时的默认是男 也可以操作成女
    public static String freeTime = "0";    //免费期剩余时间
    public static int getTabChoiceCount = 0;        //设标多少次点击进中间tab
    /**
     * The type_ values are distinct lowercase strings, so an equals check tells each one apart
     * without any case folding.
     */
    public static String type_init = "init";        //设标进来的途径 打开app时
    public static String type_login = "login";        //设标进来的途径 登录
    public static String type_login_qq = "login_qq";        //设标进来的途径  qq注册
    public static String type_login_wechat = "login_wechat";        //设标进来的途径  wechat注册
    public static String type_login_weibo = "login_weibo";        //设标进来的途径  weibo注册
    public static String type_bookshelf = "bookshelf";        //设标进来的途径 书架引导
    public static String type_bestchoice = "bestchoice";        //点击tab切入设标进来的途径 最佳精选的欢迎页
    public static String type_deepLink = "deeplink";        // deeplink

    /**
     * Login codes 1 to 4 reuse numbers that the view type codes also use, for example IMAGE and
     * LOGIN_USERNAME_PASSWORD are both 1, so the two sets must not be mixed in one switch or map.
     */
    public static final int LOGIN_USERNAME_PASSWORD = 1;        //用户名 密码登录
    public static final int LOGIN_WEICHAT = 2;        //微信登录
    public static final int LOGIN_QQ = 3;            //qq登录
    public static final int LOGIN_SINA = 4;            //sina登录

    public static final String LATEST_VERSION = "latest_version";  //下载的apk的缓存参数

    public static final String IS_READ_AUTHOR_SAY = "is_read_author_say";  //作者说开启状态


}
