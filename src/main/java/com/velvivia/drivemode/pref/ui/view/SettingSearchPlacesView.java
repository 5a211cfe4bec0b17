/*
 * A settings view for picking a place. The user types an address, and after 2 seconds with no
 * further edits the text is run through a DestinationAutoCompleteAdapter filter backed by the
 * injected GoogleDestinationSearcher. Each edit shows a searching status at once. When the adapter
 * reports changed or invalidated data, an observer switches the layout to the result list and
 * add-favorite button, with a no-results text when the list is empty. Choosing a row, or tapping
 * add favorite with typed text, hands a Destination to the presenter. Injection and binding run in
 * the constructors, wiring runs on attach, and teardown runs on detach.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.home.ui.adapter.DestinationAutoCompleteAdapter;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;
import com.velvivia.drivemode.location.provider.destinations.Source;
import com.velvivia.drivemode.pref.ui.screen.SettingSearchPlacesScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class SettingSearchPlacesView extends LinearLayout implements HandlesBack {

    @BindView(R.id.header)
    NavigationHeaderView mNavigationHeaderView;

    @BindView(R.id.destinations_search_result_list)
    ListView mDestinationsSearchResultListView;

    @BindView(R.id.searching_status_text)
    TextView mSearchingStatusText;

    @BindView(R.id.destinations_search_result_list_empty_view)
    LinearLayout mAddFavoriteButton;

    @BindView(R.id.location_search_input)
    EditText mSearchInput;

    @BindView(R.id.destination_search_container)
    ViewGroup mDestinationsSearchContainer;

    @Inject
    SettingSearchPlacesScreen.Presenter presenter;

    @Inject
    GoogleDestinationSearcher destinationSearcher;

    @Inject
    FeedbackManager feedbackManager;


    private DestinationAutoCompleteAdapter searchAdapter;

    private Unbinder unbinder;
    /**
     * Message code for the delayed search. Only its identity matters, so pending searches can be
     * cancelled with removeMessages.
     */
    private static final int WHAT_SEARCH = 19900;

    /**
     * Any published adapter data ends the searching state, so the switch to results is driven by
     * the adapter rather than by the filter call.
     */
    private DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateSearchState(false);
        }

        @Override
        public void onInvalidated() {
            updateSearchState(false);
        }
    };

    /**
     * Tied to the main looper, so the delayed filter call and the view updates run on the UI
     * thread.
     */
    private Handler searchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == WHAT_SEARCH) {
                // The text is read when the message fires, not when it was typed, so the latest
                // input after the quiet period is searched.
                String query = mSearchInput.getText().toString();
                searchAdapter.getFilter().filter(query);
                updateSearchState(true);
            }
        }
    };

    public SettingSearchPlacesView(Context context) {
        super(context);
        init();
    }

    public SettingSearchPlacesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    /**
     * Three layouts come from the text length and isSearching. Empty text hides everything.
     * Non-empty text while searching shows only the searching status. Non-empty text afterwards
     * shows the list, container and button, plus a no-results text when the count is 0. For
     * example, typing "x" gives the searching layout; if the filter then publishes zero rows,
     * onChanged passes false, getCount() is 0 and the no-results text appears.
     */
    private void updateSearchState(boolean isSearching) {
        // Returns early once unbind has nulled the bound views, since observer or handler
        // callbacks can still arrive afterwards.
        if (isSearchInputMissing() || mSearchInput == null) return;

        if (mSearchInput.getText().toString().length() > 0) {
            if (isSearching) {
                mDestinationsSearchResultListView.setVisibility(GONE);
                mDestinationsSearchContainer.setVisibility(GONE);
                mSearchingStatusText.setText(R.string.home_navigation_search_searching_empty_text);
                mSearchingStatusText.setVisibility(VISIBLE);
                mAddFavoriteButton.setVisibility(GONE);
            } else {
                mDestinationsSearchResultListView.setVisibility(VISIBLE);
                mDestinationsSearchContainer.setVisibility(VISIBLE);
                mAddFavoriteButton.setVisibility(VISIBLE);
                // The keyboard is dismissed whenever results are shown so it does not cover the
                // list.
                hideKeyboard();
                if (mDestinationsSearchResultListView.getCount() > 0) {
                    mSearchingStatusText.setVisibility(GONE);
                } else {
                    mSearchingStatusText.setText(R.string.home_navigation_search_no_results_empty_text);
                    mSearchingStatusText.setVisibility(VISIBLE);
                }
            }
        } else {
            mDestinationsSearchResultListView.setVisibility(GONE);
            mDestinationsSearchContainer.setVisibility(GONE);
            mSearchingStatusText.setVisibility(GONE);
            mAddFavoriteButton.setVisibility(GONE);
        }
    }

    private void init() {
        // Injection is skipped in layout editor previews, which leaves the injected fields null
        // there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_setting_search_place, this);
        // Binding has to follow inflation because it looks up the inflated children by id.
        unbinder = ButterKnife.bind(this, this);

        // Created after injection so the adapter receives the injected searcher, with rows
        // inflated from row_search_places_list.
        searchAdapter = new DestinationAutoCompleteAdapter(getContext(), destinationSearcher, R.layout.row_search_places_list);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    private boolean isSearchInputMissing() {
        return mSearchInput == null;
    }

    @Override
    public boolean handleBack() {
        // Returning false leaves back handling to the container.
        return false;
    }

    @OnClick(R.id.add_favorite_button)
    public void onAddNewFavoriteClick() {
        if (isSearchInputMissing()) return;

        feedbackManager.playSelectSmall();
        // Blank input produces an error message instead of a destination.
        if (StringUtils.isBlank(mSearchInput.getText())) {
            feedbackManager.showErrorResource(R.string.toast_settings_navigation_favorite_edit_input_address_empty_error);
        } else {
            // The raw input text is wrapped as a destination tagged Source.DIRECT_TYPE, so it is
            // passed on without a search result.
            Destination destination = new Destination("", mSearchInput.getText().toString(), null, null, Source.DIRECT_TYPE);
            presenter.selectDestination(destination);
        }
    }

    @OnTextChanged(value = R.id.location_search_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChanged() {
        if (isSearchInputMissing()) return;

        // This debounces searching: each edit cancels the pending search and re-posts it, so only
        // the last edit in a 2000 ms window triggers a filter. For example, edits at 0, 500 and
        // 900 ms produce a single search at 2900 ms.
        searchHandler.removeMessages(WHAT_SEARCH);
        searchHandler.sendEmptyMessageDelayed(WHAT_SEARCH, 2000);
        // Clearing the text still posts a delayed search with an empty query, but this call hides
        // all result views right away.
        updateSearchState(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);

        // A missing connection only shows a message; searching stays enabled.
        if (!presenter.hasConnectivity()) {
            feedbackManager.showMessage(R.string.toast_generic_search_no_connectivity_error, true);
        }

        searchAdapter.registerDataSetObserver(adapterObserver);

        mNavigationHeaderView.setOnBackClickListener(() -> {
            if (isSearchInputMissing()) return;
            feedbackManager.playSelectSmallWithVibration();
            presenter.goBack();
        });

        // Search list view
        mDestinationsSearchResultListView.setAdapter(searchAdapter);
        // Stops the parent from intercepting touches so the list keeps its own scroll gestures.
        // Returning false still lets the list handle the event.
        mDestinationsSearchResultListView.setOnTouchListener((view, e) -> {
            if (isSearchInputMissing()) return false;
            view.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending searches are cancelled first so the handler never filters or touches views after
        // the bindings are cleared.
        searchHandler.removeMessages(WHAT_SEARCH);
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @OnFocusChange(R.id.location_search_input)
    public void onSearchInputFocusChanged(boolean hasFocus) {
        if (isSearchInputMissing()) return;

        if (!hasFocus) {
            hideKeyboard();
        }
    }

    @OnItemClick(R.id.destinations_search_result_list)
    public void onSearchResultSelected(int position) {
        if (isSearchInputMissing()) return;

        hideKeyboard();
        // The position indexes straight into searchAdapter, the adapter the list was given on
        // attach.
        Destination destination = searchAdapter.getDestination(position);
        presenter.selectDestination(destination);
    }
}
