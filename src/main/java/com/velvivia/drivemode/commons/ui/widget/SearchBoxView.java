/*
 * Search field that always shows a search icon on the left and shows a close icon on the right
 * only while it holds text. Every text change and focus change works out the right icon again from
 * the current text. Touching the right icon clears the text, which fires onTextChanged and so
 * removes the close icon. The touch listener and the first icons are set when the view is
 * attached, so the starting icon reflects any text already present.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.widget.RightDrawableOnTouchListener;
import com.velvivia.drivemode.R;

import timber.log.Timber;

public class SearchBoxView extends TypefaceEditText {

    private Unbinder unbinder;

    public SearchBoxView(Context context) {
        super(context);
    }

    public SearchBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        unbinder = ButterKnife.bind(this, this);
        // A drawable id of 0 means no drawable in that slot, so an empty field shows only the
        // search icon.
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_small, 0,
                TextUtils.isEmpty(getText()) ? 0 : R.drawable.ic_close_x, 0);
        setOnTouchListener(new RightDrawableOnTouchListener() {
            @Override
            public void onRightDrawableClick() {
                SearchBoxView.this.getText().clear();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null check covers a detach with no earlier attach, since the unbinder is only
        // assigned in onAttachedToWindow.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        try {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
            if (TextUtils.isEmpty(getText())) {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_small, 0, 0, 0);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_small, 0,
                                                        R.drawable.ic_close_x, 0);
            }
        } catch (InflateException e) {
            // Log and ignore inflation failures
            Timber.e(e);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // This checks the whole current text, not just the changed range, so deleting the last
        // character takes the close icon away.
        if (TextUtils.isEmpty(getText())) {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_small, 0, 0, 0);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_small, 0,
                                                    R.drawable.ic_close_x, 0);
        }
    }
}
