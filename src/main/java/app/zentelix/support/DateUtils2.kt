/*
 * Checks whether two nullable dates fall on the same calendar day in the default time zone. Two
 * nulls count as the same day, and a single null never matches.
 */
package app.zentelix.support

import java.util.Calendar
import java.util.Date

fun isSameDay(date1: Date?, date2: Date?): Boolean {
    if (date1 == null && date2 == null) {
        return true
    }
    if (date1 == null || date2 == null) {
        return false
    }
    val cal1 = Calendar.getInstance()
    cal1.time = date1
    val cal2 = Calendar.getInstance()
    cal2.time = date2
    // The dates match only when the day of month, month and year are all equal, so the time of day
    // is ignored.
    return !(cal1[Calendar.DAY_OF_MONTH] != cal2[Calendar.DAY_OF_MONTH] || cal1[Calendar.MONTH] != cal2[Calendar.MONTH] || cal1[Calendar.YEAR] != cal2[Calendar.YEAR])
}
