/*
 * Defines a navigation screen for picking a contact, listed in a stored sort order, and sharing
 * the user's location with that contact. The screen object holds a contact list, a voice search
 * flag and a menu position; its inner Module hands their current values to the injector, which
 * passes them into the Presenter's constructor. The Presenter loads contacts for the sort order it
 * reads from the config each time the view loads or the order changes, shows them on the view as a
 * list or a cursor, and keeps the list and position in the saved state bundle. Sharing runs as a
 * chain: shorten the share link, send a message, speak a confirmation, log analytics and finish
 * the activity.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ConnectivityManagerUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.dagger.annotation.ForApplication;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.entity.ContactsSortOrder;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.home.ui.view.ContactsPickerView;
import com.velvivia.drivemode.location.model.SharedLocationManager;
import com.velvivia.drivemode.message.entity.OutgoingMessage;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.phone.model.RecentCallManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.SettingActivity;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.datasource.url.entity.LongUrl;
import com.dravero.datasource.google.entity.ShortUrl;
import com.dravero.datasource.google.gateway.ShortenUrlGateway;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.dravero.presenters.ui.transition.FadeAnimationTransition;
import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Parcelable so the navigation history can save and rebuild it; the three fields below travel
 * through writeToParcel and the Parcel constructor.
 */
public class ContactsPickerScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Bundle keys shared by Presenter.onSave and Presenter.restoreState.
     */
    private static final String CONTACT_USERS_STATE = "contact_users";

    private static final String MENU_POSITION_STATE = "position";

    public static final Parcelable.Creator<ContactsPickerScreen> CREATOR = new Parcelable.Creator<ContactsPickerScreen>() {
        @Override
        public ContactsPickerScreen createFromParcel(Parcel in) {
            return new ContactsPickerScreen(in);
        }

        @Override
        public ContactsPickerScreen[] newArray(int size) {
            return new ContactsPickerScreen[size];
        }
    };

    /**
     * Only the Parcel constructor sets this, so a newly constructed screen holds null, and the
     * presenter then skips its early update and waits for its own load.
     */
    private ArrayList<ContactUser> mContactUsers;

    private boolean mFromVoiceSearchScreen = false;

    /**
     * Defaults to 0, which the Presenter constructor turns into 1; onPositionChanged writes the
     * user's choice back here through setMenuPosition.
     */
    private int mMenuPosition;

    @Override
    public int getLayoutId() {
        return R.layout.screen_contacts_picker;
    }

    @Override
    public Class<?> getDaggerModule() {
        // The module returned here is the one whose providers feed the Presenter's list, voice
        // search flag and position.
        return Module.class;
    }

    @Override
    public Class<? extends TransitionFactory> getTransitionFactory() {
        return TransitionFactory.class;
    }

    public void setFromVoiceSearchScreen(boolean fromVoiceSearchScreen){
        this.mFromVoiceSearchScreen = fromVoiceSearchScreen;
    }

    public void setMenuPosition(int position){
        this.mMenuPosition = position;
    }

    /**
     * Marked not complete so it can rely on bindings such as the managers the Presenter needs,
     * which this module does not provide.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    ContactsPickerView.class,
                    ContactsGallery.class,
                    TransitionFactory.class,
            }
    )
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

    public ContactsPickerScreen() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: list, voice search flag,
     * position.
     */
    protected ContactsPickerScreen(Parcel in) {
        mContactUsers = in.createTypedArrayList(ContactUser.CREATOR);
        mFromVoiceSearchScreen = in.readByte() != 0;
        mMenuPosition = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mContactUsers);
        dest.writeInt(mFromVoiceSearchScreen ? 1 : 0);
        dest.writeInt(mMenuPosition);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Chooses the animation by the class of the screen being left: leaving
     * ContactVoiceSearchScreen maps to the no-animation transition, and any other source class
     * finds no entry and gets null.
     */
    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        private final Map<Class<?>, TransitionPathContainer.Transition> transitionMap;

        @Inject
        public TransitionFactory(FadeAnimationTransition fadeAnimationTransition,
                                 NoAnimationTransition noAnimationTransition) {
            final Map<Class<?>, TransitionPathContainer.Transition> map = new HashMap<>();
            map.put(ContactVoiceSearchScreen.class, noAnimationTransition);
            // Wrapped unmodifiable, so the mapping cannot change after construction.
            this.transitionMap = Collections.unmodifiableMap(map);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction direction) {
            // Only the class of from is looked up; to and direction do not change the result.
            return transitionMap.get(from.getClass());
        }

    }

    public static class Presenter extends ActivityLifecycleViewPresenter<ContactsPickerView> {

        private final FeedbackManager feedbackManager;

        private final ContactUserManager contactUserManager;

        private final RecentCallManager recentCallManager;

        private final MessengerContainer messengerContainer;

        private final AnalyticsManager analyticsManager;

        private final ContactUserRecommender contactUserRecommender;

        private final ShortenUrlGateway shortenUrlGateway;

        private final SpeechSynthesizer speechSynthesizer;

        private final DrivemodeConfig drivemodeConfig;

        private final OverlayServiceFacade overlayServiceFacade;

        private final SharedLocationManager sharedLocationManager;

        @ForApplication
        @Inject
        Context applicationContext;

        /**
         * Position passed to the view with the contacts; 1 unless a load comes from voice search,
         * a load returns nothing, a saved bundle restores another value, or the user picks one.
         */
        private int position = 1;

        /**
         * Copied from the screen; onSortOrderChanged clears it, so only loads before the first
         * order change force position 0.
         */
        private boolean fromVoiceSearchScreen = false;

        /**
         * Set once and cleared only when shortening the URL fails, so a presenter sends at most
         * one location share.
         */
        private boolean locationShareSent = false;

        /**
         * Holds only recommended contacts; the cursor-based loads set it to null, so
         * recommendations are the only list kept in the saved state.
         */
        private ArrayList<ContactUser> contactUsers;

        /**
         * Injected at first, cleared by dropView, and found again from the view's context in
         * onLoad.
         */
        private Activity activity;

        /**
         * Collects the load subscriptions so dropView can cancel all of them at once.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();

        @Inject
        Presenter(Activity activity, ContactUserRecommender contactUserRecommender,
                  FeedbackManager feedbackManager, ContactUserManager contactUserManager,
                  RecentCallManager recentCallManager, DrivemodeConfig drivemodeConfig,
                  MessengerContainer messengerContainer, AnalyticsManager analyticsManager,
                  ShortenUrlGateway shortenUrlGateway, SpeechSynthesizer speechSynthesizer,
                  OverlayServiceFacade overlayServiceFacade, ArrayList<ContactUser> contactUsers,
                  boolean fromVoiceSearchScreen, int position,
                  SharedLocationManager sharedLocationManager) {
            this.activity = activity;
            this.contactUserRecommender = contactUserRecommender;
            this.feedbackManager = feedbackManager;
            this.contactUserManager = contactUserManager;
            this.messengerContainer = messengerContainer;
            this.drivemodeConfig = drivemodeConfig;
            this.analyticsManager = analyticsManager;
            this.shortenUrlGateway = shortenUrlGateway;
            this.speechSynthesizer = speechSynthesizer;
            this.overlayServiceFacade = overlayServiceFacade;
            this.contactUsers = contactUsers;
            this.recentCallManager = recentCallManager;
            this.fromVoiceSearchScreen = fromVoiceSearchScreen;
            // 0 is treated as unset: a fresh screen has position 0, so the presenter starts at 1,
            // while a stored 3 stays 3.
            this.position = position != 0 ? position : 1;
            this.sharedLocationManager = sharedLocationManager;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ThreadUtils.checkMainThread();
            // Every step below uses the view, so a load without one does nothing more.
            if (hasView()) {
                // dropView clears activity, so a later load recovers it by unwrapping the view's
                // context.
                if (activity == null) {
                    activity = findActivity(getView().getContext());
                }
                // A saved bundle replaces the list and position that came from the screen.
                restoreState(savedInstanceState);
                if (contactUsers != null) {
                    // Shows a list already held right away, posted to the view's queue, before the
                    // load below replaces it.
                    getView().post(this::updateView);
                }
                // A new load starts every time, even right after a saved list was restored.
                loadContactsForSortOrder(savedInstanceState);
            }
        }

        void updateView() {
            // Checked again because the posted call runs later, when the view may already have
            // been dropped.
            if (hasView()) {
                getView().showContacts(contactUsers, position);
            }
        }

        /**
         * Unwraps ContextWrapper layers until one is an Activity: for a theme wrapper around an
         * Activity, the first pass unwraps it and the second returns the Activity. Returns null if
         * the chain ends without one.
         */
        private static Activity findActivity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }


        public boolean isConnected() {
            return ConnectivityManagerUtils.isConnected(this.applicationContext);
        }

        private void restoreState(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                // getInt returns 0 when the key is absent, and unlike in the constructor a 0 here
                // is not turned into 1.
                contactUsers = savedInstanceState.getParcelableArrayList(CONTACT_USERS_STATE);
                position = savedInstanceState.getInt(MENU_POSITION_STATE);
            }
        }

        public void onMessageSelected() {
            // Records the message choice, then closes the activity.
            analyticsManager.trackScreenTypeSelected(ContactsPickerScreen.class, ScreenType.MESSAGE.toString());
            finish();
        }

        public boolean isFeatureEnabled() {
            // True once the location share tutorial is marked finished, which shareLocationWith
            // does before its first share.
            return drivemodeConfig.getTutorialConfig().isLocationShareTutorialFinished();
        }

        private void loadRecommendedContacts(Bundle savedInstanceState) {
            if (fromVoiceSearchScreen) {//Just from Voice Search Screen
                // Voice search entries start at position 0 rather than the default 1.
                position = 0;
            }
            // Callbacks run on the main thread because they update the view, and the subscription
            // joins subscriptions so dropView can cancel it.
            subscriptions.add(contactUserRecommender.recommend(100)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showRecommendedContacts,
                                this::onRecommendationError));
        }

        void showRecommendedContacts(List<ContactUser> mContactUsers) {
            // Copied into an ArrayList because onSave stores this field with
            // putParcelableArrayList.
            contactUsers = new ArrayList<>(mContactUsers);
            if (contactUsers.isEmpty()) {
                // An empty result forces position 0, whatever position was held before.
                position = 0;
            }
            getView().showContacts(contactUsers, position);
        }

        void onRecommendationError(Throwable e) {
            // On failure the view keeps what it showed; the user gets a toast and the error is
            // logged.
            feedbackManager.showToast(R.string.voice_narration_toast_generic_recommendations_not_available,
                    true);
            Timber.e(e, "Cannot get recommended contact user");
        }

        private void loadFavoriteContacts(Bundle savedInstanceState) {
            if (fromVoiceSearchScreen) {//Just from Voice Search Screen
                position = 0;
            }
            subscriptions.add(contactUserManager.observeFavoriteContacts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showFavoriteContacts,
                            Presenter::onFavoriteError));
        }

        void showFavoriteContacts(Cursor mFavorites) {
            // A cursor is not saved in the bundle, so the list is cleared: onSave then stores
            // null, and the next onLoad skips its early update.
            contactUsers = null;
            if (mFavorites.getCount() == 0) {
                position = 0;
            }
            getView().showCursorContacts(mFavorites, position);
        }

        /**
         * Static and independent of the view: a failed favorites query is only logged.
         */
        static void onFavoriteError(Throwable e) {
            Timber.e(e, "Cannot get favorite contact user");
        }

        private void loadRecentContacts(Bundle savedInstanceState) {
            if (fromVoiceSearchScreen) {//Just from Voice Search Screen
                position = 0;
            }
            subscriptions.add(recentCallManager.getRecentContacts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showRecentContacts,
                            Presenter::onRecentError));
        }

        void showRecentContacts(Cursor mRecentContacts) {
            // Same rule as favorites: the held list is cleared, and a cursor with no rows forces
            // position 0.
            contactUsers = null;
            if (mRecentContacts.getCount() == 0) {
                position = 0;
            }
            getView().showCursorContacts(mRecentContacts, position);
        }

        static void onRecentError(Throwable e) {
            Timber.e(e, "Cannot get recent contacts");
        }


        /**
         * Reads the order from the config, hides that order's entry in the sort menu, starts its
         * load and labels the menu with the order's label; savedInstanceState is only passed on to
         * the loader.
         */
        private void loadContactsForSortOrder(Bundle savedInstanceState) {
            final ContactsSortOrder sortOrder = getSortOrder();
            final int labelId = sortOrder.getLabelResId();
            switch (sortOrder) {
                case RECOMMENDED:
                    getView().hideSortItem(R.id.recommend_container);
                    loadRecommendedContacts(savedInstanceState);
                    break;
                case FAVORITES:
                    getView().hideSortItem(R.id.favorites_container);
                    loadFavoriteContacts(savedInstanceState);
                    break;
                case RECENT:
                    getView().hideSortItem(R.id.recent_container);
                    loadRecentContacts(savedInstanceState);
                    break;
            }
            // Set after the switch, so the label follows the order read above.
            getView().setMenuLabelText(labelId);
        }

        /**
         * Clears the voice search flag and resets position to 1, then stores the order's key
         * before reloading, because loadContactsForSortOrder reads the order back from the config
         * instead of taking it as an argument.
         */
        public void onSortOrderChanged(ContactsSortOrder sortOrder) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                analyticsManager.trackSortOrderChanged(ContactsPickerScreen.class, sortOrder);
                fromVoiceSearchScreen = false;
                position = 1;
                drivemodeConfig.getMenuConfig().setContactsMenu(sortOrder.getKey());
                loadContactsForSortOrder(null);
            }
        }

        @Override
        public void onExitScope() {
            super.onExitScope();
            // Leaving the screen's scope puts the overlay's main menu back into its ACTIVITY
            // state.
            overlayServiceFacade.setMainMenuState(OverlayServiceFacade.MainMenuState.ACTIVITY);
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.checkMainThread();
            super.onSave(outState);
            // Saves only while a view is attached, under the keys restoreState reads.
            if (hasView()) {
                outState.putParcelableArrayList(CONTACT_USERS_STATE, contactUsers);
                outState.putInt(MENU_POSITION_STATE, position);
            }
        }

        /**
         * Keeps the new position in three places: this field for the saved state, the top screen
         * of the history so its module provides it to a rebuilt presenter, and analytics along
         * with the current sort order.
         */
        public void onPositionChanged(int position) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                this.position = position;
                updateScreenPosition(position);
                analyticsManager.trackMenuPositionChanged(position, getSortOrder());
            }
        }

        public void updateScreenPosition(int position) {
            // Acts only when this screen is on top of the history; otherwise no screen records the
            // position.
            if (Flow.get(getView()).getHistory().top() instanceof ContactsPickerScreen) {
                ((ContactsPickerScreen) Flow.get(getView()).getHistory().top()).setMenuPosition(position);
            }
        }

        @Override
        public void dropView(ContactsPickerView view) {
            ThreadUtils.checkMainThread();
            // A CompositeSubscription stays unsubscribed, so a new one is made for later loads.
            subscriptions.unsubscribe();
            subscriptions = new CompositeSubscription();
            // The next onLoad looks the activity up again from the view's context.
            activity = null;
            super.dropView(view);
        }

        public void finish() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                activity.finish();
            }
        }

        /**
         * Starts sharing, builds the share link from the share id and shortens it off the main
         * thread. On success the flow continues in sendLocationMessage with the long link kept for
         * its length; on failure locationShareSent is cleared so a later call can try again.
         */
        public void shareLocationWith(int position, ContactUser contactUser) {
            ThreadUtils.checkMainThread();
            if (!hasView() || locationShareSent) {
                return;
            } else {
                locationShareSent = true;
            }
            // Marks the tutorial finished, so isFeatureEnabled returns true from then on.
            drivemodeConfig.getTutorialConfig().setLocationShareTutorialFinished(true);
            analyticsManager.trackLocationShareStarted();
            sharedLocationManager.startSharing();
            // The share id is filled into the location_share_url string resource to form the long
            // link.
            String locationShareUrl = getView().getContext()
                    .getString(R.string.location_share_url, sharedLocationManager.getShareId());
            LongUrl longUrl = new LongUrl(locationShareUrl);
            // Shortening runs on the io scheduler and its result comes back on the main thread.
            shortenUrlGateway.shortenUrl(longUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(v -> sendLocationMessage(contactUser, locationShareUrl, v),
                            e -> {
                                locationShareSent = false;
                                Timber.e(e, "Cannot shorten location share url");
                            });
        }

        void sendLocationMessage(ContactUser contactUser, String locationShareUrl,
                                 ShortUrl shortUrl) {
            // Formats the shortened link into the location_share_sms_message string and sends it
            // to the chosen contact with LOCATION_SHARE as the source. On completion the
            // confirmation is spoken; on error the failure is logged and the activity closes
            // without speaking.
            messengerContainer
                    .send(new OutgoingMessage(
                            contactUser,
                            applicationContext
                                    .getString(R.string.location_share_sms_message,
                                    shortUrl.getShortenedUrl()),
                            OutgoingMessage.Source.LOCATION_SHARE))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> speakMessageSent(locationShareUrl),
                            this::onLocationShareError);
        }

        void speakMessageSent(String locationShareUrl) {
            // Only when speech completes does onSpeechFinished log and close; a speech error is
            // only logged, and the activity stays open.
            speechSynthesizer.speak(
                    R.string.voice_narration_contacts_location_share_message_sent,
                    1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(() -> onSpeechFinished(locationShareUrl))
                    .subscribe(Actions.empty(),
                            RxActions
                                    .logError("Error in speak. preset sent"));
        }

        void onSpeechFinished(String locationShareUrl) {
            // Only the long link's length is passed on; a 40-character link logs 40.
            logLocationShare(locationShareUrl.length());
        }

        void onLocationShareError(Throwable e) {
            Timber.e(e);
            finish();
        }

        private void logLocationShare(int message) {
            ThreadUtils.checkMainThread();
            // Does nothing once the view is gone; otherwise records the sent message under the
            // location_share label with the package name from resources and the given length, then
            // closes the activity.
            if (hasView()) {
                analyticsManager.trackMessageSent(false,
                        "location_share",
                        activity.getResources().getString(R.string.analytics_sms_package_name),
                        message);
                finish();
            }
        }


        /**
         * Navigation part.
         */

        public void openVoiceSearch() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Navigates to a new voice search screen through the view's Flow.
                Flow.get(getView()).set(ContactVoiceSearchScreen.create());
            }
        }

        public void openSettings() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                Intent intent = SettingActivity.createIntent(
                        applicationContext,
                        SettingActivity.From.LOCATION_SHARE,
                        SettingActivity.RequestedSub.ADD_CONTACTS_SCREEN,
                        false);
                // The application context is not an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context; MULTIPLE_TASK
                // is added alongside it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                applicationContext.startActivity(intent);
            }
        }

        public ContactsSortOrder getSortOrder() {
            ThreadUtils.checkMainThread();
            // Read from the config on every call, so it returns the key onSortOrderChanged has
            // just stored.
            return ContactsSortOrder.fromKey(drivemodeConfig.getMenuConfig().getContactsMenu());
        }


        public void logMessageScreen() {
            analyticsManager.trackScreen("Message");
        }

        @java.lang.SuppressWarnings("all")
        static final class UpdateViewRunnable implements java.lang.Runnable {
            private final ContactsPickerScreen.Presenter presenter;

            private UpdateViewRunnable(ContactsPickerScreen.Presenter presenter) {
                this.presenter = presenter;
            }

            static java.lang.Runnable create(ContactsPickerScreen.Presenter presenter) {
                return new UpdateViewRunnable(presenter);
            }

            @java.lang.Override
            public void run() {
                presenter.updateView();
            }
        }

        @java.lang.SuppressWarnings("all")
        static final class ShowRecommendedContactsAction implements rx.functions.Action1 {
            private final ContactsPickerScreen.Presenter presenter;

            private ShowRecommendedContactsAction(ContactsPickerScreen.Presenter presenter) {
                this.presenter = presenter;
            }

            static rx.functions.Action1 create(ContactsPickerScreen.Presenter presenter) {
                return new ShowRecommendedContactsAction(presenter);
            }

            @java.lang.Override
            public void call(java.lang.Object contacts) {
                presenter.showRecommendedContacts((java.util.List) contacts);
            }
        }

        @java.lang.SuppressWarnings("all")
        static final class RecommendationErrorAction implements rx.functions.Action1 {
            private final ContactsPickerScreen.Presenter presenter;

            private RecommendationErrorAction(ContactsPickerScreen.Presenter presenter) {
                this.presenter = presenter;
            }

            static rx.functions.Action1 create(ContactsPickerScreen.Presenter presenter) {
                return new RecommendationErrorAction(presenter);
            }

            @java.lang.Override
            public void call(java.lang.Object error) {
                presenter.onRecommendationError((java.lang.Throwable) error);
            }
        }

        @java.lang.SuppressWarnings("all")
        static final class ShowFavoriteContactsAction implements rx.functions.Action1 {
            private final ContactsPickerScreen.Presenter presenter;

            private ShowFavoriteContactsAction(ContactsPickerScreen.Presenter presenter) {
                this.presenter = presenter;
            }

            static rx.functions.Action1 create(ContactsPickerScreen.Presenter presenter) {
                return new ShowFavoriteContactsAction(presenter);
            }

            @java.lang.Override
            public void call(java.lang.Object favorites) {
                presenter.showFavoriteContacts((android.database.Cursor) favorites);
            }
        }

        @java.lang.SuppressWarnings("all")
        static final class FavoriteErrorAction implements rx.functions.Action1 {
            static final rx.functions.Action1 instance = new FavoriteErrorAction();

            private FavoriteErrorAction() {
            }

            @java.lang.Override
            public void call(java.lang.Object error) {
                ContactsPickerScreen.Presenter.onFavoriteError((java.lang.Throwable) error);
            }
        }

        @java.lang.SuppressWarnings("all")
        static final class ShowRecentContactsAction implements rx.functions.Action1 {
            private final ContactsPickerScreen.Presenter presenter;

            private ShowRecentContactsAction(ContactsPickerScreen.Presenter presenter) {
                this.presenter = presenter;
            }

            static rx.functions.Action1 create(ContactsPickerScreen.Presenter presenter) {
                return new ShowRecentContactsAction(presenter);
            }

            @java.lang.Override
            public void call(java.lang.Object recentContacts) {
                presenter.showRecentContacts((android.database.Cursor) recentContacts);
            }
        }

        @java.lang.SuppressWarnings("all")
        static final class RecentErrorAction implements rx.functions.Action1 {
            static final rx.functions.Action1 instance = new RecentErrorAction();

            private RecentErrorAction() {
            }

            @java.lang.Override
            public void call(java.lang.Object error) {
                ContactsPickerScreen.Presenter.onRecentError((java.lang.Throwable) error);
            }
        }

        @java.lang.SuppressWarnings("all")
        static final class SendLocationMessageAction implements rx.functions.Action1 {
            private final ContactsPickerScreen.Presenter presenter;

            private final com.velvivia.drivemode.contact.entity.ContactUser contactUser;

            private final java.lang.String locationShareUrl;

            private SendLocationMessageAction(ContactsPickerScreen.Presenter presenter,
                    com.velvivia.drivemode.contact.entity.ContactUser contactUser, java.lang.String locationShareUrl) {
                this.presenter = presenter;
                this.contactUser = contactUser;
                this.locationShareUrl = locationShareUrl;
            }

            static rx.functions.Action1 create(ContactsPickerScreen.Presenter presenter,
                    com.velvivia.drivemode.contact.entity.ContactUser contactUser, java.lang.String locationShareUrl) {
                return new SendLocationMessageAction(presenter, contactUser, locationShareUrl);
            }

            @java.lang.Override
            public void call(java.lang.Object shortUrl) {
                presenter.sendLocationMessage(contactUser, locationShareUrl, (com.dravero.datasource.google.entity.ShortUrl) shortUrl);
            }
        }

        @java.lang.SuppressWarnings("all")
        static final class SpeakMessageSentAction implements rx.functions.Action0 {
            private final ContactsPickerScreen.Presenter presenter;

            private final java.lang.String locationShareUrl;

            private SpeakMessageSentAction(ContactsPickerScreen.Presenter presenter,
                    java.lang.String locationShareUrl) {
                this.presenter = presenter;
                this.locationShareUrl = locationShareUrl;
            }

            static rx.functions.Action0 create(ContactsPickerScreen.Presenter presenter,
                    java.lang.String locationShareUrl) {
                return new SpeakMessageSentAction(presenter, locationShareUrl);
            }

            @java.lang.Override
            public void call() {
                presenter.speakMessageSent(locationShareUrl);
            }
        }

        @java.lang.SuppressWarnings("all")
        static final class LocationShareErrorAction implements rx.functions.Action1 {
            private final ContactsPickerScreen.Presenter presenter;

            private LocationShareErrorAction(ContactsPickerScreen.Presenter presenter) {
                this.presenter = presenter;
            }

            static rx.functions.Action1 create(ContactsPickerScreen.Presenter presenter) {
                return new LocationShareErrorAction(presenter);
            }

            @java.lang.Override
            public void call(java.lang.Object error) {
                presenter.onLocationShareError((java.lang.Throwable) error);
            }
        }

        @java.lang.SuppressWarnings("all")
        static final class SpeechFinishedAction implements rx.functions.Action0 {
            private final ContactsPickerScreen.Presenter presenter;

            private final java.lang.String locationShareUrl;

            private SpeechFinishedAction(ContactsPickerScreen.Presenter presenter,
                    java.lang.String locationShareUrl) {
                this.presenter = presenter;
                this.locationShareUrl = locationShareUrl;
            }

            static rx.functions.Action0 create(ContactsPickerScreen.Presenter presenter,
                    java.lang.String locationShareUrl) {
                return new SpeechFinishedAction(presenter, locationShareUrl);
            }

            @java.lang.Override
            public void call() {
                presenter.onSpeechFinished(locationShareUrl);
            }
        }
    }
}
