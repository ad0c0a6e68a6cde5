/*
 * Looks up child views by id from either a View or a Window through one interface, with the source
 * chosen at construction. An Activity is searched through its window.
 */
package com.calravo.consultant.view;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * 从View或者Window中获取view的视图查找器。
 */
public class ViewFinder {

    private interface Finder {
        View findViewById(int id);
    }

    private static class ViewBasedFinder implements Finder {
        private final View view;

        ViewBasedFinder(View view) {
            this.view = view;
        }

        @Override
        public View findViewById(int id) {
            return view.findViewById(id);
        }
    }

    private static class WindowBasedFinder implements Finder {
        private final Window window;

        WindowBasedFinder(Window window) {
            this.window = window;
        }

        @Override
        public View findViewById(int id) {
            return window.findViewById(id);
        }
    }

    private final Finder finder;

    public ViewFinder(View view) {
        finder = new ViewBasedFinder(view);
    }

    public ViewFinder(Window window) {
        finder = new WindowBasedFinder(window);
    }

    public ViewFinder(Activity activity) {
        this(activity.getWindow());
    }

    /**
     * The cast is unchecked and takes the type the caller assigns to, so a wrong type fails with
     * ClassCastException at the call site. An id that is not found gives null.
     */
    public <V extends View> V findViewById(int id) {
        return (V) finder.findViewById(id);
    }
}
