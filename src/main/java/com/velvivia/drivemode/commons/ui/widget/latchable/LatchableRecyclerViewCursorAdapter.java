/*
 * Adapts an Android Cursor to a latchable RecyclerView adapter. The adapter holds one cursor at a
 * time and watches it with a content observer and a data-set observer. Their callbacks become
 * notifyDataSetChanged or notifyInvalidated calls. A content change triggers a requery when
 * auto-requery is on, which the public constructor always sets. swapCursor moves both observers
 * from the old cursor to the new one and returns the old cursor, while changeCursor also closes
 * it. Subclasses implement bindView, and bindItem calls it with the current cursor.
 */
package com.velvivia.drivemode.commons.ui.widget.latchable;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

public abstract class LatchableRecyclerViewCursorAdapter<T extends RecyclerView.ViewHolder> extends LatchableRecyclerView.Adapter<T> {
    /**
     * Becomes false after invalidation, a swap to null or a failed requery, and true again on a
     * non-null swap or the cursor's onChanged.
     */
    protected boolean mDataValid;
    protected Context mContext;
    protected Cursor mCursor;
    protected boolean mAutoRequery;
    protected LatchableRecyclerViewCursorAdapter<T>.ChangeObserver mChangeObserver;
    protected DataSetObserver mDataSetObserver;
    /**
     * Index of the "_id" column in the current cursor, or -1 while no cursor is held.
     */
    protected int mRowIDColumn;
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public LatchableRecyclerViewCursorAdapter(Context context, Cursor cursor) {
        // Must exist before init runs, because init registers it with the cursor; the content
        // observer is created inside init instead.
        this.mDataSetObserver = new LatchableRecyclerViewCursorAdapter.MyDataSetObserver();
        this.init(context, cursor, true);
    }

    /**
     * A null cursor leaves the adapter invalid with row id column -1; a non-null cursor without an
     * "_id" column makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    protected void init(Context context, Cursor cursor, boolean autoRequery) {
        boolean cursorPresent = cursor != null;
        this.mAutoRequery = autoRequery;
        this.mCursor = cursor;
        this.mDataValid = cursorPresent;
        this.mContext = context;
        this.mRowIDColumn = cursorPresent ? cursor.getColumnIndexOrThrow("_id") : -1;
        // The observer's Handler binds to the Looper of the thread running init, so onChange
        // callbacks are delivered on that thread.
        this.mChangeObserver = new LatchableRecyclerViewCursorAdapter.ChangeObserver();
        if (cursorPresent) {
            cursor.registerContentObserver(this.mChangeObserver);
            cursor.registerDataSetObserver(this.mDataSetObserver);
        }

    }

    /**
     * When swapCursor returns null (same instance or no previous cursor), nothing is closed.
     */
    public void changeCursor(Cursor cursor) {
        Cursor old = this.swapCursor(cursor);
        if (old != null) {
            old.close();
        }

    }

    @Override
    public void bindItem(T holder, int position) {
        // The cursor is passed without being moved, so bindView must position it itself, for
        // example with moveToPosition(position).
        this.bindView(holder, this.mContext, this.mCursor, position);
    }

    public abstract void bindView(T holder, Context context, Cursor cursor, int position);

    public Cursor swapCursor(Cursor newCursor) {
        // Passing the cursor already held, including null over null, is a no-op that returns null,
        // so changeCursor never closes a cursor that is still in use.
        if (newCursor == this.mCursor) {
            return null;
        } else {
            Cursor oldCursor = this.mCursor;
            // Detaches both observers from the old cursor first, so its later changes no longer
            // refresh this adapter.
            if (oldCursor != null) {
                if (this.mChangeObserver != null) {
                    oldCursor.unregisterContentObserver(this.mChangeObserver);
                }

                if (this.mDataSetObserver != null) {
                    oldCursor.unregisterDataSetObserver(this.mDataSetObserver);
                }
            }

            this.mCursor = newCursor;
            if (newCursor != null) {
                if (this.mChangeObserver != null) {
                    newCursor.registerContentObserver(this.mChangeObserver);
                }

                if (this.mDataSetObserver != null) {
                    newCursor.registerDataSetObserver(this.mDataSetObserver);
                }

                this.mRowIDColumn = newCursor.getColumnIndexOrThrow("_id");
                this.mDataValid = true;
                this.notifyDataSetChanged();
            } else {
                this.mRowIDColumn = -1;
                this.mDataValid = false;
                // Swapping to null both fires the local observable and refreshes the RecyclerView
                // through notifyInvalidated.
                this.notifyInvalidated();
            }

            return oldCursor;
        }
    }

    public Cursor getCursor() {
        return this.mCursor;
    }

    /**
     * Tells observers of mDataSetObservable that the data is gone, then makes the RecyclerView
     * rebind.
     */
    public void notifyInvalidated() {
        this.mDataSetObservable.notifyInvalidated();
        this.notifyDataSetChanged();
    }

    /**
     * Does nothing when auto-requery is off or the cursor is missing or closed; a failed requery
     * marks the data invalid.
     */
    protected void requeryCursor() {
        if (this.mAutoRequery && this.mCursor != null && !this.mCursor.isClosed()) {
            boolean success = this.mCursor.requery();
            this.mDataValid = success;
        }
    }

    private class MyDataSetObserver extends DataSetObserver {
        private MyDataSetObserver() {
        }

        @Override
        public void onChanged() {
            LatchableRecyclerViewCursorAdapter.this.mDataValid = true;
            LatchableRecyclerViewCursorAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            LatchableRecyclerViewCursorAdapter.this.mDataValid = false;
            LatchableRecyclerViewCursorAdapter.this.notifyInvalidated();
        }
    }

    private class ChangeObserver extends ContentObserver {
        public ChangeObserver() {
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Returning true makes changes the cursor reports as self changes also reach onChange
            // and trigger a requery.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            LatchableRecyclerViewCursorAdapter.this.requeryCursor();
        }
    }
}
