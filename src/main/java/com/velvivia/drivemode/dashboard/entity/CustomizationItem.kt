/*
 * An immutable value describing a customization item. The nullable URLs cover icon, image and
 * resource. fromVariant builds one from a ProductVariant by copying its fields one to one.
 * Equality compares all nine fields.
 */
package com.velvivia.drivemode.dashboard.entity

import com.velvivia.drivemode.point.entity.ProductVariant

data class CustomizationItem(
        val name: String,
        val description: String,
        val iconUrl: String?,
        val imageUrl: String?,
        val resourceUrl: String?,
        val id: String,
        val productId: String,
        val productType: String,
        val rotatable: Boolean
)  {

    companion object {

        /**
         * Copies each field unchanged, except that the variant's rotatableResource becomes
         * rotatable.
         */
        fun fromVariant(variant: ProductVariant) = CustomizationItem(
                name = variant.name,
                description = variant.description,
                iconUrl = variant.iconUrl,
                imageUrl = variant.imageUrl,
                resourceUrl = variant.resourceUrl,
                id = variant.id,
                productId = variant.productId,
                productType = variant.productType,
                rotatable = variant.rotatableResource)
    }
}
