/*
 * Defines the table and column names for preset message rows and builds the SQL to create and drop
 * that table. createTable joins the string form of one ColumnBuilder per column with commas inside
 * CREATE TABLE, so the constants and the schema stay in step.
 */
package com.dravero.datasource.message.provider

import android.provider.BaseColumns
import com.velvivia.android.commons.db.ColumnBuilder

class PresetTextsColumns private constructor() : BaseColumns {
  init {
    // Throwing here means no instance can ever be created, even through reflection, so callers use
    // only the companion members.
    throw AssertionError()
  }

  companion object {
    @JvmField val tableName = "preset_messages"
    @JvmField val kindColumn = "kind"
    @JvmField val contentColumn = "content"
    @JvmField val positionColumn = "position"

    /**
     * Yields "position asc". Position is the only column created without notNull, so some rows may
     * have no position.
     */
    @JvmField val defaultSortOrder = positionColumn + " asc"
    @JvmField val idColumn = BaseColumns._ID
    @JvmField val countColumn = "_count"

    @JvmField val uuidColumn = "uuid"
    @JvmField val isDeletedColumn = "is_deleted"
    @JvmField val createdAtColumn = "created_at"
    @JvmField val updatedAtColumn = "updated_at"

    /**
     * The order of these builders sets the table's column order. is_deleted defaults to 0, so
     * inserts may leave it out. _id is filled by autoincrement, and every other column except
     * position must be supplied.
     */
    @JvmStatic fun createTable(): String {
      return "CREATE TABLE $tableName (" +
        ColumnBuilder(idColumn).type(ColumnBuilder.DataType.INTEGER).primaryKey().autoIncrement().notNull() + "," +
        ColumnBuilder(uuidColumn).type(ColumnBuilder.DataType.TEXT).notNull() + "," +
        ColumnBuilder(kindColumn).type(ColumnBuilder.DataType.TEXT).notNull() + "," +
        ColumnBuilder(contentColumn).type(ColumnBuilder.DataType.TEXT).notNull() + "," +
        ColumnBuilder(positionColumn).type(ColumnBuilder.DataType.INTEGER) + "," +
        ColumnBuilder(isDeletedColumn).type(ColumnBuilder.DataType.INTEGER).notNull().defaultValue(0) + "," +
        ColumnBuilder(updatedAtColumn).type(ColumnBuilder.DataType.INTEGER).notNull() + "," +
        ColumnBuilder(createdAtColumn).type(ColumnBuilder.DataType.INTEGER).notNull() +
        ")"
    }

    /**
     * IF EXISTS lets this run before the table has ever been created.
     */
    @JvmStatic fun dropTable(): String {
      return "DROP TABLE IF EXISTS $tableName"
    }
  }
}
