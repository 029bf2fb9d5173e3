/*
 * Reads and writes the timeout pair as a JSON object with debug and production keys. Both keys
 * share one TimeoutContract adapter because they have the same type. fromJson skips unknown keys
 * and lets a repeated key overwrite the earlier value. It checks for missing keys only after the
 * closing brace.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteFakeAdTimeoutJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteFakeAdTimeout>() {
  private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

  private val timeoutContractAdapter: JsonAdapter<RemoteFakeAdTimeout.TimeoutContract> =
      moshi.adapter(RemoteFakeAdTimeout.TimeoutContract::class.java, emptySet(), "debug")

  /**
   * 41 is the exact length: 21 prefix characters, the 19-character type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RemoteFakeAdTimeout").append(')') }

  override fun fromJson(reader: JsonReader): RemoteFakeAdTimeout {
    var debug: RemoteFakeAdTimeout.TimeoutContract? = null
    var production: RemoteFakeAdTimeout.TimeoutContract? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null here fails at once with unexpectedNull, unlike an absent key,
        // which fails later with missingProperty.
        0 -> debug = timeoutContractAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug",
            "debug", reader)
        1 -> production = timeoutContractAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "production", "production", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFakeAdTimeout(
        debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
        production = production ?: throw Util.missingProperty("production", "production",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteFakeAdTimeout?) {
    // A null top-level value is refused; callers that need null output must wrap this adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("debug")
    timeoutContractAdapter.toJson(writer, value.debug)
    writer.name("production")
    timeoutContractAdapter.toJson(writer, value.production)
    writer.endObject()
  }
}
