/*
 * Defines a placeholder screen that stays in the navigation history while the device's own call UI
 * is shown. It carries the ContactUser it was created with through parceling and into its
 * per-screen module. When its view loads, the Presenter hides the view, suppresses phone polling
 * and tries to raise the system in-call screen: first through the telecom service, then through a
 * dialer notification's intent, and finally by dialing with no number. It also draws a tappable
 * overlay below the status bar. A tap, or the call state becoming IDLE, pops the screen with Flow,
 * and dropView reverses the load steps.
 */
package com.velvivia.drivemode.phone.ui.screen;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.WindowManager;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.PendingIntentUtils;
import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.PixelUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.notification.entity.StatusBarNotification;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.ui.view.NativePhoneAppStatusBarView;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.phone.ui.transition.InterruptionToIncomingCallTransition;
import com.velvivia.drivemode.phone.ui.view.NativePhoneAppView;
import com.velvivia.drivemode.phone.utils.PhoneUtils;
import com.dravero.presenters.flow.utils.FlowUtils;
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

import timber.log.Timber;

/**
 * Screen that works as a placeholder in the Flow container while the native phone app's
 * in-call screen is shown.
 */
public class NativePhoneAppScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Rebuilds the screen through the protected constructor, which reads back the one ContactUser
     * that writeToParcel wrote.
     */
    public static final Parcelable.Creator<NativePhoneAppScreen> CREATOR = new Parcelable.Creator<NativePhoneAppScreen>() {
        @Override
        public NativePhoneAppScreen createFromParcel(Parcel in) {
            return new NativePhoneAppScreen(in);
        }

        @Override
        public NativePhoneAppScreen[] newArray(int size) {
            return new NativePhoneAppScreen[size];
        }
    };

    private final ContactUser mContactUser;

    protected NativePhoneAppScreen(Parcel in) {
        // Reading must mirror writeToParcel exactly: one parcelable and nothing else, loaded with
        // ContactUser's class loader.
        mContactUser = in.readParcelable(ContactUser.class.getClassLoader());
    }

    public NativePhoneAppScreen(ContactUser contactUser) {
        mContactUser = contactUser;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_native_phone_app;
    }

    @Override
    public Class<?> getModuleClass() {
        // Module is an inner, non-static class, so each instance is tied to a screen and returns
        // that screen's mContactUser.
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mContactUser, flags);
    }


    /**
     * complete = false lets this module rely on bindings such as PhoneAppManager that other
     * modules supply; injects lists the types that may be built from it.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    NativePhoneAppView.class,
                    NativePhoneAppStatusBarView.class,
                    TransitionFactory.class
            }
    )
    public class Module {

        @Provides
        ContactUser provideContactUser() {
            // Returns the enclosing screen's field, so every injection from this module sees the
            // same ContactUser.
            return mContactUser;
        }
    }

    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        /**
         * Keyed by the exact class of the screen being left, so subclasses of the keys do not
         * match.
         */
        final private Map<Class<?>, TransitionPathContainer.Transition> transitionsByPath;

        @Inject
        public TransitionFactory(InterruptionToIncomingCallTransition interruptionToIncomingCallTransition) {
            Map<Class<?>, TransitionPathContainer.Transition> transitionsMap = new HashMap<>();
            transitionsMap.put(IncomingCallScreen.class, interruptionToIncomingCallTransition);
            // Incoming and outgoing call screens share one transition instance.
            transitionsMap.put(OutgoingCallScreen.class, interruptionToIncomingCallTransition);
            this.transitionsByPath = Collections.unmodifiableMap(transitionsMap);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction direction) {
            // Only from is consulted; to and direction are ignored. Leaving an IncomingCallScreen
            // yields the injected transition, while for any other source class HashMap.get returns
            // null.
            return transitionsByPath.get(from.getClass());
        }
    }

    /**
     * Runs the placeholder's behaviour. Almost all work happens in onLoad and dropView, and both
     * an IDLE call state and a tap on the overlay lead to showOutgoingCallScreen.
     */
    public static class Presenter extends ViewPresenter<NativePhoneAppView> {

        private final PhoneAppManager phoneAppManager;
        private final ContactUser contactUser;
        private final AnalyticsManager analyticsManager;
        private final OverlayDrawer overlayDrawer;
        private final StatusBarNotificationManager statusBarNotificationManager;

        /**
         * Holds the call-state subscription made in onLoad; dropView clears it.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        /**
         * The overlay drawn below the status bar; it is non-null only between a successful onLoad
         * and dropView.
         */
        private NativePhoneAppStatusBarView statusBarView;

        @Inject
        Presenter(
                PhoneAppManager phoneAppManager,
                final ContactUser contactUser,
                final AnalyticsManager analyticsManager,
                @OverlayDrawer.ForStatusBar OverlayDrawer overlayDrawer,
                StatusBarNotificationManager statusBarNotificationManager) {

            this.phoneAppManager = phoneAppManager;
            this.contactUser = contactUser;
            this.analyticsManager = analyticsManager;
            this.overlayDrawer = overlayDrawer;
            this.statusBarNotificationManager = statusBarNotificationManager;
        }

        /**
         * Only IDLE acts, by popping the placeholder; every other state is ignored, and nothing
         * happens once the view is gone.
         */
        private void onCallStateChanged(PhoneAppManager.State state) {
            if (!hasView()) {
                return;
            }
            switch (state) {
                case IDLE:
                    ThreadUtils.assertMainThread();
                    showOutgoingCallScreen();
                    break;
            }
        }

        public void showOutgoingCallScreen() {
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }
            Flow flow = Flow.get(getView());
            // If FlowUtils finds an OutgoingCallScreen, it is flagged with
            // setIsFromNativePhoneAppScreen(true) before goBack pops this screen.
            OutgoingCallScreen outgoingCallScreen = (OutgoingCallScreen) FlowUtils.findScreen(getView(), OutgoingCallScreen.class);
            if (outgoingCallScreen != null) {
                outgoingCallScreen.setIsFromNativePhoneAppScreen(true);
            }
            flow.goBack();
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.assertMainThread();
            super.onLoad(savedInstanceState);
            if (hasView()) {
                // Both the view and its parent container are hidden, so the screen draws nothing;
                // dropView makes the parent visible again but not this view.
                getView().setVisibility(View.GONE);
                ((View) getView().getParent()).setVisibility(View.GONE);
                boolean haveBroughtUpCallScreen = false;

                // Polling is both suppressed and stopped while the screen is up, and dropView
                // undoes the two calls as a pair.
                phoneAppManager.setPollingSuppressed(true);
                phoneAppManager.stopPolling();

                // First strategy: on API 21+ with READ_PHONE_STATE granted,
                // TelecomManager.showInCallScreen(true) raises the system call UI, with true also
                // asking for the dialpad.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (PermissionUtils.hasPermissions(getView().getContext(), new String[]{Manifest.permission.READ_PHONE_STATE})) {
                        Timber.d("showing in call screen from telecom manager");
                        TelecomManager telecomManager = (TelecomManager) getView().getContext().getSystemService(Context.TELECOM_SERVICE);
                        telecomManager.showInCallScreen(true);
                        haveBroughtUpCallScreen = true;
                    }
                }

                if (!haveBroughtUpCallScreen) {
                    Timber.d("try showing in call screen from notification");
                    // Fallback: each notification from a dialer package is checked, and its
                    // content intent is sent unless it is missing or is an ACTION_CALL intent. The
                    // loop does not stop at the first success, so several matching notifications
                    // can each be sent.
                    for (StatusBarNotification statusBarNotification : statusBarNotificationManager.getNotifications()) {
                        if (statusBarNotification.getPackageName() != null && PhoneUtils.isDialerPackage(statusBarNotification.getPackageName())) {
                            Intent contentIntent = PendingIntentUtils.getIntent(statusBarNotification.getNotification().contentIntent);
                            if (contentIntent == null) {
                                Timber.d("Skipping. contentIntent is null.");
                                continue;
                            }
                            if (Intent.ACTION_CALL.equals(contentIntent.getAction())) {
                                Timber.d("Ignore calling intent. We want to show phone app, not start a new call.");
                                continue;
                            }
                            try {
                                // A cancelled PendingIntent throws CanceledException, which is
                                // logged; the flag stays unchanged and later notifications are
                                // still tried.
                                statusBarNotification.getNotification().contentIntent.send();
                                haveBroughtUpCallScreen = true;
                            } catch (PendingIntent.CanceledException ce) {
                                Timber.e(ce, "Error sending pending intent to bring up phone call UI.");
                            }
                        }
                    }
                }

                if (!haveBroughtUpCallScreen) {
                    // Last resort, used only when neither path above set the flag.
                    phoneAppManager.dialNumber(null);
                }

                statusBarView = new NativePhoneAppStatusBarView(getView().getContext());
                statusBarView.startAnimation();

                // The overlay starts at x 0, just below the system status bar, spans the full
                // screen width and is 32 dp tall, converted to pixels.
                overlayDrawer.drawOverlayOfType(
                        statusBarView,
                        0,
                        WindowUtils.getStatusBarHeight(getView().getContext()),
                        WindowUtils.getScreenWidth(getView().getContext()),
                        PixelUtils.dpToPx(getView().getContext(), 32),
                        WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);

                // A tap returns to the previous screen, the same way an ended call does.
                statusBarView.setOnClickListener(v -> {
                    if (!hasView()) {
                        return;
                    }
                    showOutgoingCallScreen();
                });

                // The current state is handled once up front because the subscription below only
                // reports later changes, so a call that is already IDLE pops the screen at once.
                onCallStateChanged(phoneAppManager.getCurrentState());
                // Updates are moved to the main thread because onCallStateChanged asserts it
                // before navigating.
                disposables.add(phoneAppManager.observeStateChangesWithoutInitial()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(stateStateCallTransition -> onCallStateChanged(stateStateCallTransition.state), RxActions.errorHandler()));
            }
        }

        @Override
        public void dropView(NativePhoneAppView nativePhoneAppView) {
            ThreadUtils.assertMainThread();
            // Disposed first so no state change reaches the presenter while it tears down. Once
            // cleared, the CompositeDisposable still accepts subscriptions added later.
            disposables.clear();
            ((View) getView().getParent()).setVisibility(View.VISIBLE);
            // Reverses the suppression and stop from onLoad, lifting suppression before polling
            // restarts.
            phoneAppManager.setPollingSuppressed(false);
            phoneAppManager.startPolling();
            // The overlay is removed only if onLoad created it, then nulled so a second drop does
            // not remove it twice.
            if (statusBarView != null) {
                overlayDrawer.removeOverlay(statusBarView);
                statusBarView = null;
            }
            // super.dropView runs last, because the steps above still reach the view through
            // getView().
            super.dropView(nativePhoneAppView);
        }
    }

}
