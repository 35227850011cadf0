/*
 * Lets the user search a paged list of items and pick one to hand back to the calling screen. Each
 * request goes through `MessageViewModel.masterActivity` with a page number and the current
 * keyword. The response arrives on the view model's `liveData`, where the observer fills
 * `controller`, the list's model source. `currentPage` ties `refresh`, `load` and the observer
 * together: a refresh restarts at page 1, and later pages are appended. Tapping an item returns it
 * as an `EaseActionBean` result and closes the screen.
 */
package com.lorraro.providence.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.EaseActionBean
import com.lorraro.providence.epoxy.controller.SendActionController
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.mvvm.vm.MessageViewModel
import kotlinx.android.synthetic.main.activity_send_action.*
import java.util.HashMap

class SendActionActivity : BaseVmActivity<MessageViewModel>() {

    override fun onCreateV(savedInstanceState: Bundle?) {}

    override fun getLayoutId(): Int = R.layout.activity_send_action

    override fun createVm(): MessageViewModel = MessageViewModel()

    override fun initToolbar() {
        super.initToolbar()
    }

    /**
     * Created once on first use and shared by the refresh layout, the item click handler, the list
     * view and the data observer, so all of them work on the same list.
     */
    val controller by lazy {
        SendActionController()
    }

    override fun initViews() {
        myback?.singleClickListener {
            ActivityUtils.finishActivity(this@SendActionActivity, true)
        }
        // The keyboard search key refreshes only when the stored input is non-empty, and it always
        // consumes the event. Other editor actions pass through.
        search_et.setOnEditorActionListener { v, actionId, event ->//监听
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    if (currentInputContent != "") {
                        refresh()
                    }
                    return@setOnEditorActionListener true//返回true则消息消费完毕不再传递
                }
                else -> return@setOnEditorActionListener false//不拦截，继续传递
            }
        }
        // The latest text is kept in `currentInputContent`, which `load` sends as the keyword.
        // Clearing the field also hides the empty-result layout.
        search_et?.textChange {
            if (it.isEmpty()) {
                empty_layout.gone()
            }
            currentInputContent = it
        }
        cancel?.singleClickListener {
            // The cancel button searches when its label equals that text and closes the screen
            // otherwise.
            if (cancel.text == "搜索") {
                refresh()
            } else {
                ActivityUtils.finishActivity(this@SendActionActivity, true)
            }
        }
        controller.setRefreshLayout(smartRefreshLayout)//设置刷新加载
        // The tapped item's fields are copied into a new `EaseActionBean`, which goes back to the
        // caller under the key "KEY" with `RESULT_OK` before the screen finishes.
        controller.setOnClick { listBean ->
            val bean = EaseActionBean()
            bean.id = listBean?.id
            bean.titles = listBean?.titles
            bean.images = listBean?.images
            bean.introduction = listBean?.introduction
            bean.jumpAddressUrl = listBean?.jumpAddressUrl
            bean.pageType = listBean?.pageType

            val getIntent = Intent()
            getIntent.putExtra("KEY", bean)
            setResult(Activity.RESULT_OK, getIntent)
            ActivityUtils.finishActivity(this, true)
        }
        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { load() }
        recycler_view.setControllerAndBuildModels(controller)
        showViewLoadSir(smartRefreshLayout)
        // The first load runs with an empty keyword.
        refresh()
    }

    /**刷新请求数据*/
    fun refresh() {
        // This is set to 0 because `load` increments before building the request, so a refresh
        // asks for p=1.
        currentPage = 0
        load()
    }

    /**加载更多*/
    fun load() {
        // Trace: after `refresh` this gives 1 and sends p="1". The next load-more gives 2 and
        // sends p="2", which the observer then appends.
        currentPage++
        val map = HashMap<String, String>()
        map["p"] = currentPage.toString()
        map["keywords"] = currentInputContent
        vm?.masterActivity(map)
    }

    /**当前输入内容*/
    var currentInputContent: String = ""
    /**
     * It starts at 1, but the `refresh` at the end of `initViews` resets it before the first
     * request.
     */
    var currentPage = 1
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            //活动列表
            it.sendActionListBean?.let { data ->
                hideViewLoadSir()
                // The page pair passed to `showNoMore` is current and next when data arrives, and
                // the same value twice when the list is empty.
                controller.showNoMore(currentPage, currentPage + 1)
                if (data == null || data.isEmpty()) {
                    controller.showNoMore(currentPage, currentPage)
                }
                // Page 1 replaces the list, and any later page is added after the rows already
                // shown.
                if (currentPage > 1) {
                    controller.addData(data)
                } else {
                    controller.setData(data)
                }
                return@Observer
            }
        })
    }

    override fun fetchData() {}
}
