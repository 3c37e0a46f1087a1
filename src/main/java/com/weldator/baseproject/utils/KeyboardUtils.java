/*
 * Hides the soft keyboard on demand, or on any touch outside text fields by walking a view tree
 * recursively.
 */
package com.weldator.baseproject.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void hideSoftKeyboard(Activity activity) {
        // The keyboard is tied to the focused view's window; with nothing focused there is no
        // token to pass, so nothing happens.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Makes a touch on any view of the tree other than a text field hide the keyboard. The touch
     * is not consumed.
     */
    public static void autoHideClickView(View view, Activity activity) {
        if (!(view instanceof EditText)) {
            // Replaces any touch listener the view already had, and views added to the tree later
            // are not covered.
            view.setOnTouchListener((v, event) -> {
                hideSoftKeyboard(activity);
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                autoHideClickView(group.getChildAt(i), activity);
            }
        }
    }
}
