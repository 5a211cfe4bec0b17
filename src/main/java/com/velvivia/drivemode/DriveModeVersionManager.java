/*
 * Collects one-off setup and upgrade steps for stored app state, each a public method tagged with
 * a @VersionCode value, most also with @UpgradeOnly; the class implements VersionModule, and
 * whatever reads these annotations decides which steps run. The steps rewrite DrivemodeConfig
 * preferences, tutorial flags, preset messages, rows of the apps and music apps content providers,
 * Bluetooth device lists and per-account sync settings through the fourteen injected
 * collaborators, which are the only fields they share. Methods are declared in alphabetical order,
 * not version order. Several steps start RxJava work on Schedulers.io() or subscribe to an
 * observable and return before that work finishes.
 */
package com.velvivia.drivemode;

import android.accounts.Account;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.os.Build;
import android.util.Log;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.PackageManagerUtils;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.app.model.ApplicationRegistry;
import com.velvivia.drivemode.app.model.ApplicationSyncManager;
import com.velvivia.drivemode.bluetooth.DrivemodeBluetoothDevice;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.favorite.provider.apps.AppsColumns;
import com.velvivia.drivemode.favorite.provider.apps.AppsCursor;
import com.velvivia.drivemode.favorite.provider.musicapps.MusicAppsColumns;
import com.velvivia.drivemode.location.model.LocationSyncManager;
import com.velvivia.drivemode.location.provider.DestinationsProvider;
import com.velvivia.drivemode.location.provider.RecentDestinationsProvider;
import com.velvivia.drivemode.message.model.PresetTextsManager;
import com.velvivia.drivemode.message.model.PresetTextsSyncManager;
import com.velvivia.drivemode.message.model.messenger.ExtensionMessenger;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.model.PreferenceSyncManager;
import com.velvivia.drivemode.reward.model.RewardMilesSyncManager;
import com.velvivia.drivemode.suggestion.model.SuggestionHistory;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.dravero.datasource.message.entity.PresetMessage;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

import jp.yokomark.fit.UpgradeOnly;
import jp.yokomark.fit.VersionCode;
import jp.yokomark.fit.VersionModule;

import timber.log.Timber;

@Singleton
public class DriveModeVersionManager implements VersionModule {
	/**
	 * Log tag, used only by migrateTutorialFlags.
	 */
	public static final String TAG = DriveModeVersionManager.class.getSimpleName();
	private final Application application;
	private final PresetTextsManager presetTextsManager;
	private final ApplicationRegistry applicationRegistry;
	private final DrivemodeConfig drivemodeConfig;
	private final TutorialFlowHistory tutorialFlowHistory;
	private final ApplicationFacade applicationFacade;
	private final SuggestionHistory suggestionHistory;
	private final DMAccountManager accountManager;
	private final PreferenceSyncManager preferenceSyncManager;
	private final ApplicationSyncManager applicationSyncManager;
	private final PresetTextsSyncManager presetTextsSyncManager;
	private final LocationSyncManager locationSyncManager;
	private final ApplicationController applicationController;
	private final RewardMilesSyncManager rewardMilesSyncManager;

	/**
	 * Only stores its collaborators; DriveModeVersionManager$$InjectAdapter supplies them in this
	 * exact parameter order, so changing the list means changing that adapter's attach and get as
	 * well.
	 */
	@Inject
	public DriveModeVersionManager(Application application, PresetTextsManager presetTextsManager, ApplicationRegistry applicationRegistry,
		DrivemodeConfig drivemodeConfig, TutorialFlowHistory tutorialFlowHistory, ApplicationFacade applicationFacade,
		SuggestionHistory suggestionHistory, DMAccountManager accountManager, PreferenceSyncManager preferenceSyncManager,
		ApplicationSyncManager applicationSyncManager, PresetTextsSyncManager presetTextsSyncManager, LocationSyncManager locationSyncManager,
		ApplicationController applicationController, RewardMilesSyncManager rewardMilesSyncManager) {
		this.application = application;
		this.presetTextsManager = presetTextsManager;
		this.applicationRegistry = applicationRegistry;
		this.drivemodeConfig = drivemodeConfig;
		this.tutorialFlowHistory = tutorialFlowHistory;
		this.applicationFacade = applicationFacade;
		this.suggestionHistory = suggestionHistory;
		this.accountManager = accountManager;
		this.preferenceSyncManager = preferenceSyncManager;
		this.applicationSyncManager = applicationSyncManager;
		this.presetTextsSyncManager = presetTextsSyncManager;
		this.locationSyncManager = locationSyncManager;
		this.applicationController = applicationController;
		this.rewardMilesSyncManager = rewardMilesSyncManager;
	}

	/**
	 * Sets the navigation detection preference to false without looking at its current value; it
	 * shares its version code with migrateMainApp.
	 */
	@UpgradeOnly
	@VersionCode(value = 4100000)
	public void disableSettings() {
		drivemodeConfig.getLaunchingAndExitConfig().getNavigationDetectionEnabledPreference().set(false);
	}

	/**
	 * Does nothing unless the notification listener is enabled. Otherwise it loads all messenger
	 * apps on an IO thread and, only when at least one is already present, adds each of three
	 * ExtensionMessenger.Apps entries that ApplicationRegistry finds by package name, skipping any
	 * lookup that returns null.
	 */
	@VersionCode(value = 5010301)
	@UpgradeOnly
	public void enableIncomingMessagesForAlloAndSignal() {
		if (NotificationListenerService.isEnabled(application)) {
			applicationFacade.getMessengerApps().loadAll().subscribeOn(Schedulers.io()).subscribe(registeredApplications -> {
				if (registeredApplications.size() > 0) {
					// Inside this lambda, application is a local RegisteredApplication that hides
					// the Application field of the same name.
					RegisteredApplication application = applicationRegistry.findByPackageName(ExtensionMessenger.Apps.ALLO.getPackageName());
					if (application != null) {
						// Only the first entry is gated on API level 23 or later; the other two
						// are added on any SDK level.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							applicationFacade.getMessengerApps().add(application);
						}
					}
					application = applicationRegistry.findByPackageName(ExtensionMessenger.Apps.SIGNAL.getPackageName());
					if (application != null) {
						applicationFacade.getMessengerApps().add(application);
					}
					application = applicationRegistry.findByPackageName(ExtensionMessenger.Apps.ICQ.getPackageName());
					if (application != null) {
						applicationFacade.getMessengerApps().add(application);
					}
				}
			});
		}
	}

	/**
	 * With no current account nothing happens; reEnableLocationSyncAdapter repeats this body under
	 * a later version code.
	 */
	@VersionCode(value = 4020000)
	public void enableLocationSyncAdapter() {
		DMAccount account = accountManager.getCurrentAccount();
		if (account != null) {
			locationSyncManager.enableSync(account.getAccount());
		}
	}

	/**
	 * If PackageManagerUtils reports no support, the reward setting is left exactly as it was.
	 */
	@VersionCode(value = 4100300)
	public void enableSpeedometerReward() {
		if (PackageManagerUtils.isSpeedometerSupported(application.getPackageManager())) {
			drivemodeConfig.getEarnMilesConfig().setEnabled(EarningsMiles.RewardItem.SPEEDOMETER.prefKey, true);
		}
	}

	/**
	 * Enables five sync targets for the current account; location and reward miles are not among
	 * them, and location has its own steps.
	 */
	@VersionCode(value = 4010300)
	public void enableSyncAdapters() {
		DMAccount account = accountManager.getCurrentAccount();
		if (account != null) {
			Account syncAccount = account.getAccount();
			DestinationsProvider.enableSync(syncAccount);
			RecentDestinationsProvider.enableSync(syncAccount);
			preferenceSyncManager.enableSync(syncAccount);
			applicationSyncManager.enableSync(syncAccount);
			presetTextsSyncManager.enableSync(syncAccount);
		}
	}

	/**
	 * Requires an account with a user on it, the exact opposite condition to
	 * stopSyncWhenNoUserInAccount, so a given account state can satisfy only one of the two.
	 */
	@VersionCode(value = 5031300)
	@UpgradeOnly
	public void enableSyncForLoggedInUsers() {
		DMAccount account = accountManager.getCurrentAccount();
		if (account != null && account.getUser() != null) {
			accountManager.enableSync();
		}
	}

	/**
	 * Guarded twice: it skips when the listener is off or SuggestionHistory says message apps were
	 * imported, and the background action also checks the messenger list's own isImported flag
	 * before calling importApps.
	 */
	@VersionCode(value = 3603000)
	public void importFavoriteMessageApps() {
		if (NotificationListenerService.isEnabled(application) && !suggestionHistory.isMessageAppsImported()) {
			Completable.fromAction(() -> {
				if (!applicationFacade.getMessengerApps().isImported()) {
					applicationFacade.getMessengerApps().importApps();
				}
			}).subscribeOn(Schedulers.io()).subscribe();
		}
	}

	/**
	 * Inserts the default preset messages and removes stale app entries.
	 */
	@VersionCode(value = 2000000)
	public void insertDefaultPresetText() {
		// The three defaults get timestamps 0, 1 and 2 milliseconds after the epoch instead of the
		// current time, which makes them distinct and ordered among themselves; their texts come
		// from string resources.
		final PresetMessage drivingPresetMessage = new PresetMessage(PresetMessage.Kind.CUSTOM,
			application.getString(R.string.message_content_driving_default_preset), null, new Date(0), null);
		presetTextsManager.savePresetMessage(drivingPresetMessage);
		final PresetMessage latePresetMessage = new PresetMessage(PresetMessage.Kind.CUSTOM,
			application.getString(R.string.message_content_late_default_preset), null, new Date(1), null);
		presetTextsManager.savePresetMessage(latePresetMessage);
		final PresetMessage okPresetMessage = new PresetMessage(PresetMessage.Kind.CUSTOM,
			application.getString(R.string.message_content_ok_default_preset), null, new Date(2), null);
		presetTextsManager.savePresetMessage(okPresetMessage);

		// Remove noapps
		final ContentResolver contentResolver = application.getContentResolver();
		contentResolver.delete(AppsColumns.contentUri, "package_name = ?",
			new String[] {"com.dravero.noapp"});
		contentResolver.delete(MusicAppsColumns.contentUri, "package_name = ?",
			new String[] {"com.dravero.noapp"});

		// Delete app entries that are neither this app, the dummy entry nor registered
		AppsCursor cursor = null;
		try {
			// Example: a row for a package that is neither this app nor "dummy" and is unknown to
			// ApplicationRegistry is deleted. The delete matches on package name, so every row
			// with that name goes, not only the current one.
			cursor = new AppsCursor(contentResolver.query(AppsColumns.contentUri, null, null, null, null));
			while (cursor.moveToNext()) {
				if (!application.getPackageName().equals(cursor.getPackageName())
					&& !"dummy".equals(cursor.getPackageName())
					&& !applicationRegistry.isRegistered(cursor.getPackageName())) {
					contentResolver.delete(AppsColumns.contentUri, "package_name = ?",
						new String[] {cursor.getPackageName()});
				}
			}
		} finally {
			// Runs even if the loop throws; cursor is still null if the query or the AppsCursor
			// construction threw.
			CursorUtils.closeQuietly(cursor);
		}
	}

	/**
	 * When the configured navigation app is the listed shortcut activity, the package named below
	 * is looked up and added to the navigation apps. Errors are logged through RxActions.logError,
	 * and the method returns without waiting. The lambda parameter application hides the field.
	 */
	@VersionCode(value = 4100000)
	@UpgradeOnly
	public void migrateMainApp() {
		applicationController.getNavigationApplication().subscribe(application -> {
			// Replace the Google Maps directions shortcut with the Google Maps app itself
			if ("com.google.android.apps.gmm.appwidget.CreateDirectionsShortcutActivity".equals(application.getClassName())) {
				Timber.d("wrong navigation app configuration found. migrating...");
				RegisteredApplication mapsApplication = applicationRegistry.findByPackageName(
					"com.google.android.apps.maps");
				applicationFacade.getNavigationApps().add(mapsApplication);
			}
		}, RxActions.logError("error while loading navigation application"));
	}

	@VersionCode(value = 3000000)
	@UpgradeOnly
	public void migrateTabSizeFlag() {
		// Overwrites the tab size setting with 0 regardless of its current value.
		drivemodeConfig.getLaunchingAndExitConfig().setTabSize(0);
	}

	@VersionCode(value = 4080300)
	@UpgradeOnly
	public void migrateTrackingConfigForSwipeTutorial() {
		// Users who finished the global menu tutorial count as having finished the swipe tutorial
		if (tutorialFlowHistory.getGlobalMenuFlow().isShown()) {
			drivemodeConfig.getTrackingConfig().setSwipeTutorialFinished(true);
		}
	}

	@VersionCode(value = 4100100)
	@UpgradeOnly
	public void migrateTutorialFlags() {
		Log.v(TAG, "migrating flags...");
		// Only completed onboarding triggers completeAll; otherwise every tutorial flow keeps its
		// current state.
		if (drivemodeConfig.getTutorialConfig().isOnboardingComplete()) {
			tutorialFlowHistory.completeAll();
		}
	}

	@VersionCode(value = 4080200)
	@UpgradeOnly
	public void reEnableLocationSyncAdapter() {
		DMAccount account = accountManager.getCurrentAccount();
		if (account != null) {
			locationSyncManager.enableSync(account.getAccount());
		}
	}

	/**
	 * Removes Voice Search from apps if it is unavailable.
	 */
	@VersionCode(value = 3200000)
	@UpgradeOnly
	public void removeVoiceSearchIfUnavailable() {
		// Matches rows by the intent column against the voice search intent constant, not by
		// package name.
		if (!applicationRegistry.isVoiceSearchAvailable()) {
			application.getContentResolver()
				.delete(AppsColumns.contentUri, "intent = ?", new String[] {RegisteredApplication.VOICE_SEARCH_INTENT});
		}
	}


	@VersionCode(value = 4120000)
	public void resetMessageTutorialOnGlobalMenu() {
		tutorialFlowHistory.getContactsFlow().reset();
	}

	/**
	 * For an account that exists but has no user, seven targets are disabled: the five that
	 * enableSyncAdapters turns on, plus reward miles and location. No account, or an account with
	 * a user, is left alone.
	 */
	@VersionCode(value = 5011800)
	@UpgradeOnly
	public void stopSyncWhenNoUserInAccount() {
		DMAccount account = accountManager.getCurrentAccount();
		if (account != null && account.getUser() == null) {
			Account syncAccount = account.getAccount();
			DestinationsProvider.disableSync(syncAccount);
			RecentDestinationsProvider.disableSync(syncAccount);
			preferenceSyncManager.disableSync(syncAccount);
			applicationSyncManager.disableSync(syncAccount);
			presetTextsSyncManager.disableSync(syncAccount);
			rewardMilesSyncManager.disableSync(syncAccount);
			locationSyncManager.disableSync(syncAccount);
		}
	}

	@VersionCode(value = 5031300)
	@UpgradeOnly
	public void updateBluetoothSettingWithAddress() {
		// Converts stored device names in the excluded and detection lists into each bonded
		// device's DrivemodeBluetoothDevice identifier. With no default adapter, meaning no
		// Bluetooth support, or no bonded devices, both lists stay unchanged.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return;
		}
		Set<BluetoothDevice> devices = adapter.getBondedDevices();
		if (!devices.isEmpty()) {
			Set<String> preBtHeadset = new TreeSet<>(drivemodeConfig.getLaunchingAndExitConfig().getBluetoothExcludedDevices());
			Set<String> preBtCar = new TreeSet<>(drivemodeConfig.getLaunchingAndExitConfig().getBluetoothDetectionDevices());

			// headset
			Set<String> newBtHeadset = new TreeSet<>();
			// Every bonded device whose name equals the entry adds its identifier, so two devices
			// sharing a name both appear; an entry matching no bonded name, such as a device no
			// longer paired, is kept as it is.
			for (String device : preBtHeadset) {
				boolean matched = false;
				for (BluetoothDevice bondedDevice : devices) {
					DrivemodeBluetoothDevice deviceWrapper = new DrivemodeBluetoothDevice(bondedDevice);
					if (device.equals(deviceWrapper.getName())) {
						newBtHeadset.add(deviceWrapper.getIdentifier());
						matched = true;
					}
				}
				if (!matched) {
					newBtHeadset.add(device);
				}
			}

			// car
			Set<String> newBtCar = new TreeSet<>();
			for (String carDevice : preBtCar) {
				boolean matched = false;
				for (BluetoothDevice bondedDevice : devices) {
					DrivemodeBluetoothDevice deviceWrapper = new DrivemodeBluetoothDevice(bondedDevice);
					if (carDevice.equals(deviceWrapper.getName())) {
						// An identifier already in the excluded set is not added to the detection
						// set, but its name still counts as matched and is dropped. Example:
						// excluded {"Kit"} and detection {"Kit", "Car"}, with bonded Kit as A and
						// Car as B, give excluded {A} and detection {B}.
						if (!newBtHeadset.contains(deviceWrapper.getIdentifier())) {
							newBtCar.add(deviceWrapper.getIdentifier());
						}
						matched = true;
					}
				}
				if (!matched) {
					newBtCar.add(carDevice);
				}
			}

			// update
			drivemodeConfig.getLaunchingAndExitConfig().setBluetoothExcludedDevices(newBtHeadset);
			drivemodeConfig.getLaunchingAndExitConfig().setBluetoothDetectionDevices(newBtCar);
		}


	}

	@VersionCode(value = 4020401)
	@UpgradeOnly
	public void updateTtsSettings() {
		// Maps three old symbolic engine values to engine package names; any other value,
		// including null, is left unchanged.
		String currentEngine = drivemodeConfig.getFeedbackConfig().getTtsEngine();
		if ("ANDROID_DEFAULT".equals(currentEngine)) {
			drivemodeConfig.getFeedbackConfig().setTtsEngine("com.google.android.tts");
		} else if ("SVOX".equals(currentEngine)) {
			drivemodeConfig.getFeedbackConfig().setTtsEngine("com.svox.classic");
		} else if ("IVONA".equals(currentEngine)) {
			drivemodeConfig.getFeedbackConfig().setTtsEngine("com.ivona.tts");
		}
	}

}
