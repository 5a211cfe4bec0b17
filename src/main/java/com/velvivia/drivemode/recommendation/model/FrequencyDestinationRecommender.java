/*
 * Ranks saved destinations for the current quarter hour of the day and streams the top n,
 * recomputing whenever destinations or recents change. Each recomputation starts from an empty
 * ScoreGraph of 96 fifteen-minute slots and runs a fixed chain of steps. First, favorites and
 * recent trips add visit counts, and normalization turns those counts into per-slot scores of at
 * most 1.0. Next, calendar and message entries set fixed scores around their start times. Finally,
 * the slot for the current time is sorted by score.
 */
package com.velvivia.drivemode.recommendation.model;

import android.app.Application;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.velvivia.android.commons.rx.RxUtils;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.drivemode.commons.thread.ForHandlerThread;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.entity.RecentDestination;
import com.velvivia.drivemode.location.provider.DestinationsSQLiteOpenHelper;
import com.velvivia.drivemode.location.provider.destinations.DestinationsColumns;
import com.velvivia.drivemode.location.provider.destinations.DestinationsSelection;
import com.velvivia.drivemode.location.provider.recents.RecentsColumns;
import com.velvivia.drivemode.location.provider.recents.RecentsSelection;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FrequencyDestinationRecommender {

    private final Application application;

    private Handler handler;

    @Inject
    public FrequencyDestinationRecommender(Application application, @ForHandlerThread Handler handler) {
        this.application = application;
        this.handler = handler;
    }

    /**
     * Each call gets its own ScoreCalculator, so the database helper field it holds is not shared
     * between returned streams.
     */
    public Flowable<List<Destination>> getTopDestinations(int num) {
        ScoreCalculator calculator = new ScoreCalculator();
        return calculator.observeTopDestinations(num);
    }

    /**
     * Holds one destination's visit count and score within a single slot, and its natural order
     * puts the highest score first.
     */
    static class DestinationScoreHolder implements Comparable {
        Destination destination;

        double score = 0.0;

        int visitCount = 0;

        /**
         * The form addScore creates, whose visit count stays 0.
         */
        public DestinationScoreHolder(Destination destination, double score) {
            this.destination = destination;
            this.score = score;
        }

        /**
         * The form addVisits creates, whose score stays 0.0 until normalizeScores runs.
         */
        public DestinationScoreHolder(Destination destination, int visitCount) {
            this.destination = destination;
            this.visitCount = visitCount;
        }

        public int compareScore(DestinationScoreHolder other) {
            // The arguments are swapped relative to ascending order, so a higher score sorts
            // first; equal scores compare as 0.
            return Double.compare(other.getScore(), this.score);
        }

        public Destination getDestination() {
            return destination;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }

        public int getVisitCount() {
            return visitCount;
        }

        public double getScore() {
            return score;
        }

        @Override
        public int compareTo(Object o) {
            return this.compareScore((DestinationScoreHolder) o);
        }
    }

    /**
     * Scores for one recomputation. Slot i covers the quarter hour that starts i times 15 minutes
     * after midnight, and each slot maps a destination id to its holder.
     */
    static class ScoreGraph {
        /**
         * Visit counts for the first five non-home favorites, taken in favorite order.
         */
        private static final int[] favoriteWeights = {5, 4, 3, 2, 1};

        /**
         * Visit counts for a trip's own slot, then for each slot 1 to 8 away on both sides.
         */
        private static final int[] recentWeights = {5, 4, 2, 1, 1, 1, 1, 1, 1};

        /**
         * Applied to the slot of an event's start and the seven slots before it, nearest first.
         * The future weights cover the start slot and the three slots after it.
         */
        private static final double[] calendarPastWeights = {1.1, 1.1, 1.1, 1.1, 1.05, .8, .4, .2};

        private static final double[] calendarFutureWeights = {1.1, .8, .4, .2};

        /**
         * Applied forward only: to a message's start slot and the five slots after it.
         */
        private static final double[] messageWeights = {1.2, 1.2, .8, .4, .2, .1};

        /**
         * A slot stays null until a destination is first added to it.
         */
        private HashMap<Long, DestinationScoreHolder>[] slots = new HashMap[24 * 4];

        /**
         * The largest accumulated visit count in each slot. Starting every entry at 1 means
         * normalization never divides by zero.
         */
        private int[] maxVisitCounts = new int[24 * 4];

        public ScoreGraph() {
            Arrays.fill(maxVisitCounts, 1);
        }

        public Integer toSlotIndex(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);

            // Uses only the time of day, so dates on different days map to the same slot. For
            // example, 13:40 gives 13 * 4 + 40 / 15 = 52 + 2 = 54.
            return hour * 4 + (min / 15);
        }

        public ArrayList<Destination> getDestinations(int timeSlot) {
            ArrayList<Destination> destinations = new ArrayList<>();
            if (slots[timeSlot] != null) {
                List<DestinationScoreHolder> holders = new ArrayList<>(slots[timeSlot].values());
                // Sorts with DestinationScoreHolder.compareTo, highest score first; the HashMap
                // gives no fixed order among ties.
                Collections.sort(holders);
                for (DestinationScoreHolder holder : holders) {
                    destinations.add(holder.getDestination());
                }
            }
            return destinations;
        }

        public void normalizeScores() {
            // The counter advances once per slot in both branches, so it always equals the index
            // of the slot being normalized.
            int hour = 0;
            for (HashMap<Long, DestinationScoreHolder> slot : slots) {
                if (slot != null && !slot.isEmpty()) {

                    for (Map.Entry<Long, DestinationScoreHolder> entry : slot.entrySet()) {
                        DestinationScoreHolder holder = entry.getValue();
                        // The score becomes the share of the slot's largest count, so the busiest
                        // destination gets 1.0. Counts of 10 and 5 with a maximum of 10 give 1.0
                        // and 0.5. A holder created by addScore has 0 visits and would drop to 0
                        // here, which is why fixed scores are added only after this step.
                        holder.setScore(holder.getVisitCount() / (double) maxVisitCounts[hour]);
                    }

                    hour++;
                } else {
                    hour++;
                }
            }
        }

        /**
         * Replaces any existing score instead of adding to it, which discards the normalized visit
         * score. When a calendar event and a message share a destination id and slot, the
         * message's score, set later, wins.
         */
        public void addScore(int timeSlot, Destination destination, double score) {
            if (slots[timeSlot] == null) slots[timeSlot] = new HashMap<>();
            if (slots[timeSlot].get(destination.getId()) == null) {
                DestinationScoreHolder holder = new DestinationScoreHolder(destination, score);
                slots[timeSlot].put(destination.getId(), holder);
            } else {
                slots[timeSlot].get(destination.getId()).setScore(score);
            }
        }

        /**
         * Accumulates counts for each destination in each slot and raises the slot's maximum when
         * the new total exceeds it. For example, a favorite weighted 5 plus a trip weighted 4 in
         * the same slot total 9.
         */
        public void addVisits(int timeSlot, Destination destination, int visitCount) {
            if (slots[timeSlot] == null) slots[timeSlot] = new HashMap<>();

            if (slots[timeSlot].get(destination.getId()) == null) {
                DestinationScoreHolder holder = new DestinationScoreHolder(destination, visitCount);
                slots[timeSlot].put(destination.getId(), holder);
            } else {

                DestinationScoreHolder holder = slots[timeSlot].get(destination.getId());
                visitCount = holder.getVisitCount() + visitCount;
                holder.setVisitCount(visitCount);
            }

            if (visitCount > maxVisitCounts[timeSlot]) {
                maxVisitCounts[timeSlot] = visitCount;
            }
        }

        /**
         * Home counts 10 visits in every slot, twice the top favorite weight.
         */
        public int getHomeWeight() {
            return 10;
        }

        public int[] getFavoriteWeights() {
            return favoriteWeights;
        }

        public int[] getRecentWeights() {
            return recentWeights;
        }

        public double[] getCalendarPastWeights() {
            return calendarPastWeights;
        }

        public double[] getCalendarFutureWeights() {
            return calendarFutureWeights;
        }

        public double[] getMessageWeights() {
            return messageWeights;
        }
    }

    class ScoreCalculator {

        private DestinationsSQLiteOpenHelper dbHelper;

        /**
         * Opens the helper that addRecents closes later. The selection is built by whereUsedDate
         * from the date 30 days ago, and the join puts each recent's destination columns beside
         * it.
         */
        private Cursor queryRecentTrips() {

            dbHelper = DestinationsSQLiteOpenHelper.create(application);

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -30);
            Date monthAgo = calendar.getTime();

            RecentsSelection clause = new RecentsSelection();
            clause.whereUsedDate(monthAgo);

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String table = "recents join destinations on (recents.destination_id = destinations._id)";

            return db.query(table, null, clause.getSelection(), clause.getSelectionArgs(), null, null, null, null);
        }

        private Function<ScoreGraph, List<Destination>> buildTopDestinations(final int n) {

            return new Function<ScoreGraph, List<Destination>>() {
                @Override
                public List<Destination> apply(ScoreGraph graph) throws Exception {

                    // The slot is read when this map step runs, not when the change was seen.
                    Integer timeSlot = graph.toSlotIndex(new Date());
                    ArrayList<Destination> destinations = graph.getDestinations(timeSlot);
                    // Returns a view of at most n destinations, or all of them when fewer exist.
                    return destinations.subList(0, Math.min(destinations.size(), n));
                }
            };
        }

        /**
         * Calendar.add crosses midnight, so offsets of -12 and 12 can give times on the previous
         * or next day.
         */
        private Date hoursFromNow(int offset) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR_OF_DAY, offset);
            return calendar.getTime();
        }

        private ScoreGraph addFavorites(ScoreGraph graph) {

            DestinationsSelection clause = new DestinationsSelection.Favorite();
            Cursor cursor = null;

            try {
                // Ordered by favorite_order, so the weights go to favorites in that order. With a
                // null cursor the graph comes back unchanged, and finally still runs.
                cursor = clause.query(application.getContentResolver(), null, "favorite_order asc");
                if (cursor == null) {
                    return graph;
                }

                int[] weights = graph.getFavoriteWeights();

                int home_weight = graph.getHomeWeight();

                int index = 0;

                while (cursor.moveToNext()) {
                    Destination destination = new Destination(cursor);
                    // Home does not use a weight index, so it never counts toward the
                    // five-favorite cap.
                    if (destination.isHome()) {
                        for (int hour = 0; hour < 24 * 4; hour++) {
                            graph.addVisits(hour, destination, home_weight);
                        }
                    } else {
                        for (int hour = 0; hour < 24 * 4; hour++) {
                            graph.addVisits(hour, destination, weights[index]);
                        }
                        index++;
                        // Stops after five non-home favorites because there are only five weights.
                        // Later rows, including a home entry that comes after them, are not read.
                        if (weights.length <= index) {
                            return graph;
                        }
                    }
                }
                return graph;
            } finally {
                CursorUtils.close(cursor);
            }
        }

        private ScoreGraph addRecents(ScoreGraph graph) {
            Cursor cursor = null;
            try {
                cursor = queryRecentTrips();

                int[] weights = graph.getRecentWeights();

                RecentDestination recentDestination;
                while (cursor.moveToNext()) {
                    recentDestination = new RecentDestination(cursor);

                    if (recentDestination.getDestination().isDeleted()) {
                        continue;
                    }

                    int timeSlot = graph.toSlotIndex(recentDestination.getRecent().getUsedDate());

                    // For a trip in slot 54, this adds 5 at 54, 4 at 53 and 55, 2 at 52 and 56,
                    // and 1 at 46 to 51 and at 57 to 62. Slots past either end of the day are
                    // skipped, not wrapped around.
                    for (int i = 0; i < weights.length; i++) {
                        // i = 0 is handled on its own so that the trip's own slot is counted once
                        // rather than twice.
                        if (i == 0) {
                            graph.addVisits(timeSlot + i, recentDestination.getDestination(), weights[i]);
                            continue;
                        }
                        if (timeSlot + i < 24 * 4) {
                            graph.addVisits(timeSlot + i, recentDestination.getDestination(), weights[i]);
                        }
                        if (timeSlot - i >= 0) {
                            graph.addVisits(timeSlot - i, recentDestination.getDestination(), weights[i]);
                        }
                    }
                }
            } finally {
                CursorUtils.close(cursor);
                // The helper opened in queryRecentTrips is closed here along with the cursor.
                dbHelper.close();
            }
            return graph;
        }

        private ScoreGraph addCalendarEvents(ScoreGraph graph) {
            DestinationsSelection clause = new DestinationsSelection.Calendar();
            Cursor cursor = null;

            double[] pastWeights = graph.getCalendarPastWeights();
            double[] futureWeights = graph.getCalendarFutureWeights();

            try {
                // The selection is built from the times 12 hours before and 12 hours after now,
                // through whereStartDate and whereStartDateRange.
                cursor = clause
                        .whereStartDate(hoursFromNow(-12))
                        .and()
                        .whereStartDateRange(hoursFromNow(12))
                        .queryAll(application.getContentResolver());

                while (cursor.moveToNext()) {
                    Destination destination = new Destination(cursor);

                    int timeSlot = graph.toSlotIndex(destination.getStartDate());

                    // For an event starting in slot 36, slots 36 down to 29 get 1.1, 1.1, 1.1,
                    // 1.1, 1.05, 0.8, 0.4 and 0.2. The future loop then sets slot 36 to 1.1 again
                    // and slots 37, 38 and 39 to 0.8, 0.4 and 0.2. Weights above 1.0 rank above
                    // any normalized visit score.
                    for (int i = 0; i < pastWeights.length; i++) {
                        if (timeSlot - i >= 0) {
                            graph.addScore(timeSlot - i, destination, pastWeights[i]);
                        }
                    }
                    for (int i = 0; i < futureWeights.length; i++) {
                        if (timeSlot + i < 24 * 4) {
                            graph.addScore(timeSlot + i, destination, futureWeights[i]);
                        }
                    }
                }
            } finally {
                CursorUtils.close(cursor);
            }
            return graph;
        }

        private ScoreGraph normalizeGraph(ScoreGraph graph) {
            graph.normalizeScores();
            return graph;
        }

        private ScoreGraph addMessages(ScoreGraph graph) {
            DestinationsSelection clause = new DestinationsSelection.Messages();
            Cursor cursor = null;

            try {
                cursor = clause
                        .whereStartDate(hoursFromNow(-12))
                        .and()
                        .whereStartDateRange(hoursFromNow(12))
                        .queryAll(application.getContentResolver());

                while (cursor.moveToNext()) {
                    double[] weights = graph.getMessageWeights();

                    Destination destination = new Destination(cursor);

                    int timeSlot = graph.toSlotIndex(destination.getStartDate());

                    // A message in slot 40 sets slots 40 to 45 to 1.2, 1.2, 0.8, 0.4, 0.2 and 0.1.
                    for (int i = 0; i < weights.length; i++) {
                        if (timeSlot + i < 24 * 4) {
                            graph.addScore(timeSlot + i, destination, weights[i]);
                        }
                    }
                }
            } finally {
                CursorUtils.close(cursor);
            }
            return graph;
        }

        public Flowable<List<Destination>> observeTopDestinations(final int n) {
            // Each emission is a fresh, empty ScoreGraph, so nothing carries over between
            // recomputations. After observeOn, the map steps run on an io thread one graph at a
            // time, so two recomputations never use the dbHelper field at once. BUFFER keeps every
            // graph if processing falls behind.
            return Flowable.create(new FlowableOnSubscribe<ScoreGraph>() {

                @Override
                public void subscribe(final FlowableEmitter<ScoreGraph> emitter) throws Exception {
                    final ContentObserver observer = new ContentObserver(handler) {
                        @Override
                        public boolean deliverSelfNotifications() {
                            return true;
                        }

                        @Override
                        public void onChange(boolean selfChange) {
                            // A change under either observed URI triggers a full recomputation.
                            emitter.onNext(new ScoreGraph());
                        }
                    };

                    // Disposal unregisters the single observer, which removes it from both URIs it
                    // was registered for.
                    Disposable subscription = RxUtils.disposeInUiThread(
                            () -> application.getContentResolver().unregisterContentObserver(observer));

                    // One observer watches both destinations and recents, with descendant URIs
                    // included.
                    application.getContentResolver().registerContentObserver(DestinationsColumns.DESTINATIONS_URI, true, observer);
                    application.getContentResolver().registerContentObserver(RecentsColumns.CONTENT_URI, true, observer);

                    emitter.setDisposable(subscription);

                    // The initial computation, so subscribers get a list without waiting for a
                    // change.
                    emitter.onNext(new ScoreGraph());
                }
            }, BackpressureStrategy.BUFFER)
                    .observeOn(Schedulers.io())
                    .map(new Function<ScoreGraph, ScoreGraph>() {
                        @Override
                        public ScoreGraph apply(ScoreGraph graph) throws Exception {
                            return addFavorites(graph);
                        }
                    })
                    .map(new Function<ScoreGraph, ScoreGraph>() {
                        @Override
                        public ScoreGraph apply(ScoreGraph graph) throws Exception {
                            return addRecents(graph);
                        }
                    })
                    .map(new Function<ScoreGraph, ScoreGraph>() {
                        @Override
                        public ScoreGraph apply(ScoreGraph graph) throws Exception {
                            // Normalization has to come after the visit-count steps and before the
                            // fixed-score steps. Run any later, it would reset calendar and
                            // message scores to 0.
                            return normalizeGraph(graph);
                        }
                    })
                    .map(new Function<ScoreGraph, ScoreGraph>() {
                        @Override
                        public ScoreGraph apply(ScoreGraph graph) throws Exception {
                            return addCalendarEvents(graph);
                        }
                    })
                    .map(new Function<ScoreGraph, ScoreGraph>() {
                        @Override
                        public ScoreGraph apply(ScoreGraph scores) throws Exception {
                            return addMessages(scores);
                        }
                    })
                    .map(buildTopDestinations(n));
        }
    }
}
