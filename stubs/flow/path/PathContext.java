// Stand-in for Square's flow-path 0.10-0.12 PathContext (com.squareup.flow:flow-path, not served
// by any registry): the context of the path a container shows. It holds the contexts the factory
// made for the paths since the container's root, and destroyNotIn tears down those that the next
// path context does not share.
package flow.path;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PathContext extends ContextWrapper {

    private static final String SERVICE_NAME = "flow.path.PathContext";

    private final Path path;
    /** The root first, then this path; each with the context made for it. */
    private final Map<Path, Context> contexts;

    private PathContext(Context baseContext, Path path, Map<Path, Context> contexts) {
        super(baseContext);
        this.path = path;
        this.contexts = Collections.unmodifiableMap(contexts);
    }

    /** The context of an empty container. */
    public static PathContext root(Context baseContext) {
        Map<Path, Context> contexts = new LinkedHashMap<>();
        contexts.put(Path.ROOT, baseContext);
        return new PathContext(baseContext, Path.ROOT, contexts);
    }

    /**
     * The context for newPath: the previous context's own when it shows an equal path (so a
     * REPLACE by an equal path keeps it), else a new one from the factory on the container's root.
     */
    public static PathContext create(PathContext previousContext, Path newPath, PathContextFactory factory) {
        if (newPath == null) {
            throw new IllegalArgumentException("newPath");
        }
        if (newPath.equals(previousContext.path)) {
            return previousContext;
        }
        Context root = previousContext.contexts.get(Path.ROOT);
        Map<Path, Context> contexts = new LinkedHashMap<>();
        contexts.put(Path.ROOT, root);
        Context context = factory.setUpContext(newPath, root);
        contexts.put(newPath, context);
        return new PathContext(context, newPath, contexts);
    }

    /** The innermost path context the given context belongs to. */
    public static PathContext get(Context context) {
        PathContext pathContext = (PathContext) context.getSystemService(SERVICE_NAME);
        if (pathContext == null) {
            throw new IllegalArgumentException("No PathContext in " + context);
        }
        return pathContext;
    }

    /** Tears down, through the factory, every context of this one that next does not hold. */
    public void destroyNotIn(PathContext next, PathContextFactory factory) {
        for (Map.Entry<Path, Context> entry : contexts.entrySet()) {
            Path key = entry.getKey();
            if (key == Path.ROOT) {
                continue;
            }
            if (next.contexts.get(key) != entry.getValue()) {
                factory.tearDownContext(entry.getValue());
            }
        }
    }

    @Override
    public Object getSystemService(String name) {
        if (SERVICE_NAME.equals(name)) {
            return this;
        }
        return super.getSystemService(name);
    }
}
