/*
 * Holds the debug and production variants of a reward add-time setting, each made of four integer
 * values. These variants can be built from JSON through a generated Moshi adapter and passed in
 * Android Parcels. Parceling writes debug then production, and the CREATOR objects read them back
 * in that same order.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteRwdAddTimeData(
  @Json(name = "debug")
  val debug: RwdAddTimeContract,
  @Json(name = "production")
  val production: RwdAddTimeContract
) : Parcelable {
  /**
   * Delegates to each contract, so the parcel holds eight ints: four for debug, then four for
   * production.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    debug.writeToParcel(parcel, flags)
    production.writeToParcel(parcel, flags)
  }

  override fun describeContents(): Int = 0

  @JsonClass(generateAdapter = true)
  data class RwdAddTimeContract(
    @Json(name = "dayX")
    val dayX: Int,
    @Json(name = "availableConnectMin")
    val availableConnectMin: Int,
    @Json(name = "extendConnectMin")
    val extendConnectMin: Int,
    @Json(name = "leftMinNotify")
    val leftMinNotify: Int
  ): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(dayX)
      parcel.writeInt(availableConnectMin)
      parcel.writeInt(extendConnectMin)
      parcel.writeInt(leftMinNotify)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RwdAddTimeContract> {
      /**
       * Reads in the order writeToParcel wrote the fields; reordering either side would silently
       * swap values between properties.
       */
      override fun createFromParcel(parcel: Parcel): RwdAddTimeContract = RwdAddTimeContract(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
      )

      override fun newArray(size: Int): Array<RwdAddTimeContract?> = arrayOfNulls(size)
    }
  }

  companion object CREATOR : Parcelable.Creator<RemoteRwdAddTimeData> {
    override fun createFromParcel(parcel: Parcel): RemoteRwdAddTimeData = RemoteRwdAddTimeData(
      debug = RwdAddTimeContract.CREATOR.createFromParcel(parcel),
      production = RwdAddTimeContract.CREATOR.createFromParcel(parcel),
    )

    override fun newArray(size: Int): Array<RemoteRwdAddTimeData?> = arrayOfNulls(size)
  }
}
