/*
 * Defines a Flow path for contact voice search that names its layout, its Dagger module and its
 * transition factory, and holds the presenter that runs the search. startListening calls
 * mediaStreamManager.startMode(3) and subscribes to contactUserFilter.getContactUsers(10). A
 * result reaches onSearchResults and a failure reaches onSearchError, and each of these first
 * calls stopMediaStream. Non-empty results navigate to VoiceSearchResultScreen through
 * showResults. Empty results and errors show two feedback messages, then wait for the view's
 * observeVoiceSearch emission before showContacts navigates to ContactsScreen. dropView stops the
 * stream and clears the shared CompositeSubscription before detaching.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import android.view.View;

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
import com.velvivia.drivemode.contact.ui.view.call.VoiceSearchView;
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

public class VoiceSearchScreen extends Path implements Screen, TransitionHolder
{
    @Override
    public int getLayoutResId()
    {
        return R.layout.screen_voice_search;
    }

    @Override
    public Class<?> getModuleClass()
    {
        return Module.class;
    }

    @Override
    public Class<? extends com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory> getTransitionFactoryClass()
    {
        return TransitionFactory.class;
    }

    /**
     * Declares no providers and only lists VoiceSearchView and TransitionFactory as injection
     * targets. complete = false lets their dependencies come from other modules in the graph, and
     * library = true allows bindings here to go unused.
     */
    @dagger.Module(
            injects = {
                    VoiceSearchView.class, TransitionFactory.class
            },
            complete = false,
            library = true
    )
    public class Module
    {
    }

    /**
     * Chooses a transition by the screen being left. Both entries map to the same injected
     * NoAnimationTransition.
     */
    public static class TransitionFactory implements com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory
    {
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(final NoAnimationTransition transition)
        {
            final Map<Class<?>, TransitionPathContainer.Transition> map = new HashMap<>();
            map.put(ContactsScreen.class, transition);
            map.put(VoiceSearchResultScreen.class, transition);
            this.transitions = Collections.unmodifiableMap(map);
        }

        @Override
        public TransitionPathContainer.Transition getTransition(final Path from, final Path to, final Flow.Direction direction)
        {
            // Only the source path's class is used; to and direction are ignored. Leaving a
            // ContactsScreen or a VoiceSearchResultScreen yields the NoAnimationTransition, and
            // any other source class, including this screen itself, yields null.
            return transitions.get(from.getClass());
        }
    }

    public static class Presenter extends ViewPresenter<VoiceSearchView>
    {
        private final FeedbackManager feedbackManager;

        private final MediaSessionProxy mediaSessionProxy;

        private final MediaStreamManager mediaStreamManager;

        /**
         * Holds the recognition subscriptions added by startListening. dropView clears it, which
         * unsubscribes each one.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();

        private final ContactUserFilter contactUserFilter;

        private final AnalyticsManager analyticsManager;

        @Inject
        Presenter(
                final FeedbackManager feedbackManager, final ContactUserFilter contactUserFilter,
                final MediaSessionProxy mediaSessionProxy, final MediaStreamManager mediaStreamManager,
                AnalyticsManager analyticsManager)
        {
            this.contactUserFilter = contactUserFilter;
            this.mediaSessionProxy = mediaSessionProxy;
            this.feedbackManager = feedbackManager;
            this.mediaStreamManager = mediaStreamManager;
            this.analyticsManager = analyticsManager;
        }

        /**
         * Shared by both search outcomes and by dropView. It stops the stream, then sets mode 3 on
         * the manager.
         */
        private void stopMediaStream()
        {
            mediaStreamManager.stop();
            mediaStreamManager.setMode(3);
        }

        /**
         * Main thread only, and a no-op unless hasView() is true. An existing ContactsScreen among the
         * keys is flagged and reused (the first match wins); only when none exists is a new one
         * created.
         */
        public void showContacts()
        {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                for (Object key : Flow.get((View) getView()).getHistory()) {
                    if (key instanceof ContactsScreen) {
                        ((ContactsScreen) key).setFromVoiceSearch(true);
                        Flow.get((View) getView()).set(key);
                        return;
                    }
                }

                // Reached only when the loop found no ContactsScreen in history. The new screen
                // gets the same voice-search flag before it is set.
                ContactsScreen contactsScreen = new ContactsScreen();
                contactsScreen.setFromVoiceSearch(true);
                Flow.get((View) getView()).set(contactsScreen);
            }
        }

        /**
         * Main thread only. Stops the stream and unsubscribes the pending searches started by
         * startListening, all before super.dropView detaches the view.
         */
        @Override
        public void dropView(final VoiceSearchView view)
        {
            ThreadUtils.checkMainThread();
            stopMediaStream();
            subscriptions.clear();
            super.dropView(view);
        }

        /**
         * Subscriber for the view's observeVoiceSearch stream after an error. The emitted Void is
         * ignored and the user is sent to contacts.
         */
        void onErrorAnimationDone(final Void anAnim)
        {
            showContacts();
        }

        /**
         * Errors that are not SpeechRecognizerException are tracked as ERROR_UNKNOWN with a search
         * time of -1. Tracking and messages happen even when hasView() is false; only the wait for the
         * view is skipped then.
         */
        void onSearchError(Throwable error)
        {
            stopMediaStream();
            long searchTime = -1;
            SpeechRecognizer.ErrorType type = SpeechRecognizer.ErrorType.ERROR_UNKNOWN;
            if (error instanceof SpeechRecognizerException) {
                searchTime = ((SpeechRecognizerException) error).getSearchTime();
                // The recognizer's numeric error code is mapped to an ErrorType by fromErrorCode,
                // while the search time comes straight from the exception.
                type = SpeechRecognizer.ErrorType.fromErrorCode(((SpeechRecognizerException) error).getErrorCode());
            }
            // Always tracked under the CONTACT_SEARCH flow with step NONE and an empty final
            // argument, whatever the error type.
            analyticsManager.trackVoiceSearchError(SpeechRecognizer.FlowType.CONTACT_SEARCH.toString(),
                    SpeechRecognizer.Step.NONE.toString(), type.toString(), searchTime, "");

            feedbackManager.showMessage(R.string.toast_contacts_voice_search_match_error, false);
            feedbackManager.showMessage(R.string.contacts_menu_no_contact_found);
            // Navigation waits for the view's observeVoiceSearch emission, which is delivered on
            // the main thread. If that stream fails, the error is only logged and showContacts is
            // not called.
            if (hasView()) {
                ((VoiceSearchView) getView()).observeVoiceSearch()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> onErrorAnimationDone(o),
                                RxActions.logError("failed animation error"));
            }
        }

        /**
         * Same as onErrorAnimationDone, but subscribed after an empty result list.
         */
        void onNoMatchAnimationDone(final Void anAnim)
        {
            showContacts();
        }

        /**
         * Unlike onSearchError, this does nothing beyond stopping the stream and reporting
         * completion when there is no view. The raw list is cast unchecked, so its elements are
         * taken to be ContactUser. Example: three matches go to showResults, while an empty list
         * shows the two messages and waits for the view's animation before showContacts.
         */
        void onSearchResults(List voiceInputResult)
        {
            stopMediaStream();
            analyticsManager.onVoiceSearchFinished();
            if (hasView()) {
                if (voiceInputResult.size() > 0) {
                    showResults((List<ContactUser>) voiceInputResult);
                } else {
                    feedbackManager.showMessage(R.string.toast_contacts_voice_search_match_error, false);
                    feedbackManager.showMessage(R.string.contacts_menu_no_contact_found);
                    ((VoiceSearchView) getView()).observeVoiceSearch()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> onNoMatchAnimationDone(o),
                                    RxActions.logError("failed animation error"));
                }
            }
        }

        /**
         * Mirrors showContacts for results: main thread only, and a no-op without a view. The
         * first VoiceSearchResultScreen in history gets the new contacts and is set again;
         * otherwise a new screen wraps the list.
         */
        public void showResults(final List<ContactUser> contacts)
        {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                for (Object key : Flow.get((View) getView()).getHistory()) {
                    if (key instanceof VoiceSearchResultScreen) {
                        ((VoiceSearchResultScreen) key).setContactUsers(contacts);
                        Flow.get((View) getView()).set(key);
                        return;
                    }
                }

                Flow.get((View) getView()).set(new VoiceSearchResultScreen(contacts));
            }
        }

        /**
         * Main thread only, and a no-op without a view. Each call adds one more subscription
         * without removing earlier ones, so results go to onSearchResults and failures to
         * onSearchError until dropView clears them.
         */
        public void startListening()
        {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                mediaStreamManager.startMode(3);
                // Setup voice recognition
                subscriptions.add(contactUserFilter.getContactUsers(10)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(voiceInputResult -> onSearchResults(voiceInputResult),
                                error -> onSearchError(error)));
            }
        }
    }
}
