// Example host, no test: does the game's part, answers the sign-in screens as a user and prints
// what native code received.
package com.selvotro.selvotro_ext

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import com.selvotro.common.VKIDInterface
import com.selvotro.common.YandexLoginInterface
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Answers the sign-in screen opened last; null: the user backed out. */
fun answer(activity: Activity, data: Intent?) {
    val shadow = shadowOf(activity)
    val screen = shadow.nextStartedActivityForResult.intent
    shadow.receiveResult(screen, if (data == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
}

@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = controller.get()
        val vkid: VKIDInterface = VKIDWrapper()
        val yandex: YandexLoginInterface = YandexLoginWrapper()
        vkid.init(activity)
        yandex.init(activity, activity)
        controller.start().resume()
        vkid.authorize()
        answer(activity, Intent().putExtra("token", "vk-token"))
        vkid.refreshToken()
        vkid.logout()
        yandex.login()
        answer(activity, Intent().putExtra("token", "yandex-token"))
        NativeSide.calls.forEach(::println)
    }
}
