/*
 * Wraps a string so that equality, hashing and toString all follow the raw value, and writes it to
 * a Parcel as one string. Its Factory maps plaintext through the shared Houdini instance, except
 * that "null" in any letter case becomes an empty value.
 */
package com.alritro.vpn.common.type

import android.os.Parcel
import android.os.Parcelable

import com.alritro.vpn.common.Houdini

class EncString(val value: String = "") : Parcelable {
  constructor(parcel: Parcel) : this(parcel.readString().toString()) {
  }

  override fun equals(other: Any?): Boolean {
    // Any object whose toString equals the value matches, including a plain String; a null
    // argument becomes "null", so EncString("null") equals null.
    return value == other.toString()
  }

  override fun hashCode(): Int {
    return value.hashCode()
  }

  override fun toString(): String {
    return value
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(value)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<EncString> {
    override fun createFromParcel(parcel: Parcel): EncString {
      return EncString(parcel)
    }

    override fun newArray(size: Int): Array<EncString?> {
      return arrayOfNulls(size)
    }
  }

  class Factory {
    fun encrypt(plaintext: String): EncString {
      // This check happens before Houdini is called, so "NULL" or "Null" never reaches the native
      // code.
      if ("null".equals(plaintext, ignoreCase = true)) {
        return EncString("")
      }
      val encryptedText = Houdini.getHoudini().decrypt(plaintext).toString()
      return EncString(encryptedText)
    }

    fun decrypt(tobeEncObj: EncString): String {
      // An empty value makes Houdini return null, which toString turns into "null".
      return Houdini.getHoudini().encrypt(tobeEncObj.value).toString()
    }

    companion object
  }
}
