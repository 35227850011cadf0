/*
 * Lets the user tick message receivers in a paged, searchable list fetched through
 * MessageViewModel.couponUser and returns the ticked ones. The fields type, currentInputContent
 * and currentPage hold the query state, and load turns them into the request map. refresh resets
 * the page before load, search edits and the receiver-type dialog both call refresh, and pull-up
 * calls load for the next page. The observer replaces the controller's rows for page 1 and appends
 * them for later pages. The confirm button sends the checked beans back under "list" with
 * RESULT_OK.
 */
package com.lorraro.providence.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.entity.SelectReceiverBean
import com.lorraro.providence.epoxy.controller.SelectReceiverController
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.visible
import com.lorraro.providence.dialog.ItemSelectDialog
import com.lorraro.providence.mvvm.vm.MessageViewModel
import kotlinx.android.synthetic.main.activity_select_receiver.*
import java.io.Serializable

class SelectReceiverActivity : BaseVmActivity<MessageViewModel>() {

    /**
     * Sent as "type": the dialog maps position 0 to 1 and position 1 to 2.
     */
    var type = 1
    /**
     * Sent as "keywords" and updated on every text change.
     */
    var currentInputContent = ""
    /**
     * Number of the page last requested; the observer reads it to choose between replacing and
     * appending rows.
     */
    var currentPage = 1
    val controller by lazy { SelectReceiverController() }
    override fun getLayoutId()= R.layout.activity_select_receiver

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun createVm()= MessageViewModel()

    override fun initViews() {
        sTitle("选择接收人")
        commonRightTv.visible()
        commonRightTv.text = "确定"
        commonRightTv.singleClickListener {
            // Only beans with isCheck set are returned; the result reuses the activity's own
            // launch intent, so its existing extras go back too.
            val data = controller.data
            val list = arrayListOf<SelectReceiverBean>()
            data.forEach {
                if(it.isCheck){
                    list.add(it)
                }
            }
            intent.putExtra("list",list as Serializable)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
        search_et.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                // A search action with empty text sends no request but is still consumed by
                // returning true.
                if (EditorInfo.IME_ACTION_SEARCH==i) {
                    if (currentInputContent != ""){
                        refresh()
                    }
                    return true
                }
                return false
            }
        })
        search_et.apply {
            textChange {
                // Clearing the box hides the empty layout, and refresh still runs with blank
                // keywords.
                if (it.length <= 0) {
                    empty_layout.gone()
                }
                currentInputContent = it
                refresh()
            }
        }
        showViewLoadSir(smartRefreshLayout)
        controller.apply {
            setRefreshLayout(smartRefreshLayout)
            // A tap flips the bean's check flag and writes it back at index i, so the tick shows
            // up and is seen by the confirm button.
            setOnClick{ i, selectReceiverBean ->
                selectReceiverBean?.let { it.isCheck = !it.isCheck }
                controller.setData(i,selectReceiverBean!!)
            }
        }
        recycler_view.setControllerAndBuildModels(controller)
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                refresh()
            }
        })
        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                load()
            }
        })

        // First request: page 1, type 1, blank keywords; fetchData does nothing, so this is the
        // initial load.
        refresh()

        receiver_type.singleClickListener {
            val arrayListOf = arrayListOf<ItemBean>(ItemBean("粉丝用户",0),ItemBean("下单用户",1))
            val getInstance = ItemSelectDialog.getInstance(this)
            getInstance?.apply {
                show()
                setItems(arrayListOf) { position: Int, bean: ItemBean ->
                    when(position){
                        0->{
                            receiver_type.text = "粉丝用户"
                            type = 1
                        }
                        1->{
                            receiver_type.text = "下单用户"
                            type = 2
                        }
                        else->{

                        }
                    }
                    refresh()
                }
            }
        }
    }



    fun  refresh(){
        // Set to 0 because load increments first, so refresh asks for page 1 and each later
        // load-more asks for 2, 3 and so on.
        currentPage = 0
        load()
    }

    fun load(){
        currentPage++
        val map = hashMapOf<String,String>()
        map["p"] = "${currentPage}"
        map["keywords"] = "$currentInputContent"
        map["type"] = "$type"
        vm?.couponUser(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this,{
            it.selectReceiverBean?.apply {
                hideViewLoadSir()
                // The second call, with both arguments equal, only happens when the page came back
                // empty.
                controller.showNoMore(currentPage,currentPage+1)
                if(this == null || this.isEmpty()){
                    controller.showNoMore(currentPage,currentPage)
                }
                // Example: after one refresh and two load-mores currentPage is 3, so those rows
                // are appended; on page 1 they replace the list.
                if (currentPage > 1) {
                    controller.addData(this)
                } else {
                    controller.setData(this)
                }
            }
        })
    }
    override fun fetchData() {

    }

}
