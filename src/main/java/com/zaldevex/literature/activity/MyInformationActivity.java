/*
 * Hosts two message tabs in a ViewPager, with a listener in each direction that keeps the
 * TabLayout and the pager in step. The activity registers with ObservableManager under
 * "MyInformationActivity", so a caller that passes "SysInformFragment" and a count can redraw tab
 * 1 through function. The registration is removed in onDestroy. The system tab loads lazily,
 * guarded by sysLoaded.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.InformationPagerAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.fragment.ReplyCommentFragment;
import com.zaldevex.literature.fragment.SysInformFragment;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;

import java.util.ArrayList;

/**
 * 消息中心: tab 0 replies to my comments, tab 1 system notices with an unread badge. The system
 * notices load when their tab is first shown.
 */
public class MyInformationActivity extends BaseAppActivity implements Function {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private InformationPagerAdapter adapter;
    private SysInformFragment sysInformFragment;
    /**
     * Set when tab 1 is first selected, so initData runs at most once per activity.
     */
    private boolean sysLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        ObservableManager.newInstance().registerObserver("MyInformationActivity", this);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new ReplyCommentFragment());
        sysInformFragment = new SysInformFragment();
        fragments.add(sysInformFragment);
        adapter = new InformationPagerAdapter(this, getSupportFragmentManager(), fragments, tabLayout);
        viewPager.setAdapter(adapter);
        // getTabItemView copies each tab's text, so the tabs get their text first.
        tabLayout.addTab(tabLayout.newTab().setText("评论回复"));
        tabLayout.addTab(tabLayout.newTab().setText("系统通知"));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Replaces the built-in look of each tab with the adapter's view, starting every tab
            // at a count of "0".
            tabLayout.getTabAt(i).setCustomView(adapter.getTabItemView(i, "0"));
        }
        // Swipes move the tab indicator, and the listener below moves the pager when a tab is
        // tapped. Both are needed because the tabs were added by hand rather than through
        // setupWithViewPager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Swiping to page 1 also arrives here, because the page listener selects the tab.
                if (tab.getPosition() == 1 && !sysLoaded) {
                    sysLoaded = true;
                    sysInformFragment.initData();
                }
            }
        });
    }

    /**
     * ("SysInformFragment", count): unread system notices, shown on tab 1 ("0" hides the badge).
     */
    @Override
    public Object function(Object[] objects) {
        // Any other key, or a call with a single element, is ignored. The count is turned into
        // text, so 3 is shown as "3".
        if (objects.length > 1 && "SysInformFragment".equals(objects[0])) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            // Clearing the view first makes the tab drop its old view before the new one is set.
            tab.setCustomView(null);
            tab.setCustomView(adapter.getTabItemView(1, String.valueOf(objects[1])));
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObservableManager.newInstance().removeObserver("MyInformationActivity");
    }
}
