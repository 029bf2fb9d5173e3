/*
 * Converts AppHistorical to and from a JSON object with the keys vpnConnectDuration,
 * vpnConnectSuccessTimes and appOpenCumulativeTimes, handing each value to a nested adapter
 * obtained from Moshi. fromJson matches keys by their position in options, so the order of names
 * there must line up with the when branches. toJson writes all three keys in a fixed order whether
 * or not the fields are null.
 */
package com.alritro.vpn.proxy.unblock.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.alritro.vpn.proxy.unblock.models.AppHistorical.AppOpenCumulativeTimes
import com.alritro.vpn.proxy.unblock.models.AppHistorical.VpnConnectDuration
import com.alritro.vpn.proxy.unblock.models.AppHistorical.VpnConnectSuccessTimes

/**
 * {@link JsonAdapter} for {@link AppHistorical}.
 */
class AppHistoricalJsonAdapter(moshi: Moshi) : JsonAdapter<AppHistorical>() {
  /**
   * selectName returns the index of the matched name in this list (0, 1 or 2) and -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vpnConnectDuration", "vpnConnectSuccessTimes",
      "appOpenCumulativeTimes")

  private val nullableVpnConnectDurationAdapter: JsonAdapter<VpnConnectDuration?> =
      moshi.adapter(VpnConnectDuration::class.java, emptySet(), "vpnConnectDuration")

  private val nullableVpnConnectSuccessTimesAdapter:
      JsonAdapter<VpnConnectSuccessTimes?> = moshi.adapter(VpnConnectSuccessTimes::class.java,
      emptySet(), "vpnConnectSuccessTimes")

  private val nullableAppOpenCumulativeTimesAdapter:
      JsonAdapter<AppOpenCumulativeTimes?> = moshi.adapter(AppOpenCumulativeTimes::class.java,
      emptySet(), "appOpenCumulativeTimes")


  override fun toString(): String {
    // An initial capacity of 35 equals the length of the finished text: 21 characters for the
    // prefix, 13 for the class name and 1 for the closing parenthesis.
    return (StringBuilder(35).append("GeneratedJsonAdapter(").append("AppHistorical")
        .append(')') as java.lang.StringBuilder).toString()
  }


  override fun fromJson(reader: JsonReader): AppHistorical {
    var vpnConnectDuration: VpnConnectDuration? = null
    var vpnConnectSuccessTimes: VpnConnectSuccessTimes? = null
    var appOpenCumulativeTimes: AppOpenCumulativeTimes? = null
    reader.beginObject()

        // A key absent from the input leaves its local at null. A key repeated in the input
        // overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
                  // Unknown keys are skipped together with their values, so extra fields in the
                  // input do not stop parsing.
                  reader.skipName()
                  reader.skipValue()
                }
            0 -> vpnConnectDuration = nullableVpnConnectDurationAdapter.fromJson(reader)
            1 -> vpnConnectSuccessTimes = nullableVpnConnectSuccessTimesAdapter.fromJson(reader)
            2 -> appOpenCumulativeTimes = nullableAppOpenCumulativeTimesAdapter.fromJson(reader)
          }
        }
        reader.endObject()
        return AppHistorical(
            vpnConnectDuration = vpnConnectDuration,
            vpnConnectSuccessTimes = vpnConnectSuccessTimes,
            appOpenCumulativeTimes = appOpenCumulativeTimes
        )
        }

  override fun toJson(writer: JsonWriter, appHistorical: AppHistorical?) {
    // Only the root object is checked here; null nested fields are passed through unchanged to
    // their own adapters below.
    if (appHistorical == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vpnConnectDuration")
    nullableVpnConnectDurationAdapter.toJson(writer, appHistorical.vpnConnectDuration)
    writer.name("vpnConnectSuccessTimes")
    nullableVpnConnectSuccessTimesAdapter.toJson(writer,
        appHistorical.vpnConnectSuccessTimes)
    writer.name("appOpenCumulativeTimes")
    nullableAppOpenCumulativeTimesAdapter.toJson(writer,
        appHistorical.appOpenCumulativeTimes)
    writer.endObject()
  }
}
