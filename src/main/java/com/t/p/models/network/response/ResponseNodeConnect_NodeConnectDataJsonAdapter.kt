/*
 * Converts between JSON objects and ResponseNodeConnect.NodeConnectData using Moshi, reading and
 * writing four required string keys through one shared string adapter. fromJson collects the
 * values into local holders, skips unknown keys, and builds the object only after the whole JSON
 * object is read. toJson writes the keys back in the order of the options list.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 节点连接信息的 JSON 适配器
 */
class ResponseNodeConnect_NodeConnectDataJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseNodeConnect.NodeConnectData>() {
	/**
	 * The index order must match the when-branches in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("ip", "port", "password", "encryptMethod")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ip")

	/**
	 * The capacity of 57 equals the result's length: 21 prefix characters, 35 for the class name
	 * and the closing parenthesis.
	 */
	override fun toString(): String = buildString(57) {
		append("GeneratedJsonAdapter(").append("ResponseNodeConnect.NodeConnectData").append(')')
	}

	override fun fromJson(reader: JsonReader): ResponseNodeConnect.NodeConnectData {
		var ip: String? = null
		var port: String? = null
		var password: String? = null
		var encryptMethod: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// An explicit JSON null throws immediately, and a repeated key keeps its last
				// value.
				0 -> ip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ip", "ip", reader)
				1 -> port = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port", reader)
				2 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
				3 -> encryptMethod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encryptMethod", "encryptMethod",
						reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// No defaults constructor is needed because all four fields are required. The arguments
		// are checked in declared order, so if several keys are absent, ip is reported first.
		return ResponseNodeConnect.NodeConnectData(
				ip = ip ?: throw Util.missingProperty("ip", "ip", reader),
				port = port ?: throw Util.missingProperty("port", "port", reader),
				password = password ?: throw Util.missingProperty("password", "password", reader),
				encryptMethod = encryptMethod ?: throw Util.missingProperty("encryptMethod", "encryptMethod", reader)
		)
	}

	/**
	 * A null input throws rather than being written as JSON null.
	 */
	override fun toJson(writer: JsonWriter, value: ResponseNodeConnect.NodeConnectData?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("ip")
		stringAdapter.toJson(writer, value.ip)
		writer.name("port")
		stringAdapter.toJson(writer, value.port)
		writer.name("password")
		stringAdapter.toJson(writer, value.password)
		writer.name("encryptMethod")
		stringAdapter.toJson(writer, value.encryptMethod)
		writer.endObject()
	}
}
