/*
 * A flow Path for the screen that offers destinations to navigate to directly; it names its layout
 * and Dagger module and parcels two fields. Its Presenter takes the destination list from the
 * activity intent or saved state. It hands the list to DirectNavigationView with the remembered
 * position, and starts a countdown when there is exactly one destination. navigateTo asks
 * ApplicationController to start navigation, speaks feedback, logs analytics, and finishes the
 * activity when that stream completes. dropView gives up audio focus, stops speech and clears the
 * activity reference.
 */
package com.velvivia.drivemode.location.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.ui.view.DirectNavigationView;
import com.velvivia.drivemode.location.ui.view.NavigationGallery;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.screen.Screen;

import flow.path.Path;

import java.util.ArrayList;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

public class DirectNavigationScreen extends Path implements Parcelable, Screen {

    /**
     * Rebuilds a screen through the Parcel constructor, so its read order must match
     * writeToParcel.
     */
    public static final Parcelable.Creator<DirectNavigationScreen> CREATOR = new Parcelable.Creator<DirectNavigationScreen>() {
        @Override
        public DirectNavigationScreen createFromParcel(Parcel parcel) {
            return new DirectNavigationScreen(parcel);
        }

        @Override
        public DirectNavigationScreen[] newArray(int size) {
            return new DirectNavigationScreen[size];
        }
    };
    /**
     * Bundle keys used by the Presenter's onSave and restoreState.
     */
    private static final String DESTINATIONS_STATE = "destinations";
    private static final String DESTINATION_COUNT = "destination_count";
    private static final String POSITION_STATE = "position_state";
    private boolean mFromVoiceSearchScreen = false;
    private int mMenuPosition;

    public DirectNavigationScreen() {
    }

    /**
     * Reads in the order writeToParcel writes: the int first, then a byte where any nonzero value
     * means true.
     */
    public DirectNavigationScreen(Parcel parcel) {
        mMenuPosition = parcel.readInt();
        mFromVoiceSearchScreen = parcel.readByte() != 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_direct_navigation;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here must match the Parcel constructor.
        parcel.writeInt(mMenuPosition);
        parcel.writeByte((byte) (mFromVoiceSearchScreen ? 1 : 0));
    }

    /**
     * complete = false lets the injected views depend on bindings that come from other modules in
     * the graph.
     */
    @dagger.Module(
            injects = {
                    DirectNavigationView.class,
                    NavigationGallery.class
            },
            complete = false
    )

    public class Module {

    }

    public static class Presenter extends ViewPresenter<DirectNavigationView> {

        private final ApplicationController appController;
        private final FeedbackManager feedbackManager;
        private final DrivemodeConfig config;
        private final AnalyticsManager analytics;
        private final MediaStreamManager mediaStreams;
        private final SpeechSynthesizer speechSynthesizer;
        /**
         * Loaded from the intent, then replaced by saved state when a bundle exists; it may be
         * null.
         */
        private ArrayList<Destination> destinations;
        private boolean announced = false;
        /**
         * Set to null in dropView; finishScreen only uses it while a view is attached.
         */
        private Activity activity;
        private int currentPosition = 0;
        /**
         * The list size at load time; navigateTo reports it to analytics.
         */
        private int destinationCount = 0;

        @Inject
        Presenter(Activity activity, ApplicationController appController,
                FeedbackManager feedbackManager, DrivemodeConfig config, AnalyticsManager analytics,
                MediaStreamManager mediaStreams, SpeechSynthesizer speechSynthesizer) {
            this.activity = activity;
            this.appController = appController;
            this.feedbackManager = feedbackManager;
            this.config = config;
            this.analytics = analytics;
            this.mediaStreams = mediaStreams;
            this.speechSynthesizer = speechSynthesizer;
        }

        private void restoreState(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                // A bundle saved while no view was attached lacks these keys. Bundle then returns
                // a null list and zeros, which overwrite the intent values.
                destinations = savedInstanceState.getParcelableArrayList(DESTINATIONS_STATE);
                destinationCount = savedInstanceState.getInt(DESTINATION_COUNT);
                currentPosition = savedInstanceState.getInt(POSITION_STATE);
            }
        }

        public void finishScreen() {
            ThreadUtils.assertMainThread();
            // Stops the view's countdown before finishing the activity; with no view attached,
            // nothing happens.
            if (hasView()) {
                getView().stopCountdown();
                activity.finish();
            }
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }
            Intent intent = activity.getIntent();
            if (intent != null) {
                destinations = intent.getParcelableArrayListExtra("destination_list_key");
                // The count is taken from the intent list before restoreState, which may replace
                // both the list and the count.
                destinationCount = destinations != null ? destinations.size() : 0;
                restoreState(savedInstanceState);
                if (destinations != null) {
                    // The post defers the work until the view's message queue runs. hasView is
                    // checked again because the view may be dropped in the meantime, and the
                    // lambda reads the destinations field at run time.
                    getView().post(() -> {
                        if (!hasView()) return;
                        // Exactly one destination starts the countdown; any other size just shows
                        // the list.
                        if (destinations.size() == 1) {
                            getView().startCountdown();
                        }
                        getView().setDestinations(destinations, currentPosition);
                    });
                }
                // Music-stream focus is requested whenever an intent exists, even when the list is
                // null; dropView abandons it.
                mediaStreams.focusOn(AudioManager.STREAM_MUSIC);
            }
        }

        public void updateSelectedPosition(Destination clickedDestination, int position) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // The position is stored only while a view is attached; the clicked destination is
                // not used.
                currentPosition = position;
            }
        }

        @Override
        public void dropView(DirectNavigationView view) {
            ThreadUtils.assertMainThread();
            // Releases audio focus and speech before clearing the activity and detaching the view.
            mediaStreams.abandonFocus();
            speechSynthesizer.stop();
            activity = null;
            super.dropView(view);
        }

        public void navigateToFirst() {
            // Needs a non-empty destinations list and reports position 0.
            navigateTo(destinations.get(0), 0);
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.assertMainThread();
            super.onSave(outState);
            // State is written only with a view attached, which is why restoreState can find the
            // keys missing.
            if (hasView()) {
                outState.putParcelableArrayList(DESTINATIONS_STATE, destinations);
                outState.putInt(DESTINATION_COUNT, destinationCount);
                outState.putInt(POSITION_STATE, currentPosition);
            }
        }

        public void navigateTo(Destination destination, int position) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // startNavigation emits a success flag. true speaks a start message and then looks
                // up the navigation app for the analytics log; false speaks an error. An error
                // shows a toast instead. Only normal completion calls finishScreen, so after an
                // error the screen stays open.
                appController
                        .startNavigation(destination)
                        .subscribe(success -> {
                            if (success) {
                                feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_starting);
                                appController.getNavigationApplication().subscribe(app -> {
                                    // Logged with the source label "voice_command", the chosen
                                    // position and the destination count taken at load.
                                    analytics.logNavigationDetail("voice_command", destination, position, null, destinationCount, app);
                                }, throwable -> Timber.e(throwable, "error while loading navigation application"));
                            } else {
                                feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_start_error);
                            }
                        }, throwable -> {
                            feedbackManager.showToastResource(R.string.toast_navigation_no_navigation_app_found_error, true);
                            Timber.e(throwable, "error while loading navigation application");
                        }, this::finishScreen);
            }
        }

        public void trackNavigateDirectlyStart() {
            // Marks the start of a navigate-directly voice command in analytics;
            // trackNavigateDirectlyStop logs the matching stop under the same command name.
            analytics.logVoiceCommandStart(VoiceCommandDictionary.CommandType.NAVIGATE_DIRECTLY.name());

        }

        public void trackNavigateDirectlyStop() {
            analytics.logVoiceCommandStop(VoiceCommandDictionary.CommandType.NAVIGATE_DIRECTLY.name());
        }
    }
}
