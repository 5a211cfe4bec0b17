/*
 * Binds rows of a registered-applications cursor to one-line sortable list items in a
 * RecyclerView. bindViewHolder builds a RegisteredApplication from the row it is given, shows its
 * label, and routes row clicks and drag-handle presses to the listeners set through
 * setItemClickListener and setDraggingListener. getApplication moves the adapter's cursor to read
 * one row on demand.
 */
package com.velvivia.drivemode.pref.ui.adapter

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velvivia.drivemode.R
import com.velvivia.drivemode.app.entity.RegisteredApplication

class ApplicationCursorAdapter(context: Context,
                               cursor: Cursor?) : RecyclerViewCursorAdapter<ApplicationCursorAdapter.ViewHolder>(context, cursor) {

    private var itemClickListener: ItemClickListener? = null
    private var draggingListener: DraggingListener? = null

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): ViewHolder {
        return inflateViewHolder(group, viewType)
    }

    override fun bindViewHolder(viewHolder: ViewHolder, cursor: Cursor?) {
        // A null cursor leaves the holder unchanged, so it keeps any text and listeners from an
        // earlier bind.
        val application = if (cursor != null) {
            RegisteredApplication(cursor)
        } else {
            return
        }

        viewHolder.primaryText.setText(application.label)
        // The listener is read when the click happens, so one set after binding still gets clicks,
        // and the position is the holder's current adapter position rather than the one it was
        // bound at.
        viewHolder.itemView.setOnClickListener { view ->
            if (itemClickListener != null) {
                itemClickListener!!.onClick(view, viewHolder.getAdapterPosition())
            }
        }
        // Only ACTION_DOWN starts a drag, and it starts at once, without waiting for a long press.
        viewHolder.dragHandle.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                if (draggingListener != null) {
                    draggingListener!!.onStartDragging(viewHolder)
                }
            }
            // Returning true consumes every touch on the handle, so those touches never reach the
            // row's click listener.
            true
        }
    }

    private fun inflateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_sortable_favorite_item_1line, parent, false)
        return ViewHolder(view)
    }

    /**
     * Moves the shared cursor to position. Returns null with no cursor or when position is out of range.
     */
    fun getApplication(position: Int): RegisteredApplication? {
        return cursor?.run {
            if (moveToPosition(position)) {
                RegisteredApplication(this)
            } else {
                null
            }
        }
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun setDraggingListener(listener: DraggingListener) {
        this.draggingListener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation fail at once if the layout lacks either view.
         */
        internal val primaryText = view.findViewById<TextView>(R.id.primary_text)!!
        internal val dragHandle = view.findViewById<ImageView>(R.id.drag_handle)!!
    }

    interface ItemClickListener {
        fun onClick(view: View, position: Int)
    }

    interface DraggingListener {
        fun onStartDragging(holder: ViewHolder)
    }

}
