/*
 * Turns catalog product JSON into Product objects, parsing the variants first and then copying the
 * shown variant's price, stock, sku and option values onto the product. parseProduct wraps the
 * whole conversion, so any exception yields null instead of escaping, and parseProducts drops
 * those nulls.
 */
package parser

import com.qualaro.model.AppConstants
import com.qualaro.model.OptionValue
import com.qualaro.model.Product
import com.qualaro.model.ProductOption
import com.qualaro.model.Variant
import org.json.JSONArray
import org.json.JSONObject

/**
 * Products as the app's server sends them (its catalog's JSON) made into the app's Product.
 */
object ProductParser {

    /**
     * @param json a product as a JSONObject or its JSON text
     * @return the product, or null when json is not one
     */
    @JvmStatic
    fun parseProduct(json: Any?): Product? = try {
        // Anything that is not a JSONObject is read from its string form, so null or malformed
        // text throws into the catch and gives null.
        val product = if (json is JSONObject) json else JSONObject(json.toString())
        if (product.optString("id").isEmpty()) null else toProduct(product)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun parseProducts(products: JSONArray?): MutableList<Product> =
        (0 until (products?.length() ?: 0)).mapNotNull { parseProduct(products!!.optJSONObject(it)) }.toMutableList()

    private fun toProduct(json: JSONObject): Product = Product().apply {
        productID = json.optString("id")
        name = json.optString("title")
        handle = json.optString("handle")
        vendor = json.optString("vendor")
        tags = json.optString("tags")
        description = json.optString("body_html")
        val images = json.optJSONArray("images") ?: JSONArray()
        // Images keep their order, and the first src is also the main image, or
        // AppConstants.EMPTY_STRING when there are none.
        extraImages = ArrayList((0 until images.length()).map { Product.OverlayImage(images.getJSONObject(it).optString("src")) })
        imageUrl = extraImages.firstOrNull()?.url ?: AppConstants.EMPTY_STRING
        val optionList = json.optJSONArray("options") ?: JSONArray()
        options = (0 until optionList.length()).map { index ->
            val option = optionList.getJSONObject(index)
            ProductOption().apply {
                name = option.optString("name")
                val values = option.optJSONArray("values") ?: JSONArray()
                optionValues = (0 until values.length()).map { OptionValue().apply { name = values.getString(it) } }
            }
        }
        isHasOptions = options.isNotEmpty()
        val variantList = json.optJSONArray("variants") ?: JSONArray()
        variants = (0 until variantList.length()).map { toVariant(variantList.getJSONObject(it)) }
        // The first variant that can be bought is the one shown, else the first
        val shown = variants.firstOrNull { it.isAvailable } ?: variants.firstOrNull()
        // With variants [sold out at 12, available at 10], the product shows 10; with no variants
        // every price is 0.
        sellingPrice = shown?.price ?: 0f
        originalSellingPrice = sellingPrice
        retailPrice = shown?.compareAtPrice ?: 0f
        // The sku is read from the raw JSON at the shown variant's index; with no variants,
        // indexOf gives -1 and optJSONObject(-1) gives null.
        sku = variantList.optJSONObject(variants.indexOf(shown))?.optString("sku")
        availableQuantity = shown?.availableQuantity ?: 0
        // The product stands for the shown variant: its id and its option values are the chosen ones
        optionString = shown?.variantId
        // Only the first two options get a selected value, and getOrNull skips positions the
        // product has no option for.
        listOf(shown?.option1, shown?.option2).forEachIndexed { i, value -> options.getOrNull(i)?.selectedOptionValue = value }
        // This is false only when no variant is available, and then the shown variant is the first
        // one.
        isStockAvailable = variants.any { it.isAvailable }
    }

    private fun toVariant(json: JSONObject): Variant = Variant().apply {
        variantId = json.optString("id")
        variantTitle = json.optString("title")
        // isNull is true for a missing key as well as for JSON null, so both leave the option
        // null.
        option1 = json.optString("option1").takeUnless { json.isNull("option1") }
        option2 = json.optString("option2").takeUnless { json.isNull("option2") }
        option3 = json.optString("option3").takeUnless { json.isNull("option3") }
        // optDouble also reads a price sent as text, such as "10.50"; a price it cannot read
        // becomes 0.
        price = json.optDouble("price", 0.0).toFloat()
        compareAtPrice = if (json.isNull("compare_at_price")) 0f else json.optDouble("compare_at_price", 0.0).toFloat()
        isAvailable = json.optBoolean("available")
        // Stock that isn't tracked, or may be oversold, allows up to the cart's maximum
        val untracked = json.isNull("inventory_management") || json.optString("inventory_policy") == "continue"
        // A tracked variant with policy "deny" and inventory_quantity 3 gives 3, and 0 when the
        // quantity is absent.
        availableQuantity = if (untracked) AppConstants.MAX_CART_QUANTITY else json.optInt("inventory_quantity")
    }
}
