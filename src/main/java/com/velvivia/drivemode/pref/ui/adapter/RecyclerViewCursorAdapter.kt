/*
 * Base RecyclerView adapter that reads its rows from a Cursor and keeps the list in step with it.
 * A DataSetObserver on the current cursor sets cursorValid and refreshes all rows when the data
 * changes or is invalidated, and the item count is 0 while the cursor is invalid. onBindViewHolder
 * moves the cursor to the row before it calls the subclass's bindViewHolder. swapCursor moves the
 * observer from the old cursor to the new one.
 */
package com.velvivia.drivemode.pref.ui.adapter

import android.content.Context
import android.database.Cursor
import android.database.DataSetObserver
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewCursorAdapter<T : RecyclerView.ViewHolder>(private val context: Context, cursor: Cursor?) : RecyclerView.Adapter<T>() {

    private val observer: DataSetObserver
    private var cursorValid: Boolean = false
    var cursor: Cursor? = null
        private set
    private var idColumnIndex: Int = 0

    init {
        this.cursor = cursor
        this.cursorValid = cursor != null
        // getColumnIndex gives -1 when there is no _id column, while swapCursor uses
        // getColumnIndexOrThrow, which throws in that case.
        this.idColumnIndex = cursor?.getColumnIndex("_id") ?: -1
        this.observer = NotifyingDataSetObserver()
        cursor?.registerDataSetObserver(observer)
    }

    override fun getItemCount(): Int {
        if (cursorValid && cursor != null) {
            return cursor!!.count
        }
        return 0
    }

    /**
     * Returns the row's _id, or 0 when the cursor is missing or invalid, or the position is out of
     * range.
     */
    override fun getItemId(position: Int): Long {
        if (cursorValid && cursor!=null && cursor!!.moveToPosition(position)) {
            return cursor!!.getLong(idColumnIndex)
        }
        return 0
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        if (!cursorValid) {
            throw IllegalStateException("this should only be called when the cursor is valid")
        } else if (cursor == null || !cursor!!.moveToPosition(position)) {
            throw IllegalStateException("couldn't move cursor to position $position")
        }

        bindViewHolder(holder, cursor)

    }

    abstract fun bindViewHolder(holder: T, cursor: Cursor?)

    /**
     * Passing in the current cursor changes nothing and returns null. Otherwise the old cursor is
     * returned without being closed, so the caller still owns it, and passing null empties the
     * list.
     */
    fun swapCursor(newCursor: Cursor?): Cursor? {
        if (newCursor === cursor) {
            return null
        }

        val oldCursor = cursor
        if (oldCursor != null) {
            oldCursor.unregisterDataSetObserver(observer)
        }
        cursor = newCursor
        if (newCursor != null) {
            newCursor.registerDataSetObserver(observer)
            idColumnIndex = newCursor.getColumnIndexOrThrow("_id")
            cursorValid = true
            notifyDataSetChanged()
        } else {
            idColumnIndex = -1
            cursorValid = false
            notifyDataSetChanged()
        }
        return oldCursor
    }

    // Tracks cursor validity and refreshes the list whenever the cursor's data changes.
    private inner class NotifyingDataSetObserver : DataSetObserver() {

        override fun onChanged() {
            super.onChanged()
            cursorValid = true
            notifyDataSetChanged()
        }

        override fun onInvalidated() {
            super.onInvalidated()
            // Makes getItemCount return 0, so the list stays empty until onChanged fires or a new
            // cursor is swapped in.
            cursorValid = false
            notifyDataSetChanged()
        }

    }
}
