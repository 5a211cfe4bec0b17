/*
 * Runs a typed destination search: each text change waits for a pause, then filters an
 * autocomplete adapter, and the adapter's results decide what the list and the status text show.
 * Edits arrive through the generated binding's watcher, the delayed filter feeds the adapter, and
 * resultsObserver reacts when the adapter reports new data by updating the status and logging the
 * result count. Attach registers the view with the search presenter and wires listeners; detach
 * drops it and clears the bindings, which makes the search input null so the next attach binds
 * again. Picking a result passes its Destination, position and the result count to the presenter.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.home.ui.adapter.DestinationAutoCompleteAdapter;
import com.velvivia.drivemode.home.ui.screen.DestinationPickerScreen;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class DestinationSearchView extends RelativeLayout {

    @BindView(R.id.destinations_search_result_list) ListView mDestinationsSearchResultListView;
    @BindView(R.id.destination_input) EditText mSearchInput;
    @BindView(R.id.destinations_searching_status_text) TextView mSearchingStatusText;
    @Inject DestinationPickerScreen.DestinationSearchPresenter presenter;
    @Inject AnalyticsManager analyticsManager;
    @Inject GoogleDestinationSearcher destinationSearcher;

    private DestinationAutoCompleteAdapter autoCompleteAdapter;
    private Unbinder unbinder;
    private Runnable pendingSearch;

    /**
     * Registered on attach and removed on detach; onChanged fires when the adapter publishes new
     * results, taking the view out of the searching state and logging the count under the name
     * startup_screen.
     */
    private DataSetObserver resultsObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateSearchStatus(false);
            analyticsManager.logNamedCount("startup_screen", autoCompleteAdapter.getCount());
        }

        @Override
        public void onInvalidated() {
            updateSearchStatus(false);
        }
    };

    public DestinationSearchView(Context context) {
        super(context);
        init();
    }

    public DestinationSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DestinationSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Picks one of four states. With text typed and searching true, the list hides and the
     * searching text shows. With searching false the list shows if it has rows, so 3 results hide
     * the status text and the keyboard, while 0 results show the no-results text and hide the
     * list. With empty text both are hidden.
     */
    private void updateSearchStatus(boolean searching) {
        if (!isSearchInputMissing()) {
            if (mSearchInput.getText().toString().length() > 0) {
                if (searching) {
                    mDestinationsSearchResultListView.setVisibility(GONE);
                    mSearchingStatusText.setText(R.string.home_navigation_search_searching_empty_text);
                    mSearchingStatusText.setVisibility(VISIBLE);
                } else {
                    mDestinationsSearchResultListView.setVisibility(VISIBLE);
                    if (mDestinationsSearchResultListView.getCount() > 0) {
                        mSearchingStatusText.setVisibility(GONE);
                        hideKeyboard();
                    } else {
                        mSearchingStatusText.setText(R.string.home_navigation_search_no_results_empty_text);
                        mSearchingStatusText.setVisibility(VISIBLE);
                        mDestinationsSearchResultListView.setVisibility(GONE);
                    }
                }
            } else {
                mDestinationsSearchResultListView.setVisibility(GONE);
                mSearchingStatusText.setVisibility(GONE);
            }
        }
    }

    private void init() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_destination_search, this);
        unbinder = ButterKnife.bind(this);
        // Built after injection, so in the layout editor it receives a null searcher.
        autoCompleteAdapter = new DestinationAutoCompleteAdapter(getContext(), destinationSearcher, R.layout.row_search_places_list);
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                mSearchInput.getWindowToken(), 0);
    }

    private boolean isSearchInputMissing() {
        return mSearchInput == null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!isInEditMode()) {
            // A null search input means a previous detach cleared the bindings.
            if (isSearchInputMissing()) {
                unbinder = ButterKnife.bind(this);
            }
            presenter.takeView(this);
            autoCompleteAdapter.registerDataSetObserver(resultsObserver);
            // Returns true for every action, so the editor action is always consumed; only the
            // search action also hides the keyboard.
            mSearchInput.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                }
                return true;
            });
            setOnClickListener(view -> {
                if (!isSearchInputMissing()) {
                    hideKeyboard();
                }
            });
            mSearchInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_small, 0, 0, 0);
            mSearchInput.setOnClickListener(view -> mSearchInput.setCursorVisible(true));
            mDestinationsSearchResultListView.setAdapter(autoCompleteAdapter);
            // Stops parent views from taking over the gesture so the list can scroll by itself;
            // returning false leaves the list's normal touch handling in place.
            mDestinationsSearchResultListView.setOnTouchListener((v, event) -> {
                if (!isSearchInputMissing()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            });
        }
    }

    /**
     * Runs after every edit, including the clearing of the text in onSearchResultSelected.
     */
    @OnTextChanged(value = R.id.destination_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onBeforeTextChanged() {
        if (!isSearchInputMissing()) {
            // Cancels the search posted by the previous edit, so typing "a" then "b" within 2000
            // ms filters only once, for "ab", 2000 ms after the last key.
            removeCallbacks(pendingSearch);
            // Run the search only once typing has paused.
            pendingSearch = () -> {
                // Checked again because the bindings may have been cleared before the delay ran
                // out.
                if(!isSearchInputMissing()) {
                    final String searchQuery = mSearchInput.getText().toString();
                    autoCompleteAdapter.getFilter().filter(searchQuery);
                    updateSearchStatus(true);
                }
            };
            postDelayed(pendingSearch, 2000);
            // The close icon appears only when there is text.
            if (TextUtils.isEmpty(mSearchInput.getText().toString())) {
                mSearchInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_small, 0, 0, 0);
            } else {
                mSearchInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_small, 0, R.drawable.ic_close_x, 0);
            }
            // Shows the searching state at once, or hides both list and status if the text is now
            // empty.
            updateSearchStatus(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        // Unregistering here keeps later adapter changes from reaching this view's observer.
        autoCompleteAdapter.unregisterDataSetObserver(resultsObserver);
        mDestinationsSearchResultListView.setAdapter(null);
        mSearchInput.setOnClickListener(null);
        // unbind clears the view fields, and that null input is what onAttachedToWindow checks to
        // decide whether to bind again.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @OnItemClick(R.id.destinations_search_result_list)
    public void onSearchResultSelected(int position) {
        if (!isSearchInputMissing()) {
            hideKeyboard();
            // Clearing the text only schedules a new filter 2000 ms later, so the adapter still
            // holds the tapped results when the destination and count are read below.
            mSearchInput.getText().clear();
            final Destination autoCompleteDestination = autoCompleteAdapter.getDestination(position);
            presenter.startNavigation(
                    autoCompleteDestination,
                    position,
                    autoCompleteAdapter.getCount()
            );
        }
    }
}
