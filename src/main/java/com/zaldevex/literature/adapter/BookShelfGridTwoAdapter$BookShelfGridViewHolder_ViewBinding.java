/*
 * Connects a BookShelfGridTwoAdapter.BookShelfGridViewHolder to its cell views: the constructor
 * looks up ten views by id under source and stores them in the holder's fields, and unbind sets
 * the same ten fields back to null. The string passed with each lookup names the field being
 * filled.
 */
package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class BookShelfGridTwoAdapter$BookShelfGridViewHolder_ViewBinding implements Unbinder {
  private BookShelfGridTwoAdapter.BookShelfGridViewHolder target;

  @UiThread
  public BookShelfGridTwoAdapter$BookShelfGridViewHolder_ViewBinding(
      BookShelfGridTwoAdapter.BookShelfGridViewHolder target, View source) {
    this.target = target;

    target.ivBookPhoto = Utils.findRequiredViewAsType(source, R.id.iv_book_photo, "field 'ivBookPhoto'", ImageView.class);
    target.checkboxManager = Utils.findRequiredViewAsType(source, R.id.checkbox_manager, "field 'checkboxManager'", CheckBox.class);
    // The countdown text field downTime is read from the id singlineTextView.
    target.downTime = Utils.findRequiredViewAsType(source, R.id.singlineTextView, "field 'downTime'", TextView.class);
    target.tagTuijian = Utils.findRequiredViewAsType(source, R.id.tag_tuijian, "field 'tagTuijian'", ImageView.class);
    // viewDark is kept as a plain View, so no cast to a narrower type is made.
    target.viewDark = Utils.findRequiredView(source, R.id.view_dark, "field 'viewDark'");
    target.rlBookPhoto = Utils.findRequiredViewAsType(source, R.id.rl_book_photo, "field 'rlBookPhoto'", RelativeLayout.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tv_chapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tv_chapter'", TextView.class);
    // The field and the id are spelled differently (tvGradle, tv_gralde); renaming either needs
    // the matching change in the holder or the layout.
    target.tvGradle = Utils.findRequiredViewAsType(source, R.id.tv_gralde, "field 'tvGradle'", TextView.class);
    target.iv_updateBook = Utils.findRequiredViewAsType(source, R.id.iv_updateBook, "field 'iv_updateBook'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfGridTwoAdapter.BookShelfGridViewHolder target = this.target;
    // target is null after the first call, so clearing twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBookPhoto = null;
    target.checkboxManager = null;
    target.downTime = null;
    target.tagTuijian = null;
    target.viewDark = null;
    target.rlBookPhoto = null;
    target.tvBookName = null;
    target.tv_chapter = null;
    target.tvGradle = null;
    target.iv_updateBook = null;
  }
}
