/*
 * Produces a ranked list of saved destinations and rebuilds it whenever the destinations content
 * provider changes. recommend registers a ContentObserver that emits a tick at once and again on
 * each change. On a computation thread, each tick reloads the candidate rows and scores them with
 * a model built from favorite, calendar, message, home and work factors. It also fills missing
 * coordinates by geocoding and writes them back, and keeps positive, de-duplicated scores in a
 * TreeSet ordered by descending score. selectTop then drains up to the requested count.
 */
package com.velvivia.drivemode.recommendation.model;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.velvivia.android.commons.utils.CalendarUtils;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.MathUtils;
import com.velvivia.drivemode.commons.bayes.Factor;
import com.velvivia.drivemode.commons.bayes.Model;
import com.velvivia.drivemode.commons.geo.GeoConverter;
import com.velvivia.drivemode.commons.thread.ForHandlerThread;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.entity.LocationWrapper;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.location.provider.destinations.DestinationsColumns;
import com.velvivia.drivemode.location.provider.destinations.DestinationsContentValues;
import com.velvivia.drivemode.location.provider.destinations.DestinationsCursor;
import com.velvivia.drivemode.location.provider.destinations.DestinationsSelection;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.AndroidSubscriptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Recommends top candidate of destinations to drive to.
 *
 * It scores each destination by bayesian.
 */
@Singleton
public class DestinationRecommender {

    private final Application application;
    private final ConnectivityManager connectivityManager;
    private final LocationFacade locationFacade;
    private final GeoConverter geoConverter;
    private final Handler handler;

    @Inject
    public DestinationRecommender(Application application,
                                  ConnectivityManager connectivityManager,
                                  LocationFacade locationFacade,
                                  GeoConverter geoConverter,
                                  @ForHandlerThread Handler handler) {
        this.application = application;
        this.connectivityManager = connectivityManager;
        this.locationFacade = locationFacade;
        this.geoConverter = geoConverter;
        this.handler = handler;
    }

    /**
     * Each subscriber gets its own observer registration, and the whole pipeline reruns for every
     * change notification, including a full reload and rescore.
     */
    public Observable<ArrayList<Destination>> recommend(int size) {
        return Observable.create(s -> subscribeToChanges(s))
                .observeOn(Schedulers.computation())
                .map(o -> createModelHolder((LocationWrapper) o))
                .map(o -> scoreDestinations((ModelHolder) o))
                .map(topSelector(size));
    }

    private void subscribeToChanges(Subscriber s) {
        // The callbacks run on the injected handler's thread; accepting self-change notifications
        // means changes flagged as self-originated also trigger a recomputation.
        ContentObserver observer = new ContentObserver(handler) {
            @Override
            public boolean deliverSelfNotifications() {
                return true;
            }

            @Override
            public void onChange(boolean selfChange) {
                s.onNext(null);
            }
        };
        // Whatever thread unsubscribes, unregistration runs on the UI thread; adding it to the
        // subscriber detaches the observer when the subscription ends.
        Subscription unsubscribeOnUI = AndroidSubscriptions.unsubscribeInUiThread(() -> unregisterObserver(observer));
        application.getContentResolver().registerContentObserver(DestinationsColumns.CONTENT_URI, true, observer);
        s.add(unsubscribeOnUI);
        // Emits once right away so the first list arrives without waiting for a provider change;
        // the emitted value carries no data.
        s.onNext(null);
    }

    private void unregisterObserver(ContentObserver observer) {
        application.getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * Builds a fresh model on each call and reads every row matched by RecommendBase; the cursor
     * is closed in finally even if building the list throws.
     */
    private ModelHolder createModelHolder(LocationWrapper l) {
        DestinationsCursor cursor = null;
        try {
            cursor = new DestinationsSelection.RecommendBase()
                    .query(application.getContentResolver());

            // Each factor returns 0.0 when its condition fails, so a destination that matches none
            // of them contributes nothing from any factor and is dropped later.
            Model<Destination> model = new Model.Builder<Destination>()
                    .scoreMode(Model.ScoreMode.SUM)
                    .add(new FavoriteFactor(0.08))
                    .add(new CalendarFactor(0.9))
                    .add(new MessageFactor(0.99))
                    .add(new HomeFactor(0.78, application))
                    .add(new WorkFactor(0.70, application))
                    .build();
            List<Destination> destinations = Destination.createFromCursor(cursor);
            return new ModelHolder(model, destinations);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    private TreeSet<DestinationHolder> scoreDestinations(ModelHolder modelHolder) {
        TreeSet<DestinationHolder> recommendations = new TreeSet(comparator);

        Model<Destination> model = modelHolder.model;
        List<Destination> destinations = modelHolder.destinations;
        // Connectivity is sampled once per pass; when offline, rows lacking coordinates keep their
        // null values and are retried on a later pass.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnected();

        for (Destination d : destinations) {
            // The score is taken before any geocoding, and no factor reads coordinates, so filling
            // them never changes this pass's ranking.
            double score = model.score(d);
            if (isConnected && (d.getLat() == null || d.getLng() == null)) {
                Address address = geoConverter.geocode(d.getAddress());
                if (address != null) {
                    d.setLat(address.getLatitude());
                    d.setLng(address.getLongitude());
                } else {
                    // A failed lookup stores 0.0/0.0 rather than null, so the row no longer meets
                    // the null check and is not geocoded again.
                    d.setLat(0.0);
                    d.setLng(0.0);
                }
                // Persists the new coordinates to the provider, so later queries do not repeat the
                // lookup.
                updateCoordinates(d);
            }
            DestinationHolder holder = new DestinationHolder(score, d);
            // Rows scoring zero or less are discarded; for duplicates the first-seen holder is
            // kept, even if a later copy scores higher.
            if (score > 0.0d && !containsDuplicate(recommendations, holder)) {
                recommendations.add(holder);
            }
        }

        return recommendations;
    }

    private static boolean containsDuplicate(TreeSet<DestinationHolder> recommendations, DestinationHolder holder) {
        // A linear scan is needed because two copies with different scores sort apart, so the
        // TreeSet's own tree search could pass the matching node without ever comparing against
        // it.
        for (DestinationHolder h : recommendations) {
            if (comparator.compare(h, holder) == 0) {
                return true;
            }
        }
        return false;
    }

    static class ModelHolder {
        private final Model<Destination> model;
        private final List<Destination> destinations;

        private ModelHolder(Model<Destination> model, List<Destination> destinations) {
            this.model = model;
            this.destinations = destinations;
        }
    }

    static class DestinationHolder {
        final double score;
        final Destination destination;

        private DestinationHolder(double score, Destination destination) {
            this.score = score;
            this.destination = destination;
        }
    }

    /**
     * Orders by descending score and returns 0 only for duplicates. Equal scores of distinct
     * destinations return 1, so both stay in the set. For example, comparing 0.9 with 0.5 gives
     * -1, putting 0.9 first.
     */
    private static final Comparator<DestinationHolder> comparator = new Comparator<DestinationHolder>() {
        @Override
        public int compare(DestinationHolder h1, DestinationHolder h2) {
            return compareByScore(h1, h2);
        }

        private int compareByScore(DestinationHolder h1, DestinationHolder h2) {
            double delta = h1.score - h2.score;
            // A duplicate is either a matching id, or an equal non-null address together with an
            // equal non-null name.
            if (h1.destination.getId() == h2.destination.getId()
                    || (h1.destination.getAddress() != null
                    && h1.destination.getAddress().equals(h2.destination.getAddress())
                    && h1.destination.getName() != null
                    && h1.destination.getName().equals(h2.destination.getName()))) {
                return 0;
            }
            return delta > 0.0d ? -1 : 1;
        }
    };

    private Func1<TreeSet<DestinationHolder>, ArrayList<Destination>> topSelector(int size) {
        return recommendations -> selectTop(size, recommendations);
    }

    static ArrayList selectTop(int size, TreeSet<DestinationHolder> recommendations) {
        // Caps the count at the set size: 7 candidates with size 3 yield the three highest. A
        // negative size makes the ArrayList constructor throw IllegalArgumentException.
        int min = Math.min(recommendations.size(), size);
        ArrayList ret = new ArrayList<>(min);
        for (int i = 0; i < min; i++) {
            // pollFirst removes each returned holder from the set, always taking the current
            // highest score.
            DestinationHolder holder = recommendations.pollFirst();
            ret.add(holder.destination);
        }
        return ret;
    }

    private class FavoriteFactor extends Factor<Destination> {
        private FavoriteFactor(double weight) {
            super(weight);
        }

        @Override
        public double score(Destination arg) {
            // A favorite gets the full weight regardless of time.
            return arg.isFavorite() ? getWeight() : 0.0D;
        }
    }

    private static class HomeFactor extends Factor<Destination> {

        private final Context context;

        private HomeFactor(double weight, Context context) {
            super(weight);
            this.context = context;
        }

        @Override
        public double score(Destination arg) {
            if (arg.isHome(context)) {
                // Divides the milliseconds from CalendarUtils.millisOfDay by 3600000, the
                // milliseconds in an hour, to get fractional hours.
                double currentTime = CalendarUtils.millisOfDay(System.currentTimeMillis()) / 3600000.0D;
                double diff = currentTime - 17.0d;
                // The window runs from 2 hours before 17.0 to 9 hours after; outside it the factor
                // scores 0.
                if (diff < -2.0 || diff > 9.0) {
                    return 0.0D;
                } else {
                    // Before 17.0 the fade uses range 2.0 and scale 2.0; from 17.0 on it uses
                    // range 9.0 and scale 3.4. For example, at 19.0 a diff of 2 gives an argument
                    // of (1 - 2/9) * 10 - 0.5 ≈ 7.28.
                    if(17.0 > currentTime) {
                        return fadeScore(diff, 0.0, 2.0, 2.0, getWeight());
                    } else {
                        return fadeScore(diff, 0.0, 3.4, 9.0, getWeight());
                    }
                }
            }
            return 0.0D;
        }
    }

    private static class WorkFactor extends Factor<Destination> {

        private final Context context;

        private WorkFactor(double weight, Context context) {
            super(weight);
            this.context = context;
        }

        @Override
        public double score(Destination arg) {
            if (arg.isWork(context)) {
                double currentTime = CalendarUtils.millisOfDay(System.currentTimeMillis()) / 3600000.0D;
                double diff = currentTime - 9.0d;
                // The window spans 3 hours before to 5 hours after 9.0, that is 6.0 to 14.0.
                if (diff < -3.0 || diff > 5.0) {
                    return 0.0D;
                } else {
                    // Before 9.0 the fade uses range 3.0; for example, at 7.5 a diff of -1.5 gives
                    // (1 - 0.5) * 10 - 0.5 = 4.5, passed with scale 2.0.
                    if(9.0 > currentTime) {
                        return fadeScore(diff, 0.0, 2.0, 3.0, getWeight());
                    } else {
                        return fadeScore(diff, 0.0, 3.4, 5.0, getWeight());
                    }
                }
            }
            return 0.0D;
        }
    }

    /*
     * Scores calendar events starting within four hours before or after now.
     */
    private static class CalendarFactor extends Factor<Destination> {
        /**
         * In the window check, scale bounds how far ahead an upcoming event may start (negative
         * diff); radius bounds how long ago it started and also serves as the fade range.
         */
        private final float scale = 4.0f;
        private final float radius = 4.0f;

        public CalendarFactor(double weight) {
            super(weight);
        }

        @Override
        public double score(Destination arg) {
            if (arg.isFromCalendar()) {
                long startDate = arg.getStartDate().getTime();
                long currentDate = System.currentTimeMillis();
                // A positive diff means the event has already started; an event starting in 90
                // minutes gives -1.5.
                double diff = (currentDate - startDate) / 3600000.0D;
                if (diff < -scale || diff > radius) {
                    return 0.0D;
                } else {
                    // Upcoming events pass 0.0 and started ones 2.0 as the second normalCdf
                    // argument; both use 2.0 as the third argument and radius as the range.
                    if (startDate > currentDate) {
                        return fadeScore(diff, 0.0, 2.0, radius, getWeight());
                    } else {
                        return fadeScore(diff, 2.0, 2.0, radius, getWeight());
                    }
                }
            }
            return 0.0D;
        }
    }

    private static double fadeScore(double diff, double delay, double scale, double range, double weight) {
        // The first normalCdf argument is 9.5 at diff 0 and falls linearly to -0.5 at |diff| =
        // range, so times nearer the reference get larger CDF values, which weight then
        // multiplies.
        return weight * MathUtils.normalCdf((1.0 - (Math.abs(diff) / range)) * 10.0 - 0.5, delay, scale);
    }


    private static class MessageFactor extends Factor<Destination> {
        private final float scale = 10.0f;

        public MessageFactor(double weight) {
            super(weight);
        }

        @Override
        public double score(Destination arg) {
            if (arg.isFromSms()) {
                long currentDate = System.currentTimeMillis();
                // Hours elapsed since this SMS-derived destination was created.
                double diff = (currentDate - arg.getCreatedAt().getTime()) / 3600000.0;
                if (diff > 10.0) {
                    return 0.0;
                } else {
                    // The first normalCdf argument reduces to 9.5 - diff; for example, a
                    // 2-hour-old message gives 7.5, with 1.0 and 2.0 as the other arguments.
                    return MathUtils.normalCdf((scale - diff) / scale * 10.0 - 0.5, 1.0, 2.0) * getWeight();
                }
            }

            return 0.0D;
        }
    }

    private void updateCoordinates(Destination destination) {
        // Selects the single row whose id matches this destination.
        DestinationsSelection where = new DestinationsSelection();
        where.id(new long[]{destination.getId()});
        new DestinationsContentValues()
                .putLat(destination.getLat())
                .putLng(destination.getLng()).update(application.getContentResolver(), where);
    }
}
