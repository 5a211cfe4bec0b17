/*
 * Presenter binds the stream of favourite destinations to a drag-sortable list of name and address
 * rows. Each drag becomes a provider update of one row's favourite order. Every new cursor from
 * DestinationManager replaces the adapter's cursor, and the replaced one is closed. dropView stops
 * the stream before releasing the last cursor, and addFavoritePlace hands off to the place search
 * screen.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.location.provider.DestinationsProvider;
import com.velvivia.drivemode.location.provider.destinations.DestinationsColumns;
import com.velvivia.drivemode.pref.ui.view.SettingSetFavoritePlacesView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * The favourite places in their order: sorted by dragging, added through the place search.
 */
public class SettingSetFavoritePlacesScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_set_favorite_places;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = SettingSetFavoritePlacesView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingSetFavoritePlacesView> {

        private final Activity activity;
        private final DestinationManager destinationManager;
        private final CompositeDisposable disposables = new CompositeDisposable();
        /**
         * Built in onLoad and null before it, which dropView checks for.
         */
        private SimpleDragSortCursorAdapter adapter;

        @Inject
        public Presenter(Activity activity, DestinationManager destinationManager) {
            this.activity = activity;
            this.destinationManager = destinationManager;
        }

        /**
         * The list follows the favourites; a drop writes the new favourite order, and the provider
         * shifts the others.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Starts with no cursor; rows appear once the first favourites cursor arrives.
            adapter = new SimpleDragSortCursorAdapter(activity, R.layout.row_sortable_favorite_item_2line, null,
                    new String[]{DestinationsColumns.NAME, DestinationsColumns.ADDRESS},
                    new int[]{R.id.primary_text, R.id.secondary_text}, 0) {
                @Override
                public void drop(int from, int to) {
                    // Dropping a row where it started writes nothing.
                    if (from != to) {
                        // getItem moves the adapter's cursor to the dragged row so that row's id
                        // can be read.
                        Cursor item = (Cursor) getItem(from);
                        long id = item.getLong(item.getColumnIndexOrThrow(DestinationsColumns.ID));
                        ContentValues values = new ContentValues();
                        // The target list position becomes the stored order: dragging the row at
                        // position 3 to position 1 stores 1 for it, with 3 passed in the URI as
                        // its old place.
                        values.put(DestinationsColumns.FAVORITE_ORDER, to);
                        activity.getContentResolver().update(
                                DestinationsProvider.withReorderFrom(DestinationsColumns.DESTINATIONS_URI, from),
                                values, DestinationsColumns.ID + "=?", new String[]{String.valueOf(id)});
                    }
                    // Called in both cases so the base adapter's own drop handling always runs.
                    super.drop(from, to);
                }
            };
            getView().getFavoritePlaceListView().setAdapter(adapter);
            disposables.add(destinationManager.getFavoriteDestinations()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cursor -> CursorUtils.closeQuietly(adapter.swapCursor(cursor)),
                            RxActions.errorConsumer()));
        }

        @Override
        public void dropView(SettingSetFavoritePlacesView view) {
            // Clearing first stops any further cursor from arriving; only then is the current one
            // swapped out and closed.
            disposables.clear();
            if (adapter != null) {
                CursorUtils.closeQuietly(adapter.swapCursor(null));
            }
            super.dropView(view);
        }

        public void addFavoritePlace() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // Navigates to the place search screen.
                Flow.get(getView()).set(new SettingSearchPlacesScreen());
            }
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }
}
