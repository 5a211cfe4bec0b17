// Stand-in for Mortar's Dagger 1 support (com.squareup.mortar:mortar-dagger1, not served by any
// registry), on the served Mortar 0.19: each Mortar scope carries a Dagger 1 ObjectGraph as a
// service; a child scope's graph is its parent's plus the screen's modules, and injection uses the
// graph of the scope a context belongs to.
package mortar.dagger1support;

import android.content.Context;

import dagger.ObjectGraph;
import mortar.MortarScope;

public final class ObjectGraphService {

    public static final String SERVICE_NAME = ObjectGraphService.class.getName();

    private ObjectGraphService() {
    }

    /** The parent scope's graph extended by the given modules, for a child scope of parent. */
    public static ObjectGraph createGraph(MortarScope parent, Object... modules) {
        return graphFromScope(parent).plus(modules);
    }

    /** The graph of the scope or of its nearest ancestor that has one. */
    public static ObjectGraph graphFromScope(MortarScope scope) {
        return scope.getService(SERVICE_NAME);
    }

    public static ObjectGraph graphFromContext(Context context) {
        return graphFromScope(MortarScope.getScope(context));
    }

    /** Injects the members of object from the graph of the context's scope. */
    public static void inject(Context context, Object object) {
        graphFromContext(context).inject(object);
    }
}
