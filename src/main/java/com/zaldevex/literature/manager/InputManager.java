/*
 * Wraps InputMethodManager so a screen can hide the soft keyboard for a given EditText.
 */
package com.zaldevex.literature.manager;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard control.
 */
public class InputManager {
    private InputMethodManager imm;

    private InputManager(Context context) {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Each call builds a new wrapper with its own lookup of the input service; no instance is
     * shared.
     */
    public static InputManager getInstances(Context context) {
        return new InputManager(context);
    }

    public void hideSoftInput(EditText editText) {
        // The EditText's window token identifies which window's keyboard to hide; flag 0 sets no
        // extra hide options.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
