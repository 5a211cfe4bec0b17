/*
 * Shows a found place so the user can name it and store it as a favourite place. The screen
 * instance holds the Destination, its inner Module provides it, and the injected Presenter fills
 * the view's address and name from it on load. The view can call isDuplicate before saving.
 * saveFavoritePlace writes a new favourites row through the content resolver, then moves Flow to
 * the favourite places screen if one is in history, or closes the activity otherwise.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import com.velvivia.android.commons.utils.DateUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.provider.destinations.DestinationsColumns;
import com.velvivia.drivemode.location.provider.destinations.DestinationsContentValues;
import com.velvivia.drivemode.location.provider.destinations.Source;
import com.velvivia.drivemode.pref.ui.view.SettingAddFavoritePlacesView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Names a found place and saves it as a favourite.
 */
public class SettingAddFavoritePlacesScreen extends Path implements Screen {

    /**
     * The place being saved. onLoad dereferences it, so it must be non-null when the screen is
     * shown.
     */
    private final Destination destination;

    public SettingAddFavoritePlacesScreen(Destination destination) {
        this.destination = destination;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_add_favorite_place;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * Non-static, so each instance provides the place of the screen that created it.
     */
    @dagger.Module(injects = SettingAddFavoritePlacesView.class, complete = false)
    public class Module {

        @Provides
        public Destination provideDestination() {
            return destination;
        }
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingAddFavoritePlacesView> {

        private final Activity activity;
        private final Destination destination;

        @Inject
        public Presenter(Activity activity, Destination destination) {
            this.activity = activity;
            this.destination = destination;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            getView().setAddress(destination.getAddress());
            getView().setName(destination.getName());
        }

        /**
         * True when a favourite with this place's address exists.
         */
        public boolean isDuplicate() {
            // Matches on the address text alone, so two places with the same address but different
            // names count as duplicates.
            Cursor cursor = activity.getContentResolver().query(DestinationsColumns.FAVORITES_CONTENT_URI,
                    new String[]{DestinationsColumns.ID}, DestinationsColumns.ADDRESS + "=?",
                    new String[]{String.valueOf(destination.getAddress())}, null);
            try {
                return cursor != null && cursor.getCount() > 0;
            } finally {
                // The cursor is closed on every path, including when getCount throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * Stores the place under the given name and address as the last favourite, then returns
         * to the favourite places (or closes when they are not underneath).
         */
        public void saveFavoritePlace(String name, String address) {
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }
            // The place id and coordinates come from the found place, while name and address come
            // from the arguments, which may have been edited. The Destination is built to derive
            // the geohash from those coordinates.
            Destination place = new Destination(name, destination.getGooglePlaceId(), address,
                    destination.getLat(), destination.getLng(), Source.FAVORITES);
            // A random UUID is used on each call, so saving twice makes two separate rows. The
            // start date is 0 and the end date is DateUtils.DEFAULT_END_DATE.
            DestinationsContentValues values = new DestinationsContentValues()
                    .setUuid(UUID.randomUUID().toString())
                    .setSource(Source.FAVORITES)
                    .setName(name)
                    .setAddress(address)
                    .setLat(place.getLat())
                    .setLng(place.getLng())
                    .setGeoHash(place.getGeohash())
                    .setFavorite(true)
                    .setStartDate(0L)
                    .setEndDate(DateUtils.DEFAULT_END_DATE.getTime());
            activity.getContentResolver().insert(DestinationsColumns.FAVORITES_CONTENT_URI, values.getValues());

            Flow flow = Flow.get(getView());
            // The first SettingSetFavoritePlacesScreen met while iterating the history becomes the
            // target, and Flow is set to that screen.
            for (Object screen : flow.getHistory()) {
                if (screen instanceof SettingSetFavoritePlacesScreen) {
                    flow.set(screen);
                    return;
                }
            }
            // Reached only when no favourite places screen is in history.
            activity.finish();
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }
}
