/*
 * Screen for managing a list of products and three on/off account settings. initViews wires the
 * draggable, swipeable list and the three switches, then requests the current settings. fetchData
 * loads the product list. initObserver reads one LiveData from the view model: it copies the
 * settings into the switches, fills the list, and reloads the list after a status change or a
 * sort. Each user action posts a map of string parameters through vm, and the results come back on
 * that same LiveData. needChange is shared between the drag-start and drag-end callbacks.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.VibrateUtils
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.lorraro.providence.R
import com.lorraro.providence.adapter.ManageProductAdapter
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.MastersProductItemBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.setG_IS_ORDER
import com.lorraro.providence.ext.showLongMsg
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.view.MyTextView
import kotlinx.android.synthetic.main.activity_product_manager.*

/**
 * 产品管理
 */

class ProductManagerActivity : BaseVmActivity<MineViewModel>() {

    // Created lazily on first use; the RecyclerView, the drag callbacks and the observer all share
    // this one adapter.
    val adapter by lazy { ManageProductAdapter() }
    // Holds the latest list delivered by the observer; the drag-end handler declares a local with
    // the same name that shadows it.
    var arrayList: ArrayList<MastersProductItemBean>? = null
    // Written at drag start and read at drag end, so it decides whether the new order is sent or
    // the list is reloaded.
    var needChange = true

    override fun getLayoutId(): Int = R.layout.activity_product_manager

    override fun initViews() {
        sTitle("产品管理")
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(this)
        adapter.draggableModule.isDragEnabled = true
        adapter.draggableModule.isSwipeEnabled = true

        // Toggling a product posts its DPID (an empty string when null) with act "1" to open or
        // "0" to close; the outcome returns as setProductStatus.
        adapter.block = { bean, open ->
            val map = mutableMapOf<String, String>()
            map["dpid"] = bean.DPID ?: ""
            if (open) map["act"] = "1" else map["act"] = "0"
            vm?.postMastersProduct(map)
        }

        adapter.draggableModule.attachToRecyclerView(recycler_view)
        adapter.draggableModule.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder?,
                from: Int,
                target: RecyclerView.ViewHolder?,
                to: Int
            ) {

            }

            // Only items with a non-empty PMID may be sorted. Any exception, such as a position
            // out of range, is swallowed and leaves needChange as the previous drag set it.
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                try {
                    val bean = adapter.data[pos]
                    if (bean.PMID != null && bean.PMID != "") {
                        VibrateUtils.vibrate(300)
                        needChange = true
                    } else {
                        needChange = false
                        showShortMsg("未开启的产品无法排序")
                    }
                } catch (e: Exception) {
                }
            }

            // When allowed, sends the PMIDs in the adapter's order after the move as a JSON array,
            // for example ["12","7"], with a null PMID becoming "". Otherwise it reloads the list,
            // which discards the visual move.
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                val arrayList = arrayListOf<String>()
                if (needChange) {
                    adapter.data.forEachIndexed { index, bean ->
                        arrayList.add(bean.PMID ?: "")
                    }
                    val map = mutableMapOf<String, String>()
                    val json = GsonUtils.toJson(arrayList)
                    map["content"] = json
                    vm?.sortMastersProduct(map)
                } else {
                    fetchData()
                }
            }
        })

        //设为在线接单
        switch_online_ask.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            // Updates the label, posts the IsOrder setting and also stores the new flag locally
            // through setG_IS_ORDER.
            override fun onCheckedChanged(
                button: CompoundButton?,
                isOpen: Boolean
            ) {
                on_line_status_test.tvStatusChange(isOpen)
                val map = mutableMapOf<String, String>()
                map["act"] = "IsOrder"
                map["status"] = if (isOpen) "1" else "0"
                vm?.postMasterSet(map)
                this@ProductManagerActivity.setG_IS_ORDER(if (isOpen) "1" else "0")

                if (!isOpen) {
                    this@ProductManagerActivity.showShortMsg("您已关闭线上咨询，用户将不能下单。")
                }
            }
        })

        //设为新客接单
        switch_new_client.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            // Posts the IsXinke setting; unlike the online switch, nothing is stored locally.
            override fun onCheckedChanged(button: CompoundButton?, isOpen: Boolean) {
                status_new_client.tvStatusChange(isOpen)
                val map = mutableMapOf<String, String>()
                map["act"] = "IsXinke"
                map["status"] = if (isOpen) "1" else "0"
                vm?.postMasterSet(map)

                if (isOpen) {
                    this@ProductManagerActivity.showLongMsg("您已开启新客。")
                }
            }
        })

        // Hides the new-client row up front when needAudit holds; the observer applies the same
        // check again when settings arrive.
        if (needAudit(this)) {
            master_new_client_layout?.gone()
        }

        //设为忙碌状体
        switch_yy_ask.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            // Posts the IsBusy setting; the long message is shown only when the switch is turned
            // on.
            override fun onCheckedChanged(
                button: CompoundButton?,
                isOpen: Boolean
            ) {
                yy_status_text.tvStatusChange(isOpen)
                val map = mutableMapOf<String, String>()
                map["act"] = "IsBusy"
                map["status"] = if (isOpen) "1" else "0"
                vm?.postMasterSet(map)

                if (isOpen) {
                    this@ProductManagerActivity.showLongMsg("您已开启忙碌状态，列表展示排名将靠后。")
                }
            }
        })

        // The result of this request arrives in the observer as masterSetBean.
        vm?.getMasterSet()
    }

    // Shared by all three status labels: "已开启" in the primary color when on, "已关闭" in grey when
    // off.
    private fun MyTextView.tvStatusChange(isOpen: Boolean) {
        if (isOpen) {
            text = "已开启"
            setTextColor(ContextCompat.getColor(this@ProductManagerActivity, R.color.colorPrimary))
        } else {
            text = "已关闭"
            setTextColor(ContextCompat.getColor(this@ProductManagerActivity, R.color.aeaeae))
        }
    }

    // The observer also calls this after each product status change or sort, so the list matches
    // the server's state.
    override fun fetchData() {
        vm?.getMastersProduct()
    }

    override fun createVm(): MineViewModel? = MineViewModel()

    override fun initObserver() {
        super.initObserver()
        // One emission may carry several fields, and each block runs only when its field is
        // non-null.
        vm?.liveData?.observe(this@ProductManagerActivity, Observer {

            it.masterSetBean?.apply {
                master_need_layout.visible()

                if (IsOrder == "1") {
                    // The label is set directly next to the switch rather than through the switch
                    // listener, so showing the saved state here does not post the setting back.
                    switch_online_ask.setCheckedImmediatelyNoEvent(true)
                    on_line_status_test.tvStatusChange(true)
                } else {
                    on_line_status_test.tvStatusChange(false)
                    switch_online_ask.setCheckedImmediatelyNoEvent(false)
                }

                if (IsBusy == "1") {
                    yy_status_text.tvStatusChange(true)
                    switch_yy_ask.setCheckedImmediatelyNoEvent(true)
                } else {
                    yy_status_text.tvStatusChange(false)
                    switch_yy_ask.setCheckedImmediatelyNoEvent(false)
                }

                // The new-client row is shown only when IsXinke is present and needAudit is false;
                // otherwise it is hidden.
                if (IsXinke != null && !needAudit(this@ProductManagerActivity)) {
                    master_new_client_layout?.visible()

                    if (IsXinke == "1") {
                        status_new_client.tvStatusChange(true)
                        switch_new_client.setCheckedImmediatelyNoEvent(true)
                    } else {
                        status_new_client.tvStatusChange(false)
                        switch_new_client.setCheckedImmediatelyNoEvent(false)
                    }
                } else {
                    //没有新客权限隐藏
                    master_new_client_layout?.gone()
                }
            }
            it.updateSuccess?.apply {

            }
            it.mineBean?.apply {
                // Displays the price as, for example, "(5元/次)" when ReRankPrice is 5.
                refreshRankingPrice.text = ("(${this.ReRankPrice}元/次)")
            }
            it.productArrayList?.apply {
                arrayList = this
                adapter.setList(this)
            }
            // A true result shows a confirmation first; in both cases the list is reloaded.
            it.setProductStatus?.apply {
                if (this) {
                    showShortMsg("设置成功")
                    fetchData()
                } else {
                    fetchData()
                }
            }
            // Reloads after a sort request, whatever the result value is.
            it.sortProductStatus?.apply {
                fetchData()
            }
        })
    }

    // Left empty; all setup happens in initViews and initObserver.
    override fun onCreateV(savedInstanceState: Bundle?) {

    }
}
