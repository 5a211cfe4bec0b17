/*
 * Autofit text view that applies a typeface named in its attributes and can draw bold-styled spans
 * with a separate bold typeface asset. The constructor reads both typeface paths, applies the
 * regular one to the view, and then rewrites any bold spans in the current text. Text set later
 * through setText(Spanned) or setBoldSpannableText goes through the same rewrite. Text passed to
 * the inherited setText as a plain CharSequence is shown unchanged.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.CustomTypefaceSpan;
import com.dravero.android.typeface.TypefaceHelper;

import me.grantland.widget.AutofitTextView;

/**
 * Auto fits its text size to its width, with typeface support
 */
public class TypefaceAutofitTextView extends AutofitTextView {

    private String boldTypefacePath;

    public TypefaceAutofitTextView(Context context) {
        this(context, null);
    }

    public TypefaceAutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefaceAutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute reading is skipped in the layout editor preview. The typed array is recycled
        // in the finally block even when applying a typeface throws.
        if (!isInEditMode()) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs,
                                                            R.styleable.TypefaceAutofitTextView,
                                                            defStyleAttr,
                                                            0);
                // These indices are positions within R.styleable.TypefaceAutofitTextView.
                String typefacePath = typedArray.getString(R.styleable.TypefaceAutofitTextView_typeface);
                boldTypefacePath = typedArray.getString(R.styleable.TypefaceAutofitTextView_boldTypeface);
                // Apply the typeface to this text view
                TypefaceHelper.getInstance().applyTypefaceToGroup(this, typefacePath);
                applyBoldTypeface();
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
    }

    // Sets the bold typeface on the ranges styled bold
    private void applyBoldTypeface() {
        // Only styled text can carry StyleSpans, so the rewrite runs only when there is a bold
        // path, the text is non-empty and the text is Spanned.
        if (!TextUtils.isEmpty(boldTypefacePath) && !TextUtils.isEmpty(getText()) && getText() instanceof Spanned) {
            Spanned text = (Spanned) getText();
            SpannableStringBuilder builder = new SpannableStringBuilder(getText());
            // The font asset is loaded once per rewrite and shared by all the replacement spans.
            Typeface font = Typeface.createFromAsset(getResources().getAssets(), boldTypefacePath);
            int length = text.length();
            // Walks the text run by run between span boundaries. A bold span covering several runs
            // is removed from the builder on its first run. The original text still holds that
            // span, so each later run adds its own typeface span, and the whole range ends up
            // covered piece by piece.
            for (int i = 0; i < length; ) {
                int next = text.nextSpanTransition(i, length, CharacterStyle.class);

                CharacterStyle[] spans = text.getSpans(i, next, CharacterStyle.class);
                for (CharacterStyle span : spans) {
                    if (span instanceof StyleSpan) {
                        Integer style = ((StyleSpan) span).getStyle();
                        // The bit test also matches BOLD_ITALIC, since 3 & 1 is 1, so those spans
                        // are replaced too.
                        if ((style & Typeface.BOLD) != 0) {
                            builder.removeSpan(span);
                            CustomTypefaceSpan customSpan = new CustomTypefaceSpan(font);
                            builder.setSpan(customSpan, i, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                i = next;
            }
            // This calls the superclass setter, because calling setText here would pick the
            // Spanned overload for the builder and start the rewrite again.
            super.setText(builder);
        }
    }

    public void setBoldSpannableText(int resId) {
        super.setText(resId);
        applyBoldTypeface();
    }

    /**
     * Only stores the path; it affects text set after this call.
     */
    public void setBoldTypeface(String typefacePath) {
        this.boldTypefacePath = typefacePath;
    }

    public void setText(Spanned text) {
        super.setText(text);
        applyBoldTypeface();
    }

}
