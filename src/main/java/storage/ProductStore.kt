/*
 * Reads and writes product rows in LocalDatabase's tables, storing each Product as Gson JSON with
 * its org.json fields kept as text. Cart lines are keyed by product id plus option, and a missing
 * option counts as "" everywhere. When rows are read back, the quantity column overrides any
 * quantity inside the JSON. Both cart limit checks share one count: all other lines plus the
 * product's own quantity in place of its stored line. Methods that take a nullable store fall back
 * to the application's database; the others need the store passed in or always use the
 * application's database.
 */
package storage

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.qualaro.model.AppConfig
import com.qualaro.model.Product
import com.qualaro.robin.kotlin.MyApplicationKt
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * The app's local store of products, kept in LocalDatabase: the cart (adding, quantities, the cart
 * limit), the wishlist and the recently viewed products, and clearing each of them.
 */
object ProductStore {

    // org.json values of a product are kept as their JSON text
    private val gson = GsonBuilder()
        .registerTypeAdapter(JSONObject::class.java, JsonTextAdapter { JSONObject(it) })
        .registerTypeAdapter(JSONArray::class.java, JsonTextAdapter { JSONArray(it) })
        .create()

    /**
     * Each clear deletes every row of one table; a null where clause matches all rows and leaves
     * the table itself in place.
     */
    fun clearCartItems(db: LocalDatabase) {
        db.writableDatabase.delete(LocalDatabase.TABLE_CART, null, null)
    }

    fun clearWishlistItems(db: LocalDatabase) {
        db.writableDatabase.delete(LocalDatabase.TABLE_WISHLIST, null, null)
    }

    fun clearRecentItems(db: LocalDatabase) {
        db.writableDatabase.delete(LocalDatabase.TABLE_RECENT, null, null)
    }

    fun clearCachedItems(db: LocalDatabase) {
        db.writableDatabase.delete(LocalDatabase.TABLE_CACHE, null, null)
    }

    /**
     * Adds the product to the cart; a product already there with the same option gets the new
     * quantity added to its own.
     */
    fun addToCart(product: Product, db: LocalDatabase) {
        // A null option and "" map to the same line.
        val option = product.optionString ?: ""
        // Reads this product's rows to find the line with the same option, whose stored quantity
        // the new one is added to.
        val inCart = getCartProducts(db, product.productID).firstOrNull { (it.optionString ?: "") == option }
        val values = ContentValues().apply {
            put(LocalDatabase.COLUMN_PRODUCT_ID, product.productID)
            put(LocalDatabase.COLUMN_OPTION, option)
            // For example, a line of 2 plus a product quantity of 3 stores 5; a null product
            // quantity counts as 1, and a new line starts from 0.
            put(LocalDatabase.COLUMN_QUANTITY, (inCart?.quantity ?: 0) + (product.quantity ?: 1))
            // The stored JSON is always this product's, replacing any earlier copy on the line.
            put(LocalDatabase.COLUMN_PRODUCT, gson.toJson(product))
        }
        // The product id and option key makes this replace the existing line with the summed
        // quantity and the new JSON.
        db.writableDatabase.insertWithOnConflict(LocalDatabase.TABLE_CART, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Adds the product at its quantity unless that takes the cart past its limit.
     * @return whether it was added
     */
    fun addToCart(product: Product, db: LocalDatabase, context: Context?): Boolean {
        if (AppConfig.restrictCartLimitEnabled && cartUnitsWith(product) > AppConfig.cartLimit) return false
        addToCart(product, db)
        return true
    }

    /**
     * Sets the cart line of the product's option to the product's quantity, unless that takes the
     * cart past its limit: then the product is put back to the line's quantity.
     * @return whether the line was changed
     */
    @JvmStatic
    fun updateQuantity(product: Product): Boolean {
        if (AppConfig.restrictCartLimitEnabled && cartUnitsWith(product) > AppConfig.cartLimit) {
            // Puts the caller's product back to its line's stored quantity, or 0 when the line is
            // missing, so the product matches the cart again.
            product.quantity = getQuantity(product, null)
            return false
        }
        // A null quantity is written as 0.
        val values = ContentValues().apply { put(LocalDatabase.COLUMN_QUANTITY, product.quantity ?: 0) }
        // True only when a line with this id and option already existed; this never inserts a
        // line.
        return MyApplicationKt.getInstance().getDatabase().writableDatabase.update(
            LocalDatabase.TABLE_CART, values, "${LocalDatabase.COLUMN_PRODUCT_ID} = ? AND ${LocalDatabase.COLUMN_OPTION} = ?",
            arrayOf(product.productID, product.optionString ?: "")
        ) > 0
    }

    /**
     * @return whether the cart, with the product's line at the product's quantity, holds
     * AppConfig.cartLimit units or more, so that no unit more fits
     */
    fun isCartLimitRestricted(product: Product): Boolean = cartUnitsWith(product) >= AppConfig.cartLimit

    /**
     * @return the units in the cart with the product's line at the product's quantity
     */
    private fun cartUnitsWith(product: Product): Int =
        getCartProducts(MyApplicationKt.getInstance().getDatabase(), "")
            .filterNot { it.productID == product.productID && (it.optionString ?: "") == (product.optionString ?: "") }
            .sumOf { it.quantity ?: 0 } + (product.quantity ?: 0)

    /**
     * Removes only the line of the product's option; the product's other options stay.
     */
    fun removeFromCart(product: Product) {
        MyApplicationKt.getInstance().getDatabase().writableDatabase.delete(
            LocalDatabase.TABLE_CART, "${LocalDatabase.COLUMN_PRODUCT_ID} = ? AND ${LocalDatabase.COLUMN_OPTION} = ?",
            arrayOf(product.productID, product.optionString ?: "")
        )
    }

    /**
     * @return the units of the product (all its options) in the cart
     */
    fun getCartQuantity(product: Product, db: LocalDatabase): Int =
        getCartProducts(db, product.productID).sumOf { it.quantity ?: 0 }

    /**
     * @return the option title of the product's line in the cart, or ""
     */
    fun getCartOptionTitle(productId: String, db: LocalDatabase): String =
        getCartProducts(db, productId).firstOrNull()?.optionTitle ?: ""

    /**
     * @return whether any option of the product is in the cart
     */
    fun isInCart(product: Product): Boolean =
        DatabaseUtils.queryNumEntries(
            MyApplicationKt.getInstance().getDatabase().readableDatabase, LocalDatabase.TABLE_CART,
            "${LocalDatabase.COLUMN_PRODUCT_ID} = ?", arrayOf(product.productID)
        ) > 0

    /**
     * @param productId a product id to read only that product's rows, or "" for the whole cart
     * @return the cart products, each with its stored quantity
     */
    fun getCartProducts(db: LocalDatabase, productId: String): List<Product> {
        // An empty id reads the whole cart, which cartUnitsWith relies on to total every line.
        val cursor = if (productId.isEmpty()) {
            db.readableDatabase.query(LocalDatabase.TABLE_CART, null, null, null, null, null, null)
        } else {
            db.readableDatabase.query(
                LocalDatabase.TABLE_CART, null, "${LocalDatabase.COLUMN_PRODUCT_ID} = ?",
                arrayOf(productId), null, null, null
            )
        }
        // Returns each row as a Product with the quantity column applied.
        return readProducts(cursor)
    }

    /**
     * Wishlist rows have no quantity column, so each product keeps the quantity its JSON held when
     * saved.
     */
    fun getWishlistProducts(db: LocalDatabase): List<Product> =
        readProducts(db.readableDatabase.query(LocalDatabase.TABLE_WISHLIST, null, null, null, null, null, null))

    /**
     * use closes the cursor when reading ends, including when a JSON parse throws.
     */
    private fun readProducts(cursor: Cursor): ArrayList<Product> = cursor.use {
        val products = ArrayList<Product>()
        // A missing product column throws; getColumnIndex returns -1 for the optional quantity
        // column, as in wishlist rows.
        val productColumn = it.getColumnIndexOrThrow(LocalDatabase.COLUMN_PRODUCT)
        val quantityColumn = it.getColumnIndex(LocalDatabase.COLUMN_QUANTITY)
        while (it.moveToNext()) {
            // Each row becomes a new Product through the same Gson, so org.json fields are rebuilt
            // by JsonTextAdapter.
            val product = gson.fromJson(it.getString(productColumn), Product::class.java)
            if (quantityColumn >= 0) {
                // The column's value replaces any quantity saved in the JSON.
                product.quantity = it.getInt(quantityColumn)
            }
            products.add(product)
        }
        products
    }

    /**
     * Lets Gson store an org.json value as one JSON string holding its text, and rebuild it with
     * the parser it was given.
     */
    private class JsonTextAdapter<T>(private val parse: (String) -> T) : JsonSerializer<T>, JsonDeserializer<T> {

        /**
         * toString of a JSONObject or JSONArray gives its JSON text; for example, an object with a
         * set to 1 is kept as the string {"a":1}.
         */
        override fun serialize(src: T, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(src.toString())

        /**
         * Reads the element as a string and hands it to the parser, so the stored value must be
         * text that serialize wrote.
         */
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T =
            parse(json.asString)
    }

    /**
     * @param db the store, or null for the app's
     * @return whether the cart holds the product with the same option
     */
    @JvmStatic
    fun containsProduct(product: Product, db: LocalDatabase?): Boolean =
        DatabaseUtils.queryNumEntries(
            (db ?: MyApplicationKt.getInstance().getDatabase()).readableDatabase, LocalDatabase.TABLE_CART,
            "${LocalDatabase.COLUMN_PRODUCT_ID} = ? AND ${LocalDatabase.COLUMN_OPTION} = ?",
            arrayOf(product.productID, product.optionString ?: "")
        ) > 0

    /**
     * Adds the product to the cart, as addToCart does.
     * @param db the store, or null for the app's
     */
    @JvmStatic
    fun insertProduct(product: Product, db: LocalDatabase?, context: Context) =
        addToCart(product, db ?: MyApplicationKt.getInstance().getDatabase())

    /**
     * @param db the store, or null for the app's
     */
    fun isInWishlist(productId: String, db: LocalDatabase?): Boolean =
        DatabaseUtils.queryNumEntries(
            (db ?: MyApplicationKt.getInstance().getDatabase()).readableDatabase, LocalDatabase.TABLE_WISHLIST,
            "${LocalDatabase.COLUMN_PRODUCT_ID} = ?", arrayOf(productId)
        ) > 0

    /**
     * @param db the store, or null for the app's
     */
    fun addToWishlist(product: Product, db: LocalDatabase?, context: Context?) {
        // Replacing on a duplicate product id updates the saved JSON instead of adding a second
        // row.
        val values = ContentValues().apply {
            put(LocalDatabase.COLUMN_PRODUCT_ID, product.productID)
            put(LocalDatabase.COLUMN_PRODUCT, gson.toJson(product))
        }
        (db ?: MyApplicationKt.getInstance().getDatabase()).writableDatabase
            .insertWithOnConflict(LocalDatabase.TABLE_WISHLIST, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * @param db the store, or null for the app's
     */
    fun removeFromWishlist(product: Product, db: LocalDatabase?, context: Context?) {
        (db ?: MyApplicationKt.getInstance().getDatabase()).writableDatabase.delete(
            LocalDatabase.TABLE_WISHLIST, "${LocalDatabase.COLUMN_PRODUCT_ID} = ?", arrayOf(product.productID)
        )
    }

    /**
     * @return the units of the product's option line in the cart, 0 when it has none
     */
    @JvmStatic
    fun getQuantity(product: Product, db: LocalDatabase?): Int =
        getCartProducts(db ?: MyApplicationKt.getInstance().getDatabase(), product.productID)
            .firstOrNull { (it.optionString ?: "") == (product.optionString ?: "") }?.quantity ?: 0
}
