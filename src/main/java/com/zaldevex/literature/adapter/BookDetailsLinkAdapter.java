/*
 * Shows recommended books on a book's details screen as RecyclerView rows with cover, title,
 * rating and a shelf icon. Each view holder binds the Book at its position and forwards cover taps
 * and long presses to the supplied listener. Taps on the shelf icon become a signed HTTP GET that
 * adds the book to, or removes it from, the user's collection. On a 200 reply the holder flips the
 * book's is_collect flag, posts a refresh notice through ObservableManager and redraws the whole
 * list. Users who are not logged in are sent to login instead.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.listeners.BookShelfAllViewListener;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 书籍详情 -- 相关推荐
 */
public class BookDetailsLinkAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows and, cast to BaseAppActivity, to start login, so it must be such an
     * activity whenever a logged-out user taps the shelf icon.
     */
    private Context context;
    /**
     * Rows index straight into this list, and the shelf requests change its Book objects in place.
     */
    private List<Book> bookList;

    /**
     * May be null; every call on it is guarded.
     */
    private BookShelfAllViewListener BookShelfAllViewListener;

    public BookDetailsLinkAdapter(Context context, List<Book> bookList, BookShelfAllViewListener BookShelfAllViewListener){
        this.context = context;
        this.bookList = bookList;
        this.BookShelfAllViewListener = BookShelfAllViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_recommend_link,null);

        return new BookDetailsLinkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BookDetailsLinkViewHolder bookDetailsLinkViewHolder = (BookDetailsLinkViewHolder)holder;

        // All binding happens in the holder, which reads bookList itself with this position.
        bookDetailsLinkViewHolder.setData(position);

    }

    @Override
    public int getItemCount() {
        return bookList.size();
    }

    class BookDetailsLinkViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.ll_itemView)
        LinearLayout llItemView;
        @BindView(R.id.iv_author)
        ImageView ivAuthor;
        @BindView(R.id.iv_addShelf)
        ImageView ivAddShelf;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_ratingBarNum)
        TextView tvRatingBarNum;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;

        /**
         * Reassigned on every bind, so it holds the book this recycled row currently shows; the
         * listeners read it when the event fires.
         */
        private Book book;

        public BookDetailsLinkViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }

        public void setData(final int position){

            book = bookList.get(position);

            tvTitle.setText(book.getTitle());
            // The grade string is parsed for the stars and shown unchanged as text, e.g. "4.5"
            // gives four and a half stars and the label 4.5; a non-numeric grade throws
            // NumberFormatException during binding.
            ratingBar.setRating(Float.parseFloat(book.getGrade()));
            tvRatingBarNum.setText(book.getGrade());

            PicassoUtil.setPiscassoLoadImage(context,book.getImagefname(),R.mipmap.zw_icon,ivAuthor);

            // Only the exact value "1" shows the added icon; "0" or any other value shows the add
            // icon.
            if (book.getIs_collect().equals("1")){
                ivAddShelf.setImageResource(R.mipmap.bookshelf_yiadd);
            }else {
                ivAddShelf.setImageResource(R.mipmap.bookshelf_add);
            }


            // Reads book when tapped, not when bound, so it reports the row's current book.
            ivAuthor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BookShelfAllViewListener != null){
                        BookShelfAllViewListener.onItemClick(book,v);
                    }
                }
            });

            // Returning true marks the long press as handled, so no click is delivered after it.
            ivAuthor.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (BookShelfAllViewListener != null){
                        BookShelfAllViewListener.onItemLongClick(book,v);
                    }
                    return true;
                }
            });

            ivAddShelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The static user on ReaderApplication stands for the logged-in state; without
                    // it the tap only opens login.
                    if (ReaderApplication.user != null){
                        // Only "0" sends an add request and any other value, including "1", sends
                        // a delete, so a flag such as "2" shows the add icon yet sends a removal.
                        if (book.getIs_collect().equals("0")){
                            collectBook(""+ReaderApplication.user.getUserid(),""+book.getArticleid());

                        }else {
                            // 取消收藏
                            deletMyCollect(""+ReaderApplication.user.getUserid(),""+book.getArticleid());
                        }
                    }else {

                        ((BaseAppActivity) context).goLoginAll();

                    }

                }
            });

        }


        // 收藏
        public void collectBook(String userId, String articleId){

            // A one-element array lets the anonymous callback store the URL, since captured locals
            // must be effectively final.
            final String[] checkurl = {""};
            // Captures the book now, because the holder's book field may point elsewhere if the
            // row is rebound before the reply arrives.
            final Book tappedBook = book;

            Map<String, String> _map = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String url) {
                    checkurl[0] = url;
                }
            }, UrlConstant.BOOK_DETAIL_ADD_COLLECT);


            // getValueKeyStringMd5 receives the map only after userid and articleid are put in, so
            // both take part in whatever it computes from it.
            MapUtil.putKeyValue(_map, new String[]{"userid", userId, "articleid", articleId});
            String _sign = MapUtil.getValueKeyStringMd5(_map, "YOUR_SIGN_KEY", "bookDetails/addMyCollect");
            // The stored URL is used as a format pattern with the sign as its argument, and the
            // two parameters are appended raw, e.g. userid 12 and articleid 345 end the URL with
            // "&userid=12&articleid=345".
            checkurl[0] = String.format(checkurl[0], _sign) +
                    "&userid=" +
                    userId +
                    "&articleid=" +
                    articleId;


            OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

                @Override
                public void onFailure(Request request, IOException e) {

                    ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");

                }

                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject object = new JSONObject(response);
                        String string = object.get("msg").toString();
                        // Code and message are compared as strings via toString, so a numeric 200
                        // matches as well as "200"; a missing key throws and is caught below
                        // without any toast.
                        if (object.get("code").toString().equals("200")){

                            // Posts refreshCollect under the BookShelfFragment key so observers of
                            // the shelf can reload.
                            ObservableManager.newInstance().notify("BookShelfFragment","refreshCollect");

                            // Updating the shared Book lets the next bind pick the added icon and
                            // the next tap send a delete.
                            tappedBook.setIs_collect("1");

                            // Redraws every row rather than one position, since the tapped book's
                            // index is not kept here.
                            notifyDataSetChanged();

                            ToastUtils.showSingleToast(string);

                        } else {
                            ToastUtils.showSingleToast(string);
                        }
                    } catch (Exception e) {
                        // Malformed JSON, a missing key or any other exception is only logged; the
                        // user sees no message.
                        e.printStackTrace();
                    }

                }
            });
        }

        // 取消收藏
        public void deletMyCollect(String userId, String articleId) {

            final String[] checkurl = {""};
            final Book tappedBook = book;

            Map<String, String> _map = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String url) {
                    checkurl[0] = url;
                }
            }, UrlConstant.DELETE_MY_COLLECT);

            MapUtil.putKeyValue(_map, new String[]{"userid", userId, "articleid", articleId});
            // Same steps as collectBook, except the sign uses the delete path and the request goes
            // to the other endpoint constant.
            String _sign = MapUtil.getValueKeyStringMd5(_map, "YOUR_SIGN_KEY", "bookshelf/delMyCollect");
            checkurl[0] = String.format(checkurl[0], _sign) +
                    "&userid=" +
                    userId +
                    "&articleid=" +
                    articleId;

            OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {

                    ToastUtils.showSingleToast("删除异常，重新删除");

                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // getString turns a numeric code into text, and a missing code or msg
                        // throws JSONException, which is logged without a toast.
                        String code = object.getString("code");
                        String string = object.getString("msg");

                        if (code.equals("200")){

                            ObservableManager.newInstance().notify("BookShelfFragment","refreshCollect");

                            // Resetting to "0" makes the next bind show the add icon and the next
                            // tap send an add request.
                            tappedBook.setIs_collect("0");

                            notifyDataSetChanged();

                            ToastUtils.showSingleToast(string);

                        } else {
                            ToastUtils.showSingleToast(string);
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            });

        }

    }
}
