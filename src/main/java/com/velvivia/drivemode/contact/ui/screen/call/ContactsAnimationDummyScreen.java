/*
 * Flow path for a placeholder contacts screen that supplies its layout, Dagger module and
 * transition factory to the screen framework. The factory maps the screen being left to a
 * transition, the module provides a BallConfig sized from the configured tab size, and the
 * Presenter keeps the Activity so close can finish it while a view is attached.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.contact.ui.transition.call.ContactsToTabAnimationDummyTransition;
import com.velvivia.drivemode.contact.ui.view.call.ContactsAnimationDummyView;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;

/**
 * Path subclass, so Flow can navigate to it; Screen and TransitionHolder expose the layout, module
 * and transition factory classes used to build it.
 */
public class ContactsAnimationDummyScreen extends Path implements Screen, TransitionHolder {
    @Override
    public int getLayoutId() {
        return R.layout.screen_contacts_animation_dummy;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    /**
     * Chooses a transition from the class of the path being left, ignoring the destination and
     * direction.
     */
    public static class TransitionFactory implements com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory {
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(ContactsToTabAnimationDummyTransition transition) {
            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();

            transitions.put(ContactsScreen.class, transition);

            // Wrapped read-only after filling, so the lookup table cannot change once the factory
            // is built.
            this.transitions = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction direction) {
            // Matches the exact runtime class: coming from ContactsScreen returns the injected
            // transition, while any other source, a subclass included, returns null.
            return transitions.get(from.getClass());
        }
    }

    /**
     * Incomplete, so Application and DrivemodeConfig are expected from the enclosing object graph
     * rather than this module.
     */
    @dagger.Module(complete = false, injects = {
            ContactsAnimationDummyView.class,
            TransitionFactory.class
    })
    public class Module {
        @Provides
        GlobalMenuScreen.BallConfig provideCircleConfig(Application application, DrivemodeConfig config) {
            // The ball is sized from the tab size of the launching and exit config.
            return GlobalMenuScreen.BallConfig.create(application, config.getLaunchingAndExitConfig().getTabSize());
        }

    }

    public static class Presenter extends ViewPresenter<ContactsAnimationDummyView> {
        private Activity activity;
        private GlobalMenuScreen.BallConfig ballConfig;

        @Inject
        Presenter(Activity activity, GlobalMenuScreen.BallConfig ballConfig) {
            this.activity = activity;
            this.ballConfig = ballConfig;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Loading, saving, dropping a view and closing all insist on the main thread; here the
            // check runs after the superclass load, but before the superclass call when dropping
            // or saving.
            ThreadUtils.checkMainThread();
        }

        @Override
        public void dropView(ContactsAnimationDummyView view) {
            ThreadUtils.checkMainThread();
            super.dropView(view);
        }

        @Override
        protected void onExitScope() {
            // Released once the screen's scope is gone, so the presenter does not keep the
            // activity alive; a view taken again after a drop still finishes it.
            activity = null;
            super.onExitScope();
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.checkMainThread();
            super.onSave(outState);
        }

        public void close() {
            ThreadUtils.checkMainThread();
            // Finishes the activity only while a view is attached.
            if (!hasView()) return;
            activity.finish();
        }
    }
}
