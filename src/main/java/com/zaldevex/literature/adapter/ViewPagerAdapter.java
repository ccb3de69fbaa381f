/*
 * Feeds a ViewPager with one card per featured comment: the book's cover and title, the
 * commenter's nickname and the comment text. instantiateItem inflates each page fresh, adds it to
 * the container and returns the view itself as the page's key. That is why isViewFromObject
 * compares by identity and destroyItem removes that same view. Tapping a card needs the Context to
 * be a BaseAppActivity, whose goDetilsBookAll receives the book's article id.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.FindNewCommentBean;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

/**
 * 精选书评的卡片: the book's cover and title, the reader's name and comment; a tap opens the book.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<FindNewCommentBean.DataBean> list;

    public ViewPagerAdapter(Context context, List<FindNewCommentBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is read by reference, so a change in its size needs a notifyDataSetChanged
        // call.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final FindNewCommentBean.DataBean bean = list.get(position);
        // Inflated with attachToRoot set to false and then added by hand, so the view is attached
        // only once.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_find_comment_item, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.user_name_tv)).setText(bean.getNickname());
        ((TextView) view.findViewById(R.id.tv_content)).setText(bean.getContent());
        PicassoUtil.setPiscassoLoadImage(context, bean.getImagefname(), R.mipmap.zw_icon, (ImageView) view.findViewById(R.id.best_choice_book_iv));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseAppActivity) context).goDetilsBookAll(bean.getArticleid());
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
