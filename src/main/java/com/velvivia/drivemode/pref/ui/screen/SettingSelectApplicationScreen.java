/*
 * Lists candidate apps or shortcut makers so the user can add one to the favourite apps. The
 * screen carries shortcutMode, and its non-static Module hands the screen itself to the Presenter,
 * which copies the flag. On load, Presenter sets up a filtering list adapter and a text watcher,
 * then loads the candidates on an io thread and shows them on the main thread; the field
 * candidates keeps the full list while the adapter holds only the filtered part. Picking an app
 * saves it to the favourites store and goes back; picking a shortcut maker starts it for a result,
 * and onActivityResult saves the shortcut it returns.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationRegistry;
import com.velvivia.drivemode.app.model.FavoriteApplicationsStore;
import com.velvivia.drivemode.app.utils.ApplicationNamePresentation;
import com.velvivia.drivemode.favorite.provider.apps.AppsColumns;
import com.velvivia.drivemode.pref.ui.view.SettingSelectApplicationView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Picks an installed app, or an app's shortcut, to add to the favourite apps.
 */
public class SettingSelectApplicationScreen extends Path implements Screen {

    /**
     * Selects which list is built: false, as given by the no-argument constructor, lists installed
     * apps; true lists the activities that answer ACTION_CREATE_SHORTCUT.
     */
    private final boolean shortcutMode;

    public SettingSelectApplicationScreen() {
        this(false);
    }

    public SettingSelectApplicationScreen(boolean shortcutMode) {
        this.shortcutMode = shortcutMode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_select_application;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * Non-static, so each instance provides the screen that created it.
     */
    @dagger.Module(injects = SettingSelectApplicationView.class, complete = false)
    public class Module {

        @Provides
        public SettingSelectApplicationScreen provideScreen() {
            return SettingSelectApplicationScreen.this;
        }
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingSelectApplicationView> {

        /**
         * Matches the startActivityForResult call in selectApplication to its answer in
         * onActivityResult.
         */
        private static final int CREATE_SHORTCUT_REQUEST_CODE = 3001;

        private final Activity activity;
        private final ApplicationRegistry registry;
        private final FavoriteApplicationsStore store;
        private final boolean shortcutMode;
        /**
         * Holds the loading subscription so dropView can cancel it.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();
        /**
         * The full, unfiltered list, replaced as a whole when loading ends; filter reads it for
         * every query.
         */
        private final List<RegisteredApplication> candidates = new ArrayList<>();
        /**
         * Null until onLoad, which is why filter returns early when called before it.
         */
        private ArrayAdapter<RegisteredApplication> adapter;
        /**
         * The shortcut activity started for a result, kept for its package and icon.
         */
        private RegisteredApplication pendingShortcut;

        @Inject
        public Presenter(Activity activity, ApplicationRegistry registry, FavoriteApplicationsStore store,
                         SettingSelectApplicationScreen screen) {
            this.activity = activity;
            this.registry = registry;
            this.store = store;
            this.shortcutMode = screen.shortcutMode;
        }

        /**
         * The candidates are loaded off the main thread: the installed apps not yet among the
         * favourites, or the activities that make shortcuts.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            SettingSelectApplicationView view = getView();
            view.setShortcutMode(shortcutMode);
            // Reuses the favourite music row layout and its R.id.app_name text; getView writes
            // ApplicationNamePresentation's display name there in place of the item's toString.
            adapter = new ArrayAdapter<RegisteredApplication>(activity, R.layout.row_favorite_music_apps, R.id.app_name) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View row = super.getView(position, convertView, parent);
                    ((TextView) row.findViewById(R.id.app_name))
                            .setText(ApplicationNamePresentation.getDisplayName(getContext(), getItem(position)));
                    return row;
                }
            };
            view.getApplicationListView().setAdapter(adapter);
            view.setTextWatcherToApplicationForm(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit reruns filter over all candidates with the whole current text.
                    filter(s.toString());
                }
            });
            // loadCandidates reads the package manager and the favourites cursor, so it runs on an
            // io thread; the result is delivered on the main thread, where the adapter may be
            // changed.
            disposables.add(Observable.fromCallable(this::loadCandidates)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(applications -> {
                        // candidates is updated even when the view has gone; only the UI steps
                        // below need the view.
                        candidates.clear();
                        candidates.addAll(applications);
                        if (hasView()) {
                            // An empty query lets every candidate through, filling the list for
                            // the first time.
                            filter("");
                            getView().hideProgress();
                            getView().showContainer();
                        }
                    }, RxActions.errorConsumer()));
        }

        @Override
        public void dropView(SettingSelectApplicationView view) {
            // clear disposes the pending load so its result never reaches a dropped view, yet
            // leaves the container usable for the next onLoad.
            disposables.clear();
            super.dropView(view);
        }

        private List<RegisteredApplication> loadCandidates() {
            List<RegisteredApplication> result = new ArrayList<>();
            if (shortcutMode) {
                PackageManager packageManager = activity.getPackageManager();
                for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0)) {
                    // An icon resource of 0 means the activity declares none, so the application's
                    // icon is used.
                    int icon = info.activityInfo.icon != 0 ? info.activityInfo.icon : info.activityInfo.applicationInfo.icon;
                    result.add(new RegisteredApplication(info.activityInfo.packageName, info.activityInfo.name,
                            String.valueOf(info.loadLabel(packageManager)),
                            RegisteredApplication.iconUri(info.activityInfo.packageName, icon)));
                }
            } else {
                // Keys join package and class with a slash, so two activities of one package stay
                // distinct; only rows whose getMain is true are counted.
                Set<String> favorites = new HashSet<>();
                Cursor cursor = null;
                try {
                    cursor = store.getAppsCursor();
                    while (cursor != null && cursor.moveToNext()) {
                        RegisteredApplication favorite = new RegisteredApplication(cursor);
                        if (favorite.getMain()) {
                            favorites.add(favorite.getPackageName() + "/" + favorite.getClassName());
                        }
                    }
                } finally {
                    // Closes the cursor even if reading a row throws.
                    CursorUtils.closeQuietly(cursor);
                }
                for (RegisteredApplication application : registry.getApplications()) {
                    // Leaves out this app itself and any app already saved as a main favourite;
                    // with favourite "p/A", a registry entry p/A is dropped while p/B is kept.
                    if (!activity.getPackageName().equals(application.getPackageName())
                            && !favorites.contains(application.getPackageName() + "/" + application.getClassName())) {
                        result.add(application);
                    }
                }
            }
            return result;
        }

        /**
         * Shows the candidates whose name contains the query, ignoring case.
         */
        private void filter(String query) {
            if (adapter == null) {
                return;
            }
            // Trimmed and lower-cased with the default locale, as each name is below, so the query
            // " Map " matches "Maps".
            String needle = query.trim().toLowerCase(Locale.getDefault());
            // Notifications are off during the clear and the adds so the list redraws once, at
            // notifyDataSetChanged.
            adapter.setNotifyOnChange(false);
            adapter.clear();
            for (RegisteredApplication application : candidates) {
                String name = ApplicationNamePresentation.getDisplayName(activity, application);
                // A null display name passes only when the query is empty.
                if (needle.isEmpty() || (name != null && name.toLowerCase(Locale.getDefault()).contains(needle))) {
                    adapter.add(application);
                }
            }
            adapter.notifyDataSetChanged();
        }

        public boolean isShortcutMode() {
            return shortcutMode;
        }

        /**
         * An app is added at once; a shortcut maker is started and its answer is added.
         */
        public void selectApplication(RegisteredApplication application) {
            ThreadUtils.assertMainThread();
            if (!hasView() || application == null) {
                return;
            }
            if (shortcutMode) {
                // Remembered before starting so onActivityResult can take the package, class and
                // icon from it.
                pendingShortcut = application;
                Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT)
                        .setComponent(new ComponentName(application.getPackageName(), application.getClassName()));
                try {
                    // If the activity cannot be found, the failure is logged and the screen stays
                    // open.
                    activity.startActivityForResult(intent, CREATE_SHORTCUT_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    Timber.w(e, "cannot create a shortcut with %s", application);
                }
            } else {
                // An app is saved straight to the apps table and the screen is left at once.
                store.saveApplication(AppsColumns.contentUri, application);
                goBack();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Ignores other requests, cancelled or empty answers, and answers that come with no
            // pending selection.
            if (requestCode != CREATE_SHORTCUT_REQUEST_CODE || resultCode != Activity.RESULT_OK
                    || data == null || pendingShortcut == null) {
                return;
            }
            // The shortcut's own intent is stored below as its URI string; without it nothing is
            // saved.
            Intent shortcutIntent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            if (shortcutIntent == null) {
                return;
            }
            String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            // The name comes from EXTRA_SHORTCUT_NAME or, failing that, the chosen maker's label;
            // package, class and icon come from the maker.
            RegisteredApplication shortcut = new RegisteredApplication(pendingShortcut.getPackageName(),
                    pendingShortcut.getClassName(), name != null ? name : pendingShortcut.getAppName(),
                    pendingShortcut.getIconUri(), false, shortcutIntent.toUri(0));
            // Cleared before saving, so a repeated result cannot save a second shortcut from the
            // same selection.
            pendingShortcut = null;
            store.saveApplication(AppsColumns.contentUri, shortcut);
            goBack();
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            // When Flow has no earlier screen, the activity is finished instead.
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }
}
