/*
 * Adapter that lists the given destinations followed by one extra "somewhere else" entry built
 * from a string resource. getCount reports the list size plus one, and getDestination maps every
 * position from the list size upward to that extra entry. Rows show the display name and show the
 * address only when it is not empty.
 */
package com.velvivia.drivemode.home.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvivia.android.commons.widget.BindableAdapter;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.location.entity.Destination;

import java.util.ArrayList;
import java.util.List;

public class HelperDestinationsAdapter extends BindableAdapter {

    private List<Destination> destinations = new ArrayList<>();
    private final Destination helperDestination;

    public HelperDestinationsAdapter(Context context, List<Destination> destinations) {
        super(context);
        this.destinations = destinations;
        // The extra entry has an empty address, so its row hides the address view.
        this.helperDestination = new Destination(getContext().getString(R.string.home_navigation_dialog_somewhere_else_list_button), "", null, null, null);
    }


    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate(R.layout.helper_destination_recommend_item, parent, false);
    }

    public Destination getDestination(int position) {
        // Example: with 3 destinations, getCount is 4 and position 3 returns the extra entry.
        if (position - destinations.size() >= 0) {
            return helperDestination;
        }
        return destinations.get(position);
    }

    public void bindDestinationView(Destination destination, int position, View view) {
        TextView title = (TextView) view.findViewById(R.id.destination_title);
        TextView address = (TextView) view.findViewById(R.id.destination_address);
        title.setText(destination.getDisplayName(getContext()));
        // A null or empty address hides the view; VISIBLE is set again in the other branch because
        // a recycled row may have been hidden.
        if (TextUtils.isEmpty(destination.getAddress())) {
            address.setVisibility(View.GONE);
        } else {
            address.setVisibility(View.VISIBLE);
            address.setText(destination.getAddress());
        }
    }

    @Override
    public void bindView(Object object, int position, View view) {
        bindDestinationView((Destination) object, position, view);
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the extra entry is not shown either.
        return (destinations == null) ? 0 : destinations.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getDestination(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
