/*
 * Turns a moment into the wall-clock time of day in milliseconds, summed from the calendar's hour,
 * minute, second and millisecond fields. The Long overload reads those fields in the default time
 * zone.
 */
package com.velvivia.android.commons.utils

import java.util.Calendar

class CalendarUtils private constructor() {

    init {
        throw AssertionError()
    }

    companion object {

        val hourMillis = 60 * 60 * 1000

        private val dayMillis = hourMillis * 24;

        fun getTimeOfDayMillis(millis: Long): Int {
            val cal = Calendar.getInstance()
            cal.timeInMillis = millis
            return getTimeOfDayMillis(cal)
        }

        fun getTimeOfDayMillis(cal: Calendar): Int {
            // Example: 13:05:30.250 gives 46800000 + 300000 + 30000 + 250 = 47130250. Results lie
            // below 86400000, which fits in an Int.
            return (cal.get(Calendar.HOUR_OF_DAY) * 1000 * 60 * 60) +
                    cal.get(Calendar.MINUTE) * 1000 * 60 +
                    cal.get(Calendar.SECOND) * 1000 +
                    cal.get(Calendar.MILLISECOND)
        }

    }
}
