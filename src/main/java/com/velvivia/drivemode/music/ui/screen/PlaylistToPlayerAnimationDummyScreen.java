/*
 * Defines a Flow path for the screen shown between the playlist and the player: its layout, the
 * Dagger module whose types are injected for it, and the factory that picks its transition. The
 * factory returns the injected PlaylistToPlayerAnimationDummyTransition when the first path given
 * to getTransition is a PlaylistScreen. The presenter lets the view close the playlist by flagging
 * a PlaylistActivity, showing the overlay again and finishing the activity.
 */
package com.velvivia.drivemode.music.ui.screen;

import android.app.Activity;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.music.ui.PlaylistActivity;
import com.velvivia.drivemode.music.ui.transition.PlaylistToPlayerAnimationDummyTransition;
import com.velvivia.drivemode.music.ui.view.PlayerBallView;
import com.velvivia.drivemode.music.ui.view.PlaylistToPlayerAnimationDummyView;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import flow.Flow;
import flow.path.Path;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;

public class PlaylistToPlayerAnimationDummyScreen extends Path implements Screen, TransitionHolder {

    @Override
    public int getLayoutResId() {
        return R.layout.screen_playlist_to_player_animation_dummy;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    @dagger.Module(
            complete = false,
            injects = {
                    PlaylistToPlayerAnimationDummyView.class,
                    PlayerBallView.class,
                    TransitionFactory.class,
            }
    )
    public class Module {}

    public static class TransitionFactory implements com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory {
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(PlaylistToPlayerAnimationDummyTransition transition) {
            Map<Class<?>, TransitionPathContainer.Transition> map = new HashMap<>();
            // Only PlaylistScreen is mapped; the unmodifiable wrapper keeps callers from changing
            // the table.
            map.put(PlaylistScreen.class, transition);
            transitions = Collections.unmodifiableMap(map);
        }

        @Override
        public TransitionPathContainer.Transition getTransition(Path player, Path playlist, Flow.Direction direction) {
            // Looks up by the runtime class of the first path only; the second path and the
            // direction are ignored, and any class other than PlaylistScreen yields null.
            return transitions.get(player.getClass());
        }
    }

    public static class Presenter extends ViewPresenter<PlaylistToPlayerAnimationDummyView> {

        private final OverlayServiceFacade overlayServiceFacade;
        /**
         * Not final because dropView clears it; closePlaylist touches it only while hasView()
         * reports an attached view.
         */
        private Activity activity;

        @Inject
        Presenter(Activity activity, OverlayServiceFacade overlayServiceFacade) {
            this.activity = activity;
            this.overlayServiceFacade = overlayServiceFacade;
        }

        public void closePlaylist() {
            // Both this method and dropView check for the main thread, so the hasView test and the
            // use of activity cannot interleave with the reference being cleared.
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // The flag is set before finish(); an Activity of any other type is finished
                // without it.
                if(activity instanceof PlaylistActivity){
                    ((PlaylistActivity)activity).setTransitioningToPlayer(true);
                }
                overlayServiceFacade.setOverlayHidden(false);
                activity.finish();
            }

        }

        @Override
        public void dropView(PlaylistToPlayerAnimationDummyView view) {
            ThreadUtils.checkMainThread();
            // Clearing the reference before super.dropView keeps the presenter from holding the
            // activity once no view is attached.
            activity = null;
            super.dropView(view);
        }
    }
}
