/*
 * Defines a navigation path where the user picks a contact as the recipient of a location share,
 * together with the objects that serve it. The screen object carries the contact list and the
 * selected menu position and is Parcelable. Its inner Module exposes both values to injection, so
 * the Presenter starts from whatever the screen holds. When the view loads, the Presenter shows
 * that list, or fetches recommendations if there is none. It also keeps the menu position in step
 * with the screen on top of the history, and navigates to location share, voice search or
 * settings. TransitionFactory picks a no-animation transition when navigation leaves one of three
 * specific screens.
 */
package com.velvivia.drivemode.miniapp.ui.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ConnectivityManagerUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.dagger.annotation.ForApplication;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter;
import com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen;
import com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.miniapp.ui.view.ContactsPickerView;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.pref.ui.SettingActivity;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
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

import timber.log.Timber;

public class ContactsPickerScreen extends Path
        implements Parcelable, Screen, TransitionHolder {

    /**
     * complete is false because the presenter's other dependencies, such as the Activity and the
     * recommender, are not provided by this module.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    ContactsPickerView.class,
                    ContactsGallery.class,
                    TransitionFactory.class,
                    ContactsGalleryAdapter.class
            }
    )
    public class Module {
        // Module is a non-static inner class, so these providers read the enclosing screen's
        // fields at call time. The list is null for a screen built with the no-argument
        // constructor, and onLoad then falls back to recommendations.
        @Provides
        ArrayList<ContactUser> getContactUsers() {
            return mContactUsers;
        }

        @Provides
        int getMenuPosition() { return mMenuPosition; }

    }

    /**
     * Bundle keys shared by onSave and restoreState; renaming one without the other silently drops
     * saved state.
     */
    private static final String CONTACT_USERS_STATE = "contact_users";
    private static final String MENU_POSITION_STATE = "position";
    private ArrayList<ContactUser> mContactUsers;
    private boolean mFromVoiceSearchScreen = false;
    private int mMenuPosition;

    public ContactsPickerScreen() {
    }

    protected ContactsPickerScreen(Parcel in) {
        // Reads the list, the voice-search flag and the position in the same sequence
        // writeToParcel writes them; reordering either side scrambles restored screens.
        mContactUsers = in.createTypedArrayList(ContactUser.CREATOR);
        mFromVoiceSearchScreen = in.readByte() != 0;
        mMenuPosition = in.readInt();
    }

    /**
     * Parcelable requires this CREATOR so the framework can rebuild the screen through the
     * protected Parcel constructor.
     */
    public static final Creator<ContactsPickerScreen> CREATOR = new Creator<ContactsPickerScreen>() {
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
     * Drives ContactsPickerView for this screen. The injected list and position are only starting
     * values: restoreState may replace them from a saved bundle, and loadRecommendations may
     * replace the list.
     */
    public static class Presenter extends ActivityLifecycleViewPresenter<ContactsPickerView> {

        @ForApplication @Inject Context context;
        private final ContactUserRecommender contactUserRecommender;
        private final FeedbackManager feedbackManager;
        private final AnalyticsManager analyticsManager;
        private final SpeechSynthesizer speechSynthesizer;
        private Activity activity;
        /**
         * Holds the pending recommendation subscription so that a finished load or dropView can
         * dispose of it.
         */
        private CompositeDisposable disposables = new CompositeDisposable();
        private final OverlayServiceFacade overlayServiceFacade;
        private ArrayList<ContactUser> contactUsers;
        private int menuPosition = 0;
        /**
         * Guards openLocationShare against a second navigation; nothing here resets it, so each
         * presenter instance navigates there at most once.
         */
        private boolean locationShareStarted = false;


        @Inject
        Presenter(
                Activity activity,
                ContactUserRecommender contactUserRecommender,
                FeedbackManager feedbackManager,
                AnalyticsManager analyticsManager,
                SpeechSynthesizer speechSynthesizer,
                OverlayServiceFacade overlayServiceFacade,
                ArrayList<ContactUser> contactUsers,
                int menuPosition) {
            this.activity = activity;
            this.contactUserRecommender = contactUserRecommender;
            this.feedbackManager = feedbackManager;
            this.analyticsManager = analyticsManager;
            this.speechSynthesizer = speechSynthesizer;
            this.overlayServiceFacade = overlayServiceFacade;
            this.contactUsers = contactUsers;
            this.menuPosition = menuPosition;
        }

        /**
         * With a null bundle, as on a first load, the injected values stay. Otherwise the saved
         * values replace them, and a missing key yields a null list and position 0.
         */
        private void restoreState(Bundle params) {
            if (params != null) {
                contactUsers = params.getParcelableArrayList(CONTACT_USERS_STATE);
                menuPosition = params.getInt(MENU_POSITION_STATE);
            }
        }

        private void loadRecommendations() {
            // Results are moved to the main thread before the view is touched, which also matches
            // the main-thread assertions elsewhere in this presenter.
            disposables.add(
                    contactUserRecommender.getRecommendedContacts(100)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(useContacts -> {
                                // Copies into an ArrayList, the type onSave passes to
                                // putParcelableArrayList. The clear then disposes of the finished
                                // subscription.
                                contactUsers = new ArrayList<>(useContacts);
                                getView().showContacts(contactUsers, menuPosition);
                                disposables.clear();
                            }, throwable -> {
                                // On failure contactUsers stays null, so a later onLoad takes the
                                // recommendation path again.
                                feedbackManager.showToastResource(R.string.voice_narration_toast_generic_recommendations_not_available, true);
                                Timber.e(throwable, "Cannot get recommended contact user");
                            })
            );
        }

        private void showRecommendations() {
            getView().hideSortItem(R.id.recommend_container);

            loadRecommendations();
        }

        public void setMenuPosition(int position) {
            // Ignored without a view, since updateScreenMenuPosition needs the view to reach Flow.
            ThreadUtils.assertMainThread();
            if (hasView()) {
                this.menuPosition = position;
                // Also stores the position on the screen at the top of the history, so the module
                // and the parcel carry it if the screen is rebuilt.
                updateScreenMenuPosition(position);
            }
        }

        public void openLocationShare(int position, ContactUser recipient) {
            ThreadUtils.assertMainThread();
            if (hasView() && !locationShareStarted) {
                locationShareStarted = true;
                analyticsManager.logBackArrowPressed(ContactsPickerScreen.class, "LOCATION_SHARE");
                boolean alreadyHasLocationShare = false;
                LocationShareScreen locationShareScreen = null;
                // Reuse a LocationShareScreen already in the history, if there is one
                for (Object screen : Flow.get(getView()).getHistory()) {
                    if (screen instanceof LocationShareScreen) {
                        alreadyHasLocationShare = true;
                        locationShareScreen = (LocationShareScreen) screen;
                        break;
                    }
                }
                // Flow.set pops back to a path already in the history, so reusing the found
                // instance avoids stacking a second location-share screen.
                if (alreadyHasLocationShare) {
                    // The recipient is replaced before navigating, so the reused screen targets
                    // the newly chosen contact.
                    locationShareScreen.setRecipient(recipient);
                    Flow.get(getView()).set(locationShareScreen);
                } else {
                    LocationShareScreen screen = new LocationShareScreen();
                    screen.setRecipient(recipient);
                    Flow.get(getView()).set(screen);
                }
            }
        }

        @Override
        protected void onLoad(Bundle params) {
            super.onLoad(params);
            ThreadUtils.assertMainThread();
            if (hasView()) {
                restoreState(params);
                // A list from the injected screen or from the saved bundle is shown directly;
                // recommendations are fetched only when neither supplied one.
                if (contactUsers != null) {
                    // Posting defers the display to the view's message queue; hasView is checked
                    // again because the view may be dropped before the runnable runs.
                    getView().post(() -> {
                        if (hasView()) {
                            getView().showContacts(contactUsers, menuPosition);
                        }
                    });
                } else {
                    showRecommendations();
                }
            }
        }

        /**
         * Cancels a pending recommendation request before releasing the view. The set stays
         * usable, so a later onLoad can request again.
         */
        @Override
        public void dropView(ContactsPickerView view) {
            ThreadUtils.assertMainThread();
            disposables.clear();
            super.dropView(view);
        }

        public boolean isConnected() {
            return ConnectivityManagerUtils.isConnected(context);
        }

        public void updateScreenMenuPosition(int position) {
            // Only a ContactsPickerScreen on top is updated; otherwise the call changes nothing.
            // Flow.get needs the view, so callers must hold one.
            if (Flow.get(getView()).getHistory().top() instanceof ContactsPickerScreen) {
                ((ContactsPickerScreen) Flow.get(getView()).getHistory().top()).setMenuPosition(position);
            }
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.assertMainThread();
            super.onSave(outState);
            // Without a view nothing is written, and restoreState given this bundle would then
            // read a null list and position 0.
            if (hasView()) {
                outState.putParcelableArrayList(CONTACT_USERS_STATE, contactUsers);
                outState.putInt(MENU_POSITION_STATE, menuPosition);
            }
        }

        public void closeLocationShare() {
            analyticsManager.logScreenNamed(ContactsPickerScreen.class, ScreenType.LOCATION_SHARE.toString());
            // Finishes the whole activity rather than navigating back within the history.
            finishActivity();
        }

        @Override
        public void onStart() {
            super.onStart();
            // Runs on every start, so the overlay's main menu is switched to the ACTIVITY state
            // each time this presenter becomes active.
            overlayServiceFacade.setMainMenuState(OverlayServiceFacade.MainMenuState.ACTIVITY);
        }

        public void finishActivity() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                activity.finish();
            }
        }

        public void openVoiceSearch() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // Navigates to the voice search screen produced by its location-share factory
                // method.
                Flow.get(getView()).set(ContactVoiceSearchScreen.createLocationShareScreen());
            }
        }

        public void openSettings() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // NEW_TASK is needed because the activity is started from the application context,
                // which has no task of its own.
                Intent subActivityIntent = SettingActivity.createIntent(context, SettingActivity.From.LOCATION_SHARE, SettingActivity.RequestedSub.ADD_CONTACTS_SCREEN, false);
                subActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                this.context.startActivity(subActivityIntent);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_contacts_picker;
    }

    public void setMenuPosition(int menuPosition) {
        // Called through the presenter on the top screen; the value then flows into the module's
        // provider and into writeToParcel.
        mMenuPosition = menuPosition;
    }

    @Override
    public Class<?> getModuleClass() {
        // Ties this path to its Module, whose providers supply the list and position to injection.
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        // Ties this path to the factory below, which picks the transition when navigation leaves
        // certain screens.
        return TransitionFactory.class;
    }

    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        /**
         * Keyed by the class of the screen being left, and read-only after construction.
         */
        private final Map<Class<?>, TransitionPathContainer.Transition> transitionMap;

        @Inject
        public TransitionFactory(NoAnimationTransition transition) {
            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            transitions.put(ContactVoiceSearchScreen.class, transition);
            transitions.put(ContactVoiceSearchResultScreen.class, transition);
            transitions.put(LocationShareScreen.class, transition);

            transitionMap = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction direction) {
            // Only the source screen's class matters; the target and the direction are ignored.
            return transitionMap.get(from.getClass());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list, then the flag as 1 or 0, then the position, the sequence the Parcel
        // constructor reads back.
        dest.writeTypedList(mContactUsers);
        dest.writeInt(mFromVoiceSearchScreen ? 1 : 0);
        dest.writeInt(mMenuPosition);
    }
}
