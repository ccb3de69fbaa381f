/*
 * Shows the first-run guide as a ViewPager of full-screen images and reveals the start button only
 * on the last page. Tapping it opens LinkLabelActivity and finishes the guide, so Back does not
 * return to it.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;

/**
 * First-run guide: a few pages to swipe; the last one's button goes on to the interest labels.
 */
public class GuideDidiActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * All three pages use the same image. Both the page count and the last-page test come from the
     * length of this array.
     */
    private int[] pages = {R.mipmap.loading_bj, R.mipmap.loading_bj, R.mipmap.loading_bj};
    private Button guideStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_didi);
        disPgsLoading();
        ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        guideStart = (Button) findViewById(R.id.guide_start);
        guideStart.setOnClickListener(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new ImageView that is added to the container and returned as its
                // key; isViewFromObject compares by identity and destroyItem removes that same
                // view.
                ImageView imageView = new ImageView(GuideDidiActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(pages[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the last index shows the button: with three pages, position 2 shows it
                // while 0 and 1 hide it. The callback fires only on a page change, so the button's
                // state on first display comes from the layout.
                guideStart.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_start) {
            startActivity(new Intent(this, LinkLabelActivity.class));
            finish();
        }
    }
}
