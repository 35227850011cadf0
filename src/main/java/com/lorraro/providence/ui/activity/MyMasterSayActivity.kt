/*
 * Shows the current user's own posts as a paged list with pull-to-refresh, load-more and
 * swipe-left-to-delete. Each page request goes through load(), which bumps currentPage and asks
 * the view model for that page; the observer in initObserver then either replaces or appends the
 * controller's data based on the same currentPage. A swipe opens a confirmation dialog, and a
 * confirmed delete leads the observer to call refresh(), which reloads from page one.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import com.airbnb.epoxy.EpoxyTouchHelper
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.epoxy.controller.MyMasterSayController
import com.lorraro.providence.epoxy.view.master.MasterSayViewModel_
import com.lorraro.providence.ext.getG_UID
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMasterSayDetailActivity
import com.lorraro.providence.ext.startPublishMasterSayActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.EClassViewModel
import kotlinx.android.synthetic.main.activity_my_mastersay_list.*
import java.util.HashMap

/**
 * @包名：com.lorraro.providence.ui.activity
 **/
class MyMasterSayActivity : BaseVmActivity<EClassViewModel>(){

        val controller by lazy { MyMasterSayController() }
        /**
         * Holds the last requested page; refresh() resets it to 0, so the first load() asks for
         * page 1.
         */
        private var currentPage = 0
        /**
         * Kept so the swipe callback can detach and re-attach this same helper after each swipe.
         */
        private var builder: ItemTouchHelper? = null
        /**
         * Resolved on first use, which is the first load() from fetchData.
         */
        private val uid:String by lazy { getG_UID(this) }
        override fun getLayoutId(): Int {
            return R.layout.activity_my_mastersay_list
        }

        override fun onCreateV(savedInstanceState: Bundle?) {

        }

        override fun createVm(): EClassViewModel? {
            return EClassViewModel()
        }

        override fun initViews() {
            sTitle("我的大师说")
            showViewLoadSir(smartRefreshLayout)
            controller.setRefreshLayout(smartRefreshLayout)
            recycler_view.setControllerAndBuildModels(controller)
            controller.setOnItemClickListener{ bean, position ->
                startMasterSayDetailActivity(this, bean?.TID.orEmpty())
            }
            smartRefreshLayout.setOnRefreshListener { refreshLayout ->
                refresh()
            }
            smartRefreshLayout.setOnLoadMoreListener { refreshLayout -> load() }

            Log.e("dds","dssddsdsdsd")
            // Only left swipes on MasterSayViewModel_ items are handled, and
            // isSwipeEnabledForModel returns true for every such item.
            builder = EpoxyTouchHelper.initSwiping(recycler_view)
                .left()
                .withTarget(MasterSayViewModel_::class.java)
                .andCallbacks(object : EpoxyTouchHelper.SwipeCallbacks<MasterSayViewModel_>(){
                    override fun onSwipeCompleted(
                        model: MasterSayViewModel_?,
                        itemView: View?,
                        position: Int,
                        direction: Int
                    ) {
                        // Detach and re-attach the helper so the swiped item is restored
                        builder?.let {
                            it.attachToRecyclerView(null)
                        }
                        builder?.let {
                            it.attachToRecyclerView(recycler_view)
                        }
                        // Resets the offsets and the fading and scaling from
                        // onSwipeProgressChanged so the row shows at full size while the dialog is
                        // open.
                        itemView?.translationX = 0f
                        itemView?.scrollX = 0
                        itemView?.alpha = 1f
                        itemView?.scaleY = 1f
                        itemView?.scaleX = 1f
                        CommonDialog.getInstance().run {
                            showInActivity(this@MyMasterSayActivity)
                            title("确定删除动态吗？")
                                .setOnClick { index: Int ->
                                    if(index == 0){
                                        // Dialog option 0 sends the swiped item's TID as "id". A
                                        // null model or bean sends an empty id.
                                        val map = HashMap<String, String>()
                                        val tid = model?.bean()?.TID ?: ""
                                        map["id"] = tid
                                        vm?.talkDelete(map)
                                    }else if(index == 1){
                                        // Option 1 deletes nothing. It only asks Epoxy to rebuild
                                        // the models after a 22 ms delay so the list redraws.
                                        controller.requestDelayedModelBuild(22)
                                    }
                                }
                        }
                    }

                    // Clears the same view properties as onSwipeCompleted, so a swipe released
                    // before completion leaves no faded or shrunk row.
                    override fun clearView(model: MasterSayViewModel_?, itemView: View?) {
                        itemView?.translationX = 0f
                        itemView?.scrollX = 0
                        itemView?.alpha = 1f
                        itemView?.scaleY = 1f
                        itemView?.scaleX = 1f
                    }

                    override fun onSwipeReleased(model: MasterSayViewModel_?, itemView: View?) {
                        super.onSwipeReleased(model, itemView)
                    }

                    override fun onSwipeStarted(
                        model: MasterSayViewModel_?,
                        itemView: View?,
                        adapterPosition: Int
                    ) {
                        super.onSwipeStarted(model, itemView, adapterPosition)
                    }

                    override fun onSwipeProgressChanged(
                        model: MasterSayViewModel_?,
                        itemView: View?,
                        swipeProgress: Float,
                        canvas: Canvas?
                    ) {
                        // The magnitude is used so either sign fades and shrinks the row alike.
                        // For example, a progress of -0.3 gives alpha and scale 0.7. Values
                        // outside 0..1 leave the view unchanged.
                        val progress = Math.abs(swipeProgress)
                        if (progress >= 0 && progress <=1){
                            itemView?.apply {
                                alpha = 1 - progress
                                scaleY = 1 - progress
                                scaleX = 1 - progress
                            }
                        }
                    }
                    override fun isSwipeEnabledForModel(model: MasterSayViewModel_?): Boolean {
                        return true
                    }
                })
        }

        /**
         * Starts a fresh listing. load() increments the page before sending, so the request
         * carries p=1.
         */
        private fun refresh(){
            currentPage = 0
            load()
        }
    override fun fetchData() {
        refresh()
    }
    override fun initObserver() {
        super.initObserver()
            vm?.liveData?.observe(this, Observer {
                it.masterSayListBean?.let {data ->
                    hideViewLoadSir()
                    // Receives the page just loaded and the server's total page count from the
                    // response.
                    controller.showNoMore(currentPage,data.pages)
                    // Page 1 replaces the list and page 2 and later are appended. This depends on
                    // currentPage still holding the page of this response.
                    if(currentPage>1){
                        controller.addData(data.list)
                    }else{
                        controller.setData(data.list)
                        // The scroll is posted so it runs after the new models are laid out,
                        // bringing the refreshed list back to its top.
                        recycler_view?.post {
                            recycler_view?.scrollToPosition(0)
                        }
                    }
                }
                it.talkDeleteStatus?.let {
                    // Only a true status reacts. A successful delete reloads page 1 so the removed
                    // post disappears.
                    if(it){
                        showShortMsg("删除成功！")
                        refresh()
                    }
                }

            })

    }

    override fun initToolbar() {
        super.initToolbar()
        // The right toolbar text is shown and opens the publish screen. The single-click listener
        // guards it against repeated taps.
        commonRightTv?.visible()
        commonRightTv?.text = "去发布"
        commonRightTv?.singleClickListener {
            startPublishMasterSayActivity(this)
        }
    }
    private fun load(){
        // Incremented before the request, so load-more asks for the page after the last one
        // loaded. A failed request still leaves the counter advanced.
        currentPage++
        val hashMap = HashMap<String, String>()
            hashMap["p"] = currentPage.toString()
            // The list is filtered by the user id from getG_UID.
            hashMap["muid"] = uid
        vm?.getMasterSayListData(hashMap)
    }


}
