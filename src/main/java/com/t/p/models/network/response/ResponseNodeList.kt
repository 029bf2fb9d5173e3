/*
 * Models a network reply made of a head block and an encrypted data string, and turns that string
 * into lists of nodes and products on request. parsedData decrypts encData using the head's time,
 * then parses the plain text with the generated DetailData adapter built on ApiClient's shared
 * Moshi instance. A null string, a null parse result or any exception during parsing all produce
 * an empty DetailData. Each class writes itself to a Parcel by hand and reads itself back through
 * its CREATOR, so every createFromParcel must read fields in exactly the order its writeToParcel
 * writes them.
 */
package com.t.p.models.network.response

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import api.ApiClient
import com.app.lib.common.Houdini
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseNodeList(
    @Json(name = "head")
    val headData: CommonHeadData,
    @Json(name = "data")
    val encData: String?
): Parcelable {
    /**
     * Nothing is cached, so each call decrypts and parses the string again.
     */
    fun parsedData() = encData.let { encDataV ->
        if (encDataV != null) {
            // Decryption is keyed by the head's time value as well as the encoded string, so a
            // head from a different response would not pair with this data.
            val dataRaw = Houdini.getInstance().decryptData(headData.time, encDataV)
            ResponseNodeList_DetailDataJsonAdapter(ApiClient.moshi)
                .let { adapterV ->
                    try {
                        // fromJson returns null when the decrypted text is a JSON null; that case
                        // falls back to the empty value just as a parse error does.
                        adapterV.fromJson(dataRaw) ?: DetailData.asEmpty()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        DetailData.asEmpty()
                    }
                }
        } else {
            DetailData.asEmpty()
        }
    }

    @JsonClass(generateAdapter = true)
    data class DetailData(
        @Json(name = "nodes")
        val nodes: List<NodeData>,
        @Json(name = "products")
        val products: List<ProductDetailData>,
    ): Parcelable {
        companion object {
            /**
             * Used as the fallback result, so callers always receive non-null lists, possibly
             * empty, instead of null.
             */
            fun asEmpty() = DetailData(nodes = emptyList(), products = emptyList())

            @JvmField
            val CREATOR = object : Parcelable.Creator<DetailData?> {
                override fun createFromParcel(parcel: Parcel) = DetailData(
                    parcel.run {
                        // Each list is stored as its element count followed by the elements, which
                        // is the layout that writeToParcel below produces.
                        readInt()
                            .let { size ->
                                (0 until size)
                                    .mapTo(ArrayList(size)) {
                                        NodeData.CREATOR.createFromParcel(parcel)!!
                                    }
                            }
                    },
                    parcel.run {
                        readInt()
                            .let { size ->
                                (0 until size)
                                    .mapTo(ArrayList(size)) {
                                        parcelableCreator<ProductDetailData>().createFromParcel(parcel)
                                    }
                            }
                    },
                )

                override fun newArray(size: Int) = arrayOfNulls<DetailData>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            nodes.run {
                // The size prefix tells createFromParcel how many elements to read before the next
                // list starts.
                writeInt(size)
                forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            products.run {
                writeInt(size)
                forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            // Ends the run block with Unit so that the expression matches writeToParcel's return
            // type.
            Unit
        }
    }

    @JsonClass(generateAdapter = true)
    data class NodeData(
        @Json(name = "ip")
        val ip: String,
        @Json(name = "port")
        val port: String,
        @Json(name = "title")
        val title: String,
        @Json(name = "icon")
        val icon: String,
        @Json(name = "region")
        val region: String,
        @Json(name = "country")
        val country: String,
        @Json(name = "city")
        val city: String,
        @Json(name = "nodeType")
        val nodeType: Int,
        @Json(name = "nodeUuid")
        val nodeUuid: String,
        @Json(name = "profileId")
        var profileId: Long? = -1L,
        @Json(name = "roundTripTime")
        var roundTripTime: Int? = null
    ): Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NodeData?> {
                // Arguments follow the constructor order, which is also the write order. For each
                // of the last two nullable fields, an int flag is read first: 0 means null, and
                // any other value means the value itself comes next.
                override fun createFromParcel(parcel: Parcel) = NodeData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                )

                override fun newArray(size: Int) = arrayOfNulls<NodeData>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeString(ip)
            writeString(port)
            writeString(title)
            writeString(icon)
            writeString(region)
            writeString(country)
            writeString(city)
            writeInt(nodeType)
            writeString(nodeUuid)
            // Each nullable field is written as a presence flag followed by the value only when
            // present. For example, a profileId of 42 writes 1 and then 42L, while null writes
            // only 0.
            if (profileId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(profileId!!)
            }
            if (roundTripTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(roundTripTime!!)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResponseNodeList?> {
            // The head's fields are consumed first and the data string second, mirroring the order
            // used in writeToParcel.
            override fun createFromParcel(parcel: Parcel) = ResponseNodeList(
                CommonHeadData.CREATOR.createFromParcel(parcel),
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<ResponseNodeList>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        headData.writeToParcel(this, flags)
        // writeString accepts null, so a missing encData survives the round trip as null.
        writeString(encData)
    }
}
