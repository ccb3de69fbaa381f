/*
 * Shows saved search keywords and starts SearchResultActivity with the tapped keyword. bounData
 * rebuilds the adapter's own list from the history passed in, reversed so the last stored entry
 * comes first, and for type 0 it keeps only two entries. Because the adapter keeps its own list,
 * later changes to the caller's history do not show until bounData runs again.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史, newest first. type 0 shows the latest two, type 1 all; a tap searches the entry again.
 */
public class SearcyLishiAdapter extends RecyclerView.Adapter<SearcyLishiAdapter.LishiHolder> {
    private Context context;
    private List<String> list = new ArrayList<>();

    public SearcyLishiAdapter(Context context) {
        this.context = context;
    }

    /**
     * Example: history [a, b, c] gives [c, b] with type 0 and [c, b, a] with type 1. Any type
     * other than 0 behaves like 1, and a null history leaves the list empty.
     */
    public void bounData(List<String> history, int type) {
        // Clearing rather than replacing keeps the same list object that getItemCount and
        // onBindViewHolder read.
        list.clear();
        if (history != null) {
            for (int i = history.size() - 1; i >= 0; i--) {
                // The check runs before the add, so the loop ends as soon as two entries are in
                // the list.
                if (type == 0 && list.size() == 2) break;
                list.add(history.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public LishiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LishiHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_lishi_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LishiHolder holder, int position) {
        final String keyword = list.get(position);
        holder.lishi_tv.setText(keyword);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("keyword", keyword);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class LishiHolder extends RecyclerView.ViewHolder {
        TextView lishi_tv;

        LishiHolder(View view) {
            super(view);
            lishi_tv = (TextView) view.findViewById(R.id.lishi_tv);
        }
    }
}
