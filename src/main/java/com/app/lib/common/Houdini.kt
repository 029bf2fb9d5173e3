/*
 * Exposes a native library through one shared instance that is loaded when the class initializes.
 * encryptString and decryptString pass strings to native routines and memoize the results in two
 * separate LRU caches keyed by the input. encryptData and decryptData instead take a numeric key
 * turned into a 16-character string, and their results are not cached. buildSignedQuery flattens a
 * parameter map into one sorted string for a further native routine. Every public method except
 * buildSignedQuery is synchronized on that instance, which also guards the shared caches.
 */
package com.app.lib.common

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.collection.LruCache
import com.app.lib.common.type.ViException
import logging.Logger

class Houdini private constructor() {

  companion object {
    private var instance: Houdini = Houdini()
    fun getHoudini(): Houdini = this.instance
    fun getInstance(): Houdini = this.instance

    /**
     * Runs once when the companion initializes. If the main library fails to load, the extension
     * library is tried only to log its version and signature details, and the original error is
     * then rethrown, so the companion cannot be used.
     */
    init {
      try {
        HoudiniNatives.loadLibrary("npvbil")
      } catch (e: UnsatisfiedLinkError) {
        logNativeVersion()
        throw e
      }
    }

    private fun logNativeVersion() {
      try {
        HoudiniNatives.loadLibrary("npvbilext")
        val ver = extNativeGetVersion()
        val sign = extNativeGetSignHashCode()
        val sha256 = extNativeGetSignSHA256()
        Logger.tag("Houdini").error(ViException("ver=${Integer.toHexString(ver)}__sign=${sign}__256=${sha256}"))
      } catch (e: UnsatisfiedLinkError) {
        // do nothing;
      }
    }

    private fun extNativeGetVersion(): Int = HoudiniNatives.extNativeGetVersion()

    private fun extNativeGetSignHashCode(): Int = HoudiniNatives.extNativeGetSignHashCode()

    private fun extNativeGetSignSHA256(): String = HoudiniNatives.extNativeGetSignSHA256()

    /**
     * Entries are weighed by the character count of the value, so each cache keeps about 1024
     * characters of results in total and evicts the least recently used first.
     */
    private var encryptCache: LruCache<String, String> = object : LruCache<String, String>(1024) {
      override fun sizeOf(key: String, value: String): Int = value.toCharArray().size
    }
    private var decryptCache: LruCache<String, String> = object : LruCache<String, String>(1024) {
      override fun sizeOf(key: String, value: String): Int = value.toCharArray().size
    }
  }

  @Synchronized
  fun log(msg: String) {
    // messages are discarded
  }

  //----------------------------------------------------------------------------------------------
  // jni cd/cn funs
  @Synchronized
  fun encryptString(s: String?): String? {
    if (s.isNullOrEmpty()) return null
    var encrypted = encryptCache[s]
    // An empty cached or missing result counts as a miss, so an empty native result is computed
    // again on every call.
    if (encrypted.isNullOrEmpty()) {
      encrypted = nativeCneAtad1(s.toByteArray())
      encryptCache.put(s, encrypted)
    }
    return encrypted
  }

  @Synchronized
  fun encryptData(priKey: Long, data: String): String {
    if (priKey <= 0 || TextUtils.isEmpty(data)) {
      log("encData_2 failed#1 `${priKey}` `${data}`")
      return ""
    }
    var key = priKey.toString()
    // A Long's decimal form has up to 19 digits, so keys of 10^16 or more fail here; negative and
    // zero keys already failed above.
    if (key.length > 16) {
      log("encData_2 failed#2 `${priKey}` `${data}`")
      return ""
    }
    // For example, 12345 becomes "0000000000012345".
    key = key.padStart(16, '0')
    val encrypted = nativeCneAtad2(key, data.toByteArray())
    log("encData_2 done `${encrypted}`")
    return encrypted
  }

  @Synchronized
  fun decryptString(s: String?): String? {
    if (s.isNullOrEmpty()) return null
    var decrypted = decryptCache[s]
    if (decrypted.isNullOrEmpty()) {
      // The native bytes are decoded as UTF-8 by the Kotlin String constructor.
      decrypted = String(nativeCedAtad1(s))
      decryptCache.put(s, decrypted)
    }
    return decrypted
  }

  @Synchronized
  fun decryptData(priKey: Long, data: String): String {
    if (priKey <= 0 || TextUtils.isEmpty(data)) {
      log("decData_2 failed#1 `${priKey}` `${data}`")
      return ""
    }
    var key = priKey.toString()
    if (key.length > 16) {
      log("decData_2 failed#2 `${priKey}` `${data}`")
      return ""
    }
    key = key.padStart(16, '0')
    val decrypted = String(nativeCedAtad2(key, data))
    log("decData_2 done `${decrypted}`")
    return decrypted
  }

  //----------------------------------------------------------------------------------------------
  // native funs
  private fun nativeCneAtad1(input: ByteArray?): String = HoudiniNatives.nativeCneAtad1(input)
  private fun nativeCedAtad1(input: String?): ByteArray = HoudiniNatives.nativeCedAtad1(input)
  private fun nativeCneAtad2(key: String, input: ByteArray): String = HoudiniNatives.nativeCneAtad2(key, input)
  private fun nativeCedAtad2(key: String, input: String): ByteArray = HoudiniNatives.nativeCedAtad2(key, input)
  private fun nativeGenNgisLru(query: String): String = HoudiniNatives.nativeGenNgisLru(query)

  // utility facade
  @SuppressLint("TimberArgCount")
  fun buildSignedQuery(queryParametersMap: Map<String, String>): String {
    val queryParametersSb = java.lang.StringBuilder()
    val queryParametersName: Set<String> = queryParametersMap.keys
    // Keys are sorted in natural string order and each pair ends with '&', so {b=2, a=1} gives
    // "a=1&b=2&". Values are not encoded, and an empty map gives an empty string.
    for (parameterName in queryParametersName.sorted()) {
      val parameterValue = queryParametersMap.getValue(parameterName)
      queryParametersSb.append("$parameterName=$parameterValue&")
    }
    val queryParameters = queryParametersSb.toString()
    return nativeGenNgisLru(queryParameters)
  }
}
