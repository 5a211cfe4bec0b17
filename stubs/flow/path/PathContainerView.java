// Stand-in for Square's flow-path 0.10-0.12 PathContainerView (com.squareup.flow:flow-path, not
// served by any registry): the view a host dispatches its traversals to.
package flow.path;

import android.view.ViewGroup;

import flow.Flow;

public interface PathContainerView {
    /** The view that shows the current path; asked for only while the container has a child. */
    ViewGroup getCurrentChild();

    ViewGroup getContainerView();

    void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback);
}
