/*
 * Implements UserAccountDao on Room's statement API. Insert and update adapters share bindAccount
 * for the sixteen columns, getLoggedInAccount maps the flagged row back to a UserAccountEntity,
 * and logoutAll clears the flag. The read is a Flow that re-runs when user_accounts changes, so
 * insertAccount, updateAccount and logoutAll each make it re-emit. Writes run inside
 * performSuspending transactions. The column order of both SQL strings, of bindAccount and of the
 * constructor call must match; if two fields of the same type were swapped, values would land in
 * the wrong columns with no error.
 */
package com.example.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.model.UserAccountEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

public class UserAccountDao_Impl(
  private val db: RoomDatabase,
) : UserAccountDao {
  // nullif(?, 0) lets SQLite pick the id of a new account whose id is still 0.
  private val insertAdapterOfUserAccountEntity: EntityInsertAdapter<UserAccountEntity> = object :
      EntityInsertAdapter<UserAccountEntity>() {
    // OR ABORT makes an insert with an existing id fail rather than replace the account.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `user_accounts` (`id`,`fullName`,`email`,`username`,`passwordHash`,`phoneNumber`,`isLoggedIn`,`createdAt`,`isActivated`,`activationCode`,`adminServerUrl`,`deviceId`,`xtreamHost`,`xtreamUsername`,`xtreamPassword`,`expiresAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: UserAccountEntity) {
      bindAccount(statement, entity)
    }
  }

  private val updateAdapterOfUserAccountEntity: EntityDeleteOrUpdateAdapter<UserAccountEntity> = object :
      EntityDeleteOrUpdateAdapter<UserAccountEntity>() {
    // All sixteen columns are rewritten from the entity passed in, so any field left at a default
    // in that copy overwrites the stored value.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `user_accounts` SET `id` = ?,`fullName` = ?,`email` = ?,`username` = ?,`passwordHash` = ?,`phoneNumber` = ?,`isLoggedIn` = ?,`createdAt` = ?,`isActivated` = ?,`activationCode` = ?,`adminServerUrl` = ?,`deviceId` = ?,`xtreamHost` = ?,`xtreamUsername` = ?,`xtreamPassword` = ?,`expiresAt` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: UserAccountEntity) {
      bindAccount(statement, entity)
      // Parameter 17 is the WHERE id, after the sixteen SET values.
      statement.bindLong(17, entity.id)
    }
  }

  /**
   * Position n is the n-th column in both SQL lists. Booleans go in as 1 or 0, and createdAt and
   * expiresAt go in as longs.
   */
  private fun bindAccount(statement: SQLiteStatement, entity: UserAccountEntity) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.fullName)
    statement.bindText(3, entity.email)
    statement.bindText(4, entity.username)
    statement.bindText(5, entity.passwordHash)
    statement.bindText(6, entity.phoneNumber)
    statement.bindLong(7, if (entity.isLoggedIn) 1L else 0L)
    statement.bindLong(8, entity.createdAt)
    statement.bindLong(9, if (entity.isActivated) 1L else 0L)
    statement.bindText(10, entity.activationCode)
    statement.bindText(11, entity.adminServerUrl)
    statement.bindText(12, entity.deviceId)
    statement.bindText(13, entity.xtreamHost)
    statement.bindText(14, entity.xtreamUsername)
    statement.bindText(15, entity.xtreamPassword)
    statement.bindLong(16, entity.expiresAt)
  }

  public override fun getLoggedInAccount(): Flow<UserAccountEntity?> {
    val _sql: String = "SELECT * FROM user_accounts WHERE isLoggedIn = 1 LIMIT 1"
    return createFlow(db, false, arrayOf("user_accounts")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        if (_stmt.step()) UserAccountEntity(
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "fullName")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "email")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "username")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "passwordHash")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "phoneNumber")),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "isLoggedIn")) != 0L,
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "createdAt")),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "isActivated")) != 0L,
          _stmt.getText(getColumnIndexOrThrow(_stmt, "activationCode")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "adminServerUrl")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "deviceId")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "xtreamHost")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "xtreamUsername")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "xtreamPassword")),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "expiresAt"))
        ) else null
      }
    }
  }

  /**
   * Returns the rowid that SQLite assigned. An id of 0 is turned into NULL so that SQLite picks
   * the key.
   */
  public override suspend fun insertAccount(account: UserAccountEntity): Long = performSuspending(db, false, true) { _connection ->
    insertAdapterOfUserAccountEntity.insertAndReturnId(_connection, account)
  }

  /**
   * When no row has the id, nothing changes.
   */
  public override suspend fun updateAccount(account: UserAccountEntity): Unit = performSuspending(db, false, true) { _connection ->
    updateAdapterOfUserAccountEntity.handle(_connection, account)
  }

  /**
   * With no WHERE clause, every account is logged out.
   */
  public override suspend fun logoutAll(): Unit = performSuspending(db, false, true) { _connection ->
    _connection.prepare("UPDATE user_accounts SET isLoggedIn = 0").use { it.step() }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
