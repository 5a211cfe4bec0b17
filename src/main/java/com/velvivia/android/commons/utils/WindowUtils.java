package com.velvivia.android.commons.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public final class WindowUtils {

    private WindowUtils() {
        throw new AssertionError();
    }

    private static Display getDisplay(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay();
    }

    /**
     * Full size of the display, system bars included.
     */
    private static Point getRealSize(Context context) {
        Point size = new Point();
        getDisplay(context).getRealSize(size);
        return size;
    }

    /**
     * Size of the display that is available to an application window.
     */
    private static Point getWindowSize(Context context) {
        Point size = new Point();
        getDisplay(context).getSize(size);
        return size;
    }

    public static int getScreenWidth(Context context) {
        return getRealSize(context).x;
    }

    public static int getScreenHeight(Context context) {
        return getRealSize(context).y;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getDisplayHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int getWindowHeight(Context context) {
        return getWindowSize(context).y;
    }

    /**
     * Height of the system status bar, or 0 when the platform names none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Sets the given {@link WindowManager.LayoutParams} flags on the activity's window.
     */
    public static void setFlags(Activity activity, int flags) {
        activity.getWindow().setFlags(flags, flags);
    }
}
