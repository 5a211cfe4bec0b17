/*
 * Cursor adapter that shows preset messages. Each row inflates row_preset_message_list and shows
 * the content of a PresetMessage built from the cursor row being bound.
 */
package com.velvivia.drivemode.pref.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.message.entity.PresetMessage;

public class PresetMessageAdapter extends CursorAdapter {

    public final static String simpleName = PresetMessageAdapter.class.getSimpleName();

    public PresetMessageAdapter(Context ctx, Cursor cursor) {
        // With FLAG_REGISTER_CONTENT_OBSERVER the adapter registers an observer on the cursor, so
        // change notifications reach its onContentChanged.
        super(ctx, cursor, FLAG_REGISTER_CONTENT_OBSERVER);
    }

    @Override
    public View newView(Context ctx, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        return inflater.inflate(R.layout.row_preset_message_list, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // CursorAdapter moves the cursor to this row before calling bindView, so PresetMessage
        // reads the matching row.
        final PresetMessage preset = new PresetMessage(cursor);
        TextView text = (TextView) view.findViewById(R.id.label_preset_content);
        text.setText(preset.getContent());
    }
}
