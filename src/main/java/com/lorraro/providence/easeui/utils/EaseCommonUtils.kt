/*
 * Shared helpers for conversation types, big-emoji messages, storage state, a device sign and
 * random strings. The device sign keeps the same random part for the whole process because that
 * part is computed once, on first use.
 */
package com.lorraro.providence.easeui.utils

import android.os.Build
import android.os.Environment
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import java.util.UUID

object EaseCommonUtils {
    private const val LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    /** chatType 1 单聊、2 群聊、其它 聊天室 */
    @JvmStatic
    fun getConversationType(chatType: Int): EMConversation.EMConversationType = when (chatType) {
        // E.g. 1 gives Chat and 2 GroupChat; 0, 3 or any other value gives ChatRoom.
        1 -> EMConversation.EMConversationType.Chat
        2 -> EMConversation.EMConversationType.GroupChat
        else -> EMConversation.EMConversationType.ChatRoom
    }

    /** 大表情消息：文本为 [name]，带 em_is_big_expression 与表情 id */
    @JvmStatic
    fun createExpressionMessage(toChatUsername: String?, expressioName: String?, identityCode: String?): EMMessage {
        // A null name gives the text "[null]"; the id attribute is added only when identityCode is
        // present.
        val message = EMMessage.createTxtSendMessage("[$expressioName]", toChatUsername)
        if (identityCode != null) message.setAttribute("em_expression_id", identityCode)
        message.setAttribute("em_is_big_expression", true)
        return message
    }

    /**
     * True only when external storage is mounted for reading and writing.
     */
    @JvmStatic
    fun isSdcardExist() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /** 设备标识：厂商_型号_本次运行内不变的随机串 */
    @JvmStatic
    fun getPhoneSign(): String = "${Build.MANUFACTURER}_${Build.MODEL}_$installId"

    /**
     * Takes the first 16 of the 32 hex digits of a new UUID.
     */
    private val installId by lazy { UUID.randomUUID().toString().replace("-", "").substring(0, 16) }

    /** 字母与数字组成的随机串 */
    @JvmStatic
    fun getRandomString(length: Int) = (1..length).map { LETTERS.random() }.joinToString("")

    /** 纯数字的随机串（频道名） */
    @JvmStatic
    fun getRandomStringS(length: Int) = (1..length).map { LETTERS.substring(52).random() }.joinToString("")
}
