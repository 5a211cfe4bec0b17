package com.velvivia.android.commons.utils;

import java.lang.reflect.Field;

public final class FieldUtils {

    private FieldUtils() {
        throw new AssertionError();
    }

    /**
     * Reads a field of the object by name, private ones too, looking in its class and then its
     * superclasses.
     */
    public static Object readField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        Class<?> cls = target.getClass();
        while (cls != null) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }
}
