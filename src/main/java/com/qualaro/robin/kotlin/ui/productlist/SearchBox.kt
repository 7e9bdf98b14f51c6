/*
 * A full-screen dialog over the given activity. Each text change calls suggest, which queries the
 * product search API in a coroutine and fills the suggestion adapter. The keyboard's search action
 * starts SearchResultsActivity with the keyword as both search term and title, then dismisses the
 * dialog.
 */
package com.qualaro.robin.kotlin.ui.productlist

import analytics.CoroutineLauncher
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import app.ellebex.SearchSuggestionAdapter
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import com.qualaro.robin.activity.SearchResultsActivity
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.ProductListApi
import okhttp3.ResponseBody
import org.json.JSONObject
import parser.ProductParser
import request.SearchRequest
import utils.Navigator

/**
 * Where the customer types a search: the products matching the typed text as suggestions (a tap
 * opens one), and the search's results on submit.
 */
class SearchBox(private val activity: Activity) : Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar) {

    private val suggestions = SearchSuggestionAdapter(activity, null, activity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.template_search_box)
        val input = findViewById<EditText>(R.id.etSearch)
        val list = findViewById<ListView>(R.id.lvSuggestions)
        list.adapter = suggestions
        // The adapter's items are the Product objects handed to show, so the cast matches what was
        // stored.
        list.setOnItemClickListener { _, _, position, _ ->
            Navigator.openProductDetails(activity, suggestions.getItem(position) as Product, "", null)
        }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit, deletions included, triggers a lookup with the trimmed text.
            override fun afterTextChanged(text: Editable) = suggest(input, text.toString().trim())
        })
        input.setOnEditorActionListener { _, action, _ ->
            val keyword = input.text.toString().trim()
            // Other actions, and a blank keyword, do nothing.
            if (action == EditorInfo.IME_ACTION_SEARCH && keyword.isNotEmpty()) {
                activity.startActivity(Intent(activity, SearchResultsActivity::class.java).putExtra("keyword", keyword).putExtra("toolbarTitle", keyword))
                dismiss()
            }
            // Returning true consumes every editor action, so the keyboard's default handling
            // never runs.
            true
        }
    }

    private fun suggest(input: EditText, text: String) {
        // Under two characters no request is sent and the list is cleared, so a single letter
        // empties it.
        if (text.length < 2) {
            show(emptyList())
            return
        }
        val api = ApiFactory.create(ProductListApi::class.java)
        // Asks for the first page of matches in SearchRequest's default language code. A failure
        // clears the list. A response is shown only if the input still holds the text it was made
        // for, so a slow answer to older text cannot replace newer suggestions.
        object : CoroutineLauncher<ResponseBody>() {
            override suspend fun executeOnBackground(): ResponseBody = api.fetchProductsSearchStringAsync(
                AppConstants.APP_ID, SearchRequest().languageCode, text, 1, "", null, "", null, true
            ).await()
        }.subscribe({ show(emptyList()) }) { body ->
            if (input.text.toString().trim() == text) show(ProductParser.parseProducts(JSONObject(body.string()).optJSONArray("products")))
        }
    }

    private fun show(products: List<Product>) {
        suggestions.setItems(products)
        suggestions.setShowAll(true)
    }
}
