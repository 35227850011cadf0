/*
 * Second step of a multi-screen signup form: it takes a string map from the "PARAMS" extra and an
 * optional MasterComeInBean from "BEAN", and shows the bean's skillTag list as tappable tags in
 * tab_layout. The enter button checks the two text fields and requires at least one selected tag,
 * in that order. It then writes resume, summary and title into the same map and hands the map and
 * the bean to startMasterComeInActivity3. Tag selection is held in tagHashMap, keyed by the tag's
 * index in skillTag, and is capped at three. When MyConstants.NEED_AUDIT is set, the screen fills
 * the map itself and moves on at once.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.forEachIndexed

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.MasterComeInBean
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.rFocus
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMasterComeInActivity3
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.view.MyTextView
import kotlinx.android.synthetic.main.activity_master_come_in_2.*

class MasterComeIn2Activity : BaseVmActivity<MineViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_master_come_in_2
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun fetchData() {

    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    var masterComeInBean: MasterComeInBean? = null
    var map: HashMap<String, String> = HashMap()

    override fun initViews() {
        sTitle("老师招募")

        val params = intent.getSerializableExtra("PARAMS")
        // The screen closes only when an empty HashMap is passed; if PARAMS is absent or of
        // another type, map keeps its fresh empty value and the screen stays open.
        if (params is HashMap<*, *>) {
            map = params as HashMap<String, String>
            if (map.size == 0) {
                ActivityUtils.finishActivity(this, true)
                return
            }
        }

        tag_v.rFocus(true)
        var bean: MasterComeInBean? = intent.getParcelableExtra("BEAN")
        if (bean != null) {
            // Splits what is left after 71dp into four equal integer widths, minus 1dp each; e.g.
            // a 1080px screen at density 3 gives (1080 - 213) / 4 - 3 = 213px per tag.
            val width = (getScreenWidth() - 71.dp) / 4 - 1.dp
            val height = 30.5.dp
            bean.apply {
                masterComeInBean = bean
                // Null entries in skillTag get no view, but later entries keep their original list
                // index.
                if (bean.skillTag != null) {
                    (bean.skillTag as List<String>).forEachIndexed { index, str ->
                        str?.let { createTag(width, height, it, index) }
                    }
                }
            }
        }


        //强项字数
        strong_point.textChange {
            // The counter only reports the length against 50 and does not limit input itself.
            num_tv.text = "${it.length}/50"
        }

        //自我介绍
        introduce_oneself.textChange {
            num_tv_2.text = "${it.length}/300"
        }

        //进入下一个页面
        enter.singleClickListener {
            val resume: String = strong_point?.text?.toString() ?: ""
            val summary: String = introduce_oneself?.text?.toString() ?: ""
            if (resume.isEmpty()) {
                showShortMsg("请填写您的特长")
                KeyboardUtils.showSoftInput(strong_point)
                return@singleClickListener
            }
            if (summary.isEmpty()) {
                showShortMsg("请详细介绍自己")
                KeyboardUtils.showSoftInput(introduce_oneself)
                return@singleClickListener
            }

            // Checks run in the order resume, summary, tags, so only the first missing item is
            // reported.
            if (tagHashMap.size == 0) {
                showShortMsg("请至少选择一个擅长技能")
                scrollView.smoothScrollTo(0, 0)
                return@singleClickListener
            }

            map["resume"] = resume
            map["summary"] = summary
            if (tagHashMap.size > 0) {
                var title = ""
                // Joins the selected tag strings with "|" and then drops the trailing separator,
                // e.g. {0:"A", 2:"B"} gives "A|B|" and then "A|B". The order follows HashMap
                // iteration, not the order of clicks.
                tagHashMap.values.forEach({
                    title += "${it}|"
                })
                title = title.substring(0, title.length - 1)
                map["title"] = title
            }

            startMasterComeInActivity3(this, masterComeInBean, map)
        }

        // Stops the scrolling ancestors from taking over the gesture, so the text field can scroll
        // its own content; returning false lets the field handle the touch as usual.
        strong_point.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                strong_point.parent.requestDisallowInterceptTouchEvent(true)
                return false
            }
        })

        introduce_oneself.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                introduce_oneself.parent.requestDisallowInterceptTouchEvent(true)
                return false
            }
        })

        // Runs after all listeners are set. It overwrites the three fields with a fixed string,
        // opens the next step and finishes this one without waiting for input.
        if (MyConstants.NEED_AUDIT) {
            tag_v?.gone()
            map["resume"] = "Android审核模式"
            map["summary"] = "Android审核模式"
            map["title"] = "Android审核模式"
            startMasterComeInActivity3(this, masterComeInBean, map)
            ActivityUtils.finishActivity(this)
        }
    }

    // selected skill tags, keyed by their position in the tag layout
    private val tagHashMap = HashMap<Int, String>()

    // Builds one tag view. It is added to tab_layout before its layoutParams are read, because a
    // new view has none until the FlexboxLayout gives it FlexboxLayout.LayoutParams, and the cast
    // would fail on null.
    private fun createTag(width: Int, height: Int, str: String, index: Int) {
        var myTextView = MyTextView(this)
        tab_layout.addView(myTextView)
        var params: FlexboxLayout.LayoutParams =
            myTextView.layoutParams as FlexboxLayout.LayoutParams
        params.width = width
        params.height = height
        myTextView.layoutParams = params
        myTextView.text = str
        myTextView.gravity = Gravity.CENTER
        myTextView.setBackgroundResource(R.drawable.user_evaluate_selector_bg)
        myTextView.textSize = 13F
        myTextView.setTextColor(
            ContextCompat.getColorStateList(
                this,
                R.color.user_evaluate_tag_color
            )
        )
        // Toggles this tag: a selected tag is removed, and a new tag is refused once three are
        // held. Every child's isSelected is then recomputed from tagHashMap, which drives the
        // selector background and the colour state list.
        myTextView.setOnClickListener {
            if (tagHashMap.containsKey(index)) {
                tagHashMap.remove(index)
            } else {
                if (tagHashMap.values.size == 3) {
                    showShortMsg("最多可选择3个标签")
                    return@setOnClickListener
                }
                tagHashMap[index] = str
            }
            tab_layout?.let {
                it.forEachIndexed { position: Int, child: View ->
                    child.isSelected = tagHashMap.containsKey(position)
                }
            }
        }
    }
}
