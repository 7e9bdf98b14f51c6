/*
 * Turns epoch-second strings into a countdown in milliseconds, counting toward whichever of the
 * two times is later.
 */
package analytics

class TimeCalculator {

    /**
     * @param start epoch seconds, or null
     * @param end epoch seconds, or null
     * @return the milliseconds from now until the later of the two, 0 when both have passed, or
     * null when neither is a number
     */
    fun calculateDuration(start: String?, end: String?): Long? {
        val latest = listOfNotNull(start?.toLongOrNull(), end?.toLongOrNull()).maxOrNull() ?: return null
        // For example, start 100 and end 200 with the clock at 150000 ms give 200000 - 150000 =
        // 50000.
        return maxOf(0L, latest * 1000 - System.currentTimeMillis())
    }
}
