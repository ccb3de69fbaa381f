/*
 * Builds the choice tabs from preferences. The title list decides the number of pages, their order
 * and their labels, and each page is a CarfulltChoiceNewsRecyclerFragment created with its title.
 * The ISWOMAN preference then picks the starting tab.
 */
package com.zaldevex.literature.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldevex.literature.R;
import com.zaldevex.literature.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The choice (书城) tab: one CarfulltChoiceNewsRecyclerFragment per channel 男生/女生/漫画/短篇;
 * 漫画 is left out when cartoon_status is "0". Opens on the channel the reader picked (ISWOMAN).
 */
public class CarfullyChoiceNewsFragment extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * This list is shared with the adapter, which reads the count, the titles and each page's
     * channel from it.
     */
    private List<String> titles = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carfully_choice_news, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.choice_tab);
        viewPager = (ViewPager) view.findViewById(R.id.choice_viewpager);
        // The field survives when the view is rebuilt, so without clearing it onCreateView would
        // add the titles a second time.
        titles.clear();
        titles.add("男生");
        titles.add("女生");
        // Defaults to "1", so when the preference is absent the 漫画 tab is shown.
        if (!SpUtil.getInstance().getString("cartoon_status", "1").equals("0")) {
            titles.add("漫画");
        }
        titles.add("短篇");
        viewPager.setAdapter(new ChoicePagerAdapter(getChildFragmentManager()));
        // The limit equals the page count, which keeps every channel page alive while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(titles.size());
        tabLayout.setupWithViewPager(viewPager);
        String isWoman = SpUtil.getInstance().getString("ISWOMAN", "1");
        // "2" maps to 女生, "3" to 漫画, and anything else to 男生; for example, "3" with cartoon_status
        // "0" gives indexOf -1, and the line below falls back to page 0.
        int index = titles.indexOf(isWoman.equals("2") ? "女生" : isWoman.equals("3") ? "漫画" : "男生");
        viewPager.setCurrentItem(index < 0 ? 0 : index);
        return view;
    }

    private class ChoicePagerAdapter extends FragmentPagerAdapter {

        ChoicePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position,
            // so each channel is created once per child FragmentManager.
            return new CarfulltChoiceNewsRecyclerFragment(titles.get(position));
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
