/*
 * Holds the column names for the preset_messages table and builds its create and drop statements.
 * PresetMessage reads and writes rows with these names.
 */
package com.velvivia.drivemode.message.provider.db;

import android.provider.BaseColumns;

import com.velvivia.android.commons.db.ColumnBuilder;

/**
 * @see com.velvivia.drivemode.message.entity.PresetMessage
 */
public final class PresetTextsColumns implements BaseColumns {

    /**
     * Throws even when called through reflection, so the class stays a holder of constants that is
     * never instantiated.
     */
    private PresetTextsColumns() {
        throw new AssertionError();
    }

    public static final String UUID = "uuid";

    public static final String KIND = "kind";

    public static final String CONTENT = "content";

    public static final String POSITION = "position";

    public static final String IS_DELETED = "is_deleted";

    public static final String CREATED_AT = "created_at";

    public static final String UPDATED_AT = "updated_at";

    /**
     * The row id auto-increments. Position is the only nullable column, is_deleted defaults to 0,
     * and the uuid, kind, content and both timestamps are all required on insert.
     */
    public static String createTableSql() {
        return "CREATE TABLE " + "preset_messages" + " ("
            + new ColumnBuilder(_ID).type(ColumnBuilder.DataType.INTEGER).primaryKey().autoIncrement().notNull()
            + "," + new ColumnBuilder(PresetTextsColumns.UUID).type(ColumnBuilder.DataType.TEXT).notNull()
            + "," + new ColumnBuilder(PresetTextsColumns.KIND).type(ColumnBuilder.DataType.TEXT).notNull()
            + "," + new ColumnBuilder(PresetTextsColumns.CONTENT).type(ColumnBuilder.DataType.TEXT).notNull()
            + "," + new ColumnBuilder(PresetTextsColumns.POSITION).type(ColumnBuilder.DataType.INTEGER)
            + "," + new ColumnBuilder(PresetTextsColumns.IS_DELETED).type(ColumnBuilder.DataType.INTEGER).notNull().defaultValue(0)
            + "," + new ColumnBuilder(PresetTextsColumns.UPDATED_AT).type(ColumnBuilder.DataType.INTEGER).notNull()
            + "," + new ColumnBuilder(PresetTextsColumns.CREATED_AT).type(ColumnBuilder.DataType.INTEGER).notNull()
            + ")";
    }

    /**
     * IF EXISTS makes dropping a table that is absent a no-op, so this can run before
     * createTableSql on any database.
     */
    public static String dropTableSql() {
        return "DROP TABLE IF EXISTS " + "preset_messages";
    }
}
