package com.velvivia.android.commons.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewUtils {

    private ViewUtils() {
        throw new AssertionError();
    }

    public interface OnMeasuredCallback {
        void onMeasured(View view, int width, int height);
    }

    /**
     * Marks a context in which views are inflated ahead of time, before they are shown; such
     * views skip their injection.
     */
    public interface PrefetcherContext {
    }

    /**
     * Calls back at once if the view already has a size, otherwise just before its first draw
     * after it has been measured and laid out.
     */
    public static void whenMeasured(final View view, final OnMeasuredCallback callback) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width > 0 && height > 0) {
            callback.onMeasured(view, width, height);
            return;
        }
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewTreeObserver observer = view.getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(this);
                }
                callback.onMeasured(view, view.getWidth(), view.getHeight());
                return true;
            }
        });
    }

    public static void runAfterMeasure(View view, OnMeasuredCallback callback) {
        whenMeasured(view, callback);
    }

    public static boolean isInPrefetcherContext(View view) {
        Context context = view.getContext();
        while (context != null) {
            if (context instanceof PrefetcherContext) {
                return true;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return false;
    }

    /**
     * A view skips its injection and inflation in the layout editor and when it is prefetched.
     */
    public static boolean shouldSkipInit(View view) {
        return view.isInEditMode() || isInPrefetcherContext(view);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Visible itself, attached, and with every ancestor visible.
     */
    public static boolean isVisibleInHierarchy(View view) {
        return view != null && view.isShown();
    }

    public static void setScale(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Left edge of the view on the screen.
     */
    public static float getAbsoluteX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    /**
     * Top edge of the view on the screen.
     */
    public static float getAbsoluteY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static float getScreenY(View view) {
        return getAbsoluteY(view);
    }

    /**
     * Left edge of the view in its window.
     */
    public static float getLocationX(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0];
    }

    /**
     * Top edge of the view in its window.
     */
    public static float getLocationY(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    /**
     * Vertical centre of the view on the screen.
     */
    public static float centerY(View view) {
        return getAbsoluteY(view) + view.getHeight() / 2f;
    }
}
