/*
 * Defines the voice search screen for Flow and Mortar, with its layout, injection module and
 * transition factory, plus a presenter that runs a spoken contact search. The presenter tells the
 * media session a search has started and subscribes to the contact filter's voice search. Results
 * lead to a result screen; no match or an error gives feedback, waits for the view's no-result
 * animation, then opens the contacts screen. Each public presenter method checks for the main
 * thread, and navigation happens only while a view is attached.
 */
package com.velvivia.drivemode.contact.ui.screen;

import android.view.View;

import com.velvivia.android.commons.utils.ThreadUtils;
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
import com.velvivia.drivemode.contact.ui.view.VoiceSearchView;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.dravero.android.R;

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

/**
 * As a Screen and TransitionHolder, this path hands its layout, module and transition factory
 * classes to the container that shows it.
 */
public class VoiceSearchScreen extends Path implements Screen, TransitionHolder {

	@Override
	public int getLayoutResId() {
		return R.layout.screen_voice_search;
	}

	@Override
	public Class<?> getModuleClass() {
		return Module.class;
	}

	@Override
	public Class<? extends com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory> getTransitionFactoryClass() {
		return TransitionFactory.class;
	}

	/**
	 * Holds no providers; it only lets the graph inject the view and the transition factory, and
	 * being incomplete, its dependencies may come from other modules in the graph.
	 */
	@dagger.Module(
			complete = false,
			library = true,
			injects = {
					VoiceSearchView.class,
					TransitionFactory.class
			}
	)
	public class Module {
	}

	public static class TransitionFactory implements com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory {

		/**
		 * Keys are the class of the screen being left; the map is read-only after construction.
		 */
		private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

		@Inject
		public TransitionFactory(
				NoAnimationTransition noAnimationTransition) {
			final Map<Class<?>, TransitionPathContainer.Transition> map = new HashMap<>();
			// Arriving from the contacts screen or the result screen uses no animation; both keys
			// share one instance.
			map.put(ContactsScreen.class, noAnimationTransition);
			map.put(VoiceSearchResultScreen.class, noAnimationTransition);

			this.transitions = Collections.unmodifiableMap(map);
		}

		// the transition is looked up by the class of the first path
		@Override
		public TransitionPathContainer.Transition getTransition(Path oldPath, Path newPath, Flow.Direction direction) {
			// The new path and direction are ignored; any other previous screen class gives null.
			return transitions.get(oldPath.getClass());
		}
	}


	public static class Presenter extends ViewPresenter<VoiceSearchView> {

		private final ContactUserFilter contactUserFilter;
		private final MediaSessionProxy mediaSessionProxy;
		private final FeedbackManager feedbackManager;
		private final AnalyticsManager analyticsManager;
		/**
		 * Holds the running voice search subscriptions so dropView can cancel them.
		 */
		private final CompositeSubscription subscriptions = new CompositeSubscription();

		@Inject
		Presenter(
				FeedbackManager feedbackManager,
				ContactUserFilter contactUserFilter,
				MediaSessionProxy mediaSessionProxy,
				AnalyticsManager analyticsManager
		) {
			this.contactUserFilter = contactUserFilter;
			this.mediaSessionProxy = mediaSessionProxy;
			this.feedbackManager = feedbackManager;
			this.analyticsManager = analyticsManager;
		}

		@Override
		public void dropView(VoiceSearchView view) {
			// Voice search is ended on the media session before pending subscriptions are
			// cancelled. The composite is cleared, not unsubscribed, so searches started after the
			// view is taken again can still be added.
			ThreadUtils.checkMainThread();
			stopRecognition();
			subscriptions.clear();
			super.dropView(view);
		}

		public void showContacts() {
			ThreadUtils.checkMainThread();
			if (hasView()) {
				Flow flow = Flow.get((View) getView());
				// An existing ContactsScreen found in flow.getHistory() is reused with its flag set. A new
				// one is created only when none is found.
				for (Object screen : flow.getHistory()) {
					if (screen instanceof ContactsScreen) {
						ContactsScreen contactScreen = ((ContactsScreen) screen);
						contactScreen.setFromVoiceSearchScreen(true);
						flow.set(contactScreen);
						return;
					}
				}
				ContactsScreen contactScreen = new ContactsScreen();
				contactScreen.setFromVoiceSearchScreen(true);
				flow.set(contactScreen);
			}
		}

		/**
		 * Mirrors showContacts: an earlier VoiceSearchResultScreen in history gets the new list
		 * and is shown again, otherwise a new one is made with the list.
		 */
		public void showVoiceSearchResults(List<ContactUser> contactUsers) {
			ThreadUtils.checkMainThread();
			if (hasView()) {
				Flow flow = Flow.get((View) getView());
				for (Object screen : flow.getHistory()) {
					if (screen instanceof VoiceSearchResultScreen) {
						VoiceSearchResultScreen voiceSearchResultScreen = (VoiceSearchResultScreen) screen;
						voiceSearchResultScreen.setContactUsers(contactUsers);
						flow.set(voiceSearchResultScreen);
						return;
					}
				}
				flow.set(new VoiceSearchResultScreen(contactUsers));
			}
		}

		/**
		 * Without a view nothing starts. The media session is told first, then the search
		 * subscription is kept so dropView can cancel it.
		 */
		public void startVoiceSearch() {
			ThreadUtils.checkMainThread();
			if (hasView()) {
				mediaSessionProxy.onVoiceSearchStart();
				subscriptions.add(contactUserFilter.searchByVoice(10)
						.subscribeOn(AndroidSchedulers.mainThread())
						.subscribe(
								contactUsers -> handleSearchResults(contactUsers),
								throwable -> onSearchError(throwable)));
			}
		}

		/**
		 * Recognition is ended and completion tracked before the view check, so both happen even
		 * after the view is dropped. A non-empty list opens results; an empty one gives a toast
		 * and feedback, then shows contacts once the no-result animation emits.
		 */
		void handleSearchResults(List<ContactUser> contactUsers) {
			stopRecognition();
			analyticsManager.trackVoiceSearchCompleted();
			if (hasView()) {
				if (contactUsers.size() > 0) {
					showVoiceSearchResults(contactUsers);
				} else {
					feedbackManager.showToast(R.string.toast_contacts_voice_search_match_error, false);
					feedbackManager.giveFeedback(R.string.contacts_menu_no_contact_found);

					((VoiceSearchView) getView()).observeNoResults()
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(ignored -> onNoMatchAnimationDone((Void) ignored), RxActions.logError("failed animation error"));
				}
			}
		}

		/**
		 * Runs once the no-match animation emits, so the move to contacts follows the animation.
		 */
		void onNoMatchAnimationDone(Void ignored) {
			showContacts();
		}

		/**
		 * Any Throwable is accepted; only a SpeechRecognizerException supplies a session id and
		 * error code, otherwise analytics gets ERROR_UNKNOWN and session id -1.
		 */
		void onSearchError(Throwable t) {
			SpeechRecognizer.ErrorType errorType = SpeechRecognizer.ErrorType.ERROR_UNKNOWN;
			long sessionId = -1;
			if (t instanceof SpeechRecognizerException) {
				sessionId = ((SpeechRecognizerException) t).getSessionId();
				errorType = SpeechRecognizer.ErrorType.fromErrorCode(((SpeechRecognizerException) t).getErrorCode());
			}
			analyticsManager.trackSpeechRecognizerError(SpeechRecognizer.FlowType.CONTACT_SEARCH.toString(), SpeechRecognizer.Step.NONE.toString(), errorType.toString(), sessionId, "");
			feedbackManager.showToast(R.string.toast_contacts_voice_search_match_error, false);
			feedbackManager.giveFeedback(R.string.contacts_menu_no_contact_found);

			// Toast and feedback above are given even without a view; only the animation wait and
			// move to contacts need one.
			if (hasView()) {
				((VoiceSearchView) getView()).observeNoResults()
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(ignored -> onErrorAnimationDone((Void) ignored), RxActions.logError("failed animation error"));
			}
		}

		void onErrorAnimationDone(Void ignored) {
			showContacts();
		}

		/**
		 * Shared by dropView and handleSearchResults, so the media session hears that voice search
		 * ended whether the search finishes or the view goes away.
		 */
		private void stopRecognition() {
			mediaSessionProxy.onVoiceSearchEnd();
		}
	}
}
