/*
 * Implements UserProfileDao with a single insert. The adapter binds six columns, with nullif
 * turning an id of 0 into NULL so that SQLite picks the key, and insertProfile returns that id
 * from inside a write transaction. The class has no read method.
 */
package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.model.UserProfileEntity
import kotlin.reflect.KClass

public class UserProfileDao_Impl(
  private val db: RoomDatabase,
) : UserProfileDao {
  private val insertAdapterOfUserProfileEntity: EntityInsertAdapter<UserProfileEntity> = object :
      EntityInsertAdapter<UserProfileEntity>() {
    // OR ABORT makes an insert with an id that is already stored fail.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `user_profiles` (`id`,`name`,`avatarColorHex`,`isKids`,`pinCode`,`isActive`) VALUES (nullif(?, 0),?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: UserProfileEntity) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.name)
      statement.bindText(3, entity.avatarColorHex)
      // isKids and isActive are stored as 1 or 0.
      statement.bindLong(4, if (entity.isKids) 1L else 0L)
      statement.bindText(5, entity.pinCode)
      statement.bindLong(6, if (entity.isActive) 1L else 0L)
    }
  }

  public override suspend fun insertProfile(profile: UserProfileEntity): Long = performSuspending(db, false, true) { _connection ->
    insertAdapterOfUserProfileEntity.insertAndReturnId(_connection, profile)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
