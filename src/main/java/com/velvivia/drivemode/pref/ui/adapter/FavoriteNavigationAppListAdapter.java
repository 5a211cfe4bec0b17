/*
 * Array adapter that lists registered applications by display name. The controller's favorite
 * navigation application is drawn in the primary font and every other row in the secondary font.
 * findSelectedPosition finds that favorite's index among the current items.
 */
package com.velvivia.drivemode.pref.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.app.utils.ApplicationNamePresentation;
import com.dravero.android.typeface.TypefaceHelper;

import lanvatix.products.customview.CustomCheckedTextView;

public class FavoriteNavigationAppListAdapter extends ArrayAdapter<RegisteredApplication> {

    private final ApplicationController applicationController;

    public FavoriteNavigationAppListAdapter(Context context, ApplicationController controller) {
        // ArrayAdapter fills R.id.app_name from each item on its own, and getView then overwrites
        // that text with the display name.
        super(context, R.layout.row_favorite_music_apps, R.id.app_name);
        this.applicationController = controller;
    }

    /**
     * Matches with equals and returns the first match, so a favorite equal to the third item gives
     * 2. It returns -1 when there is no favorite or when the favorite is not among the items.
     */
    public int findSelectedPosition() {
        RegisteredApplication registeredApplication = applicationController.getFavoriteNavigationApplication();
        if (registeredApplication == null) {
            return -1;
        }

        for (int i=0; i<getCount(); i++) {
            if (registeredApplication.equals(getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without a favorite application every row is shown as not chosen.
        RegisteredApplication favorite = applicationController != null ? applicationController.getFavoriteNavigationApplication() : null;
        // The superclass reuses convertView or inflates row_favorite_music_apps.
        View row = super.getView(position, convertView, parent);
        RegisteredApplication app = getItem(position);
        CustomCheckedTextView label = (CustomCheckedTextView) row.findViewById(R.id.app_name);
        label.setText(ApplicationNamePresentation.getDisplayName(getContext(), app));

        // Example: if the favorite equals this row's app the font is font_primary, otherwise,
        // including when favorite is null, it is font_secondary.
        TypefaceHelper.getInstance().setTypeface(label, favorite != null && favorite.equals(app) ? R.string.font_primary : R.string.font_secondary);

        return row;
    }

}
