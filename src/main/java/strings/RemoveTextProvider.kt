/*
 * Returns the constant translation key for the remove button's label.
 */
package strings

/**
 * Translation key of the remove button.
 */
object RemoveTextProvider {
    fun removeButtonText() = "remove_button_title"
}
