/*
 * Drives the shop's widget page and leaves decisions to the shared shop presenter. On load it
 * shows progress, fills the list from the widget item stream, redraws the adapter when the current
 * widget changes and starts a load, handling only a failed one. Selection marks come from
 * ShopScreen.Presenter.isSelected. A tap opens the item's detail dialog there, with the latest
 * balances.
 */
package com.velvivia.drivemode.dashboard.screen

import android.os.Bundle
import com.velvivia.android.commons.rx.RxActions
import com.velvivia.drivemode.analytics.model.AnalyticsManager
import com.velvivia.drivemode.dashboard.entity.ShopItem
import com.velvivia.drivemode.dashboard.model.ShopItemManager
import com.velvivia.drivemode.dashboard.view.WidgetShopView
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import mortar.ViewPresenter

/**
 * The shop's widget page: lists the widget items and marks the one in use; tapping an item
 * opens its detail dialog in the shop.
 */
class WidgetShopPresenter @Inject constructor(
        private val shopPresenter: ShopScreen.Presenter,
        private val shopItemManager: ShopItemManager,
        val picasso: Picasso,
        val analytics: AnalyticsManager
) : ViewPresenter<WidgetShopView>() {

    /**
     * Holds this page's subscriptions; dropView clears them and keeps the container for the next
     * onLoad.
     */
    private val disposables = CompositeDisposable()

    override fun onLoad(savedInstanceState: Bundle?) {
        super.onLoad(savedInstanceState)
        view?.showProgress()
        disposables.add(shopItemManager.observeWidgetItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ items ->
                    view?.let {
                        it.hideProgress()
                        it.replaceItems(items)
                    }
                }, RxActions.errorHandler()))
        // The item in use changes when one is applied: the marks are redrawn.
        disposables.add(shopItemManager.observeCurrentWidget()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.refreshAdapter() }, RxActions.errorHandler()))
        // The success callback is empty: the list fills only from the stream subscribed first.
        disposables.add(shopItemManager.loadItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {
                    view?.let {
                        it.hideProgress()
                        it.showLoadError()
                    }
                }))
    }

    override fun dropView(view: WidgetShopView) {
        disposables.clear()
        super.dropView(view)
    }

    /**
     * An item is marked only when its product type is widget and its id equals the current
     * widget's value; any other type gives false.
     */
    fun isSelected(item: ShopItem): Boolean = shopPresenter.isSelected(item)

    fun selectItem(item: ShopItem) {
        shopPresenter.showItem(item)
    }
}
