/*
 * Exposes one shared factory, INSTANCE; the private constructor stops any other instance from
 * being made.
 */
package com.brilabex.travel.sdk.common.api.model;

public final class ApplicationJsonAdapterFactory extends KotshiApplicationJsonAdapterFactory {
    public static final ApplicationJsonAdapterFactory INSTANCE = new ApplicationJsonAdapterFactory();

    private ApplicationJsonAdapterFactory() {}
}
