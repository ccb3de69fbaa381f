/*
 * Lets the user write a comment on a book, optionally rate it with stars, and attach an amount of
 * coins, then posts it to the server. onCreate reads the book id, grade flag and optional chapter
 * id from the intent; the star row is shown only when the flag is "0". initView keeps the score
 * text and label in step with the rating bar. onClick moves the coin amount up or down and
 * triggers initData. initData builds and signs the request, posts it asynchronously and, on code
 * "200", closes the screen and notifies the reader, detail and comment screens through
 * ObservableManager.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class EvaluateBookActivity extends BaseAppActivity {

    @BindView(R.id.rl_back)
    LinearLayout rlBack;
    @BindView(R.id.evaluateSend)
    TextView evaluateSend;
    @BindView(R.id.titleBar_Rl)
    RelativeLayout titleBarRl;
    @BindView(R.id.evaluateBookTvPF)
    TextView evaluateBookTvPF;
    @BindView(R.id.evaluateBookTvPj)
    TextView evaluateBookTvPj;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    @BindView(R.id.evaluteBookMsg)
    EditText evaluteBookMsg;
    @BindView(R.id.etit_comment_jian)
    ImageView etitCommentJian;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.etit_comment_zeng)
    ImageView etitCommentZeng;
    @BindView(R.id.residue)
    TextView residue;
    @BindView(R.id.dialog_comment_ll)
    LinearLayout dialogCommentLl;
    @BindView(R.id.shangmianxing)
    LinearLayout shangmianxing;//上面的星星评分


    /**
     * Coin amount sent as "money"; it starts at 0 and changes only through the two step buttons in
     * onClick.
     */
    private int num = 0;
    /**
     * Indexed by the whole-star rating 0 to 5; index 0 is the prompt shown while nothing is rated.
     */
    private String[] ratingLabels = new String[]{"期待你的打分", "不好", "一般", "还行", "很好", "力荐"};


    private String is_grade;
    private String bookid;
    private String chapterid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_book);
        ButterKnife.bind(this);
        disPgsLoading();
        bookid = getIntent().getStringExtra("articleid");
        is_grade = getIntent().getStringExtra("is_grade");
        chapterid = getIntent().getStringExtra("chapterid");
        // When is_grade is missing or empty, the star row keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(is_grade)) {
            if (is_grade.equals("0")) {//没打分
                shangmianxing.setVisibility(View.VISIBLE);
            } else {
                shangmianxing.setVisibility(View.GONE);
            }
        }

        initView();

    }

    private void initData() {
        // Assumes a logged-in user object is present on the application.
        String userId = ReaderApplication.user.getUserid() + "";
        final String userName = ReaderApplication.user.getUsername();
        final String message = evaluteBookMsg.getText().toString();
        String money = num + "";
        String bookid = this.bookid;
        // The rating is cut to a whole number, so 3.5 stars is sent as "3".
        final String grade = String.valueOf((int) ratingBar.getRating());
        // A blank or whitespace-only comment is refused before the loading view appears or any
        // request is made.
        if (TextUtils.isEmpty(message.trim())) {
            ToastUtils.showSingleToast("请填写评论信息");
            return;
        }
        showCustomLoading();
        // Without a network the loading view is hidden again and nothing is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            disCustomLoading();
            return;
        }
        // A one-element array lets the anonymous callback below store the URL it receives from
        // getSortMap.
        final String[] loginUrl = {""};

        Map<String, String> maps = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String params) {
                loginUrl[0] = params;
            }
        }, UrlConstant.ADD_COMMENT);

        MapUtil.putKeyValue(maps, new String[]{"userid", userId, "articleid", bookid, "username", userName, "message", message, "money", money});
        // The real grade is sent only when the star row is shown; a user who has already rated
        // always sends "0".
        if (shangmianxing.getVisibility() == View.VISIBLE) {
            MapUtil.putKeyValue(maps, new String[]{"grade", grade});
        }else {
            String s = "0";
            MapUtil.putKeyValue(maps, new String[]{"grade", s});
        }
        if (!TextUtils.isEmpty(chapterid)) {
            MapUtil.putKeyValue(maps, new String[]{"chapterid", chapterid + ""});
        }
        // The signature covers every parameter put so far, including grade and chapterid, so
        // parameters must all be added before this line.
        String sign = MapUtil.getValueKeyStringMd5(maps, "YOUR_APP_SECRET", "bookDetails/addComment");
        // The URL from the callback acts as a format pattern, and the signature is its only
        // argument.
        loginUrl[0] = String.format(loginUrl[0], sign);
        // The posted body is the map after removeBaseKey, while the signature was computed on the
        // full map.
        OkHttpClientManager.getInstance().postAsyn(loginUrl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On a network failure only the loading view is hidden; no message is shown and
                // the screen stays open.
                disCustomLoading();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.getString("msg");
                    String code = object.getString("code");
                    // Only code "200" closes the screen and sends the notifications; any parsed
                    // msg is toasted whatever the code.
                    if (code.equals("200")) {
                        finish();
                        //评论成功
                        CommentList commentList = new CommentList();
                        commentList.setNickname(userName);
                        commentList.setMessage(message);
                        commentList.setLogo(ReaderApplication.user.getLogo());
                        // 事件通知
                        ObservableManager.newInstance().notify("LastChapterRecommend", activityName,grade);//阅读页面章末发表推荐
                        ObservableManager.newInstance().notify("ReadActivity", activityName,grade);//阅读页面的评论
                        ObservableManager.newInstance().notify("DetailActivity", activityName,grade);//详情页
                        ObservableManager.newInstance().notify("ChapterCommentActivity", activityName,grade,commentList);//圈子评论
                        ((BaseAppActivity) context).getMyInfo(ReaderApplication.user.getUserid() + "");
                    }
                    ToastUtils.showSingleToast(msg);
                } catch (Exception r) {
                    r.printStackTrace();
                } finally {
                    disCustomLoading();
                }
            }
        }, MapUtil.removeBaseKey(maps));
    }

    private void initView() {
        residue.setText("剩余："+ReaderApplication.user.getRemain()+getString(R.string.gold_name));
        int progress = (int) ratingBar.getRating();
        if (progress == 0) {
            evaluateBookTvPF.setVisibility(View.INVISIBLE);
        } else {
            evaluateBookTvPF.setText("" + progress);
            evaluateBookTvPF.setVisibility(View.VISIBLE);
        }
        // Uses the bar's starting rating, so the label matches before the user touches the stars.
        evaluateBookTvPj.setText(ratingLabels[progress]);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                int progress = (int) rating;
                if (rating == 0) {
                    evaluateBookTvPF.setVisibility(View.INVISIBLE);
                } else {
                    evaluateBookTvPF.setText("" + progress);
                    evaluateBookTvPF.setVisibility(View.VISIBLE);
                }
                evaluateBookTvPj.setText(ratingLabels[progress]);
                // Snaps the bar to the whole-star value, so a half star such as 2.5 shows as 2,
                // matching the label and the grade sent.
                ratingBar.setRating(progress);
            }
        });
    }


    @OnClick({R.id.rl_back, R.id.evaluateSend, R.id.etit_comment_jian, R.id.etit_comment_zeng})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.evaluateSend:
                addAcctorList("bookcomment_starpage_send");
                initData();
                break;
            case R.id.etit_comment_jian:
                // Steps down by 10 below 100 and by 50 from 100 up, and never goes below 0. For
                // example, 150 goes to 100 and then to 50, and 5 stays 5.
                num = num < 100 ? (num >= 10 ? num - 10 : num) : (num >= 50 ? num - 50 : num);
                editText.setText(num + "");
                break;
            case R.id.etit_comment_zeng:
                // Steps up by 10 below 100 and by 50 from 100 up, but only while the current
                // amount is below the remaining balance. The check uses the amount before the
                // step, so with a large balance 90 goes to 100 and then to 150.
                num = num < 100 ? (num >= Double.parseDouble(ReaderApplication.user.getRemain()) ? num : num + 10) : (num >= Double.parseDouble(ReaderApplication.user.getRemain()) ? num : num + 50);
                editText.setText(num + "");
                break;
            default:
                break;
        }
    }
}
