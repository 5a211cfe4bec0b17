/*
 * BindableAdapter over a list of registered applications that the caller passes in. newView
 * inflates the layout given to the constructor, and bindView casts the item and sets the row label
 * to its display name. The list is kept by reference, so addApplication changes the caller's list
 * and then notifies observers.
 */
package com.velvivia.drivemode.pref.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.utils.ApplicationNamePresentation;
import com.velvivia.drivemode.home.ui.misc.BindableAdapter;

import java.util.List;

import lanvatix.products.customview.CustomCheckedTextView;

public class MusicAppsAdapter extends BindableAdapter {

    /**
     * Holds the class's simple name, "MusicAppsAdapter".
     */
    public final static String simpleName = MusicAppsAdapter.class.getSimpleName();

    private final List<RegisteredApplication> applications;

    private final int layoutResId;

    public MusicAppsAdapter(Context context, int layoutResId, List<RegisteredApplication> applications) {
        super(context);
        this.layoutResId = layoutResId;
        // The list is stored as passed, so it must not be null and must support add.
        this.applications = applications;
    }

    @Override
    public void bindView(Object item, int position, View view) {
        // The item comes from getItem, which always returns a RegisteredApplication from the list.
        RegisteredApplication application = (RegisteredApplication) item;
        bindApplicationView(application, position, view);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup parent) {
        // attachToRoot is false because the list view attaches the row itself.
        return inflater.inflate(layoutResId, parent, false);
    }

    @Override
    public int getCount() {
        return applications.size();
    }

    @Override
    public Object getItem(int position) {
        return getApplication(position);
    }

    public RegisteredApplication getApplication(int position) {
        return applications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes if items before it change.
        return position;
    }

    /**
     * The view must contain a CustomCheckedTextView with id app_name. The position argument is not
     * used.
     */
    public void bindApplicationView(RegisteredApplication application, int position, View convertView) {
        CustomCheckedTextView label = (CustomCheckedTextView) convertView.findViewById(R.id.app_name);
        label.setText(ApplicationNamePresentation.getDisplayName(getContext(), application));
    }

    /**
     * Duplicates are not rejected, so callers check containsApplication first when they need each
     * entry to be unique.
     */
    public void addApplication(RegisteredApplication application) {
        applications.add(application);
        notifyDataSetChanged();
    }

    public boolean containsApplication(RegisteredApplication application) {
        return applications.contains(application);
    }

    /**
     * Matches with equals and returns -1 when the application is absent.
     */
    public int indexOfApplication(RegisteredApplication application) {
        return applications.indexOf(application);
    }
}
