/*
 * Tracks which of the three music-control gestures the user has completed in the tutorial, and
 * reports each to analytics the first time it completes. The constructor seeds every Type with
 * INITIAL; markCompleted moves one type to COMPLETED, and isAllCompleted checks the whole map.
 * State lives only in memory, so it starts over with each new instance.
 */
package com.velvivia.drivemode.tutorial.model;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MusicControlTutorialManager {

    public static enum State {
        INITIAL,
        COMPLETED,
    }

    public static enum Type {
        TAP {
            @Override
            public void trackEvent(AnalyticsManager analyticsManager) {
                analyticsManager.trackMusicControlTapTutorial();
            }
        },
        VERTICAL_SWIPE {
            @Override
            public void trackEvent(AnalyticsManager analyticsManager) {
                analyticsManager.trackMusicControlVerticalSwipeTutorial();
            }
        },
        HORIZONTAL_SWIPE {
            @Override
            public void trackEvent(AnalyticsManager analyticsManager) {
                analyticsManager.trackMusicControlHorizontalSwipeTutorial();
            }
        };

        public abstract void trackEvent(AnalyticsManager analyticsManager);
    }

    private final Map<Type, State> stateByType = new HashMap<>();

    private final AnalyticsManager analyticsManager;

    @Inject
    public MusicControlTutorialManager(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
        stateByType.put(Type.TAP, State.INITIAL);
        stateByType.put(Type.VERTICAL_SWIPE, State.INITIAL);
        stateByType.put(Type.HORIZONTAL_SWIPE, State.INITIAL);
    }

    public State markCompleted(Type type) {
        // put returns the previous state, so the first call for a type sees INITIAL and sends the
        // event, and later calls see COMPLETED and send nothing. Example: calling it with TAP
        // twice returns INITIAL and then COMPLETED, with one event sent.
        final State oldState = stateByType.put(type, State.COMPLETED);
        if (oldState == State.INITIAL) {
            type.trackEvent(analyticsManager);
        }
        return oldState;
    }

    public boolean isAllCompleted() {
        for (State s : stateByType.values()) {
            if (s != State.COMPLETED)
                return false;
        }
        return true;
    }
}
