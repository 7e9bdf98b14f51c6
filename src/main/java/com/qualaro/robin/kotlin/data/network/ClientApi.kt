/*
 * Retrofit calls about the store app itself. They cover client search, store config, push sending,
 * the force-update check, in-app notifications and device registration.
 */
package com.qualaro.robin.kotlin.data.network

import app.registration.DeviceRegistration
import com.qualaro.robin.kotlin.data.model.request.PushNotificationRequest
import com.qualaro.robin.kotlin.data.model.response.ClientListResponse
import com.qualaro.robin.kotlin.data.model.response.ForceUpdateResponse
import com.qualaro.robin.kotlin.data.model.response.NotificationResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ClientApi {

  /**
   * Searches the client list by the query text.
   */
  @GET("/api/v1/clients")
  fun getClientListAsync(
      @Query("query") query: String
  ): Deferred<ClientListResponse>

  /**
   * The store's config: settings, pages and navigation.
   */
  @GET("/api/v1/store/details")
  fun getStoreDetailsAsync(
      @Query("appid") appId: String,
      @Query("version") version: String,
      @Query("lang") language: String,
      @Query("env") environment: String,
      @Query("market") market: String
  ): Deferred<ResponseBody>

  /**
   * Same endpoint as getStoreDetailsAsync, but it sends dev in place of a version.
   */
  @GET("/api/v1/store/details")
  fun getDevStoreDetailsAsync(
      @Query("appid") appId: String,
      @Query("lang") language: String,
      @Query("dev") dev: Boolean,
      @Query("env") environment: String,
      @Query("market") market: String
  ): Deferred<ResponseBody>

  /**
   * Sends a push built from PushNotificationRequest; its android and ios flags choose the
   * platforms.
   */
  @POST("/api/v1/push/send")
  fun sendPushNotificationAsync(
      @Body pushNotification: PushNotificationRequest
  ): Deferred<PushNotificationResponse>

  /**
   * Takes only the app version, with no appid.
   */
  @GET("/api/v1/force-update")
  fun getForceUpdateStatus(
      @Query("version") version: String
  ): Deferred<ForceUpdateResponse>

  /**
   * Sends only the appid; the list comes back as NotificationResponse.
   */
  @GET("/api/v1/notifications")
  fun getInAppPushNotificationsDetails(
      @Query("appid") appId: String
  ): Deferred<NotificationResponse>

  /**
   * Answers a raw body that the caller reads.
   */
  @POST("/api/v1/devices")
  fun registerDeviceAsync(
      @Body registration: DeviceRegistration
  ): Deferred<ResponseBody>
}
