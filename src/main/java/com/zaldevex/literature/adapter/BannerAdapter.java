/*
 * Pager for banner images. getCount reports a near-endless page count, and instantiateItem maps
 * each page back to a banner with position modulo size, building a fresh ImageView every time. The
 * page object is the view itself, so isViewFromObject compares identity and destroyItem simply
 * removes that view. The click choice between book and link is made when tapped, from the banner
 * captured for that page.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.TopBanner;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

/**
 * 轮播图: an endless pager over the banners (page position % size). A banner with a book opens
 * its detail page, any other opens its link; both carry count_source.
 */
public class BannerAdapter extends PagerAdapter {
    private Context context;
    private List<TopBanner> bannerList;
    private String count_source;

    public BannerAdapter(Context context, List<TopBanner> bannerList, String count_source) {
        this.context = context;
        this.bannerList = bannerList;
        this.count_source = count_source;
    }

    @Override
    public int getCount() {
        // An empty list reports zero pages, which also keeps instantiateItem from taking a modulo
        // by zero. Otherwise Integer.MAX_VALUE pages let the user keep swiping.
        return bannerList.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 banners page 7 shows banner 7 % 3 = 1.
        final TopBanner banner = bannerList.get(position % bannerList.size());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        PicassoUtil.setPiscassoLoadImage(context, banner.getImage(), R.mipmap.smallbanner_bj, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or "0" article id means no book. Such a banner with no link ignores the
                // tap.
                if (TextUtils.isEmpty(banner.getArticleid()) || banner.getArticleid().equals("0")) {
                    if (TextUtils.isEmpty(banner.getLink())) {
                        return;
                    }
                    Intent intent = new Intent(context, AdvActivity.class);
                    intent.putExtra("url", banner.getLink());
                    intent.putExtra("count_source", count_source);
                    context.startActivity(intent);
                } else {
                    ((BaseAppActivity) context).goDetilsBookAll(banner.getArticleid(), count_source);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
