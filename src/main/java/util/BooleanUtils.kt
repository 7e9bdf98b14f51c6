/*
 * Reads a nullable flag as true only when it is true, so both null and false give false.
 */
package util

object BooleanUtils {

    @JvmStatic
    fun isTrue(value: Boolean?): Boolean {
        return value == true
    }
}
