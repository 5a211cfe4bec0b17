/*
 * Keeps the shop's widget and background item lists, built by pairing product variants with
 * purchased ids, and publishes copies of them through two BehaviorSubjects. buy() records a
 * purchase through PurchaseRepository, then rebuilds both lists with loadItems() before emitting
 * the purchased item. applyItem() writes the chosen widget or wallpaper into DrivemodeConfig's
 * widget config, which the current/observe methods read back. migrate() runs until its config flag
 * is set. It converts mileage rewards and the black-background setting into item ids for
 * ProductVariantsRepository.
 */
package com.velvivia.drivemode.dashboard.model

import android.app.Application
import com.velvivia.drivemode.activation.model.EarningsMiles
import com.velvivia.drivemode.dashboard.entity.ShopItem
import com.velvivia.drivemode.home.entity.HomeWidget
import com.velvivia.drivemode.point.entity.ProductVariant
import com.velvivia.drivemode.pref.model.DrivemodeConfig
import com.dravero.datasource.dashboard.entity.Wallpaper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShopItemManager @Inject constructor(private val application: Application, private val productVariantsRepository: ProductVariantsRepository, private val purchasesRepository: PurchaseRepository, private val config: DrivemodeConfig, private val earningsMiles : EarningsMiles) {

    /**
     * Mutated only inside the synchronized block in loadItems(); subscribers only ever receive
     * copies.
     */
    private val widgetItems = ArrayList<ShopItem>()

    private val backgroundItems = ArrayList<ShopItem>()

    /**
     * Replays the latest list to new subscribers but emits nothing before the first loadItems().
     * toSerialized() makes onNext calls from different threads safe.
     */
    private val widgetItemsSubject: Subject<List<ShopItem>> = BehaviorSubject.create<List<ShopItem>>().toSerialized()

    private val backgroundItemsSubject: Subject<List<ShopItem>> = BehaviorSubject.create<List<ShopItem>>().toSerialized()

    /**
     * The emitted item is a copy of the argument with purchased = true, taken when buy() is
     * called. Because of observeOn, it arrives on the main thread after both lists have been
     * reloaded. Errors from buyItem or loadItems reach the subscriber.
     */
    fun buy(item: ShopItem): Single<ShopItem> {
        return if (!item.isUnlocked) {
            purchasesRepository.buyItem(item)
                    .subscribeOn(Schedulers.io())
                    .toSingleDefault(item.copy(
                            purchased = true
                    ))
                    .flatMap { newItem ->
                        loadItems()
                                .observeOn(AndroidSchedulers.mainThread())
                                .andThen(Single.just(newItem))
                    }
        } else {
            // No purchase request is made for an item that is already unlocked.
            Single.error(IllegalArgumentException("already purchased"))
        }
    }

    fun observeWidgetItems() = widgetItemsSubject

    fun selectWidget(widget: HomeWidget) {
        config.widgetConfig.setWidget(widget.value)
    }

    fun selectWallpaper(wallpaper: Wallpaper) =
            config.widgetConfig.saveWallpaper(wallpaper)

    fun observeBackgroundItems() = backgroundItemsSubject

    /**
     * Locked items are ignored without an error, and product types other than "widget" and
     * "background" do nothing.
     */
    fun applyItem(item: ShopItem) {
        if (!item.isUnlocked)
            return

        // Widgets are looked up by item.id. Backgrounds map the two productIds to the built-in
        // plain wallpapers; any other productId becomes an image wallpaper taken from the item's
        // url and rotation flag.
        when (item.productType) {
            "widget" -> selectWidget(HomeWidget.getByName(item.id))
            "background" ->
                selectWallpaper(
                        when (item.productId) {
                            "white_background" -> Wallpaper.white
                            "black_background" -> Wallpaper.black
                            else -> Wallpaper(item.id, item.name, Wallpaper.ColorScheme.IMAGE, item.resourceUrl, item.isRotatable)
                        }
                )
        }
    }

    /**
     * zip waits for both sources. The purchase list is prefixed so the white background always
     * counts as owned: for example, purchases ["weather"] become ["white_background", "weather"].
     */
    fun loadItems(): Completable {
        return Single.zip(
                productVariantsRepository.loadProductVariants(),
                purchasesRepository.getPurchases()
                        .map { arrayOf("white_background", *it) },   // 初期はホワイト
                BiFunction { variants: List<ProductVariant>, purchases: Array<String> ->
                  synchronized(this) {
                    // 背景リストを作成
                    backgroundItems.clear()
                    // Both shop pages load at once: the lists are refilled under a lock and
                    // copies are emitted, so no load sees another's half-filled list.
                    backgroundItems.addAll(variants.asSequence().filter {
                        "background" == it.productType
                    }.map {
                        // An item is marked purchased exactly when its variant id appears in the
                        // prefixed purchase array.
                        ShopItem.fromProductVariant(it, purchases.contains(it.id))
                    }.toList())
                    // The background list is emitted before the widget list is rebuilt, so a
                    // subscriber to both can briefly see new backgrounds next to old widgets.
                    backgroundItemsSubject.onNext(backgroundItems.toList())

                    //ウィジェットリストを作成
                    widgetItems.clear()
                    widgetItems.addAll(variants.asSequence().filter {
                        // Widgets are chosen by whether the id is a known HomeWidget name, not by
                        // productType.
                        HomeWidget.containsName(it.id)
                    }.map {
                        ShopItem.fromProductVariant(it, purchases.contains(it.id))
                    }.toList())
                    widgetItemsSubject.onNext(widgetItems.toList())
                  }
                }
        )
                .toCompletable()
                .subscribeOn(Schedulers.io())
    }

    fun migrate(): Completable {
        // The flag is read when migrate() is called, not when the Completable is subscribed.
        return if (config.featureConfig.isMigrationCompleted) {
            // すでに完了済み
            Completable.complete()
        } else {
            // take(1) uses only the first mileage value, so later mileage changes have no effect.
            earningsMiles.observeTotalMiles()
                    .observeOn(Schedulers.io())
                    .take(1)
                    .map { miles ->
                        // 購入したアイテム
                        EarningsMiles.RewardItem.getAll().asSequence()
                                .filter {
                                    // ウェザーとスピードメーターの2つだけ特別対応
                                    it == EarningsMiles.RewardItem.WEATHER || it == EarningsMiles.RewardItem.SPEEDOMETER
                                }
                                .filter {
                                    // Only rewards whose threshold the mileage has reached are
                                    // kept. For example, if the mileage meets WEATHER's threshold
                                    // but not SPEEDOMETER's, the list is ["weather"].
                                    it.milesThreshold <= miles
                                }
                                .map {
                                    // The else branch cannot be reached, because the first filter
                                    // lets through only these two rewards.
                                    when (it) {
                                        EarningsMiles.RewardItem.SPEEDOMETER -> "speedometer"
                                        EarningsMiles.RewardItem.WEATHER -> "weather"
                                        else -> throw IllegalArgumentException("not allowed!")
                                    }
                                }
                                .toList()
                    }
                    .map {
                        // 旧ブラック背景グレード
                        if (config.blackBackgroundConfig.isBlackBackgroundEnabled()) {
                            // The wallpaper is saved before migrateItems runs. If that call fails,
                            // black stays selected while the flag stays unset.
                            selectWallpaper(Wallpaper.black) // 黒背景に変更
                            it + "black_background"   // アイテム購入しているとみなす
                        } else {
                            it
                        }
                    }
                    .flatMapCompletable {
                        productVariantsRepository.migrateItems(it)
                    }
                    .doOnComplete {
                        // Set only on success, so a failed migration runs again on the next call.
                        config.featureConfig.isMigrationCompleted = true
                    }
        }
    }

    /**
     * Reads the stored widget name on every call; nothing is cached here.
     */
    fun currentWidget() = HomeWidget.getByName(config.widgetConfig.getWidget())

    fun observeCurrentWidget(): Observable<HomeWidget> {
        return config.widgetConfig.observeWidget()
                .map { HomeWidget.getByName(it) }
    }

    /**
     * White is returned when no wallpaper has been saved, matching the white background every user
     * owns.
     */
    fun currentWallpaper() = config.widgetConfig.savedWallpaper(Wallpaper.white)

    fun observeCurrentWallpaper() = config.widgetConfig.observeWallpaper(Wallpaper.white)

    companion object
}
