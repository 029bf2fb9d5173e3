/*
 * Parcelable string holder used for profile fields. Its equality, hash and text form all come from
 * its value, and a Crypto helper routes it through the shared Houdini instance.
 */
package com.app.lib.common.type

import android.os.Parcel
import android.os.Parcelable
import com.app.lib.common.Houdini

class EncString(val value: String = "") : Parcelable {
  constructor(parcel: Parcel) : this("${parcel.readString()}")

  /**
   * Compares against the other object's string form, so an EncString equals a plain String with
   * the same text.
   */
  override fun equals(other: Any?): Boolean {
    return value == "$other"
  }

  override fun hashCode(): Int = value.hashCode()

  override fun toString(): String = value

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(value)
  }

  override fun describeContents(): Int = 0

  class Crypto {
    // wraps the value produced by Houdini.decryptString
    fun encrypt(plaintext: String): EncString {
      // Any case of "null" maps to an empty EncString without a native call.
      if ("null".equals(plaintext, true)) return EncString("")
      return EncString("${Houdini.getHoudini().decryptString(plaintext)}")
    }

    // returns the value produced by Houdini.encryptString
    fun decrypt(tobeEncObj: EncString): String? {
      return "${Houdini.getHoudini().encryptString(tobeEncObj.value)}"
    }

    companion object
  }

  companion object CREATOR : Parcelable.Creator<EncString> {
    override fun createFromParcel(parcel: Parcel): EncString {
      return EncString(parcel)
    }

    override fun newArray(size: Int): Array<EncString?> {
      return arrayOfNulls(size)
    }
  }
}
