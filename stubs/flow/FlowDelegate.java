// Stand-in for Square's Flow 0.10-0.12 FlowDelegate (com.squareup.flow:flow, not served by any
// registry): ties a Flow to its host's life cycle. The flow outlives a configuration change
// through the NonConfigurationInstance and a process death through the saved state bundle; the
// dispatcher is set on create and resume and taken off on pause.
package flow;

import android.content.Intent;
import android.os.Bundle;

public final class FlowDelegate {

    private static final String HISTORY_KEY = FlowDelegate.class.getName() + ".history";

    /** What a host keeps across a configuration change. */
    public static final class NonConfigurationInstance {
        final Flow flow;

        NonConfigurationInstance(Flow flow) {
            this.flow = flow;
        }
    }

    /**
     * The flow is the retained one if any, else one on the history in the intent or in the saved
     * state, else one on defaultHistory. It dispatches at once.
     */
    public static FlowDelegate onCreate(NonConfigurationInstance nonConfigurationInstance, Intent intent,
                                        Bundle savedInstanceState, StateParceler parceler,
                                        History defaultHistory, Flow.Dispatcher dispatcher) {
        Flow flow;
        if (nonConfigurationInstance != null) {
            flow = nonConfigurationInstance.flow;
        } else {
            History history = historyIn(intent == null ? null : intent.getExtras(), parceler);
            if (history == null) {
                history = historyIn(savedInstanceState, parceler);
            }
            flow = new Flow(history != null ? history : defaultHistory);
        }
        flow.setDispatcher(dispatcher);
        return new FlowDelegate(flow, dispatcher, parceler);
    }

    private static History historyIn(Bundle bundle, StateParceler parceler) {
        if (bundle == null || !bundle.containsKey(HISTORY_KEY)) {
            return null;
        }
        bundle.setClassLoader(FlowDelegate.class.getClassLoader());
        Bundle saved = bundle.getBundle(HISTORY_KEY);
        return saved == null ? null : History.fromBundle(saved, parceler);
    }

    private final Flow flow;
    private final Flow.Dispatcher dispatcher;
    private final StateParceler parceler;

    private FlowDelegate(Flow flow, Flow.Dispatcher dispatcher, StateParceler parceler) {
        this.flow = flow;
        this.dispatcher = dispatcher;
        this.parceler = parceler;
    }

    /** An intent carrying a history replaces the current one with it. */
    public void onNewIntent(Intent intent) {
        History history = historyIn(intent == null ? null : intent.getExtras(), parceler);
        if (history != null) {
            flow.setHistory(history, Flow.Direction.REPLACE);
        }
    }

    public void onResume() {
        flow.setDispatcher(dispatcher);
    }

    public void onPause() {
        flow.removeDispatcher(dispatcher);
    }

    public NonConfigurationInstance onRetainNonConfigurationInstance() {
        return new NonConfigurationInstance(flow);
    }

    /** The flow for Flow.get; null for any other name. */
    public Object getSystemService(String name) {
        return Flow.SERVICE_NAME.equals(name) ? flow : null;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBundle(HISTORY_KEY, flow.getHistory().toBundle(parceler));
    }
}
