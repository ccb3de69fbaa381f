/*
 * Receives the list position of the item whose delete action was triggered.
 */
package com.zaldevex.literature.listeners;

public interface SlideViewDeleteListener {
    void onDeleteListener(int position);
}
