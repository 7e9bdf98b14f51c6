/*
 * Adapts a plain success lambda into a Function1 object, which HomeViewModel.sendPushNotification
 * passes to subscribe; invoke forwards each response unchanged to that lambda.
 */
package app.viewmodel

import com.qualaro.robin.kotlin.data.model.response.PushNotificationResponse

class PushNotificationSuccessCallback(
    private val pushNotificationSuccess: (PushNotificationResponse) -> Unit
) :
    Function1<PushNotificationResponse, Unit> {

    override fun invoke(res: PushNotificationResponse) {
        handleSuccess(res)
    }

    private fun handleSuccess(res: PushNotificationResponse) {
        pushNotificationSuccess.invoke(res)

    }
}
