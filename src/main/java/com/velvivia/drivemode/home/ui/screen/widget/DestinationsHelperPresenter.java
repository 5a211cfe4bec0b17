/*
 * Drives the destinations helper popup. Showing it with a HelperInfo logs the event and hides the
 * overlay tutorial, and dismissHelper brings the tutorial back. The presenter also supplies
 * recommended destinations and starts navigation to a chosen one, with sound or voice feedback and
 * analytics. The home, favorite and pick lists open HelperContentActivity from the popup's
 * context, each guarded by hasView(). Popup results are cast to Boolean and then ignored.
 */
package com.velvivia.drivemode.home.ui.screen.widget;

import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.home.entity.HelperInfo;
import com.velvivia.drivemode.home.ui.HelperContentActivity;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.ui.screen.NavigationScreen;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.recommendation.model.FrequencyDestinationRecommender;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;

import mortar.Popup;
import mortar.PopupPresenter;

import timber.log.Timber;

public class DestinationsHelperPresenter extends PopupPresenter {

    private ApplicationController applicationController;
    private FeedbackManager feedbackManager;
    private AnalyticsManager analyticsManager;
    private DrivemodeConfig drivemodeConfig;
    private OverlayServiceFacade overlayServiceFacade;

    private final FrequencyDestinationRecommender destinationRecommender;

    @Inject
    public DestinationsHelperPresenter(ApplicationController applicationController,
                                       FeedbackManager feedbackManager,
                                       AnalyticsManager analyticsManager,
                                       DrivemodeConfig drivemodeConfig,
                                       OverlayServiceFacade overlayServiceFacade,
                                       FrequencyDestinationRecommender destinationRecommender) {
        super("destinations_helper");
        this.applicationController = applicationController;
        this.feedbackManager = feedbackManager;
        this.analyticsManager = analyticsManager;
        this.drivemodeConfig = drivemodeConfig;
        this.overlayServiceFacade = overlayServiceFacade;
        this.destinationRecommender = destinationRecommender;
    }

    /**
     * Hands count straight to the recommender and returns the Flowable without subscribing; the
     * caller must subscribe.
     */
    public Flowable<List<Destination>> getRecommendedDestinations(int count) {
       return destinationRecommender.getTopDestinations(count);
    }

    /**
     * Only restores the tutorial and plays a click; it neither closes the popup nor logs the
     * dismissal, which is trackHelperDismissed's job.
     */
    public void dismissHelper() {
        overlayServiceFacade.showTutorial();
        feedbackManager.playSelectSmall();
    }

    @Override
    public void show(Parcelable result) {
        // The result must be a HelperInfo; any other non-null Parcelable throws
        // ClassCastException.
        onHelperSelected((HelperInfo) result);
    }

    /**
     * The order is: log the event, hide the tutorial, then show the popup.
     */
    public void onHelperSelected(HelperInfo helperInfo){
        analyticsManager.logDestinationsHelperShown();
        overlayServiceFacade.hideTutorial();
        // Calls the superclass directly, because calling show() would re-enter the override above and
        // loop.
        super.show(helperInfo);
    }

    /**
     * index and size only feed the analytics record. The main-thread assertion throws on any other
     * thread.
     */
    public void navigateToDestination(Destination destination, int index, int size) {
        ThreadUtils.assertMainThread();
        feedbackManager.playSelectSmall();
        // A true result announces the start and logs the details, a false result speaks an error,
        // and an error signal shows a toast and logs it.
        applicationController.startNavigation(destination).subscribe(successful -> {
            if (successful) {
                feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_starting);
                applicationController.getNavigationApplication().subscribe(registeredApplication -> {
                    // getNavigationSortBy asserts the main thread, so this callback must be
                    // delivered on it.
                    analyticsManager.logNavigationDetail("helper", destination, index, getNavigationSortBy(), size, registeredApplication);
                }, throwable -> Timber.e(throwable, "error while loading navigation application"));
            } else {
                feedbackManager.playOrSpeakResource(R.string.voice_narration_navigation_start_error);
            }
        }, throwable -> {
            feedbackManager.showToastResource(R.string.toast_navigation_no_navigation_app_found_error, true);
            Timber.e(throwable, "error while loading navigation application");
        });
    }

    /**
     * Empty, so popup results have no effect on this presenter.
     */
    protected void onPopupResult(Boolean result) {

    }

    // popup result callback of PopupPresenter
    @Override
    protected void onPopupResult(Object result) {
        // A non-Boolean result throws ClassCastException; null passes the cast.
        onPopupResult((Boolean) result);
    }

    public NavigationScreen.NavigationSortBy getNavigationSortBy() {
        ThreadUtils.assertMainThread();
        // Maps the navigation menu code stored in config to a sort order through fromCode.
        return NavigationScreen.NavigationSortBy.fromCode(drivemodeConfig.getMenuConfig().getNavigationMenu());
    }

    public void showHomeDestinations() {
        // Nothing happens, not even the sound, unless hasView() returns true. The same guard applies to
        // the two methods below.
        if (hasView()) {
            feedbackManager.playSelectSmall();
            ((Popup) getView()).getContext().startActivity(HelperContentActivity.createIntent(((Popup) getView()).getContext(), HelperContentActivity.Type.HOME_DESTINATION));
        }
    }

    /**
     * This works like showHomeDestinations but opens the favorite list.
     */
    public void showFavoriteDestinations() {
        if (hasView()) {
            feedbackManager.playSelectSmall();
            ((Popup) getView()).getContext().startActivity(HelperContentActivity.createIntent(((Popup) getView()).getContext(), HelperContentActivity.Type.FAVORITE_DESTINATION));
        }
    }

    /**
     * This works like showHomeDestinations but opens the pick list.
     */
    public void showPickDestinations() {
        if (hasView()) {
            feedbackManager.playSelectSmall();
            ((Popup) getView()).getContext().startActivity(HelperContentActivity.createIntent(((Popup) getView()).getContext(), HelperContentActivity.Type.PICK_DESTINATION));
        }
    }

    /**
     * Logs only; callers that also need the tutorial back must call dismissHelper as well.
     */
    public void trackHelperDismissed() {
        analyticsManager.logDestinationsHelperDismissed();
    }
}
