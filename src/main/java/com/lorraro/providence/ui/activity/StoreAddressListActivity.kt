/*
 * Lists the user's store addresses, lets them add or edit one, and returns a chosen address to the
 * caller through EventBus. GoodsViewModel loads the list on every resume, and the observer pushes
 * the result into StoreAddressController. After editing or adding, the list is therefore reloaded
 * when this screen returns to the front.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.epoxy.controller.StoreAddressController
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startAdd2EditAddressActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.GoodsViewModel
import kotlinx.android.synthetic.main.activity_store_address_list.*
import org.greenrobot.eventbus.EventBus

class StoreAddressListActivity : BaseVmActivity<GoodsViewModel>() {

    val controller by lazy {
        StoreAddressController()
    }

    override fun createVm(): GoodsViewModel {
        return GoodsViewModel()
    }

    override fun initViews() {
        // Binds the Epoxy controller once. Later `setData` calls rebuild the rows in place.
        recycler_view.setControllerAndBuildModels(controller)
        add_address?.singleClickListener {
            startAddressActivity()
        }

        // Shows the loading state over the refresh layout until the first address list arrives.
        showViewLoadSir(smartRefreshLayout)
        // Receives an address id from a row and opens the edit page for it. With no id the same
        // page adds an address.
        controller.myBlock = {
            startAddressActivity(it)
        }

        // Choosing an address posts it on EventBus and closes this screen, so the result reaches
        // any subscriber instead of coming back through an activity result.
        controller.mySelectBlock = {
            EventBus.getDefault().post(it)
            ActivityUtils.finishActivity(this, true)
        }
    }

    private fun startAddressActivity(said: String? = null) {
        startAdd2EditAddressActivity(this, said)
    }

    private fun refreshData() {
        vm?.getAddressList()
    }

    /**
     * Reloads on every resume, which also covers coming back from the add or edit page.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // Ignores updates that carry no address list.
            val listBean = it.storeAddressListBean ?: return@Observer

            // Hides the loading state and then shows the bottom bar with the add button.
            hideViewLoadSir { bottom_layout?.visible() }

            // When `controller.s` is null, the list is also scrolled back to the top after the
            // data is set.
            if (controller.s == null) {
                controller.setData(listBean)
                recycler_view?.scrollToPosition(0)
            } else {
                controller.setData(listBean)
            }
        })
    }

    override fun initToolbar() {
        super.initToolbar()
        sTitle("地址管理")
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun fetchData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_store_address_list
    }
}
