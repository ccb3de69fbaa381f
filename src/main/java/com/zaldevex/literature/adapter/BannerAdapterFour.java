/*
 * Pager whose pages are groups of books. Each page is a horizontal LinearLayout built on demand
 * from one inner list, with every book inflated as an equal-width cell. getCount switches on
 * showFree between the real group count and an effectively endless count. instantiateItem maps any
 * page to its group with a modulo. Tapping a cell opens that book's detail page with the
 * count_source given at construction.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

/**
 * 四本一页的书籍翻页 (限时免费, 热书强推). With several pages it pages endlessly
 * (position % size); setShowFree(true) is the single fixed page.
 */
public class BannerAdapterFour extends PagerAdapter {
    private Context context;
    private List<List<Book>> lists;
    private String count_source;
    private boolean showFree;

    public BannerAdapterFour(Context context, List<List<Book>> lists, String count_source) {
        this.context = context;
        this.lists = lists;
        this.count_source = count_source;
    }

    /**
     * Only getCount reads this flag, so changing it after the pager has its count takes effect
     * only after notifyDataSetChanged.
     */
    public void setShowFree(boolean showFree) {
        this.showFree = showFree;
    }

    @Override
    public int getCount() {
        // No groups gives 0 pages whatever showFree is. With showFree the count is the real group
        // count, for example 1 for one group; otherwise it is Integer.MAX_VALUE.
        if (lists.size() == 0) return 0;
        return showFree ? lists.size() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 groups page 5 shows group 5 % 3 = 2.
        List<Book> books = lists.get(position % lists.size());
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.HORIZONTAL);
        for (final Book book : books) {
            View cell = LayoutInflater.from(context).inflate(R.layout.recycle_item_gridview_item, page, false);
            // Zero width with weight 1 shares the page equally: four books get a quarter each, and
            // fewer books spread wider to fill the page.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            cell.setLayoutParams(params);
            ImageView ivIcon = (ImageView) cell.findViewById(R.id.iv_book_photo);
            TextView tvName = (TextView) cell.findViewById(R.id.tv_book_name);
            // The cell layout's one-line text is not used in this pager.
            cell.findViewById(R.id.singlineTextView).setVisibility(View.GONE);
            // A book mark of "1" hides the 包月 badge; any other value keeps the layout's default.
            if ("1".equals(book.getBookMark())) {
                cell.findViewById(R.id.baoyue_icon).setVisibility(View.GONE);
            }
            tvName.setText(book.getTitle());
            PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, ivIcon);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseAppActivity) context).goDetilsBookAll(book.getArticleid() + "", count_source);
                }
            });
            page.addView(cell);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
