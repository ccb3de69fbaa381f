/*
 * Fills a grid with recommended books. Each cell shows a cover, a title and, for lists whose type
 * is the comic label, the latest chapter text. Tapping a cell sends a click-statistics request
 * when a user is logged in, then opens the book detail through the hosting BaseAppActivity, so the
 * context must be that activity. The request ignores both its response and its failure.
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
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 编辑推荐书籍适配gridview
 */
public class BestChoiceGridViewAdapter extends BaseAdapter {
    private List<Book> bookList;    //封装的书籍对象的集合
    private Context context;   //上下文
    private TextView zoomTextView;
    private String count_source;    //推荐位统计来源
    private String type = "";

    /**
     * source is sent as the source parameter with each click statistic.
     */
    public BestChoiceGridViewAdapter(List<Book> bookList, Context context, String source, String type) {
        this.bookList = bookList;
        this.context = context;
        this.count_source = source;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        if (bookList != null) {
            return bookList.size();
        } else {
            return 0;
        }
    }

    /**
     * Swaps in a new list and redraws.
     */
    public void boundData(List<Book> bookList) {
        this.bookList = bookList;
        notifyDataSetChanged();
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        //获得布局
        View itemView = View.inflate(context, R.layout.recycle_item_gridview_item, null);
        ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_book_photo);
        // The field is overwritten on each getView, so it holds only the most recently built
        // cell's view.
        zoomTextView = (TextView) itemView.findViewById(R.id.singlineTextView);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_book_name);
        //配置图片、名字
        final Book book = bookList.get(i);
        ImageView baoyueIcon = (ImageView) itemView.findViewById(R.id.baoyue_icon);     //包月标签
        // The monthly-subscription tag is hidden only when bookMark is "1"; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(book.getBookMark())) {
            if (book.getBookMark().equals("1")) {
                baoyueIcon.setVisibility(View.GONE);

            }
        }
        if (!TextUtils.isEmpty(book.getLatest_chapter())) {
            // The chapter text is shown only when the type is 漫画 and the latest chapter is not
            // empty.
            if (type.equals("漫画")) {
                zoomTextView.setText(book.getLatest_chapter());
                zoomTextView.setVisibility(View.VISIBLE);
            } else {
                zoomTextView.setVisibility(View.GONE);
            }
        } else {
            zoomTextView.setVisibility(View.GONE);
        }
        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, ivIcon);
        tvName.setText(book.getTitle());
        //前往详情
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交统计
                if (ReaderApplication.user != null) {
                    // A logged-out user skips the statistic but still goes to the detail page.
                    getBestChoiceView(ReaderApplication.user.getUserid() + "", book.getArticleid() + "", count_source);
                }
                //对于书籍
                ((BaseAppActivity) context).goDetilsBookAll(book.getArticleid()+"");
            }
        });
        return itemView;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * 提交推荐位点击统计
     */
    public void getBestChoiceView(String userid, String articleId, String source) {
        /*数据请求检测*/
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        /*生成url*/
        final String[] checkurl = {""};
        // The base URL is delivered through the callback; the format call below uses whatever it
        // holds at that point.
        Map urlparams = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonurl) {
                checkurl[0] = commonurl;
            }
        }, UrlConstant.GETBESTCHOICEVIEW);

        // Keys and values alternate in the array.
        String[] params = new String[]
                {"userid", userid + "", "articleid", articleId, "source", source};
        MapUtil.putKeyValue(urlparams, params);
        // The signature is computed from the sorted parameters, the key string and the endpoint
        // path.
        String sign = MapUtil.getValueKeyStringMd5(urlparams, "SIGN_KEY_PLACEHOLDER", "bestChoice/addBestChoiceView");
        // String.format puts the signature into the base URL's format specifier.
        checkurl[0] = String.format(checkurl[0], sign);
        // The parameters are appended again as a plain query string.
        checkurl[0] = checkurl[0] + "&userid=" + userid + "&articleid=" + articleId + "&source=" + source;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
            }
        });

    }
}
