/*
 * Implements WatchHistoryDao over a RoomDatabase without using it, and reports that no type
 * converters are required.
 */
package com.example.data

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

public class WatchHistoryDao_Impl(
  @Suppress("UNUSED_PARAMETER") db: RoomDatabase,
) : WatchHistoryDao {
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
