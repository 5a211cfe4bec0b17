/*
 * Serves destination rows from one SQLite table through content uris. Each uri pattern becomes a
 * table, a default sort and a where clause in buildQueryParams, which can add a source filter, a
 * favorite filter and a time window. Reads hide rows marked is_deleted unless the all uri is used,
 * and deletes on any other uri only mark rows. Inserts get their source and sync columns from
 * prepareValues, and writes to the destinations table renumber live favorites through
 * reorderFavorites; shiftFavoriteOrders opens a slot when the uri names a reorder source. Two read
 * paths merge several queries: one unions four windows of calendar rows around today, the other
 * joins message, calendar, favorite and recent cursors under a shared row cap.
 */
package com.velvivia.drivemode.location.provider;

import android.accounts.Account;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.location.provider.destinations.DestinationsColumns;
import com.velvivia.drivemode.location.provider.destinations.Source;
import com.velvivia.drivemode.location.provider.recents.RecentsColumns;
import com.dravero.datasource.misc.sync.MergeableUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import timber.log.Timber;

public class DestinationsProvider extends ContentProvider {

    /**
     * Shared by the uri patterns below and by the sync calls, so both refer to the same provider.
     */
    private static final String AUTHORITY = "com.dravero.android.destinationsprovider";

    /**
     * Maps request uris to the codes below. Anything unregistered yields UriMatcher.NO_MATCH,
     * which buildQueryParams rejects with IllegalArgumentException.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * The codes are only compared for equality, so any distinct values work; most collections pair
     * with a single-row code such as 10 and 11.
     */
    private static final int ALL = 200;
    private static final int DESTINATION = 11;
    private static final int DESTINATIONS = 10;
    private static final int MESSAGES = 30;
    private static final int MESSAGE = 31;
    private static final int CALENDARS = 40;
    private static final int CALENDAR = 41;
    private static final int RECOMMENDATIONS = 42;
    private static final int PRESETS = 50;
    private static final int PRESET = 51;
    private static final int CLIPBOARDS = 60;
    private static final int CLIPBOARD = 61;
    private static final int SHARES = 70;
    private static final int SHARE = 71;
    private static final int DIRECT_TYPES = 80;
    private static final int DIRECT_TYPE = 81;
    private static final int FAVORITES = 90;
    private static final int FAVORITE = 91;
    private static final int RECOMMENDATIONS_FROM_ALL = 100;
    private static final int RECENTS = 110;

    /**
     * queryAllDestinations reads these in this order and compares them by reference against these
     * same constants. The order therefore sets both the merged row order and which parts the row
     * cap can cut off.
     */
    private static final Uri[] sUnifiedUris = {
            DestinationsColumns.MESSAGES_CONTENT_URI,
            DestinationsColumns.CALENDAR_CONTENT_URI,
            DestinationsColumns.FAVORITES_CONTENT_URI,
            RecentsColumns.CONTENT_URI
    };

    /**
     * Created in onCreate; every read and write path opens its database through it.
     */
    private DestinationsSQLiteOpenHelper dbHelper;

    static {
        // In these patterns # matches only a numeric segment, so literal segments such as all,
        // recommendations or favorites never collide with the id forms.
        sUriMatcher.addURI(AUTHORITY, "destinations", DESTINATIONS);
        sUriMatcher.addURI(AUTHORITY, "destinations/#", DESTINATION);
        sUriMatcher.addURI(AUTHORITY, "destinations/" + Source.MESSAGES.pathSegment, MESSAGES);
        sUriMatcher.addURI(AUTHORITY, "destinations/" + Source.MESSAGES.pathSegment + "/#", MESSAGE);
        sUriMatcher.addURI(AUTHORITY, "destinations/" + Source.CALENDAR.pathSegment, CALENDARS);
        sUriMatcher.addURI(AUTHORITY, "destinations/" + Source.CALENDAR.pathSegment + "/recommendations", RECOMMENDATIONS);
        sUriMatcher.addURI(AUTHORITY, "destinations/" + Source.CALENDAR.pathSegment + "/#", CALENDAR);
        sUriMatcher.addURI(AUTHORITY, "destinations/" + Source.PRESET.pathSegment, PRESETS);
        sUriMatcher.addURI(AUTHORITY, "destinations/" + Source.PRESET.pathSegment + "/#", PRESET);
        sUriMatcher.addURI(AUTHORITY, "destinations/" + Source.CLIPBOARD.pathSegment, CLIPBOARDS);
        sUriMatcher.addURI(AUTHORITY, "destinations/" + Source.CLIPBOARD.pathSegment + "/#", CLIPBOARD);
        sUriMatcher.addURI(AUTHORITY, "destinations/" + Source.SHARE.pathSegment, SHARES);
        sUriMatcher.addURI(AUTHORITY, "destinations/" + Source.SHARE.pathSegment + "/#", SHARE);
        sUriMatcher.addURI(AUTHORITY, "destinations/" + Source.DIRECT_TYPE.pathSegment, DIRECT_TYPES);
        sUriMatcher.addURI(AUTHORITY, "destinations/" + Source.DIRECT_TYPE.pathSegment + "/#", DIRECT_TYPE);
        sUriMatcher.addURI(AUTHORITY, "destinations/favorites", FAVORITES);
        sUriMatcher.addURI(AUTHORITY, "destinations/favorites/#", FAVORITE);
        sUriMatcher.addURI(AUTHORITY, "destinations/recommendations", RECOMMENDATIONS_FROM_ALL);
        sUriMatcher.addURI(AUTHORITY, "destinations/all", ALL);
        // Only for the recents part of the merged recommendations; the recents provider serves the uri.
        sUriMatcher.addURI(RecentsColumns.CONTENT_URI.getAuthority(), "recents", RECENTS);
    }

    /**
     * shiftFavoriteOrders reads this parameter back during update. Without it, a new
     * favorite_order is written and no other favorite is shifted. Example:
     * withReorderFrom(favoritesUri, 4) appends QUERY_REORDER_FROM=4.
     */
    public static Uri withReorderFrom(Uri destinationsUri, int from) {
        return destinationsUri.buildUpon()
                .appendQueryParameter("QUERY_REORDER_FROM", String.valueOf(from))
                .build();
    }

    /**
     * Boolean.parseBoolean treats anything other than a case-insensitive "true" as false, so
     * withNotify(uri, false) silences the notifications from insert, bulk insert, update and
     * delete. applyBatch still notifies every affected uri after the batch, whatever this
     * parameter says.
     */
    public static Uri withNotify(Uri destinationsUri, boolean notify) {
        return destinationsUri.buildUpon()
                .appendQueryParameter("QUERY_NOTIFY", String.valueOf(notify))
                .build();
    }

    /**
     * Makes the provider syncable for the account, without automatic or periodic sync.
     */
    public static void prepare(Account account) {
        ContentResolver.setIsSyncable(account, AUTHORITY, 1);
    }

    /**
     * Unlike prepare, this also turns on automatic sync and registers a periodic sync with empty
     * extras. disableSync reverses the syncable and automatic settings.
     */
    public static void enableSync(Account account) {
        Bundle extras = new Bundle();
        ContentResolver.setIsSyncable(account, AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(account, AUTHORITY, true);
        // Sync once a day.
        ContentResolver.addPeriodicSync(account, AUTHORITY, extras, 86400L);
    }

    public static void disableSync(Account account) {
        ContentResolver.setIsSyncable(account, AUTHORITY, 0);
        ContentResolver.setSyncAutomatically(account, AUTHORITY, false);
    }

    @Override
    public boolean onCreate() {
        dbHelper = DestinationsSQLiteOpenHelper.create(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The platform query signature has no group-by argument, so a caller passes it as a uri
        // parameter. queryTable lets it override qp.groupBy, queryAllDestinations passes it
        // through as given, and queryRecommendations ignores it.
        final String groupBy = uri.getQueryParameter("QUERY_GROUP_BY");

        final int match = sUriMatcher.match(uri);
        // The deleted-row test is folded into the caller's selection before buildQueryParams wraps
        // it, so every branch that uses this selection inherits it. queryRecommendations adds its
        // own is_deleted test instead.
        selection = excludeDeleted(match, selection);

        Timber.d("query uri=%s selection=%s selectionArgs=%s sortOrder=%s groupBy=%s",
                uri, selection, Arrays.toString(selectionArgs), sortOrder, groupBy);

        // Built for every uri, so an unregistered uri fails here before any query runs.
        final QueryParams qp = buildQueryParams(uri, selection);

        final Cursor c;
        // This branch does not use qp; it builds separate params for each merged part from the
        // same filtered selection.
        if (match == RECOMMENDATIONS_FROM_ALL) {
            c = queryAllDestinations(projection, selection, selectionArgs, sortOrder, groupBy);
        } else if (match == RECOMMENDATIONS) {
            c = queryRecommendations(uri, qp, projection);
        } else {
            c = queryTable(qp, projection, selectionArgs, sortOrder, groupBy);
        }

        // A later notifyChange on this uri then reaches observers of the returned cursor.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        String contentItemType;

        // RECENTS falls through to default and yields null.
        switch (sUriMatcher.match(uri)) {
            case DESTINATIONS:
            case MESSAGES:
            case CALENDARS:
            case RECOMMENDATIONS:
            case PRESETS:
            case CLIPBOARDS:
            case SHARES:
            case DIRECT_TYPES:
            case FAVORITES:
            case RECOMMENDATIONS_FROM_ALL:
            case ALL:
                contentItemType = "vnd.android.cursor.dir/destinations";
                break;
            case DESTINATION:
            case MESSAGE:
            case CALENDAR:
            case PRESET:
            case CLIPBOARD:
            case SHARE:
            case DIRECT_TYPE:
            case FAVORITE:
                contentItemType = "vnd.android.cursor.item/destinations";
                break;
            default:
                contentItemType = null;
                break;
        }

        return contentItemType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Timber.d("insert uri=%s values=%s", uri, values);
        // The first path segment names the table. Every destinations uri starts with destinations,
        // so source-specific uris all insert into that one table and rely on prepareValues to tag
        // the row.
        final String table = uri.getPathSegments().get(0);

        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        final long rowId;
        try {
            // prepareValues may read the current highest favorite_order, so it runs in the same
            // transaction as the insert that uses that value.
            prepareValues(uri, values);

            // insertOrThrow raises an SQLException on failure, which leaves through finally and
            // ends the transaction without committing.
            rowId = db.insertOrThrow(table, null, values);

            if (rowId == -1) {
                return null;
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Runs after the commit, so a new favorite with an explicit favorite_order is pulled back
        // into the dense 0..n-1 run.
        reorderFavorites();
        notifyChangeUnlessSuppressed(uri);

        // Example: inserting through .../destinations/favorites and getting row id 42 returns
        // .../destinations/favorites/42, which matches the FAVORITE pattern.
        return uri.buildUpon().appendEncodedPath(String.valueOf(rowId)).build();
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        Timber.d("bulkInsert uri=%s values.length=%d", uri, values.length);
        int numRows = 0;

        final int match = sUriMatcher.match(uri);
        // The all uri performs an insert-or-update and sends no change notification. Other uris
        // count plain inserts and notify only when at least one row went in.
        if (match == ALL) {
            numRows = insertOrUpdateAll(uri, values);
        } else {
            numRows = bulkInsertRows(uri, values);
            if (numRows != 0) {
                notifyChangeUnlessSuppressed(uri);
            }
        }

        return numRows;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // A set, so a uri touched by many operations is notified once after the batch. Insert,
        // update and delete also notify as each operation runs, unless QUERY_NOTIFY is false.
        final HashSet<Uri> affectedUris = new HashSet<>(operations.size());

        for (ContentProviderOperation operation : operations) {
            affectedUris.add(operation.getUri());
        }

        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final ContentProviderResult[] results = new ContentProviderResult[operations.size()];
        // Each operation calls back into insert, update or delete, whose beginTransaction calls
        // nest inside this one, so the batch commits or rolls back together.
        db.beginTransaction();
        try {
            int i = 0;
            for (ContentProviderOperation operation : operations) {
                // Passing the results gathered so far lets an operation back-reference an earlier
                // result, such as a row id from a previous insert.
                results[i] = operation.apply(this, results, i);
                if (operation.isYieldAllowed()) {
                    // Yielding commits the work done so far and lets other connections in, so a
                    // batch is atomic only between its yield points.
                    db.yieldIfContendedSafely();
                }
                i++;
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Notifications go out after endTransaction has committed the batch.
        for (Uri affectedUri : affectedUris) {
            getContext().getContentResolver().notifyChange(affectedUri, null);
        }

        return results;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Timber.d("delete uri=%s selection=%s selectionArgs=%s", uri, selection, Arrays.toString(selectionArgs));

        // The caller's selection is used as given, so unlike query, delete can match rows already
        // marked is_deleted.
        final QueryParams qp = buildQueryParams(uri, selection);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        try {
            // For every uri except all, rows are marked through an update rather than removed; see
            // deleteFromTable.
            int deleted = deleteFromTable(uri, qp, selection, selectionArgs);

            // Returning before setTransactionSuccessful means the finally block ends the
            // transaction without a commit, and no notification is sent.
            if (deleted == 0) {
                return 0;
            }

            // reorderFavorites reads only favorites with is_deleted not set, so the remaining
            // favorites are renumbered to close the gap a marked row leaves.
            if ("destinations".equals(qp.table)) {
                reorderFavorites();
            }

            db.setTransactionSuccessful();

            notifyChangeUnlessSuppressed(uri);

            return deleted;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Timber.d("update uri=%s values=%s selection=%s selectionArgs=%s", uri, values, selection, Arrays.toString(selectionArgs));
        final QueryParams qp = buildQueryParams(uri, selection);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        try {
            // If a new "favorite_order" is given,
            // shift the other favorites to keep the order consistent.
            Integer orderTo = values.getAsInteger("favorite_order");
            // No shift happens without a favorite_order in values. With one, the shift still runs
            // only when the uri also carries QUERY_REORDER_FROM.
            if (orderTo != null) {
                // The shift runs before the row's own update, so the value written below is not
                // shifted itself. Example moving from 4 to 1 with favorites 0..4: they become -1,
                // 2, 3, 4, 5, the moved row is set to 1, and reorderFavorites turns -1, 1, 2, 3, 4
                // into 0..4.
                shiftFavoriteOrders(uri, qp, orderTo);
            }

            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            // qp.selection already holds the id, source, favorite and time-window filters from the
            // uri, so an update through a source uri cannot touch rows of another source. The
            // is_deleted test is not added here.
            int updated = database.update(qp.table, MergeableUtils.touchUpdatedAt(values), qp.selection, selectionArgs);

            if (updated != 0) {
                if ("destinations".equals(qp.table)) {
                    reorderFavorites();
                }

                notifyChangeUnlessSuppressed(uri);
            }

            db.setTransactionSuccessful();
            return updated;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Unlike insertOrThrow, db.insert returns -1 on failure instead of throwing. A bad row is
     * skipped and left out of the count, and the rest still commits.
     */
    private int bulkInsertRows(Uri uri, ContentValues[] values) {
        int numRows = 0;
        final String table = uri.getPathSegments().get(0);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        try {
            for (ContentValues value : values) {
                prepareValues(uri, value);

                long rowId = db.insert(table, null, value);

                // Yielding between rows lets other connections run during long inserts, at the
                // cost of committing in pieces.
                db.yieldIfContendedSafely();
                if (rowId != -1) {
                    numRows++;
                }
            }

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
        return numRows;
    }

    private void notifyChangeUnlessSuppressed(Uri uri) {
        final String notify = uri.getQueryParameter("QUERY_NOTIFY");

        if ((notify == null) || Boolean.parseBoolean(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Uris for a single source overwrite any source in values with that source's ordinal, and the
     * favorites uri forces favorite=1 instead. Only these uris get a favorite_order assigned, so
     * inserts through destinations or all keep whatever favorite_order the caller sent.
     * MergeableUtils.fillSyncColumns runs for every uri.
     */
    private void prepareValues(Uri uri, ContentValues values) {
        boolean reorder = true;

        switch (sUriMatcher.match(uri)) {
            case MESSAGES:
                values.put("source", Source.MESSAGES.ordinal());
                break;
            case CALENDARS:
                values.put("source", Source.CALENDAR.ordinal());
                break;
            case PRESETS:
                values.put("source", Source.PRESET.ordinal());
                break;
            case CLIPBOARDS:
                values.put("source", Source.CLIPBOARD.ordinal());
                break;
            case SHARES:
                values.put("source", Source.SHARE.ordinal());
                break;
            case DIRECT_TYPES:
                values.put("source", Source.DIRECT_TYPE.ordinal());
                break;
            case FAVORITES:
                values.put("favorite", 1);
                break;
            default:
                reorder = false;
                break;
        }

        if (reorder) {
            assignFavoriteOrder(values);
        }

        MergeableUtils.fillSyncColumns(values);
    }

    /**
     * 1023 is the favorite_order that non-favorites get here, and reorderFavorites resets
     * non-favorites to it. A favorite keeps an explicit order other than 1023; otherwise it goes
     * one past the highest order among rows not at 1023. Example: favorites at 0, 1 and 2 give the
     * new favorite 3.
     */
    private void assignFavoriteOrder(ContentValues values) {
        final Boolean favorite = values.getAsBoolean("favorite");

        if (favorite == null || !favorite) {
            values.put("favorite_order", 1023);
        } else {
            Integer order = values.getAsInteger("favorite_order");

            if (order != null && order != 1023) {
                return;
            }

            Cursor cursor = null;

            try {
                cursor = dbHelper.getReadableDatabase()
                        .rawQuery("SELECT MAX(+ favorite_order) + 1 " +
                                        "FROM destinations " +
                                        "WHERE favorite_order <> 1023",
                                null);

                // An aggregate with no GROUP BY always returns exactly one row, so moveToNext
                // needs no check.
                cursor.moveToNext();
                values.put("favorite_order", cursor.getInt(0));
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
    }

    /**
     * Used for the all uri. Example: a row whose insert breaks a constraint, stored with
     * updated_at 100, is overwritten by incoming values carrying 150, but left unchanged with 90.
     * Only rows that were actually inserted count toward the result. Any SQLException other than a
     * constraint failure propagates and rolls back the whole call.
     */
    private int insertOrUpdateAll(Uri uri, ContentValues[] values) {
        int numRows = 0;
        final String table = uri.getPathSegments().get(0);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        try {
            for (ContentValues value : values) {
                // For the all uri, prepareValues sets no source or favorite_order and only calls
                // MergeableUtils.fillSyncColumns, so rows keep the values they arrive with.
                prepareValues(uri, value);

                try {
                    db.insertOrThrow(table, null, value);
                    numRows++;
                } catch (SQLiteConstraintException e) {
                    // A row that violates a constraint is updated instead, but only where the uuid
                    // matches and the stored updated_at is older than the incoming one. Updated rows
                    // are not added to the returned count.
                    int updated = db.update(table,
                            value,
                            "uuid = ? and updated_at < ?",
                            new String[]{
                                    String.valueOf(value.getAsString("uuid")),
                                    String.valueOf(value.getAsLong("updated_at"))});

                    Timber.d("update count = %d", updated);
                }

                db.yieldIfContendedSafely();
            }

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
        return numRows;
    }

    /**
     * Joins the filters with AND in this order: the id from the last path segment, the caller's
     * selection, the source, the favorite flag, then any time window. Example: a message uri
     * ending in /5 with selection "(a=1) AND is_deleted == 0" gives (_id=5) and ((a=1) AND
     * is_deleted == 0) and (source=N) and (now < (start_date + 1209600000)), where N is the
     * MESSAGES ordinal.
     */
    private QueryParams buildQueryParams(Uri uri, String selection) {
        final QueryParams qp = new QueryParams();

        final int match = sUriMatcher.match(uri);
        Source source = null;
        boolean favorites = false;
        String timeSlot = null;

        switch (match) {
            case DESTINATIONS:
            case DESTINATION:
                qp.table = "destinations";
                qp.sortOrder = BaseColumns._ID;
                break;
            case MESSAGES:
            case MESSAGE:
                qp.table = "destinations";
                qp.sortOrder = "start_date desc";
                source = Source.MESSAGES;
                // The current time in milliseconds is written into the SQL as a literal.
                // 1209600000 ms is 14 days, so only messages that started within the last 14 days,
                // or later, pass.
                timeSlot = System.currentTimeMillis() + " < (start_date + 1209600000)";
                break;
            case CALENDARS:
            case CALENDAR:
            case RECOMMENDATIONS:
                qp.table = "destinations";
                qp.sortOrder = "start_date asc";
                source = Source.CALENDAR;
                // 604800000 ms is 7 days, so a calendar row matches from a week before its start
                // until a week after its end. RECOMMENDATIONS gets this filter as well, but
                // queryRecommendations does not read qp.selection.
                timeSlot = System.currentTimeMillis() + " between (start_date - 604800000) and (end_date + 604800000)";
                break;
            case PRESETS:
            case PRESET:
                qp.table = "destinations";
                qp.sortOrder = BaseColumns._ID;
                source = Source.PRESET;
                break;
            case CLIPBOARDS:
            case CLIPBOARD:
                qp.table = "destinations";
                qp.sortOrder = BaseColumns._ID;
                source = Source.CLIPBOARD;
                break;
            case SHARES:
            case SHARE:
                qp.table = "destinations";
                qp.sortOrder = BaseColumns._ID;
                source = Source.SHARE;
                break;
            case DIRECT_TYPES:
            case DIRECT_TYPE:
                qp.table = "destinations";
                qp.sortOrder = BaseColumns._ID;
                source = Source.DIRECT_TYPE;
                break;
            case FAVORITES:
            case FAVORITE:
                qp.table = "destinations";
                qp.sortOrder = "favorite_order asc";
                favorites = true;
                break;
            case RECOMMENDATIONS_FROM_ALL:
                qp.table = "destinations";
                qp.sortOrder = BaseColumns._ID;
                break;
            case ALL:
                qp.table = "destinations";
                qp.sortOrder = BaseColumns._ID;
                break;
            // Reached from queryAllDestinations through RecentsColumns.CONTENT_URI, whose
            // authority the static block registered.
            case RECENTS:
                // Destination columns first, so a merged row reads as its destination (_id included).
                qp.table = "destinations INNER JOIN recents ON recents.destination_id = destinations._id";
                qp.sortOrder = "recents.used_date DESC";
                break;
            default:
                throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
        }

        String lastSegment = null;
        switch (match) {
            case DESTINATION:
            case MESSAGE:
            case CALENDAR:
            case FAVORITE:
            case PRESET:
            case CLIPBOARD:
            case SHARE:
            case DIRECT_TYPE:
                // UriMatcher's # matched only digits for these codes, so the segment is a plain
                // number when it is written into the SQL.
                lastSegment = uri.getLastPathSegment();
                break;
            default:
                break;
        }


        // An id in the uri is combined with the given selection.
        if (lastSegment != null) {
            qp.appendSelection(BaseColumns._ID + "=" + lastSegment);
        }
        qp.appendSelection(selection);


        if ("destinations".equals(qp.table)) {
            if (source != null) {
                qp.appendSelection("source=" + source.ordinal());
            }

            if (favorites) {
                qp.appendSelection("favorite=1");
            }

            if (timeSlot != null) {
                qp.appendSelection(timeSlot);
            }
        }

        return qp;
    }

    /**
     * Example: selection "a=1" becomes "(a=1) AND is_deleted == 0", and a null or empty selection
     * becomes "is_deleted == 0". The parentheses keep an OR in the caller's selection from
     * escaping the deleted test.
     */
    private String excludeDeleted(int match, String selection) {
        // Records are only marked "is_deleted"; every uri but the "all" one hides them.
        switch (match) {
            case ALL:
                break;
            default:
                final StringBuilder sb = !TextUtils.isEmpty(selection) ? new StringBuilder("(").append(selection).append(")") : new StringBuilder();

                if (sb.length() > 0) {
                    sb.append(" AND ");
                }

                selection = sb.append("is_deleted == 0").toString();
                break;
        }

        return selection;
    }

    /**
     * Calendar.getInstance() uses the device's default time zone, so "today" is the local day. The
     * four parts are joined with UNION ALL in this order: events from now to the end of today,
     * ascending; events from the start of today up to now, newest first; up to three starting
     * between the end of today and three days from now; and up to three from three days ago to the
     * start of today.
     */
    private Cursor queryRecommendations(Uri uri, QueryParams qp, String[] projection) {
        // Start and end of today.
        final Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        final long todayStart = now.getTimeInMillis();

        now.set(Calendar.HOUR_OF_DAY, 23);
        now.set(Calendar.MINUTE, 59);
        now.set(Calendar.SECOND, 59);
        now.set(Calendar.MILLISECOND, 999);

        final long todayEnd = now.getTimeInMillis();

        final List<String> queryList = new ArrayList<>();

        // Every part uses the same table and projection, which UNION ALL needs because each member
        // must return the same number of columns.
        String selection = "start_date between " + System.currentTimeMillis() + " and " + todayEnd + " and source == " + Source.CALENDAR.ordinal() + " and is_deleted == 0";
        // Each part is wrapped in its own SELECT because SQLite does not allow ORDER BY or LIMIT
        // on the members of a UNION ALL. Only start_date, source and is_deleted filter these rows;
        // qp.selection is not used.
        queryList.add("SELECT * FROM (" + SQLiteQueryBuilder.buildQueryString(false, qp.table, projection, selection, null, null, "start_date ASC", null) + ")");

        selection = "start_date between " + todayStart + " and " + System.currentTimeMillis() + " and source == " + Source.CALENDAR.ordinal() + " and is_deleted == 0";
        queryList.add("SELECT * FROM (" + SQLiteQueryBuilder.buildQueryString(false, qp.table, projection, selection, null, null, "start_date DESC", null) + ")");

        // Example: with today ending at 23:59:59.999, this window runs from then until 72 hours
        // after the current time, and LIMIT 3 keeps its three earliest rows.
        selection = "start_date between " + todayEnd + " and " + (System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS * 3) +
                " and source == " + Source.CALENDAR.ordinal() + " and is_deleted == 0";
        queryList.add("SELECT * FROM (" + SQLiteQueryBuilder.buildQueryString(false, qp.table, projection, selection, null, null, "start_date ASC", "3") + ")");

        selection = "start_date between " + (System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS * 3) + " and " + todayStart +
                " and source == " + Source.CALENDAR.ordinal() + " and is_deleted == 0";
        queryList.add("SELECT * FROM (" + SQLiteQueryBuilder.buildQueryString(false, qp.table, projection, selection, null, null, "start_date DESC", "3") + ")");

        String query = StringUtils.join(queryList, " UNION ALL ");

        // Returns a plain cursor over the union; query then sets its notification uri.
        return dbHelper.getReadableDatabase().rawQuery(query, null);
    }

    /**
     * A caller's groupBy or sortOrder replaces the uri default. qp.selection already contains the
     * caller's selection, so selectionArgs bind to the ? marks inside it.
     */
    private Cursor queryTable(QueryParams qp, String[] projection, String[] selectionArgs, String sortOrder, String groupBy) {
        return dbHelper.getReadableDatabase()
                .query(qp.table, projection, qp.selection, selectionArgs, (groupBy == null) ? qp.groupBy : groupBy, null, (sortOrder == null) ? qp.sortOrder : sortOrder);
    }

    /**
     * Joins message, calendar, favorite and recent rows under a 50-row cap that only the last two
     * parts obey. Once the running count reaches 50, those parts are skipped; otherwise each gets
     * a LIMIT of what remains. Example: 10 message and 5 calendar rows give favorites LIMIT 35,
     * and if 20 come back, recents gets LIMIT 15. With 30 and 25, the loop stops before favorites
     * and returns 55 rows.
     */
    private Cursor queryAllDestinations(String[] projection, String selection, String[] selectionArgs, String sortOrder, String groupBy) {
        final List<Cursor> mergedCursors = new ArrayList<>();

        int count = 0;
        int max = 50;
        final List<Long> rowIds = new ArrayList<>();

        try {
            // Entries are compared with ==, which holds because the loop hands out those same
            // constant objects.
            for (Uri uri : sUnifiedUris) {
                if ((count >= max) && ((DestinationsColumns.FAVORITES_CONTENT_URI == uri)
                        || (RecentsColumns.CONTENT_URI == uri))) {
                    break;
                }

                String limit = null;
                // Each part reuses the caller's selection, already carrying the is_deleted test.
                // The windows below are ANDed onto the wider ones from buildQueryParams, so the
                // tighter bound decides.
                final QueryParams qp = buildQueryParams(uri, selection);

                if (DestinationsColumns.MESSAGES_CONTENT_URI == uri) {
                    // 7200000 ms is two hours, so only messages that started within the last two
                    // hours, or later, pass.
                    qp.appendSelection(System.currentTimeMillis() + " < (start_date + 7200000)");
                } else if (DestinationsColumns.CALENDAR_CONTENT_URI == uri) {
                    // A calendar row counts from one day (86400000 ms) before its start until two
                    // hours after its end.
                    qp.appendSelection(System.currentTimeMillis() + " between (start_date - 86400000) and (end_date + 7200000)");
                } else if (DestinationsColumns.FAVORITES_CONTENT_URI == uri) {
                    limit = String.valueOf(max - count);
                } else if (RecentsColumns.CONTENT_URI == uri) {
                    limit = String.valueOf(max - count);

                    if (rowIds.size() > 0) {
                        // The ids are numeric _id values joined into a literal list. A recent is
                        // not listed again when its destination already appeared in an earlier
                        // part.
                        qp.appendSelection("destination_id not in (" + StringUtils.join(rowIds, ",") + ")");
                    }
                }

                // A caller's groupBy is used as given, with no fallback to qp.groupBy.
                final Cursor cursor = dbHelper.getReadableDatabase().query(qp.table,
                        projection,
                        qp.selection,
                        selectionArgs,
                        groupBy,
                        null,
                        (sortOrder == null) ? qp.sortOrder : sortOrder,
                        limit);

                // The first three parts must include _id in the projection; otherwise
                // getColumnIndex returns -1 and reading that column fails. moveToPosition(-1)
                // rewinds each part so MergeCursor starts it at its first row.
                if (RecentsColumns.CONTENT_URI != uri) {
                    while (cursor.moveToNext()) {
                        rowIds.add(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)));
                    }

                    cursor.moveToPosition(-1);
                }

                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                count += cursor.getCount();
                mergedCursors.add(cursor);
            }
        } catch (RuntimeException e) {
            for (Cursor opened : mergedCursors) {
                CursorUtils.closeQuietly(opened);
            }
            throw e;
        }

        return new MergeCursor(mergedCursors.toArray(new Cursor[mergedCursors.size()]));
    }

    /**
     * The all uri removes matching rows outright. Every other uri turns the delete into an update
     * with MergeableUtils.createDeletedValues(), so the rows stay in the table.
     */
    private int deleteFromTable(Uri uri, QueryParams qp, String selection, String[] selectionArgs) {
        final int match = sUriMatcher.match(uri);
        final int deleted;

        switch (match) {
            case ALL:
                deleted = dbHelper.getWritableDatabase()
                        .delete(qp.table, qp.selection, selectionArgs);
                break;
            default:
                deleted = dbHelper.getWritableDatabase()
                        .update(qp.table,
                                MergeableUtils.createDeletedValues(),
                                qp.selection,
                                selectionArgs);
                break;
        }

        return deleted;
    }

    /**
     * Renumbers live favorites in ascending favorite_order to 0, 1, 2, and so on, writing only
     * rows whose value differs and stamping updated_at on them. Example: orders 0, 2, 5 become 0,
     * 1, 2, with two rows written. It then resets to 1023 every non-favorite not already there, so
     * a row that stops being a favorite loses its place.
     */
    private void reorderFavorites() {
        Cursor cursor = null;

        try {
            cursor = dbHelper.getReadableDatabase()
                    .query("destinations",
                            new String[]{BaseColumns._ID, "favorite_order"},
                            "favorite == ? AND is_deleted != ?",
                            new String[]{"1", "1"}, null, null,
                            "favorite_order ASC");

            final long now = System.currentTimeMillis();
            int expectedOrder = 0;

            while (cursor.moveToNext()) {
                final int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                final int order = cursor.getInt(cursor.getColumnIndex("favorite_order"));

                if (order != expectedOrder) {
                    final ContentValues values = new ContentValues();
                    values.put("favorite_order", expectedOrder);
                    values.put("updated_at", now);
                    dbHelper.getWritableDatabase()
                            .update("destinations", values,
                                    BaseColumns._ID + " == ?",
                                    new String[]{String.valueOf(id)});
                }

                expectedOrder++;
            }

            final ContentValues values = new ContentValues();
            values.put("favorite_order", 1023);
            values.put("updated_at", now);
            dbHelper.getWritableDatabase()
                    .update("destinations",
                            values,
                            "favorite != 1 AND favorite_order != 1023",
                            null);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Integer.valueOf throws NumberFormatException for a non-numeric QUERY_REORDER_FROM. Example
     * moving forward from 1 to 4 with favorites 0..5: rows at or below 4 drop by one and rows
     * above 4 rise by one, giving -1, 0, 1, 2, 3, 6. update then sets the moved row to 4, and
     * reorderFavorites renumbers everything to 0..5 with the moved row at 4.
     */
    private void shiftFavoriteOrders(Uri uri, QueryParams qp, int orderTo) {
        final String from = uri.getQueryParameter("QUERY_REORDER_FROM");

        if (from != null) {
            final int orderFrom = Integer.valueOf(from);
            final boolean backward = orderFrom > orderTo;

            Timber.d("updates orders!");
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.execSQL(
                    "UPDATE " + qp.table + " SET favorite_order = favorite_order -1 WHERE " +
                            "favorite_order" + (backward ? " < " : " <= ") + orderTo + " AND " +
                            "favorite == 1");

            database.execSQL(
                    "UPDATE " + qp.table + " SET favorite_order = favorite_order +1 WHERE " +
                            "favorite_order" + (backward ? " >= " : " > ") + orderTo + " AND " +
                            "favorite == 1");
        }
    }

    /**
     * Carries the table, where clause and sort from buildQueryParams to the query, update and
     * delete paths; the where clause grows only through appendSelection.
     */
    private static class QueryParams {
        public String table;
        public String selection;
        public String sortOrder;
        public String groupBy;

        /**
         * Null or empty parts are ignored. Each part is wrapped in parentheses, and later parts
         * are ANDed on.
         */
        private void appendSelection(String string) {
            if (!TextUtils.isEmpty(string)) {
                if (TextUtils.isEmpty(selection)) {
                    selection = "(" + string + ")";
                } else {
                    // Example: selection "(_id=5)" plus the part "a=1" gives "(_id=5) and (a=1)".
                    selection = selection + " and (" + string + ")";
                }
            }
        }
    }
}
