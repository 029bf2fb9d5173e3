/*
 * Defines the Room database file "profile.db" with two tables and a type-converter class, and
 * builds one shared instance on first use. The static getters hand out that instance's two DAOs,
 * so callers never touch the database object directly.
 */
package com.alritro.vpn.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import app.VPNApplication

import com.alritro.vpn.database.settings.KeyValuePairDao

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.concurrent.Executor

@Database(
  entities = [
    VastOVpnProfile::class,
    KeyValuePair::class
  ],
  version = 2,
  exportSchema = true
)
@TypeConverters(RoomTypeConverters::class)
abstract class VastDatabase : RoomDatabase() {

  abstract val profileDao: VastOVpnProfile.ProfileDao

  abstract val settingsDao: KeyValuePairDao

  companion object {
    fun getSettingsDao(): KeyValuePairDao {
      return instance.settingsDao
    }

    fun getProfileDao(): VastOVpnProfile.ProfileDao {
      return instance.profileDao
    }

    /**
     * The default lazy mode is synchronized, so concurrent first calls to either getter build the
     * database only once.
     */
    private val instance: VastDatabase by lazy {
      val b = Room.databaseBuilder(
        VPNApplication.getApplicationContext(),
        VastDatabase::class.java, "profile.db"
      )
      b.b()
      b.c()
      b.e()
      b.f()
      // Each command is launched as its own GlobalScope coroutine on the default dispatcher, so it
      // runs off the calling thread, and separate commands have no guaranteed order.
      b.h(
        Executor { command: Runnable ->
          GlobalScope.launch { command.run() }
        })
      // The last expression of the lazy block becomes the instance.
      b.build()
    }
  }
}
