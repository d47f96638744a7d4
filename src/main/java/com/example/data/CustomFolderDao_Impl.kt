/*
 * Implements CustomFolderDao, which declares no methods, so the class keeps nothing from the
 * database it is given.
 */
package com.example.data

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

public class CustomFolderDao_Impl(
  @Suppress("UNUSED_PARAMETER") db: RoomDatabase,
) : CustomFolderDao {
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
