package com.velvivia.drivemode.music.ui.screen;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.app.model.FavoriteApplicationsStore;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.ui.PlayersActivity;
import com.velvivia.drivemode.music.ui.view.PlayersGallery;
import com.velvivia.drivemode.music.ui.view.PlayersView;
import com.velvivia.drivemode.music2.ui.screen.PlayerLaunchingAnimationDummyScreen;
import com.velvivia.drivemode.pref.ui.SettingActivity;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.dravero.presenters.ui.transition.NoAnimationTransition;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;

/**
 * The first screen of PlayersActivity: the favourite music apps in a gallery, followed by the add
 * entry. Picking an app makes it the player and hands over to the overlay's player.
 */
public class PlayersScreen extends Path implements Screen, TransitionHolder {

    private static final String POSITION_STATE = "position";

    @Override
    public int getLayoutId() {
        return R.layout.screen_players;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    @dagger.Module(
            complete = false,
            injects = {
                    PlayersView.class,
                    PlayersGallery.class,
                    TransitionFactory.class
            }
    )
    public class Module {
    }

    /**
     * Coming back from the launching animation uses no animation; other sources get none.
     */
    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        private final Map<Class<?>, TransitionPathContainer.Transition> transitionsByPath;

        @Inject
        public TransitionFactory(NoAnimationTransition noAnimationTransition) {
            Map<Class<?>, TransitionPathContainer.Transition> map = new HashMap<>();
            map.put(PlayerLaunchingAnimationDummyScreen.class, noAnimationTransition);
            transitionsByPath = Collections.unmodifiableMap(map);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path fromPath, Path newPath, Flow.Direction direction) {
            return transitionsByPath.get(fromPath.getClass());
        }
    }

    /**
     * Entry points run on the main thread.
     */
    public static class Presenter extends ViewPresenter<PlayersView> {

        private final Activity activity;
        private final FavoriteApplicationsStore favoriteApplicationsStore;
        private final ApplicationFacade applicationFacade;
        private final MediaSessionProxy mediaSessionProxy;
        private final FeedbackManager feedbackManager;
        private final CompositeDisposable disposables = new CompositeDisposable();

        /**
         * The focused entry; saved and restored under the "position" key.
         */
        private int position;

        /**
         * Set while the focused entry was reached by a fast slider scroll and is not centred yet.
         */
        private boolean recenterPending;

        @Inject
        Presenter(Activity activity,
                  FavoriteApplicationsStore favoriteApplicationsStore,
                  ApplicationFacade applicationFacade,
                  MediaSessionProxy mediaSessionProxy,
                  FeedbackManager feedbackManager) {
            this.activity = activity;
            this.favoriteApplicationsStore = favoriteApplicationsStore;
            this.applicationFacade = applicationFacade;
            this.mediaSessionProxy = mediaSessionProxy;
            this.feedbackManager = feedbackManager;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            if (savedInstanceState != null) {
                position = savedInstanceState.getInt(POSITION_STATE, 0);
            }
        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
            outState.putInt(POSITION_STATE, position);
        }

        @Override
        public void dropView(PlayersView view) {
            ThreadUtils.assertMainThread();
            disposables.clear();
            super.dropView(view);
        }

        /**
         * Hands the favourite music apps, in their position order, to the callback on the main
         * thread, and again on every change of the table. Each cursor is the callback's to close.
         */
        public void loadPlayers(Consumer<Cursor> callback) {
            ThreadUtils.assertMainThread();
            disposables.add(favoriteApplicationsStore.observeMusicApps("position")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback, RxActions.logError("Cannot load music applications")));
        }

        public int getSelectedPosition() {
            return position;
        }

        /**
         * Remembers the focused entry. settled is false while the slider scrolls the gallery fast;
         * that entry is centred once the slider is released.
         */
        public void onPlayerFocused(int position, boolean settled) {
            ThreadUtils.assertMainThread();
            this.position = position;
            recenterPending = !settled;
        }

        public void onSliderReleased() {
            ThreadUtils.assertMainThread();
            if (hasView() && recenterPending) {
                recenterPending = false;
                getView().recenterGallery();
            }
        }

        /**
         * The add entry opens the settings, where the music apps are chosen.
         */
        public void onAddNewPlayerSelected() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                activity.startActivity(SettingActivity.createIntent(activity, SettingActivity.From.GLOBAL_NAV));
            }
        }

        public void notifyPlayerSelected() {
            feedbackManager.playSelectLarge();
        }

        /**
         * Makes the app the player (and the music app remembered for the next start), then plays
         * the launching animation, after which the overlay shows the player.
         */
        public void launchPlayer(RegisteredApplication app) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                mediaSessionProxy.setRegisteredApplication(app);
                applicationFacade.getMusicApplications().markUsed(app);
                Flow.get(getView()).set(new PlayerLaunchingAnimationDummyScreen());
            }
        }

        /**
         * Leaves the chooser with the main menu opened.
         */
        public void goBack() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                ((PlayersActivity) activity).finishAndOpenMenu();
            }
        }

        /**
         * Leaves the chooser and closes the menu.
         */
        public void close() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                activity.finish();
            }
        }
    }
}
