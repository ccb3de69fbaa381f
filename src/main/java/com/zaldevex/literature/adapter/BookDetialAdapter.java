/*
 * Book detail list built from DetailItem rows. Each row's type picks one of three holders, and the
 * matching payload (book_intor, commentList or recommandList) is bound to it. The book id, comment
 * total, grade flag and pending ticket count are set by the host through setters and read at bind
 * or click time. Intro buttons report through JumpToReadListener and RewardClickListener. Rating
 * and comment actions start activities, sending guests to LoginActivity first. Related books use a
 * nested four-column RecommendBookAdapter.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AllCommentActivity;
import com.zaldevex.literature.activity.EvaluateBookActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.Comment;
import com.zaldevex.literature.bean.DetailItem;
import com.zaldevex.literature.listeners.JumpToReadListener;
import com.zaldevex.literature.listeners.RewardClickListener;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情页的列表: type 0 the book's introduction with its actions (catalogue, month ticket,
 * recommend ticket, reward, rating), type 1 its comments, type 2 related books.
 */
public class BookDetialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DetailItem> list;
    private Context context;
    private RewardClickListener rewardClickListener;
    private JumpToReadListener jumpToReadListener;
    /**
     * Passed as the book id to the comment adapter, the rating screen and the all-comments page;
     * stays empty until setBookId is called.
     */
    private String bookId = "";
    /**
     * Text only, shown inside 书评(...).
     */
    private String totalComment = "0";
    /**
     * "1" makes the action read 写书评 instead of 评分. The value is passed to EvaluateBookActivity as
     * is_grade.
     */
    private String isGrade = "0";
    // Month tickets of the last vote; shown once as "+N" then cleared.
    private String starAnimator = "";

    public BookDetialAdapter(List<DetailItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setRewardClickListener(RewardClickListener rewardClickListener) {
        this.rewardClickListener = rewardClickListener;
    }

    public void setJumpToReadListener(JumpToReadListener jumpToReadListener) {
        this.jumpToReadListener = jumpToReadListener;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Replaces the list and redraws every row. setTotalComment, setIsGrade and setStarAnimator do
     * not notify, so their values appear at the next bind.
     */
    public void boundData(List<DetailItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setTotalComment(String totalComment) {
        this.totalComment = totalComment;
    }

    public void setIsGrade(String isGrade) {
        this.isGrade = isGrade;
    }

    /**
     * Read by the next bind of the intro row, which shows the value once and then empties it.
     */
    public void setStarAnimator(String num) {
        this.starAnimator = num;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 0 or 1 gets the recommend holder in onCreateViewHolder.
        return list.get(position).type;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new IntroHolder(inflater.inflate(R.layout.item_detail_intro, parent, false));
        } else if (viewType == 1) {
            return new CommentHolder(inflater.inflate(R.layout.item_detail_comment, parent, false));
        }
        return new RecommendHolder(inflater.inflate(R.layout.item_detail_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailItem item = list.get(position);
        // Dispatches on the holder's class, which onCreateViewHolder chose from the same row type.
        if (holder instanceof IntroHolder) {
            ((IntroHolder) holder).setData(item.book_intor);
        } else if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).setData(item.commentList);
        } else {
            ((RecommendHolder) holder).setData(item.recommandList);
        }
    }

    /**
     * A null cached user counts as a guest: the login screen opens and the caller stops.
     */
    private boolean checkLogin() {
        if (ReaderApplication.user == null) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
        return true;
    }

    private void goEvaluate() {
        if (!checkLogin())
            return;
        Intent intent = new Intent(context, EvaluateBookActivity.class);
        intent.putExtra("is_grade", isGrade);
        intent.putExtra("articleid", bookId);
        context.startActivity(intent);
    }

    class IntroHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvDescription, tvCatalog, tvStarNum, tvStarAdd, tvVoteMonth, tvRecommend, tvReward, tvEvaluate;

        IntroHolder(View itemView) {
            super(itemView);
            tvDescription = (TextView) itemView.findViewById(R.id.detail_description);
            tvCatalog = (TextView) itemView.findViewById(R.id.detail_catalog);
            tvStarNum = (TextView) itemView.findViewById(R.id.detail_star_num);
            tvStarAdd = (TextView) itemView.findViewById(R.id.detail_star_add);
            tvVoteMonth = (TextView) itemView.findViewById(R.id.detail_vote_month);
            tvRecommend = (TextView) itemView.findViewById(R.id.detail_recommend);
            tvReward = (TextView) itemView.findViewById(R.id.detail_reward);
            tvEvaluate = (TextView) itemView.findViewById(R.id.detail_evaluate);
            tvCatalog.setOnClickListener(this);
            tvVoteMonth.setOnClickListener(this);
            tvRecommend.setOnClickListener(this);
            tvReward.setOnClickListener(this);
            tvEvaluate.setOnClickListener(this);
        }

        @SuppressLint("WrongConstant")
        void setData(Book book) {
            tvDescription.setText(book.getDescription());
            // A missing star count shows as 0枚.
            tvStarNum.setText((TextUtils.isEmpty(book.star) ? "0" : book.star) + "枚");
            tvEvaluate.setText("1".equals(isGrade) ? "写书评" : "评分");
            if (!TextUtils.isEmpty(starAnimator)) {
                // 投出多张月票时的提示, fades out once
                tvStarAdd.setVisibility(View.VISIBLE);
                tvStarAdd.setText("+" + starAnimator);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(1500);
                // setFillAfter keeps the label at alpha 0 after the 1.5-second fade, even though
                // its visibility stays VISIBLE.
                alphaAnimation.setFillAfter(true);
                tvStarAdd.startAnimation(alphaAnimation);
                // Cleared right after the fade starts, so a later bind of this row hides the label
                // instead of replaying the fade.
                starAnimator = "";
            } else {
                tvStarAdd.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.detail_catalog:
                    // The listeners are optional; with none set, the tap does nothing.
                    if (jumpToReadListener != null)
                        jumpToReadListener.jumpToRead();
                    break;
                case R.id.detail_vote_month:
                    if (jumpToReadListener != null)
                        jumpToReadListener.voteMonth();
                    break;
                case R.id.detail_recommend:
                    if (jumpToReadListener != null)
                        jumpToReadListener.addPaArticlerate();
                    break;
                case R.id.detail_reward:
                    if (rewardClickListener != null)
                        rewardClickListener.rewardClick();
                    break;
                case R.id.detail_evaluate:
                    goEvaluate();
                    break;
            }
        }
    }

    class CommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTotal, tvNoComment, tvAll, tvWrite;
        RecyclerView commentRv;
        CommentDetailRvAdapter commentAdapter;

        CommentHolder(View itemView) {
            super(itemView);
            tvTotal = (TextView) itemView.findViewById(R.id.detail_comment_total);
            tvNoComment = (TextView) itemView.findViewById(R.id.detail_no_comment);
            tvAll = (TextView) itemView.findViewById(R.id.detail_all_comment);
            tvWrite = (TextView) itemView.findViewById(R.id.detail_write_comment);
            commentRv = (RecyclerView) itemView.findViewById(R.id.detail_comment_rv);
            commentRv.setLayoutManager(new LinearLayoutManager(context));
            commentRv.setNestedScrollingEnabled(false);
            // One inner adapter per holder, refilled on every bind through boundData rather than
            // rebuilt.
            commentAdapter = new CommentDetailRvAdapter(new ArrayList<Comment>(), context, commentRv);
            commentRv.setAdapter(commentAdapter);
            tvAll.setOnClickListener(this);
            tvWrite.setOnClickListener(this);
        }

        @SuppressLint("WrongConstant")
        void setData(List<Comment> comments) {
            tvTotal.setText("书评(" + totalComment + ")");
            // Set on every bind because a reused holder may have shown another book.
            commentAdapter.setBookid(bookId);
            // A null list is bound as empty, and the no-comment text takes the list's place.
            commentAdapter.boundData(comments == null ? new ArrayList<Comment>() : comments);
            if (comments == null || comments.size() == 0) {
                tvNoComment.setVisibility(View.VISIBLE);
                commentRv.setVisibility(View.GONE);
            } else {
                tvNoComment.setVisibility(View.GONE);
                commentRv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.detail_all_comment) {
                Intent intent = new Intent(context, AllCommentActivity.class);
                intent.putExtra("bookid", bookId);
                context.startActivity(intent);
            } else {
                goEvaluate();
            }
        }
    }

    class RecommendHolder extends RecyclerView.ViewHolder {
        RecyclerView recommendRv;

        RecommendHolder(View itemView) {
            super(itemView);
            recommendRv = (RecyclerView) itemView.findViewById(R.id.detail_recommend_rv);
            // Four related books per row.
            recommendRv.setLayoutManager(new GridLayoutManager(context, 4));
            recommendRv.setNestedScrollingEnabled(false);
        }

        void setData(List<Book> books) {
            // A new adapter is built on each bind, and a null list counts as no books.
            recommendRv.setAdapter(new RecommendBookAdapter(books == null ? new ArrayList<Book>() : books));
        }
    }

    /**
     * 相关推荐的一本书: cover and title; a tap opens its detail page.
     */
    class RecommendBookAdapter extends RecyclerView.Adapter<RecommendBookAdapter.BookHolder> {
        private List<Book> books;

        RecommendBookAdapter(List<Book> books) {
            this.books = books;
        }

        @Override
        public BookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_recommend_book, parent, false));
        }

        @Override
        public void onBindViewHolder(BookHolder holder, int position) {
            // Each tap opens the detail page through the one-argument goDetilsBookAll, which takes
            // no count source.
            final Book book = books.get(position);
            holder.title.setText(book.getTitle());
            PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, holder.cover);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseAppActivity) context).goDetilsBookAll(book.getArticleid() + "");
                }
            });
        }

        @Override
        public int getItemCount() {
            return books.size();
        }

        class BookHolder extends RecyclerView.ViewHolder {
            ImageView cover;
            TextView title;

            BookHolder(View itemView) {
                super(itemView);
                cover = (ImageView) itemView.findViewById(R.id.iv_cover);
                title = (TextView) itemView.findViewById(R.id.tv_bookName);
            }
        }
    }
}
