/*
 * Defines a Flow screen for finding a navigation destination by voice, together with its Dagger
 * module, its transition lookup and the Mortar presenter that drives the search. The presenter
 * takes audio focus, listens for spoken input, passes the first recognized string to a destination
 * searcher, and on success stores copies of the matches and moves to the result screen, reusing
 * one already in history. Recognition errors and empty results are logged for analytics, and every
 * failure seen while a view is attached is shown as a toast, spoken and shown on the view. A
 * Handler delays a transient focus request after focus is abandoned, and a CompositeDisposable
 * ties pending recognition and search work to the attached view.
 */
package com.velvivia.drivemode.location.ui.screen;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;
import com.velvivia.drivemode.location.provider.destinations.Source;
import com.velvivia.drivemode.location.ui.transition.NavigationToVoiceSearchTransition;
import com.velvivia.drivemode.location.ui.view.NavigationVoiceSearchView;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;

public class NavigationVoiceSearchScreen extends Path implements Parcelable, Screen, TransitionHolder {
    /**
     * The parcel is ignored because the screen holds no fields; writeToParcel writes nothing to
     * match, so a restored instance equals a new one.
     */
    protected NavigationVoiceSearchScreen(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Lets the Android framework recreate instances, and arrays of them, from a parcel.
     */
    public static final Creator<NavigationVoiceSearchScreen> CREATOR
            = new Creator<NavigationVoiceSearchScreen>() {
        public NavigationVoiceSearchScreen createFromParcel(Parcel in) {
            return new NavigationVoiceSearchScreen(in);
        }

        public NavigationVoiceSearchScreen[] newArray(int size) {
            return new NavigationVoiceSearchScreen[size];
        }

    };

    public NavigationVoiceSearchScreen() {
    }

    @Override
    public Class<?> getModuleClass() {
        // Names the Dagger module associated with this screen.
        return NavigationVoiceSearchScreen.Module.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_navigation_voice_search;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        // The transition used on arrival is chosen by the nested TransitionFactory below.
        return TransitionFactory.class;
    }

    /**
     * The module declares no providers; complete = false lets the view and factory draw
     * dependencies from other modules in the graph, and library = true allows its entries to go
     * unused.
     */
    @dagger.Module(
            injects = {
                    NavigationVoiceSearchView.class,
                    TransitionFactory.class
            },
            complete = false,
            library = true
    )
    public class Module {

    }

    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {
        /**
         * Keyed by the class of the screen being left; the map is made unmodifiable once filled in
         * the constructor.
         */
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(NavigationToVoiceSearchTransition navigationToVoiceSearchTransition) {
            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            // Leaving the navigation screen and leaving the result screen both use the same
            // transition instance.
            transitions.put(NavigationScreen.class, navigationToVoiceSearchTransition);
            transitions.put(NavigationVoiceSearchResultScreen.class, navigationToVoiceSearchTransition);
            this.transitions = Collections.unmodifiableMap(transitions);
        }


        @Override
        public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction dir) {
            // The target path and direction are ignored; any origin class other than the two
            // mapped ones gets null from the map, e.g. a path of some third screen class yields no
            // transition.
            return transitions.get(from.getClass());
        }
    }

    public enum ErrorType {
        /**
         * Voice recognizer returns error
         **/
        RECOGNITION_ERROR,
        /**
         * No destination matched the recognized text
         **/
        NO_RESULT_ERROR,
        TIMEOUT_BY_DRIVEMODE
    }

    /**
     * Keeps search results across view attachments; each public method asserts the main thread,
     * directly or through returnToNavigation.
     */
    public static class Presenter extends ViewPresenter<NavigationVoiceSearchView> {
        private final FeedbackManager feedbackManager;
        private final GoogleDestinationSearcher destinationSearcher;
        private final SpeechRecognizer speechRecognizer;
        private final AnalyticsManager analyticsManager;
        private final SpeechSynthesizer speechSynthesizer;
        private final MediaSessionProxy mediaSessionProxy;
        private final MediaStreamManager mediaStreamManager;
        private final Handler handler;
        /**
         * Requests transient music focus; resetTimeout posts it after abandoning focus.
         */
        private final Runnable timeoutRunnable;
        private final RemoteConfigs remoteConfigs;

        /**
         * Holds the recognition subscription and any nested search subscription; cleared in
         * dropView so their callbacks stop once the view is dropped.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        /**
         * Latest copied search results handed to the result screen; becomes null when a search
         * finds nothing.
         */
        private List<Destination> destinations= new ArrayList<>();


        @Inject
        Presenter(FeedbackManager feedbackManager,
                  MediaSessionProxy mediaSessionProxy,
                  GoogleDestinationSearcher destinationSearcher,
                  SpeechRecognizer speechRecognizer,
                  AnalyticsManager analyticsManager,
                  SpeechSynthesizer speechSynthesizer,
                  MediaStreamManager mediaStreamManager,
                  Handler handler,
                  RemoteConfigs remoteConfigs) {
            this.mediaSessionProxy = mediaSessionProxy;
            this.feedbackManager = feedbackManager;
            this.destinationSearcher = destinationSearcher;
            this.speechRecognizer = speechRecognizer;
            this.analyticsManager = analyticsManager;
            this.speechSynthesizer = speechSynthesizer;
            this.mediaStreamManager = mediaStreamManager;
            this.handler = handler;
            this.remoteConfigs = remoteConfigs;
            // Created once so resetTimeout can remove this exact instance from the handler before
            // posting it again.
            this.timeoutRunnable = () -> {
                this.mediaStreamManager.focusOnTransient(AudioManager.STREAM_MUSIC);
            };
        }

        /**
         * Returns null rather than an empty list for null or empty input, and callers treat null
         * as no result. Each copy keeps name, address, coordinates and readable address but sets
         * the source to DIRECT_TYPE, e.g. three matches of any source become three new DIRECT_TYPE
         * entries.
         */
        private ArrayList<Destination> copyDestinations(List<Destination> in) {
            ArrayList<Destination> out = null;
            if (in == null || in.isEmpty()) {
                return out;
            }
            out = new ArrayList<>();
            for (Destination destination : in) {
                Destination holder = new Destination(
                        destination.getName(), destination.getAddress(),
                        destination.getLat(), destination.getLng(),
                        Source.DIRECT_TYPE, destination.getReadableAddress());
                out.add(holder);
            }
            return out;
        }

        private void reportSearchFailure() {
            // A search callback can arrive after the view is gone; in that case nothing is
            // reported and focus is left unchanged.
            if (!hasView()) {
                return;
            }
            resetTimeout();
            // The toast and the spoken narration use the same failure case: no destination
            // matched.
            feedbackManager.showToastResource(R.string.toast_navigation_voice_search_match_error, false);
            feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_no_destination_found_error);

            getView().showSearchError();
        }

        private void resetTimeout() {
            // Abandons focus at once, cancels any pending focus request, then asks again 100 ms
            // later, so two calls within 100 ms leave only one pending request.
            mediaStreamManager.abandonFocus();
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, 100l);
        }

        public void exitSearch() {
            // Logs this screen with a null second argument before leaving it.
            analyticsManager.logScreenNamed(NavigationVoiceSearchScreen.class, null);
            returnToNavigation();
        }

        // Restores audio focus and disposes pending searches before passing the view on
        @Override
        public void dropView(NavigationVoiceSearchView view) {
            ThreadUtils.assertMainThread();
            resetTimeout();
            disposables.clear();
            super.dropView(view);
        }

        public void returnToNavigation() {
            ThreadUtils.assertMainThread();
            // Without a view there is no Flow to reach, so nothing happens. Otherwise the history
            // is scanned in iterator order and the first NavigationScreen found is set again,
            // reusing that instance; a new one is created only when history holds none.
            if (hasView()) {
                Iterator<Object> iterator = Flow.get(getView()).getHistory().iterator();

                while (iterator.hasNext()) {
                    Object path = iterator.next();
                    if (path instanceof NavigationScreen) {
                        Flow.get(getView()).set(path);
                        return;
                    }
                }

                NavigationScreen navigationScreen = new NavigationScreen();
                Flow.get(getView()).set(navigationScreen);
            }
        }

        public void showSearchResults() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // Same history scan as returnToNavigation: an existing result screen receives the
                // current list before being set, so its instance is reused.
                Iterator<Object> iterator = Flow.get(getView()).getHistory().iterator();
                while (iterator.hasNext()) {
                    Object path = iterator.next();
                    if (path instanceof NavigationVoiceSearchResultScreen) {
                        NavigationVoiceSearchResultScreen screen = ((NavigationVoiceSearchResultScreen) path);
                        screen.setDestinationList(destinations);
                        Flow.get(getView()).set(path);
                        return;
                    }
                }

                // Reached only when history holds no result screen; the current list, possibly
                // null if called directly, goes into the new screen.
                NavigationVoiceSearchResultScreen screen = new NavigationVoiceSearchResultScreen(destinations);
                Flow.get(getView()).set(screen);
            }
        }

        public void startVoiceSearch() {
            ThreadUtils.assertMainThread();
            // Takes music focus, logs the start and stops any speech output before showing the
            // listening state and subscribing to the recognizer.
            if (hasView()) {
                mediaStreamManager.focusOn(AudioManager.STREAM_MUSIC);
                analyticsManager.logVoiceSearchStart();
                speechSynthesizer.stop();
                getView().showListening();
                // Listen speech and convert it to list of String
                disposables.add(speechRecognizer.listenForResults(null, 1, SpeechRecognizer.FlowType.DESTINATION_SEARCH, null, true)
                        .subscribe(
                                languageRecognizedList -> {
                                    // Recognition has produced results, so focus handling is reset
                                    // before searching.
                                    resetTimeout();
                                    getView().showSearching();
                                    // Uses only the first recognized string, so the list is
                                    // expected to hold at least one entry; 7 is passed to the
                                    // searcher as is. Results are observed on the main thread
                                    // because they touch the view and Flow.
                                    disposables.add(destinationSearcher.searchTextObservable(languageRecognizedList.get(0), 7)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(
                                                    destinationList -> {
                                                        // Replaces the previous results; a null or empty
                                                        // list becomes null and is reported as
                                                        // NO_RESULT_ERROR.
                                                        destinations = copyDestinations(destinationList);
                                                        if (destinations == null) {
                                                            analyticsManager.logVoiceSearchError(ErrorType.NO_RESULT_ERROR.toString());
                                                            reportSearchFailure();
                                                        } else {
                                                            // Marks success on the view, then moves to the
                                                            // result screen carrying the stored copies.
                                                            getView().showSearchSucceeded();
                                                            showSearchResults();
                                                        }
                                                    },
                                                    throwable -> reportSearchFailure()
                                            ));
                                },
                                throwable -> {
                                    // Every recognition error is first logged as
                                    // RECOGNITION_ERROR; details are added only when the error is
                                    // a SpeechRecognizerException.
                                    analyticsManager.logVoiceSearchError(ErrorType.RECOGNITION_ERROR.toString());
                                    // Defaults kept when the error carries no details:
                                    // ERROR_UNKNOWN and a listening duration of -1.
                                    SpeechRecognizer.ErrorType errorCode = SpeechRecognizer.ErrorType.ERROR_UNKNOWN;
                                    long listeningDuration = -1;

                                    if (throwable instanceof SpeechRecognizerException) {
                                        listeningDuration =
                                                ((SpeechRecognizerException)throwable).getListeningDuration();
                                        // Maps the exception's numeric code to a recognizer
                                        // ErrorType.
                                        errorCode = SpeechRecognizer.ErrorType.fromCode(
                                                ((SpeechRecognizerException)throwable).getErrorCode());
                                    }

                                    // Logs the destination-search flow with step NONE, the error
                                    // code name and the listening duration, e.g. ERROR_UNKNOWN
                                    // with -1 for any other exception.
                                    analyticsManager.logNamedTimedEvent(SpeechRecognizer.FlowType.DESTINATION_SEARCH.toString(),
                                            SpeechRecognizer.Step.NONE.toString(),
                                            errorCode.toString(),
                                            listeningDuration,
                                            ""
                                    );

                                    // Shares the failure path with empty searches and search
                                    // errors, which does nothing if the view was already dropped.
                                    reportSearchFailure();
                                })
                );
            }
        }
    }
}
