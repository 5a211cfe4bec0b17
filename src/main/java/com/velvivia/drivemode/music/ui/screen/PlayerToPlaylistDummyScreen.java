/*
 * Declares a Flow path with no fields that names its layout, its Dagger module and its transition
 * factory; unlike the Players screen, it is not Parcelable. Its singleton Presenter's openPlaylist
 * starts PlaylistActivity from the attached view's context and then pops this screen off the Flow
 * history. The factory maps only PlayerScreen as the origin to the injected
 * PlayerToPlaylistTransition, and returns null for any other origin.
 */
package com.velvivia.drivemode.music.ui.screen;

import android.content.Context;
import android.content.Intent;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.music.ui.PlaylistActivity;
import com.velvivia.drivemode.music.ui.transition.PlayerToPlaylistTransition;
import com.velvivia.drivemode.music.ui.view.PlayerBallView;
import com.velvivia.drivemode.music.ui.view.PlayerToPlaylistDummyView;

import flow.Flow;
import flow.path.Path;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

public class PlayerToPlaylistDummyScreen extends Path implements Screen, TransitionHolder {

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_player_to_playlist_dummy;
    }

    @Override
    public Class<? extends com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    /**
     * complete = false lets PlayerToPlaylistTransition and other dependencies come from the graph
     * that the module joins.
     */
    @dagger.Module(
            injects = {
                    PlayerToPlaylistDummyView.class,
                    PlayerBallView.class,
                    TransitionFactory.class
            },
            complete = false
    )
    public class Module {
    }

    @Singleton
    public static class Presenter extends ViewPresenter<PlayerToPlaylistDummyView> {

        @Inject
        Presenter() {
        }

        public void openPlaylist() {
            // Without an attached view there is no context to start from and no Flow to go back
            // in, so the call does nothing.
            if (hasView()) {
                Context context = getView().getContext();
                Intent intent = PlaylistActivity.createIntent(context);
                // FLAG_ACTIVITY_NEW_TASK permits starting from a context that is not an Activity.
                // FLAG_ACTIVITY_NO_ANIMATION suppresses the window transition animation.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
                // Runs after startActivity, so this screen leaves the history only once the
                // playlist activity has been requested.
                Flow.get(getView()).goBack();
            }
        }
    }


    public static class TransitionFactory implements com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory {

        /**
         * Keyed by the class of the path being left, and unmodifiable once built.
         */
        private final Map<Class<?>, TransitionPathContainer.Transition> transitionsByScreen;

        @Inject
        public TransitionFactory(PlayerToPlaylistTransition transition) {
            final Map<Class<?>, TransitionPathContainer.Transition> transitionMap = new HashMap<>();
            // Only one origin is registered. Leaving PlayerScreen gives this transition, and
            // leaving any other path gives null.
            transitionMap.put(PlayerScreen.class, transition);
            transitionsByScreen = Collections.unmodifiableMap(transitionMap);
        }

        @Override
        public TransitionPathContainer.Transition getTransition(Path from, Path to, Flow.Direction direction) {
            // Matches the exact runtime class and ignores to and direction, so forward and
            // backward moves get the same answer.
            return transitionsByScreen.get(from.getClass());
        }
    }
}
