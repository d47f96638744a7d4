/*
 * Implements ChannelDao with Room's statement API. The read methods prepare SQL, bind the playlist
 * id and map each row to a ChannelEntity, and the writes run through performSuspending. Both reads
 * share queryChannels and return Flows that createFlow re-runs whenever the channels table
 * changes, so an insert or delete re-emits every open list. The column order in the insert SQL and
 * the indexes in bind must stay aligned.
 */
package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.model.ChannelEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

public class ChannelDao_Impl(
  private val db: RoomDatabase,
) : ChannelDao {
  /**
   * INSERT OR REPLACE makes a channel whose id is already stored overwrite that row, as
   * OnConflictStrategy.REPLACE asks.
   */
  private val insertAdapterOfChannelEntity: EntityInsertAdapter<ChannelEntity> = object :
      EntityInsertAdapter<ChannelEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `channels` (`id`,`playlistId`,`name`,`streamUrl`,`logoUrl`,`category`,`channelNum`,`epgNow`,`epgNext`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    // Index n binds the n-th column named in createQuery. id is bound as text because channel ids
    // are strings such as "m3u_3_12345".
    protected override fun bind(statement: SQLiteStatement, entity: ChannelEntity) {
      statement.bindText(1, entity.id)
      statement.bindLong(2, entity.playlistId)
      statement.bindText(3, entity.name)
      statement.bindText(4, entity.streamUrl)
      statement.bindText(5, entity.logoUrl)
      statement.bindText(6, entity.category)
      // The Int channelNum is widened to Long for SQLite and read back with toInt.
      statement.bindLong(7, entity.channelNum.toLong())
      statement.bindText(8, entity.epgNow)
      statement.bindText(9, entity.epgNext)
      // Booleans are stored as 1 or 0, and the reader treats any non-zero value as true.
      statement.bindLong(10, if (entity.isFavorite) 1L else 0L)
    }
  }

  /** Runs [_sql] with the playlist id bound and maps every row to one ChannelEntity. */
  private fun queryChannels(_sql: String, playlistId: Long): Flow<List<ChannelEntity>> =
      createFlow(db, false, arrayOf("channels")) { _connection ->
    _connection.prepare(_sql).use { _stmt ->
      _stmt.bindLong(1, playlistId)
      val _result: MutableList<ChannelEntity> = mutableListOf()
      // step returns true once per row, so a playlist with no channels gives an empty list rather
      // than null. Columns are looked up by name, and getColumnIndexOrThrow throws if a name is
      // absent from the result.
      while (_stmt.step()) {
        _result.add(ChannelEntity(
          _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "playlistId")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "streamUrl")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "logoUrl")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "category")),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "channelNum")).toInt(),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "epgNow")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "epgNext")),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "isFavorite")) != 0L
        ))
      }
      _result
    }
  }

  /**
   * Sorted by channelNum ascending, which for an M3U playlist is file order.
   */
  public override fun getChannels(playlistId: Long): Flow<List<ChannelEntity>> =
      queryChannels("SELECT * FROM channels WHERE playlistId = ? ORDER BY channelNum", playlistId)

  /**
   * A row enters or leaves this list only when its isFavorite column changes.
   */
  public override fun getFavoriteChannels(playlistId: Long): Flow<List<ChannelEntity>> =
      queryChannels("SELECT * FROM channels WHERE playlistId = ? AND isFavorite = 1 ORDER BY channelNum", playlistId)

  /**
   * performSuspending(db, false, true) runs as a write inside one transaction, so either the whole
   * list is inserted or none of it is.
   */
  public override suspend fun insertChannels(channels: List<ChannelEntity>): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfChannelEntity.insert(_connection, channels)
  }

  public override suspend fun deleteByPlaylist(playlistId: Long): Unit = performSuspending(db, false, true) { _connection ->
    _connection.prepare("DELETE FROM channels WHERE playlistId = ?").use { _stmt ->
      _stmt.bindLong(1, playlistId)
      // A single step executes the DELETE, which removes every row of the playlist and does
      // nothing for an unknown id.
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Empty because every column maps to text, a long or a boolean without a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
