/*
 * Feeds the reader's chapter catalog to a ListView, skipping the list's first entry, colouring the
 * current chapter and tagging VIP chapters. setCurrentChapter stores the chapter number and
 * redraws, and getView compares that number with each bean's display order as text.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.CataLogBean;

import java.util.List;

/**
 * 阅读页目录。列表第 0 项是占位（封面），不显示；第 position 行对应 list 的 position + 1 项。
 */
public class CataLogAdapter extends BaseAdapter {
    private List<CataLogBean> list;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Stays -1 until setCurrentChapter is called; as text it matches only a display order of "-1".
     */
    private int currentChapter = -1;

    public CataLogAdapter(List<CataLogBean> list, Context context) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A list of 5 entries gives 4 rows; an empty list gives 0 rather than -1, and a one-entry
        // list also gives 0.
        return list.size() > 0 ? list.size() - 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position + 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_read_catalog, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_catalog_title);
            holder.tag = (TextView) convertView.findViewById(R.id.tv_catalog_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CataLogBean bean = list.get(position + 1);
        holder.title.setText(bean.getSubhead());
        // 当前章节高亮
        boolean current = bean.getDisplayorder() != null && bean.getDisplayorder().equals(currentChapter + "");
        holder.title.setTextColor(context.getResources().getColor(current ? R.color.common : R.color.titleBarTitle));
        // VIP 未购买显示价格标记，已购显示“已购”
        if ("1".equals(bean.getIs_vip())) {
            holder.tag.setVisibility(View.VISIBLE);
            // Only is_paid exactly "1" counts as bought; anything else shows "VIP".
            holder.tag.setText("1".equals(bean.getIs_paid()) ? "已购" : "VIP");
        } else {
            holder.tag.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView tag;
    }
}
