/*
 * Serves the favourites tables of one SQLite database through content uris of the form table,
 * table/#, and for app tables table/all. Each call matches the uri to a code, takes the table name
 * from the first path segment and builds a where clause that hides deleted rows unless the uri is
 * ".../all". Writes run in a transaction: inserts fill in a missing position, reorders shift
 * neighbours, and updates and soft deletes renumber live positions to 0..n-1. Observers of the uri
 * are notified only when at least one row changed.
 */
package com.velvivia.drivemode.favorite.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.SQLiteUtils;
import com.dravero.datasource.misc.sync.MergeableUtils;

import java.util.Arrays;

import timber.log.Timber;

/**
 * Favourite apps, music apps, message apps and contacts, each kept in the user's order by its
 * position column. Deletes only mark rows is_deleted (so the sync can carry them) and every uri
 * but ".../all" hides those rows.
 */
public class FavoritesProvider extends ContentProvider {

    private static final String AUTHORITY = "com.dravero.android.favoritesprovider";

    /**
     * Query parameter that carries the row's current position for a reorder; read only by update.
     */
    private static final String QUERY_REORDER_FROM = "QUERY_REORDER_FROM";

    /**
     * Query parameter that narrows a selection to one position; read by buildSelection for every
     * operation.
     */
    private static final String QUERY_POSITION = "QUERY_POSITION";

    /**
     * The tens digit picks the table and the ones digit the kind: 0 the live list, 1 a single row
     * by id, 2 every row including deleted ones.
     */
    private static final int APPS = 10;
    private static final int APP = 11;
    private static final int APPS_ALL = 12;
    private static final int MUSIC_APPS = 20;
    private static final int MUSIC_APP = 21;
    private static final int MUSIC_APPS_ALL = 22;
    private static final int MESSAGE_APPS = 30;
    private static final int MESSAGE_APP = 31;
    private static final int MESSAGE_APPS_ALL = 32;
    private static final int CONTACTS = 40;
    private static final int CONTACT = 41;

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI(AUTHORITY, "apps", APPS);
        sUriMatcher.addURI(AUTHORITY, "apps/all", APPS_ALL);
        sUriMatcher.addURI(AUTHORITY, "apps/#", APP);
        sUriMatcher.addURI(AUTHORITY, "music_apps", MUSIC_APPS);
        sUriMatcher.addURI(AUTHORITY, "music_apps/all", MUSIC_APPS_ALL);
        sUriMatcher.addURI(AUTHORITY, "music_apps/#", MUSIC_APP);
        sUriMatcher.addURI(AUTHORITY, "message_apps", MESSAGE_APPS);
        sUriMatcher.addURI(AUTHORITY, "message_apps/all", MESSAGE_APPS_ALL);
        sUriMatcher.addURI(AUTHORITY, "message_apps/#", MESSAGE_APP);
        sUriMatcher.addURI(AUTHORITY, "contacts", CONTACTS);
        sUriMatcher.addURI(AUTHORITY, "contacts/#", CONTACT);
    }

    /**
     * Set in onCreate and used by every query and write afterwards.
     */
    private FavoritesSQLiteOpenHelper dbHelper;

    /**
     * Pair with an update that sets position; "from" is the row's current position, and the rows
     * between the two positions are shifted to make room.
     */
    public static Uri buildReorderUri(Uri uri, int from) {
        return uri.buildUpon()
                .appendQueryParameter(QUERY_REORDER_FROM, String.valueOf(from))
                .build();
    }

    /**
     * The favourite contact at the given position; a delete through it touches that row only.
     */
    public static Uri buildContactUri(Uri contactsUri, int position) {
        return contactsUri.buildUpon()
                .appendQueryParameter(QUERY_POSITION, String.valueOf(position))
                .build();
    }

    @Override
    public boolean onCreate() {
        dbHelper = FavoritesSQLiteOpenHelper.create(getContext());
        return true;
    }

    private static int match(Uri uri) {
        int match = sUriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            // An unknown uri fails at once instead of reaching SQL with a wrong table name.
            throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
        }
        return match;
    }

    private static boolean isAll(int match) {
        return match == APPS_ALL || match == MUSIC_APPS_ALL || match == MESSAGE_APPS_ALL;
    }

    private static boolean isItem(int match) {
        return match == APP || match == MUSIC_APP || match == MESSAGE_APP || match == CONTACT;
    }

    /**
     * The table is the first path segment for every uri this provider serves.
     */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /**
     * The id of an item uri and the position of a contact uri are ANDed onto the caller's
     * selection; every uri but ".../all" also hides deleted rows.
     */
    private static String buildSelection(Uri uri, int match, String selection) {
        // For example, apps/7 with the selection "package_name = ?" gives "is_deleted = 0 AND _id
        // = 7 AND (package_name = ?)". The caller's selection is wrapped in parentheses so that an
        // OR inside it cannot escape the other conditions.
        StringBuilder sb = new StringBuilder();
        if (!isAll(match)) {
            sb.append("is_deleted = 0");
        }
        if (isItem(match)) {
            append(sb, "_id = " + ContentUris.parseId(uri));
        }
        String position = uri.getQueryParameter(QUERY_POSITION);
        if (position != null) {
            append(sb, "position = " + Integer.parseInt(position));
        }
        if (!TextUtils.isEmpty(selection)) {
            append(sb, "(" + selection + ")");
        }
        // A null where means every row; that happens only for an ".../all" uri with no position
        // parameter and no selection.
        return (sb.length() == 0) ? null : sb.toString();
    }

    private static void append(StringBuilder sb, String condition) {
        if (sb.length() > 0) {
            sb.append(" AND ");
        }
        sb.append(condition);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final int match = match(uri);
        final String where = buildSelection(uri, match, selection);
        Timber.d("query uri=%s selection=%s selectionArgs=%s sortOrder=%s", uri, where, Arrays.toString(selectionArgs), sortOrder);
        Cursor cursor = dbHelper.getReadableDatabase().query(table(uri), projection, where, selectionArgs,
                null, null, (sortOrder == null) ? "position ASC" : sortOrder);
        // The cursor watches the requested uri, so notifyChange on that uri tells its observers to
        // reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        final int match = match(uri);
        return (isItem(match) ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + table(uri);
    }

    /**
     * A row without a position goes after the last live row of its table.
     */
    private void setDefaultPosition(SQLiteDatabase db, String table, ContentValues values) {
        if (values.getAsInteger("position") != null) {
            return;
        }
        Cursor cursor = null;
        try {
            // Deleted rows are ignored, so a new row follows the live ones. For example, live
            // positions 0..3 give 4.
            cursor = db.rawQuery("SELECT MAX(position) + 1 FROM " + table + " WHERE is_deleted = 0", null);
            cursor.moveToNext();
            values.put("position", cursor.getInt(0));
        } finally {
            CursorUtils.close(cursor);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final int match = match(uri);
        Timber.d("insert uri=%s values=%s", uri, values);
        final String table = table(uri);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final long rowId;
        db.beginTransaction();
        try {
            // The default position is read inside the same transaction as the insert, so the MAX
            // it depends on cannot change before the row is written.
            setDefaultPosition(db, table, values);
            rowId = db.insert(table, null, MergeableUtils.fillSyncColumns(values));
            if (rowId == -1) {
                // Returning here skips setTransactionSuccessful, so the finally block rolls back
                // and no change is notified.
                return null;
            }
            db.setTransactionSuccessful();
        } finally {
            SQLiteUtils.endTransaction(db);
        }
        notifyChange(uri);
        // The returned uri names only the table and the new id, so an ".../all" segment or query
        // parameters on the request are not carried over.
        return ContentUris.withAppendedId(Uri.parse("content://" + AUTHORITY + "/" + table), rowId);
    }

    /**
     * Rows sent to ".../all" (the sync) are inserted or, for a known uuid, updated when they are
     * newer. Rows sent to the other uris are inserted.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        final int match = match(uri);
        final String table = table(uri);
        int count;
        if (isAll(match)) {
            // The lambda gives the upsert the same end-of-list position that plain inserts get
            // when a row has none.
            count = MergeableUtils.upsertAll(dbHelper, uri, values, (db, value) -> setDefaultPosition(db, table, value));
        } else {
            count = 0;
            final SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (ContentValues value : values) {
                    setDefaultPosition(db, table, value);
                    // A row whose insert fails is not counted, and the rows around it still
                    // commit.
                    if (db.insert(table, null, MergeableUtils.fillSyncColumns(value)) != -1) {
                        count++;
                    }
                    // This may commit the rows inserted so far and start a new transaction, so a
                    // later failure does not undo them.
                    db.yieldIfContendedSafely();
                }
                db.setTransactionSuccessful();
            } finally {
                SQLiteUtils.endTransaction(db);
            }
        }
        if (count != 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final int match = match(uri);
        Timber.d("update uri=%s values=%s selection=%s selectionArgs=%s", uri, values, selection, Arrays.toString(selectionArgs));
        final String table = table(uri);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        int updated;
        db.beginTransaction();
        try {
            Integer toPos = values.getAsInteger("position");
            String fromHint = uri.getQueryParameter(QUERY_REORDER_FROM);
            // Without both values the position is written as given, and renumbering then places
            // the row in sorted order.
            if (toPos != null && fromHint != null) {
                // Opens a gap at toPos: moving 3 to 1 among 0..4 turns 0 into -1 and 1..4 into
                // 2..5; the row then takes 1 and the renumbering below gives 0..4 in the new order.
                boolean backward = Integer.parseInt(fromHint) > toPos;
                // Moving forward, for example 1 to 3 among 0..4: rows 0, 2 and 3 become -1, 1 and
                // 2, row 4 becomes 5, and the moved row then takes 3. Renumbering turns -1, 1, 2,
                // 3, 5 into 0..4. These shifts apply to every live row of the table, not only to
                // rows the selection matches.
                db.execSQL("UPDATE " + table + " SET position = position - 1 WHERE is_deleted = 0 AND position"
                        + (backward ? " < " : " <= ") + toPos);
                db.execSQL("UPDATE " + table + " SET position = position + 1 WHERE is_deleted = 0 AND position"
                        + (backward ? " >= " : " > ") + toPos);
            }
            // The update uses the same filtered selection as a query, so deleted rows are never
            // updated except through ".../all".
            updated = db.update(table, MergeableUtils.touchUpdatedAt(values),
                    buildSelection(uri, match, selection), selectionArgs);
            if (updated != 0) {
                // Renumbering closes any gap or duplicate the new position left and stamps
                // updated_at on every row it moves.
                renumberPositions(db, table);
            }
            db.setTransactionSuccessful();
        } finally {
            SQLiteUtils.endTransaction(db);
        }
        if (updated != 0) {
            notifyChange(uri);
        }
        return updated;
    }

    /**
     * ".../all" removes rows for real; every other uri marks them deleted and closes the gap they
     * leave in the positions.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final int match = match(uri);
        Timber.d("delete uri=%s selection=%s selectionArgs=%s", uri, selection, Arrays.toString(selectionArgs));
        final String table = table(uri);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final String where = buildSelection(uri, match, selection);
        int deleted;
        db.beginTransaction();
        try {
            if (isAll(match)) {
                // Deleted rows are included here, so the sync can remove soft-deleted rows for
                // good.
                deleted = db.delete(table, where, selectionArgs);
            } else {
                // This marks the rows as deleted instead of removing them, so the sync still sees
                // them.
                deleted = db.update(table, MergeableUtils.createDeletedValues(), where, selectionArgs);
                if (deleted != 0) {
                    renumberPositions(db, table);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            SQLiteUtils.endTransaction(db);
        }
        if (deleted != 0) {
            notifyChange(uri);
        }
        return deleted;
    }

    /**
     * Rewrites the positions of the live rows to 0, 1, 2, ... in their current order. Each row
     * whose position changes gets a new updated_at.
     */
    private void renumberPositions(SQLiteDatabase db, String table) {
        Cursor cursor = null;
        try {
            cursor = db.query(table, new String[]{"_id", "position"}, "is_deleted = 0", null,
                    null, null, "position ASC, _id ASC");
            int pos = 0;
            while (cursor.moveToNext()) {
                // The null check comes first so that a row with no position is written, not
                // skipped.
                if (cursor.isNull(1) || cursor.getInt(1) != pos) {
                    ContentValues values = new ContentValues();
                    values.put("position", pos);
                    db.update(table, MergeableUtils.touchUpdatedAt(values), "_id = ?",
                            new String[]{String.valueOf(cursor.getLong(0))});
                }
                // Counts every live row, including rows left unchanged, so positions stay dense.
                pos++;
            }
        } finally {
            CursorUtils.close(cursor);
        }
    }

    private void notifyChange(Uri uri) {
        // No observer is excluded from the notification.
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
