/*
 * Suggestion list adapter whose Filter fetches destinations from GoogleDestinationSearcher for the
 * typed text. The Android Filter runs performFiltering on a worker thread, where it records the
 * searcher's status and queries near the last location. publishResults then runs on the UI thread
 * and swaps in the result list that getCount, getItem and the row binding read. Rows show each
 * destination's display name and address.
 */
package com.velvivia.drivemode.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.velvivia.android.commons.widget.BindableAdapter;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;

import java.util.ArrayList;
import java.util.List;

public class DestinationAutoCompleteAdapter extends BindableAdapter implements Filterable {

    /**
     * Replaced as a whole in publishResults rather than modified, so reads on the UI thread always
     * see a complete list.
     */
    private ArrayList<Destination> destinations = new ArrayList<>();
    private final int layoutResId;
    private final GoogleDestinationSearcher searcher;
    /**
     * Written on the filter's worker thread, hence volatile, and captured before each search call.
     */
    private volatile GoogleDestinationSearcher.ResultStatus searchStatus = GoogleDestinationSearcher.ResultStatus.OK;

    public DestinationAutoCompleteAdapter(Context context, GoogleDestinationSearcher searcher, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
        this.searcher = searcher;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup parent) {
        // A layoutResId of 0 falls back to the default row_search_places_list layout.
        return layoutResId != 0 ? inflater.inflate(layoutResId, parent, false) :
                inflater.inflate(R.layout.row_search_places_list, parent, false);
    }

    public Destination getDestination(int position) {
        return destinations.get(position);
    }

    public void bindDestinationView(Destination destination, int position, View view) {
        TextView title = (TextView) view.findViewById(R.id.destination_title);
        TextView address = (TextView) view.findViewById(R.id.destination_address);

        title.setText(destination.getDisplayName(getContext()));
        address.setText(destination.getAddress());
    }

    @Override
    public void bindView(Object item, int position, View view) {
        bindDestinationView((Destination) item, position, view);
    }

    @Override
    public int getCount() {
        return destinations.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                searchStatus = searcher.getResultStatus();
                FilterResults fr = new FilterResults();
                // A null constraint skips the search and returns results with null values and a
                // count of 0, which publishResults turns into an empty list.
                if (charSequence != null) {
                    List<Destination> destinationList = searcher.searchTextNearLastLocation(charSequence.toString());
                    fr.values = destinationList;
                    fr.count = destinationList.size();
                }
                return fr;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults != null && filterResults.values != null) {
                    // The searcher's list is cast to ArrayList, so the searcher must return that
                    // type or this cast throws.
                    destinations = (ArrayList<Destination>) filterResults.values;
                } else {
                    destinations = new ArrayList<>(0);
                }
                // A non-empty result refreshes the rows; an empty one invalidates the data set
                // instead.
                if (destinations.size() > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public Object getItem(int position) {
        return getDestination(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the result list changes.
        return position;
    }
}
