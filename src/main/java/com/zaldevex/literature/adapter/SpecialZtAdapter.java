/*
 * Renders a topic page from one SpecialZtBean, whose getAllData list mixes section headings and
 * topic cards in display order. Each entry's viewType picks the row kind: 1 and 2 become a heading
 * row, and any other value becomes a topic card with image, title and description.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all index that same list, so its order
 * and viewType values must not change between these calls. Tapping a card starts
 * SpecialZtMoreActivity with the topic id under the extra "type".
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.SpecialZtMoreActivity;
import com.zaldevex.literature.bean.SpecialZtBean;
import com.zaldevex.literature.util.PicassoUtil;

/**
 * 专题页: getAllData() with its section heads (viewType 1 专题, 2 专享) and the topics; a topic
 * opens its book list (SpecialZtMoreActivity, extra type = the topic id).
 */
public class SpecialZtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Kept by reference. getAllData is called on every count, type and bind query, so a changed
     * result needs a notify call before it shows.
     */
    private SpecialZtBean specialZtBean;

    public SpecialZtAdapter(Context context, SpecialZtBean specialZtBean) {
        this.context = context;
        this.specialZtBean = specialZtBean;
    }

    @Override
    public int getItemViewType(int position) {
        return specialZtBean.getAllData().get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both heading types share one layout; their text is set only in onBindViewHolder.
        if (viewType == 1 || viewType == 2) {
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.best_choice_title_item, parent, false));
        }
        return new TopicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_special_zt_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SpecialZtBean.DataBean bean = specialZtBean.getAllData().get(position);
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).choice_title_tv.setText(bean.getViewType() == 1 ? "专题" : "专享");
            return;
        }
        // A holder that is not a heading is a TopicHolder, since onCreateViewHolder builds only
        // these two kinds.
        TopicHolder topicHolder = (TopicHolder) holder;
        topicHolder.tv_title.setText(bean.getTitle());
        topicHolder.tv_content.setText(bean.getDescription());
        PicassoUtil.setPiscassoLoadImage(context, bean.getImagefname(), R.mipmap.smallbanner_bj, topicHolder.special_iv);
        topicHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SpecialZtMoreActivity.class);
                // The extra key is "type", but its value is the topic's id.
                intent.putExtra("type", bean.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return specialZtBean.getAllData().size();
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        TextView choice_title_tv;

        TitleHolder(View view) {
            super(view);
            choice_title_tv = (TextView) view.findViewById(R.id.choice_title_tv);
            // The shared heading layout's extra controls are hidden once, at creation. Nothing
            // shows them again, so recycled heading rows need no reset.
            view.findViewById(R.id.more_tv).setVisibility(View.GONE);
            view.findViewById(R.id.image).setVisibility(View.GONE);
            view.findViewById(R.id.time_out).setVisibility(View.GONE);
        }
    }

    class TopicHolder extends RecyclerView.ViewHolder {
        ImageView special_iv;
        TextView tv_title, tv_content;

        TopicHolder(View view) {
            super(view);
            special_iv = (ImageView) view.findViewById(R.id.special_iv);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
