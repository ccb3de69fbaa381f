/*
 * Builds grid cells for recommended short stories, with the same layout as the recommended-books
 * grid. It loads covers with Picasso directly and hands a failed load to a reload helper. Taps
 * open the detail page with a fixed source tag through the hosting BaseAppActivity; no statistics
 * request is sent.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.util.PicassoUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 推荐短篇书籍适配gridview
 */
public class BestChoiceGridViewShortAdapter extends BaseAdapter {
    private List<Book> bookList;    //封装的书籍对象的集合
    private Context context;   //上下文
    private TextView zoomTextView;
    private String type;

    public BestChoiceGridViewShortAdapter(List<Book> bookList, Context context, String type) {
        this.bookList = bookList;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // bookList must not be null.
        return bookList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        //获得布局
        View itemView = View.inflate(context, R.layout.recycle_item_gridview_item, null);
        final ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_book_photo);
        zoomTextView = (TextView) itemView.findViewById(R.id.singlineTextView);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_book_name);
        //配置图片、名字
        final Book book = bookList.get(i);
        ImageView baoyueIcon = (ImageView) itemView.findViewById(R.id.baoyue_icon);     //包月标签
        // Comparing from the literal handles a null bookmark.
        if ("1".equals(book.getBookMark())) {
            baoyueIcon.setVisibility(View.GONE);
        }
        // The chapter text appears only when the type is 漫画 and the latest chapter is not empty.
        if (!TextUtils.isEmpty(book.getLatest_chapter())) {
            if (type.equals("漫画")) {
                zoomTextView.setText(book.getLatest_chapter());
                zoomTextView.setVisibility(View.VISIBLE);
            } else {
                zoomTextView.setVisibility(View.GONE);
            }
        } else {
            zoomTextView.setVisibility(View.GONE);
        }
        // A blank image name starts no load.
        if (!StringUtils.isBlank(book.getImagefname())) {
            Picasso.with(context).load((book.getImagefname())).placeholder(R.mipmap.zw_icon).error(R.mipmap.zw_icon).into(ivIcon, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // On error, passes the same image name to loadErrorReload with 4.
                    PicassoUtil.loadErrorReload(context, ivIcon, book.getImagefname(), 4);
                }
            });
        }
        tvName.setText(book.getTitle());
        //前往详情
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        //对于短篇
                ((BaseAppActivity) context).goDetilsBookAll(book.getArticleid()+"","bestchoice_hotshortstory");

            }
        });
        return itemView;
    }


}
