/*
 * Shows a ticket history in two tabs, received and given. Each tab is a fragment built from the
 * titleName and count_source extras of the launching intent. setupWithViewPager creates the tabs
 * from the adapter, so their labels can only be set after that call.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookRollPagerAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.fragment.MySerenaGainFragment;
import com.zaldevex.literature.fragment.MySerenaSendFragment;

import java.util.ArrayList;

/**
 * 推荐票 / 月票记录：获得与赠送。Extras: titleName, count_source.
 */
public class MySerenaActivity extends BaseAppActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_title;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_serena);
        String titleName = getIntent().getStringExtra("titleName");
        String count_source = getIntent().getStringExtra("count_source");
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(titleName);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        ArrayList<Fragment> listFragment = new ArrayList<>();
        // Both fragments receive the same two values; either value is null if the launcher left
        // that extra out.
        listFragment.add(new MySerenaGainFragment(titleName, count_source));
        listFragment.add(new MySerenaSendFragment(titleName, count_source));
        viewPager.setAdapter(new BookRollPagerAdapter(getSupportFragmentManager(), listFragment));
        tabLayout.setupWithViewPager(viewPager);
        // Index 0 is the received list and index 1 the given list, in the order the fragments were
        // added.
        tabLayout.getTabAt(0).setText("获得记录");
        tabLayout.getTabAt(1).setText("赠送记录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
