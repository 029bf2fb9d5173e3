/*
 * Describes a stored VPN profile that is at once a Room row in vast_profile, a Parcelable and a
 * Serializable. The Enc-typed columns are persisted through the database's type converters and
 * parceled as nested Parcelables. equals and hashCode cover all nine properties. The nested DAO
 * inserts or replaces a profile, updates one, checks whether the table is empty and loads one
 * profile by id.
 */
package com.alritro.vpn.database

import android.os.Parcel
import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Update

import com.alritro.vpn.common.type.EncInteger
import com.alritro.vpn.common.type.EncString

import java.io.Serializable

/**
 * An id of 0 lets Room assign a new row id on insert; the ColumnInfo defaults are SQL column
 * defaults, while the Kotlin defaults apply only when an object is constructed.
 */
@Entity(tableName = "vast_profile")
class VastOVpnProfile(

  @PrimaryKey(autoGenerate = true)
  var id: Long = 0,

  var title: EncString = EncString(""),

  @ColumnInfo(defaultValue = "203.0.113.1")
  var host: EncString = EncString("203.0.113.1"),

  @ColumnInfo(defaultValue = "443")
  var remotePort: EncInteger = EncInteger("443"),

  var credential: EncString = EncString(""),

  var userName: EncString = EncString(""),

  var password: EncString = EncString(""),

  var apiType: EncString = EncString(""),

  var individual: String = ""

) : Parcelable, Serializable {

  fun isValid(): Boolean {
    // Only credential, userName and password must be non-empty; title, host, port and apiType are
    // not checked.
    return this.credential.value.isNotEmpty() && this.userName.value.isNotEmpty() && this.password.value.isNotEmpty()
  }

  override fun toString(): String {
    val sb = StringBuffer()
    // Only id, title, host and port are printed, each as its stored value; credential, userName
    // and password are left out.
    sb.append("=> $id ${title} ${host}:${remotePort.value}")
    return sb.toString()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VastOVpnProfile) return false

    // EncString fields compare by their values through EncString.equals.
    return id == other.id && title == other.title && host == other.host && remotePort == other.remotePort && credential == other.credential && userName == other.userName && password == other.password && apiType == other.apiType && individual == other.individual
  }

  override fun hashCode(): Int {
    // Folds the same nine properties that equals compares, multiplying by 31 at each step, so
    // objects that are equal hash the same.
    var result = id.hashCode()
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

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Fields are written in constructor order, and createFromParcel reads them back in exactly
    // this order; adding or moving a field means changing both places together.
    parcel.writeLong(id)
    parcel.writeParcelable(title, flags)
    parcel.writeParcelable(host, flags)
    parcel.writeParcelable(remotePort, flags)
    parcel.writeParcelable(credential, flags)
    parcel.writeParcelable(userName, flags)
    parcel.writeParcelable(password, flags)
      parcel.writeParcelable(apiType, flags)
    parcel.writeString(individual)
  }

  companion object CREATOR: Parcelable.Creator<VastOVpnProfile> {
    /**
     * Keeps the serialized form's class version fixed at 1.
     */
    private const val serialVersionUID: Long = 1L

    /**
     * Each !! throws NullPointerException if a slot reads as null, for example when the parcel was
     * written in a different field order.
     */
    override fun createFromParcel(parcel: Parcel) = VastOVpnProfile(
      parcel.readLong(),
      parcel.readParcelable(VastOVpnProfile::class.java.classLoader)!!,
      parcel.readParcelable(VastOVpnProfile::class.java.classLoader)!!,
      parcel.readParcelable(VastOVpnProfile::class.java.classLoader)!!,
      parcel.readParcelable(VastOVpnProfile::class.java.classLoader)!!,
      parcel.readParcelable(VastOVpnProfile::class.java.classLoader)!!,
      parcel.readParcelable(VastOVpnProfile::class.java.classLoader)!!,
      parcel.readParcelable(VastOVpnProfile::class.java.classLoader)!!,
      parcel.readString()!!
    )

    override fun newArray(size: Int): Array<VastOVpnProfile?> {
      return arrayOfNulls(size)
    }

  }

  @Dao
  interface ProfileDao {
    /**
     * With REPLACE, an insert whose id already exists deletes the old row and writes this one; the
     * returned Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vastOVpnProfile: VastOVpnProfile): Long

    /**
     * Returns the number of rows changed, which is 0 when no row has this id.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vastOVpnProfile: VastOVpnProfile): Int

    /**
     * NOT EXISTS yields 1 for an empty table and 0 otherwise, and Room maps these values to true
     * and false.
     */
    @Query("SELECT NOT EXISTS(SELECT 1 FROM `vast_profile` LIMIT 1)")
    fun isEmpty(): Boolean

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM `vast_profile` WHERE `id` = :id")
    fun findById(id: Long): VastOVpnProfile?
  }
}
