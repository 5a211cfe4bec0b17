/*
 * A Flow path for choosing a navigation destination, with two Mortar presenters. Presenter streams
 * five destination categories into DestinationPickerView, starts navigation for a picked entry and
 * then closes the screen. DestinationSearchPresenter first stores a searched destination through
 * the content resolver and then navigates to the stored copy. Both start navigation only on the
 * main thread and only while a view is attached, and both dispose of their Rx work in dropView.
 * The screen itself holds no state, so parceling writes and reads nothing.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.inputmethod.InputMethodManager;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ConnectivityManagerUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.geo.GeoConverter;
import com.velvivia.drivemode.home.ui.view.DestinationPickerView;
import com.velvivia.drivemode.home.ui.view.DestinationPickerView.Category;
import com.velvivia.drivemode.home.ui.view.DestinationSearchView;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.location.provider.destinations.DestinationsColumns;
import com.velvivia.drivemode.location.provider.destinations.DestinationsContentValues;
import com.velvivia.drivemode.location.provider.destinations.Source;
import com.velvivia.drivemode.recommendation.model.FrequencyDestinationRecommender;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import mortar.ViewPresenter;

import timber.log.Timber;

/**
 * getLayoutId and getModuleClass name the layout to inflate and the Dagger module to add for this
 * path.
 */
public class DestinationPickerScreen extends Path implements Parcelable, Screen {
    @Override
    public int getLayoutId() {
        return R.layout.screen_destination_picker;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing back, so every restored screen
     * starts empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * complete = false lets the module rely on bindings supplied by the graph it is added to.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    DestinationPickerView.class,
                    DestinationSearchView.class
            }
    )
    public class Module {
    }

    /**
     * Feeds category lists to DestinationPickerView and handles a destination picked from them.
     */
    public static class Presenter extends ViewPresenter<DestinationPickerView> {
        private final DestinationManager destinationManager;
        private final FrequencyDestinationRecommender frequencyRecommender;
        private final ApplicationController applicationController;
        private final FeedbackManager feedbackManager;
        private final AnalyticsManager analyticsManager;
        /**
         * Not final because onExitScope clears it; closeScreen, hideKeyboard and
         * isNetworkAvailable read it.
         */
        private Activity activity;
        private InputMethodManager inputMethodManager;

        /**
         * Starts as an empty Disposable so dropView can dispose of it even when no load has run.
         */
        private Disposable destinationsSubscription = Disposables.empty();

        @Inject
        public Presenter(
                final Activity activity,
                final DestinationManager destinationManager,
                final ApplicationController applicationController,
                final FeedbackManager feedbackManager,
                final AnalyticsManager analyticsManager,
                final FrequencyDestinationRecommender frequencyRecommender) {
            this.activity = activity;
            this.destinationManager = destinationManager;
            this.applicationController = applicationController;
            this.feedbackManager = feedbackManager;
            this.analyticsManager = analyticsManager;
            this.frequencyRecommender = frequencyRecommender;
        }

        @Override
        protected void onLoad(final Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Each load starts a subscription that dropView later disposes of.
            loadDestinations();
        }

        @Override
        public void dropView(DestinationPickerView view) {
            // Disposing first stops category updates before the view is released.
            destinationsSubscription.dispose();
            super.dropView(view);
        }

        @Override
        protected void onExitScope() {
            activity = null;
            super.onExitScope();
        }

        /**
         * source and position are passed through to analytics only. On a true result, the
         * presenter announces the start, logs the chosen navigation app and closes the screen. On
         * false, it plays the start-error narration. On an error, it shows a toast saying no
         * navigation app was found.
         */
        public void startNavigation(Destination destination, int source, int position) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                applicationController.startNavigation(destination).subscribe(success -> {
                    if (success) {
                        feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_starting);
                        applicationController.getNavigationApplication().subscribe(applicationApp -> {
                            analyticsManager.logNavigationDetail("picker", destination, source, null, position, applicationApp);
                        }, RxActions.logError("error while loading navigation application"));
                        // Runs right after the navigation-app lookup is subscribed, without
                        // waiting for it to finish.
                        closeScreen();
                    } else {
                        feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_start_error);
                    }
                }, throwable -> {
                    feedbackManager.showToastResource(R.string.toast_navigation_no_navigation_app_found_error, true);
                    Timber.e(throwable, "error starting navigation");
                });
            }
        }

        public boolean isNetworkAvailable() {
            return ConnectivityManagerUtils.INSTANCE.isConnected(activity);
        }

        /**
         * Plays feedback and hides the keyboard before leaving.
         */
        public void closeScreen() {
            if (hasView()) {
                feedbackManager.playSelectSmallWithVibration();
                hideKeyboard();
                final Flow flow = Flow.get(getView());
                // With a single history entry, this picker is the only path, so there is nothing
                // to go back to and the activity is finished instead. With two or more entries,
                // Flow returns to the previous path.
                if (flow.getHistory().size() <= 1) {
                    activity.finish();
                } else {
                    flow.goBack();
                }
            }
        }

        public void hideKeyboard() {
            if (hasView()) {
                // The service is looked up on every call and may be null, in which case nothing is
                // hidden.
                inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
            }
        }

        /**
         * Returns Unit.INSTANCE on both paths, and drops the categories when no view is attached,
         * for example after dropView.
         */
        private Unit setCategories(final List<Category> categories) {
            if (!hasView()) return Unit.INSTANCE;
            getView().setUpList(categories);
            return Unit.INSTANCE;
        }

        /**
         * Builds an in-memory cursor over the recommended destinations so that list can be wrapped
         * in a Category. Values must follow the column order of DestinationsColumns.PROJECTION, 18
         * per row.
         */
        private Cursor toCursor(final List<Destination> destinations) {
            final MatrixCursor cursor = new MatrixCursor(DestinationsColumns.PROJECTION);
            for (Destination destination : destinations) {
                // Absent values stay null instead of becoming the string "null". Booleans become
                // "1" or "0", the source becomes its enum ordinal and dates become their getTime()
                // value, so a favorite destination gets "1" in its favorite column.
                cursor.addRow(new String[]{
                        String.valueOf(destination.getId()),
                        destination.getUUID(),
                        destination.getSource() == null ? null : String.valueOf(destination.getSource().ordinal()),
                        destination.getName(),
                        destination.getAddress(),
                        destination.getLat() == null ? null : String.valueOf(destination.getLat()),
                        destination.getLng() == null ? null : String.valueOf(destination.getLng()),
                        destination.getGeohash(),
                        destination.getStartDate() == null ? null : String.valueOf(destination.getStartDate().getTime()),
                        destination.getEndDate() == null ? null : String.valueOf(destination.getEndDate().getTime()),
                        String.valueOf(destination.isFavorite() ? 1 : 0),
                        String.valueOf(destination.getFavoriteOrder()),
                        destination.getLocalSyncDate1(),
                        destination.getLocalSyncDate2(),
                        destination.getLocalSyncDate3(),
                        String.valueOf(destination.isDeleted() ? 1 : 0),
                        destination.getUpdatedAt() == null ? null : String.valueOf(destination.getUpdatedAt().getTime()),
                        destination.getCreatedAt() == null ? null : String.valueOf(destination.getCreatedAt().getTime())
                });
            }
            return cursor;
        }

        private void loadDestinations() {
            // combineLatest waits until all five sources have emitted once, then builds a new list
            // whenever any of them changes. The recommender is asked for its top 10. Manager
            // streams become Flowables that keep only their latest value when the consumer falls
            // behind. Categories are listed as recommended, recents, calendar, messages,
            // favorites, which differs from the argument order, where messages come before
            // calendar.
            Flowable<List<Category>> flowable = Flowable.combineLatest(
                    frequencyRecommender.getTopDestinations(10),
                    destinationManager.getRecentDestinations().toFlowable(BackpressureStrategy.LATEST),
                    destinationManager.getMessageDestinations().toFlowable(BackpressureStrategy.LATEST),
                    destinationManager.getCalendarDestinations().toFlowable(BackpressureStrategy.LATEST),
                    destinationManager.getFavoriteDestinations().toFlowable(BackpressureStrategy.LATEST),
                    (recommended, recents, messages, calendar, favorites) ->
                            Arrays.asList(
                                    new Category(R.string.navigation_recommended_drawer_item, toCursor(recommended)),
                                    new Category(R.string.destination_type_recents, recents),
                                    new Category(Source.CALENDAR.labelResId, calendar),
                                    new Category(Source.MESSAGES.labelResId, messages),
                                    new Category(Source.FAVORITES.labelResId, favorites)
                            )
            );
            // Sources are subscribed on the io scheduler, and results are delivered on the main
            // thread, where setCategories touches the view. The Disposable is kept for dropView.
            destinationsSubscription = flowable.onBackpressureBuffer()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> setCategories(list),
                            RxActions.logError("Cannot load destinations"));
        }
    }


    /**
     * Handles a destination chosen from search results in DestinationSearchView.
     */
    public static class DestinationSearchPresenter extends ViewPresenter<DestinationSearchView> {
        private final ApplicationController applicationController;
        private final FeedbackManager feedbackManager;
        private final AnalyticsManager analyticsManager;
        private final Application application;
        private CompositeDisposable disposables = new CompositeDisposable();
        private GeoConverter geoConverter;

        @Inject
        public DestinationSearchPresenter(
                final ApplicationController applicationController,
                final FeedbackManager feedbackManager,
                final AnalyticsManager analyticsManager,
                final Application application,
                final GeoConverter geoConverter) {
            this.applicationController = applicationController;
            this.feedbackManager = feedbackManager;
            this.analyticsManager = analyticsManager;
            this.application = application;
            this.geoConverter = geoConverter;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Loading must happen on the main thread; nothing else is set up here.
            ThreadUtils.assertMainThread();
        }

        /**
         * Inserts the destination into the destinations provider and returns the new row id parsed
         * from the returned Uri; a Uri ending in /42 yields 42. The insert runs on the calling
         * thread, which startNavigation asserts is the main thread.
         */
        private Long insertDestination(Destination destination) {
            final DestinationsContentValues contentValues = destination.toContentValues(geoConverter);
            final Uri uri = application.getContentResolver().insert(DestinationsColumns.DIRECT_TYPE_URI, contentValues.getValues());
            return Long.parseLong(uri.getLastPathSegment());
        }

        @Override
        public void dropView(DestinationSearchView view) {
            disposables.dispose();
            super.dropView(view);
        }

        public void startNavigation(Destination destination, int source, int position) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                feedbackManager.playSelectSmall();
                // The row is stored before navigating so the Destination passed on carries its
                // database id.
                final Long id = insertDestination(destination);
                // A copy with the new id; navigation and analytics both use it.
                final Destination selection = new Destination(id, destination);
                applicationController.startNavigation(selection).subscribe(success -> {
                    if (success) {
                        feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_starting);
                        applicationController.getNavigationApplication().subscribe(app -> {
                                    analyticsManager.logNavigationDetail("picker search", selection, source, null, position, app);
                        }, RxActions.logError("error while reading last known location"));
                        final Flow flow = Flow.get(getView());
                        // On success it always goes back one path; unlike Presenter.closeScreen,
                        // it never finishes the activity.
                        flow.goBack();
                    } else {
                        feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_start_error);
                    }
                }, throwable -> {
                    feedbackManager.showToastResource(R.string.toast_navigation_no_navigation_app_found_error, true);
                    Timber.e(throwable, "error starting navigation");
                });
            }
        }

        /**
         * Saving must happen on the main thread before the default save runs.
         */
        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.assertMainThread();
            super.onSave(outState);
        }
    }

    /**
     * Restores screens through the constructor, which reads nothing from the Parcel.
     */
    public static final Creator<DestinationPickerScreen> CREATOR = new Creator<DestinationPickerScreen>() {
        @Override
        public DestinationPickerScreen createFromParcel(Parcel source) {
            return new DestinationPickerScreen(source);
        }

        @Override
        public DestinationPickerScreen[] newArray(int size) {
            return new DestinationPickerScreen[size];
        }
    };

    public DestinationPickerScreen() {
    }

    protected DestinationPickerScreen(Parcel in) {
    }

}
