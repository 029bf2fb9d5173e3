/*
 * Converts RemoteFavoriteShortCutAppInfo to and from a JSON object with two required keys, "debug"
 * and "production", each holding a list of ShortCutAppInfo. One list adapter, taken from the Moshi
 * instance at construction, serves both keys. fromJson stores each list as its key appears, skips
 * unknown keys, and builds the object only after the closing brace.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteFavoriteShortCutAppInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteFavoriteShortCutAppInfo>() {
  /**
   * selectName returns each name's index here, 0 for "debug" and 1 for "production", and the when
   * branches in fromJson rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

  private val mutableListOfShortCutAppInfoAdapter: JsonAdapter<MutableList<ShortCutAppInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ShortCutAppInfo::class.java),
      emptySet(), "debug")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RemoteFavoriteShortCutAppInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteFavoriteShortCutAppInfo {
    var debug: MutableList<ShortCutAppInfo>? = null
    var production: MutableList<ShortCutAppInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails at once through unexpectedNull instead of being stored. A repeated key
        // overwrites the earlier list.
        0 -> debug = mutableListOfShortCutAppInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("debug", "debug", reader)
        1 -> production = mutableListOfShortCutAppInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("production", "production", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its variable null and throws missingProperty here. For
    // example, {"debug":[]} fails on "production".
    return RemoteFavoriteShortCutAppInfo(
        debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
        production = production ?: throw Util.missingProperty("production", "production",
            reader)
    )
  }

  /**
   * Both keys are written every time, debug first.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteFavoriteShortCutAppInfo?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("debug")
    mutableListOfShortCutAppInfoAdapter.toJson(writer, value_.debug)
    writer.name("production")
    mutableListOfShortCutAppInfoAdapter.toJson(writer, value_.production)
    writer.endObject()
  }
}
