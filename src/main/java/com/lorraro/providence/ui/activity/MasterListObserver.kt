/*
 * Applies each MasterModel emission from the view model to MasterListActivity. Product info either
 * disables the pull-to-extend header or opens it and fills it. A master list page updates the
 * title, the disability prompt, the list contents and the loading views. currentPage is copied
 * from requestedPage only when a list actually arrives, so a page counts as loaded only once its
 * data is delivered.
 */
package com.lorraro.providence.ui.activity

import android.os.Handler
import androidx.lifecycle.Observer
import com.lorraro.providence.R
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.util.pullextend.ExtendListHeader
import com.lorraro.providence.util.pullextend.PullExtendLayout
import com.lorraro.providence.view.MyEpoxyRecyclerView

class MasterListObserver(val activity: MasterListActivity) : Observer<MasterViewModel.MasterModel> {

    override fun onChanged(t: MasterViewModel.MasterModel) {
        t.productInfo?.apply {
            // An empty uid means there is nothing to show in the header, so pulling is turned off.
            // Otherwise the header opens with dpid and this info.
            if (uid.isEmpty()) {
                activity.findViewById<PullExtendLayout>(R.id.pull_extend).setPullRefreshEnabled(false)
            } else {
                activity.findViewById<PullExtendLayout>(R.id.pull_extend).pageOpen()
                activity.findViewById<ExtendListHeader>(R.id.extend_header).setInfo(activity.dpid, this)
            }
        }
        t.masterListBean?.apply {
            activity.currentPage = activity.requestedPage
            // In audit mode the title stays fixed. Otherwise it uses dpName and falls back to the
            // same text when info or dpName is null.
            if (needAudit(activity)) {
                activity.sTitle("老师列表")
            } else {
                activity.sTitle(info?.dpName ?: "老师列表")
            }

            activity.masterListController.setDisabilityPrompt(info?.disabilityPrompt)

            hideLoading2(activity)
            // The current page and the total page count decide whether the "no more" footer shows.
            activity.masterListController.showNoMore(activity.currentPage, pages)
            // Page 1 replaces the list and scrolls to the top; later pages append. For example,
            // requestedPage 3 ends in addData.
            if (activity.currentPage > 1) {
                activity.masterListController.addData(list)
            } else {
                activity.masterListController.setData(list)
                // Posted rather than run now, so the scroll happens after the UI work already
                // queued behind setData.
                activity.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.post {
                    activity.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                }

            }
            activity.load?.apply {
                // showSuccess is delayed 500 ms on the current thread's looper.
                Handler().postDelayed({
                    showSuccess()
                }, 500)
            }
        }
    }
}
