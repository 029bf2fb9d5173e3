/*
 * Builds the Room database file "profile.db" once, lazily on the first DAO access, and hands out
 * its DAOs through companion properties that all reach that single instance.
 */
package com.app.lib.database

import androidx.room.Room
import androidx.room.RoomDatabase
import app.AppContextHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Room database giving access to the profile DAOs
abstract class CommDatabase : RoomDatabase() {
  companion object {
    /**
     * lazy uses synchronized initialization by default, so concurrent first callers share one
     * build.
     */
    private val instance: CommDatabase by lazy {
      val context = AppContextHolder.getContext()
      val dbBuilder = Room.databaseBuilder(context, CommDatabase::class.java, "profile.db")
      dbBuilder.allowMainThreadQueries()
      dbBuilder.enableMultiInstanceInvalidation()
      // A schema version change in either direction drops and recreates the tables, losing the
      // stored profiles.
      dbBuilder.fallbackToDestructiveMigration()
      dbBuilder.fallbackToDestructiveMigrationOnDowngrade()
      // each task given to the executor runs in a GlobalScope coroutine
      dbBuilder.setQueryExecutor { runnable -> GlobalScope.launch { runnable.run() } }
      dbBuilder.build()
    }

    val keyValuePairDao: KeyValueStore.KeyValueDao
      get() = instance.getKeyValueDao()

    val profileDao: OVpnProfile.ProfileDao
      get() = instance.getProfileDao()

    fun getKeyValueDao(): KeyValueStore.KeyValueDao = keyValuePairDao
  }

  abstract fun getKeyValueDao(): KeyValueStore.KeyValueDao
  abstract fun getProfileDao(): OVpnProfile.ProfileDao
}
