/*
 * Connects a BookShelfAllAdapter.BookShelfHorViewHolder to the views of its row: the constructor
 * fills the holder's recyclerView and choiceTitleTv fields by id from the given root view, and
 * unbind sets them back to null.
 */
package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class BookShelfAllAdapter$BookShelfHorViewHolder_ViewBinding implements Unbinder {
  private BookShelfAllAdapter.BookShelfHorViewHolder target;

  @UiThread
  public BookShelfAllAdapter$BookShelfHorViewHolder_ViewBinding(BookShelfAllAdapter.BookShelfHorViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the string
    // names the field being filled.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.horRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.choiceTitleTv = Utils.findRequiredViewAsType(source, R.id.choice_title_tv, "field 'choiceTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfAllAdapter.BookShelfHorViewHolder target = this.target;
    // After the first unbind, target is already null, so a second call throws and each binding can
    // be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.choiceTitleTv = null;
  }
}
