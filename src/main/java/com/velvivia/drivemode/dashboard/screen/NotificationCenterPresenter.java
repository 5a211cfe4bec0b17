/*
 * Drives the notification center list. It collects items from NotificationCenterItemManager, keeps
 * one merged and sorted list, and turns taps on items into calls, navigation, location sharing,
 * settings screens or demo events. onLoad creates the adapter, subscribes to the item stream and
 * merges each item through updateItemList before re-sorting; dropView undoes this setup. When a
 * tap needs permissions that are missing, requestPermissions asks for them under a request code
 * that names the action. onRequestPermissionsResult uses that code to repeat the action once all
 * are granted, or to react to the denial. On API 23 the result arrives through a proxy activity
 * and onActivityResult instead.
 */
package com.velvivia.drivemode.dashboard.screen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.locale.PhraseUtils;
import com.velvivia.drivemode.commons.ui.ToastUtils;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.dashboard.adapter.NotificationCenterAdapter;
import com.velvivia.drivemode.dashboard.entity.AnnouncementNotificationCenterItem;
import com.velvivia.drivemode.dashboard.entity.DummyNotificationCenterItem;
import com.velvivia.drivemode.dashboard.entity.LocationShareNotificationCenterItem;
import com.velvivia.drivemode.dashboard.entity.NotificationCenterItem;
import com.velvivia.drivemode.dashboard.entity.NotificationType;
import com.velvivia.drivemode.dashboard.model.NotificationCenterItemManager;
import com.velvivia.drivemode.dashboard.model.NotificationComparator;
import com.velvivia.drivemode.dashboard.view.AlertNotificationPopup;
import com.velvivia.drivemode.dashboard.view.NotificationCenterView;
import com.velvivia.drivemode.home.ui.HelperContentActivity;
import com.velvivia.drivemode.home.ui.PermissionProxyActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.home.ui.view.DummyParcelable;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.model.SharedLocationManager;
import com.velvivia.drivemode.message.entity.DemoMessage;
import com.velvivia.drivemode.miniapp.ui.MiniAppActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotification;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.phone.model.RecentCallManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.SettingActivity;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Triple;

import mortar.PopupPresenter;

import timber.log.Timber;

public class NotificationCenterPresenter extends ActivityLifecycleViewPresenter<NotificationCenterView> {

    /**
     * Activity request code for the API 23 permission proxy. onActivityResult matches on it to
     * unpack the forwarded permission result.
     */
    private static final int REQUEST_PERMISSION_PROXY = 1;

    /**
     * phoneAppManager's call methods return 0 on success and otherwise a string resource id
     * describing the failure.
     */
    private static final int NO_ERROR = 0;

    /**
     * This and the next four codes are passed as the permission request code and come back
     * unchanged to onRequestPermissionsResult. That method switches on them to resume the action
     * that asked, so they only need to differ from each other.
     */
    private static final int REQUEST_COMPOSITE_PERMISSION = 314;

    private static final int REQUEST_RECOMMENDED_PERMISSION = 2341;

    private static final int REQUEST_MISSED_CALL_PERMISSION = 345;

    private static final int REQUEST_IMPORT_CONTACTS = 6134;

    private static final int REQUEST_IMPORT_CALENDAR = 2345;

    private final Activity activity;

    private final NotificationCenterItemManager itemManager;

    private final DrivemodeConfig drivemodeConfig;

    private final SharedLocationManager sharedLocationManager;

    private final OverlayNotificationManager overlayNotificationManager;

    private final PhoneAppManager phoneAppManager;

    private final FeedbackManager feedbackManager;

    private final AnalyticsManager analyticsManager;

    private final RecentCallManager recentCallManager;

    private final OverlayServiceFacade overlayServiceFacade;

    private final ApplicationController applicationController;

    private final PermissionStateBroker permissionStateBroker;

    private final ContactUserManager contactUserManager;

    private final RemoteConfigs remoteConfigs;

    /**
     * Assigned in onLoad. The recommended-call and missed-call permission results look items up in
     * it, so those results rely on onLoad having run.
     */
    private NotificationCenterAdapter adapter;

    /**
     * Holds the location and item-stream subscriptions from onLoad; dropView clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Built on first use and then reused; see showPermissionSettingsDialog.
     */
    private AlertDialog permissionDialog;

    /**
     * Recreated on each onLoad and handed to popupPresenter; dropView detaches this same instance.
     */
    private AlertNotificationPopup notificationPopup;

    /**
     * The alert is marked dismissed only for a confirmed result while the view is still attached.
     * A dismissal, or a result after the view is gone, changes nothing.
     */
    private PopupPresenter<DummyParcelable, Boolean> popupPresenter = new PopupPresenter<DummyParcelable, Boolean>() {
        @Override
        protected void onPopupResult(Boolean confirmed) {
            if (hasView() && confirmed) {
                analyticsManager.logNotificationListenerPopupAccepted();
                drivemodeConfig.getTrackingConfig()
                        .setDismissAlertNotification(true);
            }
        }
    };

    @Inject
    public NotificationCenterPresenter(final Activity activity,
                                       NotificationCenterItemManager itemManager,
                                       DrivemodeConfig drivemodeConfig,
                                       SharedLocationManager sharedLocationManager,
                                       OverlayNotificationManager overlayNotificationManager,
                                       PhoneAppManager phoneAppManager,
                                       FeedbackManager feedbackManager,
                                       AnalyticsManager analyticsManager,
                                       RecentCallManager recentCallManager,
                                       OverlayServiceFacade overlayServiceFacade,
                                       ApplicationController applicationController,
                                       PermissionStateBroker permissionStateBroker,
                                       ContactUserManager contactUserManager,
                                       RemoteConfigs remoteConfigs) {
        this.activity = activity;
        this.itemManager = itemManager;
        this.sharedLocationManager = sharedLocationManager;
        this.overlayNotificationManager = overlayNotificationManager;
        this.phoneAppManager = phoneAppManager;
        this.feedbackManager = feedbackManager;
        this.analyticsManager = analyticsManager;
        this.recentCallManager = recentCallManager;
        this.overlayServiceFacade = overlayServiceFacade;
        this.applicationController = applicationController;
        this.permissionStateBroker = permissionStateBroker;
        this.contactUserManager = contactUserManager;
        this.remoteConfigs = remoteConfigs;
        this.drivemodeConfig = drivemodeConfig;
    }

    /**
     * Flattens the groups in argument order into one array and keeps any permission that appears
     * in more than one group. For example, the SMS, contacts, call and location groups from a
     * location-share tap become a single request tagged REQUEST_COMPOSITE_PERMISSION.
     */
    private void requestPermissions(int permissionType, String[]... permissionGroups) {
        List<String> permissions = new ArrayList<>();
        for (String[] group : permissionGroups) {
            for (String permission : group) {
                permissions.add(permission);
            }
        }
        // On Android 6.0 the request goes through a proxy activity
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            // The proxy reports back through onActivityResult under REQUEST_PERMISSION_PROXY. Its
            // result carries permissionType, so the original action code can be recovered.
            activity.startActivityForResult(
                    PermissionProxyActivity.createIntent(
                            activity,
                            permissions.toArray(new String[0]),
                            permissionType
                    ),
                    REQUEST_PERMISSION_PROXY
            );
        } else {
            // On every other version, permissionType is the request code that
            // onRequestPermissionsResult receives and switches on.
            ActivityCompat.requestPermissions(
                    activity,
                    permissions.toArray(new String[0]),
                    permissionType
            );
        }
    }

    /**
     * Places a call to the contact's number and shows a toast if it fails. With CALL_WITH_ANY_APP
     * on and DEMOMODE off, only startCallActivity is used, and nothing is logged or sent to the
     * overlay. Otherwise startCall runs first; on success the call is logged with its origin and
     * the overlay switches to content showing the contact. For example, if startCall returns the
     * no-signal error and the startCallActivity retry returns 0, error becomes 0 and no toast
     * appears.
     */
    private void callContact(ContactUser contact, String origin) {
        // The method starts activities and shows toasts, so the caller must be on the main thread.
        ThreadUtils.assertMainThread();
        final String number = contact.getNumber();
        @StringRes int error;
        if (Experiments.isEnabled(Experiments.Experiment.CALL_WITH_ANY_APP)
                && !Experiments.isEnabled(Experiments.Experiment.DEMOMODE)) {
            error = phoneAppManager.startCallActivity(number);
        } else {
            error = phoneAppManager.startCall(number);
            if (error == NO_ERROR) {
                analyticsManager.logNamedPair(number, "notification center " + origin);
                overlayServiceFacade.setMainMenuState(OverlayServiceFacade.MainMenuState.CONTENT);
                overlayServiceFacade.sendOutgoingContact(contact);
            } else if (error == R.string.voice_narration_call_failed_no_signal) {
                // Only the no-signal error gets this fallback; any other nonzero resource id goes
                // straight to the toast below.
                error = phoneAppManager.startCallActivity(number);
            }
        }
        if (error != NO_ERROR) {
            // The error value is a string resource id and serves directly as the toast text.
            feedbackManager.showToastResource(error, true);
        }
    }

    /**
     * rank and distance are only logged. startNavigation emits whether the navigation app
     * started. false speaks an error, and a stream error shows the no-navigation-app toast.
     */
    private void startNavigation(Destination destination, int rank, int distance, String origin) {
        // Like callContact, this must be called on the main thread.
        ThreadUtils.assertMainThread();
        applicationController
                .startNavigation(destination)
                .subscribe(packageName -> {
                    // The emitted value is the Boolean result of startNavigation.
                    if (packageName) {
                        feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_starting);
                        // The navigation app is looked up only to complete the analytics record,
                        // which combines the origin, destination, distance and rank from the
                        // caller with the app found.
                        applicationController.getNavigationApplication()
                                .subscribe(p -> analyticsManager.logNavigationDetail(
                                        "notification center " + origin,
                                        destination,
                                        distance,
                                        null,
                                        rank,
                                        p
                                ), throwable -> Timber.e(throwable, "error while loading navigation application"));
                    } else {
                        feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_start_error);
                    }
                }, error -> {
                    feedbackManager.showToastResource(R.string.toast_navigation_no_navigation_app_found_error, true);
                    Timber.e(error, "error while loading navigation application");
                });
    }

    /**
     * Merges one incoming item into items in place; dummy items are ignored. An announcement
     * removes every existing announcement, whatever its type, and is appended unless it is sticky.
     * Any other item takes the position of each existing item of the same type, or removes them
     * when it is sticky; if none existed, it is appended unless sticky. For example, [missed call
     * A, destination B] plus a non-sticky missed call C gives [C, B], and a sticky C gives [B].
     * Ordering is left to the caller's sort.
     */
    private void updateItemList(List<NotificationCenterItem> items, NotificationCenterItem newItem) {
        if (!(newItem instanceof DummyNotificationCenterItem)) {
            boolean exists = false;
            List<NotificationCenterItem> newItems = new ArrayList<>();
            if (newItem instanceof AnnouncementNotificationCenterItem) {
                for (NotificationCenterItem item : items) {
                    if (!(item instanceof AnnouncementNotificationCenterItem)) {
                        newItems.add(item);
                    }
                }
                if (!newItem.isSticky()) {
                    newItems.add(newItem);
                }
            } else {
                for (NotificationCenterItem item : items) {
                    if (item.getType() == newItem.getType()) {
                        exists = true;
                        if (!newItem.isSticky()) {
                            newItems.add(newItem);
                        }
                    } else {
                        newItems.add(item);
                    }
                }
                if (!exists && !newItem.isSticky()) {
                    newItems.add(newItem);
                }
            }
            // The caller's list object is kept and only its contents are replaced, so any holder
            // of that list sees the merged result.
            items.clear();
            items.addAll(newItems);
        }
    }

    /**
     * Shows a dialog that offers to open this app's system settings page. A call while the dialog
     * is already showing does nothing, so repeated denials never stack dialogs.
     */
    private void showPermissionSettingsDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        // Built once and reused by later calls.
        if (permissionDialog == null) {
            // The dialog is not cancelable, so it closes only through one of its buttons. The
            // negative button has no listener and just dismisses it.
            permissionDialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setMessage(PhraseUtils.formatWithAppName(activity, R.string.toast_onboarding_request_permission_access))
                    .setPositiveButton(R.string.onboarding_request_permission_settings, (di, i) -> {
                        // The package: URI selects this app's details page in system settings.
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName())
                        );
                        activity.startActivity(intent);
                    })
                    .setNegativeButton(R.string.settings_generic_cancel_dialog_button, null)
                    .setCancelable(false)
                    .create();
        }
        permissionDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the API 23 proxy is handled. Its extras carry the original
        // permission type, the permissions that were asked for and their grant results.
        if (requestCode == REQUEST_PERMISSION_PROXY
                && resultCode == Activity.RESULT_OK) {
            // A missing type defaults to 0, which matches no case in onRequestPermissionsResult,
            // so only the per-permission analytics run.
            int permissionType = data.getIntExtra("permissions_type", 0);
            String[] permissions = data.getStringArrayExtra("permissions");
            int[] grantResults = data.getIntArrayExtra("grant_result");
            // Feeds the unpacked result into the same handler that the system calls directly on
            // other versions.
            onRequestPermissionsResult(permissionType, permissions, grantResults);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each requested permission is logged with its current state, which is checked again with
        // the system rather than read from grantResults.
        for (String permission : permissions) {
            analyticsManager.logNamedFlag(
                    permission,
                    NotificationCenterPresenter.class.getSimpleName(),
                    PermissionUtils.hasPermissions(activity, new String[]{permission})
            );
        }
        switch (requestCode) {
            // When all four groups are granted, this marks them granted in the broker, turns
            // location tracking on if needed and opens the location share mini app. It repeats the
            // launch that handleItemClick performs when the permissions are already held.
            case REQUEST_COMPOSITE_PERMISSION:
                if (PermissionUtils.allGranted(grantResults)) {
                    contactUserManager.importFavoritesIfPermitted();
                    permissionStateBroker.setContactsPermission(PermissionStateBroker.State.GRANTED);
                    permissionStateBroker.setCallPermission(PermissionStateBroker.State.GRANTED);
                    permissionStateBroker.setSmsPermission(PermissionStateBroker.State.GRANTED);
                    permissionStateBroker.setLocationPermission(PermissionStateBroker.State.GRANTED);
                    if (!drivemodeConfig.getLocationConfig().isLocationTrackEnabled()) {
                        drivemodeConfig.getLocationConfig().setLocationTrackEnabled(true);
                    }
                    Intent intent = MiniAppActivity.createIntent(
                            activity,
                            MiniAppActivity.RequestedStub.LOCATION_SHARE
                    );
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(intent);
                } else {
                    // If shouldShowRationale holds for the permissions, the settings dialog opens;
                    // otherwise a generic error toast appears. The two call cases below follow the
                    // same split.
                    if (PermissionUtils.shouldShowRationale(activity, permissions)) {
                        showPermissionSettingsDialog();
                    } else {
                        ToastUtils.show(activity, R.string.toast_generic_permission_request_result_error, Toast.LENGTH_LONG);
                    }
                }
                break;
            case REQUEST_RECOMMENDED_PERMISSION:
                if (PermissionUtils.allGranted(grantResults)) {
                    contactUserManager.importFavoritesIfPermitted();
                    permissionStateBroker.setContactsPermission(PermissionStateBroker.State.GRANTED);
                    permissionStateBroker.setCallPermission(PermissionStateBroker.State.GRANTED);
                    // The tapped item is not stored, so the adapter's current RECOMMENDED_CALL
                    // item is looked up. If it has left the list in the meantime, the grant is
                    // recorded but no call is made.
                    NotificationCenterItem item = adapter.findItem(NotificationType.RECOMMENDED_CALL);
                    if (item != null) {
                        ToastUtils.show(activity, R.string.permission_request_result_start_importing_contacts, Toast.LENGTH_LONG);
                        final ContactUser contact = (ContactUser) item.getPayload();
                        callContact(contact, "recommended contact");
                        analyticsManager.logNotificationEvent(
                                NotificationType.RECOMMENDED_CALL,
                                contact.getNumber(),
                                false
                        );
                    }
                } else {
                    if (PermissionUtils.shouldShowRationale(activity, permissions)) {
                        showPermissionSettingsDialog();
                    } else {
                        ToastUtils.show(activity, R.string.toast_generic_permission_request_result_error, Toast.LENGTH_LONG);
                    }
                }
                break;
            case REQUEST_MISSED_CALL_PERMISSION:
                if (PermissionUtils.allGranted(grantResults)) {
                    contactUserManager.importFavoritesIfPermitted();
                    permissionStateBroker.setContactsPermission(PermissionStateBroker.State.GRANTED);
                    permissionStateBroker.setCallPermission(PermissionStateBroker.State.GRANTED);
                    // Same flow as the recommended case, but for MISSED_CALL, and the call is also
                    // recorded by its log id.
                    NotificationCenterItem item = adapter.findItem(NotificationType.MISSED_CALL);
                    if (item != null) {
                        ToastUtils.show(activity, R.string.permission_request_result_start_importing_contacts, Toast.LENGTH_LONG);
                        final ContactUser contact = (ContactUser) item.getPayload();
                        callContact(contact, "missed call");
                        analyticsManager.logNotificationEvent(
                                NotificationType.MISSED_CALL,
                                contact.getNumber(),
                                false
                        );
                        recentCallManager.recordCall(contact.getLogId());
                    }
                } else {
                    if (PermissionUtils.shouldShowRationale(activity, permissions)) {
                        showPermissionSettingsDialog();
                    } else {
                        ToastUtils.show(activity, R.string.toast_generic_permission_request_result_error, Toast.LENGTH_LONG);
                    }
                }
                break;
            // A denial with no rationale shows nothing here, unlike the three cases above.
            case REQUEST_IMPORT_CONTACTS:
                if (PermissionUtils.allGranted(grantResults)) {
                    contactUserManager.importFavoritesIfPermitted();
                    permissionStateBroker.setContactsPermission(PermissionStateBroker.State.GRANTED);
                    ToastUtils.show(activity, R.string.permission_request_result_start_importing_contacts, Toast.LENGTH_LONG);
                } else {
                    if (PermissionUtils.shouldShowRationale(activity, permissions)) {
                        showPermissionSettingsDialog();
                    }
                }
                break;
            // A calendar grant only shows a toast and updates the broker.
            case REQUEST_IMPORT_CALENDAR:
                if (PermissionUtils.allGranted(grantResults)) {
                    ToastUtils.show(activity, R.string.permission_request_result_start_importing_calendar, Toast.LENGTH_LONG);
                    permissionStateBroker.setCalendarPermission(PermissionStateBroker.State.GRANTED);
                } else {
                    if (PermissionUtils.shouldShowRationale(activity, permissions)) {
                        showPermissionSettingsDialog();
                    }
                }
                break;
        }
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        // popupPresenter gets a new popup view on every load.
        notificationPopup = new AlertNotificationPopup(activity);
        popupPresenter.takeView(notificationPopup);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        getView()
                .getNotificationItemRecyclerView()
                .setLayoutManager(llm);
        // This list is shared by the adapter and the item-stream handler below; updateItemList and
        // the sort change it in place.
        final List<NotificationCenterItem> items = new ArrayList<>();
        // Location updates only redraw the list. The lambda reads the adapter field when an update
        // is delivered, not when it subscribes.
        disposables.add(sharedLocationManager.getLocationObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(location -> adapter.notifyDataSetChanged())
        );
        adapter = new NotificationCenterAdapter(
                activity,
                items,
                sharedLocationManager,
                remoteConfigs,
                drivemodeConfig.getTrackingConfig(),
                analyticsManager
        );
        getView()
                .getNotificationItemRecyclerView()
                .setAdapter(adapter);
        // Items are produced on the io scheduler and merged on the main thread. bindView ends the
        // subscription when the view detaches, and the disposable is also kept so dropView can
        // clear it.
        disposables.add(itemManager
                        .getItems()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.bindView(getView()))
                        .subscribe(item -> {
                            updateItemList(items, item);
                            // Sorting with the reverse of NotificationComparator after every merge
                            // places the items it ranks highest at the top.
                            Collections.sort(items, Collections.reverseOrder(new NotificationComparator()));
                            adapter.notifyDataSetChanged();
                        }, RxActions.errorLogger())
        );
        // The item streams are started only after the subscription above is in place.
        itemManager.startItemStreams();
    }

    @SuppressWarnings("unchecked")
    public void handleItemClick(NotificationCenterItem<?> item) {
        if (hasView()) {
            feedbackManager.playSelectSmall();
            if (item instanceof LocationShareNotificationCenterItem) {
                analyticsManager.logNotificationEvent(
                        NotificationType.LOCATION_SHARE,
                        null,
                        sharedLocationManager.isSharing()
                );
                // Tapping toggles sharing: an active share is stopped; otherwise the mini app
                // opens if all four permissions are held, or they are requested together under
                // REQUEST_COMPOSITE_PERMISSION.
                if (sharedLocationManager.isSharing()) {
                    sharedLocationManager.stopSharing(false).subscribe(() -> {
                        analyticsManager.logLocationShareStopped("NotificationCenterItem");
                    }, RxActions.errorLogger("Failed to update location"));
                } else {
                    if (PermissionUtils.hasPermissions(
                            activity,
                            new String[]{
                                    android.Manifest.permission.SEND_SMS,
                                    android.Manifest.permission.READ_CONTACTS,
                                    android.Manifest.permission.READ_PHONE_STATE,
                                    android.Manifest.permission.ACCESS_FINE_LOCATION
                            }
                    )) {
                        if (!drivemodeConfig.getLocationConfig().isLocationTrackEnabled()) {
                            drivemodeConfig.getLocationConfig().setLocationTrackEnabled(true);
                        }
                        Intent intent = MiniAppActivity.createIntent(
                                activity,
                                MiniAppActivity.RequestedStub.LOCATION_SHARE
                        );
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        activity.startActivity(intent);
                    } else {
                        requestPermissions(
                                REQUEST_COMPOSITE_PERMISSION,
                                PermissionRequestActivity.SMS_PERMISSIONS,
                                PermissionRequestActivity.CONTACTS_PERMISSIONS,
                                PermissionRequestActivity.CALL_PERMISSIONS,
                                PermissionRequestActivity.LOCATION_PERMISSIONS
                        );
                    }
                }
            } else if (item instanceof AnnouncementNotificationCenterItem) {
                // Announcement types other than these two do nothing on tap.
                switch (item.getType()) {
                    case ANNOUNCEMENT_NOTIFICATION_LISTENER_ERROR:
                        // The user's answer is handled in popupPresenter's onPopupResult.
                        popupPresenter.show(new DummyParcelable());
                        analyticsManager.logNotificationListenerPopupShown();
                        break;
                    case ANNOUNCEMENT_CONFIGURE_CARDS:
                        // The announcement is marked read before the settings screen opens.
                        drivemodeConfig.getConfigureCardsConfig()
                                .setAnnouncementRead(true);
                        Intent intent = SettingActivity.createIntent(
                                activity,
                                SettingActivity.From.STARTUP,
                                SettingActivity.RequestedSub.CONFIGURE_CARDS_SCREEN,
                                true
                        );
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        activity.startActivity(intent);
                        analyticsManager.logNotificationEvent(
                                NotificationType.ANNOUNCEMENT_CONFIGURE_CARDS,
                                null,
                                false
                        );
                        break;
                }
            } else {
                switch (item.getType()) {
                    case DESTINATION_HELPER:
                        Intent destinationHelperIntent = HelperContentActivity.createIntent(
                                activity,
                                HelperContentActivity.Type.PICK_DESTINATION
                        );
                        destinationHelperIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        activity.startActivity(destinationHelperIntent);
                        analyticsManager.logNotificationEvent(
                                NotificationType.DESTINATION_HELPER,
                                null,
                                false
                        );
                        break;
                    case RECOMMENDED_CALL:
                        // CALL_PHONE and READ_CONTACTS must both be granted. Otherwise both groups
                        // are requested, and the call is placed from the
                        // REQUEST_RECOMMENDED_PERMISSION result.
                        if (PermissionUtils.hasPermissions(
                                activity,
                                new String[]{
                                        android.Manifest.permission.CALL_PHONE,
                                        android.Manifest.permission.READ_CONTACTS
                                }
                        )) {
                            final ContactUser contact = (ContactUser) item.getPayload();
                            callContact(contact, "recommended contact");
                            analyticsManager.logNotificationEvent(
                                    NotificationType.RECOMMENDED_CALL,
                                    contact.getNumber(),
                                    false
                            );
                        } else {
                            requestPermissions(
                                    REQUEST_RECOMMENDED_PERMISSION,
                                    PermissionRequestActivity.CALL_PERMISSIONS,
                                    PermissionRequestActivity.CONTACTS_PERMISSIONS
                            );
                        }
                        break;
                    case RECOMMENDED_DESTINATION:
                        // The payload's first value goes in as the distance and its second as the
                        // rank, while the third is the destination. startNavigation takes them as
                        // destination, rank, distance.
                        final Triple<Integer, Integer, Destination> info = (Triple<Integer, Integer, Destination>) item.getPayload();
                        startNavigation(
                                info.getThird(),
                                info.getSecond(),
                                info.getFirst(),
                                "recommended destination"
                        );
                        analyticsManager.logNotificationEvent(
                                NotificationType.RECOMMENDED_DESTINATION,
                                null,
                                false
                        );
                        break;
                    case MISSED_CALL:
                        if (PermissionUtils.hasPermissions(
                                activity,
                                new String[]{
                                        android.Manifest.permission.CALL_PHONE,
                                        android.Manifest.permission.READ_CONTACTS
                                }
                        )) {
                            final ContactUser contact = (ContactUser) item.getPayload();
                            callContact(contact, "missed call");
                            analyticsManager.logNotificationEvent(
                                    NotificationType.MISSED_CALL,
                                    contact.getNumber(),
                                    false
                            );
                            // Recording also needs a log id and WRITE_CALL_LOG; without either,
                            // the call still goes through but is not recorded.
                            if (contact.getLogId() != null &&
                                    PermissionUtils.hasPermissions(
                                            activity,
                                            new String[]{android.Manifest.permission.WRITE_CALL_LOG}
                                    )) {
                                recentCallManager.recordCall(contact.getLogId());
                            }
                        } else {
                            requestPermissions(
                                    REQUEST_MISSED_CALL_PERMISSION,
                                    PermissionRequestActivity.CONTACTS_PERMISSIONS,
                                    PermissionRequestActivity.CALL_PERMISSIONS
                            );
                        }
                        break;
                    case DEMO_INCOMING_CALL:
                        phoneAppManager.startTestIncomingCall();
                        break;
                    case DEMO_INCOMING_MESSAGE:
                        // Posts a fixed demo message to the overlay as a message notification.
                        overlayNotificationManager.postNotification(
                                OverlayNotificationManager.ObserverType.MESSAGE,
                                new OverlayNotification(
                                        new DemoMessage("Test Contact", "drivemode demo", "Hi. This is the test incoming message in demo mode.")
                                ),
                                "id"
                        );
                        break;
                    case IMPORT_CONTACTS:
                        // Without READ_CONTACTS, the import waits for the REQUEST_IMPORT_CONTACTS
                        // result; with it, the import starts at once.
                        if (!PermissionUtils.hasPermissions(activity, new String[]{android.Manifest.permission.READ_CONTACTS})) {
                            requestPermissions(
                                    REQUEST_IMPORT_CONTACTS,
                                    PermissionRequestActivity.CONTACTS_PERMISSIONS
                            );
                        } else {
                            contactUserManager.importFavoritesIfPermitted();
                            permissionStateBroker.setContactsPermission(PermissionStateBroker.State.GRANTED);
                            ToastUtils.show(activity, R.string.permission_request_result_start_importing_contacts, Toast.LENGTH_LONG);
                        }
                        break;
                    case IMPORT_CALENDAR:
                        // Without READ_CALENDAR, the request goes out under
                        // REQUEST_IMPORT_CALENDAR; with it, the broker is updated right away.
                        if (!PermissionUtils.hasPermissions(activity, new String[]{android.Manifest.permission.READ_CALENDAR})) {
                            requestPermissions(
                                    REQUEST_IMPORT_CALENDAR,
                                    PermissionRequestActivity.CALENDAR_PERMISSIONS
                            );
                        } else {
                            ToastUtils.show(activity, R.string.permission_request_result_start_importing_calendar, Toast.LENGTH_LONG);
                            permissionStateBroker.setCalendarPermission(PermissionStateBroker.State.GRANTED);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void dropView(NotificationCenterView view) {
        // Tears down in order: the popup is detached, the item manager is cleared, the
        // subscriptions are disposed, and then the supertype drops the view. clear rather than
        // dispose leaves the CompositeDisposable usable for the next onLoad.
        popupPresenter.dropView(notificationPopup);
        itemManager.clear();
        disposables.clear();
        super.dropView(view);
    }
}
