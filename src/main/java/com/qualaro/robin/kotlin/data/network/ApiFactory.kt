/*
 * Turns an API interface of this package into a Retrofit client with Gson bodies and Deferred
 * results. The coroutine adapter is what lets the interfaces declare Deferred return types.
 */
package com.qualaro.robin.kotlin.data.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.qualaro.model.AppConstants
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the app's server APIs against AppConstants.BASE_API_URL.
 */
object ApiFactory {

  /**
   * Builds a new Retrofit on every call; nothing is cached, so each client gets its own instance.
   */
  fun <T> create(api: Class<T>): T = Retrofit.Builder()
      .baseUrl(AppConstants.BASE_API_URL)
      .addConverterFactory(GsonConverterFactory.create())
      .addCallAdapterFactory(CoroutineCallAdapterFactory())
      .build()
      .create(api)
}
