/*
 * Builds a course-detail screen with a header filled from a RecordClassBean and a three-tab
 * ViewPager, each page a FragmentMasterRecordVideoClass. A tab tap and a page swipe both go
 * through moveLine and changeStyle, so the underline, the highlighted tab and currentIndex stay in
 * step. An AppBarStateChangeListener shows the compact title only when the app bar is fully
 * collapsed. An EventBus event makes every attached page fetch its data again.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.appbar.AppBarLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.EventMasterRecordVideoClassBean
import com.lorraro.providence.entity.RecordClassBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.requestWidth
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.EClassViewModel
import com.lorraro.providence.ui.fragment.FragmentMasterRecordVideoClass
import com.lorraro.providence.view.AppBarStateChangeListener

import kotlinx.android.synthetic.main.activity_record_video_class.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MasterRecordVideoClass : BaseVmActivity<EClassViewModel>() {

    /**
     * Holds the three pages in tab order (record_0, record_1, record_2); the adapter indexes it by
     * position, and refreshData does nothing unless it has exactly three entries.
     */
    private val arrayFragment: MutableList<Fragment> = arrayListOf()
    val adapter: MyViewPagerAdapter by lazy { MyViewPagerAdapter() }

    /**
     * Both the tab click handlers and onPageSelected update this, so it follows taps and swipes
     * alike.
     */
    var currentIndex = 0 //用于记录当前tab是哪个
    /**
     * Stays null until getRecordData accepts a bean; once set, later beans are ignored.
     */
    var recordClassBean: RecordClassBean? = null

    override fun onCreateV(savedInstanceState: Bundle?) {

        //添加fragment
        arrayFragment.add(FragmentMasterRecordVideoClass.instance("-1"))
        arrayFragment.add(FragmentMasterRecordVideoClass.instance("0"))
        arrayFragment.add(FragmentMasterRecordVideoClass.instance("1"))

        // The loading view is hidden after a fixed 500 ms, whether or not any data has arrived.
        showViewLoadSir(root_view)
        Handler().postDelayed(Runnable {
            hideViewLoadSir()
        },500)

        // Each tab gets a third of the screen width after 30 dp is removed; for example, with a
        // 1080 px screen and getDp(30) at 90 px, this gives (1080 - 90) / 3 = 330 px.
        val itemWidth = (getScreenWidth() - getDp(30)) / 3

        move_line.requestWidth(itemWidth)
        mViewPager?.adapter = adapter

        mViewPager?.offscreenPageLimit = 0
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Swiping is handled here, so the underline and tab colour follow the page even
            // without a tap.
            override fun onPageSelected(position: Int) {
                moveLine(itemWidth, position)
                changeStyle(position)
                currentIndex = position
            }
        })
        // Setting currentItem to a different page also fires onPageSelected, which repeats the
        // same three updates with the same index.
        record_0.setOnClickListener {
            moveLine(itemWidth, 0)
            changeStyle(0)
            mViewPager.currentItem = 0
            currentIndex = 0
        }

        record_1.setOnClickListener {
            moveLine(itemWidth, 1)
            changeStyle(1)
            mViewPager.currentItem = 1
            currentIndex = 1
        }

        record_2.setOnClickListener {
            moveLine(itemWidth, 2)
            changeStyle(2)
            mViewPager.currentItem = 2
            currentIndex = 2
        }

        //布局完成后再选中第一个tab
        record_0?.post {
            // Going through performClick runs the same handler as a user tap, so the first tab is
            // selected the same way.
            record_0.performClick()
        }

        mAppBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State?) {
                if (state == null) return
                // Only COLLAPSED shows the title; EXPANDED and every other state hide it.
                when (state) {
                    State.EXPANDED ->
                        commonTitle?.gone()

                    State.COLLAPSED ->
                        commonTitle?.visible()

                    else ->
                        commonTitle?.gone()

                }

            }

        })

    }

    override fun initViews() {
    }

    override fun fetchData() {
    }

    override fun createVm(): EClassViewModel {
        return EClassViewModel()
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_record_video_class
    }

    override fun statusTextColorIsBlack(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(e: EventMasterRecordVideoClassBean? = null) {
        if (!ActivityUtils.isActivityAlive(this))
            return

        if (e == null) return

        if (arrayFragment.size != 3) return

        when (e.act ?: "") {

            "1" -> {
            }

            "2" -> {
            }

        }

        try {

            for (item in arrayFragment) {
                if (item.isAdded && item is FragmentMasterRecordVideoClass) {
                    item.fetchData()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 修改标题
     */
    fun changeStyle(index: Int) {
        // All three tabs are reset to grey before one is highlighted, so an index outside 0..2
        // leaves every tab grey.
        record_0.setTextColor(Color.parseColor("#9b9b9b"))
        record_1.setTextColor(Color.parseColor("#9b9b9b"))
        record_2.setTextColor(Color.parseColor("#9b9b9b"))
        when (index) {
            0 -> {
                record_0.setTextColor(ActivityCompat.getColor(this, R.color.colorPrimary))
            }
            1 -> {
                record_1.setTextColor(ActivityCompat.getColor(this, R.color.colorPrimary))
            }
            2 -> {
                record_2.setTextColor(ActivityCompat.getColor(this, R.color.colorPrimary))
            }
        }
    }

    /**
     * 移动标题下方的线
     */
    private fun moveLine(itemWidth: Int, index: Int) {
        val params = move_line.layoutParams as FrameLayout.LayoutParams
        // The 15 dp offset is half of the 30 dp taken from the screen width; for example, with
        // itemWidth 330 and getDp(15) at 45, tab 2 gives 330 * 2 + 45 = 705 px.
        params.leftMargin = itemWidth * index + getDp(15)
        move_line.layoutParams = params
    }

    /**
     * 这里做初始化
     */
    fun getRecordData(recordClassBean: RecordClassBean? = null) {
        if (!ActivityUtils.isActivityAlive(this))
            return

        if (recordClassBean == null) return

        // The first non-null bean is applied and any later one is dropped, so the header is filled
        // once.
        if (this.recordClassBean != null) return

        head_image.loadRound(recordClassBean.photoUrl?.fullImageUrl())
        m_title.text = recordClassBean.title.toString()
        nickName.text = recordClassBean.byName.toString()
        typeName.text = recordClassBean.category.toString()
        class_time.text = "共${recordClassBean.aVTime}课时"

        this.recordClassBean = recordClassBean

    }

    /**
     * Returns fragments from arrayFragment and does not create new ones.
     */
    inner class MyViewPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return arrayFragment[position]
        }

        override fun getCount(): Int {
            return arrayFragment.size
        }

        /**
         * With this left empty, the base class never detaches a page's fragment when it leaves the
         * offscreen range, so pages stay attached.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }
    }
}
