/*
 * Lets the user type a home address, looks up matching destinations, and passes a chosen result or
 * the typed text to SetHomeAddressScreen's presenter. Typed text is searched only after a
 * two-second pause: onAfterTextChanged reposts a shared Runnable that runs the adapter's filter.
 * The adapter's DataSetObserver sends results back through updateSearchStatus, which switches
 * between the searching text, the result list with the save button, and the no-results text.
 * Listeners and the observer are set on each attach and removed on detach, and the presenter holds
 * the view only while it is attached.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.widget.RightDrawableOnTouchListener;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.home.ui.adapter.DestinationAutoCompleteAdapter;
import com.velvivia.drivemode.home.ui.screen.SetHomeAddressScreen;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * Views are bound in initView, bound again on each later attach, and unbound on detach. The isUnbound checks guard callbacks
 * that may still run after that.
 */
public class SetHomeAddressView extends RelativeLayout implements HandlesBack {
    // Views
    @BindView(R.id.set_home_address_save_button) View mSaveButton;
    @BindView(R.id.home_address_input) EditText mHomeAddress;
    @BindView(R.id.destinations_searching_status_text) TextView mSearchingStatusText;
    @BindView(R.id.destinations_search_result_list) ListView mHomeAddressSearchResultListView;
    @BindView(R.id.header) NavigationHeaderView mNavigationHeaderView;

    @Inject SetHomeAddressScreen.SetHomeAddressPresenter presenter;

    // Models
    @Inject GoogleDestinationSearcher destinationSearcher;
    @Inject AnalyticsManager analyticsManager;
    @Inject FeedbackManager feedbackManager;

    /**
     * Built once per view in initView with the injected searcher and reused across attaches.
     */
    private DestinationAutoCompleteAdapter adapter;
    // Cash this for removing it later
    private Unbinder unbinder;

    /**
     * The pending delayed search, kept so the next text change can cancel it before posting a new
     * one.
     */
    private Runnable searchRunnable;


    public SetHomeAddressView(Context context) {
        super(context);
        initView();
    }

    public SetHomeAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SetHomeAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_set_home_address, this);
        // Binding right after inflation means the fields exist before the first attach, so
        // onAttachedToWindow finds unbinder set and does not bind again.
        unbinder = ButterKnife.bind(this);
        adapter = new DestinationAutoCompleteAdapter(getContext(), destinationSearcher,
                R.layout.row_search_places_list);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
        if (!isInEditMode()) {
            presenter.takeView(this);
            if (!presenter.isConnected()) {
                feedbackManager.showMessage(R.string.toast_generic_search_no_connectivity_error, true);
            }
            // Registered on each attach and unregistered on detach, so result callbacks stop once
            // the fields are nulled.
            adapter.registerDataSetObserver(dataSetObserver);
            mNavigationHeaderView.setOnBackClickListener(() -> {
                if (mNavigationHeaderView != null) {
                    feedbackManager.playSelectSmallWithVibration();
                    presenter.goBack();
                }
            });
            // Clearing the text fires the text watcher; onAfterTextChanged then drops the clear
            // icon, and updateSearchStatus hides the list, the save button and the status text.
            mHomeAddress.setOnTouchListener(new RightDrawableOnTouchListener(){
                @Override
                public void onRightDrawableClick() {
                    if (!isUnbound()) {
                        mHomeAddress.getText().clear();
                    }

                }
            });
            // Returning true consumes every editor action, not just search; only the search action
            // also hides the keyboard.
            mHomeAddress.setOnEditorActionListener((view, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                }
                return true;
            });
            // Starts with only the search icon; the clear icon on the right is added once the
            // field has text.
            mHomeAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_small, 0, 0, 0);

            mHomeAddress.setOnClickListener(view -> mHomeAddress.setCursorVisible(true));

            mHomeAddressSearchResultListView.setAdapter(adapter);
            mHomeAddressSearchResultListView.setOnTouchListener((view, motionEvent) -> {
                // Keep the parents from intercepting the list's touch events
                if (!isUnbound()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // After the parents are told not to intercept, returning false lets the list still
                // handle the touch itself.
                return false;
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        // Unregistered so that filter results arriving after detach no longer reach
        // updateSearchStatus or the analytics logging.
        adapter.unregisterDataSetObserver(dataSetObserver);

        // The adapter and touch listener are cleared while the fields are still set, because
        // unbind below nulls them.
        mHomeAddressSearchResultListView.setAdapter(null);
        mHomeAddress.setOnTouchListener(null);

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.set_home_address_save_button)
    public void onSaveButtonClicked() {
        feedbackManager.playSelectSmall();
        // Blank input, such as only spaces, shows an error instead of saving; otherwise the text
        // goes to the presenter as typed, without trimming.
        if (StringUtils.isBlank(mHomeAddress.getText().toString())) {
            feedbackManager.showErrorResource(R.string.toast_settings_navigation_favorite_edit_input_address_empty_error);
        } else {
            presenter.saveAddress(mHomeAddress.getText().toString());
        }
    }

    @OnTextChanged(R.id.home_address_input)
    void onAfterTextChanged() {
        if (!isUnbound()) {
            // Cancelling the pending search before posting a new one restarts the two-second wait
            // on each change. For example, typing a, b and c one second apart runs a single search
            // for "abc", two seconds after the c.
            removeCallbacks(searchRunnable);
            // Search only after the typing has paused
            searchRunnable = () -> {
                // The delayed search can run after detach has nulled the fields, so the Runnable
                // checks again.
                if (!isUnbound()) {
                    CharSequence address = mHomeAddress.getText().toString();
                    adapter.getFilter().filter(address);
                    updateSearchStatus(true);
                }
            };
            postDelayed(searchRunnable, 2000);
            if (TextUtils.isEmpty(mHomeAddress.getText().toString())) {
                mHomeAddress.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_search_small, 0, 0, 0);
            } else {
                mHomeAddress.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_search_small, 0, R.drawable.ic_close_x, 0);
            }

            // Any non-empty text at once hides the old results and the save button and shows the
            // searching text, until the observer reports results.
            updateSearchStatus(true);
        }
    }

    @OnItemClick(R.id.destinations_search_result_list)
    public void onSearchResultSelected(int position) {
        if (!isUnbound()) {
            hideKeyboard();
            feedbackManager.playSelectSmall();
            Destination destination = adapter.getDestination(position);
            presenter.selectDestination(destination);
        }
    }

    @Override
    public boolean handleBack() {
        if (!isUnbound()) {
            presenter.goBack();
        }
        // Back is always reported as handled, even when the view is unbound and the presenter is
        // not told.
        return true;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mHomeAddress.getWindowToken(), 0);
    }

    private void updateSearchStatus(boolean isSearching) {
        if (!isUnbound()) {
            String searchString = mHomeAddress.getText().toString();
            // Empty text hides the list, the save button and the status text, whatever isSearching
            // is.
            if (searchString.length() > 0) {
                if (isSearching) {
                    mHomeAddressSearchResultListView.setVisibility(GONE);
                    mSaveButton.setVisibility(GONE);
                    mSearchingStatusText.setText(R.string.home_navigation_search_searching_empty_text);
                    mSearchingStatusText.setVisibility(VISIBLE);
                } else {
                    mHomeAddressSearchResultListView.setVisibility(VISIBLE);
                    mSaveButton.setVisibility(VISIBLE);
                    // Once results arrive, the list and save button are shown; the status text is
                    // hidden if the list has rows, and with a count of 0 it shows the no-results
                    // text instead.
                    hideKeyboard();
                    if (mHomeAddressSearchResultListView.getCount() > 0) {
                        mSearchingStatusText.setVisibility(GONE);
                    } else {
                        mSearchingStatusText.setText(R.string.home_navigation_search_no_results_empty_text);
                        mSearchingStatusText.setVisibility(VISIBLE);
                    }
                }
            } else {
                mHomeAddressSearchResultListView.setVisibility(GONE);
                mSaveButton.setVisibility(GONE);
                mSearchingStatusText.setVisibility(GONE);
            }
        }
    }

    /**
     * Both callbacks show the results; onChanged also logs the adapter's result count under
     * "startup_screen".
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateSearchStatus(false);
            analyticsManager.logNamedCount("startup_screen", adapter.getCount());
        }

        @Override
        public void onInvalidated() {
            updateSearchStatus(false);
        }
    };

    /**
     * mHomeAddress serves as the marker because unbind nulls all bound fields together, so one
     * null field means the others are null too.
     */
    private boolean isUnbound() {
        return mHomeAddress == null;
    }
}
