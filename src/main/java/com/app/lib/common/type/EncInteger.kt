/*
 * Parcelable holder for a string value, written and read as one string, with a Crypto helper that
 * passes the value through the shared Houdini instance.
 */
package com.app.lib.common.type

import android.os.Parcel
import android.os.Parcelable
import com.app.lib.common.Houdini

class EncInteger(val value: String = "-1") : Parcelable {
  /**
   * A null read becomes the text "null" through the string template.
   */
  constructor(parcel: Parcel) : this("${parcel.readString()}")

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(value)
  }

  override fun describeContents(): Int = 0

  class Crypto {
    // wraps the value produced by Houdini.decryptString
    fun encrypt(plaintext: String): EncInteger {
      return EncInteger("${Houdini.getHoudini().decryptString("$plaintext")}")
    }

    // returns the value produced by Houdini.encryptString
    fun decrypt(tobeEncObj: EncInteger): String? {
      // An empty value makes encryptString return null, which the template turns into "null".
      return "${Houdini.getHoudini().encryptString(tobeEncObj.value)}"
    }

    companion object
  }

  companion object CREATOR : Parcelable.Creator<EncInteger> {
    override fun createFromParcel(parcel: Parcel): EncInteger {
      return EncInteger(parcel)
    }

    override fun newArray(size: Int): Array<EncInteger?> {
      return arrayOfNulls(size)
    }
  }
}
