// Stand-in for Square's flow-path 0.10-0.12 PathContainer (com.squareup.flow:flow-path, not served
// by any registry): carries out one traversal on a PathContainerView. It works out the path now
// shown (kept in a view tag under tagKey) and the one to show, and hands both, with the view state
// saved in the history for each, to performTraversal.
package flow.path;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import flow.Flow;
import flow.FlowInternals;

public abstract class PathContainer {

    private final int tagKey;

    protected PathContainer(int tagKey) {
        this.tagKey = tagKey;
    }

    public final void executeTraversal(PathContainerView view, Flow.Traversal traversal,
                                       Flow.TraversalCallback callback) {
        ViewGroup containerView = view.getContainerView();
        Path fromPath = null;
        if (containerView.getChildCount() > 0) {
            View current = view.getCurrentChild();
            fromPath = current == null ? null : (Path) current.getTag(tagKey);
        }
        Path toPath = traversal.destination.top();
        SparseArray<Parcelable> fromState = null;
        if (fromPath != null) {
            fromState = FlowInternals.viewStateOf(traversal.origin, fromPath);
            if (fromState == null) {
                fromState = FlowInternals.viewStateOf(traversal.destination, fromPath);
            }
        }
        SparseArray<Parcelable> toState = FlowInternals.viewStateOf(traversal.destination, toPath);
        TraversalState state = new TraversalState(tagKey, fromPath, fromState, toPath, toState);
        performTraversal(containerView, state, traversal.direction, callback);
    }

    /** Swaps the container's view for the one of traversalState's toPath; calls back when done. */
    protected abstract void performTraversal(ViewGroup containerView, TraversalState traversalState,
                                             Flow.Direction direction, Flow.TraversalCallback callback);

    public static final class TraversalState {
        private final int tagKey;
        private final Path fromPath;
        private final SparseArray<Parcelable> fromViewState;
        private final Path toPath;
        private final SparseArray<Parcelable> toViewState;

        TraversalState(int tagKey, Path fromPath, SparseArray<Parcelable> fromViewState,
                       Path toPath, SparseArray<Parcelable> toViewState) {
            this.tagKey = tagKey;
            this.fromPath = fromPath;
            this.fromViewState = fromViewState;
            this.toPath = toPath;
            this.toViewState = toViewState;
        }

        /** The path the container shows now; null when it shows none. */
        public Path fromPath() {
            return fromPath;
        }

        public Path toPath() {
            return toPath;
        }

        /** Keeps the outgoing view's state in the history, for when its path comes back. */
        public void saveViewState(View view) {
            if (fromViewState != null) {
                fromViewState.clear();
                view.saveHierarchyState(fromViewState);
            }
        }

        /** Gives the incoming view the state its path left behind, and marks it as showing it. */
        public void restoreViewState(View view) {
            view.setTag(tagKey, toPath);
            if (toViewState != null && toViewState.size() > 0) {
                view.restoreHierarchyState(toViewState);
            }
        }
    }
}
