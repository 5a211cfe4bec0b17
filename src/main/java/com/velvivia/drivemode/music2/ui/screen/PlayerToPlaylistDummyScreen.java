/*
 * Provides a placeholder Flow path that is shown while moving from the player to the playlist. It
 * supplies a layout, a Dagger module and a TransitionFactory that picks a transition from the
 * class of the screen being left. Its singleton Presenter starts PlaylistActivity and then pops
 * this placeholder off the Flow back stack.
 */
package com.velvivia.drivemode.music2.ui.screen;

import android.content.Context;
import android.content.Intent;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.music.ui.PlaylistActivity;
import com.velvivia.drivemode.music2.ui.transition.PlayerToPlaylistTransition;
import com.velvivia.drivemode.music2.ui.view.PlayerBallView;
import com.velvivia.drivemode.music2.ui.view.PlayerToPlaylistDummyView;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;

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
    public int getLayoutId() {
        return R.layout.screen_player_to_playlist_dummy_2;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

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

    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(PlayerToPlaylistTransition transition) {
            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();

            // PlayerScreen is the only mapped origin, so the transition plays only when leaving a
            // PlayerScreen.
            transitions.put(PlayerScreen.class, transition);

            this.transitions = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path oldPath, Path newPath, Flow.Direction direction) {
            // Looks up the exact class of oldPath, ignoring newPath and direction. Any origin
            // other than PlayerScreen yields null.
            return transitions.get(oldPath.getClass());
        }
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    @Singleton
    public static class Presenter extends ViewPresenter<PlayerToPlaylistDummyView> {

        @Inject
        Presenter() {
        }

        public void openPlaylist() {
            // Does nothing without an attached view, since both the Context and the Flow are taken
            // from the view.
            if (hasView()) {
                Context context = getView().getContext();
                Intent intent = PlaylistActivity.newIntent(context);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even from a non-Activity context.
                // FLAG_ACTIVITY_NO_ANIMATION suppresses the system window animation.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
                // Pops this placeholder once the playlist activity has been requested.
                Flow.get(getView()).goBack();
            }
        }
    }
}
