package com.velvivia.drivemode.app.model;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.media.AudioManager;
import android.os.Handler;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.geo.GeoConverter;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.tasks.model.TasksManager;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;

import java.util.List;

import io.reactivex.Observable;

import timber.log.Timber;

/**
 * Starts the user's apps and navigation and keeps track of the app in front while the overlay
 * runs. Provided as a singleton by DriveModeApplicationModule.
 */
public class ApplicationController {

    private final Application application;

    private final LocationFacade locationFacade;

    private final ApplicationFacade applicationFacade;

    private final TutorialFlowHistory tutorialFlowHistory;

    private final MediaSessionProxy mediaSessionProxy;

    private final Handler handler;

    private final FeedbackManager feedbackManager;

    private final AudioManager audioManager;

    private final AnalyticsManager analyticsManager;

    private StartOrigin startOrigin;

    public ApplicationController(Application application,
                                 LocationFacade locationFacade,
                                 ApplicationFacade applicationFacade,
                                 TutorialFlowHistory tutorialFlowHistory,
                                 MediaSessionProxy mediaSessionProxy,
                                 Handler handler,
                                 FeedbackManager feedbackManager,
                                 AudioManager audioManager,
                                 AnalyticsManager analyticsManager) {
        this.application = application;
        this.locationFacade = locationFacade;
        this.applicationFacade = applicationFacade;
        this.tutorialFlowHistory = tutorialFlowHistory;
        this.mediaSessionProxy = mediaSessionProxy;
        this.handler = handler;
        this.feedbackManager = feedbackManager;
        this.audioManager = audioManager;
        this.analyticsManager = analyticsManager;
    }

    //
    // Overlay
    // ====================================

    /**
     * The overlay service started from the given origin.
     */
    public void start(StartOrigin origin) {
        Timber.d("start from %s", origin);
        startOrigin = origin;
    }

    /**
     * The overlay service stopped: no app is in front of it any more.
     */
    public void stop() {
        startOrigin = null;
        applicationFacade.setCurrentApplication(null);
    }

    /**
     * The overlay was asked to start over the home screen, where no app is in front.
     */
    public void onOverlayStarted() {
        applicationFacade.setCurrentApplication(null);
    }

    public StartOrigin getStartOrigin() {
        return startOrigin;
    }

    /**
     * Hands the favourite music app to the media session when it has none, and tells whether the
     * overlay should start music at once: music auto launch is on, nothing plays yet and the app
     * in front is not the music app itself.
     */
    public boolean resolveApplication(RegisteredApplication current) {
        ApplicationFacade.MusicApplications music = applicationFacade.getMusicApplications();
        RegisteredApplication musicApp = music.get();
        if (musicApp == null) {
            return false;
        }
        if (mediaSessionProxy.getRegisteredApplication() == null) {
            mediaSessionProxy.setRegisteredApplication(musicApp);
        }
        return music.isAutoLaunch() && !audioManager.isMusicActive() && !musicApp.equals(current);
    }

    public void setRegisteredApplications(List<RegisteredApplication> applications) {
        applicationFacade.getRegisteredApplications().set(applications);
    }

    //
    // The app in front
    // ====================================

    public RegisteredApplication getCurrentApplication() {
        return applicationFacade.getCurrentRegisteredApplication();
    }

    public void setForegroundApplication(RegisteredApplication application) {
        applicationFacade.setCurrentApplication(application);
    }

    /**
     * The user chose the app: it is in front and is the app to return to when the overlay stops.
     */
    public void selectApplication(RegisteredApplication application) {
        setForegroundApplication(application);
        TasksManager.recordLastUsedApp(this.application,
                new ComponentName(application.getPackageName(), application.getClassName()));
    }

    /**
     * True while this app's own screen is in front.
     */
    public boolean isInForeground() {
        RegisteredApplication current = getCurrentApplication();
        return current != null && application.getPackageName().equals(current.getPackageName());
    }

    public boolean isMusicActive() {
        return audioManager.isMusicActive();
    }

    /**
     * Starts the app or shortcut. A failure is shown by the launcher's toast and returns false.
     */
    public boolean launchApplication(RegisteredApplication application) {
        boolean launched = applicationFacade.getLauncher().launch(application);
        if (launched) {
            setForegroundApplication(application);
            tutorialFlowHistory.getApplicationFlow().markShown();
            analyticsManager.logApplicationEvent(application);
        }
        return launched;
    }

    //
    // Navigation
    // ====================================

    /**
     * The navigation app the user chose; fails with ActivityNotFoundException when none is chosen
     * or it is no longer installed.
     */
    public Observable<RegisteredApplication> getNavigationApplication() {
        return Observable.defer(() -> {
            RegisteredApplication app = getFavoriteNavigationApplication();
            return (app != null) ? Observable.just(app)
                    : Observable.<RegisteredApplication>error(new ActivityNotFoundException("no navigation application"));
        });
    }

    /**
     * The chosen navigation app, or null.
     */
    public RegisteredApplication getFavoriteNavigationApplication() {
        return applicationFacade.getNavigationApps().get();
    }

    public void setNavigationApplication(RegisteredApplication application) {
        applicationFacade.getNavigationApps().add(application);
    }

    /**
     * Starts navigation to the destination in the chosen navigation app. Emits whether the app
     * was started; fails like getNavigationApplication when there is no navigation app.
     */
    public Observable<Boolean> startNavigation(Destination destination) {
        return getNavigationApplication().map(app -> {
            boolean launched = applicationFacade.getLauncher().launchNavigation(app, destination);
            if (launched) {
                setForegroundApplication(app);
                tutorialFlowHistory.getNavigationFlow().markHintShown();
                // The visit is stored as a recent in the background.
                new RecentLogger(destination, locationFacade, new RecentHistory(application, new GeoConverter(application))).execute();
            }
            return launched;
        });
    }

    //
    // Music
    // ====================================

    public void setMusicApplication(RegisteredApplication application) {
        applicationFacade.getMusicApplications().markUsed(application);
    }

    public void setMusicAutoPlayEnabled(boolean enabled) {
        applicationFacade.getMusicApplications().setAutoLaunch(enabled);
    }
}
