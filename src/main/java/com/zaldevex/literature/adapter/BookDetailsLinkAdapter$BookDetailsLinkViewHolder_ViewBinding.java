/*
 * Wires the six view fields of a BookDetailsLinkViewHolder to the views in its row layout and
 * clears them again on unbind. The constructor looks each view up by id in the given root and
 * writes it straight into the holder. Unbind drops its own holder reference first and then nulls
 * every field, so the bindings can be released only once.
 */
package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class BookDetailsLinkAdapter$BookDetailsLinkViewHolder_ViewBinding implements Unbinder {
    private BookDetailsLinkAdapter.BookDetailsLinkViewHolder target;

    /**
     * Each lookup below fails with an exception naming the field if its id is absent from source
     * or the view found is not of the requested class.
     */
    @UiThread
    public BookDetailsLinkAdapter$BookDetailsLinkViewHolder_ViewBinding(final BookDetailsLinkAdapter.BookDetailsLinkViewHolder borrow, View source) {
        this.target = borrow;

        borrow.ivAuthor = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'ivAuthor'", ImageView.class);

        borrow.ivAddShelf = Utils.findRequiredViewAsType(source, R.id.iv_addShelf, "field 'ivAddShelf'", ImageView.class);

        borrow.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        borrow.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);

        borrow.tvRatingBarNum = Utils.findRequiredViewAsType(source, R.id.tv_ratingBarNum, "field 'tvRatingBarNum'", TextView.class);

        borrow.llItemView = Utils.findRequiredViewAsType(source, R.id.ll_itemView, "field 'llItemView'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        BookDetailsLinkAdapter.BookDetailsLinkViewHolder target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAuthor = null;
        target.ivAddShelf = null;
        target.tvTitle = null;
        target.ratingBar = null;
        target.tvRatingBarNum = null;
        target.llItemView = null;

    }
}
