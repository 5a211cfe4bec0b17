package com.velvivia.drivemode.commons.presentor.flow.utils;

import android.content.Context;
import android.view.View;

import flow.Flow;
import flow.path.Path;

import java.util.Iterator;

/**
 * FlowUtils provides some utility methods related to use Flow easily.
 */

public final class FlowUtils {

    private FlowUtils() {}

    /**
     * @see #findInstance(Context, Class)
     * @param view view to get the Context
     * @param type Class of instance
     * @param <T> Type of instance
     * @return an instance that possibly be in flow history.
     */
    public static <T> T findInstance(View view, Class<T> type) {
        return findInstance(view.getContext(), type);
    }

    /**
     * Get an instance that possibly be in flow history.
     * @param context Context
     * @param type Class of instance
     * @param <T> Type of instance
     * @return an instance that possibly be in flow history.
     */
    @SuppressWarnings("unchecked")
    public static <T> T findInstance(Context context, Class<T> type) {
        // Stays null when no entry matches.
        T instance = null;
        Flow flow = Flow.get(context);
        Iterator it = flow.getHistory().reverseIterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Matches the exact class only. Subclasses of type are skipped, and the first match
            // wins.
            if (type.equals(next.getClass())) {
                instance = (T) next;
                break;
            }
        }
        return instance;
    }

    public static Path getPath(View view) {
        return getPath(view.getContext());
    }

    public static Path getPath(Context context) {
        Flow flow = Flow.get(context);
        // Throws ClassCastException if the returned object is not a Path.
        return (Path) flow.getHistory().top();
    }
}
