// Stand-in for Square's Flow 0.10-0.12 StateParceler (com.squareup.flow:flow, not served by any
// registry): turns history keys into Parcelables for saved state and back.
package flow;

import android.os.Parcelable;

public interface StateParceler {
    Parcelable wrap(Object instance);

    Object unwrap(Parcelable parcelable);
}
