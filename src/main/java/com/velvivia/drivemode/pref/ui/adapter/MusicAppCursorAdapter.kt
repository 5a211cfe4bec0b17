/*
 * Shows registered applications from a cursor as sortable one-line rows. The base adapter moves
 * the shared cursor to each row before it calls bindViewHolder, which builds a
 * RegisteredApplication from that row and shows its label. Row taps and drag-handle presses go to
 * listeners set from outside. Both listeners are optional and are read only when the event
 * happens, so setting them after rows are bound still takes effect.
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

class MusicAppCursorAdapter(context: Context, cursor: Cursor?) : RecyclerViewCursorAdapter<MusicAppCursorAdapter.ViewHolder>(context, cursor) {

    private var itemClickListener: ItemClickListener? = null
    private var draggingListener: DraggingListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicAppCursorAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_sortable_favorite_item_1line, parent, false))
    }

    override fun bindViewHolder(holder: ViewHolder, cursor: Cursor?) {
        val item = RegisteredApplication(cursor)
        holder.primaryText.text = item.label

        // Reports holder.adapterPosition at tap time rather than the position it was bound at, so
        // the index stays right after rows have been moved.
        holder.itemView.setOnClickListener { view ->
            if (itemClickListener != null) {
                itemClickListener!!.onClick(view, holder.adapterPosition)
            }
        }

        // Returning true consumes every touch on the handle, and only ACTION_DOWN starts a drag,
        // so pressing the handle begins dragging at once.
        holder.dragHandle.setOnTouchListener { view, event ->
            val action = event.actionMasked
            if (action == MotionEvent.ACTION_DOWN && draggingListener != null) {
                draggingListener!!.onStartDragging(holder)
            }
            true
        }
    }

    /**
     * Moves the same cursor the adapter binds from. Returns null when there is no cursor or the
     * position is outside 0 until count.
     */
    fun getRegisteredApplication(position: Int): RegisteredApplication? {
        val cursor = cursor
        if (cursor != null && cursor.moveToPosition(position)) {
            return RegisteredApplication(cursor)
        }
        return null
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun setDraggingListener(draggingListener: DraggingListener) {
        this.draggingListener = draggingListener
    }

    interface ItemClickListener {
        fun onClick(view: View, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val primaryText: TextView
        val dragHandle: ImageView

        init {
            // The !! makes a layout that lacks these ids fail as soon as the holder is created.
            primaryText = itemView.findViewById<TextView>(R.id.primary_text)!!
            dragHandle = itemView.findViewById<ImageView>(R.id.drag_handle)!!
        }
    }

    interface DraggingListener {
        fun onStartDragging(viewHolder: MusicAppCursorAdapter.ViewHolder)
    }
}
