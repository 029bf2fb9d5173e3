/*
 * Wraps a native library behind one shared instance that offers two-way string transforms with and
 * without a numeric IV, a query signature and a microsecond clock. The companion loads the library
 * the first time it is touched, which happens on any call to getHoudini. If loading fails, it
 * probes an optional extension library only to log its version and signature values, then rethrows
 * the error. The IV-less transforms keep their results in two LRU caches. All public transform
 * methods are synchronized on the instance, so the native calls never overlap through them.
 */
package com.alritro.vpn.common

import android.annotation.SuppressLint
import android.text.TextUtils

import androidx.collection.LruCache

import events.LogEvent

import logging.AppLogger

class Houdini private constructor() {

  companion object {

    /**
     * Companion initializers run in textual order, so the instance exists before the library load
     * below; the constructor makes no native call.
     */
    private val instance = Houdini()

    init {
      try {
        System.loadLibrary("npvtsav")
      } catch (ue: UnsatisfiedLinkError) {
        // The extension probe only logs; the original error is rethrown, so companion
        // initialization fails and every use of Houdini fails with it.
        verifyExtension()
        throw ue
      }
    }

    /**
     * The limit of 1024 counts sizeOf units, which are the characters of cached values rather than
     * entries; for example, one 100-character result uses 100 of the 1024 units.
     */
    private val encCache = object : LruCache<String, String>(1024) {
      override fun sizeOf(key: String, value: String): Int {
        return value.toCharArray().size
      }
    }
    private val decCache = object : LruCache<String, String>(1024) {
      override fun sizeOf(key: String, value: String): Int {
        return value.toCharArray().size
      }
    }

    fun getHoudini(): Houdini {
      return instance
    }

    private fun verifyExtension() {
      // Only UnsatisfiedLinkError is swallowed; any other exception from the extension calls
      // propagates to the init block.
      try {
        System.loadLibrary("npvtsavext")
        val ver = extNativeGetVersion()
        val sign = extNativeGetSignHashCode()
        val sha256 = extNativeGetSignSHA256()
        AppLogger.tag("Houdini").log(LogEvent("ver=${Integer.toHexString(ver)}__sign=${sign}__256=${sha256}"))
      } catch (ue: UnsatisfiedLinkError) {
        // A missing extension library is ignored.
      }
    }

    private external fun extNativeGetVersion(): Int
    private external fun extNativeGetSignHashCode(): Int
    private external fun extNativeGetSignSHA256(): String
  }

  /**
   * The body is empty, so the messages that callers build are discarded, although each call still
   * takes the lock.
   */
  @Synchronized
  fun log(msg: String) {
    // Intentionally does nothing.
  }

  private external fun nativeCedAtad1(input: String): ByteArray

  private external fun nativeCneAtad1(input: ByteArray): String

  private external fun nativeCedAtad2(iv: String, input: String): ByteArray

  private external fun nativeCneAtad2(iv: String, input: ByteArray): String

  @SuppressLint("TimberArgCount")
  fun signQuery(queryParametersMap: Map<String, String>): String {
    // Keys use String natural ordering, which is case-sensitive, and every pair keeps a trailing
    // "&"; {b=2, a=1} gives "a=1&b=2&", and an empty map gives "".
    val sortedKeys = queryParametersMap.keys.sorted()
    val sb = StringBuilder()
    sortedKeys.forEach { key: String ->
      sb.append("$key=${queryParametersMap.getValue(key)}&")
    }
    val input = sb.toString()
    return nativeGenNgisLru(input)
  }

  private external fun nativeGenNgisLru(input: String): String

  @Synchronized
  fun decryptWithIv(iv: Long, data: String): String {
    // A zero or negative IV, or empty data, returns "" without a native call.
    if (iv <= 0 || TextUtils.isEmpty(data)) {
      log("decData_2 failed#1 `$iv` `$data`")
      return ""
    }

    val ivx = iv.toString()
    // A Long in decimal has up to 19 digits, so any IV of 10^16 or more is rejected; 42 becomes
    // "0000000000000042".
    if (ivx.length > 16) {
      log("decData_2 failed#2 `$iv` `$data`")
      return ""
    }

    val ivCurrent = ivx.padStart(16, '0')
    val decByteArray = nativeCedAtad2(ivCurrent, data)

    // The platform default charset decodes the native bytes.
    val output = String(decByteArray)
    log("decData_2 done `$output`")
    return output
  }

  @Synchronized
  fun decrypt(input: String?): String? {
    if (input.isNullOrEmpty()) {
      return null
    }
    var output = decCache.get(input)
    // A cache miss returns null, and an empty cached result is also treated as a miss and
    // recomputed on each call.
    if (output.isNullOrEmpty()) {
      val byteArray = nativeCedAtad1(input)
      output = String(byteArray)
      decCache.put(input, output)
    }
    return output
  }

  external fun nativeCurrentTimeMicro(): Long

  @Synchronized
  fun encryptWithIv(iv: Long, data: String): String {
    if (iv <= 0 || TextUtils.isEmpty(data)) {
      log("encData_2 failed#1 `$iv` `$data`")
      return ""
    }

    val ivx = iv.toString()
    if (ivx.length > 16) {
      log("encData_2 failed#2 `$iv` `$data`")
      return ""
    }

    val ivCurrent = ivx.padStart(16, '0')
    // Kotlin's toByteArray encodes as UTF-8.
    val encBytes = data.toByteArray()
    val encString = nativeCneAtad2(ivCurrent, encBytes)

    log("encData_2 done `$encString`")

    return encString
  }

  @Synchronized
  fun encrypt(input: String?): String? {
    if (input.isNullOrEmpty()) {
      return null
    }
    var encString = encCache.get(input)
    // Same caching rule as decrypt: misses and empty results call the native function and store
    // its output under the input.
    if (encString.isNullOrEmpty()) {
      val inputBytes = input.toByteArray()

      encString = nativeCneAtad1(inputBytes)
      encCache.put(input, encString)
    }

    return encString
  }
}
