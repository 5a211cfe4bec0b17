/*
 * Butter Knife binder for DestinationEntriesView: bind finds the list and header by id in the
 * source and stores them on the view, and routes list item clicks to selectDestination; unbind
 * clears both fields.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

public class DestinationEntriesView$$ViewBinder<T extends DestinationEntriesView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if destination_list is absent from the source; the description
        // string names the field and method in that error.
        view = finder.findRequiredView(source, R.id.destination_list, "field 'mListView' and method 'onItemClick'");
        target.listView = finder.castView(view, R.id.destination_list, "field 'mListView'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            AdapterView<?> parent,
                            View itemView,
                            int position,
                            long id
                    ) {
                        // Only the adapter view and position are passed on; the clicked row view
                        // and row id are dropped.
                        target.selectDestination(parent, position);
                    }
                });
        view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
        target.header = finder.castView(view, R.id.header, "field 'mHeader'");
    }

    /**
     * The item click listener set in bind stays on the list view; only the field references are
     * cleared.
     */
    @Override public void unbind(T target) {
        target.listView = null;
        target.header = null;
    }
}
