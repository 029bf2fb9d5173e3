/*
 * Holds two RwdAddTimeContract settings, one under "debug" and one under "production", each made
 * of four integers. The class can be built by Moshi from JSON and can be passed through an Android
 * Parcel. Parcel writing and reading is done by hand as a flat run of eight ints, so the order
 * used in writeToParcel and the order used in the CREATOR must stay the same.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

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

  ) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      with(parcel) {
        // The fields are written with no names or length, so createFromParcel must read them back
        // in exactly this order.
        writeInt(dayX)
        writeInt(availableConnectMin)
        writeInt(extendConnectMin)
        writeInt(leftMinNotify)
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<RwdAddTimeContract> = object : Parcelable.Creator<RwdAddTimeContract> {
        override fun createFromParcel(source: Parcel): RwdAddTimeContract {
          // Kotlin evaluates these named arguments in source order, so the reads line up with the
          // four writeInt calls above.
          return RwdAddTimeContract(
              dayX = source.readInt(),
              availableConnectMin = source.readInt(),
              extendConnectMin = source.readInt(),
              leftMinNotify = source.readInt()
          )
        }

        override fun newArray(size: Int): Array<RwdAddTimeContract?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Writing debug before production sets the order in which the CREATOR reads them back.
    debug.writeToParcel(parcel, 0)
    production.writeToParcel(parcel, 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RemoteRwdAddTimeData> = object : Parcelable.Creator<RemoteRwdAddTimeData> {
      override fun createFromParcel(source: Parcel): RemoteRwdAddTimeData {
        return RemoteRwdAddTimeData(
            RwdAddTimeContract.CREATOR.createFromParcel(source),
            RwdAddTimeContract.CREATOR.createFromParcel(source)
        )
      }

      override fun newArray(size: Int): Array<RemoteRwdAddTimeData?> = arrayOfNulls(size)
    }
  }
}
