/*
 * A Flow path for the voice contact search screen, parameterized by a ScreenType (call, message or
 * location share) that is its only state and survives parceling. The screen supplies its layout, a
 * Dagger module that exposes that ScreenType, and a transition factory that picks a no-animation
 * transition when arriving from the contact lists, the contacts picker or the result screen. Its
 * Presenter runs a contact search on startListening while holding music audio focus, moves to a
 * result screen on matches, gives toast and spoken feedback on no match or error, and on cancel
 * returns to the contact list that matches the ScreenType. Dropping the view releases focus,
 * re-takes it transiently after 100 ms and disposes the running search.
 */
package com.velvivia.drivemode.contact.ui.screen;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactUserFilter;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen;
import com.velvivia.drivemode.contact.ui.view.ContactVoiceSearchView;
import com.velvivia.drivemode.miniapp.ui.screen.ContactsPickerScreen;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.Provides;

import flow.Flow;
import flow.History;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;

public class ContactVoiceSearchScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Rebuilds the screen through the Parcel constructor, which reads back the single Serializable
     * that writeToParcel writes.
     */
    public static final Creator<ContactVoiceSearchScreen> CREATOR = new Creator<ContactVoiceSearchScreen>() {
        @Override
        public ContactVoiceSearchScreen createFromParcel(Parcel in) {
            return new ContactVoiceSearchScreen(in);
        }

        @Override
        public ContactVoiceSearchScreen[] newArray(int size) {
            return new ContactVoiceSearchScreen[size];
        }
    };

    private final ScreenType mScreenType;

    protected ContactVoiceSearchScreen(Parcel in) {
        // Must read exactly what writeToParcel writes, in the same order; adding a field means
        // changing both methods.
        mScreenType = (ScreenType) in.readSerializable();
    }

    public ContactVoiceSearchScreen(ScreenType type) {
        mScreenType = type;
    }

    /**
     * The three factories differ only in the ScreenType, which later decides the Presenter's back
     * target and analytics labels.
     */
    public static ContactVoiceSearchScreen createCallScreen() {
        return new ContactVoiceSearchScreen(ScreenType.CALL);
    }

    public static ContactVoiceSearchScreen createMessageScreen() {
        return new ContactVoiceSearchScreen(ScreenType.MESSAGE);
    }

    public static ContactVoiceSearchScreen createLocationShareScreen() {
        return new ContactVoiceSearchScreen(ScreenType.LOCATION_SHARE);
    }

    @Override
    public Class<?> getModuleClass() {
        // Module is an inner, non-static class, so a module instance belongs to one screen
        // instance and serves that screen's mScreenType.
        return ContactVoiceSearchScreen.Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return ContactVoiceSearchScreen.TransitionFactory.class;
    }

    /**
     * complete = false lets the module rely on bindings it does not declare, and library = true
     * keeps provideType from being reported when it goes unused.
     */
    @dagger.Module(
            complete = false, library = true,
            injects = {
                    ContactVoiceSearchView.class,
                    ContactVoiceSearchScreen.TransitionFactory.class
            }
    )
    public class Module {

        @Provides
        ScreenType provideType() {
            // Reads the enclosing screen's field, so each screen's injected ScreenType is its own.
            return mScreenType;
        }

    }

    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        /**
         * Keyed by the previous path's class; each value is the same injected
         * NoAnimationTransition.
         */
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(NoAnimationTransition transition) {
            Map<Class<?>, TransitionPathContainer.Transition> map = new HashMap<>();
            map.put(ContactsScreen.class, transition);
            map.put(ContactsPickerScreen.class, transition);
            // This is the message ContactsScreen, a different class from the call ContactsScreen
            // imported above, so the two need separate entries.
            map.put(com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen.class, transition);
            map.put(ContactVoiceSearchResultScreen.class, transition);
            // Wrapped as unmodifiable so the lookup table cannot change after construction.
            transitions = Collections.unmodifiableMap(map);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path prevPath, Path topPath, Flow.Direction direction) {
            // Matches the exact runtime class of prevPath, so a subclass of a listed screen finds
            // no entry; prevPath must be non-null or getClass() throws. Returning from
            // ContactVoiceSearchResultScreen, for example, yields the NoAnimationTransition.
            return transitions.get(prevPath.getClass());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_voice_search;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only a Serializable enum and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The screen's only state is mScreenType, so nothing else is written.
        dest.writeSerializable(mScreenType);
    }

    public static class Presenter extends ViewPresenter<ContactVoiceSearchView> {

        /**
         * Kept as one instance so removeCallbacks in scheduleTimeout can cancel a pending post
         * before a new one is made.
         */
        private final Runnable timeoutRunnable;

        private final Handler handler;

        private final FeedbackManager feedbackManager;

        private final ContactUserFilter contactUserFilter;

        private final MediaStreamManager mediaStreamManager;

        private final AnalyticsManager analyticsManager;

        /**
         * Holds the search subscription from startListening so dropView can dispose it.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        private final ScreenType screenType;

        private final SpeechSynthesizer speechSynthesizer;

        @Inject
        Presenter(Handler handler,
                  FeedbackManager feedbackManager,
                  ContactUserFilter contactUserFilter,
                  MediaStreamManager mediaStreamManager,
                  AnalyticsManager analyticsManager,
                  ScreenType screenType,
                  SpeechSynthesizer speechSynthesizer) {
            this.handler = handler;
            this.contactUserFilter = contactUserFilter;
            this.feedbackManager = feedbackManager;
            this.mediaStreamManager = mediaStreamManager;
            this.analyticsManager = analyticsManager;
            this.screenType = screenType;
            this.speechSynthesizer = speechSynthesizer;
            // Re-takes music focus transiently; it is run only through the handler by
            // scheduleTimeout.
            timeoutRunnable = () -> this.mediaStreamManager.focusOnTransient(AudioManager.STREAM_MUSIC);
        }

        private void showNoMatchError() {
            // When hasView() is false, nothing is shown or spoken.
            if (!hasView()) return;
            feedbackManager.showMessage(R.string.toast_contacts_voice_search_match_error, false);
            feedbackManager.playOrSpeak(R.string.contacts_menu_no_contact_found);
            (getView()).showNoResult();
        }

        // Releases the audio focus and takes it back transiently after a short delay
        private void scheduleTimeout() {
            mediaStreamManager.abandonFocus();
            handler.removeCallbacks(timeoutRunnable);
            // Because the pending runnable is removed first, two calls 50 ms apart leave one run,
            // 100 ms after the second call.
            handler.postDelayed(timeoutRunnable, 100);
        }

        public void cancel() {
            // Logged before goBack, which returns without navigating when hasView() is false.
            analyticsManager.logScreenNamed(ContactVoiceSearchScreen.class, screenType.toString());
            goBack();
        }

        @Override
        public void dropView(ContactVoiceSearchView view) {
            // Main-thread only, as the handler posting and the view teardown below expect.
            ThreadUtils.assertMainThread();
            // Releases the music focus startListening took, then re-takes it transiently 100 ms
            // later.
            scheduleTimeout();
            // clear() disposes the search so its callbacks no longer fire for this view, and
            // leaves the container usable for a later startListening.
            disposables.clear();
            // The superclass drop comes last, after focus and subscriptions are handled while the
            // view is still attached.
            super.dropView(view);
        }

        public void showResults(List<ContactUser> results) {
            ThreadUtils.assertMainThread();
            if (!hasView()) return;
            History history = Flow.get(getView()).getHistory();
            // Reuse a result screen already in the history instead of pushing a new one
            for (Object screen : history) {
                // The existing result screen gets the new list and that same instance is passed to
                // Flow.set, so no second result screen is created.
                if (screen instanceof ContactVoiceSearchResultScreen) {
                    ((ContactVoiceSearchResultScreen) screen).setContactUsers(results);
                    Flow.get(getView()).set(screen);
                    return;
                }
            }
            // No result screen in history, so a new one is built with the results and this
            // screen's type.
            Flow.get(getView()).set(new ContactVoiceSearchResultScreen(results, screenType));
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            if (!hasView()) return;
            History history = Flow.get(getView()).getHistory();
            // Each case first reuses a matching screen from history and otherwise creates one; a
            // ScreenType value not listed here leaves navigation unchanged.
            switch (screenType) {
                case CALL:
                    for (Object screen : history) {
                        if (screen instanceof ContactsScreen) {
                            ((ContactsScreen) screen).setFromVoiceSearchScreen(true);
                            Flow.get(getView()).set(screen);
                            return;
                        }
                    }
                    ContactsScreen screen = new ContactsScreen();
                    screen.setFromVoiceSearchScreen(true);
                    Flow.get(getView()).set(screen);
                    break;
                case MESSAGE:
                    for (Object target : history) {
                        if (target instanceof com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen) {
                            ((com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen) target).setFromVoiceSearchScreen(true);
                            Flow.get(getView()).set(target);
                            return;
                        }
                    }
                    com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen target = new com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen();
                    target.setFromVoiceSearchScreen(true);
                    Flow.get(getView()).set(target);
                    break;
                case LOCATION_SHARE:
                    for (Object contactsPickerScreen : history) {
                        if (contactsPickerScreen instanceof ContactsPickerScreen) {
                            Flow.get(getView()).set(contactsPickerScreen);
                            return;
                        }
                    }
                    // Last case, so no break is needed.
                    Flow.get(getView()).set(new ContactsPickerScreen());
            }
        }

        public void startListening() {
            ThreadUtils.assertMainThread();
            if (!hasView()) return;
            // Stops any spoken output before listening starts.
            speechSynthesizer.stopSpeaking();
            analyticsManager.logVoiceSearchStarted();
            // Focus taken here is released by scheduleTimeout when a result arrives, an error
            // occurs or the view is dropped.
            mediaStreamManager.focusOn(AudioManager.STREAM_MUSIC);
            (getView()).resetMicState();
            // observeOn moves both callbacks to the main thread, which showResults and
            // scheduleTimeout's handler use expect.
            disposables.add(contactUserFilter.searchContacts(10)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((List<ContactUser> contactUsers) -> {
                        // Runs before the hasView() check, so focus is released and re-taken even when
                        // hasView() is false.
                        scheduleTimeout();
                        if (!hasView()) return;
                        // A non-empty list stops the animation and navigates; an empty list logs a
                        // no-match event labelled with the ScreenType and shows the error
                        // feedback.
                        if (contactUsers.size() > 0) {
                            (getView()).stopAnimation();
                            showResults(contactUsers);
                        } else {
                            analyticsManager.logContactSearchNoMatch(screenType.toString());
                            showNoMatchError();
                        }
                    }, throwable -> {
                        scheduleTimeout();
                        // Defaults of -1 and ERROR_UNKNOWN are logged for any throwable that is
                        // not a SpeechRecognizerException, e.g. an IOException gives ERROR_UNKNOWN
                        // with duration -1.
                        long duration = -1;
                        SpeechRecognizer.ErrorType type = SpeechRecognizer.ErrorType.ERROR_UNKNOWN;
                        if (throwable instanceof SpeechRecognizerException) {
                            duration = ((SpeechRecognizerException) throwable).getDuration();
                            type = SpeechRecognizer.ErrorType.fromCode(((SpeechRecognizerException) throwable).getErrorCode());
                        }
                        analyticsManager.logNamedTimedEvent(SpeechRecognizer.FlowType.CONTACT_SEARCH.toString(), SpeechRecognizer.Step.NONE.toString(), type.toString(), duration, "");
                        // showNoMatchError does its own hasView() check, so this path needs none.
                        showNoMatchError();
                    }));
        }

        /**
         * Exposes the type so callers can tell which flow this presenter serves.
         */
        public ScreenType getScreenType() {
            return screenType;
        }
    }

}
