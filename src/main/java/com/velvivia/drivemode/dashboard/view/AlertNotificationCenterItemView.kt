/*
 * Builds an alert row by inflating its layout into this card, so an inner card sits inside the
 * outer one. The background and text color setters pass the color on to the inner card and both
 * text views. The outer card is made transparent so only the inner card shows.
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

class AlertNotificationCenterItemView
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
: CardView(context, attrs, defStyle) {
    val cardView: CardView
    val mainText: TextView
    val subText: TextView
    val icon: ImageView
    val close: ImageView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.row_alert_notification_center_item, this)
        cardView = view.findViewById(R.id.card_view) as CardView
        mainText = view.findViewById(R.id.main_text) as TextView
        subText = view.findViewById(R.id.sub_text) as TextView
        icon = view.findViewById(R.id.main_icon) as ImageView
        // The layout's sub_icon view is kept as the close button.
        close = view.findViewById(R.id.sub_icon) as ImageView

        // 外側のCardViewの背景を透明にする。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            background.alpha = 0
        } else {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }
    }

    constructor(parent: ViewGroup) : this(parent.context)

    // Overridden so a color set on this view lands on the inner card, leaving the outer one
    // transparent.
    override fun setCardBackgroundColor(color: Int) {
        cardView.setCardBackgroundColor(color)
    }

    fun setTextColor(color: Int) {
        mainText.setTextColor(color)
        subText.setTextColor(color)
    }
}
