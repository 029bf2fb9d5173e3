/*
 * Parcelable data class holding debug and production TimeoutContract values, each with one integer
 * connectingSec. Every JSON key matches its property name.
 */
package com.t.p.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RemoteFakeAdTimeout(
  @Json(name = "debug")
  val debug: TimeoutContract,
  @Json(name = "production")
  val production: TimeoutContract
) : Parcelable {

  @Parcelize
  @JsonClass(generateAdapter = true)
  data class TimeoutContract(
    @Json(name = "connectingSec")
    val connectingSec: Int
  ) : Parcelable
}
