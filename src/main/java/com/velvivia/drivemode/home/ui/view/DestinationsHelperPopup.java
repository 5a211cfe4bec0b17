/*
 * Shows a dialog that suggests destinations and counts down to dismissing itself, acting as the
 * view side of a mortar popup. show() builds the dialog, binds the views and stores the caller's
 * presenter. It then reads the destinations content provider to decide whether the home-address
 * and favorite buttons appear, and loads recommended destinations into the list on the main
 * thread. The presenter and the Rx subscriptions live from show() until dismiss(), which releases
 * them and tells the presenter. Every button handler and the countdown check the presenter for
 * null, so events after dismissal do nothing.
 */
package com.velvivia.drivemode.home.ui.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;
import com.velvivia.drivemode.home.entity.HelperInfo;
import com.velvivia.drivemode.home.ui.adapter.HelperDestinationsAdapter;
import com.velvivia.drivemode.home.ui.screen.widget.DestinationsHelperPresenter;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.provider.destinations.DestinationsSelection;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.grantland.widget.AutofitHelper;

import mortar.Popup;
import mortar.PopupPresenter;

import timber.log.Timber;

/**
 * Both update methods assume views are bound and the presenter is set, so they are only meaningful
 * after show() has done both.
 */
public class DestinationsHelperPopup implements Popup<HelperInfo, Boolean> {

    @BindView(R.id.destinations)
    ListView mDestinationList;

    @BindView(R.id.dialog_helper_enter_favorite)
    ViewGroup mEnterFavorite;

    @BindView(R.id.dialog_helper_home_address)
    ViewGroup mDialogHelperHomeAddress;

    @BindView(R.id.home_navigation_dialog_title_text)
    TypefaceTextView mHomeNavigationDialogTitleText;

    @BindView(R.id.dialog_helper_close)
    View mDialogHelperClose;

    @BindView(R.id.dismiss_progress)
    ProgressBar mProgressBar;

    private Dialog dialog;

    private List<Destination> destinations;

    private final Activity activity;

    private final DrivemodeConfig config;

    private CompositeDisposable disposables = new CompositeDisposable();

    private DestinationsHelperPresenter presenter;

    private HelperDestinationsAdapter adapter;

    private ValueAnimator progressAnimator;

    DestinationsHelperPopup(Activity activity, DrivemodeConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * Makes the home-address button visible, then hides it if any preset destination row is home;
     * with no rows or a null cursor the button stays visible.
     */
    @SuppressWarnings("ConstantConditions")
    private void updateHomeAddressVisibility() {
        DestinationsSelection selection = new DestinationsSelection.Preset();
        Cursor cursor = selection.queryAll(activity.getContentResolver());
        showHomeAddressButton();
        if (cursor != null) {
            try {
                // The loop keeps reading after a home row is found, so a second home row hides the
                // button again with no other effect.
                while (cursor.moveToNext()) {
                    Destination destination = new Destination(cursor);
                    if (destination.isHome()) {
                        hideHomeAddressButton();
                    }
                }
            } finally {
                //noinspection ThrowFromFinallyBlock
                CursorUtils.close(cursor);
            }
        }
    }

    /**
     * Hides the favorite button when there are two or more favorites, or exactly one that is not
     * home. Zero favorites, or a single favorite that is home, leave it visible.
     */
    private void updateFavoriteVisibility() {
        showEnterFavoriteButton();
        DestinationsSelection selection = new DestinationsSelection.Favorite();
        Cursor cursor = null;
        try {
            cursor = selection.queryAll(activity.getContentResolver());
            // A null cursor counts as zero rows, so the button stays shown, and the finally block
            // still receives the null cursor.
            int count = cursor == null ? 0 : cursor.getCount();
            if (count == 1) {
                cursor.moveToFirst();
                Destination destination = new Destination(cursor);
                if (!destination.isHome()) {
                    hideEnterFavoriteButton();
                }
            } else if (count > 1) {
                hideEnterFavoriteButton();
            }
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Must run after updateHomeAddressVisibility, because the list type is derived from the home
     * button's current visibility.
     */
    private void loadRecommendedDestinations() {
        int listType = getRecommendedListType();
        // The subscription goes into the composite so dismiss() can cancel a load still in flight;
        // errors are only logged.
        disposables.add(presenter.getRecommendedDestinations(listType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDestinations, RxActions.logError(
                        "Cannot get recommended destinations")));
    }

    private void showEnterFavoriteButton() {
        if (mEnterFavorite != null && presenter != null) {
            mEnterFavorite.setVisibility(View.VISIBLE);
            // Choosing favorites opens that flow and then closes this popup through the presenter.
            mEnterFavorite.setOnClickListener(v -> {
                presenter.showFavoriteDestinations();
                presenter.dismiss();
            });
        }
    }

    private void showHomeAddressButton() {
        if (mDialogHelperHomeAddress != null && presenter != null) {
            mDialogHelperHomeAddress.setVisibility(View.VISIBLE);
            mDialogHelperHomeAddress.setOnClickListener(v -> presenter.showHomeDestinations());
        }
    }

    private void hideEnterFavoriteButton() {
        if (mEnterFavorite != null) {
            mEnterFavorite.setVisibility(View.GONE);
            mEnterFavorite.setOnClickListener(null);
        }
    }

    private void hideHomeAddressButton() {
        if (mDialogHelperHomeAddress != null) {
            mDialogHelperHomeAddress.setVisibility(View.GONE);
            mDialogHelperHomeAddress.setOnClickListener(null);
        }
    }

    /**
     * Returns 1 while the home-address button is visible, meaning no home preset was found, and 2
     * when it is hidden or unbound.
     */
    private int getRecommendedListType() {
        return mDialogHelperHomeAddress != null && mDialogHelperHomeAddress.getVisibility() == View.VISIBLE ? 1 : 2;
    }

    /**
     * Passed as the success consumer in loadRecommendedDestinations; the null return value is
     * discarded. The list and adapter are replaced only while the list view is bound, so results
     * arriving after unbinding are dropped.
     */
    public Object showDestinations(List<Destination> destinations) {
        if (mDestinationList != null) {
            this.destinations = destinations;
            adapter = new HelperDestinationsAdapter(getContext(), destinations);
            mDestinationList.setAdapter(adapter);
        }
        return null;
    }

    /**
     * Fills the bar linearly from 0 to its max over ten seconds. At max it asks the presenter to
     * dismiss; with a max of 100 that happens on the final update that reports 100.
     */
    public void startProgressAnimation() {
        mProgressBar.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, mProgressBar.getMax())
                .setDuration(TimeUnit.SECONDS.toMillis(10));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            int progress = (int) animation.getAnimatedValue();
            if (mProgressBar != null) {
                mProgressBar.setProgress(progress);
                if (progress == mProgressBar.getMax() && presenter != null) {
                    presenter.dismiss();
                }
            }
        });
        // Kept so dismiss() can cancel it; otherwise the animator would keep updating and call
        // dismiss on a closed popup.
        progressAnimator = animator;
        animator.start();
    }

    // region Popup interface

    @Override
    public void show(HelperInfo helperInfo, boolean restoring, PopupPresenter<HelperInfo, Boolean> popupPresenter) {
        // A second show while a dialog exists is ignored, so the existing dialog and presenter are
        // kept.
        if (dialog != null) {
            Timber.d("Already showing, can't show");
        } else {
            // dismiss() may have left this null, so it is checked before disposing; a fresh
            // composite is made for this showing either way.
            if (disposables != null) {
                disposables.dispose();
            }
            disposables = new CompositeDisposable();

            dialog = new Dialog(activity, R.style.Theme_Popup_NoTitle_DestinationsHelper);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_destinations_helper);
            View root = dialog.findViewById(R.id.dialog_content);
            if (config.getBlackBackgroundConfig().isBlackBackgroundEnabled()) {
                root.setBackgroundColor(ContextCompat.getColor(activity, R.color.pure_black));
            }
            // Fields are bound from the content root, so the views must exist inside the
            // dialog_content container.
            ButterKnife.bind(this, root);

            presenter = (DestinationsHelperPresenter) popupPresenter;
            // Back or outside-touch cancellation notifies the presenter first, then tears down
            // locally; dismiss() ignores later calls because dialog becomes null.
            dialog.setOnCancelListener(cancelledDialog -> {
                popupPresenter.dismiss();
                dismiss(false);
            });

            // Click event
            mDialogHelperClose.setOnClickListener(view -> {
                if (presenter != null) {
                    presenter.trackHelperDismissed();
                    presenter.dismissHelper();
                    popupPresenter.dismiss();
                }
            });

            // Auto-dismissing helpers show the countdown bar; others hide it completely.
            if (helperInfo.isAutoDismiss()) {
                startProgressAnimation();
            } else {
                mProgressBar.setVisibility(View.GONE);
            }

            AutofitHelper.create(mHomeNavigationDialogTitleText);
            dialog.setCancelable(true);
            dialog.show();
            // These calls happen after the presenter and bindings are set, which the button show
            // methods require before they attach click listeners.
            updateHomeAddressVisibility();
            updateFavoriteVisibility();
            loadRecommendedDestinations();
        }
    }

    @Override
    public void dismiss(boolean modal) {
        // The null-dialog guard makes repeated calls harmless, so both the cancel path and the
        // presenter path can call it.
        if (dialog != null) {
            if (!disposables.isDisposed()) {
                disposables.dispose();
                disposables = null;
            }

            if (progressAnimator != null) {
                progressAnimator.cancel();
                progressAnimator = null;
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            // The presenter is always non-null here because show() sets it together with the
            // dialog.
            presenter.onDismissed(null);
            presenter = null;
        }
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
    // endregion

    // region Event handler
    @OnItemClick(R.id.destinations)
    public void onDestinationSelected(int position) {
        if (presenter != null) {
            if (position + 1 < adapter.getCount()) {
                Destination destination = destinations.get(position);
                presenter.navigateToDestination(destination, position, adapter.getCount());
            } else {
                presenter.showPickDestinations();
                presenter.dismiss();
            }
        }
    }
    // endregion
}
