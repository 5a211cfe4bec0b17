/*
 * Defines a flow Path screen for the overlay's hands-free voice command, along with the presenter
 * that drives it. When the view loads, the presenter stops speech output, logs the start and
 * listens for one of the allowed commands. A recognized command starts a contact search, a
 * nearby-then-text destination search, or a temporary pause of continuous recognition. A non-empty
 * search result starts DirectCallActivity or DirectNavigationActivity and then resets the overlay
 * menu, while empty results and errors speak an error message and show a no-result state. Every Rx
 * subscription shares one CompositeDisposable that dropView clears.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager;
import com.velvivia.drivemode.commons.speech.DirectVoiceCommandHelper;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.contact.model.ContactUserFilter;
import com.velvivia.drivemode.contact.ui.DirectCallActivity;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;
import com.velvivia.drivemode.location.ui.DirectNavigationActivity;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.ui.view.OverlayVoiceCommandView;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.screen.Screen;

import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

public class OverlayVoiceCommandScreen extends Path implements Parcelable, Screen {
    private boolean mIsReturned;

    @Override
    public int getLayoutId() {
        return R.layout.screen_overlay_voice_command;
    }

    @Override
    public Class<?> getModuleClass() {
        // This module's Dagger adapter registers OverlayVoiceCommandView for members injection.
        return Module.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written here, and the Parcel constructor reads nothing back, so the two stay in
     * step and a restored screen carries no state.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * complete = false lets the module rely on bindings supplied elsewhere in the graph, such as
     * the Presenter's constructor dependencies.
     */
    @dagger.Module(injects = OverlayVoiceCommandView.class, complete = false)
    public class Module {
    }

    /**
     * Drives one voice-command attempt per loaded view, from listening through searching to either
     * launching an activity or showing the no-result state.
     */
    public static class Presenter extends ViewPresenter<OverlayVoiceCommandView> {

        private final SpeechRecognizer speechRecognizer;
        private final SpeechSynthesizer speechSynthesizer;
        private final ContactUserFilter contactUserFilter;
        private final DestinationManager destinationManager;
        private final GoogleDestinationSearcher googleDestinationSearcher;
        private final DrivemodeConfig drivemodeConfig;
        private final MediaStreamManager mediaStreamManager;
        private OverlayServiceFacade overlayServiceFacade;
        private final AnalyticsManager analyticsManager;
        private final ContinuousSpeechRecognizerManager continuousSpeechRecognizerManager;
        private final DirectVoiceCommandHelper directVoiceCommandHelper;
        private final ApplicationController applicationController;
        /**
         * Listening, searching and speaking all add their subscriptions here, so one clear cancels
         * every pending callback at once.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        @Inject
        Presenter(SpeechRecognizer speechRecognizer, SpeechSynthesizer speechSynthesizer, ContactUserFilter contactUserFilter,
                  DestinationManager destinationManager, GoogleDestinationSearcher googleDestinationSearcher, AnalyticsManager
                          analyticsManager, DrivemodeConfig drivemodeConfig, MediaStreamManager mediaStreamManager, OverlayServiceFacade
                          overlayServiceFacade, ContinuousSpeechRecognizerManager continuousSpeechRecognizerManager, DirectVoiceCommandHelper
                          directVoiceCommandHelper, ApplicationController applicationController) {
            this.speechRecognizer = speechRecognizer;
            this.speechSynthesizer = speechSynthesizer;
            this.contactUserFilter = contactUserFilter;
            this.destinationManager = destinationManager;
            this.googleDestinationSearcher = googleDestinationSearcher;
            this.analyticsManager = analyticsManager;
            this.drivemodeConfig = drivemodeConfig;
            this.mediaStreamManager = mediaStreamManager;
            this.overlayServiceFacade = overlayServiceFacade;
            this.continuousSpeechRecognizerManager = continuousSpeechRecognizerManager;
            this.directVoiceCommandHelper = directVoiceCommandHelper;
            this.applicationController = applicationController;
        }

        /**
         * Records the failure twice: once as a recognition error, and once as a timed event for
         * the overlay flow with step NONE, a duration of 0 and an empty string. It then takes the
         * shared error path.
         */
        private void onSpeechError(SpeechRecognizer.ErrorType errorType) {
            analyticsManager.logSpeechRecognitionError(errorType.toString());
            analyticsManager.logNamedTimedEvent(SpeechRecognizer.FlowType.OVERLAY_DIRECT_VOICE_COMMAND.toString(),
                    SpeechRecognizer.Step.NONE.toString(), errorType.toString(), 0L, "");
            showErrorMessage();
        }

        /**
         * This free-text place search is called only by searchDestinations, after the nearby
         * search finds nothing or fails. Empty results and errors both show the error message and
         * log the failed query, so no third search follows.
         */
        private void searchDestination(String destination) {
            getView().showSearching(destination);
            disposables.add(
                    googleDestinationSearcher.searchTextObservable(destination, 5)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    destinations -> {
                                        if (destinations.isEmpty()) {
                                            showErrorMessage();
                                            analyticsManager.logDestinationSearchFailed(destination);
                                            return;
                                        }
                                        Context context = getView().getContext();
                                        Intent navIntent = new Intent(context, DirectNavigationActivity.class);
                                        // NEW_TASK lets the activity start from a non-Activity
                                        // context, and NO_ANIMATION suppresses the transition.
                                        navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        // The results are copied into an ArrayList because
                                        // putParcelableArrayListExtra accepts only that type.
                                        navIntent.putParcelableArrayListExtra("destination_list_key",
                                                new ArrayList<>(destinations));
                                        context.startActivity(navIntent);
                                        // false marks a result from the text-search fallback, and
                                        // searchDestinations logs true for the nearby search.
                                        analyticsManager.logFlagWithCount(false, destinations.size());
                                        finishCommand();
                                    },
                                    e -> {
                                        Timber.i(e.getMessage());
                                        showErrorMessage();
                                        analyticsManager.logDestinationSearchFailed(destination);
                                    }
                            )
            );
        }

        /**
         * Tries a nearby search on the normalized destination phrases first. An empty result or
         * any error falls back to searchDestination with the normalized navigation command, so the
         * user sees an error only after the fallback also fails or finds nothing.
         */
        private void searchDestinations(List<String> textList) {
            List<String> destinationList = directVoiceCommandHelper.normalizeDestinations(textList);
            String navigationCommand = directVoiceCommandHelper.normalizeNavigationCommand(textList);
            String finalNavigationCommand = navigationCommand;
            disposables.add(
                    destinationManager.searchNearbyObservable(destinationList, 5)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    destinations -> {
                                        if (destinations.isEmpty()) {
                                            searchDestination(finalNavigationCommand);
                                            return;
                                        }
                                        Context context = getView().getContext();
                                        Intent navIntent = new Intent(context, DirectNavigationActivity.class);
                                        navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        navIntent.putParcelableArrayListExtra("destination_list_key",
                                                new ArrayList<>(destinations));
                                        context.startActivity(navIntent);
                                        analyticsManager.logFlagWithCount(true, destinations.size());
                                        finishCommand();
                                    },
                                    e -> {
                                        Timber.i(e.getMessage());
                                        searchDestination(finalNavigationCommand);
                                    }
                            )
            );
        }

        private void searchContacts(List<String> textList, VoiceCommandDictionary.CommandType commandType) {
            // Removes this command type's prefixes from the phrases before searching, so the
            // contact search gets the phrase text without the command words.
            textList = directVoiceCommandHelper.stripCommandPrefixes(textList, commandType);
            disposables.add(
                    contactUserFilter.searchContactsAsFlowable(textList, 5)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    contacts -> {
                                        // An empty result and an error both speak the error and
                                        // log the failure under the command name. Neither path
                                        // calls finishCommand, so the overlay stays on the
                                        // no-result view.
                                        if (contacts.isEmpty()) {
                                            showErrorMessage();
                                            analyticsManager.logContactSearchFailed(commandType.name());
                                            return;
                                        }
                                        Context context = getView().getContext();
                                        Intent intent = new Intent(context, DirectCallActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        intent.putParcelableArrayListExtra("contact_list_key", new ArrayList<>(contacts));
                                        // Calls and messages open the same activity and are told
                                        // apart by the enum name in this extra.
                                        intent.putExtra("command_type_key", commandType.name());
                                        context.startActivity(intent);
                                        analyticsManager.logIndexedEvent(contacts.size(), commandType.name());
                                        finishCommand();
                                    },
                                    e -> {
                                        Timber.i(e.getMessage());
                                        showErrorMessage();
                                        analyticsManager.logContactSearchFailed(commandType.name());
                                    }
                            )
            );
        }

        /**
         * Routes a recognized command. The command's label is split on commas into phrases, so a
         * label "a,b" becomes ["a", "b"] and a label with no comma becomes a one-element list.
         * These phrases feed the contact or destination search.
         */
        private void handleCommand(VoiceCommandDictionary.CommandType commandType) {
            String text = commandType.getLabel();
            ArrayList<String> textList = new ArrayList<>(Arrays.asList(text.split(",")));
            // There is no default branch, so a command type outside these four cases does nothing.
            switch (commandType) {
                case CALL_DIRECTLY:
                    // analytics
                    analyticsManager.logDirectCallCommand();
                    searchContacts(textList, commandType);
                    break;
                case MESSAGE_DIRECTLY:
                    analyticsManager.logDirectMessageCommand();
                    searchContacts(textList, commandType);
                    break;
                case NAVIGATE_DIRECTLY:
                    analyticsManager.logDirectNavigationCommand();
                    searchDestinations(textList);
                    break;
                case DISABLE:
                    // DISABLE is offered only when the magic word is on, but the config is read
                    // again here. If the setting is now off, the command is reported as not in the
                    // dictionary.
                    if (drivemodeConfig.getVoiceCommandConfig().isMagicWord()) {
                        // 60 * 1000 passes 60000 to the pause. The overlay is reset only after the
                        // confirmation speech emits.
                        continuousSpeechRecognizerManager.pauseTemporarily(60 * 1000);
                        analyticsManager.logDisableVoiceCommand();
                        disposables.add(speechSynthesizer
                                .speak(R.string.home_direct_voice_command_disable_message)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(b -> {
                                    finishCommand();
                                }, RxActions.errorConsumer()));
                    } else {
                        onSpeechError(SpeechRecognizer.ErrorType.ERROR_NOT_IN_DICTIONARY);
                    }
                    break;

            }
        }

        private void startListening() {
            // Returns early once the view has been dropped, so no audio focus is taken and no
            // recognition starts for a view that is gone.
            if (!hasView()) {
                return;
            }

            // Takes music-stream audio focus for the listening phase, and showErrorMessage gives
            // that focus up.
            mediaStreamManager.focusOn(AudioManager.STREAM_MUSIC);
            List<VoiceCommandDictionary.CommandType> commandList = new ArrayList<>();
            commandList.add(VoiceCommandDictionary.CommandType.NAVIGATE_DIRECTLY);
            commandList.add(VoiceCommandDictionary.CommandType.CALL_DIRECTLY);
            commandList.add(VoiceCommandDictionary.CommandType.MESSAGE_DIRECTLY);
            // The allowed set depends on config: with the magic word off the recognizer gets three
            // command types, and with it on it gets four.
            if (drivemodeConfig.getVoiceCommandConfig().isMagicWord()) {
                commandList.add(VoiceCommandDictionary.CommandType.DISABLE);
            }
            disposables.add(
                    speechRecognizer.listenForCommand("en-US", 1, SpeechRecognizer.FlowType.OVERLAY_DIRECT_VOICE_COMMAND,
                            SpeechRecognizer.Step.NONE,
                            commandList.toArray(new VoiceCommandDictionary.CommandType[0]))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    commandType -> handleCommand(commandType),
                                    e -> {
                                        // Errors that are not a SpeechRecognizerException fall
                                        // back to ERROR_UNKNOWN, while recognizer errors are
                                        // mapped from their error code.
                                        SpeechRecognizer.ErrorType errorType = SpeechRecognizer.ErrorType.ERROR_UNKNOWN;
                                        if (e instanceof SpeechRecognizerException) {
                                            errorType = SpeechRecognizer.ErrorType.fromCode(((SpeechRecognizerException) e).getErrorCode());
                                        }
                                        onSpeechError(errorType);
                                    }
                            )
            );
            // The listening state is shown right after the subscription is registered, still on
            // the main thread that onLoad asserts.
            getView().showListening();
        }

        /**
         * Resets the overlay menu first and then returns the view to idle. It does nothing if the
         * view is already gone.
         */
        private void finishCommand() {
            if (!hasView()) {
                return;
            }

            hideOverlay();
            getView().showIdle();
        }

        /**
         * Releases audio focus, speaks the error message and shows the no-result state. The speech
         * subscription has no main-thread observer because its results are ignored, and it is
         * still added to disposables so dropView can stop it.
         */
        private void showErrorMessage() {
            if (!hasView()) {
                return;
            }
            mediaStreamManager.abandonFocus();
            disposables.add(speechSynthesizer
                    .speak(R.string.home_direct_voice_command_error_message)
                    .subscribe(RxActions.nextConsumer(), RxActions.errorConsumer()));
            getView().showNoResult();
        }

        public void hideOverlay() {
            // finishCommand and cancel both end the command by resetting the overlay's main menu
            // here.
            overlayServiceFacade.resetMainMenu();
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            // Every view update in this presenter runs on the main thread, and this assert
            // enforces that here.
            ThreadUtils.assertMainThread();
            super.onLoad(savedInstanceState);
            // Order matters here: speech is stopped and the start is logged before startListening,
            // which relies on the view that super.onLoad has just attached.
            speechSynthesizer.stop();
            analyticsManager.logDirectVoiceCommandStarted("overlay");
            startListening();
        }

        /**
         * Disposes every pending recognition, search and speech subscription so that none reaches
         * a dropped view. Cleared rather than disposed, so a later view's subscriptions stay active.
         */
        @Override
        public void dropView(OverlayVoiceCommandView view) {
            ThreadUtils.assertMainThread();
            disposables.clear();
            super.dropView(view);
        }

        /**
         * Logs the cancel and resets the overlay without calling finishCommand, so the view is not
         * switched to idle. Pending subscriptions are left for dropView to clear.
         */
        public void cancel() {
            analyticsManager.logDirectVoiceCommandCanceled();
            hideOverlay();
        }
    }

    /**
     * Parcelable requires this creator, and it rebuilds the screen through the Parcel constructor,
     * which reads nothing from the parcel.
     */
    public static final Parcelable.Creator<OverlayVoiceCommandScreen> CREATOR = new Parcelable.Creator<OverlayVoiceCommandScreen>() {

        @Override
        public OverlayVoiceCommandScreen createFromParcel(Parcel source) {
            return new OverlayVoiceCommandScreen(source);
        }

        @Override
        public OverlayVoiceCommandScreen[] newArray(int size) {
            return new OverlayVoiceCommandScreen[size];
        }
    };

    protected OverlayVoiceCommandScreen(Parcel in) {
    }

    public OverlayVoiceCommandScreen() {
    }

}
