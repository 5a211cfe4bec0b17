/*
 * Builds the ShopItemManager singleton for a Dagger 1 object graph. attach() asks the Linker for
 * the five bindings the constructor needs, looking each up by its fully qualified type name. get()
 * resolves each of them and passes the values to the constructor. getDependencies() reports the
 * same five to the graph. attach() must run before get() or getDependencies(), because until then
 * every field is null and the !! operators would throw.
 */
package com.velvivia.drivemode.dashboard.model

import android.app.Application
import com.velvivia.drivemode.activation.model.EarningsMiles
import com.velvivia.drivemode.pref.model.DrivemodeConfig
import dagger.internal.Binding
import dagger.internal.Linker

class `ShopItemManager$$InjectAdapter` : Binding<ShopItemManager>("com.velvivia.drivemode.dashboard.model.ShopItemManager", "members/com.velvivia.drivemode.dashboard.model.ShopItemManager", true, ShopItemManager::class.java) {
    private var application: Binding<Application>? = null
    private var productVariantsRepository: Binding<ProductVariantsRepository>? = null
    private var purchasesRepository: Binding<PurchaseRepository>? = null
    private var config: Binding<DrivemodeConfig>? = null
    private var earningsMiles : Binding<EarningsMiles>? = null

    override fun attach(linker: Linker) {
        // Each request names ShopItemManager as the class that needs the binding and uses this
        // adapter's class loader. The cast is unchecked, so a binding registered under the wrong
        // key only fails later, in get().
        application = linker.requestBinding("android.app.Application", ShopItemManager::class.java, javaClass.classLoader) as Binding<Application>?
        productVariantsRepository = linker.requestBinding("com.velvivia.drivemode.dashboard.model.ProductVariantsRepository", ShopItemManager::class.java, javaClass.classLoader) as Binding<ProductVariantsRepository>?
        purchasesRepository = linker.requestBinding("com.velvivia.drivemode.dashboard.model.PurchaseRepository", ShopItemManager::class.java, javaClass.classLoader) as Binding<PurchaseRepository>?
        config = linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", ShopItemManager::class.java, javaClass.classLoader) as Binding<DrivemodeConfig>?
        earningsMiles = linker.requestBinding("com.velvivia.drivemode.activation.model.EarningsMiles", ShopItemManager::class.java, javaClass.classLoader) as Binding<EarningsMiles>?
    }

    override fun get(): ShopItemManager {
        // The arguments must stay in the constructor's parameter order: application, variants,
        // purchases, config, miles.
        return ShopItemManager(application!!.get(), productVariantsRepository!!.get(), purchasesRepository!!.get(), config!!.get(), earningsMiles!!.get())
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>,
            injectMembersBindings: MutableSet<Binding<*>>) {
        // Only constructor dependencies are listed; injectMembersBindings stays empty because
        // nothing is injected into fields.
        getBindings.add(application!!)
        getBindings.add(productVariantsRepository!!)
        getBindings.add(purchasesRepository!!)
        getBindings.add(config!!)
        getBindings.add(earningsMiles!!)
    }
}
