/*
 * Defines the Flow path that shows one alert notification in the overlay, together with the Mortar
 * presenter that drives its AlertNotificationView. When a view loads, the presenter subscribes to
 * visibility changes of the ALERT notification channel. On SHOWING it takes an alert group and
 * hands its data to the view; on HIDDEN it dismisses the alert and pops the path. View callbacks
 * (callNumber, startNavigation, hide, speak) route user actions to the phone, navigation, feedback
 * and notification services. The nested TransitionFactory picks the animation by the path being
 * left. The empty Module lists the view and factory for injection.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.api.model.AlertsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.AlertNotificationView;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.dravero.presenters.ui.transition.NoAnimationTransition;

import flow.Flow;
import flow.path.Path;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

/**
 * The path has no instance state, so every AlertNotificationScreen is interchangeable and parcels
 * to nothing.
 */
public class AlertNotificationScreen extends Path implements Parcelable, Screen, TransitionHolder {
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing because the class has no fields; the Parcel constructor below likewise reads
     * nothing.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {

    }

    /**
     * Keyed by the class of the path being left. Arriving from NotificationDispatchScreen uses
     * NoAnimationTransition.
     */
    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(NoAnimationTransition noAnimationTransition) {
            Map<Class<?>, TransitionPathContainer.Transition> map = new HashMap<>();
            map.put(NotificationDispatchScreen.class, noAnimationTransition);
            // Wrapped unmodifiable, so the lookup table cannot change after construction.
            transitions = Collections.unmodifiableMap(map);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction direction) {
            // Only from is consulted; to and direction play no part. Any origin class not in the
            // map yields null from Map.get.
            return transitions.get(from.getClass());
        }
    }

    public AlertNotificationScreen() {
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
    public int getLayoutId() {
        return R.layout.screen_alert_notification;
    }

    public AlertNotificationScreen(Parcel source) {

    }

    /**
     * Required by Parcelable; each restored screen is a new instance built from an unread parcel.
     */
    public static final Parcelable.Creator<AlertNotificationScreen> CREATOR = new Parcelable.Creator<AlertNotificationScreen>() {

        @Override
        public AlertNotificationScreen createFromParcel(Parcel source) {
            return new AlertNotificationScreen(source);
        }

        @Override
        public AlertNotificationScreen[] newArray(int size) {
            return new AlertNotificationScreen[size];
        }

    };

    /**
     * complete = false lets the module rely on bindings it does not provide, such as the
     * presenter's services.
     */
    @dagger.Module(injects = {AlertNotificationView.class, TransitionFactory.class}, complete = false)
    public class Module {

    }

    public static class Presenter extends ViewPresenter<AlertNotificationView> {

        /**
         * The alert group being shown. It is restored from saved state in onLoad, polled in
         * showAlert, and saved in onSave under message_group.
         */
        private OverlayNotificationGroup group;

        /**
         * Holds the visibility subscription created in onLoad for the current view.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        private final OverlayDrawer overlayDrawer;

        private final OverlayNotificationManager notificationManager;

        private final PhoneAppManager phoneAppManager;

        private final PhoneStateHelper phoneStateHelper;

        private final FeedbackManager feedbackManager;

        private final OverlayServiceFacade overlayServiceFacade;

        private final ApplicationController applicationController;

        @Inject
        Presenter(@OverlayDrawer.ForNotification OverlayDrawer overlayDrawer, OverlayNotificationManager notificationManager, PhoneAppManager phoneAppManager, PhoneStateHelper phoneStateHelper, FeedbackManager feedbackManager, OverlayServiceFacade overlayServiceFacade, ApplicationController applicationController) {
            this.overlayDrawer = overlayDrawer;
            this.notificationManager = notificationManager;
            this.phoneAppManager = phoneAppManager;
            this.phoneStateHelper = phoneStateHelper;
            this.feedbackManager = feedbackManager;
            this.overlayServiceFacade = overlayServiceFacade;
            this.applicationController = applicationController;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            // onLoad and the user-action methods assert the main thread because they touch the
            // view and Flow.
            ThreadUtils.assertMainThread();
            super.onLoad(savedInstanceState);
            // Without an attached view there is nothing to show, so no subscription is made and
            // saved state is not read.
            if (hasView()) {
                if (savedInstanceState != null) {
                    group = savedInstanceState.getParcelable("message_group");
                }
                // Each load adds one subscription, which dropView clears. Errors go to the shared
                // RxActions handler instead of breaking the stream.
                disposables.add(notificationManager.observeVisibilityChanges(OverlayNotificationManager.ObserverType.ALERT)
                        .subscribe(state -> onVisibilityChanged(state), RxActions.errorHandler()));
                // The helper gets the view so an incoming call can send it back; dropView releases
                // it again.
                phoneStateHelper.goBackOnIncomingCall(getView());
            }
        }

        @Override
        public void dropView(AlertNotificationView view) {
            // Cleared rather than disposed, so a later view's subscriptions stay active.
            phoneStateHelper.release();
            disposables.clear();
            super.dropView(view);
        }

        @Override
        protected void onSave(Bundle out) {
            if (hasView()) {
                // Persisted only while a view is attached, under the same key onLoad reads.
                out.putParcelable("message_group", group);
                super.onSave(out);
            }
        }

        /**
         * States other than SHOWING and HIDDEN fall to default and are ignored.
         */
        private void onVisibilityChanged(OverlayNotificationManager.VisibilityState state) {
            switch (state) {
                case SHOWING:
                    // With no queued ALERT notifications, SHOWING does nothing and the view stays
                    // as it was.
                    if (notificationManager.hasNotifications(OverlayNotificationManager.ObserverType.ALERT)) {
                        showAlert();
                    }
                    break;
                case HIDDEN:
                    // Dismisses only while a group is still held; the path is popped in either
                    // case.
                    if (group != null) {
                        getView().dismissAlert();
                    }
                    Flow.get(getView()).goBack();
                    break;
                default:
                    break;
            }
        }

        /**
         * Uses a group restored from saved state if present; otherwise it polls the next ALERT
         * group from the manager. The first notification's data is cast to
         * AlertsManager.AlertData, so any other data type throws ClassCastException.
         */
        private void showAlert() {
            if (group == null) {
                group = this.notificationManager.pollGroup(OverlayNotificationManager.ObserverType.ALERT);
            }
            final AlertsManager.AlertData alert = (AlertsManager.AlertData) group.getFirstNotification().getData();
            getView().setAlert(alert);
            // Clearing the field after use means the next SHOWING polls a fresh group, and a later
            // onSave stores null.
            group = null;
            // Takes the first drawn view of the notification drawer and makes it focusable while
            // the alert shows. This requires at least one drawn view, otherwise next() throws.
            // hide turns focus off again.
            final View drawnViews = overlayDrawer.getDrawnViews().iterator().next();
            overlayDrawer.setFocusable(drawnViews, true);
            getView().showAlert();
        }

        public void callNumber(final String number) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // Only a return code of 0 sends the number as a ContactUser to the overlay service
                // and dismisses the alert. Any other code leaves the alert up.
                final int code = this.phoneAppManager.startCall(number);
                if (code == 0) {
                    final ContactUser contactUser = new ContactUser(number);
                    this.overlayServiceFacade.sendOutgoingContact(contactUser);
                    getView().dismissAlert();
                }
            }
        }

        public void startNavigation(final Destination destination) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // The outcome arrives through the returned stream: true speaks the
                // navigation-starting message and false speaks the start-error message. A stream
                // error shows a toast and logs the throwable.
                this.applicationController.startNavigation(destination).subscribe(success -> {
                    if (success) {
                        this.feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_starting);
                    } else {
                        this.feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_start_error);
                    }
                }, (error) -> {
                    this.feedbackManager.showToastResource(R.string.toast_navigation_no_navigation_app_found_error, true);
                    Timber.e(error, "error while loading navigation application");
                });
            }
        }

        /**
         * Hides the view, removes the focus set in showAlert, and asks the manager to hide the
         * ALERT observer. It does nothing when no view is attached.
         */
        public void hide() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                getView().setVisibility(View.INVISIBLE);
                View drawnViews = overlayDrawer.getDrawnViews().iterator().next();
                overlayDrawer.setFocusable(drawnViews, false);
                notificationManager.hideObserver(OverlayNotificationManager.ObserverType.ALERT);
            }
        }

        /**
         * Passes the resource id to playOrSpeak, without a thread assertion or view check.
         */
        public void speakResource(int resId) {
            this.feedbackManager.playOrSpeak(resId);
        }

        /**
         * Speaks the given text through the feedback manager, with no view check.
         */
        public void speak(String text) {
            this.feedbackManager.speak(text);
        }


    }

}
