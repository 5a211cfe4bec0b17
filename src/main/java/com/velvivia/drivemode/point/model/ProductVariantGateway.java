package com.velvivia.drivemode.point.model;

import com.velvivia.drivemode.point.entity.ProductVariant;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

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

    /**
     * Buys the variant with the user's points; the server adds it to the purchases.
     */
    @POST("/product_variants/{id}/buy")
    Completable buy(@Path("id") String id);

    /**
     * Adds the given variants to the purchases without charging points: the items the user owned
     * before the shop sold them.
     */
    @POST("/purchases/migrate")
    Completable migrate(@Body List<String> ids);
}
