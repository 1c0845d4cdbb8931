// Stand-in for the VK ID SDK's sign-in callback (see com/vk/id/VKID.kt).
package com.vk.id.auth

import com.vk.id.AccessToken
import com.vk.id.VKIDAuthFail

class AuthCodeData

interface VKIDAuthCallback {
    fun onAuthCode(data: AuthCodeData, isCompletion: Boolean) {}
    fun onAuth(accessToken: AccessToken)
    fun onFail(fail: VKIDAuthFail)
}
