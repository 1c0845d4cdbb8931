package com.selvotro.common

import android.content.Context
import androidx.activity.ComponentActivity

/** How the game calls the Yandex login wrapper. */
interface YandexLoginInterface {
    fun init(activity: ComponentActivity, context: Context)
    fun login()
}
