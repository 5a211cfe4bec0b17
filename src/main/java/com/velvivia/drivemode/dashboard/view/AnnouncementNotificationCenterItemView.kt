/*
 * Builds a card row for the notification center by inflating its layout into itself and exposing
 * the inner card, two text views and two icons for a caller to fill. The outer card's own
 * background is hidden so only the inflated inner card shows. The color setters forward to the
 * inner views.
 */
package com.velvivia.drivemode.dashboard.view

import android.content.Context
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velvivia.drivemode.R

class AnnouncementNotificationCenterItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    val cardView: CardView
    val mainText: TextView
    val subText: TextView

    val mainIcon: ImageView
    val subIcon: ImageView

    init {
        // Passing this as root attaches the inflated views as children; each !! lookup fails at
        // construction if the layout lacks that id.
        val root = LayoutInflater.from(context).inflate(R.layout.row_announcement_notification_center_item, this)
        cardView = root.findViewById<CardView>(R.id.card_view)!!
        mainText = root.findViewById<TextView>(R.id.main_text)!!
        subText = root.findViewById<TextView>(R.id.sub_text)!!
        mainIcon = root.findViewById<ImageView>(R.id.card_main_icon)!!
        subIcon = root.findViewById<ImageView>(R.id.card_sub_icon)!!

        // Below Lollipop the existing background drawable's alpha is set to zero; from Lollipop on
        // the background is replaced with a transparent color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            background.alpha = 0
        } else {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        }
    }

    /**
     * Uses only the parent's context and does not add the view to the parent.
     */
    constructor(parent: ViewGroup) : this(parent.context)

    /**
     * Sends the color to the inner card rather than to this outer card, whose background stays
     * hidden.
     */
    override fun setCardBackgroundColor(color: Int) {
        cardView.setCardBackgroundColor(color)
    }

    fun setTextColor(color: Int) {
        mainText.setTextColor(color)
        subText.setTextColor(color)
    }

}
