/*
 * An edit text that shows a close icon at its end whenever it holds text, and clears itself when
 * that icon is touched. Attaching to the window binds ButterKnife to the view and installs the
 * touch listener. Focus changes and text changes both re-check the text to show or hide the icon.
 * Detaching releases the binding that attaching created.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.widget.RightDrawableOnTouchListener;
import com.velvivia.drivemode.R;

import timber.log.Timber;

public class SearchBoxManualView extends AppCompatEditText {
    private Unbinder unbinder;

    public SearchBoxManualView(final Context context) {
        super(context);
    }

    public SearchBoxManualView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBoxManualView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The binder is kept in a field so that onDetachedFromWindow can release it, and each new
        // attach binds again.
        unbinder = ButterKnife.bind(this, this);
        // clears the text when the right drawable is touched
        setOnTouchListener(new RightDrawableOnTouchListener() {
            @Override
            public void onRightDrawableClick() {
                // Setting empty text goes through onTextChanged, which then removes the close
                // icon.
                SearchBoxManualView.this.setText("");
            }
        });
    }

    @Override
    protected void onFocusChanged(final boolean focused, final int direction, final Rect previouslyFocusedRect) {
        // An InflateException from the superclass or from loading the drawable is only logged, so
        // the icon may keep its previous state.
        try {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
            if (TextUtils.isEmpty(getText())) {
                // Passing 0 for all four slots removes every compound drawable, and the relative
                // form puts the icon on the end side for both left-to-right and right-to-left
                // layouts.
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_close_x, 0);
            }
        } catch (InflateException e) {
            Timber.e(e);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (TextUtils.isEmpty(getText())) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_close_x, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The field stays null if the view is detached without ever being attached, so there is
        // nothing to unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
