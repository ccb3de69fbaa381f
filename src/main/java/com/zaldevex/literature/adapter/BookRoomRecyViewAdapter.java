/*
 * Shows library books in a RecyclerView, one book_room_recycle_item row per entry, with cover,
 * title, author, latest chapter, word count and update time. Tapping a row asks the hosting
 * activity to open that book by article id. For that reason the Context given to the constructor
 * must be a BaseAppActivity.
 */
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
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.BookRoomLibraryBean;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

@SuppressLint("WrongConstant")
public class BookRoomRecyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Public and kept by reference, so callers may change it but must then notify the adapter so
	 * rows match.
	 */
	public List<BookRoomLibraryBean.DataBean> list;
	private Context context;

	public BookRoomRecyViewAdapter(Context mContext, List<BookRoomLibraryBean.DataBean> datas) {
		context = mContext;
		list = datas;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_room_recycle_item, parent,
		    false);
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final BookRoomLibraryBean.DataBean data = list.get(position);
		ItemViewHolder viewHolder = (ItemViewHolder) holder;
		// A bookMark of "1" hides the baoyue icon, and any other value makes it visible. Both
		// states are set on every bind, so a recycled row never keeps the previous row's
		// visibility.
		if (data.getBookMark().equals("1")) {
			viewHolder.baoyue.setVisibility(View.GONE);
		} else {
			viewHolder.baoyue.setVisibility(View.VISIBLE);
		}
		viewHolder.tv_author.setText("作者：" + data.getAuthor());
		viewHolder.tv_title.setText(data.getTitle());
		viewHolder.tv_updatelast.setText("最近更新：" + data.getLatest_chapter());

		// word count above ten thousand is shown in 万 with one decimal digit
		String totalword = data.getWordtotal() > 10000
		    ? data.getWordtotal() / 10000 + "." + data.getWordtotal() % 10000 / 1000 + "万"
		    : data.getWordtotal() + "";
		// For example, 123456 gives 123456 / 10000 = 12 and 3456 / 1000 = 3, shown as "12.3万".
		// Exactly 10000 is not above the limit and stays "10000".
		viewHolder.tv_words.setText("字数：" + totalword);
		viewHolder.tv_updatetime.setText("更新时间：" + data.getLastupdate());
		PicassoUtil.setPiscassoLoadImage(context, data.getImagefname(), R.mipmap.zw_icon,
		    viewHolder.best_choice_book_iv);
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position captured at bind time indexes the list when the tap happens, so the
				// list must still hold an entry there.
				BookRoomLibraryBean.DataBean dataBean = list.get(position);
                ((BaseAppActivity) context).goDetilsBookAll(dataBean.getArticleid());
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	class ItemViewHolder extends RecyclerView.ViewHolder {
		public ImageView best_choice_book_iv;
		private TextView tv_title, tv_updatelast, tv_words, tv_updatetime, tv_author;

		public ImageView baoyue;

		public ItemViewHolder(View itemView) {
			super(itemView);
			best_choice_book_iv = ((ImageView) itemView.findViewById(R.id.best_choice_book_iv));
			tv_title = itemView.findViewById(R.id.tv_title);
			tv_updatelast = itemView.findViewById(R.id.tv_updatelast);
			tv_author = itemView.findViewById(R.id.tv_content);
			tv_words = itemView.findViewById(R.id.tv_words);
			tv_updatetime = itemView.findViewById(R.id.tv_updatetime);
			baoyue = itemView.findViewById(R.id.baoyue_icon);
		}
	}
}
