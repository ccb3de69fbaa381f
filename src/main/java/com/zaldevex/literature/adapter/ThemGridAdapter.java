/*
 * Backs a grid of reading themes for a list-based AdapterView. Each cell's background color is
 * chosen by the theme's index, and a check mark appears on the selected theme. Cells are reused
 * through convertView, so every call sets both the color and the mark.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.ReadTheme;

import java.util.List;

/**
 * 阅读主题格子：每格是主题的背景色，选中的带勾。
 */
public class ThemGridAdapter extends BaseAdapter {
    /**
     * Indexed by ReadTheme.theme, so valid values are 0 to 7; theme 2, for example, gives
     * bgtherme3. A value outside that range throws ArrayIndexOutOfBoundsException in getView.
     */
    private static final int[] BG = {R.color.bgtherme1, R.color.bgtherme2, R.color.bgtherme3, R.color.bgtherme4,
            R.color.bgtherme5, R.color.bgtherme6, R.color.bgtherme7, R.color.bgtherme8};
    private Context context;
    private List<ReadTheme> list;

    public ThemGridAdapter(Context context, List<ReadTheme> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_read_theme, parent, false);
        }
        ReadTheme theme = list.get(position);
        View color = convertView.findViewById(R.id.ivThemeBg);
        ImageView select = (ImageView) convertView.findViewById(R.id.ivSelected);
        // ContextCompat turns the color resource into an ARGB int for setBackgroundColor.
        color.setBackgroundColor(ContextCompat.getColor(context, BG[theme.theme]));
        select.setVisibility(theme.isSelect ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
