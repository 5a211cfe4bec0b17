/*
 * Shows a list of Destination items, each as a name with an optional address line. BindableAdapter
 * inflates rows through newView and fills them through bindView, which casts the item and passes
 * it to bindDestination. The adapter keeps the caller's list reference rather than a copy. A null
 * list counts as empty.
 */
package com.velvivia.drivemode.overlay2.framework.ui.adapter;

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

public class AlertDestinationsAdapter extends BindableAdapter {

    /**
     * The constructor always replaces this empty-list default with its argument, even when that
     * argument is null.
     */
    private List<Destination> destinations = new ArrayList<>();

    public AlertDestinationsAdapter(Context context, List<Destination> destinations) {
        super(context);
        this.destinations = destinations;
    }

    @Override
    public View newView(LayoutInflater inflater, int i, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.alert_destination_item, viewGroup, false);
    }

    public Destination getDestination(int position) {
        return destinations.get(position);
    }

    public void bindDestination(Destination destination, int position, View view) {
        TextView title = (TextView) view.findViewById(R.id.destination_title);
        TextView address = (TextView) view.findViewById(R.id.destination_address);

        title.setText(destination.getName());
        // A null or empty address hides the row's address view entirely. A row reused from a
        // hidden state is made visible again.
        if (TextUtils.isEmpty(destination.getAddress())) {
            address.setVisibility(View.GONE);
        } else {
            address.setVisibility(View.VISIBLE);
            address.setText(destination.getAddress());
        }
    }

    @Override
    public void bindView(Object item, int position, View view) {
        bindDestination((Destination) item, position, view);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so nothing is asked of getItem.
        return destinations == null ? 0 : destinations.size();
    }

    @Override
    public Object getItem(int position) {
        return getDestination(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they change whenever items are inserted or removed.
        return position;
    }
}
