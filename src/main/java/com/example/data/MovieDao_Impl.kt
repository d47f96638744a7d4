/*
 * Reads and writes rows of the `movies` table through a RoomDatabase and maps each row to and from
 * MovieEntity. Writes run inside performSuspending with a transaction, and a batch insert goes
 * through a shared insert adapter. The two Flow queries are built with createFlow and watch the
 * `movies` table, so a write that changes it makes them re-query and emit a new list. Each query
 * prepares a statement, binds its parameters, finds columns by name, builds one MovieEntity per
 * row and closes the statement in a finally block. The isFavorite flag is stored as the integer 1
 * or 0.
 */
package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.model.MovieEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
        "REMOVAL")
/**
 * Holds only the database reference and the insert adapter, so all queries share the same
 * connection pool and table-change tracking.
 */
public class MovieDao_Impl(
  private val db: RoomDatabase,
) : MovieDao {
  /**
   * Builds one reusable INSERT for all 12 columns, and INSERT OR REPLACE makes a row that hits a
   * uniqueness conflict overwrite the stored row instead of failing the batch.
   */
  private val insertAdapterOfMovieEntity: EntityInsertAdapter<MovieEntity> = object :
      EntityInsertAdapter<MovieEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `movies` (`id`,`playlistId`,`title`,`streamUrl`,`posterUrl`,`backdropUrl`,`category`,`rating`,`releaseYear`,`duration`,`plot`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    // Placeholders are 1-based and follow the column list in createQuery, so adding or moving a
    // column there needs the same change to these indices.
    protected override fun bind(statement: SQLiteStatement, entity: MovieEntity) {
      statement.bindText(1, entity.id)
      statement.bindLong(2, entity.playlistId)
      statement.bindText(3, entity.title)
      statement.bindText(4, entity.streamUrl)
      statement.bindText(5, entity.posterUrl)
      statement.bindText(6, entity.backdropUrl)
      statement.bindText(7, entity.category)
      statement.bindText(8, entity.rating)
      statement.bindText(9, entity.releaseYear)
      statement.bindText(10, entity.duration)
      statement.bindText(11, entity.plot)
      // SQLite has no boolean type, so true is written as 1 and false as 0, which is the value
      // getFavoriteMovies filters on.
      val _tmp: Int = if (entity.isFavorite) 1 else 0
      statement.bindLong(12, _tmp.toLong())
    }
  }

  /**
   * The arguments false and true mean a writable connection inside a transaction, so the whole
   * list is committed together and a failure on any row rolls back the batch; an empty list writes
   * nothing.
   */
  public override suspend fun insertMovies(movies: List<MovieEntity>): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfMovieEntity.insert(_connection, movies)
  }

  /**
   * The flow runs the query when collected and runs it again each time the `movies` table is
   * changed through this database, emitting a fresh list each time.
   */
  public override fun getMoviesByPlaylist(playlistId: Long): Flow<List<MovieEntity>> {
    val _sql: String = "SELECT * FROM movies WHERE playlistId = ?"
    return createFlow(db, false, arrayOf("movies")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, playlistId)
        // Columns are looked up by name because SELECT * does not fix their order, and a column
        // missing from the table raises an exception here instead of reading the wrong data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPlaylistId: Int = getColumnIndexOrThrow(_stmt, "playlistId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfPosterUrl: Int = getColumnIndexOrThrow(_stmt, "posterUrl")
        val _columnIndexOfBackdropUrl: Int = getColumnIndexOrThrow(_stmt, "backdropUrl")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfReleaseYear: Int = getColumnIndexOrThrow(_stmt, "releaseYear")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfPlot: Int = getColumnIndexOrThrow(_stmt, "plot")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _result: MutableList<MovieEntity> = mutableListOf()
        // step returns true once per matching row and false when rows run out, so a playlist with
        // no movies yields an empty list.
        while (_stmt.step()) {
          val _item: MovieEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPlaylistId: Long
          _tmpPlaylistId = _stmt.getLong(_columnIndexOfPlaylistId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpPosterUrl: String
          _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
          val _tmpBackdropUrl: String
          _tmpBackdropUrl = _stmt.getText(_columnIndexOfBackdropUrl)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpRating: String
          _tmpRating = _stmt.getText(_columnIndexOfRating)
          val _tmpReleaseYear: String
          _tmpReleaseYear = _stmt.getText(_columnIndexOfReleaseYear)
          val _tmpDuration: String
          _tmpDuration = _stmt.getText(_columnIndexOfDuration)
          val _tmpPlot: String
          _tmpPlot = _stmt.getText(_columnIndexOfPlot)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          _item = MovieEntity(_tmpId,_tmpPlaylistId,_tmpTitle,_tmpStreamUrl,_tmpPosterUrl,_tmpBackdropUrl,_tmpCategory,_tmpRating,_tmpReleaseYear,_tmpDuration,_tmpPlot,_tmpIsFavorite)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when binding or row mapping
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as getMoviesByPlaylist but matches only rows whose flag is exactly
   * 1, the value updateFavorite and the insert adapter write for true.
   */
  public override fun getFavoriteMovies(playlistId: Long): Flow<List<MovieEntity>> {
    val _sql: String = "SELECT * FROM movies WHERE playlistId = ? AND isFavorite = 1"
    // Watches the `movies` table, so toggling a favorite through updateFavorite or
    // clearAllFavorites causes this flow to emit the updated favorite list.
    return createFlow(db, false, arrayOf("movies")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, playlistId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPlaylistId: Int = getColumnIndexOrThrow(_stmt, "playlistId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfPosterUrl: Int = getColumnIndexOrThrow(_stmt, "posterUrl")
        val _columnIndexOfBackdropUrl: Int = getColumnIndexOrThrow(_stmt, "backdropUrl")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfReleaseYear: Int = getColumnIndexOrThrow(_stmt, "releaseYear")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfPlot: Int = getColumnIndexOrThrow(_stmt, "plot")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _result: MutableList<MovieEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MovieEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPlaylistId: Long
          _tmpPlaylistId = _stmt.getLong(_columnIndexOfPlaylistId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpPosterUrl: String
          _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
          val _tmpBackdropUrl: String
          _tmpBackdropUrl = _stmt.getText(_columnIndexOfBackdropUrl)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpRating: String
          _tmpRating = _stmt.getText(_columnIndexOfRating)
          val _tmpReleaseYear: String
          _tmpReleaseYear = _stmt.getText(_columnIndexOfReleaseYear)
          val _tmpDuration: String
          _tmpDuration = _stmt.getText(_columnIndexOfDuration)
          val _tmpPlot: String
          _tmpPlot = _stmt.getText(_columnIndexOfPlot)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          _item = MovieEntity(_tmpId,_tmpPlaylistId,_tmpTitle,_tmpStreamUrl,_tmpPosterUrl,_tmpBackdropUrl,_tmpCategory,_tmpRating,_tmpReleaseYear,_tmpDuration,_tmpPlot,_tmpIsFavorite)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a single snapshot instead of a Flow, so later changes to the table are not delivered
   * to the caller.
   */
  public override suspend fun getMoviesByPlaylistAndCategorySync(playlistId: Long, categoryId: String): List<MovieEntity> {
    val _sql: String = "SELECT * FROM movies WHERE playlistId = ? AND category = ?"
    // The arguments true and false request a read-only connection with no transaction, which is
    // enough for one SELECT.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, playlistId)
        // The second placeholder takes categoryId, compared by exact text equality with the stored
        // category column.
        _argIndex = 2
        _stmt.bindText(_argIndex, categoryId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPlaylistId: Int = getColumnIndexOrThrow(_stmt, "playlistId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfPosterUrl: Int = getColumnIndexOrThrow(_stmt, "posterUrl")
        val _columnIndexOfBackdropUrl: Int = getColumnIndexOrThrow(_stmt, "backdropUrl")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfReleaseYear: Int = getColumnIndexOrThrow(_stmt, "releaseYear")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfPlot: Int = getColumnIndexOrThrow(_stmt, "plot")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _result: MutableList<MovieEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MovieEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPlaylistId: Long
          _tmpPlaylistId = _stmt.getLong(_columnIndexOfPlaylistId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpPosterUrl: String
          _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
          val _tmpBackdropUrl: String
          _tmpBackdropUrl = _stmt.getText(_columnIndexOfBackdropUrl)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpRating: String
          _tmpRating = _stmt.getText(_columnIndexOfRating)
          val _tmpReleaseYear: String
          _tmpReleaseYear = _stmt.getText(_columnIndexOfReleaseYear)
          val _tmpDuration: String
          _tmpDuration = _stmt.getText(_columnIndexOfDuration)
          val _tmpPlot: String
          _tmpPlot = _stmt.getText(_columnIndexOfPlot)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          _item = MovieEntity(_tmpId,_tmpPlaylistId,_tmpTitle,_tmpStreamUrl,_tmpPosterUrl,_tmpBackdropUrl,_tmpCategory,_tmpRating,_tmpReleaseYear,_tmpDuration,_tmpPlot,_tmpIsFavorite)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Rows are matched on id, and an id that matches no row updates nothing without raising an
   * error.
   */
  public override suspend fun updateFavorite(movieId: String, isFav: Boolean): Unit {
    val _sql: String = "UPDATE movies SET isFavorite = ? WHERE id = ?"
    // Runs as a writable transaction, so the change to the `movies` table reaches the collected
    // flows and they re-query.
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (isFav) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, movieId)
        // A single step executes the UPDATE, and the count of changed rows is not read or
        // returned.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Resets the favorite flag on every movie of the given playlist and leaves movies of other
   * playlists unchanged.
   */
  public override suspend fun clearAllFavorites(playlistId: Long): Unit {
    val _sql: String = "UPDATE movies SET isFavorite = 0 WHERE playlistId = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, playlistId)
        // One step runs the whole UPDATE, and a playlist with no movies completes without error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every movie row of the playlist in one statement, and rows of other playlists remain.
   */
  public override suspend fun deleteByPlaylist(playlistId: Long): Unit {
    val _sql: String = "DELETE FROM movies WHERE playlistId = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, playlistId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column is bound as text or integer directly, and the Boolean
     * is converted inline.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
