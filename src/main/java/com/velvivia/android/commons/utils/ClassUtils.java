package com.velvivia.android.commons.utils;

import java.lang.reflect.Constructor;

public final class ClassUtils {

    private ClassUtils() {
        throw new AssertionError();
    }

    /**
     * Creates an instance through the constructor taking the given parameter types (null or empty:
     * the no-argument constructor), called with the given arguments. Any failure is rethrown
     * unchecked with the cause kept.
     */
    public static <T> T newInstance(Class<T> cls, Class<?>[] parameterTypes, Object[] args) {
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor(parameterTypes == null ? new Class<?>[0] : parameterTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args == null ? new Object[0] : args);
        } catch (Exception e) {
            throw new RuntimeException("Failed to instantiate " + cls.getName(), e);
        }
    }
}
