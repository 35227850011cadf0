/*
 * On click, builds request parameters from the room info and passes them to the activity view
 * model's postFans.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.entity.LiveRoomInfoBean

class PostFansClickListener(private val liveRoomInfo: LiveRoomInfoBean?, private val activity: LiveRoomActivity) : (android.view.View) -> Unit {
    override fun invoke(p1: android.view.View) {
        val  map = HashMap<String, String>()
        // Null room info or null fields become empty strings. The act parameter passes the current
        // isFans value through as it is.
        map["act"] = liveRoomInfo?.isFans ?: ""
        map["type"] = "99"
        map["did"] = liveRoomInfo?.masterInfo?.uid ?: ""
        activity.vm?.postFans(map)
    }

}
