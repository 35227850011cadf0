/*
 * Shows the birth-info entries loaded through GoodsViewModel and lets the user pick one of them.
 * Each onResume calls getBirthInfo. The observer then replaces birthList, finds the previous
 * selection again by its id and hands the list to the Epoxy controller. The controller's two
 * callbacks either open the editor or select a single entry. When the activity is started with
 * type 2, the bottom button returns the selected entry to the caller as the "data" extra.
 */
package com.lorraro.providence.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.BirthInfoListBean
import com.lorraro.providence.epoxy.controller.BirthInfoController
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startEditBirthInfoActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.GoodsViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView
import java.io.Serializable

class BirthInfoListActivity : BaseVmActivity<GoodsViewModel>() {


    /**
     * Receives the list and the mode through setData, and reports taps back through myBlock and
     * mySelectBlock, which initViews assigns.
     */
    val controller: BirthInfoController by lazy { BirthInfoController() }


    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    /**
     * Comes from the "type" extra and defaults to 1. Value 2 hides the add icon, relabels the
     * bottom button and shows the bottom layout. It is passed with every setData so the controller
     * can render for the mode.
     */
    var type = 1
    override fun initViews() {


        type = intent.getIntExtra("type", 1)
        if (type == 2) {
            findViewById<MyImageView>(R.id.ivAdd).gone()
            findViewById<MyTextView>(R.id.tvAdd).apply {
                text = "发送"
            }
            findViewById<MyFrameLayout>(R.id.bottom_layout).visible()
        }

        // Sends birthList[position] back as a Serializable under "data" and closes. With nothing
        // selected it only shows a toast and stays open.
        findViewById<MyLinearLayout>(R.id.add_address).singleClickListener {
            if (position == -1) {
                ToastUtils.showShort("请选择")
                return@singleClickListener
            }

            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("data", birthList[position] as Serializable)
            })
            finish()

        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).apply {
            showViewLoadSir(this)
        }
        controller.myBlock = {
            startAddressActivity(it)
        }
        // Clears every check flag before setting the tapped one, so at most one entry is checked.
        // The id is stored so the observer can restore the choice after the next reload.
        controller.mySelectBlock = {
            birthList.forEachIndexed { index, birthItemBean ->
                birthItemBean.check = false
            }
            birthList[it].check = true
            position = it
            selectedId = birthList[it].id
            controller.setData(birthList, type)

        }

    }

    private fun startAddressActivity(birthItemBean: BirthInfoListBean.BirthItemBean? = null) {
        startEditBirthInfoActivity(this, this, birthItemBean)
    }

    private fun refreshData() {
        vm?.getBirthInfo()
    }

    /**
     * Reloads on every resume, so changes made in the editor appear when the user returns.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun fetchData() {

    }

    override fun getLayoutId(): Int = R.layout.activity_store_address_list
    // index of the selected entry, -1 when nothing is selected
    var position = -1
    // id of the selected entry, found again in each reload
    private var selectedId: String? = null

    /**
     * Replaced as a whole by each response, so position is only valid against the latest list.
     */
    var birthList = ArrayList<BirthInfoListBean.BirthItemBean>()
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it.birthInfoListBean?.apply {
                hideViewLoadSir()
                // Scrolls to the top only while the controller's list is still null, before any
                // data has been set.
                if (controller.list == null && findViewById<MyEpoxyRecyclerView>(R.id.recycler_view) != null) {
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                }
                // The non-null assertion throws if a bean arrives without a list.
                birthList = list!!
                // The fresh list replaces the old one, and the editor may have added, deleted or
                // reordered entries, so the selected entry is found again by its id.
                position = birthList.indexOfFirst { it.id == selectedId }
                // With selectedId "a" and a new list [b, a], position becomes 1 and that entry is
                // checked. If "a" is gone, position becomes -1, nothing is checked and the send
                // button only toasts.
                if (position != -1) birthList[position].check = true
                controller.setData(birthList, type)
            }


        })
    }

    override fun createVm(): GoodsViewModel = GoodsViewModel()


    override fun initToolbar() {
        super.initToolbar()
        sTitle("档案信息")
        findViewById<FrameLayout>(R.id.commonRightImageLayout)?.visible()
        findViewById<MyImageView>(R.id.commonRightImageChild)?.let {
            loadNormal(it, R.mipmap.add_birth)
        }
        // Both axes use the same factor, so the icon keeps its proportions.
        findViewById<MyImageView>(R.id.commonRightImageChild)?.scaleX = 3.2f
        findViewById<MyImageView>(R.id.commonRightImageChild)?.scaleY = 3.2f
        findViewById<FrameLayout>(R.id.commonRightImageLayout)?.singleClickListener {

            startAddressActivity()
        }


    }
}
