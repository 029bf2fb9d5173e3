/*
 * Holds the node-list response: a header plus an optional encrypted payload string, made
 * Parcelable so it can pass between Android components. parsedData passes the payload and the
 * header's time to Houdini.inst().decryptWithIv, then parses the result with the generated
 * DetailData adapter into node and product lists. NodeData and DetailData each write and read
 * their fields in one fixed sequence, so writeToParcel and createFromParcel must change together.
 * A missing payload, a null parse result or an exception while parsing yields empty lists.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.alritro.vpn.common.Houdini
import json.MoshiProvider

@JsonClass(generateAdapter = true)
internal data class ResponseNodeList(
    @Json(name = "head")
    val headData: CommonHeadData,
    @Json(name = "data")
    val encData: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseNodeList> = object : Parcelable.Creator<ResponseNodeList> {
            override fun createFromParcel(parcel: Parcel): ResponseNodeList {
                // Reads the header first and then the payload string, the same order writeToParcel
                // uses. A payload written as null reads back as null.
                return ResponseNodeList(CommonHeadData.CREATOR.createFromParcel(parcel), parcel.readString())
            }

            override fun newArray(size: Int): Array<ResponseNodeList?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Decrypts the payload and parses it; falls back to empty data.
    fun parsedData(): DetailData {
        return if (encData != null) {
            // The header's time is passed along with the payload. Only the adapter call below sits
            // inside the try, so an exception thrown by this call is not caught here.
            val decrypted = Houdini.inst().decryptWithIv(
                headData.time,
                encData
            )
            val adapter: JsonAdapter<DetailData> =
                ResponseNodeList_DetailDataJsonAdapter(MoshiProvider.getMoshi())
            try {
                // fromJson returns null for a JSON literal null, and that case also maps to the
                // empty DetailData.
                adapter.fromJson(decrypted) ?: DetailData.asEmpty()
            } catch (e: Exception) {
                e.printStackTrace()
                DetailData.asEmpty()
            }
        } else DetailData.asEmpty()
    }

    /**
     * When the JSON omits profileId, the default of -1 applies. In parcel form, profileId and
     * roundTripTime are each stored as a presence flag (1 or 0), followed by the value only when
     * it is present.
     */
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
        var profileId: Long? = -1,
        @Json(name = "roundTripTime")
        var roundTripTime: Int? = null
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NodeData> {
                override fun createFromParcel(parcel: Parcel): NodeData {
                    // Fields are read in exactly the order writeToParcel writes them, and each !!
                    // throws if a string slot held null. For example, a profileId of 5 arrives as
                    // int 1 then long 5, while a null profileId is a lone 0.
                    return NodeData(
                        ip = parcel.readString()!!,
                        port = parcel.readString()!!,
                        title = parcel.readString()!!,
                        icon = parcel.readString()!!,
                        region = parcel.readString()!!,
                        country = parcel.readString()!!,
                        city = parcel.readString()!!,
                        nodeType = parcel.readInt(),
                        nodeUuid = parcel.readString()!!,
                        profileId = if (parcel.readInt() != 0) parcel.readLong()
                        else null,
                        roundTripTime = if (parcel.readInt() != 0) parcel.readInt()
                        else null)
                }

                override fun newArray(size: Int): Array<NodeData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(ip)
                writeString(port)
                writeString(title)
                writeString(icon)
                writeString(region)
                writeString(country)
                writeString(city)
                writeInt(nodeType)
                writeString(nodeUuid)
                // For a non-null value the let block returns Unit, which is not null, so the elvis
                // branch writes 0 only when the property itself is null.
                profileId?.let {
                    writeInt(1)
                    writeLong(it)
                } ?: writeInt(0)
                roundTripTime?.let {
                    writeInt(1)
                    writeInt(it)
                } ?: writeInt(0)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class DetailData(
        @Json(name = "nodes")
        val nodes: List<NodeData>,
        @Json(name = "products")
        val products: List<ProductDetailData>
    ) : Parcelable {
        companion object {
            /**
             * This is the fallback parsedData returns whenever the payload is absent or cannot be
             * parsed.
             */
            fun asEmpty() = DetailData(emptyList(), emptyList())

            @JvmField
            val CREATOR = object : Parcelable.Creator<DetailData> {
                override fun createFromParcel(parcel: Parcel): DetailData {
                    return DetailData(
                        mutableListOf<NodeData>().also {
                            // Each list is preceded by its size. This counter reads that many
                            // records, matching the writeInt(nodes.size) below, so a parcel
                            // holding 2 nodes reads 2 and then consumes two NodeData records.
                            var remaining = parcel.readInt()
                            while (remaining != 0) {
                                it += NodeData.CREATOR.createFromParcel(parcel)
                                remaining -= 1
                            }
                        },
                        mutableListOf<ProductDetailData>().also {
                            var remaining = parcel.readInt()
                            while (remaining != 0) {
                                it += ProductDetailData.CREATOR.createFromParcel(parcel)
                                remaining -= 1
                            }
                        })
                }

                override fun newArray(size: Int): Array<DetailData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                // All node records are written before the product count, so the reader must
                // consume every node before it reads the products.
                writeInt(nodes.size)
                nodes.forEach { it.writeToParcel(parcel, 0) }
                writeInt(products.size)
                products.forEach { it.writeToParcel(parcel, 0) }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Header bytes come first and the payload string second, in the order CREATOR reads
            // them.
            headData.writeToParcel(this, 0)
            writeString(encData)
        }
    }

}
