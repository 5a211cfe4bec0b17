/*
 * Fetches product variants from the gateway, copies them into a mutable list and points the white
 * and black background entries at bundled drawables. It then sorts the whole list by id before
 * emitting it. migrateItems passes ids straight to the gateway.
 */
package com.velvivia.drivemode.dashboard.model

import android.app.Application
import com.velvivia.android.commons.utils.ResourceUtils
import com.velvivia.drivemode.R
import com.velvivia.drivemode.point.entity.ProductVariant
import com.velvivia.drivemode.point.model.ProductVariantGateway
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProductVariantsRepository @Inject constructor(
        private val application: Application,
        private val productVariantGateway: ProductVariantGateway
) {
    fun loadProductVariants(): Single<List<ProductVariant>> = productVariantGateway
            .getProductVariants()
            .map {
                // Copying into an ArrayList allows the entries to be replaced and the list to be
                // sorted in the next map.
                val data = ArrayList<ProductVariant>()
                data.addAll(it)

                // For Wallpaper
                val whiteIndex = data.indexOfFirst { it.id == "white_background" }
                // indexOfFirst gives -1 when the gateway returned no white background, and only
                // the first match is replaced.
                if (whiteIndex != -1) {
                    val product = data[whiteIndex]
                    val position = data.indexOf(product)
                    // The drawable's resource URI replaces whatever URL the gateway gave, so the
                    // item shows the bundled image.
                    val url = ResourceUtils.getResourceUri(application, R.drawable.ic_customization_item_wallpaper_white).toString()
                    data[position] = product.copy(resourceUrl = url)
                }

                val blackIndex = data.indexOfFirst { it.id == "black_background" }
                if (blackIndex != -1) {
                    val product = data[blackIndex]
                    val position = data.indexOf(product)
                    val url = ResourceUtils.getResourceUri(application, R.drawable.ic_customization_item_wallpaper_black).toString()
                    data[position] = product.copy(resourceUrl = url)
                }

                data
            }
            .map { list ->
                list.sortWith(Comparator { a, b -> a.id.compareTo(b.id) })
                return@map list
            }

    /**
     * Hands the ids of the items owned before the shop to the server as purchases.
     */
    fun migrateItems(ids: List<String>): Completable = productVariantGateway.migrate(ids)
}
