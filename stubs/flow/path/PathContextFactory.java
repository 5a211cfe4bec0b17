// Stand-in for Square's flow-path 0.10-0.12 PathContextFactory (com.squareup.flow:flow-path, not
// served by any registry): builds the context a path's views live in, and tears it down when the
// path leaves.
package flow.path;

import android.content.Context;

public interface PathContextFactory {
    Context setUpContext(Path path, Context parentContext);

    void tearDownContext(Context context);
}
