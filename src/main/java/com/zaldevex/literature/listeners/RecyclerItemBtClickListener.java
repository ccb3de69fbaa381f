/*
 * Receives the clicked view and its position for a title click.
 */
package com.zaldevex.literature.listeners;

import android.view.View;

public interface RecyclerItemBtClickListener {
    void onTitleClick(View view,int position);
}
