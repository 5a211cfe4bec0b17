/*
 * Routes overlay notifications to display targets: each real target type, ALERT and MESSAGE, has
 * its own priority queue of notification groups and its own visibility state, while ANY acts only
 * as an aggregate that receives every event and visibility change. Posting merges a notification
 * into an existing group with the same grouping ID or starts a new one, and may hide a
 * lower-priority target that is showing, but never shows anything itself. showNextGroup marks the
 * highest-priority type with queued groups as SHOWING, and pollGroup removes groups from a queue.
 * Subscribers attach through Rx Observables whose emitters are kept in per-type maps, and most
 * public methods assert the main thread.
 */
package com.velvivia.drivemode.overlay2.framework.notification;

import android.util.SparseArray;

import com.velvivia.android.commons.rx.RxUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OverlayNotificationManager {

    public enum VisibilityState {
        HIDDEN,
        SHOWING
    }

    public enum ObserverType {

        /**
         * ANY must stay the first constant: loops over values() start at index 1 to skip it, and
         * its priority value is never compared because ANY is excluded wherever priorities are
         * weighed.
         */
        ANY(0),
        ALERT(0),
        /**
         * Higher number wins: with ALERT at 0 and MESSAGE at 100, a posted message hides a showing
         * alert, and showNextGroup prefers MESSAGE when both queues hold groups.
         */
        MESSAGE(100);

        /**
         * Priority of the notification target, higher priority target shows first.
         */
        public final int priority;

        ObserverType(int priority) {
            this.priority = priority;
        }
    }

    public static class NotificationEvent {

        public enum CausedBy {
            ADDED,
            UPDATED,
            REMOVED,
        }

        private final CausedBy causedBy;

        NotificationEvent(CausedBy causedBy) {
            this.causedBy = causedBy;
        }

        public CausedBy getCausedBy() {
            return causedBy;
        }
    }

    /**
     * Shared by both observe methods so each created Observable gets a distinct key in the emitter
     * SparseArrays.
     */
    private final AtomicInteger requestIdCounter = new AtomicInteger();

    /**
     * Emitters keyed by request ID per type; an entry is removed once its last emitter is
     * disposed, so a null lookup means no subscribers.
     */
    private final Map<ObserverType, SparseArray<ObservableEmitter<? super VisibilityState>>> visibilityObservers = new HashMap<>();
    private final Map<ObserverType, SparseArray<ObservableEmitter<? super NotificationEvent>>> eventObservers = new HashMap<>();
    private final Map<ObserverType, PriorityQueue<OverlayNotificationGroup>> queues = new HashMap<>();
    /**
     * Holds only ALERT and MESSAGE after construction, so getVisibilityState(ANY) returns null
     * unless hideObserver(ANY) has stored a value; ANY's state is derived from the others where it
     * is needed.
     */
    private final Map<ObserverType, VisibilityState> visibilityStates = new HashMap<>();
    private final MediaStreamManager mediaStreamManager;

    @Inject
    public OverlayNotificationManager(MediaStreamManager mediaStreamManager) {
        // Starts at 1 to leave ANY out of the visibility map.
        for (int i = 1; i < ObserverType.values().length; i++) {
            visibilityStates.put(ObserverType.values()[i], VisibilityState.HIDDEN);
        }
        this.mediaStreamManager = mediaStreamManager;
    }

    private OverlayNotificationGroup findGroup(ObserverType clientType, String groupId) {
        OverlayNotificationGroup target = null;
        Queue<OverlayNotificationGroup> queue = getQueue(clientType);
        // Linear scan returning the first group whose ID equals groupId; PriorityQueue iteration
        // is not in sorted order, which does not matter for a lookup.
        for (OverlayNotificationGroup group : queue) {
            if (group.getGroupingId().equals(groupId)) {
                target = group;
                break;
            }
        }
        return target;
    }

    /**
     * Returns the first non-ANY type in the given state; HashMap iteration order is unspecified,
     * so when several types match, which one comes back is not fixed.
     */
    private ObserverType findShowingObserverType(VisibilityState targetState) {
        ObserverType target = null;
        for (Map.Entry<ObserverType, VisibilityState> state : visibilityStates.entrySet()) {
            if (state.getKey() != ObserverType.ANY && state.getValue() == targetState) {
                target = state.getKey();
                break;
            }
        }
        return target;
    }

    /**
     * Each emitter receives a new event carrying only the cause; the group does not travel with
     * the event.
     */
    private void notifyEventObservers(ObserverType observerType, OverlayNotificationGroup group, NotificationEvent.CausedBy causedBy) {
        SparseArray<ObservableEmitter<? super NotificationEvent>> observers = eventObservers.get(observerType);
        if (observers != null) {
            for (int i = 0; i < observers.size(); i++) {
                ObservableEmitter<? super NotificationEvent> observer = observers.get(observers.keyAt(i));
                if (observer != null) {
                    observer.onNext(new NotificationEvent(causedBy));
                }
            }
        }
    }

    /**
     * Every change is forwarded to ANY observers as well, so they receive HIDDEN whenever any
     * single type hides, even while another type is still showing.
     */
    private void setVisibility(ObserverType observerType, VisibilityState visibilityState) {
        visibilityStates.put(observerType, visibilityState);
        notifyVisibilityObservers(observerType, visibilityState);
        notifyVisibilityObservers(ObserverType.ANY, visibilityState);
    }

    private ObserverType findHighestPriorityType() {
        ObserverType targetType = null;
        // Strict greater-than keeps the earlier-declared type on a tie. Example: ALERT with one
        // group and MESSAGE with two gives MESSAGE (100 > 0); only ALERT queued gives ALERT; both
        // empty gives null.
        for (int i = 1; i < ObserverType.values().length; i++) {
            ObserverType type = ObserverType.values()[i];
            Queue<OverlayNotificationGroup> queue = queues.get(type);
            if (queue != null && queue.size() > 0 &&
                    (targetType == null || type.priority > targetType.priority)) {
                targetType = type;
            }
        }

        return targetType;
    }

    private void notifyVisibilityObservers(ObserverType observerType, VisibilityState state) {
        SparseArray<ObservableEmitter<? super VisibilityState>> observers = visibilityObservers.get(observerType);
        if (observers != null) {
            for (int i = 0; i < observers.size(); i++) {
                ObservableEmitter<? super VisibilityState> observer = observers.get(observers.keyAt(i));
                if (observer != null) {
                    observer.onNext(state);
                }
            }
        }
    }

    /**
     * Creates the queue lazily on first use, so lookups made through here never see null.
     */
    private Queue<OverlayNotificationGroup> getQueue(ObserverType observerType) {
        PriorityQueue<OverlayNotificationGroup> queue = queues.get(observerType);
        if (queue == null) {
            queue = new PriorityQueue<>();
            queues.put(observerType, queue);
        }
        return queue;
    }

    /**
     * Drops the whole queue before notifying, so observers reacting to REMOVED already see no
     * pending groups; each group sends one REMOVED to the type and one to ANY, and the type is set
     * HIDDEN even when it had no queue.
     */
    private void clearQueue(ObserverType observerType) {
        Queue<OverlayNotificationGroup> queue = queues.get(observerType);
        queues.remove(observerType);
        if (queue != null) {
            for (OverlayNotificationGroup group : queue) {
                notifyEventObservers(observerType, group, NotificationEvent.CausedBy.REMOVED);
                notifyEventObservers(ObserverType.ANY, group, NotificationEvent.CausedBy.REMOVED);
            }
        }
        setVisibility(observerType, VisibilityState.HIDDEN);
    }


    private boolean hasPendingGroups(ObserverType observerType) {
        Queue<OverlayNotificationGroup> queue = queues.get(observerType);
        return queue != null && queue.size() > 0;
    }

    public Observable<NotificationEvent> observeEvents(final ObserverType observerType) {
        ThreadUtils.assertMainThread();
        // The ID is drawn when observeEvents is called, not on subscribe, so subscribing the same
        // Observable twice reuses the key and the second emitter replaces the first in the
        // SparseArray.
        final int requestId = requestIdCounter.incrementAndGet();
        return Observable.create(emitter -> {
            // On disposal the emitter is removed and an emptied array is dropped from the map,
            // keeping the null-means-no-subscribers rule.
            Disposable disposable = RxUtils.disposeInUiThread(
                    () -> {
                        SparseArray<ObservableEmitter<? super NotificationEvent>> observers = eventObservers.get(observerType);
                        if (observers != null) {
                            observers.remove(requestId);
                            if (observers.size() == 0) {
                                eventObservers.remove(observerType);
                            }
                        }
                    }
            );

            SparseArray<ObservableEmitter<? super NotificationEvent>> observers = eventObservers.get(observerType);
            if (observers == null) {
                observers = new SparseArray<>();
                eventObservers.put(observerType, observers);
            }

            observers.put(requestId, emitter);
            emitter.setDisposable(disposable);
        });
    }

    public Observable<VisibilityState> observeVisibility(final ObserverType observerType, final boolean emitCurrent) {
        ThreadUtils.assertMainThread();
        final int requestId = requestIdCounter.incrementAndGet();

        return Observable.create(emitter -> {
            Disposable disposable = RxUtils.disposeInUiThread(
                    () -> {
                        SparseArray<ObservableEmitter<? super VisibilityState>> observers = visibilityObservers.get(observerType);
                        if (observers != null) {
                            observers.remove(requestId);
                            if (observers.size() == 0) {
                                visibilityObservers.remove(observerType);
                            }
                        }
                    }
            );

            SparseArray<ObservableEmitter<? super VisibilityState>> observers = visibilityObservers.get(observerType);
            if (observers == null) {
                observers = new SparseArray<>();
                visibilityObservers.put(observerType, observers);
            }

            observers.put(requestId, emitter);
            emitter.setDisposable(disposable);
            // ANY has no stored state, so its current value is SHOWING when any real type is
            // showing and HIDDEN otherwise.
            if (emitCurrent) {
                VisibilityState current = getVisibilityState(observerType);
                if (observerType == ObserverType.ANY) {
                    current = findShowingObserverType(VisibilityState.SHOWING) != null
                            ? VisibilityState.SHOWING : VisibilityState.HIDDEN;
                }
                emitter.onNext(current);
            }
        });
    }

    public void postNotification(ObserverType target, OverlayNotification notification, String groupingId) {
        postNotificationWithPriority(target, notification, groupingId, null);
    }

    public void postNotificationWithPriority(ObserverType target, OverlayNotification notification, String groupingId, OverlayNotificationGroup.Priority priority) {
        ThreadUtils.assertMainThread();
        if (target == ObserverType.ANY) {
            throw new IllegalArgumentException();
        }
        // Groups merge by grouping ID only within the target's queue; the same ID posted under
        // another type forms a separate group.
        OverlayNotificationGroup group = findGroup(target, groupingId);
        if (group == null) {
            if (priority == null) {
                group = new OverlayNotificationGroup(groupingId, notification);
            } else {
                group = new OverlayNotificationGroup(groupingId, notification, priority);
            }
            getQueue(target).add(group);
            notifyEventObservers(target, group, NotificationEvent.CausedBy.ADDED);
            notifyEventObservers(ObserverType.ANY, group, NotificationEvent.CausedBy.ADDED);
        } else {
            // A PriorityQueue does not reorder an element whose priority changes, so the group is
            // taken out, re-prioritized and inserted again; without a priority the notification is
            // simply appended and the group's place stays as it was.
            if (priority != null) {
                getQueue(target).remove(group);
                group.addNotificationWithPriority(notification, priority);
                getQueue(target).add(group);
            } else {
                group.addNotification(notification);
            }
            notifyEventObservers(target, group, NotificationEvent.CausedBy.UPDATED);
            notifyEventObservers(ObserverType.ANY, group, NotificationEvent.CausedBy.UPDATED);
        }

        // Preempts a showing type only when the target outranks it; the target itself is not shown
        // here, which waits for showNextGroup.
        ObserverType showingType = findShowingObserverType(VisibilityState.SHOWING);
        if (showingType != null && showingType.priority < target.priority) {
            setVisibility(showingType, VisibilityState.HIDDEN);
        }
    }

    /**
     * Only flips visibility and notifies observers, leaving the groups queued until pollGroup
     * removes them; returns false when every queue is empty, and calling it again re-sends
     * SHOWING.
     */
    public boolean showNextGroup() {
        ThreadUtils.assertMainThread();
        boolean showing = false;
        ObserverType targetType = findHighestPriorityType();
        if (targetType != null) {
            setVisibility(targetType, VisibilityState.SHOWING);
            showing = true;
        }
        return showing;
    }

    /**
     * For ANY each real type is cleared in turn, so ANY observers receive one HIDDEN emission per
     * type.
     */
    public void clearNotifications(ObserverType observerType) {
        ThreadUtils.assertMainThread();
        if (observerType != ObserverType.ANY) {
            clearQueue(observerType);
        } else {
            for (int i = 1; i < ObserverType.values().length; i++) {
                ObserverType type = ObserverType.values()[i];
                clearQueue(type);
            }
        }
    }

    public boolean hasNotifications(ObserverType observerType) {
        ThreadUtils.assertMainThread();
        if (observerType == ObserverType.ANY) {
            for (int i = 1; i < ObserverType.values().length; i++) {
                ObserverType type = ObserverType.values()[i];
                if (hasPendingGroups(type)) {
                    return true;
                }
            }
            return false;
        } else {
            return hasPendingGroups(observerType);
        }
    }

    public Observable<VisibilityState> observeVisibilityChanges(ObserverType observerType) {
        return observeVisibility(observerType, false);
    }

    /**
     * Removes and returns the head, which is the highest-priority group under the reversed
     * compareTo, or null if the queue is empty or absent; visibility and observers are left
     * untouched.
     */
    public OverlayNotificationGroup pollGroup(ObserverType observerType) {
        ThreadUtils.assertMainThread();
        OverlayNotificationGroup result = null;
        Queue<OverlayNotificationGroup> queue = queues.get(observerType);
        if (queue != null && !queue.isEmpty()) {
            result = queue.poll();
        }
        return result;
    }

    /**
     * Sets HIDDEN without touching the queue, so showNextGroup can show the same type again while
     * groups remain.
     */
    public void hideObserver(ObserverType observerType) {
        setVisibility(observerType, VisibilityState.HIDDEN);
    }

    public VisibilityState getVisibilityState(ObserverType observerType) {
        ThreadUtils.assertMainThread();
        return visibilityStates.get(observerType);
    }

    /**
     * The start value is computed when this method runs, not on subscribe, so a later subscription
     * still begins with the state from call time; for ANY that value is SHOWING if any real type
     * is showing.
     */
    public Observable<VisibilityState> observeVisibilityWithCurrent(ObserverType observerType) {
        Observable<VisibilityState> observable;
        if (observerType == ObserverType.ANY) {
            VisibilityState any = VisibilityState.HIDDEN;
            for (int i = 1; i < ObserverType.values().length; i++) {
                ObserverType type = ObserverType.values()[i];
                if (getVisibilityState(type) == VisibilityState.SHOWING) {
                    any = VisibilityState.SHOWING;
                }
            }
            observable = observeVisibilityChanges(observerType)
                    .startWith(any);
        } else {
            observable = observeVisibilityChanges(observerType)
                    .startWith(getVisibilityState(observerType));
        }
        return observable;
    }

    /**
     * Allowed only when the audio mode is normal (0) and the global menu is in neither the
     * ACTIVITY nor the CONTENT state.
     */
    public boolean canShowNotifications(TabStateBroker.State globalMenuState) {
        return (mediaStreamManager.getMode() == 0
                && globalMenuState != TabStateBroker.State.ACTIVITY && globalMenuState != TabStateBroker.State.CONTENT);
    }
}
