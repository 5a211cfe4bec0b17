/*
 * Custom dialog title view that inflates a title layout into itself when constructed, with two
 * setTitle overloads that write into the layout's alertTitle TextView.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvivia.drivemode.R;

public class TypefaceDialogTitleView extends FrameLayout {

    public static final String TAG = TypefaceDialogTitleView.class.getSimpleName();

    public TypefaceDialogTitleView(Context context) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated with this as parent but not attached, so its layout params come
        // from this FrameLayout. It is then added by hand, and the alertTitle lookup in setTitle
        // relies on that child being present.
        final View root = inflater.inflate(R.layout.view_typeface_dialog_title, this, false);
        addView(root);
    }

    public void setTitle(int resId) {
        TextView titleTextView = (TextView) findViewById(R.id.alertTitle);
        titleTextView.setText(resId);
    }

    public void setTitle(String title) {
        TextView titleTextView = (TextView) findViewById(R.id.alertTitle);
        titleTextView.setText(title);
    }
}
