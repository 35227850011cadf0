/*
 * Lets the user pick an appointment day and time slot and submit it. initViews reads the intent
 * extras, asks MessageViewModel for the day list and wires the confirm and cancel buttons.
 * initObserver watches the view model's LiveData: a day list feeds createDate, which rebuilds one
 * cell per day in the flexbox, and a successful online-status call returns makeTime to the caller
 * and closes the screen. Picking a slot in the options picker rewrites createTime and makeTime and
 * rebuilds the grid, so createTime is the shared state that both the title wording and the day
 * highlight depend on.
 */
package com.lorraro.providence.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.SubscribeAskBean
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.screenWidth
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.view.MyTextView
import kotlinx.android.synthetic.main.activity_subscribe_ask.*

class SubscribeAskActivity : BaseVmActivity<MessageViewModel>() {

    // Day entries from the latest list response; while null, createDate draws nothing.
    private var listData: List<SubscribeAskBean>? = null

    var doid = ""
    var createTime = ""
    var opid = ""

    // Null means no slot has been chosen, so the enter button refuses to submit; it holds "date
    // time" from the picker or the incoming "KEY" extra.
    var makeTime: String? = null

    lateinit var inf: LayoutInflater

    lateinit var pvSxOptions: OptionsPickerView<String>

    // Index of the highlighted day cell, or -1 when none is highlighted.
    var currentIndex = -1

    var current: SubscribeAskBean? = null

    // Time part of the chosen slot, taken from the picker or split out of createTime.
    var currentTime = ""

    override fun initViews() {
        doid = intent.getStringExtra("DOID") ?: ""
        createTime = intent.getStringExtra("KEY") ?: ""
        opid = intent.getStringExtra("opid") ?: ""
        // A non-empty "KEY" extra means an existing booking is being edited, so it is shown, the
        // cancel button appears and makeTime is preset so enter works without picking again.
        if (!TextUtils.isEmpty(createTime)) {
            this.show_time.text = "预约时间：$createTime"
            cancel_update.visible()
            makeTime = createTime
        }
        inf = LayoutInflater.from(this)
        showViewLoadSir(smartRefreshLayout)
        // The answer comes back through liveData, handled in initObserver.
        getVm()?.getAppointmentDateList(hashMapOf("doid" to doid))
        enter.singleClickListener {
            if (makeTime == null) {
                showShortMsg(this, "请选择预约时间")
            } else setMasterOnline()
        }
        cancel_update.singleClickListener {
            ActivityUtils.finishActivity(this, true)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_subscribe_ask

    override fun createVm(): MessageViewModel = MessageViewModel()

    override fun initObserver() {
        super.initObserver()
        // The same LiveData carries both the day list and the submit result, so each branch checks
        // only its own field.
        getVm()?.liveData?.observe(this, {
            it.subscribeAskBeanList?.let { list ->
                listData = list.list
                hideViewLoadSir()
                list.nickname?.let {
                    if (!TextUtils.isEmpty(createTime)) {
                        top_title.text = "修改与${it}沟通时间"
                    } else {
                        top_title.text = "预约与${it}沟通时间"
                    }
                }
                // Runs after listData is assigned, because createDate reads it.
                createDate()
            }
            if (it.setMasterOnlineStatus == true) {
                showShortMsg(this, "预约成功！")
                val intent = Intent()
                // The chosen value goes back under "KEY", the same key this screen reads as input,
                // so the caller can pass it in again to edit.
                intent.putExtra("KEY", makeTime)
                setResult(Activity.RESULT_OK, intent)
                ActivityUtils.finishActivity(this, true)
            }
        })
    }

    override fun fetchData() {

    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    private fun setMasterOnline() {
        // Nothing is sent unless IS_MASTER holds; a null makeTime also sends nothing, though the
        // enter button already blocks that case.
        if (IS_MASTER) {
            makeTime?.let {
                getVm()?.setMasterOnline(hashMapOf("make_time" to it, "muid" to opid))
            }
        } else {
            showShortMsg(this, "您不是大师")
        }
    }

    /**
     * 创建日期
     */
    fun createDate() {
        listData?.let {
            //宽度
            val width = (screenWidth - getDp(30)) / 7f
            if (flex_box_layout.childCount > 0) {
                // Clearing first keeps a rebuild after a pick from adding a second row of cells.
                flex_box_layout.removeAllViews()
            }
            it.forEachIndexed { index, item ->
                item?.let { bean ->
                    val view = inf.inflate(R.layout.item_subscribe_layout, null)
                    // The view is inflated without a parent, and addView gives it the
                    // FlexboxLayout's default params, which is why the cast on the next lines
                    // works.
                    flex_box_layout.addView(view)
                    //宽度设置
                    val params = view.layoutParams as FlexboxLayout.LayoutParams
                    params.width = width.toInt()
                    view.layoutParams = params
                    val date_top = view.findViewById<MyTextView>(R.id.date_top)
                    val date_bottom = view.findViewById<MyTextView>(R.id.date_bottom)
                    val point = view.findViewById<View>(R.id.point)
                    date_bottom.inVisible()
                    point.inVisible()
                    date_top.text = bean.day.toString()
                    //判断当前
                    if (bean.current == "1") {
                        date_bottom.visible()
                        date_bottom.setTextColor(ActivityCompat.getColor(this, R.color.colorPrimary))
                        date_top.setTextColor(ActivityCompat.getColor(this, R.color.colorPrimary))
                        date_bottom.text = "今天"
                        //判断是否沟通
                        if (bean.schedule == "1") {
                            point.visible()
                            date_bottom.inVisible()
                        } else {
                            date_bottom.visible()
                            point.inVisible()
                        }
                    } else {
                        date_top.setTextColor(ActivityCompat.getColor(this, R.color.black333))
                        //判断是否沟通
                        if (bean.schedule == "1") {
                            point.visible()
                        } else {
                            //判断是否是月初
                            if (bean.day == "01") {
                                date_bottom.setTextColor(ActivityCompat.getColor(this, R.color.black333))
                                date_bottom.visible()
                                date_bottom.text = bean.month.toString()
                            }
                        }
                    }
                    //状态
                    when (bean.status) {
                        "0" -> {
                            //不可选
                            date_top.setTextColor(ActivityCompat.getColor(this, R.color.caaa))
                            date_bottom.setTextColor(ActivityCompat.getColor(this, R.color.caaa))
                        }
                        "1" -> {
                            //可选
                            view.singleClickListener {
                                current = bean
                                // With an empty slot list, the picker has no rows and the callback
                                // sets currentTime to an empty string.
                                val time = current?.time ?: arrayListOf()
                                currentIndex = index
                                val tempTimeList = time
                                pvSxOptions =
                                    OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
                                        currentTime =
                                            if (tempTimeList.isNotEmpty()) "${tempTimeList[options1]}" else ""
                                        show_time.text = "预约时间：${current?.date} ${currentTime}"
                                        createTime =
                                            "${current?.date} ${currentTime}"
                                        if (currentIndex != -1) {
                                            if (flex_box_layout.childCount > 0) {
                                                // The rebuild moves the highlight to the new day
                                                // because createTime was updated just above;
                                                // makeTime is set only after the rebuild.
                                                createDate()
                                            }
                                        }
                                        makeTime = "${current?.date} ${currentTime}"
                                    }).setSubmitText("确定").setCancelText("取消")
                                        .setTitleText("请选择预约时间")
                                        .setBgColor(0x01000000).setContentTextSize(14)
                                        .setLabels("", "", "")
                                        .setCyclic(false, false, false)
                                        .setSelectOptions(0, 0, 0)
                                        .setOutSideCancelable(true)
                                        .isDialog(false)
                                        .build()
                                // The picker is rebuilt on every tap, so it always lists the slots
                                // of the day that was tapped.
                                pvSxOptions.setPicker(time, null, null)
                                pvSxOptions.show()
                            }
                        }
                        "-1" -> {
                            //已过期
                            date_top.setTextColor(ActivityCompat.getColor(this, R.color.cbbb))
                            date_bottom.setTextColor(ActivityCompat.getColor(this, R.color.cbbb))
                        }
                    }
                    //判断是否有选择
                    if (!TextUtils.isEmpty(createTime)) {
                        if (createTime.contains(" ")) {
                            val timeList = createTime.split(" ")
                            val date = timeList[0]
                            currentTime = timeList[1]
                            if (date == bean.date) {
                                //设置当前
                                currentIndex = index
                                // This runs after the status colors, so the chosen day's white and
                                // primary colors replace any gray set above.
                                date_top.setBackgroundResource(R.drawable.red_round_12)
                                date_bottom.visible()
                                point.inVisible()
                                date_bottom.setTextColor(ActivityCompat.getColor(this, R.color.colorPrimary))
                                date_top.setTextColor(ActivityCompat.getColor(this, R.color.white))
                                date_bottom.text = "$currentTime"
                            }
                        }
                    }
                }
            }
        }
    }

}
