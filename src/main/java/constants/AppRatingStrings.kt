/*
 * Compile-time string constants for the rate-app prompt's title, message and three answers; each
 * value is a lookup key, not the text shown.
 */
package constants

/**
 * Translation keys of the rate-app prompt.
 */
object AppRatingStrings {
    const val APP_RATING_MSG = "app_rating_message"
    const val APP_RATING_TITLE = "app_rating_title"
    const val APP_RATING_YES = "app_rating_yes"
    const val APP_RATING_NO_THANKS = "app_rating_no_thanks"
    const val APP_RATING_REMIND_LATER = "app_rating_remind_later"
}
