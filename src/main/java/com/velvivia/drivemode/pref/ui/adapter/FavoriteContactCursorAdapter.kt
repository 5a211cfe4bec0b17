/*
 * Binds rows of a cursor with ContactsContract Phone columns to three-line sortable list items
 * that show the display name, the phone type label and the number. Row clicks and drag-handle
 * presses are passed to listeners set after construction. The context is kept so that type labels
 * can be resolved through its resources.
 */
package com.velvivia.drivemode.pref.ui.adapter

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velvivia.drivemode.R

class FavoriteContactCursorAdapter(context: Context,
                                   cursor: Cursor?) : RecyclerViewCursorAdapter<FavoriteContactCursorAdapter.ViewHolder>(context, cursor) {
    /**
     * Kept for getResources when a phone type is turned into a label.
     */
    private val context: Context
    private var itemClickListener: ItemClickListener? = null
    private var draggingListener: DraggingListener? = null

    init {
        this.context = context
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): ViewHolder {
        return inflateViewHolder(group, viewType)
    }

    override fun bindViewHolder(viewHolder: ViewHolder, cursor: Cursor?) {
        if (cursor == null) {
            return
        }

        // Column indexes are looked up on every bind. The cursor must contain DISPLAY_NAME, TYPE,
        // LABEL and NUMBER, since getColumnIndex returns -1 for a missing column.
        val name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
        viewHolder.primaryText.setText(name)

        val typeColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
        // A null TYPE hides the second line, and GONE also removes its space. Both branches set
        // the visibility because a recycled holder may still carry the other state.
        if (cursor.isNull(typeColumn)) {
            viewHolder.secondaryText.setVisibility(View.GONE)
        } else {
            val type = cursor.getInt(typeColumn)
            val label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL))
            // getTypeLabel returns the stored LABEL for a custom type and the standard localized
            // name otherwise; for example, TYPE_MOBILE gives Mobile in English.
            val typeLabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), type, label)
            viewHolder.secondaryText.setText(typeLabel)
            viewHolder.secondaryText.setVisibility(View.VISIBLE)
        }

        val phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
        viewHolder.tertiaryText.setText(phoneNumber)
        // The listener field is read when the click happens, and the click reports the holder's
        // current adapter position.
        viewHolder.itemView.setOnClickListener { view ->
            if (itemClickListener != null) {
                itemClickListener!!.onClick(view, viewHolder.getAdapterPosition())
            }
        }
        viewHolder.dragHandle.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                if (draggingListener != null) {
                    draggingListener!!.onStartDragging(viewHolder)
                }
            }
            // Consuming every handle touch keeps those touches from triggering the row click.
            true
        }
    }

    private fun inflateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_sortable_favorite_item_3line, parent, false)
        return ViewHolder(view)
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun setDraggingListener(listener: DraggingListener) {
        this.draggingListener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val primaryText = view.findViewById<TextView>(R.id.primary_text)!!
        internal val secondaryText = view.findViewById<TextView>(R.id.secondary_text)!!
        internal val tertiaryText = view.findViewById<TextView>(R.id.tertiary_text)!!
        internal val dragHandle = view.findViewById<ImageView>(R.id.drag_handle)!!

    }

    interface ItemClickListener {
        fun onClick(view: View, position: Int)
    }

    interface DraggingListener {
        fun onStartDragging(holder: ViewHolder)
    }

}
