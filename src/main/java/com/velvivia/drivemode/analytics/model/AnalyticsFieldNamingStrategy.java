/*
 * Gson naming strategy that maps each field to an analytics key. A field named eventName becomes
 * event_name. Every other field becomes prop_ plus its lower-case underscored name, an underscore
 * and a one-letter type suffix. Each mapping is logged with the declaring class name.
 */
package com.velvivia.drivemode.analytics.model;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

import timber.log.Timber;

public class AnalyticsFieldNamingStrategy implements FieldNamingStrategy {

    @Override
    public String translateName(Field f) {
        String name = f.getName();;
        String translatedName;
        if ("eventName".equals(name)) {
            translatedName = "event_name";
        }
        else {
            final StringBuilder converted = new StringBuilder("prop_");
            converted.append(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES.translateName(f));
            converted.append('_');

            // Suffix choice: s for String, b for boolean, d for float or double (primitive or
            // boxed), else t if the Java name ends in At, otherwise i; e.g. a long createdAt gives
            // prop_created_at_t and an int count gives prop_count_i.
            Class<?> fieldType = f.getType();
            if (fieldType == String.class) {
                converted.append('s');
            }
            else if (fieldType == boolean.class || fieldType == Boolean.class) {
                converted.append('b');
            }
            else if (fieldType == float.class || fieldType == double.class
                    || fieldType == Float.class || fieldType == Double.class) {
                converted.append('d');
            }
            else{
                if (name.endsWith("At")) {
                    converted.append('t');
                }
                else {
                    converted.append('i');
                }
            }
            translatedName = converted.toString();
        }
        Timber.d("%s: Field name conversion: %s -> %s", f.getDeclaringClass().getSimpleName(), name, translatedName);
        return translatedName;
    }

}
