/*
 * Flow path and presenter for setting the home address. Both entry points, a typed address and a
 * chosen search result, build a Destination named HOME_NAME with source FAVORITES and pass it to
 * saveHome. saveHome inserts the destination through the content resolver on an IO thread, then
 * finishes the activity on the main thread once it is stored. isConnected reports whether an
 * active network is connected.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.geo.GeoConverter;
import com.velvivia.drivemode.home.ui.view.SetHomeAddressView;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.provider.destinations.DestinationsColumns;
import com.velvivia.drivemode.location.provider.destinations.Source;
import com.dravero.presenters.mortar.screen.Screen;

import flow.path.Path;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import mortar.ViewPresenter;

/**
 * Lets the user set the home address: typed in full or picked from the search results. It is kept
 * as the favorite destination named home.
 */
public class SetHomeAddressScreen extends Path implements Parcelable, Screen {
    public static final Creator<SetHomeAddressScreen> CREATOR = new Creator<SetHomeAddressScreen>() {
        @Override
        public SetHomeAddressScreen createFromParcel(Parcel source) {
            return new SetHomeAddressScreen(source);
        }

        @Override
        public SetHomeAddressScreen[] newArray(int size) {
            return new SetHomeAddressScreen[size];
        }
    };

    /**
     * The name the favorites know the home by.
     */
    static final String HOME_NAME = "@@@DRIVEMODE_HOME@@@";

    public SetHomeAddressScreen() {
    }

    protected SetHomeAddressScreen(Parcel source) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_set_home_address;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * complete = false because the presenter's Activity, Application and GeoConverter are bound
     * outside this module.
     */
    @dagger.Module(complete = false, injects = SetHomeAddressView.class)
    public class Module {
    }

    public static class SetHomeAddressPresenter extends ViewPresenter<SetHomeAddressView> {

        private final Activity activity;
        private final Application application;
        private final GeoConverter geoConverter;

        @Inject
        public SetHomeAddressPresenter(Activity activity, Application application, GeoConverter geoConverter) {
            this.activity = activity;
            this.application = application;
            this.geoConverter = geoConverter;
        }

        public boolean isConnected() {
            // getSystemService may return null; a missing manager and a missing active network
            // both count as not connected.
            ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }

        public void goBack() {
            // Leaves without saving anything.
            activity.finish();
        }

        /**
         * A typed address is located by the geocoder when it is stored.
         */
        public void saveAddress(String address) {
            saveHome(new Destination(HOME_NAME, address, null, null, Source.FAVORITES));
        }

        public void selectDestination(Destination destination) {
            // Keeps the result's place ID, address and coordinates, but renames it to HOME_NAME
            // and files it under FAVORITES whatever its original source.
            saveHome(new Destination(HOME_NAME, destination.getGooglePlaceId(), destination.getAddress(),
                    destination.getLat(), destination.getLng(), Source.FAVORITES));
        }

        private void saveHome(Destination home) {
            // The insert runs on an IO thread and the completion is moved back to the main thread.
            // Failures go to RxActions.errorConsumer, and the activity is finished only on
            // success.
            Completable.fromAction(() -> application.getContentResolver().insert(
                    DestinationsColumns.FAVORITES_CONTENT_URI, home.toContentValues(geoConverter).getValues()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        // If the view was dropped while the insert ran, the activity is left as it
                        // is.
                        if (hasView()) {
                            activity.finish();
                        }
                    }, RxActions.errorConsumer());
        }
    }
}
