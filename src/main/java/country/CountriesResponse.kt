package country

/**
 * The countries the store ships to.
 */
data class CountriesResponse(val countries: List<CountryInfo>? = null)
