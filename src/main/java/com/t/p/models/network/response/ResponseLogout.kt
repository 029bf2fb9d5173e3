/*
 * Wraps a logout response whose "data" string is passed, with the head's time, to Houdini's
 * decryptData. isLogoutSuccess then checks whether the decoded text says success. For Parcelable,
 * the head is written first and then the raw data string, and CREATOR reads them back in that same
 * order.
 */
package com.t.p.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.app.lib.common.Houdini
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseLogout(
    @Json(name = "head")
    val headData: CommonHeadData,
    @Json(name = "data")
    val encData: String
) : Parcelable {

  /**
   * Accepts either the bare word success or the quoted form "success", which is how a JSON string
   * literal appears. parsedData is evaluated again for each comparison.
   */
  fun isLogoutSuccess(): Boolean = parsedData() == "\"${"success"}\"" ||
                           parsedData() == "success"

  fun parsedData(): String {
    return if (encData != null) {
      // A null result from decryptData becomes an empty string, so callers always get a non-null
      // value, and that value then fails the success check.
      Houdini.getInstance().decryptData(headData.time, encData) ?: ""
    } else {
      ""
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    // This write order must match createFromParcel: head first, then encData.
    headData.writeToParcel(parcel, flags)
    parcel.writeString(encData)
  }

  companion object CREATOR : Parcelable.Creator<ResponseLogout> {
    override fun createFromParcel(parcel: Parcel): ResponseLogout = ResponseLogout(
        headData = CommonHeadData.CREATOR.createFromParcel(parcel),
        encData = parcel.readString()!!
    )

    override fun newArray(size: Int): Array<ResponseLogout?> = arrayOfNulls(size)
  }
}
