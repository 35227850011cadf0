/*
 * Bottom dialog with a horizontal RecyclerView whose adapter receives the gift strings grouped
 * into pages.
 */
package com.lorraro.providence.dialog

import android.view.View

import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.adapter.LiveRoomGiftAdapter
import com.lorraro.providence.ext.screenWidth

/**
 * 直播间礼物面板：横向翻页，每页 10 个（两行各 5 个）
 */
class LiveRoomGiftDialog : NormalDialog<LiveRoomGiftDialog>() {
    /**
     * Created together with the dialog, so setData works whether or not the view exists yet.
     */
    private val adapter = LiveRoomGiftAdapter()

    override fun provideContentLayout() = R.layout.dialog_live_room_gift

    override fun provideDialogWidth() = screenWidth

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        dialog.toBottom()
        contentView?.findViewById<RecyclerView>(R.id.recycler_view)?.let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
            // PagerSnapHelper settles scrolling on page boundaries, so each swipe moves exactly
            // one page.
            PagerSnapHelper().attachToRecyclerView(it)
            it.adapter = adapter
        }
    }

    fun setData(list: List<String>) {
        // chunked(10) splits 23 gifts into pages of 10, 10 and 3; an empty list gives no pages.
        adapter.setList(list.chunked(10))
    }
}
