/*
 * A Flow path for an overlay screen that carries a contact and a one-shot "returned" flag, and
 * survives being parcelled. Its inner Module exposes both values, plus a BallConfig, to the
 * screen's object graph. Presenter reads them on load. If the flag is set or there is no contact,
 * it resets the main menu; otherwise it moves to IncomingCallScreen. TransitionFactory supplies
 * CallToTabTransition for that move. setIsReturned must be called on the main thread before the
 * presenter is built, because building it clears the flag.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.dagger.annotation.ForApplication;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.overlay2.framework.ui.transition.CallToTabTransition;
import com.velvivia.drivemode.overlay2.framework.ui.view.IncomingCallInterruptionView;
import com.velvivia.drivemode.phone.ui.screen.IncomingCallScreen;
import com.velvivia.drivemode.phone.ui.view.PhoneBallView;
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

public class IncomingCallInterruptionScreen extends flow.path.Path implements Parcelable,
        Screen, TransitionHolder{

    /**
     * Rebuilds a screen through the Parcel constructor, which reads the fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<IncomingCallInterruptionScreen> CREATOR =
            new Parcelable.Creator<IncomingCallInterruptionScreen>() {
                @Override
        public IncomingCallInterruptionScreen createFromParcel(Parcel parcel) {
            return new IncomingCallInterruptionScreen(parcel);
        }

                @Override
        public IncomingCallInterruptionScreen[] newArray(int size) {
            return new IncomingCallInterruptionScreen[size];
        }
    };

    /**
     * Declared as a non-static inner class, so each Module instance is tied to one screen and
     * reads that screen's fields. complete=false leaves Application and DrivemodeConfig to the
     * surrounding graph.
     */
    @dagger.Module(injects = {
            IncomingCallInterruptionView.class,
            PhoneBallView.class,
            TransitionFactory.class,
    }, complete = false)
    public class Module {

        @Provides
        ContactUser provideContactUser() {
            return mContactUser;
        }

        @Provides
        Boolean provideIsReturned() {
            // The return value is taken before finally runs, so the flag is read once. The first
            // call after setIsReturned(true) returns true, and later calls return false.
            try {
                return mIsReturned;
            } finally {
                mIsReturned = false;
            }

        }

        @Provides
        GlobalMenuScreen.BallConfig provideCircleConfig(Application application, DrivemodeConfig config) {
            // The ball size comes from the configured tab size each time this is provided.
            return GlobalMenuScreen.BallConfig.create(application, config.getLaunchingAndExitConfig().getTabSize());
        }
    }

    public static class Presenter extends ViewPresenter<IncomingCallInterruptionView> {

        private final Context context;
        private final ContactUser contactUser;
        private final OverlayServiceFacade overlayService;
        private final FeedbackManager feedbackManager;
        private final boolean isReturned;

        @Inject
        Presenter(
                @ForApplication Context context,
                ContactUser contactUser,
                OverlayServiceFacade overlayService,
                FeedbackManager feedbackManager,
                boolean isReturned) {
            this.context = context;
            this.contactUser = contactUser;
            this.overlayService = overlayService;
            this.feedbackManager = feedbackManager;
            this.isReturned = isReturned;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            // Checks that this runs on the main thread, like setIsReturned.
            ThreadUtils.assertMainThread();
            super.onLoad(savedInstanceState);
            // With no view attached, loading does nothing.
            if (hasView()) {
                // For example, a returned screen resets the main menu even when a contact is
                // present, and so does a null contact. Only a non-returned screen with a contact
                // moves to IncomingCallScreen.
                if (isReturned || contactUser == null) {
                    overlayService.resetMainMenu();
                } else{
                    Flow.get(getView()).set(new IncomingCallScreen(contactUser));
                }
            }
        }
    }

    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        /**
         * Maps a destination path class to the transition used to reach it. The map is wrapped as
         * unmodifiable once built.
         */
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(CallToTabTransition toTabTransition) {
            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            transitions.put(IncomingCallScreen.class, toTabTransition);
            this.transitions = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path to, Path from, Flow.Direction direction) {
            // Only the destination's class is looked up. Any destination other than
            // IncomingCallScreen gets null.
            return transitions.get(to.getClass());
        }
    }

    private final ContactUser mContactUser;

    /**
     * Not final: setIsReturned sets it, provideIsReturned clears it, and it is written to the
     * parcel.
     */
    private boolean mIsReturned;

    /**
     * The read order, contact then int flag, must match writeToParcel.
     */
    protected IncomingCallInterruptionScreen(Parcel parcel) {
        mContactUser = parcel.readParcelable(ContactUser.class.getClassLoader());
        mIsReturned = parcel.readInt() != 0;
    }

    /**
     * mIsReturned starts false for screens built this way.
     */
    public IncomingCallInterruptionScreen(ContactUser contactUser) {
        mContactUser = contactUser;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_incoming_call_interruption;
    }

    public void setIsReturned(boolean isReturned) {
        ThreadUtils.assertMainThread();
        mIsReturned = isReturned;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mContactUser, flags);
        // The boolean is stored as 1 or 0 and read back as true for any non-zero value.
        dest.writeInt(mIsReturned ? 1 : 0);
    }
}
