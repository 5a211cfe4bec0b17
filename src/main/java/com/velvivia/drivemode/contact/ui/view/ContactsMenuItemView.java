/*
 * A checkable contacts menu row that wraps a CustomCheckedTextView. The checked state lives in the
 * text view, and each change of state swaps its font: primary when checked, secondary when not.
 */
package com.velvivia.drivemode.contact.ui.view;

import android.widget.Checkable;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.velvivia.drivemode.R;
import com.dravero.android.typeface.TypefaceHelper;

import lanvatix.products.customview.CustomCheckedTextView;

public class ContactsMenuItemView extends FrameLayout implements Checkable {

    @BindView(android.R.id.text1)
    CustomCheckedTextView textView;


    public String getText() {
        return textView.getText().toString();
    }

    @Override
    public boolean isChecked() {
        // Reads the state straight from the text view, so this class keeps no copy that could
        // drift.
        return textView.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        textView.setChecked(checked);
        // Setting the state also picks the font, so the typeface always matches the state just
        // set.
        if(checked) {
            TypefaceHelper.getInstance().setTypeface(textView, R.string.font_primary);
        }else {
            TypefaceHelper.getInstance().setTypeface(textView, R.string.font_secondary);
        }

    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void toggle() {
        textView.toggle();
        // Reads the state after toggling, so the font follows the new state; for example,
        // unchecked becomes checked and gets font_primary.
        if(textView.isChecked()) {
            TypefaceHelper.getInstance().setTypeface(textView, R.string.font_primary);
        }else {
            TypefaceHelper.getInstance().setTypeface(textView, R.string.font_secondary);
        }
    }

    protected ContactsMenuItemView() {
        super(null);
    }
}
