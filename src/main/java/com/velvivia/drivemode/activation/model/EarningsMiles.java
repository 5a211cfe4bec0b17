/*
 * Tracks miles driven to unlock reward items, and keeps each item's state and on/off switch.
 * startSpeedTracking feeds the location tracker's total distance into updateNotifyStates, which
 * moves items past their threshold from NO_ACTIVATED to NOTIFY; showNotification posts a notice
 * for the first such item and moves it to AFTER_NOTIFY, and setState with ACTIVATED removes that
 * notice. States and enabled flags live in the earn-miles config, and observeItem streams an
 * item's flag, which setItemEnabled updates. Most public methods check for the main thread, which
 * the unlocked map and fields rely on.
 */
package com.velvivia.drivemode.activation.model;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.velvivia.android.commons.DrivemodeExtensionKt;
import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.DrawableUtils;
import com.velvivia.android.commons.utils.PendingIntentUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.location.model.LocationTracker;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.reward.model.RewardMilesManager;
import com.memoizrlabs.retrooptional.Optional;
import com.squareup.phrase.Phrase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EarningsMiles {

    private final Application application;
    private final LocationTracker locationTracker;
    private final RewardMilesManager rewardMilesManager;
    private final DrivemodeConfig config;
    private final AnalyticsManager analyticsManager;
    /**
     * Ids for observeItem subscribers; incrementAndGet makes the first id handed out 2.
     */
    private final AtomicInteger nextEmitterId = new AtomicInteger(1);
    /**
     * Per item, the live observeItem emitters keyed by id; an item's entry goes away once its last
     * emitter is disposed.
     */
    private final Map<RewardItem, SparseArray<ObservableEmitter<? super Boolean>>> emitters = new HashMap<>();

    /**
     * Replaced after each dispose, since a disposed CompositeDisposable disposes anything added
     * later and would end a new subscription at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private boolean subscribed;
    /**
     * Latest value emitted by observeTotalDistance, starting at 0; every threshold is compared
     * against it.
     */
    private double currentSpeed;

    @Inject
    public EarningsMiles(Application application, LocationTracker locationTracker, RewardMilesManager rewardMilesManager, DrivemodeConfig config, AnalyticsManager analyticsManager) {
        this.application = application;
        this.locationTracker = locationTracker;
        this.rewardMilesManager = rewardMilesManager;
        this.config = config;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Only moves an item from NO_ACTIVATED to NOTIFY, and only once the value passes its threshold
     * strictly: WEATHER, threshold 25, changes at 25.5 but not at 25.0. Later states are left
     * alone, so an item is not flagged twice.
     */
    private void updateNotifyStates(double currentSpeed) {
        this.currentSpeed = currentSpeed;
        for (RewardItem item : RewardItem.values()) {
            if (item.milesThreshold < this.currentSpeed) {
                State state = State.fromPrefValue(config.getEarnMilesConfig().getState(item.prefKey));
                switch (state) {
                    case NO_ACTIVATED:
                        config.getEarnMilesConfig().setState(item.prefKey, State.NOTIFY.prefValue);
                        break;
                    case NOTIFY:
                    case AFTER_NOTIFY:
                    case ACTIVATED:
                    default:
                        break;
                }
            }
        }
    }

    public State getState(RewardItem item) {
        ThreadUtils.checkMainThread();
        // Until the value passes the threshold the item reads as NO_ACTIVATED whatever is stored;
        // at the starting value 0 even SPEEDOMETER, threshold 0, reads that way.
        if (item.milesThreshold < currentSpeed) {
            String prefValue = config.getEarnMilesConfig().getState(item.prefKey);
            return State.fromPrefValue(prefValue);
        } else {
            return State.NO_ACTIVATED;
        }
    }

    public void startSpeedTracking() {
        ThreadUtils.checkMainThread();
        // The flag keeps repeated calls from adding a second subscription.
        if (!subscribed) {
            subscribed = true;
            // Readings are debounced by one second and stripped of empty values on the io
            // scheduler, then moved to the main thread, where currentSpeed and the config are
            // updated.
            disposables.add(locationTracker.observeTotalDistance(UnitUtils.SpeedUnit.MPH)
                    .observeOn(Schedulers.io())
                    .debounce(1L, TimeUnit.SECONDS)
                    .filter(Optional::isPresent)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(speed -> {
                        // Compares whole numbers only, so 12.2 to 12.8 logs nothing while 12.8 to
                        // 13.1 logs 13.
                        if (Double.valueOf(currentSpeed).intValue() != speed.get().intValue()) {
                            analyticsManager.logSpeedValueChanged(speed.get().intValue());
                        }
                        updateNotifyStates(speed.get());
                    }, RxActions.errorHandler()));
        }
    }

    public void setState(RewardItem item, State state) {
        ThreadUtils.checkMainThread();
        config.getEarnMilesConfig().setState(item.prefKey, state.prefValue);
        // Only ACTIVATED clears the notice, using the same id showNotification posted it under.
        if (state == State.ACTIVATED) {
            NotificationManagerCompat.from(application).cancel(item.notificationId);
        }
    }

    public void setItemEnabled(RewardItem item, boolean enabled) {
        ThreadUtils.checkMainThread();
        config.getEarnMilesConfig().setEnabled(item.prefKey, enabled);
        analyticsManager.logNamedToggle(item.prefKey, enabled);
        // After saving, the new flag is pushed to every current observeItem subscriber of this
        // item.
        SparseArray<ObservableEmitter<? super Boolean>> sparseArray = emitters.get(item);
        if (sparseArray != null) {
            for (int i = 0; i < sparseArray.size(); i++) {
                ObservableEmitter<? super Boolean> emitter = sparseArray.get(sparseArray.keyAt(i));
                if (emitter != null) {
                    emitter.onNext(enabled);
                }
            }
        }
    }

    public void stopSpeedTracking() {
        ThreadUtils.checkMainThread();
        if (subscribed) {
            disposables.dispose();
            disposables = new CompositeDisposable();
            subscribed = false;
        }
    }

    public boolean shouldNotify(RewardItem item) {
        // SPEEDOMETER never gets a notice, even when its stored state is NOTIFY.
        return item != RewardItem.SPEEDOMETER && getState(item) == State.NOTIFY;
    }


    public void showNotification() {
        // One item per call: findNotifiableItem returns the first in declaration order, so
        // ANALOG_CLOCK is announced before WEATHER and SPEED_ALARM when all are in NOTIFY.
        RewardItem item = findNotifiableItem();
        if (item != null && item != RewardItem.SPEEDOMETER) {
            Intent intent = MainActivity.createIntentWithData(application, StartOrigin.FROM_REWARD_NOTIFICATION, item);
            PendingIntent pendingIntent = PendingIntentUtils.getActivity(application, 22, intent, 0);

            Notification notification = new NotificationCompat.Builder(application)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.notification_ic_small)
                    .setLargeIcon(DrawableUtils.toBitmap(ContextCompat.getDrawable(application, R.drawable.ic_reward_notification_large)))
                    .setContentTitle(application.getString(item.notificationTitleRes))
                    .setContentText(item.getNotificationDetail(application))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(application, R.color.notification_shortcut))
                    .build();
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(application);
            // Each item posts under its own notificationId, 100, 101 or 102, so notices for
            // different items can coexist and setState can cancel one.
            notificationManagerCompat.notify(item.notificationId, notification);
            analyticsManager.logUnlockedRewardItemNotification(item.prefKey);
            // AFTER_NOTIFY takes the item out of shouldNotify, so the same notice is not posted
            // again.
            setState(item, State.AFTER_NOTIFY);
        }
    }


    public boolean isAfterNotify(RewardItem item) {
        return item != RewardItem.SPEEDOMETER && getState(item) == State.AFTER_NOTIFY;
    }

    public RewardItem findNotifiableItem() {
        for (RewardItem item : RewardItem.values()) {
            if (RewardItem.SPEEDOMETER != item && shouldNotify(item)) {
                return item;
            }
        }
        return null;
    }

    public boolean isItemEnabled(EarningsMiles.RewardItem item) {
        ThreadUtils.checkMainThread();
        return config.getEarnMilesConfig().isEnabled(item.prefKey);
    }

    /**
     * Emits the tracked distance plus the reward manager's total once both sources have a value,
     * and again whenever either changes; empty distance readings are skipped.
     */
    public Observable<Double> observeTotalMiles() {
        return Observable.combineLatest(
                locationTracker.observeTotalDistance(UnitUtils.SpeedUnit.MPH).filter(Optional::isPresent),
                rewardMilesManager.observeTotalMiles(),
                (distance, miles) -> distance.get() + miles
        );
    }

    public Observable<Boolean> observeItem(RewardItem item) {
        ThreadUtils.checkMainThread();
        // The id is taken when observeItem is called, so every subscription to the returned
        // Observable registers under this same id.
        int emitterId = nextEmitterId.incrementAndGet();
        return Observable.create(emitter -> {
            // Disposing removes this emitter and drops the item's array once it is empty, so
            // setItemEnabled stops reaching it.
            Disposable disposable = DrivemodeExtensionKt.disposeInUiThread(() -> {
                SparseArray<ObservableEmitter<? super Boolean>> sparseArray = emitters.get(item);
                if (sparseArray != null) {
                    sparseArray.remove(emitterId);
                    if (sparseArray.size() == 0) {
                        emitters.remove(item);
                    }
                }
            });
            SparseArray<ObservableEmitter<? super Boolean>> sparseArray = emitters.get(item);
            if (sparseArray == null) {
                sparseArray = new SparseArray<>();
                emitters.put(item, sparseArray);
            }
            sparseArray.put(emitterId, emitter);
            emitter.setDisposable(disposable);
            // A subscriber gets the current flag at once, then one value for each setItemEnabled
            // call on this item.
            emitter.onNext(isItemEnabled(item));
        });
    }


    public enum State {

        NO_ACTIVATED("no_activated"),
        NOTIFY("notify"),
        AFTER_NOTIFY("after_notify"),
        ACTIVATED("activated");

        public final String prefValue;

        State(String prefValue) {
            this.prefValue = prefValue;
        }

        /**
         * Null or an unknown string falls back to NO_ACTIVATED.
         */
        public static State fromPrefValue(String prefValue) {
            if (prefValue != null) {
                for (State state : values()) {
                    if (state.prefValue.equals(prefValue)) {
                        return state;
                    }
                }
            }
            return NO_ACTIVATED;
        }
    }

    /**
     * Each item holds its pref key, notification id, resources and the miles needed to unlock it;
     * SPEEDOMETER needs 0 and has no notification texts.
     */
    public enum RewardItem implements Parcelable {
        SPEEDOMETER(
                "speedometer",
                0,
                R.drawable.ic_speedometer,
                R.string.reward_item_speedometer,
                R.string.reward_item_speedometer_explanation,
                0,
                0,
                0,
                0
        ),

        ANALOG_CLOCK(
                "analog_clock",
                100,
                R.drawable.ic_analog_clock,
                R.string.reward_item_new_clock,
                R.string.reward_item_new_clock_explanation,
                R.string.reward_item_new_clock_unlocked_title,
                R.string.reward_item_new_clock_unlocked_detail,
                1,
                R.string.profile_unlock_analog_clock_text
        ),

        WEATHER(
                "weather",
                101,
                R.drawable.ic_weather,
                R.string.reward_item_weather,
                R.string.reward_item_weather_explanation,
                R.string.reward_item_weather_unlocked_title,
                R.string.reward_item_weather_unlocked_detail,
                25,
                R.string.profile_unlock_weather_text
        ),

        SPEED_ALARM(
                "speed_alarm",
                102,
                R.drawable.ic_speed_alarm,
                R.string.reward_item_speed_alarm,
                R.string.reward_item_speed_alarm_explanation,
                R.string.reward_item_speed_alarm_unlocked_title,
                R.string.reward_item_speed_alarm_unlocked_detail,
                200,
                R.string.profile_unlock_speed_alarm_text
        );

        public static final Parcelable.Creator<RewardItem> CREATOR
                = new Parcelable.Creator<RewardItem>() {
            public RewardItem createFromParcel(Parcel in) {
                // Only the ordinal crosses the parcel, so reading it back depends on the constants
                // keeping their order.
                return RewardItem.values()[in.readInt()];
            }

            public RewardItem[] newArray(int size) {
                return new RewardItem[size];
            }
        };
        public final int notificationId;
        public final int iconRes;
        public final int titleRes;
        public final int explanationRes;
        public final int milesThreshold;
        public final int notificationTitleRes;
        public final int notificationDetailRes;
        public final String prefKey;
        public final int profileTextRes;

        RewardItem(String prefKey,
                   int notificationId,
                   int iconRes,
                   int titleRes,
                   int explanationRes,
                   int notificationTitleRes,
                   int notificationDetailRes,
                   int milesThreshold,
                   int profileTextRes) {
            this.prefKey = prefKey;
            this.notificationId = notificationId;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.explanationRes = explanationRes;
            this.notificationTitleRes = notificationTitleRes;
            this.notificationDetailRes = notificationDetailRes;
            this.milesThreshold = milesThreshold;
            this.profileTextRes = profileTextRes;
        }

        public static List<RewardItem> getAll() {
            return Arrays.asList(values());
        }

        public String getExplanation(Context context) {
            String formattedMiles = UnitUtils.DistanceUnit.MILES.formatEarnedQuantity(context, milesThreshold);
            // Null when the miles cannot be formatted.
            if (formattedMiles == null) {
                return null;
            }
            // A threshold of 0, as for SPEEDOMETER, uses the explanation text as is; otherwise the
            // formatted miles fill its optional miles slot.
            return milesThreshold == 0
                    ? context.getString(explanationRes) :
                    Phrase.from(context, explanationRes)
                            .putOptional("miles", UnitUtils.DistanceUnit.MILES.formatEarnedQuantity(context, milesThreshold))
                            .format()
                            .toString();
        }

        public float getMilesAngle() {
            // Maps miles to degrees with 330 miles as a full turn: 25 gives about 27.3 degrees,
            // 100 about 109.1 and 200 about 218.2.
            return (360.0f * milesThreshold) / 330.0f;
        }

        public String getNotificationDetail(Context context) {
            String formattedMiles = UnitUtils.DistanceUnit.MILES.formatEarnedQuantity(context, milesThreshold);
            // Unformattable miles give an empty detail instead of null.
            if (formattedMiles == null) {
                return "";
            }
            return Phrase.from(context, notificationDetailRes)
                    .putOptional("miles", UnitUtils.DistanceUnit.MILES.formatEarnedQuantity(context, milesThreshold))
                    .format()
                    .toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }
    }
}
