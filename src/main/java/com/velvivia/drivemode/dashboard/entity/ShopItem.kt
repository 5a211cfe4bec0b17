package com.velvivia.drivemode.dashboard.entity

import com.velvivia.drivemode.point.entity.ProductVariant

/**
 * A widget or wallpaper as the shop shows it: the product variant, its price in points and
 * whether the user owns it.
 */
data class ShopItem(
        val id: String,
        val productId: String,
        val productType: String,
        val name: String,
        val description: String,
        val imageUrl: String,
        val iconUrl: String,
        val resourceUrl: String?,
        val isRotatable: Boolean,
        val price: Long,
        val purchased: Boolean
) {

    /**
     * Owned items can be applied; the others must be bought first.
     */
    val isUnlocked: Boolean
        get() = purchased

    companion object {

        @JvmStatic
        fun fromProductVariant(variant: ProductVariant, purchased: Boolean) = ShopItem(
                id = variant.id,
                productId = variant.productId,
                productType = variant.productType,
                name = variant.name,
                description = variant.description,
                imageUrl = variant.imageUrl,
                iconUrl = variant.iconUrl,
                resourceUrl = variant.resourceUrl,
                isRotatable = variant.rotatableResource,
                price = variant.price,
                purchased = purchased)
    }
}
