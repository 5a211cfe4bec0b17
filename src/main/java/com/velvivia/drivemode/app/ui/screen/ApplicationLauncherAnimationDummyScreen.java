/*
 * Flow path for a placeholder screen reached from ApplicationLauncherScreen, whose presenter can
 * close the hosting activity. The screen gives the presenters library its layout, its Dagger
 * module class and its transition factory class. The module provides a BallConfig from the
 * Application and the launching-and-exit tab size, and lists the view and the factory as injection
 * targets. The factory chooses a transition by the previous path's class. The presenter holds the
 * Activity so it can finish it while a view is attached, and it checks that load, save and drop
 * run on the main thread.
 */
package com.velvivia.drivemode.app.ui.screen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.ui.transition.ApplicationLauncherToTabAnimationDummyTransition;
import com.velvivia.drivemode.app.ui.view.ApplicationLauncherAnimationDummyView;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;

public class ApplicationLauncherAnimationDummyScreen extends Path implements Screen,TransitionHolder,Parcelable {

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_application_launcher_animation_dummy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ApplicationLauncherAnimationDummyScreen> CREATOR = new Creator<ApplicationLauncherAnimationDummyScreen>() {
        public ApplicationLauncherAnimationDummyScreen createFromParcel(Parcel source) {
            // Restoring yields a fresh instance, since the screen has no state to recover.
            return new ApplicationLauncherAnimationDummyScreen(source);
        }

        public ApplicationLauncherAnimationDummyScreen[] newArray(int size) {
            return new ApplicationLauncherAnimationDummyScreen[size];
        }

    };

    public ApplicationLauncherAnimationDummyScreen() {
    }

    protected ApplicationLauncherAnimationDummyScreen(Parcel in) {
    }

    /**
     * complete = false lets the module depend on bindings such as Application and DrivemodeConfig
     * that other modules supply.
     */
    @dagger.Module(
            injects = {
                    ApplicationLauncherAnimationDummyView.class,
                    TransitionFactory.class
            },
            complete = false
    )
    public class Module {
        @Provides
        GlobalMenuScreen.BallConfig provideCircleConfig(Application application, DrivemodeConfig drivemodeConfig) {
            // The ball configuration takes its size input from the launching-and-exit section of
            // the app config.
            return GlobalMenuScreen.BallConfig.create(application, drivemodeConfig.getLaunchingAndExitConfig().getTabSize());
        }
    }

    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        private final Map<Class<?>,TransitionPathContainer.Transition> transitionsByPath;

        @Inject
        public TransitionFactory(
                ApplicationLauncherToTabAnimationDummyTransition applicationLauncherToTabTransition) {
            Map<Class<?>,TransitionPathContainer.Transition> map = new HashMap<>();
            map.put(ApplicationLauncherScreen.class, applicationLauncherToTabTransition);
            // Wrapped as unmodifiable over a local map, so the single entry cannot be changed
            // after construction.
            transitionsByPath = Collections.unmodifiableMap(map);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path fromPath, Path newPath, Flow.Direction direction) {
            // Lookup uses only the exact class of the previous path; newPath and direction are
            // ignored. Coming from ApplicationLauncherScreen returns the injected transition,
            // while any other source, including a subclass of that screen, returns null.
            return transitionsByPath.get(fromPath.getClass());
        }
    }

    public static class Presenter extends ViewPresenter<ApplicationLauncherAnimationDummyView> {

        /**
         * Not final because onExitScope clears it.
         */
        private Activity activity;

        @Inject
        Presenter(Activity activity) {
            this.activity = activity;
        }

        /**
         * Must run on the main thread. It finishes the activity only when hasView() returns true.
         */
        public void finishIfVisible() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                activity.finish();
            }
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Loading, saving and dropping a view all assert the main thread, the same rule
            // finishIfVisible enforces.
            ThreadUtils.assertMainThread();
        }

        @Override
        public void dropView(ApplicationLauncherAnimationDummyView view) {
            ThreadUtils.assertMainThread();
            super.dropView(view);
        }

        // Clears the activity reference once the screen's scope is gone; a view taken again
        // after a drop still finishes the activity.
        @Override
        protected void onExitScope() {
            // Cleared before the superclass exit, so the presenter stops holding the Activity once
            // its scope is destroyed.
            activity = null;
            super.onExitScope();
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.assertMainThread();
            super.onSave(outState);
        }
    }

}
