/*
 * Implements DownloadedItemDao by running SQLite statements on connections taken from the
 * RoomDatabase. Inserts go through one adapter built in init, which pairs an INSERT OR REPLACE
 * statement with a binder that fills its eleven placeholders from the entity. Deletes prepare
 * their own statement. Both writes suspend and run in a write transaction, while the read is a
 * Flow that re-runs the query whenever downloaded_items changes.
 */
package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.model.DownloadedItemEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "REDUNDANT_PROJECTION")
public class DownloadedItemDao_Impl(
  __db: RoomDatabase,
) : DownloadedItemDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDownloadedItemEntity: EntityInsertAdapter<DownloadedItemEntity>
  init {
    this.__db = __db
    // Built once and reused for every insert, so the statement text and the binder must always
    // describe the same columns.
    this.__insertAdapterOfDownloadedItemEntity = object : EntityInsertAdapter<DownloadedItemEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `downloaded_items` (`id`,`profileId`,`title`,`posterUrl`,`streamUrl`,`itemType`,`fileSizeMb`,`progressPercent`,`status`,`localFilePath`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Positions are 1-based and must match the column order in createQuery: position 1 is id and
      // 11 is timestamp. Reordering either side writes values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: DownloadedItemEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.profileId)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.posterUrl)
        statement.bindText(5, entity.streamUrl)
        statement.bindText(6, entity.itemType)
        // Int fields are widened to Long for binding and narrowed back with toInt() when read, so
        // a size of 700 is stored and returned as 700.
        statement.bindLong(7, entity.fileSizeMb.toLong())
        statement.bindLong(8, entity.progressPercent.toLong())
        statement.bindText(9, entity.status)
        statement.bindText(10, entity.localFilePath)
        statement.bindLong(11, entity.timestamp)
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction, and the adapter prepares, binds and
   * executes the statement for this one item.
   */
  public override suspend fun insertDownload(item: DownloadedItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDownloadedItemEntity.insert(_connection, item)
  }

  public override fun getAllDownloads(): Flow<List<DownloadedItemEntity>> {
    val _sql: String = "SELECT * FROM downloaded_items"
    // Room re-runs this block when the listed table is invalidated, so each insert or delete on
    // downloaded_items makes the Flow emit a fresh full list.
    return createFlow(__db, false, arrayOf("downloaded_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are looked up by name once per run, before any row is read. A missing
        // column throws here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profileId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPosterUrl: Int = getColumnIndexOrThrow(_stmt, "posterUrl")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfFileSizeMb: Int = getColumnIndexOrThrow(_stmt, "fileSizeMb")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progressPercent")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfLocalFilePath: Int = getColumnIndexOrThrow(_stmt, "localFilePath")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<DownloadedItemEntity> = mutableListOf()
        // step() returns false after the last row, so an empty table yields an empty list, not
        // null.
        while (_stmt.step()) {
          val _item: DownloadedItemEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpProfileId: Long
          _tmpProfileId = _stmt.getLong(_columnIndexOfProfileId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpPosterUrl: String
          _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpItemType: String
          _tmpItemType = _stmt.getText(_columnIndexOfItemType)
          val _tmpFileSizeMb: Int
          _tmpFileSizeMb = _stmt.getLong(_columnIndexOfFileSizeMb).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpLocalFilePath: String
          _tmpLocalFilePath = _stmt.getText(_columnIndexOfLocalFilePath)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item =
              DownloadedItemEntity(_tmpId,_tmpProfileId,_tmpTitle,_tmpPosterUrl,_tmpStreamUrl,_tmpItemType,_tmpFileSizeMb,_tmpProgressPercent,_tmpStatus,_tmpLocalFilePath,_tmpTimestamp)
          _result.add(_item)
        }
        // The list is the block's result. The finally below closes the statement whether mapping
        // finishes or throws.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same write-transaction path as insertDownload. An id with no matching row deletes
   * nothing.
   */
  public override suspend fun deleteDownload(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM downloaded_items WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    try {
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
