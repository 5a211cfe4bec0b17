/*
 * Binds a list of customization items into rows that show each item's name, icon and a selected or
 * unselected style. Each bind asks the subclass's isSelected which style to use. An icon whose URL
 * contains "android.resource" is set straight on the view. Any other icon URL is loaded through
 * Picasso. The adapter reads the public items list by position, so edits to that list must be
 * followed by the usual RecyclerView notify calls.
 */
package com.velvivia.drivemode.dashboard.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import android.support.v7.widget.RecyclerView
import com.velvivia.drivemode.R
import com.velvivia.drivemode.dashboard.entity.CustomizationItem
import com.squareup.picasso.Picasso

abstract class CustomizationItemAdapter(
        private val context: Context,
        private val picasso: Picasso,
        val items: MutableList<CustomizationItem>
) : RecyclerView.Adapter<CustomizationItemAdapter.ItemViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Called once per bind. A true result gives the selected background, head background, status
     * text and a visible status icon.
     */
    abstract fun isSelected(item: CustomizationItem): Boolean

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflater.inflate(R.layout.row_customization_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.itemName.setText(item.name)

        val logo = item.iconUrl
        if (logo?.contains("android.resource") == true) {
            // A recycled holder may still have a Picasso load pending from an earlier row, and
            // cancelling it stops that image from replacing the local icon.
            picasso.cancelRequest(holder.itemIcon)
            holder.itemIcon.setImageURI(Uri.parse(item.iconUrl))
        } else {
            picasso.load(item.iconUrl).into(holder.itemIcon)
        }
        // Both branches set every styled property, so a recycled row never keeps the look of the
        // item it showed before.
        if (isSelected(item)) {
            holder.status.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
            holder.status.setText(R.string.customization_item_status_selected)
            holder.itemContainer.setBackgroundResource(R.drawable.background_customization_item_selected)
            holder.headBackground.setBackgroundResource(R.drawable.background_customization_item_head_selected)
            holder.statusIcon.visibility = View.VISIBLE
            holder.statusIcon.setImageResource(R.drawable.ic_customization_item_selected)
        } else {
            holder.status.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
            holder.status.setText(R.string.customization_item_status_unselected)
            holder.itemContainer.setBackgroundResource(R.drawable.background_customization_item_unselected)
            holder.headBackground.setBackgroundResource(R.drawable.background_customization_item_head_unselected)
            holder.statusIcon.visibility = View.GONE
        }
    }

    /**
     * Looks up the row's views once per holder. The !! makes creation fail at once if
     * row_customization_item lacks any of these ids.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val itemContainer: View = itemView.findViewById<View>(R.id.item_container)!!
        val status: TextView = itemView.findViewById<TextView>(R.id.status)!!
        val statusIcon: ImageView = itemView.findViewById<ImageView>(R.id.status_icon)!!
        val itemIcon: ImageView = itemView.findViewById<ImageView>(R.id.item_icon)!!
        val itemName: TextView = itemView.findViewById<TextView>(R.id.item_name)!!
        val headBackground: View = itemView.findViewById<View>(R.id.head_background)!!
    }
}
