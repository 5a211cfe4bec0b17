package com.velvivia.android.commons.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SharedPreferencesUtils {

    private SharedPreferencesUtils() {
        throw new AssertionError();
    }

    /**
     * The application's default preferences file.
     */
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getDefault(Context context) {
        return getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        return getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return getDefaultSharedPreferences(context);
    }

    public static SharedPreferences open(Context context) {
        return getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    /**
     * Rewrites a value stored under the key with another type as the given type (Integer, Long,
     * Float, Boolean or String), so that a typed read does not fail. A value that cannot be
     * converted is removed; a missing value or one of the right type is left alone.
     */
    public static void convertType(SharedPreferences preferences, String key, Class<?> type) {
        Object value = preferences.getAll().get(key);
        if (value == null || type.isInstance(value)) {
            return;
        }
        Object converted = convert(value, type);
        SharedPreferences.Editor editor = preferences.edit();
        if (converted instanceof Integer) {
            editor.putInt(key, (Integer) converted);
        } else if (converted instanceof Long) {
            editor.putLong(key, (Long) converted);
        } else if (converted instanceof Float) {
            editor.putFloat(key, (Float) converted);
        } else if (converted instanceof Boolean) {
            editor.putBoolean(key, (Boolean) converted);
        } else if (converted instanceof String) {
            editor.putString(key, (String) converted);
        } else {
            editor.remove(key);
        }
        editor.commit();
    }

    public static void ensureType(SharedPreferences preferences, String key, Class<?> type) {
        convertType(preferences, key, type);
    }

    public static void migrateValueOfType(SharedPreferences preferences, String key, Class<?> type) {
        convertType(preferences, key, type);
    }

    /**
     * For keys that hold a time in milliseconds: makes sure the value is stored as a Long.
     */
    public static void migrateValue(SharedPreferences preferences, String key) {
        convertType(preferences, key, Long.class);
    }

    /**
     * Removes the value stored under the key if it is not of the given type.
     */
    public static void removeIfNotOfType(SharedPreferences preferences, String key, Class<?> type) {
        Object value = preferences.getAll().get(key);
        if (value != null && !type.isInstance(value)) {
            preferences.edit().remove(key).commit();
        }
    }

    private static Object convert(Object value, Class<?> type) {
        try {
            if (type == String.class) {
                return String.valueOf(value);
            }
            if (value instanceof Boolean) {
                value = ((Boolean) value) ? 1 : 0;
            }
            if (value instanceof String) {
                String s = ((String) value).trim();
                if (type == Boolean.class) {
                    return Boolean.parseBoolean(s);
                }
                value = Double.parseDouble(s);
            }
            if (value instanceof Number) {
                Number n = (Number) value;
                if (type == Integer.class) {
                    return n.intValue();
                } else if (type == Long.class) {
                    return n.longValue();
                } else if (type == Float.class) {
                    return n.floatValue();
                } else if (type == Boolean.class) {
                    return n.intValue() != 0;
                }
            }
        } catch (NumberFormatException ignored) {
        }
        return null;
    }
}
