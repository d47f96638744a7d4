/*
 * Room access to the xtream_categories table. An insert adapter writes rows with INSERT OR
 * REPLACE. getCategories returns a Flow that reruns its query whenever that table changes.
 * deleteByPlaylist removes one playlist's rows. Both writes go through performSuspending on a
 * writable connection inside a transaction, and callers need no call order between them.
 */
package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.model.XtreamCategoryEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

public class XtreamCategoryDao_Impl(
  private val db: RoomDatabase,
) : XtreamCategoryDao {
  /**
   * The column order in the query matches bind indexes 1 to 4. With REPLACE, a category whose id
   * already exists overwrites the old row instead of failing.
   */
  private val insertAdapterOfXtreamCategoryEntity: EntityInsertAdapter<XtreamCategoryEntity> = object :
      EntityInsertAdapter<XtreamCategoryEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `xtream_categories` (`id`,`playlistId`,`name`,`type`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: XtreamCategoryEntity) {
      statement.bindText(1, entity.id)
      statement.bindLong(2, entity.playlistId)
      statement.bindText(3, entity.name)
      statement.bindText(4, entity.type)
    }
  }

  public override fun getCategories(playlistId: Long, type: String): Flow<List<XtreamCategoryEntity>> {
    val _sql: String = "SELECT * FROM xtream_categories WHERE playlistId = ? AND type = ?"
    // createFlow watches xtream_categories outside a transaction (the false). It runs this block
    // again after each write to that table and emits a fresh list.
    return createFlow(db, false, arrayOf("xtream_categories")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindLong(1, playlistId)
        _stmt.bindText(2, type)
        val _result: MutableList<XtreamCategoryEntity> = mutableListOf()
        // Each step reads one matching row. Columns are looked up by name, so the column order of
        // SELECT * does not matter. No match gives an empty list.
        while (_stmt.step()) {
          _result.add(XtreamCategoryEntity(
            _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
            _stmt.getLong(getColumnIndexOrThrow(_stmt, "playlistId")),
            _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
            _stmt.getText(getColumnIndexOrThrow(_stmt, "type"))
          ))
        }
        _result
      }
    }
  }

  /**
   * All categories are inserted in one transaction, and an empty list inserts nothing.
   */
  public override suspend fun insertCategories(categories: List<XtreamCategoryEntity>): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfXtreamCategoryEntity.insert(_connection, categories)
  }

  public override suspend fun deleteByPlaylist(playlistId: Long): Unit = performSuspending(db, false, true) { _connection ->
    _connection.prepare("DELETE FROM xtream_categories WHERE playlistId = ?").use { _stmt ->
      _stmt.bindLong(1, playlistId)
      // A single step runs the DELETE; a playlist with no rows is not an error.
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
