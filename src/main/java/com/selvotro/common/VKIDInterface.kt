package com.selvotro.common

import androidx.activity.ComponentActivity

/** The game creates the VK ID wrapper and calls it through this interface. */
interface VKIDInterface {
    fun init(activity: ComponentActivity)
    fun authorize()
    fun logout()
    fun refreshToken()
}
