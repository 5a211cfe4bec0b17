package com.dravero.intenso;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helpers for members that are hidden or private. Members are looked up by name on the
 * object's class and then on its superclasses. A failed lookup or call is rethrown unchecked with
 * the cause kept.
 */
public final class Intenso {

    private Intenso() {
        throw new AssertionError();
    }

    /**
     * Calls the method with the given parameter types on the object and returns its result.
     */
    public static Object invokeMethod(Object target, String name, Class<?>[] parameterTypes, Object[] args) {
        Method method = findMethod(target.getClass(), name, parameterTypes);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke " + name, e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Failed to invoke " + name, e);
        }
    }

    /**
     * Calls the method that takes no arguments.
     */
    public static Object invokeMethod(Object target, String name) {
        return invokeMethod(target, name, new Class<?>[0], new Object[0]);
    }

    public static Object invoke(Object target, String name, Class<?>[] parameterTypes, Object[] args) {
        return invokeMethod(target, name, parameterTypes, args);
    }

    /**
     * The value of the field, private ones too.
     */
    public static Object getFieldValue(Object target, String name) {
        Field field = findField(target.getClass(), name);
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Failed to read " + name, e);
        }
    }

    public static Object readField(Object target, String name) {
        return getFieldValue(target, name);
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] parameterTypes) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new RuntimeException(new NoSuchMethodException(cls.getName() + "." + name));
    }

    private static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new RuntimeException(new NoSuchFieldException(cls.getName() + "." + name));
    }
}
