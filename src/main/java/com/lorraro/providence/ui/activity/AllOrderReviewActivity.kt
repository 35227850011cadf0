package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseActivity
import com.lorraro.providence.entity.AllOrderReviewBean
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.requestWidth
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ui.fragment.AllOrderReviewFragment
import com.lorraro.providence.ui.fragment.AllShareFragment
import com.lorraro.providence.util.FixedTabLayoutOnPageChangeListener
import kotlinx.android.synthetic.main.activity_all_orderreview.*
import kotlinx.android.synthetic.main.tab_eclass_top.view.*

class AllOrderReviewActivity : BaseActivity() {
    override fun onCreateV(savedInstanceState: Bundle?) {
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_all_orderreview
    }

    fun showTopLayout(show: Boolean) {
        if (show) {
            tag_top.visible()
        } else {
            tag_top.gone()
        }
    }

    private var minfoBean: AllOrderReviewBean.MinfoBean? = null
    fun setTopData(minfoBean: AllOrderReviewBean.MinfoBean? = null) {
        // Only the first non-null bean is applied, so later calls from the pages never overwrite
        // the header. A null call leaves the field null, so the next call still applies.
        if (this.minfoBean != null) return
        this.minfoBean = minfoBean
        // A missing or non-numeric score shows as a full 5 stars.
        service_attitude_star.setRating(minfoBean?.manner?.toFloatOrNull() ?: 5f)
        service_attitude_star_tv.text = "${minfoBean?.manner}分"
        //回复速度星数
        reply_speed_star.setRating(minfoBean?.respond?.toFloatOrNull() ?: 5f)
        reply_speed_star_tv.text = "${minfoBean?.respond}分"
        //质量星数
        quality_star.setRating(minfoBean?.accuracy?.toFloatOrNull() ?: 5f)
        quality_star_tv.text = "${minfoBean?.accuracy}分"
        if (!TextUtils.isEmpty(minfoBean?.byName)) {
            sTitle("${minfoBean?.byName}老师用户反馈")
        }
    }

    private var muid = ""
    override fun fetchData() {}

    override fun initViews() {
        // Falls back to an empty id when the extra is missing, so both fragments are still
        // created.
        muid = intent.getStringExtra("MUID") ?: ""
        sTitle("")
        initTab()
    }

    val arrayFragment = mutableListOf<Fragment>()
    val adapter by lazy { MyViewPagerAdapter() }
    private fun initTab() {
        tab_layout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(customtab: TabLayout.Tab?) {}
            override fun onTabUnselected(customtab: TabLayout.Tab?) {
                customtab?.let { tab ->
                    tabSelectStyleChange(tab.customView, false)
                }
            }

            override fun onTabSelected(customtab: TabLayout.Tab?) {
                customtab?.let { tab ->
                    tabSelectStyleChange(tab.customView, true)
                    content_layout.currentItem = tab.position
                }
            }
        })
        // Keeps the selected tab in step when the user swipes between pages.
        content_layout.addOnPageChangeListener(object : FixedTabLayoutOnPageChangeListener(tab_layout) {})
        content_layout.adapter = adapter
        // ViewPager treats a limit below 1 as 1, so the neighbouring page is still created.
        content_layout.offscreenPageLimit = 0
        val tabStrings = arrayListOf("用户评价", "用户晒单")
        if (tab_layout.tabCount > 0) {
            tab_layout.removeAllTabs()
        }
        tabStrings.forEachIndexed { index, it ->
            if (index == 0) {
                // Fragments are added in tab order, so tab position, page position and
                // arrayFragment index always match.
                arrayFragment.add(AllOrderReviewFragment.createInstance(
                            muid,
                            type = "2"
                    ))
            } else if (index == 1) {
                arrayFragment.add(
                       AllShareFragment.createInstance(muid)
                )
            }
            // The adapter is notified before the tab is added, so the pager already knows this
            // page when the tab can be selected.
            adapter.notifyDataSetChanged()
            tab_layout?.newTab()
                    ?.apply {
                        setCustomView(R.layout.tab_eclass_top)
                    }
                    ?.also { tab ->
                        tab.customView?.apply {
                            tbtm_title.text = it
                            red_point.requestWidth(getDp(21))
                        }
                    }?.also {
                        // Tabs are added unselected. Selecting tab 0 afterwards fires
                        // onTabSelected, which applies the bold style and sets the first page.
                        tab_layout.addTab(it, index, false)
                    }
        }
        if (tab_layout.tabCount > 0) {
           tab_layout.getTabAt(0)?.select()
        }
    }

    // Selected tabs use bold 15sp text with the red point shown. Unselected tabs use normal 14sp
    // text with it hidden.
    fun tabSelectStyleChange(view: View?, isSelect: Boolean = true) {
        if (isSelect) {
            view?.tbtm_title?.paint?.isFakeBoldText = true
            view?.tbtm_title?.textSize = 15f
            view?.red_point?.visible()
        } else {
            view?.tbtm_title?.paint?.isFakeBoldText = false
            view?.tbtm_title?.textSize = 14f
            view?.red_point?.gone()
        }
    }

    inner class MyViewPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {

        override fun getItem(position: Int): Fragment {
            return arrayFragment[position]
        }

        override fun getCount(): Int {
            return arrayFragment.size
        }

        // Pages are kept instead of being destroyed
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }
    }
}
