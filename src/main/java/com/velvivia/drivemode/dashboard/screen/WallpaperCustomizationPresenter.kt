/*
 * Drives the customization screen's wallpaper page. On load it shows progress and subscribes to
 * three sources. The wallpaper item stream hides progress and fills the list, and the
 * current-wallpaper stream redraws the adapter so the selection marks follow. The third is a load
 * request whose only handled outcome is failure. A tapped item is applied through the
 * customization item manager, and isSelected compares its id with the current wallpaper's.
 */
package com.velvivia.drivemode.dashboard.screen

import android.os.Bundle
import com.velvivia.android.commons.rx.RxActions
import com.velvivia.drivemode.commons.feedback.FeedbackManager
import com.velvivia.drivemode.dashboard.entity.CustomizationItem
import com.velvivia.drivemode.dashboard.model.CustomizationItemManager
import com.velvivia.drivemode.dashboard.view.WallpaperCustomizationView
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import mortar.ViewPresenter

/**
 * The wallpaper page of the customization screen: lists the wallpaper items, marks the one in
 * use and applies the one tapped.
 */
class WallpaperCustomizationPresenter @Inject constructor(
        private val customizationItemManager: CustomizationItemManager,
        val picasso: Picasso,
        val feedback: FeedbackManager
) : ViewPresenter<WallpaperCustomizationView>() {

    /**
     * Cleared, not disposed, on dropView, so a later onLoad can add new subscriptions.
     */
    private val disposables = CompositeDisposable()

    override fun onLoad(savedInstanceState: Bundle?) {
        super.onLoad(savedInstanceState)
        view?.showProgress()
        disposables.add(customizationItemManager.backgroundItemsSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ items ->
                    view?.let {
                        it.hideProgress()
                        it.updateItems(items)
                    }
                }, RxActions.errorHandler()))
        disposables.add(customizationItemManager.observeWallpaper()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.refreshAdapter() }, RxActions.errorHandler()))
        // Success is ignored: items reach the list only through the stream above, which was
        // subscribed first.
        disposables.add(customizationItemManager.loadItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {
                    view?.let {
                        it.hideProgress()
                        it.showLoadError()
                    }
                }))
    }

    override fun dropView(view: WallpaperCustomizationView) {
        disposables.clear()
        super.dropView(view)
    }

    /**
     * Kotlin == uses equals and tolerates null, so a null id on one side yields false, and only
     * two nulls compare equal.
     */
    fun isSelected(item: CustomizationItem): Boolean = item.id == customizationItemManager.getCurrentWallpaper().id

    fun select(item: CustomizationItem) {
        customizationItemManager.applyItem(item)
    }
}
