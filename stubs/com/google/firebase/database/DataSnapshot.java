// Stand-in for Firebase Realtime Database (not served by any registry): an immutable copy of the
// value at one path of the local tree, taken when a listener is called.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    /** A leaf (Boolean, Long, Double, String...), a Map of child key to value, or null when absent. */
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The last segment of this snapshot's path; null at the root. */
    public String getKey() {
        return key;
    }

    /** The children in key order; none when the value is a leaf or absent. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    /** The value as the given type, or null when nothing is stored here. */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
