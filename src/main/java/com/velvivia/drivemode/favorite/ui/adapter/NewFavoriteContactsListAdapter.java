/*
 * Shows favorite contacts as a drag-sortable list in the three-line sortable row layout and writes
 * each drop back to the favorites provider. drop reads the dragged row's _id, sends an update to a
 * reorder URI built from that id and the old index, with the new index as the position value. Only
 * then does it let the base adapter reorder the display. bindView fills rows as NewContactsAdapter
 * does, so the cursor needs the same ContactsContract columns plus _id.
 */
package com.velvivia.drivemode.favorite.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.favorite.provider.FavoritesProvider;
import com.velvivia.drivemode.favorite.provider.contacts.ContactsColumns;
import com.velvivia.drivemode.favorite.provider.contacts.ContactsContentValues;
import com.velvivia.drivemode.favorite.provider.contacts.ContactsCursor;
import com.mobeta.android.dslv.ResourceDragSortCursorAdapter;

/**
 * お気に入りの通信手段をリスト表示するアダプタ
 */
public class NewFavoriteContactsListAdapter extends ResourceDragSortCursorAdapter {


    public NewFavoriteContactsListAdapter(Context context, Cursor cursor) {
        super(context, R.layout.row_sortable_favorite_item_3line, cursor, 0);
    }

    @Override
    public void drop(int from, int to) {
        // A drop onto its own index skips the provider write but still reaches super.drop.
        if (from != to) {
            // DBに反映
            ContactsCursor cursor = new ContactsCursor((Cursor) getItem(from));
            ContactsContentValues values = new ContactsContentValues();
            // Only the target index is stored. Dragging from 4 to 1 puts position 1 in the values,
            // while 4 travels in the URI built by buildReorderUri.
            values.setPosition(to);
            // Selection and args are null because the row is picked by the id appended to
            // contentUri, for example ".../contacts/12".
            mContext.getContentResolver().update(
                    FavoritesProvider
                            .buildReorderUri(Uri
                                            .withAppendedPath(ContactsColumns.contentUri,
                                                    String.valueOf(cursor.readId())),
                                    from),
                    values.getValues(), null, null);
        }
        // Runs after the write and also when from equals to, so the base adapter updates its
        // displayed order in every case.
        super.drop(from, to);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView primaryText = (TextView) view.findViewById(R.id.primary_text);
        TextView secondaryText = (TextView) view.findViewById(R.id.secondary_text);
        TextView tertiaryText = (TextView) view.findViewById(R.id.tertiary_text);

        primaryText.setText(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)));

        int phoneLabelColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
        // A null phone type hides the middle line. Otherwise the type becomes a label, and LABEL
        // is used only for custom types.
        if (cursor.isNull(phoneLabelColumnIndex)) {
            secondaryText.setVisibility(View.GONE);
        } else {
            secondaryText.setText(
                    ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                            context.getResources(), cursor.getInt(phoneLabelColumnIndex),
                            cursor.getString(
                                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)))
            );
            // Restores visibility on recycled rows that an earlier bind hid.
            secondaryText.setVisibility(View.VISIBLE);
        }

        tertiaryText.setText(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
    }
}
