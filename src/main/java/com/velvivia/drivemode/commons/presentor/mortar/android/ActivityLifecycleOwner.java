/*
 * Fans Activity lifecycle events out to listeners, grouped by the activity's class rather than by
 * instance. All instances of one Activity subclass therefore share one listener set and one
 * last-known state. Each event method records the state where it tracks one, then calls the
 * matching callback on every listener for that class. A listener added later is caught up with
 * onStart, and also onResume if the class was last resumed. suppress turns off only that catch-up.
 * A null activity is ignored everywhere.
 */
package com.velvivia.drivemode.commons.presentor.mortar.android;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityLifecycleOwner
{
    /**
     * Holds the last recorded state per class. Only onResumed, onRestarted and onStarted write it,
     * and no method removes entries.
     */
    private final HashMap<Class, State> states = new HashMap<>();
    private final HashMap<Class, Set<ActivityLifecycleListener>> listenersByActivity = new HashMap<>();
    /**
     * Only the presence of a key matters; the stored value is always true.
     */
    private final HashMap<Class, Boolean> suppressed = new HashMap<>();

    @Inject
    public ActivityLifecycleOwner()
    {
    }

    /**
     * Creates an empty set on first use. Even a removal or an event for a class never seen leaves
     * an empty set in the map.
     */
    private Set<ActivityLifecycleListener> getListeners(Class<? extends Activity> activity)
    {
        if (!listenersByActivity.containsKey(activity))
        {
            // Because this is a HashSet, adding the same listener twice keeps one copy, and it
            // receives each event once.
            listenersByActivity.put(activity, new HashSet<ActivityLifecycleListener>());
        }
        return listenersByActivity.get(activity);
    }

    public void addListener(Activity activity, ActivityLifecycleListener listener)
    {
        if (activity != null)
        {
            getListeners(activity.getClass()).add(listener);
            // Replay the current state to the new listener unless the activity is suppressed.
            if (!suppressed.containsKey(activity.getClass()) && states.containsKey(activity.getClass()))
            {
                // For example, after onStarted then onResumed the state is RESUMED, so a new
                // listener gets onStart then onResume. After onRestarted the state is RESTARTED,
                // which matches no case, so nothing is replayed.
                switch (states.get(activity.getClass()))
                {
                    case RESUMED:
                        listener.onStart();
                        listener.onResume();
                        break;
                    case STARTED:
                        listener.onStart();
                        break;
                }
            }
        }
    }

    public void removeListener(Activity activity, ActivityLifecycleListener listener)
    {
        if (activity != null)
        {
            getListeners(activity.getClass()).remove(listener);
        }
    }

    public void onResumed(Activity activity)
    {
        if (activity != null)
        {
            states.put(activity.getClass(), State.RESUMED);
            // The set is iterated directly. A callback that adds or removes a listener for the
            // same class would trigger a ConcurrentModificationException.
            for (ActivityLifecycleListener listener : getListeners(activity.getClass()))
            {
                listener.onResume();
            }
        }
    }

    public void onPaused(Activity activity)
    {
        if (activity != null)
        {
            for (ActivityLifecycleListener listener : getListeners(activity.getClass()))
            {
                listener.onPause();
            }
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        if (activity != null)
        {
            for (ActivityLifecycleListener listener : getListeners(activity.getClass()))
            {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onRestarted(Activity activity)
    {
        if (activity != null)
        {
            // The state is recorded before listeners are called, so a listener added afterwards
            // sees RESTARTED and gets no replay.
            states.put(activity.getClass(), State.RESTARTED);
            for (ActivityLifecycleListener listener : getListeners(activity.getClass()))
            {
                listener.onRestart();
            }
        }
    }

    public void onStarted(Activity activity)
    {
        if (activity != null)
        {
            states.put(activity.getClass(), State.STARTED);
            for (ActivityLifecycleListener listener : getListeners(activity.getClass()))
            {
                listener.onStart();
            }
        }
    }

    public void onStopped(Activity activity)
    {
        if (activity != null)
        {
            for (ActivityLifecycleListener listener : getListeners(activity.getClass()))
            {
                listener.onStop();
            }
        }
    }

    public void onDestroyed(Activity activity)
    {
        if (activity != null)
        {
            for (ActivityLifecycleListener listener : getListeners(activity.getClass()))
            {
                listener.onDestroy();
            }
        }
    }

    public void onNewIntent(Activity activity, Intent intent)
    {
        if (activity != null)
        {
            for (ActivityLifecycleListener listener : getListeners(activity.getClass()))
            {
                listener.onNewIntent(intent);
            }
        }
    }

    public void suppress(Activity activity)
    {
        if (activity != null)
        {
            // Suppression affects only the replay in addListener; live events are still delivered
            // to every listener.
            suppressed.put(activity.getClass(), true);
        }
    }

    public void unsuppress(Activity activity)
    {
        if (activity != null)
        {
            suppressed.remove(activity.getClass());
        }
    }

    private enum State
    {
        CREATED, RESTARTED, STARTED, RESUMED
    }


}
