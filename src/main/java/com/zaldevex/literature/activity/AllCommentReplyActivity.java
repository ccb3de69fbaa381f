/*
 * Shows one book comment with either its replies or its reward entries, and lets a logged-in user
 * reply with an optional coin amount or toggle a like on the comment. onCreate reads the comment
 * id, book id, author id and a "money" flag from the intent, builds the header and the bottom edit
 * dialog, then asks BookCommentPresenter for page currentPage. The presenter answers through
 * getReplyList, failure or netError, and after a reply through addCommentReplySuccess or
 * addCommentReplyFailure. currentPage is shared by the refresh and load-more listeners and by
 * these callbacks. Liking bypasses the presenter and sends a signed request through
 * OkHttpClientManager.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.SingleCommentRecyViewAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.ReplyCommentBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ICommentReplyView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.listeners.RecyclerItemBtClickListener;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.presenter.BookCommentPresenter;
import com.zaldevex.literature.uiview.CircleImageView;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.SpannableStringUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class AllCommentReplyActivity extends BaseAppActivity implements ICommentReplyView, View.OnClickListener, RecyclerItemBtClickListener {

    private SmartRefreshLayout refreshLayout;

    private CircleImageView logo;
    private ImageView replyZan,vipYonghu,iv_sVip;
    private TextView replyZanNum;

    private TextView nickname, vip_level, message, money, replyNum, dateline;


    /**
     * Reply rows shown when the money flag is not "true"; the adapter holds this same list
     * instance, so pages are cleared and added in place rather than by assigning a new list.
     */
    private List<ReplyCommentBean.DataBean.ReplyBean> replist = new ArrayList<>();
    /**
     * Reward rows shown when the money flag is "true"; shared with the adapter in the same way as
     * replist.
     */
    private List<ReplyCommentBean.DataBean.MoneyListBean> moneyListBeanList = new ArrayList<>();
    private SingleCommentRecyViewAdapter singleCommentRecyViewAdapter;

    private RelativeLayout rl_edit_comment;
    private RelativeLayout rl_back;
    private String bookId;
    @SuppressLint("ResourceType")
    private TextView chakanbook;
    private ReplyCommentBean.DataBean dataBean;
    /**
     * Comment id used both to load the list and as the target of posted replies; onTitleClick sets
     * it again from the loaded dataBean.
     */
    private String pid;
    private BookCommentPresenter bookCommentPresenter;

    /**
     * 1-based page number; refresh and reply callbacks reset it to 1, load-more increments it, and
     * failure() steps it back.
     */
    private int currentPage = 1;
    /**
     * User id of the comment's author, compared with the logged-in user to decide whether a
     * reply's coin amount is taken from the cached balance.
     */
    private String puid;
    /**
     * Kept as the string "true" or "false" and compared with equals, so it picks the list mode
     * both here and in the adapter.
     */
    private String moneyBoolean;

    private TextView reply_nums;


    private XCRecyclerView all_comment_reply_lv;
    private  DialogUtils editDialog;//评论弹框
    private EditText comment_content_edit;
    private TextView cancle_comment;
    private TextView send_comment;
    private  ImageView img_jian;
    private  ImageView img_zeng;

    private EditText editText;
    private TextView residue;//剩余 云币
    /**
     * True only after a row was tapped in onTitleClick; every other way of opening the dialog sets
     * it back to false, and send_comment uses it to decide whether toUserId is sent.
     */
    private boolean isReply = false;
    /**
     * Author id of the tapped row, sent with the reply only while isReply is true.
     */
    private String toUserId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment_reply);
        pid = getIntent().getStringExtra("pid");
        bookId = getIntent().getStringExtra("bookid");
        puid = getIntent().getStringExtra("puid");
        moneyBoolean = getIntent().getStringExtra("money");

        // TextUtils.isEmpty also covers null, so any missing or empty extra becomes "false" and
        // the later equals calls on this field never see null.
        if (moneyBoolean==null||TextUtils.isEmpty(moneyBoolean))
            moneyBoolean="false";

        // Views must exist before getData, because the presenter's callbacks write straight into
        // them.
        initView();
        getData();
    }

    /**
     * Creates the presenter on first use and requests page currentPage of comment pid; the result
     * comes back through getReplyList or the failure callbacks.
     */
    private void getData() {

        if (bookCommentPresenter == null)
            bookCommentPresenter = new BookCommentPresenter(this);

        bookCommentPresenter.getCommentAllReply(pid, currentPage);

    }

    @SuppressLint("ResourceType")

    private void initView() {

        refreshLayout = findViewById(R.id.refresh);

        chakanbook = (TextView) findViewById(R.id.chakanbook);
        chakanbook.setOnClickListener(this);

        rl_edit_comment = (RelativeLayout) findViewById(R.id.rl_edit_comment);
        rl_edit_comment.setOnClickListener(this);

        // The dialog content is inflated once and reused by showEditDialog and dismissDialog, so
        // its widgets are looked up on contentView rather than on the activity layout.
        View contentView = getLayoutInflater().inflate(R.layout.edit_comment_layout, null);
        editDialog = new DialogUtils ();
        editDialog.displayDialog(this, contentView, Gravity.BOTTOM,true, true);

        cancle_comment =(TextView)contentView.findViewById (R.id.cancle_comment);
        send_comment =(TextView)contentView.findViewById (R.id.send_comment);
        img_jian= (ImageView)contentView.findViewById (R.id.etit_comment_jian);
        img_jian.setOnClickListener (this);
        img_zeng =(ImageView)contentView.findViewById (R.id.etit_comment_zeng);
        img_zeng.setOnClickListener (this);
        editText = (EditText)contentView.findViewById (R.id.editText);
        residue = (TextView)contentView.findViewById (R.id.residue);
        cancle_comment.setOnClickListener(this);
        send_comment.setOnClickListener(this);
        comment_content_edit = contentView.findViewById(R.id.comment_content_edit);
        reply_nums = findViewById(R.id.reply_nums);
        all_comment_reply_lv = findViewById(R.id.all_comment_reply_lv);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        // The comment itself is shown as a list header, inflated on its own, so its views are
        // found on this view rather than through findViewById of the activity.
        View view = LayoutInflater.from(AllCommentReplyActivity.this).inflate(R.layout.reply_item_head, null);
        logo = view.findViewById(R.id.best_choice_book_iv);
        replyZan = view.findViewById(R.id.replt_zan);
        replyZan.setOnClickListener(this);
        replyZanNum = view.findViewById(R.id.replt_zanNum);
        nickname = view.findViewById(R.id.tv_user_name_item);
        vip_level = view.findViewById(R.id.choice_vip_tv_item);
        message = view.findViewById(R.id.comment_content_item);
        dateline = view.findViewById(R.id.tv_date_item);
        money = view.findViewById(R.id.comment_reward);
        replyNum = view.findViewById(R.id.reply);
        vipYonghu=view.findViewById (R.id.iv_vip);
        iv_sVip=view.findViewById (R.id.iv_sVip);
        money.setOnClickListener(this);
        replyNum.setOnClickListener(this);

        // The adapter receives the mode flag, both backing lists and this activity as item
        // listener, which is how row taps reach onTitleClick.
        singleCommentRecyViewAdapter = new SingleCommentRecyViewAdapter(moneyBoolean, moneyListBeanList, replist, this, this);

        // Adds the header only when none is present, so it cannot appear twice.
        if (all_comment_reply_lv.getHeaderViewsCount() == 0)
            all_comment_reply_lv.addHeaderView(view);

        all_comment_reply_lv.setLayoutManager(new LinearLayoutManager(all_comment_reply_lv.getContext()));
        all_comment_reply_lv.setAdapter(singleCommentRecyViewAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always reloads from the first page, which getReplyList treats as
                // a full replace of the list.
                currentPage=1;
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; if the request fails while loading more,
                // failure() takes it back down.
                currentPage++;
                getData();
            }
        });

    }

    @SuppressLint("ResourceType")
    @Override
    public void getReplyList(ReplyCommentBean.DataBean dataBean) {

        this.dataBean = dataBean;

        disPgsLoading();

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // An is_like value of "0" means not liked and shows the plain icon with the hint color;
        // any other value shows the selected icon.
        if (this.dataBean.getIs_like().equals("0")) {

            replyZan.setBackgroundResource(R.mipmap.dianzan);

            replyZanNum.setTextColor(Color.parseColor(getString(R.color.update_info_hintcolor)));
        } else {
            replyZan.setBackgroundResource(R.mipmap.dianzan_sel);
            replyZanNum.setTextColor(Color.parseColor(getString(R.color.common)));

        }
        replyZanNum.setText(this.dataBean.getLike_num());
        List<ReplyCommentBean.DataBean.ReplyBean> reply = dataBean.getReply();

        List<ReplyCommentBean.DataBean.MoneyListBean> moneyList = dataBean.getMoneyList();

        initHeaderData();
        // In money mode the label counts reward entries and only moneyListBeanList changes;
        // otherwise it counts replies and only replist changes.
        if (moneyBoolean.equals("true")) {
            if (TextUtils.isEmpty(dataBean.getMoneyNum())) {
                reply_nums.setText("0条赠送");
            } else {
                reply_nums.setText(dataBean.getMoneyNum() + "条赠送");
            }

            // Page 1 replaces the rows; later pages append, and an empty later page returns before
            // notifyDataSetChanged, leaving the list as it was.
            if (currentPage==1) {
                moneyListBeanList.clear();
                moneyListBeanList.addAll(moneyList);
            }
            else {
                if (moneyList.size() == 0)
                    return;
                moneyListBeanList.addAll(moneyList);
            }
        } else {

            if (TextUtils.isEmpty(dataBean.getReplyNum())) {
                reply_nums.setText("0条回复");
            } else {
                reply_nums.setText(dataBean.getReplyNum() + "条回复");
            }
            if (currentPage==1){
                replist.clear();
                replist.addAll(reply);
            }

            else {
                if (reply.size() == 0)
                    return;
                replist.addAll(reply);
            }

        }

        // The adapter reads the shared lists directly, so this call is all that is needed to show
        // the merged rows.
        singleCommentRecyViewAdapter.notifyDataSetChanged();

    }

    /**
     * Copies the comment's author, badges, text and counters into the header views; does nothing
     * until a page has been received.
     */
    private void initHeaderData() {


        if (dataBean == null)
            return;

        PicassoUtil.setPiscassoLoadImage(this, dataBean.getLogo(), R.mipmap.icon_default_avatar, logo);

        // An svip value of "0" hides the super-VIP badge, any other value shows it.
        if (dataBean.getIs_svip().equals("0")) {

            iv_sVip.setVisibility(View.GONE);

        } else {

            iv_sVip.setVisibility(View.VISIBLE);

        }

        // The VIP badge starts hidden and is shown only for levels "1" through "7"; a non-null
        // value outside that range hides it again.
        vipYonghu.setVisibility (View.GONE);
        if (dataBean.getVip_level () != null) {
            vipYonghu.setVisibility (View.VISIBLE);

            if (dataBean.getVip_level ().equals ("1")) {

                vipYonghu.setImageResource (R.mipmap.dengji_vip1);
            } else if (dataBean.getVip_level ().equals ("2")) {

                vipYonghu.setImageResource (R.mipmap.dengji_vip2);
            } else if (dataBean.getVip_level ().equals ("3")) {

                vipYonghu.setImageResource (R.mipmap.dengji_vip3);
            } else if (dataBean.getVip_level ().equals ("4")) {

                vipYonghu.setImageResource (R.mipmap.dengji_vip4);
            } else if (dataBean.getVip_level ().equals ("5")) {

                vipYonghu.setImageResource (R.mipmap.dengji_vip5);
            } else if (dataBean.getVip_level ().equals ("6")) {

                vipYonghu.setImageResource (R.mipmap.dengji_vip6);
            } else if (dataBean.getVip_level ().equals ("7")) {

                vipYonghu.setImageResource (R.mipmap.dengji_vip7);
            } else {
                vipYonghu.setVisibility (View.GONE);
            }
        }


        nickname.setText(dataBean.getNickname());
        // A level of "0" or an empty level hides the level label; otherwise it reads as "LV." plus
        // the level, for example "LV.3".
        if (dataBean.getLevel().equals("0") || TextUtils.isEmpty(dataBean.getLevel())) {

            vip_level.setVisibility(View.GONE);
        } else {
            vip_level.setVisibility(View.VISIBLE);

            vip_level.setText("LV."+dataBean.getLevel());

        }

        // The message text is built by SpannableStringUtils from the raw message and the comment's
        // join type.
        message.setText(SpannableStringUtils.addImageViewSpan(this, dataBean.getMessage().toString(), dataBean.getJoin_type()));
        money.setText(dataBean.getMoney());
        replyNum.setText(dataBean.getReplyNum());
        dateline.setText(dataBean.getDateline());

    }

    /**
     * Runs the same cleanup as failure, then also shows the error as a toast.
     */
    @Override
    public void netError(String error) {
        failure(error);
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void failure(String error) {
        // Both indicators are stopped so a failed request does not leave either spinner running,
        // and a failed load-more is asked for again on the next pull.
        if (currentPage > 1 && refreshLayout.getState() == RefreshState.Loading) {
            // Example: load-more raised the page from 2 to 3 and the request failed, so the page
            // returns to 2.
            currentPage--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        disPgsLoading();
    }


    @Override
    public void addCommentReplySuccess(String msg, String peramas) {

        if (ReaderApplication.user!=null
                && !puid.equals(String.valueOf(ReaderApplication.user.getUserid()))) {
            if (peramas!=null&&!TextUtils.isEmpty(peramas)) {
                double remain = Double.parseDouble(ReaderApplication.user.getRemain())  - Double.parseDouble(peramas.toString());

                ReaderApplication.user.setRemain(String.valueOf(remain));
            }
        }

        currentPage=1;
        getData();

        ToastUtils.showSingleToast(msg);

    }

    @Override
    public void addCommentReplyFailure(String error) {
        // Reloads from page 1 after a failed reply.
        currentPage=1;
        getData();
        ToastUtils.showSingleToast(error);
    }

    /**
     * Opens the login screen; the calling branch returns, so nothing else happens until the user
     * comes back.
     */
    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(AllCommentReplyActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 显示评论誊写布局
     */
    private void showEditDialog(){
        editDialog.showDialog();

        comment_content_edit.setFocusable(true);
        comment_content_edit.setFocusableInTouchMode(true);
        comment_content_edit.requestFocus();
        comment_content_edit.post(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }
    /**
     * 关闭弹窗
     */
    private void dismissDialog(){
        if (editDialog.isShowing ()){
            editDialog.dismissDialog();
        }
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rl_back:
                finish();
                break;

            case R.id.chakanbook:
                addAcctorList("discover_bookcomment_commentdetail_lookbookdetail");
                goDetilsBookAll(bookId);
                break;

            // The bottom bar, the header's reply count and the reward label all open the same
            // dialog after a login check, each time with a zero amount, an empty text field and
            // the current balance.
            case R.id.rl_edit_comment:

                if (ReaderApplication.user == null) {
                    goLogin();

                    return;
                }




                // Each time the dialog opens, the amount resets to "0" and the text field is
                // cleared; the reply goes to the comment itself, not to the last "@" target.
                editText.setText("0");
                comment_content_edit.setText("");
                isReply = false;
                if (ReaderApplication.user != null) {
                    residue.setText("剩余:" + ReaderApplication.user.getRemain());

                    showEditDialog();
                }

                break;

            case R.id.reply:

                if (ReaderApplication.user == null) {
                    goLogin();
                    return;
                }

                editText.setText("0");
                comment_content_edit.setText("");
                isReply = false;

                if (ReaderApplication.user != null) {
                    residue.setText("剩余:" + ReaderApplication.user.getRemain());

                    showEditDialog();
                }

                break;
                case R.id.cancle_comment:
                    dismissDialog();
                break;
            // 打赏
            case R.id.comment_reward:

                if (ReaderApplication.user == null) {
                    goLogin();
                    return;
                }

                editText.setText("0");
                comment_content_edit.setText("");
                isReply = false;

                if (ReaderApplication.user != null) {
                    residue.setText("剩余:" + ReaderApplication.user.getRemain());

                    showEditDialog();

                }

                break;

            // 点赞
            case R.id.replt_zan:

                if (ReaderApplication.user != null) {
                    praiseBook("" + ReaderApplication.user.getUserid(), dataBean.getPid());
                } else {
                    goLogin();
                    return;
                }
                break;

            case R.id.send_comment:

                // Content that is empty or only whitespace is refused and the dialog stays open.
                if (StringUtils.isBlank(comment_content_edit.getText().toString())) {

                    ToastUtils.showSingleToast("发表留言，流芳百世！ ");

                    return;
                }
                // An empty amount passes; otherwise the amount is compared with the cached
                // balance, for example "50" against a remain of "30" shows the recharge toast and
                // keeps the dialog open.
                boolean isBalance = true;
                if ( editText.getText().toString() != null && !TextUtils.isEmpty(editText.getText().toString())  && Double.parseDouble(editText.getText().toString()) > Double.parseDouble(ReaderApplication.user.getRemain())) {
                    isBalance = false;
                }
                 if (!isBalance){
                    ToastUtils.showSingleToast("抱歉,小主需要充值，才能宠信人家哦！..");

                    return;
                }
                // The dialog closes before the request is sent; the outcome arrives through the
                // addCommentReply callbacks.
                dismissDialog();

                if (ReaderApplication.user != null) {
                    // A reply started from a row tap is addressed to that row's author; any other
                    // reply is sent with a null target.
                    if (isReply) {
                        bookCommentPresenter.addCommentReply(""+ReaderApplication.user.getUserid(), bookId, ReaderApplication.user.getUsername(), comment_content_edit.getText().toString(), pid,editText.getText().toString().trim (), toUserId);
                    } else {
                        bookCommentPresenter.addCommentReply(""+ReaderApplication.user.getUserid(), bookId, ReaderApplication.user.getUsername(), comment_content_edit.getText().toString(), pid,editText.getText().toString().trim (), null);
                    }
                }
                break;
            case R.id.etit_comment_jian:
                //编辑评论  减
                if (!TextUtils.isEmpty(editText.getText().toString())) {

                    // Decreases in steps of 10 while the value is above zero, e.g. 30 becomes 20.
                    // An amount too large for an int is left as it is.
                    try {
                        if (Integer.parseInt(editText.getText().toString() )> 0) {
                            editText.setText((Integer.parseInt(editText.getText().toString()) - 10) + "");
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case R.id.etit_comment_zeng:
                //编辑评论   增
                if (!TextUtils.isEmpty(editText.getText().toString())){

                    // Below 100 each tap adds 10, from 100 up each tap adds 50; for example 90
                    // becomes 100, then 150. Text that is not an int is left unchanged.
                    try {
                        if (Integer.parseInt(editText.getText().toString())<100){
                            editText.setText((Integer.parseInt(editText.getText().toString()) + 10) + "");
                        }else {
                            editText.setText((Integer.parseInt(editText.getText().toString()) + 50) + "");
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitleClick(View v, int position) {
        if (ReaderApplication.user != null) {
            isReply = true;
            if (moneyBoolean.equals("true")) {
                toUserId = moneyListBeanList.get(position).getAuthorid();
                pid = dataBean.getPid();
                comment_content_edit.setText("@ " + moneyListBeanList.get(position).getNickname() + " ");
            } else {
                toUserId = replist.get(position).getAuthorid();
                pid = dataBean.getPid();
                comment_content_edit.setText("@ " + replist.get(position).getNickname() + " ");
            }
            // Puts the cursor after the prefilled mention so typing continues behind it.
            comment_content_edit.setSelection(comment_content_edit.getText().toString().length());

            showEditDialog();

        } else {
            goLogin();
        }
    }

    /**
     * 点赞
     */

    private void  praiseBook(String userid,String pid){

        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");

            return;
        }

        // A one-element array lets the anonymous callback below write the URL template, which a
        // local String could not do.
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String parameters) {

                checkurl[0] = parameters;

            }
        }, UrlConstant.COMMENTLIKE);

        // userid and pid go into the sorted map so they are part of the signed parameters, and are
        // then appended to the URL again as query values.
        MapUtil.putKeyValue(sortMap, new String[]{"userid", userid + "", "pid", pid});

        String sign = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "bookDetails/commentLike");
        // The template is formatted with the signature, then the two parameters are appended; the
        // final URL is kept in the same array slot.
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid + "&pid=" + pid + "";
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @SuppressLint("ResourceType")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject data = new JSONObject(response);


                    // Only a code of "200" changes the state; the icon, color and count flip
                    // locally, for example a like_num of "12" while not liked becomes "13" and
                    // liked.
                    if (data.getString("code").equals("200")) {

                        if (dataBean.getIs_like().equals("0")) {

                            dataBean.setIs_like("1");

                            replyZan.setBackgroundResource(R.mipmap.dianzan_sel);

                            replyZanNum.setText(String.valueOf(Integer.parseInt(dataBean.getLike_num()) + 1));

                            replyZanNum.setTextColor(Color.parseColor(getString(R.color.common)));
                            // The new count is written back to dataBean, so the next toggle starts
                            // from the value now on screen.
                            dataBean.setLike_num(replyZanNum.getText().toString().trim());

                        } else {

                            dataBean.setIs_like("0");

                            replyZan.setBackgroundResource(R.mipmap.dianzan);

                            replyZanNum.setText(String.valueOf(Integer.parseInt(dataBean.getLike_num()) - 1));
                            replyZanNum.setTextColor(Color.parseColor(getString(R.color.update_info_hintcolor)));
                            dataBean.setLike_num(replyZanNum.getText().toString().trim());


                        }

                    }
                    // Re-enabled after any response that parses as JSON, whatever its code.
                    replyZan.setClickable(true);

                } catch (Exception e) {
                    // A body that is not JSON, lacks a code, or has a non-numeric like_num ends
                    // here and leaves the view as it was.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {

            }


        });
    }

}
