/*
 * Feeds a list widget with bookmark rows, each showing a bookmark's title, description and time in
 * the three text views of book_mark_item. Rows are recycled through a holder stored as the row's
 * tag. The list passed to the constructor is kept by reference, so clear and addAll change the
 * caller's list and then ask the widget to redraw.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.BookMark;

import java.util.List;

public class BookMarkAdapter extends BaseAdapter {
	public List<BookMark> bookMarkList;
	private LayoutInflater mInflater;

	public BookMarkAdapter(List<BookMark> bookMarkList, Context conText) {
		this.bookMarkList = bookMarkList;
		mInflater = LayoutInflater.from(conText);
	}

	@Override
	public int getCount() {
		return bookMarkList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		BookMark bookMark = bookMarkList.get(position);
		// A null convertView means no row can be reused, so the layout is inflated and its three
		// text views are looked up once and cached on the row with setTag. A reused row just reads
		// its holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.book_mark_item, null);
			holder = new ViewHolder();
			holder.mark_chapter = ((TextView) convertView.findViewById(R.id.mark_chapter));
			holder.mark_time = ((TextView) convertView.findViewById((R.id.mark_time)));
			holder.mark_content = ((TextView) convertView.findViewById(R.id.mark_content));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mark_chapter.setText(bookMark.title);
		holder.mark_content.setText(bookMark.desc);
		holder.mark_time.setText(bookMark.time);
		return convertView;
	}

	class ViewHolder {
		public TextView mark_chapter;
		public TextView mark_content;
		public TextView mark_time;
	}

	/**
	 * Reads the bookmark at position straight from the shared list, so an index outside it throws
	 * IndexOutOfBoundsException.
	 */
	public BookMark getData(int position) {
		return bookMarkList.get(position);
	}

	public void clear() {
		bookMarkList.clear();
		notifyDataSetChanged();
	}

	public void addAll(List<BookMark> datas) {
		bookMarkList.addAll(datas);
		notifyDataSetChanged();
	}
}
