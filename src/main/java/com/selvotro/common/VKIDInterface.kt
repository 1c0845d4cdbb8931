package com.selvotro.common

import androidx.activity.ComponentActivity

/** How the game calls the VK ID wrapper. */
interface VKIDInterface {
    fun init(activity: ComponentActivity)
    fun authorize()
    fun logout()
    fun refreshToken()
}
