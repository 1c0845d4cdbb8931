// Stand-in for the VK ID SDK's logout callback (see com/vk/id/VKID.kt).
package com.vk.id.logout

class VKIDLogoutFail(val description: String)

interface VKIDLogoutCallback {
    fun onSuccess()
    fun onFail(fail: VKIDLogoutFail)
}
