/*
 * Tracks which dashboard pager bubbles are still pending, using the feature names stored in the
 * tutorial config. The set is loaded once at construction and written back whole on each removal.
 * observeChanges maps the config's stream straight to enum values and skips the LOCATION_SHARE
 * filter applied at load.
 */
package com.velvivia.drivemode.home.model

import com.velvivia.drivemode.home.ui.adapter.WidgetPagerAdapter
import com.velvivia.drivemode.pref.model.DrivemodeConfig
import io.reactivex.Observable
import javax.inject.Inject

open class PagerBubbleManager @Inject constructor(private val config: DrivemodeConfig) {

    // Location share is never restored as a pending bubble
    private val notifications = config.tutorialConfig.dashboardNewFeatures
            .filter { it != PagerBubbleManager.Notification.LOCATION_SHARE.name }
            .map { Notification.valueOf(it) }
            .toMutableSet()

    /**
     * Notification.valueOf throws for any emitted name that is not an enum constant.
     */
    fun observeChanges(): Observable<List<Notification>> {
        return config.tutorialConfig.observeDashboardNewFeatures()
                .map { it.map { Notification.valueOf(it) } }
    }

    fun removeNotification(notification: Notification) {
        notifications.remove(notification)
        val tutorialConfig = config.tutorialConfig
        // Saving the remaining names keeps a removed bubble gone after the manager is rebuilt.
        tutorialConfig.dashboardNewFeatures = notifications.map { it.name }.toSet()
    }

    /**
     * Takes the first element in the set's order; NULL stands for no pending bubble.
     */
    val firstNotification: Notification
        get() = if (notifications.isEmpty()) Notification.NULL else notifications.first()

    enum class Notification constructor(val pageType: WidgetPagerAdapter.PageType?) {
        LOCATION_SHARE(WidgetPagerAdapter.PageType.NOTIFICATION_CENTER),
        SHOUT(WidgetPagerAdapter.PageType.SHOUT),
        NULL(null)
    }
}
