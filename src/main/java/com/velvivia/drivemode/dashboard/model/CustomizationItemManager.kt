/*
 * Loads product variants, splits them into background and widget customization items, and
 * publishes a copy of each list through a subject that replays the latest list to new subscribers.
 * The subjects only emit after a loadItems Completable is subscribed and succeeds. The current
 * widget and wallpaper selections are stored in and read from the widget config, separate from the
 * item lists, and applyItem turns a chosen item into one of those selections.
 */
package com.velvivia.drivemode.dashboard.model

import com.velvivia.drivemode.dashboard.entity.CustomizationItem
import com.velvivia.drivemode.home.entity.HomeWidget
import com.velvivia.drivemode.pref.model.DrivemodeConfig
import com.dravero.datasource.dashboard.entity.Wallpaper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A class managing customization items and the current widget and wallpaper selections
 */
@Singleton
class CustomizationItemManager @Inject constructor(
        private val productVariantsRepository: ProductVariantsRepository,
        private val config: DrivemodeConfig
) {
    /**
     * The backing lists are changed only inside loadItems; outside code sees them only through the
     * copies the subjects emit.
     */
    private val widgetItems = mutableListOf<CustomizationItem>()
    private val backgroundItems = mutableListOf<CustomizationItem>()
    /**
     * toSerialized makes onNext safe to call from the io thread while other threads subscribe, and
     * a new subscriber gets nothing until the first load emits.
     */
    val widgetItemsSubject: Subject<List<CustomizationItem>> = BehaviorSubject.create<List<CustomizationItem>>().toSerialized()
    val backgroundItemsSubject: Subject<List<CustomizationItem>> = BehaviorSubject.create<List<CustomizationItem>>().toSerialized()

    /**
     * Nothing runs until the Completable is subscribed. If the repository fails, the error reaches
     * the subscriber before either list is cleared, so both subjects keep their previous value.
     */
    fun loadItems(): Completable = productVariantsRepository
            .loadProductVariants()
            .map {
                // Background
                backgroundItems.clear()
                backgroundItems.addAll(it.asSequence()
                        .filter { it.productType == "background" }
                        .map { CustomizationItem.fromVariant(it) }
                        .toList())
                // This emits a copy of the backing list. The next load clears and refills the
                // backing list, so subscribers holding an earlier emission do not see it change.
                backgroundItemsSubject.onNext(backgroundItems.toList())

                // Widget
                widgetItems.clear()
                // Widgets are picked by id matching a HomeWidget name rather than by productType,
                // so a variant whose type is background and whose id is a widget name lands in
                // both lists.
                widgetItems.addAll(it.asSequence()
                        .filter { HomeWidget.containsName(it.id) }
                        .map { CustomizationItem.fromVariant(it) }
                        .toList())
                widgetItemsSubject.onNext(widgetItems.toList())
            }
            .toCompletable()
            .subscribeOn(Schedulers.io())

    fun setCurrentWidget(widget: HomeWidget) {
        config.widgetConfig.setWidget(widget.value)
    }

    fun observeCurrentWidget(): Observable<HomeWidget> = config.widgetConfig.observeWidget().map { HomeWidget.getByName(it) }

    fun setWallpaper(wallpaper: Wallpaper) {
        config.widgetConfig.saveWallpaper(wallpaper)
    }

    /**
     * Falls back to Wallpaper.white while no wallpaper has been saved; getCurrentWallpaper uses
     * the same default.
     */
    fun observeWallpaper(): Observable<Wallpaper> =
            config.widgetConfig.observeWallpaper(Wallpaper.white)

    fun getCurrentWallpaper(): Wallpaper = config.widgetConfig.savedWallpaper(Wallpaper.white)

    fun getCurrentWidget(): HomeWidget = HomeWidget.getByName(config.widgetConfig.getWidget())

    /**
     * Items of any productType other than widget or background are ignored and nothing is saved.
     */
    fun applyItem(item: CustomizationItem): Unit {
        when (item.productType) {
            "widget" -> {
                setCurrentWidget(HomeWidget.getByName(item.id))
            }
            "background" -> {
                // The two plain colors map to the built-in wallpapers by productId; any other
                // background becomes an IMAGE wallpaper built from the item's id, name, resource
                // URL and rotatable flag.
                setWallpaper(when {
                    item.productId == "white_background" -> Wallpaper.white
                    item.productId == "black_background" -> Wallpaper.black
                    else -> Wallpaper(item.id, item.name, Wallpaper.ColorScheme.IMAGE, item.resourceUrl, item.rotatable)
                })
            }
        }
    }

    companion object
}
