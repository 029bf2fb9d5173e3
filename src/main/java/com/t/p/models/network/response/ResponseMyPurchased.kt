/*
 * Wraps the purchases response. parsedData passes the "data" string and the head's time to
 * Houdini's decryptData, then parses the result as OrdersData JSON with a generated Moshi adapter
 * built on ApiClient.moshi. Parse errors and null parse results fall back to an empty OrdersData
 * instead of being returned as failures. OrdersData parcels its list as a count followed by each
 * subscription, and its Creator uses that count to rebuild the list.
 */
package com.t.p.models.network.response

import android.os.Parcel
import android.os.Parcelable
import api.ApiClient
import com.app.lib.common.Houdini
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ResponseMyPurchased(
    @Json(name = "head") val headData: CommonHeadData,
    @Json(name = "data") val encData: String
) : Parcelable {

  fun parsedData(): OrdersData = if (encData != null) {
    val decryptedData = Houdini.getInstance().decryptData(headData.time, encData)
    // This is the Moshi codegen adapter produced by @JsonClass on the nested OrdersData. A new one
    // is built on each call from the shared moshi instance.
    val adapter: JsonAdapter<OrdersData> = ResponseMyPurchased_OrdersDataJsonAdapter(ApiClient.moshi)
    try {
      // fromJson yields null for a JSON null payload, and that case is mapped to an empty order
      // list here.
      adapter.fromJson(decryptedData) ?: OrdersData.asEmpty()
    } catch (e: Exception) {
      e.printStackTrace()
      OrdersData.asEmpty()
    }
  } else {
    OrdersData.asEmpty()
  } ?: OrdersData.asEmpty()

  override fun describeContents(): Int = 0

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    headData.writeToParcel(parcel, flags)
    parcel.writeString(encData)
  }

  companion object CREATOR : Parcelable.Creator<ResponseMyPurchased> {
    override fun createFromParcel(parcel: Parcel): ResponseMyPurchased = ResponseMyPurchased(
        headData = CommonHeadData.CREATOR.createFromParcel(parcel),
        encData = parcel.readString()!!
    )

    override fun newArray(size: Int): Array<ResponseMyPurchased?> = arrayOfNulls(size)
  }

  @JsonClass(generateAdapter = true)
  internal data class OrdersData(
      @Json(name = "subscriptions") val subscriptions: List<SubscriptionData>
  ) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      // The count goes first so the Creator knows how many records follow. For example, two
      // subscriptions are written as the int 2 followed by two SubscriptionData records.
      parcel.writeInt(subscriptions.size)
      subscriptions.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {

      /**
       * Serves as the fallback value wherever decoding or parsing yields nothing usable.
       */
      fun asEmpty(): OrdersData {
        return OrdersData(emptyList())
      }

      @JvmField
      val CREATOR: Parcelable.Creator<OrdersData> = Creator()
    }

    class Creator : Parcelable.Creator<OrdersData> {
      override fun createFromParcel(parcel: Parcel): OrdersData {
        val size = parcel.readInt()
        // The list is presized to the written count. The loop must read exactly that many records,
        // in the order writeToParcel wrote them, or any data after them in the parcel would be
        // misread.
        val list = ArrayList<SubscriptionData>(size)
        repeat(size) {
          list.add(SubscriptionData.CREATOR.createFromParcel(parcel))
        }
        return OrdersData(
            subscriptions = list
        )
      }

      override fun newArray(size: Int): Array<OrdersData?> = arrayOfNulls(size)
    }
  }
}
