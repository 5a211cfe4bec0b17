/*
 * Backs the message apps setting: the view asks Presenter to stream the supported installed apps,
 * then calls onAppsLoaded to tick those already stored as message apps, and reports each tick
 * through onAppChecked. Ticking adds the app through ApplicationFacade's messenger list, while
 * unticking deletes it from the message apps table. WearAppInstallerPopupPresenter holds a back
 * reference set in the Presenter constructor, so a NO answer reaches onWearAppDeclined. Both loads
 * run on io threads, deliver on the main thread and are cancelled in dropView.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.database.Cursor;

import com.velvivia.android.commons.utils.MarketUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.app.model.ApplicationRegistry;
import com.velvivia.drivemode.app.model.FavoriteApplicationsStore;
import com.velvivia.drivemode.favorite.provider.messageapps.MessageAppsColumns;
import com.velvivia.drivemode.home.ui.view.WearAppInstallerPopup;
import com.velvivia.drivemode.message.model.messenger.ExtensionMessenger;
import com.velvivia.drivemode.pref.ui.view.SettingSelectMessageAppsView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.PopupPresenter;

import timber.log.Timber;

/**
 * The apps whose messages are read out: every installed messenger the app supports, ticked when
 * it is among the message apps.
 */
public class SettingSelectMessageAppsScreen extends Path implements Screen {

    /**
     * The package whose store page opens when the popup is answered YES.
     */
    static final String WEAR_APP_PACKAGE = "com.google.android.wearable.app";

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_select_message_apps;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = SettingSelectMessageAppsView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingSelectMessageAppsView> {

        private final Activity activity;
        private final ApplicationRegistry registry;
        private final ApplicationFacade applicationFacade;
        private final FavoriteApplicationsStore store;
        private final WearAppInstallerPopupPresenter wearAppInstallerPresenter;
        /**
         * Holds both loads so dropView can cancel them together.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        @Inject
        public Presenter(Activity activity, ApplicationRegistry registry, ApplicationFacade applicationFacade,
                         FavoriteApplicationsStore store, WearAppInstallerPopupPresenter wearAppInstallerPresenter) {
            this.activity = activity;
            this.registry = registry;
            this.applicationFacade = applicationFacade;
            this.store = store;
            this.wearAppInstallerPresenter = wearAppInstallerPresenter;
            // Declining the companion app unticks the apps that need it.
            wearAppInstallerPresenter.presenter = this;
        }

        @Override
        public void dropView(SettingSelectMessageAppsView view) {
            disposables.clear();
            super.dropView(view);
        }

        /**
         * Emits, on the main thread, each installed app that the message reader supports.
         */
        public void loadSupportedApps(Consumer<RegisteredApplication> onNext, Consumer<Throwable> onError, Action onComplete) {
            // The whole list is built in one callable and then split by flatMapIterable, so onNext
            // gets each app in registry order and onComplete follows the last one; a package
            // counts when ExtensionMessenger.Apps knows it or the registry reports it as a
            // messenger.
            disposables.add(Observable.fromCallable(() -> {
                List<RegisteredApplication> supported = new ArrayList<>();
                for (RegisteredApplication application : registry.getApplications()) {
                    if (ExtensionMessenger.Apps.fromPackage(application.getPackageName()) != null
                            || registry.isMessengerApp(application.getPackageName())) {
                        supported.add(application);
                    }
                }
                return supported;
            })
                    .flatMapIterable(applications -> applications)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError, onComplete));
        }

        /**
         * Ticks the listed apps that are message apps already.
         */
        public void onAppsLoaded() {
            // Ticks are located through getAppPosition, so the list from loadSupportedApps must
            // already be in the view; a stored app missing from it gives a negative position and
            // is skipped.
            disposables.add(Observable.fromCallable(() -> {
                List<RegisteredApplication> messageApps = new ArrayList<>();
                Cursor cursor = null;
                try {
                    cursor = store.getMessageApps();
                    while (cursor != null && cursor.moveToNext()) {
                        messageApps.add(new RegisteredApplication(cursor));
                    }
                } finally {
                    // Closed in finally so a failed row read does not leave the cursor open.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return messageApps;
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(messageApps -> {
                        // The view may have been dropped while the store was read; then nothing is
                        // ticked.
                        if (!hasView()) {
                            return;
                        }
                        SettingSelectMessageAppsView view = getView();
                        for (RegisteredApplication application : messageApps) {
                            int position = view.getAppPosition(application);
                            if (position >= 0) {
                                view.setAppChecked(position, true);
                            }
                        }
                        // The adapter is refreshed once after all ticks rather than per app.
                        view.refreshAdapter();
                    }, throwable -> Timber.e(throwable, "failed to read the message apps")));
        }

        public void onAppChecked(boolean checked, RegisteredApplication application) {
            updateAppChecked(checked, application);
        }

        /**
         * A ticked app becomes a message app; an unticked one stops being one.
         */
        public void updateAppChecked(boolean checked, RegisteredApplication application) {
            // Adding and removing take different paths: add goes through ApplicationFacade's
            // messenger list, removal straight to the store's message apps table.
            if (checked) {
                applicationFacade.getMessengerApps().add(application);
            } else {
                store.deleteApplication(MessageAppsColumns.contentUri, application);
            }
        }

        void onWearAppDeclined() {
            // Unticks the Hangouts row only while a view is attached.
            if (hasView()) {
                getView().setHangoutChecked(false);
            }
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }

    /**
     * Offers the watch companion app that some messengers need. Yes opens its store page; no
     * unticks those messengers again. One per screen, shared by the view and the presenter.
     */
    @Singleton
    public static class WearAppInstallerPopupPresenter
            extends PopupPresenter<RegisteredApplication, WearAppInstallerPopup.WearAppInstallerDialogChoice> {

        private final Activity activity;
        /**
         * Set by Presenter's constructor; while it is null, a NO answer does nothing.
         */
        Presenter presenter;

        @Inject
        public WearAppInstallerPopupPresenter(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPopupResult(WearAppInstallerPopup.WearAppInstallerDialogChoice choice) {
            // Any other answer, and NO before a presenter is linked, is ignored.
            if (choice == WearAppInstallerPopup.WearAppInstallerDialogChoice.YES) {
                MarketUtils.openMarket(activity, WEAR_APP_PACKAGE);
            } else if (choice == WearAppInstallerPopup.WearAppInstallerDialogChoice.NO && presenter != null) {
                presenter.onWearAppDeclined();
            }
        }
    }
}
