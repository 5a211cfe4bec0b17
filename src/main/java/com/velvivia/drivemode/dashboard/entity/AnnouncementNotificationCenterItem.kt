/*
 * Announcement entry for the notification center that returns constructor values through the
 * NotificationCenterItem getters. Several getters expose fields whose names differ from the getter
 * names. The payload type is Unit, so reading it just runs performAction. It never shows the new
 * flag.
 */
package com.velvivia.drivemode.dashboard.entity

import android.net.Uri

class AnnouncementNotificationCenterItem(private val type: NotificationType,
                                         private val title: String?,
                                         private val message: String?,
                                         private val iconUri: Uri?,
                                         private val actionUri: Uri?,
                                         private val iconResId: Int?,
                                         private val badgeResId: Int?,
                                         private val pinned: Boolean) : NotificationCenterItem<Unit> {

    /**
     * Builds an item with only a type and a pinned state, and every text, icon and resource field
     * is null.
     */
    constructor(type: NotificationType, pinned: Boolean) : this(type, null, null, null, null, null, null, pinned)

    override fun getType(): NotificationType = type

    override fun getMainText(): String? = title

    override fun getSubText(): String? = message

    override fun getCardBackgroundColor(): Int? = iconResId

    override fun getMainIcon(): Uri? = iconUri

    override fun getTextColor(): Int? = badgeResId

    override fun getSubIcon(): Uri? = actionUri

    /**
     * Each read of the payload calls performAction again and returns Unit.
     */
    override fun getPayload() {
        performAction()
    }

    /**
     * Stickiness comes straight from the pinned constructor argument.
     */
    override fun isSticky(): Boolean = pinned

    override fun isNewFlagVisible() = false

    fun performAction() {

    }
}
