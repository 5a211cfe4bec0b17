/*
 * A text view that sets its typeface from a styled attribute through TypefaceHelper and, when a
 * bold-typeface asset name is given, replaces each bold StyleSpan in spanned text with a
 * CustomTypefaceSpan built from that asset. The constructor reads both attributes and runs the
 * replacement once on the initial text. setText(Spanned) and setBoldSpannableText run it again
 * after each new text. setBoldTypeface only stores the asset name, so it takes effect on the next
 * of those two calls.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.CustomTypefaceSpan;
import com.dravero.android.typeface.TypefaceHelper;

public class TypefaceTextView extends AppCompatTextView {

    /**
     * Asset path of the bold typeface; when null or empty, no spans are replaced.
     */
    private String boldTypefaceAsset;

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor no attributes are read and no typeface is loaded.
        if (!isInEditMode()) {
            TypedArray array = null;
            try {
                // The indexes below are positions within R.styleable.TypefaceTextView.
                array = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView, defStyle, 0);
                String fontName = array.getString(R.styleable.TypefaceTextView_typeface);
                boldTypefaceAsset = array.getString(R.styleable.TypefaceTextView_boldTypeface);
                TypefaceHelper.getInstance().setTypeface(this, fontName);
                applyBoldTypeface();
            } finally {
                // Recycling in finally returns the TypedArray even when loading a typeface throws.
                if (array != null) {
                    array.recycle();
                }
            }
        }
    }

    private void applyBoldTypeface() {
        // Runs only for non-empty Spanned text, so plain strings are left as they are. The scan
        // reads the original text while the changes go into a copy, so removing and adding spans
        // does not disturb the loop.
        if (!TextUtils.isEmpty(boldTypefaceAsset)
                && !TextUtils.isEmpty(getText()) && getText() instanceof Spanned) {
            Spanned text = (Spanned) getText();
            SpannableStringBuilder builder = new SpannableStringBuilder(getText());

            final Typeface boldTypeface = Typeface.createFromAsset(getResources().getAssets(), boldTypefaceAsset);
            int len = text.length();
            int end;
            // Handle each span individually so that it retains its other properties
            for (int i = 0; i < len; i = end) {
                // Look for the end of the current span
                end = text.nextSpanTransition(i, len, CharacterStyle.class);
                // Get all the styles that start at i and go until end
                CharacterStyle[] styles = text.getSpans(i, end, CharacterStyle.class);
                // See if at least one of the styles is a bold style
                for (CharacterStyle style : styles) {
                    if (style instanceof StyleSpan) {
                        StyleSpan styleSpan = (StyleSpan) style;
                        final int spanStyle = styleSpan.getStyle();
                        // Matches both BOLD (1) and BOLD_ITALIC (3), since both carry the BOLD
                        // bit. For example, a bold span over characters 6 to 11 is removed and
                        // replaced by a custom span over the same run.
                        if ((spanStyle & Typeface.BOLD) != 0) {
                            // Remove the bold style so that it doesn't conflict with the custom one
                            builder.removeSpan(style);
                            builder.setSpan(new CustomTypefaceSpan(boldTypeface), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
            // Calls the superclass setter rather than setText(Spanned), so the replacement does
            // not run again on its own output.
            super.setText(builder);
        }
    }

    public void setBoldSpannableText(int resId) {
        super.setText(resId);
        applyBoldTypeface();
    }

    public void setBoldTypeface(String boldTypeface) {
        this.boldTypefaceAsset = boldTypeface;
    }

    /**
     * This is an overload, not an override, so only calls whose argument is typed as Spanned get
     * the bold replacement.
     */
    public void setText(Spanned text) {
        super.setText(text);
        applyBoldTypeface();
    }
}
