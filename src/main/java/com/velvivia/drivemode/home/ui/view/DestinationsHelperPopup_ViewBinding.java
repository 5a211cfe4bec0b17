/*
 * Connects a DestinationsHelperPopup to views under a given root. The constructor looks up each
 * required view by id and assigns it to the matching popup field. It also forwards item clicks on
 * the destinations list to onDestinationSelected with the clicked position. unbind() nulls those
 * fields and removes the listener; it may run only once per binding.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;

public class DestinationsHelperPopup_ViewBinding implements Unbinder {

    /**
     * Each required lookup fails if its id is missing or has the wrong type, and the string
     * argument names the field in that failure.
     */
    public DestinationsHelperPopup_ViewBinding(DestinationsHelperPopup target, View view) {
        this.popup = target;
        target.mEnterFavorite = Utils.findRequiredViewAsType(view,
                R.id.dialog_helper_enter_favorite,
                "field 'mEnterFavorite'",
                ViewGroup.class);
        target.mDialogHelperHomeAddress = Utils.findRequiredViewAsType(view,
                R.id.dialog_helper_home_address,
                "field 'mDialogHelperHomeAddress'",
                ViewGroup.class);
        target.mHomeNavigationDialogTitleText = Utils.findRequiredViewAsType(view,
                R.id.home_navigation_dialog_title_text,
                "field 'mHomeNavigationDialogTitleText'",
                TypefaceTextView.class);
        target.mDialogHelperClose = Utils.findRequiredView(view,
                R.id.dialog_helper_close,
                "field 'mDialogHelperClose'");
        target.mProgressBar = Utils.findRequiredViewAsType(view,
                R.id.dismiss_progress,
                "field 'mProgressBar'",
                ProgressBar.class);

        // Reassigns the parameter to the list view; the cast below and the listener reuse it, and
        // it is kept for unbind.
        view = Utils.findRequiredView(view, R.id.destinations, "field 'mDestinationList' and method 'onDestinationSelected'");
        target.mDestinationList = Utils.castView(view,
                R.id.destinations,
                "field 'mDestinationList'", ListView.class);
        this.destinationsView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onDestinationSelected(position);
            }
        });
    }

    private DestinationsHelperPopup popup;

    private View destinationsView;

    @Override
    public void unbind() {
        DestinationsHelperPopup target = this.popup;
        // A second call finds popup already null and throws, so unbinding is strictly one time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.popup = null;

        target.mEnterFavorite = null;
        target.mDialogHelperHomeAddress = null;
        target.mHomeNavigationDialogTitleText = null;
        target.mDialogHelperClose = null;
        target.mProgressBar = null;
        target.mDestinationList = null;

        ((AdapterView<?>) destinationsView).setOnItemClickListener(null);
        destinationsView = null;
    }
}
