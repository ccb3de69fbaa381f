/*
 * Title-click callback that hands two strings, msg and msg1, to the implementer.
 */
package com.zaldevex.literature.listeners;

public interface RecyclerItemFindNewTaskClickListener {
    void onTitleClick(String msg,String msg1);
}
