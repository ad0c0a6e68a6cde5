package com.calravo.consultant.view;

import android.view.View;

/**
 * Visibility helpers: setGone(v, true) hides a view without keeping its space, setVisible(v, false)
 * hides it and keeps its space. A null view is ignored.
 */
public class ViewUtils {

    public static void setGone(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
