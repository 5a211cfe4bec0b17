/*
 * Adapts a cursor of registered applications to a LatchableRecyclerViewCursorAdapter list that
 * adds one extra trailing "add" row after the last application. getTotalCount and getViewType
 * together define this layout: indexes below the cursor count map to cursor rows, and the index
 * equal to the count is view type 1. newViewHolder picks a layout by view type, and bindViewHolder
 * fills only application rows, building a RegisteredApplication from the cursor row. The remaining
 * overrides return fixed constants to the base class.
 */
package com.velvivia.drivemode.app.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.ui.widget.RegisteredApplicationItemView;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerViewCursorAdapter;
import com.dravero.android.R;

public class ApplicationGalleryCursorAdapter
        extends LatchableRecyclerViewCursorAdapter<ApplicationGalleryCursorAdapter.ViewHolder> {

    public ApplicationGalleryCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    // region Override methods from RecyclerView.Adapter

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    // endregion

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewHolder holder;
        // View type 1 is the trailing add row and gets its own layout, and every other type uses
        // the gallery row layout. Both layouts are wrapped in the same ViewHolder class.
        if (viewType == 1) {
            ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.row_application_add_item, parent, false);
            holder = new ViewHolder(rootView);
        } else {
            ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.row_application_gallery, parent, false);
            holder = new ViewHolder(rootView);
        }
        return holder;
    }

    /**
     * Moves the shared cursor to the row and fills the holder only when that row exists and is not
     * the add row. For the add row the position equals the cursor count, so moveToPosition already
     * returns false, and the view type check repeats that guard. Rows that fail the move are left
     * unbound.
     */
    @Override
    public void bindViewHolder(ViewHolder holder, Context context, Cursor cursor, int position) {
        if (cursor.moveToPosition(position) && getViewType(position) != 1) {
            RegisteredApplication application = new RegisteredApplication(cursor);
            holder.applicationView.setApplicationInfo(application);
        }
    }

    @Override
    public int getVisibleItemCount() {
        return 3;
    }

    /**
     * 1.5 is half of the three visible items reported by getVisibleItemCount.
     */
    @Override
    public float getCenterOffset() {
        return 1.5f;
    }

    @Override
    public int getInitialPosition() {
        return 1;
    }

    /**
     * One more than the number of cursor rows, to make room for the add row. With no cursor the
     * list is empty rather than showing a lone add row. Example: 4 applications give 5 rows,
     * indexes 0 to 4.
     */
    @Override
    public int getTotalCount() {
        return (mCursor != null) ? mCursor.getCount() + 1 : 0;
    }

    /**
     * Agrees with getTotalCount: with 4 cursor rows, index 4 returns 1 and indexes 0 to 3 return
     * 0.
     */
    @Override
    public int getViewType(int position) {
        // the extra row after the last application is the "add" item
        return position == mCursor.getCount() ? 1 : 0;
    }

    /**
     * Returns a new RegisteredApplication read from the cursor row, or null when the position is
     * outside the cursor, which includes the add row index. It moves the shared cursor, so after
     * the call the cursor sits on the requested row.
     */
    public RegisteredApplication getApplication(int position) {
        return mCursor.moveToPosition(position) ? new RegisteredApplication(mCursor) : null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final RegisteredApplicationItemView applicationView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looks up the R.id.item child and casts it to RegisteredApplicationItemView.
            // bindViewHolder uses it only for application rows.
            applicationView = (RegisteredApplicationItemView) itemView.findViewById(R.id.item);
        }
    }

}
