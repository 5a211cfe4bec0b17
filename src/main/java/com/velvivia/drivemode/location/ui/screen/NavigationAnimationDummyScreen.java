/*
 * Defines a Flow path screen that supplies a layout, a Dagger module and a transition factory to
 * the screen framework. The Module builds a BallConfig from the application and the
 * launching-and-exit tab size. The Presenter receives that config and the Activity, and can finish
 * the Activity while a view is attached. TransitionFactory picks a transition by the class of the
 * path being left, out of three navigation screens. The Presenter's load, save and drop callbacks
 * and finishActivity all assert they run on the main thread.
 */
package com.velvivia.drivemode.location.ui.screen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.location.ui.transition.NavigationPoiToTabAnimationDummyTransition;
import com.velvivia.drivemode.location.ui.transition.NavigationToTabAnimationDummyTransition;
import com.velvivia.drivemode.location.ui.transition.NavigationVoiceSearchResultToTabAnimationDummyTransition;
import com.velvivia.drivemode.location.ui.view.NavigationAnimationDummyView;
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

public class NavigationAnimationDummyScreen extends Path implements Screen, TransitionHolder {

    @Override
    public int getLayoutId() {
        return R.layout.screen_navigation_animation_dummy;
    }

    @Override
    public Class<?> getModuleClass() {
        // The module is marked incomplete, so Application and DrivemodeConfig must be bound by a
        // parent graph.
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    @dagger.Module(
            injects = {
                    NavigationAnimationDummyView.class, TransitionFactory.class
            },
            complete = false
    )
    public class Module {

        @Provides
        GlobalMenuScreen.BallConfig provideCircleConfig(Application application, DrivemodeConfig drivemodeConfig) {
            // Each request builds a new config from the application and the tab size taken from
            // the launching-and-exit settings, since the binding is not a singleton.
            return GlobalMenuScreen.BallConfig.create(application, drivemodeConfig.getLaunchingAndExitConfig().getTabSize());
        }
    }

    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(
                NavigationToTabAnimationDummyTransition toTabTransition,
                NavigationPoiToTabAnimationDummyTransition poiToTabTransition,
                NavigationVoiceSearchResultToTabAnimationDummyTransition voiceSearchResultToTabTransition) {
            // Keys are exact classes, so a subclass of one of these screens gets no entry.
            Map<Class<?>, TransitionPathContainer.Transition> map = new HashMap<>();
            map.put(NavigationScreen.class, toTabTransition);
            map.put(NavigationPoiScreen.class, poiToTabTransition);
            map.put(NavigationVoiceSearchResultScreen.class, voiceSearchResultToTabTransition);
            // Wrapped read-only so the mapping cannot change after construction.
            transitions = Collections.unmodifiableMap(map);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path oldPath, Path newPath, Flow.Direction direction) {
            // Only the old path's class matters; newPath and direction are ignored. For example,
            // leaving a NavigationPoiScreen yields the POI-to-tab transition in either direction,
            // while leaving any screen not in the map returns null.
            return transitions.get(oldPath.getClass());
        }
    }

    public static class Presenter extends ViewPresenter<NavigationAnimationDummyView> {

        /**
         * Kept so finishActivity can end the hosting Activity.
         */
        private Activity activity;

        private GlobalMenuScreen.BallConfig ballConfig;

        @Inject
        Presenter(Activity activity, GlobalMenuScreen.BallConfig ballConfig) {
            this.activity = activity;
            this.ballConfig = ballConfig;
        }

        /**
         * Does nothing once the view is dropped, as hasView() is then false.
         */
        public void finishActivity() {
            // The thread check comes before hasView so that an off-thread call fails even when no
            // view is attached.
            ThreadUtils.assertMainThread();
            if (hasView()) {
                activity.finish();
            }
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ThreadUtils.assertMainThread();
        }

        @Override
        public void dropView(NavigationAnimationDummyView navigationAnimationDummyView) {
            // Asserting before super means an off-thread drop fails before the presenter's view
            // state changes.
            ThreadUtils.assertMainThread();
            super.dropView(navigationAnimationDummyView);
        }

        // Clears the activity reference once the screen's scope is gone; a view taken again
        // after a drop still finishes the activity.
        @Override
        protected void onExitScope() {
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
