/*
 * Sets the fragment's commonTitle to the group name and member count; for example, a group "Tea"
 * with 5 members shows "Tea (5人)".
 */
package com.lorraro.providence.easeui.ui

import com.hyphenate.chat.EMGroup
import com.lorraro.providence.R
import com.lorraro.providence.view.MyTextView

/**
 * 群标题Runnable
 */
class GroupTitleRunnable(private val owner: GroupInfoCallback, private val group: EMGroup) : Runnable{
    override fun run() {
        owner.fragment.requireView().findViewById<MyTextView>(R.id.commonTitle).text =
            "${group.groupName} (${group.memberCount}人)"
    }
}
