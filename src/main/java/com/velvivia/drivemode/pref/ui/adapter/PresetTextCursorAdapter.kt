/*
 * Shows preset messages from a cursor as sortable two-line rows, with the message text on the
 * first line. The second line is a fixed auto-reply label, shown only on the row whose preset uuid
 * matches the auto-reply message in DrivemodeConfig. Binding relies on the base adapter having
 * moved the cursor to the row first. Taps and drag-handle presses go to optional listeners that
 * are read when the event happens.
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
import com.velvivia.drivemode.pref.model.DrivemodeConfig
import com.dravero.datasource.message.entity.PresetMessage

class PresetTextCursorAdapter(context: Context,
                              cursor: Cursor?,
                              private val drivemodeConfig: DrivemodeConfig) : RecyclerViewCursorAdapter<PresetTextCursorAdapter.ViewHolder>(context, cursor) {

    private var itemClickListener: ItemClickListener? = null
    private var draggingListener: DraggingListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetTextCursorAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_sortable_favorite_item_2line, parent, false))
    }

    override fun bindViewHolder(holder: ViewHolder, cursor: Cursor?) {
        // With no cursor, the holder is left as it was.
        if (cursor == null) {
            return
        }

        val preset = PresetMessage(cursor)
        holder.primaryText.text = preset.content
        holder.secondaryText.setText(R.string.settings_communication_preset_text_label_auto_reply)
        // Holders are recycled, so visibility is set both ways on every bind, and GONE also
        // removes the line's space. The config is read at bind time, so a new auto-reply message
        // shows only once the rows are bound again.
        holder.secondaryText.visibility = if (preset.uuid == drivemodeConfig.autoReplyMessageConfig.autoReplyMessage) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener { v ->
            if (itemClickListener != null) {
                itemClickListener!!.onClick(v, holder.adapterPosition)
            }
        }

        // Consumes every touch on the handle and starts a drag only on ACTION_DOWN.
        holder.dragHandle.setOnTouchListener { _, event ->
            val action = event.actionMasked

            if (action == MotionEvent.ACTION_DOWN && draggingListener != null) {
                draggingListener!!.onStartDragging(holder)
            }

            true
        }
    }

    /**
     * Moves the shared cursor. Returns null when there is no cursor or the position is out of
     * range.
     */
    fun getPresetMessage(position: Int): PresetMessage? {
        val cursor = cursor
        if (cursor != null && cursor.moveToPosition(position)) {
            return PresetMessage(cursor)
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
        /**
         * A layout that lacks any of these ids fails as soon as the holder is created.
         */
        val primaryText: TextView = itemView.findViewById<TextView>(R.id.primary_text)!!
        val secondaryText: TextView = itemView.findViewById<TextView>(R.id.secondary_text)!!
        val dragHandle: ImageView = itemView.findViewById<ImageView>(R.id.drag_handle)!!
    }

    interface DraggingListener {
        fun onStartDragging(viewHolder: PresetTextCursorAdapter.ViewHolder)
    }
}
