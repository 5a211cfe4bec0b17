/*
 * A Flow path for editing the list of favourite apps. On load the Presenter builds a drag-sort
 * cursor adapter that maps the app_name column to each row's text and attaches it to the view's
 * list. It then swaps in each cursor the store emits and closes the one replaced. A drag that
 * changes position writes to the content provider before the adapter moves the row. dropView stops
 * the stream and closes the last cursor. Removal goes through DeletePromptPopupPresenter, which a
 * popup registers with and which deletes through the same store.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.FavoriteApplicationsStore;
import com.velvivia.drivemode.favorite.provider.FavoritesProvider;
import com.velvivia.drivemode.favorite.provider.apps.AppsColumns;
import com.velvivia.drivemode.favorite.provider.apps.AppsContentValues;
import com.velvivia.drivemode.pref.ui.view.SettingAddApplicationView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import mortar.Popup;
import mortar.PopupPresenter;

/**
 * The favourite apps of the launcher gallery: sorted by dragging, removed by a tap, and added
 * through the app or shortcut picker.
 */
public class SettingAddApplicationScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_add_application;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = SettingAddApplicationView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingAddApplicationView> {

        private final Activity activity;
        private final FavoriteApplicationsStore store;
        private final CompositeDisposable disposables = new CompositeDisposable();
        /**
         * Built anew on each onLoad and null before the first load, which is why dropView checks
         * it.
         */
        private SimpleDragSortCursorAdapter adapter;

        @Inject
        public Presenter(Activity activity, FavoriteApplicationsStore store) {
            this.activity = activity;
            this.store = store;
        }

        /**
         * The list follows the apps table; a drop writes the new position through the provider's
         * reorder URI.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Starts with a null cursor, so the list stays empty until the store emits. Flags 0
            // registers no content observer, so updates come only through swapped cursors.
            adapter = new SimpleDragSortCursorAdapter(activity, R.layout.row_sortable_favorite_item_1line, null,
                    new String[]{"app_name"}, new int[]{R.id.primary_text}, 0) {
                @Override
                public void drop(int from, int to) {
                    // Dropping a row back where it started writes nothing.
                    if (from != to) {
                        // Reads the dragged row at its old position, before super.drop reorders
                        // the adapter.
                        RegisteredApplication application = new RegisteredApplication((Cursor) getItem(from));
                        AppsContentValues values = new AppsContentValues();
                        values.setPosition(to);
                        // The reorder URI carries the old position and the values carry the new
                        // one, limited to the dragged app by package and class name. Dragging row
                        // 2 to 0 builds the URI from 2 and sets position 0.
                        activity.getContentResolver().update(
                                FavoritesProvider.buildReorderUri(AppsColumns.contentUri, from),
                                values.getValues(), "package_name=? AND class_name=?",
                                new String[]{application.getPackageName(), application.getClassName()});
                    }
                    // Runs whether or not a write happened, so the adapter's own row order follows
                    // the drag.
                    super.drop(from, to);
                }
            };
            getView().getApplicationListView().setAdapter(adapter);
            // swapCursor returns the previous cursor, which is closed here. The new one stays
            // open, owned by the adapter until the next swap or dropView.
            disposables.add(store.observeApps()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cursor -> CursorUtils.closeQuietly(adapter.swapCursor(cursor)),
                            RxActions.errorConsumer()));
        }

        @Override
        public void dropView(SettingAddApplicationView view) {
            disposables.clear();
            if (adapter != null) {
                // Swapping in null hands back the last cursor so it is closed, not left open after
                // the view goes.
                CursorUtils.closeQuietly(adapter.swapCursor(null));
            }
            super.dropView(view);
        }

        public Activity getActivity() {
            return activity;
        }

        /**
         * This app's own entry stays in the list.
         */
        public boolean isRemovable(RegisteredApplication application) {
            // Compares package names only, so every entry from this package stays, app or
            // shortcut. A null package name on the entry counts as removable.
            return !activity.getPackageName().equals(application.getPackageName());
        }

        /**
         * Opens the picker of installed apps, or of shortcuts when shortcut is true.
         */
        public void startAddApplication(boolean shortcut) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // The picker lists shortcuts when shortcut is true, installed apps otherwise.
                Flow.get(getView()).set(new SettingSelectApplicationScreen(shortcut));
            }
        }

        /**
         * Pops this screen; when it is the only one left, the activity is closed.
         */
        public void goBack() {
            ThreadUtils.assertMainThread();
            if (hasView() && !Flow.get(getView()).goBack()) {
                // Reached only when Flow has no earlier path to pop to.
                activity.finish();
            }
        }
    }

    /**
     * Confirms the removal of a favourite app; the popup calls deleteApplication on yes.
     */
    public static class DeletePromptPopupPresenter extends PopupPresenter<RegisteredApplication, Boolean> {

        private final FavoriteApplicationsStore store;

        @Inject
        public DeletePromptPopupPresenter(FavoriteApplicationsStore store) {
            this.store = store;
        }

        public void register(Popup<RegisteredApplication, Boolean> popup) {
            // register and unregister wrap takeView and dropView, so a popup attaches and detaches
            // itself.
            takeView(popup);
        }

        public void unregister(Popup<RegisteredApplication, Boolean> popup) {
            dropView(popup);
        }

        public void deleteApplication(RegisteredApplication application) {
            // Deletes through the store under the apps table URI, the same table the drop
            // reorders.
            store.deleteApplication(AppsColumns.contentUri, application);
        }

        /**
         * The answer itself triggers nothing here; removal happens only when deleteApplication is
         * called.
         */
        @Override
        protected void onPopupResult(Boolean confirmed) {
        }
    }
}
