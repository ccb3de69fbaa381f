/*
 * Feeds a RecyclerView from one shared DataBean, splitting positions by the record count.
 * getItemViewType picks the row kind for each position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder hands the position to the holder, which reads its own part of the
 * bean. boundData replaces the bean and redraws every row. The titleName and minus strings given
 * at construction decide how each record's text and amount are shown.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.MyStartRecordGridViewBean;
import com.zaldevex.literature.util.TimeUtil;

/**
 * 月票或推荐票记录：记录条目，其后一个标题条目，再后为帮助条目
 */

public class MyStarRecordAdapter extends RecyclerView.Adapter {
    /**
     * View type codes, returned by getItemViewType and matched in onCreateViewHolder.
     */
    private int MYSTARTRECODADAPTERRECORD = 0;
    private int MYSTARTRECODADAPTERTITLE = 1;
    private int MYSTARTRECODADAPTERHELP = 2;
    private Context context;
    private MyStartRecordGridViewBean.DataBean dataBean;
    /**
     * This is compared with the vote_month string plus "记录" to choose the unit label shown after
     * each amount.
     */
    private String titleName;
    /**
     * "Gain" gives amounts a "+" and shows descriptions as they are. Any other value gives a "-"
     * and wraps the description in 《》.
     */
    private String minus;

    public MyStarRecordAdapter(Context context, MyStartRecordGridViewBean.DataBean dataBean,String titleName,String minus) {
        this.context = context;
        this.dataBean = dataBean;
        this.titleName = titleName;
        this.minus = minus;
    }

    /**
     * The holders read dataBean each time they bind, so setting the field and calling
     * notifyDataSetChanged is enough to refresh every row.
     */
    public void boundData(MyStartRecordGridViewBean.DataBean dataBean) {
        this.dataBean = dataBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MYSTARTRECODADAPTERRECORD) {
            return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.consume_record_item, parent, false));
        } else if (viewType == MYSTARTRECODADAPTERTITLE) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_fragment_startrecord, parent, false));
        } else if (viewType == MYSTARTRECODADAPTERHELP) {
            return new HelpViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_fragment_startrecord_help, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, set by the view type at creation, decides which setData runs.
        if (holder instanceof RecordViewHolder) {
            ((RecordViewHolder) holder).setData(position);
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).setData(position);
        } else if (holder instanceof HelpViewHolder) {
            ((HelpViewHolder) holder).setData(position);
        }
    }

    @Override
    public int getItemCount() {
        // With no bean there are no rows. With a bean, the count is the help items plus one title
        // row, plus the records when the list exists. For example, 3 records and 2 help items give
        // 3 + 2 + 1 = 6 rows.
        if (dataBean == null || dataBean.getRecord() == null) {
            if (dataBean != null) {
                return dataBean.getHelp().size() + 1;
            } else {
                return 0;
            }
        } else {
            return dataBean.getRecord().size() + dataBean.getHelp().size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (dataBean != null ) {
            // A null record list counts as zero, the same as in getItemCount, so the title row
            // falls at position 0.
            int recordSize = dataBean.getRecord() == null ? 0 : dataBean.getRecord().size();
            // With recordSize 3, positions 0–2 are records, position 3 is the title, and positions
            // 4 and up are help items.
            if (position < recordSize) {
                return MYSTARTRECODADAPTERRECORD;
            } else if (position == recordSize) {
                return MYSTARTRECODADAPTERTITLE;
            } else {
                return MYSTARTRECODADAPTERHELP;
            }
        }
        return 99;

    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private int position;

        @BindView(R.id.consume_info)
        TextView consumeInfo;
        @BindView(R.id.consume_time)
        TextView consumeTime;
        @BindView(R.id.consume_money)
        TextView consumeMoney;

        public RecordViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Records fill the first positions, so the adapter position is used directly as the record
         * index.
         */
        public void setData(int position) {
            this.position = position;
            if (!minus.equals("Gain")){
                consumeInfo.setText("《" + dataBean.getRecord().get(position).getDescription() + "》");
            }else{
                consumeInfo.setText(dataBean.getRecord().get(position).getDescription());
            }
            // The stored time string is parsed as a long and formatted by TimeUtil with the given
            // pattern.
            consumeTime.setText(TimeUtil.date2String(Long.parseLong(dataBean.getRecord().get(position).getTime()), "yyyy-MM-dd HH:mm:ss"));
            // The month-ticket record title uses the vote_month label. Any other title uses "推荐票".
            if (titleName.equals(context.getString(R.string.vote_month)+"记录")){
                if (minus.equals("Gain")){
                    consumeMoney.setText("+"+dataBean.getRecord().get(position).getNum()+context.getString(R.string.vote_month));
                }else{
                    consumeMoney.setText("-"+dataBean.getRecord().get(position).getNum()+context.getString(R.string.vote_month));
                }
            }else{
                if (minus.equals("Gain")){
                    consumeMoney.setText("+"+ dataBean.getRecord().get(position).getNum()+"推荐票");
                }else{
                    consumeMoney.setText("-"+ dataBean.getRecord().get(position).getNum()+"推荐票");
                }
            }
        }

    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private int position;
        @BindView(R.id.startRecord_Title_Tvtitle)
        TextView startRecordTitleTvtitle;
        @BindView(R.id.startRecord_title_view)
        View view;



        public TitleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("WrongConstant")
        public void setData(int position) {
            this.position = position;
            // The extra view is hidden when there are no records and shown otherwise. The title
            // text is always taken from the bean.
            if (dataBean.getRecord() == null || dataBean.getRecord().size() == 0 ) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            startRecordTitleTvtitle.setText(dataBean.getTitle());
        }
    }

    class HelpViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private int position;
        @BindView(R.id.startRecordHelp_tvTitle)
        TextView startRecordHelpTvTitle;
        @BindView(R.id.startRecordHelp_tvcontent)
        TextView startRecordHelpTvcontent;

        public HelpViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }


        public void setData(int position) {
            this.position = position;
            int recordSize = dataBean.getRecord() == null ? 0 : dataBean.getRecord().size();
            // Help items start after the records and the title row, so the index is position −
            // (recordSize + 1). With 3 records, position 4 maps to help index 0 and position 5 to
            // index 1.
            startRecordHelpTvTitle.setText(dataBean.getHelp().get(position - (recordSize + 1)).getTitle());
            startRecordHelpTvcontent.setText(dataBean.getHelp().get(position - (recordSize + 1)).getContent());
        }
    }
}
