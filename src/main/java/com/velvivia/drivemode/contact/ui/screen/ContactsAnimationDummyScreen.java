/*
 * Defines a navigation path whose only state is a ScreenType (CALL or MESSAGE) and which supplies
 * the layout, Dagger module class and transition factory class for the screen. The inner Module
 * reads that ScreenType from its enclosing screen instance, so each module object belongs to one
 * screen. Presenter receives the same ScreenType through injection, together with the Activity.
 * writeToParcel and the Parcel constructor carry the ScreenType across a parcel round trip.
 * TransitionFactory chooses a transition from the class of the path being left.
 */
package com.velvivia.drivemode.contact.ui.screen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen;
import com.velvivia.drivemode.contact.ui.transition.ContactsToTabAnimationDummyTransition;
import com.velvivia.drivemode.contact.ui.view.ContactsAnimationDummyView;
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

public class ContactsAnimationDummyScreen extends Path implements Parcelable, Screen, TransitionHolder {
    private final ScreenType mScreenType;

    protected ContactsAnimationDummyScreen(Parcel parcel) {
        // This must read exactly what writeToParcel wrote: one serializable value, the ScreenType.
        mScreenType = (ScreenType) parcel.readSerializable();
    }

    public ContactsAnimationDummyScreen(ScreenType screenType) {
        mScreenType = screenType;
    }

    public static ContactsAnimationDummyScreen createCallScreen() {
        return new ContactsAnimationDummyScreen(ScreenType.CALL);
    }

    public static ContactsAnimationDummyScreen createMessageScreen() {
        return new ContactsAnimationDummyScreen(ScreenType.MESSAGE);
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_contacts_animation_dummy;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild screens from a Parcel.
     */
    public static final Creator<ContactsAnimationDummyScreen> CREATOR = new Creator<ContactsAnimationDummyScreen>() {
        @Override
        public ContactsAnimationDummyScreen createFromParcel(Parcel in) {
            return new ContactsAnimationDummyScreen(in);
        }

        @Override
        public ContactsAnimationDummyScreen[] newArray(int size) {
            return new ContactsAnimationDummyScreen[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeSerializable(mScreenType);
    }

    /**
     * complete = false leaves Application and DrivemodeConfig to be supplied by other modules in
     * the graph.
     */
    @dagger.Module(injects = {ContactsAnimationDummyView.class, TransitionFactory.class}, complete = false)
    public class Module {

        @Provides
        ScreenType provideScreenType() {
            // This returns the field of the enclosing screen, not a copy held by the module.
            return mScreenType;
        }


        @Provides
        GlobalMenuScreen.BallConfig provideCircleConfig(Application application, DrivemodeConfig config) {
            // The ball size comes from the tab size in the launching-and-exit section of the
            // config.
            return GlobalMenuScreen.BallConfig.create(application, config.getLaunchingAndExitConfig().getTabSize());
        }

    }

    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {
        private final Map<Class<?>, TransitionPathContainer.Transition> transitionsByClass;

        @Inject
        public TransitionFactory(ContactsToTabAnimationDummyTransition transition) {
            // Both ContactsScreen classes, the call one and the message one, map to the same
            // transition instance.
            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            transitions.put(ContactsScreen.class, transition);
            transitions.put(com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen.class, transition);
            // Wrapped unmodifiable so the lookup table cannot change after construction.
            transitionsByClass = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path oldPath, Path newPath, Flow.Direction direction) {
            // The lookup uses only the class of oldPath, so leaving any screen other than the two
            // ContactsScreen classes yields null from the map.
            return transitionsByClass.get(oldPath.getClass());
        }
    }

    public static class Presenter extends ViewPresenter<ContactsAnimationDummyView> {

        private final ScreenType screenType;
        /**
         * Not final, because onExitScope sets it to null.
         */
        private Activity activity;

        @Inject
        Presenter(ScreenType screenType, Activity activity) {
            this.screenType = screenType;
            this.activity = activity;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ThreadUtils.assertMainThread();

        }

        @Override
        public void dropView(ContactsAnimationDummyView view) {
            ThreadUtils.assertMainThread();

            super.dropView(view);
        }

        // Clears the activity reference once the screen's scope is gone; a view taken again
        // after a drop still finishes the activity.
        @Override
        protected void onExitScope() {
            activity = null;
            super.onExitScope();
        }

        public ScreenType getScreenType() {
            return screenType;
        }

        public void finishActivity() {
            ThreadUtils.assertMainThread();
            // The activity is finished only while a view is attached, so a call after dropView
            // does nothing.
            if (hasView()) {
                activity.finish();
            }
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.assertMainThread();

            super.onSave(outState);
        }

    }
}
