/*
 * Provides a Flow path, shown as a Mortar screen, that stands in while the player-launching
 * animation runs. It gives its layout, its Dagger module and its TransitionFactory class to the
 * screen container. The container then asks that factory for a transition keyed on the screen
 * being left. Presenter is built with the host Activity and OverlayServiceFacade. Its
 * finishAndShowPlayers closes the Activity and asks the overlay to launch the player. dropView
 * clears the Activity reference.
 */
package com.velvivia.drivemode.music2.ui.screen;

import android.app.Activity;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.music.ui.PlayersActivity;
import com.velvivia.drivemode.music.ui.PlaylistActivity;
import com.velvivia.drivemode.music.ui.screen.PlayersScreen;
import com.velvivia.drivemode.music.ui.screen.PlaylistScreen;
import com.velvivia.drivemode.music2.ui.transition.PlayerLaunchingTransition;
import com.velvivia.drivemode.music2.ui.view.PlayerBallView;
import com.velvivia.drivemode.music2.ui.view.PlayerLaunchingAnimationDummyView;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.Path;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;

public class PlayerLaunchingAnimationDummyScreen extends Path implements Screen, TransitionHolder {

    @Override
    public int getLayoutId() {
        return R.layout.screen_player_launching_animation_dummy;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * With complete = false, these injections may rely on bindings this module does not provide,
     * for example PlayerLaunchingTransition.
     */
    @dagger.Module(
            injects = {
                    PlayerLaunchingAnimationDummyView.class,
                    PlayerBallView.class,
                    TransitionFactory.class
            },
            complete = false
    )
    public class Module {

    }

    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        /**
         * Keyed by the class of the outgoing path, and unmodifiable once the constructor finishes.
         */
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(PlayerLaunchingTransition transition) {
            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();

            // Leaving either PlayersScreen or PlaylistScreen plays the same injected transition
            // instance.
            transitions.put(PlayersScreen.class, transition);
            transitions.put(PlaylistScreen.class, transition);

            this.transitions = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path oldPath, Path newPath, Flow.Direction direction) {
            // Only the exact runtime class of oldPath is looked up; newPath and direction are
            // ignored. Coming from PlaylistScreen returns the injected transition. Coming from any
            // other class, a subclass included, returns null.
            return transitions.get(oldPath.getClass());
        }
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    public static class Presenter extends ViewPresenter<PlayerLaunchingAnimationDummyView> {
        private final OverlayServiceFacade overlayServiceFacade;
        /**
         * Not final, because dropView sets it to null.
         */
        private Activity activity;

        @Inject
        Presenter(Activity activity, OverlayServiceFacade overlayServiceFacade) {
            this.activity = activity;
            this.overlayServiceFacade = overlayServiceFacade;
        }

        /**
         * Must run on the main thread, and does nothing once the view has been dropped. That guard
         * keeps the method from touching the Activity after dropView has nulled it.
         */
        public void finishAndShowPlayers() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // The finish-suppressed flag is set on whichever of the two activity types hosts
                // the screen, before finish() is called.
                if (activity instanceof PlaylistActivity) {
                    ((PlaylistActivity) activity).setFinishSuppressed(true);
                }
                if (activity instanceof PlayersActivity) {
                    ((PlayersActivity) activity).setFinishSuppressed(true);
                }
                activity.finish();
                // True only when the host is PlayersActivity. A PlaylistActivity host or any other
                // Activity passes false to launchPlayer.
                boolean isPlayerScreen = activity instanceof PlayersActivity;
                overlayServiceFacade.launchPlayer(isPlayerScreen);
            }
        }

        @Override
        public void dropView(PlayerLaunchingAnimationDummyView dropped) {
            ThreadUtils.assertMainThread();
            // The Activity is cleared before super.dropView, so the presenter stops holding it
            // once its view is gone.
            activity = null;
            super.dropView(dropped);
        }
    }
}
