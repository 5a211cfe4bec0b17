/*
 * Defines a placeholder path that is shown while animating away from the contacts screen; it
 * supplies a layout id, the module class for its scope and the class of its transition factory.
 * The module provides a BallConfig sized from the configured tab size, and the presenter receives
 * it together with the activity. The transition factory maps the contacts screen class to the
 * contacts-to-tab transition, so only leaving ContactsScreen yields a transition. The presenter
 * checks the main thread on load, save and view drop, and finishes the activity on request while a
 * view is attached.
 */
package com.velvivia.drivemode.contact.ui.screen.message;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.contact.ui.transition.message.ContactsToTabAnimationDummyTransition;
import com.velvivia.drivemode.contact.ui.view.message.ContactsAnimationDummyView;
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
 * A dummy screen used while animating away from the contacts screen.
 */
public class ContactsAnimationDummyScreen extends Path implements Screen, TransitionHolder {
    @Override
    public int getLayoutId() {
        return R.layout.screen_message_animation_dummy;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return ContactsAnimationDummyScreen.TransitionFactory.class;
    }

    /**
     * complete = false lets provider parameters such as Application and DrivemodeConfig be
     * satisfied by bindings this module does not declare.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    ContactsAnimationDummyView.class,
                    TransitionFactory.class
            }
    )
    public class Module {

        @Provides
        GlobalMenuScreen.BallConfig provideCircleConfig(Application application, DrivemodeConfig config) {
            // The size passed to BallConfig.create is the tab size read from the
            // launching-and-exit config at the time of provision, and a new config is built each
            // time it is provided.
            return GlobalMenuScreen.BallConfig.create(application, config.getLaunchingAndExitConfig().getTabSize());
        }
    }

    public static class TransitionFactory implements com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory {
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(ContactsToTabAnimationDummyTransition contactsToTabTransition) {
            // The map is filled once and then wrapped as unmodifiable, so its single entry cannot
            // change after construction.
            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            transitions.put(ContactsScreen.class, contactsToTabTransition);
            this.transitions = Collections.unmodifiableMap(transitions);
        }

        // Transitions are looked up by the class of the screen being left.
        @Override
        public TransitionPathContainer.Transition getTransition(Path from, Path to, Flow.Direction direction) {
            // Matching is by exact class, so any from-screen other than ContactsScreen, subclasses
            // included, yields null; the to path and the direction are ignored.
            return transitions.get(from.getClass());
        }
    }

    public static class Presenter extends ViewPresenter<ContactsAnimationDummyView> {
        @Inject
        Presenter(Activity activity, GlobalMenuScreen.BallConfig ballConfig) {
            mActivity = activity;
            mBallConfig = ballConfig;
        }

        /**
         * These fields are set by the constructor rather than injected; mActivity is set to null
         * in onExitScope.
         */
        private Activity mActivity;
        private GlobalMenuScreen.BallConfig mBallConfig;

        public void closeActivity() {
            // closeActivity expects to be called on the main thread, and the check at its start
            // enforces this before the activity is touched.
            ThreadUtils.checkMainThread();
            // The activity is finished only while a view is attached.
            if (hasView()) {
                mActivity.finish();
            }
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ThreadUtils.checkMainThread();
        }

        @Override
        public void dropView(ContactsAnimationDummyView view) {
            ThreadUtils.checkMainThread();
            // The thread check comes before super.dropView, so a drop from another thread is
            // caught before the view is detached.
            super.dropView(view);
        }

        @Override
        protected void onExitScope() {
            // Cleared once the screen's scope is gone, so the presenter keeps no activity; a view
            // taken again after a drop still finishes it.
            mActivity = null;
            super.onExitScope();
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.checkMainThread();
            // The main-thread check runs before the base presenter saves its state into outState.
            super.onSave(outState);
        }
    }
}
