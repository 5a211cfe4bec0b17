/*
 * Defines the Flow path for the screen that lists contacts found by voice search, plus the Dagger
 * module, transition table and Mortar presenter behind it. The screen object holds the contact
 * list, the selected menu position and the ScreenType. Its inner Module hands those fields to the
 * object graph, where the Presenter receives them through its constructor. The Presenter shows the
 * given list, or loads recommended contacts when there is none, then routes a selected contact to
 * a call, message or location-share screen by ScreenType. Menu position changes are written back
 * to the screen at the top of Flow history, so a presenter rebuilt from it starts at that
 * position.
 */
package com.velvivia.drivemode.contact.ui.screen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter;
import com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen;
import com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition;
import com.velvivia.drivemode.contact.ui.view.ContactVoiceSearchResultView;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.miniapp.ui.screen.ContactsPickerScreen;
import com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;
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
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Qualifier;

import mortar.ViewPresenter;

import timber.log.Timber;

public class ContactVoiceSearchResultScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Bundle keys shared by Presenter.onSave and Presenter.restoreState.
     */
    private static final String CONTACT_USERS_STATE = "contact_users";

    private static final String MENU_POSITION_STATE = "position";

    /**
     * Stays null after the no-argument constructor, and then the Presenter fetches recommended
     * contacts instead.
     */
    private ArrayList<ContactUser> mContactUsers;

    /**
     * Starts at 1 and is not parcelled, so a screen recreated from a parcel is back at 1 until
     * setMenuPosition is called.
     */
    private int mMenuPosition = 1;

    private ScreenType mScreenType;

    public ContactVoiceSearchResultScreen() {}

    /**
     * Only the contact list and the screen type go through the parcel. The read here must match
     * the write in writeToParcel.
     */
    protected ContactVoiceSearchResultScreen(Parcel in) {
        mContactUsers = in.createTypedArrayList(ContactUser.CREATOR);
        mScreenType = (ScreenType) in.readSerializable();
    }

    public ContactVoiceSearchResultScreen(List<ContactUser> contactUsers, ScreenType screenType) {
        // Copies the caller's list, so later edits to it do not reach the Module. A null list
        // throws NullPointerException here.
        mContactUsers = new ArrayList<>(contactUsers);
        mScreenType = screenType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_voice_search_result;
    }

    public void setMenuPosition(int menuPosition) {
        mMenuPosition = menuPosition;
    }

    public void setContactUsers(List<ContactUser> contactUsers) {
        // Also copies, so the Presenter only sees this list if it is set before the Module
        // provides it.
        mContactUsers = new ArrayList<>(contactUsers);
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    public static final Creator<ContactVoiceSearchResultScreen> CREATOR = new Creator<ContactVoiceSearchResultScreen>() {
        public ContactVoiceSearchResultScreen createFromParcel(Parcel source) {
            return new ContactVoiceSearchResultScreen(source);
        }

        public ContactVoiceSearchResultScreen[] newArray(int size) {
            return new ContactVoiceSearchResultScreen[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as a marker that createTypedArrayList reads back as
        // null. A screen without contacts therefore still has none after parcelling and will load
        // recommendations.
        dest.writeTypedList(mContactUsers);
        dest.writeSerializable(mScreenType);
    }

    /**
     * Qualifier that separates the menu-position Integer from other Integer bindings. Both the
     * Module provider and the Presenter constructor parameter must carry it.
     */
    @Qualifier
    public @interface ForMenuPosition {
    }

    /**
     * complete = false lets this module rely on bindings it does not provide, such as Activity,
     * ContactUserRecommender and AnalyticsManager.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    ContactVoiceSearchResultView.class,
                    TransitionFactory.class,
                    ContactsGallery.class,
                    ContactsGalleryAdapter.class
            }
    )
    public class Module {

        @Provides
        ArrayList<ContactUser> getContactUsers() {
            return mContactUsers;
        }

        @Provides
        @ForMenuPosition
        int getMenuPosition() {
            return mMenuPosition;
        }

        @Provides
        ScreenType getScreenType() {
            return mScreenType;
        }
    }

    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {
        /**
         * Keyed by the class of the screen being left.
         */
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(NoAnimationTransition noAnimationTransition, ActionToContactsTransition actionToContactsTransition) {
            final Map<Class<?>, TransitionPathContainer.Transition> map = new HashMap<>();
            map.put(ContactVoiceSearchScreen.class, noAnimationTransition);
            map.put(ContactsPickerScreen.class, noAnimationTransition);
            map.put(ActionScreen.class, actionToContactsTransition);
            map.put(LocationShareScreen.class, actionToContactsTransition);
            transitions = Collections.unmodifiableMap(map);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction direction) {
            return transitions.get(from.getClass());
        }
    }

    public static class Presenter extends ViewPresenter<ContactVoiceSearchResultView> {

        private final Activity activity;

        private final ContactUserRecommender recommender;

        private final FeedbackManager feedbackManager;

        private final AnalyticsManager analyticsManager;

        /**
         * Not final: restoreState or the recommendation result in onLoad can replace it.
         */
        private ArrayList<ContactUser> contactUsers;

        private final ScreenType screenType;

        /**
         * The user's menu selection. onSave stores it in the Bundle, and syncFlowMenuPosition
         * copies it to the top Flow screen.
         */
        private int menuPosition = 1;

        /**
         * Holds the recommendation subscription; dropView clears it.
         */
        private CompositeDisposable disposables = new CompositeDisposable();

        /**
         * Set on the first location-share selection and not reset anywhere in this class. Later
         * selections on the same presenter instance therefore do not open another share screen.
         */
        private boolean locationShareStarted = false;

        @Inject
        Presenter(Activity activity, ContactUserRecommender recommender, FeedbackManager feedbackManager, AnalyticsManager analyticsManager,
                ArrayList<ContactUser> contactUsers, @ForMenuPosition int menuPosition, ScreenType screenType) {
            this.activity = activity;
            this.recommender = recommender;
            this.feedbackManager = feedbackManager;
            this.analyticsManager = analyticsManager;
            this.contactUsers = contactUsers;
            this.menuPosition = menuPosition;
            this.screenType = screenType;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ThreadUtils.assertMainThread();
            // Without a view, onLoad returns before anything is restored or loaded.
            if (!hasView()) {
                return;
            }
            // Restoring first lets saved state override the injected values. A Bundle lacking the
            // keys gives a null list and position 0, and a null list sends control to the
            // recommender branch below.
            restoreState(savedInstanceState);
            if (contactUsers != null) {
                // Posting defers setContacts to a later pass of the main looper. hasView is
                // checked again because the view may be dropped before the runnable runs.
                getView().post(() -> {
                    if (hasView()) {
                        getView().setContacts(contactUsers, menuPosition);
                    }
                });
            } else {
                // Passes 100 to the recommender and delivers results on the main thread. On
                // success the result is copied into contactUsers so onSave can store it. On
                // failure a toast is shown and the error is logged, leaving contactUsers null.
                disposables.add(recommender.getRecommendedContacts(100)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(recommendedContactUsers -> {
                            contactUsers = new ArrayList<>(recommendedContactUsers);
                            getView().setContacts(contactUsers, menuPosition);
                        }, e -> {
                            feedbackManager.showToastResource(R.string.voice_narration_toast_generic_recommendations_not_available, true);
                            Timber.e(e, "Cannot get recommended contact user");
                        }));
            }
        }

        @Override
        public void dropView(ContactVoiceSearchResultView dropped) {
            ThreadUtils.assertMainThread();
            // Clearing before super.dropView disposes the pending recommendation request, so its
            // success callback, which uses getView, does not run once the view is detached.
            disposables.clear();
            super.dropView(dropped);
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.assertMainThread();
            super.onSave(outState);
            // State is written only while a view is attached.
            if (!hasView()) {
                return;
            }
            outState.putParcelableArrayList(CONTACT_USERS_STATE, contactUsers);
            outState.putInt(MENU_POSITION_STATE, menuPosition);
        }

        private void restoreState(Bundle savedInstanceState) {
            if (savedInstanceState == null) {
                return;
            }
            contactUsers = savedInstanceState.getParcelableArrayList(CONTACT_USERS_STATE);
            menuPosition = savedInstanceState.getInt(MENU_POSITION_STATE);
        }

        public void trackScreen() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // Passes screenType's string form as the name argument, so the same screen class
                // is logged separately for each ScreenType.
                analyticsManager.logScreenWithName(ContactVoiceSearchResultScreen.class, screenType.toString());
            }
        }

        public void selectMenuPosition(int position) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // Keeps the position locally and mirrors it into the top screen, so a presenter
                // rebuilt from that screen's Module starts at the same position.
                menuPosition = position;
                syncFlowMenuPosition(position);
            }
        }

        public void onContactSelected(ContactUser contactUser) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                analyticsManager.logContactVoiceSearchPersonSelected(screenType.toString());
                // Other ScreenType values only get the analytics event. In demo mode, CALL and
                // MESSAGE ignore the chosen contact and open the action screen for a tutorial test
                // contact built from the activity.
                switch (screenType) {
                    case CALL:
                        if (Experiments.isEnabled(Experiments.Experiment.DEMOMODE)) {
                            Flow.get(getView()).set(ActionScreen.forCall(ContactUserUtils.createTutorialTestItem(activity), true));
                        } else {
                            Flow.get(getView()).set(ActionScreen.forCall(contactUser, true));
                        }
                        break;
                    case MESSAGE:
                        if (Experiments.isEnabled(Experiments.Experiment.DEMOMODE)) {
                            Flow.get(getView()).set(ActionScreen.forMessage(ContactUserUtils.createTutorialTestItem(activity), true));
                        } else {
                            Flow.get(getView()).set(ActionScreen.forMessage(contactUser, true));
                        }
                        break;
                    case LOCATION_SHARE:
                        if (!locationShareStarted) {
                            locationShareStarted = true;
                            openLocationShare(contactUser);
                        }
                        break;
                }
            }
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                Flow.get(getView()).goBack();
            }
        }

        public void openContactPicker() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // Each case first looks in history for a matching contacts screen and reuses the
                // first one found. Only when none is found does it create a new one. CALL and
                // MESSAGE use two different ContactsScreen classes from separate packages, and
                // both clear the from-voice-search flag before navigating.
                Iterable<Object> paths = Flow.get(getView()).getHistory();
                switch (screenType) {
                    case CALL:
                        for (Object path : paths) {
                            if (path instanceof ContactsScreen) {
                                ((ContactsScreen) path).setFromVoiceSearchScreen(false);
                                Flow.get(getView()).set(path);
                                return;
                            }
                        }
                        final com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen screen
                                = new com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen();
                        screen.setFromVoiceSearchScreen(false);
                        Flow.get(getView()).set(screen);
                        break;
                    case MESSAGE:
                        for (Object path : paths) {
                            if (path instanceof com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen) {
                                ((com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen) path).setFromVoiceSearchScreen(false);
                                Flow.get(getView()).set(path);
                                return;
                            }
                        }
                        final com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen contactsScreen
                                = new com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen();
                        contactsScreen.setFromVoiceSearchScreen(false);
                        Flow.get(getView()).set(contactsScreen);
                        break;
                    // The picker screen is reused as found, with no flag to clear.
                    case LOCATION_SHARE:
                        for (Object path : paths) {
                            if (path instanceof ContactsPickerScreen) {
                                Flow.get(getView()).set(path);
                                return;
                            }
                        }
                        Flow.get(getView()).set(new ContactsPickerScreen());
                        break;
                }
            }
        }

        public ScreenType getScreenType() {
            return screenType;
        }

        private void openLocationShare(ContactUser contactUser) {
            // Reuses a LocationShareScreen already in history, otherwise creates one. Either way
            // the chosen contact becomes the recipient before navigating.
            Iterable<Object> screens = Flow.get(getView()).getHistory();
            for (Object screen : screens) {
                if (screen instanceof LocationShareScreen) {
                    ((LocationShareScreen) screen).setRecipient(contactUser);
                    Flow.get(getView()).set(screen);
                    return;
                }
            }
            final LocationShareScreen screen = new LocationShareScreen();
            screen.setRecipient(contactUser);
            Flow.get(getView()).set(screen);
        }

        public void syncFlowMenuPosition(int position) {
            // Flow.get needs an attached view, so callers check hasView first, as
            // selectMenuPosition does.
            final Flow flow = Flow.get(getView());
            // Acts only when flow.getHistory().top() is a ContactVoiceSearchResultScreen. Otherwise the
            // position is kept only in the presenter.
            if (flow.getHistory().top() instanceof ContactVoiceSearchResultScreen) {
                ((ContactVoiceSearchResultScreen) flow.getHistory().top()).setMenuPosition(position);
            }
        }
    }

}
