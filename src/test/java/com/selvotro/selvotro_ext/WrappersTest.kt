/*
 * Robolectric tests that drive the VK ID and Yandex wrappers through the stub sign-in screens and
 * check what reaches native code. Each test triggers a wrapper call and answers the screen it
 * opened with an intent through answer(). It then compares the ordered strings that the shadows
 * appended to the shared NativeSide.calls list. Setup inits both wrappers on one ComponentActivity
 * before the activity is started and resumed.
 */
package com.selvotro.selvotro_ext

import android.content.Intent
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WrappersTest {
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
    private val activity = controller.get()
    private val vkid = VKIDWrapper()
    private val yandex = YandexLoginWrapper()

    @Before
    fun start() {
        // NativeSide.calls is one global list, so it is cleared here to keep calls from earlier
        // tests out of each assertion.
        NativeSide.calls.clear()
        vkid.init(activity)
        yandex.init(activity, activity)
        controller.start().resume()
    }

    /**
     * The default token holds a non-ASCII character, so each check also covers the UTF-8 round
     * trip of token bytes in NativeSide.record.
     */
    private fun signIn(answer: Intent = Intent().putExtra("token", "tok-é")) {
        vkid.authorize()
        answer(activity, answer)
    }

    private fun login(answer: Intent?) {
        yandex.login()
        answer(activity, answer)
    }

    @Test
    fun vkidSignIn() {
        signIn()
        assertEquals(listOf("onLoginSuccess tok-é"), NativeSide.calls)
    }

    @Test
    fun vkidRefreshFailsBeforeSignIn() {
        vkid.refreshToken()
        signIn()
        vkid.refreshToken()
        // The refresh before sign-in fails with code 6. After sign-in, the stub hands back the
        // stored token, and that shows up as a second onLoginSuccess.
        assertEquals(listOf("onLoginFailed Nobody is signed in 6", "onLoginSuccess tok-é", "onLoginSuccess tok-é"),
            NativeSide.calls)
    }

    @Test
    fun vkidLogoutFailsBeforeSignIn() {
        vkid.logout()
        signIn()
        vkid.logout()
        assertEquals(listOf("onLogoutFail Nobody is signed in", "onLoginSuccess tok-é", "onLogoutSuccess"), NativeSide.calls)
    }

    @Test
    fun vkidFailKindsGiveTheirCodes() {
        // Each name but "Other" matches a VKIDAuthFail subclass. "Other" matches none, so the stub
        // builds an anonymous fail, which is expected to map to -1.
        val codes = listOf("Canceled" to 0, "FailedApiCall" to 1, "FailedOAuth" to 2, "FailedOAuthState" to 3,
            "FailedRedirectActivity" to 4, "NoBrowserAvailable" to 5, "Other" to -1)
        codes.forEach { signIn(Intent().putExtra("fail", it.first).putExtra("description", "no ${it.first}")) }
        assertEquals(codes.map { "onLoginFailed no ${it.first} ${it.second}" }, NativeSide.calls)
    }

    @Test
    fun yandexLogin() {
        login(Intent().putExtra("token", "ya-é"))
        assertEquals(listOf("onLoginSuccess ya-é"), NativeSide.calls)
    }

    @Test
    fun yandexFailuresGiveTheirCodes() {
        val codes = listOf("connection.error" to 1, "security.error" to 2, "jwt.authorization.error" to 3,
            "[access_denied]" to 0, "other" to -1)
        codes.forEach { login(Intent().putExtra("error", it.first)) }
        // An intent with neither extra gives a Failure whose message is null, so the recorded text
        // is the bare exception class name, with code -1.
        login(Intent())
        // A null answer means the user backed out: the contract gives Cancelled, recorded as
        // "Cancelled" with code 0.
        login(null)
        val exception = "onLoginFailed com.yandex.authsdk.YandexAuthException"
        assertEquals(codes.map { "$exception: ${it.first} ${it.second}" } + "$exception -1" +
            "onLoginFailed Cancelled 0", NativeSide.calls)
    }
}
