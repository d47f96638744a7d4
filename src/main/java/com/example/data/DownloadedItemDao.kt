/*
 * Room data access interface for the downloaded_items table: insert or replace a row, watch every
 * row as a Flow, and delete a row by id.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.model.DownloadedItemEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DownloadedItemDao {
    /**
     * With REPLACE, an insert that conflicts with an existing row overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDownload(item: DownloadedItemEntity)

    @Query("SELECT * FROM downloaded_items")
    fun getAllDownloads(): Flow<List<DownloadedItemEntity>>

    @Query("DELETE FROM downloaded_items WHERE id = :id")
    suspend fun deleteDownload(id: String)
}
