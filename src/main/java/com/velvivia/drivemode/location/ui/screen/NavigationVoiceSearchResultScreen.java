/*
 * Defines a Flow/Mortar screen that shows the destinations found by a voice search and starts
 * navigation to the one the user picks. The screen object carries the destination list, writes it
 * to and reads it from a Parcel, and exposes it through its inner Dagger module, so the presenter
 * receives that same list when it is built. Once its view loads, the presenter shows the list at
 * the remembered selected position and saves both into the Bundle. On a pick, the presenter looks
 * up the destination by geohash, or stores it, before asking the application controller to start
 * navigation. The outcome is spoken back, and on success the flow moves to an animation screen.
 */
package com.velvivia.drivemode.location.ui.screen;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.location.ui.view.NavigationGallery;
import com.velvivia.drivemode.location.ui.view.NavigationVoiceSearchResultView;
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

import mortar.ViewPresenter;

public class NavigationVoiceSearchResultScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Bundle key shared by the presenter's onSave and restoreState; changing its value would leave
     * lists saved under the old key unreadable.
     */
    private static final String DESTINATION_LIST = "destiantion_list";

    private List<Destination> mDestinationList;

    /**
     * Rebuilds the screen through the Parcel constructor, which reads exactly what writeToParcel
     * writes: one typed list.
     */
    public static final Parcelable.Creator<NavigationVoiceSearchResultScreen> CREATOR = new Parcelable.Creator<NavigationVoiceSearchResultScreen>() {
        public NavigationVoiceSearchResultScreen createFromParcel(Parcel in) {
            return new NavigationVoiceSearchResultScreen(in);
        }

        public NavigationVoiceSearchResultScreen[] newArray(int size) {
            return new NavigationVoiceSearchResultScreen[size];
        }
    };

    /**
     * The list stays null here until setDestinationList is called; with a null list the
     * presenter's onLoad returns before showing anything.
     */
    public NavigationVoiceSearchResultScreen() {

    }

    protected NavigationVoiceSearchResultScreen(Parcel in) {
        // Reads the list written by writeTypedList; a null list written out comes back as null.
        mDestinationList = in.createTypedArrayList(Destination.CREATOR);
    }

    public NavigationVoiceSearchResultScreen(List<Destination> destinationList) {
        mDestinationList = destinationList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_navigation_voice_search_result;
    }

    /**
     * Only a presenter built after this call sees the new list, because the presenter keeps the
     * list reference it was given at construction.
     */
    public void setDestinationList(List<Destination> list) {
        mDestinationList = list;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the list is parcelled; the selected position is kept separately in the presenter's
        // Bundle.
        out.writeTypedList(mDestinationList);
    }

    /**
     * complete=false lets the module depend on bindings it does not provide itself, such as the
     * presenter's managers and facade.
     */
    @dagger.Module(
            injects = {
                    NavigationVoiceSearchResultView.class,
                    TransitionFactory.class,
                    NavigationGallery.class
            },
            complete = false
    )
    public class Module {
        @Provides
        List<Destination> getDestinationList() {
            return mDestinationList;
        }
    }

    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        /**
         * Keyed by the class of the screen being left, not the screen being entered.
         */
        private final Map<Class<?>, TransitionPathContainer.Transition> mTransitions;

        @Inject
        public TransitionFactory(NoAnimationTransition noAnimationTransition) {
            final Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            transitions.put(NavigationVoiceSearchScreen.class, noAnimationTransition);
            mTransitions = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction direction) {
            // Only the source class matters: coming from NavigationVoiceSearchScreen gives the
            // no-animation transition, and coming from any other screen, map.get returns null; to
            // and direction are not read.
            return mTransitions.get(from.getClass());
        }
    }

    private static final String MENU_POSITION_STATE = "position";

    public static class Presenter extends ViewPresenter<NavigationVoiceSearchResultView> {
        private final FeedbackManager feedbackManager;
        private final ApplicationController applicationController;
        private final AnalyticsManager analyticsManager;
        private final DestinationManager destinationManager;
        private final LocationFacade locationFacade;
        private List<Destination> destinationList;
        /**
         * Starts at 1 until a saved Bundle or setSelectedPosition replaces it; onLoad passes it
         * with the list to showDestinations.
         */
        private int selectedPosition = 1;
        /**
         * Holds the geohash lookup subscriptions so dropView can cancel any still pending once the
         * view goes away.
         */
        private CompositeDisposable disposables = new CompositeDisposable();

        @Inject
        Presenter(FeedbackManager feedbackManager, ApplicationController applicationController,
                  AnalyticsManager analyticsManager, List<Destination> destinationList,
                  DestinationManager destinationManager, LocationFacade locationFacade) {
            this.feedbackManager = feedbackManager;
            this.applicationController = applicationController;
            this.analyticsManager = analyticsManager;
            this.destinationList = destinationList;
            this.destinationManager = destinationManager;
            this.locationFacade = locationFacade;
        }

        /**
         * A Bundle without these keys yields a null list and a position of 0, so onLoad then shows
         * nothing.
         */
        private void restoreState(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                destinationList = savedInstanceState.getParcelableArrayList(DESTINATION_LIST);
                selectedPosition = savedInstanceState.getInt(MENU_POSITION_STATE);
            }
        }

        public Location getCurrentLocation() {
            return locationFacade.getLastLocation();
        }

        public void setSelectedPosition(int position) {
            ThreadUtils.assertMainThread();
            // Selections made while no view is attached are dropped rather than stored.
            if (!hasView()) return;
            selectedPosition = position;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ThreadUtils.assertMainThread();
            if (!hasView()) return;

            // Saved state, when present, replaces the injected list and the default position
            // before anything is shown.
            restoreState(savedInstanceState);
            if (destinationList == null) return;
            // Posting defers display until the view's message queue runs it; hasView is checked
            // again because the view may have been dropped in between.
            getView().post(() -> {
                if (!hasView()) return;
                getView().showDestinations(destinationList, selectedPosition);
            });
        }

        /**
         * Ends by calling startNavigation with a destination that carries a stored database id,
         * whether found or newly inserted.
         */
        public void resolveDestination(Destination destination) {
            ThreadUtils.assertMainThread();
            if (!hasView()) return;

            // Reuse the stored destination with the same geohash, or store this one first
            disposables.add(destinationManager.findByGeohash(destination.getGeohash())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((cursor) -> {
                        Destination newDestination;
                        // moveToFirst is false for an empty cursor, so an empty result falls
                        // through to the insert just like a null one.
                        if (cursor != null && cursor.moveToFirst()) {
                            newDestination = new Destination(cursor);
                        } else {
                            long id = destinationManager.insert(destination);
                            newDestination = new Destination(id, destination);
                        }
                        // On both branches the cursor is closed after its row has been read and
                        // before navigation begins.
                        if (cursor != null) cursor.close();
                        startNavigation(newDestination);
                    }));
        }

        @Override
        public void dropView(NavigationVoiceSearchResultView view) {
            ThreadUtils.assertMainThread();
            // clear disposes pending lookups but keeps the container usable for the next view,
            // unlike dispose.
            disposables.clear();
            super.dropView(view);
        }

        public void trackScreen() {
            ThreadUtils.assertMainThread();
            if (!hasView()) return;
            analyticsManager.trackScreenView(NavigationVoiceSearchResultScreen.class);
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.assertMainThread();
            super.onSave(outState);
            // super.onSave runs first; without a view, none of this presenter's state is written.
            if (!hasView()) return;

            outState.putParcelableArrayList(DESTINATION_LIST, (ArrayList<Destination>) destinationList);
            outState.putInt(MENU_POSITION_STATE, selectedPosition);
        }

        public void startNavigation(Destination destination) {
            // A true result plays the starting narration, records the event and switches to the
            // animation screen; false plays the error narration; an error is only logged.
            applicationController.startNavigation(destination)
                    .subscribe((success) -> {
                        if (success) {
                            feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_starting);
                            analyticsManager.trackNavigationStarted();
                            this.showNavigationAnimation();
                        } else {
                            feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_start_error);
                        }
                    }, RxActions.logError("error starting navigation"));
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            if (!hasView()) return;

            Flow.get(getView()).goBack();
        }

        public void goToNavigation() {
            ThreadUtils.assertMainThread();
            if (!hasView()) return;

            // Go back to a NavigationScreen already in the history, or open a new one
            for (Object o : Flow.get(getView()).getHistory()) {
                // The first NavigationScreen found in the history's iteration order is the one
                // returned to.
                if (o instanceof NavigationScreen) {
                    Flow.get(getView()).set(o);
                    return;
                }
            }

            NavigationScreen upPath = new NavigationScreen();
            Flow.get(getView()).set(upPath);
        }

        public void showNavigationAnimation() {
            ThreadUtils.assertMainThread();
            if (!hasView()) return;

            // Each call sets a new NavigationAnimationDummyScreen; in this code it is reached from
            // startNavigation's success branch.
            Flow.get(getView()).set(new NavigationAnimationDummyScreen());
        }
    }
}
