/*
 * Converts between JSON objects and ResponseNodeListV3.NodeData with Moshi. The JSON key
 * nodeGroupUuid is read into nodeUuid, and the other nine keys keep their own names. fromJson
 * walks the object once, keeping each recognized value in a local and using a bit mask to record
 * which of the two optional fields appeared. After the object closes it checks the eight required
 * values. It then builds the instance with the plain constructor, or through a reflected
 * constructor cached in constructorRef that fills in defaults. toJson writes all ten keys back in
 * a fixed order.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseNodeListV3_NodeDataJsonAdapter(moshi: Moshi) :
  JsonAdapter<ResponseNodeListV3.NodeData>() {
  /**
   * The index selectName returns is the position in this list, and the branches in fromJson match
   * it; index 0 is the wire name nodeGroupUuid, not nodeUuid.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nodeGroupUuid", "title",
      "icon", "region", "country", "city", "nodeType", "vpnType", "profileId", "roundTripTime")

  /**
   * All six string fields share this non-null adapter, so a JSON null for any of them reaches an
   * unexpectedNull branch.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nodeUuid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "nodeType")

  /**
   * Boxed types let these adapters return null, so profileId and roundTripTime accept a JSON null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "profileId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "roundTripTime")

  @Volatile
  private var constructorRef: Constructor<ResponseNodeListV3.NodeData>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ResponseNodeListV3.NodeData").append(')') }

  override fun fromJson(reader: JsonReader): ResponseNodeListV3.NodeData {
    var nodeUuid: String? = null
    var title: String? = null
    var icon: String? = null
    var region: String? = null
    var country: String? = null
    var city: String? = null
    var nodeType: Int? = null
    var vpnType: Int? = null
    var profileId: Long? = null
    var roundTripTime: Int? = null
    // All bits start set; bit 8 stands for profileId and bit 9 for roundTripTime, and each bit is
    // cleared when its key is read, even if the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, its later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit null for a required field fails here at once, while an absent field fails
        // only after endObject.
        0 -> nodeUuid = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nodeUuid", "nodeGroupUuid", reader).also { throw it }
        1 -> title = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("title", "title", reader).also { throw it }
        2 -> icon = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("icon", "icon", reader).also { throw it }
        3 -> region = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("region", "region", reader).also { throw it }
        4 -> country = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("country", "country", reader).also { throw it }
        5 -> city = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("city", "city", reader).also { throw it }
        6 -> nodeType = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nodeType", "nodeType", reader).also { throw it }
        7 -> vpnType = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("vpnType", "vpnType", reader).also { throw it }
        8 -> {
          profileId = nullableLongAdapter.fromJson(reader)
          // Clearing bit 8 (0x100) marks profileId as given, so the constructor keeps the parsed
          // value, null included, instead of its default.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          roundTripTime = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both optional properties were present: call the full constructor directly.
    if (mask0 == 0xfffffcff.toInt()) {
      return ResponseNodeListV3.NodeData(
        nodeUuid = nodeUuid ?: throw Util.missingProperty("nodeUuid", "nodeGroupUuid", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
        region = region ?: throw Util.missingProperty("region", "region", reader),
        country = country ?: throw Util.missingProperty("country", "country", reader),
        city = city ?: throw Util.missingProperty("city", "city", reader),
        nodeType = nodeType ?: throw Util.missingProperty("nodeType", "nodeType", reader),
        vpnType = vpnType ?: throw Util.missingProperty("vpnType", "vpnType", reader),
        profileId = profileId,
        roundTripTime = roundTripTime
      )
    } else {
      // This is the synthetic constructor that takes the ten properties plus an int mask and a
      // marker; it applies the declared default to each parameter whose mask bit is still set.
      val localConstructorRef = this.constructorRef ?:
          ResponseNodeListV3.NodeData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.java, Int::class.java, Long::class.javaObjectType, Int::class.javaObjectType,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: if only profileId was read, mask0 is 0xfffffeff, so bit 9 stays set and
      // roundTripTime takes its default while profileId keeps the parsed value.
      return localConstructorRef.newInstance(
          nodeUuid ?: throw Util.missingProperty("nodeUuid", "nodeGroupUuid", reader),
           title ?: throw Util.missingProperty("title", "title", reader),
           icon ?: throw Util.missingProperty("icon", "icon", reader),
           region ?: throw Util.missingProperty("region", "region", reader),
           country ?: throw Util.missingProperty("country", "country", reader),
           city ?: throw Util.missingProperty("city", "city", reader),
           nodeType ?: throw Util.missingProperty("nodeType", "nodeType", reader),
           vpnType ?: throw Util.missingProperty("vpnType", "vpnType", reader),
           profileId, 
           roundTripTime, 
           mask0,
           /*DefaultConstructorMarker*/null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResponseNodeListV3.NodeData?) {
    // A null value is rejected here; output that may be null needs nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writing nodeUuid under nodeGroupUuid keeps the output readable by fromJson.
    writer.beginObject()
    writer.name("nodeGroupUuid")
    stringAdapter.toJson(writer, value_.nodeUuid)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("region")
    stringAdapter.toJson(writer, value_.region)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("nodeType")
    intAdapter.toJson(writer, value_.nodeType)
    writer.name("vpnType")
    intAdapter.toJson(writer, value_.vpnType)
    writer.name("profileId")
    nullableLongAdapter.toJson(writer, value_.profileId)
    writer.name("roundTripTime")
    nullableIntAdapter.toJson(writer, value_.roundTripTime)
    writer.endObject()
  }
}
