/*
 * Shows product categories as pages in a ViewPager2, with a row of tab titles, a row of dot
 * indicators and a sliding underline, all rebuilt from the product list that MasterViewModel
 * publishes. fetchData reads two stored flags and loads the list, unless this is the first visit.
 * On the first visit, onCreateV calls first(), which inflates a guide overlay and requests the
 * same list. Tapping a tab and swiping the pager keep each other in step through the page
 * callback. Picking an item stores it in dataBean, and the enter button then opens the master list
 * for that item.
 */
package com.lorraro.providence.ui.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SPStaticUtils
import com.lorraro.providence.R
import com.lorraro.providence.adapter.FindMasterAdapter
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.FindMasterBean
import com.lorraro.providence.ext.campatAnimateLayoutChanges
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getDp8
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.requestHeight
import com.lorraro.providence.ext.requestWidth
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMasterListActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import kotlinx.android.synthetic.main.activity_find_master.*

class FindMasterActivity : BaseVmActivity<MasterViewModel>() {
    // Serves as the pager's adapter and reports item taps through onClick.
    val adapter by lazy { FindMasterAdapter() }
    // Filled in fetchData from the "FindMasterFirst" preference, which defaults to true. onCreateV
    // only shows the guide if fetchData has already set this to true.
    private var isFirst = false

    // Persisted under "isSkipProjectDescription". When true, picking an item clicks enter straight
    // away, so the description step is skipped.
    private var isSkipProjectDescription = false

    // The item picked last. Enter shows a prompt instead of navigating while this is null.
    private var dataBean: FindMasterBean.ProductBean.DataBean? = null

    override fun getLayoutId() = R.layout.activity_find_master

    override fun createVm() = MasterViewModel()

    // Width of one tab slot, set on each list emission. It sets the underline width and the step
    // each tab moves the underline.
    var itemWidth = 0
    override fun initViews() {
        sTitle("找大师")

        campatAnimateLayoutChanges(root)

        view_pager.adapter = adapter

        view_pager.registerOnPageChangeCallback(onPageChangeCallback)

        // Stores the tapped item, marks it in the adapter and shows its name and summary. Only the
        // name part before the full-width colon gets the primary colour.
        adapter.onClick {
            dataBean = it

            adapter.setBean(it)

            val sb = SpannableStringBuilder("${it.DPName}：${it.summary}")
            val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary))
            sb.setSpan(foregroundColorSpan, 0, it.DPName?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            description.text = sb

            if (!TextUtils.isEmpty(description.text.toString())) {
                description.visible()
            } else {
                description.gone()
            }
            if (isSkipProjectDescription) {
                enter.performClick()
            }
        }

        try {
            // ViewPager2 pages through an internal RecyclerView, so switching off overscroll on
            // that child removes the edge glow. Any failure here is swallowed.
            val childAt: View = view_pager.getChildAt(0)
            if (childAt is RecyclerView) {
                childAt.overScrollMode = View.OVER_SCROLL_NEVER
            }
        } catch (e: Exception) {
            //ignore
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            view_pager?.unregisterOnPageChangeCallback(onPageChangeCallback)
        } catch (e: Exception) {
            //ignore
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        if (isFirst) {
            first()
        }

        skip_layout?.setOnClickListener {
            isSkipProjectDescription = !isSkipProjectDescription
            // Written under the key fetchData reads, so the choice survives restarts. The icon is
            // then redrawn to match.
            SPStaticUtils.put("isSkipProjectDescription", isSkipProjectDescription)
            resetSkipIconStatus()
        }

        enter?.singleClickListener {
            if (dataBean == null) {
                showShortMsg("请选择项目")
                return@singleClickListener
            }
            // Empty strings stand in for a missing id or name.
            startMasterListActivity(this, dataBean?.DPID ?: "", dataBean?.DPName ?: "")
        }
    }

    private fun first() {
        vm?.getProductList()
        // A ViewStub can be inflated only once. first() runs at most once per onCreateV.
        val addView = view_stub.inflate()
        val vs = addView.findViewById<MyTextView>(R.id.start)
        vs.setOnClickListener {
            // Storing false makes later visits go through loadData instead of the guide.
            SPStaticUtils.put("FindMasterFirst", false)
            addView.gone()
        }
        val head = addView.findViewById<MyImageView>(R.id.head)

        head.loadNormal(R.mipmap.zds_head)
    }

    private fun loadData() {
        showViewLoadSir(smartRefreshLayout)
        vm?.getProductList()
    }

    private fun resetSkipIconStatus() {
        if (isSkipProjectDescription) {
            skip_icon.setImageResource(R.mipmap.sy_zds_xz)
        } else {
            skip_icon.setImageResource(R.mipmap.dd_pj_sd2)
        }
    }

    override fun fetchData() {
        isFirst = SPStaticUtils.getBoolean("FindMasterFirst", true)
        isSkipProjectDescription = SPStaticUtils.getBoolean("isSkipProjectDescription", false)
        resetSkipIconStatus()
        // On the first visit, the load is started by first() instead, without the loading state on
        // smartRefreshLayout.
        if (!isFirst) {
            loadData()
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer { model ->
            hideViewLoadSir()

            model?.productList?.let { masterItemModel ->

                //如果存在备注，显示备注
                if (!TextUtils.isEmpty(masterItemModel.prompt)) {
                    zs?.visible()
                    val remark = "注释：" + masterItemModel.prompt
                    val sb = SpannableStringBuilder(remark)
                    val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this@FindMasterActivity, R.color.colorPrimary))
                    // The span covers characters 0 to 3, which is the three-character "注释："
                    // prefix.
                    sb.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    zs.text = sb
                } else {
                    zs?.inVisible()
                }

                // Clearing both rows before rebuilding stops repeated emissions from stacking
                // duplicate tabs and dots.
                if (tab_layout.childCount > 0) {
                    tab_layout.removeAllViews()
                }

                if (indicator_layout.childCount > 0) {
                    indicator_layout.removeAllViews()
                }

                // A null product list leaves both rows empty and the adapter unchanged.
                if (masterItemModel.product == null) return@Observer

                // coerceAtLeast(1) keeps an empty list from dividing by zero. Example: 900 px of
                // usable width and 3 products give itemWidth 300.
                val tabLayoutChildNum = (masterItemModel.product?.size ?: 3).coerceAtLeast(1)

                itemWidth = (getScreenWidth(this) - getDp(90)) / tabLayoutChildNum

                // Keeps every page alive, one per product.
                view_pager.offscreenPageLimit = tabLayoutChildNum

                line.requestWidth(itemWidth)

                masterItemModel.product?.apply {
                    forEachIndexed { index, productBean ->

                        val v = View(this@FindMasterActivity)
                        indicator_layout.addView(v)
                        val vlp = v.layoutParams as LinearLayout.LayoutParams
                        vlp.width = getDp8()
                        vlp.height = getDp8()
                        // The first dot starts selected. Each later dot is spaced 12dp from the
                        // one before it.
                        if (index != 0) {
                            v.setBackgroundResource(R.drawable.find_master_indicator_false)
                            vlp.leftMargin = getDp(12)
                        } else {
                            v.setBackgroundResource(R.drawable.find_master_indicator)
                        }
                        v.layoutParams = vlp

                        val textView = MyTextView(this@FindMasterActivity)

                        textView.text = productBean.title

                        textView.setTextSize(15f)

                        tab_layout.addView(textView)

                        textView.gravity = Gravity.CENTER
                        val tvlp = textView.layoutParams as LinearLayout.LayoutParams
                        tvlp.width = 0
                        tvlp.height = LinearLayout.LayoutParams.MATCH_PARENT
                        tvlp.weight = 1f
                        textView.layoutParams = tvlp
                        if (index == 0) {
                            textView.setTextColor(ContextCompat.getColor(this@FindMasterActivity, R.color.colorPrimary))
                        } else {
                            textView.setTextColor(ContextCompat.getColor(this@FindMasterActivity, R.color.aeaeae))
                        }
                        // Recolours every tab and dot, highlights only the tapped index and
                        // resizes the pager to that page's item count.
                        textView.setOnClickListener {
                            repeat(tab_layout.childCount) { tLIndex ->
                                val textView = tab_layout.getChildAt(tLIndex) as MyTextView
                                val indicator = indicator_layout.getChildAt(tLIndex) as View
                                if (index == tLIndex) {
                                    textView.setTextColor(ContextCompat.getColor(this@FindMasterActivity, R.color.colorPrimary))
                                    indicator.setBackgroundResource(R.drawable.find_master_indicator)

                                    val count = this[index]?.data?.size
                                    resetPagerHeight(count)
                                } else {
                                    textView.setTextColor(ContextCompat.getColor(this@FindMasterActivity, R.color.aeaeae))
                                    indicator.setBackgroundResource(R.drawable.find_master_indicator_false)
                                }
                            }
                            // Setting currentItem fires onPageSelected, which clicks this tab
                            // again. This check stops that second click from looping.
                            if (view_pager.currentItem != index) {
                                view_pager.currentItem = index
                            }
                            // Slides the underline from where it is now to itemWidth × index over
                            // 300 ms. With itemWidth 300 and index 2, it ends at 600.
                            ObjectAnimator.ofFloat(line, "translationX", line.translationX, itemWidth * index * 1f).apply {
                                duration = 300
                                start()
                            }
                        }
                    }

                    // The first sizing uses the largest page, so every page fits before any tab is
                    // tapped.
                    val max = this.map {
                        it.data?.size ?: 0
                    }.maxOrNull()

                    resetPagerHeight(max)

                    adapter.setNewInstance(this)
                }
            }
        })
    }

    fun resetPagerHeight(maxNum: Int?) {
        if (maxNum != null) {
            // Rounds up to whole rows of three. For 7 items: rowNum 3, height 3×36dp + 2×20dp =
            // 148dp.
            val rowNum = if (maxNum % 3 > 0) (maxNum / 3) + 1 else maxNum / 3
            view_pager.requestHeight(rowNum * getDp(36) + (rowNum - 1) * getDp(20))
        }
    }

    // Keeps the tab row in step with the page selected in the pager
    private val onPageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val llTab = findViewById<LinearLayout>(R.id.tab_layout)
            // Tabs may not be built yet when the pager first reports a page. The bounds check
            // skips the click in that case.
            if (llTab != null && position < llTab.childCount) {
                llTab.getChildAt(position).performClick()
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }
}
