/*
 * Defines a Flow path for an overlay screen that asks the driver whether to play an incoming
 * message notification. It carries one OverlayNotificationGroup, which survives parceling and is
 * exposed to injection through the inner Module. The container picks the entry animation through
 * TransitionFactory, keyed by the screen being left. Once its view loads, the Presenter speaks an
 * announcement naming the sender. When speech completes, it moves straight to playback in
 * auto-read mode or otherwise listens for a listen or cancel voice command. Menu toggles, closed
 * system dialogs, phone interruptions and cancel return to the dispatch screen, and dropView
 * releases what onLoad set up.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.Playable;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.overlay2.framework.ui.transition.DispatcherToMessageTransition;
import com.velvivia.drivemode.overlay2.framework.ui.transition.PlayBackAskingToPlaybackAskingTransition;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationPlaybackAskingView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationViewHelper;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.datasource.pref.entity.ReceivingMode;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.squareup.phrase.Phrase;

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
 * メッセージ通知のためのScreen
 * 再生して良いか聞く
 */
public class FastMessageNotificationPlaybackAskingScreen extends Path implements Parcelable, Screen, TransitionHolder {
    /**
     * Screen label sent to analytics together with each recognized voice command.
     */
    private static final String SCREEN_NAME = "FastMessageNotificationPlaybackAskingScreen";

    /**
     * Chooses the transition by the class of the screen being left. Arriving from the dispatch
     * screen uses the dispatcher transition, and moving from one asking screen to another uses the
     * asking-to-asking transition.
     */
    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(DispatcherToMessageTransition dispatcherTransition,
                                 PlayBackAskingToPlaybackAskingTransition playbackAskingTransition) {
            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            transitions.put(NotificationDispatchScreen.class, dispatcherTransition);
            transitions.put(FastMessageNotificationPlaybackAskingScreen.class, playbackAskingTransition);
            // Wrapped as unmodifiable so the lookup table cannot change after injection.
            this.transitions = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(final Path from, final Path to, final Flow.Direction direction) {
            // The lookup uses the exact runtime class of the origin, so the destination and
            // direction play no part, and any other origin, including a subclass, yields null.
            return transitions.get(from.getClass());
        }
    }

    /**
     * The only state the screen holds. It is written to the parcel, restored from it and handed to
     * the graph by Module.
     */
    private final OverlayNotificationGroup mNotificationGroup;

    /**
     * {@link FastMessageNotificationPlaybackAskingScreen}を生成します。
     *
     * @param notificationGroup 通知グループ
     */
    public FastMessageNotificationPlaybackAskingScreen(OverlayNotificationGroup notificationGroup) {
        mNotificationGroup = notificationGroup;
    }

    /**
     * {@link Parcel}からの復元する際に使用します。
     */
    public FastMessageNotificationPlaybackAskingScreen(Parcel in) {
        // Reads back the single value that writeToParcel writes, using the group class's own
        // loader to resolve the parcelable class.
        mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
    }

    @dagger.Module(injects = {
            FastMessageNotificationPlaybackAskingView.class,
            FastMessageNotificationPlaybackAskingScreen.TransitionFactory.class,
            FastMessageNotificationViewHelper.class
    }, complete = false)
    public class Module {
        @Provides
        OverlayNotificationGroup provideOverlayNotificationGroup() {
            return FastMessageNotificationPlaybackAskingScreen.this.mNotificationGroup;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.screen_fast_message_notification_playback_asking;
    }

    @Override
    public Class<?> getDaggerModule() {
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory>
    getTransitionFactory() {
        return TransitionFactory.class;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the group is written, and this must stay in step with what the Parcel constructor
        // reads.
        dest.writeParcelable(mNotificationGroup, flags);
    }

    public static final Parcelable.Creator<FastMessageNotificationPlaybackAskingScreen> CREATOR =
            new Parcelable.Creator<FastMessageNotificationPlaybackAskingScreen>() {
                @Override
                public FastMessageNotificationPlaybackAskingScreen createFromParcel(Parcel parcel) {
                    return new FastMessageNotificationPlaybackAskingScreen(parcel);
                }

                @Override
                public FastMessageNotificationPlaybackAskingScreen[] newArray(int size) {
                    return new FastMessageNotificationPlaybackAskingScreen[size];
                }
            };

    /**
     * Implements InterruptedListener, so a phone interruption reaches onInterrupted while the
     * presenter is registered, from onLoad until dropView.
     */
    public static class Presenter extends ViewPresenter<FastMessageNotificationPlaybackAskingView>
            implements PhoneStateHelper.InterruptedListener {
        private final FastMessageNotificationHelper helper;
        private final PhoneStateHelper phoneStateHelper;
        private final SpeechSynthesizer speechSynthesizer;
        private final ApiActionsManager apiActionsManager;
        private final DrivemodeConfig config;
        private final OverlayNotificationGroup notificationGroup;
        /**
         * Collects the subscriptions started in onLoad and startListening, so dropView can cancel
         * them together.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();
        private final ActionCloseSystemDialogsWatcher closeDialogsWatcher;
        private final AnalyticsManager analyticsManager;
        private final SpeechRecognizer speechRecognizer;

        /**
         * Saved into the bundle by onSave. Nothing in this class reassigns it, so SPEAKING is the
         * value written.
         */
        private FastMessageNotificationHelper.PhaseState phaseState = FastMessageNotificationHelper.PhaseState.SPEAKING;

        @Inject
        Presenter(FastMessageNotificationHelper helper,
                  PhoneStateHelper phoneStateHelper,
                  SpeechSynthesizer speechSynthesizer,
                  ApiActionsManager apiActionsManager,
                  DrivemodeConfig config,
                  OverlayNotificationGroup notificationGroup,
                  ActionCloseSystemDialogsWatcher closeDialogsWatcher,
                  AnalyticsManager analyticsManager,
                  SpeechRecognizer speechRecognizer) {
            this.helper = helper;
            this.phoneStateHelper = phoneStateHelper;
            this.speechSynthesizer = speechSynthesizer;
            this.apiActionsManager = apiActionsManager;
            this.config = config;
            this.notificationGroup = notificationGroup;
            this.closeDialogsWatcher = closeDialogsWatcher;
            this.analyticsManager = analyticsManager;
            this.speechRecognizer = speechRecognizer;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.checkMainThread();
            super.onLoad(savedInstanceState);
            // The view may already be gone when loading; in that case nothing is subscribed or
            // registered.
            if (!hasView()) {
                return;
            }

            // If the helper reports the view as hidden, the presenter returns to the dispatch
            // screen before starting speech, subscriptions or the phone listener.
            if (helper.isHidden(getView())) {
                dismissView();
                return;
            }

            helper.onViewAttached(getView());
            analyticsManager.trackPlaybackAskingShown();

            // Either menu-toggle action closes this screen.
            disposables.add(apiActionsManager.observeActions(
                    "com.dravero.action.MENU_TOGGLE", "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                    .subscribe(intent -> onMenuToggle(intent)));

            // Delivery is switched to the main thread because dismissView asserts it; errors are
            // only logged.
            disposables.add(closeDialogsWatcher.observe()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(intent -> onSystemDialogsClosed(intent),
                            throwable -> logSubscriptionError(throwable)));

            // From here until dropView unregisters it, a phone interruption calls onInterrupted.
            phoneStateHelper.register(this);

            // Builds the announcement from a string resource, filling its username placeholder
            // with the contact's display name for this view's context.
            final String message = Phrase.from(getView(),
                    R.string.message_notification_new_incoming_message)
                    .put("username", getContactUser().getName(getView().getContext()))
                    .format().toString();

            // Completion arrives on the main thread and triggers onSpeechComplete. An error is
            // only logged, and an errored stream does not complete, so the screen then stays as it
            // is without listening.
            disposables.add(speechSynthesizer.speak(message)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxActions.noOp(), RxActions.logError("Error in speak. voice recognition playback asking"), () -> onSpeechComplete()));

            // In auto-read mode the full layout appears while the announcement is still being
            // spoken.
            if (config.getMessageConfig().getReceivingMode() == ReceivingMode.AUTO_READ) {
                getView().showFullLayout();
            }
        }

        private void onMenuToggle(Intent intent) throws Exception {
            dismissView();
        }

        private void onSystemDialogsClosed(Intent intent) throws Exception {
            dismissView();
        }

        private static void logSubscriptionError(Throwable e) throws Exception {
            Timber.i("Error in subscribe home key event");
        }

        private void onSpeechComplete() throws Exception {
            // 自動読み上げモードでは確認せずに再生する
            if (config.getMessageConfig().getReceivingMode() == ReceivingMode.AUTO_READ) {
                showPlayback();
            } else {
                // Otherwise a progress indicator appears and recognition begins, so listening
                // starts only after the announcement has finished.
                getView().showProgress();
                startListening();
            }
        }

        private void startListening() {
            // Listens for just two commands in the incoming-message flow. Each recognized command
            // goes to onVoiceCommand, and errors go to the default handler.
            disposables.add(speechRecognizer.recognizeCommands(
                    1,
                    SpeechRecognizer.FlowType.INCOMING_MESSAGE,
                    SpeechRecognizer.Step.LISTEN,
                    VoiceCommandDictionary.CommandType.LISTEN_MESSAGE,
                    VoiceCommandDictionary.CommandType.CANCEL
                    )
                    .subscribe(type -> onVoiceCommand(type), RxActions.defaultErrorHandler()));
        }

        private void onVoiceCommand(VoiceCommandDictionary.CommandType commandType) throws Exception {
            analyticsManager.trackVoiceCommand(commandType.name(), SCREEN_NAME);
            // Only listen and cancel act; any other command type is recorded in analytics and
            // otherwise ignored.
            switch(commandType) {
                case LISTEN_MESSAGE:
                    showPlayback();
                    break;
                case CANCEL:
                    dismissView();
                    break;
            }
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.checkMainThread();

            // Without a view, neither the superclass state nor the phase is saved.
            if (!hasView()) {
                return;
            }

            super.onSave(outState);
            helper.savePhaseState(outState, phaseState);
        }

        public void onPlayRequested() {
            // The tap path dismisses the helper's feedback before navigating; the voice and
            // auto-read paths call showPlayback directly.
            helper.dismissFeedback();
            showPlayback();
        }

        public void showPlayback() {
            // Replaces this screen with the playback screen for the same notification group.
            helper.navigateToDispatch(getView(), new FastMessageNotificationPlaybackScreen(notificationGroup));
        }

        @Override
        public void dropView(FastMessageNotificationPlaybackAskingView view) {
            // Teardown order: release the helper, stop the phone listener, dispose every
            // subscription from onLoad and startListening, then stop any speech still running.
            // Clearing leaves the composite usable for subscriptions added in a later onLoad.
            ThreadUtils.checkMainThread();
            helper.onStart();
            phoneStateHelper.unregister();
            disposables.clear();
            speechSynthesizer.stop();
            super.dropView(view);
        }

        /**
         * Confirms feedback and records the close, then marks each voice message in the group as
         * playing before closing this screen. The cast requires every message tagged VOICE_MESSAGE
         * to implement Playable.
         */
        public void markVoiceMessagesPlayed() {
            helper.confirmFeedback();
            analyticsManager.trackScreenClosed(FastMessageNotificationPlaybackAskingScreen.class);
            for (Message message: helper.getMessages(notificationGroup)) {
                if (message.getType().equals(Message.TYPE.VOICE_MESSAGE)) {
                    Playable playable = (Playable)message;
                    playable.setPlaying(true);
                }
            }
            dismissView();
        }

        public void dismissView() {
            ThreadUtils.checkMainThread();
            // Every dismissal path in this presenter ends here, with the helper returning the view
            // to the dispatch screen.
            helper.showDispatchScreen(getView());
        }

        public ContactUser getContactUser() {
            ThreadUtils.checkMainThread();
            // The contact, type and thumbnail getters resolve through the helper from this
            // presenter's notification group, and each must be called on the main thread.
            return helper.findContactUser(notificationGroup);
        }

        public Message.TYPE getMessageType() {
            ThreadUtils.checkMainThread();
            return helper.getMessageType(notificationGroup);
        }

        public Bitmap getThumbnail() {
            ThreadUtils.checkMainThread();
            return helper.getMessageBitmap(notificationGroup);
        }

        @Override
        public void onInterrupted() {
            ThreadUtils.checkMainThread();
            // A phone interruption hands the group back to the helper to post as a notification,
            // then leaves this screen.
            helper.postMessageNotification(notificationGroup);
            dismissView();
        }
    }
}
