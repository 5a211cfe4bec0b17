/*
 * Defines the navigation path for choosing a message recipient, together with the logic behind it.
 * The path object carries the contact list, a voice-search flag and a menu position. It writes
 * them to a Parcel and exposes them through its inner module, so the injected presenter starts
 * from them. The transition factory chooses an animation from the class of the screen being left.
 * The presenter checks runtime permissions and loads one list at a time according to the stored
 * sort order, handing it to the view as a list or a cursor. It also saves its state to a Bundle
 * and navigates to other screens through Flow.
 */
package com.velvivia.drivemode.contact.ui.screen.message;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ConnectivityManagerUtils;
import com.velvivia.android.commons.utils.PermissionUtils;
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
import com.velvivia.drivemode.contact.ui.view.message.ContactsView;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.message.model.MessageContactManager;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import timber.log.Timber;

/**
 * Screen showing contacts to pick a recipient for an outgoing message.
 */
public class ContactsScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Restores a screen through the Parcel constructor, so the order of the fields read there must
     * stay in step with writeToParcel.
     */
    public static final Creator<ContactsScreen> CREATOR = new Creator<ContactsScreen>() {
        @Override
        public ContactsScreen createFromParcel(Parcel in) {
            return new ContactsScreen(in);
        }

        @Override
        public ContactsScreen[] newArray(int size) {
            return new ContactsScreen[size];
        }
    };

    /**
     * Bundle keys written in the presenter's onSave and read back in restoreState. The permission
     * flag uses a literal key in both places instead.
     */
    private static final String CONTACT_USERS_STATE = "contact_users";
    private static final String MENU_POSITION_STATE = "position";
    private static final String SCREEN_NAME = "MessageContactsScreen";

    /**
     * Stays null for a screen built with the no-argument constructor. The presenter treats a null
     * list as nothing to show until a load completes.
     */
    private ArrayList<ContactUser> mContactUsers;

    private boolean mFromVoiceSearchScreen = false;

    /**
     * Zero by default, which the presenter constructor turns into 1. The presenter writes the
     * selected position back here through setMenuPosition.
     */
    private int mMenuPosition;

    public ContactsScreen() {

    }

    /**
     * Reads in the same order writeToParcel writes: the typed list, then the voice-search flag as
     * a nonzero check, then the menu position.
     */
    protected ContactsScreen(Parcel in) {
        mContactUsers = in.createTypedArrayList(ContactUser.CREATOR);
        mFromVoiceSearchScreen = in.readByte() != 0;
        mMenuPosition = in.readInt();
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_outgoing_message;
    }

    /**
     * The presenter calls this on the path at the top of Flow history, so the position stays with
     * the path and goes into its parcel.
     */
    public void setMenuPosition(int mMenuPosition) {
        this.mMenuPosition = mMenuPosition;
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

    /**
     * Module is an inner, non-static class, so each provides method reads the enclosing screen's
     * field at the moment it is called. complete = false lets the activity and managers the
     * presenter needs come from other modules.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    ContactsView.class,
                    ContactsGallery.class,
                    TransitionFactory.class,
                    ContactsGalleryAdapter.class,
                    ContactsGalleryCursorAdapter.class
            }
    )
    public class Module {

        // Supplies the presenter's fromVoiceSearch argument; the adapter binds it under the
        // ForFromVoiceSearch qualifier.
        @Provides
        boolean getBoolean() {
            return mFromVoiceSearchScreen;
        }

        // Provides null when the screen was built without a list. The presenter then shows nothing
        // until a load finishes.
        @Provides
        ArrayList<ContactUser> getContactUsers() {
            return mContactUsers;
        }

        @Provides
        int getMenuPosition() {
            return mMenuPosition;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's read order. The flag is written as 1 or 0.
        dest.writeTypedList(mContactUsers);
        dest.writeInt(mFromVoiceSearchScreen ? 1 : 0);
        dest.writeInt(mMenuPosition);

    }

    /**
     * Picks the animation to play when this screen is entered, keyed by the class of the screen
     * being left.
     */
    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(ActionToContactsTransition actionToContactsTransition, NoAnimationTransition noAnimationTransition) {
            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            transitions.put(ActionScreen.class, actionToContactsTransition);
            transitions.put(ContactVoiceSearchScreen.class, noAnimationTransition);
            // Wrapped as unmodifiable so the mapping fixed at construction cannot be changed
            // later.
            this.transitions = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path previous, Path incoming, Flow.Direction direction) {
            // Looks up the exact runtime class of the previous path and ignores the incoming path
            // and the direction. Leaving an ActionScreen yields the action-to-contacts transition,
            // and leaving a ContactVoiceSearchScreen yields no animation. Any other class,
            // including a subclass of either key, gets null from the map.
            return transitions.get(previous.getClass());
        }
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<ContactsView> {

        /**
         * Built on first use in showPermissionDialog and reused after that.
         */
        private AlertDialog dialog;
        /**
         * Not final because dropView sets it to null.
         */
        private Activity activity;
        private final ContactLogManager contactLogManager;
        private final MessageContactManager messageContactManager;
        private final ContactUserRecommender contactUserRecommender;
        private final FeedbackManager feedbackManager;
        private final ContactUserManager contactUserManager;
        private final TutorialFlowHistory tutorialFlowHistory;
        private final DrivemodeConfig drivemodeConfig;
        private final Provider<OverlayToast> overlayToastProvider;
        private final AnalyticsManager analyticsManager;
        private final PermissionStateBroker permissionStateBroker;
        /**
         * Every other subscription is added here and cleared in dropView, so the composite stays
         * usable when a view is taken again.
         */
        private CompositeDisposable disposables = new CompositeDisposable();

        /**
         * Holds the subscription of the current list load; cleared before each reload.
         */
        private CompositeDisposable listDisposables = new CompositeDisposable();

        @ForApplication
        @Inject Context context;
        private final RecentCallManager recentCallManager;

        /**
         * Holds the shown list when it came from a list source. It is set to null when a cursor
         * source is shown, and it is saved to and restored from the Bundle.
         */
        private ArrayList<ContactUser> contactUsers;
        /**
         * Gallery position. It becomes 0 when the loaded data is empty or the screen was opened
         * from voice search, and it resets to 1 on a sort change.
         */
        private int menuPosition = 1;
        private boolean fromVoiceSearch = false;
        /**
         * True between a permission request and its result, so checkPermissionAndLoad does not
         * send a second request. It is saved across state loss.
         */
        private boolean permissionShowing = false;

        @Inject
        Presenter(Activity activity, ContactLogManager contactLogManager, MessageContactManager messageContactManager,
                  ContactUserRecommender contactUserRecommender, FeedbackManager feedbackManager,
                  ContactUserManager contactUserManager, RecentCallManager recentCallManager, DrivemodeConfig drivemodeConfig,
                  Provider<OverlayToast> overlayToastProvider, TutorialFlowHistory tutorialFlowHistory,
                  AnalyticsManager analyticsManager, PermissionStateBroker permissionStateBroker, ArrayList<ContactUser> contactUsers,
                  boolean fromVoiceSearch, int menuPosition) {
            this.activity = activity;
            this.contactLogManager = contactLogManager;
            this.messageContactManager = messageContactManager;
            this.contactUserRecommender = contactUserRecommender;
            this.feedbackManager = feedbackManager;
            this.contactUserManager = contactUserManager;
            this.tutorialFlowHistory = tutorialFlowHistory;
            this.drivemodeConfig = drivemodeConfig;
            this.overlayToastProvider = overlayToastProvider;
            this.analyticsManager = analyticsManager;
            this.permissionStateBroker = permissionStateBroker;
            this.contactUsers = contactUsers;
            this.recentCallManager = recentCallManager;
            this.fromVoiceSearch = fromVoiceSearch;
            // A zero from a fresh screen becomes 1, so a path that never recorded a position
            // starts at 1. Any other value, such as 3, is kept.
            this.menuPosition = menuPosition == 0 ? 1 : menuPosition;
        }

        /**
         * Loads the contact manager's recent contacts as a list. When result is true, a tutorial
         * item goes first while the contacts tutorial is incomplete, and an error also shows a
         * toast; when false, neither happens. The subscription goes into listDisposables, so the
         * next loadBySortOrder cancels it.
         */
        private void loadRecommendedContacts(boolean result) {
            listDisposables.add(messageContactManager.observeRecentContacts(10)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(contactUsers -> {
                        // Copies the emitted list so that inserting the tutorial item does not
                        // change the source's list.
                        this.contactUsers = new ArrayList<>(contactUsers);
                        if (result && !tutorialFlowHistory.getContactsFlow().isCompleted()) {
                            this.contactUsers.add(0, ContactUserUtils.createTutorialTestItem(context));
                        }
                        // Runs after the tutorial insert. For example, an empty emission while the
                        // tutorial is pending and result is true leaves one item and keeps the
                        // position unchanged.
                        if (this.contactUsers.isEmpty()) {
                            this.menuPosition = 0;
                        }
                        getView().setContacts(this.contactUsers, this.menuPosition);
                    }, error -> {
                        if (result) {
                            feedbackManager.showToastResource(R.string.voice_narration_toast_generic_recommendations_not_available, true);
                        }
                        Timber.e(error, "Cannot get recommended contact user");
                    }));
        }

        /**
         * A null Bundle, as on a first load, keeps the values injected from the screen. With a
         * Bundle, all three values are replaced, and a missing position key reads as 0.
         */
        private void restoreState(Bundle savedState) {
            if (savedState != null) {
                permissionShowing = savedState.getBoolean("permission_showing", false);
                contactUsers = savedState.getParcelableArrayList(CONTACT_USERS_STATE);
                menuPosition = savedState.getInt(MENU_POSITION_STATE);
            }
        }

        /**
         * When any message permission is missing, it requests those still denied among the SMS,
         * contacts and phone groups, at most once while a request is pending, and returns. The
         * result handler calls this method again once everything is granted. With permissions in
         * place, it records them as granted, shows any restored list, then starts the load for the
         * current sort order.
         */
        private void checkPermissionAndLoad() {
            if (!PermissionUtils.hasPermissions(activity, PermissionRequestActivity.MESSAGE_PERMISSIONS)) {
                if (!permissionShowing) {
                    permissionShowing = true;
                    // Marks the outgoing message activity as waiting for a permission result;
                    // onRequestPermissionsResult clears the mark.
                    if (activity instanceof OutgoingMessageActivity) {
                        ((OutgoingMessageActivity) activity).setWaitingResultPermission(true);
                    }
                    ActivityCompat.requestPermissions(activity, PermissionUtils.getDeniedPermissions(activity,
                            new String[][]{PermissionRequestActivity.SMS_PERMISSIONS, PermissionRequestActivity.CONTACTS_PERMISSIONS,
                                    PermissionRequestActivity.PHONE_PERMISSIONS}),
                            1);
                }
                return;
            }

            contactUserManager.importFavoritesIfPermitted();

            permissionStateBroker.setSmsPermission(PermissionStateBroker.State.GRANTED);
            permissionStateBroker.setContactsPermission(PermissionStateBroker.State.GRANTED);
            permissionStateBroker.setCallPermission(PermissionStateBroker.State.GRANTED);
            if (PermissionUtils.hasPermissions(activity, new String[]{Manifest.permission.READ_CALL_LOG})) {
                permissionStateBroker.setCallPermission(PermissionStateBroker.State.GRANTED);
            }

            // A restored list is shown at once by posting to the view's queue. The hasView check
            // covers a view that is dropped before the post runs.
            if (contactUsers != null) {
                getView().post(() -> {
                    if (hasView()) {
                        getView().setContacts(contactUsers, menuPosition);
                    }
                });
            }

            // Without call-log access the list loads straight away. With it, the load waits until
            // the copy-log state reaches FINISHED: NO_PERMISSION toasts and leaves through
            // closeActivity, and other states are ignored until a later emission. This
            // subscription lives in disposables, so a sort change does not cancel it.
            if (!PermissionUtils.hasPermissions(context, new String[]{Manifest.permission.READ_CALL_LOG})) {
                loadBySortOrder();
            } else {
                disposables.add(contactLogManager.getCopyLogState()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(state -> {
                            switch (state) {
                                case NO_PERMISSION: {
                                    overlayToastProvider.get().setMessageResource(R.string.toast_request_permission_for_feature, 0)
                                            .setIcon()
                                            .showWithSound();
                                    closeActivity();
                                    break;
                                }
                                case FINISHED:
                                    loadBySortOrder();
                                    break;
                                default:
                                    break;
                            }
                        }, error -> {
                            feedbackManager.showToastResource(R.string.voice_narration_toast_generic_recommendations_not_available, true);
                            Timber.e(error, "Cannot get recommended contact user");
                        }));
            }
        }

        /**
         * Returns early if the dialog is already showing; otherwise it builds the dialog once and
         * shows it. The dialog cannot be cancelled, so the user must choose. Settings opens this
         * app's details page, and cancel shows a toast and leaves through closeActivity.
         */
        private void showPermissionDialog() {
            if (dialog != null && dialog.isShowing()) {
                return;
            }

            if (dialog == null) {
                dialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setMessage(PhraseUtils.formatWithAppName(activity, R.string.toast_onboarding_request_permission_access))
                        .setPositiveButton(R.string.onboarding_request_permission_settings, (dialog, which) -> {
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + activity.getPackageName())
                            );
                            activity.startActivity(intent);
                        })
                        .setNegativeButton(R.string.settings_generic_cancel_dialog_button, (dialog, which) -> {
                            overlayToastProvider.get().setMessageResource(R.string.toast_request_permission_for_feature, 0)
                                    .setIcon()
                                    .showWithSound();
                            closeActivity();
                        })
                        .setCancelable(false)
                        .create();
            }

            dialog.show();
        }

        /**
         * Entry from voice search starts at position 0. Without call-log access it falls back to
         * the manager's recent contacts with the tutorial item and the error toast enabled.
         * Otherwise it asks the recommender, passing 100, and applies the same copy, tutorial
         * insert and empty check as loadRecommendedContacts.
         */
        private void loadRecommended() {
            if (fromVoiceSearch) menuPosition = 0;
            if (!PermissionUtils.hasPermissions(context, new String[]{Manifest.permission.READ_CALL_LOG})) {
                loadRecommendedContacts(true);
            } else {
                listDisposables.add(contactUserRecommender.getRecommendedContacts(100)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(contactUsers -> {
                            this.contactUsers = new ArrayList<>(contactUsers);
                            if (!tutorialFlowHistory.getContactsFlow().isCompleted()) {
                                this.contactUsers.add(0, ContactUserUtils.createTutorialTestItem(context));
                            }
                            if (this.contactUsers.isEmpty()) {
                                this.menuPosition = 0;
                            }
                            getView().setContacts(this.contactUsers, this.menuPosition);
                        }, error -> {
                            feedbackManager.showToastResource(R.string.voice_narration_toast_generic_recommendations_not_available, true);
                            Timber.e(error, "Cannot get recommended contact user");
                        }));
            }
        }

        /**
         * Shows favorites as a cursor, so the held list is set to null and onSave then stores no
         * list. An empty cursor sets the position to 0.
         */
        private void loadFavorites() {
            if (fromVoiceSearch) menuPosition = 0;
            listDisposables.add(contactUserManager.observeFavoriteContacts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cursor -> {
                        contactUsers = null;
                        if (cursor.getCount() == 0) {
                            menuPosition = 0;
                        }
                        getView().setCursor(cursor, menuPosition);

                    }, RxActions.logError("Cannot get favorite contact user")));

        }

        /**
         * Without call-log access it falls back to the manager's recent contacts with result
         * false, so there is no tutorial item and no error toast. Otherwise it shows recent calls
         * as a cursor, with the same null-list and empty-cursor rules as loadFavorites.
         */
        private void loadRecent() {
            if (fromVoiceSearch) menuPosition = 0;
            if (!PermissionUtils.hasPermissions(context, new String[]{Manifest.permission.READ_CALL_LOG})) {
                loadRecommendedContacts(false);
            } else {
                listDisposables.add(recentCallManager.observeRecentCalls()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(cursor -> {
                            contactUsers = null;
                            if (cursor.getCount() == 0) {
                                menuPosition = 0;
                            }
                            getView().setCursor(cursor, menuPosition);

                        }, error -> Timber.e(error, "Cannot get recent contacts")));
            }
        }

        /**
         * Clears the previous list subscription first so an older source cannot overwrite the
         * newly chosen one. It then highlights the matching sort control and starts that load. The
         * menu label is set for every sort order, including one that matches no case.
         */
        private void loadBySortOrder() {
            listDisposables.clear();
            ContactsSortOrder sortOrder = getSortOrder();
            int messageTitleId = sortOrder.getLabelResId();
            switch (sortOrder) {
                case RECOMMENDED:
                    getView().highlightSortItem(R.id.recommend_container);
                    loadRecommended();
                    break;
                case FAVORITES:
                    getView().highlightSortItem(R.id.favorites_container);
                    loadFavorites();
                    break;
                case RECENT:
                    getView().highlightSortItem(R.id.recent_container);
                    loadRecent();
                    break;
                default:
                    break;
            }
            getView().setMenuLabelText(messageTitleId);
        }

        /**
         * Writes the position into the path at the top of Flow history only when that path is a
         * ContactsScreen, so a restored path returns to the same gallery item.
         */
        public void updateMenuPosition(int position) {
            if (Flow.get((View)getView()).getHistory().top() instanceof ContactsScreen) {
                ((ContactsScreen)Flow.get((View)getView()).getHistory().top()).setMenuPosition(position);
            }
        }

        /**
         * Opens the action screen for the selected contact.
         */
        public void openActionScreen(int position, ContactUser contactUser) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                if (ContactUserUtils.isTutorialTestItem(contactUser)) {
                    analyticsManager.logTutorialContactSelected(ScreenType.MESSAGE.toString());
                }
                if (Experiments.isEnabled(Experiments.Experiment.DEMOMODE)) {
                    Flow.get((View)getView()).set(ActionScreen.forMessage(ContactUserUtils.createTutorialTestItem(context), false));
                } else {
                    Flow.get((View)getView()).set(ActionScreen.forMessage(contactUser, false));
                }

                analyticsManager.logContactsSort(position, getSortOrder());

            }
        }

        /**
         * Keeps the position in both the presenter and the top path; analytics is logged only when
         * the caller asks for it.
         */
        public void selectMenuPosition(int position, boolean analytics) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                menuPosition = position;
                updateMenuPosition(position);
                if (analytics) {
                    analyticsManager.logPersonViewed(position, getSortOrder());
                }
            }
        }


        /**
         * Logs each requested permission's current state and clears both pending-request flags. If
         * all results are granted it reloads. Otherwise it shows the settings dialog when a
         * rationale should be shown, or else toasts and leaves through closeActivity.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            for (String permission : permissions) {
                analyticsManager.logNamedFlag(permission, "MessageContactsScreen", PermissionUtils.hasPermissions(activity, new String[]{permission}));
            }
            if (activity instanceof OutgoingMessageActivity) {
                ((OutgoingMessageActivity) this.activity).setWaitingResultPermission(false);
            }
            permissionShowing = false;
            PermissionUtils.logResults(permissions, grantResults);
            if (!PermissionUtils.allGranted(grantResults)) {
                if (PermissionUtils.shouldShowRationale(activity, permissions)) {
                    showPermissionDialog();
                } else {
                    overlayToastProvider.get().setMessageResource(R.string.toast_request_permission_for_feature, 0)
                            .setIcon()
                            .showWithSound();
                    closeActivity();
                }
            } else {
                checkPermissionAndLoad();
            }
        }

        /**
         * Restores saved state before the permission check, so the restored list and position are
         * what checkPermissionAndLoad shows.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ThreadUtils.assertMainThread();
            if (hasView()) {
                restoreState(savedInstanceState);
                checkPermissionAndLoad();
            }
        }

        /**
         * A user's sort change clears the voice-search flag and resets the position to 1 before
         * storing the sort key, so the next load starts at 1 instead of 0.
         */
        public void setSortOrder(ContactsSortOrder sortOrder) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                analyticsManager.logScreenSort(ContactsScreen.class, sortOrder);
                fromVoiceSearch = false;
                menuPosition = 1;
                drivemodeConfig.getMenuConfig().setMessageMenu(sortOrder.getKey());
                loadBySortOrder();
            }
        }

        /**
         * Clears both composites rather than disposing them, so they accept new subscriptions if a
         * view is taken again. Because list callbacks run on the main thread, none of them runs
         * after the view is dropped.
         */
        @Override
        public void dropView(ContactsView view) {
            ThreadUtils.assertMainThread();
            disposables.clear();
            listDisposables.clear();
            activity = null;
            super.dropView(view);
        }

        /**
         * @return whether the network is connected or not.
         */
        public boolean isConnected() {
            return ConnectivityManagerUtils.INSTANCE.isConnected(context);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            getView().recenterGallery();
        }

        /**
         * Writes only while a view is attached. The keys match restoreState, and contactUsers may
         * be null after a cursor source.
         */
        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.assertMainThread();
            super.onSave(outState);
            if (hasView()) {
                outState.putBoolean("permission_showing", permissionShowing);
                outState.putParcelableArrayList(CONTACT_USERS_STATE, contactUsers);
                outState.putInt(MENU_POSITION_STATE, menuPosition);
            }
        }

        public void goBack() {
            analyticsManager.logScreenNamed(ContactsScreen.class, ScreenType.MESSAGE.toString());
            openAnimationDummyScreen();
        }

        /**
         * Only the two known activity types are sent to their main menu. With any other activity,
         * or with no view, nothing navigates.
         */
        public void closeActivity() {
            if (hasView()) {
                analyticsManager.logScreenViewed(ContactsScreen.class);
                if (activity instanceof ContactsActivity) {
                    ((ContactsActivity)activity).openMainMenu();
                } else if (activity instanceof OutgoingMessageActivity) {
                    ((OutgoingMessageActivity)activity).openMainMenu();
                }
            }
        }

        /**
         * Returns true while the contacts tutorial flow is incomplete; the contact data itself is
         * not checked.
         */
        public boolean hasNoContacts() {
            return !tutorialFlowHistory.getContactsFlow().isCompleted();
        }

        public void startVoiceSearch() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                Flow.get((View)getView()).set(ContactVoiceSearchScreen.createMessageScreen());
            }
        }

        public void openSettings() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                Intent intent = SettingActivity.createIntent(context, SettingActivity.From.MESSAGES,
                        SettingActivity.RequestedSub.ADD_CONTACTS_SCREEN, false);
                // NEW_TASK is required because the injected context is the application context,
                // not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(intent);
            }
        }

        public void openAnimationDummyScreen() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                Flow.get((View)getView()).set(ContactsAnimationDummyScreen.createMessageScreen());
            }
        }

        /**
         * Reads the stored key from the menu config on each call, so later calls return whatever
         * setSortOrder last wrote.
         */
        public ContactsSortOrder getSortOrder() {
            ThreadUtils.assertMainThread();
            return ContactsSortOrder.fromKey(drivemodeConfig.getMenuConfig().getMessageMenu());
        }

        /**
         * Logs with the current menuPosition, which may be 0 after an empty load or an entry from
         * voice search.
         */
        public void trackScreenView() {
            analyticsManager.logContactsScreenView("Message");
            analyticsManager.logPersonViewed(menuPosition, getSortOrder());
        }
    }
}
