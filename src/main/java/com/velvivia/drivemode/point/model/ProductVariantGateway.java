package com.velvivia.drivemode.point.model;

import com.velvivia.drivemode.point.entity.ProductVariant;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;

/**
 * Retrofit gateway for the product variant list.
 */
public interface ProductVariantGateway {

    /**
     * The leading slash makes the path resolve from the host root of the base URL. The Single
     * emits the whole list once, or an error.
     */
    @GET("/product_variants")
    Single<List<ProductVariant>> getProductVariants();
}
