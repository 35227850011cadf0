/*
 * Collects a live-stream application (title, category, start time, opening notice and closing
 * notice) and submits it through LiveViewModel. Categories come from a static list shown as
 * selectable chips inside an overlay. Tapping a chip only sets tempTypeBean; the confirm button
 * copies it into selectTypeBean. The start time comes from a time picker built on first use, which
 * writes selectTimeStr. The commit handler reads these fields, and the observer on vm.liveData
 * calls finish2MainActivity once the apply status comes back true.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.app.ActivityCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.LiveApplyForTypeBean
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.finish2MainActivity
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.requestWh
import com.lorraro.providence.ext.rFocus
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.LiveViewModel
import com.lorraro.providence.util.MyTimeUtils
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import java.util.Calendar
import java.util.Date

class LiveApplyForActivity : BaseVmActivity<LiveViewModel>() {

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Focus goes to the title field first. The soft keyboard is requested on the UI thread 500
        // ms later.
        findViewById<MyEditText>(R.id.live_title)?.rFocus(true)
        ThreadUtils.runOnUiThreadDelayed({
            KeyboardUtils.showSoftInput(findViewById<MyEditText>(R.id.live_title))
        }, 500)
    }

    override fun initToolbar() {
        super.initToolbar()
        sTitle("直播申请")
    }

    override fun initViews() {
        createTypeLayout()

        // Each counter shows the current length over 120; for example, 37 characters shows
        // "37/120". The limit itself is not enforced here.
        findViewById<MyEditText>(R.id.notice_et)?.textChange {
            findViewById<MyTextView>(R.id.notice_tv)?.text = "${it.length}/120"
        }
        findViewById<MyEditText>(R.id.finish_et)?.textChange {
            findViewById<MyTextView>(R.id.finish_tv)?.text = "${it.length}/120"
        }

        // Fields are checked in form order, and only the first failure is reported. The user is
        // sent back to that field, either by opening the keyboard or by re-clicking the selector,
        // and the handler returns. vm.liveApply runs only when all five checks pass.
        findViewById<MyTextView>(R.id.commit)?.singleClickListener {
            // 标题 类型 开始时间 开播公告 结束公告
            val liveTitle = findViewById<MyEditText>(R.id.live_title)?.text
                ?.toString()?.trim() ?: ""
            if (liveTitle.isEmpty()) {
                showShortMsg("请填写直播标题")
                KeyboardUtils.showSoftInput(findViewById<MyEditText>(R.id.live_title))
                return@singleClickListener
            }

            // selectTypeBean is set only by the confirm button in the type overlay, so a chip that
            // was tapped but not confirmed still counts as no type.
            val liveType = selectTypeBean?.id
            if (liveType == null) {
                showShortMsg("请选择直播类型")
                findViewById<MyTextView>(R.id.live_type)?.performClick()
                return@singleClickListener
            }

            val liveTime = selectTimeStr
            // TextUtils.isEmpty treats both null and "" as empty. selectTimeStr stays null until
            // the picker's confirm callback runs.
            if (TextUtils.isEmpty(liveTime)) {
                showShortMsg("请选择开播时间")
                findViewById<MyTextView>(R.id.liveTime)?.performClick()
                return@singleClickListener
            }

            val liveNotice = findViewById<MyEditText>(R.id.notice_et)?.text
                ?.toString()?.trim() ?: ""
            if (liveNotice.isEmpty()) {
                showShortMsg("请填写直播公告")
                KeyboardUtils.showSoftInput(findViewById<MyEditText>(R.id.notice_et))
                return@singleClickListener
            }

            val finishNotice = findViewById<MyEditText>(R.id.finish_et)?.text
                ?.toString()?.trim() ?: ""
            if (finishNotice.isEmpty()) {
                showShortMsg("请填写直播结束公告")
                KeyboardUtils.showSoftInput(findViewById<MyEditText>(R.id.finish_et))
                return@singleClickListener
            }

            // The keys are the request field names. The category id is sent as its decimal string,
            // and liveTime is known to be non-empty by this point.
            val params = HashMap<String, String>()
            params["theme"] = liveTitle
            params["catid"] = liveType.toString()
            params["startdate"] = liveTime.toString()
            params["notice"] = liveNotice
            params["conclusions"] = finishNotice

            vm?.liveApply(params)

        }

        findViewById<MyTextView>(R.id.liveTime)?.singleClickListener {
            // The picker is built on the first tap only and reused on later taps, so it keeps its
            // previous selection.
            if (pvTime != null) {
                pvTime?.show()
            } else {
                // 年增加的范围
                val endCalendar = Calendar.getInstance()
                // The selectable range runs from the current moment to the same moment one year
                // later.
                endCalendar.add(Calendar.YEAR, 1)
                // setType shows year, month, day, hour and minute, and hides seconds.
                pvTime = TimePickerBuilder(this
                    , object : OnTimeSelectListener {
                        override fun onTimeSelect(date: Date, date1: Date?, v: View?, sp: String?) {
                            // Runs when the user confirms. The date goes through
                            // MyTimeUtils.getTimeByDate and minIntervalFormat, and the resulting
                            // solar string is used both as the field text and as the value
                            // submitted as startdate.
                            nsBean = MyTimeUtils.minIntervalFormat(
                                MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour()))

                            // infText
                            findViewById<MyTextView>(R.id.liveTime).text = nsBean?.solarCalendarString
                            // value
                            selectTimeStr = nsBean?.solarCalendarString
                        }
                    })
                    .setRangDate(Calendar.getInstance(), endCalendar)
                    .setType(booleanArrayOf(true, true, true, true, true, false))
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                        // Runs while the wheels scroll. The title previews the current choice as a
                        // lunar or solar string, depending on the picker's isLunarCalendar flag.
                        override fun onTimeSelectChanged(date: Date, date1: Date?) {
                            // 获取 选择的时间 后 转为 NSBean
                            val bean = MyTimeUtils.minIntervalFormat(
                                MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour()))
                            if (pvTime?.isLunarCalendar == true) {
                                pvTime?.setTitleText(bean?.normalLunarCalendarString.toString())
                            } else {
                                pvTime?.setTitleText(bean?.solarCalendarString.toString())
                            }
                        }
                    })
                    .setTitleText("选择开播时间")
                    .build()
                pvTime?.pureTimeSelect(true)
                pvTime?.show()
            }
        }
    }

    private fun createTypeLayout() {
        // Chips are added only while the flex box is empty, so a repeated call does not duplicate
        // them. The click listeners below are reattached on every call.
        if (findViewById<FlexboxLayout>(R.id.type_flex_box_layout)?.childCount == 0) {
            // do add view
            typeList.forEach {
                val tempView = MyTextView(context = this@LiveApplyForActivity)
                findViewById<FlexboxLayout>(R.id.type_flex_box_layout)?.addView(tempView)
                tempView.apply {
                    text = it.name ?: ""
                    textSize = 12F
                    setTextColor(
                        ActivityCompat.getColorStateList(this@LiveApplyForActivity
                            , R.color.live_apply_for_type_color))
                    setBackgroundResource(R.drawable.live_apply_for_type_select)
                    gravity = Gravity.CENTER
                    requestWh(getDp(68), getDp(25))
                    isSelected = false
                    // Selection is exclusive: every child is cleared before the tapped chip is
                    // marked. The text colour state list and the background drawable follow
                    // isSelected.
                    setOnClickListener { view ->
                        findViewById<FlexboxLayout>(R.id.type_flex_box_layout)?.apply {
                            for (i in 0 until childCount) {
                                getChildAt(i).isSelected = false
                            }
                        }
                        view.isSelected = true
                        tempTypeBean = it
                    }
                }
            }
        }
        // Confirming with no chip tapped keeps the overlay open and shows a message. Otherwise it
        // stores the choice, shows its name and closes the overlay through the close button's
        // handler.
        findViewById<MyTextView>(R.id.enter_type)?.singleClickListener {
            if (tempTypeBean == null) {
                showShortMsg("请选择直播类型")
                return@singleClickListener
            }
            selectTypeBean = tempTypeBean
            findViewById<MyTextView>(R.id.live_type)?.text = selectTypeBean?.name ?: ""
            findViewById<MyImageView>(R.id.type_layout_close)?.performClick()
        }

        findViewById<MyTextView>(R.id.live_type)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.type_layout)?.visible()
        }

        // Tapping the overlay background delegates to the close button, so hiding the overlay is
        // handled in one place.
        findViewById<MyFrameLayout>(R.id.type_layout)?.singleClickListener {
            findViewById<MyImageView>(R.id.type_layout_close)?.performClick()
        }

        findViewById<MyImageView>(R.id.type_layout_close)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.type_layout)?.gone()
        }

    }

    override fun fetchData() {
    }

    override fun createVm() = LiveViewModel()

    override fun initObserver() {
        super.initObserver()
        // Only a true liveApplyForStatus reacts; false or null values are ignored. Any exception
        // thrown by finish2MainActivity is swallowed.
        vm?.liveData?.observe(this) {
            if (it.liveApplyForStatus == true) {
                showShortMsg("直播申请已提交")
                try {
                    finish2MainActivity()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Holds the chip tapped in the overlay, pending confirmation.
     */
    var tempTypeBean: LiveApplyForTypeBean? = null
    /**
     * Holds the confirmed category; its id becomes catid.
     */
    var selectTypeBean: LiveApplyForTypeBean? = null
    /**
     * Lazy, so LiveViewModel.typeList2 is called once, on first access in createTypeLayout.
     */
    val typeList: ArrayList<LiveApplyForTypeBean> by lazy {
        LiveViewModel.typeList2()
    }

    private var nsBean: MyTimeUtils.NSStringBean? = null
    private var pvTime: TimePickerView? = null
    /**
     * Set only from the picker's confirm callback; it is the startdate value.
     */
    var selectTimeStr: String? = null

    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun getLayoutId() = R.layout.activity_live_apply_for
}
