/*
 * Common response header from the server, mapped to JSON by field name, with the msg member read
 * into errorMessage. It can also be carried in a Parcel. The Parcel writer and the creator must
 * keep the same field order.
 */
package com.t.p.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ## 服务器共同响应字段.
 *
 * @param [code] 状态码
 *
 * @param [status] 状态
 *
 * @param [time] 时间
 *
 * @param [errorMessage] 错误消息
 *
 * @param [server] 服务器
 *
 * @param [version] 版本
 */
@JsonClass(generateAdapter = true)
data class CommonHeadData(
    @Json(name = "code") val code: Int,
    @Json(name = "status") val status: Int,
    @Json(name = "time") val time: Long,
    @Json(name = "msg") val errorMessage: String? = "",
    @Json(name = "server") val server: String,
    @Json(name = "version") val version: String
) : Parcelable {

  /** 根据状态 [code] 判断数据响应是否准备完成可以使用 */
  fun isDataReady(): Boolean = code == 200

  companion object CREATOR : Parcelable.Creator<CommonHeadData> {
    /**
     * Fields are read in writeToParcel order; errorMessage may come back null, but a null server
     * or version throws.
     */
    override fun createFromParcel(parcel: Parcel): CommonHeadData {
      val code = parcel.readInt()
      val status = parcel.readInt()
      val time = parcel.readLong()
      val errorMessage = parcel.readString()
      val server = parcel.readString()!!
      val version = parcel.readString()!!
      return CommonHeadData(
          code,
          status,
          time,
          errorMessage,
          server,
          version
      )
    }

    override fun newArray(size: Int): Array<CommonHeadData?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * Returns 0 because the fields hold only numbers and strings.
   */
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(code)
    out.writeInt(status)
    out.writeLong(time)
    // writeString accepts null, so a null errorMessage survives the round trip.
    out.writeString(errorMessage)
    out.writeString(server)
    out.writeString(version)
  }
}
