package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.R;

import java.util.ArrayList;

/**
 * 消息界面的ViewPager的Adapter
 */

public class InformationPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;
    private ArrayList<Fragment> fragmentList;
    private Context context;
    /**
     * 这个用来填充自定义Tablayout样式的
     */
    private TabLayout tabLayout;

    public InformationPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragmentList, TabLayout tabLayout) {
        super(fm);
        this.fm = fm;
        this.context = context;
        this.fragmentList = fragmentList;
        this.tabLayout = tabLayout;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Pages come straight from the list, so the list sets both the page order and, through
        // getCount, the number of pages.
        return fragmentList.get(position);
    }

    /**
     * 设置 TabLayout 样式
     */
    public View getTabItemView(int position, String unreadCount) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_activity_information, null);
        final TextView textTv = (TextView) inflate.findViewById(R.id.adapterInformation_tv_title);
        // The title is copied from the tab already added at this position, so the tabs must exist
        // and have text before this is called.
        textTv.setText(tabLayout.getTabAt(position).getText().toString());
        final TextView unreadTv = (TextView) inflate.findViewById(R.id.adapterInformation_tv_circle);
        // The first tab never shows a badge. Other tabs show it only for a non-empty count other
        // than "0": "3" shows 3, while "" or "0" hides it.
        if (position == 0) {
            unreadTv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(unreadCount) && !unreadCount.equals("0")) {
            unreadTv.setVisibility(View.VISIBLE);
            unreadTv.setText(unreadCount);
        } else {
            unreadTv.setVisibility(View.GONE);
        }
        return inflate;
    }
}
