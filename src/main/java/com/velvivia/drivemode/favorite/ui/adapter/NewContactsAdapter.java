/*
 * Lists phone contacts, one row per cursor position. newView inflates row_new_contact, and
 * bindView fills its three text views with the display name, the phone type label and the number
 * from ContactsContract columns. The cursor must carry DISPLAY_NAME and the Phone TYPE, LABEL and
 * NUMBER columns.
 */
package com.velvivia.drivemode.favorite.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvivia.drivemode.R;

/**
 * コンタクトをリスト表示するアダプタ
 */
public class NewContactsAdapter extends CursorAdapter {


    public NewContactsAdapter(Context context, Cursor cursor) {
        // Flags 0 means CursorAdapter neither auto-requeries nor registers a content observer on
        // the cursor.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // false leaves the row unattached, because the list attaches it itself.
        return inflater.inflate(R.layout.row_new_contact, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView primaryText = (TextView) view.findViewById(R.id.primary_text);
        TextView secondaryText = (TextView) view.findViewById(R.id.secondary_text);
        TextView tertiaryText = (TextView) view.findViewById(R.id.tertiary_text);

        primaryText.setText(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)));

        int phoneLabelColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
        // A null phone type hides the second line, and GONE also frees its space. Otherwise
        // getTypeLabel uses the LABEL text only for the custom type and a localized name for the
        // others, so mobile shows as Mobile.
        if (cursor.isNull(phoneLabelColumnIndex)) {
            secondaryText.setVisibility(View.GONE);
        } else {
            secondaryText.setText(
                    ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                            context.getResources(), cursor.getInt(phoneLabelColumnIndex),
                            cursor.getString(
                                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)))
            );
            // Row views are recycled, so a view hidden for an earlier row must be made visible
            // again here.
            secondaryText.setVisibility(View.VISIBLE);
        }

        tertiaryText.setText(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
    }
}
