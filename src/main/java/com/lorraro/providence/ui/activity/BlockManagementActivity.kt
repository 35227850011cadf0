/*
 * Lists the blocked users returned by LoginViewModel.blackList and lets the user unblock them.
 * fetchData posts the blackList request, and the observer replaces the adapter contents when the
 * blockManagement flag is set. Tapping a row posts a blackStore request with type 2. When
 * blackStoreStatus comes back true, the observer shows a toast and calls fetchData again, so the
 * list is rebuilt from the server.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.lorraro.providence.R
import com.lorraro.providence.adapter.BlockManagementListAdapter
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.entity.BlockManagementBean
import com.lorraro.providence.ext.getIS_MASTER
import com.lorraro.providence.ext.isLinearLayoutManager
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.mvvm.vm.LoginViewModel
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.view.MyRecycleView

class BlockManagementActivity : BaseVmActivity<LoginViewModel>() {

    val messageViewModel by lazy { MessageViewModel() }
    private var adapter: BlockManagementListAdapter? = null
    override fun initViews() {
    }




    override fun onCreateV(savedInstanceState: Bundle?) {

        adapter = BlockManagementListAdapter()
        isLinearLayoutManager(findViewById<MyRecycleView>(R.id.recycler_view_block), this)
        findViewById<MyRecycleView>(R.id.recycler_view_block).adapter = adapter
        // The lambda's adapter parameter shadows the field, so the item is read from the adapter
        // that received the click. Rows that are not a BlockManagementBean, or that have a null
        // blackUid, are ignored.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position]

            if (item is BlockManagementBean && item.blackUid != null) {
                // m, c and a pick the server action, the same keys fetchData uses with a set to
                // blackList. The fromSource key is added only when getIS_MASTER is false.
                val hashMap = HashMap<String, String>()
                hashMap["m"] = "Huihui"
                hashMap["c"] = "Users"
                hashMap["a"] = "blackStore"
                hashMap["base"] = "1"
                hashMap["type"] = "2"
                if (!getIS_MASTER(this)) {
                    hashMap["fromSource"] = "2"
                }
                hashMap["blackUid"] = item.blackUid.toString()
                vm?.blackStore(hashMap)
            }

        }


    }

    /**
     * On confirm (it == 0) this posts the same blackStore request as a row click. Here fromSource
     * is always set, to 2 or 1 depending on getIS_MASTER, and the blackUid is sent both as
     * blackUid and as doid.
     */
    private fun startCommonDialog(
        doid: BlockManagementBean?,
        position: Int,
    ) {
        CommonDialog.getInstance().apply {
            showInActivity(this@BlockManagementActivity)
            titleTop("取消拉黑")
            title("拉黑消耗的100元不予退回")
            enterText("确定")
            cancelText("取消")
            setOnClick {
                if (it == 0) {
                    val hashMap = HashMap<String, String>()
                    hashMap["m"] = "Huihui"
                    hashMap["c"] = "Users"
                    hashMap["a"] = "blackStore"
                    hashMap["base"] = "1"
                    hashMap["type"] = "2"
                    if (!getIS_MASTER(this@BlockManagementActivity)) {
                        hashMap["fromSource"] = "2"
                    } else {
                        hashMap["fromSource"] = "1"
                    }

                    hashMap["blackUid"] = "${doid?.blackUid}"
                    hashMap["doid"] = "${doid?.blackUid}"
                    vm?.blackStore(hashMap)
                    // The row is dropped from the adapter data at once. The fetchData call after
                    // it reloads the full list.
                    adapter?.data?.removeAt(position)
                    fetchData()
                }
            }
        }
    }

    override fun fetchData() {
        val hashMap = HashMap<String, String>()
        hashMap["m"] = "Huihui"
        hashMap["c"] = "Users"
        hashMap["a"] = "blackList"
        hashMap["base"] = "1"
        vm?.blackList(hashMap)
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun getLayoutId(): Int = R.layout.activity_block_management

    override fun createVm(): LoginViewModel = LoginViewModel()

    override fun initToolbar() {
        super.initToolbar()
        sTitle("拉黑管理")
    }

    /**
     * A single emission can carry both flags. They are checked independently, so a list update and
     * an unblock result can be handled in one pass.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            if (it?.blockManagement == true) {
                // The data is cleared before adding, so each response replaces the list instead of
                // appending to it.
                adapter?.data?.clear()
                it.blockManagementListBean?.list?.apply {
                    adapter?.addData(this)
                }
                // loadMoreEnd runs after every load, so the adapter does not request a further
                // page.
                adapter?.loadMoreModule?.loadMoreEnd()
                adapter?.notifyDataSetChanged()
            }
            if (it?.blackStoreStatus == true) {
                showShortMsg("移除成功")
                fetchData()
            }
        })

    }

    private fun refresh() {
    }
}
