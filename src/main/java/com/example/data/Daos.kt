/*
 * Declares the Room DAOs: the SQL each table accepts, which reads return Flows that re-emit on
 * change, and which calls are one-shot suspend calls. Most tables are scoped by playlistId, so a
 * playlist's rows are deleted and re-inserted together. Playlists and user accounts are singled
 * out by an isActive or isLoggedIn flag. Inserts on catalog tables replace rows on an id conflict,
 * while inserts on playlists, accounts and profiles return the new row id.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.model.ChannelEntity
import com.example.model.MovieEntity
import com.example.model.PlaylistEntity
import com.example.model.SeriesEntity
import com.example.model.UserAccountEntity
import com.example.model.UserProfileEntity
import com.example.model.XtreamCategoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PlaylistDao {
    /**
     * LIMIT 1 returns one row even if several are flagged, and null when none is.
     * storeLoggedInAccount calls deactivateAll before inserting so that only one row is flagged.
     */
    @Query("SELECT * FROM playlists WHERE isActive = 1 LIMIT 1")
    fun getActivePlaylist(): Flow<PlaylistEntity?>

    /**
     * Returns the new row id; an id of 0 lets SQLite choose it.
     */
    @Insert
    suspend fun insertPlaylist(playlist: PlaylistEntity): Long

    /**
     * Matches the row by primary key and overwrites every column. A playlist whose id is not
     * stored changes nothing.
     */
    @Update
    suspend fun updatePlaylist(playlist: PlaylistEntity)

    /**
     * Clears the flag on every row, ready for a new playlist to become the active one.
     */
    @Query("UPDATE playlists SET isActive = 0")
    suspend fun deactivateAll()
}

@Dao
interface ChannelDao {
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId ORDER BY channelNum")
    fun getChannels(playlistId: Long): Flow<List<ChannelEntity>>

    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND isFavorite = 1 ORDER BY channelNum")
    fun getFavoriteChannels(playlistId: Long): Flow<List<ChannelEntity>>

    /**
     * REPLACE overwrites a row with the same id, so re-inserting a playlist's channels updates
     * them in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannels(channels: List<ChannelEntity>)

    @Query("DELETE FROM channels WHERE playlistId = :playlistId")
    suspend fun deleteByPlaylist(playlistId: Long)
}

@Dao
interface MovieDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMovies(movies: List<MovieEntity>)

    @Query("SELECT * FROM movies WHERE playlistId = :playlistId")
    fun getMoviesByPlaylist(playlistId: Long): Flow<List<MovieEntity>>

    @Query("SELECT * FROM movies WHERE playlistId = :playlistId AND isFavorite = 1")
    fun getFavoriteMovies(playlistId: Long): Flow<List<MovieEntity>>

    /**
     * categoryId is compared with the category column as stored. This is a one-shot read, not a
     * Flow.
     */
    @Query("SELECT * FROM movies WHERE playlistId = :playlistId AND category = :categoryId")
    suspend fun getMoviesByPlaylistAndCategorySync(playlistId: Long, categoryId: String): List<MovieEntity>

    /**
     * Matches by movie id alone, across all playlists.
     */
    @Query("UPDATE movies SET isFavorite = :isFav WHERE id = :movieId")
    suspend fun updateFavorite(movieId: String, isFav: Boolean)

    /**
     * Only the given playlist's movies lose their favorite flag.
     */
    @Query("UPDATE movies SET isFavorite = 0 WHERE playlistId = :playlistId")
    suspend fun clearAllFavorites(playlistId: Long)

    @Query("DELETE FROM movies WHERE playlistId = :playlistId")
    suspend fun deleteByPlaylist(playlistId: Long)
}

@Dao
interface SeriesDao {
    @Query("SELECT * FROM series WHERE playlistId = :playlistId")
    fun getSeries(playlistId: Long): Flow<List<SeriesEntity>>

    @Query("SELECT * FROM series WHERE playlistId = :playlistId AND isFavorite = 1")
    fun getFavoriteSeries(playlistId: Long): Flow<List<SeriesEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSeries(series: List<SeriesEntity>)

    @Query("DELETE FROM series WHERE playlistId = :playlistId")
    suspend fun deleteByPlaylist(playlistId: Long)
}

@Dao
interface XtreamCategoryDao {
    @Query("SELECT * FROM xtream_categories WHERE playlistId = :playlistId AND type = :type")
    fun getCategories(playlistId: Long, type: String): Flow<List<XtreamCategoryEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(categories: List<XtreamCategoryEntity>)

    @Query("DELETE FROM xtream_categories WHERE playlistId = :playlistId")
    suspend fun deleteByPlaylist(playlistId: Long)
}

@Dao
interface UserAccountDao {
    /**
     * Follows the same single-row rule as getActivePlaylist and emits null when no account is
     * logged in.
     */
    @Query("SELECT * FROM user_accounts WHERE isLoggedIn = 1 LIMIT 1")
    fun getLoggedInAccount(): Flow<UserAccountEntity?>

    @Insert
    suspend fun insertAccount(account: UserAccountEntity): Long

    @Update
    suspend fun updateAccount(account: UserAccountEntity)

    /**
     * Called before insertAccount so that the new account is the only logged-in row.
     */
    @Query("UPDATE user_accounts SET isLoggedIn = 0")
    suspend fun logoutAll()
}

@Dao
interface UserProfileDao {
    @Insert
    suspend fun insertProfile(profile: UserProfileEntity): Long
}

/** No query of the program reads or writes watch history yet. */
@Dao
interface WatchHistoryDao

/** No query of the program reads or writes custom folders yet. */
@Dao
interface CustomFolderDao
