/*
 * Runs an admin keyword search for users and shows paged results in an Epoxy list with pull-up
 * loading. The keyboard's search action, or the right-hand button when its label is "搜索", stores
 * the query and calls refresh(). refresh() resets paging and sends page 1 through load() to
 * MessageViewModel.adminSearchUser. The LiveData observer adopts the requested page only when a
 * result arrives, replacing the list for page 1 and appending later pages. Tapping a result opens
 * a chat with that user.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.ActivityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.epoxy.controller.AdminSearchUserController
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startChatActivity
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyTextView
import java.util.HashMap
import java.util.Locale

class AdminSearchUserActivity : BaseVmActivity<MessageViewModel>() {
    override fun createVm(): MessageViewModel = MessageViewModel()
    private val controller by lazy { AdminSearchUserController() }
    override fun needUseSoftInput(): Boolean = true

    /**
     * Becomes 1 when the first search's page arrives, because refresh() resets it to 0 and load()
     * asks for the page after it.
     */
    var currentPage = 1
    /**
     * Page number of the most recent request. The observer copies it into currentPage only when a
     * result arrives, so a request that never answers leaves currentPage unchanged.
     */
    private var requestedPage: Int = 0

    /**
     * Query mirrored from the edit text on every change. An empty value makes the search action do
     * nothing and makes load() send no request.
     */
    private var currentInputContent = ""

    override fun getLayoutId(): Int = R.layout.activity_admin_search_user

    override fun initViews() {
        findViewById<MyEditText>(R.id.search_et).textChange {
            currentInputContent = it
        }
        findViewById<MyEditText>(R.id.search_et).setOnEditorActionListener { view, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (currentInputContent != "") {
                    showLoading2()
                    currentInputContent = findViewById<MyEditText>(R.id.search_et)?.text?.toString() ?: ""
                    refresh()
                }
                true
            } else {
                false
            }
        }

        findViewById<MyTextView>(R.id.cancel)?.singleClickListener {
            // The button either searches or closes the screen, decided only by its current label.
            if (findViewById<MyTextView>(R.id.cancel).text == "搜索") {
                showLoading2()
                currentInputContent = findViewById<MyEditText>(R.id.search_et)?.text?.toString() ?: ""
                refresh()
            } else {
                ActivityUtils.finishActivity(this, true)
            }
        }

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }

        controller.setRefreshLayout(findViewById(R.id.smartRefreshLayout))
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setEmptyData(true)

        controller.setBlock { bean ->
            if (bean == null) return@setBlock
            // The chat is opened with the user's uid as text, lowercased with the default locale.
            // A null item is ignored.
            startChatActivity(this, bean.uid.toString().lowercase(Locale.getDefault()))
        }
    }

    fun refresh() {
        // Set to 0 so load() asks for page 1, which the observer treats as a replace rather than
        // an append.
        currentPage = 0
        load()
    }

    fun load() {
        if (currentInputContent == "") {
            // With no query there is nothing to load, so an active load-more animation is ended
            // here instead of waiting for a response.
            if (findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).isLoading) {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            }
            return
        }
        // After refresh(), currentPage is 0, so "p" is 1. Once page 1 has arrived, currentPage is
        // 1 and a load-more asks for page 2.
        requestedPage = currentPage + 1
        val params = HashMap<String, String>()
        params["keyword"] = currentInputContent
        params["p"] = requestedPage.toString()
        getVm()?.adminSearchUser(params)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.let {
            it.liveData.observe(this) { model ->
                model.adminSearchUserListBean?.let { bean ->
                    currentPage = requestedPage
                    hideLoading2()
                    controller.showNoMore(currentPage, bean.pages)
                    // Page 1 replaces the list, while any later page is appended to what is
                    // already shown.
                    if (currentPage > 1) {
                        controller.addData(bean.list)
                    } else {
                        controller.setData(bean.list)
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.apply {
                            // Posted so the scroll runs after the new models are laid out,
                            // bringing a fresh search back to the top.
                            post {
                                scrollToPosition(0)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun fetchData() {

    }
}
