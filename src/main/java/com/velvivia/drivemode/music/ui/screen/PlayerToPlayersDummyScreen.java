/*
 * Declares a Flow path with no fields that points its container at a layout, a Dagger module and a
 * transition factory. The module's injects list covers the screen's two views and its
 * TransitionFactory. The factory holds one entry, which maps PlayerScreen as the origin to the
 * injected PlayerToPlayersTransition, so arriving from any other path yields null. Presenter is a
 * singleton ViewPresenter with no behaviour of its own. The screen is Parcelable through CREATOR,
 * but it carries no data.
 */
package com.velvivia.drivemode.music.ui.screen;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.music.ui.transition.PlayerToPlayersTransition;
import com.velvivia.drivemode.music.ui.view.PlayerBallView;
import com.velvivia.drivemode.music.ui.view.PlayerToPlayersDummyView;

import flow.Flow;
import flow.path.Path;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

public class PlayerToPlayersDummyScreen extends Path implements Parcelable, Screen, TransitionHolder {

    public PlayerToPlayersDummyScreen() {
    }

    /**
     * Reads nothing, to match writeToParcel. If a field is ever added, both methods must handle it
     * in the same order.
     */
    protected PlayerToPlayersDummyScreen(Parcel parcel) {
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_player_to_players_dummy;
    }

    @Override
    public Class<? extends com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    // The screen has no state to write.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    /**
     * complete = false lets dependencies such as PlayerToPlayersTransition be left to the graph
     * that this module is added to.
     */
    @dagger.Module(
            injects = {
                    PlayerToPlayersDummyView.class,
                    PlayerBallView.class,
                    TransitionFactory.class
            },
            complete = false
    )
    public class Module {
    }

    /**
     * Together with the singleton flag in its adapter, this gives one presenter per object graph.
     */
    @Singleton
    public static class Presenter extends ViewPresenter<PlayerToPlayersDummyView> {

        @Inject
        Presenter() {
        }
    }

    public static class TransitionFactory implements com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory {

        /**
         * Keyed by the runtime class of the path being left. The map cannot be changed after
         * construction.
         */
        private final Map<Class<?>, TransitionPathContainer.Transition> transitionsByScreen;

        @Inject
        public TransitionFactory(PlayerToPlayersTransition transition) {
            Map<Class<?>, TransitionPathContainer.Transition> transitionMap = new HashMap<>();
            // Only one origin is registered. For example, moving from PlayerScreen to this screen
            // returns the transition, while any other origin returns null.
            transitionMap.put(PlayerScreen.class, transition);
            transitionsByScreen = Collections.unmodifiableMap(transitionMap);
        }

        @Override
        public TransitionPathContainer.Transition getTransition(Path from, Path to, Flow.Direction direction) {
            // Matches on the exact class, so a subclass of PlayerScreen finds nothing. The to and
            // direction arguments are ignored, so the same transition is returned whichever way
            // Flow is moving.
            return transitionsByScreen.get(from.getClass());
        }
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR field. Rebuilding goes
     * through the parcel constructor, which reads nothing.
     */
    public static final Parcelable.Creator<PlayerToPlayersDummyScreen> CREATOR = new Parcelable.Creator<PlayerToPlayersDummyScreen>() {
        @Override
        public PlayerToPlayersDummyScreen createFromParcel(Parcel parcel) {
            return new PlayerToPlayersDummyScreen(parcel);
        }

        @Override
        public PlayerToPlayersDummyScreen[] newArray(int size) {
            return new PlayerToPlayersDummyScreen[size];
        }
    };
}
