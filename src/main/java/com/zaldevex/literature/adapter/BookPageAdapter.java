/*
 * Shows a chapter as RecyclerView pages. An entry whose isVip is 1 becomes an image page, and any
 * other entry becomes a text page with a purchase button and an auto-purchase toggle. Image pages
 * load their picture with Picasso, from a device file or a URL, and retry through loadErrorReload
 * while a GifView is shown. readmode decides whether image pages fill the screen or wrap their
 * height. One shared RecommendBooks object holds the auto-purchase flag that text pages read and
 * flip.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.CartoonBean;
import com.zaldevex.literature.bean.RecommendBooks;
import com.zaldevex.literature.listeners.OnRecyclerViewItemClickListener;
import com.zaldevex.literature.uiview.MImageView;
import com.zaldevex.literature.util.ScreenUtils;
import com.cunoraz.gifview.library.GifView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

@SuppressLint("WrongConstant")
public class BookPageAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder: 1 for image
     * pages, 2 for text pages.
     */
    private int OneView = 1;
    private int TWoView = 2;
    /**
     * Told about taps on a text page's purchase button, with that page's adapter position.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private Context mContext;
    private List<CartoonBean.DataBean.ContentBean> carContent;
    /**
     * Shared by every text page: its isPaid string picks the toggle icon and is changed in place
     * when the toggle is tapped.
     */
    private RecommendBooks recommendBooks;

    public BookPageAdapter(OnRecyclerViewItemClickListener onItemClickListener,
                           Context context, List<CartoonBean.DataBean.ContentBean> carContent,
                           RecommendBooks recommendBooks) {
        this.mOnItemClickListener = onItemClickListener;
        this.mContext = context;
        this.carContent = carContent;
        this.recommendBooks = recommendBooks;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType gives 0 only when carContent is null, and then getItemCount is 0, so no
        // holder is requested.
        RecyclerView.ViewHolder vh = null;
        if (viewType == OneView){
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_book_page, parent, false);
            vh = new PageView(view);
        } else if (viewType==TWoView){
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_book_tv, parent, false);
            vh = new TextViewHolder(view);
        }
        return vh;
    }

    /**
     * Replaces the content list by reference and redraws every page. Passing null empties the
     * view, because getItemCount then returns 0.
     */
    public void boundData(List<CartoonBean.DataBean.ContentBean> DataBean) {
        this.carContent = DataBean;
        notifyDataSetChanged();
    }

    /**
     * 0 makes image pages full-screen, and any other value lets them wrap their height. It is read
     * when a page is bound, so a change shows only on pages bound afterward.
     */
    private int readmode;
    /**
     * Holds the position from the latest onBindViewHolder call, which getPosition returns.
     */
    private int mPosition;
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        mPosition=position;
        if (holder instanceof PageView){
            ((PageView) holder).setData(position);
            holder.itemView.setTag(position);
        } else {
            ((TextViewHolder) holder).setData(position);
            holder.itemView.setTag(position);

        }
    }

    public int getPosition(){
        return  mPosition;
    }

    @Override
    public int getItemCount() {
        if (carContent != null) return carContent.size();
        return 0;
    }


    /**
     * Retries loading url up to totalCount more times, counting down on each failure. For example,
     * setData passes 4, so failures call again with 3, 2, 1 and then 0. The call with 0 returns at
     * once, which gives four retries after the first failed load. The GifView stays shown while
     * loads fail and is hidden on the first success.
     */
    public void loadErrorReload(final Context context, final MImageView ivPageContent, final String url, int totalCount, final GifView gifView) {
        if (totalCount == 0) {
            return;
        }
        final int finalTotalCount = totalCount-1;

        Picasso.with(context)
                .load(url)
                .noPlaceholder()
                .into(ivPageContent, new Callback() {
                    @Override
                    public void onSuccess() {
                        gifView.setVisibility(View.GONE);
                        ivPageContent.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                        gifView.setVisibility(View.VISIBLE);
                        ivPageContent.setVisibility(View.GONE);
                        loadErrorReload(context, ivPageContent, url, finalTotalCount, gifView);
                    }
                });

    }

    @Override
    public int getItemViewType(int position) {
        if(carContent != null) {
            if ((carContent.get(position).getIsVip() == 1)) {
                return OneView;
            } else {
                return TWoView;
            }
        }else{
            return 0;
        }
    }
    public void setReadmode(int readmode) {
        this.readmode=readmode;
    }
    class PageView extends RecyclerView.ViewHolder{
        private int data;
        private final RelativeLayout linearLayout;
        private MImageView ivPageContent;
        private final GifView gifView;

        @RequiresApi(api = Build.VERSION_CODES.M)
        public PageView(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.item_book_page_ll);
            ivPageContent = itemView.findViewById(R.id.ivBookContent);
            gifView = itemView.findViewById(R.id.ivBookContentGif);

        }

        /**
         * Hides the image until a load succeeds, sizes the container for the current readmode, and
         * then starts a Picasso load whose callback switches between the image and the GifView.
         */
        public void setData(final int position) {
            data = position;
            // Hidden first so a recycled holder does not show the previous page's picture while
            // the new one loads.
            ivPageContent.setVisibility(View.GONE);
            if (readmode==0)
            {
                // Full-screen mode gives the container the screen width and height from
                // ScreenUtils, whatever size the picture is.
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

                layoutParams1.width = ScreenUtils.getScreenWidth();
                layoutParams1.height = ScreenUtils.getScreenHeight();
                linearLayout.setLayoutParams(layoutParams1);
            }
            else
            {
                // Scroll mode keeps the screen width but wraps the picture's height, so pages
                // stack at their natural heights.
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

                layoutParams1.width = ScreenUtils.getScreenWidth();
                layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                linearLayout.setLayoutParams(layoutParams1);

            }
            // A path containing /storage/emulated is loaded as a device file through File. Any
            // other value goes to Picasso as a URL string.
            if(carContent.get(position).getImg_path().contains("/storage/emulated")) {
                Picasso.with(mContext)
                        .load(new File(carContent.get(position).getImg_path()))
                        .placeholder(R.mipmap.zw_icon)
                        .error(R.mipmap.zw_icon)
                        .into(ivPageContent, new Callback() {
                            @Override
                            public void onSuccess() {
                                gifView.setVisibility(View.GONE);
                                ivPageContent.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                                gifView.setVisibility(View.VISIBLE);
                                ivPageContent.setVisibility(View.GONE);
                                // The callback runs later, and by then boundData may have swapped
                                // in a shorter list, so the index is checked before retrying.
                                if (carContent.size() > position) {
                                    loadErrorReload(mContext, ivPageContent, carContent.get(position).getImg_path(), 4, gifView);
                                }
                            }
                        });
            }else{

                Picasso.with(mContext)
                        .load(carContent.get(position).getImg_path())
                        .placeholder(R.mipmap.zw_icon)
                        .error(R.mipmap.zw_icon)
                        .into(ivPageContent, new Callback() {
                            @Override
                            public void onSuccess() {
                                gifView.setVisibility(View.GONE);
                                ivPageContent.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                                gifView.setVisibility(View.VISIBLE);
                                ivPageContent.setVisibility(View.GONE);
                                if (carContent.size() > position) {
                                    loadErrorReload(mContext, ivPageContent, carContent.get(position).getImg_path(), 4, gifView);
                                }
                            }
                        });
            }
        }
    }
    /**
     * Text page showing the entry's subhead, its price against the user's balance, a purchase
     * button and an auto-purchase toggle.
     */
    private class  TextViewHolder extends RecyclerView.ViewHolder{
        private View view;
        private int position;
        private final TextView textView;
        private final LinearLayout ll;
        private final TextView totalPrice;
        private final Button btn;
        private final LinearLayout ll_auto_purch;
        private final ImageButton purch;

        public TextViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            totalPrice = view.findViewById(R.id.totalPrice);
            ll = view.findViewById(R.id.item_book_ll);
            btn = view.findViewById(R.id.email_sign_in_button);
            textView = view.findViewById(R.id.item_book_imageTitle);
            ll_auto_purch = view.findViewById(R.id.ll_auto_purch);
            purch = view.findViewById(R.id.ib_is_auto_purch);
            // The icon comes from the shared isPaid flag when the holder is created: "0" gives the
            // normal image and any other value the pressed one.
            if (recommendBooks.isPaid.equals("0")) {
                purch.setBackgroundResource(R.mipmap.button_choose1_normal);
            } else {
                purch.setBackgroundResource(R.mipmap.button_choose1_pressed);
            }
        }
        /**
         * Listeners are set again on every bind, so a recycled holder's purchase button reports
         * its current position.
         */
        public void setData(final int position){
            this.position=position;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v,position);
                }
            });
            ll_auto_purch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the shared flag between "0" and "1" and swaps the icon to match. Text
                    // pages created later start from the new value.
                    if (recommendBooks.isPaid.equals("0")) {
                        recommendBooks.isPaid = "1";
                        purch.setBackgroundResource(R.mipmap.button_choose1_pressed);
                    } else {

                        recommendBooks.isPaid = "0";
                        purch.setBackgroundResource(R.mipmap.button_choose1_normal);


                    }
                }
            });

                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                // A text page always takes the full screen size, whatever readmode is.
                layoutParams1.height = ScreenUtils.getScreenHeight();
                layoutParams1.width = ScreenUtils.getScreenWidth();
                ll.setLayoutParams(layoutParams1);

                textView.setText(carContent.get(position).getSubhead());


            // With no signed-in user the balance reads 0.0. Both the price and the balance are
            // followed by the gold_name string resource.
            if (ReaderApplication.user != null) {
                totalPrice.setText("价格: " + carContent.get(position).getTotalPrice() + mContext.getString(R.string.gold_name) + "  余额: " + ReaderApplication.user.getRemain() + mContext.getString(R.string.gold_name));

            } else {
                totalPrice.setText("价格: " + carContent.get(position).getTotalPrice() + mContext.getString(R.string.gold_name) + "  余额: 0.0" + mContext.getString(R.string.gold_name));

            }
        }
    }
}
