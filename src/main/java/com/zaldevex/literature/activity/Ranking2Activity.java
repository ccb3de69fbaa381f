/*
 * Shows a ranking screen whose tabs and pages come from the server for one of three channels (1, 2
 * or 3). The channel is chosen first from the stored "ISWOMAN" preference and later from a
 * drop-down popup. onCreate builds the popup, stores the channel in the static
 * AppBean.RANDINGISWOMAN and calls getData. getData builds a request URL with that channel and an
 * optional count_source, fetches it asynchronously and hands the parsed list to initView. initView
 * rebuilds the tabs with one RankingFragment per entry, selects the tab named or indexed by
 * typeItem, and keeps the tab strip and the pager in step; choosing a popup row sets the channel
 * and calls getData again.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookRollPagerAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.RankingBean;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.fragment.RankingFragment;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PackageNameUtils;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 排行榜主页
 */
@SuppressLint("WrongConstant")
public class Ranking2Activity extends BaseAppActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding; these fields are null
     * before that call and after unbind.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rankingTabLayout)
    TabLayout rankingTabLayout;
    @BindView(R.id.rankingViewPager)
    ViewPager rankingViewPager;
    /**
     * Holds one RankingFragment per ranking entry, in server order, so index i here matches tab i;
     * it is created lazily and cleared on each reload.
     */
    private ArrayList<Fragment> listFragment;
    /**
     * Created on the first getData call and reused for every later response.
     */
    private Gson gson;
    @BindView(R.id.randingTitle)
    TextView randingTitle;
    @BindView(R.id.ranking2_title_tv)
    TextView ranking2TitleTv;
    @BindView(R.id.ranking2_title_iv)
    ImageView ranking2TitleIv;
    @BindView(R.id.ranking2_title_Ll)
    LinearLayout ranking2TitleLl;
    /**
     * Check marks inside the popup for the three channels; initShowPopuWindow assigns them, so
     * they stay null until it has run.
     */
    private ImageView nanImage;
    private ImageView nvImage;
    private ImageView cartoonImage;
    /**
     * Built by initShowPopuWindow; a tap on the title row opens or closes it.
     */
    private PopupWindow popupWindow;
    /**
     * Optional extra sent as count_source with the first request only; later reloads send
     * "rank_selectchannel" instead.
     */
    private String count_source;
    /**
     * Starts as the tab to open, given either as a tab name or as a numeric index string; initView
     * replaces a matching name with that tab's index.
     */
    private String typeItem;
    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking2);
        ButterKnife.bind(this);
        count_source = getIntent().getStringExtra("count_source");
        typeItem = getIntent().getStringExtra("typeItem");
        // A missing or empty extra means the first tab opens.
        if(TextUtils.isEmpty(typeItem)){
            typeItem="0";
        }
        // A preference value of "1", "2" or "3" picks the channel; any other value falls through
        // to channel 1, as does the default "1".
        String isWoman = SpUtil.getInstance().getString("ISWOMAN", "1");
        // The color resource is read as text and then parsed, which is why ResourceType lint is
        // suppressed on onCreate.
        if(PackageNameUtils.getPackageNames(this)){
            ranking2TitleTv.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
        }else{
            ranking2TitleTv.setTextColor(Color.parseColor(getString(R.color.common)));
        }
        // This must run before the branch below, which sets visibility on nanImage, nvImage or
        // cartoonImage; those fields are only assigned inside this call.
        initShowPopuWindow();
        if (isWoman.equals("1")) {
            randingTitle.setText("男生排行榜");
            ranking2TitleTv.setText("男生");
            nanImage.setVisibility(View.VISIBLE);
            // The channel is kept in a static field so that getData and the popup handlers read
            // the same value; getData sends it as the channel parameter.
            AppBean.RANDINGISWOMAN = 1;
        } else if (isWoman.equals("2")) {
            randingTitle.setText("女生排行榜");
            ranking2TitleTv.setText("女生");
            nvImage.setVisibility(View.VISIBLE);
            AppBean.RANDINGISWOMAN = 2;
        } else if (isWoman.equals("3")) {
            randingTitle.setText("漫画排行榜");
            ranking2TitleTv.setText("漫画");
            cartoonImage.setVisibility(View.VISIBLE);
            AppBean.RANDINGISWOMAN = 3;
        } else {
            randingTitle.setText("男生排行榜");
            ranking2TitleTv.setText("男生");
            nanImage.setVisibility(View.VISIBLE);
            AppBean.RANDINGISWOMAN = 1;
        }
        // The first load uses the count_source extra, which may be null; getData then leaves that
        // parameter out.
        getData(count_source);
    }

    /**
     * 获取数据
     */
    private void getData(String countSource) {
        // The loading indicator is hidden on every exit path: the no-network return, the failure
        // callback, and the finally block of onResponse.
        showPgsLoading();
        if (gson == null) {
            gson = new Gson();
        }

        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            disPgsLoading();
            ToastUtils.showSingleToast("请检查网络是否连接正常!");
            return;
        }
        // A single-element array lets the anonymous ParameterCallBack store the common URL; the
        // value is read right after getSortMap returns.
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.GETTOPMENU);
        // count_source and channel go both into the map used for the digest and onto the URL as
        // query parameters, so both sides carry the same values.
        if (!TextUtils.isEmpty(countSource)) {
            MapUtil.putKeyValue(sortMap, "count_source", countSource);
        }
        MapUtil.putKeyValue(sortMap, "channel", AppBean.RANDINGISWOMAN + "");
        // The digest is built from the sorted parameters plus two fixed strings, then substituted
        // into the URL template with String.format.
        String md5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwendidi", "bookTop/getTopMenu");
        checkurl[0] = String.format(checkurl[0], md5);
        if (!TextUtils.isEmpty(countSource)) {
            checkurl[0] = String.format(checkurl[0], md5) + "&count_source=" + countSource;
        }
        // Example: channel 2 with count_source "rank_selectchannel" gives the formatted URL
        // followed by "&count_source=rank_selectchannel&channel=2".
        checkurl[0] = String.format(checkurl[0], md5) + "&channel=" + AppBean.RANDINGISWOMAN;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                disPgsLoading();
                ToastUtils.showSingleToast("请求失败,请重新请求!");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // A parse error, a null result, or an exception thrown inside initView all
                    // land in the catch, which shows the generic failure toast.
                    RankingBean rankingBean = gson.fromJson(response, RankingBean.class);
                    // Only code 200 rebuilds the tabs; any other code shows the server message and
                    // leaves the current tabs in place.
                    if (rankingBean.getCode() == 200) {
                        List<RankingBean.DataBean> data = rankingBean.getData();
                        initView(data);
                    } else {
                        ToastUtils.showSingleToast(rankingBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showSingleToast("请求失败,请重新请求!");
                } finally {
                    disPgsLoading();
                }

            }
        });
    }

    /**
     * 初始化界面
     *
     * @param data
     */
    private void initView(List<RankingBean.DataBean> data) {
        if (listFragment == null) {
            listFragment = new ArrayList<>();
        }
        // On a reload after a channel switch, the old tabs and fragments are dropped first so the
        // new list does not append to them.
        if (rankingTabLayout.getTabCount() > 0) {
            rankingTabLayout.removeAllTabs();
            listFragment.clear();
        }
        // Tab i and fragment i are added together, which keeps both lists aligned with data index
        // i; each fragment gets the entry's type and is_show.
        for (int i = 0; i < data.size(); i++) {
            rankingTabLayout.addTab(rankingTabLayout.newTab().setText(data.get(i).getName()));
            listFragment.add(new RankingFragment(data.get(i).getType(), data.get(i).getIs_show()));
        }
        // Turns a tab name into its index. Example: names ["A","B","C"] with typeItem "B" give
        // "1"; digits left from an earlier load stay as they are unless a tab has exactly that
        // name.
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).getName().equals(typeItem)){
                typeItem =i+"";
            }
        }
        // A new adapter is set on each load, replacing the previous fragment list.
        BookRollPagerAdapter adapter = new BookRollPagerAdapter(getSupportFragmentManager(), listFragment);
        rankingViewPager.setAdapter(adapter);
        // A name with no matching tab, or an index past the tabs, falls back to the first tab.
        if (!TextUtils.isDigitsOnly(typeItem) || Integer.parseInt(typeItem) >= data.size()) typeItem = "0";
        // The pager and the tab strip are both moved to the resolved index.
        rankingViewPager.setCurrentItem(Integer.parseInt(typeItem));
        rankingTabLayout.getTabAt(Integer.parseInt(typeItem)).select();

        /**
         * 滑动切换TabLayou
         */
        rankingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Swiping selects the matching tab, so the strip follows the pager.
                rankingTabLayout.getTabAt(i).select();
                rankingViewPager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        rankingTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager; together with onPageSelected, this keeps both
                // views on the same index.
                rankingViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.rl_back,R.id.ranking2_title_Ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ranking2_title_Ll:
                // A tap on the title row opens the popup if it is closed and closes it if it is
                // open.
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        // The popup drops below the tapped title, shifted 200dp to the left and 45
                        // pixels down.
                        popupWindow.showAsDropDown(view, -ScreenUtils.dpToPxInt(200), 45);
                    }
                }else{
                    // If no popup exists yet, this tap only builds it; the popup opens on the next
                    // tap.
                    initShowPopuWindow();
                }
                break;

        }
    }

    /**
     * Inflates the channel popup, keeps references to its three check images, and wires each row
     * to switch channel and reload; every call replaces popupWindow and those image fields.
     */
    private void initShowPopuWindow() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.activity_ranking_popuwindows, null);
        // A stored "cartoon_status" of "0" hides the third row; any other value, including the
        // default "1", shows it.
        String iswoman = SpUtil.getInstance().getString("cartoon_status", "1");
        if(iswoman.equals("0")){
            contentView.findViewById(R.id.ranking2_popowindows_cartoonLl).setVisibility(View.GONE);
        }else{
            contentView.findViewById(R.id.ranking2_popowindows_cartoonLl).setVisibility(View.VISIBLE);
        }
        nanImage = (ImageView)contentView.findViewById(R.id.ranking2_popowindows_nan);
        nvImage = (ImageView)contentView.findViewById(R.id.ranking2_popowindows_nv);
        View sanjiao = contentView.findViewById(R.id.sanjiao);
        // The same PackageNameUtils check used for the title color picks the arrow drawable.
        if(PackageNameUtils.getPackageNames(this)){
            sanjiao.setBackgroundResource(R.drawable.sanjiao_black);
        }else{
            sanjiao.setBackgroundResource(R.drawable.sanjiao);
        }
        cartoonImage = (ImageView)contentView.findViewById(R.id.ranking2_popowindows_cartoon);
        // The popup spans the full width and is only as tall as its content.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        // The background is fully transparent, so only the inflated layout shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.popmenu_animation);
        /**
         * 点击空白处  PopupWindow消失
         */
        contentView.findViewById(R.id.popuwindwos_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the outer layout closes the popup without changing the channel.
                popupWindow.dismiss();
            }
        });
        /**
         * 男生模式
         */
        contentView.findViewById(R.id.ranking2_popowindows_nanLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the chosen row's check mark stays visible; the titles, the channel and the
                // data are then switched to match.
                nanImage.setVisibility(View.VISIBLE);
                nvImage.setVisibility(View.GONE);
                cartoonImage.setVisibility(View.GONE);
                ranking2TitleTv.setText("男生");
                randingTitle.setText("男生排行榜");
                popupWindow.dismiss();
                AppBean.RANDINGISWOMAN = 1;
                // Reloads with count_source "rank_selectchannel"; initView then rebuilds the tabs
                // for the new channel.
                getData("rank_selectchannel");
            }
        });
        /**
         * 女生模式
         */
        contentView.findViewById(R.id.ranking2_popowindows_nvLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nanImage.setVisibility(View.GONE);
                nvImage.setVisibility(View.VISIBLE);
                cartoonImage.setVisibility(View.GONE);
                ranking2TitleTv.setText("女生");
                randingTitle.setText("女生排行榜");
                popupWindow.dismiss();
                AppBean.RANDINGISWOMAN = 2;
                getData("rank_selectchannel");
            }
        });
        // Channel 3 follows the same steps; this row may be hidden by the cartoon_status check
        // above.
        contentView.findViewById(R.id.ranking2_popowindows_cartoonLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nanImage.setVisibility(View.GONE);
                nvImage.setVisibility(View.GONE);
                cartoonImage.setVisibility(View.VISIBLE);
                ranking2TitleTv.setText("漫画");
                randingTitle.setText("漫画排行榜");
                popupWindow.dismiss();
                AppBean.RANDINGISWOMAN = 3;
                getData("rank_selectchannel");
            }
        });
    }

}
