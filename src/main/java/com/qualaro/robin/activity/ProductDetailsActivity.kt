/*
 * Loads one product from the product detail API when the page is created, parses it with
 * ProductParser, and then sets up every view in showProduct. The parsed product is kept in the
 * companion's selectedProduct. showVariant, showQuantity, fetchQuestions and askQuestion all read
 * that field, so they rely on showProduct having set it first. The options widget reports the
 * chosen variant to showVariant, which writes price, stock and quantity onto that same product;
 * the quantity and cart buttons then act on it. Questions load through QuestionViewModel once the
 * page is shown, and any failure of the product load hides the content behind an error text.
 */
package com.qualaro.robin.activity

import analytics.AppHelpers
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.QuestionAdapter
import app.ellebex.DeliveryInfoAdapter
import app.ellebex.DiscountAdapter
import app.ellebex.ExtraDetailsAdapter
import app.ellebex.SpecificationAdapter
import app.product.options.OptionsWidget
import app.resids.ResourceIds
import app.viewmodel.QuestionViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.DeliveryInfo
import com.qualaro.model.Discount
import com.qualaro.model.Product
import com.qualaro.model.Specification
import com.qualaro.model.User
import com.qualaro.model.Variant
import com.qualaro.robin.kotlin.data.model.response.ErrorResponse
import com.qualaro.robin.kotlin.data.model.response.Question
import com.qualaro.robin.kotlin.data.model.response.QuestionListResponse
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.ProductDetailApi
import com.qualaro.robin.kotlin.integration.sharebottomsheet.ShareBottomSheet
import com.qualaro.robin.kotlin.integration.zipcodevalidator.ZipcodeValidator
import com.qualaro.robin.kotlin.ui.productreview.activity.ProductReviewsActivity
import factory.ViewModelFactory
import kotlinx.coroutines.launch
import org.json.JSONObject
import parser.ProductParser
import request.AskQuestionRequest
import request.VoteAnswerRequest
import retrofit2.HttpException
import storage.ProductStore
import storage.LocalDatabase
import util.CurrencyFormatter
import utils.Translations

/**
 * The page of the product given by the `productID` or `product_handle` extra: its images, prices
 * and options, quantity and add to cart, buy now, its detail lists, its questions, share and the
 * zipcode check.
 */
class ProductDetailsActivity : AppCompatActivity() {

    /**
     * Being static, it outlives this activity, and every page that loads a product replaces it.
     */
    companion object {
        // The product of the page last opened
        @JvmStatic
        var selectedProduct = Product()
    }

    private lateinit var questionViewModel: QuestionViewModel
    /**
     * QuestionAdapter is given this same list instance, so showQuestions refreshes it in place
     * instead of replacing it.
     */
    private val questions = ArrayList<Question>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_details)
        title = intent.getStringExtra("toolbarTitle") ?: ""
        questionViewModel = ViewModelProvider(this, ViewModelFactory(this))[QuestionViewModel::class.java]
        findViewById<ZipcodeValidator>(R.id.zipcodeValidator).initViewModel(this)
        // lifecycleScope cancels the request when the activity is destroyed, so showProduct never
        // runs on a finished page.
        lifecycleScope.launch {
            try {
                // Both extras are passed as they are, and either may be null.
                val body = ApiFactory.create(ProductDetailApi::class.java).getProductAsync(
                    AppConstants.APP_ID, intent.getStringExtra("productID"), intent.getStringExtra("product_handle")
                ).await()
                // The body must be a JSON object holding a "product" object; if it is not,
                // getJSONObject throws JSONException, which is caught below like any other
                // failure.
                showProduct(JSONObject(body.string()).getJSONObject("product"))
            } catch (e: Exception) {
                // Network, HTTP and parse failures all end here and leave only the error text
                // visible.
                showError(e)
            }
        }
    }

    private fun showError(e: Exception) {
        // Only an HttpException carries an error body, read as ErrorResponse JSON; for any other
        // exception, or a body without a message, message stays null and the translated generic
        // text is used.
        val message = (e as? HttpException)?.response()?.errorBody()?.charStream()
            ?.let { Gson().fromJson(it, ErrorResponse::class.java)?.message }
        findViewById<View>(R.id.svContent).visibility = View.GONE
        findViewById<TextView>(R.id.tvError).apply {
            visibility = View.VISIBLE
            text = message ?: Translations.fetchTranslation("generic_error_message", getString(R.string.generic_error_message))
        }
    }

    private fun showProduct(json: JSONObject) {
        // A product that does not parse is shown as an error; IllegalStateException is not an
        // HttpException, so the generic message appears, and returning showError's Unit ends
        // showProduct here.
        val product = ProductParser.parseProduct(json) ?: return showError(IllegalStateException())
        // Set before setProduct below, because the showVariant callback reads selectedProduct
        // rather than taking the product as a parameter.
        selectedProduct = product
        findViewById<View>(R.id.svContent).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvProductName).text = product.name
        val images = findViewById<LinearLayout>(R.id.llProductImages)
        for (image in product.extraImages) {
            val imageView = ImageView(this)
            // Each image is 240 dp wide, converted to pixels, and as tall as the image strip.
            images.addView(imageView, LinearLayout.LayoutParams(AppHelpers.dpToPx(240), LinearLayout.LayoutParams.MATCH_PARENT))
            AppHelpers.loadImage(imageView, image.url, this)
        }
        findViewById<TextView>(R.id.tvDescription).text = Html.fromHtml(product.description)
        // showVariant is the widget's callback for the variant the chosen options pick.
        findViewById<OptionsWidget>(R.id.optionsWidget).setProduct(product, ::showVariant)

        // These lists come from the raw json, not from the parsed Product; a missing key gives an
        // empty list, and fill then hides the section.
        fill(R.id.llSpecifications, SpecificationAdapter(this).apply { setItems(listIn(json, "specifications", Specification::class.java)) })
        fill(R.id.llDiscounts, DiscountAdapter(this).apply { setDiscounts(listIn(json, "quantity_discounts", Discount::class.java)) })
        fill(R.id.llDeliveryInfo, DeliveryInfoAdapter(this).apply { setItems(listIn(json, "delivery_info", DeliveryInfo::class.java)) })
        // Each entry is a map of strings; a missing "extra_details" parses as "[]", an empty list.
        val extraDetails: ArrayList<HashMap<String, String>> = Gson().fromJson(
            json.optJSONArray("extra_details")?.toString() ?: "[]",
            object : TypeToken<ArrayList<HashMap<String, String>>>() {}.type
        )
        findViewById<RecyclerView>(R.id.rvExtraDetails).apply {
            layoutManager = LinearLayoutManager(this@ProductDetailsActivity)
            adapter = ExtraDetailsAdapter(this@ProductDetailsActivity, this@ProductDetailsActivity, extraDetails)
        }

        findViewById<View>(R.id.ivPlus).setOnClickListener {
            // The Boolean result of incrementQuantity decides whether the shown count is redrawn.
            if (product.incrementQuantity()) showQuantity()
        }
        findViewById<View>(R.id.ivMinus).setOnClickListener {
            // The check runs first, so decrementQuantity is only called above 1; at quantity 1 the
            // tap does nothing.
            if (product.quantity > 1 && product.decrementQuantity()) showQuantity()
        }
        findViewById<View>(R.id.btnAddToCart).setOnClickListener {
            // use closes the database after the add, even if addToCart throws, in which case no
            // toast is shown.
            LocalDatabase(this).use { ProductStore.addToCart(product, it) }
            AppHelpers.showToast(this, Translations.fetchTranslation("toast_cart_product_added", getString(R.string.toast_cart_product_added)))
        }
        findViewById<TextView>(ResourceIds.buyNowText).apply {
            // Visibility follows AppConfig.oneClickCheckoutEnabled as it is when the page is
            // shown; showVariant sets whether the button is enabled.
            visibility = if (AppConfig.oneClickCheckoutEnabled) View.VISIBLE else View.GONE
            setOnClickListener { AppHelpers.placeOneClickCheckout(this@ProductDetailsActivity, product, true) }
        }
        findViewById<View>(R.id.ivShare).setOnClickListener {
            ShareBottomSheet(product.extraImages, product.description).show(supportFragmentManager, "share")
        }

        findViewById<RecyclerView>(R.id.rvQuestions).apply {
            layoutManager = LinearLayoutManager(this@ProductDetailsActivity)
            // The third callback argument is ignored; a vote's result goes through showQuestions
            // like a fresh fetch.
            adapter = QuestionAdapter(questions, this@ProductDetailsActivity) { answerId, voteType, _ ->
                questionViewModel.voteAnswer(answerId, VoteAnswerRequest(voteType), ::showQuestions, ::showQuestionsError)
            }
        }
        findViewById<View>(R.id.btnAskQuestion).setOnClickListener { askQuestion() }
        findViewById<View>(R.id.tvReviews).setOnClickListener {
            startActivity(Intent(this, ProductReviewsActivity::class.java).putExtra("productID", product.productID))
        }
        // Called last, once selectedProduct holds this product, because fetchQuestions reads its
        // productID.
        fetchQuestions()
    }

    /**
     * Shows the variant that the chosen options pick; with none, or none in stock, nothing can be added.
     */
    private fun showVariant(variant: Variant?) {
        // Works on the shared selectedProduct, the same object that the cart and buy-now buttons
        // were given in showProduct.
        val product = selectedProduct
        product.optionString = variant?.variantId
        product.optionTitle = variant?.variantTitle
        // With no variant, selling and retail prices keep their previous values, while stock and
        // option fields are cleared below.
        variant?.let {
            product.sellingPrice = it.price
            product.retailPrice = it.compareAtPrice
        }
        product.availableQuantity = variant?.availableQuantity ?: 0
        // "== true" turns a null variant into not in stock.
        product.isStockAvailable = variant?.isAvailable == true
        // Every variant change starts the quantity again at 1.
        product.quantity = 1
        findViewById<TextView>(R.id.tvSellingPrice).text = CurrencyFormatter.getFormattedCurrency(product.sellingPrice)
        findViewById<TextView>(R.id.tvRetailPrice).apply {
            // The struck-through price shows only when it is higher: retail 50 and selling 40
            // shows it, while 40 and 40 hides it.
            visibility = if (product.retailPrice > product.sellingPrice) View.VISIBLE else View.GONE
            text = CurrencyFormatter.getFormattedCurrency(product.retailPrice)
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        findViewById<TextView>(R.id.btnAddToCart).apply {
            isEnabled = product.isStockAvailable
            // The label follows the enabled state set on the line above.
            text = if (isEnabled) Translations.fetchTranslation("add_to_cart", getString(R.string.add_to_cart))
            else Translations.fetchTranslation("out_of_stock_text", getString(R.string.out_of_stock_text))
        }
        findViewById<View>(ResourceIds.buyNowText).isEnabled = product.isStockAvailable
        showQuantity()
    }

    private fun showQuantity() {
        findViewById<TextView>(R.id.tvQuantity).text = selectedProduct.quantity.toString()
    }

    /**
     * T is erased at runtime, so getParameterized builds the List<T> type for Gson; a missing or
     * non-array key gives "[]", an empty list.
     */
    private fun <T> listIn(json: JSONObject, key: String, type: Class<T>): List<T> =
        Gson().fromJson(json.optJSONArray(key)?.toString() ?: "[]", TypeToken.getParameterized(List::class.java, type).type)

    /**
     * Adds the adapter's rows below the section's title; a section with none is hidden.
     */
    private fun fill(sectionId: Int, adapter: BaseAdapter) {
        val section = findViewById<LinearLayout>(sectionId)
        // Every row gets a new view (no convertView) and is added after the section's existing
        // children.
        for (i in 0 until adapter.count) section.addView(adapter.getView(i, null, section))
        section.visibility = if (adapter.count > 0) View.VISIBLE else View.GONE
    }

    private fun fetchQuestions() {
        // A success replaces the list in showQuestions; a failure shows the message in
        // showQuestionsError.
        questionViewModel.fetchQuestions(selectedProduct.productID, ::showQuestions, ::showQuestionsError)
    }

    private fun askQuestion() {
        val field = findViewById<EditText>(R.id.etQuestion)
        val text = field.text.toString().trim()
        // Text that is empty or only whitespace is not sent.
        if (text.isEmpty()) return
        // With no signed-in user, the name is empty and the email is "".
        val user = User.getCurrentUser()
        val request = AskQuestionRequest(
            AppConstants.APP_ID, selectedProduct.productID, text,
            listOfNotNull(user?.firstName, user?.lastName).joinToString(" "), user?.email ?: ""
        )
        // On success, the field is cleared, a toast is shown and the list is fetched again.
        questionViewModel.askQuestion(request, {
            field.setText("")
            AppHelpers.showToast(this, Translations.fetchTranslation("question_sent", getString(R.string.question_sent)))
            fetchQuestions()
        }, ::showQuestionsError)
    }

    private fun showQuestions(response: QuestionListResponse) {
        // A row stays open when the list comes again
        response.questions.forEach { question -> question.isExpandable = questions.any { it.id == question.id && it.isExpandable } }
        // The open state was copied from the old list just above, so clearing must come after that
        // step or it is lost.
        questions.clear()
        questions.addAll(response.questions)
        findViewById<RecyclerView>(R.id.rvQuestions).adapter?.notifyDataSetChanged()
        // Hides any earlier error message once a list has arrived.
        findViewById<View>(R.id.tvQuestionsMessage).visibility = View.GONE
    }

    private fun showQuestionsError(error: Throwable) {
        findViewById<TextView>(R.id.tvQuestionsMessage).apply {
            visibility = View.VISIBLE
            // Only this exact message counts as being offline; every other error gets the generic
            // text.
            text = if (error.message == "NO INTERNET CONNECTION") {
                Translations.fetchTranslation("no_internet", getString(R.string.no_internet))
            } else {
                Translations.fetchTranslation("generic_error_message", getString(R.string.generic_error_message))
            }
        }
    }
}
