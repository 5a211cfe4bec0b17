/*
 * Implements a screen where the user shares their live location with a contact by SMS. The screen
 * object is parcelable navigation state that carries an error flag and a recipient. Its inner
 * Module exposes both to injection. TransitionFactory picks a no-animation transition when the
 * user arrives from the contacts picker, voice search results or the tutorial. Presenter drives
 * LocationShareView through the activity lifecycle and forwards map callbacks to it. sendLocation
 * chains speech, starting the share, shortening the share URL, sending the SMS and announcing
 * success before closing the activity, and failures in starting, shortening or sending are routed
 * to error handling.
 */
package com.velvivia.drivemode.miniapp.ui.screen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ConnectivityManagerUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen;
import com.velvivia.drivemode.home.ui.view.LocationShareView;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.location.model.SharedLocationManager;
import com.velvivia.drivemode.message.entity.OutgoingMessage;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.message.model.messenger.sms.SmsMessenger;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.velvivia.drivemode.tutorial.ui.screen.LocationShareTutorialScreen;
import com.dravero.datasource.url.entity.LongUrl;
import com.dravero.datasource.google.gateway.ShortenUrlGateway;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.dravero.presenters.ui.transition.NoAnimationTransition;
import com.google.android.gms.location.LocationRequest;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class LocationShareScreen extends Path implements Screen, TransitionHolder, Parcelable {

    /**
     * Injected into the presenter as fromErrorState through Module.getBoolean; stays false unless
     * read back from a parcel.
     */
    private boolean mHasErrorState = false;
    /**
     * Handed to the presenter through Module.getContactUser; null until setRecipient is called or
     * a parcel supplies one.
     */
    private ContactUser mRecipient = null;

    public LocationShareScreen() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_location_share;
    }

    /**
     * Call this before the presenter is built. The module reads the field when the presenter is
     * created, so a later change does not reach an existing presenter.
     */
    public void setRecipient(ContactUser recipient) {
        mRecipient = recipient;
    }

    /**
     * Android uses CREATOR to rebuild the screen from a Parcel when saved navigation state is
     * restored.
     */
    public static final Creator<LocationShareScreen> CREATOR = new Creator<LocationShareScreen>() {
        @Override
        public LocationShareScreen createFromParcel(Parcel parcel) {
            return new LocationShareScreen(parcel);
        }

        @Override
        public LocationShareScreen[] newArray(int i) {
            return new LocationShareScreen[i];
        }
    };

    /**
     * Fields are read in the same order writeToParcel writes them, error flag first and then
     * recipient. ContactUser's class loader is passed so the recipient can be created.
     */
    protected LocationShareScreen(Parcel in) {
        mHasErrorState = in.readByte() != 0;
        mRecipient = in.readParcelable(ContactUser.class.getClassLoader());
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets this module rely on bindings it does not provide itself, such as the
     * Activity and the managers the presenter needs.
     */
    @dagger.Module(complete = false, injects = {
            LocationShareView.class,
            TransitionFactory.class
    })
    public class Module {
        @Provides
        boolean getBoolean() {
            return mHasErrorState;
        }

        @Provides
        ContactUser getContactUser() {
            return mRecipient;
        }
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    /**
     * Chooses how this screen is entered, keyed by the class of the screen being left.
     */
    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(NoAnimationTransition animationTransition) {
            // One NoAnimationTransition instance serves all three source screens.
            Map<Class<?>, TransitionPathContainer.Transition> map = new HashMap<>();
            map.put(ContactsPickerScreen.class, animationTransition);
            map.put(ContactVoiceSearchResultScreen.class, animationTransition);
            map.put(LocationShareTutorialScreen.class, animationTransition);
            // Wrapped as unmodifiable so the mapping cannot change after construction.
            transitions = Collections.unmodifiableMap(map);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(final Path from, Path to, final Flow.Direction direction) {
            return transitions.get(from.getClass());
        }
    }

    /**
     * Presents LocationShareView: it forwards lifecycle events to the view's map, starts location
     * updates and runs the SMS share flow.
     */
    public static class Presenter extends ActivityLifecycleViewPresenter<LocationShareView> {
        private final SharedLocationManager sharedLocationManager;
        private final MessengerContainer messengerContainer;
        private final LocationFacade locationFacade;
        private final ShortenUrlGateway shortenUrlGateway;
        private final DrivemodeConfig drivemodeConfig;
        private final FeedbackManager feedbackManager;
        private final AnalyticsManager analyticsManager;
        private final SpeechSynthesizer speechSynthesizer;
        private final ContactUser recipient;
        /**
         * Not final: dropView clears it, so later callbacks must check hasView() or test it for
         * null before using it.
         */
        private Activity activity;
        /**
         * Holds the location-update subscription so that dropView can cancel it; the sharing chain
         * in sendLocation is not added here.
         */
        private CompositeDisposable disposables = new CompositeDisposable();
        private boolean hasErrorState = false;

        @Inject
        Presenter(Activity activity,
                  AnalyticsManager analyticsManager,
                  SharedLocationManager sharedLocationManager,
                  MessengerContainer messengerContainer,
                  LocationFacade locationFacade,
                  ShortenUrlGateway shortenUrlGateway,
                  DrivemodeConfig drivemodeConfig,
                  FeedbackManager feedbackManager,
                  SpeechSynthesizer speechSynthesizer,
                  boolean fromErrorState,
                  ContactUser recipient) {
            this.activity = activity;
            this.sharedLocationManager = sharedLocationManager;
            this.messengerContainer = messengerContainer;
            this.locationFacade = locationFacade;
            this.shortenUrlGateway = shortenUrlGateway;
            this.drivemodeConfig = drivemodeConfig;
            this.feedbackManager = feedbackManager;
            this.hasErrorState = fromErrorState;
            this.analyticsManager = analyticsManager;
            this.speechSynthesizer = speechSynthesizer;
            this.recipient = recipient;
        }

        /**
         * Logs the share with the long URL's length as detail, then finishes. Both steps are
         * skipped if the view is already gone.
         */
        private void reportSent(int length) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                analyticsManager.logFlagWithDetail(false, "location_share", activity.getResources().getString(R.string.analytics_sms_package_name), length);
                finish();
            }
        }

        private boolean isLocationEnabled() {
            return locationFacade.isLocationEnabled();
        }

        private boolean isNetworkAvailable() {
            // Needs an attached view, because the view supplies the context.
            return ConnectivityManagerUtils.isConnected(getView().getContext());
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // While the tutorial is unfinished, the presenter opens the tutorial screen and
                // skips map setup entirely.
                if (!drivemodeConfig.getTutorialConfig().isLocationShareTutorialFinished()) {
                    Flow.get(getView()).set(new LocationShareTutorialScreen());
                } else {
                    getView().initMap(savedInstanceState);
                    // finishWithError only asks the activity to finish; this method keeps running,
                    // so the recipient name is still set.
                    if (!isNetworkAvailable() || !isLocationEnabled()) {
                        finishWithError();
                    }

                    // With no recipient chosen, the view keeps its default name text.
                    if (recipient != null) {
                        getView().setRecipientName(recipient.getName(activity));
                    }
                }
            }
        }

        @Override
        public void dropView(LocationShareView view) {
            ThreadUtils.assertMainThread();
            // Cancelling location updates before the base class drops the view stops
            // updateLocation from being called after the view is gone.
            disposables.clear();
            activity = null;
            super.dropView(view);
        }

        public void handleError(Throwable error) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // A delivery failure is both shown and spoken, and the activity finishes only when
                // the speech completes; if speaking fails, the error is only logged. Any other
                // error finishes at once.
                if (error instanceof SmsMessenger.SmsDeliveryException) {
                    feedbackManager.showMessage(R.string.voice_narration_message_sms_delivery_error, true);
                    speechSynthesizer.speakResource(R.string.voice_narration_message_sms_delivery_error)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(RxActions.emptyConsumer(), RxActions.errorConsumer("Error in speaking error message"), this::finishWithError);
                } else {
                    finishWithError();
                }
            }
        }

        @Override
        public void onSave(Bundle outState) {
            super.onSave(outState);
            if (hasView()) {
                // The map state is saved into the bundle that onLoad later passes to initMap.
                getView().saveMapState(outState);
            }
        }

        /**
         * This and the other lifecycle callbacks forward to the view's map only while a view is
         * attached.
         */
        @Override
        public void onStart() {
            super.onStart();
            if (hasView()) {
                getView().onStart();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (hasView()) {
                getView().onResume();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (hasView()) {
                getView().onPause();
            }
        }

        public void showFeedback() {
            feedbackManager.vibrateIfEnabled();
        }

        @Override
        public void onStop() {
            super.onStop();
            if (hasView()) {
                getView().onStop();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (hasView()) {
                getView().onDestroy();
            }
        }

        public void openContactsPicker() {
            analyticsManager.logContactsPickerOpened();
            Flow.get(getView()).set(new ContactsPickerScreen());
        }

        /**
         * Asks for a fix every 10000 ms (10 s), with the same fastest interval. Locations are
         * produced on the computation scheduler and delivered on the main thread. An error is only
         * logged, and the stream then ends.
         */
        public void requestLocationUpdates() {
            disposables.add(locationFacade.observeLocation(new LocationRequest().setInterval(10000L).setFastestInterval(10000L))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(location -> getView().updateLocation(location),
                            throwable -> Timber.e(throwable, "error in GPS")));
        }

        /**
         * Logs that the screen was closed before finishing the activity.
         */
        public void close() {
            analyticsManager.logScreenViewedOnClose(LocationShareScreen.class);
            activity.finish();
        }

        public boolean isLocationShareActive() {
            return sharedLocationManager.isSharing();
        }

        /**
         * Runs the share as a nested chain: announce sending, start sharing, build and shorten the
         * share URL, send the SMS, start location updates, then show a toast, speak "sent" and
         * finish. A recipient is required, because its name becomes the location token.
         */
        public void sendLocation() {
            analyticsManager.logLocationShareRequested();
            sharedLocationManager.setLocationToken(recipient.getName(activity));
            speechSynthesizer.speakResourceWithMode(R.string.voice_narration_contacts_message_sending, TextToSpeech.QUEUE_ADD)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> {
                        // This subscription and the ones inside it are not kept in disposables, so
                        // dropping the view does not cancel them; the hasView() checks guard
                        // against that case.
                        sharedLocationManager.startSharing().subscribe(() -> {
                            if (hasView()) {
                                // The share URL is formatted from a string resource using the
                                // share id set by startSharing; shortening runs on the io
                                // scheduler.
                                String url = getView().getContext().getString(R.string.location_share_url, sharedLocationManager.getShareId());
                                shortenUrlGateway.shortenUrl(new LongUrl(url))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(shortenUrl -> {
                                            // As with startSharing, a short URL that arrives after
                                            // the view is dropped sends nothing.
                                            if (!hasView()) {
                                                return;
                                            }
                                            messengerContainer.sendOutgoing(new OutgoingMessage(recipient, activity.getString(R.string.location_share_sms_message, shortenUrl.getShortenedUrl()), OutgoingMessage.Type.LOCATION_SHARE))
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .doOnComplete(() -> {
                                                        // Location updates begin only after the SMS has been
                                                        // sent successfully.
                                                        sharedLocationManager.startLocationUpdates();
                                                        analyticsManager.logLocationShareStarted("Mini-app Contact List");
                                                        // The activity may already have been cleared by
                                                        // dropView by the time the send completes.
                                                        if (activity != null) {
                                                            Toast.makeText(activity, R.string.toast_message_location_share_start, Toast.LENGTH_SHORT).show();
                                                        }
                                                        speechSynthesizer.speakResourceWithMode(R.string.voice_narration_contacts_location_share_message_sent, TextToSpeech.QUEUE_ADD)
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .doOnComplete(() -> {
                                                                    // Passes the long URL's length, not the short one's,
                                                                    // as the analytics detail.
                                                                    reportSent(url.length());
                                                                })
                                                                .subscribe(RxActions.emptyConsumer(), RxActions.errorConsumer("Error in speak. preset sent"));
                                                    })
                                                    .subscribe(RxActions.emptyAction(), throwable -> {
                                                        Timber.e(throwable);
                                                        // handleError chooses between a spoken
                                                        // delivery-error notice and finishing at once.
                                                        handleError(throwable);
                                                    });
                                        }, throwable -> {
                                            Timber.e(throwable, "error getting shorten url");
                                            // The error speech is fire-and-forget; the activity is
                                            // finished without waiting for it.
                                            speechSynthesizer.speakResource(R.string.toast_message_location_share_error)
                                                    .subscribe(RxActions.emptyConsumer(), RxActions.errorConsumer("Error in speak. getting shorten location share url"));
                                            finishWithError();
                                        });
                            }
                        }, throwable -> {
                            Timber.e(throwable, "error starting location sharing");
                            speechSynthesizer.speakResource(R.string.toast_message_location_share_error)
                                    .subscribe(RxActions.emptyConsumer(), RxActions.errorConsumer("Error in speak. getting location share token"));
                            finishWithError();
                        });
                    })
                    .subscribe(RxActions.emptyConsumer(), RxActions.errorConsumer("Error in speak. preset sent"));
        }

        /**
         * While a view is attached, activity is still set, since dropView clears both together.
         */
        public void finishWithError() {
            if (hasView()) {
                Toast.makeText(activity, R.string.toast_message_location_share_error, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }

        public void finish() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                activity.finish();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mHasErrorState ? 1 : 0);
        // The recipient is written second, matching the read order in the parcel constructor.
        parcel.writeParcelable(mRecipient, i);
    }
}
