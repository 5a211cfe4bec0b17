/*
 * Builds the cards for the dashboard notification center and merges them into one stream. Each
 * item method turns one input into NotificationCenterItem values: a permission state, a stored
 * preference, call or destination history, sharing state or a fixed value. startItemStreams
 * subscribes to those sources and pushes every item into a shared BehaviorSubject, which getItems
 * exposes; clear drops the subscriptions. announcementItems first combines two announcement
 * sources and forwards only the top-ranked one. When a source has nothing to show, it usually
 * emits a short form holding just the type and true.
 */
package com.velvivia.drivemode.dashboard.model;

import android.app.Application;
import android.os.Build;
import android.util.Pair;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ResourceUtils;
import com.velvivia.android.commons.utils.TelephonyUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.dashboard.entity.AnnouncementNotificationCenterItem;
import com.velvivia.drivemode.dashboard.entity.LocationShareNotificationCenterItem;
import com.velvivia.drivemode.dashboard.entity.NotificationCenterItem;
import com.velvivia.drivemode.dashboard.entity.NotificationType;
import com.velvivia.drivemode.dashboard.entity.StandardNotificationCenterItem;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.model.SharedLocationManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.phone.model.RecentCallManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;
import com.velvivia.drivemode.recommendation.model.FrequencyDestinationRecommender;
import com.velvivia.drivemode.suggestion.model.SuggestionHistory;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Triple;
import kotlin.Unit;

public class NotificationCenterItemManager {
	/**
	 * The shared sink for every stream. A BehaviorSubject keeps only its latest item and replays
	 * it to each new subscriber, so a late subscriber gets one card, not one per type.
	 * toSerialized makes concurrent onNext calls from the separate streams arrive one at a time.
	 */
	private final Subject<NotificationCenterItem> itemSubject
			= BehaviorSubject.<NotificationCenterItem>create().toSerialized();

	private final Application application;
	private final PhoneAppManager phoneAppManager;
	private final RecentCallManager recentCallManager;
	private final FrequencyDestinationRecommender frequencyDestinationRecommender;
	private final ContactUserRecommender contactUserRecommender;
	private final FeedbackManager feedbackManager;
	private final AnalyticsManager analyticsManager;
	private final OverlayNotificationManager overlayNotificationManager;
	private final ApplicationController applicationController;
	private final OverlayServiceFacade overlayServiceFacade;
	private final SharedLocationManager sharedLocationManager;
	private final DrivemodeConfig drivemodeConfig;
	private final PermissionStateBroker permissionStateBroker;
	private final SuggestionHistory suggestionHistory;

	/**
	 * Only stores the collaborators; nothing is subscribed until startItemStreams runs.
	 */
	@Inject
	public NotificationCenterItemManager(Application application,
										 PhoneAppManager phoneAppManager,
										 RecentCallManager recentCallManager,
										 FrequencyDestinationRecommender destinationRecommender,
										 ContactUserRecommender contactUserRecommender,
										 FeedbackManager feedbackManager,
										 AnalyticsManager analyticsManager,
										 OverlayNotificationManager overlayNotificationManager,
										 ApplicationController applicationController,
										 OverlayServiceFacade overlayServiceFacade,
										 SharedLocationManager sharedLocationManager,
										 DrivemodeConfig drivemodeConfig,
										 PermissionStateBroker permissionStateBroker,
										 SuggestionHistory suggestionHistory) {
		this.application = application;
		this.phoneAppManager = phoneAppManager;
		this.recentCallManager = recentCallManager;
		this.frequencyDestinationRecommender = destinationRecommender;
		this.contactUserRecommender = contactUserRecommender;
		this.feedbackManager = feedbackManager;
		this.analyticsManager = analyticsManager;
		this.overlayNotificationManager = overlayNotificationManager;
		this.applicationController = applicationController;
		this.overlayServiceFacade = overlayServiceFacade;
		this.sharedLocationManager = sharedLocationManager;
		this.drivemodeConfig = drivemodeConfig;
		this.permissionStateBroker = permissionStateBroker;
		this.suggestionHistory = suggestionHistory;
	}

	/**
	 * Holds every subscription made by startItemStreams. clear disposes them but keeps the
	 * container usable, so the streams can be started again afterwards.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();

	public Observable<NotificationCenterItem> getItems() {
		// Returns the subject itself. Sources forward only onNext into it, so it never completes
		// or errors because one of them does.
		return itemSubject;
	}

	public void startItemStreams() {
		// An error in one source goes to RxActions.errorHandler and ends only that source.
		// Observable and Flowable sources both accept the same onNext reference.
		disposables.add(announcementItems().subscribe(itemSubject::onNext, RxActions.errorHandler()));
		disposables.add(importCalendarItems().subscribe(itemSubject::onNext, RxActions.errorHandler()));
		disposables.add(importContactsItems().subscribe(itemSubject::onNext, RxActions.errorHandler()));
		disposables.add(missedCallItems().subscribe(itemSubject::onNext, RxActions.errorHandler()));
		disposables.add(recommendedDestinationItems().subscribe(itemSubject::onNext, RxActions.errorHandler()));
		disposables.add(recommendedCallItems().subscribe(itemSubject::onNext, RxActions.errorHandler()));
		disposables.add(destinationHelperItems().subscribe(itemSubject::onNext, RxActions.errorHandler()));
		// The experiment is read once per call, so enabling it later adds the demo cards only on a
		// later call.
		if (Experiments.isEnabled(Experiments.Experiment.DEMOMODE)) {
			disposables.add(demoIncomingCallItems().subscribe(itemSubject::onNext, RxActions.errorHandler()));
			disposables.add(demoIncomingMessageItems().subscribe(itemSubject::onNext, RxActions.errorHandler()));
		}
		disposables.add(locationShareItems().subscribe(itemSubject::onNext, RxActions.errorHandler()));
	}

	public void clear() {
		disposables.clear();
	}

	public Observable<AnnouncementNotificationCenterItem> listenerErrorAnnouncement() {
		Observable<AnnouncementNotificationCenterItem> announcement;
		// Below KitKat a single short item is emitted and the stream completes.
		boolean required = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		if (required) {
			// combineLatest waits until both the enabled subject and the dismissed preference have
			// emitted, then emits on every change to either. The one-second delay shifts every
			// pair, the first one included.
			announcement = Observable.combineLatest(StatusBarNotificationManager.getEnabledSubject(), drivemodeConfig.getNotificationConfig().observeListenerErrorDismissed(), Pair::new)
					.delay(1L, TimeUnit.SECONDS)
					.map(permissionInfo -> {
						// The warning card is built only when the listener is disabled and the
						// warning was not dismissed. For example, enabled=false with
						// dismissed=true gives the short item.
						if (permissionInfo.first || permissionInfo.second) return new AnnouncementNotificationCenterItem(NotificationType.ANNOUNCEMENT_NOTIFICATION_LISTENER_ERROR, true);
						return new AnnouncementNotificationCenterItem(NotificationType.ANNOUNCEMENT_NOTIFICATION_LISTENER_ERROR,
								application.getString(R.string.notification_center_notification_listener_error_main_text),
								application.getString(R.string.notification_center_notification_listener_error_sub_text),
								ResourceUtils.getResourceUri(application, R.drawable.ic_warning),
								ResourceUtils.getResourceUri(application, R.drawable.large_x),
								Integer.valueOf(R.color.standard_notification_card_grey),
								Integer.valueOf(R.color.setting_setting_black),
								false);
					});
		} else {
			announcement = Observable.just(new AnnouncementNotificationCenterItem(NotificationType.ANNOUNCEMENT_NOTIFICATION_LISTENER_ERROR, true));
		}
		return announcement;
	}

	public Observable<NotificationCenterItem> importCalendarItems() {
		// GRANTED gives the short item. Any other state gives a card with the import texts and no
		// images or colours.
		return permissionStateBroker.observeCalendarPermission().map(state -> {
			if (state == PermissionStateBroker.State.GRANTED) {
				return new StandardNotificationCenterItem<>(NotificationType.IMPORT_CALENDAR, true, Unit.INSTANCE);
			}

			return new StandardNotificationCenterItem<>(NotificationType.IMPORT_CALENDAR,
					application.getString(R.string.notification_center_import_calendar_main_text),
					application.getString(R.string.notification_center_import_calendar_sub_text), null, null, null, null,
					false, Unit.INSTANCE);
		});
	}

	public Observable<NotificationCenterItem> importContactsItems() {
		// Same pattern as importCalendarItems, applied to the contacts permission.
		return permissionStateBroker.observeContactsPermission().map(state -> {
			if (state == PermissionStateBroker.State.GRANTED) {
				return new StandardNotificationCenterItem<>(NotificationType.IMPORT_CONTACTS, true, Unit.INSTANCE);
			}

			return new StandardNotificationCenterItem<>(NotificationType.IMPORT_CONTACTS,
					application.getString(R.string.notification_center_import_contacts_main_text),
					application.getString(R.string.notification_center_import_contacts_sub_text), null, null, null, null,
					false, Unit.INSTANCE);
		});
	}

	public Observable<NotificationCenterItem> missedCallItems()
	{
		// The three latest values go into a kotlin Triple, whose equals compares all three, so
		// distinctUntilChanged drops repeats. The preference value only triggers a re-query and is
		// not read again.
		return Observable
				.combineLatest(permissionStateBroker.observeContactsPermission(),
						permissionStateBroker.observeCallPermission(),
						RxJavaInterop.toV2Observable(drivemodeConfig.getConfigureCardsConfig().getMissedCallPreference().asObservable()),
						Triple::new)
				.distinctUntilChanged()
				.filter(triple -> triple.getFirst() == PermissionStateBroker.State.GRANTED
						&& triple.getSecond() == PermissionStateBroker.State.GRANTED)
				.flatMap(triple -> recentCallManager.observeMissedCalls(1))
				.map(callLog -> {
					// flatMap keeps the inner missed-call streams of earlier passing triples
					// subscribed alongside new ones. A null or empty log gives the short item.
					if (callLog == null || callLog.size() == 0){
						return new StandardNotificationCenterItem<>(NotificationType.MISSED_CALL, true, Unit.INSTANCE);
					}

					ContactUser contactUser = ContactUser.fromCallLog(application, callLog.get(0));
					// The final flag reads isMissedCallEnabled at map time rather than the
					// triple's value, so an enabled card gets false.
					return new StandardNotificationCenterItem<>(NotificationType.MISSED_CALL, contactUser.getDescription(application), null,
							null, null, contactUser.getPhotoUri(), null, !drivemodeConfig.getConfigureCardsConfig().isMissedCallEnabled(), contactUser);
				});
	}

	public Flowable<NotificationCenterItem> recommendedDestinationItems() {
		// Every distinct preference emission re-queries the single top destination; the preference
		// value itself is ignored.
		return RxJavaInterop.toV2Flowable(drivemodeConfig.getConfigureCardsConfig().getRecommendedDestPreference().asObservable())
				.distinctUntilChanged()
				.flatMap(result -> frequencyDestinationRecommender.getTopDestinations(1))
				.map(history -> {
					if (history == null || history.size() == 0) {
						return new StandardNotificationCenterItem<>(NotificationType.RECOMMENDED_DESTINATION, true, Unit.INSTANCE);
					}

					// The payload holds index 0, the list size and the first destination; a
					// one-entry history gives Triple(0, 1, destination).
					int numDestinations = history.size();
					Destination destination = history.get(0);

					return new StandardNotificationCenterItem<>(NotificationType.RECOMMENDED_DESTINATION, destination.getDisplayName(application),
							destination.getAddress(), null, null, null, null,
							!drivemodeConfig.getConfigureCardsConfig().isRecommendedDestEnabled(), new Triple<>(0, numDestinations, destination));
				});
	}

	public Flowable<NotificationCenterItem> recommendedCallItems() {
		// The Flowable counterpart of missedCallItems. Both permission streams use LATEST
		// backpressure, which keeps only the newest state if downstream lags. The filter is
		// written against the raw Triple type.
		return Flowable.combineLatest(
				permissionStateBroker.observeContactsPermission().toFlowable(BackpressureStrategy.LATEST),
				permissionStateBroker.observeCallPermission().toFlowable(BackpressureStrategy.LATEST),
				RxJavaInterop.toV2Flowable(drivemodeConfig.getConfigureCardsConfig().getRecommendedCallPreference().asObservable()),
				Triple::new)
				.distinctUntilChanged()
				.filter((Predicate<Triple>) triple -> triple.getFirst() == PermissionStateBroker.State.GRANTED
						&& triple.getSecond() == PermissionStateBroker.State.GRANTED)
				.flatMap(r -> contactUserRecommender.getRecommendedContacts(1))
				.map(history -> {

					if (history == null || history.size() == 0) {
						return new StandardNotificationCenterItem<>(NotificationType.RECOMMENDED_CALL, true, Unit.INSTANCE);
					}

					ContactUser recommendedContact = history.get(0);
					String contactName = recommendedContact.getName(application);

					// Shows the first contact's name and photo. The final flag negates
					// isRecommendedCallEnabled as read now, not the preference value held in the
					// triple.
					return new StandardNotificationCenterItem<>(NotificationType.RECOMMENDED_CALL,
							contactName, null, null, null, recommendedContact.getPhotoUri(), null,
							!drivemodeConfig.getConfigureCardsConfig().isRecommendedCallEnabled(), recommendedContact);
				});
	}

	public Observable<NotificationCenterItem> destinationHelperItems() {
		// A preference value of true gives false as the final flag, and false gives true. The card
		// has no texts or images.
		return RxJavaInterop.toV2Observable(drivemodeConfig.getConfigureCardsConfig().getSearchLocationPreference().asObservable())
				.distinctUntilChanged()
				.map(seenHelpers -> new StandardNotificationCenterItem<>(NotificationType.DESTINATION_HELPER, null, null, null,
						null, null, null, !seenHelpers, Unit.INSTANCE));
	}

	public Observable<NotificationCenterItem> demoIncomingCallItems() {
		// Emits one fixed demo card and completes.
		return Observable.just(new StandardNotificationCenterItem(NotificationType.DEMO_INCOMING_CALL, null, null, null,
				null, null, null, false, Unit.INSTANCE));
	}

	public Observable<NotificationCenterItem> demoIncomingMessageItems() {
		return Observable.just(new StandardNotificationCenterItem(NotificationType.DEMO_INCOMING_MESSAGE, null, null, null,
				null, null, null, false, Unit.INSTANCE));
	}

	/**
	 * The recipient preference is debounced by one second. Its value is unused and only
	 * recombines, while the sharing flag chooses the item.
	 */
	public Observable<NotificationCenterItem> locationShareItems() {
		// Creates location sharing notification card.
		return Observable.combineLatest(sharedLocationManager.observeSharing(),
									    RxJavaInterop.toV2Observable(drivemodeConfig.getLocationConfig().getLocationRecipientPreference().asObservable()).debounce(1, TimeUnit.SECONDS),
						                (locationShareActive, emergencyContact) -> {
							                // While sharing is active, the SIM and SMS checks are
							                // skipped. The last argument is true when location
							                // sharing is not configured.
							                if (locationShareActive) {
								                return new LocationShareNotificationCenterItem(application, locationShareActive,
										                                                       !drivemodeConfig.getLocationConfig().isLocationShareConfigured());
							                } else {
								                // Check if sharing location is possible (has sim card and supports SMS).
								                if (!TelephonyUtils.hasSimCardReady(application) ||
										                !TelephonyUtils.isSmsCapable(application))
									                return new LocationShareNotificationCenterItem();

								                // Reached only when sharing is off and the device
								                // has a ready SIM card and can send SMS.
								                return new LocationShareNotificationCenterItem(application, locationShareActive,
										                                               !drivemodeConfig.getLocationConfig().isLocationShareConfigured());
							                }

						});
	}

	public Observable<AnnouncementNotificationCenterItem> configureCardsAnnouncement() {
		return RxJavaInterop.toV2Observable(drivemodeConfig.getConfigureCardsConfig().getAnnouncementReadPreference().asObservable())
				.distinctUntilChanged()
				.map(configuredCards -> {
					// meetsThreshold is called on each preference emission and is not observed, so
					// a change in suggestion history shows only at the next emission. The
					// preference value becomes the card's final flag.
					boolean shouldLaunchConfigureCards = suggestionHistory.meetsThreshold(2L);

					if (shouldLaunchConfigureCards) {
						return new AnnouncementNotificationCenterItem(NotificationType.ANNOUNCEMENT_CONFIGURE_CARDS,
								application.getString(R.string.notification_center_configure_announcement_main_text),
								application.getString(R.string.notification_center_configure_announcement_sub_text),
								ResourceUtils.getResourceUri(application, R.drawable.configure_cards_dashboard),
								null,
								Integer.valueOf(R.color.standard_announcement_card_green),
								Integer.valueOf(R.color.pure_white),
								configuredCards);
					} else {
						return new AnnouncementNotificationCenterItem(NotificationType.ANNOUNCEMENT_CONFIGURE_CARDS,true);
					}
				});
	}

	public Observable<NotificationCenterItem> announcementItems() {
		// Once both sources have emitted, each change builds a two-item list and sorts it in
		// reverse AnnouncementComparator order, so the item the comparator ranks greatest comes
		// first. Only that first item is forwarded; if the configure-cards item ranks higher, the
		// listener warning is not emitted that round.
		return Observable.combineLatest(listenerErrorAnnouncement(),
									    configureCardsAnnouncement(),
										(listenerError, configureCards) -> {
											List<AnnouncementNotificationCenterItem> emitItems = new ArrayList<>();
											emitItems.add(listenerError);
											emitItems.add(configureCards);

											Collections.sort(emitItems, Collections.reverseOrder(new AnnouncementComparator()));

											return emitItems;
								})
				.map(emitItems -> emitItems.get(0));
	}
}
