/*
 * Builds a category-tab screen: a TabLayout of custom tab views drives a ViewPager whose pages
 * come from arrayFragment through MyViewPagerAdapter. fetchData shows a loading state and requests
 * the classroom detail. The observer in initObserver then rebuilds all tabs and pages from the
 * returned category list, recommend page first, and forwards the bean to the activity-scoped
 * MainActivityShareViewModel. Listeners set in initViews keep tab and page in step, and the shared
 * view model can switch the screen to the second tab.
 */
package com.lorraro.providence.ui.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.tabs.TabLayout
import com.lorraro.providence.R
import com.lorraro.providence.clearNTID
import com.lorraro.providence.base.BaseVmFragment
import com.lorraro.providence.entity.EClassRoomDetailBean
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.startMyClassActivity
import com.lorraro.providence.ext.startSearchActivity
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.requestWidth
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.EClassViewModel
import com.lorraro.providence.mvvm.vm.MainActivityShareViewModel
import com.lorraro.providence.util.FixedTabLayoutOnPageChangeListener
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyTextView

class EClassFragment : BaseVmFragment<EClassViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_eclass
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun initViews() {
        // Scoped to the host activity, so any screen of that activity shares this liveData; this
        // fragment reads lookAllOnLine from it and later sends the classroom data into it.
        mainShareView = ViewModelProvider(getMActivity() as ViewModelStoreOwner).get(MainActivityShareViewModel::class.java)
        mainShareView?.liveData?.observe(this, object : Observer<MainActivityShareViewModel.MainShareBean> {
            override fun onChanged(bean: MainActivityShareViewModel.MainShareBean?) {
                bean ?: return
                // Moves to the second tab, the first category after the recommend page; both
                // counts are checked because during a rebuild each page is added before its tab.
                if (bean.lookAllOnLine == true && adapter.count > 1) {
                    if (requireView().findViewById<TabLayout>(R.id.tab_layout).tabCount > 1) {
                        requireView().findViewById<TabLayout>(R.id.tab_layout).selectTab(requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1))
                    }
                }
            }
        })
        requireView().findViewById<TabLayout>(R.id.tab_layout)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(p0: TabLayout.Tab?) {
                p0 ?: return
                tabSelectStyleChange(p0.customView)
                // Tab position is used directly as the page index, so the rebuild must add each
                // page and its tab at the same index.
                requireView().findViewById<ViewPager>(R.id.content_layout).currentItem = p0.position
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
                p0 ?: return
                tabSelectStyleChange(p0.customView, false)
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

        })
        requireView().findViewById<ViewPager>(R.id.content_layout)
                .addOnPageChangeListener(object : FixedTabLayoutOnPageChangeListener(requireView().findViewById<TabLayout>(R.id.tab_layout)) {

                })

        requireView().findViewById<ViewPager>(R.id.content_layout).adapter = adapter
        // ViewPager treats a limit below 1 as 1, so neighbouring pages are still created.
        requireView().findViewById<ViewPager>(R.id.content_layout).offscreenPageLimit = 0
        requireView().findViewById<MyFrameLayout>(R.id.search_bg_top).singleClickListener {
            startSearchActivity(getMActivity())
        }
        requireView().findViewById<FrameLayout>(R.id.my_class_btn).singleClickListener {
            startMyClassActivity(getMActivity())
        }
    }

    private var bean : EClassRoomDetailBean?= null
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, object : Observer<EClassViewModel.Model?> {
            override fun onChanged(t: EClassViewModel.Model?) {
                // Pages are cleared before the null check, so a model without eClassBean leaves
                // the pager empty while the old tabs stay.
                if (arrayFragment.size > 0) {
                    arrayFragment.clear()
                    adapter.notifyDataSetChanged()
                }
                val eClassBean = t?.eClassBean ?: return
                try {
                    this@EClassFragment.bean = eClassBean
                    hideViewLoadSir {}
                    mainShareView?.sendEClassData(eClassBean)

                    if (requireView().findViewById<TabLayout>(R.id.tab_layout).tabCount > 0) {
                        requireView().findViewById<TabLayout>(R.id.tab_layout).removeAllTabs()
                    }
                    // The recommend entry goes into the bean's own list, so index 0 means the
                    // recommend page in cateList, tabs and pages alike; e.g. [A, B] becomes [推荐,
                    // A, B], giving pages recommend, list of A, list of B.
                    eClassBean.cateList?.add(0, EClassRoomDetailBean.CateListBean().apply {
                        catName = "推荐"
                    })
                    val p = Paint().apply {
                        textSize = SizeUtils.sp2px(14f).toFloat()
                    }
                    eClassBean.cateList?.forEachIndexed { index, it ->
                        // The first tab always shows the recommend page
                        if (index == 0) {
                            arrayFragment.add(fragmentRecommend)
                        } else {
                            arrayFragment.add(OnLineListFragment.instance(it?.catId
                                    ?: ""))
                        }
                        adapter.notifyDataSetChanged()
                        requireView().findViewById<TabLayout>(R.id.tab_layout)?.newTab()?.let { tab ->
                            tab.setCustomView(R.layout.tab_eclass_top)
                            tab.customView?.let { view ->
                                view.findViewById<MyTextView>(R.id.tab_title).text = it?.catName
                                // Underline width is the title measured at 14sp minus 5.getDp();
                                // e.g. 56 px of text with 5.getDp() returning 15 gives a 41 px
                                // line.
                                view.findViewById<View>(R.id.tab_line).requestWidth(p.measureText(it?.catName).toInt() - 5.getDp())
                            }
                            // Added unselected so no onTabSelected fires mid-build; selection
                            // happens once, after the loop.
                            requireView().findViewById<TabLayout>(R.id.tab_layout).addTab(tab, index, false)
                        }
                    }
                    if (requireView().findViewById<TabLayout>(R.id.tab_layout).tabCount > 0) {
                        // This select runs onTabSelected, which styles tab 0 and moves the pager
                        // to page 0.
                        requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.select()
                    }
                } catch (e: Exception) {
                }
            }

        })
    }

    override fun fetchData() {
        showViewLoadSir(requireView().findViewById<ViewPager>(R.id.content_layout))
        vm?.getEClassRoomDetail()
    }

    override fun createVm(): EClassViewModel {
        return EClassViewModel()
    }

    /**
     * Selected titles become fake bold at 17sp with the underline shown; unselected ones return to
     * 14sp, the size the underline was measured at, with the line gone.
     */
    fun tabSelectStyleChange(view: View?, isSelect: Boolean = true) {
        val textView = view?.findViewById<MyTextView>(R.id.tab_title)
        val line = view?.findViewById<View>(R.id.tab_line)
        if (isSelect) {
            textView?.paint?.isFakeBoldText = true
            textView?.textSize = 17f
            line?.visible()
        } else {
            textView?.paint?.isFakeBoldText = false
            textView?.textSize = 14f
            line?.gone()
        }
    }

    private val fragmentRecommend: EClassFragmentRecommend by lazy { EClassFragmentRecommend() }
    val arrayFragment: MutableList<Fragment> = mutableListOf<Fragment>()
    val adapter: MyViewPagerAdapter by lazy { MyViewPagerAdapter() }

    /**
     * Pages live in this fragment's child manager, not in the activity's fragment manager.
     */
    inner class MyViewPagerAdapter : FragmentPagerAdapter(this@EClassFragment.childFragmentManager) {

        /**
         * Empty body skips the base adapter's detach step, so pages leaving the offscreen range
         * stay attached in the child manager.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        }

        override fun getItem(position: Int): Fragment {
            return arrayFragment[position]
        }

        override fun getCount(): Int {
            return arrayFragment.size
        }
    }

    /**
     * Passed on only to the recommend page, and only while it is added and not hidden; onResume
     * below uses the same guard.
     */
    override fun onShow(show: Boolean) {
        if (fragmentRecommend != null && fragmentRecommend.isAdded && !fragmentRecommend.isHidden) {
            fragmentRecommend.onShow(show)
        }
    }

    override fun onResume() {
        super.onResume()
        clearNTID()
        if (fragmentRecommend != null && fragmentRecommend.isAdded && !fragmentRecommend.isHidden) {
            fragmentRecommend.onResume()
        }
    }

    private var mainShareView: MainActivityShareViewModel? = null

}
