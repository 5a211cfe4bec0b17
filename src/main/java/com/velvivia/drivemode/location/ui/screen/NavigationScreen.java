/*
 * Drives the navigation destination screen: the screen object is a Flow path that remembers which
 * menu entry has focus and can be parceled. Its Module provides that position to the injector, the
 * Presenter loads a list of destinations for the chosen sort order and hands it to the
 * NavigationView, and TransitionFactory picks the animation used when arriving from the related
 * navigation screens. The position moves in a loop: the screen provides it to the Presenter, and
 * the Presenter writes each new selection back onto the screen at the top of the history. The sort
 * order is stored as a code string in the menu config, so changing it in one session persists
 * across screens.
 */
package com.velvivia.drivemode.location.ui.screen;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ConnectivityManagerUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.entity.SortOrder;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.location.provider.destinations.DestinationsColumns;
import com.velvivia.drivemode.location.provider.recents.RecentsColumns;
import com.velvivia.drivemode.location.ui.NavigationActivity;
import com.velvivia.drivemode.location.ui.transition.PoiToNavigationTransition;
import com.velvivia.drivemode.location.ui.view.NavigationGallery;
import com.velvivia.drivemode.location.ui.view.NavigationView;
import com.velvivia.drivemode.location.utils.NavigationUtils;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.recommendation.model.FrequencyDestinationRecommender;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.dravero.presenters.ui.transition.NoAnimationTransition;
import com.squareup.phrase.Phrase;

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

import timber.log.Timber;

/**
 * Serves as the Flow history entry, the parcelable state holder and the provider of the layout,
 * module and transition factory classes for the navigation screen.
 */
public class NavigationScreen extends Path implements android.os.Parcelable, Screen, TransitionHolder {

    /**
     * Bundle key for the cached destination list, which is written in onSave and read back in
     * restoreState.
     */
    private static final String DESTINATIONS_STATE = "destinations";

    /**
     * Bundle key for the number of destinations shown, which is saved together with the list.
     */
    private static final String DESTINATION_COUNT = "destination_count";

    /**
     * Default position to be focused.
     */
    private int mMenuPosition = 1;

    @Override
    public int getLayoutId() {
        return R.layout.screen_navigation;
    }

    /**
     * A new screen starts with the focus on position 1.
     */
    public NavigationScreen() {
    }

    /**
     * Reads back only the menu position, which is the single value writeToParcel writes, so both
     * methods must stay in step.
     */
    public NavigationScreen(Parcel in) {
        mMenuPosition = in.readInt();
    }

    /**
     * Called by the presenter so that a restored or re-entered screen reopens with the same entry
     * focused.
     */
    public void setMenuPosition(int position) {
        mMenuPosition = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMenuPosition);
    }

    /**
     * An inner, non-static class, so every Module instance belongs to one screen and reads that
     * screen's current position.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    NavigationView.class,
                    NavigationGallery.class,
                    TransitionFactory.class,
            }
    )
    public class Module {

        @Provides
        int getMenuPosition() {
            // Returns the position at call time, so a presenter built after setMenuPosition sees
            // the updated value.
            return mMenuPosition;
        }

    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * Chooses the screen-change animation based only on which screen is being left.
     */
    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        final private Map<Class<?>, TransitionPathContainer.Transition> mTransitionMap;

        @Inject
        public TransitionFactory(NoAnimationTransition noAnimationTransition, PoiToNavigationTransition poiToNavigationTransition) {
            // The map is filled once and then wrapped as unmodifiable, so the mapping is fixed for
            // the life of the factory.
            Map<Class<?>, TransitionPathContainer.Transition> transitionMap = new HashMap<>();
            transitionMap.put(NavigationVoiceSearchScreen.class, noAnimationTransition);
            transitionMap.put(NavigationVoiceSearchResultScreen.class, noAnimationTransition);
            // Coming back from the POI screen uses the dedicated POI-to-navigation transition,
            // while both voice search screens switch with no animation.
            transitionMap.put(NavigationPoiScreen.class, poiToNavigationTransition);
            mTransitionMap = Collections.unmodifiableMap(transitionMap);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction direction) {
            // The destination path and the direction are ignored; any source screen not in the map
            // yields null from the lookup.
            return mTransitionMap.get(from.getClass());
        }
    }

    /**
     * Loads destinations for the current sort order, keeps the focused index and the shown count,
     * and turns view events into navigation starts, screen changes and analytics calls.
     */
    public static class Presenter extends ActivityLifecycleViewPresenter<NavigationView> {

        private final FrequencyDestinationRecommender frequencyRecommender;
        private final ApplicationController applicationController;
        private final DestinationManager destinationManager;
        private final LocationFacade locationFacade;
        private final FeedbackManager feedbackManager;
        private final DrivemodeConfig drivemodeConfig;
        private final AnalyticsManager analyticsManager;
        /**
         * Holds the user's navigation app once onLoad receives it; it stays null until then or if
         * loading fails, and launchApplication and announceNavigationApp check for that.
         */
        private RegisteredApplication registeredApplication;
        /**
         * Holds the destination list only for the recommended and POI sort orders; the
         * cursor-based orders set it to null, so only the list-based orders survive through onSave
         * and restoreState.
         */
        private ArrayList<Destination> destinations;
        /**
         * Owns the subscriptions of the current load; refreshMenu replaces it because a disposed
         * composite would immediately dispose anything added to it later.
         */
        private CompositeDisposable disposables = new CompositeDisposable();
        /**
         * Starts from the injected screen position and changes through selection, a sort change
         * (reset to 1) or the add-favorite jump.
         */
        private int menuPosition;
        private Activity activity;
        private Destination selectedDestination;
        /**
         * The number of items shown, which is sent to analytics when navigation starts.
         */
        private int destinationCount = 0;

        @Inject
        Presenter(Activity activity,
                  ApplicationController applicationController,
                  FrequencyDestinationRecommender frequencyRecommender,
                  DestinationManager destinationManager,
                  FeedbackManager feedbackManager,
                  DrivemodeConfig drivemodeConfig,
                  AnalyticsManager analyticsManager,
                  int position,
                  LocationFacade locationFacade) {
            this.activity = activity;
            this.applicationController = applicationController;
            this.frequencyRecommender = frequencyRecommender;
            this.destinationManager = destinationManager;
            this.feedbackManager = feedbackManager;
            this.drivemodeConfig = drivemodeConfig;
            this.analyticsManager = analyticsManager;
            this.menuPosition = position;
            this.locationFacade = locationFacade;
        }

        /**
         * With no bundle, which is the case on a first load, the fields keep their current values.
         */
        private void restoreState(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                destinations = savedInstanceState.getParcelableArrayList(DESTINATIONS_STATE);
                destinationCount = savedInstanceState.getInt(DESTINATION_COUNT);
            }
        }

        private void loadRecommendedDestinations(Bundle savedInstanceState) {
            // The subscription is added to disposables so that refreshMenu or dropView can cancel
            // a request that is still in flight.
            disposables.add(
                    frequencyRecommender
                            .getTopDestinations(50)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((List<Destination> destinations) -> {
                                this.destinations = new ArrayList<>(destinations);
                                // POI entries are appended after the recommended ones, so with 50
                                // recommendations and 4 POI entries the count becomes 54.
                                NavigationUtils.addPoiDestinations(this.destinations, activity);
                                this.destinationCount = this.destinations.size();
                                // Unlike the synchronous loaders, this callback does not check
                                // hasView() before it runs.
                                getView().showDestinations(this.destinations, menuPosition, true, registeredApplication);
                            }, RxActions.logError("Cannot get recommended destinations"))
            );
        }

        private void loadFavoriteDestinations(Bundle savedInstanceState) {
            // The same subscription bookkeeping as the recommended load applies here.
            disposables.add(destinationManager.getFavoriteDestinations(false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cursor -> {
                        destinations = null;
                        destinationCount = cursor.getCount();
                        if (drivemodeConfig.getMenuConfig().getAddFavorite()) {
                            // Move the focus past the listed favorites once, then clear the flag
                            menuPosition = destinationCount + 2;
                            updateMenuPosition(menuPosition);
                            drivemodeConfig.getMenuConfig().setAddFavorite(false);
                        }
                        getView().showCursorDestinations(cursor, menuPosition, true, registeredApplication);
                    }, RxActions.logError("Cannot get favorite destinations")));
        }

        /**
         * Queries the recents provider on the calling thread instead of subscribing.
         */
        private void loadRecentDestinations(Bundle savedInstanceState) {
            if (!hasView()) {
                return;
            }
            Cursor cursor = activity.getContentResolver().query(
                    RecentsColumns.CONTENT_URI, null, null, null, null);
            destinations = null;
            // A null cursor counts as zero entries, but it is still passed to the view as it is.
            destinationCount = (cursor != null) ? cursor.getCount() : 0;
            // This is the only loader that passes false as the third argument to the view.
            getView().showCursorDestinations(cursor, menuPosition, false, registeredApplication);
        }

        private void loadPoiDestinations(Bundle savedInstanceState) {
            if (!hasView()) {
                return;
            }
            destinations = new ArrayList<>();
            // POI mode lists whatever NavigationUtils adds for the activity, with no recommender
            // or provider query.
            NavigationUtils.addAllDestinations(destinations, activity);
            destinationCount = destinations.size();
            getView().showDestinations(destinations, menuPosition, true, registeredApplication);
        }

        private void loadCalendarDestinations(Bundle savedInstanceState) {
            if (!hasView()) {
                return;
            }
            Cursor cursor = activity.getContentResolver().query(
                    DestinationsColumns.CALENDAR_RECOMMENDATIONS_URI, null, null, null, null);
            destinations = null;
            getView().showCursorDestinations(cursor, menuPosition, true, registeredApplication);
            // The count is taken after the view has been given the cursor, unlike the other
            // loaders, which count first.
            destinationCount = (cursor != null) ? cursor.getCount() : 0;
        }

        /**
         * Cancels any pending load, starts a new subscription set, then loads the current sort
         * order and updates the menu label and the highlighted sort item to match it.
         */
        private void refreshMenu(Bundle savedInstanceState) {
            if (!hasView()) {
                return;
            }
            // A composite that is already disposed, for example after an earlier refresh, is not
            // disposed a second time.
            if (!disposables.isDisposed()) {
                disposables.dispose();
            }
            disposables = new CompositeDisposable();

            NavigationSortBy sortBy = getSortBy();
            switch (sortBy) {
                case RECOMMENDED: {
                    loadRecommendedDestinations(savedInstanceState);
                    getView().setMenulabelText(sortBy.getLabelResId());
                    getView().selectSortItem(R.id.recommend_container);
                    break;
                }
                case FAVORITES: {
                    loadFavoriteDestinations(savedInstanceState);
                    getView().setMenulabelText(sortBy.getLabelResId());
                    getView().selectSortItem(R.id.favorites_container);
                    break;
                }
                case RECENT: {
                    loadRecentDestinations(savedInstanceState);
                    getView().setMenulabelText(sortBy.getLabelResId());
                    getView().selectSortItem(R.id.recent_container);
                    break;
                }
                case POI: {
                    // The POI load is posted to the view's message queue and checks hasView()
                    // again when it runs, because the view may be dropped in between.
                    getView().post(() -> {
                        if (hasView()) {
                            loadPoiDestinations(savedInstanceState);
                            getView().setMenulabelText(sortBy.getLabelResId());
                            getView().selectSortItem(R.id.poi_container);
                        }
                    });
                    break;
                }
                case CALENDAR: {
                    loadCalendarDestinations(savedInstanceState);
                    getView().setMenulabelText(sortBy.getLabelResId());
                    getView().selectSortItem(R.id.calendar_container);
                    break;
                }
            }
        }

        public Location getCurrentLocation() {
            return locationFacade.getLastLocation();
        }

        /**
         * Writes the position onto the NavigationScreen at the top of Flow history so that it is
         * parceled and later fed back through Module; it does nothing if another screen is on top.
         */
        public void updateMenuPosition(int position) {
            if (Flow.get(getView()).getHistory().top() instanceof NavigationScreen) {
                ((NavigationScreen) Flow.get(getView()).getHistory().top()).setMenuPosition(position);
            }
        }

        public void announceNavigationApp(int currentIndex, Destination destination) {
            // Speaks only for a destination that is a navigation app, and only once the registered
            // app has loaded, since its label fills the app_name placeholder.
            if (NavigationUtils.isNavigationApp(destination) && (registeredApplication != null)) {
                feedbackManager.speak(Phrase.from(activity, R.string.voice_narration_navigation_app_item)
                        .put("app_name", String.valueOf(registeredApplication.getLabel()))
                        .format().toString());
            }
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }

            // Every path through onLoad waits for the navigation app to be resolved; if there is
            // none, the error branch shows a toast and moves to the animation dummy screen.
            applicationController.getNavigationApplication().subscribe(application -> {
                registeredApplication = application;

                restoreState(savedInstanceState);

                // A restored list is shown again without another query; only the label and the
                // highlighted sort item are reapplied.
                if (destinations != null) {
                    NavigationSortBy sortBy = getSortBy();
                    switch (sortBy) {
                        case RECOMMENDED: {
                            getView().setMenulabelText(sortBy.getLabelResId());
                            getView().selectSortItem(R.id.recommend_container);
                            break;
                        }
                        case FAVORITES: {
                            getView().setMenulabelText(sortBy.getLabelResId());
                            getView().selectSortItem(R.id.favorites_container);
                            break;
                        }
                        case RECENT: {
                            getView().setMenulabelText(sortBy.getLabelResId());
                            getView().selectSortItem(R.id.recent_container);
                            break;
                        }
                        case POI: {
                            getView().setMenulabelText(sortBy.getLabelResId());
                            getView().selectSortItem(R.id.poi_container);
                            break;
                        }
                        case CALENDAR: {
                            getView().setMenulabelText(sortBy.getLabelResId());
                            getView().selectSortItem(R.id.calendar_container);
                            break;
                        }
                    }

                    // Posting the call delays showing the restored list until the view has
                    // processed its pending work, and hasView() is checked again at that point.
                    getView().post(() -> {
                        if (hasView()) {
                            getView().showDestinations(destinations, menuPosition, true,
                                    registeredApplication);
                        }
                    });
                } else {
                    // Nothing was restored, or the sort order is cursor-based, so the data is
                    // loaded from its source.
                    refreshMenu(savedInstanceState);
                }
            }, error -> {
                Timber.d(error, "could not load fav app for navigation");
                feedbackManager.showToastResource(R.string.toast_navigation_no_navigation_app_found_error, true);
                showAnimationDummy();
            });
        }

        public void showPoi(Destination destination) {
            if (hasView()) {
                Flow.get(getView()).set(new NavigationPoiScreen(destination));
            }
        }

        public void startNavigation(final Destination destination, int destinationIndex) {
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }
            // The subscription reports whether the navigation app actually started; success speaks
            // a confirmation, logs analytics and moves to the animation dummy screen, while false
            // only speaks an error.
            applicationController.startNavigation(destination).subscribe(started -> {
                if (started) {
                    feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_starting);
                    // The analytics entry resolves the navigation app again so that the app is
                    // logged together with the index, sort order and count.
                    applicationController.getNavigationApplication().subscribe(app -> analyticsManager.logNavigationDetail(
                            "overlay", destination, destinationIndex, getSortBy(), destinationCount, app),
                            throwable -> Timber.e(throwable, "error while loading navigation application"));
                    showAnimationDummy();
                } else {
                    feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_start_error);
                }
            }, error -> {
                feedbackManager.showToastResource(R.string.toast_navigation_no_navigation_app_found_error, true);
                Timber.e(error, "error while loading navigation application");
            });
        }

        public void setDestination(Destination destination, int index, boolean trackEvent) {
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }
            // The selection is stored both here and on the screen at the top of history, so a
            // presenter rebuilt later keeps the focus.
            menuPosition = index;
            selectedDestination = destination;
            updateMenuPosition(index);
            if (trackEvent) {
                analyticsManager.logNavigationDestination(destination, index, getSortBy());
            }
        }

        public void setSortBy(NavigationSortBy sortBy) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                analyticsManager.logScreenSort(NavigationScreen.class, sortBy);
                // Saving the code makes getSortBy, which refreshMenu calls, return the new order.
                drivemodeConfig.getMenuConfig().setNavigationMenu(sortBy.getCode());

                // Reset menu index as we show the new menu
                menuPosition = 1;

                // Passing null means no saved state is used for the new load.
                refreshMenu(null);
            }
        }

        @Override
        public void dropView(NavigationView view) {
            ThreadUtils.assertMainThread();
            // Cancels in-flight loads before the view goes away so that their callbacks do not
            // reach a dropped view.
            disposables.dispose();
            this.activity = null;
            // Clears the add-favorite flag when the view is dropped, so a later visit does not
            // jump focus past the favorites.
            drivemodeConfig.getMenuConfig().setAddFavorite(false);
            super.dropView(view);
        }

        @Override
        public void onResume() {
            super.onResume();
            getView().recenterGallery();
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.assertMainThread();
            super.onSave(outState);
            // State is saved only while a view is attached; destinations may be null for
            // cursor-based orders, and restoreState then keeps that null.
            if (hasView()) {
                outState.putParcelableArrayList(DESTINATIONS_STATE, destinations);
                outState.putInt(DESTINATION_COUNT, destinationCount);
            }
        }

        public boolean isNetworkAvailable() {
            return ConnectivityManagerUtils.INSTANCE.isConnected(activity);
        }

        /**
         * Logs the screen view and, if a destination was already selected, logs that destination
         * again with its index and sort order.
         */
        public void trackNavigationScreen() {
            analyticsManager.logScreenView("Navigation");
            if (selectedDestination != null) {
                analyticsManager.logNavigationDestination(selectedDestination, menuPosition, getSortBy());
            }
        }

        public void closeActivity() {
            if (hasView()) {
                analyticsManager.logOpenMainMenu(NavigationScreen.class);
                ((NavigationActivity) activity).finishOpeningMainMenu();
            }
        }

        public void onCancelled() {
            analyticsManager.logScreenCancel(NavigationScreen.class);
            // Leaving the screen goes through the animation dummy screen, just as a successful
            // navigation start does.
            showAnimationDummy();
        }

        public void showAnimationDummy() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                Flow.get(getView()).set(new NavigationAnimationDummyScreen());
            }
        }

        public void launchApplication() {
            if (registeredApplication != null) {
                applicationController.launchApplication(registeredApplication);
            }
        }

        public NavigationSortBy getSortBy() {
            ThreadUtils.assertMainThread();
            // The stored code is mapped through fromCode, so an empty or unknown code resolves to
            // RECOMMENDED.
            return NavigationSortBy.fromCode(drivemodeConfig.getMenuConfig().getNavigationMenu());
        }

        public void startVoiceSearch() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                Flow.get(getView()).set(new NavigationVoiceSearchScreen());
            }
        }

    }

    /**
     * Defines the five ways the destination menu can be filled; each order has a code stored in
     * the menu config and a string resource used as its label.
     */
    public enum NavigationSortBy implements SortOrder {
        RECOMMENDED("recommended", R.string.navigation_recommended_drawer_item),
        FAVORITES("favorites", R.string.navigation_favorites_drawer_item),
        RECENT("recent", R.string.navigation_recent_drawer_item),
        POI("points_of_interest", R.string.navigation_poi_drawer_item),
        CALENDAR("calendar", R.string.navigation_calendar_drawer_item);

        private String code;
        private int labelResId;

        NavigationSortBy(String code, int labelResId) {
            this.code = code;
            this.labelResId = labelResId;
        }

        /**
         * Lowercases the input before comparing it with the codes, so "FAVORITES" maps to
         * FAVORITES; null, empty or unmatched input such as "xyz" falls through to RECOMMENDED.
         */
        public static NavigationSortBy fromCode(String code) {
            if (!TextUtils.isEmpty(code)) {
                for (NavigationSortBy sort : values()) {
                    if (code.toLowerCase().equals(sort.getCode())) {
                        return sort;
                    }
                }
            }

            return RECOMMENDED;
        }

        public String getCode() {
            return code;
        }

        @Override
        public String getDisplayName(Context context) {
            return context.getResources().getString(labelResId);
        }

        public int getLabelResId() {
            return labelResId;
        }
    }

    /**
     * Rebuilds screens from a parcel through the Parcel constructor, which reads back only the
     * menu position.
     */
    public static final Parcelable.Creator<NavigationScreen> CREATOR
        = new Creator<NavigationScreen>() {

            @Override
            public NavigationScreen createFromParcel(Parcel source) {
                return new NavigationScreen(source);
            }

            @Override
            public NavigationScreen[] newArray(int size) {
                return new NavigationScreen[size];
            }
    };

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        // Points the transition container to the nested factory, which chooses animations based on
        // the screen being left.
        return TransitionFactory.class;
    }

}
