/*
 * Cursor adapter for destination rows in the default row layout. It starts with no cursor until
 * one is supplied, and each bound row builds a Destination from the cursor's current row.
 */
package com.velvivia.drivemode.home.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.location.entity.Destination;

public class DestinationPickerAdapter extends ResourceCursorAdapter {

    public DestinationPickerAdapter(Context context) {
        // Flags 0 means the adapter neither requeries the cursor nor registers a content observer
        // on it.
        super(context, R.layout.row_search_places_list, null, 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The cursor is already moved to the row's position, so the Destination reads that row.
        Destination destination = new Destination(cursor);
        TextView title = (TextView) view.findViewById(R.id.destination_title);
        TextView address = (TextView) view.findViewById(R.id.destination_address);

        title.setText(destination.getDisplayName(context));
        address.setText(destination.getAddress());
    }

}
