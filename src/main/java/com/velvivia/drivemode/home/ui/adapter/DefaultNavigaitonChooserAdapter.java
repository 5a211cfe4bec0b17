/*
 * Backs a chooser of RegisteredApplication entries. The collapsed view inflates
 * spinner_default_navigation_apps_chooser_item, and the drop-down rows use the platform
 * simple_list_item_1. Both bind text1 to the display name from ApplicationNamePresentation in the
 * font_splash typeface. Positions index directly into the list passed to the constructor.
 */
package com.velvivia.drivemode.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.utils.ApplicationNamePresentation;
import com.velvivia.drivemode.home.ui.misc.BindableAdapter;
import com.dravero.android.typeface.TypefaceHelper;

import java.util.List;

/**
 * デフォルトのナビアプリを選ぶためのadapter
 */
public class DefaultNavigaitonChooserAdapter extends BindableAdapter<RegisteredApplication> {

    public static final String TAG = DefaultNavigaitonChooserAdapter.class.getSimpleName();

    private final List<RegisteredApplication> applications;

    public DefaultNavigaitonChooserAdapter(Context context, List<RegisteredApplication> applications) {
        super(context);
        // Keeps the caller's list by reference, not a copy; an empty list gives a count of zero.
        this.applications = applications;
    }

    @Override
    public int getCount() {
        return applications.size();
    }

    @Override
    public RegisteredApplication getItem(int position) {
        return getApplication(position);
    }

    public RegisteredApplication getApplication(int position) {
        return applications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with its application if the list is reordered.
        return position;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        // Inflated against the container without attaching it, since the adapter returns the view
        // unattached.
        return inflater.inflate(R.layout.spinner_default_navigation_apps_chooser_item, container, false);
    }

    @Override
    public void bindView(RegisteredApplication item, int position, View view) {
        TextView textView = ButterKnife.findById(view, android.R.id.text1);
        // The typeface and the text are set again on every bind, so a reused view never keeps an
        // earlier row's label or font.
        TypefaceHelper.getInstance().setTypeface(textView, R.string.font_splash);
        String text = ApplicationNamePresentation.getDisplayName(getContext(), getItem(position));
        textView.setText(text);
    }

    @Override
    public View newDropDownView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(android.R.layout.simple_list_item_1, container, false);
    }

    @Override
    public void bindDropDownView(RegisteredApplication item, int position, View view) {
        TextView textView = ButterKnife.findById(view, android.R.id.text1);
        TypefaceHelper.getInstance().setTypeface(textView, R.string.font_splash);
        String text = ApplicationNamePresentation.getDisplayName(getContext(), getItem(position));
        textView.setText(text);
    }
}
