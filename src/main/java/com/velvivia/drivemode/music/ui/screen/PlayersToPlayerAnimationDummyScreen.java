/*
 * Declares a Flow path with no fields that names its layout, Dagger module and transition factory.
 * Its Presenter holds the hosting Activity and an OverlayServiceFacade. On the main thread and
 * with a view attached, dismiss marks a PlayersActivity as finishing to the player, asks the
 * facade to show the overlay, and finishes the activity. dropView clears the activity reference
 * before detaching. The factory maps only PlayersScreen as the origin to the injected
 * PlayersToPlayerAnimationDummyTransition.
 */
package com.velvivia.drivemode.music.ui.screen;

import android.app.Activity;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.music.ui.PlayersActivity;
import com.velvivia.drivemode.music.ui.transition.PlayersToPlayerAnimationDummyTransition;
import com.velvivia.drivemode.music.ui.view.PlayerBallView;
import com.velvivia.drivemode.music.ui.view.PlayersToPlayerAnimationDummyView;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import flow.Flow;
import flow.path.Path;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;

public class PlayersToPlayerAnimationDummyScreen extends Path implements Screen, TransitionHolder {
    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_players_to_player_animation_dummy;
    }

    @Override
    public Class<? extends com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    /**
     * complete = false lets the transition, Activity and OverlayServiceFacade be supplied by the
     * graph this module joins.
     */
    @dagger.Module(
            injects ={
                    PlayersToPlayerAnimationDummyView.class,
                    PlayerBallView.class,
                    TransitionFactory.class
            },
            complete = false
    )
    public class Module {
    }


    public static class Presenter extends ViewPresenter<PlayersToPlayerAnimationDummyView> {
        // Cleared in dropView so the presenter stops referencing the activity
        private Activity activity;
        private final OverlayServiceFacade overlayService;

        @Inject
        Presenter(Activity activity, OverlayServiceFacade overlayService) {
            // The activity is not final, so dropView can set it to null.
            this.activity = activity;
            this.overlayService = overlayService;
        }

        public void dismiss() {
            // dismiss and dropView both touch activity and both check for the main thread, so the
            // field is read and cleared on the same thread.
            ThreadUtils.checkMainThread();
            // Does nothing once the view is gone; dropView clears activity when it drops the view.
            if (hasView()) {
                // Only a PlayersActivity is told it is finishing to the player, and any other
                // activity is simply finished. instanceof is also false for null.
                if (activity instanceof PlayersActivity) {
                    ((PlayersActivity) activity).setFinishingToPlayer(true);
                }
                // The overlay is requested before the activity finishes.
                overlayService.showOverlay();
                activity.finish();
            }
        }

        @Override
        public void dropView(PlayersToPlayerAnimationDummyView view) {
            ThreadUtils.checkMainThread();
            // Cleared before super.dropView detaches the view.
            activity = null;
            super.dropView(view);
        }
    }

    public static class TransitionFactory implements com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory {

        private final Map<Class<?>, TransitionPathContainer.Transition> transitionsByScreen;

        @Inject
        public TransitionFactory(PlayersToPlayerAnimationDummyTransition transition) {
            final Map<Class<?>, TransitionPathContainer.Transition> transitionMap = new HashMap<>();
            // PlayersScreen is the only origin. Arriving from any other path class yields null.
            transitionMap.put(PlayersScreen.class, transition);
            transitionsByScreen = Collections.unmodifiableMap(transitionMap);
        }

        @Override
        public TransitionPathContainer.Transition getTransition(Path from, Path to, Flow.Direction direction) {
            // Matches the exact runtime class of from, and ignores to and direction.
            return transitionsByScreen.get(from.getClass());
        }
    }
}
