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
     * Built lazily once per process on first DAO access, using the application context.
     */
    private val instance: CommDatabase by lazy {
      val context = AppContextHolder.getContext()
      val dbBuilder = Room.databaseBuilder(context, CommDatabase::class.java, "profile.db")
      dbBuilder.b()
      dbBuilder.c()
      dbBuilder.e()
      dbBuilder.f()
      // each task given to the executor runs in a GlobalScope coroutine
      dbBuilder.h { runnable -> GlobalScope.launch { runnable.run() } }
      dbBuilder.build()
    }

    /**
     * Both DAO accessors share the single lazily built database.
     */
    val profileTableDao: KeyValue.KeyValueDao
      get() = instance.profileTableDao()

    val profileDao: OVpnProfile.ProfileDao
      get() = instance.profileDao()
  }

  abstract fun profileTableDao(): KeyValue.KeyValueDao
  abstract fun profileDao(): OVpnProfile.ProfileDao
}
