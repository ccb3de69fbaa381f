package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.util.PicassoUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 选择页面
 * 包月 / 包年 （实体类一致）
 */

public class MonthYearlyAdapter extends RecyclerView.Adapter {

    /**
     * 适配数据源
     */
    List<Book> packYearMonthBean;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 监听
     */
    private RecycleItemClickListener recycleItemClickListener;

    public MonthYearlyAdapter(Context context, List<Book> packYearMonthBean, RecycleItemClickListener recycleItemClickListener) {
        this.recycleItemClickListener = recycleItemClickListener;
        this.context = context;
        this.packYearMonthBean = packYearMonthBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item layout's params from the
        // XML.
        return new MonthYearHolder(LayoutInflater.from(context).inflate(R.layout.bestchoice_recycle_item, parent, false), recycleItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MonthYearHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, and the list size otherwise.
        return (packYearMonthBean == null ? 0 : packYearMonthBean.size()) != 0 ? packYearMonthBean.size() : 0;
    }

    class MonthYearHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView best_choice_book_iv;
        private TextView tv_title;
        private TextView tv_content;
        private final ImageView baoyue;
        private TextView tv_author;
        private ImageView statusImage;
        private RecycleItemClickListener itemClickListener;
        private View mViewLine;
        private View mLine;

        public MonthYearHolder(View itemView, RecycleItemClickListener recycleItemClickListener) {
            super(itemView);
            itemClickListener = recycleItemClickListener;
            best_choice_book_iv = (ImageView) itemView.findViewById(R.id.best_choice_book_iv);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            // tv_content is bound to the tv_author id and shows the description, while tv_author
            // is bound to user_name_tv and shows the author.
            tv_content = (TextView) itemView.findViewById(R.id.tv_author);
            baoyue = (ImageView) itemView.findViewById(R.id.baoyue_icon);
            tv_author = (TextView) itemView.findViewById(R.id.user_name_tv);
            statusImage = (ImageView) itemView.findViewById(R.id.choice_status_tv);
            mViewLine = itemView.findViewById(R.id.line_tv);
            mLine = itemView.findViewById(R.id.line_v);
        }

        /**
         * Binds one book's title, description, author, cover, section divider and status icon. If
         * the cover fails to load, it is retried through PicassoUtil.
         */
        @SuppressLint("WrongConstant")
        public void setData(final int position) {
            final Book mBook = packYearMonthBean.get(position);
            tv_author.setText(mBook.getAuthor());
            tv_content.setText(mBook.getDescription());
            tv_title.setText(mBook.getTitle());

            // A bookmark value of "1" hides the monthly badge.
            if ("1".equals(mBook.getBookMark())) {
                baoyue.setVisibility(View.GONE);
            } else {
                baoyue.setVisibility(View.VISIBLE);
            }

            // The listener keeps the position from this bind and looks the book up again at click
            // time. It passes an empty string as the second argument.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onRecycleItemClick(packYearMonthBean.get(position), "");
                    }
                }
            });
            //加载书籍封面
            Picasso.with(context).load(mBook.getImagefname()).placeholder(R.mipmap.zw_icon).error(R.mipmap.zw_icon).into(best_choice_book_iv, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    //加载失败后重新加载
                    PicassoUtil.loadErrorReload(context, best_choice_book_iv, mBook.getImagefname(), 4);
                }
            });
            //根据分区类型显示或隐藏分割线
            if (mBook.getSecitonType() == 0) {
                // Only section type 0 shows the divider line.
                mViewLine.setVisibility(View.VISIBLE);
            } else {
                mViewLine.setVisibility(View.GONE);
            }
            //加载进度显示图片
            statusImage.setVisibility(View.VISIBLE);
            // Only a finish flag of exactly "0" counts as serialising. Any other value, including
            // null, shows the finished icon.
            if ("0".equals(mBook.getFinishflag())) {//连载中
                statusImage.setImageResource(R.mipmap.lzz_icon);
            } else {
                statusImage.setImageResource(R.mipmap.ywj_icon);
            }
        }


        @Override
        public void onClick(View view) {
        }
    }
}
