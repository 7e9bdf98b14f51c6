package translation

/**
 * Translation keys of the address page's texts.
 */
object TranslationKeys {
    fun firstName(): String = "first_name"
    fun lastName(): String = "last_name"
    fun address1(): String = "address1"
    fun address2(): String = "address2"
    fun city(): String = "city"
    fun state(): String = "state"
    fun zipcode(): String = "zipcode"
    fun phone(): String = "phone"

    // The page's message for a missing or invalid phone number
    fun pageKey(): String = "enter_phone_message"
}
