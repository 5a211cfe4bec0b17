/*
 * Supplies an alert entry for the notification center that is never pinned, has no sub icon and
 * ignores its action; the short constructor leaves both texts and the icon null.
 */
package com.velvivia.drivemode.dashboard.entity

import android.net.Uri
import com.velvivia.drivemode.R

/**
 * 通知センターで使われるRowViewの
 * 固定色を持つアラート用のNotificationCenterItem
 */
class AlertNotificationCenterItem(
        override val type: NotificationType,
        override val mainText: String?,
        override val subText: String?,
        override val iconUri: Uri?,
        override val isDismissible: Boolean
) : NotificationCenterItem {
    constructor(type: NotificationType, isDismissible: Boolean) : this(type, null, null, null, isDismissible)

    val cardColorResId: Int
        get() = R.color.standard_notification_card_grey
    override val subIconUri: Uri?
        get() = null
    /**
     * Returns the color resource ID itself rather than a resolved ARGB value, and textColor below
     * does the same.
     */
    override val cardColor: Int?
        get() = cardColorResId
    val textColorResId: Int
        get() = R.color.setting_setting_black
    override val textColor: Int?
        get() = textColorResId
    override val isPinned: Boolean
        get() = false

    override fun onAction() {
    }
}
