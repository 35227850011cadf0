/*
 * Delayed task that scrolls the live room message list to its last row. It finds the list and its
 * controller through the click object that posted it. If the list view is gone when it runs,
 * nothing happens.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.R
import com.lorraro.providence.view.MyEpoxyRecyclerView

class LiveRoomScrollToLastRunnable(private val click: LiveRoomEditContentSendClick) : Runnable {
    override fun run() {
        click.activity.findViewById<MyEpoxyRecyclerView>(
            R.id.room_recyclerview
        )?.apply {
            // Scrolls to the last row. This is posted just after addData, so the last index is
            // itemCount - 1.
            this.scrollToPosition(click.activity.roomController.adapter.itemCount - 1)
        }
    }
}
