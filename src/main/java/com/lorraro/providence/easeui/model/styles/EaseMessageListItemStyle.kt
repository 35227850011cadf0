/*
 * Display switches for message list rows: avatars are shown and nicknames hidden by default.
 */
package com.lorraro.providence.easeui.model.styles

/** 消息列表的显示设置：是否显示头像、昵称 */
class EaseMessageListItemStyle {
    var isShowAvatar = true
    var isShowUserNick = false
}
