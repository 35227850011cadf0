/*
 * Lets the user write a remark on the order given by the "DOID" extra and optionally pick up to
 * three tags from the "TAGS" extra list. Tag views are built into a flex layout at start, and each
 * tap toggles an entry in a shared map keyed by the tag's list position, which also sets each
 * view's selected state. On submit, the text and selected tag names are posted through the view
 * model, and the screen closes once its live data reports success.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.view.MyTextView
import kotlinx.android.synthetic.main.activity_master_order_remarks.*

//记大师订单备注
class MasterOrderRemarksActivity : BaseVmActivity<OrderViewModel>() {
    private var doid = ""
    override fun createVm(): OrderViewModel = OrderViewModel()
    override fun getLayoutId(): Int = R.layout.activity_master_order_remarks

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun initViews() {
        sTitle("订单备注")
        doid = intent.getStringExtra("DOID") ?: ""
        val tags = intent.getSerializableExtra("TAGS")
        if (tags != null) {
            val tagList: ArrayList<String> = tags as ArrayList<String>
            if (tagList.size > 0) {
                // Fits three tags per row: screen width less 60dp, split three ways, less 1dp.
                // Example: a 360dp screen gives (360-60)/3-1 = 99dp per tag.
                val width = (getScreenWidth(this) - 60.dp) / 3 - 1.dp
                val height = 35.dp
                tagList.forEachIndexed { index, s ->
                    createTag(width, height, s, index)
                }
            }
        }

        // While the keyboard is open, scrollView is hidden and then shown again 20 ms later
        // without the tag header and tag layout. The alive check keeps that delayed run from
        // touching views after the activity has finished. When the keyboard closes, all three
        // views are shown again.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height > 0) {
                gone(scrollView)
                scrollView?.postDelayed(object : Runnable {
                    override fun run() {
                        if (!ActivityUtils.isActivityAlive(this@MasterOrderRemarksActivity)) return
                        visible(scrollView)
                        gone(temp_tag)
                        gone(tab_layout)
                    }
                }, 20)
            } else {
                visible(scrollView)
                visible(temp_tag)
                visible(tab_layout)
            }
        }
        edit_text.textChange {
            // Shows the current length out of 300, e.g. "12/300".
            num_tv.text = "${it.length}/300"
        }
        enter.singleClickListener {
            val content = edit_text.text?.toString() ?: ""
            // Text that is only whitespace counts as empty, so nothing is posted and the keyboard
            // is reopened.
            if (TextUtils.isEmpty(content.trim())) {
                showShortMsg("请填写订单备注")
                KeyboardUtils.showSoftInput(edit_text)
                return@singleClickListener
            }
            val map = hashMapOf<String, String>()
            map["doid"] = doid
            map["content"] = content
            if (tagHashMap.size > 0) {
                val tags = StringBuilder()
                tagHashMap.values.forEach { v ->
                    tags.append(v).append(",")
                }
                // Joins the selected tag names with commas, and dropLast removes the trailing one,
                // so "a,b," becomes "a,b". Because this is a HashMap, the order is not guaranteed
                // to follow the order of taps.
                map["tags"] = tags.toString().dropLast(1)
            }
            vm?.postOrderReport(map)
        }
    }

    override fun fetchData() {
    }

    override fun initObserver() {
        super.initObserver()
        // Only a success flag leads to any action here.
        vm?.liveData?.observe(this, Observer { model ->
            if (model?.orderReportSuccess == true) {
                showShortMsg("备注成功")
                ActivityUtils.finishActivity(this, true)
            }
        })
    }

    // Holds the current selection, mapping each tag's position in the TAGS list to its text, with
    // at most three entries.
    private val tagHashMap = hashMapOf<Int, String>()
    private fun createTag(width: Int, height: Int, text: String, index: Int) {
        val tagView = MyTextView(this)
        // The view is added to the layout first, so its layoutParams can be cast to
        // FlexboxLayout.LayoutParams.
        tab_layout.addView(tagView)
        val lp = tagView.layoutParams as FlexboxLayout.LayoutParams
        lp.width = width
        lp.height = height
        tagView.layoutParams = lp
        tagView.text = text
        tagView.gravity = Gravity.CENTER
        tagView.setBackgroundResource(R.drawable.user_evaluate_selector_bg)
        tagView.setTextSize(13f)
        tagView.setTextColor(ContextCompat.getColorStateList(this, R.color.user_evaluate_tag_color))
        tagView.setOnClickListener {
            // Tapping a selected tag deselects it, and a fourth selection is refused with a toast.
            if (tagHashMap.containsKey(index)) tagHashMap.remove(index)
            else {
                if (tagHashMap.values.size == 3) {
                    showShortMsg("最多可选择3个标签")
                    return@setOnClickListener
                }
                tagHashMap[index] = text
            }
            // Redraws the selection by matching each child's index to the map's keys. This relies
            // on the children being added in the same order as the list indexes.
            tab_layout?.run {
                for (i in 0 until childCount) {
                    val view = this[i]
                    view.isSelected = tagHashMap.containsKey(i)
                }
            }
        }
    }
}
