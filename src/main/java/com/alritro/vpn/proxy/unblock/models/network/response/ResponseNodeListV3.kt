/*
 * Holds the node-list response, which has a plain head and an encrypted "data" string, and turns
 * that string into node and product lists on demand. parsedData decrypts encData using the head's
 * time, parses the plaintext into DetailData with a dedicated adapter, and falls back to an empty
 * DetailData when there is no data or parsing fails. Every class here is also Parcelable. Each
 * writeToParcel writes its fields in a fixed order and the matching Creator reads them back in
 * that same order, so the two must change together.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.alritro.vpn.common.Houdini

import provider.MoshiProvider

/**
 * ResponseNodeListV3 类
 *
 *
 */
@JsonClass(generateAdapter = true)
data class ResponseNodeListV3(
    @Json(name = "head") val headData: CommonHeadData, @Json(name = "data") val encData: String?
) : Parcelable {

    // 解析从服务器返回的数据，并返回一个 `DetailData` 对象。
    fun parsedData(): DetailData {
        // A null encData goes straight to empty lists without calling the decryptor.
        return if (encData != null) {

            // 解密
            val plaintext = Houdini.getInstance().decryptWithIv(
                time = headData.time, encData
            )
            // A new adapter is built on each call from the shared MoshiProvider instance.
            val listLocationDataAdapter: JsonAdapter<DetailData> =
                ResponseNodeListV3_DetailDataJsonAdapter(MoshiProvider.moshi)

            // Only the parsing is inside this try, so an exception thrown by decryptWithIv above
            // is not caught here and reaches the caller.
            try {
                // If the plaintext is a JSON null, fromJson returns null, which is also turned
                // into an empty DetailData.
                listLocationDataAdapter.fromJson(plaintext)
                    ?: DetailData.asEmpty()
            } catch (e: Exception) {
                e.printStackTrace()
                DetailData.asEmpty()
            }

        } else {
            DetailData.asEmpty()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * headData is written first and encData second, and Creator.createFromParcel reads them in
     * that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        headData.writeToParcel(dest, 0)
        dest.writeString(encData)
    }

    class Creator : Parcelable.Creator<ResponseNodeListV3> {
        override fun createFromParcel(parcel: Parcel): ResponseNodeListV3 {
            return ResponseNodeListV3(CommonHeadData.CREATOR.createFromParcel(parcel), parcel.readString())
        }

        override fun newArray(size: Int): Array<ResponseNodeListV3?> {
            return arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class DetailData(
        @Json(name = "nodes") val nodes: List<NodeData>,
        @Json(name = "products") val products: List<ProductDetailData>
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each list is written as its size followed by its elements, nodes before products; for 2
         * nodes and 0 products the parcel holds 2, two node records, then 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {

            dest.writeInt(nodes.size)
            nodes.forEach {
                it.writeToParcel(dest, 0)
            }

            dest.writeInt(products.size)
            products.forEach {
                it.writeToParcel(dest, 0)
            }

        }

        class Creator : Parcelable.Creator<DetailData> {
            override fun createFromParcel(parcel: Parcel): DetailData {

                val nodes = mutableListOf<NodeData>()
                // The count read first sets how many records are pulled, and a wrong count would
                // misalign every later read.
                parcel.readInt().apply {
                    repeat(this) {
                        nodes.add(NodeData.CREATOR.createFromParcel(parcel))
                    }

                }

                val products = mutableListOf<ProductDetailData>()
                parcel.readInt().apply {
                    repeat(this) {
                        products.add(ProductDetailData.CREATOR.createFromParcel(parcel))
                    }
                }

                return DetailData(nodes, products)
            }

            override fun newArray(size: Int): Array<DetailData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DetailData> = Creator()

            /**
             * This is the fallback that parsedData uses when data is absent, null or cannot be
             * parsed.
             */
            fun asEmpty() = DetailData(emptyList(), emptyList())
        }
    }

    @JsonClass(generateAdapter = true)
    data class NodeData(
        @Json(name = "nodeGroupUuid") val nodeUuid: String,
        @Json(name = "title") val title: String,
        @Json(name = "icon") val icon: String,
        @Json(name = "region") val region: String,
        @Json(name = "country") val country: String,
        @Json(name = "city") val city: String,
        @Json(name = "nodeType") val nodeType: Int,
        @Json(name = "vpnType") val vpnType: Int,
        @Json(name = "profileId") var profileId: Long? = -1L,
        @Json(name = "roundTripTime") var roundTripTime: Int? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(nodeUuid)
            dest.writeString(title)
            dest.writeString(icon)
            dest.writeString(region)
            dest.writeString(country)
            dest.writeString(city)
            dest.writeInt(nodeType)
            dest.writeInt(vpnType)
            // Nullable fields use a presence flag: profileId 5 writes 1 then 5L, while null writes
            // only 0, and the Creator reads the flag to decide whether a value follows.
            profileId.apply {
                if (this != null) {
                    dest.writeInt(1)
                    dest.writeLong(this)
                } else dest.writeInt(0)
            }
            roundTripTime.apply {
                if (this != null) {
                    dest.writeInt(1)
                    dest.writeInt(this)
                } else dest.writeInt(0)
            }

        }

        class Creator : Parcelable.Creator<NodeData> {
            override fun createFromParcel(parcel: Parcel): NodeData {
                // The arguments follow the same order as writeToParcel, and readString()!! throws
                // if any of the six strings was written as null.
                return NodeData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt()==0) null else parcel.readLong(),
                    if (parcel.readInt()==0) null else parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<NodeData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NodeData> = Creator()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseNodeListV3> = Creator()
    }

}
