/*
 * A Flow path for the contacts screen that carries the contact list, a voice-search flag and a
 * menu position. Its inner Module passes those values into the Dagger graph, and they reach the
 * Presenter's constructor. TransitionFactory chooses an entry animation from the class of the
 * previous screen. The Presenter reads the stored sort order and loads one source: a recommended
 * list, a favorites cursor or a recent-calls cursor. It uses Rx subscriptions observed on the main
 * thread and pushes each result to ContactsView. It also keeps the list and menu position in the
 * saved Bundle and clears pending subscriptions on sort change and in dropView.
 */
package com.velvivia.drivemode.contact.ui.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.velvivia.android.commons.utils.ConnectivityManagerUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.dagger.annotation.ForApplication;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.entity.SortOrder;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.dravero.presenters.ui.transition.NoAnimationTransition;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.contact.ui.ContactsActivity;
import com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.contact.ui.view.ContactsView;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.phone.model.RecentCallManager;
import com.velvivia.drivemode.pref.model.DriveModeConfig;
import com.velvivia.drivemode.pref.ui.SettingActivity;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.dravero.android.R;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ContactsScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Bundle key shared by onSave and restoreState for the menu position.
     */
    private static final String MENU_POSITION_STATE = "position";

    /**
     * Bundle key shared by onSave and restoreState for the contact list.
     */
    private static final String CONTACT_USERS_STATE = "contact_users";

    /**
     * Parcelable factory that rebuilds a screen through the Parcel constructor.
     */
    public static final Creator<ContactsScreen> CREATOR = new Creator<ContactsScreen>() {
        @Override
        public ContactsScreen createFromParcel(Parcel source) {
            return new ContactsScreen(source);
        }

        @Override
        public ContactsScreen[] newArray(int size) {
            return new ContactsScreen[size];
        }
    };

    /**
     * These three fields are read by the inner Module each time its bindings are requested; the
     * list is null unless set through the Parcel constructor.
     */
    private ArrayList<ContactUser> mContactUsers;
    private boolean mFromVoiceSearchScreen = false;
    private int mMenuPosition;

    public ContactsScreen() {
    }

    protected ContactsScreen(Parcel source) {
        // Only the contact list is read back, so a screen restored from a Parcel has the
        // voice-search flag false and menu position 0, which the Presenter turns into 1.
        this.mContactUsers = source.createTypedArrayList(ContactUser.CREATOR);
    }

    /**
     * Package-private setter for the flag that getBoolean exposes to the presenter.
     */
    void setFromVoiceSearchScreen(boolean fromVoiceSearchScreen) {
        mFromVoiceSearchScreen = fromVoiceSearchScreen;
    }

    @Override
    public int getLayout() {
        return R.layout.screen_contacts;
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
     * Called by Presenter.notifyMenuPositionChanged on the screen at the top of Flow history, so
     * the next Module injection sees the latest position.
     */
    public void setMenuPosition(int menuPosition) {
        this.mMenuPosition = menuPosition;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the contact list; this is the single value the Parcel constructor reads
        // back.
        dest.writeTypedList(this.mContactUsers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * complete = false because the presenter's other dependencies, such as Activity and the
     * managers, come from modules outside this one.
     */
    @dagger.Module(injects = {
            ContactsView.class,
            ContactsGallery.class,
            TransitionFactory.class
    }, complete = false)
    public class Module {
        @Provides
        ArrayList<ContactUser> getContactUsers() {
            return mContactUsers;
        }

        @Provides
        boolean getBoolean() {
            return mFromVoiceSearchScreen;
        }

        @Provides
        int getMenuPosition() {
            return mMenuPosition;
        }
    }

    /**
     * Chooses the animation used when this screen is entered, based on the screen being left.
     */
    public static class TransitionFactory implements com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory {

        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(ActionToContactsTransition actionToContactsTransition,
                NoAnimationTransition noAnimationTransition) {
            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            transitions.put(ActionScreen.class, actionToContactsTransition);
            transitions.put(VoiceSearchScreen.class, noAnimationTransition);
            // The map is made unmodifiable after it is filled, so getTransition only ever reads
            // these two entries.
            this.transitions = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition getTransition(Path from, Path to, Flow.Direction direction) {
            // Only the class of the origin path is used; to and direction are ignored, and any
            // origin other than the two mapped screens gets null.
            return this.transitions.get(from.getClass());
        }
    }

    /**
     * Sort orders for the contacts menu; each constant pairs the key stored in DriveModeConfig
     * with a string resource for its label.
     */
    public enum ContactsSortBy implements SortOrder {

        RECOMMENDED("recommended", R.string.contacts_recommended),
        FAVORITES("favorites", R.string.contacts_favorites),
        RECENT("recent", R.string.contacts_recent);

        private String key;
        private int labelResId;

        ContactsSortBy(String key, int labelResId) {
            this.key = key;
            this.labelResId = labelResId;
        }

        /**
         * Turns a stored key into a constant, falling back to RECOMMENDED. For example, null or ""
         * gives RECOMMENDED, "Favorites" is lowercased and gives FAVORITES, and "xyz" gives
         * RECOMMENDED.
         */
        public static ContactsSortBy fromKey(String key) {
            if (TextUtils.isEmpty(key)) {
                return RECOMMENDED;
            }
            for (ContactsSortBy sort : ContactsSortBy.values()) {
                if (key.toLowerCase().equals(sort.getKey())) {
                    return sort;
                }
            }
            return RECOMMENDED;
        }

        public String getKey() {
            return key;
        }

        @Override
        public String getTitle(Context context) {
            return context.getResources().getString(labelResId);
        }

        public int getLabelResId() {
            return labelResId;
        }
    }

    /**
     * Drives ContactsView: it loads contacts for the selected sort order, reacts to clicks and
     * sort or menu changes, and saves its state.
     */
    public static class Presenter extends ViewPresenter<ContactsView> {

        private final ContactUserRecommender recommender;
        private final ContactUserManager contactUserManager;
        private final RecentCallManager recentCallManager;
        private final AnalyticsManager analyticsManager;
        private final FeedbackManager feedbackManager;
        private final DriveModeConfig driveModeConfig;
        private final TutorialFlowHistory tutorialFlowHistory;

        @ForApplication
        @Inject
        Context context;

        /**
         * Holds every load subscription; it is cleared in setSortBy and dropView so results from a
         * superseded query never reach the view.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();

        private ArrayList<ContactUser> contactUsers;
        /**
         * Defaults to 1 and is recomputed whenever a load completes; 0 is used for voice search or
         * empty results.
         */
        private int menuPosition = 1;
        private boolean fromVoiceSearch = false;
        private Activity activity;

        @Inject
        Presenter(Activity activity,
                ContactUserRecommender contactUserRecommender,
                FeedbackManager feedbackManager,
                ContactUserManager contactUserManager,
                RecentCallManager recentCallManager,
                DriveModeConfig driveModeConfig,
                TutorialFlowHistory tutorialFlowHistory,

                AnalyticsManager analyticsManager,
                ArrayList<ContactUser> contactUsers,
                boolean fromVoiceSearch,
                int menuPosition) {
            this.activity = activity;
            recommender = contactUserRecommender;
            this.feedbackManager = feedbackManager;
            this.contactUserManager = contactUserManager;
            this.tutorialFlowHistory = tutorialFlowHistory;
            this.driveModeConfig = driveModeConfig;
            this.analyticsManager = analyticsManager;
            this.contactUsers = contactUsers;
            this.recentCallManager = recentCallManager;
            this.fromVoiceSearch = fromVoiceSearch;
            // An injected 0 is treated as "unset" and becomes 1; for example, a new screen with
            // the default 0 starts at 1, while 3 stays 3.
            this.menuPosition = (0 == menuPosition) ? 1 : menuPosition;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ThreadUtils.checkMainThread();
            if (!hasView()) {
                return;
            }

            // A non-null Bundle replaces the injected list and position with the saved ones.
            restoreState(savedInstanceState);
            if (null != contactUsers) {
                // Shows the known contacts from the view's message queue instead of right away
                ((ContactsView) getView()).post(() -> {
                    showContacts();
                });
            }

            // Runs even when no list is known, so the cursor-based sort orders still load on a
            // fresh start.
            showSelectedSortBy(savedInstanceState);
        }

        void showContacts() {
            // The posted runnable can run after the view has been dropped, so the view is checked
            // again here.
            if (!hasView()) return;

            ((ContactsView) getView()).showContacts(contactUsers, menuPosition);
        }

        public boolean isNetworkConnected() {
            // Uses the injected application context, so it only works after member injection.
            return ConnectivityManagerUtils.isConnected(context);
        }

        private void restoreState(Bundle savedInstanceState) {
            if (null == savedInstanceState) {
                return;
            }
            // Can yield null, because onSave stores a null list while a cursor-based sort order is
            // shown.
            contactUsers = savedInstanceState.getParcelableArrayList(CONTACT_USERS_STATE);
            menuPosition = savedInstanceState.getInt(MENU_POSITION_STATE);
        }

        public void onBackClicked() {
            if (!hasView()) return;

            analyticsManager.trackBackClicked(ContactsScreen.class);
            ((ContactsActivity) activity).goBack();
        }

        private void loadRecommendations(Bundle savedInstanceState) {
            // Asks the recommender with the argument 100, observes results on the main thread, and
            // keeps the subscription so a sort change or dropView can cancel it.
            subscriptions.add(recommender
                    .recommend(100)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            recommendations -> onRecommendationsLoaded(recommendations),
                            error -> onRecommendationsError(error))
            );
        }

        void onRecommendationsLoaded(List<ContactUser> recommendations) {
            // Copies the results, then puts a dummy contact at index 0 while the contacts tutorial
            // is unfinished. For example, 5 recommendations with the tutorial finished give 5
            // items at position 1. No recommendations with the tutorial unfinished still give a
            // 1-item list, so the position is also 1.
            contactUsers = new ArrayList<>(recommendations);
            if (!tutorialFlowHistory.getContactsTutorialFlow().isFinished()) {
                contactUsers.add(0, ContactUserUtils.createDummyContact(context));
            }
            menuPosition = (fromVoiceSearch || contactUsers.isEmpty()) ? 0 : 1;
            ((ContactsView) getView()).showContacts(contactUsers, menuPosition);
        }

        void onRecommendationsError(Throwable error) {
            // On failure only a toast and a log entry are produced; the view keeps whatever it
            // already shows.
            feedbackManager.showToast(R.string.voice_narration_toast_generic_recommendations_not_available, true);
            Timber.e(error, "Cannot get recommended contact user");
        }

        private void loadFavorites(Bundle savedInstanceState) {
            if (fromVoiceSearch) {
                // A voice-search entry starts at position 0 before the query returns.
                menuPosition = 0;
            }
            subscriptions.add(contactUserManager.queryFavorites()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cursor -> onFavoritesLoaded(cursor),
                            error -> Timber.e(error, "Cannot get favorite contact user"))
            );
        }

        void onFavoritesLoaded(Cursor cursor) {
            // Clearing the list means onSave stores null, so a later onLoad does not post the
            // stale recommended list before this cursor is loaded again.
            contactUsers = null;
            // Position is 0 for a voice-search entry or an empty cursor, otherwise 1; for example,
            // 12 favorites outside voice search give 1.
            menuPosition = (fromVoiceSearch || 0 == cursor.getCount()) ? 0 : 1;
            ((ContactsView) getView()).showCursor(cursor, menuPosition);
        }

        private void loadRecent(Bundle savedInstanceState) {
            if (fromVoiceSearch) {
                menuPosition = 0;
            }
            subscriptions.add(recentCallManager.queryRecentContacts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cursor -> onRecentLoaded(cursor),
                            error -> Timber.e(error, "Cannot get recent contacts"))
            );
        }

        void onRecentLoaded(Cursor cursor) {
            // Same rule as favorites: the list is cleared, and an empty cursor or voice-search
            // entry gives position 0.
            contactUsers = null;
            menuPosition = (fromVoiceSearch || 0 == cursor.getCount()) ? 0 : 1;
            ((ContactsView) getView()).showCursor(cursor, menuPosition);
        }

        private void showSelectedSortBy(Bundle savedInstanceState) {
            // Reads the sort order from config, highlights its menu item, starts its load and
            // finally sets the menu label; the view must be attached, since getView is used
            // without a check.
            ContactsSortBy sort = getSortBy();
            int labelResId = sort.getLabelResId();
            switch (sort) {
                case RECOMMENDED:
                    ((ContactsView) getView()).highlightSortItem(R.id.recommend_container);
                    loadRecommendations(savedInstanceState);
                    break;
                case FAVORITES:
                    ((ContactsView) getView()).highlightSortItem(R.id.favorites_container);
                    loadFavorites(savedInstanceState);
                    break;
                case RECENT:
                    ((ContactsView) getView()).highlightSortItem(R.id.recent_container);
                    loadRecent(savedInstanceState);
                    break;
            }
            ((ContactsView) getView()).setMenuLabelText(labelResId);
        }

        public void setSortBy(ContactsSortBy sort) {
            ThreadUtils.checkMainThread();
            if (!hasView()) return;

            analyticsManager.trackSortByChanged(ContactsScreen.class, sort);
            // Dropping the voice-search flag means later loads use position 1 for non-empty
            // results. The new key is persisted before reloading because showSelectedSortBy reads
            // it back through getSortBy.
            fromVoiceSearch = false;
            driveModeConfig.getMenuConfig().setContactsSortBy(sort.getKey());
            // Cancels any load still running for the previous sort order, so its late result
            // cannot overwrite the new one.
            subscriptions.clear();

            // Passes null because a user-chosen sort order has no saved state to restore.
            showSelectedSortBy(null);
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.checkMainThread();
            super.onSave(outState);
            if (!hasView()) return;

            // The list is null in the favorites and recent modes, which keeps restoreState from
            // bringing back a stale recommended list.
            outState.putParcelableArrayList(CONTACT_USERS_STATE, contactUsers);
            outState.putInt(MENU_POSITION_STATE, menuPosition);
        }

        public boolean shouldShowSelfContact() {
            // Uses the same tutorial condition that makes onRecommendationsLoaded prepend the
            // dummy contact.
            return !tutorialFlowHistory.getContactsTutorialFlow().isFinished();
        }

        public void setMenuPosition(int menuPosition) {
            ThreadUtils.checkMainThread();
            if (!hasView()) return;

            // Updates the presenter, the screen object in Flow history and analytics, in that
            // order.
            this.menuPosition = menuPosition;
            notifyMenuPositionChanged(menuPosition);
            analyticsManager.trackMenuPositionChanged(menuPosition, getSortBy());
        }

        public void notifyMenuPositionChanged(int menuPosition) {
            // Writes only when the top of history is a ContactsScreen; the screen's Module then
            // provides this position to the next presenter built for it.
            if (Flow.get((View) getView()).getHistory().top() instanceof ContactsScreen) {
                ((ContactsScreen) Flow.get((View) getView()).getHistory().top()).setMenuPosition(menuPosition);
            }
        }

        @Override
        public void dropView(ContactsView view) {
            ThreadUtils.checkMainThread();
            // Subscriptions are cleared before the view is released, so their callbacks, which
            // call getView without a check, cannot fire after the drop; the activity reference is
            // released too.
            subscriptions.clear();
            activity = null;
            super.dropView(view);
        }

        public void onContactClicked(int position, ContactUser contactUser) {
            ThreadUtils.checkMainThread();
            if (!hasView()) return;

            // With the demo-mode experiment on, every click opens the action screen for a dummy
            // contact instead of the clicked one.
            if (Experiments.isEnabled(Experiments.Experiment.DEMOMODE)) {
                Flow.get((View) getView()).set(new ActionScreen(ContactUserUtils.createDummyContact(context)));
            } else {
                Flow.get((View) getView()).set(new ActionScreen(contactUser));
            }
            analyticsManager.trackContactClicked(position, getSortBy());
        }

        public void onVoiceSearchClicked() {
            ThreadUtils.checkMainThread();
            if (!hasView()) return;

            Flow.get((View) getView()).set(new VoiceSearchScreen());
        }

        public void openSettings() {
            ThreadUtils.checkMainThread();
            if (!hasView()) return;

            final Intent intent = SettingActivity.createIntent(context, SettingActivity.From.CONTACTS, SettingActivity.RequestedSub.ADD_CONTACTS_SCREEN, false);
            // The intent is started from the application context, and Android requires
            // FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(intent);
        }

        public void openAnimationDummy() {
            ThreadUtils.checkMainThread();
            if (!hasView()) return;

            Flow.get((View) getView()).set(new ContactsAnimationDummyScreen());
        }

        public ContactsSortBy getSortBy() {
            ThreadUtils.checkMainThread();
            // Reads the config on every call, so a key saved by setSortBy takes effect
            // immediately; unknown keys map to RECOMMENDED.
            return ContactsSortBy.fromKey(driveModeConfig.getMenuConfig().getContactsSortBy());
        }
    }
}
