/*
 * Implements PlaylistDao on Room's statement API. An insert adapter and an update adapter share
 * bindPlaylist for the ten columns, and getActivePlaylist maps at most one row back into a
 * PlaylistEntity. The read is a Flow that re-runs when the playlists table changes, so
 * insertPlaylist, updatePlaylist and deactivateAll all make it re-emit. Writes run through
 * performSuspending as transactions. The column order in both SQL strings, in bindPlaylist and in
 * the constructor call must stay the same.
 */
package com.example.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.model.PlaylistEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

public class PlaylistDao_Impl(
  private val db: RoomDatabase,
) : PlaylistDao {
  // nullif(?, 0) lets SQLite pick the id of a new playlist whose id is still 0.
  private val insertAdapterOfPlaylistEntity: EntityInsertAdapter<PlaylistEntity> = object :
      EntityInsertAdapter<PlaylistEntity>() {
    // OR ABORT makes an insert with an id that is already stored fail with a constraint error
    // instead of overwriting the row.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `playlists` (`id`,`name`,`type`,`serverUrl`,`username`,`password`,`playlistUrl`,`rawContent`,`isActive`,`lastUpdated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: PlaylistEntity) {
      bindPlaylist(statement, entity)
    }
  }

  /**
   * The update writes all ten columns, id included, and matches the row by the eleventh parameter.
   */
  private val updateAdapterOfPlaylistEntity: EntityDeleteOrUpdateAdapter<PlaylistEntity> = object :
      EntityDeleteOrUpdateAdapter<PlaylistEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `playlists` SET `id` = ?,`name` = ?,`type` = ?,`serverUrl` = ?,`username` = ?,`password` = ?,`playlistUrl` = ?,`rawContent` = ?,`isActive` = ?,`lastUpdated` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: PlaylistEntity) {
      bindPlaylist(statement, entity)
      // Binds the WHERE id. Because bindPlaylist also writes the same id at position 1, the row
      // keeps its id.
      statement.bindLong(11, entity.id)
    }
  }

  /**
   * Positions 1 to 10 follow the column lists of both SQL strings. In the insert, an id of 0 bound
   * here becomes NULL through nullif.
   */
  private fun bindPlaylist(statement: SQLiteStatement, entity: PlaylistEntity) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity.type)
    statement.bindText(4, entity.serverUrl)
    statement.bindText(5, entity.username)
    statement.bindText(6, entity.password)
    statement.bindText(7, entity.playlistUrl)
    statement.bindText(8, entity.rawContent)
    statement.bindLong(9, if (entity.isActive) 1L else 0L)
    statement.bindLong(10, entity.lastUpdated)
  }

  public override fun getActivePlaylist(): Flow<PlaylistEntity?> {
    val _sql: String = "SELECT * FROM playlists WHERE isActive = 1 LIMIT 1"
    // When step returns false there is no active row, and the result is null. The PlaylistEntity
    // arguments are positional and must follow the constructor order.
    return createFlow(db, false, arrayOf("playlists")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        if (_stmt.step()) PlaylistEntity(
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "type")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "serverUrl")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "username")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "password")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "playlistUrl")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "rawContent")),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "isActive")) != 0L,
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "lastUpdated"))
        ) else null
      }
    }
  }

  /**
   * insertAndReturnId gives back the rowid that SQLite assigned.
   */
  public override suspend fun insertPlaylist(playlist: PlaylistEntity): Long = performSuspending(db, false, true) { _connection ->
    insertAdapterOfPlaylistEntity.insertAndReturnId(_connection, playlist)
  }

  /**
   * handle runs the UPDATE. When no row has the id, nothing changes and no error is raised.
   */
  public override suspend fun updatePlaylist(playlist: PlaylistEntity): Unit = performSuspending(db, false, true) { _connection ->
    updateAdapterOfPlaylistEntity.handle(_connection, playlist)
  }

  /**
   * With no WHERE clause, every playlist becomes inactive.
   */
  public override suspend fun deactivateAll(): Unit = performSuspending(db, false, true) { _connection ->
    _connection.prepare("UPDATE playlists SET isActive = 0").use { it.step() }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
