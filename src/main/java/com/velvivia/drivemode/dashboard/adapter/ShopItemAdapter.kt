/*
 * RecyclerView adapter over a mutable list of shop items, where each row gets the item's name, an
 * icon and a status line. Icons given as android.resource URIs are set directly on the image view;
 * all other icons are loaded through Picasso. An owned item hides the coin and shows selected or
 * unlocked, as the subclass's isItemSelected decides, while an unowned item shows the coin and its
 * price.
 */
package com.velvivia.drivemode.dashboard.adapter

import android.content.Context
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velvivia.drivemode.R
import com.velvivia.drivemode.dashboard.entity.ShopItem
import com.squareup.picasso.Picasso

/**
 * Grid of shop items: each shows its icon and name, and its price or, once owned, whether it is in
 * use. Whether an item is in use is asked of the subclass.
 */
abstract class ShopItemAdapter(
        private val context: Context,
        private val picasso: Picasso,
        val shopItems: MutableList<ShopItem>
) : RecyclerView.Adapter<ShopItemAdapter.ItemViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Asked only for unlocked items, while a row is being bound.
     */
    abstract fun isItemSelected(item: ShopItem): Boolean

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(inflater.inflate(R.layout.row_shop_item, parent, false))
    }

    override fun getItemCount(): Int = shopItems.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = shopItems[position]
        holder.itemName.text = item.name
        if (item.iconUrl.contains("android.resource")) {
            // Cancels any Picasso load still pending on this recycled view, so that it can't
            // overwrite the resource icon set next.
            picasso.cancelRequest(holder.itemIcon)
            holder.itemIcon.setImageURI(Uri.parse(item.iconUrl))
        } else {
            picasso.load(item.iconUrl).into(holder.itemIcon)
        }
        if (item.isUnlocked) {
            holder.coin.visibility = View.GONE
            holder.status.setText(if (isItemSelected(item)) R.string.shop_item_status_selected else R.string.shop_item_status_unlocked)
        } else {
            holder.coin.visibility = View.VISIBLE
            // The price is a Long shown as plain digits, so 1500 becomes "1500".
            holder.status.text = item.price.toString()
        }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The double-bang fails fast when the holder is created if the row layout lacks one of
         * these ids.
         */
        val itemIcon: ImageView = view.findViewById<ImageView>(R.id.item_icon)!!
        val itemName: TextView = view.findViewById<TextView>(R.id.item_name)!!
        val status: TextView = view.findViewById<TextView>(R.id.status)!!
        val coin: ImageView = view.findViewById<ImageView>(R.id.status_icon)!!
    }
}
