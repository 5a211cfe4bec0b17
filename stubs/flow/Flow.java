// Stand-in for Square's Flow 0.10-0.12 (com.squareup.flow:flow, not served by any registry): the
// history stack of one screen host. set/goBack/setHistory queue traversals, which go one at a time
// to the dispatcher; the history changes when the dispatcher reports the traversal complete.
package flow;

import android.content.Context;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class Flow {

    static final String SERVICE_NAME = "flow.Flow";

    public enum Direction {
        FORWARD, BACKWARD, REPLACE
    }

    /** Shows the destination of a traversal and reports back through the callback. */
    public interface Dispatcher {
        void dispatch(Traversal traversal, TraversalCallback callback);
    }

    public interface TraversalCallback {
        void onTraversalCompleted();
    }

    public static final class Traversal {
        public final History origin;
        public final History destination;
        public final Direction direction;

        Traversal(History origin, History destination, Direction direction) {
            this.origin = origin;
            this.destination = destination;
            this.direction = direction;
        }
    }

    /** The flow that the context's host (an activity or an overlay) hands out. */
    public static Flow get(Context context) {
        Flow flow = (Flow) context.getSystemService(SERVICE_NAME);
        if (flow == null) {
            throw new IllegalStateException("No Flow in the context " + context);
        }
        return flow;
    }

    public static Flow get(View view) {
        return get(view.getContext());
    }

    private static final class Pending {
        final History destination;
        final Direction direction;

        Pending(History destination, Direction direction) {
            this.destination = destination;
            this.direction = direction;
        }
    }

    private History history;
    private Dispatcher dispatcher;
    /** The dispatcher that completed the last traversal, i.e. the one showing the history. */
    private Dispatcher shownBy;
    private boolean dispatching;
    /** Where the traversal now at the dispatcher leads. */
    private History pendingDestination;
    private final ArrayDeque<Pending> queue = new ArrayDeque<>();

    public Flow(History history) {
        if (history == null || history.size() == 0) {
            throw new IllegalArgumentException("A flow starts with a non-empty history");
        }
        this.history = history;
    }

    /** The history as of the last completed traversal. */
    public History getHistory() {
        return history;
    }

    /**
     * Queued traversals go to the dispatcher from now on. A dispatcher that does not show the
     * history yet (a new activity or overlay) first gets it as a REPLACE traversal.
     */
    public void setDispatcher(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException("dispatcher");
        }
        this.dispatcher = dispatcher;
        if (!dispatching && queue.isEmpty() && shownBy != dispatcher) {
            queue.add(new Pending(history, Direction.REPLACE));
        }
        next();
    }

    /** Traversals queue up until a dispatcher is set again. */
    public void removeDispatcher(Dispatcher dispatcher) {
        if (this.dispatcher == dispatcher) {
            this.dispatcher = null;
        }
    }

    public void setHistory(History history, Direction direction) {
        if (history == null || history.size() == 0 || direction == null) {
            throw new IllegalArgumentException("A non-empty history and a direction are needed");
        }
        enqueue(history, direction);
    }

    /**
     * Shows newTop: the same key as the top replaces it; a key already lower in the history pops
     * back to that entry (BACKWARD, its saved state kept); any other key is pushed (FORWARD).
     */
    public void set(Object newTop) {
        if (newTop == null) {
            throw new IllegalArgumentException("newTop");
        }
        History base = tail();
        if (newTop.equals(base.top())) {
            enqueue(base.buildUpon().pop().push(newTop).build(), Direction.REPLACE);
            return;
        }
        int depth = 0;
        for (Iterator<Object> it = base.iterator(); it.hasNext(); depth++) {
            if (newTop.equals(it.next())) {
                History.Builder builder = base.buildUpon();
                for (int i = 0; i < depth; i++) {
                    builder.pop();
                }
                enqueue(builder.build(), Direction.BACKWARD);
                return;
            }
        }
        enqueue(base.buildUpon().push(newTop).build(), Direction.FORWARD);
    }

    /** Pops the top; false when only one entry is left and there is nothing to go back to. */
    public boolean goBack() {
        History base = tail();
        if (base.size() <= 1) {
            return false;
        }
        enqueue(base.buildUpon().pop().build(), Direction.BACKWARD);
        return true;
    }

    /** The history that the last queued traversal leads to. */
    private History tail() {
        Pending last = queue.peekLast();
        if (last != null) {
            return last.destination;
        }
        return pendingDestination != null ? pendingDestination : history;
    }

    private void enqueue(History destination, Direction direction) {
        queue.add(new Pending(destination, direction));
        next();
    }

    private void next() {
        if (dispatching || dispatcher == null || queue.isEmpty()) {
            return;
        }
        final Pending pending = queue.poll();
        final Dispatcher target = dispatcher;
        dispatching = true;
        pendingDestination = pending.destination;
        target.dispatch(new Traversal(history, pending.destination, pending.direction), new TraversalCallback() {
            private boolean completed;

            @Override
            public void onTraversalCompleted() {
                if (completed) {
                    throw new IllegalStateException("Traversal to " + pending.destination + " completed twice");
                }
                completed = true;
                history = pending.destination;
                pendingDestination = null;
                shownBy = target;
                dispatching = false;
                next();
            }
        });
    }
}
