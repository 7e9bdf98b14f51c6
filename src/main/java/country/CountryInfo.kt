/*
 * Builds a CountryInfo from a two-letter region code. The JDK's ISO country list gates the code
 * and supplies the display name, libphonenumber gives the calling code, and Unicode
 * regional-indicator letters form the flag.
 */
package country

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * A country: ISO code, name, dialling code ("+44") and flag emoji.
 */
data class CountryInfo(val code: String, val name: String, val phone: String, val emoji: String) {

    companion object {
        /**
         * @return the country of an ISO 3166 code, named in the default locale, or null for an unknown code
         */
        fun byCode(code: String?): CountryInfo? {
            // Case is ignored: "gb" is handled as "GB". A null code returns null before any
            // lookup.
            val isoCode = code?.uppercase(Locale.ROOT) ?: return null
            // Codes outside the JDK's ISO list, including three-letter ones, give null.
            if (isoCode !in Locale.getISOCountries()) {
                return null
            }
            // libphonenumber returns 0 for a region it has no calling code for; the check below
            // turns that into an empty phone string instead of "+0".
            val dialCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(isoCode)
            val emoji = buildString {
                // Each letter becomes the regional indicator at the same alphabet offset: G is
                // offset 6, giving 0x1F1EC, and B gives 0x1F1E7; together the two make one flag.
                isoCode.forEach { letter -> appendCodePoint(0x1F1E6 + (letter - 'A')) }
            }
            return CountryInfo(
                isoCode,
                Locale("", isoCode).displayCountry,
                if (dialCode > 0) "+$dialCode" else "",
                emoji
            )
        }
    }
}
