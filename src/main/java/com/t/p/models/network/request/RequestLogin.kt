package com.t.p.models.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body of the login: the third-party sign-in token and its channel (1 = Google,
 * 2 = Facebook), plus the stored subscription, if any, to bind to the account.
 */
@JsonClass(generateAdapter = true)
data class RequestLogin(
    @Json(name = "thirdPartyToken") val thirdPartyToken: String,
    @Json(name = "loginChannel") val loginChannel: Int,
    @Json(name = "subscriptionId") val subscriptionId: String?,
    @Json(name = "purchaseToken") val purchaseToken: String?,
    @Json(name = "orderId") val orderId: String?
) : RequestCommonBody() {

  companion object CREATOR : Parcelable.Creator<RequestLogin> {
    override fun createFromParcel(parcel: Parcel): RequestLogin {
      return RequestLogin(
          parcel.readString()!!,
          parcel.readInt(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<RequestLogin?> {
      return arrayOfNulls(size)
    }
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(thirdPartyToken)
    out.writeInt(loginChannel)
    out.writeString(subscriptionId)
    out.writeString(purchaseToken)
    out.writeString(orderId)
  }
}
