/*
 * Shows a paged list of master talk items with an optional grid of filter tags, four per row,
 * built from SelectProjectBean entries. A tag tap toggles ntid, recolours the tags, retitles the
 * screen and reloads from page 1. load() sends the page number and any non-empty keyword, ntid and
 * muid to the view model. The observer in initObserver commits the requested page, then either
 * replaces or appends the list. An EventBus subscriber patches the collect count of one row when
 * the detail screen opened from this list reports a change.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import androidx.core.app.ActivityCompat
import androidx.core.view.forEach
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.LikeBean
import com.lorraro.providence.entity.MasterSayBean
import com.lorraro.providence.entity.SelectProjectBean
import com.lorraro.providence.epoxy.controller.MasterSayListController
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.screenWidth
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.startMasterSayDetailActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.EClassViewModel
import com.lorraro.providence.view.MyTextView
import kotlinx.android.synthetic.main.activity_master_say_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class MasterSayListActivity : BaseVmActivity<EClassViewModel>() {
    /**
     * currentPage is the last page actually delivered, with 0 meaning nothing loaded yet;
     * requestedPage is the page of the pending request.
     */
    private var currentPage: Int = 0
    private var requestedPage: Int = 0
    /**
     * initViews sets these three from intent extras, using "" when an extra is missing; load()
     * treats "" and null alike and leaves them out of the request.
     */
    var keyword: String? = null
    var ntid: String? = null//选中的筛选项id
    var muid: String? = null

    override fun createVm(): EClassViewModel = EClassViewModel()

    /**
     * Built once on first use; null entries are skipped both when building tags and when matching
     * the title.
     */
    private val arrayListSelectProjects: List<SelectProjectBean?>? by lazy {
        SelectProjectBean.arrayListSelectProjects()
    }
    val controller: MasterSayListController by lazy {
        MasterSayListController()
    }

    private val redColor: Int by lazy {
        ActivityCompat.getColor(this, R.color.colorPrimary)
    }
    private val blackColor: Int by lazy {
        ActivityCompat.getColor(this, R.color.black333)
    }
    private val dpPadding: Int by lazy {
        7.dp
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    /**
     * Starts true so the filter grid is shown when the screen opens; the showMore click flips it.
     */
    var showFiltrateLayout: Boolean = true

    override fun initViews() {
        sTitle("大师说")
        keyword = intent.getStringExtra("KEYWORD") ?: ""
        ntid = intent.getStringExtra("NTID") ?: ""//选中的筛选项id
        muid = intent.getStringExtra("MUID") ?: ""

        if (showFiltrateLayout) {
            showF()
        }
        // Runs after ntid is read from the intent, so a preselected filter shows its name in the
        // title.
        setFiltrateTitle()

        showViewLoadSir(smartRefreshLayout)
        controller.setRefreshLayout(smartRefreshLayout)
        recycler_view.setControllerAndBuildModels(controller)

        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }

        // The detail screen gets the row position and the "FROM_ECLASS_LIST" marker, which
        // likeStatusChange requires before it patches that row.
        controller.setOnItemClickListener { masterSayBean, position, directlyPlayVoice ->
            if (directlyPlayVoice) {//跳转详情页
                startMasterSayDetailActivity(this, masterSayBean?.TID ?: "", position ?: 0, "FROM_ECLASS_LIST")
            } else {//点击跳转大师个人主页
                // Sets the global pay channel before opening the master's page.
                MyConstants.PAY_CHANNEL = "app-mastertalk-list"
                startMasterActivity(this, masterSayBean?.UID ?: "")
            }
        }

        // The visibility change happens first and the flag is flipped afterwards, so the flag
        // always holds the state just applied.
        showMore.setOnClickListener {
            if (!showFiltrateLayout) {
                showF()
            } else {
                flex_box_layout.gone()
                r_image.setImageResource(R.mipmap.dss_lb_zk)
            }
            showFiltrateLayout = !showFiltrateLayout
        }
    }

    private fun showF() {
        flex_box_layout.visible()
        // The tags are built only on the first show; later shows reuse the existing views and
        // their colours.
        createFiltrateLayout()
        r_image.setImageResource(R.mipmap.dss_lb_sq)
    }

    private fun createFiltrateLayout() {
        if (flex_box_layout.childCount == 0) {
            arrayListSelectProjects?.forEachIndexed { index, item ->
                item?.let {
                    createFiltrateTv(index, it)
                }
            }
        }
    }

    /**
     * Integer division truncates, e.g. a 1080 px screen with 27.dp = 81 px gives (1080 - 81) / 4 =
     * 249.
     */
    private val filtrateItemWidth: Int by lazy {
        (screenWidth - 27.dp) / 4
    }

    private fun setFiltrateTitle() {
        if (!TextUtils.isEmpty(ntid)) {
            // If several entries share ntid, the title of the last match is the one left showing.
            arrayListSelectProjects?.forEachIndexed { _, item ->
                item?.let {
                    if (ntid == it.dpId) {
                        sTitle("大师说-${it.name}")
                    }
                }
            }
        }
    }

    private fun createFiltrateTv(index: Int, selectProjectBean: SelectProjectBean) {
        val view = MyTextView(this)
        // The view is added before its params are read, so it already carries the FlexboxLayout
        // params that the cast below expects.
        flex_box_layout.addView(view)

        val myLayoutParams = view.layoutParams as FlexboxLayout.LayoutParams
        myLayoutParams.width = filtrateItemWidth
        view.layoutParams = myLayoutParams
        view.setPadding(0, dpPadding, 0, dpPadding)

        val strId = selectProjectBean.dpId ?: ""
        val strType = selectProjectBean.name ?: ""
        // Names of exactly two characters get R.string.ch_width appended twice; any other length
        // is used as is.
        val strAfterType = if (strType.length == 2) {
            strType + getString(R.string.ch_width) + getString(R.string.ch_width)
        } else {
            strType
        }

        // The id stored as the tag is what the click handler and updateFiltrateTvStyle compare
        // against ntid.
        view.tag = strId
        view.text = "#$strAfterType"
        view.textSize = 13f
        if (strId == ntid) {
            view.setTextColor(redColor)
        } else {
            view.setTextColor(blackColor)
        }
        // 每行4个：首项靠左，末项靠右，中间居中
        when (index % 4) {
            0 -> view.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            3 -> view.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            else -> view.gravity = Gravity.CENTER
        }
        // Tapping an unselected tag selects it, and tapping the selected one clears ntid to null.
        // For example, with ntid "5", tapping tag "5" resets the title and turns every tag black.
        // Tags with an empty id do nothing.
        view.singleClickListener {
            val tag = it.tag
            if (tag != null && tag is String && !TextUtils.isEmpty(tag)) {
                if (ntid != tag) {
                    this.ntid = tag
                    sTitle("大师说-${selectProjectBean.name}")
                } else {
                    this.ntid = null
                    sTitle("大师说")
                }

                // The global copy holds "" rather than null when the selection is cleared.
                MyConstants.MY_NTID = ntid ?: ""//选中的筛选项id
                updateFiltrateTvStyle()

                // refresh() always asks for page 1, so the observer's first-page branch is what
                // hides this loading indicator.
                showLoading2()
                refresh()
            }
        }
    }

    private fun updateFiltrateTvStyle() {
        if ((flex_box_layout?.childCount ?: 0) > 0) {
            flex_box_layout.forEach {
                // Children come only from createFiltrateTv, which always sets a String tag,
                // possibly empty.
                val tag = (it as MyTextView).tag ?: return
                if (tag is String) {
                    if (tag == ntid) {
                        it.setTextColor(redColor)
                    } else {
                        it.setTextColor(blackColor)
                    }
                }
            }
        }
    }

    private fun refresh() {
        currentPage = 0
        load()
    }

    private fun load() {
        // Pages are 1-based: the request asks for the page after the counter, so refresh() (0 then +1)
        // asks for page 1 and each load-more asks for the next one; the counter moves when data arrives.
        requestedPage = currentPage + 1

        // The page number "p" is always sent; the other filters are added only when non-empty.
        val data: MutableMap<String, String> = HashMap()
        data["p"] = requestedPage.toString()
        if (!TextUtils.isEmpty(keyword)) {
            data["keyword"] = keyword ?: ""
        }
        if (!TextUtils.isEmpty(ntid)) {
            data["ntid"] = ntid ?: ""
        }
        if (!TextUtils.isEmpty(muid)) {
            data["muid"] = muid ?: ""
        }
        // The response arrives later through the liveData observed in initObserver.
        vm?.getMasterSayListData(data)
    }

    override fun fetchData() {
        refresh()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, object : Observer<EClassViewModel.Model> {
            override fun onChanged(t: EClassViewModel.Model) {
                t.masterSayListBean?.apply {
                    // currentPage moves only when a list bean arrives; if none arrives, the next
                    // load asks for the same page again.
                    this@MasterSayListActivity.currentPage = requestedPage
                    hideViewLoadSir()
                    controller.showNoMore(currentPage, pages)
                    // Page 1 replaces the list and scrolls to the top, and any later page is
                    // appended.
                    if (currentPage > 1) {
                        controller.addData(list)
                    } else {
                        hideLoading2()
                        controller.setData(list)

                        //滚动到顶部
                        recycler_view?.post {
                            recycler_view?.scrollToPosition(0)
                        }
                    }
                }
            }
        })
    }

    /**
     * Enables the EventBus subscription that likeStatusChange depends on.
     */
    override fun openEventBus(): Boolean = true

    /**
     * Runs on the main thread; events from other sources, with missing fields, or arriving after
     * the activity has died are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun likeStatusChange(l: LikeBean?) {
        if (!ActivityUtils.isActivityAlive(this)) return

        if (l == null) return

        if (l.num == null) return
        if (l.from == null) return
        if (l.tid == null) return
        if (l.index == null) return

        if (l.from != "FROM_ECLASS_LIST") return

        LogUtils.e("接收到的数据1", GsonUtils.toJson(l))

        val strNum = l.num
        val strIndex = l.index
        if (strNum != null) {

            try {
                val listData = controller.listData
                if (listData != null && listData.size != 0 && strIndex != null) {
                    // A non-numeric index throws NumberFormatException, which the empty catch
                    // below swallows, leaving the list unchanged.
                    val index = strIndex!!.toInt()
                    if (index != -1 && index < listData.size) {
                        // A JSON round trip makes a fresh copy, which replaces the entry before
                        // the rebuild. For example, index "2" with num "15" sets row 2's
                        // collectNum to "15".
                        val b = GsonUtils.fromJson(GsonUtils.toJson(listData[index]), MasterSayBean::class.java)
                        b.collectNum = strNum
                        listData[index] = b
                        controller.requestModelBuild()

                        LogUtils.e("接收到的数据2", GsonUtils.toJson(l))
                    }
                }
            } catch (e: Exception) {
            }
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_master_say_list
}
