/*
 * Receives a clicked item's view together with an int value named data.
 */
package com.zaldevex.literature.listeners;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    public void onItemClick(View pView, int data);
}
