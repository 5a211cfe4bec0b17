/*
 * Defines a navigation screen that shows the contacts found by a voice search, together with its
 * Dagger module, its transition lookup and its Mortar presenter. The screen holds a contact list
 * and a menu position. Its inner Module exposes both to the graph, and from there they reach the
 * Presenter's constructor. The Presenter shows the given list, or, if the list is null, asks the
 * recommender with a count of 100. It also copies menu changes onto the screen at the top of the
 * Flow history. Selecting a contact moves to an action screen, and opening contacts reuses a
 * ContactsScreen already in history when there is one.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.dravero.presenters.ui.transition.NoAnimationTransition;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.screen.ActionScreen;
import com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.contact.ui.view.call.VoiceSearchResultView;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Qualifier;

import mortar.ViewPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Path makes the screen a Flow history entry, Parcelable lets the history be saved, and
 * TransitionHolder names the factory that picks the animation into this screen.
 */
public class VoiceSearchResultScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Bundle keys that onSave writes and restoreState reads.
     */
    private static final String CONTACT_USERS_STATE = "contact_users";
    private static final String MENU_POSITION_STATE = "position";

    /**
     * Rebuilds a screen through the parcel constructor, which reads back only the contact list
     * that writeToParcel wrote.
     */
    public static final Parcelable.Creator<VoiceSearchResultScreen> CREATOR = new Parcelable.Creator<VoiceSearchResultScreen>() {
        @Override
        public VoiceSearchResultScreen createFromParcel(Parcel parcel) {
            return new VoiceSearchResultScreen(parcel);
        }

        @Override
        public VoiceSearchResultScreen[] newArray(int size) {
            return new VoiceSearchResultScreen[size];
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.screen_voice_search_result;
    }

    /**
     * Starts at 1. The Module passes it to the Presenter, and updateMenuPosition writes it back
     * while this screen is on top.
     */
    private int mMenuPosition = 1;
    private ArrayList<ContactUser> mContactUsers;

    public VoiceSearchResultScreen() {
    }

    protected VoiceSearchResultScreen(Parcel parcel) {
        // If the list was null when written, this reads back null, and the Presenter then loads
        // recommendations instead.
        mContactUsers = parcel.createTypedArrayList(ContactUser.CREATOR);
    }

    public VoiceSearchResultScreen(List<ContactUser> contactUsers) {
        // Copies the caller's list so later changes to it do not reach the screen; a null argument
        // throws NullPointerException.
        mContactUsers = new ArrayList<>(contactUsers);
    }

    public void setMenuPosition(int position) {
        mMenuPosition = position;
    }

    public void setContactUsers(List<ContactUser> contactUsers) {
        mContactUsers = new ArrayList<>(contactUsers);
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Qualifier
    public @interface ForMenuPosition {
    }

    /**
     * This is a non-static inner class, so each Module reads the fields of the screen that created
     * it. complete = false because Activity, the recommender and the managers are not provided
     * here.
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
            // Returns the screen's own list, not a copy, so the Presenter shares it. The list is
            // null for a screen built with the no-arg constructor, which sends the Presenter to
            // recommendations.
            return mContactUsers;
        }

        @Provides
        @ForMenuPosition
        int getMenuPosition() {
            return mMenuPosition;
        }
    }

    @Override
    public Class<? extends com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(mContactUsers);
    }

    public static class TransitionFactory implements com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory {

        /**
         * Keyed by the class of the screen being left, and unmodifiable once built.
         */
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(NoAnimationTransition noAnimationTransition, ActionToContactsTransition actionToContactsTransition) {
            final Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            transitions.put(VoiceSearchScreen.class, noAnimationTransition);
            transitions.put(ActionScreen.class, actionToContactsTransition);
            this.transitions = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition getTransition(Path from, Path to, Flow.Direction direction) {
            // Only the class of from is looked up, e.g. leaving VoiceSearchScreen yields
            // noAnimationTransition; a class not in the map yields null.
            return transitions.get(from.getClass());
        }
    }

    public static class Presenter extends ViewPresenter<VoiceSearchResultView> {

        private final ContactUserRecommender contactUserRecommender;
        private final FeedbackManager feedbackManager;
        private final AnalyticsManager analyticsManager;
        private final Activity activity;

        /**
         * Holds the recommendation subscription so dropView can cancel it. It is replaced after
         * each unsubscribe, because an unsubscribed CompositeSubscription also unsubscribes
         * anything added later.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();
        private ArrayList<ContactUser> contactUsers;
        /**
         * The initial values come from the screen through the Module; a saved Bundle overrides
         * them in onLoad.
         */
        private int menuPosition = 1;

        @Inject
        Presenter(Activity activity, ContactUserRecommender contactUserRecommender, FeedbackManager feedbackManager, AnalyticsManager analyticsManager, ArrayList<ContactUser> contactUsers, @ForMenuPosition int menuPosition) {
            this.activity = activity;
            this.contactUserRecommender = contactUserRecommender;
            this.feedbackManager = feedbackManager;
            this.analyticsManager = analyticsManager;
            this.contactUsers = contactUsers;
            this.menuPosition = menuPosition;
        }

        /**
         * A null Bundle means a first load, so the injected values stay. Otherwise both values are
         * replaced, and a missing position key reads as 0.
         */
        private void restoreState(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                contactUsers = savedInstanceState.getParcelableArrayList(CONTACT_USERS_STATE);
                menuPosition = savedInstanceState.getInt(MENU_POSITION_STATE);
            }
        }

        public void trackDismissed() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                analyticsManager.trackScreenDismissed(VoiceSearchResultScreen.class);
            }
        }

        /**
         * Stores the position both here, for onSave, and on the screen at the top of history, so
         * the history entry carries it as well.
         */
        public void selectMenuPosition(int position) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                menuPosition = position;
                updateMenuPosition(position);
            }
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ThreadUtils.checkMainThread();
            if(hasView()) {
                restoreState(savedInstanceState);
                if(contactUsers != null) {
                    // Posting runs setContacts on a later main-thread pass instead of inside
                    // onLoad.
                    getView().post(this::showContactUsers);
                } else {
                    // Results are delivered on the main thread because the handlers touch the view
                    // and show a toast; the subscription is kept so dropView can cancel it.
                    subscriptions.add(contactUserRecommender.recommend(100)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onContactUsersLoaded,
                                       this::onRecommendationError));
                }
            }
        }

        public void onContactSelected(ContactUser contactUser) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // In demo mode the tapped contact is ignored, and a demo contact built from the
                // Activity is opened instead.
                if(Experiments.isEnabled(Experiments.Experiment.DEMOMODE)) {
                    Flow.get(getView()).set(ActionScreen.create(ContactUserUtils.createDemoContactUser(activity)));
                } else {
                Flow.get(getView()).set(ActionScreen.create(contactUser));
            }
        }
        }

        @Override
        public void dropView(VoiceSearchResultView view) {
            ThreadUtils.checkMainThread();
            // Cancels any pending recommendation before the view goes, so onContactUsersLoaded
            // does not run after the drop.
            subscriptions.unsubscribe();
            subscriptions = new CompositeSubscription();
            super.dropView(view);
        }

        void onRecommendationError(Throwable t) {
            feedbackManager.showToast(R.string.voice_narration_toast_generic_recommendations_not_available, true);
            Timber.e(t, "Cannot get recommended contact user");
        }

        void onContactUsersLoaded(List<ContactUser> contactUsers) {
            // Copies the emitted list so that the saved state does not share it with the
            // recommender.
            this.contactUsers = new ArrayList<>(contactUsers);
            getView().setContacts(this.contactUsers, menuPosition);
        }

        public void goBack() {
            ThreadUtils.checkMainThread();
            if(hasView()) {
                Flow.get(getView()).goBack();
            }
        }

        public void updateMenuPosition(int position) {
            // Writes back only when the top of history is this screen type; otherwise the position
            // lives only in the presenter.
            if (Flow.get(getView()).getHistory().top() instanceof VoiceSearchResultScreen) {
                VoiceSearchResultScreen path = (VoiceSearchResultScreen) Flow.get(getView()).getHistory().top();
                path.setMenuPosition(position);
            }
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.checkMainThread();
            super.onSave(outState);
            if(hasView()) {
                // Uses the same keys restoreState reads, so a rebuilt Presenter shows the same
                // list and position.
                outState.putParcelableArrayList(CONTACT_USERS_STATE, contactUsers);
                outState.putInt(MENU_POSITION_STATE, menuPosition);
            }
        }

        public void openContacts() {
            ThreadUtils.checkMainThread();
            if(hasView()) {
                // Reuse a ContactsScreen already in the history if there is one
                boolean contactScreenExists = false;
                // Takes the first ContactsScreen the history iterator returns, turns off its voice
                // search and makes it current.
                Iterator<Object> paths = Flow.get(getView()).getHistory().iterator();
                while (paths.hasNext()) {
                    Object path = paths.next();
                    if(path instanceof ContactsScreen) {
                        contactScreenExists = true;
                        ((ContactsScreen)path).setStartVoiceSearch(false);
                        Flow.get(getView()).set(path);
                        break;
                    }
                }
                // No ContactsScreen was found in history, so a new one is pushed, also with voice
                // search off.
                if(!contactScreenExists) {
                    ContactsScreen screen = new ContactsScreen();
                    screen.setStartVoiceSearch(false);
                    Flow.get(getView()).set(screen);
                }
            }
        }

        void showContactUsers() {
            // Guards against the view having been dropped between the post and the run.
            if(hasView()) {
                getView().setContacts(contactUsers, menuPosition);
            }
        }
    }

}
