/*
 * Single no-argument callback fired when the add-new option is clicked.
 */
package com.zaldevex.literature.listeners;

public interface OptionsAddNewOnClickListener {
    void addNewOnClick();
}
