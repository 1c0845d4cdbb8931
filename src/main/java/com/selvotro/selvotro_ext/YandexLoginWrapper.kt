/*
 * Runs Yandex sign-in through an AndroidX activity-result launcher and forwards the outcome to
 * native code. init creates the SDK and registers the launcher with its contract; login launches
 * it, and the result arrives in handleResult, which turns the token, or an error text plus a
 * numeric code, into byte arrays for the external functions. init must come before login, since
 * both lateinit fields are set only there.
 */
package com.selvotro.selvotro_ext

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.selvotro.common.YandexLoginInterface
import com.yandex.authsdk.YandexAuthLoginOptions
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthResult
import com.yandex.authsdk.YandexAuthSdk

class YandexLoginWrapper : YandexLoginInterface {

    companion object {
        private const val TAG = "YandexLoginWrapper"
    }

    private var activity: ComponentActivity? = null
    private lateinit var launcher: ActivityResultLauncher<YandexAuthLoginOptions>
    private lateinit var sdk: YandexAuthSdk

    override fun init(activity: ComponentActivity, context: Context) {
        this.activity = activity
        sdk = YandexAuthSdk.create(YandexAuthOptions(context, false))
        // AndroidX requires this registration before the activity reaches the started state, so
        // init belongs in early activity setup.
        launcher = activity.registerForActivityResult(sdk.contract) { result ->
            handleResult(result)
        }
    }

    override fun login() {
        launcher.launch(YandexAuthLoginOptions())
    }

    private fun handleResult(result: YandexAuthResult) {
        when (result) {
            is YandexAuthResult.Success -> {
                onLoginSuccess(result.token.value.toByteArray())
            }

            is YandexAuthResult.Failure -> {
                // Map the SDK error message to the native error code
                val type =
                    result.exception.message?.let { exception ->
                        when (exception) {
                            "connection.error" -> 1
                            "security.error" -> 2
                            "jwt.authorization.error" -> 3
                            "[access_denied]" -> 0
                            else -> -1
                        }
                    } ?: -1
                // Only the message picks the code, e.g. "security.error" gives 2 while a null or
                // unknown message gives -1; the text sent is toString(), not the bare message.
                onLoginFailed(result.exception.toString().toByteArray(), type)
            }

            YandexAuthResult.Cancelled -> {
                // Cancellation sends code 0, the same as an "[access_denied]" failure.
                onLoginFailed("Cancelled".toByteArray(), 0)
            }
        }
    }

    external fun onLoginSuccess(token: ByteArray)
    external fun onLoginFailed(error: ByteArray, int_error: Int)
}
