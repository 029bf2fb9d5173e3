/*
 * Turns epoch-millisecond timestamps into day checks, start-of-day values and formatted dates, all
 * in the device's default time zone through Calendar or SimpleDateFormat. isToday and
 * isWithinLastSevenDays compare against the current clock, getTodayStartMillis reuses startOfDay,
 * and the two formatters differ only in their pattern and locale.
 */
package app.util2

import android.content.Context
import com.alritro.vpn.proxy.unblock.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import logging.Logger

/**
 * Compares the year and day-of-year of the timestamp and of now, both in the default time zone.
 */
fun isToday(timeStamp: Long): Boolean {
    var isToday = false
    try {
        val date = Date(timeStamp)
        val now = Date(System.currentTimeMillis())
        val cDate = Calendar.getInstance()
        cDate.time = date
        val time1 = cDate[Calendar.DAY_OF_YEAR]
        val nowDate = Calendar.getInstance()
        nowDate.time = now
        val time = nowDate[Calendar.DAY_OF_YEAR]
        // The year must match too, because the same day-of-year in two different years would
        // otherwise count as today.
        if (time1 - time == 0 && cDate[Calendar.YEAR] == nowDate[Calendar.YEAR]) isToday = true else isToday = false
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return isToday
}

fun getTodayStartMillis(): Long = startOfDay(System.currentTimeMillis())

fun formatExpiredDate(context: Context, timeStamp: Long): String {
    var res = ""
    try {
        val date = Date(timeStamp)

        // The pattern comes from a string resource, so the field order and wording follow the
        // app's localized resources and the default locale.
        val simpleFormatter = SimpleDateFormat(
            context.resources.getString(R.string.expired_dat_format),
            Locale.getDefault()
        )
        res = simpleFormatter.format(date).toString()
    } catch (e: ParseException) {
        e.printStackTrace()
        Logger.logException(e)
        res = ""
    }
    return res
}

fun formatIsoDate(timeStamp: Long): String {
    var res = ""
    try {
        val date = Date(timeStamp)

        // Locale.US keeps the digits ASCII whatever the device locale is, while the time zone is
        // still the default one.
        val simpleFormatter = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.US
        )
        res = simpleFormatter.format(date).toString()
    } catch (e: ParseException) {
        e.printStackTrace()
        Logger.logException(e)
        res = ""
    }
    return res
}

fun isWithinLastSevenDays(timeStamp: Long): Boolean {
    val cal = Calendar.getInstance()
    val now = Date(System.currentTimeMillis())
    cal.time = now
    // Steps back seven calendar days from now, so a timestamp exactly seven days old fails the
    // strict comparison below.
    cal.add(Calendar.DATE, -7)
    val sevenDate: Date = cal.time
    val time = Date(timeStamp)
    return time.getTime() > sevenDate.getTime()
}

fun startOfDay(timeMillis: Long): Long {
    val cal = Calendar.getInstance()
    cal.setTimeInMillis(timeMillis)
    // Zeroing only HOUR keeps the AM/PM half, so 3 PM would land on noon; setting HOUR_OF_DAY
    // afterwards forces midnight.
    cal[Calendar.HOUR] = 0
    cal[Calendar.MINUTE] = 0
    cal[Calendar.SECOND] = 0
    cal[Calendar.MILLISECOND] = 0
    cal[Calendar.HOUR_OF_DAY] = 0
    return cal.getTimeInMillis()
}
