/*
 * A Flow path for the outgoing-call screen that carries the dialed ContactUser and a one-shot flag
 * saying whether the screen was entered from the native phone app screen; both survive parceling.
 * The inner Module exposes these values to Dagger. The Presenter uses them on load to choose how
 * the contact is shown and to report a call that is already idle, then listens for later
 * phone-state changes until the view is dropped. TransitionFactory chooses an animation by the
 * class of the screen being left. setIsFromNativePhoneAppScreen must be called before the module's
 * Boolean provider runs, because that provider clears the flag after its first read.
 */
package com.velvivia.drivemode.phone.ui.screen;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.ui.transition.BallTransition;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.phone.model.PhoneCallTracker;
import com.velvivia.drivemode.phone.ui.transition.InterruptionToIncomingCallTransition;
import com.velvivia.drivemode.phone.ui.view.OutgoingCallView;
import com.velvivia.drivemode.phone.ui.view.PhoneBallView;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;

public class OutgoingCallScreen extends Path implements Parcelable, Screen, TransitionHolder {

    private final ContactUser mContactUser;
    /**
     * Not final because the Module provider clears it after one read and the setter can raise it.
     * It is written to the parcel, so a restored screen keeps a pending flag.
     */
    private boolean mIsFromNativePhoneAppScreen;

    public static final Creator<OutgoingCallScreen> CREATOR = new Creator<OutgoingCallScreen>() {
        @Override
        public OutgoingCallScreen createFromParcel(Parcel source) {
            return new OutgoingCallScreen(source);
        }

        @Override
        public OutgoingCallScreen[] newArray(int size) {
            return new OutgoingCallScreen[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them: the contact first, then one byte,
     * where any nonzero value means true.
     */
    public OutgoingCallScreen(Parcel source) {
        mContactUser = source.readParcelable(ContactUser.class.getClassLoader());
        mIsFromNativePhoneAppScreen = source.readByte() != 0;
    }

    /**
     * The flag starts false here. Call setIsFromNativePhoneAppScreen to raise it.
     */
    public OutgoingCallScreen(ContactUser user) {
        mContactUser = user;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_outgoing_call;
    }

    public static class Presenter extends ViewPresenter<OutgoingCallView> {

        private final PhoneAppManager phoneAppManager;
        private final PhoneCallTracker phoneCallTracker;
        /**
         * Holds the state-change subscription made in onLoad. dropView clears it rather than
         * disposing the container, so the container can accept a new subscription when a view
         * loads again.
         */
        private final CompositeDisposable subscriptions = new CompositeDisposable();
        private final ContactUser contactUser;
        private final boolean fromNativePhoneAppScreen;
        private final AnalyticsManager analyticsManager;

        /**
         * The boolean is the provider's value at construction time. It stays fixed for this
         * presenter even after the screen's flag is reset.
         */
        @Inject
        Presenter(PhoneAppManager phoneAppManager, ContactUser contactUser, boolean fromNativePhoneAppScreen, AnalyticsManager analyticsManager, PhoneCallTracker phoneCallTracker) {
            this.phoneAppManager = phoneAppManager;
            this.contactUser = contactUser;
            this.fromNativePhoneAppScreen = fromNativePhoneAppScreen;
            this.analyticsManager = analyticsManager;
            this.phoneCallTracker = phoneCallTracker;
        }

        /**
         * Only IDLE is forwarded to the view, and every other state is ignored. The hasView guard
         * drops events that arrive after the view has detached.
         */
        private void onPhoneStateChanged(PhoneAppManager.ChangedState changedState) {
            if (!hasView()) {
                return;
            }
            switch (changedState.state) {
                case IDLE:
                    getView().onCallIdle();
                    break;
                default:
                    break;
            }
        }

        public ContactUser getContactUser() {
            return contactUser;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.assertMainThread();
            super.onLoad(savedInstanceState);
            if (!hasView()) {
                return;
            }

            // The change subscription below skips the current state, so this check covers a call
            // that already went idle before the screen loaded. It runs only when the screen was
            // entered from the native phone app screen.
            if (fromNativePhoneAppScreen && phoneAppManager.getCurrentState() == PhoneAppManager.State.IDLE) {
                getView().onCallIdle();
            }

            // A tutorial test contact gets its own presentation instead of the normal contact
            // display.
            if (ContactUserUtils.isTutorialTestItem(contactUser)) {
                getView().showTutorialContact();
            } else {
                getView().showContact();
            }

            // Events are delivered on the main thread so onPhoneStateChanged can touch the view,
            // and errors go to the shared consumer. Each onLoad adds another subscription, so
            // every load needs a matching dropView to avoid duplicate handlers.
            subscriptions.add(phoneAppManager.observeStateChangesWithoutInitial()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(changedState -> this.onPhoneStateChanged(changedState), RxActions.errorConsumer()));
        }

        @Override
        public void dropView(OutgoingCallView view) {
            ThreadUtils.assertMainThread();
            // Clearing before the view is dropped stops state events from reaching a view that is
            // going away.
            subscriptions.clear();
            super.dropView(view);
        }

        /**
         * Nothing happens without a view. The tracker is told about the request before the manager
         * ends the call, so the request is recorded ahead of the resulting state change.
         */
        public void endCall() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                phoneCallTracker.onEndCallRequested();
                phoneAppManager.endCall();
            }
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // Uses the Flow found through the view, so this works only while a view is
                // attached, which the guard ensures.
                Flow.get(getView()).goBack();
            }
        }

        public void openNativePhoneApp() {
            if (hasView()) {
                // The native phone app screen receives the same contact this presenter was built
                // with.
                Flow.get(getView()).set(new NativePhoneAppScreen(getContactUser()));
            }
        }
    }

    /**
     * Module is an inner class, so its providers read the enclosing screen's fields. complete =
     * false lets the presenter's other dependencies, such as PhoneAppManager, come from elsewhere
     * in the graph.
     */
    @dagger.Module(injects = {
            OutgoingCallView.class,
            PhoneBallView.class,
            TransitionFactory.class
    }, complete = false)
    public class Module {
        @Provides
        ContactUser provideContactUser() {
            return mContactUser;
        }

        @Provides
        Boolean provideIsFromNativePhoneAppScreen() {
            // The finally block runs after the return value is taken. If the flag is true, the
            // first call returns true and leaves the flag false, and a second call returns false.
            // As a result, a recreated presenter does not repeat the idle check.
            try {
                return mIsFromNativePhoneAppScreen;
            } finally {
                // the flag is consumed once
                mIsFromNativePhoneAppScreen = false;
            }
        }
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return OutgoingCallScreen.TransitionFactory.class;
    }

    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {
        /**
         * Keyed by the class of the screen being left, and made unmodifiable after construction.
         */
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(
                BallTransition ballTransition,
                InterruptionToIncomingCallTransition interruptionTransition) {
            // Only GlobalMenuScreen and NativePhoneAppScreen get entries. The map is built locally
            // and then wrapped, so it can no longer change.
            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            transitions.put(GlobalMenuScreen.class, ballTransition);
            transitions.put(NativePhoneAppScreen.class, interruptionTransition);

            this.transitions = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path oldPath, Path newPath, Flow.Direction direction) {
            // The lookup uses the exact class of oldPath. A subclass or any other screen returns
            // null, and newPath and direction are not consulted.
            return transitions.get(oldPath.getClass());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: the contact first, then one byte
        // holding 1 or 0 for the flag.
        dest.writeParcelable(mContactUser, flags);
        dest.writeByte((byte) (mIsFromNativePhoneAppScreen ? 1 : 0));
    }

    /**
     * Raises or clears the flag that the module's Boolean provider hands out once and then resets.
     */
    public void setIsFromNativePhoneAppScreen(boolean isFromNativePhoneAppScreen) {
        mIsFromNativePhoneAppScreen = isFromNativePhoneAppScreen;
    }
}
