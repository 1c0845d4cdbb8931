/*
 * Bridges the VK ID SDK to native code: init stores the activity and initialises the SDK, then
 * authorize, logout and refreshToken start SDK operations whose callbacks pass results to the
 * external functions as UTF-8 byte arrays. Sign-in and token refresh share onLoginSuccess and
 * onLoginFailed, told apart only by the Error code. init must run first, since the other calls
 * dereference the activity with !! and throw NullPointerException otherwise.
 */
package com.selvotro.selvotro_ext

import androidx.activity.ComponentActivity
import com.selvotro.common.VKIDInterface
import com.vk.id.AccessToken
import com.vk.id.VKID
import com.vk.id.VKIDAuthFail
import com.vk.id.auth.AuthCodeData
import com.vk.id.auth.VKIDAuthCallback
import com.vk.id.logout.VKIDLogoutCallback
import com.vk.id.logout.VKIDLogoutFail
import com.vk.id.refresh.VKIDRefreshTokenCallback
import com.vk.id.refresh.VKIDRefreshTokenFail

class VKIDWrapper: VKIDInterface {

    companion object {
        private const val TAG = "VK_ID"
    }

    private var activity: ComponentActivity? = null

    override fun init(activity: ComponentActivity) {
        this.activity = activity

        // The SDK gets the application context, while the activity itself is kept for the later
        // SDK calls.
        VKID.init(activity.applicationContext)
    }

    override fun authorize() {
        VKID.instance.authorize(
            activity!!,
            object : VKIDAuthCallback {
                // Only the interface default runs here; native code learns the outcome through
                // onAuth or onFail.
                override fun onAuthCode(data: AuthCodeData, isCompletion: Boolean) {
                    super.onAuthCode(data, isCompletion)
                }

                override fun onAuth(accessToken: AccessToken) {
                    onLoginSuccess(accessToken.token.toByteArray())
                }

                override fun onFail(fail: VKIDAuthFail) {
                    // Each known failure type maps to its own Error code, e.g. a cancel sends the
                    // description bytes with 0; any other subtype gets Undefined, -1.
                    when(fail) {
                        is VKIDAuthFail.Canceled -> {
                            onLoginFailed(fail.description.toByteArray(), Error.Canceled.code)
                        }
                        is VKIDAuthFail.FailedApiCall -> {
                            onLoginFailed(fail.description.toByteArray(), Error.FailedApiCall.code)
                        }
                        is VKIDAuthFail.FailedOAuth -> {
                            onLoginFailed(fail.description.toByteArray(), Error.FailedOAuth.code)
                        }
                        is VKIDAuthFail.FailedOAuthState -> {
                            onLoginFailed(fail.description.toByteArray(), Error.FailedOAuthState.code)
                        }
                        is VKIDAuthFail.FailedRedirectActivity -> {
                            onLoginFailed(fail.description.toByteArray(), Error.FailedRedirectActivity.code)
                        }
                        is VKIDAuthFail.NoBrowserAvailable -> {
                            onLoginFailed(fail.description.toByteArray(), Error.NoBrowserAvailable.code)
                        }
                        else -> {
                            onLoginFailed(fail.description.toByteArray(), Error.Undefined.code)
                        }
                    }
                }
            }
        )
    }

    override fun logout() {
        VKID.instance.logout(object : VKIDLogoutCallback {
            override fun onSuccess() {
                onLogoutSuccess()
            }

            override fun onFail(fail: VKIDLogoutFail) {
                // Logout failure carries only the description, with no numeric code.
                onLogoutFail(fail.description.toByteArray())
            }
        }, activity!!)

    }

    override fun refreshToken() {
        VKID.instance.refreshToken(
            activity!!,
            object : VKIDRefreshTokenCallback {
                override fun onSuccess(token: AccessToken) {
                    onLoginSuccess(token.token.toByteArray())
                }

                override fun onFail(fail: VKIDRefreshTokenFail) {
                    // Refresh failure reuses the login-failure channel with FailedRefreshToken, 6.
                    onLoginFailed(fail.description.toByteArray(), Error.FailedRefreshToken.code)
                }
            }
        )
    }

    /**
     * Declared external, so these bodies come from native code bound through JNI.
     */
    external fun onLoginSuccess(token: ByteArray)
    external fun onLoginFailed(error: ByteArray, int_error: Int)
    external fun onLogoutSuccess()
    external fun onLogoutFail(error: ByteArray)

    /**
     * Changing a number here changes what native code receives in onLoginFailed.
     */
    enum class Error(val code: Int) {
        Undefined(-1),
        Canceled(0),
        FailedApiCall(1),
        FailedOAuth(2),
        FailedOAuthState(3),
        FailedRedirectActivity(4),
        NoBrowserAvailable(5),
        FailedRefreshToken(6)
    }
}
