// Part of the stand-in for Square's Flow 0.10-0.12 (com.squareup.flow:flow, not served by any
// registry): lets the flow.path container reach the view state a History keeps per entry. The app
// does not call it.
package flow;

import android.os.Parcelable;
import android.util.SparseArray;

public final class FlowInternals {
    private FlowInternals() {
    }

    /** The view state kept for key's entry in history; null when history does not hold key. */
    public static SparseArray<Parcelable> viewStateOf(History history, Object key) {
        if (history == null || key == null) {
            return null;
        }
        History.Entry entry = history.entryOf(key);
        return entry == null ? null : entry.viewState();
    }
}
