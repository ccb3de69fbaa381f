/*
 * Pager of book covers. An empty list gives 0 pages; otherwise there are Integer.MAX_VALUE pages
 * mapped onto the books by position % size. Each page is a new FIT_XY ImageView whose tap calls
 * goDetilsBookAll with the fixed source "bestchoicebanner".
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

/**
 * 精选页顶部的书籍轮播: an endless pager over the header books (position % size); a tap opens the
 * book's detail page.
 */
public class BannerBookAdapter extends PagerAdapter {
    private Context context;
    private List<Book> bookList;

    public BannerBookAdapter(Context context, List<Book> bookList) {
        this.context = context;
        this.bookList = bookList;
    }

    @Override
    public int getCount() {
        return bookList.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 5 books page 12 shows book 12 % 5 = 2.
        final Book book = bookList.get(position % bookList.size());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.smallbanner_bj, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseAppActivity) context).goDetilsBookAll(book.getArticleid() + "", "bestchoicebanner");
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // covers from a changed list replace the old ones at once.
        return POSITION_NONE;
    }
}
