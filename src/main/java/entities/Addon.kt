/*
 * Data classes for one about-us block, where every field is nullable and defaults to null, so an
 * Addon can be built with only the fields at hand. Addon nests its Title and Config, and its data
 * holds the options of a list block.
 */
package entities

/**
 * A block of the store's about-us page: a title, a list of options ("simpleList") or HTML.
 */
data class Addon(
    val name: String? = null,
    val type: String? = null,
    val show: Boolean? = null,
    val title: Title? = null,
    val config: Config? = null,
    val data: List<AddonOption>? = null
) {
    /**
     * The heading's text, translation key, colour and font size, and whether it is shown at all.
     */
    data class Title(
        val showTitle: Boolean? = null,
        val name: String? = null,
        val translateKey: String? = null,
        val textColor: String? = null,
        val fontSize: Int? = null
    )

    /** padding and textPadding are in dp. */
    data class Config(
        val content: String? = null,
        val finalHtml: String? = null,
        val padding: Int? = null,
        val fontSize: Int? = null,
        val textPadding: Int? = null,
        val showArrow: Boolean? = null,
        val showDivider: Boolean? = null
    )
}

/** An option of a list block; a tap opens what type and value point at. */
data class AddonOption(
    val name: String? = null,
    val value: String? = null,
    val type: String? = null,
    val translate_key: String? = null
)
