/*
 * Touch listener for an EditText that calls onRightDrawableClick when a touch is released over the
 * right compound drawable; subclasses supply only that callback. The view passed in must be an
 * EditText, or the cast fails.
 */
package com.velvivia.android.commons.widget;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public abstract class RightDrawableOnTouchListener implements View.OnTouchListener {

    @Override public boolean onTouch(View v, MotionEvent event) {
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right drawable.
        final int DRAWABLE_RIGHT = 2;
        EditText editText = (EditText) v;
        editText.getCompoundDrawablePadding();
        editText.getCompoundPaddingLeft();
        // Only the release is tested, so one press-and-release gives at most one callback.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawable = editText.getCompoundDrawables()[DRAWABLE_RIGHT];
            if (drawable != null) {
                Rect rect = drawable.getBounds();
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                // TextView centres the icon vertically between the compound paddings.
                final int top = editText.getCompoundPaddingTop() + (v.getBottom() - v.getTop()
                        - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom()
                        - rect.height()) / 2;
                // Coordinates are local to the view; for a 300px wide view with 10px right padding
                // and a 24px icon, x must fall between 266 and 290.
                if (x >= v.getRight() - v.getLeft()
                        - v.getPaddingRight() - rect.width()
                        && x <= v.getRight() - v.getLeft()
                        - v.getPaddingRight()
                        && y >= top
                        && y <= top + rect.height()) {
                    onRightDrawableClick();
                }
            }
        }

        // The touch is never consumed, so the EditText still handles it as usual.
        return false;
    }

    public abstract void onRightDrawableClick();
}
