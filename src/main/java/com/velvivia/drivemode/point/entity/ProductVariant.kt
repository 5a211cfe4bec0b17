/*
 * Holds one product variant's identifiers, display text, image and icon URLs, an optional resource
 * URL with a rotatable flag, and a price that defaults to 0.
 */
package com.velvivia.drivemode.point.entity

data class ProductVariant(val id: String,
                          val productId: String,
                          val productType: String,
                          val name: String,
                          val description: String,
                          val imageUrl: String,
                          val iconUrl: String,
                          val resourceUrl: String?,
                          val rotatableResource: Boolean,
                          val price: Long = 0)
