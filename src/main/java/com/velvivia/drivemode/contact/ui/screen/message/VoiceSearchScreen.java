/*
 * Defines the voice contact-search screen for Flow navigation, together with its presenter. The
 * screen supplies its layout, a Dagger module under which VoiceSearchView and the transition
 * factory can be injected, and that factory, which picks no animation when leaving the contacts or
 * result screens. startVoiceSearch pauses music and subscribes to a voice search on the contact
 * filter. A non-empty result opens the result screen; an empty result or an error gives toast and
 * speech feedback, waits on the view's search observable, then opens the contacts screen. Results,
 * errors and dropView each restore the music stream.
 */
package com.velvivia.drivemode.contact.ui.screen.message;

import android.media.AudioManager;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.dravero.presenters.ui.transition.NoAnimationTransition;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactUserFilter;
import com.velvivia.drivemode.contact.ui.view.message.VoiceSearchView;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.model.MediaStreamManager;

import flow.Flow;
import flow.path.Path;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class VoiceSearchScreen extends Path implements Screen, TransitionHolder {

    @Override
    public int getLayoutId() {
        return R.layout.screen_message_voice_search;
    }

    /**
     * Points at Module, whose injects list covers VoiceSearchView and TransitionFactory.
     */
    @Override
    public Class<?> getDaggerModule() {
        return Module.class;
    }

    @Override
    public Class<? extends com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    /**
     * complete = false lets dependencies of the injected types come from other modules, and
     * library = true keeps unused bindings from being reported.
     */
    @dagger.Module(
            injects = {
                    VoiceSearchView.class,
                    TransitionFactory.class
            },
            complete = false,
            library = true
    )
    public class Module {
    }

    public static class Presenter extends ViewPresenter<VoiceSearchView> {

        private final ContactUserFilter contactUserFilter;
        private final MediaSessionProxy mediaSessionProxy;
        private final FeedbackManager feedbackManager;
        private final MediaStreamManager mediaStreamManager;
        private final AnalyticsManager analyticsManager;
        /**
         * Holds the searches started by startVoiceSearch; clearing it in dropView cancels a search
         * still running when the view goes.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();

        @Inject
        Presenter(FeedbackManager feedbackManager, ContactUserFilter contactUserFilter, MediaSessionProxy mediaSessionProxy, MediaStreamManager mediaStreamManager, AnalyticsManager analyticsManager) {
            this.contactUserFilter = contactUserFilter;
            this.mediaSessionProxy = mediaSessionProxy;
            this.feedbackManager = feedbackManager;
            this.mediaStreamManager = mediaStreamManager;
            this.analyticsManager = analyticsManager;
        }

        /**
         * Undoes the pause in startVoiceSearch: resets the manager, then resumes STREAM_MUSIC;
         * called on results, on errors and from dropView.
         */
        private void resetMediaStream() {
            mediaStreamManager.reset();
            mediaStreamManager.resumeStream(AudioManager.STREAM_MUSIC);
        }

        /**
         * Reuses the first ContactsScreen found among the entries of Flow.get(getView()).getHistory() and
         * marks it as coming from voice search; a new one is built only when none is found. Does
         * nothing without a view.
         */
        public void showContactsScreen() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                boolean find = false;
                for (Object screen : Flow.get(getView()).getHistory()) {
                    if (screen instanceof ContactsScreen) {
                        ContactsScreen contactsScreen = (ContactsScreen) screen;
                        contactsScreen.setFromVoiceSearch(true);
                        find = true;
                        Flow.get(getView()).set(contactsScreen);
                        break;
                    }
                }
                if (!find) {
                    ContactsScreen screen = new ContactsScreen();
                    screen.setFromVoiceSearch(true);
                    Flow.get(getView()).set(screen);
                }
            }
        }

        /**
         * Media is restored before the subscription is cancelled. The composite is cleared, not
         * unsubscribed, so searches started after the view is taken again can still be added.
         */
        @Override
        public void dropView(VoiceSearchView view) {
            ThreadUtils.checkMainThread();
            resetMediaStream();
            subscriptions.clear();
            super.dropView(view);
        }

        /**
         * Restores music first, then reports the error and shows and speaks the no-contact
         * feedback; only with a view does it wait on the view's search observable before opening
         * the contacts screen.
         */
        void onSpeechError(Throwable throwable) {
            resetMediaStream();
            // Defaults for failures that are not SpeechRecognizerException; a plain
            // RuntimeException, for example, is tracked as ERROR_UNKNOWN with duration -1.
            long duration = -1L;
            SpeechRecognizer.ErrorType errorType = SpeechRecognizer.ErrorType.ERROR_UNKNOWN;
            if (throwable instanceof SpeechRecognizerException) {
                duration = ((SpeechRecognizerException) throwable).getDuration();
                errorType = SpeechRecognizer.ErrorType.fromErrorCode(((SpeechRecognizerException) throwable).getErrorCode());
            }
            // Reported as the contact-search flow at step NONE, with an empty final argument.
            analyticsManager.trackSpeechRecognizerError(SpeechRecognizer.FlowType.CONTACT_SEARCH.toString(),
                    SpeechRecognizer.Step.NONE.toString(),
                    errorType.toString(),
                    duration,
                    "");
            feedbackManager.showToast(R.string.toast_contacts_voice_search_match_error, false);
            feedbackManager.speak(R.string.contacts_menu_no_contact_found);
            if (hasView()) {
                // This subscription is not added to subscriptions, so dropView does not cancel it;
                // showContactsScreen still checks hasView when it fires.
                getView().createSearchObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onAnimationEnded, RxActions.logError("failed animation error"));
            }
        }

        void onAnimationEnded(Void aVoid) {
            showContactsScreen();
        }

        /**
         * Same reuse rule as showContactsScreen, for VoiceSearchResultScreen: the first one in
         * history gets the new list and is set again, otherwise a new one is built from the list.
         * Does nothing without a view.
         */
        public void showResults(List<ContactUser> contactUserList) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                boolean find = false;
                for (Object screen : Flow.get(getView()).getHistory()) {
                    if (screen instanceof VoiceSearchResultScreen) {
                        VoiceSearchResultScreen resultScreen = (VoiceSearchResultScreen) screen;
                        resultScreen.setContactUsers(contactUserList);
                        find = true;
                        Flow.get(getView()).set(resultScreen);
                        break;
                    }
                }
                if (!find) {
                    Flow.get(getView()).set(new VoiceSearchResultScreen(contactUserList));
                }
            }
        }

        public void startVoiceSearch() {
            ThreadUtils.checkMainThread();
            // Without a view, neither the music pause nor the search happens.
            if (hasView()) {
                mediaStreamManager.pauseStream(AudioManager.STREAM_MUSIC);
                // subscribeOn puts the subscription on the main thread; with no observeOn,
                // onSearchResults and onSpeechError run on the thread the search emits on.
                subscriptions.add(contactUserFilter.searchByVoice(10)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(contactUsers -> onSearchResults(contactUsers), throwable -> onSpeechError(throwable)));
            }
        }

        /**
         * Reached only from the empty-result path in onSearchResults; it opens the contacts screen
         * as onAnimationEnded does after errors.
         */
        void onErrorAnimationEnded(Void aVoid) {
            showContactsScreen();
        }

        /**
         * Restores music and tracks the search before checking the view, so both happen even after
         * the view is gone.
         */
        void onSearchResults(List contactUsers) {
            resetMediaStream();
            analyticsManager.trackContactVoiceSearch();
            if (hasView()) {
                // Example: one match opens VoiceSearchResultScreen with that list; zero matches
                // give the same toast and speech as a speech error, but no error is tracked.
                if (contactUsers.size() > 0) {
                    showResults(contactUsers);
                } else {
                    feedbackManager.showToast(R.string.toast_contacts_voice_search_match_error, false);
                    feedbackManager.speak(R.string.contacts_menu_no_contact_found);
                    getView().createSearchObservable()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onErrorAnimationEnded, RxActions.logError("failed animation error"));
                }
            }
        }
    }

    /**
     * Chooses the transition by the screen being left: moving away from ContactsScreen or
     * VoiceSearchResultScreen gets NoAnimationTransition.
     */
    public static class TransitionFactory implements com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory {

        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(NoAnimationTransition noAnimationTransition) {
            Map<Class<?>, TransitionPathContainer.Transition> transitionMap = new HashMap<>();
            transitionMap.put(ContactsScreen.class, noAnimationTransition);
            transitionMap.put(VoiceSearchResultScreen.class, noAnimationTransition);
            this.transitions = Collections.unmodifiableMap(transitionMap);
        }

        @Override
        public TransitionPathContainer.Transition getTransition(Path from, Path to, Flow.Direction forOperator) {
            // Only from.getClass() is used; to and forOperator are ignored, and any other source
            // screen yields null.
            return transitions.get(from.getClass());
        }
    }
}
