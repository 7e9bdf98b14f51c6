/*
 * Each event carries a fixed snake_case name that value() returns, so LOGIN_COUNTRY gives
 * "login_country".
 */
package logging

/**
 * Events of the sign-in and register screens that errors are logged under.
 */
enum class LogEvent(private val event: String) {
    LOGIN("login"),
    LOGIN_COUNTRY("login_country"),
    REGISTER("register"),
    REGISTER_PHONE_CODE("register_phone_code");

    fun value(): String = event
}
