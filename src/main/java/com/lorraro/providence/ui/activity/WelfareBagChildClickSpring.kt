/*
 * Handles taps on child views in WelListSpringAdapter rows. Each tap is refused with a toast until
 * the activity's canDo flag is true, then opens either the share dialog or the master screen for
 * the bean's uid.
 */
package com.lorraro.providence.ui.activity

import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.adapter.WelListSpringAdapter
import com.lorraro.providence.entity.WelfareBagBean
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.startMasterActivity

import kotlin.jvm.internal.Ref

internal class WelfareBagChildClickSpring(
    private val springAdapter: Ref.ObjectRef<WelListSpringAdapter>,
    private val bean: WelfareBagBean?,
    private val parent: WelfareBagFetchObserver
) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // canDo is set true only when WelfareBagCountDownEnabled finishes, so earlier taps just
        // show the "not yet time" message.
        if (!parent.activity.canDo) {
            parent.activity.showShortMsg("还未到开抢时间")
            return
        }
        // Only an item with ID "5" opens the share dialog. Any other ID, including a null item,
        // needs bean and bean.uid to be non-null, or the !! throws.
        when (springAdapter.element.getItem(position)?.ID) {
            "5" -> parent.activity.showShareDialog(0)
            else -> parent.activity.startMasterActivity(ActivityUtils.getTopActivity(), bean!!.uid!!)
        }
    }
}
