/*
 * Shows the destination picker as one scrolling list in which each category that has rows gets a
 * header view followed by its cursor rows, and hands row clicks and back presses to the injected
 * presenter. The constructor injects dependencies from the context's object graph, inflates the
 * layout and binds the child views. Attach registers the view with the presenter and wires the
 * header's back button, and detach drops it and clears the bindings so that the next attach binds
 * again. setUpList rebuilds the list from whatever categories it is given, and a tapped cursor row
 * becomes a Destination passed to startNavigation.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.home.ui.adapter.DestinationPickerAdapter;
import com.velvivia.drivemode.home.ui.screen.DestinationPickerScreen;
import com.velvivia.drivemode.location.entity.Destination;
import com.commonsware.cwac.merge.MergeAdapter;
import com.dravero.presenters.flow.view.HandlesBack;

import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class DestinationPickerView extends RelativeLayout implements HandlesBack {

    @BindView(R.id.destination_list) ListView mListView;
    @BindView(R.id.header) NavigationHeaderView mHeader;

    @Inject DestinationPickerScreen.Presenter presenter;
    @Inject FeedbackManager feedbackManager;

    private Unbinder unbinder;

    public DestinationPickerView(Context context) {
        this(context, null);
    }

    public DestinationPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DestinationPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Injection is skipped in the layout editor, so presenter and feedbackManager stay null
        // there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        // The layout must be inflated before binding, since binding looks up the child views by
        // id.
        inflate(getContext(), R.layout.view_destination_picker, this);
        unbinder = ButterKnife.bind(this);
    }

    private boolean isListViewNull() {
        return mListView == null;
    }

    @Override
    public boolean handleBack() {
        // Once a detach has cleared the bindings the list is null and closeScreen is not called;
        // true is returned either way, so back is always reported as handled.
        if (!isListViewNull()) {
            presenter.closeScreen();
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // unbinder is null only after a detach cleared it, so a reattached view binds its children
        // again before they are used below.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.window_background_settings));
        presenter.takeView(this);
        mHeader.setOnBackClickListener(presenter::closeScreen);
        // Checked on each attach; without connectivity a message is shown with the flag true, but
        // the screen still opens.
        if (!presenter.isNetworkAvailable()) {
            feedbackManager.showMessage(R.string.toast_generic_search_no_connectivity_error, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is dropped from the presenter before its fields are cleared, and unbinder is
        // nulled so onAttachedToWindow knows to bind again.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @OnItemClick(R.id.destination_list)
    public void onItemClick(AdapterView<?> adapterView, int position) {
        // position indexes the merged list with headers included, and count is that list's full
        // row count, both passed unchanged to startNavigation; rows whose item is not a Cursor are
        // ignored.
        Object item = adapterView.getAdapter().getItem(position);
        int count = adapterView.getAdapter().getCount();
        if (item instanceof Cursor) {
            Destination destination = new Destination((Cursor) item);
            presenter.startNavigation(destination, position, count);
        }
    }

    /**
     * Categories with an empty cursor get neither header nor rows: A with 2 rows, B with 0 and C
     * with 1 give five rows, namely A's header, two A rows, C's header and one C row. Does nothing
     * while the views are unbound.
     */
    public void setUpList(List<Category> categories) {
        if (!isListViewNull()) {
            MergeAdapter adapter = new MergeAdapter();
            for (Category category : categories) {
                if (category.getCursor().getCount() == 0) {
                    continue;
                }
                DestinationPickerCategoryView view = new DestinationPickerCategoryView(getContext());
                view.setCategory(category);
                adapter.addView(view);
                DestinationPickerAdapter destinationAdapter = new DestinationPickerAdapter(getContext());
                destinationAdapter.changeCursor(category.getCursor());
                adapter.addAdapter(destinationAdapter);
            }
            mListView.setAdapter(adapter);
        }
    }

    /**
     * Pairs a title resource with the cursor of destinations shown under it; the cursor is kept
     * exactly as given.
     */
    public static class Category {

        private int titleRes;
        private Cursor cursor;

        public Category(int titleRes, Cursor cursor) {
            this.titleRes = titleRes;
            this.cursor = cursor;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public Cursor getCursor() {
            return cursor;
        }
    }

    static final class CloseScreenBackListener implements NavigationHeaderView.OnBackClickListener {
        private final DestinationPickerScreen.Presenter presenter;

        private CloseScreenBackListener(DestinationPickerScreen.Presenter presenter) {
            this.presenter = presenter;
        }

        static NavigationHeaderView.OnBackClickListener create(DestinationPickerScreen.Presenter presenter) {
            return new CloseScreenBackListener(presenter);
        }

        @Override
        public void onBack() {
            this.presenter.closeScreen();
        }
    }
}
