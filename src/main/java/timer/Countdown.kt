/*
 * Formats hours, minutes and seconds zero-padded; for example, 1, 5 and 9 give 01:05:09.
 */
package timer

object Countdown {

    class Duration(val hours: Int, val minutes: Int, val seconds: Int) {
        override fun toString(): String = String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}
