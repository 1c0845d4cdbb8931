// Stand-in for the Yandex login SDK. Its login screen (com.yandex.auth.LOGIN) is answered by the
// activity result: extra "token", else "error"; no answer: the user backed out.
package com.yandex.authsdk

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class YandexAuthOptions(context: Context, loggingEnabled: Boolean)

class YandexAuthLoginOptions

class YandexAuthToken(val value: String)

class YandexAuthException(message: String?) : Exception(message)

sealed class YandexAuthResult {
    class Success(val token: YandexAuthToken) : YandexAuthResult()
    class Failure(val exception: YandexAuthException) : YandexAuthResult()
    object Cancelled : YandexAuthResult()
}

class YandexAuthSdk {
    val contract = object : ActivityResultContract<YandexAuthLoginOptions, YandexAuthResult>() {
        override fun createIntent(context: Context, input: YandexAuthLoginOptions) = Intent("com.yandex.auth.LOGIN")

        override fun parseResult(resultCode: Int, intent: Intent?) = when {
            intent == null -> YandexAuthResult.Cancelled
            intent.hasExtra("token") -> YandexAuthResult.Success(YandexAuthToken(intent.getStringExtra("token")!!))
            else -> YandexAuthResult.Failure(YandexAuthException(intent.getStringExtra("error")))
        }
    }

    companion object {
        /**
         * The options are ignored here, while the real SDK keeps them for its login flow.
         */
        fun create(options: YandexAuthOptions) = YandexAuthSdk()
    }
}
