/*
 * Feeds a RecyclerView from one PackYearMonthBean whose getListAll() list holds every row, and
 * each Book's getViewType() picks the row kind: a section header (6), an embedded grid (4), a
 * banner image (1) or a book row (0). One BestChoiceGridViewAdapter is built in the constructor
 * from getPackMonth() and shared by every grid row. boundData swaps the bean, pushes the new month
 * list into that grid adapter and refreshes everything. Taps open AdvActivity pages, the login
 * screen or book details through the hosting BaseAppActivity, or go to the
 * RecycleItemClickListener given at construction.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.PackYearMonthBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.uiview.FlowLayout;
import com.zaldevex.literature.util.PicassoUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The bean is the only data source; while it is null, getItemCount reports 0 items and
 * getItemViewType reports type 0.
 */
@SuppressLint("WrongConstant")
public class PackRecycleViewAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    PackYearMonthBean packYearMonthBean;
    private RecycleItemClickListener recycleItemClickListener;
    /**
     * Created once and reused, so every grid row binds this same instance and boundData only has
     * to update this one.
     */
    BestChoiceGridViewAdapter bestChoiceGridViewAdapter;

    public PackRecycleViewAdapter2(PackYearMonthBean packYearMonthBean, Context context, RecycleItemClickListener recycleItemClickListener) {
        this.recycleItemClickListener = recycleItemClickListener;
        this.context = context;
        this.packYearMonthBean = packYearMonthBean;
        // getPackMonth() is read here, so the bean passed in must be non-null even though
        // getItemCount tolerates a null bean later.
        bestChoiceGridViewAdapter = new BestChoiceGridViewAdapter(packYearMonthBean.getPackMonth(), context, "", "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These numbers must match what Book.getViewType() returns through getItemViewType, since
        // only types 6, 4, 1 and 0 get a holder built here.
        if (viewType == 6) {
            RecyclerView.ViewHolder holder = new RecommendItemViewHodler(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.recommend_title_layout_item_copy, parent, false));
            return holder;
        } else if (viewType == 4) {
            RecyclerView.ViewHolder holder = new ItemGridViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.best_choice_grid_item, parent, false));
            return holder;
        } else if (viewType == 1) {

            RecyclerView.ViewHolder holder = new ItemImageViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.bestchoice_recycle_item_image, parent, false));
            return holder;
        } else if (viewType == 0) {
            RecyclerView.ViewHolder holder = new ItemViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.bestchoice_recycle_item, parent, false), recycleItemClickListener);
            return holder;
        }
        return null;
    }

    //推荐列表适配器更数据
    public void boundData(PackYearMonthBean packYearMonthBean) {
        // The grid adapter gets the new month list before notifyDataSetChanged, so the grid row
        // rebinds against the updated data.
        this.packYearMonthBean = packYearMonthBean;
        if (bestChoiceGridViewAdapter != null)
            bestChoiceGridViewAdapter.boundData(packYearMonthBean.getPackMonth());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every row kind is backed by a Book from the same list, so position indexes getListAll()
        // directly whatever the view type.
        final Book book = packYearMonthBean.getListAll().get(position);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // A bookmark value of "1" hides the baoyue icon and any other value shows it;
            // getBookMark() must not be null because equals is called on it.
            if (book.getBookMark().equals("1")) {
                itemViewHolder.baoyue.setVisibility(View.GONE);
            } else {
                itemViewHolder.baoyue.setVisibility(View.VISIBLE);
            }
            itemViewHolder.tv_author.setText(book.getAuthor());
            itemViewHolder.tv_content.setText(book.getDescription());
            itemViewHolder.tv_title.setText(book.getTitle());
            // The cover uses zw_icon as both placeholder and error image, and on a load failure
            // the callback passes the same view and URL to PicassoUtil.loadErrorReload.
            Picasso.with(context).load(book.getImagefname()).placeholder(R.mipmap.zw_icon).error(R.mipmap.zw_icon)
                    .into(itemViewHolder.best_choice_book_iv, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            PicassoUtil.loadErrorReload(context, itemViewHolder.best_choice_book_iv, book.getImagefname(), 4);

                        }
                    });
            // The keyword tags are rebuilt on every bind because the holder may be recycled from
            // another book.
            updateUi(book.getKeyword(), itemViewHolder);
            // Section type 0 shows the divider line; any other section type hides it.
            if (book.getSecitonType() == 0) {
                itemViewHolder.mViewLine.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mViewLine.setVisibility(View.GONE);

            }
            itemViewHolder.statusImage.setVisibility(View.VISIBLE);
            // Comparing from the literal means a null flag does not throw; "0" selects lzz_icon,
            // and every other value, null included, selects ywj_icon.
            if ("0".equals(book.getFinishflag())) {
                itemViewHolder.statusImage.setImageResource(R.mipmap.lzz_icon);
            } else {
                itemViewHolder.statusImage.setImageResource(R.mipmap.ywj_icon);
            }
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemViewHolder.itemClickListener != null) {
                        // The book is looked up again at click time using the position captured at
                        // bind, not the book captured above, and the second argument is an empty
                        // string.
                        itemViewHolder.itemClickListener.onRecycleItemClick(packYearMonthBean.getListAll().get(position), "");
                    }
                }

            });

        } else if (holder instanceof ItemImageViewHolder) {
            final ItemImageViewHolder itemImageViewHolder = (ItemImageViewHolder) holder;
            // Without a banner link the image falls straight to the smallbanner_bj drawable and no
            // load is started.
            if (book.getBannerLink() != null) {
                Picasso.with(context).load(book.getBannerLink().getCoverimg()).placeholder(R.mipmap.smallbanner_bj)
                        .error(R.mipmap.smallbanner_bj).into(itemImageViewHolder.choice_center_banner_iv, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        PicassoUtil.loadErrorReload(context, itemImageViewHolder.choice_center_banner_iv, book.getBannerLink().getCoverimg(), 4);

                    }
                });
            } else {
                itemImageViewHolder.choice_center_banner_iv.setImageResource(R.mipmap.smallbanner_bj);
            }
            itemImageViewHolder.choice_center_banner_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when there is no banner link or no article id.
                    if (book.getBannerLink() == null || book.getBannerLink().getArticleid() == null)
                        return;
                    Intent intent = new Intent();
                    // An article id of "0" marks a web link, opened in AdvActivity with title and
                    // url extras; any other id goes to goDetilsBookAll, which needs the context to
                    // be a BaseAppActivity or the cast throws ClassCastException.
                    if (book.getBannerLink().getArticleid().equals("0")) {
                        intent.putExtra("title", book.getBannerLink().getTitle());
                        intent.putExtra("url", book.getBannerLink().getLink());
                        intent.setClass(context, AdvActivity.class);
                        context.startActivity(intent);
                    } else {
                        ((BaseAppActivity) context).goDetilsBookAll(book.getBannerLink().getArticleid());
                    }
                }
            });
        } else if (holder instanceof RecommendItemViewHodler) {
            RecommendItemViewHodler hordler = (RecommendItemViewHodler) holder;
            hordler.title_tv.setText(book.getTitleName());
            hordler.title_rigth_tv.setText(book.getTitleRigthName());
            hordler.title_rigth_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a logged-in user, meaning ReaderApplication.user is non-null, reaches
                    // the pay page; otherwise LoginActivity is opened instead.
                    if (ReaderApplication.user != null) {
                        Intent intent = new Intent();


                        // Both branches open the same pay URL and title and differ only in the
                        // source extra: "monthpay" when the header title equals this exact string,
                        // "yearpay" for every other header; getTitleName() must be non-null here.
                        if (book.getTitleName().equals("包月专区")){
                            intent.putExtra("url", UrlConstant.URL+"/pay/payIndexH5");
                            intent.putExtra("source","monthpay");
                            intent.putExtra("title", "充值");
                            intent.setClass(context, AdvActivity.class);
                            context.startActivity(intent);

                        }else{
                            intent.putExtra("url", UrlConstant.URL+"/pay/payIndexH5");
                            intent.putExtra("source","yearpay");
                            intent.putExtra("title", "充值");
                            intent.setClass(context, AdvActivity.class);
                            context.startActivity(intent);
                        }

                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        context.startActivity(intent);
                    }

                }

            });
        } else if (holder instanceof ItemGridViewHolder) {

            ItemGridViewHolder gridHolder = (ItemGridViewHolder) holder;
            // Reattaches the shared grid adapter, then sets the GridView height to cover all of
            // its rows before asking it to redraw.
            gridHolder.gridView.setAdapter(bestChoiceGridViewAdapter);
            setListViewHeightBasedOnChildren(gridHolder.gridView);
            bestChoiceGridViewAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Sums the measured height of the first item in each row of four, adds 80 px and sets 10 px
     * margins on every side. For 9 items it measures items 0, 4 and 8, so with 200 px items the
     * height is 3 × 200 + 80 = 680. With no adapter nothing changes, and the layout params must be
     * MarginLayoutParams or the cast throws.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // 每行4个，只测量每行的第一项
        for (int i = 0; i < listAdapter.getCount(); i = i + 4) {
            // Passing null as convertView inflates a fresh item, measured with unspecified size
            // constraints.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight = totalHeight + listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        totalHeight += 80;
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }

    @Override
    public int getItemViewType(int position) {
        if (packYearMonthBean != null)
            return packYearMonthBean.getListAll().get(position).getViewType();
        return 0;
    }

    @Override
    public int getItemCount() {
        if (packYearMonthBean != null)
            return packYearMonthBean.getListAll().size();
        return 0;
    }

    /**
     * Holds the GridView for the type 4 row, which shows the shared month-pack grid adapter.
     */
    static class ItemGridViewHolder extends RecyclerView.ViewHolder {
        private GridView gridView;

        public ItemGridViewHolder(View itemView) {
            super(itemView);
            gridView = (GridView) itemView.findViewById(R.id.gridview);
        }
    }

    static class ItemImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView choice_center_banner_iv;

        public ItemImageViewHolder(View itemView) {
            super(itemView);
            choice_center_banner_iv = (ImageView) itemView.findViewById(R.id.choice_center_banner_iv);
        }
    }

    /*******
     * 头部
     ********/
    static class RecommendItemViewHodler extends RecyclerView.ViewHolder {
        private TextView title_tv;
        private final TextView title_rigth_tv;

        public RecommendItemViewHodler(View itemView) {
            super(itemView);
            title_tv = (TextView) itemView.findViewById(R.id.recommend_title_name);
            title_rigth_tv = (TextView) itemView.findViewById(R.id.recommend_title_rigth_name);

        }
    }

    /*********
     * 数据内容
     *********/
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView best_choice_book_iv;
        private ImageView statusImage;
        private final ImageView baoyue;
        private TextView tv_title;
        private TextView tv_author;
        private TextView tv_content;
        private TextView choice_vip_tv;
        private FlowLayout flowLayout;
        private View mViewLine;
        private View mLine;
        /**
         * Comes from the adapter's listener; the row click set in onBindViewHolder calls it only
         * when it is non-null.
         */
        private RecycleItemClickListener itemClickListener;

        public ItemViewHolder(View itemView, RecycleItemClickListener itemClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            best_choice_book_iv = (ImageView) itemView.findViewById(R.id.best_choice_book_iv);
            baoyue = (ImageView) itemView.findViewById(R.id.baoyue_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_author);
            tv_author = (TextView) itemView.findViewById(R.id.user_name_tv);
            choice_vip_tv = (TextView) itemView.findViewById(R.id.choice_vip_tv);
            flowLayout = (FlowLayout) itemView.findViewById(R.id.fl);
            statusImage = (ImageView) itemView.findViewById(R.id.choice_status_tv);
            mViewLine = itemView.findViewById(R.id.line_tv);
            mLine = itemView.findViewById(R.id.line_v);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Clears the FlowLayout, then adds one small tag TextView per keyword, taking at most the
     * first three; a null or empty list leaves the layout empty. With five keywords only indexes 0
     * to 2 are added.
     */
    private void updateUi(List<String> lables, ItemViewHolder hodler) {

        hodler.flowLayout.removeAllViews();
        for (int i = 0, size = lables != null ? lables.size() : 0; i < size; i++) {

        }
        int size = lables != null ? lables.size() : 0;
        // 最多显示3个标签
        if (size > 3) {
            size = 3;
        }
        for (int i = 0; i < size; i++) {
            String kw = lables.get(i);
            TextView tv = new TextView(context);
            tv.setText(kw);
            tv.setTextSize(10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(params);
            // These margins still apply after setLayoutParams because the TextView holds this same
            // params object.
            params.setMargins(8, 0, 8, 0);
            tv.setPadding(10, 0, 10, 0);
            tv.setTextColor(Color.parseColor("#95C1e3"));
            tv.setBackgroundResource(R.drawable.carfull_choice);
            hodler.flowLayout.addView(tv);
        }
    }


}
