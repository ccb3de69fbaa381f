/*
 * Fills a grid of icon-and-name cells from a Book list; the type string given at construction
 * decides which field becomes the label. Every getView call inflates a fresh cell, so no state
 * carries over between positions.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

/**
 * 精选页四宫格: an icon and a name per entry (约会作者, 完本经典, ...); for 漫画 the entries are
 * comics, shown with their title.
 */
public class CarfulltGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<Book> books;
    private String type;

    public CarfulltGridViewAdapter(Context context, List<Book> books, String type) {
        this.context = context;
        this.books = books;
        this.type = type;
    }

    @Override
    public int getCount() {
        // books must not be null; the count is read straight from it.
        return books.size();
    }

    @Override
    public Object getItem(int i) {
        return books.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View itemView = View.inflate(context, R.layout.recycle_item_gridview_item, null);
        ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_book_photo);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_book_name);
        // The shared cell layout has a countdown text and a badge that this grid never uses, so
        // both are hidden on each new cell.
        itemView.findViewById(R.id.singlineTextView).setVisibility(View.GONE);
        itemView.findViewById(R.id.baoyue_icon).setVisibility(View.GONE);
        Book book = books.get(i);
        // Only a type equal to "漫画" uses the title; any other type, null included, uses getName.
        tvName.setText("漫画".equals(type) ? book.getTitle() : book.getName());
        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, ivIcon);
        return itemView;
    }
}
