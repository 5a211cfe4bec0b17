/*
 * Defines the Flow path for the favourite-app gallery: its layout, the Dagger module for its views
 * and transition factory, and the presenter that drives the view. When loaded, the presenter
 * subscribes to the favourite-apps store and reads each emitted cursor into a list. It then pushes
 * that list to the view on the main thread and keeps the centred position across saves. A
 * successful launch through the controller ends in close(), which moves Flow to the animation
 * dummy screen.
 */
package com.velvivia.drivemode.app.ui.screen;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.app.model.FavoriteApplicationsStore;
import com.velvivia.drivemode.app.ui.ApplicationLauncherActivity;
import com.velvivia.drivemode.app.ui.view.ApplicationGallery;
import com.velvivia.drivemode.app.ui.view.ApplicationLauncherView;
import com.velvivia.drivemode.pref.ui.SettingActivity;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.dravero.presenters.ui.transition.NoAnimationTransition;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;

/**
 * Flow path for the gallery of favourite apps. It has no state of its own; the selected position
 * is saved by the presenter.
 */
public class ApplicationLauncherScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Bundle key under which onSave stores the centred position and onLoad reads it back.
     */
    private static final String POSITION_STATE = "position";

    @Override
    public int getLayoutId() {
        return R.layout.screen_application_launcher;
    }

    public ApplicationLauncherScreen() {
    }

    protected ApplicationLauncherScreen(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the Parcel constructor, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * complete = false allows this module to rely on bindings it does not provide itself. The
     * injects list names the views and the factory that can be injected from it.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    ApplicationLauncherView.class,
                    ApplicationGallery.class,
                    TransitionFactory.class,
            }
    )
    public class Module {
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    /**
     * Coming back from the animation dummy screen uses no animation; other sources get none.
     */
    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        /**
         * Keyed by the class of the path being left; read-only after construction.
         */
        private final Map<Class<?>, TransitionPathContainer.Transition> transitionsByPath;

        @Inject
        public TransitionFactory(NoAnimationTransition noAnimationTransition) {
            Map<Class<?>, TransitionPathContainer.Transition> map = new HashMap<>();
            map.put(ApplicationLauncherAnimationDummyScreen.class, noAnimationTransition);
            transitionsByPath = Collections.unmodifiableMap(map);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path fromPath, Path newPath, Flow.Direction direction) {
            // The lookup uses the exact runtime class of the old path, so a subclass of the dummy
            // screen would not match; the direction is ignored.
            return transitionsByPath.get(fromPath.getClass());
        }
    }

    /**
     * Shows the favourite apps in their position order, followed by the add entry, and starts the
     * one the user long-presses. Entry points run on the main thread.
     */
    public static class Presenter extends ViewPresenter<ApplicationLauncherView> {

        private final ApplicationController applicationController;
        private final FavoriteApplicationsStore favoriteApplicationsStore;
        private final AnalyticsManager analyticsManager;
        private Activity activity;
        private CompositeDisposable disposables = new CompositeDisposable();
        /**
         * Starts empty, so the bound check in selectApplication works before the first load
         * arrives.
         */
        private List<RegisteredApplication> applications = Collections.emptyList();
        /**
         * Index of the centred entry; it may equal the list size when the add entry is centred.
         */
        private int position;

        @Inject
        Presenter(Activity activity,
                  ApplicationController applicationController,
                  FavoriteApplicationsStore favoriteApplicationsStore,
                  AnalyticsManager analyticsManager) {
            this.activity = activity;
            this.applicationController = applicationController;
            this.favoriteApplicationsStore = favoriteApplicationsStore;
            this.analyticsManager = analyticsManager;
        }

        /**
         * Reads every row of the cursor and closes it.
         */
        private static List<RegisteredApplication> readApplications(Cursor cursor) {
            try {
                // getCount only presizes the list.
                List<RegisteredApplication> list = new ArrayList<>(cursor.getCount());
                // Rewinding to -1 makes the first moveToNext land on row 0, even if the cursor had
                // been moved earlier.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    list.add(new RegisteredApplication(cursor));
                }
                return list;
            } finally {
                // The cursor is closed even when building an entry throws.
                CursorUtils.closeQuietly(cursor);
            }
        }

        /**
         * The list is shown again on every change of the apps table.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ThreadUtils.assertMainThread();
            if (savedInstanceState != null) {
                // Restores the position that onSave stored; 0 when the key is missing.
                position = savedInstanceState.getInt(POSITION_STATE, 0);
            }
            // The map step runs on the thread the store emits on, so cursor reading happens before
            // observeOn hands the list to the main thread. An error is logged, and the
            // subscription then ends.
            disposables.add(favoriteApplicationsStore.observeApps()
                    .map(Presenter::readApplications)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        // The list is stored even when no view is attached, so selectApplication
                        // checks against the current list.
                        applications = list;
                        if (hasView()) {
                            // The position is clamped to the list size, which is the add entry.
                            // For example, a saved position of 7 with 5 apps is shown as 5.
                            getView().showApplications(list, Math.min(position, list.size()));
                        }
                    }, RxActions.logError("Cannot load favorite applications")));
        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
            outState.putInt(POSITION_STATE, position);
        }

        @Override
        public void dropView(ApplicationLauncherView view) {
            ThreadUtils.assertMainThread();
            // clear() disposes the subscription but leaves the container usable for the next
            // onLoad.
            disposables.clear();
            super.dropView(view);
        }

        /**
         * Leaves the gallery with the main menu opened.
         */
        public void goBack() {
            ThreadUtils.assertMainThread();
            // The activity is cast to ApplicationLauncherActivity, so this presenter must be
            // created within that activity.
            if (hasView()) {
                ((ApplicationLauncherActivity) activity).closeToMainMenu();
            }
        }

        /**
         * Plays the closing animation, after which the activity finishes.
         */
        public void close() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // Flow.get finds the Flow through the view, which is why a view is required here.
                Flow.get(getView()).set(new ApplicationLauncherAnimationDummyScreen());
            }
        }

        /**
         * Remembers the centred entry; logs it when track is set and it is an app.
         */
        public void selectApplication(int position, boolean track) {
            ThreadUtils.assertMainThread();
            this.position = position;
            // The bound check skips the add entry and any stale index. For example, with 3 apps,
            // position 3 is not logged.
            if (track && position < applications.size()) {
                analyticsManager.logApplicationIndex(applications.get(position), position);
            }
        }

        /**
         * Starts the app; once it is started the gallery closes.
         */
        public void launchApplication(int position, RegisteredApplication application) {
            ThreadUtils.assertMainThread();
            // The position is stored before launching, so it is kept even if the launch fails and
            // the gallery stays open.
            this.position = position;
            if (applicationController.launchApplication(application)) {
                close();
            }
        }

        public void addNewApplication() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // Opens settings at the add-application page, recording the app menu as the
                // source.
                activity.startActivity(SettingActivity.createIntent(activity,
                        SettingActivity.From.APPLICATION_MENU,
                        SettingActivity.RequestedSub.ADD_APPLICATION_SCREEN, false));
            }
        }

        /**
         * Every launch is announced.
         */
        public boolean shouldSkipLaunchNarration(RegisteredApplication application) {
            return false;
        }

        /**
         * After a fast scroll with the slider, the selected entry is centred.
         */
        public void onSliderReleased() {
            if (hasView()) {
                getView().centerSelectedApplication();
            }
        }
    }

    /**
     * Parcelable needs this to restore the screen from a Parcel; each restore yields a new screen
     * with nothing read.
     */
    public static final Creator<ApplicationLauncherScreen> CREATOR = new Creator<ApplicationLauncherScreen>() {
        @Override
        public ApplicationLauncherScreen createFromParcel(Parcel source) {
            return new ApplicationLauncherScreen(source);
        }

        @Override
        public ApplicationLauncherScreen[] newArray(int size) {
            return new ApplicationLauncherScreen[size];
        }
    };
}
