package com.dravero.android.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Loads typefaces from asset paths (e.g. "font/primary.ttf") and keeps each one, so an asset is
 * read once per process. The assets are read through the application context, which the
 * application hands over with {@link #initialize(Context)}; any call that passes a view also
 * supplies it.
 */
public final class TypefaceHelper {

    private static final TypefaceHelper INSTANCE = new TypefaceHelper();

    private final Map<String, Typeface> cache = new HashMap<>();

    private Context context;

    private TypefaceHelper() {
    }

    public static TypefaceHelper getInstance() {
        return INSTANCE;
    }

    public static void initialize(Context context) {
        INSTANCE.setContext(context);
    }

    private synchronized void setContext(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * The typeface of the asset at the path. An asset that cannot be loaded gives the default
     * typeface.
     */
    public synchronized Typeface getTypeface(String assetPath) {
        Typeface typeface = cache.get(assetPath);
        if (typeface == null) {
            if (context == null) {
                throw new IllegalStateException("TypefaceHelper is not initialized");
            }
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                Timber.w(e, "Cannot load typeface %s", assetPath);
                typeface = Typeface.DEFAULT;
            }
            cache.put(assetPath, typeface);
        }
        return typeface;
    }

    /**
     * Sets the typeface of the asset at the path on the text view; a null path changes nothing.
     */
    public void setTypeface(TextView textView, String assetPath) {
        if (textView == null || assetPath == null) {
            return;
        }
        setContext(textView.getContext());
        textView.setTypeface(getTypeface(assetPath));
    }

    /**
     * Like {@link #setTypeface(TextView, String)}, with the path taken from a string resource.
     */
    public void setTypeface(TextView textView, int assetPathResId) {
        if (textView == null) {
            return;
        }
        setTypeface(textView, textView.getContext().getString(assetPathResId));
    }

    /**
     * Sets the typeface on the view if it is a text view, and on every text view inside it if it
     * is a group.
     */
    public void applyTypefaceToGroup(View view, String assetPath) {
        if (view == null || assetPath == null) {
            return;
        }
        setContext(view.getContext());
        Typeface typeface = getTypeface(assetPath);
        apply(view, typeface);
    }

    public void applyTypefaceToGroupById(View view, int assetPathResId) {
        if (view == null) {
            return;
        }
        applyTypefaceToGroup(view, view.getContext().getString(assetPathResId));
    }

    private static void apply(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), typeface);
            }
        }
    }
}
