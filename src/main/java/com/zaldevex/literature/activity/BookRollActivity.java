/*
 * Shows the user's book coupons in two tabs, usable and expired, each backed by a fragment in a
 * ViewPager. The TabLayout is tied to the pager first and the tab titles are set afterwards. The
 * back view finishes the screen.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookRollPagerAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.fragment.BookRollNotFragment;
import com.zaldevex.literature.fragment.BookRollYetFragment;

import java.util.ArrayList;

/**
 * 我的书券：可使用 / 已过期
 */
public class BookRollActivity extends BaseAppActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_roll);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The order of this list sets the tab order: index 0 is the usable fragment and index 1
        // the expired one.
        ArrayList<Fragment> listFragment = new ArrayList<>();
        listFragment.add(new BookRollNotFragment());
        listFragment.add(new BookRollYetFragment());
        viewPager.setAdapter(new BookRollPagerAdapter(getSupportFragmentManager(), listFragment));
        // setupWithViewPager builds the tabs from the pager adapter, so the titles can only be set
        // after it. getTabAt(0) and getTabAt(1) rely on exactly the two fragments added above.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("可使用");
        tabLayout.getTabAt(1).setText("已过期");
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
