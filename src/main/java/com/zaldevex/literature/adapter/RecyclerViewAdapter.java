/*
 * Feeds a RecyclerView with a mixed home-page list. Each row's layout comes from the view type
 * stored on the Book at that position in choiceSectionBean.getListAll(), so that list alone fixes
 * the row count and order. boundData copies up to eight books each from section1 and section14
 * into the two grid lists, rebuilds their grid adapters and rebinds everything. Setters and live
 * getters supply the banner, four-grid and paged-strip data. The banner, image and book-strip
 * pagers advance through one shared Handler: a pager's listener posts a delayed 3000 ms message,
 * the handler moves that pager forward one page, and starting a drag removes the pending message.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.AuthorDateActivity;
import com.zaldevex.literature.activity.BookCommentSquareActivity;
import com.zaldevex.literature.activity.BookDetailListActivity;
import com.zaldevex.literature.activity.BookDetailListShortActivity;
import com.zaldevex.literature.activity.BookRoomActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.Ranking2Activity;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.ChoiceSectionBean;
import com.zaldevex.literature.bean.TopBanner;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.uiview.CustomViewPager;
import com.zaldevex.literature.uiview.FlowLayout;
import com.zaldevex.literature.uiview.NewGirdView;
import com.zaldevex.literature.util.DensityUtil;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.TextViewTimeCountUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set only by boundData, and only when section1 is non-null, so it stays null until then. It
     * wraps editor_recommend, which lets a tap on the "编辑推荐" title page the grid by refilling that
     * list and notifying this adapter.
     */
    BestChoiceGridViewAdapter bestChoiceGridViewAdapter;
    /**
     * Built by boundData from editorShort_recommend when section14 is non-null; it is shown in
     * every grid row except the one at position 3.
     */
    BestChoiceGridViewShortAdapter bestChoiceGridViewShortAdapter;
    /**
     * Source of every row: getListAll() gives the rows, and getSection2/4/5/6/15 give the lists
     * passed on title taps. While it is null, getItemCount returns 0.
     */
    ChoiceSectionBean choiceSectionBean;
    /**
     * Assigned in ItemBannerHeaderHolder's constructor, not at bind time, so a header holder must
     * be created before initBannerHeader dereferences it.
     */
    private ViewPager vp_shuffling;
    /**
     * Dot container of the header banner, assigned in the same constructor as vp_shuffling.
     */
    private LinearLayout llIndexContainer;
    /**
     * Message codes for mHandler: 1 advances both book-strip pagers, 2 advances the image pager
     * and 3 advances the header banner.
     */
    private final int HOME_AD_RESULT = 1;
    private final int HOME_AD_IMAGE = 2;
    private final int HOME_AD_HEADERBANNER = 3;
    /**
     * Pager of the most recently bound type-3 row whose Book id is not -1; the handler advances
     * whatever pager is stored here.
     */
    private ViewPager freeViewPager;
    /**
     * Pager of the most recently bound type-3 row whose Book id is -1.
     */
    private ViewPager timeFreeViewPaper;
    /**
     * Shared by the type-7 and type-10 rows, so only the pager bound last is advanced by
     * HOME_AD_IMAGE messages.
     */
    private ViewPager imageViewPager;

    /**
     * Books for the type-8 four-grid row; an empty list collapses that row to zero size.
     */
    private List<Book> fourList = new ArrayList<>();

    /**
     * Keys each countdown by the title TextView it writes to, so rebinding a recycled title view
     * can find and cancel the old timer before starting a new one. It is emptied when the list is
     * detached from the window.
     */
    private Map<TextView, TextViewTimeCountUtil> leftTimeMap = new HashMap<>();

    /**
     * Pages for the hot-book strip, where each inner list is one page given to BannerAdapterFour.
     * There is no setter: callers fill this instance through the getter. More than one page turns
     * on paging and auto-scroll.
     */
    private List<List<Book>> freelistListBook = new ArrayList<>();

    /**
     * Banners for the type-7 image pager row.
     */
    private List<TopBanner> adapterBanner = new ArrayList<>();

    /**
     * Banners for the type-10 image pager row.
     */
    private List<TopBanner> midBanner = new ArrayList<>();

    /**
     * Only ever refilled in place by setBannerHeaderData, so the BannerBookAdapter built once in
     * initBannerHeader keeps the same list instance.
     */
    private List<Book> bannerHeaderData = new ArrayList<>();

    /**
     * The type-1 row reads only element 0 of this list.
     */
    private List<BannerLink> bannerLinks = new ArrayList<>();

    /**
     * Pages for the time-limited strip, the type-3 row whose Book id is -1; it is filled through
     * its getter like freelistListBook.
     */
    private List<List<Book>> timeFreelistListBook = new ArrayList<>();

    /**
     * Created on the first header bind. Being non-null also tells the attach listener to restart
     * the header's auto-scroll.
     */
    private BannerBookAdapter bannerHeaderAdapter;

    /**
     * Replaces the reference without notifying, so the new books appear only at the next bind of
     * the type-8 row.
     */
    public void setFourList(List<Book> fourList) {
        this.fourList = fourList;
    }

    /**
     * Replaces the type-7 banners; they take effect at that row's next bind.
     */
    public void setAdapterBanner(List<TopBanner> adapterBanner) {
        this.adapterBanner = adapterBanner;
    }

    /**
     * Replaces the type-10 banners; they take effect at that row's next bind.
     */
    public void setMidBannerNew(List<TopBanner> midBanner){
        this.midBanner=midBanner;
    }

    /**
     * Returns the live list, so filling it and then rebinding is how the time-limited strip gets
     * its pages.
     */
    public List<List<Book>> getTimeFreelistListBook() {
        return timeFreelistListBook;
    }
    /**
     * Returns the live list backing the hot-book strip.
     */
    public List<List<Book>> getFreeListListBook() {
        return freelistListBook;
    }

    /**
     * Compared with "漫画" in publicTwoGridView and passed to the grid adapters and the ranking
     * screen. It is read with type.equals there, so four-grid binds expect it to be non-null.
     */
    private String type; //栏目分类
    /**
     * Used to build tag views and dots and to start activities. publicTwoGridView casts it to
     * BaseAppActivity for comic items.
     */
    private Context context;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the adapter. Each message moves the stored pager one page forward with smooth
     * scrolling. That pager's listener then posts the next delayed message, which forms the
     * auto-scroll loop. A null pager field is skipped.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HOME_AD_RESULT:
                    // One HOME_AD_RESULT message advances both book strips at once, whichever
                    // strip's listener posted it.
                    if (freeViewPager!=null) {
                        //让ViewPager自动滚动到下一页
                        freeViewPager.setCurrentItem(freeViewPager.getCurrentItem() + 1, true);
                    }
                    if (timeFreeViewPaper != null) {
                        timeFreeViewPaper.setCurrentItem(timeFreeViewPaper.getCurrentItem() + 1, true);
                    }
                    break;
                case HOME_AD_IMAGE:
                    if (imageViewPager != null) {
                        imageViewPager.setCurrentItem(imageViewPager.getCurrentItem() + 1, true);
                    }
                    break;
                case HOME_AD_HEADERBANNER:
                    //让ViewPager自动滚动到下一页
                    if (vp_shuffling != null) {
                        vp_shuffling.setCurrentItem(vp_shuffling.getCurrentItem() + 1, true);
                    }
                    break;
            }
        }
    };

    /**
     * boundData leaves this at 1 whenever section1 exists, so the first tap on the title loads
     * indexes 8 to 15.
     */
    private int editor_get_model=0;//下次换一换时：0显示第1-8本，1显示第9-16本
    /**
     * Holds the editor grid's current page of at most eight books. The title tap clears and
     * refills it, then calls notifyDataSetChanged on bestChoiceGridViewAdapter.
     */
    List<Book> editor_recommend = new ArrayList<>();
    /**
     * Holds at most the first eight books of section14.
     */
    List<Book> editorShort_recommend = new ArrayList<>();
    /**
     * Passed into the book-row, title and four-grid holders, which report taps through it.
     */
    private RecycleItemClickListener recycleItemClickListener;

    /**
     * Stores its arguments only. The grid lists and grid adapters stay empty or null until
     * boundData runs.
     */
    public RecyclerViewAdapter(ChoiceSectionBean choiceSectionBean, Context context, RecycleItemClickListener recycleItemClickListener, String type) {
        this.choiceSectionBean = choiceSectionBean;
        this.context = context;
        this.recycleItemClickListener = recycleItemClickListener;
        this.type = type;
    }

    /**
     * set方法 绑定数据
     */
    public void boundData(ChoiceSectionBean choiceSectionBean) {
        this.choiceSectionBean = choiceSectionBean;
        // Starts each new data set from the first page of editor picks.
        editor_get_model=0;

        // The line above has just set the mode to 0, so this branch runs on every call.
        if (editor_get_model==0) {
            // Cleared before refilling so books from an earlier bean do not stay in the grid.
            editor_recommend.clear();//清空
            if (choiceSectionBean != null && choiceSectionBean.getSection1()!=null) {
                // Copies min(size, 8) entries: 12 books give indexes 0 to 7, and 3 books give all
                // three.
                if (choiceSectionBean.getSection1().size() >= 8) {
                    for (int i = 0; i < 8; i++) {
                        editor_recommend.add(choiceSectionBean.getSection1().get(i));
                    }
                }else{
                    for (int i = 0; i < choiceSectionBean.getSection1().size(); i++) {
                        editor_recommend.add(choiceSectionBean.getSection1().get(i));
                    }
                }
                // Marks the first page as shown, so the next title tap loads indexes 8 to 15.
                editor_get_model=1;
                // A new adapter is built on each call; grid rows pick it up when the
                // notifyDataSetChanged below rebinds them.
                bestChoiceGridViewAdapter = new BestChoiceGridViewAdapter(editor_recommend, context,"bestchoiceediterrecommend",type);
            }
        }
        // Cleared even when section14 is null. In that case the list is left empty while the
        // previously built short adapter stays in place.
        editorShort_recommend.clear();
        if (choiceSectionBean != null && choiceSectionBean.getSection14()!=null) {
            if (choiceSectionBean.getSection14().size() >= 8) {
                for (int i = 0; i < 8; i++) {
                    editorShort_recommend.add(choiceSectionBean.getSection14().get(i));
                }
            }else{
                for (int i = 0; i < choiceSectionBean.getSection14().size(); i++) {
                    editorShort_recommend.add(choiceSectionBean.getSection14().get(i));
                }
            }
            bestChoiceGridViewShortAdapter = new BestChoiceGridViewShortAdapter(editorShort_recommend, context,type);
        }
        // Rebinds every row, so grid rows attach the new adapters and other rows reread their
        // data.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == 0) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bestchoice_recycle_item, parent, false),recycleItemClickListener);
        } else if (type == 1) {
            return new ItemImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bestchoice_recycle_item_image, parent, false));
        } else if (type == 2) {
            // The title holder keeps the bean current at creation, but the click handler bound
            // below reads the adapter's own field.
            return new ItemTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.best_choice_title_item, parent, false),recycleItemClickListener,choiceSectionBean);
        } else if (type == 3) {
            return new ItemHoriViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.best_choice_horiview_item, parent, false));
        } else if (type == 4) {
            return new ItemGridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.best_choice_grid_item, parent, false));
        } else if (type == 5) {
            return new ItemRecemmendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_carfullt_classfilditem, parent, false));
        } else if (type == 7) {
            return new ItemImagePagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_carfully_imgpager, parent, false));
        }else if (type == 10) {
            return new ItemImagePagerNewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_carfully_imgpager, parent, false));
        } else if (type==8) {
            return new ItemTwoGridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_carfully_gridfour, parent, false),recycleItemClickListener);
        } else if (type==11) {
            // Creating this holder is what assigns vp_shuffling and llIndexContainer on the
            // adapter.
            return new ItemBannerHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_carfullychoce_news_recyclerview_head, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (choiceSectionBean != null) {
            return ((Book)choiceSectionBean.getListAll().get(position)).getViewType();
        }else{
            return 0;
        }
    }

    /**
     * Rebuilds the keyword tags of a book row from the first three keywords at most. A null list
     * shows no tags. Example: five keywords show only the first three.
     */
    private void updateUi(List<String> listCLassfick, ItemViewHolder holder) {
        // Holders are recycled, so without this clear the tags of the previously shown book would
        // stay and new ones would be appended after them.
        holder.flowLayout.removeAllViews();

        //获取list数据的大小
        int size = listCLassfick == null ? 0 : listCLassfick.size();

        if (size > 3) {
            size = 3;
        }

        //将数据设置到view中
        for (int i = 0; i < size; i++) {
            String myString = listCLassfick.get(i);
            TextView textView = new TextView(context);
            // Each tag is one line of at most 6 ems and is cut in the middle with an ellipsis.
            textView.setMaxEms(6);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            textView.setText(myString);
            textView.setTextSize(10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            // The margins are set after setLayoutParams but on the same params object, so they
            // still apply at layout. The margin and padding values are raw pixels.
            layoutParams.setMargins(8, 0, 8, 0);
            textView.setPadding(10, 0, 10, 0);
            textView.setTextColor(Color.parseColor("#95C1e3"));
            textView.setBackgroundResource(R.drawable.carfull_choice);
            holder.flowLayout.addView(textView);
        }
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Book book = choiceSectionBean.getListAll().get(position);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Set again on every bind so the listener captures the current position.
            itemViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemViewHolder.itemClickListener != null) {
                        String sectionName = "";
                        // The section is named by the nearest title row (viewType 2) above the book.
                        for (int p = position; p >= 0 && sectionName.isEmpty(); p--) {
                            if (choiceSectionBean.getListAll().get(p).getViewType() == 2) {
                                sectionName = choiceSectionBean.getListAll().get(p).getTitleName();
                            }
                        }
                        // Both branches report the book at position together with the section name
                        // found above.
                        if (itemViewHolder.best_choice_book_iv.getDrawable() != null){
                            ((BitmapDrawable) (itemViewHolder.best_choice_book_iv.getDrawable())).getBitmap();
                            itemViewHolder.itemClickListener.onRecycleItemClick(choiceSectionBean.getListAll().get(position),sectionName);
                        }else{
                            itemViewHolder.itemClickListener.onRecycleItemClick(choiceSectionBean.getListAll().get(position),sectionName);
                        }
                    }
                }
            });

            // Called on the value, so the mark must be non-null. "1" hides the badge, and any
            // other value shows it.
            if (book.getBookMark().equals("1")){
                itemViewHolder.baoyue.setVisibility(View.GONE);
            } else {
                itemViewHolder.baoyue.setVisibility(View.VISIBLE);
            }
            itemViewHolder.tv_author.setText(book.getAuthor());
            itemViewHolder.tv_content.setText(book.getDescription());
            itemViewHolder.tv_title.setText(book.getTitle());
            PicassoUtil.setPiscassoLoadImage(context, book
                    .getImagefname(), R.mipmap.zw_icon, itemViewHolder.best_choice_book_iv);

            //设置分类
            updateUi(book.getKeyword(), itemViewHolder);

            // The divider line appears only for books whose section type is 0.
            if (book.getSecitonType() == 0) {
                itemViewHolder.mViewLine.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mViewLine.setVisibility(View.GONE);
            }
            // Book rows always show the status badge. "0" in finishflag selects one icon, and any
            // other value, null included, selects the other.
            itemViewHolder.statusImage.setVisibility(View.VISIBLE);
            if ("0".equals(book.getFinishflag())) {

                itemViewHolder.statusImage.setImageResource(R.mipmap.lzz_icon);
            } else {
                itemViewHolder.statusImage.setImageResource(R.mipmap.ywj_icon);
            }
        } else if (holder instanceof ItemImageViewHolder) {
            ItemImageViewHolder holder1 = (ItemImageViewHolder) holder;
            // Only the first BannerLink is used. An empty list hides the image and its companion
            // view and resets the placeholder, so a recycled view does not keep an old banner.
            if (bannerLinks.size()>0) {
                holder1.views1.setVisibility(View.VISIBLE);
                holder1.choice_center_banner_iv.setVisibility(View.VISIBLE);
                PicassoUtil.setPiscassoLoadImage(context, bannerLinks.get(0)
                        .getCoverimg(), R.mipmap.smallbanner_bj, (ImageView) holder1.choice_center_banner_iv);

                holder1.choice_center_banner_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // An empty or "0" article id opens the link in AdvActivity with a
                        // count_source tag, and a null link makes the tap do nothing. Any other id
                        // is parsed as an int and passed on as a string. Example: "123" sends the
                        // extra "123". A non-numeric id makes parseInt throw
                        // NumberFormatException.
                        if (TextUtils.isEmpty(bannerLinks.get(0)
                                .getArticleid()) || bannerLinks.get(0)
                                .getArticleid().equals("0")) {
                            if (bannerLinks.get(0)
                                    .getLink()==null) {
                                return;
                            }else{
                                intent.putExtra("url", bannerLinks.get(0)
                                        .getLink());
                                intent.putExtra("count_source", "bestchoicecenterbanner");
                                intent.setClass(context, AdvActivity.class);
                                context.startActivity(intent);
                            }
                        } else {
                            Book book = new Book();
                            book.setArticleid(Integer.parseInt(bannerLinks.get(0)
                                    .getArticleid()));
                            Bundle bundle = new Bundle();
                            intent.putExtra("articleid", book.getArticleid() + "");
                            intent.putExtras(bundle);
                            intent.setClass(context, DetailActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });

            } else {
                holder1.views1.setVisibility(View.GONE);
                holder1.choice_center_banner_iv.setVisibility(View.GONE);
                holder1.choice_center_banner_iv.setImageResource(R.mipmap.smallbanner_bj);
            }
        } else if (holder instanceof ItemTitleViewHolder) {
            ItemTitleViewHolder titleViewHolder = (ItemTitleViewHolder) holder;
            // The title text is compared with equals on the value, so title rows need a non-null
            // title name.
            titleViewHolder.choice_title_tv.setText(book.getTitleName());
            // Every branch sets the countdown, the "more" text and the icon explicitly. A recycled
            // title view may last have shown another section, so any state left unset would carry
            // over from it.
            if (book.getTitleName().equals("编辑推荐")) {
                titleViewHolder.timeOut.setVisibility(View.GONE);
                titleViewHolder.more_tv.setText("换一换");
                titleViewHolder.more_tv.setTextColor(Color.parseColor(context.getString(R.color.common)));
                titleViewHolder.image.setVisibility(View.VISIBLE);
                titleViewHolder.more_tv.setVisibility(View.VISIBLE);
                titleViewHolder.image.setBackgroundResource(R.mipmap.jingxuan_shuaxin);
            } else if (book.getTitleName().equals("火热短篇") || book.getTitleName().equals("火热连载")) {
                titleViewHolder.timeOut.setVisibility(View.GONE);
                titleViewHolder.more_tv.setText("换一换");
                titleViewHolder.more_tv.setVisibility(View.GONE);
                titleViewHolder.more_tv.setTextColor(Color.parseColor(context.getString(R.color.common)));
                titleViewHolder.image.setVisibility(View.GONE);
                titleViewHolder.image.setBackgroundResource(R.mipmap.jingxuan_shuaxin);
            } else if (book.getTitleName().equals("最近更新")) {
                titleViewHolder.timeOut.setVisibility(View.GONE);
                titleViewHolder.more_tv.setText("更多");
                titleViewHolder.more_tv.setTextColor(Color.parseColor(context.getString(R.color.common)));
                titleViewHolder.image.setVisibility(View.VISIBLE);
                titleViewHolder.more_tv.setVisibility(View.VISIBLE);
                titleViewHolder.image.setBackgroundResource(R.mipmap.jingxuan_next);
            } else if (book.getTitleName().equals("完本推荐")) {
                titleViewHolder.timeOut.setVisibility(View.GONE);
                titleViewHolder.more_tv.setText("更多");
                titleViewHolder.more_tv.setTextColor(Color.parseColor(context.getString(R.color.common)));
                titleViewHolder.more_tv.setVisibility(View.VISIBLE);
                titleViewHolder.image.setVisibility(View.VISIBLE);
                titleViewHolder.image.setBackgroundResource(R.mipmap.jingxuan_next);
            } else if (book.getTitleName().equals("大神专区")) {
                titleViewHolder.timeOut.setVisibility(View.GONE);
                titleViewHolder.more_tv.setText("更多");
                titleViewHolder.more_tv.setTextColor(Color.parseColor(context.getString(R.color.common)));
                titleViewHolder.more_tv.setVisibility(View.VISIBLE);
                titleViewHolder.image.setVisibility(View.VISIBLE);
                titleViewHolder.image.setBackgroundResource(R.mipmap.jingxuan_next);
            } else if (book.getTitleName().equals("午夜专场")) {
                titleViewHolder.timeOut.setVisibility(View.GONE);
                titleViewHolder.more_tv.setText("更多");
                titleViewHolder.more_tv.setTextColor(Color.parseColor(context.getString(R.color.common)));
                titleViewHolder.more_tv.setVisibility(View.VISIBLE);
                titleViewHolder.image.setVisibility(View.VISIBLE);
                titleViewHolder.image.setBackgroundResource(R.mipmap.jingxuan_next);
            } else if (book.getTitleName().equals("限时免费")) {
                titleViewHolder.timeOut.setVisibility(View.VISIBLE);
                titleViewHolder.image.setVisibility(View.INVISIBLE);
                titleViewHolder.more_tv.setVisibility(View.GONE);
                titleViewHolder.more_tv.setText("");
                titleViewHolder.more_tv.setTextColor(Color.parseColor(context.getString(R.color.common)));
                TextViewTimeCountUtil myCountDownTimer = leftTimeMap.get(titleViewHolder.timeOut);
                if (myCountDownTimer != null) {
                    myCountDownTimer.cancel();
                }
                // AppBean.freeTime is parsed as a long, so it must be numeric. When it is 0, the
                // timer is built from the current time in milliseconds divided by 10000 and tagged
                // "jingxuan1". Otherwise it is built from freeTime and tagged "jingxuan2". Both
                // timers use an interval of 1000.
                if (Long.parseLong(AppBean.freeTime) == 0) {
                    TextViewTimeCountUtil countDownTimer = new TextViewTimeCountUtil(System.currentTimeMillis() / 10000, 1 * 1000, titleViewHolder.timeOut, "jingxuan1");
                    countDownTimer.start();
                    leftTimeMap.put(titleViewHolder.timeOut, countDownTimer);
                } else {
                    TextViewTimeCountUtil countDownTimer = new TextViewTimeCountUtil(Long.parseLong(AppBean.freeTime), 1 * 1000, titleViewHolder.timeOut, "jingxuan2");
                    countDownTimer.start();
                    leftTimeMap.put(titleViewHolder.timeOut, countDownTimer);
                }
            } else {
                titleViewHolder.timeOut.setVisibility(View.GONE);
                titleViewHolder.more_tv.setVisibility(View.VISIBLE);
                titleViewHolder.more_tv.setText("更多");
                titleViewHolder.more_tv.setTextColor(Color.parseColor(context.getString(R.color.common)));
                titleViewHolder.image.setVisibility(View.VISIBLE);
                titleViewHolder.image.setBackgroundResource(R.mipmap.jingxuan_next);
            }

            titleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Title taps open the matching section list: 大神专区 opens section2, 热书强推
                    // section5 (the type-3 books its pager shows), 新书速递 section4, 完本推荐
                    // section6 and 午夜专区 section15. 编辑推荐 pages the
                    // editor grid, and any other title does nothing.
                    if (choiceSectionBean.getListAll() != null) {
                        if (choiceSectionBean.getListAll().size() > 0) {
                            if ("大神专区".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {
                                titleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection2(), choiceSectionBean.getListAll().get(position).getTitleName());
                            } else if ("热书强推".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {
                                titleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection5(), choiceSectionBean.getListAll().get(position).getTitleName());
                            } else if ("新书速递".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {
                                titleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection4(), choiceSectionBean.getListAll().get(position).getTitleName());
                            } else if ("完本推荐".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {
                                titleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection6(), choiceSectionBean.getListAll().get(position).getTitleName());
                            } else if ("午夜专区".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {
                                titleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection15(), choiceSectionBean.getListAll().get(position).getTitleName());
                            } else if ("编辑推荐".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {
                                // Toggles between the two pages of editor picks, taking only the
                                // indexes that exist. Example: with 11 books in section1, the
                                // first tap shows indexes 8 to 10 and the next tap returns to 0 to
                                // 7. With 8 or fewer books, the first tap leaves the grid empty.
                                if (editor_get_model==1){
                                    editor_recommend.clear();
                                    for (int i=8;i<16;i++){
                                        if (choiceSectionBean.getSection1().size()>i){
                                            editor_recommend.add(choiceSectionBean.getSection1().get(i));
                                        }
                                    }
                                    editor_get_model=0;
                                }else if(editor_get_model==0){
                                    editor_recommend.clear();
                                    for (int i=0;i<8;i++){
                                        if (choiceSectionBean.getSection1().size()>i){
                                            editor_recommend.add(choiceSectionBean.getSection1().get(i));
                                        }
                                    }
                                    editor_get_model=1;
                                }
                                // Only the grid adapter is notified. The grid's height stays as
                                // set by setListViewHeightBasedOnChildren at its last bind.
                                if (bestChoiceGridViewAdapter!=null){
                                    bestChoiceGridViewAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            });
        } else if (holder instanceof ItemHoriViewHolder) {
            ItemHoriViewHolder viewHolder = (ItemHoriViewHolder) holder;
            // An id of -1 marks the time-limited strip, and any other id marks the hot strip. The
            // pager is stored first so the handler can advance it, and paging is enabled only when
            // there is more than one page.
            if (book.getId() == -1) {
                timeFreeViewPaper = viewHolder.viewpager;
                if (timeFreelistListBook.size() > 1) {
                    publicMethod(viewHolder, timeFreelistListBook, true,"bestchoicetimelimitbook");
                } else {
                    publicMethod(viewHolder, timeFreelistListBook, false,"bestchoicetimelimitbook");
                }
            } else {
                freeViewPager = viewHolder.viewpager;
                if (freelistListBook.size() > 1) {
                    publicMethod(viewHolder, freelistListBook, true,"bestchoicehotbook");
                } else {
                    publicMethod(viewHolder, freelistListBook, false,"bestchoicehotbook");
                }
            }

        } else if (holder instanceof ItemGridViewHolder) {
            ItemGridViewHolder itemGridViewHolder = (ItemGridViewHolder) holder;
            // The row at position 3 always gets the editor grid, and every other grid row gets the
            // short grid, so the editor grid must sit at index 3 of getListAll().
            if (position==3) {
                itemGridViewHolder.gridView.setAdapter(bestChoiceGridViewAdapter);
            }else{
                itemGridViewHolder.gridView.setAdapter(bestChoiceGridViewShortAdapter);
            }
            // Runs after setAdapter because the height is measured from the adapter's views; a
            // null adapter leaves the height unchanged.
            setListViewHeightBasedOnChildren(itemGridViewHolder.gridView);
            // Notifies the editor adapter on every grid bind, whichever adapter this row shows.
            if (bestChoiceGridViewAdapter!=null) {
                bestChoiceGridViewAdapter.notifyDataSetChanged();
            }
        } else if (holder instanceof ItemRecemmendViewHolder) {
            ItemRecemmendViewHolder viewHolder = (ItemRecemmendViewHolder) holder;
            // Each of the five shortcuts opens a fixed screen. tv1 passes type as typeItem to the
            // ranking screen, and tv3 opens the SUPERVIP URL in AdvActivity.
            viewHolder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BookDetailListShortActivity.class);
                    intent.putExtra("titleName", "短篇专区");
                    context.startActivity(intent);
                }
            });

            viewHolder.tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("count_source", "bestchoicerank");
                    intent.putExtra("typeItem", type);
                    intent.setClass(context, Ranking2Activity.class);
                    context.startActivity(intent);
                }
            });
            viewHolder.tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("count_source", "bestchoicebooklibrary");
                    intent.setClass(context, BookRoomActivity.class);
                    context.startActivity(intent);
                }
            });

            viewHolder.tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("url", UrlConstant.SUPERVIP);
                    intent.setClass(context, AdvActivity.class);
                    context.startActivity(intent);
                }
            });

            viewHolder.tv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, BookCommentSquareActivity.class));
                }
            });

        } else if (holder instanceof ItemImagePagerViewHolder) {
            ItemImagePagerViewHolder viewHolder = (ItemImagePagerViewHolder) holder;
            // When banners exist, the row gets back its wrap/match size, is shown and has its
            // pager wired up. When there are none, it is collapsed to 0x0 and gone so it takes no
            // space. The cast to RecyclerView.LayoutParams holds only while this LinearLayout is
            // the item's root view.
            if (adapterBanner.size() > 0) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.viewById.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                viewHolder.viewById.setVisibility(View.VISIBLE);

                // Stored before publicImgPager posts its first message, so that message advances
                // this pager.
                imageViewPager = viewHolder.viewPager;
                publicImgPager(viewHolder,adapterBanner,"bestchoicecenterscrollbanner");
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.viewById.getLayoutParams();
                layoutParams.height = 0;
                layoutParams.width = 0;
                viewHolder.viewById.setVisibility(View.GONE);
            }

        }else if (holder instanceof ItemImagePagerNewsViewHolder) {
            ItemImagePagerNewsViewHolder viewHolder = (ItemImagePagerNewsViewHolder) holder;
            // Same sizing rules as the type-7 row, but for midBanner. Both rows write
            // imageViewPager, so whichever is bound last gets advanced.
            if (midBanner.size() > 0) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.viewById.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                viewHolder.viewById.setVisibility(View.VISIBLE);

                imageViewPager = viewHolder.viewPager;

                publicImgNewsPager(viewHolder,midBanner,"bestchoicecenterscrollbanner");
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.viewById.getLayoutParams();
                layoutParams.height = 0;
                layoutParams.width = 0;
                viewHolder.viewById.setVisibility(View.GONE);
            }
        } else if (holder instanceof ItemTwoGridViewHolder) {
            ItemTwoGridViewHolder viewHolder = (ItemTwoGridViewHolder) holder;
            // Collapses the four-grid to 0x0 when fourList is empty, with the same root-view cast
            // as the pager rows.
            if (fourList.size() > 0) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.gridFourLl.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                viewHolder.gridFourLl.setVisibility(View.VISIBLE);
                publicTwoGridView(viewHolder,fourList);
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.gridFourLl.getLayoutParams();
                layoutParams.height = 0;
                layoutParams.width = 0;
                viewHolder.gridFourLl.setVisibility(View.GONE);
            }
        } else if (holder instanceof ItemBannerHeaderHolder) {
            // Binding the header only builds or refreshes its banner. Its views were captured when
            // the holder was created.
            initBannerHeader();
        }
    }

    /**
     * On the first bind this creates the adapter and starts on page size*1000 so the user can also
     * swipe backward. Example: 5 banners start at 5000, and 5000 % 5 = 0 lights the first dot.
     * Later binds only notify the adapter, so the dot count stays as first drawn.
     */
    private void initBannerHeader() {
        if (bannerHeaderAdapter == null) {
            bannerHeaderAdapter = new BannerBookAdapter(context, bannerHeaderData);
            vp_shuffling.setAdapter(bannerHeaderAdapter);
            vp_shuffling.setCurrentItem(bannerHeaderData.size() * 1000, false);
            // Schedules the first advance 3 s after setup; after that, onPageSelected posts each
            // following one.
            mHandler.sendEmptyMessageDelayed(HOME_AD_HEADERBANNER, 3000);

            addIndicatorImageViews(bannerHeaderData.size(), llIndexContainer);
            // addOnPageChangeListener adds rather than replaces, so this runs only inside the
            // null-adapter branch, which registers the listener once.
            vp_shuffling.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Each newly selected page schedules the next advance, which keeps the loop
                    // going. The size check also avoids a modulo by zero.
                    if (bannerHeaderData.size() > 0) {
                        refreshPoint(position % bannerHeaderData.size());
                        mHandler.sendEmptyMessageDelayed(HOME_AD_HEADERBANNER, 3000);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Starting a drag removes the pending advance; the next onPageSelected posts a
                    // new one.
                    if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                        if (mHandler.hasMessages(HOME_AD_HEADERBANNER)) {
                            mHandler.removeMessages(HOME_AD_HEADERBANNER);
                        }
                    }
                }

                // Disables every dot and enables only the one at index. An index past the last
                // child leaves all of them disabled.
                private void refreshPoint(int index) {
                    if (llIndexContainer != null) {
                        for (int i = 0; i < llIndexContainer.getChildCount(); i++) {
                            llIndexContainer.getChildAt(i).setEnabled(false);
                            if (i == index) {
                                llIndexContainer.getChildAt(i).setEnabled(true);
                            }
                        }
                    }
                }
            });
        }else{
            bannerHeaderAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("WrongConstant")
    private void publicTwoGridView(ItemTwoGridViewHolder itemTwoGridViewHolder, final List<Book> books) {
        // The title image is shown only for the "漫画" type.
        if (type.equals("漫画")) {
            itemTwoGridViewHolder.carfullyIvTitle.setVisibility(View.VISIBLE);
        } else {
            itemTwoGridViewHolder.carfullyIvTitle.setVisibility(View.GONE);
        }
        itemTwoGridViewHolder.newGridView.setVisibility(View.VISIBLE);
        CarfulltGridViewAdapter adapter = new CarfulltGridViewAdapter(context, books, type);
        itemTwoGridViewHolder.newGridView.setAdapter(adapter);
        itemTwoGridViewHolder.newGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty type makes taps on grid items do nothing.
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                if (type.equals("漫画")) {

                    // A comic with a nonzero article id opens through goDetilsBookAll, which needs
                    // the context to be a BaseAppActivity. With id 0, its link opens in
                    // AdvActivity.
                    if (books.get(position).getArticleid() != 0) {
                        ((BaseAppActivity) context).goDetilsBookAll(books.get(position).getArticleid()+"");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("url", books.get(position).getLink());
                        intent.setClass(context, AdvActivity.class);
                        context.startActivity(intent);
                    }

                } else {
                    // getName() is called with equals on the value, so names must be non-null. The
                    // three list names below open BookDetailListActivity with the tapped position,
                    // the name and the whole list, which the Serializable cast requires to be
                    // serializable.
                    if (books.get(position).getName().equals("约会作者")) {
                        Intent intent = new Intent(context, AuthorDateActivity.class);
                        intent.putExtra("count_source", "bestchoiceauthorcenter");
                        context.startActivity(intent);
                    } else if (books.get(position).getName().equals("完本经典")) {
                        Intent intent = new Intent(context, BookDetailListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putString("titleName", books.get(position).getName());
                        bundle.putSerializable("mBookList", (Serializable) books);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (books.get(position).getName().equals("每日荐书")) {
                        Intent intent = new Intent(context, BookDetailListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putString("titleName", books.get(position).getName());
                        bundle.putSerializable("mBookList", (Serializable) books);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (books.get(position).getName().equals("独家首发")) {
                        Intent intent = new Intent(context, BookDetailListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putString("titleName", books.get(position).getName());
                        bundle.putSerializable("mBookList", (Serializable) books);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        // Books that match none of the names go to the row listener with an empty
                        // section name.
                        itemTwoGridViewHolder.recycleItemClickListener.onRecycleItemClick(books.get(position),"");

                    }
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void publicImgPager(final ItemImagePagerViewHolder itemImagePagerViewHolder, final List<TopBanner> adapterBanner,String count_source) {
        itemImagePagerViewHolder.linearLayout.setVisibility(View.VISIBLE);
        itemImagePagerViewHolder.viewPager.setVisibility(View.VISIBLE);
        BannerAdapter adapter = new BannerAdapter(context, adapterBanner,count_source);
        itemImagePagerViewHolder.linearLayout.removeAllViews();
        addIndicatorImageViews(adapterBanner.size(),
                itemImagePagerViewHolder.linearLayout);
        itemImagePagerViewHolder.viewPager.setAdapter(adapter);
        itemImagePagerViewHolder.viewPager.setCurrentItem(adapterBanner.size() * 1000, false);
        // Returns false, so touches still reach the ViewPager's own handling.
        itemImagePagerViewHolder.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        // setOnPageChangeListener keeps a single listener and replaces the previous one, so
        // rebinding does not stack listeners.
        itemImagePagerViewHolder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The dot comes from the scrolled position modulo the banner count: position 1002
                // with 5 banners lights dot 2. This callback fires repeatedly while scrolling, and
                // each call replaces the pending message with a fresh 3 s one, so the next advance
                // comes 3 s after scrolling settles.
                if (adapterBanner.size() > 0) {
                    refreshPoint(position % adapterBanner.size());
                }

                if (mHandler.hasMessages(HOME_AD_IMAGE)) {
                    mHandler.removeMessages(HOME_AD_IMAGE);
                }
                mHandler.sendEmptyMessageDelayed(HOME_AD_IMAGE, 3000);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Starting a drag removes the pending advance; later scroll callbacks post a new
                // one.
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    if (mHandler.hasMessages(HOME_AD_IMAGE)) {
                        mHandler.removeMessages(HOME_AD_IMAGE);
                    }
                }
            }

            private void refreshPoint(int index) {
                if (itemImagePagerViewHolder.linearLayout != null) {
                    for (int i = 0; i < itemImagePagerViewHolder.linearLayout.getChildCount(); i++) {
                        itemImagePagerViewHolder.linearLayout.getChildAt(i).setEnabled(false);
                        if (i == index) {
                            itemImagePagerViewHolder.linearLayout.getChildAt(i).setEnabled(true);
                        }
                    }
                }
            }
        });
        // Posts the first advance. From then on, the scroll callbacks keep the chain going.
        mHandler.sendEmptyMessageDelayed(HOME_AD_IMAGE, 3000);

    }

    @SuppressLint("WrongConstant")
    private void publicImgNewsPager(final ItemImagePagerNewsViewHolder itemImagePagerViewHolder, final List<TopBanner> adapterBanner,String count_source) {
        itemImagePagerViewHolder.linearLayout.setVisibility(View.VISIBLE);
        itemImagePagerViewHolder.viewPager.setVisibility(View.VISIBLE);
        BannerAdapter adapter = new BannerAdapter(context, adapterBanner,count_source);
        itemImagePagerViewHolder.linearLayout.removeAllViews();
        addIndicatorImageViews(adapterBanner.size(),
                itemImagePagerViewHolder.linearLayout);
        itemImagePagerViewHolder.viewPager.setAdapter(adapter);
        itemImagePagerViewHolder.viewPager.setCurrentItem(adapterBanner.size() * 1000, false);
        itemImagePagerViewHolder.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        itemImagePagerViewHolder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (adapterBanner.size() > 0) {
                    refreshPoint(position % adapterBanner.size());
                }
                if (mHandler.hasMessages(HOME_AD_IMAGE)) {
                    mHandler.removeMessages(HOME_AD_IMAGE);
                }
                mHandler.sendEmptyMessageDelayed(HOME_AD_IMAGE, 3000);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    if (mHandler.hasMessages(HOME_AD_IMAGE)) {
                        mHandler.removeMessages(HOME_AD_IMAGE);
                    }
                }
            }

            private void refreshPoint(int index) {
                if (itemImagePagerViewHolder.linearLayout != null) {
                    for (int i = 0; i < itemImagePagerViewHolder.linearLayout.getChildCount(); i++) {
                        itemImagePagerViewHolder.linearLayout.getChildAt(i).setEnabled(false);
                        if (i == index) {
                            itemImagePagerViewHolder.linearLayout.getChildAt(i).setEnabled(true);
                        }
                    }
                }
            }
        });
        mHandler.sendEmptyMessageDelayed(HOME_AD_IMAGE, 3000);

    }

    @SuppressLint("WrongConstant")
    private void publicMethod(ItemHoriViewHolder viewHolder, List<List<Book>> lists, boolean isLun,String count_source) {
        if (lists != null) {
            if (lists.size() > 0) {
                viewHolder.viewpager.setVisibility(View.VISIBLE);
                viewHolder.ll_index_container.setVisibility(View.VISIBLE);
                BannerAdapterFour adapterFreeFour = new BannerAdapterFour(context, lists,count_source);
                if (isLun) {
                    adapterFreeFour.setShowFree(false);
                } else {
                    adapterFreeFour.setShowFree(true);
                }
                if (isLun) {
                    viewHolder.viewpager.setPagingEnabled(true);
                } else {
                    viewHolder.viewpager.setPagingEnabled(false);
                }
                viewHolder.viewpager.setAdapter(adapterFreeFour);
                // Non-paging strips stop here, before any listener or message is set up.
                if (!isLun) {
                    viewHolder.ll_index_container.removeAllViews();
                    return;
                }

                viewHolder.ll_index_container.removeAllViews();// 移除所有index
                addIndicatorImageViews(lists.size(),
                        viewHolder.ll_index_container);
                // Starts on page 0, unlike the image pagers, which start at size*1000.
                viewHolder.viewpager.setCurrentItem(0);

                if (isLun) {

                    viewHolder.viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // Callers pass isLun true only when there is more than one page, so
                            // the modulo never divides by zero.
                            refreshPoint(position % lists.size());
                            if (mHandler.hasMessages(HOME_AD_RESULT)) {
                                mHandler.removeMessages(HOME_AD_RESULT);
                            }
                            // A HOME_AD_RESULT message advances both strips together, not just
                            // this one.
                            mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                                if (mHandler.hasMessages(HOME_AD_RESULT)) {
                                    mHandler.removeMessages(HOME_AD_RESULT);
                                }
                            }
                        }

                        private void refreshPoint(int index) {
                            if (viewHolder.ll_index_container != null) {
                                for (int i = 0; i < viewHolder.ll_index_container.getChildCount(); i++) {
                                    viewHolder.ll_index_container.getChildAt(i).setEnabled(false);
                                    if (i == index) {
                                        viewHolder.ll_index_container.getChildAt(i).setEnabled(true);
                                    }
                                }
                            }
                        }
                    });
                    // Posts the first advance for this strip.
                    mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
                }
            } else {
                viewHolder.viewpager.setVisibility(View.GONE);
                viewHolder.ll_index_container.setVisibility(View.GONE);
            }
        } else {
            viewHolder.viewpager.setVisibility(View.GONE);
            viewHolder.ll_index_container.setVisibility(View.GONE);
        }
    }

    /**
     * 给指示器添加圆点,并点亮第一个
     *
     * @param size           集合大小
     * @param linearLayoutId 存放指示器的容器
     */
    private void addIndicatorImageViews(int size, LinearLayout linearLayoutId) {
        if (linearLayoutId != null) {
            linearLayoutId.removeAllViews();
        }
        for (int i = 0; i < size; i++) {
            ImageView dotImage = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(context, 7),
                    DensityUtil.dip2px(context, 7));
            // Every dot but the first gets a 7 dp left gap: 3 dots take 3*7 + 2*7 = 35 dp.
            if (i != 0) {
                params.leftMargin = DensityUtil.dip2px(context, 7);
            }

            dotImage.setLayoutParams(params);
            dotImage
                    .setBackgroundResource(R.drawable.xml_round_orange_grey_sel);
            // The background selector follows the enabled state, so disabling every dot and
            // enabling the first lights only the first.
            dotImage.setEnabled(false);
            dotImage.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i == 0) {
                dotImage.setEnabled(true);
            }
            linearLayoutId.addView(dotImage);
        }
    }

    @Override
    public int getItemCount() {
        if (choiceSectionBean != null) {
            return choiceSectionBean.getListAll().size();
        }
        return 0;
    }

    // Auto-scroll messages and countdowns stop while the list is off the window and are rebuilt
    // by rebinding when it comes back.
    private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // initBannerHeader only notifies once its adapter exists and posts nothing, so the
            // header's auto-scroll is restarted here.
            if (bannerHeaderAdapter != null) {
                mHandler.sendEmptyMessageDelayed(HOME_AD_HEADERBANNER, 3000);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // A null token removes every pending message and callback of this handler, covering
            // all three message codes.
            mHandler.removeCallbacksAndMessages(null);
            for (TextViewTimeCountUtil timer : leftTimeMap.values()) {
                timer.cancel();
            }
            leftTimeMap.clear();
        }
    };

    /**
     * Registers the listener on the RecyclerView itself, so window attach and detach of the list
     * drive the timers. It is removed in onDetachedFromRecyclerView, so an adapter that has been
     * swapped out leaves no listener behind.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(attachStateListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(attachStateListener);
    }

    /**
     * Inflates the same layout and ids as ItemImagePagerViewHolder; having a separate class lets
     * onBindViewHolder tell a type-10 row from a type-7 row.
     */
    private class ItemImagePagerNewsViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout viewById;
        private ViewPager viewPager;
        private LinearLayout linearLayout;

        public ItemImagePagerNewsViewHolder(View view) {
            super(view);

            viewById = (LinearLayout) view.findViewById(R.id.adapter_carfully_imagepager);
            viewPager = (ViewPager) view.findViewById(R.id.adapter_carfullt_imgpager_vp);
            linearLayout = (LinearLayout) view.findViewById(R.id.adapter_carfullt_imgpager_ll);
        }
    }

    /**
     * 四个的Item
     */
    private class ItemTwoGridViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root of the four-grid item, resized to 0x0 when there are no books.
         */
        private LinearLayout gridFourLl;
        /**
         * Grid of the four-grid row; publicTwoGridView gives it a new adapter on each bind.
         */
        private NewGirdView newGridView;
        private final ImageView carfullyIvTitle;
        /**
         * Receives taps on four-grid books whose names match none of the named entries.
         */
        private RecycleItemClickListener recycleItemClickListener;

        @SuppressLint("WrongConstant")
        public ItemTwoGridViewHolder(View view,RecycleItemClickListener recycleItemClickListener) {
            super(view);
            this.recycleItemClickListener = recycleItemClickListener;
            gridFourLl = (LinearLayout) view.findViewById(R.id.gridfour_Ll);
            newGridView = (NewGirdView) view.findViewById(R.id.carfully_gridview);
            carfullyIvTitle = (ImageView) view.findViewById(R.id.carfully_iv_title);
        }
    }

    private class ItemImagePagerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout viewById;
        private ViewPager viewPager;
        private LinearLayout linearLayout;

        public ItemImagePagerViewHolder(View view) {
            super(view);

            viewById = (LinearLayout) view.findViewById(R.id.adapter_carfully_imagepager);
            viewPager = (ViewPager) view.findViewById(R.id.adapter_carfullt_imgpager_vp);
            linearLayout = (LinearLayout) view.findViewById(R.id.adapter_carfullt_imgpager_ll);
        }
    }

    /**
     * Shortcut row; onBindViewHolder gives each of its five texts a fixed destination.
     */
    static class ItemRecemmendViewHolder extends RecyclerView.ViewHolder {

        private TextView tv, tv1, tv2, tv3, tv4;

        public ItemRecemmendViewHolder(View view) {
            super(view);

            tv = (TextView) view.findViewById(R.id.adapter_carfullt_classfiditem_tv);
            tv1 = (TextView) view.findViewById(R.id.adapter_carfullt_classfiditem_tv1);
            tv2 = (TextView) view.findViewById(R.id.adapter_carfullt_classfiditem_tv2);
            tv3 = (TextView) view.findViewById(R.id.adapter_carfullt_classfiditem_tv3);
            tv4 = (TextView) view.findViewById(R.id.adapter_carfullt_classfiditem_tv4);
        }

    }

    /**
     * Its GridView is resized after each bind to the summed height of its rows.
     */
    static class ItemGridViewHolder extends RecyclerView.ViewHolder {

        private GridView gridView;

        public ItemGridViewHolder(View view) {
            super(view);

            gridView = (GridView) view.findViewById(R.id.gridview);

        }

    }

    /**
     * CustomViewPager is used for setPagingEnabled, which publicMethod uses to lock single-page
     * strips.
     */
    static class ItemHoriViewHolder extends RecyclerView.ViewHolder {

        private CustomViewPager viewpager;
        public LinearLayout ll_index_container;


        public ItemHoriViewHolder(View view) {
            super(view);
            viewpager = (CustomViewPager) view.findViewById(R.id.viewpager);
            ll_index_container = (LinearLayout) view.findViewById(R.id.ll_index_container);


        }
    }

    /**
     * Title row. Its TextView timeOut doubles as the key for this row's countdown in leftTimeMap.
     */
    class ItemTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView choice_title_tv;
        private TextView more_tv;
        private ImageView image;
        private TextView timeOut;
        ChoiceSectionBean choiceSectionBean;
        final RecycleItemClickListener itemClickListener;

        public ItemTitleViewHolder(View view, RecycleItemClickListener itemClickListener, ChoiceSectionBean choiceSectionBean) {
            super(view);
            this.itemClickListener = itemClickListener;
            this.choiceSectionBean = choiceSectionBean;
            choice_title_tv = (TextView) view.findViewById(R.id.choice_title_tv);
            more_tv = (TextView) view.findViewById(R.id.more_tv);
            image = (ImageView) view.findViewById(R.id.image);
            timeOut = (TextView) view.findViewById(R.id.time_out);
        }
    }

    /**
     * views1 is shown and hidden together with the banner image.
     */
    static class ItemImageViewHolder extends RecyclerView.ViewHolder {

        private View views1;

        private ImageView choice_center_banner_iv;

        public ItemImageViewHolder(View view) {
            super(view);
            views1 = view.findViewById(R.id.views1);
            choice_center_banner_iv = (ImageView) view.findViewById(R.id.choice_center_banner_iv);
        }
    }

    /**
     * tv_content is looked up by id tv_author and tv_author by id user_name_tv; the bind code puts
     * the description and the author into them respectively.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView best_choice_book_iv;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_author;
        public ImageView baoyue;
        private FlowLayout flowLayout;
        private ImageView statusImage;
        private View mViewLine;
        private View mItemView;

        private RecycleItemClickListener itemClickListener;

        public ItemViewHolder(View view, RecycleItemClickListener itemClickListener) {
            super(view);
            this.itemClickListener = itemClickListener;
            // The root view is the click target for the whole book row.
            mItemView = view;
            best_choice_book_iv = (ImageView) view.findViewById(R.id.best_choice_book_iv);
            baoyue = (ImageView) view.findViewById(R.id.baoyue_icon);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_author);
            tv_author = (TextView) view.findViewById(R.id.user_name_tv);
            flowLayout = (FlowLayout) view.findViewById(R.id.fl);
            statusImage = (ImageView) view.findViewById(R.id.choice_status_tv);
            mViewLine = view.findViewById(R.id.line_tv);
        }

    }

    /**
     * Writes the adapter's vp_shuffling and llIndexContainer instead of keeping its own, so the
     * header uses the views of the most recently created header holder.
     */
    private class ItemBannerHeaderHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rel;

        public ItemBannerHeaderHolder(View view) {
            super(view);
            rel = (RelativeLayout) view.findViewById(R.id.rel);
            vp_shuffling = (ViewPager) view.findViewById(R.id.vp_shuffling);
            llIndexContainer = (LinearLayout) view.findViewById(R.id.ll_index_container);
        }
    }

    /**
     * Copies into the existing list so the BannerBookAdapter keeps the same instance. It does not
     * notify, so the change shows at the next header bind, and a null argument makes addAll throw.
     */
    public void setBannerHeaderData(List<Book> datalist) {
        bannerHeaderData.clear();
        bannerHeaderData.addAll(datalist);
    }

    /**
     * Replaces the reference; the type-1 row reads element 0 of it at its next bind.
     */
    public void setMidBannerOne(List<BannerLink> dataBeans) {
        this.bannerLinks = dataBeans;
    }

    /**
     * 动态设置ListView的高度
     *
     * @param ListView
     */
    public static void setListViewHeightBasedOnChildren(GridView ListView) {
        ListAdapter listAdapter = ListView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, isize = listAdapter.getCount(); i < isize; i += 4) {
            View listItem = listAdapter.getView(i, null, ListView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each item reports its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = ListView.getLayoutParams();
        totalHeight = totalHeight + 80;
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        ListView.setLayoutParams(params);
    }
}
