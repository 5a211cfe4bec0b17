/*
 * A Flow path for a screen that lists places near a point-of-interest category, built around one
 * Destination that survives parceling. The inner Module puts that Destination into the Dagger
 * graph under ForPoiItem, and the Presenter receives it there. On load the Presenter either
 * restores a saved list from the bundle or runs a nearby search for the POI's category and shows
 * the results on NavigationPoiView. Choosing a place finds it or stores it by geohash, starts
 * navigation and moves to the animation screen. TransitionFactory supplies a transition only when
 * arriving from NavigationScreen.
 */
package com.velvivia.drivemode.location.ui.screen;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.entity.NavigationListItem;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;
import com.velvivia.drivemode.location.ui.transition.NavigationToPoiTransition;
import com.velvivia.drivemode.location.ui.view.NavigationGallery;
import com.velvivia.drivemode.location.ui.view.NavigationPoiView;
import com.velvivia.drivemode.location.utils.NavigationUtils;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.memoizrlabs.retrooptional.Optional;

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

import timber.log.Timber;

public class NavigationPoiScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Not static, so providePoiItem can read the enclosing screen's mPoiItem; complete = false
     * lets the listed classes get their other dependencies from the parent graph.
     */
    @dagger.Module(complete = false, injects = {
            NavigationPoiView.class,
            NavigationGallery.class,
            TransitionFactory.class
    })
    public class Module {

        // Returns the same reference on every call, and null if the screen was built with null.
        @Provides Destination providePoiItem() {
            return mPoiItem;
        }
    }

    /**
     * onSave writes these keys and restoreState reads them; renaming a key on one side only loses
     * that piece of state on restore.
     */
    private static final String LOCATION_STATE = "locations";
    private static final String DESTINATIONS_STATE = "destinations";
    private static final String MENU_POSITION_STATE = "position";
    private static final String DESTINATION_COUNT = "destination_count";

    /**
     * This is the only value written to the Parcel, so it is all that is restored when the screen
     * is recreated.
     */
    private final Destination mPoiItem;

    /**
     * {@link Presenter} listing the destinations found near the category of the given {@link Destination}.
     */
    public static class Presenter extends ViewPresenter<NavigationPoiView> {
        /**
         * Not final because dropView sets it to null.
         */
        private Activity activity;
        private final ApplicationController applicationController;
        private final FeedbackManager feedbackManager;
        private final AnalyticsManager analyticsManager;
        private final DestinationManager destinationManager;
        private final GoogleDestinationSearcher googleDestinationSearcher;
        private final Destination poiItem;

        /**
         * Only selectDestination adds to this; dropView clears it.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        private Location location;
        private List<Destination> destinations;
        /**
         * Index of the selected item in destinations, saved and restored with the bundle and
         * passed to the view and to analytics.
         */
        private int position = 0;
        /**
         * Size of the last non-empty search result, reported in navigation analytics.
         */
        private int destinationCount = 0;

        // Selected destination
        private Destination selectedDestination;

        @Inject
        Presenter(
                Activity activity,
                ApplicationController applicationController,
                FeedbackManager feedbackManager,
                AnalyticsManager analyticsManager,
                DestinationManager destinationManager,
                GoogleDestinationSearcher googleDestinationSearcher,
                Destination item) {
            this.activity = activity;
            this.applicationController = applicationController;
            this.feedbackManager = feedbackManager;
            this.analyticsManager = analyticsManager;
            this.destinationManager = destinationManager;
            this.googleDestinationSearcher = googleDestinationSearcher;
            this.poiItem = item;
        }

        private void startNavigation(Destination item, int position) {
            // The observable emits whether navigation began. On true the presenter speaks a start
            // message, logs details and moves on; on false it speaks an error; a stream error
            // shows a toast instead.
            applicationController.startNavigation(item).subscribe(started -> {
                if (started) {
                    feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_starting);
                    applicationController.getNavigationApplication().subscribe(app -> {
                        // Logging waits on a second async lookup of the navigation app, and
                        // navigateToAnimation below does not wait for it.
                        analyticsManager.logNavigationDetail(
                                "overlay",
                                item,
                                position,
                                NavigationScreen.NavigationSortBy.POI,
                                destinationCount,
                                app);
                    }, throwable -> Timber.e(throwable, "error while loading navigation application"));
                    navigateToAnimation();
                } else {
                    feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_start_error);
                }
            }, throwable -> {
                feedbackManager.showToastResource(R.string.toast_navigation_no_navigation_app_found_error, true);
                Timber.e(throwable, "error while loading navigation application");
            });
        }

        private void restoreState(Bundle bundle) {
            // A null bundle, as on first load, leaves the fields as they were, so destinations
            // stays null on a fresh presenter and onLoad searches.
            if (bundle != null) {
                this.location = bundle.getParcelable(LOCATION_STATE);
                // Null when the key is absent, which sends onLoad to a new search.
                this.destinations = bundle.getParcelableArrayList(DESTINATIONS_STATE);
                this.position = bundle.getInt(MENU_POSITION_STATE);
                this.destinationCount = bundle.getInt(DESTINATION_COUNT);
            }
        }

        private void loadNearbyDestinations() {
            // Set to an empty list before results arrive, so a save during the search stores an
            // empty list, and a restore then shows an empty list without searching again.
            destinations = new ArrayList<>();

            // Only a POI item maps to a search category, so any other item leaves the screen at
            // once.
            if (!NavigationUtils.isPoi(poiItem)) {
                goBack();
                return;
            }

            // The local variable hides the field: the stored item's id picks a NavigationListItem,
            // whose poiType is the category label sent to the search.
            final NavigationListItem poiItem = NavigationListItem.fromId(this.poiItem.getId());
            final String categoryLabel = poiItem.poiType;
            // Results are observed on the main thread because the handler writes presenter fields
            // and calls the view.
            googleDestinationSearcher.searchNearbyObservable(categoryLabel, 7).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                // A null result, a null list and an empty list all count as nothing found.
                if (result != null  && result.getDestinations() != null && !result.getDestinations().isEmpty()) {
                    Optional<Location> location = result.getLocation();
                    // An absent location becomes null and is passed on to the view as-is.
                    this.location = location.isPresent() ? location.get() : null;
                    this.destinations = result.getDestinations();
                    this.destinationCount = this.destinations.size();
                    // The view may have been dropped while the search ran; the fields are still
                    // set, so a later onLoad shows them without searching.
                    if (hasView()) {
                        getView().showDestinations(destinations, position, this.location);
                    }
                } else {
                    handleNoDestinationsFound();
                }
            }, throwable -> {
                // A search error is handled the same way as an empty result: spoken error, then
                // back.
                handleNoDestinationsFound();
            });
        }

        private void handleNoDestinationsFound() {
            feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_no_nearby_destination_found_error);
            goBack();
        }

        public String getTitle() {
            // Returns an empty string for a non-POI item; otherwise it uses the view's context
            // when attached and the injected activity when not.
            return !NavigationUtils.isPoi(poiItem) ? ""
                    : (hasView() ? getView().getContext() : activity)
                            .getString(NavigationListItem.fromId(poiItem.getId()).titleRes);
        }

        @Override
        protected void onLoad(Bundle bundle) {
            super.onLoad(bundle);
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // The bundle is read only when a view is attached.
                restoreState(bundle);
                if (destinations != null) {
                    // The call is posted to the view's message queue, so it runs after the current
                    // work; hasView is checked again because the view can be dropped before it
                    // runs.
                    getView().post(() -> {
                        if (hasView()) {
                            getView().showDestinations(destinations, position, location);
                        }
                    });
                } else {
                    loadNearbyDestinations();
                }
            }
        }

        public void selectDestination(Destination destination, int position) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Looks up a stored destination by geohash, so choosing an already saved place
                // reuses its stored row instead of adding a duplicate.
                disposables.add(destinationManager.findByGeohash(destination.getGeohash())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(cursor -> {
                            Destination item = null;
                            // Only the first matching row is used; with no match the destination
                            // is inserted and the returned id builds the new item.
                            if (cursor != null && cursor.moveToFirst()) {
                                item = new Destination(cursor);
                            } else {
                                long id = destinationManager.insert(destination);
                                item = new Destination(id, destination);
                            }
                            // The cursor is closed on both branches before navigation starts.
                            if (cursor != null) {
                                cursor.close();
                            }
                            startNavigation(item, position);
                        }));
            }
        }

        public void setSelectedDestination(Destination selectedDestination, int position, boolean track) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                this.position = position;
                this.selectedDestination = selectedDestination;
                // With track false only the selection fields change and nothing is logged.
                if (track) {
                    analyticsManager.logNavigationDestination(selectedDestination, position, NavigationScreen.NavigationSortBy.POI);
                }
            }
        }

        @Override
        public void dropView(NavigationPoiView view) {
            ThreadUtils.checkMainThread();
            // clear disposes pending geohash lookups but, unlike dispose, leaves the container
            // usable for later subscriptions.
            disposables.clear();
            // Drops the Activity reference when the view leaves; getTitle then relies on an
            // attached view.
            activity = null;
            super.dropView(view);
        }

        public void trackScreenLeave() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                analyticsManager.logScreenLeave(NavigationPoiScreen.class);
            }
        }

        @Override
        protected void onSave(Bundle bundle) {
            ThreadUtils.checkMainThread();
            super.onSave(bundle);
            if (hasView()) {
                bundle.putParcelable(LOCATION_STATE, location);
                // The cast requires destinations to be an ArrayList of Parcelable items at save
                // time.
                bundle.putParcelableArrayList(DESTINATIONS_STATE, (ArrayList<? extends Parcelable>) destinations);
                bundle.putInt(MENU_POSITION_STATE, position);
                bundle.putInt(DESTINATION_COUNT, destinationCount);
            }
        }

        public void goBack() {
            if (hasView()) {
                // Flow is found through the view's context, so this only works while a view is
                // attached.
                Flow.get(getView()).goBack();
            }
        }

        public void trackSelectedDestination() {
            // Does nothing until setSelectedDestination has stored a selection while a view was
            // attached.
            if (selectedDestination != null) {
                analyticsManager.logNavigationDestination(selectedDestination, position, NavigationScreen.NavigationSortBy.POI);
            }
        }

        /**
         * The header's close button leaves like NavigationScreen's: the cancel is logged and the
         * animation dummy screen follows.
         */
        public void close() {
            analyticsManager.logScreenCancel(NavigationPoiScreen.class);
            navigateToAnimation();
        }

        public void navigateToAnimation() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Moves Flow to a new NavigationAnimationDummyScreen; both close() and a
                // successful navigation start end here.
                Flow.get(getView())
                        .set(new NavigationAnimationDummyScreen());
            }
        }
    }

    /**
     * {@link TransitionFactory} for {@link NavigationPoiScreen}.
     */
    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        /**
         * Keyed by the class of the screen being left.
         */
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(NavigationToPoiTransition transition) {
            // Built in a local map and then wrapped read-only, so the field never changes after
            // construction.
            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            transitions.put(NavigationScreen.class, transition);
            this.transitions = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction direction) {
            // The lookup uses only the origin's class and ignores to and direction, so any origin
            // other than NavigationScreen yields null.
            return transitions.get(from.getClass());
        }
    }

    protected NavigationPoiScreen(Parcel in) {
        // Reads the Destination with Destination's class loader, in the same single-value layout
        // that writeToParcel writes.
        mPoiItem = in.readParcelable(Destination.class.getClassLoader());
    }

    public NavigationPoiScreen(Destination poiItem) {
        mPoiItem = poiItem;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mPoiItem, flags);
    }

    /**
     * The Parcelable contract needs this field to rebuild the screen from a Parcel through the
     * protected constructor.
     */
    public static final Creator<NavigationPoiScreen> CREATOR = new Creator<NavigationPoiScreen>() {
        @Override
        public NavigationPoiScreen createFromParcel(Parcel in) {
            return new NavigationPoiScreen(in);
        }

        @Override
        public NavigationPoiScreen[] newArray(int size) {
            return new NavigationPoiScreen[size];
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.screen_navigation_poi;
    }

    @Override
    public Class<?> getModuleClass() {
        // Module is an inner class, so creating an instance of it requires an enclosing
        // NavigationPoiScreen, which links the graph to this screen's Destination.
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        // The factory class is resolved through the graph, which the module's injects list allows.
        return TransitionFactory.class;
    }
}
