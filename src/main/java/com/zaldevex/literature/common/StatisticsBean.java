/*
 * Defines event-name strings, grouped by screen: account, library, push, comic reading, discover,
 * chapter comments, bookshelf tabs, first launch and listening, best-choice home, detail,
 * comments, registration and splash ads. Every field is a public static final String and so a
 * compile-time constant that the compiler inlines into each caller; a changed value reaches a
 * caller only once that caller is recompiled. Almost every value is its constant's name in lower
 * snake case, and the few exceptions are noted where they occur.
 */
package com.zaldevex.literature.common;

/**
 * Holds only constants and no mutable state, so reading a field has no side effects and needs no
 * setup call first.
 */
public class StatisticsBean {

    //总共的字会话数
    public static final String ACCOUNT_READLENGTH = "account_readlength";//总共的字会话数
    //收藏的记录
    public static final String ACCOUNT_STARRECORD = "account_starrecord";//收藏的记录
    //打赏的记录
    public static final String ACCOUNT_RECOMMENDRECORD = "account_recommendrecord";//打赏的记录
    //我要推广
    public static final String ACCOUNT_INVITEPAGE_INVITENOW = "account_invitepage_invitenow";//我要推广
    //看推广规则
    public static final String ACCOUNT_INVITEPAGE_INVITEDETAIL = "account_invitepage_invitedetail";//看推广规则
    //排行榜
    public static final String ACCOUNT_INVITEPAGE_INVITERANK = "account_invitepage_inviterank";//排行榜
    /**
     * The invite-reward event sits beside the invite-page events but uses the
     * account_invitereward_ prefix, so matching on account_invitepage_ does not include it.
     */
    public static final String ACCOUNT_INVITEREWARD_CLICK = "account_invitereward_click";//推广收益
    //去修改个人信息
    public static final String ACCOUNT_GO_EDITMYINFO = "account_go_editmyinfo";
    // 个人信息界面点击保存
    public static final String ACCOUNT_EDITMYINFO_SAVE = "account_editmyinfo_save";

    /**
     * 书库章节画面
     */
    //书籍库里面选择选择标签
    public static final String BOOKLIBRARY_SELECT = "booklibrary_select";//书籍库里面选择选择标签
    /**
     * 推送消息
     */
    //推送弹窗的领取按钮的点击次数
    public static final String SENDBOOK_PUSHALERT_GETCLICK = "sendbook_pushalert_getclick";//推送弹窗的领取按钮的点击次数
    /**
     * 漫画阅读页面
     */
    //章节列表的点击次数
    public static final String COMICREAD_MENU_LIST = "comicread_menu_list";//章节列表的点击次数
    //上一章节的点击次数
    public static final String COMICREAD_MENU_LASTCHAPTER = "comicread_menu_lastchapter";
    //下一章节的点击次数
    public static final String COMICREAD_MENU_NEXTCHAPTER = "comicread_menu_nextchapter";//下一章节的点击次数
    //充值X币按钮的点击次数
    public static final String COMICREAD_MENU_RECHARGE = "comicread_menu_recharge";//充值X币按钮的点击次数
    //打赏按钮的打赏总数
    public static final String COMICREAD_MENU_REWARD = "comicread_menu_reward";
    /**
     * 发现
     */
    public static final String DISCOVER_RANKLIST_MORE = "discover_ranklist_more";//排行版更多
    /**
     * Every rank-list value begins with discover_ranklist_, and that prefix picks out exactly
     * these five strings among all the values here.
     */
    public static final String DISCOVER_RANKLIST_SALERANK = "discover_ranklist_salerank";//销量总榜
    public static final String DISCOVER_RANKLIST_UPDATERANK = "discover_ranklist_updaterank";//更新热度
    public static final String DISCOVER_RANKLIST_TICKETRANK = "discover_ranklist_ticketrank";//月票总榜
    public static final String DISCOVER_RANKLIST_CLICKRANK = "discover_ranklist_clickrank";//点击此排行

    /**
     * The four discover_top_ values are the only ones with that prefix, and they are kept apart
     * from the ranklist group even though one of them ends in ranklist.
     */
    public static final String DISCOVER_TOP_RANKLIST = "discover_top_ranklist";//人气排行版
    public static final String DISCOVER_TOP_MISSIONCENTER = "discover_top_missioncenter";//任务中心
    public static final String DISCOVER_TOP_BOOKCOMMENTCENTER = "discover_top_bookcommentcenter";//书评大厅(点击进入讨论界面)
    public static final String DISCOVER_TOP_PACKAGE = "discover_top_package";//礼包
    //书评大厅TOP数据, 这个是banner图，可配置, 只展示图片
    public static final String DISCOVER_BOOKCOMMENT_TOPBANNER = "bannerdiscover_bookcomment_topbanner";//轮播图,不能乱换入口!!!
    //书籍或者段落, 具体到哪个bookid对应那个段落是要做页面交互的
    public static final String DISCOVER_BOOKCOMMENT_CLICKCONTENT = "discover_bookcomment_clickcontent";//随机的段落，
    //点击书籍信息灰色区域跳去书籍详情页
    public static final String DISCOVER_BOOKCOMMENT_CLICKBOOKMSG = "discover_bookcomment_clickbookmsg";//名字，作者，简介，分类，封面(去书的详情页)
    /**
     * CLICKBOOKMSG and CLICKBOOKFACE share the same trailing comment but have distinct values, so
     * a click on the info area and a click on the cover stay separate strings.
     */
    public static final String DISCOVER_BOOKCOMMENT_CLICKBOOKFACE = "discover_bookcomment_clickbookface";//名字，作者，简介，分类，封面(去书的详情页)
    public static final String DISCOVER_BOOKCOMMENT_LOOKMORE = "discover_bookcomment_lookmore";//点击探索
    public static final String DISCOVER_BOOKCOMMENT_MORE = "discover_bookcomment_more";//点击更多
    public static final String DISCOVER_BOOKCOMMENT_COMMENTDETAIL = "discover_bookcomment_commentdetail";//点击进入详情
    /**
     * The COMMENTDETAIL value is a prefix of this one, so code that tells the two apart has to
     * compare whole strings with equals rather than startsWith.
     */
    public static final String DISCOVER_BOOKCOMMENT_COMMENTDETAIL_LOOKBOOKDETAIL = "discover_bookcomment_commentdetail_lookbookdetail";//点进去看详情

    /**
     * 小说单章评论
     */
    public static final String READ_REWARDSTARS = "read_rewardstars";//阅读页面的打赏按钮
    /**
     * READ_REWARDSTARS and READ_REWARDRECOMMENDS differ from BOOKDETAIL_REWARDSTARS and
     * BOOKDETAIL_REWARDRECOMMENDS further down only in their prefix, so the same button on the two
     * screens gives two distinct values.
     */
    public static final String READ_REWARDRECOMMENDS = "read_rewardrecommends";//阅读页面的推荐按钮
    public static final String READ_SAMECOMIC_GUIDANCE = "read_samecomic_guidance";//阅读页面底部的同类漫画
    public static final String READ_SAMEBOOK_GUIDANCE = "read_samebook_guidance";//阅读页面底部的同类小说
    /**
     * These three values carry no trailing comment but keep the read_ prefix that this group
     * shares with the listening events further down.
     */
    public static final String READ_AUTHORSAY_BOTTOM_GOCOMMENT = "read_authorsay_bottom_gocomment";
    public static final String READ_CHAPTERCOMMENTPAGE_BOTTOMCOMMENTBTN = "read_chaptercommentpage_bottomcommentbtn";
    public static final String READ_LASTCHAPTER_GUESSYOULIKE_CLICK = "read_lastchapter_guessyoulike_click";


    // 加入书架
    public static final String BOOKSHELF_CLICK_CHANGEBOOK = "bookshelf_click_changebook";
    // 猜你喜欢，换一批，上边
    public static final String BOOKSHELF_GUESSYOULIKE_CLICK = "bookshelf_guessyoulike_click";
    // 底部的TAB点击事件
    public static final String TAB_BOOKSHELF = "tab_bookshelf";
    /**
     * "tab_bookshelf" is a prefix of all five values that follow it, and "tab_bookshelf_last" is a
     * prefix of "tab_bookshelf_last_cartoon", so these tabs can only be told apart by whole-string
     * comparison.
     */
    public static final String TAB_BOOKSHELF_LAST = "tab_bookshelf_last";
    public static final String TAB_BOOKSHELF_REC = "tab_bookshelf_rec";
    public static final String TAB_BOOKSHELF_CARTOON = "tab_bookshelf_cartoon";
    public static final String TAB_BOOKSHELF_LAST_CARTOON = "tab_bookshelf_last_cartoon";
    public static final String TAB_BOOKSHELF_REC_CARTOON = "tab_bookshelf_rec_cartoon";
    /**
     * This value is upper case, unlike the other tab values; string comparison is case-sensitive,
     * so "tab_discover" would not match it.
     */
    public static final String TAB_DISCOVER = "TAB_DISCOVER";
    // 书架上面的搜索按钮
    public static final String BOOKSHELFSEARCH = "bookshelfsearch";

    /**
     * 首次启动app
     */
    public static final String LAUNCH_ALERTVIEW_CLOSEACTION = "launch_alertview_closeaction";
    /**
     * The launch close and click values differ only in their last word, closeaction against
     * clickaction.
     */
    public static final String LAUNCH_ALERTVIEW_CLICKACTION = "launch_alertview_clickaction";

    /**
     * 全民听书
     */
    public static final String FIRSTLAUNCH_CHOICEPREFERENCE = "firstlaunch_choicepreference";//首次启动全民听书，选择偏好
    /**
     * FIRSTLAUNCH_CHOICEPREFERENCE, FIRSTLAUNCH_JUSTLOOK and FIRSTLAUNCH_LOGIN share the
     * firstlaunch_ prefix, while the binding, registration and reading values after them use their
     * own prefixes.
     */
    public static final String FIRSTLAUNCH_JUSTLOOK = "firstlaunch_justlook";// 暂时只浏览
    public static final String FIRSTLAUNCH_LOGIN = "firstlaunch_login";
    public static final String BINDINGPHONE_BINDBUTTONCLICK = "bindingphone_bindbuttonclick";
    /**
     * Both registration values keep the mixed-case "finishInfo" segment, so a lower-cased
     * "registview_finishinfo_jump" would not equal them.
     */
    public static final String REGISTVIEW_FINISHINFO_JUMP = "registview_finishInfo_jump";
    public static final String REGISTVIEW_FINISHINFO_SAVE = "registview_finishInfo_save";
    public static final String READ_CLICK_LISTENBOOK = "read_click_listenbook";
    public static final String READ_CLICK_STOPLISTENBOOK = "read_click_stoplistenbook";
    public static final String STARRECOMMEND_BOOKSDETAIL = "starrecommend_booksdetail";
    public static final String RANK_SELECTCHANNEL = "rank_selectchannel";
    /**
     * The four voice choices share the read_listenset_clickvoice_ prefix, whereas the speed and
     * time settings sit directly under read_listenset_.
     */
    public static final String READ_LISTENSET_CLICKVOICE_SPECIALWOMAN = "read_listenset_clickvoice_specialwoman";
    public static final String READ_LISTENSET_CLICKVOICE_SPECIALMAN = "read_listenset_clickvoice_specialman";
    public static final String READ_LISTENSET_CLICKVOICE_LUOLI = "read_listenset_clickvoice_luoli";
    public static final String READ_LISTENSET_CLICKVOICE_COMMONMAN = "read_listenset_clickvoice_commonman";
    public static final String READ_LISTENSET_CLICKSPEED = "read_listenset_clickspeed";
    public static final String READ_LISTENSET_CLICKTIME = "read_listenset_clicktime";




    /**
     * 最佳精选
     */
    public static final String BESTCHOICETOPBANNER = "bestchoicetopbanner";//轮播图(闪屏)
    /**
     * Most best-choice values join their words straight after bestchoice, while those from
     * BESTCHOICE_SHORTSTORY on use bestchoice_; similar names therefore give different strings,
     * for example "bestchoicemidnightbottombanner" here and "bestchoice_midnight_bottombanner"
     * further down.
     */
    public static final String BESTCHOICECENTERBANNER = "bestchoicecenterbanner";//精选好文章大板块
    public static final String BESTCHOICECENTERSCROLLBANNER = "bestchoicecenterscrollbanner";//精选小编专题推荐
    public static final String BESTCHOICEBIGGOD = "bestchoicebiggod";//大神们都在看(排行)
    /**
     * A _godetail suffix marks item clicks: "bestchoicebiggod" is a prefix of both
     * "bestchoicebiggodmore" and "bestchoicebiggodmore_godetail", so the three can only be told
     * apart by exact comparison.
     */
    public static final String BESTCHOICEBIGGODMORE_GODETAIL = "bestchoicebiggodmore_godetail";//大神们都在看 点击更多 点击item
    public static final String BESTCHOICEBIGGODMORE = "bestchoicebiggodmore";// "大神们都在看" 点击更多
    public static final String BESTCHOICEONLYSUBMIT = "bestchoiceonlysubmit";//太监们停更有新货
    public static final String BESTCHOICEONLYSUBMIT_GODETAIL = "bestchoiceonlysubmit_godetail";//太监们停更有新货 点击item
    public static final String BESTCHOICEFINISHEDBOOK = "bestchoicefinishedbook";//本周最热完本书(排行)
    public static final String BESTCHOICEFINISHEDBOOK_GODETAIL = "bestchoicefinishedbook_godetail";//本周最热完本书(排行) 点击item
    public static final String BESTCHOICEFINISHRECOMMEND = "bestchoicefinishrecommend";//完本分区推荐
    public static final String BESTCHOICEFINISHRECOMMEND_GODETAIL = "bestchoicefinishrecommend_godetail";//完本分区推荐 点击item
    public static final String BESTCHOICEFINISHRECOMMENDMORE = "bestchoicefinishrecommendmore";//完本分区推荐 点击更多
    public static final String BESTCHOICEHOTBOOK = "bestchoicehotbook";//面红耳赤(排行)
    public static final String BESTCHOICEHOTBOOKMORE_GODETAIL = "bestchoicehotbookmore_godetail";//面红耳赤 点击更多 点击item
    public static final String BESTCHOICEHOTBOOKMORE = "bestchoicehotbookmore";//"面红耳赤" 点击更多
    public static final String BESTCHOICETIMELIMITBOOK = "bestchoicetimelimitbook";//精选限定活动
    public static final String BESTCHOICENEWBOOKSEND = "bestchoicenewbooksend";//新书速递
    /**
     * Even though its comment contains a space, the value itself has none and follows the same
     * pattern as the other newbooksend strings.
     */
    public static final String BESTCHOICENEWBOOKSENDMORE_GODETAIL = "bestchoicenewbooksendmore_godetail";//新 书速递 点击更多点击item
    public static final String BESTCHOICENEWBOOKSENDMORE = "bestchoicenewbooksendmore";//新 书速递 点击更多
    public static final String BESTCHOICEDAYSRECOMMEND = "bestchoicedaysrecommend";//每日推荐
    public static final String BESTCHOICEDAYSRECOMMEND_GODETAIL = "bestchoicedaysrecommend_godetail";//每日推荐 点击item
    public static final String BESTCHOICESEARCH = "bestchoicesearch";//搜索
    public static final String BESTCHOICERANK = "bestchoicerank";//排行榜
    public static final String BESTCHOICEACTIVITYCENTER = "bestchoiceactivitycenter";//活动中心
    public static final String BESTCHOICEAUTHORCENTER = "bestchoiceauthorcenter";//作者专区
    public static final String BESTCHOICEBOOKPACKAGE = "bestchoicebookpackage";//福利礼包
    public static final String BESTCHOICEBOOKLIBRARY = "bestchoicebooklibrary";//书库(大图)
    public static final String BESTCHOICEMIDNIGHTBOTTOMBANNER = "bestchoicemidnightbottombanner";//底部banner
    public static final String BESTCHOICEEDITERRECOMMEND = "bestchoiceediterrecommend";// 小编推荐点击item

    public static final String BESTCHOICE_SHORTSTORY = "bestchoice_shortstory";// "同人短篇" 点击更多
    public static final String BESTCHOICE_SHORTSTORY_BOOKDETAIL = "bestchoice_shortstory_bookdetail";// "同人短篇" 点击更多点击item
    public static final String BESTCHOICE_HOTSHORTSTORY = "bestchoice_hotshortstory";// 热门短篇

    public static final String BESTCHOICE_MIDNIGHTSECTION = "bestchoice_midnightsection";// 午夜专区
    public static final String BESTCHOICE_MIDNIGHTSECTION_MORE = "bestchoice_midnightsection_more";// 午夜专区 点击更多
    /**
     * This value differs from BESTCHOICEMIDNIGHTBOTTOMBANNER above only in its underscores, and
     * equals compares strings exactly, so the two count as two separate values.
     */
    public static final String BESTCHOICE_MIDNIGHT_BOTTOMBANNER = "bestchoice_midnight_bottombanner";// 午夜专区 底部banner
    public static final String BESTCHOICE_MIDNIGHTSECTION_MORE_DETAIL = "bestchoice_midnightsection_more_detail";// 午夜专区 点击更多点击item

    /**
     * The MAN and WOMAN values equal the strings in MobBean's fields of the same names, so an
     * equals check cannot tell which holder supplied them; COMIC has no counterpart in MobBean.
     */
    public static final String GUIDANCE_CHOICECHANNEL_MAN = "guidance_choicechannel_man";//引导流程，选择男频
    public static final String GUIDANCE_CHOICECHANNEL_WOMAN = "guidance_choicechannel_woman";//引导流程，选择女频
    public static final String GUIDANCE_CHOICECHANNEL_COMIC = "guidance_choicechannel_comic";//引导流程，选择漫画
    public static final String NONSTAR_ALERTBTNCLICK = "nonstar_alertbtnclick";

    /**
     * 详情页面
     */
    public static final String BOOKDETAIL_SAMECOMIC_BANNERGUIDANCE = "bookdetail_samecomic_bannerguidance";//详情页面的banner图
    /**
     * Each same-kind entry comes as a comic and book pair, samecomic against samebook, each with
     * its own banner variant, giving four distinct values.
     */
    public static final String BOOKDETAIL_SAMECOMIC_GUIDANCE = "bookdetail_samecomic_guidance";//详情页面的同类漫画
    public static final String BOOKDETAIL_REWARDSTARS = "bookdetail_rewardstars";//详情页面的打赏按钮
    public static final String BOOKDETAIL_REWARDRECOMMENDS = "bookdetail_rewardrecommends";//详情页面的推荐按钮
    public static final String BOOKDETAIL_SENDSTAR_CLOSEACTION = "bookdetail_sendstar_closeaction";//详情页面的推荐弹框的关闭按钮
    /**
     * This value ends in mixed-case "bookTag", so it only matches that exact casing, unlike its
     * lower-case neighbours.
     */
    public static final String BOOKDETAIL_BOOKTAG = "bookdetail_bookTag";//详情页面的书籍标签
    public static final String BOOKDETAIL_SAMEBOOK_BANNERGUIDANCE = "bookdetail_samebook_bannerguidance";//详情页面的banner图
    public static final String BOOKDETAIL_SAMEBOOK_GUIDANCE = "bookdetail_samebook_guidance";//详情页面的同类小说
    /**
     * This value matches BOOKSHELF_GUESSYOULIKE_CLICK except for its prefix, so the same action on
     * the detail and bookshelf screens stays apart.
     */
    public static final String BOOKDETAIL_GUESSYOULIKE_CLICK = "bookdetail_guessyoulike_click";// 猜你喜欢，换一批，上边

    /**
     * 评论页评论
     */
    public static final String BOOKCOMMENT_STARPAGE_SEND = "bookcomment_starpage_send";//评论页面的评论按钮

    /**
     * 注册登录
     */
    public static final String REGISTVIEW_REGISTBUTTONCLICK = "registview_registbuttonclick";
    /**
     * Getting a verification code has two separate values, one per screen, and
     * BINDINGPHONE_GETVERIFYCODE shares its bindingphone_ prefix with BINDINGPHONE_BINDBUTTONCLICK
     * in the listening group above.
     */
    public static final String REGISTVIEW_GETVERIFYCODE = "registview_getverifycode";
    public static final String BINDINGPHONE_GETVERIFYCODE = "bindingphone_getverifycode";

    /**
     * 猜你喜欢
     */
    public static final String GUESSYOULIKE_COLLECTBOOKS = "guessyoulike_collectbooks";



    /**
     * 广告闪屏
     */
    public static final String LOADING_ADVERTISEMENT_CLICK = "loading_advertisement_click";
    /**
     * The two splash-ad values share the loading_advertisement_ prefix and differ only in click
     * against jump.
     */
    public static final String LOADING_ADVERTISEMENT_JUMP = "loading_advertisement_jump";

}
