/*
 * Shows each row of a cursor of music apps as a checkable text row in a list. newView inflates an
 * empty row, and bindView fills it. bindView wraps the current cursor row as a MusicAppsCursor,
 * turns that into a RegisteredApplication and writes its display name into the row's text1 view.
 */
package com.velvivia.drivemode.music.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.utils.ApplicationNamePresentation;
import com.velvivia.drivemode.favorite.provider.musicapps.MusicAppsCursor;

import lanvatix.products.customview.CustomCheckedTextView;

/**
 * Adapter for Music source
 */
public class MusicSourceAdapter extends CursorAdapter {
    public static final String TAG = MusicSourceAdapter.class.getSimpleName();
    private Context context;

    public MusicSourceAdapter(Context context, Cursor c) {
        // The flag registers a content observer on the cursor, so changes to the underlying data
        // reach the adapter's onContentChanged.
        super(context, c, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.context = context;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_overlay_drawer_music, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        MusicAppsCursor musicApp = new MusicAppsCursor(cursor);
        RegisteredApplication application = new RegisteredApplication(musicApp);
        CustomCheckedTextView mContent = ButterKnife.findById(view, android.R.id.text1);
        mContent.setText(ApplicationNamePresentation.getDisplayName(this.context, application));
        // The colour follows the checked state at bind time: white when checked, half-transparent
        // white otherwise. It is only chosen again when the row is bound again.
        mContent.setTextColor(this.context.getResources().getColor(mContent.isChecked() ? R.color.pure_white : R.color.half_transparent_white));
    }
}
