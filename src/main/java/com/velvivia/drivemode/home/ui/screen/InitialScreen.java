/*
 * Splash screen for the home flow. InitialScreen is a stateless Flow path whose Presenter, once
 * its view loads, runs startup work in the background and then routes the user onward. onLoad
 * either goes straight to showNextScreen or merges an account lookup, an app-list initialization
 * job and a five-second delay, then calls showNextScreen on the main thread when all three finish
 * or the stream fails. showNextScreen picks one destination: the kill-switch screen,
 * StartUpActivity for setup or missing permissions, or the widget screen, optionally with a
 * new-features activity started on top. dropView nulls the activity, which turns any late
 * showNextScreen call into a no-op.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.authenticator.AuthenticatorHelper;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.activation.model.ABExperiments;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.app.model.FirstInstallationConfiguration;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.home.model.NewFeatureNotificationManager;
import com.velvivia.drivemode.home.ui.NewFeatureActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.home.ui.StartUpActivity;
import com.velvivia.drivemode.home.ui.view.InitialView;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.payment.model.PaymentManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.suggestion.model.SuggestionHistory;
import com.dravero.presenters.mortar.screen.Screen;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import flow.Flow;
import flow.History;
import flow.path.Path;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import jp.yokomark.fit.Fit;
import jp.yokomark.fit.Result;

import kotlin.Unit;

import mortar.ViewPresenter;

import timber.log.Timber;

public class InitialScreen extends Path implements Screen, Parcelable {

    @Override
    public int getLayoutId() {
        return R.layout.screen_initial;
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
     * Nothing is written here and the Parcel constructor reads nothing, so every restored instance
     * carries the same state as a newly created one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public InitialScreen() {
    }

    protected InitialScreen(Parcel in) {
    }

    public static final Parcelable.Creator<InitialScreen> CREATOR = new Parcelable.Creator<InitialScreen>() {
        @Override
        public InitialScreen createFromParcel(Parcel source) {
            return new InitialScreen(source);
        }

        @Override
        public InitialScreen[] newArray(int size) {
            return new InitialScreen[size];
        }
    };


    /**
     * Incomplete module whose only role is to let InitialView be members-injected from the
     * enclosing graph.
     */
    @dagger.Module(
            complete = false,
            injects = InitialView.class
    )
    public static class Module {
    }


    public static class Presenter extends ViewPresenter<InitialView> {

        private final OverlayServiceFacade overlayServiceFacade;
        private final DMAccountManager accountManager;
        private final ApplicationFacade applicationFacade;
        private final NewFeatureNotificationManager newFeatureNotificationManager;
        private final PaymentManager paymentManager;
        private final DrivemodeConfig drivemodeConfig;
        private final SuggestionHistory suggestionHistory;
        private final KillSwitchManager killSwitchManager;
        private final CompositeDisposable disposables = new CompositeDisposable();

        /**
         * Field-injected after construction, so this is null inside the constructor and set by the
         * time onLoad runs.
         */
        @Inject
        AuthenticatorHelper authenticatorHelper;

        @Inject
        FirstInstallationConfiguration firstInstallationConfiguration;

        /**
         * Not final because dropView sets it to null; every use after construction has to tolerate
         * that.
         */
        private Activity activity;

        @Inject
        public Presenter(Activity activity, OverlayServiceFacade overlayServiceFacade,
                         DMAccountManager accountManager, ApplicationFacade applicationFacade,
                         NewFeatureNotificationManager newFeatureNotificationManager, PaymentManager paymentManager,
                         DrivemodeConfig drivemodeConfig, SuggestionHistory suggestionHistory, KillSwitchManager killSwitchManager) {
            this.activity = activity;
            this.overlayServiceFacade = overlayServiceFacade;
            this.accountManager = accountManager;
            this.applicationFacade = applicationFacade;
            this.newFeatureNotificationManager = newFeatureNotificationManager;
            this.paymentManager = paymentManager;
            this.drivemodeConfig = drivemodeConfig;
            this.suggestionHistory = suggestionHistory;
            this.killSwitchManager = killSwitchManager;
        }

        private void showNextScreen(Result result) {
            // Guards against calls that arrive after dropView, when the view is gone and activity
            // is null.
            if (hasView() && activity != null) {
                // The kill switch takes priority over every other route: the history is replaced
                // by the killed-notification screen alone.
                if(killSwitchManager.isKilled()) {
                    Flow flow = Flow.get(getView());

                    KilledNotificationScreen screen = new KilledNotificationScreen();
                    History h = flow.getHistory().buildUpon().clear().push(screen).build();
                    flow.setHistory(h, Flow.Direction.REPLACE);
                    return;
                }

                DMAccount account = accountManager.getCurrentAccount();

                // Setup route: records first-launch data, marks the intro and tutorial as shown,
                // hands off to StartUpActivity and finishes this activity.
                if (requiresAccountSetup()) {
                    Timber.d("no account or user %s", account);

                    // update experiments
                    ABExperiments.getInstance().updateAssignments(activity);

                    // set first launch done time
                    drivemodeConfig.getTrackingConfig().trySetFirstLaunchDate(System.currentTimeMillis());
                    // A previous version of 0 sets the fresh-install flag; any other value leaves
                    // the flag untouched.
                    markFirstRunDone(result.getPreviousVersion());
                    activateGridMenu();
                    drivemodeConfig.getTutorialConfig().setIntroShown(true);
                    drivemodeConfig.getTutorialConfig().setTutorialShown(true);
                    activity.startActivity(StartUpActivity.createIntent(activity));
                    activity.finish();
                } else {
                    // An account is set up but required permissions are missing, so the user goes
                    // back through StartUpActivity instead of reaching the widget screen.
                    if (!PermissionUtils.hasPermissions(activity, PermissionRequestActivity.REQUIRED_PERMISSIONS)) {
                        activity.startActivity(StartUpActivity.createIntent(activity));
                        activity.finish();
                        return;
                    }

                    // Runs only after an update that has new features since the previous version.
                    // The activity starts on top, while the history below still switches to the
                    // widget screen.
                    if (result.isUpdated() && !newFeatureNotificationManager.getNewFeatures(result.getPreviousVersion()).isEmpty()) {
                        activity.startActivity(NewFeatureActivity.createIntentWithVersionCode(activity, result.getPreviousVersion()));
                    }

                    Flow flow = Flow.get(getView());

                    // Replace the whole history with the widget screen.
                    WidgetScreen screen = new WidgetScreen();
                    // Clearing before pushing leaves WidgetScreen as the only history entry.
                    History h = flow.getHistory().buildUpon().clear().push(screen).build();
                    flow.setHistory(h, Flow.Direction.REPLACE);
                }
            }
        }

        private boolean requiresAccountSetup() {
            DMAccount account = accountManager.getCurrentAccount();
            // True only when the account is null or has no user and onboarding is not finished.
            // For example, a null account with onboarding finished gives false, and so does any
            // account that has a user.
            return (account == null || !account.hasUser()) && !drivemodeConfig.getTutorialConfig().isOnboardingFinished();
        }

        private void activateGridMenu() {
            // Enables the grid-menu experiment flag only when the assigned variant is named on;
            // other variants leave the stored setting as it is.
            if (ABExperiments.chooseVariant(ABExperiments.Experiment.GRID_MENU).isNamed("on")) {
                drivemodeConfig.getExperimentConfig().setExperimentEnabled(Experiments.Experiment.GRID_MENU.getKey(), true);
            }
        }

        private void markFirstRunDone(int firstLaunch) {
            if (firstLaunch == 0) {
                drivemodeConfig.getTutorialConfig().setFreshInstall(true);
            }
        }

        public void close() {
            // Finishing only while a view is attached keeps close from touching the activity after
            // dropView has cleared it.
            if (hasView()) {
                activity.finish();
            }
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            if (!hasView()) return;

            // Holds the version-change information that showNextScreen reads: whether the app was
            // updated, and the previous version.
            final Result result = Fit.getInstance().getResult();

            // When setup is still pending or the overlay service is already running, the splash
            // work is skipped and the user is routed at once.
            if (requiresAccountSetup() || overlayServiceFacade.getServiceState() == OverlayServiceFacade.OverlayServiceState.RUNNING) {
                showNextScreen(result);
                return;
            }

            paymentManager.restorePurchases();

            accountManager.requestManualSync();

            // Account lookup on its own thread; any error becomes a single Unit, so it cannot fail
            // the merged stream.
            Flowable<Unit> accountFlowable = authenticatorHelper.accountFlowable()
                    .map(account -> Unit.INSTANCE).subscribeOn(Schedulers.newThread()).onErrorResumeNext(Flowable.just(Unit.INSTANCE));

            // Blocking startup work, run on an io thread: sync the app registry, load the
            // defaults, preload icons, then make sure the app list exists.
            Flowable<Unit> initFlowable = Flowable.fromCallable(() -> {

                applicationFacade.getApplicationRegistry().sync();
                applicationFacade.getDefaultApplications().load();

                applicationFacade.getApplicationIcons().preload();

                boolean restoreAllAppBackup = suggestionHistory.isAppsInitialized();
                // The app list is restored from backup only when apps were never initialized; if
                // restoreFromBackup returns false, control falls through to first-installation
                // setup.
                if (!restoreAllAppBackup) {
                    // restore apps from backup
                    restoreAllAppBackup = applicationFacade.getApplicationList().restoreFromBackup();
                }
                // With neither the flag nor a backup, the app list is configured from the first
                // account emission, blocking this io thread until done. The initialized flag is
                // then set, so later launches skip this step.
                if (!restoreAllAppBackup) {
                    // initialize apps
                    firstInstallationConfiguration.configure(authenticatorHelper.accountFlowable().blockingFirst().getAccount())
                            .toBlocking().subscribe();

                    // remember that we have initialized the apps
                    suggestionHistory.setAppsInitialized(true);
                }
                return Unit.INSTANCE;
            });

            // Errors from the init job are turned into one Unit, so a failed init still lets the
            // splash finish.
            Flowable<Unit> bgFlowable = initFlowable.subscribeOn(Schedulers.io()).onErrorResumeNext(Flowable.just(Unit.INSTANCE));

            // Emits once after five seconds. Because merge completes only when all three sources
            // complete, the splash stays up for at least this long.
            Flowable<Unit> sleepFlowable = Flowable.just(Unit.INSTANCE).delay(5, TimeUnit.SECONDS);

            // Completion of all three sources leads to showNextScreen through onComplete. timeout
            // raises an error if 10 seconds pass with no item or completion. For example, if init
            // is still running 10 s after the 5 s delay emits, the error path at 15 s routes
            // onward anyway. bindView ties the stream to the view's attachment.
            Flowable.merge(
                    accountFlowable,
                    bgFlowable,
                    sleepFlowable
            ).onBackpressureBuffer().compose(RxLifecycleAndroid.bindView(getView()))
                    .timeout(10, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(unit -> Timber.d("Splash! got it yeah!"),
                            throwable -> {
                                Timber.e(throwable, "Error in splash screen: %s", throwable.getMessage());
                                // An error routes onward just as completion does.
                                showNextScreen(result);
                            },
                            () -> {
                                Timber.d("Splash! onComplete!");
                                showNextScreen(result);
                            });
        }

        @Override
        public void dropView(InitialView view) {
            // With activity nulled here, any pending showNextScreen or close call does nothing.
            disposables.clear();
            activity = null;
            super.dropView(view);
        }

    }
}
