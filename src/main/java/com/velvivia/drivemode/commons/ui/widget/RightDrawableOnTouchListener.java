/*
 * Touch listener for an EditText that calls onDrawableClicked when a touch is released over the
 * right compound drawable. It always returns false, so the EditText still handles the touch as
 * usual.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public abstract class RightDrawableOnTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText editText = (EditText) v;
        // Index 2 is the right slot in getCompoundDrawables, which orders its drawables left, top,
        // right, bottom.
        final int DRAWABLE_RIGHT = 2;

        editText.getCompoundDrawablePadding();
        editText.getCompoundPaddingLeft();

        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawable = editText.getCompoundDrawables()[DRAWABLE_RIGHT];
            if (drawable != null) {
                Rect bounds = drawable.getBounds();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // TextView centres the icon vertically between the compound paddings.
                int top = editText.getCompoundPaddingTop() + (v.getBottom() - v.getTop()
                        - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom()
                        - bounds.height()) / 2;
                // Horizontally, the hit area is the drawable's width ending at the right padding;
                // for example, a 300 px view with 16 px padding and a 48 px icon accepts x from
                // 236 to 284.
                if (x >= (v.getRight() - v.getLeft() - v.getPaddingRight() - bounds.width())
                        && x <= (v.getRight() - v.getLeft() - v.getPaddingRight())
                        && y >= top
                        && y <= top + bounds.height()
                    ) {onDrawableClicked();
                }
            }
        }
        return false;
    }

    public abstract void onDrawableClicked();
}
