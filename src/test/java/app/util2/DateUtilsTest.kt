/*
 * Checks the day helpers startOfDay, isToday, getTodayStartMillis and formatExpiredDate. Tests
 * that fix the default zone to UTC rely on restoreZone to put back the zone captured at
 * construction. TimeZone.setDefault is JVM-wide and would otherwise carry into later tests.
 */
package app.util2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.TimeZone

/** The day helpers behind the drawer header's expiry line and the daily counters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateUtilsTest {

    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() {
        TimeZone.setDefault(zone)
    }

    /**
     * clear() zeroes seconds and milliseconds, so the result falls exactly on the minute. month
     * takes Calendar's zero-based constants.
     */
    private fun millis(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long =
        Calendar.getInstance().apply {
            clear()
            set(year, month, day, hour, minute)
        }.timeInMillis

    @Test
    fun startOfDayIsMidnightForMorningAndAfternoonTimes() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val midnight = millis(2022, Calendar.JULY, 29, 0, 0)
        assertEquals(midnight, startOfDay(millis(2022, Calendar.JULY, 29, 9, 15)))
        assertEquals(midnight, startOfDay(millis(2022, Calendar.JULY, 29, 23, 59)))
        // A time already at midnight maps to itself.
        assertEquals(midnight, startOfDay(midnight))
    }

    @Test
    fun isTodayTellsTodayFromYesterday() {
        assertTrue(isToday(getTodayStartMillis()))
        assertTrue(isToday(System.currentTimeMillis()))
        // One millisecond before today's start is yesterday's last instant.
        assertFalse(isToday(getTodayStartMillis() - 1))
    }

    @Test
    fun expiryDateUsesTheAppsDatePattern() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val context = ApplicationProvider.getApplicationContext<Application>()
        // 18:30 UTC still formats as the same day in the app's date pattern.
        assertEquals("2022-07-29", formatExpiredDate(context, millis(2022, Calendar.JULY, 29, 18, 30)))
    }
}
