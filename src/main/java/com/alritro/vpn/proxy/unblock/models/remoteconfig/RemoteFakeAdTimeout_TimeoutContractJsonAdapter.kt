/*
 * Maps a TimeoutContract to and from a one-key JSON object, reading and writing the connectingSec
 * value through Moshi's int adapter. Other keys in the input are skipped, so extra fields sent
 * alongside connectingSec do not break reading.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteFakeAdTimeout_TimeoutContractJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteFakeAdTimeout.TimeoutContract>() {
  private val options: JsonReader.Options = JsonReader.Options.of("connectingSec")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "connectingSec")

  /**
   * 57 characters: 21 of prefix, 35 of the nested type name and one parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("RemoteFakeAdTimeout.TimeoutContract").append(')') }

  override fun fromJson(reader: JsonReader): RemoteFakeAdTimeout.TimeoutContract {
    var connectingSec: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A repeated connectingSec key overwrites the earlier value, so the last one in the object
        // wins.
        0 -> connectingSec = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectingSec",
            "connectingSec", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {"connectingSec": 5, "x": 1} this returns connectingSec 5; for {} it throws
    // missingProperty naming connectingSec.
    return RemoteFakeAdTimeout.TimeoutContract(
        connectingSec = connectingSec ?: throw Util.missingProperty("connectingSec",
            "connectingSec", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteFakeAdTimeout.TimeoutContract?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connectingSec")
    intAdapter.toJson(writer, value.connectingSec)
    writer.endObject()
  }
}
