/*
 * Wraps one Gson instance behind static parse methods for a Reader or a String. The instance is
 * built once with the field-naming strategy from AndroidFieldNamingPolicy, and the class cannot be
 * instantiated.
 */
package com.velvivia.drivemode.commons.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velvivia.android.commons.gson.AndroidFieldNamingPolicy;

import java.io.Reader;

/**
 * Parses API JSON; field names lose their "m" prefix, as the API names them.
 */
public final class GsonConverter {

    /**
     * Gson is thread-safe, so this single static instance can serve concurrent calls from any
     * thread.
     */
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(AndroidFieldNamingPolicy.API_CAMEL_CASE)
            .create();

    private GsonConverter() {
        throw new AssertionError();
    }

    public static <T> T fromJson(Reader reader, Class<T> cls) {
        return GSON.fromJson(reader, cls);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
