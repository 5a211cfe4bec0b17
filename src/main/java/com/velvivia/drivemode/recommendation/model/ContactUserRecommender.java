/*
 * Ranks phone numbers as contacts to suggest and serves the top of that ranking as a stream.
 * Candidates come from recent contact logs plus favorite contacts. buildScoredSetFunction scores
 * each one with a four-factor model, drops low scores and orders the rest highest first.
 * buildTopContactsFunction keeps up to 100 and caches them as JSON in SharedPreferences, with one
 * key per log type. observeRecommendedContacts emits the cached list for the requested type right
 * away, computing it first if it is absent, and rebuilds all three caches whenever the contact log
 * content changes.
 */
package com.velvivia.drivemode.recommendation.model;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.velvivia.android.commons.recommend.Factor;
import com.velvivia.android.commons.recommend.Model;
import com.velvivia.android.commons.rx.RxUtils;
import com.velvivia.android.commons.utils.CalendarUtils;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.drivemode.commons.thread.ForHandlerThread;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactLogManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.contact.provider.contactlogs.ContactLogsColumns;
import com.velvivia.drivemode.contact.provider.contactlogs.ContactLogsCursor;
import com.velvivia.drivemode.contact.provider.contactlogs.Type;
import com.velvivia.drivemode.favorite.provider.contacts.ContactsSelection;
import com.dravero.datasource.misc.gson.GsonConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContactUserRecommender {

    /**
     * The ContentObserver from observeRecommendedContacts is bound to this handler, so
     * recomputation after a log change runs on the handler's thread.
     */
    private final Handler handler;

    @Inject
    public ContactUserRecommender(
            Application application,
            ContactUserManager contactUserManager,
            ContactLogManager contactLogManager,
            @ForHandlerThread Handler handler
    ) {
        this.application = application;
        this.contactUserManager = contactUserManager;
        this.contactLogManager = contactLogManager;
        this.handler = handler;
    }

    /**
     * A new model is built for each computation because TimeOfDayFactor fixes the time of day when
     * it is constructed; reusing one model would score against a stale time. Each weight
     * multiplies its factor's count, so one log in the last two hours gives RecentFactor 10.0.
     */
    private Model<Pair<String, ContactUser>> createRecommendationModel() {
        return new Model.Builder<Pair<String, ContactUser>>()
                .addFactor(new FrequencyFactor(1.0D))
                .addFactor(new TimeOfDayFactor(1.0D))
                .addFactor(new FavoriteFactor(3.0D))
                .addFactor(new RecentFactor(10.0D))
                .build();
    }

    /**
     * Writes the list as JSON under the type's key, and apply commits it asynchronously. Nothing
     * is saved when the preferences object is null. The Uri serializer pairs with the deserializer
     * used in loadCachedContacts.
     */
    private void saveContacts(List<ContactUser> contacts, Type type) {
        String key = getPreferenceKey(type);
        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(application, PREF_RECOMMENDED_CONTACTS, 0);
        if (sharedPreferences != null) {
            Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new GsonConverter.UriSerializer()).serializeNulls().create();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, gson.toJson(contacts));
            editor.apply();
        }
    }

    //CHECKSTYLE_OFF: LineLength
    private Function<TreeSet<ContactUserHolder>, List<ContactUser>> buildTopContactsFunction(final int topN, final Type type) {
        //CHECKSTYLE_ON: LineLength
        return new Function<TreeSet<ContactUserHolder>, List<ContactUser>>() {
            @Override
            public List<ContactUser> apply(TreeSet<ContactUserHolder> scores) {
                // Takes at most topN entries. Each pollFirst removes the highest remaining score,
                // so the list comes out in descending score order and the passed set is drained.
                // For example, 7 scored contacts with topN 100 give a list of 7.
                int size = Math.min(scores.size(), topN);
                List<ContactUser> topContacts = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    topContacts.add(scores.pollFirst().user);
                }
                // Saving here means every computed list, an empty one included, replaces the
                // cached list for its type.
                saveContacts(topContacts, type);
                return topContacts;
            }
        };
    }

    private Function<Model<Pair<String, ContactUser>>, TreeSet<ContactUserHolder>> buildScoredSetFunction(final Type type) {
        return new Function<Model<Pair<String, ContactUser>>, TreeSet<ContactUserHolder>>() {
            @Override
            public TreeSet<ContactUserHolder> apply(Model<Pair<String, ContactUser>> model) {
                // A fresh set for each computation; buildTopContactsFunction drains it afterwards.
                TreeSet<ContactUserHolder> scores = new TreeSet<>(scoreComparator);

                // Keys are phone numbers. The value is the favorite ContactUser, or null when the
                // number came only from the logs, and FavoriteFactor reads null as not a favorite.
                Map<String, ContactUser> map = new HashMap<>();
                List<ContactUser> addedContacts = new ArrayList<>();

                ContactLogsCursor cursor = null;
                try {
                    // NONE draws candidates from the unfiltered recent-log query, while PHONE and
                    // MESSAGE draw only from logs of that type. Favorites below are added whatever
                    // the type.
                    if (type == Type.NONE) {
                        cursor = contactLogManager.queryRecentLogs(50);
                    } else {
                        cursor = contactLogManager.queryRecentLogsByType(type, 30);
                    }
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // Repeated destinations collapse into one key, so a number is scored
                            // once however often it appears.
                            map.put(cursor.getDest(), null);
                        }
                    }
                } finally {
                    CursorUtils.close(cursor);
                }

                Cursor favoritesCursor = null;
                try {
                    ContactsSelection whereClause = new ContactsSelection();
                    whereClause.wherePosition(10);
                    favoritesCursor = whereClause.query(application.getContentResolver());
                    if (favoritesCursor != null) {
                        while (favoritesCursor.moveToNext()) {
                            ContactUser contact = ContactUser.fromFavoriteContactCursor(application, favoritesCursor);
                            if (contact != null) {
                                // A favorite whose normalized number already came from the logs
                                // replaces the null value, so it is then scored as a favorite.
                                map.put(contact.getNormalizedNumber(), contact);
                            }
                        }
                    }
                } finally {
                    CursorUtils.close(favoritesCursor);
                }

                for (String number : map.keySet()) {
                    double score = model.score(Pair.create(number, map.get(number)));
                    // Only scores strictly above 2.0 are kept, and a score of exactly 2.0 is
                    // dropped. FavoriteFactor's weight of 3.0 on its own exceeds this threshold.
                    if (score <= 2.0) {
                        continue;
                    }
                    ContactUser contact = contactUserManager.getContactForNumber(number);
                    // Deduplication uses ContactUser equality, so two numbers that resolve to
                    // equal contacts yield one entry: whichever number the HashMap iteration
                    // reaches first.
                    if (!addedContacts.contains(contact)) {
                        addedContacts.add(contact);
                        scores.add(new ContactUserHolder(score, contact));
                    }
                }

                return scores;
            }
        };
    }

    /**
     * Returns null when the preferences object is null or the key holds no text, and callers treat
     * that as no cache. A stored [] parses to an empty list, so it counts as a cache.
     */
    private List<ContactUser> loadCachedContacts(Type type) {
        List<ContactUser> contacts = null;
        String key = getPreferenceKey(type);
        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(application, PREF_RECOMMENDED_CONTACTS, 0);
        if (sharedPreferences != null) {
            String json = sharedPreferences.getString(key, null);
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new GsonConverter.UriDeserializer()).serializeNulls().create();
                contacts = gson.fromJson(json, new TypeToken<List<ContactUser>>() {
                }.getType());
            }
        }
        return contacts;
    }

    public Flowable<List<ContactUser>> getRecommendedContacts(final int numContacts) {
        return observeRecommendedContacts(numContacts, Type.NONE);
    }

    /**
     * Each subscription registers its own observer. The first emission happens on the subscribing
     * thread inside subscribe, later ones come from the handler thread, and observeOn moves
     * delivery to the io scheduler. BUFFER keeps every list if the subscriber falls behind.
     */
    public Flowable<List<ContactUser>> observeRecommendedContacts(final int numContacts, final Type type) {
        return Flowable.create(new FlowableOnSubscribe<List<ContactUser>>() {
            @Override
            public void subscribe(final FlowableEmitter<List<ContactUser>> emitter) throws Exception {

                final ContentObserver observer = new ContentObserver(handler) {

                    @Override
                    public boolean deliverSelfNotifications() {
                        return true;
                    }

                    @Override
                    public void onChange(boolean selfChange) {
                        try {
                            // All three cached lists are rebuilt on every change, whatever type
                            // this subscriber asked for, so the caches for the other types also
                            // stay current.
                            buildTopContactsFunction(CONTACT_READ_LIMIT, Type.NONE)
                                    .apply(buildScoredSetFunction(Type.NONE)
                                            .apply(createRecommendationModel())
                                    );
                            buildTopContactsFunction(CONTACT_READ_LIMIT, Type.PHONE)
                                    .apply(buildScoredSetFunction(Type.PHONE)
                                            .apply(createRecommendationModel())
                                    );
                            buildTopContactsFunction(CONTACT_READ_LIMIT, Type.MESSAGE)
                                    .apply(buildScoredSetFunction(Type.MESSAGE)
                                            .apply(createRecommendationModel())
                                    );
                        } catch (Exception e) {
                            // A failure in any of the three rebuilds ends the stream with that
                            // error and skips the emission. tryOnError does not signal if the
                            // stream is already cancelled or terminated.
                            emitter.tryOnError(e);
                            return;
                        }
                        List<ContactUser> topContacts = loadCachedContacts(type);
                        if (topContacts != null) {
                            // Clamps to the cached length: numContacts 5 with 3 cached gives all
                            // 3. numContacts must not be negative, because it becomes the end
                            // index for subList.
                            int size = numContacts >= topContacts.size() ? topContacts.size() : numContacts;
                            emitter.onNext(topContacts.subList(0, size));
                        }
                    }
                };
                // Disposing the emitter's subscription unregisters the observer, which stops
                // further recomputation for this subscriber.
                Disposable disposable = RxUtils.disposeInUiThread(() -> application.getContentResolver()
                        .unregisterContentObserver(observer));

                // Registered before the initial computation, so a log change during that
                // computation still triggers onChange. Passing true also matches descendant URIs
                // of the logs URI.
                application.getContentResolver()
                        .registerContentObserver(ContactLogsColumns.CONTENT_URI, true, observer);

                emitter.setDisposable(disposable);

                // If this type has no cache yet, the list is computed and saved here, and the
                // computed list is emitted below.
                List<ContactUser> topContacts = loadCachedContacts(type);
                // A cached empty list is not null, so it is emitted as is rather than recomputed.
                if (topContacts == null) {
                    topContacts = buildTopContactsFunction(CONTACT_READ_LIMIT, type)
                            .apply(buildScoredSetFunction(type)
                                    .apply(createRecommendationModel())
                            );
                }
                if (topContacts != null) {
                    emitter.onNext(topContacts.subList(0, numContacts >= topContacts.size() ? topContacts.size() : numContacts));
                }
            }
        }, BackpressureStrategy.BUFFER)
                .observeOn(Schedulers.io());
    }

    /**
     * NONE, like any type other than MESSAGE or PHONE, uses the shared recommended_contacts key.
     */
    public String getPreferenceKey(Type type) {
        String key = "recommended_contacts";
        if (type == Type.MESSAGE) {
            key = PREF_MESSAGE_RECOMMENDED_CONTACTS;
        } else if (type == Type.PHONE) {
            key = PREF_PHONE_RECOMMENDED_CONTACTS;
        }
        return key;
    }

    /**
     * Upper bound on each cached list, so a caller asking for more than 100 contacts gets at most
     * 100.
     */
    private static final int CONTACT_READ_LIMIT = 100;

    private static final String PREF_RECOMMENDED_CONTACTS = "com.dravero.android_recommended_contacts";

    private static final String PREF_PHONE_RECOMMENDED_CONTACTS = "recommended_phone_contacts";

    private static final String PREF_MESSAGE_RECOMMENDED_CONTACTS = "recommended_message_contacts";

    /**
     * Puts higher scores first and never reports equality, so holders with tied scores are all
     * kept, and a newly added tie sorts after the existing one.
     */
    private static final Comparator<ContactUserHolder> scoreComparator = (first, second)
            -> first.score > second.score ? -1 : 1;

    private final Application application;

    private final ContactUserManager contactUserManager;

    private final ContactLogManager contactLogManager;

    private static class ContactUserHolder {
        private final double score;

        private final ContactUser user;

        private ContactUserHolder(double score, ContactUser user) {
            this.score = score;
            this.user = user;
        }
    }

    /**
     * Scores the log count for the number times the weight; with weight 1.0, four logs give 4.0.
     */
    private class FrequencyFactor extends Factor<Pair<String, ContactUser>> {

        private FrequencyFactor(double weight) {
            super(weight);
        }

        @Override
        public double score(Pair<String, ContactUser> recommendable) {
            int count = contactLogManager.countLogsForNumber(recommendable.first);
            return count == 0 ? 0.0D : count * getWeight();
        }
    }

    private class TimeOfDayFactor extends Factor<Pair<String, ContactUser>> {

        /**
         * Fixed at construction, which is why createRecommendationModel runs again for each
         * computation.
         */
        private final int currentHour;

        private TimeOfDayFactor(double weight) {
            super(weight);
            currentHour = CalendarUtils.Companion.getTimeOfDayMillis(System.currentTimeMillis());
        }

        @Override
        public double score(Pair<String, ContactUser> recommendable) {
            // Counts logs for the number between currentHour minus and plus half of getHourMillis,
            // a window centered on the time the factor was built.
            int count = contactLogManager.countLogsForNumberWithLimits(
                    recommendable.first,
                    currentHour - (int) (CalendarUtils.Companion.getHourMillis() * 0.5),
                    currentHour + (int) (CalendarUtils.Companion.getHourMillis() * 0.5)
            );
            return count * getWeight();
        }
    }

    private class FavoriteFactor extends Factor<Pair<String, ContactUser>> {

        private FavoriteFactor(double weight) {
            super(weight);
        }

        @Override
        public double score(Pair<String, ContactUser> recommendable) {
            // The pair's second value is non-null only for numbers that came from the favorites
            // query, so favorites get the full weight of 3.0 and log-only numbers get 0.
            return recommendable.second != null ? getWeight() : 0.0D;
        }
    }

    private class RecentFactor extends Factor<Pair<String, ContactUser>> {

        private RecentFactor(double weight) {
            super(weight);
        }

        @Override
        public double score(Pair<String, ContactUser> recommendable) {
            // 7200000 ms is two hours, so only logs from the last two hours count, each worth the
            // weight of 10.0.
            return contactLogManager.countLogsForNumberSince(
                    recommendable.first,
                    new Date(System.currentTimeMillis() - 7200000L)
            ) * getWeight();
        }
    }
}
