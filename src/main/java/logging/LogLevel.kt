/*
 * Two severities, ERROR and INFO, with no text value attached.
 */
package logging

enum class LogLevel {
    ERROR,
    INFO
}
