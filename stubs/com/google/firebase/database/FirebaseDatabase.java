// Stand-in for Firebase Realtime Database (not served by any registry): a local tree of values,
// kept in memory for the life of the process, with listeners that are called on the main thread
// when a value they watch is set. Nothing is synced with a server.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Object[]> listeners = new ArrayList<>(); // {path, ValueEventListener}
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** The reference at the given path from the root. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, normalize(path));
    }

    static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                if (sb.length() > 0) sb.append('/');
                sb.append(segment);
            }
        }
        return sb.toString();
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        listeners.add(new Object[]{path, listener});
        post(path, listener);
    }

    @SuppressWarnings("unchecked")
    synchronized void set(String path, Object value) {
        Object copy = copyOf(value);
        if (path.isEmpty()) {
            root.clear();
            if (copy instanceof Map) {
                root.putAll((Map<String, Object>) copy);
            }
        } else {
            String[] segments = path.split("/");
            // Walks down, creating the missing parents; a leaf on the way is replaced by a node.
            List<Map<String, Object>> nodes = new ArrayList<>();
            Map<String, Object> node = root;
            for (int i = 0; i < segments.length - 1; i++) {
                nodes.add(node);
                Object next = node.get(segments[i]);
                if (!(next instanceof Map)) {
                    next = new TreeMap<String, Object>();
                    node.put(segments[i], next);
                }
                node = (Map<String, Object>) next;
            }
            if (copy == null) {
                node.remove(segments[segments.length - 1]);
                // A node left without children is removed too, as the tree holds no empty nodes.
                for (int i = segments.length - 2; i >= 0 && node.isEmpty(); i--) {
                    node = nodes.get(i);
                    node.remove(segments[i]);
                }
            } else {
                node.put(segments[segments.length - 1], copy);
            }
        }
        for (Object[] registration : listeners) {
            String watched = (String) registration[0];
            if (related(watched, path)) {
                post(watched, (ValueEventListener) registration[1]);
            }
        }
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    /** A deep copy (Maps become key-ordered nodes, empty ones drop out), so callers can't change the tree. */
    private static Object copyOf(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> node = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            Object child = copyOf(e.getValue());
            if (child != null) {
                node.put(String.valueOf(e.getKey()), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private void post(String path, ValueEventListener listener) {
        Object value = valueAt(path);
        String key = path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
        final DataSnapshot snapshot = new DataSnapshot(key, value);
        mainHandler.post(() -> listener.onDataChange(snapshot));
    }

    @SuppressWarnings("unchecked")
    private Object valueAt(String path) {
        Object value = copyOf(root);
        if (path.isEmpty()) return value;
        for (String segment : path.split("/")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<String, Object>) value).get(segment);
        }
        return value;
    }
}
