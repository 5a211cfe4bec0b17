/*
 * Defines a Flow path for voice-search contact results that carries its contact list through a
 * Parcel and exposes the list and a menu position through an inner Dagger module. The nested
 * Presenter receives both by injection, replaces them from a saved Bundle when one exists, and
 * otherwise asks ContactUserRecommender for contacts. It then pushes the list and position to
 * VoiceSearchResultView. It also navigates back, to a contacts screen or to an action screen for a
 * selected contact. Menu position changes are written back to the screen at the top of history, so
 * a rebuilt module provides the new value. TransitionFactory chooses an animation by the class of
 * the screen being left.
 */
package com.velvivia.drivemode.contact.ui.screen.message;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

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
import com.velvivia.drivemode.contact.ui.view.message.VoiceSearchResultView;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;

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
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Screen that shows the results of a voice contact search.
 */

public class VoiceSearchResultScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Only the contact list is parceled, so a screen recreated from a Parcel starts with the
     * default menu position of 1.
     */
    public static final Parcelable.Creator<VoiceSearchResultScreen> CREATOR = new
            Parcelable.Creator<VoiceSearchResultScreen>() {
                @Override
                public VoiceSearchResultScreen createFromParcel(Parcel in) {
                    return new VoiceSearchResultScreen(in);
                }

                @Override
                public VoiceSearchResultScreen[] newArray(int size) {
                    return new VoiceSearchResultScreen[size];
                }
            };
    /**
     * Bundle keys for the presenter's saved state. restoreState and onSave must use the same
     * keys.
     */
    private static final String CONTACT_USERS_STATE = "contact_users";
    private static final String MENU_POSITION_STATE = "position";
    /**
     * This stays null when the no-argument constructor is used and setContactUsers is never
     * called. The module then provides null, and the presenter falls back to loading
     * recommendations.
     */
    private ArrayList<ContactUser> mContactUsers;
    /**
     * This is the position used until setMenuPosition runs or the presenter writes back a new one.
     */
    private int mMenuPosition = 1;


    protected VoiceSearchResultScreen(Parcel in) {
        // writeToParcel writes a null list as null, so it comes back null here and triggers the
        // recommendation load.
        mContactUsers = in.createTypedArrayList(ContactUser.CREATOR);
    }

    public VoiceSearchResultScreen(List<ContactUser> contactUsers) {
        // The list is copied so later changes to the caller's list do not reach the screen; a null
        // argument throws NullPointerException.
        mContactUsers = new ArrayList<>(contactUsers);
    }

    public VoiceSearchResultScreen() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_message_voice_search_result;
    }

    public void setMenuPosition(int position) {
        mMenuPosition = position;
    }

    public void setContactUsers(List<ContactUser> contactUsers) {
        mContactUsers = new ArrayList<>(contactUsers);
    }

    @Override
    public Class<?> getDaggerModule() {
        return Module.class;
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
    public void writeToParcel(Parcel dest, int flags) {
        // Only the list is written, in the same order the Parcel constructor reads it back.
        dest.writeTypedList(mContactUsers);
    }

    /**
     * The qualifier distinguishes the menu position int from any other Integer binding in the
     * graph.
     */
    @Qualifier
    public @interface ForMenuPosition {
    }

    /**
     * Module is a non-static inner class, so its providers read the enclosing screen's fields at
     * the moment they are called. complete = false lets the graph rely on a parent for Activity,
     * the managers and the transitions.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    VoiceSearchResultView.class,
                    TransitionFactory.class,
                    ContactsGallery.class
            }
    )

    public class Module {

        @Provides
        ArrayList<ContactUser> getContactUsers() {
            // The screen and the presenter share this list object until the presenter replaces it
            // on restore or load.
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
        private final FeedbackManager feedbackManager;
        private final AnalyticsManager analyticsManager;
        private ArrayList<ContactUser> contactUsers;
        private CompositeSubscription subscriptions = new CompositeSubscription();
        /**
         * The constructor always overwrites this initializer with the injected value.
         */
        private int menuPosition = 1;

        @Inject
        Presenter(Activity activity,
                  ContactUserRecommender contactUserRecommender,
                  FeedbackManager feedbackManager,
                  AnalyticsManager analyticsManager,
                  ArrayList<ContactUser> contactUsers,
                  @ForMenuPosition int menuPosition) {
            this.activity = activity;
            this.contactUserRecommender = contactUserRecommender;
            this.feedbackManager = feedbackManager;
            this.analyticsManager = analyticsManager;
            this.contactUsers = contactUsers;
            this.menuPosition = menuPosition;

        }

        private void restoreState(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                // Restored values replace the injected ones. If the bundle lacks the keys, for
                // example when onSave ran without a view, the list becomes null (forcing a reload)
                // and the position becomes getInt's default of 0.
                contactUsers = savedInstanceState.getParcelableArrayList(CONTACT_USERS_STATE);
                menuPosition = savedInstanceState.getInt(MENU_POSITION_STATE);
            }
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // The view, the subscriptions and Flow are only touched on the main thread, and this
            // check enforces that rule.
            ThreadUtils.checkMainThread();
            if (hasView()) {
                restoreState(savedInstanceState);
                // A null list means nothing was injected or restored, so recommendations are
                // fetched. Otherwise the existing list is drawn after posting to the view, which
                // lets the view finish its current layout pass first.
                if (contactUsers == null) {
                    // observeOn moves both callbacks to the main thread. The subscription is kept
                    // so dropView can cancel it before it reaches a detached view.
                    subscriptions.add(
                            contactUserRecommender.recommend(100)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::onContactsLoaded,
                                            this::onRecommendationError));
                } else {
                    ((VoiceSearchResultView) getView()).post(this::refreshView);
                }

            }
        }

        /**
         * Saves the list and position only when hasView() holds. restoreState reads them back with the
         * same keys.
         */
        @Override
        protected void onSave(Bundle bundle) {
            ThreadUtils.checkMainThread();
            super.onSave(bundle);
            if (hasView()) {
                bundle.putParcelableArrayList(CONTACT_USERS_STATE, contactUsers);
                bundle.putInt(MENU_POSITION_STATE, menuPosition);
            }
        }

        @Override
        public void dropView(VoiceSearchResultView view) {
            ThreadUtils.checkMainThread();
            // clear() unsubscribes any pending load but leaves the CompositeSubscription reusable,
            // so a later onLoad can add a new subscription.
            subscriptions.clear();
            super.dropView(view);
        }

        void onRecommendationError(Throwable throwable) {
            // The toast appears and the error is logged, but contactUsers stays null, so the next
            // onLoad tries again.
            feedbackManager.showToast(R.string.voice_narration_toast_generic_recommendations_not_available,
                    true);
            Timber.e(throwable, "Cannot get recommended contact user");
        }

        void onContactsLoaded(List contactUser) {
            // The raw List is copied into a typed ArrayList so onSave can store it with
            // putParcelableArrayList. It can use the view directly because dropView cancels this
            // callback before the view goes away.
            contactUsers = new ArrayList<>(contactUser);
            ((VoiceSearchResultView) getView()).setContacts(contactUsers, menuPosition);
        }

        /**
         * Runs later through post, so hasView() is checked again before the view is used.
         */
        void refreshView() {
            if (hasView()) {
                ((VoiceSearchResultView) getView()).setContacts(contactUsers, menuPosition);
            }
        }

        public void goBack() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Navigation goes through the Flow found from the view's context, so this call
                // needs a view, which hasView() ensures.
                Flow.get((View) getView()).goBack();
            }
        }


        public void goToContacts() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Reuse a contacts screen already in the history, otherwise open a new one.
                boolean contactsScreenInHistory = false;
                // The first ContactsScreen found is reused instead of stacking a second one. Both
                // branches clear the start-voice-search flag before navigating.
                for (Object screen : Flow.get((View) getView()).getHistory()) {
                    if (screen instanceof ContactsScreen) {
                        contactsScreenInHistory = true;
                        ((ContactsScreen) screen).setStartVoiceSearch(false);
                        Flow.get((View) getView()).set(screen);
                        break;
                    }
                }
                if (!contactsScreenInHistory) {
                    ContactsScreen screen = new ContactsScreen();
                    screen.setStartVoiceSearch(false);
                    Flow.get((View) getView()).set(screen);
                }
            }
        }

        public void updateMenuPosition(int position) {
            // The position is only written when a VoiceSearchResultScreen is on top of history.
            // Example: moving to position 3 sets that screen's mMenuPosition to 3, so a module
            // rebuilt from it provides 3.
            if (Flow.get((View) getView()).getHistory().top() instanceof VoiceSearchResultScreen) {
                ((VoiceSearchResultScreen) Flow.get((View) getView()).getHistory().top()).setMenuPosition(position);
            }
        }

        public void setMenuPosition(int position) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // The presenter field is updated for onSave and refreshView, and the screen is
                // updated for a rebuilt module.
                menuPosition = position;
                updateMenuPosition(position);
            }
        }

        public void onBack() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Only the analytics event is recorded here; navigating back is left to goBack.
                analyticsManager.trackBack(VoiceSearchResultScreen.class);
            }
        }

        public void onContactSelected(ContactUser contactUser) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // In demo mode the selected contact is ignored and a demo user built from the
                // activity is shown instead.
                if (Experiments.isEnabled(Experiments.Experiment.DEMOMODE)) {
                    Flow.get((View) getView()).set(ActionScreen.newInstance(
                            ContactUserUtils.createDemoUser(activity)));
                } else {
                    Flow.get((View) getView()).set(ActionScreen.newInstance(contactUser));
                }

            }
        }
    }

    public static class TransitionFactory implements com.velvivia.drivemode.commons.presentor
            .transition.container.TransitionFactory {

        /**
         * The map is keyed by the class of the source screen, and each value is the transition
         * used when leaving that screen.
         */
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(NoAnimationTransition noAnimationTransition,
                                 ActionToContactsTransition actionToContactsTransition) {
            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            transitions.put(VoiceSearchScreen.class, noAnimationTransition);
            transitions.put(ActionScreen.class, actionToContactsTransition);
            // The map is wrapped as unmodifiable after it is filled, so it cannot change once the
            // constructor returns.
            this.transitions = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction direction) {
            // Only the source class is used; to and direction are ignored. A source other than
            // VoiceSearchScreen or ActionScreen finds no entry and gets null.
            return transitions.get(from.getClass());
        }
    }
}
