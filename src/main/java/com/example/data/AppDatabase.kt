/*
 * Declares the app's Room database, with its ten entity tables, schema version 4 and one accessor
 * per DAO, and hands out a single shared instance. getDatabase builds it lazily on first use, and
 * every later call returns the same object.
 */
package com.example.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.example.model.ChannelEntity
import com.example.model.CustomFolderEntity
import com.example.model.DownloadedItemEntity
import com.example.model.MovieEntity
import com.example.model.PlaylistEntity
import com.example.model.SeriesEntity
import com.example.model.UserAccountEntity
import com.example.model.UserProfileEntity
import com.example.model.WatchHistoryEntity
import com.example.model.XtreamCategoryEntity

@Database(
    entities = [PlaylistEntity::class, ChannelEntity::class, MovieEntity::class, SeriesEntity::class,
        XtreamCategoryEntity::class, UserAccountEntity::class, UserProfileEntity::class,
        DownloadedItemEntity::class, CustomFolderEntity::class, WatchHistoryEntity::class],
    version = 4,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun playlistDao(): PlaylistDao
    abstract fun channelDao(): ChannelDao
    abstract fun movieDao(): MovieDao
    abstract fun seriesDao(): SeriesDao
    abstract fun xtreamCategoryDao(): XtreamCategoryDao
    abstract fun watchHistoryDao(): WatchHistoryDao
    abstract fun userAccountDao(): UserAccountDao
    abstract fun userProfileDao(): UserProfileDao
    abstract fun downloadedItemDao(): DownloadedItemDao
    abstract fun customFolderDao(): CustomFolderDao

    companion object {
        /** The one shared instance; Room finds AppDatabase_Impl by name. */
        @Volatile
        var instance: AppDatabase? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the database is built, and
         * the re-check inside synchronized stops two first callers from each building one.
         * applicationContext keeps the instance from holding an Activity, and "iptv_database" is
         * the database file name.
         */
        fun getDatabase(context: Context): AppDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "iptv_database")
                .build().also { instance = it }
        }
    }
}
