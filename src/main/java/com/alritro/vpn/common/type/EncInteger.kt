/*
 * Holds a string value that travels through a Parcel as a single string. Its Factory turns
 * plaintext into an EncInteger and back by passing values through the shared Houdini instance's
 * cached transforms.
 */
package com.alritro.vpn.common.type

import android.os.Parcel
import android.os.Parcelable

import com.alritro.vpn.common.Houdini

class EncInteger(val value: String = "-1") : Parcelable {
  /**
   * readString may return null, and toString turns that into the text "null" instead of failing.
   */
  constructor(parcel: Parcel) : this(parcel.readString().toString())

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(value)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<EncInteger> {
    override fun createFromParcel(parcel: Parcel): EncInteger {
      return EncInteger(parcel)
    }

    override fun newArray(size: Int): Array<EncInteger?> {
      return arrayOfNulls(size)
    }
  }

  class Factory {
    fun encrypt(plaintext: String): EncInteger {
      // Houdini returns null for empty input, and toString makes that the text "null".
      val encryptedText = Houdini.getHoudini().decrypt(plaintext.toString()).toString()
      return EncInteger(encryptedText)
    }

    fun decrypt(tobeEncObj: EncInteger): String {
      return Houdini.getHoudini().encrypt(tobeEncObj.value).toString()
    }

    companion object
  }
}
