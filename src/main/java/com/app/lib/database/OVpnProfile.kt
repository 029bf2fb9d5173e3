/*
 * Holds one VPN profile whose fields are mostly EncString or EncInteger wrappers. It is made
 * parcelable by writing each field in a fixed order, which the CREATOR reads back in the same
 * order. equals and hashCode cover all nine fields in matching order, so profiles compare field by
 * field. ProfileDao declares the storage operations that ProfileRepository relies on: the
 * repository treats insert's result as the new profileId and expects update to report one changed
 * row.
 */
package com.app.lib.database

import android.os.Parcel
import android.os.Parcelable
import com.app.lib.common.type.EncInteger
import com.app.lib.common.type.EncString
import java.io.Serializable

class OVpnProfile(
  var profileId: Long = 0,
  var title: EncString = EncString(""),
  var host: EncString = EncString("203.0.113.10"),
  var remotePort: EncInteger = EncInteger("443"),
  var credential: EncString = EncString(""),
  var userName: EncString = EncString(""),
  var password: EncString = EncString(""),
  var apiType: EncString = EncString(""),
  var individual: String = ""
) : Parcelable, Serializable {
  /**
   * With profileId 5 and title "Home", the text starts with "=> 5 Home ", followed by the host, a
   * colon and the port value.
   */
  override fun toString() = StringBuffer().append("=> ${this.profileId} ${this.title} ${this.host}:${this.remotePort.value}").toString()

  /** complete implies the profile has credential */
  fun isComplete(): Boolean = credential.value.length > 0 && userName.value.length > 0 && password.value.length > 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OVpnProfile) return false

    if (profileId != other.profileId) return false
    if (title != other.title) return false
    if (host != other.host) return false
    // EncInteger does not override equals, so this compares the two remotePort objects by
    // reference; hashCode below matches that.
    if (remotePort != other.remotePort) return false
    if (credential != other.credential) return false
    if (userName != other.userName) return false
    if (password != other.password) return false
    if (apiType != other.apiType) return false
    if (individual != other.individual) return false

    return true
  }

  override fun hashCode(): Int {
    var result = profileId.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + host.hashCode()
    result = 31 * result + remotePort.hashCode()
    result = 31 * result + credential.hashCode()
    result = 31 * result + userName.hashCode()
    result = 31 * result + password.hashCode()
    result = 31 * result + apiType.hashCode()
    result = 31 * result + individual.hashCode()
    return result
  }

  override fun describeContents(): Int = 0

  /**
   * The order here must match the reads in createFromParcel; changing either one alone shifts
   * every later field.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(profileId)
    out.writeParcelable(title, flags)
    out.writeParcelable(host, flags)
    out.writeParcelable(remotePort, flags)
    out.writeParcelable(credential, flags)
    out.writeParcelable(userName, flags)
    out.writeParcelable(password, flags)
    out.writeParcelable(apiType, flags)
    out.writeString(individual)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<OVpnProfile> = object : Parcelable.Creator<OVpnProfile> {
      override fun createFromParcel(parcel: Parcel): OVpnProfile {
        // Each nested read uses this class's loader; a null parcelable or a null individual string
        // makes !! throw NullPointerException.
        return OVpnProfile(
          parcel.readLong(),
          parcel.readParcelable<EncString>(
            OVpnProfile::class.java
              .classLoader
          )!!,
          parcel.readParcelable<EncString>(
            OVpnProfile::class.java
              .classLoader
          )!!,
          parcel.readParcelable<EncInteger>(
            OVpnProfile::class.java
              .classLoader
          )!!,
          parcel.readParcelable<EncString>(
            OVpnProfile::class.java
              .classLoader
          )!!,
          parcel.readParcelable<EncString>(
            OVpnProfile::class.java
              .classLoader
          )!!,
          parcel.readParcelable<EncString>(
            OVpnProfile::class.java
              .classLoader
          )!!,
          parcel.readParcelable<EncString>(
            OVpnProfile::class.java
              .classLoader
          )!!,
          parcel.readString()!!
        )
      }

      override fun newArray(size: Int): Array<OVpnProfile?> = arrayOfNulls(size)
    }
  }

  interface ProfileDao {
    fun insert(profile: OVpnProfile): Long

    fun update(profile: OVpnProfile): Int

    fun hasProfiles(): Boolean

    fun findById(id: Long): OVpnProfile?
  }
}
