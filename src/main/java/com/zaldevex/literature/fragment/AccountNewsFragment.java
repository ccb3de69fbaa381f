/*
 * Renders the account page and routes its taps to other screens. onCreateView binds the views with
 * ButterKnife, then fills them from ReaderApplication.user, or with zeros and a stored
 * reading-minutes value when no one is logged in. Most tap targets open an activity only for a
 * logged-in user and otherwise hand off to the host's goLoginAll. The fragment registers under
 * "AccountFragment" with ObservableManager so other parts can reach function(). Version checks go
 * out through AccountNewsPresenter and come back through netError or getLoadingInfo. Logout clears
 * the in-memory user and several DAO tables, re-renders the page and deletes the data directory on
 * a background thread.
 */
package com.zaldevex.literature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.BookRollActivity;
import com.zaldevex.literature.activity.HelpActivity;
import com.zaldevex.literature.activity.InvitationTianXieActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.MyBalanceActivity;
import com.zaldevex.literature.activity.MyInformationActivity;
import com.zaldevex.literature.activity.MySerenaActivity;
import com.zaldevex.literature.activity.MySubActivity;
import com.zaldevex.literature.activity.OptionsActivity;
import com.zaldevex.literature.activity.PackYearMonthActivity;
import com.zaldevex.literature.activity.PlanReadActivity;
import com.zaldevex.literature.activity.RecentReadActivity;
import com.zaldevex.literature.activity.SettingActivity;
import com.zaldevex.literature.activity.StartRechageActivity;
import com.zaldevex.literature.activity.UpdateInfoActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.LoadingBean;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.dialogView.DialogSignView;
import com.zaldevex.literature.interfaceView.AccountNewsView;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.AccountNewsPresenter;
import com.zaldevex.literature.uiview.CircleImageView;
import com.zaldevex.literature.uiview.DownLoadView;
import com.zaldevex.literature.util.AppUtils;
import com.zaldevex.literature.util.FileUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.TimeUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.IOException;

/**
 * Implements Function so ObservableManager can call function() with notifications, and
 * AccountNewsView so AccountNewsPresenter can report version-check results and errors back to this
 * fragment.
 */
public class AccountNewsFragment extends Fragment implements Function, AccountNewsView {
    Unbinder unbinder;
    private AccountNewsPresenter accountNewsPresenter;
    /**
     * Set in onAttach and cast to BaseAppActivity throughout, so the host activity has to extend
     * BaseAppActivity or those casts throw ClassCastException.
     */
    private Context mContext;
    @BindView(R.id.anye_gold_num)
    TextView anyeGoldNum;
    @BindView(R.id.anye_book_volume_num)
    TextView anyeBookVolumeNum;
    @BindView(R.id.xiangzuan_num)
    TextView xiangzuanNum;
    @BindView(R.id.tuijian_num)
    TextView tuijianNum;
    @BindView(R.id.anye_collection_num)
    TextView anyeCollectionNum;
    @BindView(R.id.sign_tv)
    TextView signTv;
    @BindView(R.id.out_button)
    TextView outButton;
    @BindView(R.id.out_login)
    RelativeLayout outLogin;

    @BindView(R.id.stb)
    SwitchButton stb;

    @BindView(R.id.account_sl)
    ScrollView accountSl;
    @BindView(R.id.user_nick)
    TextView userNick;
    @BindView(R.id.no_user)
    TextView noUser;
    @BindView(R.id.xiangzuan_tv)
    TextView xiangzuanTv;
    @BindView(R.id.timeleng_ivback)
    ImageView timelengIvback;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.anye_gold)
    TextView anyeGold;
    @BindView(R.id.anye_book_volume)
    TextView anyeBookVolume;
    @BindView(R.id.anye_collection)
    TextView anyeCollection;
    @BindView(R.id.cb_balance)
    ImageView cbBalance;
    @BindView(R.id.cb_invite)
    ImageView cbInvite;
    @BindView(R.id.cb_member)
    ImageView cbMember;
    @BindView(R.id.informationNum)
    TextView informationNum;
    @BindView(R.id.user_iv)
    CircleImageView userIv;

    @BindView(R.id.rl_headRight)
    RelativeLayout rl_headRight;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_nick)
    LinearLayout llNick;

    @BindView(R.id.rl_wdbs)
    RelativeLayout rlWdbs;

    @BindView(R.id.rl_wddy)
    RelativeLayout rlWddy;

    @BindView(R.id.rl_wdye)
    RelativeLayout rlWdye;

    @BindView(R.id.rl_xxtz)
    RelativeLayout rlXxtz;

    @BindView(R.id.rl_txyqm)
    RelativeLayout rlTxyqm;

    @BindView(R.id.rl_hyzx)
    RelativeLayout rlHyzx;

    @BindView(R.id.rl_zjyd)
    RelativeLayout rlZjyd;

    @BindView(R.id.rl_ydsc)
    RelativeLayout rlYdsc;

    @BindView(R.id.rl_sybz)
    RelativeLayout rlSybz;

    @BindView(R.id.rl_yjfk)
    RelativeLayout rlYjfk;

    @BindView(R.id.rl_jcsj)
    RelativeLayout rlJcsj;

    @BindView(R.id.rl_xtsz)
    RelativeLayout rlXtsz;

    @BindView(R.id.rl_yqyj)
    RelativeLayout rlYqyj;

    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.book_roll)
    RelativeLayout bookRoll;
    @BindView(R.id.tv_vipTime)
    TextView tvVipTime;
    @BindView(R.id.tv_chaged)
    TextView tvChaged;
    @BindView(R.id.tv_inviteNumber)
    TextView tvInviteNumber;
    @BindView(R.id.tv_monthly)
    TextView tvMonthly;

    @BindView(R.id.tuijian)
    RelativeLayout tuijian;

    @BindView(R.id.xingzuan)
    RelativeLayout xingzuan;
    @BindView(R.id.read_time_tv)
    TextView readTimeTv;

    @BindView(R.id.start_reacnge_rl)
    RelativeLayout startReacngeRl;

    @BindView(R.id.tongzhiiv)
    ImageView tongzhiiv;
    /**
     * Created lazily on the first newer-version result and then reused, so later checks show the
     * dialog built with the first call's arguments.
     */
    private DownLoadView downLoadView;//下载更新dialog

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host context for starting activities and for the BaseAppActivity and
        // MainActivity calls made later.
        mContext = context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_account_didi_new1, container, false);
        // Binding must come before initView and saveUserInfo, since both write to the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        // The key "AccountFragment" must match the one removed in onDestroy, or notifications keep
        // reaching a destroyed fragment.
        ObservableManager.newInstance().registerObserver("AccountFragment", this);
        // The presenter receives this fragment as its view, so its results arrive in
        // getLoadingInfo or netError.
        accountNewsPresenter = new AccountNewsPresenter(this);
        initView();
        saveUserInfo();

        return view;
    }


    /***
     * 初始化控件
     * **/
    private void initView() {
        // Sets the switch from the stored "isNight" flag before the listener is attached, so
        // restoring the state does not trigger a theme change.
        stb.setChecked(SpUtil.getInstance().getBoolean("isNight", false));
        stb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The new state is stored first and then read back, so the branch below follows
                // the stored value rather than isChecked directly.
                SpUtil.getInstance().putBoolean("isNight", isChecked);

                if (SpUtil.getInstance().getBoolean("isNight", false)) {
                    ((BaseAppActivity) mContext).setNight();
                } else {
                    ((BaseAppActivity) mContext).setDaytime();
                }
            }
        });

        // Any base URL containing "dev" labels the version with a dev suffix and skips the update
        // comparison.
        if (UrlConstant.URL.contains("dev")) {
            tvCurrentVersion.setText("当前版本:" + ReaderApplication.version + " dev");
        } else {
            // Versions are compared part by part between the dots, numerically where possible,
            // against the value stored under "latest_version" (default "0"). For example, a stored
            // "2.0" against a running "1.9" shows the update prompt instead of the version.
            if (AppUtils.compareVersion(SpUtil.getInstance().getString("latest_version","0"), ReaderApplication.version)>0){
                tvCurrentVersion.setText("发现新版本,请更新");
            }else {
                tvCurrentVersion.setText("当前版本:" + ReaderApplication.version);
            }
        }

    }

    /**
     * Public because clearLogin calls it again after logout to redraw the page in its logged-out
     * state; it reads only ReaderApplication.user and SpUtil.
     */
    @SuppressLint("WrongConstant")
    public void saveUserInfo() {
        // Logged-out branch: the header is hidden and the counters are zeroed, while reading time
        // still comes from local storage.
        if (ReaderApplication.user == null) {
            rl_headRight.setVisibility(View.GONE);
            noUser.setVisibility(View.VISIBLE);
            anyeGoldNum.setText("0.0");
            anyeBookVolumeNum.setText("0");
            xiangzuanNum.setText("0");
            tuijianNum.setText("0");
            // "readmin" is a stored string used as is, so a stored "15" shows "15分钟" in both the
            // counter and the total-time line.
            String readmin = SpUtil.getInstance().getString("readmin", "0");
            anyeCollectionNum.setText(readmin + "分钟");
            readTimeTv.setText("累计时长: " + readmin + "分钟");
            tvInviteNumber.setVisibility(View.GONE);
            tvVipTime.setVisibility(View.GONE);
            outLogin.setVisibility(View.GONE);
            userIv.setImageResource(R.mipmap.icon_default_avatar);

        } else {
            noUser.setVisibility(View.GONE);
            rl_headRight.setVisibility(View.VISIBLE);
            outLogin.setVisibility(View.VISIBLE);
            userNick.setText(ReaderApplication.user.getUsername());
            userId.setText("ID:  " + ReaderApplication.user.getUserid());
            PicassoUtil.setPiscassoLoadImage(mContext, ReaderApplication.user.getLogo(), R.mipmap.icon_default_avatar, userIv);
            // The invite code line is made visible only when the code is non-empty; this branch
            // never hides it.
            if (!TextUtils.isEmpty(ReaderApplication.user.getInviteCode())) {
                tvInviteNumber.setVisibility(View.VISIBLE);
                tvInviteNumber.setText(ReaderApplication.user.getInviteCode());
            }
            // A VIP time of "0" is treated like an empty one, so the validity line is hidden
            // rather than showing a converted zero time.
            if (!TextUtils.isEmpty(ReaderApplication.user.getSviptime())&&!ReaderApplication.user.getSviptime().equals("0")) {
                tvVipTime.setVisibility(View.VISIBLE);
                tvVipTime.setText("有效期：" + TimeUtil.serverToClientTime(ReaderApplication.user.getSviptime()));
            } else {
                tvVipTime.setVisibility(View.GONE);
            }
            // Is_sign "1" draws the grey "already signed" button; every other value draws the
            // active orange one. onResume and the sign dialog callback repeat this same styling.
            if (ReaderApplication.user.getIs_sign().equals("1")) {
                signTv.setBackgroundResource(R.drawable.white_sold_round_orgin_gay);
                signTv.setText("已签到");
                signTv.setTextColor(Color.parseColor("#B5B5B5"));
            } else {
                signTv.setBackgroundResource(R.drawable.white_sold_round_orgin);
                signTv.setText("签到");
                signTv.setTextColor(Color.parseColor("#eb621d"));
            }
            // Balances, diamonds and votes are shown exactly as the server strings arrive, while
            // both reading times are formatted through TimeUtil.getRemindStr.
            anyeGoldNum.setText(ReaderApplication.user.getRemain());
            anyeBookVolumeNum.setText(ReaderApplication.user.getRemain2());
            xiangzuanNum.setText(ReaderApplication.user.getDiamond());
            tuijianNum.setText(ReaderApplication.user.getRecommendedVotes());
            anyeCollectionNum.setText(TimeUtil.getRemindStr(ReaderApplication.user.getWeekReadTime()));
            readTimeTv.setText("累计时长: " + TimeUtil.getRemindStr(ReaderApplication.user.getReadTime()));

        }

    }

    /**
     * One handler serves every listed id; nearly every branch checks ReaderApplication.user,
     * starting the activity when it is set and calling goLoginAll otherwise.
     */
    @OnClick({R.id.rl_title, R.id.rl_wdye, R.id.rl_wddy, R.id.rl_txyqm, R.id.rl_xxtz, R.id.rl_hyzx, R.id.rl_zjyd, R.id.rl_ydsc, R.id.rl_sybz, R.id.rl_yjfk, R.id.rl_jcsj, R.id.rl_xtsz, R.id.out_login, R.id.start_reacnge_rl, R.id.tuijian, R.id.xingzuan, R.id.rl_yqyj, R.id.book_roll, R.id.sign_tv, R.id.tv_chaged, R.id.rl_wdbs})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title:
                if (ReaderApplication.user != null) {
                    //个人信息
                    Intent intent = new Intent();
                    intent.setClass(mContext, UpdateInfoActivity.class);
                    startActivity(intent);
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }

                break;
            case R.id.rl_wddy:
                if (ReaderApplication.user != null) {
                    //我的订阅
                    Intent intent = new Intent();
                    intent.setClass(mContext, MySubActivity.class);
                    startActivity(intent);
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }

                break;
            case R.id.rl_wdye:
                if (ReaderApplication.user != null) {
                    //账户余额
                    startActivity(new Intent(mContext, MyBalanceActivity.class));
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }

                break;
            case R.id.rl_txyqm:
                if (ReaderApplication.user != null) {
                    //填写邀请码
                    Intent intent = new Intent();
                    intent.setClass(mContext, InvitationTianXieActivity.class);
                    startActivity(intent);
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }

                break;
            case R.id.rl_xxtz:
                if (ReaderApplication.user != null) {
                    //消息通知
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyInformationActivity.class);
                    startActivity(intent);
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }

                break;
            case R.id.rl_wdbs:
                //我的包月
                if (ReaderApplication.user != null) {
                    startActivity(new Intent(mContext, PackYearMonthActivity.class));
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }

                break;
            case R.id.rl_hyzx:
                //超级会员中心
                Intent intent1 = new Intent();
                // Member center has no login check; AdvActivity receives the page address in the
                // "url" extra.
                intent1.putExtra("url", UrlConstant.SUPERVIP);
                intent1.setClass(mContext, AdvActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_zjyd:
                //最近阅读
                if (ReaderApplication.user != null) {
                    startActivity(new Intent(mContext, RecentReadActivity.class));
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }

                break;
            case R.id.rl_ydsc:
                //阅读时长
                if (ReaderApplication.user != null) {
                    Intent intent = new Intent(mContext, PlanReadActivity.class);
                    // The "count_source" extra tells PlanReadActivity which entry point opened it.
                    intent.putExtra("count_source", "account_readlength");
                    startActivity(intent);
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }

                break;
            case R.id.rl_sybz:
                //使用帮助
                startActivity(new Intent(mContext, HelpActivity.class));
                break;
            case R.id.rl_yjfk:
                //意见反馈
                startActivity(new Intent(mContext, OptionsActivity.class));
                break;
            case R.id.rl_jcsj:
                //检查更新
                accountNewsPresenter.checkVersion();
                break;
            case R.id.rl_xtsz:
                //系统设置
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.out_login:
                //退出登录
                clearLogin();
                break;
            case R.id.start_reacnge_rl:
                //充值
                if (ReaderApplication.user != null) {
                    startActivity(new Intent(mContext, StartRechageActivity.class));

                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }

                break;
            case R.id.rl_yqyj:
                //邀请有奖
                ((BaseAppActivity) getContext()).addAcctorList("account_invitereward_click");
                Intent intent = new Intent();
                intent.putExtra("url", UrlConstant.INVITE);
                intent.setClass(mContext, AdvActivity.class);
                startActivity(intent);
                break;
            case R.id.tuijian:
                if (ReaderApplication.user != null) {
                    Intent inte = new Intent();
                    // Recommendation votes and monthly votes both open MySerenaActivity and differ
                    // only in the "count_source" and "titleName" extras.
                    inte.putExtra("count_source", "account_recommendrecord");

                    inte.putExtra("titleName", "推荐票记录");
                    inte.setClass(mContext, MySerenaActivity.class);
                    startActivity(inte);
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }

                break;
            case R.id.xingzuan:
                if (ReaderApplication.user != null) {
                    Intent inte = new Intent();
                    inte.putExtra("count_source", "account_starrecord");

                    inte.putExtra("titleName", getString(R.string.vote_month) + "记录");
                    inte.setClass(mContext, MySerenaActivity.class);
                    startActivity(inte);
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }

                break;
            case R.id.book_roll:
                //我的藏书
                if (ReaderApplication.user != null) {
                    startActivity(new Intent(mContext, BookRollActivity.class));
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }
                break;
            case R.id.tv_chaged:
                //充值金币
                if (ReaderApplication.user != null) {
                    startActivity(new Intent(mContext, StartRechageActivity.class));
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }

                break;

            case R.id.sign_tv:
                if (ReaderApplication.user != null) {
                    //签到
                    new DialogSignView(mContext).setDialogSignListener(new DialogSignView.DialogSignListener() {
                        @Override
                        public void dialogSign() {
                            ReaderApplication.user.setIs_sign("1");
                            signTv.setBackgroundResource(R.drawable.white_sold_round_orgin_gay);
                            signTv.setText("已签到");
                            signTv.setTextColor(Color.parseColor("#B5B5B5"));
                        }
                    });
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }

                break;
        }
    }

    /****
     * 清除用户信息
     * *****/
    private void clearLogin() {
        ReaderApplication.user = null;
        // Both the stored user and the stored login method are wiped, so no saved account remains
        // in the database after logout.
        DaoDbHelper.getInstance().getSession().getUserDao().deleteAll();
        DaoDbHelper.getInstance().getSession().getLoginWayDao().deleteAll();
        //清除本地数据库缓存的推荐list
        DaoDbHelper.getInstance().getSession().getBookInfoBeanDao().deleteAll();
        // The shelf is told to reload its recommendations after their cached rows are deleted
        // above.
        ObservableManager.newInstance().notify("BookShelfFragment", "refreshRecommend");
        saveUserInfo();
        //清除本地所有缓存
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.deleteFileOrDirectory(new File(Constant.PATH_DATA));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; the observer registration stays until onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null!=ReaderApplication.user){
            if (ReaderApplication.user.getIs_sign().equals("1")) {
                signTv.setBackgroundResource(R.drawable.white_sold_round_orgin_gay);
                signTv.setText("已签到");
                signTv.setTextColor(Color.parseColor("#B5B5B5"));
            } else {
                signTv.setBackgroundResource(R.drawable.white_sold_round_orgin);
                signTv.setText("签到");
                signTv.setTextColor(Color.parseColor("#eb621d"));
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the registration made in onCreateView under the same key.
        ObservableManager.newInstance().removeObserver("AccountFragment");
    }

    @Override
    public Object function(Object[] objects) {
        if (objects[0] instanceof Boolean) {
            // Other host activities ignore the notification.
            if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).getUserInfo();
            }
        }
        return null;
    }


    /***
     * 网络请求错误消息提示
     * **/
    @Override
    public void netError(String err) {
        // Presenter network errors are shown as a single toast.
        ToastUtils.showSingleToast(err);
    }


    /****
     * 获取服务端更新信息
     * ***/
    @Override
    public void getLoadingInfo(LoadingBean loadingBean) {
        // A null result is ignored with no message shown.
        if (loadingBean != null) {
            String latest_version = loadingBean.getLatest_version();
            // An exact string match reports "up to date" without calling compareVersion.
            if (latest_version.equals(ReaderApplication.version)) {
                ToastUtils.showSingleToast("当前是最新版本");
            } else {
                // A newer server version is required to show the dialog. When compareVersion
                // returns 0 for strings that are not identical, neither branch applies and nothing
                // is shown.
                if (AppUtils.compareVersion(latest_version, ReaderApplication.version) >= 0) {//只能大于当前版本
                    if(AppUtils.compareVersion(latest_version, ReaderApplication.version)>0){
                        // The dialog is given the version stored under "latest_version" (default
                        // "0"), not the latest_version just received in this response.
                        String latest_version1 = SpUtil.getInstance().getString("latest_version","0");
                        //检测到版本更新
                        if (downLoadView == null) {
                            // Built only on the first newer result, with the update message and
                            // forced-update flag from that response.
                            downLoadView = new DownLoadView(mContext, latest_version1, loadingBean.getUpdate_msg(), loadingBean.getForcibly_update());
                        }
                        downLoadView.showPo();
                    }
                }else {
                    ToastUtils.showSingleToast("当前是最新版本");
                }

            }
        }

    }
}
