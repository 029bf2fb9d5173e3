/*
 * Converts between JSON objects and ResponseNodeList.NodeData using Moshi, reading eleven keys and
 * writing them back in a fixed order. fromJson walks the object's names with the options table and
 * hands each value to a string, int, nullable long or nullable int adapter. Along the way it
 * records in mask0 which of the two defaulted parameters, profileId and roundTripTime, appeared.
 * When both appeared it calls the constructor directly; otherwise it builds through the synthetic
 * defaults constructor, which it finds by reflection and caches in constructorRef.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import json.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ResponseNodeList_NodeDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseNodeList.NodeData>() {
  /**
   * The order of these names sets the index selectName returns, so the when branches 0 to 10 in
   * fromJson must stay in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ip", "port", "title", "icon", "region",
      "country",
      "city", "nodeType", "nodeUuid", "profileId", "roundTripTime")

  /**
   * One string adapter serves all nine string properties; the last argument only names the
   * property in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ip")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "nodeType")

  /**
   * Boxed class types let this adapter and the next one accept null, since these two properties
   * are nullable and have constructor defaults.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "profileId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "roundTripTime")

  @Volatile
  private var constructorRef: Constructor<ResponseNodeList.NodeData>? = null

  /**
   * Capacity 47 is exactly the length of the built text: 21 for the prefix, 25 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ResponseNodeList.NodeData").append(')')
    }

  override fun fromJson(reader: JsonReader): ResponseNodeList.NodeData {
    // Each local stays null until its key is read; a null at the end means the key was absent,
    // which is an error for every property except profileId and roundTripTime.
    var ip: String? = null
    var port: String? = null
    var title: String? = null
    var icon: String? = null
    var region: String? = null
    var country: String? = null
    var city: String? = null
    var nodeType: Int? = null
    var nodeUuid: String? = null
    var profileId: Long? = null
    var roundTripTime: Int? = null
    // All bits set means every defaulted parameter is still missing; bit 9 stands for profileId
    // and bit 10 for roundTripTime, matching their positions in the constructor.
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required string throws here, while an absent key throws
          // missingProperty only after the whole object is read.
          ip = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("ip", "ip", reader)
        }
        1 -> {
          port = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("port", "port", reader)
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title",
              reader)
        }
        3 -> {
          icon = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("icon", "icon", reader)
        }
        4 -> {
          region = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("region", "region",
              reader)
        }
        5 -> {
          country = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("country",
              "country", reader)
        }
        6 -> {
          city = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("city", "city", reader)
        }
        7 -> {
          nodeType = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("nodeType",
              "nodeType", reader)
        }
        8 -> {
          nodeUuid = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("nodeUuid",
              "nodeUuid", reader)
        }
        9 -> {
          profileId = nullableLongAdapter.fromJson(reader)
          // Bit 9 is cleared even when the value read is null, so an explicit null counts as
          // present and overrides the default.
          `mask0` = `mask0`.and(0x200.inv())
        }
        10 -> {
          roundTripTime = nullableIntAdapter.fromJson(reader)
          `mask0` = `mask0`.and(0x400.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffff9ff is -1 with bits 9 and 10 cleared, so this branch runs only when both optional
    // keys were present. Example: if only profileId is present, mask0 ends at 0xfffffbff and the
    // reflective path is taken.
    return if (`mask0` == 0xfffff9ff.toInt()) {
      // All parameters with reflection default values are present
      ResponseNodeList.NodeData(
        ip = ip ?: throw JsonUtil.missingProperty("ip", "ip", reader),
        port = port ?: throw JsonUtil.missingProperty("port", "port", reader),
        title = title ?: throw JsonUtil.missingProperty("title", "title", reader),
        icon = icon ?: throw JsonUtil.missingProperty("icon", "icon", reader),
        region = region ?: throw JsonUtil.missingProperty("region", "region", reader),
        country = country ?: throw JsonUtil.missingProperty("country", "country", reader),
        city = city ?: throw JsonUtil.missingProperty("city", "city", reader),
        nodeType = nodeType ?: throw JsonUtil.missingProperty("nodeType", "nodeType", reader),
        nodeUuid = nodeUuid ?: throw JsonUtil.missingProperty("nodeUuid", "nodeUuid", reader),
        profileId = profileId,
        roundTripTime = roundTripTime
      )
    } else {
      // The parameter list matches the Kotlin defaults constructor: the eleven properties, then
      // the int bitmask, then the marker; a set bit tells that constructor to use the default
      // instead of the passed value.
      val localConstructor: Constructor<ResponseNodeList.NodeData> = this.constructorRef ?:
          ResponseNodeList.NodeData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
          Long::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The required checks repeat here so a missing key fails the same way on both paths;
      // profileId and roundTripTime are passed even when null, because their set bits make the
      // constructor ignore them.
      localConstructor.newInstance(
          ip ?: throw JsonUtil.missingProperty("ip", "ip", reader),
          port ?: throw JsonUtil.missingProperty("port", "port", reader),
          title ?: throw JsonUtil.missingProperty("title", "title", reader),
          icon ?: throw JsonUtil.missingProperty("icon", "icon", reader),
          region ?: throw JsonUtil.missingProperty("region", "region", reader),
          country ?: throw JsonUtil.missingProperty("country", "country", reader),
          city ?: throw JsonUtil.missingProperty("city", "city", reader),
          nodeType ?: throw JsonUtil.missingProperty("nodeType", "nodeType", reader),
          nodeUuid ?: throw JsonUtil.missingProperty("nodeUuid", "nodeUuid", reader),
          profileId,
          roundTripTime,
          `mask0`,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResponseNodeList.NodeData?) {
    if (value_ == null) {
      // This adapter writes only non-null nodes; callers with a possibly null node must use the
      // nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, and all eleven are written every
    // time.
    writer.beginObject()
    writer.name("ip")
    stringAdapter.toJson(writer, value_.ip)
    writer.name("port")
    stringAdapter.toJson(writer, value_.port)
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
    writer.name("nodeUuid")
    stringAdapter.toJson(writer, value_.nodeUuid)
    writer.name("profileId")
    nullableLongAdapter.toJson(writer, value_.profileId)
    writer.name("roundTripTime")
    nullableIntAdapter.toJson(writer, value_.roundTripTime)
    writer.endObject()
  }
}
