// Stand-in for the game's native code: Robolectric shadows, registered in robolectric.properties,
// record each external call of the wrappers, in order, in NativeSide.calls.
package com.selvotro.selvotro_ext

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

object NativeSide {
    val calls = mutableListOf<String>()

    fun record(vararg parts: Any) {
        calls += parts.joinToString(" ") { if (it is ByteArray) String(it, Charsets.UTF_8) else "$it" }
    }
}

@Implements(VKIDWrapper::class)
class ShadowVKIDWrapper {
    @Implementation fun onLoginSuccess(token: ByteArray) = NativeSide.record("onLoginSuccess", token)
    @Implementation fun onLoginFailed(error: ByteArray, int_error: Int) = NativeSide.record("onLoginFailed", error, int_error)
    @Implementation fun onLogoutSuccess() = NativeSide.record("onLogoutSuccess")
    @Implementation fun onLogoutFail(error: ByteArray) = NativeSide.record("onLogoutFail", error)
}

@Implements(YandexLoginWrapper::class)
class ShadowYandexLoginWrapper {
    @Implementation fun onLoginSuccess(token: ByteArray) = NativeSide.record("onLoginSuccess", token)
    @Implementation fun onLoginFailed(error: ByteArray, int_error: Int) = NativeSide.record("onLoginFailed", error, int_error)
}
