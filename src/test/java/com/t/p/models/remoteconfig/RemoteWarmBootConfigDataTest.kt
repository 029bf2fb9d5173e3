/*
 * Parses a warm-boot config JSON through Moshi's adapter for the class, with a debug and a
 * production block and an unknown "extra" key the adapter must skip. It then checks that the
 * parsed value survives a Parcel round trip through CREATOR.
 */
package com.t.p.models.remoteconfig

import android.app.Application
import android.os.Parcel
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteWarmBootConfigDataTest {

    private val json = """{"debug":{"launchFromIcon":true,"launchFromRecentApp":false,"launchFromNotification":false},
        "production":{"launchFromIcon":false,"launchFromRecentApp":true,"launchFromNotification":true},"extra":1}"""

    @Test
    fun parsedByGeneratedAdapterAndKeptThroughParcel() {
        val config = Moshi.Builder().build().adapter(RemoteWarmBootConfigData::class.java).fromJson(json)!!
        assertEquals(RemoteWarmBootConfigData.WarmBootConfig(true, false, false), config.debug)
        assertEquals(RemoteWarmBootConfigData.WarmBootConfig(false, true, true), config.production)

        val parcel = Parcel.obtain()
        config.writeToParcel(parcel, 0)
        // Rewinds the parcel so CREATOR reads from the first written byte; otherwise it would read
        // past the data.
        parcel.setDataPosition(0)
        assertEquals(config, RemoteWarmBootConfigData.CREATOR.createFromParcel(parcel))
    }
}
