/*
 * Carries a response whose head is a parsed object, while its data payload stays an encrypted
 * string until parsedData is called. parsedData passes the head's time and that string to
 * Houdini's decryptData, then reads the result with the DetailData JSON adapter. DetailData holds
 * the nodes and products lists, and NodeData describes one node. All three types implement
 * Parcelable by hand, so each createFromParcel must read fields in the same order and format that
 * the matching writeToParcel writes them.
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
data class ResponseNodeListV3(
    @param:Json(name = "head") val headData: CommonHeadData,
    @param:Json(name = "data") val encData: String?
) : Parcelable {

    // Decrypts encData with the header time and parses it; any failure yields an empty result.
    fun parsedData(): DetailData {
        // A null encData skips decryption entirely and falls through to the empty result at the
        // end.
        return encData?.let { encStr ->
            Houdini.getInstance().decryptData(headData.time, encStr).let { decrypted ->
                ResponseNodeListV3_DetailDataJsonAdapter(ApiClient.moshi).run {
                    // Only the parse step is guarded: a null parse result and an exception thrown
                    // by fromJson both become two empty lists instead of an error.
                    try { fromJson(decrypted) ?: DetailData.asEmpty() } catch (e: Exception) { e.printStackTrace(); DetailData.asEmpty() }
                }
            }
        } ?: DetailData.asEmpty()
    }

    @JsonClass(generateAdapter = true)
    data class DetailData(
        @param:Json(name = "nodes") val nodes: List<NodeData>,
        @param:Json(name = "products") val products: List<ProductDetailData>
    ) : Parcelable {
        companion object {
            fun asEmpty(): DetailData = DetailData(emptyList(), emptyList())

            @JvmField
            val CREATOR: Parcelable.Creator<DetailData> = Creator()
        }

        class Creator : Parcelable.Creator<DetailData> {
            override fun createFromParcel(parcel: Parcel): DetailData {
                // Each list is read as a count followed by that many records, mirroring
                // writeToParcel; a count of 2 reads two NodeData records back to back.
                val nodes = mutableListOf<NodeData>().apply {
                    repeat(parcel.readInt()) { this += NodeData.createFromParcel(parcel) }
                }

                val products = mutableListOf<ProductDetailData>().apply {
                    // parcelableCreator looks up the CREATOR of ProductDetailData, so products are
                    // decoded in that class's own parcel format.
                    repeat(parcel.readInt()) { this += parcelableCreator<ProductDetailData>().createFromParcel(parcel) }
                }

                return DetailData(nodes, products)
            }

            override fun newArray(size: Int): Array<DetailData?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Nodes must be written before products because createFromParcel reads them in that
            // order.
            nodes.run { out.writeInt(size); forEach { it.writeToParcel(out, flags) } }
            products.run { out.writeInt(size); forEach { it.writeToParcel(out, flags) } }
        }
    }


    @JsonClass(generateAdapter = true)
    data class NodeData(
        @param:Json(name = "nodeGroupUuid") val nodeUuid: String,
        @param:Json(name = "title") val title: String,
        @param:Json(name = "icon") val icon: String,
        @param:Json(name = "region") val region: String,
        @param:Json(name = "country") val country: String,
        @param:Json(name = "city") val city: String,
        @param:Json(name = "nodeType") val nodeType: Int,
        @param:Json(name = "vpnType") val vpnType: Int,
        @Json(name = "profileId") var profileId: Long? = -1,
        @Json(name = "roundTripTime") var roundTripTime: Int? = null
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<NodeData> {
            override fun createFromParcel(parcel: Parcel): NodeData = NodeData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt().run { if (this == 0) null else parcel.readLong() },
                parcel.readInt().run { if (this == 0) null else parcel.readInt() }
            )

            override fun newArray(size: Int): Array<NodeData?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(nodeUuid)
            out.writeString(title)
            out.writeString(icon)
            out.writeString(region)
            out.writeString(country)
            out.writeString(city)
            out.writeInt(nodeType)
            out.writeInt(vpnType)

            // A profileId of 5 is written as int 1 then long 5, and null is written as a single
            // int 0, which reads back as null.
            profileId?.also {
                out.writeInt(1)
                out.writeLong(it)
            } ?: out.writeInt(0)

            roundTripTime?.also {
                out.writeInt(1)
                out.writeInt(it)
            } ?: out.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ResponseNodeListV3> {
        /**
         * The head's creator consumes its own fields first, and only then is encData read as a
         * possibly null string, matching writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): ResponseNodeListV3 = ResponseNodeListV3(
            headData = CommonHeadData.CREATOR.createFromParcel(parcel),
            encData = parcel.readString()
        )

        override fun newArray(size: Int): Array<ResponseNodeListV3?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        headData.writeToParcel(out, flags)
        out.writeString(encData)
    }

}
