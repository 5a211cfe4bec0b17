/*
 * Defines the voice search result screen as a parcelable Flow path that carries a list of contact
 * users and a selected menu position, plus the pieces that turn it into a live screen. The nested
 * Module exposes those two fields to dependency injection. The Presenter receives them and either
 * shows the given contacts or, when the list is null, asks the recommender for contacts, and it
 * writes menu changes back to the screen on top of Flow's history. Presenter state also
 * round-trips through a Bundle under two keys, and the TransitionFactory picks an animation based
 * on the screen being left.
 */
package com.velvivia.drivemode.contact.ui.screen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.dravero.presenters.ui.transition.NoAnimationTransition;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.contact.ui.view.VoiceSearchResultView;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;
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
import javax.inject.Qualifier;

import mortar.ViewPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class VoiceSearchResultScreen extends Path implements Parcelable, Screen,
    TransitionHolder {
    /**
     * Null when the screen is built with the no-arg constructor. The Module passes that null to
     * the Presenter, which then loads recommendations instead.
     */
    private ArrayList<ContactUser> mContactUsers;
    /**
     * Kept in step with the presenter by updateCurrentScreenMenuPosition, so a rebuilt presenter
     * starts at the last chosen position.
     */
    private int mMenuPosition = 1;


    public VoiceSearchResultScreen() {
    }

    /**
     * Reads the list and then the int, the same order writeToParcel writes them. Changing one
     * order without the other mixes up the fields.
     */
    protected VoiceSearchResultScreen(Parcel in) {
        this.mContactUsers = in.createTypedArrayList(ContactUser.CREATOR);
        this.mMenuPosition = in.readInt();
    }

    public static final Parcelable.Creator<VoiceSearchResultScreen> CREATOR = new Parcelable.Creator<VoiceSearchResultScreen>() {
        @Override
        public VoiceSearchResultScreen createFromParcel(Parcel source) {
            return new VoiceSearchResultScreen(source);
        }

        @Override
        public VoiceSearchResultScreen[] newArray(int size) {
            return new VoiceSearchResultScreen[size];
        }
    };

    /**
     * Copies the given list, so later changes to the caller's list do not reach the screen. A null
     * list throws NullPointerException.
     */
    public VoiceSearchResultScreen(List<ContactUser> contactUsers) {
        mContactUsers = new ArrayList<ContactUser>(contactUsers);
    }

    public void setMenuPosition(int position) {
        mMenuPosition = position;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_voice_search_result;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    /**
     * Uses the same copy rule as the list constructor.
     */
    public void setContactUsers(List<ContactUser> contacts) {
        mContactUsers = new ArrayList<ContactUser>(contacts);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is recorded as such by writeTypedList, and createTypedArrayList restores it
        // as null.
        dest.writeTypedList(this.mContactUsers);
        dest.writeInt(this.mMenuPosition);
    }

    /**
     * Qualifies the menu position int so it is bound separately from any unqualified Integer.
     */
    @Qualifier
    public @interface ForMenuPosition {
    }

    /**
     * With complete = false, Presenter dependencies such as Activity and the recommender can come
     * from other modules. Module is an inner class rather than a static one, so its provider
     * methods read the enclosing screen's fields at the time they are called.
     */
    @dagger.Module(
        complete = false,
        injects = {
            VoiceSearchResultView.class,
            TransitionFactory.class,
            ContactsGallery.class
        })
    public class Module {

        @Provides
        ArrayList<ContactUser> getContactUsers() {
            // Returns the screen's own list rather than a copy, so the presenter shares it with
            // the screen until it replaces it.
            return mContactUsers;
        }

        @Provides
        @ForMenuPosition
        int getMenuPosition() {
            return mMenuPosition;
        }
    }

    public static class Presenter extends ViewPresenter<VoiceSearchResultView> {

        private final Activity activity;
        private final ContactUserRecommender contactUserRecommender;

        /**
         * Replaced with a fresh instance in dropView, because an unsubscribed
         * CompositeSubscription immediately unsubscribes anything added to it later.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();
        private final FeedbackManager feedbackManager;
        private final AnalyticsManager analyticsManager;
        private ArrayList<ContactUser> contactUsers;

        private int menuPosition = 1;

        @Inject
        Presenter(
            Activity activity,
            ContactUserRecommender contactUserRecommender,
            FeedbackManager feedbackManager,
            AnalyticsManager analyticsManager,
            ArrayList<ContactUser> contactUsers,
            @ForMenuPosition int menuPosition
        ) {
            this.activity = activity;
            this.contactUserRecommender = contactUserRecommender;
            this.feedbackManager = feedbackManager;
            this.analyticsManager = analyticsManager;
            this.contactUsers = contactUsers;
            this.menuPosition = menuPosition;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // A saved Bundle takes precedence over the injected values: restoreState replaces
                // both the list and the position when one is present.
                restoreState(savedInstanceState);

                if (contactUsers != null) {
                    // Posting defers showContacts until the view's message queue runs it, after
                    // onLoad returns. showContactUsers checks hasView again because the view may
                    // have been dropped in the meantime.
                    getView().post(() -> showContactUsers());
                } else {
                    // Results are delivered on the main thread because both callbacks touch the
                    // view or the feedback manager. The subscription is tracked so that dropView
                    // can cancel it.
                    subscriptions.add(contactUserRecommender.recommend(100)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            this::onContactUsersLoaded,
                            this::onRecommendationError
                        )
                    );
                }
            }
        }

        void showContactUsers() {
            if (hasView()) {
                getView().showContacts(contactUsers, menuPosition);
            }
        }

        void onContactUsersLoaded(List<ContactUser> contactUsers) {
            this.contactUsers = new ArrayList<ContactUser>(contactUsers);
            // Stores a copy of the loaded list so that onSave can persist it, then shows it
            // without a hasView check. dropView unsubscribes before the view is released, which
            // stops further deliveries.
            getView().showContacts(this.contactUsers, menuPosition);
        }

        void onRecommendationError(Throwable e) {
            // Tells the user by narration and logs the error. No contacts are shown on this path.
            feedbackManager.narrate(R.string.voice_narration_toast_generic_recommendations_not_available, true);
            Timber.e(e, "Cannot get recommended contact user");
        }

        public void trackScreen() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                analyticsManager.trackScreenView(VoiceSearchResultScreen.class);
            }
        }

        private void restoreState(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                // When a Bundle lacks these keys, getParcelableArrayList returns null and getInt
                // returns 0. A null list sends onLoad to the recommender.
                this.contactUsers = savedInstanceState.getParcelableArrayList(CONTACT_USERS_STATE);
                this.menuPosition = savedInstanceState.getInt(MENU_POSITION_STATE);
            }
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.checkMainThread();
            super.onSave(outState);
            if (hasView()) {
                // Written only while a view is attached. Otherwise a later restoreState on this
                // Bundle reads a null list and position 0.
                outState.putParcelableArrayList(CONTACT_USERS_STATE, contactUsers);
                outState.putInt(MENU_POSITION_STATE, menuPosition);
            }
        }

        public void setMenuPosition(int position) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Example: choosing position 3 sets both this field and the top screen's
                // mMenuPosition to 3, so a presenter rebuilt from that screen receives 3 through
                // the Module.
                menuPosition = position;
                updateCurrentScreenMenuPosition(position);
            }
        }

        public void updateCurrentScreenMenuPosition(int menuPosition) {
            // Writes only when the top of history is a VoiceSearchResultScreen. If another screen
            // is on top, nothing changes.
            if (Flow.get((View) getView()).getHistory().top() instanceof VoiceSearchResultScreen) {
                ((VoiceSearchResultScreen) Flow.get((View) getView()).getHistory().top()).setMenuPosition(menuPosition);
            }
        }

        @Override
        public void dropView(VoiceSearchResultView view) {
            ThreadUtils.checkMainThread();
            // Cancels a pending recommendation before the view goes away, then swaps in a new
            // container so a later onLoad can add subscriptions again.
            subscriptions.unsubscribe();
            subscriptions = new CompositeSubscription();
            super.dropView(view);
        }

        public void onContactSelected(ContactUser contactUser) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // In demo mode the tapped contact is ignored and a demo contact built from the
                // activity is used instead.
                if (Experiments.isEnabled(Experiments.Experiment.DEMOMODE)) {
                    Flow.get((View) getView()).set(new ActionScreen(ContactUserUtils.createDemoContactUser(activity)));
                } else {
                    Flow.get((View) getView()).set(new ActionScreen(contactUser));
                }
            }
        }

        public void goBack() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                Flow.get((View) getView()).goBack();
            }
        }

        public void goToContacts() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Reuses the first ContactsScreen found while iterating the history, so its
                // existing state carries over. A new one is created only when none is found. In
                // both cases the voice-search flag is cleared before navigating.
                Iterable<Object> history = Flow.get((View) getView()).getHistory();
                ContactsScreen contactsScreen = null;
                for (Object path : history) {
                    if (path instanceof ContactsScreen) {
                        contactsScreen = (ContactsScreen) path;
                        break;
                    }
                }
                if (contactsScreen != null) {
                    contactsScreen.setFromVoiceSearchScreen(false);
                    Flow.get((View) getView()).set(contactsScreen);
                } else {
                    ContactsScreen newContactsScreen = new ContactsScreen();
                    newContactsScreen.setFromVoiceSearchScreen(false);
                    Flow.get((View) getView()).set(newContactsScreen);
                }
            }
        }

        /**
         * Each of these three classes holds a presenter and forwards one call to the matching
         * presenter method.
         */
        static final class ShowContactUsersRunnable implements Runnable {
            private final VoiceSearchResultScreen.Presenter presenter;

            private ShowContactUsersRunnable(VoiceSearchResultScreen.Presenter presenter) {
                this.presenter = presenter;
            }

            public static Runnable create(VoiceSearchResultScreen.Presenter presenter) {
                return new ShowContactUsersRunnable(presenter);
            }

            @Override
            public void run() {
                presenter.showContactUsers();
            }
        }

        static final class ContactUsersLoadedAction implements Action1 {
            private final VoiceSearchResultScreen.Presenter presenter;

            private ContactUsersLoadedAction(VoiceSearchResultScreen.Presenter presenter) {
                this.presenter = presenter;
            }

            public static Action1 create(VoiceSearchResultScreen.Presenter presenter) {
                return new ContactUsersLoadedAction(presenter);
            }

            @Override
            public void call(Object contactUsers) {
                // Action1 is used as a raw type, so the argument is cast, and a value that is not
                // a List throws ClassCastException.
                presenter.onContactUsersLoaded((List) contactUsers);
            }
        }

        static final class RecommendationErrorAction implements Action1 {
            private final VoiceSearchResultScreen.Presenter presenter;

            private RecommendationErrorAction(VoiceSearchResultScreen.Presenter presenter) {
                this.presenter = presenter;
            }

            public static Action1 create(VoiceSearchResultScreen.Presenter presenter) {
                return new RecommendationErrorAction(presenter);
            }

            @Override
            public void call(Object error) {
                // The same cast rule applies here: a value that is not a Throwable throws
                // ClassCastException.
                presenter.onRecommendationError((Throwable) error);
            }
        }
    }

    /**
     * Bundle keys shared by onSave and restoreState, so both sides must use the same strings.
     */
    private static final String CONTACT_USERS_STATE = "contact_users";
    private static final String MENU_POSITION_STATE = "position";

    public static class TransitionFactory
        implements com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory {
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(
            NoAnimationTransition noAnimationTransition,
            ActionToContactsTransition actionToContactsTransition
        ) {
            // Keyed by the class of the screen being left.
            final Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            transitions.put(VoiceSearchScreen.class, noAnimationTransition);
            transitions.put(ActionScreen.class, actionToContactsTransition);
            // Wrapped read-only after filling, so the mapping cannot change after construction.
            this.transitions = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition getTransition(Path from, Path to, Flow.Direction direction) {
            // Only the source class is consulted, and the destination and direction are ignored.
            // Example: leaving a VoiceSearchScreen yields the no-animation transition, leaving an
            // ActionScreen yields the action-to-contacts transition, and any other source class
            // yields null.
            return transitions.get(from.getClass());
        }
    }

}
