/*
 * Opens one SQLite file and creates four tables the first time it is opened. Its table and column
 * names are public constants that ProductStore uses to build its queries and values.
 */
package storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's local tables: cart, wishlist, recently viewed products and cached items.
 * Products are kept as JSON, keyed by product id (and, in the cart, by the selected option).
 */
class LocalDatabase(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // Cart rows are unique per product id and option pair, so one product can have several
        // lines; ProductStore writes "" for a missing option, which matches the column's NOT NULL
        // default.
        db.execSQL(
            "CREATE TABLE $TABLE_CART ($COLUMN_PRODUCT_ID TEXT NOT NULL, " +
                    "$COLUMN_OPTION TEXT NOT NULL DEFAULT '', $COLUMN_QUANTITY INTEGER NOT NULL DEFAULT 1, " +
                    "$COLUMN_PRODUCT TEXT NOT NULL, PRIMARY KEY ($COLUMN_PRODUCT_ID, $COLUMN_OPTION))"
        )
        // Wishlist and recent rows hold one entry per product id and have no quantity column.
        db.execSQL("CREATE TABLE $TABLE_WISHLIST ($COLUMN_PRODUCT_ID TEXT PRIMARY KEY, $COLUMN_PRODUCT TEXT NOT NULL)")
        db.execSQL("CREATE TABLE $TABLE_RECENT ($COLUMN_PRODUCT_ID TEXT PRIMARY KEY, $COLUMN_PRODUCT TEXT NOT NULL)")
        // Unlike the product columns, the cached value may be NULL.
        db.execSQL("CREATE TABLE $TABLE_CACHE ($COLUMN_KEY TEXT PRIMARY KEY, $COLUMN_VALUE TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops every table with its rows before recreating them, so local
        // cart, wishlist, recent and cache data are lost.
        for (table in listOf(TABLE_CART, TABLE_WISHLIST, TABLE_RECENT, TABLE_CACHE)) {
            db.execSQL("DROP TABLE IF EXISTS $table")
        }
        onCreate(db)
    }

    /**
     * Returns the writable connection, which SQLiteOpenHelper creates or upgrades the first time
     * it is accessed.
     */
    fun open(): SQLiteDatabase = writableDatabase

    companion object {
        private const val DATABASE_NAME = "local_store.db"
        private const val DATABASE_VERSION = 1

        const val TABLE_CART = "cart_items"
        const val TABLE_WISHLIST = "wishlist_items"
        const val TABLE_RECENT = "recent_items"
        const val TABLE_CACHE = "cached_items"

        const val COLUMN_PRODUCT_ID = "product_id"
        const val COLUMN_OPTION = "option_string"
        const val COLUMN_QUANTITY = "quantity"
        const val COLUMN_PRODUCT = "product"
        const val COLUMN_KEY = "cache_key"
        const val COLUMN_VALUE = "cache_value"
    }
}
