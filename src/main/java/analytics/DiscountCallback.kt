/*
 * One link in a chain that applies discount codes one after another. Either outcome calls
 * AppHelpers.applyDiscountsRecursively with index + 1 and the same errorMap, so the map collects
 * every failure by its code position.
 */
package analytics

import callback.Callback

/**
 * Result of applying discounts[index]: a failure is kept in errorMap under its index, then the
 * next code is applied.
 */
class DiscountCallback(
    private val discounts: List<String>,
    private val appliedGiftCard: String,
    private val index: Int,
    private val onCompleteCallback: AppHelpers.ErrorMapCallback,
    private val errorMap: HashMap<Int, String>
) : Callback<Any?> {

    override fun onSuccess(result: Any?) {
        applyNext()
    }

    override fun onFailure(errorMessage: String) {
        errorMap[index] = errorMessage
        applyNext()
    }

    private fun applyNext() {
        AppHelpers.applyDiscountsRecursively(discounts, appliedGiftCard, index + 1, onCompleteCallback, errorMap)
    }
}
