/*
 * Feeds a latchable RecyclerView from a cursor of registered applications, with one extra row
 * after the last cursor row that uses its own layout. Each position below the cursor count maps to
 * a cursor row and is bound to a RegisteredApplication built from that row. The extra position
 * keeps its inflated layout untouched. The base adapter calls onCreateViewHolder and bindView,
 * which hand off to newViewHolder and bindViewHolder, while getApplicationAt gives callers the
 * entity at a position.
 */
package com.velvivia.drivemode.music.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.ui.widget.RegisteredApplicationItemView;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerViewCursorAdapter;

public class PlayersGalleryAdapter extends LatchableRecyclerViewCursorAdapter {

    public PlayersGalleryAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public int getVisibleCount() {
        return 3;
    }

    @Override
    public int getWindowOffset() {
        return 1;
    }

    @Override
    public int getDataCount() {
        // One more than the cursor for the trailing extra row: a cursor of 4 rows gives 5. A null
        // cursor gives 0, so there is no extra row either.
        return mCursor != null ? mCursor.getCount() + 1 : 0;
    }

    @Override
    public float getScale() {
        return 1.5f;
    }

    @Override
    public int getItemType(int position) {
        // The extra row sits at index getCount(): with 4 rows, positions 0 to 3 are type 0 and
        // position 4 is type 1. The cursor is dereferenced here, so it must be non-null.
        return position == mCursor.getCount() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, Context context, Cursor cursor, int position) {
        // The cast holds because onCreateViewHolder only builds this class's ViewHolder.
        bindViewHolder((ViewHolder) holder, context, cursor, position);
    }

    public RegisteredApplication getApplicationAt(int position) {
        // Returns null for any position the cursor cannot move to, the extra row's index included.
        // It also moves the shared cursor as a side effect.
        return !mCursor.moveToPosition(position) ? null : new RegisteredApplication(mCursor);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 1 gets the extra-row layout; every other value, 0 included, gets the gallery row
        // layout.
        switch (viewType) {
            case 1 : {
                final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.row_players_add_item, parent, false);
                return new ViewHolder(view);
            }
            default : {
                final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.row_players_gallery, parent, false);
                return new ViewHolder(view);
            }
        }
    }

    public void bindViewHolder(ViewHolder viewHolder, Context context, Cursor cursor, int position) {
        // A closed cursor, or a position with no row such as the extra row's index, leaves the
        // holder untouched.
        if (cursor.isClosed() || !cursor.moveToPosition(position)) {
            return;
        }
        final int itemType = getItemType(position);
        // A second guard for the extra row, which has no application to show.
        if (itemType == 1) {
            return;
        }
        // Reads the row the cursor was just moved to, so the move above must come first.
        RegisteredApplication application = new RegisteredApplication(cursor);
        viewHolder.applicationItem.setApplicationInfo(application);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final RegisteredApplicationItemView applicationItem;
        public final View playerItemCircle;
        public final TextView nameView;

        ViewHolder(ViewGroup itemView) {
            super(itemView);
            // Looked up once per inflated row; only applicationItem is used by this adapter's
            // binding.
            applicationItem = (RegisteredApplicationItemView) itemView.findViewById(R.id.item);
            playerItemCircle = itemView.findViewById(R.id.player_item_circle);
            nameView = (TextView) itemView.findViewById(R.id.registered_application_name);
        }
    }
}
