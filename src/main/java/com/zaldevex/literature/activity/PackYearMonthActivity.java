/*
 * Shows monthly and yearly subscription books as two fragment pages under tabs, and opens the
 * recharge web page for the tab in view. The open button reads the pager's current page at click
 * time, so the source extra follows whichever tab is showing.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookRollPagerAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.fragment.MonthLyFragment;
import com.zaldevex.literature.fragment.YearLyFragment;

import java.util.ArrayList;

/**
 * 我的包月：包月 / 包年书籍；“开通”进入充值页（source monthpay / yearpay）。
 */
public class PackYearMonthActivity extends BaseAppActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_year_month);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_open).setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        ArrayList<Fragment> listFragment = new ArrayList<>();
        listFragment.add(new MonthLyFragment());
        listFragment.add(new YearLyFragment());
        viewPager.setAdapter(new BookRollPagerAdapter(getSupportFragmentManager(), listFragment));
        // setupWithViewPager builds the tabs from the adapter, so titles can only be set after it.
        // getTabAt indexes follow the order in which the fragments were added.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("包月");
        tabLayout.getTabAt(1).setText("包年");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_open:
                Intent intent = new Intent(this, AdvActivity.class);
                intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                // Index 0 is MonthLyFragment, so this mapping and the order of listFragment above
                // must agree.
                intent.putExtra("source", viewPager.getCurrentItem() == 0 ? "monthpay" : "yearpay");
                intent.putExtra("title", "充值");
                startActivity(intent);
                break;
        }
    }
}
