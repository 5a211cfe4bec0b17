/*
 * Dagger binding that builds PurchaseRepository through its constructor from two gateway bindings.
 * The linker must call attach first, because newInstance, get and getDependencies dereference
 * those bindings with !! and would throw NullPointerException while they are still null.
 */
package com.velvivia.drivemode.dashboard.model

import com.velvivia.drivemode.point.model.ProductVariantGateway
import com.velvivia.drivemode.point.model.PurchasesGateway
import dagger.internal.Binding
import dagger.internal.Linker

/**
 * Dependency injection adapter for PurchaseRepository
 */
class `PurchaseRepository$$InjectAdapter` : Binding<PurchaseRepository>(
    "com.velvivia.drivemode.dashboard.model.PurchaseRepository",
    "members/com.velvivia.drivemode.dashboard.model.PurchaseRepository", true,
    PurchaseRepository::class.java
) {


    /**
     * Set only in attach, then read by newInstance and getDependencies.
     */
    private var purchasesGateworkBinding: Binding<PurchasesGateway>? = null
    private var productVariantGatewayBinding: Binding<ProductVariantGateway>? = null

    fun newInstance(): PurchaseRepository = PurchaseRepository(
        purchasesGateworkBinding!!.get(),
        productVariantGatewayBinding!!.get()
    )

    /**
     * Requests each gateway by its fully qualified key string, names PurchaseRepository as the
     * requester and uses this adapter's class loader; the cast is unchecked.
     */
    override fun attach(linker: Linker) {
        purchasesGateworkBinding = linker.requestBinding(
            "com.velvivia.drivemode.point.model.PurchasesGateway",
            PurchaseRepository::class.java,
            javaClass.classLoader) as Binding<PurchasesGateway>?
        productVariantGatewayBinding = linker.requestBinding(
            "com.velvivia.drivemode.point.model.ProductVariantGateway",
            PurchaseRepository::class.java,
            javaClass.classLoader) as Binding<ProductVariantGateway>?
    }

    /**
     * Every call builds a fresh repository from the current gateway instances.
     */
    override fun get(): PurchaseRepository = newInstance()

    /**
     * Both gateways are constructor dependencies, so nothing goes into injectMembersBindings.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        getBindings.add(purchasesGateworkBinding!!)
        getBindings.add(productVariantGatewayBinding!!)
    }
}
