/*
 * Records a kick by storing the current time in milliseconds under the room id in the
 * live_room_kicked preferences. A repeat kick overwrites the earlier time, and every null id
 * shares one key.
 */
package com.lorraro.providence.entity

import com.blankj.utilcode.util.SPUtils

/**
 * 保存用户被踢出直播间的记录（房间号 -> 时间）
 */
fun saveUserKickedLog(roomId: String?) {
    SPUtils.getInstance("live_room_kicked").put(roomId.orEmpty(), System.currentTimeMillis())
}
