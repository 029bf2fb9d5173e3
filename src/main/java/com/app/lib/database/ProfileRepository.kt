/*
 * Wraps the profile DAO with methods that log and swallow database errors instead of throwing.
 * Before any lookup it tries to make sure at least one profile exists, inserting a default one and
 * recording its id in VpnSettings.
 */
package com.app.lib.database

import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDatabaseLockedException
import logging.Logger
import app.settings.VpnSettings
import app.util3.toEncString
import java.sql.SQLException

// reads and writes profiles through the profile DAO
object ProfileRepository {
  /**
   * Blanks credential, user name and password. Returns true even when no profile has that id,
   * because lookup failures are caught internally.
   */
  fun wipeCredentials(profileId: Long): Boolean {
    try {
      val vpnProfile = this.getProfile(profileId)
      if (null != vpnProfile) {
        vpnProfile.credential = "".toEncString()
        vpnProfile.userName = "".toEncString()
        vpnProfile.password = "".toEncString()
        // Zero or several updated rows fail this check with IllegalStateException, which the last
        // catch logs before returning false.
        check(CommDatabase.profileDao.update(vpnProfile) == 1)
      }
      return true
    } catch (e: SQLiteCantOpenDatabaseException) {
      Logger.e(e)
    } catch (e: SQLiteDatabaseLockedException) {
      Logger.e(e)
    } catch (e: SQLException) {
      Logger.e(e)
    } catch (e: Exception) {
      Logger.e(e)
    }
    return false
  }

  //----------------------------------------------------------------------------------------------
  // profiles
  fun ensureDefaultProfile() {
    // Stays true if the query throws, so a failed read does not insert a new profile.
    var hasProfile = true
    try {
      hasProfile = CommDatabase
          .profileDao
          .hasProfiles()
    } catch (e: SQLiteCantOpenDatabaseException) {
      Logger.e(e)
    } catch (e: SQLiteDatabaseLockedException) {
      Logger.e(e)
    } catch (e: SQLException) {
      Logger.e(e)
    } catch (e: Exception) {
      Logger.e(e)
    }
    if (!hasProfile) {
      // The insert runs outside the try, so its failures reach the caller; getProfile catches
      // them.
      val newProfile = this.insertProfile()
      VpnSettings.profileId = newProfile.profileId
    }
  }

  fun getProfile(profileId: Long): OVpnProfile? {
    var vpnProfile: OVpnProfile? = null
    try {
      // On an empty table this first inserts a default profile, so a lookup of any id can create a
      // row even when the lookup then returns null.
      this.ensureDefaultProfile()
      vpnProfile = CommDatabase
          .profileDao
          .findById(profileId)
    } catch (e: SQLiteCantOpenDatabaseException) {
      Logger.e(e)
    } catch (e: SQLiteDatabaseLockedException) {
      Logger.e(e)
    } catch (e: SQLException) {
      Logger.e(e)
    } catch (e: Exception) {
      Logger.e(e)
    }
    return vpnProfile
  }

  fun updateProfile(vpnProfile: OVpnProfile) {
    try {
      // A row count other than one is logged and swallowed, so callers get no sign that nothing
      // was saved.
      check(
        CommDatabase
            .profileDao
            .update(vpnProfile) == 1
      )
    } catch (e: SQLiteCantOpenDatabaseException) {
      Logger.e(e)
    } catch (e: SQLiteDatabaseLockedException) {
      Logger.e(e)
    } catch (e: SQLException) {
      Logger.e(e)
    } catch (e: Exception) {
      Logger.e(e)
    }
  }

  private fun insertProfile(vpnProfile: OVpnProfile = OVpnProfile()): OVpnProfile {
    val profileDao = CommDatabase.profileDao
    // The passed profile is mutated with the id from insert and returned as the same object.
    vpnProfile.profileId = profileDao.insert(vpnProfile)
    return vpnProfile
  }
}
