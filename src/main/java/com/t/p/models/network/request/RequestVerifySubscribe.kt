/*
 * Request body that holds a subscription id and a purchase token, maps them to JSON by name and
 * writes them to and reads them from a Parcel.
 */
package com.t.p.models.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ## 校验订阅类型数据结构对象.
 *
 * ### @param [subscriptionId]订阅 id
 *
 * ### @param [purchaseToken]商品交易 Token
 */
@JsonClass(generateAdapter = true)
data class RequestVerifySubscribe(
    @Json(name = "subscriptionId") val subscriptionId: String,
    @Json(name = "purchaseToken") val purchaseToken: String
) : RequestCommonBody() {

  companion object CREATOR : Parcelable.Creator<RequestVerifySubscribe> {
    override fun createFromParcel(parcel: Parcel): RequestVerifySubscribe {
      // Reads must follow the order used in writeToParcel, and a null string here throws because
      // both fields are non-null.
      val subscriptionId = parcel.readString()!!
      val purchaseToken = parcel.readString()!!
      return RequestVerifySubscribe(
          subscriptionId,
          purchaseToken
      )
    }

    override fun newArray(size: Int): Array<RequestVerifySubscribe?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * Writes subscriptionId before purchaseToken, the order that createFromParcel reads them back.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(subscriptionId)
    out.writeString(purchaseToken)
  }
}
