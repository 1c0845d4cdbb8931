// Stand-in for the VK ID SDK's token refresh callback (see com/vk/id/VKID.kt).
package com.vk.id.refresh

import com.vk.id.AccessToken

class VKIDRefreshTokenFail(val description: String)

interface VKIDRefreshTokenCallback {
    fun onSuccess(token: AccessToken)
    fun onFail(fail: VKIDRefreshTokenFail)
}
