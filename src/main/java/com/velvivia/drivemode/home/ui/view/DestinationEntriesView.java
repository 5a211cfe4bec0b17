/*
 * List screen for choosing a destination, grouped into categories. On construction the view
 * injects its presenter from the context's object graph and inflates its layout. It registers with
 * the presenter while attached to a window. setUpList builds the merged list. Item clicks arrive
 * through the Butter Knife binder at selectDestination, which turns the clicked cursor row into a
 * Destination and hands it back to the presenter.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.home.ui.adapter.DestinationEntriesAdapter;
import com.velvivia.drivemode.home.ui.screen.DestinationEntriesScreen;
import com.velvivia.drivemode.location.entity.Destination;
import com.commonsware.cwac.merge.MergeAdapter;

import java.util.List;

import javax.inject.Inject;

public class DestinationEntriesView extends FrameLayout {

    @Inject
    DestinationEntriesScreen.Presenter presenter;

    ListView listView;

    NavigationHeaderView header;

    public DestinationEntriesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DestinationEntriesView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Injection is skipped in edit mode, so presenter stays null there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        // Inflating into this view before binding lets Butter Knife find destination_list and
        // header among the new children.
        inflate(getContext(), R.layout.view_destination_entries, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again on every attach because onDetachedFromWindow unbinds, which nulls listView
        // and header; without this a reattached view would use null fields.
        ButterKnife.bind(this);
        presenter.takeView(this);
        // Back clicks on the header go straight to the presenter.
        header.setOnBackClickListener(presenter::onBackClicked);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Steps run in reverse of attach: the presenter lets go of the view before the fields are
        // unbound.
        presenter.dropView(this);
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }

    /**
     * Categories whose cursor is empty are skipped, and a divider comes before each shown category
     * except the first. Example: cursor counts 3, 0, 2 give header A, 3 rows, divider, header C, 2
     * rows.
     */
    public void setUpList(List<DestinationEntriesScreen.Presenter.Category> categories) {
        final MergeAdapter adapter = new MergeAdapter();
        boolean firstCategory = true;
        for (int i = 0; i < categories.size(); i++) {
            DestinationEntriesScreen.Presenter.Category category = categories.get(i);

            if (category.getCursor().getCount() == 0) {
                continue;
            }
            if (!firstCategory) {
                adapter.addView(new DestinationEntriesCategoryDividerView(getContext()));
            }
            DestinationEntriesCategoryView categoryView = new DestinationEntriesCategoryView(getContext());
            categoryView.setCategory(category);
            adapter.addView(categoryView);

            DestinationEntriesAdapter destinationEntriesAdapter = new DestinationEntriesAdapter(getContext());
            // Each shown category gets its own DestinationEntriesAdapter over its cursor, and
            // MergeAdapter chains these after the header and divider views in order.
            destinationEntriesAdapter.changeCursor(category.getCursor());
            adapter.addAdapter(destinationEntriesAdapter);

            firstCategory = false;
        }

        listView.setAdapter(adapter);
    }

    /**
     * Looks up the item through the list's adapter at the clicked position. Only items that are
     * Cursors produce a Destination, which is built from the row; any other item is ignored.
     */
    public void selectDestination(AdapterView<?> adapterView, int position) {
        Adapter adapter = adapterView.getAdapter();
        Object item = adapter.getItem(position);
        if (item instanceof Cursor) {
            Destination destination = new Destination((Cursor) item);
            presenter.onDestinationSelected(destination);
        }
    }

}
