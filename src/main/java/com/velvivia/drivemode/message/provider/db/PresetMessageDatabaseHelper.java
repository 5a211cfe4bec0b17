/*
 * Creates and migrates the SQLite file holding the preset messages table, which is at schema
 * version 3. The table's create and drop statements come from PresetTextsColumns. onCreate builds
 * the table fresh, onDowngrade discards every row by dropping and recreating it, and onUpgrade
 * brings version 1 or 2 files forward in place.
 */
package com.velvivia.drivemode.message.provider.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.SQLiteUtils;
import com.dravero.datasource.message.provider.PresetTextsColumns;
import com.dravero.datasource.misc.sync.MergeableUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PresetMessageDatabaseHelper extends SQLiteOpenHelper {

    public PresetMessageDatabaseHelper(Context context) {
        // Raising this version number makes the framework call onUpgrade or onDowngrade with the
        // old number the next time the database is opened.
        super(context, "preset_message.db", null, 3);
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL(PresetTextsColumns.createTable());
    }

    private void dropTable(SQLiteDatabase db) {
        db.execSQL(PresetTextsColumns.dropTable());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db);
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // v1 -> v3
        if (oldVersion == 1) {
            MergeableUtils.addSyncColumnsInTransaction(db, "preset_messages");
        }

        // v1 -> v3, v2 -> v3
        if (oldVersion == 1 || oldVersion == 2) {
            SQLiteUtils.runInTransaction(db, () -> {
                Cursor cursor = null;
                try {
                    // WHERE 0 returns no rows but still reports the table's column names, so the
                    // schema can be checked without reading any data.
                    cursor = db.rawQuery(String.format(Locale.US, "SELECT * FROM %s WHERE 0", "preset_messages"), null);
                    List<String> stringList = Arrays.asList(cursor.getColumnNames());
                    // Adding a column that already exists would fail with a duplicate column
                    // error, so the column is added only when it is missing.
                    if (!stringList.contains("position")) {
                        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN position INTEGER", "preset_messages"));
                    }
                } finally {
                    CursorUtils.closeQuietly(cursor);
                }
            });
        }
    }
}
