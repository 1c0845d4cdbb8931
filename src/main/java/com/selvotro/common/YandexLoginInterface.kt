package com.selvotro.common

import android.content.Context
import androidx.activity.ComponentActivity

/** The game creates the Yandex login wrapper and calls it through this interface. */
interface YandexLoginInterface {
    fun init(activity: ComponentActivity, context: Context)
    fun login()
}
