/*
 * A Gson field naming strategy that strips an Android-style 'm' prefix from field names. It then
 * applies the constant's own transformName, which for API_CAMEL_CASE leaves the name unchanged.
 */
package com.velvivia.android.commons.gson;

import android.util.Log;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public enum AndroidFieldNamingPolicy implements FieldNamingStrategy {

    /**
     * Keeps the field name as it is after the "m" prefix has been stripped.
     */
    API_CAMEL_CASE {
        @Override
        protected String transformName(String name) {
            return name;
        }
    };

    private static final String TAG = AndroidFieldNamingPolicy.class.getSimpleName();

    protected abstract String transformName(String name);

    @Override
    public String translateName(Field f) {
        final StringBuilder result = new StringBuilder(f.getName());
        final int modifiers = f.getModifiers();

        // Only fields that are non-static, non-public, not annotated with SerializedName, and
        // declared in a class that is not a member class are renamed; others keep their Java name.
        if (!f.getDeclaringClass().isMemberClass() && !Modifier.isStatic(modifiers) &&
                !Modifier.isPublic(modifiers) && (f.getAnnotation(SerializedName.class) == null)) {
            // The prefix counts only when it is followed by an uppercase letter or by nothing. So
            // 'mUserId' becomes 'userId', while 'margin' is left as is and logged.
            if (result.length() >= FIELD_NAME_PREFIX.length() &&
                    FIELD_NAME_PREFIX.equals(result.substring(0, FIELD_NAME_PREFIX.length())) &&
                    (result.length() == FIELD_NAME_PREFIX.length() ||
                            Character.isUpperCase(result.charAt(FIELD_NAME_PREFIX.length())))) {
                result.delete(0, FIELD_NAME_PREFIX.length());

                if (result.length() > 0) {
                    result.setCharAt(0, Character.toLowerCase(result.charAt(0)));
                }
            } else {
                Log.i(TAG, "The following field naming doesn't follow api guidelines : " + f);
            }
        }

        return transformName(result.toString());
    }

    private static final String FIELD_NAME_PREFIX = "m";
}
