/*
 * Drives a search screen: the keyboard search action or the search button saves the current input
 * to history, switches from the tag page to a results page and calls MainViewModel.searchData with
 * act 1 and the keyword, while fetchData calls it with act 0 and no keyword. One liveData observer
 * checks which fields of each emission are set: searchBean fills the master and type tag rows,
 * searchSecondList builds the grouped results page and calls getSimilarMasterList when no group
 * has items, and masterListBean feeds the Epoxy list controller. currentInputContent tracks the
 * edit text and is read by search, highlighting and navigation. inf must be set by initViews
 * before any tag or result row is inflated, and goActivity turns a type code and optional id into
 * the screen to open.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.iterator
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.epoxy.controller.MasterListController
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getSearchList
import com.lorraro.providence.ext.setSEARCH_HISTORY
import com.lorraro.providence.ext.needLoginIISuccessCallback
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.startMasterListActivity
import com.lorraro.providence.ext.startConfirmOrderActivity
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.startAllMasterSay
import com.lorraro.providence.ext.startMasterSayDetailActivity
import com.lorraro.providence.ext.startAllEClassActivity
import com.lorraro.providence.ext.startOnLineVideoDetailActivity
import com.lorraro.providence.mvvm.vm.MainViewModel
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

class SearchActivity : BaseVmActivity<MainViewModel>() {

    /**
     * Created on first use in onCreateV, where it is attached to the recycler view; the observer
     * later feeds it masterListBean data.
     */
    private val masterListController by lazy { MasterListController() }

    /**
     * Assigned at the start of initViews; createTv and the results builder use it, so inflating
     * before initViews runs would throw.
     */
    lateinit var inf: LayoutInflater

    /**
     * Holds the latest text from the search field, set by textChange and by history taps; an empty
     * value makes searchD return to the tag page instead of searching.
     */
    var currentInputContent = ""
    
    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun createVm(): MainViewModel {
        return MainViewModel()
    }

    override fun initViews() {
        inf = LayoutInflater.from(this)

        //监听软键盘搜索
        findViewById<MyEditText>(R.id.search_et).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Consumes the search action even when the input is empty, so nothing else handles it;
            // other actions return false and pass through.
            override fun onEditorAction(view: TextView?, keyAction: Int, event: KeyEvent?): Boolean {
                if (keyAction == EditorInfo.IME_ACTION_SEARCH) {
                    if (currentInputContent != "") {
                        searchD()
                    }
                    return true
                }
                return false
            }
        })

        //监听输入
        findViewById<MyEditText>(R.id.search_et)?.apply {
            // Clearing the field restores the tag page, hides the empty state and drops the
            // previous result groups; the new text is stored in every case.
            textChange { s ->
                if (s.isEmpty()) {
                    showMainLayout()
                    this@SearchActivity.findViewById<LinearLayout>(R.id.empty_layout).gone()
                    if (this@SearchActivity.findViewById<MyLinearLayout>(R.id.second_search_show_layout).childCount > 0) {
                        this@SearchActivity.findViewById<MyLinearLayout>(R.id.second_search_show_layout).removeAllViews()
                    }
                }
                currentInputContent = s
            }
        }

//        取消or搜索
        findViewById<MyTextView>(R.id.cancel)?.apply {
            singleClickListener {
                // When the button label equals "搜索" it runs a search; with any other label it
                // closes the screen.
                if (this@SearchActivity.findViewById<MyTextView>(R.id.cancel).text == "搜索") {
                    searchD()
                } else {
                    ActivityUtils.finishActivity(this@SearchActivity, true)
                }
            }
        }

        //返回
        findViewById<FrameLayout>(R.id.myback)?.apply {
            singleClickListener {
                ActivityUtils.finishActivity(this@SearchActivity, true)
            }
        }
        //显示历史纪录
        refreshHistory()
    }

    //搜索
    fun searchD() {
        // Order matters: history is saved before refreshHistory so the new entry shows at once,
        // and showSecondLayout hides the keyboard before the request starts.
        if (currentInputContent == "") {
            showMainLayout()
            return
        }

        setSEARCH_HISTORY(this, currentInputContent)
        refreshHistory()
        showSecondLayout()
        loadSearchData()
    }

    /**
     * Shows the loading indicator, which is hidden again in the observer's masterListBean or
     * searchSecondList branch.
     */
    private fun loadSearchData() {
        showLoading2(this)
        val params = mutableMapOf("act" to "1")
        params["keyword"] = currentInputContent
        vm?.apply {
            searchData(params)
        }
    }

    private fun showMainLayout() {
        findViewById<MyLinearLayout>(R.id.second_search_show_layout).gone()
        findViewById<MyLinearLayout>(R.id.main_search_show_layout).visible()
    }

    fun showSecondLayout() {
        KeyboardUtils.hideSoftInput(findViewById<MyEditText>(R.id.search_et))
        findViewById<MyLinearLayout>(R.id.main_search_show_layout).gone()
        findViewById<MyLinearLayout>(R.id.second_search_show_layout).visible()
    }

    //更新项目列表
    fun refreshMaster(data: ArrayList<Bean>? = null) {
        // Rebuilds the row from scratch on each call; null or empty data leaves it empty. Beans
        // with a blank tagname get no tag, and a tap calls goActivity with the bean's type and id.
        if (findViewById<FlexboxLayout>(R.id.search_master).childCount > 0) {
            findViewById<FlexboxLayout>(R.id.search_master).removeAllViews()
        }
        data?.apply {
            if (size > 0) {
                forEachIndexed { index, bean ->
                    if (bean != null && !TextUtils.isEmpty(bean.tagname)) {
                        createTv(findViewById(R.id.search_master), bean.tagname) {
                            goActivity(bean.type, bean.id)
                        }
                    }
                }
            }
        }
    }

    //更新分类列表
    fun refreshType(data: ArrayList<Bean>? = null) {
        // Same rebuild as refreshMaster, but for the search_type row, which withTextGo checks
        // first.
        if (findViewById<FlexboxLayout>(R.id.search_type).childCount > 0) {
            findViewById<FlexboxLayout>(R.id.search_type).removeAllViews()
        }
        data?.apply {
            if (size > 0) {
                forEachIndexed { index, bean ->
                    if (bean != null && !TextUtils.isEmpty(bean.tagname)) {
                        createTv(findViewById(R.id.search_type), bean.tagname) {
                            goActivity(bean.type, bean.id)
                        }
                    }
                }
            }
        }
    }

    //更新历史纪录列表
    fun refreshHistory() {
        // Rebuilds history tags from getSearchList, skipping blank entries.
        if (findViewById<FlexboxLayout>(R.id.search_history).childCount > 0) {
            findViewById<FlexboxLayout>(R.id.search_history).removeAllViews()
        }
        getSearchList(this).forEachIndexed { index, s ->
            if (!TextUtils.isEmpty(s)) {
                createTv(findViewById(R.id.search_history), s) {
                    // A history entry whose text matches a type or master tag clicks that tag
                    // instead of searching. Otherwise the text is put into the field, the cursor
                    // moves to the end, and searchD runs 50 ms later, but only if the activity is
                    // still alive.
                    if (!withTextGo(s)) {
                        currentInputContent = s
                        findViewById<MyEditText>(R.id.search_et).setText(s)
                        findViewById<MyEditText>(R.id.search_et).setSelection(s.length)
                        findViewById<MyTextView>(R.id.cancel)?.postDelayed(object : Runnable {
                            override fun run() {
                                if (!ActivityUtils.isActivityAlive(this@SearchActivity)) {
                                    return
                                }
                                searchD()
                            }
                        }, 50)
                    }
                }
            }
        }
        // The type header gets a 34 dp top margin only when history tags exist; with no history,
        // the header and row are hidden and the margin drops to 0 so no gap remains.
        if (findViewById<FlexboxLayout>(R.id.search_history).childCount > 0) {
            findViewById<MyTextView>(R.id.temp_history_tv).visible()
            findViewById<FlexboxLayout>(R.id.search_history).visible()
            val params = (findViewById<MyTextView>(R.id.temp_type_tv).layoutParams as LinearLayout.LayoutParams).apply {
                topMargin = getDp(34)
            }
            findViewById<MyTextView>(R.id.temp_type_tv).layoutParams = params
        } else {
            findViewById<MyTextView>(R.id.temp_history_tv).gone()
            findViewById<FlexboxLayout>(R.id.search_history).gone()
            val params = (findViewById<MyTextView>(R.id.temp_type_tv).layoutParams as LinearLayout.LayoutParams).apply {
                topMargin = getDp(0)
            }
            findViewById<MyTextView>(R.id.temp_type_tv).layoutParams = params
        }
    }

    /**
     * Returns true after clicking the first tag whose text equals s, searching search_type before
     * search_master. Every child is cast to MyTextView, which holds because createTv only adds
     * MyTextView rows.
     */
    fun withTextGo(s: String): Boolean {
        for (i in findViewById<FlexboxLayout>(R.id.search_type)) {
            val myTextView: MyTextView = i as MyTextView
            if (s == myTextView.text) {
                myTextView.performClick()
                return true
            }
        }
        for (i in findViewById<FlexboxLayout>(R.id.search_master)) {
            val myTextView: MyTextView = i as MyTextView
            if (s == myTextView.text) {
                myTextView.performClick()
                return true
            }
        }
        return false
    }

    //生成标签
    private fun createTv(container: FlexboxLayout, tag: String? = null, block: (() -> Unit)? = null) {
        // Inflated without attaching so the container's layout params apply, then added once by
        // hand.
        val v = inf.inflate(R.layout.item_tv_search, container, false) as MyTextView
        v.text = tag
        container.addView(v)
        v.setOnClickListener { block?.invoke() }
    }

    /**
     * A plain item tap opens the master screen, or, when NEED_AUDIT is set, opens order
     * confirmation through a login check. A missing UID becomes an empty string.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
                .setControllerAndBuildModels(masterListController)

        masterListController.apply {
            setOnItemClickListener {
                if (MyConstants.NEED_AUDIT) {
                    needLoginIISuccessCallback(this@SearchActivity) {
                        this@SearchActivity.startConfirmOrderActivity(this@SearchActivity, master_id = it.UID ?: "")
                    }
                } else {
                    this@SearchActivity.startMasterActivity(this@SearchActivity, it.UID ?: "")
                }
            }
            setOnItemClickListeners {
                Log.e("____----__", "onCreateV: ")
                // Passes the listener's value to WelfareBagActivity under the extra key "ids".
                startActivity(Intent(this@SearchActivity, WelfareBagActivity::class.java).putExtra("ids", it))
            }
            setRefreshLayout(findViewById(R.id.smartRefreshLayout))
        }
    }

    override fun fetchData() {
        // Asks for the data behind the tag page, with act 0 and no keyword, unlike loadSearchData.
        var params = mutableMapOf("act" to "0")
        vm?.apply {
            searchData(params)
        }
    }

    fun auditMode() {
        // Called again after each searchBean or searchSecondList emission, so the rows stay hidden
        // after they are rebuilt.
        if (MyConstants.NEED_AUDIT) {
            //                隐藏所有分类相关的
            findViewById<MyTextView>(R.id.temp_type_tv)?.gone()
            findViewById<FlexboxLayout>(R.id.search_type)?.gone()
            findViewById<MyTextView>(R.id.temp_master_tv)?.gone()
            findViewById<FlexboxLayout>(R.id.search_master)?.gone()
        }
    }

    override fun initObserver() {
        // One emission can carry several of searchBean, masterListBean and searchSecondList; each
        // non-null field is handled independently, in that order.
        vm?.liveData?.observe(this, Observer { data ->

            data?.searchBean?.let {
                if (it.isNotEmpty()) {
                    try {
                        val hotData = mutableListOf<Bean>()
                        val masterData = mutableListOf<Bean>()
                        // Splits tags by type: "1" goes to the master row and "2" to the type row,
                        // and other types are dropped. Because the beans keep their type,
                        // goActivity later opens screens for codes 1 and 2.
                        it.forEachIndexed { index, bean ->
                            if (bean != null) {
                                when (bean.type) {
                                    "1" -> {
                                        masterData.add(bean)
                                    }
                                    "2" -> {
                                        hotData.add(bean)
                                    }
                                }
                            }
                        }
                        refreshType(hotData as ArrayList<Bean>)
                        refreshMaster(masterData as ArrayList<Bean>)
                    } catch (e: Exception) {
                    }
                } else {
                    // With no tags at all, the more section and the results list are hidden.
                    findViewById<LinearLayout>(R.id.llMore).gone()
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).gone()
                }
                auditMode()
            }

            data?.masterListBean?.let {
                // Shows the empty-state layout together with the list. The scroll to the top is
                // posted so it runs after the new data is laid out.
                findViewById<LinearLayout>(R.id.empty_layout).visible()
                masterListController.setDisabilityPrompt(it.info?.disabilityPrompt)
                hideLoading2(this@SearchActivity)
                // The first argument is 1 and the second is the response's page count.
                masterListController.showNoMore(1, it.pages)
                masterListController.setData(it.list)
                findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.post {
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                }
            }

            //二级页
            data?.searchSecondList?.let {
                hideLoading2(this@SearchActivity)
                // An empty result drops the previous groups, so the empty state and similar
                // masters below are handled as for a result with no filled group.
                if (it.isEmpty()) {
                    findViewById<MyLinearLayout>(R.id.second_search_show_layout).removeAllViews()
                }

                showSecondLayout()
                if (findViewById<MyLinearLayout>(R.id.second_search_show_layout).childCount > 0) {
                    findViewById<MyLinearLayout>(R.id.second_search_show_layout).removeAllViews()
                }
                // Each group with at least one item becomes a card with a title, a look-more link
                // and its rows; groups that are null or have an empty DataList add nothing. Under
                // needAudit the group at index 1 is skipped.
                it.forEachIndexed { index, bean ->
                    if (needAudit(this) && index == 1) {
                        // the second group stays hidden in audit mode
                    } else {
                        if (bean != null) {
                            val dataList = bean.DataList
                            if (dataList != null && dataList.size > 0) {
                                val ss = inf.inflate(R.layout.item_second_search_layout,
                                        findViewById(R.id.second_search_show_layout), false)
                                findViewById<MyLinearLayout>(R.id.second_search_show_layout).addView(ss)
                                ss.findViewById<MyTextView>(R.id.title).text = bean.TypeName
                                val type = bean.Type
                                ss.findViewById<View>(R.id.look_more)?.apply {
                                    singleClickListener {
                                        // With no id, goActivity opens the full list screen for
                                        // this group's type using the current keyword.
                                        goActivity(type)
                                    }
                                }
                                ss.findViewById<MyTextView>(R.id.load_more_tv).text = "更多${bean.TypeName}"
                                val dataContainer = ss.findViewById<MyLinearLayout>(R.id.search_result_really_data)
                                // Rows with a blank Title are skipped, so a group whose items all
                                // lack titles still shows an empty card.
                                dataList.forEachIndexed { index_, bean_ ->
                                    if (bean_ != null && !TextUtils.isEmpty(bean_.Title)) {
                                        val dataV = inf.inflate(R.layout.item_item_second_search_layout, dataContainer, false)
                                        dataContainer.addView(dataV)
                                        // A relative PhotoUrl is expanded through fullImageUrl; a
                                        // null one loads as null.
                                        dataV.findViewById<MyImageView>(R.id.icon).loadRound(if (bean_.PhotoUrl != null) fullImageUrl(bean_.PhotoUrl!!) else null)
                                        dataV.findViewById<MyTextView>(R.id.name).apply {
                                            if (!TextUtils.isEmpty(bean_.Title)) {
                                                val spannableStringBuilder = SpannableStringBuilder(bean_.Title)
                                                var index = 0
                                                // Colours every non-overlapping match of the
                                                // keyword. For Title "abcab" and keyword "ab", the
                                                // first match at 0 is spanned 0 to 2 and the search
                                                // resumes at 2; the next match at 3 is spanned 3 to
                                                // 5, then indexOf returns -1. The isNotEmpty check
                                                // stops an endless loop, since an empty keyword
                                                // matches at the same index forever.
                                                while (currentInputContent.isNotEmpty() && spannableStringBuilder.indexOf(currentInputContent, index) != -1) {
                                                    val pos = spannableStringBuilder.indexOf(currentInputContent, index)
                                                    val spanForegroundColor = ForegroundColorSpan(ContextCompat.getColor(this@SearchActivity, R.color.colorPrimary)) //字体颜色
                                                    spannableStringBuilder.setSpan(spanForegroundColor,
                                                            pos, pos + currentInputContent.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                                                    index = pos + currentInputContent.length
                                                }

                                                text = spannableStringBuilder
                                            }
                                        }
                                        dataV.findViewById<MyTextView>(R.id.desc).apply {
                                            // Summary is filled only when needAudit is false;
                                            // otherwise the layout's default text remains.
                                            if (!needAudit(this@SearchActivity)) {
                                                text = bean_.Summary
                                            }
                                        }

                                        dataV.singleClickListener {
                                            goActivity(type, bean_.ID)
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                // If no card was added, similar masters are requested with empty params; if any
                // card exists, the empty state is hidden.
                if (findViewById<MyLinearLayout>(R.id.second_search_show_layout).childCount == 0) {
                    val params = HashMap<String, String>()
                    vm?.apply {
                        getSimilarMasterList(params)
                    }
                } else {
                    findViewById<LinearLayout>(R.id.empty_layout).gone()
                }
                auditMode()
            }
        })
    }

    //初始搜索
    class Bean {
        var id = ""
        var type = ""
        var tagname = ""
    }

    //二级搜索
    class SecondBean {
        var Type = ""
        var TypeName = ""
        var DataList: ArrayList<ItemBean>? = null

        class ItemBean {
            var ID: String? = null
            var PhotoUrl: String? = null
            var Title: String? = null
            var Summary: String? = null
        }
    }

    /**
     * A null type or any code other than "1", "2" or "3" does nothing. For each code, a null id
     * opens the full list for the current keyword, and a non-null id opens that item's detail.
     */
    fun goActivity(type: String? = null, id: String? = null) {
        type?.let {
            when (it) {
                "1" -> {
                    if (id == null) {
                        startMasterListActivity(this, dpName = MyConstants.AUDIT_DEFAULT_DPNAME ?: "", currentInputContent = currentInputContent)
                    } else {
                        // Under needAudit, a master opens order confirmation with code "11".
                        // Otherwise PAY_CHANNEL is set to "app-search" before the master screen
                        // starts.
                        if (needAudit(this)) {
                            startConfirmOrderActivity(this, "11", id)
                        } else {
                            MyConstants.PAY_CHANNEL = "app-search"
                            startMasterActivity(this, id)
                        }
                    }
                }
                "2" -> {
                    if (id == null) {
                        startAllMasterSay(this, currentInputContent)
                    } else {
                        startMasterSayDetailActivity(this, id)
                    }
                }
                "3" -> {
                    if (id == null) {
                        startAllEClassActivity(this, currentInputContent)
                    } else {
                        startOnLineVideoDetailActivity(this, null, id)
                    }
                }
            }

        }
    }

    override fun finish() {
        super.finish()
        // Applies the closing animation after every finish of this screen.
        overridePendingTransition(R.anim.activity_close_in_anim, R.anim.activity_close_out_anim)
    }
}
