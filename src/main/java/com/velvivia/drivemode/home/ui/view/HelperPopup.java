/*
 * Shows a cancelable dialog that lists recommended destinations from the presenter, with a
 * home-address row and a close row. show inflates the layout, binds the views, wires cancel and
 * close, and subscribes to the destination stream on the main thread before showing the dialog.
 * Each loaded list replaces the adapter and hides the home row if any destination is home. A
 * normal row goes to the presenter, while the last row, the home row, close and cancel all end in
 * dismiss. dismiss unsubscribes, notifies the presenter and clears dialog and presenter, which are
 * non-null only between show and dismiss.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.ui.adapter.HelperDestinationsAdapter;
import com.velvivia.drivemode.home.ui.screen.WidgetScreen;
import com.velvivia.drivemode.location.entity.Destination;

import java.util.ArrayList;
import java.util.List;

import mortar.Popup;
import mortar.PopupPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class HelperPopup implements Popup<Parcelable, Boolean> {

    public static final String TAG = HelperPopup.class.getSimpleName();

    private final Context context;

    private View dialogView;

    private AlertDialog dialog;

    // Bound by HelperPopup$$ViewBinder
    ViewGroup homeAddressView;

    ListView destinationList;

    ViewGroup closeButton;

    private HelperDestinationsAdapter adapter;

    private WidgetScreen.HelperPresenter presenter;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private List<Destination> destinations;

    public HelperPopup(Context context) {
        this.context = context;
    }

    @Override
    public void show(Parcelable screen, boolean showingModal, PopupPresenter<Parcelable, Boolean> presenter) {
        // A non-null dialog marks a show that has not been dismissed yet, because dismiss resets
        // it to null.
        if (dialog != null) {
            throw new IllegalStateException("Already showing, can't show");
        }

        // The presenter must be a WidgetScreen.HelperPresenter, or this cast throws
        // ClassCastException.
        this.presenter = (WidgetScreen.HelperPresenter) presenter;
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_helper, null, false);
        dialog = new AlertDialog.Builder(getContext(), R.style.Theme_Popup_Helper)
                .setView(dialogView)
                .setCancelable(true)
                .create();
        // Binding has to come before the listener on closeButton, which is null until bound.
        ButterKnife.bind(this, dialogView);
        dialog.setOnCancelListener(di -> onDialogCancelled(di));
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        // Results are observed on the main thread, so the adapter and visibility changes run on
        // the UI thread.
        subscribeToDestinations();
        dialog.show();
    }

    private void onDialogCancelled(DialogInterface di) {
        dismiss(false);
    }

    private void onCloseClicked(View view) {
        dismiss(false);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void dismiss(boolean showingModel) {
        // Makes repeat calls harmless: for example, a cancel that arrives after close has already
        // dismissed simply returns here.
        if (dialog == null || presenter == null) {
            return;
        }

        // An unsubscribed CompositeSubscription unsubscribes anything added to it later, so a
        // fresh one is created for the next show.
        subscriptions.unsubscribe();
        subscriptions = new CompositeSubscription();

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The presenter is told false whatever showingModel was.
        presenter.onDismissed(false);
        dialog = null;
        presenter = null;
    }

    private void subscribeToDestinations() {
        subscriptions.add(presenter.getRecommendedDestinations()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDestinationsLoaded,
                        HelperPopup::logLoadError));
    }

    /**
     * The home row is made visible first and hidden if any entry is home, so an empty list leaves
     * it visible.
     */
    private void onDestinationsLoaded(ArrayList<Destination> destinationList) {
        showHomeAddress();
        for (Destination destination : destinationList) {
            if (destination.isHome(context)) {
                hideHomeAddress();
            }
        }
        setDestinations(destinationList);
    }

    private static void logLoadError(Throwable t) {
        Timber.e(t, "Cannot get recommended destinations");
    }

    /**
     * Does nothing until the views are bound. The list is kept so that onDestinationSelected can
     * look up entries by position.
     */
    public Object setDestinations(final List<Destination> destinations) {
        if (destinationList != null) {
            this.destinations = destinations;
            adapter = new HelperDestinationsAdapter(getContext(), destinations);
            destinationList.setAdapter(adapter);
        }
        return null;
    }

    public void onDestinationSelected(int position) {
        // Treats the final adapter row as the last item. With 4 rows, position 3 gives 4 >= 4, so
        // onLastItemSelected and dismiss run, while positions 0 to 2 are read from destinations.
        // The adapter must already be set.
        if (position + 1 >= adapter.getCount()) {
            presenter.onLastItemSelected();
            dismiss(false);
        } else {
            Destination destination = destinations.get(position);
            presenter.onDestinationSelected(destination, position);
        }
    }


    private void showHomeAddress() {
        // A null presenter means the popup was dismissed, so no click handler is attached.
        if(homeAddressView == null || presenter == null) {
            return;
        }

        homeAddressView.setVisibility(View.VISIBLE);
        homeAddressView.setOnClickListener(v -> onActionClicked(v));
    }

    /**
     * dismiss clears presenter, so both presenter calls must come before it.
     */
    private void onActionClicked(View view) {
        presenter.onHomeAddressClicked();
        presenter.openHomeAddressSetting();
        dismiss(false);
    }

    private void hideHomeAddress() {
        if(homeAddressView != null) {
            homeAddressView.setVisibility(View.GONE);
            // Clearing the listener stops a hidden row from still triggering onActionClicked.
            homeAddressView.setOnClickListener(null);
        }
    }
}
