/*
 * Implements SeriesDao on Room's statement API. querySeries binds the playlist id and maps each
 * row to a SeriesEntity for both reads, whose Flows re-run whenever the series table changes.
 * insertSeries and deleteByPlaylist run as write transactions, and their changes make open series
 * Flows re-emit. The eleven columns appear in the same order in the insert SQL, in bind and in the
 * constructor call, with streamUrl last.
 */
package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.model.SeriesEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

public class SeriesDao_Impl(
  private val db: RoomDatabase,
) : SeriesDao {
  /**
   * OR REPLACE makes a series whose id is already stored overwrite that row.
   */
  private val insertAdapterOfSeriesEntity: EntityInsertAdapter<SeriesEntity> = object :
      EntityInsertAdapter<SeriesEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `series` (`id`,`playlistId`,`title`,`posterUrl`,`backdropUrl`,`category`,`rating`,`releaseYear`,`plot`,`isFavorite`,`streamUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SeriesEntity) {
      statement.bindText(1, entity.id)
      statement.bindLong(2, entity.playlistId)
      statement.bindText(3, entity.title)
      statement.bindText(4, entity.posterUrl)
      statement.bindText(5, entity.backdropUrl)
      statement.bindText(6, entity.category)
      statement.bindText(7, entity.rating)
      statement.bindText(8, entity.releaseYear)
      statement.bindText(9, entity.plot)
      statement.bindLong(10, if (entity.isFavorite) 1L else 0L)
      // streamUrl is bound last, at 11, after isFavorite, matching its place in the column list.
      statement.bindText(11, entity.streamUrl)
    }
  }

  /** Runs [_sql] with the playlist id bound and maps every row to one SeriesEntity. */
  private fun querySeries(_sql: String, playlistId: Long): Flow<List<SeriesEntity>> =
      createFlow(db, false, arrayOf("series")) { _connection ->
    _connection.prepare(_sql).use { _stmt ->
      _stmt.bindLong(1, playlistId)
      val _result: MutableList<SeriesEntity> = mutableListOf()
      // Each row yields one entity, and an empty result gives an empty list.
      while (_stmt.step()) {
        _result.add(SeriesEntity(
          _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "playlistId")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "title")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "posterUrl")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "backdropUrl")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "category")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "rating")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "releaseYear")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "plot")),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "isFavorite")) != 0L,
          _stmt.getText(getColumnIndexOrThrow(_stmt, "streamUrl"))
        ))
      }
      _result
    }
  }

  /**
   * There is no ORDER BY, so rows come in whatever order SQLite returns them.
   */
  public override fun getSeries(playlistId: Long): Flow<List<SeriesEntity>> =
      querySeries("SELECT * FROM series WHERE playlistId = ?", playlistId)

  public override fun getFavoriteSeries(playlistId: Long): Flow<List<SeriesEntity>> =
      querySeries("SELECT * FROM series WHERE playlistId = ? AND isFavorite = 1", playlistId)

  /**
   * The whole list goes in within one transaction.
   */
  public override suspend fun insertSeries(series: List<SeriesEntity>): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfSeriesEntity.insert(_connection, series)
  }

  public override suspend fun deleteByPlaylist(playlistId: Long): Unit = performSuspending(db, false, true) { _connection ->
    _connection.prepare("DELETE FROM series WHERE playlistId = ?").use { _stmt ->
      _stmt.bindLong(1, playlistId)
      // A single step deletes every series row of the playlist; an unknown id deletes nothing.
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
