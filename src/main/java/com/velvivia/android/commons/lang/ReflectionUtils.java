/*
 * Static helpers that reach into objects through reflection, logging and returning null instead of
 * throwing when a field or method lookup or call fails.
 */
package com.velvivia.android.commons.lang;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Utility for using the Reflection
 */

public final class ReflectionUtils {
    public static final String TAG = ReflectionUtils.class.getSimpleName();

    /**
     * Throwing here blocks instantiation even through reflection, keeping the class a holder of
     * static methods only.
     */
    private ReflectionUtils() {
        throw new AssertionError();
    }

    /**
     * Get field value
     *
     * @param object    Target object
     * @param fieldName Field name
     * @return field value, null if the field cannot be found or accessed
     */
    public static Object getFieldValue(Object object, String fieldName) {
        try {
            Class<?> clazz = object.getClass();
            // getDeclaredField searches only the runtime class itself, so a field declared in a
            // superclass is reported as missing and null comes back; setAccessible lets private
            // fields be read.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot access to the field", e);
            return null;
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "no field found", e);
            return null;
        }
    }

    /**
     * Uses getMethod, so only public methods, inherited ones included, are found, and values must
     * line up with paramTypes; null is returned on failure and also for a void method or a null
     * result, so callers cannot tell these apart.
     */
    public static Object invokeMethod(Object object, String methodName, Class[] paramTypes,
                                      Object[] values) {
        try {
            Class<?> clazz = object.getClass();
            Method method = clazz.getMethod(methodName, paramTypes);
            return method.invoke(object, values);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "no method found", e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "something went wrong while executing the method.", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot access to the method", e);
        }
        return null;
    }
}
