/*
 * Shows two groups of three fragments, one group per radio button, each group in its own container
 * with a row of three tab views and an underline that slides under the chosen tab. initViews
 * builds every fragment first, reusing any the fragment manager already holds by tag ("0" to "2"
 * for the first group, "3" to "5" for the second), then shows tab 0 of both groups. Tab clicks
 * update index or index1 and call both switch methods, which hide the old fragment and add or show
 * the new one. An EventBus event refreshes every fragment that has been added.
 */
package com.lorraro.providence.ui.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FragmentUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.HasPaySh
import com.lorraro.providence.ext.G_UID
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.requestWidth
import com.lorraro.providence.ext.screenWidth
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.ui.fragment.AllOrderReviewShFragment
import com.lorraro.providence.ui.fragment.AllShareSHFragment
import kotlinx.android.synthetic.main.activity_share_list_all.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareListAllActivity : BaseVmActivity<OrderViewModel>() {

    /**
     * First group's fragments; position i is added under tag i.toString().
     */
    private val arrayFragment = ArrayList<AllShareSHFragment>()
    /**
     * Second group's fragments; position 0 is an AllOrderReviewShFragment and positions 1 and 2
     * are AllShareSHFragment, an order the casts in getPushData rely on.
     */
    private val arrayFragment1 = ArrayList<Fragment>()
    private val viewList = ArrayList<View>()
    private val viewList1 = ArrayList<View>()

    /**
     * -1 means no fragment of the first group has been shown yet, so there is nothing to hide or
     * deselect.
     */
    private var oldIndex: Int = -1
    var index: Int = 0
    private var oldIndex1: Int = -1
    var index1: Int = 0


    override fun createVm() = OrderViewModel()

    override fun getLayoutId() = R.layout.activity_share_list_all

    override fun initViews() {
        sTitle("晒单/精选审核")
        // Must run before the switch calls below, which index into the lists and view lists this
        // fills.
        createFragment()
        // Each underline is one third of the screen wide, one tab's width, e.g. 360 px on a 1080
        // px screen.
        line.requestWidth(
            screenWidth / 3
        )
        line2.requestWidth(
            screenWidth / 3
        )
        // With index and index1 at 0 and the old indexes at -1, these calls add the first fragment
        // of each group.
        switchFragment()
        switchFragment1()
        // Checked before the listener is attached, so this does not run the visibility switch
        // below.
        button1.isChecked = true
        // Only the visibility of the two menus and containers changes here; each group keeps its
        // selected fragment.
        llgroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.button1 -> {
                        top_menu.visible()
                        content_container.visible()
                        top_menu2.gone()
                        content_container2.gone()
                    }
                    R.id.button2 -> {
                        top_menu.gone()
                        content_container.gone()
                        top_menu2.visible()
                        content_container2.visible()
                    }
                }
            }

        })

    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun fetchData() {
    }

    override fun openEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPushData(item: HasPaySh? = null) {
        //刷新列表
        arrayFragment.forEach {
            if (it.isAdded) {
                it.refresh()
            }
        }
        // The lambda's index is the list position and hides the index property inside this block.
        arrayFragment1.forEachIndexed { index, any ->
            if (any.isAdded) {
                //判断类型
                when (index) {
                    0 -> {
                        val  any1 = any as AllOrderReviewShFragment
                       any1.refresh()
                    }
                    1, 2 -> {
                        val any2 = any as AllShareSHFragment
                      any2.refresh()
                    }
                }
            }
        }
    }

    private fun createFragment() {
        // Clears both lists together so a repeated call does not add a second set of fragments.
        if (arrayFragment.size > 0) {
            arrayFragment.clear()
            arrayFragment1.clear()
        }
        // A fragment found under the tag it would be added with is reused instead of creating a
        // new one.
        arrayFragment.add(
            supportFragmentManager.findFragmentByTag("0") as? AllShareSHFragment
                ?: AllShareSHFragment.createInstance(
                G_UID,
                "2"
            )
        )
        arrayFragment.add(
            supportFragmentManager.findFragmentByTag("1") as? AllShareSHFragment
                ?: AllShareSHFragment.createInstance(
                G_UID,
                "3"
            )
        )
        arrayFragment.add(
            supportFragmentManager.findFragmentByTag("2") as? AllShareSHFragment
                ?: AllShareSHFragment.createInstance(
                G_UID,
                "4"
            )
        )
        arrayFragment1.add(
            supportFragmentManager.findFragmentByTag("3") as? AllOrderReviewShFragment
                ?: AllOrderReviewShFragment.createInstance(
                G_UID,
                "3"
            )
        )
        arrayFragment1.add(
            supportFragmentManager.findFragmentByTag("4") as? AllShareSHFragment
                ?: AllShareSHFragment.createInstance(
                G_UID,
                "6"
            )
        )
        arrayFragment1.add(
            supportFragmentManager.findFragmentByTag("5") as? AllShareSHFragment
                ?: AllShareSHFragment.createInstance(
                G_UID,
                "5"
            )
        )
        viewList.add(tv1)
        viewList.add(tv2)
        viewList.add(tv3)
        viewList1.add(tv4)
        viewList1.add(tv5)
        viewList1.add(tv6)
        tv1.setOnClickListener(onClickListener)
        tv2.setOnClickListener(onClickListener)
        tv3.setOnClickListener(onClickListener)
        tv4.setOnClickListener(onClickListener)
        tv5.setOnClickListener(onClickListener)
        tv6.setOnClickListener(onClickListener)
    }


    /**
     * Every tab shares this listener; both switch methods run, and the one whose index did not
     * change returns at once.
     */
    val onClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v) {
                tv1 -> {
                    index = 0
                }
                tv2 -> {
                    index = 1
                }
                tv3 -> {
                    index = 2
                }
                tv4 -> {
                    index1 = 0
                }
                tv5 -> {
                    index1 = 1
                }
                tv6 -> {
                    index1 = 2
                }
            }
            switchFragment()
            switchFragment1()
        }
    }

    private fun switchFragment() {
        if (oldIndex == index) {
            return
        }
        if (index != oldIndex) {
            // A fragment is added only if it is neither attached nor already registered under its
            // tag; otherwise it is just shown.
            if (!arrayFragment[index].isAdded && supportFragmentManager.findFragmentByTag(index.toString()) == null) {
                if (oldIndex != -1)
                    FragmentUtils.hide(arrayFragment[oldIndex])
                FragmentUtils.add(
                    supportFragmentManager,
                    arrayFragment[index],
                    R.id.content_container,
                    index.toString()
                )
            } else {
                if (oldIndex != -1)
                    FragmentUtils.hide(arrayFragment[oldIndex])
                FragmentUtils.show(arrayFragment[index])
            }
            // Selection state moves to the new tab view, used for its selected appearance.
            viewList[index].isSelected = true
            if (oldIndex != -1)
                viewList[oldIndex].isSelected = false


            val preX: Float = line.translationX

            // 3.toFloat() binds before the division, so the target is float math: with a 1080 px
            // screen and index 2, 360f * 2 = 720f.
            val animator =
                ObjectAnimator.ofFloat(
                    line,
                    "translationX",
                    line.translationX,
                    screenWidth / 3.toFloat() * index
                )
            // The underline slides from its current offset to the target over 100 ms.
            animator.duration = 100
            animator.start()
        }
        // Recorded after the switch so the next call can hide and deselect this tab.
        oldIndex = index
    }

    private fun switchFragment1() {
        if (oldIndex1 == index1) {
            return
        }
        if (index1 != oldIndex1) {
            // Tags are offset by 3 so the second group's tags, e.g. "4" for index1 1, never clash
            // with "0" to "2" in the same fragment manager.
            if (!arrayFragment1[index1].isAdded && supportFragmentManager.findFragmentByTag(
                    (index1 + 3).toString()
                ) == null
            ) {
                if (oldIndex1 != -1)
                    FragmentUtils.hide(arrayFragment1[oldIndex1])
                // Goes into content_container2, the container the second radio button shows.
                FragmentUtils.add(
                    supportFragmentManager,
                    arrayFragment1[index1],
                    R.id.content_container2,
                    (index1 + 3).toString()
                )
            } else {
                if (oldIndex1 != -1)
                    FragmentUtils.hide(arrayFragment1[oldIndex1])
                FragmentUtils.show(arrayFragment1[index1])
            }
            viewList1[index1].isSelected = true
            if (oldIndex1 != -1)
                viewList1[oldIndex1].isSelected = false


            val preX: Float = line2.translationX

            // Same slide as the first group, applied to line2 using index1.
            val animator =
                ObjectAnimator.ofFloat(
                    line2,
                    "translationX",
                    line2.translationX,
                    screenWidth / 3.toFloat() * index1
                )
            animator.duration = 100
            animator.start()
        }
        // Kept in step with index1 so a click on the same tab does nothing.
        oldIndex1 = index1
    }

}
