package com.zaldevex.literature.common;

import com.zaldevex.literature.util.SpUtil;

/**
 * Server addresses. Each route constant is the full URL of one server route: URL + "/" + the path
 * its callers sign with MapUtil.getValueKeyStringMd5.
 */
public class UrlConstant {
    // Server host: the developer dialog's setting, default "http://api.example".
    public static String URL = SpUtil.getInstance().getString("yuming", "http://api.example");

    public static String INIT_FUNCTION = URL + "/function/init";
    public static String ADDCOUNTER = URL + "/function/addCounter";
    public static String GETFEED_NOTICE = URL + "/function/getFeedbackNotice";
    public static String GET_SHARE_CONTENT = URL + "/function/shareBook";
    public static String ADDSHAREVIEW = URL + "/function/addShareView";
    public static String ADDSHAREFINISH = URL + "/function/addShareFinish";
    /**
     * LOGIN and the third-party login routes below differ only in the last segment, and each is
     * signed with its own "user/..." path.
     */
    public static String LOGIN = URL + "/user/login";
    public static String WEIXIN_LOGIN = URL + "/user/wxLogin";
    public static String QQ_LOGIN = URL + "/user/qqLogin";
    public static String SINA_LOGIN = URL + "/user/sinaLogin";
    public static String SENDREGISTERCODE = URL + "/user/sendRegisterCode";
    public static String REGISTER = URL + "/user/register";
    public static String SENDFINDPWDCODE = URL + "/user/sendFindPwdCode";
    public static String FINDPASSWORD = URL + "/user/findPassword";
    /**
     * GET_USER_DATA lives under /my while its neighbours are under /user; the folder written in
     * the string, not the constant's place in this list, decides the sign path.
     */
    public static String GET_USER_DATA = URL + "/my/getUserData";
    public static String SENDBINDPHONECODE = URL + "/user/sendBindPhoneCode";
    public static String BINDUSERPHONE = URL + "/user/bindUserPhone";
    public static String GET_MY_REMAINER = URL + "/user/getMyRemainder";
    public static String USER_SYNC_UPDATE = URL + "/user/syncUpdate";
    public static String GET_MY_INFO = URL + "/my/getMyInfo";
    /**
     * The name says update but the path is my/setMyInfo, and callers sign that path as written.
     */
    public static String UPDATE_USER_INFO = URL + "/my/setMyInfo";
    public static String FEED_BACK = URL + "/my/addFeedback";
    public static String GETMYXSBLIST = URL + "/my/getMyXsbList";
    public static String GETMYSTARRECORD = URL + "/my/getMyStarRecord";
    public static String DEL_AUTO_SUB = URL + "/my/delAutoSub";
    public static String GETACTIVITY = URL + "/activity/getActivity";
    public static String GETXSBBYCODE = URL + "/activity/getXsbByCode";
    /**
     * LOTTERYDRAW points at activity/getLotteryToken, so its sign path is
     * "activity/getLotteryToken".
     */
    public static String LOTTERYDRAW = URL + "/activity/getLotteryToken";
    public static String ACTIVITYSHARE = URL + "/activity/activityShare";
    public static String SHAREFINISH = URL + "/activity/shareFinish";
    // Invite-reward web page.
    public static String INVITE = URL + "/activity/invite";
    // Super-VIP web page.
    public static String SUPERVIP = URL + "/pay/superVip";
    public static String CHECKLASTORDER = URL + "/pay/checkLastOrder";
    // Web pay page; callers append "money=...&userid=...".
    public static String NEWPAY = URL + "/pay/wappay?";
    public static String GETMYSHELF = URL + "/bookshelf/getMyShelf";
    public static String GETNEWINTELLIGENT = URL + "/bookshelf/getNewIntelligent";
    public static String GUESSYOULIKE = URL + "/bookshelf/GuessYouLike";
    public static String RECENTLYREAD = URL + "/bookshelf/recentlyRead";
    public static String GETAFFICHE = URL + "/bookshelf/getAffiche";
    public static String GETBOOKUPDATESTATUS = URL + "/bookshelf/getBookUpdateStatus";
    public static String DELETE_MY_COLLECT = URL + "/bookshelf/delMyCollect";
    public static String GETBOOKINFO = URL + "/bookshelf/getBookInfo";
    public static String GETOUTBOOKREC = URL + "/bookshelf/getOutBookRec";
    public static String USER_SIGN = URL + "/bookshelf/signIn";
    /**
     * GETDAYS_THIS_WEEK maps to bookshelf/signTime, and GET_MONTH_SIGN below is a separate route.
     */
    public static String GETDAYS_THIS_WEEK = URL + "/bookshelf/signTime";
    public static String GET_MONTH_SIGN = URL + "/bookshelf/getMonthSign";
    public static String USER_READ_LENGTH = URL + "/bookshelf/getUserReadLength";
    public static String GET_BOOK_CHAPTER_LIST = URL + "/chapter/getChapterList";
    public static String GET_BOOK_CONTENT = URL + "/chapter/getContent";
    public static String GET_SUB_CHAPTER = URL + "/chapter/subChapter";
    public static String GETAUTHORSAY = URL + "/chapter/getAuthorSay";
    public static String ADD_RECENT_READ = URL + "/chapter/addRecentlyRead";
    /**
     * UPDATE_USER_READ_LEGTH goes to the chapter folder, whereas USER_READ_LENGTH above goes to
     * bookshelf; the two paths differ in folder as well as in segment.
     */
    public static String UPDATE_USER_READ_LEGTH = URL + "/chapter/updUserReadLength";
    public static String GETREDPACKET = URL + "/chapter/getRedPacket";
    public static String GET_BOOK_DETAIL = URL + "/bookDetails/getBookDetails";
    public static String GET_BOOK_COMMENT = URL + "/bookDetails/getBookComment";
    public static String GETRELATERECOMMEND = URL + "/bookDetails/getRelateRecommend";
    public static String BOOK_DETAIL_ADD_COLLECT = URL + "/bookDetails/addMyCollect";
    public static String BOOK_ADD_SUB_AUTO = URL + "/bookDetails/addAutoSub";
    public static String VOTE_MONTH_TICKET = URL + "/bookDetails/voteMonthTicket";
    /**
     * This is the route DialogReCommendView calls to vote, and it signs it as
     * "bookDetails/addPaArticlerate".
     */
    public static String ADD_PA_ARTICLERATE = URL + "/bookDetails/addPaArticlerate";
    public static String BOOK_DETAIL_REWARD = URL + "/bookDetails/reward";
    public static String ADD_COMMENT = URL + "/bookDetails/addComment";
    /**
     * GET_COMMENT_ALL_REPLY maps to bookDetails/getBookOneComment; the sign path is that segment,
     * not the constant's name.
     */
    public static String GET_COMMENT_ALL_REPLY = URL + "/bookDetails/getBookOneComment";
    public static String COMMENTLIKE = URL + "/bookDetails/commentLike";
    public static String GETCOMMENTCOUNT = URL + "/bookDetails/getCommentCount";
    public static String GET_BEST_CHOICE_LIST = URL + "/bestChoice/getList";
    public static String GETSHORTBOOK = URL + "/bestChoice/getShortBook";
    public static String GETINDEXBOOK = URL + "/bestChoice/getIndexBook";
    public static String GETCARTOONBANNER = URL + "/bestChoice/getCartoonBanner";
    public static String GETBANNERIMG = URL + "/bestChoice/getBannerImg";
    /**
     * GETBESTCHOICEVIEW maps to an add route, bestChoice/addBestChoiceView.
     */
    public static String GETBESTCHOICEVIEW = URL + "/bestChoice/addBestChoiceView";
    public static String GETAUTHORINFO = URL + "/bestChoice/getAuthorInfo";
    public static String GETTOPMENU = URL + "/bookTop/getTopMenu";
    public static String GET_BOOK_CATEGORY = URL + "/discover/getCategory";
    public static String GET_BOOK_LIBRARY = URL + "/discover/bookLibrary";
    public static String GET_HOT_SEARCH = URL + "/search/getHotSearch";
    public static String SEARCH_GETBOOK = URL + "/search/getBook";
    public static String GET_WEEK_THIS_HOTSEARCH = URL + "/search/getOneWeekHotSearch";
    public static String GETUSERTASKFIN = URL + "/task/getUserTaskFin";

    // choice page banners, rankings, topics, reading plan, Discover tab, comics
    public static String GETCENTERBANNER = URL + "/bestChoice/getCenterBanner";
    public static String GETMIDBANNER = URL + "/bestChoice/getMidBanner";
    public static String GETBOTTOMBANNER = URL + "/bestChoice/getBottomBanner";
    public static String GETTOPLIST = URL + "/bookTop/getTopList";
    public static String GETSPECIAL = URL + "/special/getSpecial";
    public static String GETSPECIALMORE = URL + "/special/getSpecialMore";
    public static String GETREADPLAN = URL + "/task/getReadPlan";
    public static String GETREADPLANLOG = URL + "/task/getReadPlanLog";
    public static String GETSELECTCOMMENT = URL + "/discover/getSelectComment";
    /**
     * GETTASKLIST uses the discover folder, while GET_TASK_LIST below is the task folder's route
     * with the same segment, so the two are different addresses.
     */
    public static String GETTASKLIST = URL + "/discover/getTaskList";
    /**
     * COMPLETETASK and COMPLETE_TASK below hold the same string, task/completeTask, so either one
     * reaches the same route.
     */
    public static String COMPLETETASK = URL + "/task/completeTask";
    public static String GETCARTOONCONTENT = URL + "/chapter/getCartoonContent";
    public static String GETCHAPTERCOMMENT = URL + "/chapter/getChapterComment";

    // records, messages, packages, comment square, invitations, tasks
    public static String ADD_INVITATION_CODE = URL + "/user/addInvitationCode";
    public static String COMPLETE_TASK = URL + "/task/completeTask";
    public static String GET_TASK_LIST = URL + "/task/getTaskList";
    public static String DEL_RECENTLY_READ = URL + "/bookshelf/delRecentlyRead";
    /**
     * The bookComment folder appears only in these two comment-square routes.
     */
    public static String GET_COMMENT_BANNER = URL + "/bookComment/getBanner";
    public static String GET_COMMENT_SQUARE = URL + "/bookComment/getCommentSquare";
    public static String GET_CONSUME_RECORD = URL + "/my/getConsumeRecord";
    public static String GET_RECHARGE_RECORD = URL + "/my/getRechargeRecord";
    public static String GET_INVITE_DETAIL = URL + "/activity/getInviteDetail";
    public static String GET_MY_MESSAGE = URL + "/my/getMessage";
    public static String GET_MY_SUB = URL + "/my/getMySub";
    public static String GET_PACK_BANNER = URL + "/pack/getBanner";
    public static String GET_PACK_MONTH = URL + "/pack/getPackMonth";
    public static String GET_PACK_YEAR = URL + "/pack/getPackYear";
    /**
     * DialogRewardView.getRewardList signs this route as "bookDetails/getRewardList", and
     * DialogReCommendView uses it through that method as well.
     */
    public static String GET_REWARD_LIST = URL + "/bookDetails/getRewardList";
    // Help web page.
    public static String HELP = URL + "/function/help";
    // Invite ranking web page.
    public static String INVITE_RANK = URL + "/activity/inviteRank";
}
