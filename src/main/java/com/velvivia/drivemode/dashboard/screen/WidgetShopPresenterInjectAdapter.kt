/*
 * Provides WidgetShopPresenter to the Dagger 1 graph. attach must run first, because it fills five
 * nullable bindings that the other methods unwrap with !!. Four of them back the constructor and
 * are reported as get bindings; the fifth injects the members of the ViewPresenter supertype. The
 * binding is unscoped, so every get makes a new page presenter, and each one in a graph receives
 * that graph's single ShopScreen.Presenter.
 */
package com.velvivia.drivemode.dashboard.screen

import com.velvivia.drivemode.analytics.model.AnalyticsManager
import com.velvivia.drivemode.dashboard.model.ShopItemManager
import com.squareup.picasso.Picasso
import dagger.internal.Binding
import dagger.internal.Linker
import mortar.ViewPresenter

class `WidgetShopPresenter$$InjectAdapter` : Binding<WidgetShopPresenter>("com.velvivia.drivemode.dashboard.screen.WidgetShopPresenter", "members/com.velvivia.drivemode.dashboard.screen.WidgetShopPresenter", false, WidgetShopPresenter::class.java) {
    private var shopPresenter: Binding<ShopScreen.Presenter>? = null
    private var shopItemManager: Binding<ShopItemManager>? = null
    private var picasso: Binding<Picasso>? = null
    private var analytics: Binding<AnalyticsManager>? = null
    private var supertype: Binding<ViewPresenter<*>>? = null

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        // With ${'$'} yielding a literal dollar, the key reads ShopScreen$Presenter, matching the
        // provide key of the shop presenter's adapter.
        shopPresenter = linker.requestBinding("com.velvivia.drivemode.dashboard.screen.ShopScreen${'$'}Presenter", WidgetShopPresenter::class.java, javaClass.classLoader) as Binding<ShopScreen.Presenter>?
        shopItemManager = linker.requestBinding("com.velvivia.drivemode.dashboard.model.ShopItemManager", WidgetShopPresenter::class.java, javaClass.classLoader) as Binding<ShopItemManager>?
        picasso = linker.requestBinding("com.squareup.picasso.Picasso", WidgetShopPresenter::class.java, javaClass.classLoader) as Binding<Picasso>?
        analytics = linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", WidgetShopPresenter::class.java, javaClass.classLoader) as Binding<AnalyticsManager>?
        supertype = linker.requestBinding("members/mortar.ViewPresenter", WidgetShopPresenter::class.java, javaClass.classLoader, false, true) as Binding<ViewPresenter<*>>?
    }

    override fun get(): WidgetShopPresenter {
        // Order: shop presenter, item manager, image loader, analytics.
        val result = WidgetShopPresenter(shopPresenter!!.get(), shopItemManager!!.get(), picasso!!.get(), analytics!!.get())
        injectMembers(result)
        return result
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        getBindings.add(shopPresenter!!)
        getBindings.add(shopItemManager!!)
        getBindings.add(picasso!!)
        getBindings.add(analytics!!)
        // Reported separately because it serves injectMembers, not construction.
        injectMembersBindings.add(supertype!!)
    }

    @Suppress("UNCHECKED_CAST")
    override fun injectMembers(target: WidgetShopPresenter) {
        (supertype!! as Binding<Any>).injectMembers(target)
    }
}
