/*
 * Shows a finished trip and shares it as text or as a Facebook link. The screen holds no state;
 * its Presenter reads the trip from the hosting activity's intent each time it needs it. When the
 * view is attached, the Presenter fills it with distance, duration and end coordinates. The same
 * distance and duration text goes into the share message. share sends the text through the system
 * chooser with a broadcast callback carrying the trip id, and shareOnFacebook posts the configured
 * link with the text as its quote.
 */
package com.velvivia.drivemode.tripsharing.ui.screen;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ResourceUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.location.entity.TripHistory;
import com.velvivia.drivemode.tripsharing.TripShareActivity;
import com.velvivia.drivemode.tripsharing.receiver.IntentChooserCallbackReceiver;
import com.velvivia.drivemode.tripsharing.ui.view.TripShareView;
import com.dravero.presenters.mortar.screen.Screen;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import flow.path.Path;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import mortar.ViewPresenter;

/**
 * A finished trip, ready to share: how far, how long and where it ended.
 */
public class TripShareScreen extends Path implements Parcelable, Screen {

    public static final Creator<TripShareScreen> CREATOR = new Creator<TripShareScreen>() {
        @Override
        public TripShareScreen createFromParcel(Parcel source) {
            return new TripShareScreen(source);
        }

        @Override
        public TripShareScreen[] newArray(int size) {
            return new TripShareScreen[size];
        }
    };

    public TripShareScreen() {
    }

    protected TripShareScreen(Parcel in) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_trip_share;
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
     * Writes nothing, and the Parcel constructor reads nothing: the trip lives in the activity
     * intent, not in the screen.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @dagger.Module(complete = false, injects = TripShareView.class)
    public class Module {
    }

    public static class Presenter extends ViewPresenter<TripShareView> {

        private static final double MILES_PER_METER = 0.000621371;

        private final Activity activity;

        @Inject
        public Presenter(Activity activity) {
            this.activity = activity;
        }

        public Activity getActivity() {
            return activity;
        }

        private TripHistory getTrip() {
            // Read fresh on every call instead of cached, so onViewAttached and both share paths
            // see the same intent extra. Returns null when the activity was started without one.
            return activity.getIntent().getParcelableExtra(TripShareActivity.EXTRA_TRIP_HISTORY);
        }

        /**
         * Fills the view from the trip; without a trip there is nothing to share and the screen
         * closes.
         */
        public void onViewAttached() {
            TripHistory trip = getTrip();
            // A missing trip finishes the activity and returns before getView is used.
            if (trip == null) {
                activity.finish();
                return;
            }
            TripShareView view = getView();
            view.setDistanceText(formatDistance(trip));
            view.setDurationText(formatDuration(trip));
            // Locale.US keeps the decimal separator a dot whatever the device locale, with five
            // decimals: 35.6812345 shows as 35.68123.
            view.setArrivedAtText(String.format(Locale.US, "%.5f, %.5f", trip.getEndLat(), trip.getEndLng()));
            view.setAttributionText(activity.getString(R.string.trip_share_attribution));
            view.showImage(ResourceUtils.getResourceUri(activity, R.drawable.ic_notification_trip));
        }

        private String formatDistance(TripHistory trip) {
            UnitUtils.DistanceUnit unit = UnitUtils.getDistanceUnit(activity);
            // The distance is taken as meters. For example, 12345 becomes about 7.6708 miles or
            // 12.345 km, and rounding to one decimal gives 7.7 or 12.3 before the unit formats it.
            double distance = unit == UnitUtils.DistanceUnit.MILES
                    ? trip.getDistance() * MILES_PER_METER : trip.getDistance() / 1000.0;
            return unit.formatAbbreviation(activity, Math.round(distance * 10.0) / 10.0);
        }

        private String formatDuration(TripHistory trip) {
            // A negative span, with end before start, is clamped to 0. toMinutes truncates, so
            // 359000 ms counts as 5 minutes.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(Math.max(0L, trip.getEndTime() - trip.getStartTime()));
            return activity.getString(R.string.trip_share_duration, minutes);
        }

        private String getShareText(TripHistory trip) {
            return activity.getString(R.string.trip_share_message, formatDistance(trip), formatDuration(trip));
        }

        /**
         * Opens the share chooser; the app the user picks is reported back with the trip id.
         */
        public void share() {
            TripHistory trip = getTrip();
            if (trip == null) {
                return;
            }
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, getShareText(trip));
            Intent callback = new Intent(activity, IntentChooserCallbackReceiver.class)
                    .putExtra("extra_trip_id", trip.getId());
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending broadcast for this
            // receiver and overwrites its extras. The callback therefore carries the id of the
            // latest trip shared.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, callback, PendingIntent.FLAG_UPDATE_CURRENT);
            // The IntentSender form of createChooser fires the callback broadcast when the user
            // picks a target.
            activity.startActivity(Intent.createChooser(send, activity.getString(R.string.trip_share_chooser_title),
                    pendingIntent.getIntentSender()));
        }

        public void shareOnFacebook() {
            TripHistory trip = getTrip();
            if (trip == null) {
                return;
            }
            // The link comes from resources, and the quote is the same text that share sends. With
            // no trip, nothing is shown.
            ShareDialog.show(activity, new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(activity.getString(R.string.trip_share_link)))
                    .setQuote(getShareText(trip))
                    .build());
        }

        public void goBack() {
            activity.finish();
        }
    }
}
