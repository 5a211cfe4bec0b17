/*
 * Singleton repository that starts item purchases through ProductVariantGateway and lists owned
 * item ids from PurchasesGateway.
 */
package com.velvivia.drivemode.dashboard.model

import com.velvivia.drivemode.dashboard.entity.ShopItem
import com.velvivia.drivemode.point.model.ProductVariantGateway
import com.velvivia.drivemode.point.model.PurchasesGateway
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PurchaseRepository @Inject constructor(
    private val purchasesGateway: PurchasesGateway,
    private val productVariantGateway: ProductVariantGateway) {

    /**
     * The purchase is subscribed on the io scheduler.
     */
    fun buyItem(item: ShopItem): Completable = productVariantGateway.buy(item.id).subscribeOn(Schedulers.io())

    /**
     * The result always starts with "white_background"; for example ["a"] becomes
     * ["white_background", "a"], and duplicates are kept.
     */
    fun getPurchases(): Single<Array<String>> {
        return purchasesGateway.getPurchases()
            .map { res -> arrayOf("white_background", *res) }
    }
}
