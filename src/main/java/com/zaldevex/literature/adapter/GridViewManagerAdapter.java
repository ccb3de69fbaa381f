/*
 * Lists shelf books in a checkable grid where the check state lives on each Book object, not in
 * the views, so it survives view recycling and is visible to whoever holds the same list. A tap
 * flips that book's flag, recounts the checked books across the whole list, reports the count to
 * the optional CheckListener and redraws. setShowCheckBox only stores the flag, so the grid shows
 * the change on its next redraw.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.listeners.CheckListener;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

/**
 * 书架管理 九宫格: the grid form of SelfManagerLvAdapter. A tap toggles the book's check and
 * reports how many are checked.
 */
public class GridViewManagerAdapter extends BaseAdapter {
    private List<Book> list;
    private Context context;
    private LayoutInflater mInflater;
    private boolean showCheckBox;
    /**
     * Optional; when null the check still toggles but no count is reported.
     */
    private CheckListener checkListener;

    public GridViewManagerAdapter(List<Book> list, Context context) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        ImageView iv_book_photo;
        TextView tv_book_name;
        CheckBox checkbox_manager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so layout_* attributes on the item's root are ignored.
            convertView = mInflater.inflate(R.layout.gridview_manager_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_book_photo = (ImageView) convertView.findViewById(R.id.iv_book_photo);
            viewHolder.tv_book_name = (TextView) convertView.findViewById(R.id.tv_book_name);
            viewHolder.checkbox_manager = (CheckBox) convertView.findViewById(R.id.checkbox_manager);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Book book = list.get(position);
        viewHolder.tv_book_name.setText(book.getTitle());
        if (book.isLoacl()) {
            viewHolder.iv_book_photo.setImageResource(R.mipmap.wifibg_small);
        } else {
            PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, viewHolder.iv_book_photo);
        }
        viewHolder.checkbox_manager.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        // Setting the box from book.isCheck() on every bind keeps a recycled cell from showing the
        // previous book's tick.
        viewHolder.checkbox_manager.setChecked(book.isCheck());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle does not depend on showCheckBox, so a tap changes the check even
                // while the boxes are hidden.
                book.setCheck(!book.isCheck());
                // The count is rebuilt from the whole list rather than adjusted by one; with three
                // checked books, unticking one reports 2.
                int count = 0;
                for (Book item : list) {
                    if (item.isCheck())
                        count++;
                }
                if (checkListener != null) {
                    checkListener.checkChanged(count);
                }
                // Redrawing is what updates the tapped cell's checkbox, since the click handler
                // never touches the view itself.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
