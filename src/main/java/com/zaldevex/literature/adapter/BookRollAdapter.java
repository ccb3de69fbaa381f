/*
 * Lists coupons in a RecyclerView, one adapter_book_roll row per entry, showing count, note,
 * status, balance and expiry date. The isNot flag is fixed at construction and decides for the
 * whole list whether rows keep their normal look or are greyed out. Each row's views are bound
 * with ButterKnife when its holder is created.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.BookRollBean;
import com.zaldevex.literature.util.TimeUtil;

import java.util.List;

public class BookRollAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BookRollBean.DataBean> list;
    /**
     * False greys out every row. Because the flag never changes, recycled rows never need their
     * colours restored.
     */
    private boolean isNot;

    /**
     * Takes a raw List, so the caller must pass BookRollBean.DataBean entries. Any other element
     * fails with ClassCastException when its row is bound.
     */
    public BookRollAdapter(Context context, List list,boolean isNot) {
        this.context = context;
        this.list = list;
        this.isNot=isNot;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookRollHolder(LayoutInflater.from(context).inflate(R.layout.adapter_book_roll,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookRollHolder bookRollHolder= (BookRollHolder) holder;
        bookRollHolder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // Both branches return list.size(), so an empty list gives 0.
        return list.size() == 0 ? 0: list.size();
    }


    class BookRollHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_bookroll_number)
        TextView Number;
        @BindView(R.id.tv_bookroll_qiandao)
        TextView Qiandao;
        @BindView(R.id.tv_bookroll_time)
        TextView Time;
        @BindView(R.id.tv_bookroll_convert)
        TextView convert;
        @BindView(R.id.rl_bookroll)
        RelativeLayout rlBookroll;
        @BindView(R.id.shiyong)
        TextView shiyong;
        @BindView(R.id.yue)
        TextView yue;
        private View itemView;

        public BookRollHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this,this.itemView);

        }

        public void setData(BookRollBean.DataBean dataBean) {
            // grey out the coupon when it is not usable
            if (!isNot) {
                rlBookroll.setBackgroundResource(R.mipmap.youhuiquansel);
                Number.setTextColor(Color.parseColor("#b2b2b2"));
                convert.setTextColor(Color.parseColor("#b2b2b2"));
                Qiandao.setTextColor(Color.parseColor("#b2b2b2"));
                Time.setTextColor(Color.parseColor("#b2b2b2"));
                shiyong.setTextColor(Color.parseColor("#b2b2b2"));
            }
            yue.setText("余额: "+dataBean.getRemain());
            Number.setText(dataBean.getNum());
            Qiandao.setText(dataBean.getNote());
            shiyong.setText(dataBean.getStatus());
            // expire_time must be a numeric string, or Long.parseLong throws
            // NumberFormatException. The number is then formatted by TimeUtil with the pattern
            // yyyy.MM.dd.
            long timeStamp=Long.parseLong(dataBean.getExpire_time());
            Time.setText("有效期至："+ TimeUtil.date2String(timeStamp,"yyyy.MM.dd"));
        }

    }

}
