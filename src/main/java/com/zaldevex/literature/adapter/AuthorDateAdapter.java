/*
 * Shows a list of books, each row with a cover, title, description and a shelf button whose label
 * follows the bean's is_collect flag. Tapping the row opens book details and the read button opens
 * the reader, both through the hosting BaseAppActivity. The shelf button either sends logged-out
 * users to LoginActivity or sends a signed add-to-collection GET built the same way as the other
 * request helpers. On a "200" reply the bean is marked collected, and the label changes only if
 * the holder still shows that position.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.AuthorDateBean;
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

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class AuthorDateAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so the caller's changes show after a notify call.
     */
    private List<AuthorDateBean.DataBean.BookBean> book;
    private Context context;

    public AuthorDateAdapter(List<AuthorDateBean.DataBean.BookBean> book, Context context) {
        this.book = book;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AuthorViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_author_date_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((AuthorViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return book.size();
    }

    class AuthorViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title, content;
        private Button startYuedu, addShelf;
        private View view;

        public AuthorViewHolder(View view) {
            super(view);
            this.view = view;
            imageView = view.findViewById(R.id.best_choice_book_iv);
            title = view.findViewById(R.id.tv_title);
            content = view.findViewById(R.id.tv_author);
            startYuedu = view.findViewById(R.id.startyuedu);
            addShelf = view.findViewById(R.id.addShelf);
        }

        /**
         * Listeners are attached again on every bind and capture this bind's position, so a
         * recycled holder acts on the book it now shows.
         */
        public void setData(int position) {
            // A blank image name skips the load and shows the placeholder.
            if (!StringUtils.isBlank(book.get(position).getImagefname())) {
                PicassoUtil.setPiscassoLoadImage(context, book.get(position).getImagefname(), R.mipmap.zw_icon, imageView);
            } else {
                imageView.setImageResource(R.mipmap.zw_icon);
            }
            title.setText(book.get(position).getTitle());
            content.setText(book.get(position).getDescription());
            // Only "0" counts as not collected; any other value shows the added label.
            if (book.get(position).getIs_collect().equals("0")) {
                addShelf.setText("加入书架");
            } else {
                addShelf.setText("已加入书架");
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseAppActivity) context).goDetilsBookAll(book.get(position).getArticleid());
                }
            });
            // Taps on an already added book still send the request, and a non-200 reply shows the
            // server's msg.
            addShelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ReaderApplication.user == null) {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        collectBook(ReaderApplication.user.getUserid() + "", book.get(position).getArticleid(),position);
                    }
                }
            });
            startYuedu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseAppActivity) context).goReadBookAll(book.get(position).getArticleid());
                }
            });
        }

        /**
         * Returns early with a toast when there is no network, so no request is sent.
         */
        public void collectBook(String userId, String articleId, int postion) {
            if (NetUtils.checkNet() == NetType.TYPE_NONE) {
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
                return;
            }
            // The callback writes the URL template into the array, and the format step below reads
            // it once getSortMap returns.
            final String[] checkurl = {""};
            Map ssort = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String checkurl1) {
                    checkurl[0] = checkurl1;

                }
            }, UrlConstant.BOOK_DETAIL_ADD_COLLECT);
            MapUtil.putKeyValue(ssort, new String[]{"userid", userId, "articleid", articleId});
            String getUrl = MapUtil.getValueKeyStringMd5(ssort, "huiwendidi", "bookDetails/addMyCollect");
            // The signed value fills the template and the plain userid and articleid params are
            // appended.
            checkurl[0] = String.format(checkurl[0], getUrl) + "&userid=" + userId + "&articleid=" + articleId;
            OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
                }

                @Override
                public void onResponse(String str) {
                    try {
                        JSONObject object = new JSONObject(str);
                        // A reply without msg or code throws here and is only printed by the
                        // catch, showing no toast.
                        String msg = object.get("msg").toString();
                        String code = object.get("code").toString();
                        if (code.equals("200")) {
                            ToastUtils.showSingleToast("追书成功，书架阅读更方便！");
                            // The holder may have been rebound while the request ran; the bean is
                            // updated either way, so a later bind of that book shows the added
                            // label.
                            if (getAdapterPosition() == postion) {
                                addShelf.setText("已加入书架");
                            }
                            book.get(postion).setIs_collect("1");
                        } else ToastUtils.showSingleToast(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }
}
