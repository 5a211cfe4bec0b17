/*
 * Defines the call-contacts screen as a Flow path that can be parceled, together with the
 * presenter that drives its ContactsView. The screen carries an optional contact list, a menu
 * position and a voice-search flag; its inner Module exposes those values to the injection graph,
 * so the Presenter receives them at construction. The Presenter first makes sure call and contacts
 * permissions are granted, then loads the list chosen by the stored sort order (recommended,
 * favorites or recent) and hands it to the view, keeping the selected position both in itself and
 * in the top screen of the Flow history. State that must survive recreation is saved in onSave and
 * read back in restoreState under the same keys.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ConnectivityManagerUtils;
import com.velvivia.android.commons.utils.PackageManagerUtils;
import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.TelephonyUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.dagger.annotation.ForApplication;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.locale.PhraseUtils;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.entity.ContactsSortOrder;
import com.velvivia.drivemode.contact.model.ContactLogManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.contact.ui.ContactsActivity;
import com.velvivia.drivemode.contact.ui.OutgoingMessageActivity;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryCursorAdapter;
import com.velvivia.drivemode.contact.ui.screen.ActionScreen;
import com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen;
import com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen;
import com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.contact.ui.view.call.ContactsView;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.phone.entity.RecentCall;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.phone.model.RecentCallManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.SettingActivity;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import timber.log.Timber;

/**
 * The three m-fields are read by the inner Module at injection time and written to the parcel, so
 * a screen restored from history gives the presenter the same list, flag and position.
 */
public class ContactsScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Name under which permission results from this screen are logged.
     */
    private static final String SCREEN_NAME = "CallContactScreen";

    /**
     * complete = false lets the module leave dependencies of the injected types to other modules,
     * and injects lists the classes allowed to ask this graph for members; the class is
     * non-static, so each provider reads the enclosing screen's fields at call time and setters
     * called before injection change what the presenter gets.
     */
    @dagger.Module(complete = false, injects = {
            ContactsView.class,
            ContactsGallery.class,
            ContactsScreen.TransitionFactory.class,
            ContactsGalleryAdapter.class,
            ContactsGalleryCursorAdapter.class
    })
    public class Module {

        @Provides
        boolean getBoolean() {
            // False unless setFromVoiceSearchScreen was called or the parcel carried true.
            return mFromVoiceSearchScreen;
        }

        @Provides
        ArrayList<ContactUser> getContactUsers() {
            // Null for a screen created with the no-argument constructor; the presenter then shows
            // no list until a load finishes.
            return mContactUsers;
        }

        @Provides
        int getMenuPosition() {
            // Zero until set; the presenter turns a zero from here into 1.
            return mMenuPosition;
        }
    }

    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {
        /**
         * Keyed by the class of the screen being left, not the one being entered.
         */
        private final Map<Class<?>, TransitionPathContainer.Transition> transitionsByScreen;

        @Inject
        public TransitionFactory(ActionToContactsTransition actionTransition, NoAnimationTransition emptyAnimation) {
            Map<Class<?>, TransitionPathContainer.Transition> transitionsByScreen = new HashMap<>();
            transitionsByScreen.put(ActionScreen.class, actionTransition);
            transitionsByScreen.put(ContactVoiceSearchScreen.class, emptyAnimation);
            // Wrapped read-only so the mapping fixed at construction cannot change later.
            this.transitionsByScreen = Collections.unmodifiableMap(transitionsByScreen);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction direction) {
            // Only the origin class decides: coming from ActionScreen gives the action transition,
            // from ContactVoiceSearchScreen no animation, and any other origin yields null from
            // the map; the target and direction are ignored.
            return transitionsByScreen.get(from.getClass());
        }
    }

    /**
     * Lives across view attach and drop; activity is set by the constructor and cleared in
     * dropView, and many methods check hasView first so callbacks arriving after the view has gone
     * do nothing.
     */
    public static class Presenter extends ActivityLifecycleViewPresenter<ContactsView> {

        /**
         * Application context, set by member injection after the constructor, so it is null inside
         * the constructor; it is used for call-log entries, tutorial items, settings and
         * connectivity checks.
         */
        @Inject
        @ForApplication
        Context context;

        private final ContactLogManager contactLogManager;

        private final ContactUserManager contactUserManager;

        private final ContactUserRecommender contactUserRecommender;

        private final FeedbackManager feedbackManager;

        private final TutorialFlowHistory tutorialFlowHistory;

        private final OverlayServiceFacade overlayServiceFacade;

        private final Provider<OverlayToast> overlayToastProvider;

        private final DrivemodeConfig drivemodeConfig;

        private final PackageManager packageManager;

        private final AnalyticsManager analyticsManager;

        private final RecentCallManager recentCallManager;

        private final PermissionStateBroker permissionStateBroker;

        private final PhoneAppManager phoneAppManager;

        /**
         * Every subscription is added here so dropView can cancel them all at once.
         */
        private CompositeDisposable disposables = new CompositeDisposable();

        /**
         * Holds the subscription of the current list load; cleared before each reload.
         */
        private CompositeDisposable listDisposables = new CompositeDisposable();

        /**
         * Not final because dropView clears it.
         */
        private Activity activity;

        /**
         * True while a system permission request is open, so requestPermissions does not open a
         * second one; saved and restored across recreation.
         */
        private boolean permissionShowing;
        /**
         * Set from the module, from saved state or from a recommended load; favorite and recent
         * loads set it to null because those lists come as cursors, so only a recommended list is
         * saved in onSave.
         */
        private ArrayList<ContactUser> contactUsers;

        /**
         * Index of the selected list item; 1 by default and after a sort change, 0 when the list
         * is empty or the screen was opened from voice search.
         */
        private int menuPosition = 1;

        private boolean fromVoiceSearch = false;

        /**
         * Built once and reused across denials.
         */
        private AlertDialog dialog;

        @Inject
        Presenter(Activity activity,
                  ContactLogManager contactLogManager,
                  ContactUserRecommender contactUserRecommender,
                  FeedbackManager feedbackManager,
                  ContactUserManager contactUserManager,
                  RecentCallManager recentCallManager,
                  DrivemodeConfig drivemodeConfig,
                  Provider<OverlayToast> overlayToastProvider,
                  TutorialFlowHistory tutorialFlowHistory,
                  AnalyticsManager analyticsManager,
                  ArrayList<ContactUser> contactUsers,
                  boolean fromVoiceSearch,
                  int menuPosition,
                  PackageManager packageManager,
                  OverlayServiceFacade overlayServiceFacade,
                  PhoneAppManager phoneAppManager,
                  PermissionStateBroker permissionStateBroker) {
            this.activity = activity;
            this.contactLogManager = contactLogManager;
            this.contactUserRecommender = contactUserRecommender;
            this.feedbackManager = feedbackManager;
            this.contactUserManager = contactUserManager;
            this.tutorialFlowHistory = tutorialFlowHistory;
            this.drivemodeConfig = drivemodeConfig;
            this.overlayToastProvider = overlayToastProvider;
            this.analyticsManager = analyticsManager;
            this.contactUsers = contactUsers;
            this.recentCallManager = recentCallManager;
            this.fromVoiceSearch = fromVoiceSearch;
            // A zero from the module, which is what a screen that never set a position supplies,
            // becomes 1, so a fresh screen starts on item 1; any other value, negatives included,
            // is kept.
            this.menuPosition = (menuPosition != 0) ? menuPosition : 1;
            this.packageManager = packageManager;
            this.overlayServiceFacade = overlayServiceFacade;
            this.phoneAppManager = phoneAppManager;
            this.permissionStateBroker = permissionStateBroker;
        }

        // Moves recently called numbers to the front; numbers without a contact get a call log entry.
        private List<ContactUser> mergeRecentCalls(List<ContactUser> contactUsers, List<RecentCall> recentCalls) {
            if (recentCalls == null || recentCalls.isEmpty()) {
                return contactUsers;
            }
            // Walks recent calls from last to first and inserts each at index 0, so the first
            // recent call ends up first. Example: contacts [A 111, B 222, C 333] and recent calls
            // [222, 999]: 999 matches nobody and a call-log entry X goes to the front, giving [X,
            // A, B, C]; then 222 moves B to the front, giving [B, X, A, C].
            for (int i = recentCalls.size() - 1; i >= 0; i--) {
                ContactUser contactUser = null;
                for (ContactUser user : contactUsers) {
                    if (recentCalls.get(i).getNumber().equals(user.getNumber())) {
                        contactUser = user;
                        // The loop breaks right after removing, so the for-each iterator is not
                        // advanced over the changed list; only the first contact with a matching
                        // number is moved.
                        contactUsers.remove(user);
                        break;
                    }
                }
                if (contactUser != null) {
                    contactUsers.add(0, contactUser);
                } else {
                    // Numbers with no contact get an entry built from the call record, which needs
                    // the injected application context.
                    contactUsers.add(0, ContactUser.fromCallLog(context, recentCalls.get(i)));
                }
            }
            // The same list object that came in is returned, now reordered.
            return contactUsers;
        }

        /**
         * A null bundle means a first start, so the constructor values stay; otherwise the saved
         * flag, list and position replace them, with position 0 if no position was saved.
         */
        private void restoreState(Bundle bundle) {
            if (bundle != null) {
                permissionShowing = bundle.getBoolean("permission_showing", false);
                contactUsers = bundle.getParcelableArrayList(CONTACT_USERS_STATE);
                menuPosition = bundle.getInt(MENU_POSITION_STATE);
            }
        }

        private void requestPermissions() {
            // The granted path needs both CALL_PHONE and READ_CONTACTS; if either is missing a
            // request goes out, unless one is already open.
            if (!PermissionUtils.hasPermissions(activity, new String[]{
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS})) {
                if (!permissionShowing) {
                    permissionShowing = true;
                    // Tells the hosting ContactsActivity a permission result is pending; the flag
                    // is cleared in onRequestPermissionsResult.
                    if (activity instanceof ContactsActivity) {
                        ((ContactsActivity) activity).setWaitingResultPermission(true);
                    }
                    // Asks only for the permissions of the phone and contacts groups that are
                    // still denied; the answer arrives in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(activity,
                            PermissionUtils.getDeniedPermissions(activity, new String[][]{PermissionRequestActivity.PHONE_PERMISSIONS, PermissionRequestActivity.CONTACTS_PERMISSIONS}), 1);
                }
            } else {
                // Everything below runs once both permissions are held, which is also the path a
                // fully granted result re-enters.
                contactUserManager.importFavoritesIfPermitted();
                permissionStateBroker.setContactsPermission(PermissionStateBroker.State.GRANTED);
                permissionStateBroker.setCallPermission(PermissionStateBroker.State.GRANTED);
                if (contactUsers != null) {
                    // A list already known from the module or saved state is shown right away;
                    // posting defers it to the view's message queue, and the hasView check skips
                    // it if the view was dropped meanwhile.
                    getView().post(() -> {
                        if (hasView()) {
                            getView().setContacts(contactUsers, menuPosition);
                        }
                    });
                }
                // Without call-log access the list loads at once; with it, loading waits until the
                // call-log copy reports FINISHED, and a NO_PERMISSION state closes the screen with
                // a toast.
                if (!PermissionUtils.hasPermissions(context, new String[]{Manifest.permission.READ_CALL_LOG})) {
                    updateContactList();
                } else {
                    // Kept in disposables, not listDisposables, so a list reload does not cancel
                    // this watch; each further FINISHED state triggers another reload.
                    disposables.add(contactLogManager.getCopyLogState()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(state -> {
                                switch (state) {
                                    case NO_PERMISSION:
                                        overlayToastProvider.get().setMessageResource(R.string.toast_request_permission_for_feature, 0).setIcon().showWithSound();
                                        finishActivity();
                                        break;
                                    case FINISHED:
                                        updateContactList();
                                        break;
                                    default:
                                        break;
                                }
                            }, throwable -> {
                                // A failure here shows the same recommendations-unavailable toast
                                // as a failed recommended load.
                                feedbackManager.showToastResource(R.string.voice_narration_toast_generic_recommendations_not_available, true);
                                Timber.e(throwable, "Cannot get recommended contact user");
                            })
                    );
                }
            }

        }

        private void showPermissionDialog() {
            if (dialog == null || !dialog.isShowing()) {
                if (dialog == null) {
                    // Not cancelable, so the user must pick Settings, which opens this app's
                    // details page, or cancel, which closes the screen with a toast.
                    dialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setMessage(PhraseUtils.formatWithAppName(activity, R.string.toast_onboarding_request_permission_access))
                            .setPositiveButton(R.string.onboarding_request_permission_settings, (dialogInterface, i) -> {
                                Intent intent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + activity.getPackageName()));
                                activity.startActivity(intent);
                            }).setNegativeButton(R.string.settings_generic_cancel_dialog_button, (dialogInterface, i) -> {
                                overlayToastProvider.get().setMessageResource(R.string.toast_request_permission_for_feature, 0).setIcon().showWithSound();
                                finishActivity();
                            }).setCancelable(false)
                            .create();
                }
                dialog.show();
            }

        }

        private void loadRecommendedContacts() {
            // From voice search the first item is selected; the same reset happens in all three
            // loaders.
            if (fromVoiceSearch) {
                menuPosition = 0;
            }
            // zip pairs each list of recommended contacts (argument 100) with one list of recent
            // calls (argument 5) and merges them, so a new result needs both sides to emit again,
            // while LATEST keeps only the newest pending call list; the subscription sits in
            // listDisposables so updateContactList can cancel it.
            listDisposables.add(
                    Flowable.zip(
                            contactUserRecommender.getRecommendedContacts(100),
                            recentCallManager.observeRecentCalls(5).toFlowable(
                                    BackpressureStrategy.LATEST), this::mergeRecentCalls)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(contactUser -> {
                                        // Copied into a new ArrayList so the tutorial item can be
                                        // added and the list saved in onSave as a parcelable list.
                                        contactUsers = new ArrayList<ContactUser>(contactUser);
                                        if (!tutorialFlowHistory.getContactsFlow().isCompleted()) {
                                            contactUsers.add(0, ContactUserUtils.createTutorialTestItem(context));
                                        }
                                        // With the tutorial item added the list is never empty
                                        // here, so position 0 is only chosen when the tutorial is
                                        // done and no contacts came back.
                                        if (contactUsers.isEmpty()) {
                                            menuPosition = 0;
                                        }
                                        getView().setContacts(contactUsers, menuPosition);
                                    },
                                    throwable -> {
                                        feedbackManager.showToastResource(R.string.voice_narration_toast_generic_recommendations_not_available, true);
                                        Timber.e(throwable, "Cannot get recommended contact user");
                                    })
            );
        }

        private void loadFavoriteContacts() {
            if (fromVoiceSearch) {
                menuPosition = 0;
            }
            listDisposables.add(
                    contactUserManager.observeFavoriteContacts()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    cursor -> {
                                        // Cursor lists are not kept as contact objects, so the
                                        // saved list is dropped and onSave will store null.
                                        contactUsers = null;
                                        // An empty cursor forces position 0; otherwise the current
                                        // position is kept.
                                        if (cursor.getCount() == 0) {
                                            menuPosition = 0;
                                        }
                                        getView().setCursorContacts(cursor, menuPosition);
                                    },
                                    RxActions.logError("Cannot get favorite contact user")
                            )
            );
        }

        private void loadRecentContacts() {
            if (fromVoiceSearch) {
                menuPosition = 0;
            }
            listDisposables.add(recentCallManager.observeRecentContacts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cursor -> {
                                contactUsers = null;
                                // Same handling as favorites, with errors only logged.
                                if (cursor.getCount() == 0) {
                                    menuPosition = 0;
                                }
                                getView().setCursorContacts(cursor, menuPosition);
                            },
                            RxActions.logError("Cannot get recent contacts")
                    )
            );
        }

        private void updateContactList() {
            // Cancels the previous load first, so a slow earlier load cannot overwrite the list of
            // the newly chosen order.
            listDisposables.clear();
            // Read from the stored menu config on each call, so setSortOrder must persist a new
            // order before calling here.
            ContactsSortOrder sortOrder = getSortOrder();
            int resId = sortOrder.getLabelResId();
            switch (sortOrder) {
                case RECOMMENDED:
                    getView().updateSortItems(R.id.recommend_container);
                    loadRecommendedContacts();
                    break;
                case FAVORITES:
                    getView().updateSortItems(R.id.favorites_container);
                    loadFavoriteContacts();
                    break;
                case RECENT:
                    getView().updateSortItems(R.id.recent_container);
                    loadRecentContacts();
                    break;
                // An order outside the three leaves the list untouched but still sets the label.
                default:
                    break;
            }
            getView().setMenuLabelText(resId);
        }

        public void updateMenuPosition(int menuPosition) {
            // Writes the position into the top ContactsScreen of the Flow history, so a parceled
            // or re-injected screen starts at the same item; if another screen is on top nothing
            // is stored.
            if (Flow.get(getView()).getHistory().top() instanceof ContactsScreen) {
                ContactsScreen screen = (ContactsScreen) Flow.get(getView()).getHistory().top();
                screen.setMenuPosition(menuPosition);
            }
        }

        /**
         * model decides whether the change is logged as a viewed person; the position is stored
         * only while a view is attached.
         */
        public void selectMenuPosition(int menuPosition, boolean model) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                this.menuPosition = menuPosition;
                updateMenuPosition(menuPosition);
                if (model) {
                    analyticsManager.logPersonViewed(menuPosition, getSortOrder());
                }
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Each requested permission is re-checked and logged with its current state,
            // independent of grantResults.
            for (String permission : permissions) {
                boolean hasPermission = PermissionUtils.hasPermissions(activity, new String[]{
                        permission
                });
                analyticsManager.logNamedFlag(permission, SCREEN_NAME, hasPermission);
            }
            if (activity instanceof ContactsActivity) {
                ((ContactsActivity) activity).setWaitingResultPermission(false);
            }
            permissionShowing = false;
            PermissionUtils.logResults(permissions, grantResults);
            if (!PermissionUtils.allGranted(grantResults)) {
                // shouldShowRationale is true once the user chose not to be asked again: the
                // dialog points to Settings. A plain denial closes the screen with a toast.
                if (PermissionUtils.shouldShowRationale(activity, permissions)) {
                    showPermissionDialog();
                } else {
                    overlayToastProvider.get().setMessageResource(R.string.toast_request_permission_for_feature, 0).setIcon().showWithSound();
                    finishActivity();
                }
            } else {
                // All granted: re-entering requestPermissions now takes the granted path and loads
                // the list.
                requestPermissions();
            }
        }


        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // State is restored before requesting permissions so the granted path can show a
                // saved list at once and permissionShowing blocks a duplicate request after
                // recreation.
                restoreState(savedInstanceState);
                requestPermissions();
            }
        }

        public void callContact(ContactUser contactUser) {
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }
            if (ContactUserUtils.isTutorialTestItem(contactUser)) {
                analyticsManager.logTutorialContactCalled(ScreenType.CALL.toString());
            }
            // Any call attempt marks the contacts tutorial done, whether the tutorial item or a
            // real contact was picked.
            tutorialFlowHistory.getContactsFlow().complete();
            // In demo mode the number becomes the fixed string test and the call always goes
            // through startCall.
            String phoneNumber = Experiments.isEnabled(Experiments.Experiment.DEMOMODE) ? "test" : contactUser.getNumber();
            // 0 means success; any other value is a string resource shown as a toast at the end.
            int result;
            if (Experiments.isEnabled(Experiments.Experiment.CALL_WITH_ANY_APP) && !Experiments.isEnabled(Experiments.Experiment.DEMOMODE)) {
                result = phoneAppManager.startCallActivity(phoneNumber);
                if (result == 0) {
                    setMenuVisible(true);
                }
            } else {
                result = phoneAppManager.startCall(phoneNumber);
                if (result == 0) {
                    analyticsManager.logNamedPair(phoneNumber, null);
                    // Only the direct call path logs the number and sends the contact to the
                    // overlay service.
                    overlayServiceFacade.sendOutgoingContact(contactUser);
                    setMenuVisible(true);
                } else if (result == R.string.voice_narration_call_failed_no_signal) {
                    result = phoneAppManager.startCallActivity(phoneNumber);
                    if (result == 0) {
                        setMenuVisible(true);
                    }
                }
            }
            if (result != 0) {
                feedbackManager.showToastResource(result, true);
            }
        }

        public void setSortOrder(ContactsSortOrder sortOrder) {
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }
            analyticsManager.logScreenSort(ContactsScreen.class, sortOrder);
            // A manual sort change leaves voice-search mode and goes back to item 1 before the
            // list reloads.
            fromVoiceSearch = false;
            menuPosition = 1;
            // Persisted before updateContactList, which reads the order back from this config.
            drivemodeConfig.getMenuConfig().setContactsMenu(sortOrder.getKey());
            updateContactList();
        }

        @Override
        public void dropView(ContactsView view) {
            ThreadUtils.assertMainThread();
            // Cancels the permission watch and the current load so no callback reaches a dropped
            // view, then releases the activity reference.
            disposables.clear();
            listDisposables.clear();
            activity = null;
            super.dropView(view);
        }

        public void setMenuVisible(boolean visible) {
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }
            // The flag is passed on to the host's finishActivity; setMenuVisible acts only inside
            // a ContactsActivity.
            if (activity instanceof ContactsActivity) {
                ((ContactsActivity) activity).finishActivity(visible);
            }
        }

        public boolean canMakeCalls() {
            // True if the device can place voice calls, reports telephony, or the any-app call
            // experiment is on.
            return TelephonyUtils.isVoiceCapable(activity) || PackageManagerUtils.hasTelephony(packageManager) || Experiments.isEnabled(Experiments.Experiment.CALL_WITH_ANY_APP);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            getView().snapToSelected();
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.assertMainThread();
            super.onSave(outState);
            // Saved only while a view is attached, under the keys restoreState reads; the list is
            // null after a favorite or recent load.
            if (hasView()) {
                outState.putBoolean("permission_showing", permissionShowing);
                outState.putParcelableArrayList(CONTACT_USERS_STATE, contactUsers);
                outState.putInt(MENU_POSITION_STATE, menuPosition);
            }
        }

        public boolean hasNetworkConnection() {
            return ConnectivityManagerUtils.INSTANCE.isConnected(context);
        }

        public void finishActivity() {
            if (hasView()) {
                analyticsManager.logScreenClosed(ContactsScreen.class);
                // Only the two known host activities are handled; in any other host the closing is
                // logged but nothing else happens.
                if (activity instanceof ContactsActivity) {
                    ((ContactsActivity) activity).openMainMenu();
                } else if (activity instanceof OutgoingMessageActivity) {
                    ((OutgoingMessageActivity) activity).openMainMenu();
                }
            }
        }

        public boolean isTutorialPending() {
            return !tutorialFlowHistory.getContactsFlow().isCompleted();
        }

        public void openVoiceSearch() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                Flow.get(getView()).set(ContactVoiceSearchScreen.createCallScreen());
            }
        }

        public void openSettings() {
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }
            Intent intent = SettingActivity.createIntent(context, SettingActivity.From.CONTACTS,
                    SettingActivity.RequestedSub.ADD_CONTACTS_SCREEN, false);
            // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK;
            // MULTIPLE_TASK lets it open as a separate task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(intent);
        }

        public void onAddContactsClicked() {
            analyticsManager.logScreenNamed(ContactsScreen.class, ScreenType.CALL.toString());
            showAnimationDummy();
        }

        public void showAnimationDummy() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                Flow.get(getView()).set(ContactsAnimationDummyScreen.createCallScreen());
            }
        }

        public ContactsSortOrder getSortOrder() {
            ThreadUtils.assertMainThread();
            // Asserts the main thread, so every caller, including logScreenShown and
            // selectMenuPosition, must run there.
            return ContactsSortOrder.fromKey(drivemodeConfig.getMenuConfig().getContactsMenu());
        }

        public void logScreenShown() {
            analyticsManager.logContactsShown("Call");
            // Logs the current position with the stored order, so it reflects whatever load or
            // selection last set menuPosition.
            analyticsManager.logPersonViewed(menuPosition, getSortOrder());
        }

    }


    /**
     * Written by setMenuPosition from the presenter and carried through the parcel; 0 when never
     * set.
     */
    private int mMenuPosition;

    private ArrayList<ContactUser> mContactUsers;

    private boolean mFromVoiceSearchScreen = false;

    /**
     * Bundle keys shared by onSave and restoreState in the presenter.
     */
    private static final String CONTACT_USERS_STATE = "contact_users";

    private static final String MENU_POSITION_STATE = "position";

    public static final Parcelable.Creator<ContactsScreen> CREATOR = new Parcelable.Creator<ContactsScreen>() {

        @Override
        public ContactsScreen createFromParcel(Parcel in) {
            return new ContactsScreen(in);
        }


        @Override
        public ContactsScreen[] newArray(int size) {
            return new ContactsScreen[size];
        }
    };

    public ContactsScreen() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: list, voice-search flag, position;
     * changing one side alone misreads the rest.
     */
    protected ContactsScreen(Parcel in) {
        mContactUsers = in.createTypedArrayList(ContactUser.CREATOR);
        mFromVoiceSearchScreen = in.readByte() != 0;
        mMenuPosition = in.readInt();
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_contacts;
    }

    public void setMenuPosition(int menuPosition) {
        this.mMenuPosition = menuPosition;
    }

    public void setFromVoiceSearchScreen(boolean fromVoiceSearchScreen) {
        this.mFromVoiceSearchScreen = fromVoiceSearchScreen;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, so a screen without contacts parcels back with
        // a null list.
        dest.writeTypedList(mContactUsers);
        dest.writeInt(mFromVoiceSearchScreen ? 1 : 0);
        dest.writeInt(mMenuPosition);
    }
}
