/*
 * Keeps the users picked with @ in the input box in one shared instance from get(), and checks
 * message text against their display names. The list lasts until cleanToAtUserList empties it.
 */
package com.lorraro.providence.easeui.model

import com.lorraro.providence.easeui.utils.EaseUserUtils
import org.json.JSONArray

/**
 * 群聊 @ 的记录：输入框里 @ 过的用户，以及有人 @ 我的群
 */
class EaseAtMessageHelper private constructor() {
    private val toAtUserList = ArrayList<String>()
    private val atMeGroupList = HashSet<String>()

    fun addAtUser(username: String?) {
        // Null is ignored and repeats are skipped, so the list keeps first-pick order without
        // duplicates.
        if (username != null && !toAtUserList.contains(username)) toAtUserList.add(username)
    }

    /** 文本中是否含有 @ 过的用户（按昵称匹配，没有昵称按用户名） */
    fun containsAtUsername(content: String?): Boolean = getAtMessageUsernames(content) != null

    fun containsAtAll(content: String?): Boolean =
        content != null && (content.contains("@all", true) || content.contains("@所有人"))

    /** 文本中出现的 @ 用户名，没有时为 null */
    fun getAtMessageUsernames(content: String?): List<String>? {
        if (content.isNullOrEmpty()) return null
        // Each stored username is searched as @ plus its local nickname, or @ plus the raw
        // username when there is no local record. E.g. with stored [u1, u2] and u2 nicknamed N2,
        // the text "hi @N2" gives [u2].
        val list = toAtUserList.filter { content.contains("@" + (EaseUserUtils.getUserInfo(it)?.nickname ?: it)) }
        return list.ifEmpty { null }
    }

    fun atListToJsonArray(atList: List<String>?): JSONArray {
        val array = JSONArray()
        atList?.forEach { array.put(it) }
        return array
    }

    fun removeAtMeGroup(groupId: String?) {
        atMeGroupList.remove(groupId)
    }

    fun cleanToAtUserList() {
        toAtUserList.clear()
    }

    companion object {
        private val instance = EaseAtMessageHelper()

        @JvmStatic
        fun get() = instance
    }
}
