package com.lorraro.providence.ui.activity

import com.lorraro.providence.R
import com.lorraro.providence.view.MyEpoxyRecyclerView

class LiveRoomActivityInitViews11Runnable(private val click: InitViews11Click) : Runnable {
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
