/*
 * Converts between JSON objects and ResponseNodeConnectV3.NodeConnectData using Moshi. fromJson
 * reads twelve known keys into local nullable holders, skips any other key, and builds the object
 * only after the whole JSON object is read. toJson writes the same twelve keys back in a fixed
 * order. Eleven fields are required and non-null. lastUpdate is nullable, and whether its key
 * appeared is tracked in a bit mask, so an absent key can fall back to the constructor's default.
 * The adapters are taken from the supplied Moshi once and shared by every call, and the only
 * mutable state is a cached reflective constructor.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseNodeConnectV3_NodeConnectDataJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseNodeConnectV3.NodeConnectData>() {

	/**
	 * The key order fixes the index that selectName returns in fromJson, so a key must be added or
	 * moved together with its when-branch.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("vpnType", "nodeIp", "nodePort", "encryptMethod", "username", "password", "proto", "ca", "cert", "priKey", "tlsCrypt", "lastUpdate")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "vpnType")

	/**
	 * One shared adapter reads and writes all ten string fields.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "nodeIp")

	/**
	 * The boxed Long type lets a JSON null be read and kept as null for lastUpdate.
	 */
	private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "lastUpdate")

	/**
	 * The capacity of 59 is the exact length of the result: 21 characters of prefix, 37 of class
	 * name and the closing parenthesis.
	 */
	override fun toString(): String = buildString(59) {
		append("GeneratedJsonAdapter(").append("ResponseNodeConnectV3.NodeConnectData").append(')')
	}

	/**
	 * Holds the defaults constructor once it has been looked up. It is volatile so that a
	 * reference stored by one thread is seen by the others.
	 */
	@Volatile
	private var constructorRef: Constructor<ResponseNodeConnectV3.NodeConnectData>? = null

	override fun fromJson(reader: JsonReader): ResponseNodeConnectV3.NodeConnectData {
		var vpnType: Int? = null
		var nodeIp: String? = null
		var nodePort: String? = null
		var encryptMethod: String? = null
		var username: String? = null
		var password: String? = null
		var proto: String? = null
		var ca: String? = null
		var cert: String? = null
		var priKey: String? = null
		var tlsCrypt: String? = null
		var lastUpdate: Long? = null
		// Bit mask for the defaults constructor. It starts with every bit set, and bit 11 (0x800)
		// is cleared once lastUpdate has been read from the input.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// For a required field, a key present with JSON null fails at once. A repeated key
				// overwrites the earlier value.
				0 -> vpnType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vpnType", "vpnType", reader)
				1 -> nodeIp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodeIp", "nodeIp", reader)
				2 -> nodePort = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodePort", "nodePort", reader)
				3 -> encryptMethod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encryptMethod", "encryptMethod",
						reader)
				4 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader)
				5 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
				6 -> proto = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("proto", "proto", reader)
				7 -> ca = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ca", "ca", reader)
				8 -> cert = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cert", "cert", reader)
				9 -> priKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priKey", "priKey", reader)
				10 -> tlsCrypt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tlsCrypt", "tlsCrypt", reader)
				// lastUpdate may be null, so its presence is recorded in the mask rather than by a
				// non-null holder. An explicit null clears bit 11 just as a number does.
				11 -> {
					lastUpdate = nullableLongAdapter.fromJson(reader)
					mask0 = mask0 and 0x800.inv()
				}

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		// Missing required keys are detected only here, after the object has been consumed, as
		// holders that are still null.
		reader.endObject()
		// 0xfffff7ff is -1 with bit 11 cleared, so this branch runs exactly when lastUpdate
		// appeared. For example, input without lastUpdate leaves mask0 at -1 and takes the else
		// branch.
		return if (mask0 == 0xfffff7ff.toInt()) {
			// All parameters with defaults are set, invoke the constructor directly
			ResponseNodeConnectV3.NodeConnectData(
					vpnType = vpnType ?: throw Util.missingProperty("vpnType", "vpnType", reader),
					nodeIp = nodeIp ?: throw Util.missingProperty("nodeIp", "nodeIp", reader),
					nodePort = nodePort ?: throw Util.missingProperty("nodePort", "nodePort", reader),
					encryptMethod = encryptMethod ?: throw Util.missingProperty("encryptMethod", "encryptMethod", reader),
					username = username ?: throw Util.missingProperty("username", "username", reader),
					password = password ?: throw Util.missingProperty("password", "password", reader),
					proto = proto ?: throw Util.missingProperty("proto", "proto", reader),
					ca = ca ?: throw Util.missingProperty("ca", "ca", reader),
					cert = cert ?: throw Util.missingProperty("cert", "cert", reader),
					priKey = priKey ?: throw Util.missingProperty("priKey", "priKey", reader),
					tlsCrypt = tlsCrypt ?: throw Util.missingProperty("tlsCrypt", "tlsCrypt", reader),
					lastUpdate = lastUpdate
			)
		} else {
			// Reflectively invoke the synthetic defaults constructor
			@Suppress("UNCHECKED_CAST")
			val localConstructor = constructorRef ?: ResponseNodeConnectV3.NodeConnectData::class.java.getDeclaredConstructor(
					Int::class.javaPrimitiveType,
					String::class.java,
					String::class.java,
					String::class.java,
					String::class.java,
					String::class.java,
					String::class.java,
					String::class.java,
					String::class.java,
					String::class.java,
					String::class.java,
					Long::class.javaObjectType,
					Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER
			).also { constructorRef = it }
			// Kotlin's synthetic constructor takes the mask and a null marker after the declared
			// parameters. A set bit 11 makes it use lastUpdate's declared default instead of the
			// null passed here.
			localConstructor.newInstance(
					vpnType ?: throw Util.missingProperty("vpnType", "vpnType", reader),
					nodeIp ?: throw Util.missingProperty("nodeIp", "nodeIp", reader),
					nodePort ?: throw Util.missingProperty("nodePort", "nodePort", reader),
					encryptMethod ?: throw Util.missingProperty("encryptMethod", "encryptMethod", reader),
					username ?: throw Util.missingProperty("username", "username", reader),
					password ?: throw Util.missingProperty("password", "password", reader),
					proto ?: throw Util.missingProperty("proto", "proto", reader),
					ca ?: throw Util.missingProperty("ca", "ca", reader),
					cert ?: throw Util.missingProperty("cert", "cert", reader),
					priKey ?: throw Util.missingProperty("priKey", "priKey", reader),
					tlsCrypt ?: throw Util.missingProperty("tlsCrypt", "tlsCrypt", reader),
					lastUpdate,
					mask0,
					null
			)
		}
	}

	/**
	 * A null value throws instead of being written as JSON null. Every field, including a null
	 * lastUpdate, is passed to its adapter in the same order as the options list.
	 */
	override fun toJson(writer: JsonWriter, value: ResponseNodeConnectV3.NodeConnectData?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("vpnType")
		intAdapter.toJson(writer, value.vpnType)
		writer.name("nodeIp")
		stringAdapter.toJson(writer, value.nodeIp)
		writer.name("nodePort")
		stringAdapter.toJson(writer, value.nodePort)
		writer.name("encryptMethod")
		stringAdapter.toJson(writer, value.encryptMethod)
		writer.name("username")
		stringAdapter.toJson(writer, value.username)
		writer.name("password")
		stringAdapter.toJson(writer, value.password)
		writer.name("proto")
		stringAdapter.toJson(writer, value.proto)
		writer.name("ca")
		stringAdapter.toJson(writer, value.ca)
		writer.name("cert")
		stringAdapter.toJson(writer, value.cert)
		writer.name("priKey")
		stringAdapter.toJson(writer, value.priKey)
		writer.name("tlsCrypt")
		stringAdapter.toJson(writer, value.tlsCrypt)
		writer.name("lastUpdate")
		nullableLongAdapter.toJson(writer, value.lastUpdate)
		writer.endObject()
	}
}
