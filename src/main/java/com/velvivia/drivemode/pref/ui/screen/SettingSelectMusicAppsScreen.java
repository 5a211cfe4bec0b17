/*
 * Backs the favourite music apps setting screen. Presenter streams the music apps table, ordered
 * by its position column, into the view. It also filters out rows whose package the registry no
 * longer knows, builds the add dialog from the registry's music apps minus the current favourites,
 * and checks two partner packages to decide whether their store offers show.
 * DeletePromptPopupPresenter removes one app from the same table through the store. Presenter's
 * subscription lives from onLoad until dropView clears it.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.MarketUtils;
import com.velvivia.android.commons.utils.PackageManagerUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.app.model.ApplicationRegistry;
import com.velvivia.drivemode.app.model.FavoriteApplicationsStore;
import com.velvivia.drivemode.app.utils.ApplicationNamePresentation;
import com.velvivia.drivemode.favorite.provider.musicapps.MusicAppsColumns;
import com.velvivia.drivemode.pref.ui.view.SettingSelectMusicAppsView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import mortar.PopupPresenter;

/**
 * The favourite music apps: sorted by dragging, removed by a tap, added from the installed music
 * apps; partner apps not installed yet are offered from the store.
 */
public class SettingSelectMusicAppsScreen extends Path implements Screen {

    /**
     * Package names checked with the package manager and opened in the store; each offer is hidden
     * once its package is installed.
     */
    static final String PLAYER_FM_PACKAGE = "fm.player";
    static final String IHEARTRADIO_PACKAGE = "com.clearchannel.iheartradio.connect";

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_select_music_apps;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = SettingSelectMusicAppsView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingSelectMusicAppsView> {

        private final Activity activity;
        private final FavoriteApplicationsStore store;
        private final ApplicationRegistry registry;
        private final ApplicationFacade applicationFacade;
        /**
         * Holds the table subscription made in onLoad; dropView clears it so no cursor reaches a
         * dropped view, and clear, unlike dispose, lets a later onLoad add to it again.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        @Inject
        public Presenter(Activity activity, FavoriteApplicationsStore store, ApplicationRegistry registry,
                         ApplicationFacade applicationFacade) {
            this.activity = activity;
            this.store = store;
            this.registry = registry;
            this.applicationFacade = applicationFacade;
        }

        /**
         * The list follows the music apps table in position order.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            disposables.add(store.observeMusicApps("position")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cursor -> {
                        // A cursor arriving after the view is gone has no one to hand it to, so it
                        // is closed here instead.
                        if (hasView()) {
                            getView().swapCursor(cursor);
                        } else {
                            cursor.close();
                        }
                    }, RxActions.errorConsumer()));
        }

        @Override
        public void dropView(SettingSelectMusicAppsView view) {
            disposables.clear();
            super.dropView(view);
        }

        public Activity getActivity() {
            return activity;
        }

        /**
         * Keeps the rows of apps still installed, in the same order and columns; the given cursor
         * is closed.
         */
        public Cursor prepareCursor(Cursor cursor) {
            // A null cursor yields null, and nothing is closed.
            if (cursor == null) {
                return null;
            }
            try {
                String[] columns = cursor.getColumnNames();
                // The source row count is only an initial capacity; rows filtered out below leave
                // part of it unused.
                MatrixCursor prepared = new MatrixCursor(columns, cursor.getCount());
                // When the column is absent the index is -1, the check below is skipped, and every
                // row is kept.
                int packageIndex = cursor.getColumnIndex("package_name");
                while (cursor.moveToNext()) {
                    // Rows for packages a, b and c, with b missing from the registry, give a
                    // result holding a and c in that order.
                    if (packageIndex >= 0 && registry.findByPackageName(cursor.getString(packageIndex)) == null) {
                        continue;
                    }
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        // Values are copied by their storage type so numbers stay numbers in the
                        // new cursor; string columns take the default branch.
                        switch (cursor.getType(i)) {
                            case Cursor.FIELD_TYPE_INTEGER:
                                row[i] = cursor.getLong(i);
                                break;
                            case Cursor.FIELD_TYPE_FLOAT:
                                row[i] = cursor.getDouble(i);
                                break;
                            case Cursor.FIELD_TYPE_BLOB:
                                row[i] = cursor.getBlob(i);
                                break;
                            case Cursor.FIELD_TYPE_NULL:
                                row[i] = null;
                                break;
                            default:
                                row[i] = cursor.getString(i);
                                break;
                        }
                    }
                    prepared.addRow(row);
                }
                return prepared;
            } finally {
                // The source is closed even when copying throws, so the caller owns only the
                // returned cursor.
                cursor.close();
            }
        }

        private boolean isInstalled(String packageName) {
            return PackageManagerUtils.isPackageInstalled(activity.getPackageManager(), packageName);
        }

        public boolean shouldHidePlayerFm() {
            return isInstalled(PLAYER_FM_PACKAGE);
        }

        public boolean shouldHideIHeartRadio() {
            return isInstalled(IHEARTRADIO_PACKAGE);
        }

        /**
         * True only when both partner packages are installed; one installed and one missing gives
         * false, so at least one offer remains.
         */
        public boolean shouldHidePartnerApps() {
            return shouldHidePlayerFm() && shouldHideIHeartRadio();
        }

        public void installPlayerFm() {
            // Opening the store needs a live screen; without a view the request is dropped.
            if (hasView()) {
                MarketUtils.openMarket(activity, PLAYER_FM_PACKAGE);
            }
        }

        public void installIHeartRadio() {
            if (hasView()) {
                MarketUtils.openMarket(activity, IHEARTRADIO_PACKAGE);
            }
        }

        /**
         * Offers the installed music apps that are not favourites yet; the one chosen is added.
         */
        public void addApplication() {
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }
            Cursor cursor = null;
            final List<RegisteredApplication> candidates = new ArrayList<>();
            Set<String> musicFavorites = new HashSet<>();
            try {
                // Favourites are read straight from the provider, so the dialog reflects the table
                // at the moment of the call; a null cursor just leaves the set empty.
                cursor = activity.getContentResolver().query(MusicAppsColumns.contentUri, new String[]{"package_name"}, null, null, null);
                while (cursor != null && cursor.moveToNext()) {
                    musicFavorites.add(cursor.getString(0));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Registry order is kept: music apps A, B and C with B already a favourite leave
            // candidates A and C.
            for (RegisteredApplication application : registry.getMusicApplications()) {
                if (!musicFavorites.contains(application.getPackageName())) {
                    candidates.add(application);
                }
            }
            // When every music app is already a favourite, no dialog appears and nothing happens.
            if (candidates.isEmpty()) {
                return;
            }
            // names[i] belongs to candidates.get(i), so the index the dialog reports picks the
            // matching app; tapping the second name in the example registers C.
            String[] names = new String[candidates.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = ApplicationNamePresentation.getDisplayName(activity, candidates.get(i));
            }
            // Registration goes through the application facade; the cancel button only dismisses
            // the dialog.
            new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setItems(names, (dialog, which) -> applicationFacade.getMusicApplications().register(candidates.get(which)))
                    .setNegativeButton(R.string.settings_generic_cancel_dialog_button, null)
                    .show();
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            // Flow returns to the previous screen; when there is none, the activity finishes
            // instead.
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }

    /**
     * Confirms the removal of a favourite music app; the popup calls deleteApplication on yes.
     */
    public static class DeletePromptPopupPresenter extends PopupPresenter<RegisteredApplication, Boolean> {

        private final FavoriteApplicationsStore store;

        @Inject
        public DeletePromptPopupPresenter(FavoriteApplicationsStore store) {
            this.store = store;
        }

        /**
         * Removes the app's row from the music apps table through the store.
         */
        public void deleteApplication(RegisteredApplication application) {
            store.deleteApplication(MusicAppsColumns.contentUri, application);
        }

        @Override
        protected void onPopupResult(Boolean confirmed) {
        }
    }
}
