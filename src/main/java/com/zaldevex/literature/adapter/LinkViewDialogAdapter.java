package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.util.PicassoUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

@SuppressLint("WrongConstant")
public class LinkViewDialogAdapter extends BaseAdapter {
    private List<Book> list;
    private LayoutInflater mInflater;
    private Context context;

    public LinkViewDialogAdapter(List<Book> list, Context context) {
        this.list = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell books apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Book book = list.get(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.book_self_gridview_item1, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_book_photo1);
            viewHolder.baoyue = (ImageView) convertView.findViewById(R.id.baoyue_icon);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_book_name);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_manager);
            viewHolder.view_dark = (View) convertView.findViewById(R.id.view_dark);
            viewHolder.tag_tuijian = (ImageView) convertView.findViewById(R.id.tag_tuijian);
            viewHolder.local_book_name = (TextView) convertView.findViewById(R.id.local_book_name);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A bookmark value of "1" hides the monthly badge. The recommend tag is decided again just
        // below from the latest chapter.
        if (book.getBookMark() != null && book.getBookMark().equals("1")) {
            viewHolder.baoyue.setVisibility(View.GONE);
            viewHolder.tag_tuijian.setVisibility(View.GONE);
        }
        //判断是否有最新章节来确定是否显示推荐标识imageView
        if (TextUtils.isEmpty(book.getLatest_chapter())) {
            //没有最新章节，显示推荐
            viewHolder.tag_tuijian.setVisibility(View.VISIBLE);
        } else {
            //有最新章节，隐藏
            viewHolder.tag_tuijian.setVisibility(View.GONE);
        }
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        if (book.isCheck()) {
            viewHolder.checkBox.setChecked(true);
            viewHolder.view_dark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setChecked(false);
            viewHolder.view_dark.setVisibility(View.GONE);
        }

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selection is stored on the Book itself, so it survives view recycling, and
                // the loop below reads it back from the list.
                if (book.isCheck()) {
                    book.setCheck(false);
                    viewHolder.view_dark.setVisibility(View.GONE);
                } else {
                    book.setCheck(true);
                }
                //全部未选中时通知activity "btnFul"，有选中的书籍时通知 "btnSuc"
                int noCheckNum = 0;
                // The loop sends "btnSuc" once for every checked book, and sends "btnFul" only
                // when the count of unchecked books reaches the list size, meaning every book is
                // unchecked.
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).isCheck()) {//未被选中的书架书籍
                        noCheckNum++;
                        if (noCheckNum == list.size()) {
                            ObservableManager.newInstance().notify("LinkViewDialogActivity", "btnFul");
                        }
                    } else {
                        ObservableManager.newInstance().notify("LinkViewDialogActivity", "btnSuc");
                    }
                }
                // Rebinding every row redraws all check boxes from the updated Book flags.
                notifyDataSetChanged();
            }
        });
        viewHolder.local_book_name.setVisibility(View.GONE);
        //加载书籍封面
        Picasso.with(context).load(book.getImagefname()).placeholder(R.mipmap.zw_icon).error(R.mipmap.zw_icon).into(viewHolder.imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                //加载失败后重新加载
                PicassoUtil.loadErrorReload(context, viewHolder.imageView, book.getImagefname(), 4);
            }
        });

        viewHolder.tvName.setText(book.getTitle());
        return convertView;
    }

    class ViewHolder {
        public ImageView imageView;
        public ImageView tag_tuijian;//推荐ImageView
        public TextView tvName;
        public ImageView baoyue;
        public CheckBox checkBox;
        public View view_dark;
        public TextView local_book_name;
    }
}
