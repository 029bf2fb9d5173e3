/*
 * Holds a server response made of a header and an encrypted payload string, and turns the payload
 * into node connection details on demand. parsedData decrypts the payload with the header's time
 * value and parses the resulting JSON into NodeConnectData. Both classes are Parcelable, and each
 * Parcel constructor reads its fields in the same order that its writeToParcel writes them.
 */
package com.t.p.models.network.response

import android.os.Parcel
import android.os.Parcelable
import api.ApiClient
import com.app.lib.common.Houdini
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseNodeConnect(
    @Json(name = "head")
    val headData: CommonHeadData,
    @Json(name = "data")
    val encData: String
): Parcelable {

    /**
     * Only the parsing step is guarded. A null result or any exception from fromJson yields
     * asEmpty(), but decryptData is called outside the try, so its exceptions are not caught here.
     */
    fun parsedData(): NodeConnectData {
        encData?.let { data ->
            val parsedData = Houdini.getInstance().decryptData(headData.time, data)
            // The decrypted text goes straight to the adapter as a JSON string, using the shared
            // ApiClient.moshi instance.
            val jsonAdapter = ResponseNodeConnect_NodeConnectDataJsonAdapter(ApiClient.moshi)
            try {
                return jsonAdapter.fromJson(parsedData) ?: NodeConnectData.asEmpty()
            }catch (e: Exception){
                e.printStackTrace()
                return NodeConnectData.asEmpty()
            }
        } ?: let {
            return NodeConnectData.asEmpty()
        }
    }

    @JsonClass(generateAdapter = true)
    data class NodeConnectData(
        @Json(name = "ip")
        val ip: String,
        @Json(name = "port")
        val port: String,
        @Json(name = "password")
        val password: String,
        @Json(name = "encryptMethod")
        val encryptMethod: String
    ): Parcelable {
        companion object {
            /**
             * This is the fallback that parsedData returns when parsing gives null or throws.
             */
            fun asEmpty() = NodeConnectData(
                ip = "",
                port = "",
                password = "",
                encryptMethod = ""
            )

            @JvmField
            val CREATOR: Parcelable.Creator<NodeConnectData> = object : Parcelable.Creator<NodeConnectData> {
                override fun createFromParcel(parcel: Parcel): NodeConnectData {
                    return NodeConnectData(parcel)
                }

                override fun newArray(size: Int): Array<NodeConnectData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads the four strings in the order ip, port, password, encryptMethod, which is the
         * order writeToParcel writes them. A null string read back throws at the !! check.
         */
        constructor(parcel: Parcel) : this(
            ip = parcel.readString()!!,
            port = parcel.readString()!!,
            password = parcel.readString()!!,
            encryptMethod = parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(ip)
            parcel.writeString(port)
            parcel.writeString(password)
            parcel.writeString(encryptMethod)
        }

        override fun describeContents(): Int = 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseNodeConnect> = object : Parcelable.Creator<ResponseNodeConnect> {
            override fun createFromParcel(parcel: Parcel): ResponseNodeConnect {
                return ResponseNodeConnect(parcel)
            }

            override fun newArray(size: Int): Array<ResponseNodeConnect?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * headData must be read before encData because writeToParcel writes the header first. Changing
     * one order without the other misaligns every later read from the parcel.
     */
    constructor(parcel: Parcel) : this(
        headData = CommonHeadData.CREATOR.createFromParcel(parcel),
        encData = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        headData.writeToParcel(parcel, flags)
        parcel.writeString(encData)
    }

    override fun describeContents(): Int = 0
}
