/*
 * Binds each row of a destinations cursor to row_destination_entries, showing that row's
 * Destination name and address.
 */
package com.velvivia.drivemode.home.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.location.entity.Destination;

public class DestinationEntriesAdapter extends ResourceCursorAdapter {
    public DestinationEntriesAdapter(Context context) {
        // Starts with no cursor and flags 0, so it neither requeries nor registers a content
        // observer; a cursor must be supplied later through changeCursor or swapCursor.
        super(context, R.layout.row_destination_entries, null, 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Destination destination = new Destination(cursor);

        TextView titleView = ButterKnife.findById(view, R.id.destination_title);
        TextView nameView = ButterKnife.findById(view, R.id.destination_address);
        titleView.setText(destination.getName());
        nameView.setText(destination.getAddress());
    }
}
