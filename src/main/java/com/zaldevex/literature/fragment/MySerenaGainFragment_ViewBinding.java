/*
 * Binds MySerenaGainFragment's recyclerView from R.id.recyclerView, and unbind clears it. A
 * missing id or a wrong view type throws at construction.
 */
package com.zaldevex.literature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.XCRecyclerView;

public class MySerenaGainFragment_ViewBinding implements Unbinder {
  private MySerenaGainFragment target;

  @UiThread
  public MySerenaGainFragment_ViewBinding(MySerenaGainFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XCRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySerenaGainFragment target = this.target;
    // After the first unbind, target is null, so any repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
