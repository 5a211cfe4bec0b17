/*
 * Defines the settings home screen as a Flow path whose parceled form carries no state, together
 * with the presenter that serves SettingHomeView. The view calls open methods to replace the Flow
 * path with a sub-screen and log the choice, set methods to write preferences into DrivemodeConfig
 * or ApplicationController and log the change, and get or is methods to read current values. Most
 * actions first check hasView, so they do nothing while no view is attached. dropView cancels the
 * pending music-app lookup, dismisses any dialog and clears the activity. Opening favorite
 * contacts may first ask for the contacts permission, whose answer comes back through
 * onRequestPermissionsResult.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.commons.ui.ToastUtils;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.home.entity.CommunicationSetting;
import com.velvivia.drivemode.home.entity.IncomingMessageSetting;
import com.velvivia.drivemode.home.entity.PhoneCallSetting;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.SettingActivity;
import com.velvivia.drivemode.pref.ui.view.SettingHomeView;
import com.dravero.datasource.pref.entity.ReceivingMode;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Has no fields, so every instance describes the same screen, and parceling writes and reads
 * nothing.
 */
public class SettingHomeScreen extends Path implements Screen, Parcelable
{

	@Override
	public Class<?> getModuleClass()
	{
		// Names the Dagger module that declares SettingHomeView as an injection target for this
		// screen.
		return Module.class;
	}

	/**
	 * Required by Parcelable; both methods ignore the parcel's content because the screen holds no
	 * state.
	 */
	public static final Creator<SettingHomeScreen> CREATOR = new Creator<SettingHomeScreen>() {
		@Override
		public SettingHomeScreen createFromParcel(final Parcel source) {
			return new SettingHomeScreen(source);
		}

		@Override
		public SettingHomeScreen[] newArray(final int size) {
			return new SettingHomeScreen[size];
		}
	};

	/**
	 * Label sent with each permission-result analytics event in onRequestPermissionsResult.
	 */
	private static final String SCREEN_NAME = "SettingHomeScreen";

	public SettingHomeScreen()
	{
	}

	/**
	 * Reads nothing, matching writeToParcel, which writes nothing; if a field is ever added, both
	 * must change together.
	 */
	protected SettingHomeScreen(final Parcel in)
	{
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.screen_setting_home;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
	}

	/**
	 * complete = false lets the module depend on bindings such as Activity and DrivemodeConfig
	 * that are supplied by an enclosing graph.
	 */
	@dagger.Module(
		injects = {
			SettingHomeView.class
		},
		complete = false
	)
	public class Module
	{
	}

	public static class Presenter extends ActivityLifecycleViewPresenter<SettingHomeView>
	{

		private final ApplicationFacade applicationFacade;
		private final AnalyticsManager analyticsManager;
		private final ApplicationController applicationController;
		private final ContactUserManager contactUserManager;
		private final PermissionStateBroker permissionStateBroker;
		/**
		 * Holds the music-app lookup started by setMusicAutoPlay, so dropView can cancel it before
		 * its callback reaches a dropped view.
		 */
		private final CompositeDisposable subscriptions = new CompositeDisposable();
		/**
		 * Not final because dropView sets it to null to release the activity.
		 */
		private Activity activity;
		private DrivemodeConfig config;
		/**
		 * Built once by showPermissionDialog and reused on later denials; dropView dismisses and
		 * clears it.
		 */
		private AlertDialog dialog;

		@Inject
		public Presenter(final Activity activity, DrivemodeConfig config,
						 ApplicationController applicationController,
						 ApplicationFacade applicationFacade,
						 AnalyticsManager analyticsManager,
						 ContactUserManager contactUserManager,
						 PermissionStateBroker permissionStateBroker)
		{
			this.activity = activity;
			this.config = config;
			this.applicationController = applicationController;
			this.applicationFacade = applicationFacade;
			this.analyticsManager = analyticsManager;
			this.contactUserManager = contactUserManager;
			this.permissionStateBroker = permissionStateBroker;
		}

		@Override
		public void dropView(final SettingHomeView view)
		{
			ThreadUtils.assertMainThread();
			// Cancels a pending music-app lookup so its callback cannot call getView after the
			// view is gone.
			subscriptions.dispose();
			if (dialog != null)
			{
				dialog.dismiss();
				dialog = null;
			}
			// Releases the activity so the presenter does not keep it alive after the view leaves.
			this.activity = null;
			super.dropView(view);
		}

		/**
		 * Each open method asserts the main thread, does nothing without a view, replaces the
		 * Flow's path with a new sub-screen, then logs the selection under a fixed key.
		 */
		public void openSoundVibration()
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				SettingFeedbackScreen screen = new SettingFeedbackScreen();
				// Flow.get finds the Flow from the attached view, which is why the hasView check
				// must come first.
				Flow.get(getView()).set(screen);
				analyticsManager.trackSettingSelected("sound_vibration");
			}
		}

		/**
		 * Unlike the other open methods, this one logs no selection event.
		 */
		public void openLanguage()
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				SettingLanguageScreen screen = new SettingLanguageScreen();
				Flow.get(getView()).set(screen);
			}
		}

		public void openLaunchClose()
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				SettingLaunchCloseScreen screen = new SettingLaunchCloseScreen();
				Flow.get(getView()).set(screen);
				analyticsManager.trackSettingSelected("launch_close");
			}
		}

		public void openVoiceCommand()
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				SettingVoiceCommandScreen screen = new SettingVoiceCommandScreen();
				Flow.get(getView()).set(screen);
				analyticsManager.trackSettingSelected("voice_command");
			}
		}

		public void openDisplay()
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				SettingsDisplayScreen screen = new SettingsDisplayScreen();
				Flow.get(getView()).set(screen);
				analyticsManager.trackSettingSelected("display");
			}
		}

		public void openController()
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				ControllerSettingsScreen screen = new ControllerSettingsScreen();
				Flow.get(getView()).set(screen);
				analyticsManager.trackSettingSelected("controller");
			}
		}

		public void openPayment()
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				PaymentScreen screen = new PaymentScreen();
				Flow.get(getView()).set(screen);
				analyticsManager.trackSettingSelected("payment");
			}
		}

		public void openLabs()
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				SettingLabsScreen screen = new SettingLabsScreen();
				Flow.get(getView()).set(screen);
				analyticsManager.trackSettingSelected("labs");
			}
		}

		public void openFavoriteApps()
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				SettingAddApplicationScreen screen = new SettingAddApplicationScreen();
				Flow.get(getView()).set(screen);
				analyticsManager.trackSettingSelected("favorite_apps");
			}
		}

		public void openMusicApps()
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				SettingSelectMusicAppsScreen screen = new SettingSelectMusicAppsScreen();
				Flow.get(getView()).set(screen);
				analyticsManager.trackSettingSelected("music_apps");
			}
		}

		public void openMessageApps()
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				SettingSelectMessageAppsScreen screen = new SettingSelectMessageAppsScreen();
				Flow.get(getView()).set(screen);
				analyticsManager.trackSettingSelected("message_apps");
			}
		}

		public void openNavigationApps()
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				SettingSelectNavigationAppsScreen screen = new SettingSelectNavigationAppsScreen();
				Flow.get(getView()).set(screen);
				analyticsManager.trackSettingSelected("navigation_apps");
			}
		}

		public void openFavoriteContacts(SettingSetFavoriteContactsScreen.ScreenType screenType)
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				// Without READ_CONTACTS, it requests the contact permissions with request code 1
				// instead of navigating. The result handler imports favorites but does not open
				// the screen, so the user must tap again.
				if (!PermissionUtils.hasPermissions(activity, new String[]{android.Manifest.permission.READ_CONTACTS}))
				{
					// Tells SettingActivity a permission request is in progress;
					// onRequestPermissionsResult clears the flag whatever the outcome.
					if (activity instanceof SettingActivity)
					{
						((SettingActivity) activity).setRequestingPermission(true);
					}
					ActivityCompat.requestPermissions(activity, PermissionRequestActivity.CONTACT_PERMISSIONS, 1);
				}
				else
				{
					// With the permission already held, favorites are imported and the broker is
					// marked GRANTED each time this screen is opened.
					contactUserManager.importFavoritesIfPermitted();
					permissionStateBroker.setContactsPermission(PermissionStateBroker.State.GRANTED);
					Flow.get(getView()).set(new SettingSetFavoriteContactsScreen(screenType));
					analyticsManager.trackSettingSelected("favorite_contacts");
				}
			}
		}


		public void openFavoritePlaces()
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				SettingSetFavoritePlacesScreen screen = new SettingSetFavoritePlacesScreen();
				Flow.get(getView()).set(screen);
				analyticsManager.trackSettingSelected("favorite_destinations");
			}
		}

		public void openPresetText()
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				SettingSetPresetTextScreen screen = new SettingSetPresetTextScreen();
				Flow.get(getView()).set(screen);
				analyticsManager.trackSettingSelected("preset_text");
			}
		}

		public void openEditTabs()
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				SettingEditTabScreen screen = new SettingEditTabScreen();
				Flow.get(getView()).set(screen);
				analyticsManager.trackSettingSelected("tab");
			}
		}

		public void openConfigureCards()
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				SettingConfigureCardsScreen screen = new SettingConfigureCardsScreen();
				Flow.get(getView()).set(screen);
				analyticsManager.trackSettingSelected("configure_cards");
			}
		}

		public void close()
		{
			ThreadUtils.assertMainThread();
			// Skips the call once the activity has been dropped or is already finishing, so a
			// second close does nothing.
			if (hasView() && activity != null && !activity.isFinishing())
			{
				activity.finish();
			}
		}

		public void setLaunchCloseEnabled(boolean enabled)
		{
			if (hasView())
			{
				// Stored in the Bluetooth detection preference, which isLaunchCloseEnabled reads
				// back.
				config.getLaunchingAndExitConfig().getBluetoothDetectionPreference().set(enabled);
				analyticsManager.trackLaunchCloseSetting(enabled);
			}
		}

		public void setMusicOffOnShutdown(boolean enabled)
		{
			if (hasView())
			{
				config.getLaunchingAndExitConfig().setTurnOffMusicOnExit(enabled);
				// Logged by display label, not the snake_case keys used for selections.
				analyticsManager.trackSettingChanged("Turn off Music on Shutdown", enabled);
			}
		}

		public void setAlwaysShowSongInfo(boolean enabled)
		{
			if (hasView())
			{
				config.getMusicConfig().setShowSongInfo(enabled);
				analyticsManager.trackSettingChanged("Always show song info", enabled);
			}
		}

		public void setMusicAutoPlay(boolean enabled)
		{
			if (hasView())
			{
				// Turning on is asynchronous: the music-app list loads on the io scheduler, its
				// first emission is taken, and the result is handled on the main thread. Turning
				// off applies at once.
				if (enabled)
				{
					// Auto play can only be turned on when at least one music app is available
					subscriptions.add(
							applicationFacade.loadMusicApplications().firstOrError().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(registeredApplications -> {
								// With no music apps, the controller setting stays off and the
								// view's checkbox is reset to false; the toast and reset happen
								// only while the activity is still set.
								if (registeredApplications.isEmpty())
								{
									if (activity != null)
									{
										ToastUtils.show(activity.getApplicationContext(), R.string.settings_music_play_at_launch_checkbox_error_empty,
												Toast.LENGTH_LONG);
										getView().setMusicAutoPlay(false);
									}
								}
								else
								{
									applicationController.setMusicAutoPlayEnabled(true);
								}
							}, throwable -> {
								// A load failure, including a source that completes without
								// emitting, which firstOrError turns into an error, forces the
								// setting off.
								Timber.e(throwable, "an error occured while loading music apps");
								applicationController.setMusicAutoPlayEnabled(false);
							})
					);
				} else {
					applicationController.setMusicAutoPlayEnabled(false);
				}
				// Logs the requested value right away, before the lookup finishes, so a request
				// that is later refused for lack of music apps is still logged as true.
				analyticsManager.trackMusicAutoPlaySetting(enabled);
			}
		}

		public void setAutoReadEnabled(boolean enabled)
		{
			if (hasView())
			{
				// true maps to AUTO_READ and false to NOTIFY; getIncomingMessageSetting reads this
				// same mode back.
				config.getMessageConfig().setReceivingMode(enabled ? ReceivingMode.AUTO_READ : ReceivingMode.NOTIFY);
				analyticsManager.trackAutoReadSetting(enabled);
			}
		}

		public void setSpeedUnit(UnitUtils.SpeedUnit unit)
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				// The speed unit is saved first; for example, choosing KPH then sets KM, while any
				// other unit sets MILES.
				config.getUnitsConfig().setSpeedUnit(unit);
				// The distance unit follows the chosen speed unit
				config.getUnitsConfig().setDistanceUnit(unit == UnitUtils.SpeedUnit.KPH ? UnitUtils.DistanceUnit.KM : UnitUtils.DistanceUnit.MILES);
				analyticsManager.trackSpeedUnit(unit);
			}
		}

		public UnitUtils.SpeedUnit getSpeedUnit()
		{
			return config.getUnitsConfig().getSpeedUnit();
		}

		public void setCommunicationSetting(CommunicationSetting setting)
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				// The setting object writes itself into config; no analytics event is sent here.
				setting.save(config);
			}
		}

		public void setIncomingMessageSetting(IncomingMessageSetting setting)
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				// Only logs the choice; nothing is stored here, and getIncomingMessageSetting
				// derives its value from the message config's receiving mode instead.
				analyticsManager.trackIncomingMessageSetting(setting);
			}
		}

		public void setPhoneCallSetting(PhoneCallSetting setting)
		{
			ThreadUtils.assertMainThread();
			if (hasView())
			{
				// Only logs the choice; getPhoneCallSetting reads the phone config's receiving
				// mode, which this method does not change.
				analyticsManager.trackPhoneCallSetting(setting);
			}
		}

		public IncomingMessageSetting getIncomingMessageSetting()
		{
			// Converts the stored ReceivingMode into the setting value the view displays.
			return IncomingMessageSetting.fromValue(config.getMessageConfig().getReceivingMode());
		}

		public PhoneCallSetting getPhoneCallSetting()
		{
			return PhoneCallSetting.fromValue(config.getPhoneConfig().getReceivingMode());
		}

		public boolean hasRegisteredApplications()
		{
			// True when at least one application of any type is registered in the facade.
			return !applicationFacade.getRegisteredApplications().getAll().isEmpty();
		}

		/**
		 * These three methods only log a tap on a row and change no setting.
		 */
		public void trackDistanceUnitClick()
		{
			analyticsManager.trackSettingSelected("distance_unit");
		}

		public void trackCallNotificationClick()
		{
			analyticsManager.trackSettingSelected("call_notification");
		}

		public void trackAutoReadTextClick()
		{
			analyticsManager.trackSettingSelected("auto_read_text");
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			// Each permission is logged by rechecking its current state on the activity, not by
			// reading grantResults.
			for (String permission : permissions)
			{
				analyticsManager.trackPermissionResult(permission, SCREEN_NAME, PermissionUtils.hasPermissions(activity, new String[]{permission}));
			}
			// Clears the in-progress flag set in openFavoriteContacts, whether the request was
			// granted or not.
			if (activity instanceof SettingActivity)
			{
				((SettingActivity) activity).setRequestingPermission(false);
			}
			PermissionUtils.logResults(permissions, grantResults);
			// Any single denial takes this branch; for example, with two permissions where one is
			// refused, allGranted is false.
			if (!PermissionUtils.allGranted(grantResults))
			{
				// If a rationale may still be shown, the dialog offers the app settings page;
				// otherwise only a short toast appears.
				if (PermissionUtils.shouldShowRationale(activity, permissions))
				{
					showPermissionDialog();
				}
				else
				{
					ToastUtils.show(activity, R.string.toast_request_permission_for_feature, Toast.LENGTH_SHORT);
				}
			}
			else
			{
				// On full grant, favorites are imported and contacts are marked GRANTED, the same
				// as the already-granted path in openFavoriteContacts, but no screen is opened.
				contactUserManager.importFavoritesIfPermitted();
				permissionStateBroker.setContactsPermission(PermissionStateBroker.State.GRANTED);
			}
		}

		// Offers to open the app's system settings page so the permission can be granted there
		private void showPermissionDialog()
		{
			// Shows nothing new while the dialog is already showing; a dialog built earlier is
			// reused rather than rebuilt.
			if (dialog == null || !dialog.isShowing())
			{
				if (dialog == null)
				{
					dialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
							.setMessage(R.string.toast_onboarding_request_permission_access)
							.setPositiveButton(R.string.onboarding_request_permission_settings, (dialogInterface, i) -> {
								// A package: URI with this app's package name opens its
								// application details page in system settings, where the
								// permission can be granted by hand.
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
								activity.startActivity(intent);
							})
							.setNegativeButton(R.string.settings_generic_cancel_dialog_button, (dialogInterface, i) -> {
							})
							.setCancelable(false)
							.create();
				}
				dialog.show();
			}
		}

		public boolean isMusicAutoPlayEnabled()
		{
			// Read from the launcher config, while setMusicAutoPlay writes through
			// ApplicationController rather than config directly.
			return config.getLauncherConfig().isMusicAppAutoLaunch();
		}

		public boolean isMusicOffOnShutdownEnabled()
		{
			return config.getLaunchingAndExitConfig().isTurnOffMusicOnExit();
		}

		public boolean isAlwaysShowSongInfoEnabled()
		{
			return config.getMusicConfig().getShowSongInfo();
		}

		public void trackScreen()
		{
			if (hasView())
			{
				// Logged by screen class, and only while a view is attached.
				analyticsManager.trackScreenView(SettingHomeScreen.class);
			}
		}

		public boolean isLaunchCloseEnabled()
		{
			return config.getLaunchingAndExitConfig().getBluetoothDetectionPreference().get();
		}

		public boolean isDirectVoiceCommandEnabled()
		{
			// Decided by the experiment flag alone, not by any value in config.
			return Experiments.isEnabled(Experiments.Experiment.DIRECT_VOICE_COMMAND);
		}
	}
}
