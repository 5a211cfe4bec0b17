// Stand-in for Square's Flow 0.10-0.12 History (com.squareup.flow:flow, not served by any
// registry): an immutable stack of screen keys, bottom first, each entry keeping the saved view
// state of the screen it stands for.
package flow;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class History implements Iterable<Object> {

    /** One key of the stack and the view state its screen left behind. */
    static final class Entry {
        final Object key;
        SparseArray<Parcelable> viewState;

        Entry(Object key) {
            this.key = key;
        }

        SparseArray<Parcelable> viewState() {
            if (viewState == null) {
                viewState = new SparseArray<>();
            }
            return viewState;
        }
    }

    private final List<Entry> entries;

    private History(List<Entry> entries) {
        this.entries = Collections.unmodifiableList(entries);
    }

    public static Builder emptyBuilder() {
        return new Builder(new ArrayList<Entry>());
    }

    public static History single(Object key) {
        return emptyBuilder().push(key).build();
    }

    public Builder buildUpon() {
        return new Builder(new ArrayList<>(entries));
    }

    public int size() {
        return entries.size();
    }

    @SuppressWarnings("unchecked")
    public <T> T top() {
        if (entries.isEmpty()) {
            throw new IllegalStateException("empty history");
        }
        return (T) entries.get(entries.size() - 1).key;
    }

    Entry entryOf(Object key) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).key.equals(key)) {
                return entries.get(i);
            }
        }
        return null;
    }

    /** From the top of the stack down to the bottom. */
    @Override
    public Iterator<Object> iterator() {
        return new Iterator<Object>() {
            private int index = entries.size() - 1;

            @Override
            public boolean hasNext() {
                return index >= 0;
            }

            @Override
            public Object next() {
                if (index < 0) {
                    throw new NoSuchElementException();
                }
                return entries.get(index--).key;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    /** From the bottom of the stack up to the top. */
    @SuppressWarnings("unchecked")
    public <T> Iterator<T> reverseIterator() {
        return new Iterator<T>() {
            private int index = 0;

            @Override
            public boolean hasNext() {
                return index < entries.size();
            }

            @Override
            public T next() {
                if (index >= entries.size()) {
                    throw new NoSuchElementException();
                }
                return (T) entries.get(index++).key;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    /** The keys (wrapped by the parceler) and their view states, bottom first. */
    Bundle toBundle(StateParceler parceler) {
        ArrayList<Parcelable> keys = new ArrayList<>();
        ArrayList<Bundle> states = new ArrayList<>();
        for (Entry entry : entries) {
            keys.add(parceler.wrap(entry.key));
            Bundle state = new Bundle();
            if (entry.viewState != null && entry.viewState.size() > 0) {
                state.putSparseParcelableArray("view_state", entry.viewState);
            }
            states.add(state);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("keys", keys);
        bundle.putParcelableArrayList("states", states);
        return bundle;
    }

    static History fromBundle(Bundle bundle, StateParceler parceler) {
        ArrayList<Parcelable> keys = bundle.getParcelableArrayList("keys");
        ArrayList<Bundle> states = bundle.getParcelableArrayList("states");
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            Entry entry = new Entry(parceler.unwrap(keys.get(i)));
            if (states != null && i < states.size()) {
                entry.viewState = states.get(i).getSparseParcelableArray("view_state");
            }
            entries.add(entry);
        }
        return new History(entries);
    }

    @Override
    public String toString() {
        List<Object> keys = new ArrayList<>();
        for (Entry entry : entries) {
            keys.add(entry.key);
        }
        return "History" + keys;
    }

    public static final class Builder {
        private final List<Entry> entries;

        private Builder(List<Entry> entries) {
            this.entries = entries;
        }

        public Builder clear() {
            entries.clear();
            return this;
        }

        public Builder push(Object key) {
            if (key == null) {
                throw new IllegalArgumentException("History key may not be null");
            }
            entries.add(new Entry(key));
            return this;
        }

        public Builder pop() {
            if (entries.isEmpty()) {
                throw new IllegalStateException("Nothing to pop");
            }
            entries.remove(entries.size() - 1);
            return this;
        }

        public History build() {
            return new History(new ArrayList<>(entries));
        }
    }
}
