package com.velvivia.android.commons.utils;

import android.content.res.TypedArray;

public final class TypedArrayUtils {

    private TypedArrayUtils() {
        throw new AssertionError();
    }

    /**
     * Recycles the array unless it is null; recycling one that was already recycled is ignored.
     */
    public static void recycleSafely(TypedArray typedArray) {
        if (typedArray == null) {
            return;
        }
        try {
            typedArray.recycle();
        } catch (RuntimeException ignored) {
        }
    }
}
