/*
 * A Flow path and Mortar screen that finishes sending a spoken reply to a notification. The screen
 * carries the notification group and the reply text, writes both to a parcel, and hands them to
 * the graph through its inner Dagger module. When the Presenter gets a view, it announces
 * "sending" by speech, sends the reply through MessengerContainer, and then speaks a success or
 * error result before dismissing. Success also records analytics before the dismissal. Menu-toggle
 * actions or the closing of system dialogs dismiss the screen at any point. dropView clears the
 * held subscriptions and stops speech.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.MessageType;
import com.velvivia.drivemode.message.entity.OutgoingMessage;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationSendingView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationViewHelper;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionFactory;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.ui.transition.NoAnimationTransitionFactory;

import dagger.Provides;

import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

/**
 * Screen for managing the process after replying to a message
 */
public class FastMessageNotificationSendingScreen extends Path implements Parcelable, Screen, TransitionHolder {

	/**
	 * These two fields are everything the screen writes to its parcel and everything its module
	 * provides.
	 */
	private final OverlayNotificationGroup mNotificationGroup;
	private final String mResultText;

	public FastMessageNotificationSendingScreen(OverlayNotificationGroup notificationGroup, String text) {
		mNotificationGroup = notificationGroup;
		mResultText = text;
	}

	/**
	 * Fields must be read back in the same order writeToParcel writes them: the group first, then
	 * the string.
	 */
	protected FastMessageNotificationSendingScreen(Parcel in) {
		// The group's own class loader is used because the Parcelable class must be found while
		// unmarshalling.
		mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
		mResultText = in.readString();
	}

	@Override
	public Class<?> getModuleClass() {
		return Module.class;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.screen_fast_message_notification_sending;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(mNotificationGroup, flags);
		dest.writeString(mResultText);
	}

	@Override
	public Class<? extends TransitionFactory> getTransitionFactoryClass() {
		// NoAnimationTransitionFactory also appears under the module's injects, so the graph can
		// build the factory returned here.
		return NoAnimationTransitionFactory.class;
	}

	/**
	 * complete = false lets the module depend on bindings it does not provide itself, such as
	 * FastMessageNotificationHelper, which must come from an enclosing graph.
	 */
	@dagger.Module(
			complete = false,
			injects = {FastMessageNotificationSendingView.class, NoAnimationTransitionFactory.class,
					FastMessageNotificationViewHelper.class}
	)
	public class Module {

		@Provides
		OverlayNotificationGroup provideOverlayNotificationGroup() {
			return mNotificationGroup;
		}

		@Provides
		String provideResultText() {
			return mResultText;
		}
	}

	/**
	 * Restores screens through the protected Parcel constructor; newArray just allocates an array
	 * of the requested size.
	 */
	public static final Creator<FastMessageNotificationSendingScreen> CREATOR = new
			Creator<FastMessageNotificationSendingScreen>() {
				@Override
				public FastMessageNotificationSendingScreen createFromParcel(Parcel in) {
					return new FastMessageNotificationSendingScreen(in);
				}

				@Override
				public FastMessageNotificationSendingScreen[] newArray(int size) {
					return new FastMessageNotificationSendingScreen[size];
				}
			};

	public static class Presenter extends ViewPresenter<FastMessageNotificationSendingView> {
		private final FastMessageNotificationHelper helper;
		private final PhoneStateHelper phoneStateHelper;
		private final SpeechSynthesizer speechSynthesizer;
		private final MessengerContainer messengerContainer;
		private final ApiActionsManager apiActionsManager;
		private final AnalyticsManager analyticsManager;
		private final OverlayNotificationGroup notificationGroup;
		private final String resultText;
		private final ActionCloseSystemDialogsWatcher closeDialogsWatcher;
		private final FeedbackManager feedbackManager;

		/**
		 * Collects every subscription started in onLoad and the speak-then-send chain, so dropView
		 * can cancel them together.
		 */
		private final CompositeDisposable subscriptions = new CompositeDisposable();
		/**
		 * Starts at SPEAKING. onSave writes this value to the bundle through
		 * helper.savePhaseState.
		 */
		private FastMessageNotificationHelper.PhaseState phaseState = FastMessageNotificationHelper.PhaseState.SPEAKING;


		@Inject
		Presenter(FastMessageNotificationHelper helper, PhoneStateHelper phoneStateHelper,
		          SpeechSynthesizer speechSynthesizer, MessengerContainer messengerContainer,
		          ApiActionsManager apiActionsManager, AnalyticsManager analyticsManager,
		          OverlayNotificationGroup notificationGroup, String resultText,
		          ActionCloseSystemDialogsWatcher closeDialogsWatcher, FeedbackManager feedbackManager) {
			this.helper = helper;
			this.phoneStateHelper = phoneStateHelper;
			this.speechSynthesizer = speechSynthesizer;
			this.messengerContainer = messengerContainer;
			this.apiActionsManager = apiActionsManager;
			this.analyticsManager = analyticsManager;
			this.notificationGroup = notificationGroup;
			this.resultText = resultText;
			this.closeDialogsWatcher = closeDialogsWatcher;
			this.feedbackManager = feedbackManager;
		}

		@Override
		protected void onLoad(Bundle savedInstanceState) {
			ThreadUtils.checkMainThread();
			super.onLoad(savedInstanceState);
			// Mortar can call onLoad without a view, and every later step needs getView(), so
			// nothing starts in that case.
			if (!hasView()) {
				return;
			}
			// If the helper reports the view as hidden, the screen goes straight to the dispatch
			// screen without speaking or sending.
			if (helper.isHidden(getView())) {
				dismissNotification();
				return;
			}

			helper.onViewAttached(getView());
			// Either of the two menu-toggle action strings dismisses the notification while the
			// screen is shown.
			subscriptions.add(apiActionsManager
					.observeActions(
							"com.dravero.action.MENU_TOGGLE",
							"com.dravero.action.MENU_TOGGLE_SHORTCUT"
					)
					.subscribe(this::onMenuToggleEvent));

			// Events are moved to the main thread because dismissNotification works on the view.
			// Errors are only logged through logSubscribeError.
			subscriptions.add(closeDialogsWatcher.observe()
			                                     .observeOn(AndroidSchedulers.mainThread())
			                                     .subscribe(this::onSystemDialogClosed, Presenter::logSubscribeError));

			// Attached here and detached in dropView, so it is tied to the view's lifetime.
			phoneStateHelper.attach(getView());
			// Starts the sequence of speaking "sending", then sending the message, then speaking
			// the result.
			speakSendingConfirmation();
		}

		private void onMenuToggleEvent(Intent intent) throws Exception {
			dismissNotification();
		}

		private void onSystemDialogClosed(Intent intent) throws Exception {
			dismissNotification();
		}

		private static void logSubscribeError(Throwable e) throws Exception {
			Timber.i("Error in subscribe home key event");
		}

		@Override
		protected void onSave(Bundle outState) {
			super.onSave(outState);
			ThreadUtils.checkMainThread();
			if (!hasView()) {
				return;
			}
			// Saved only while a view exists, which matches the guard in onLoad.
			helper.savePhaseState(outState, phaseState);
		}

		/**
		 * Looks up the contact for this screen's notification group through the helper. It must be
		 * called on the main thread.
		 */
		public ContactUser getContactUser() {
			ThreadUtils.checkMainThread();
			return helper.findContactUser(notificationGroup);
		}

		/**
		 * Any current speech is stopped first so the announcement is not queued behind it.
		 * sendMessage is the completion callback, so the message goes out only after the speech
		 * completes. If speech fails, the error is logged and nothing is sent.
		 */
		private void speakSendingConfirmation() {
			speechSynthesizer.stop();
			getView().showSending();
			subscriptions.add(speechSynthesizer
					                  .speak(R.string.voice_recognition_sending, 1)
					                  .observeOn(AndroidSchedulers.mainThread())
					                  .subscribe(RxActions.empty(),
					                     RxActions.logError("Error in speak. voiceRecognitionConfirmSend sending"),
					                     this::sendMessage));
		}

		private void sendMessage() {
			// The notification's data is cast to Message; data of any other type throws
			// ClassCastException here.
			final Message message = (Message) notificationGroup.getNotification().getData();
			// The reply text is sent as a REPLY to that message, and the outcome is handled on the
			// main thread so the callbacks can update the view.
			subscriptions.add(messengerContainer
					                  .send(message, resultText, OutgoingMessage.Type.REPLY)
					                  .observeOn(AndroidSchedulers.mainThread())
					                  .subscribe(this::onSendSuccess, this::onSendError));
		}

		private void onSendError(Throwable throwable) throws Exception {
			showSendError();
		}

		/**
		 * Shows the error state, gives error feedback and speaks the error. The notification is
		 * dismissed once that speech completes.
		 */
		private void showSendError() {
			getView().showError();
			feedbackManager.notifyError();
			speechSynthesizer
					.speak(R.string.voice_recognition_send_error, 1)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(RxActions.empty(),
					   RxActions.logError("Error in speak. voiceRecognitionConfirmSend sent"),
					   this::dismissNotification);
		}

		/**
		 * Shows the completed state and gives success feedback. Analytics and dismissal run in
		 * recordSentMessage only after the confirmation speech completes.
		 */
		private void onSendSuccess() {
			getView().showComplete();
			feedbackManager.notifySuccess();
			speechSynthesizer
					.speak(R.string.voice_recognition_sent, 1)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(RxActions.empty(),
					   RxActions.logError("Error in speak. voiceRecognitionConfirmSend sent"),
					   this::recordSentMessage);
		}

		private void recordSentMessage() throws Exception {
			// The view may already be dropped by the time speech completes; its Context is needed
			// below, so nothing is recorded in that case.
			if (!hasView()) {
				return;
			}
			// Records a successful TEXT_BY_VOICE send with the original message text and the reply
			// length in characters; for example, a reply of "On my way" gives 9.
			analyticsManager.trackMessageSent(
					true,
					MessageType.TEXT_BY_VOICE.toString(),
					helper.getMessageText(notificationGroup, getView().getContext()),
					resultText.length()
			);
			dismissNotification();
		}

		@Override
		public void dropView(FastMessageNotificationSendingView view) {
			ThreadUtils.checkMainThread();
			helper.onStart();
			phoneStateHelper.detach();
			subscriptions.clear();
			speechSynthesizer.stop();
			super.dropView(view);
		}

		/**
		 * Leaving this screen means handing the current view to helper.showDispatchScreen; every
		 * exit path above ends here.
		 */
		public void dismissNotification() {
			helper.showDispatchScreen(getView());
		}
	}
}
