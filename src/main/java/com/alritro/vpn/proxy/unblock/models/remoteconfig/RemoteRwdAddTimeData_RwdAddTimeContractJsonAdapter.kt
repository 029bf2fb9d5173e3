/*
 * Converts RemoteRwdAddTimeData.RwdAddTimeContract to and from a JSON object with four integer
 * keys: dayX, availableConnectMin, extendConnectMin and leftMinNotify. Each value is read and
 * written through one shared Int adapter taken from Moshi. All four keys are required. A JSON null
 * throws unexpectedNull as soon as it is read, and any key still missing after the object closes
 * throws missingProperty. Unknown keys are skipped, and toJson writes the four keys in a fixed
 * order.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteRwdAddTimeData_RwdAddTimeContractJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteRwdAddTimeData.RwdAddTimeContract>() {
  /**
   * selectName maps these names to the indices 0 through 3 used in fromJson; a name outside this
   * list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dayX", "availableConnectMin",
      "extendConnectMin", "leftMinNotify")

  /**
   * One adapter serves all four fields, because every field has the same type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "dayX")

  public override fun fromJson(reader: JsonReader): RemoteRwdAddTimeData.RwdAddTimeContract {
    // The nullable locals tell "not seen yet" apart from a real value of 0, which is a valid
    // setting.
    var dayX: Int? = null
    var availableConnectMin: Int? = null
    var extendConnectMin: Int? = null
    var leftMinNotify: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> dayX = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayX", "dayX",
            reader)
        1 -> availableConnectMin = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("availableConnectMin", "availableConnectMin", reader)
        2 -> extendConnectMin = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("extendConnectMin", "extendConnectMin", reader)
        3 -> leftMinNotify = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("leftMinNotify", "leftMinNotify", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each field is checked in argument order, so when several keys are missing, the error names
    // dayX first.
    return RemoteRwdAddTimeData.RwdAddTimeContract(
        dayX = dayX ?: throw Util.missingProperty("dayX", "dayX", reader),
        availableConnectMin = availableConnectMin ?: throw
            Util.missingProperty("availableConnectMin", "availableConnectMin", reader),
        extendConnectMin = extendConnectMin ?: throw
            Util.missingProperty("extendConnectMin", "extendConnectMin", reader),
        leftMinNotify = leftMinNotify ?: throw
            Util.missingProperty("leftMinNotify", "leftMinNotify", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteRwdAddTimeData.RwdAddTimeContract?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Values are written as plain JSON numbers under the same names that fromJson accepts, so the
    // output reads back unchanged.
    writer.beginObject()
    writer.name("dayX")
    intAdapter.toJson(writer, value_.dayX)
    writer.name("availableConnectMin")
    intAdapter.toJson(writer, value_.availableConnectMin)
    writer.name("extendConnectMin")
    intAdapter.toJson(writer, value_.extendConnectMin)
    writer.name("leftMinNotify")
    intAdapter.toJson(writer, value_.leftMinNotify)
    writer.endObject()
  }

  /**
   * 61 is the exact length: 21 characters of prefix plus 39 of the nested class name plus one for
   * the bracket.
   */
  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("RemoteRwdAddTimeData.RwdAddTimeContract").append(')')
      }
}
