// Stand-in for the VK ID SDK. Its sign-in screen (com.vk.id.AUTH) is answered by the activity
// result: extra "token", or "fail" (the kind) with "description"; no answer: the user backed out.
package com.vk.id

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.vk.id.auth.VKIDAuthCallback
import com.vk.id.logout.VKIDLogoutCallback
import com.vk.id.logout.VKIDLogoutFail
import com.vk.id.refresh.VKIDRefreshTokenCallback
import com.vk.id.refresh.VKIDRefreshTokenFail

class AccessToken(val token: String)

abstract class VKIDAuthFail(val description: String) {
    class Canceled(description: String) : VKIDAuthFail(description)
    class FailedApiCall(description: String) : VKIDAuthFail(description)
    class FailedOAuth(description: String) : VKIDAuthFail(description)
    class FailedOAuthState(description: String) : VKIDAuthFail(description)
    class FailedRedirectActivity(description: String) : VKIDAuthFail(description)
    class NoBrowserAvailable(description: String) : VKIDAuthFail(description)
}

class VKID private constructor() {
    private var token: AccessToken? = null

    fun authorize(activity: ComponentActivity, callback: VKIDAuthCallback) {
        activity.activityResultRegistry.register(AUTH, StartActivityForResult()) { result ->
            val data = result.data ?: Intent()
            val token = data.getStringExtra("token")
            if (token != null) return@register callback.onAuth(AccessToken(token).also { this.token = it })
            val description = data.getStringExtra("description") ?: "Canceled by the user"
            val name = data.getStringExtra("fail") ?: "Canceled"
            val kind = VKIDAuthFail::class.java.classes.find { it.simpleName == name }
            callback.onFail(kind?.getConstructor(String::class.java)?.newInstance(description) as VKIDAuthFail?
                ?: object : VKIDAuthFail(description) {})
        }.launch(Intent(AUTH))
    }

    fun logout(callback: VKIDLogoutCallback, activity: ComponentActivity) {
        // Logout here only clears the token held in memory and contacts no server, unlike the real
        // SDK's logout.
        if (token == null) return callback.onFail(VKIDLogoutFail(NOBODY))
        token = null
        callback.onSuccess()
    }

    fun refreshToken(activity: ComponentActivity, callback: VKIDRefreshTokenCallback) {
        // Refresh hands back the same stored token without any network request, unlike the real
        // SDK, which asks the server for a new one.
        token?.let(callback::onSuccess) ?: callback.onFail(VKIDRefreshTokenFail(NOBODY))
    }

    companion object {
        private const val AUTH = "com.vk.id.AUTH"
        private const val NOBODY = "Nobody is signed in"

        lateinit var instance: VKID
            private set

        fun init(context: Context) {
            instance = VKID()
        }
    }
}
