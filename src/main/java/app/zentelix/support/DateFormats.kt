/*
 * Formats dates as text using the default locale and time zone: a default-style date, a
 * medium-style date, and a short-style time.
 */
package app.zentelix.support

import java.text.DateFormat
import java.util.Date

fun formatDate(date: Date): String {
    return DateFormat.getDateInstance().format(date)
}

fun formatShortDate(date: Date): String {
    return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
}

fun formatTime(date: Date): String {
    return DateFormat.getTimeInstance(DateFormat.SHORT).format(date)
}
