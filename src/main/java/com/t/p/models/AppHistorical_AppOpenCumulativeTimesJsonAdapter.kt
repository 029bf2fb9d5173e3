/*
 * Reads and writes AppHistorical.AppOpenCumulativeTimes as a JSON object with an int "count" and a
 * long "startTime". While reading, fromJson records in a bit mask whether count was present. If it
 * was, the two-argument constructor is called directly. If not, a reflected constructor that also
 * takes the mask and a marker is used, so the class supplies count's default. That constructor is
 * looked up once and kept in constructorRef.
 */
package com.t.p.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

/**
 * 用于用来配置通过 [Moshi] 进行 Json 数据解析操作的 [JsonAdapter] 类型，
 * 将 Json 数据内容解析成 [AppHistorical.AppOpenCumulativeTimes] 对象。
 *
 * @property options 用于匹配 Json 字段名的选项。
 */
class AppHistorical_AppOpenCumulativeTimesJsonAdapter(moshi: Moshi) :
    JsonAdapter<AppHistorical.AppOpenCumulativeTimes>() {

    private val options: JsonReader.Options = JsonReader.Options.of("count", "startTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "count"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "startTime"
    )

    /**
     * Volatile, so a constructor stored by one thread is seen by the others; concurrent first
     * calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AppHistorical.AppOpenCumulativeTimes>? = null

    override fun toString(): String {
        return buildString(58) {
            append("GeneratedJsonAdapter(").append("AppHistorical.AppOpenCumulativeTimes")
                .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AppHistorical.AppOpenCumulativeTimes {
        var count = 0
        var startTime: Long? = null

        // 每一位标记对应参数是否缺失，缺失时使用构造函数的默认值
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    count = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "count", reader)
                    // Clearing bit 0 marks count as supplied: -1 with all bits set becomes -2,
                    // which is 0xFFFFFFFE.
                    mask = mask and 1.inv()
                }

                // startTime has no mask bit, so a missing key is only caught after the loop; an
                // explicit JSON null fails here.
                1 -> startTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startTime", "startTime", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()


        // Example: {"count":3,"startTime":5} leaves mask at -2 and takes this direct path.
        // {"startTime":5} leaves mask at -1 and falls to the reflected constructor, where set bit
        // 0 selects count's default instead of the 0 held in count.
        if (mask == 0xFFFFFFFE.toInt()) {
            if (startTime == null) {
                throw Util.missingProperty("startTime", "startTime", reader)
            }

            return AppHistorical.AppOpenCumulativeTimes(count, startTime)
        } else {

            val localConstructor: Constructor<AppHistorical.AppOpenCumulativeTimes> =
                constructorRef ?: AppHistorical.AppOpenCumulativeTimes::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            // The trailing null fills the marker parameter; startTime is still required, so its
            // absence throws missingProperty.
            return localConstructor.newInstance(
                count,
                startTime
                    ?: throw Util.missingProperty("startTime", "startTime", reader),
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AppHistorical.AppOpenCumulativeTimes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("startTime")
        longAdapter.toJson(writer, value_.startTime)
        writer.endObject()
    }


}
