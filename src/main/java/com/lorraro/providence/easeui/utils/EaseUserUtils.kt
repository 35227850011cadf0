/*
 * Builds an EaseUser from the local user record found for a username, copying its name and avatar;
 * if there is no record, it returns null.
 */
package com.lorraro.providence.easeui.utils

import com.lorraro.providence.easeui.domain.EaseUser
import com.lorraro.providence.util.findHxUserFirstData

object EaseUserUtils {
    /** 本地保存的用户资料（HXUser），没有时为 null */
    @JvmStatic
    fun getUserInfo(username: String?): EaseUser? {
        val hxUser = findHxUserFirstData(username) ?: return null
        return EaseUser(username).apply {
            nickname = hxUser.name
            avatar = hxUser.avatar
        }
    }
}
