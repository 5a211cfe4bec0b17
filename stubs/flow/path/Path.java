// Stand-in for Square's flow-path 0.10-0.12 Path (com.squareup.flow:flow-path, not served by any
// registry): the base class of a screen key; a Path gets its own context, made by a
// PathContextFactory, while it is shown.
package flow.path;

import android.content.Context;

public abstract class Path {

    /** The key of a container's own context, below every path shown in it. */
    static final Path ROOT = new Path() {
        @Override
        public String toString() {
            return "Path.ROOT";
        }
    };

    /** A factory whose contexts are plain children of their parent. */
    public static PathContextFactory contextFactory() {
        return new PathContextFactory() {
            @Override
            public Context setUpContext(Path path, Context parentContext) {
                return new android.content.ContextWrapper(parentContext);
            }

            @Override
            public void tearDownContext(Context context) {
            }
        };
    }

    /** A factory whose contexts come from delegate and are torn down by it. */
    public static PathContextFactory contextFactory(final PathContextFactory delegate) {
        return new PathContextFactory() {
            @Override
            public Context setUpContext(Path path, Context parentContext) {
                return delegate.setUpContext(path, parentContext);
            }

            @Override
            public void tearDownContext(Context context) {
                delegate.tearDownContext(context);
            }
        };
    }
}
