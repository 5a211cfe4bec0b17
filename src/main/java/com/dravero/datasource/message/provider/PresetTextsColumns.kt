package com.dravero.datasource.message.provider

import android.provider.BaseColumns
import com.velvivia.android.commons.db.ColumnBuilder

/**
 * Constants holder only; the constructor throws, so even a reflective instantiation fails.
 */
class PresetTextsColumns private constructor() : BaseColumns {
  init {
    throw AssertionError()
  }

  companion object {
    @JvmField val tableName = "preset_messages"
    @JvmField val kindColumn = "kind"
    @JvmField val contentColumn = "content"
    @JvmField val positionColumn = "position"

    /**
     * Expands to "position asc", so preset texts list by their stored position.
     */
    @JvmField val defaultSortOrder = positionColumn + " asc"
    @JvmField val idColumn = BaseColumns._ID
    /**
     * Named like the BaseColumns count column, but createTable never creates it.
     */
    @JvmField val countColumn = "_count"

    @JvmField val uuidColumn = "uuid"
    @JvmField val isDeletedColumn = "is_deleted"
    @JvmField val createdAtColumn = "created_at"
    @JvmField val updatedAtColumn = "updated_at"

    /**
     * Column names come from the constants above, so renaming one changes the schema and needs a
     * migration.
     */
    @JvmStatic fun createTable(): String {
      return "CREATE TABLE $tableName (" +
        ColumnBuilder(idColumn).a(ColumnBuilder.DataType.INTEGER).a().b().c() + "," +
        ColumnBuilder(uuidColumn).a(ColumnBuilder.DataType.TEXT).c() + "," +
        ColumnBuilder(kindColumn).a(ColumnBuilder.DataType.TEXT).c() + "," +
        ColumnBuilder(contentColumn).a(ColumnBuilder.DataType.TEXT).c() + "," +
        ColumnBuilder(positionColumn).a(ColumnBuilder.DataType.INTEGER) + "," +
        ColumnBuilder(isDeletedColumn).a(ColumnBuilder.DataType.INTEGER).c().a(0) + "," +
        ColumnBuilder(updatedAtColumn).a(ColumnBuilder.DataType.INTEGER).c() + "," +
        ColumnBuilder(createdAtColumn).a(ColumnBuilder.DataType.INTEGER).c() +
        ")"
    }

    @JvmStatic fun dropTable(): String {
      // IF EXISTS keeps this from failing on a database where the table was never created.
      return "DROP TABLE IF EXISTS $tableName"
    }
  }
}
