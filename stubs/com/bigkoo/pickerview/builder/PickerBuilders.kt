// Stand-in for the picker builders (com.bigkoo.pickerview.builder; not the vendor's code): collect
// the texts, the date range or wheel settings and the listener, and build the picker.
package com.bigkoo.pickerview.builder

import android.content.Context
import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.BasePickerView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar
import java.util.Date

/** What both builders set; only texts and cancel-on-outside change what the picker does. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
open class PickerBuilder<B : PickerBuilder<B>>(internal val context: Context) {
    internal var title = ""
    internal var submitText = "确定"
    internal var cancelText = "取消"
    internal var outSideCancelable = true

    internal fun configure(picker: BasePickerView) = picker.also {
        it.setTitleText(title); it.submitText = submitText; it.cancelText = cancelText
        it.outSideCancelable = outSideCancelable
    }

    fun setTitleText(text: String) = also { title = text } as B
    fun setSubmitText(text: String) = also { submitText = text } as B
    fun setCancelText(text: String) = also { cancelText = text } as B
    fun setOutSideCancelable(cancelable: Boolean) = also { outSideCancelable = cancelable } as B
    /**
     * Ignored here: this picker is always a dialog at the bottom, while the library's picker,
     * unless isDialog(true), is laid over the activity's own view.
     */
    fun isDialog(dialog: Boolean) = this as B
    fun setBgColor(color: Int) = this as B
    fun setTitleColor(color: Int) = this as B
    fun setTitleSize(size: Int) = this as B
    fun setSubmitColor(color: Int) = this as B
    fun setCancelColor(color: Int) = this as B
    fun setDividerColor(color: Int) = this as B
    fun setTextColorCenter(color: Int) = this as B
    fun setContentTextSize(size: Int) = this as B
    fun setLineSpacingMultiplier(multiplier: Float) = this as B
}

class TimePickerBuilder(context: Context, private val listener: OnTimeSelectListener) :
    PickerBuilder<TimePickerBuilder>(context) {
    constructor(context: Context, listener: (Date, View?) -> Unit) :
        this(context, OnTimeSelectListener { date, _, v, _ -> listener(date, v) })

    private var type = booleanArrayOf(true, true, true, false, false, false)
    private var date: Calendar? = null
    private var start: Calendar? = null
    private var end: Calendar? = null
    private var changeListener: OnTimeSelectChangeListener? = null

    fun setType(type: BooleanArray) = also { this.type = type }
    fun setDate(date: Calendar?) = also { this.date = date }
    fun setRangDate(start: Calendar?, end: Calendar?) = also { this.start = start; this.end = end }
    fun setTimeSelectChangeListener(listener: OnTimeSelectChangeListener) = also { changeListener = listener }
    /**
     * Ignored here; the library shows these unit labels beside the wheels.
     */
    fun setLabel(year: String, month: String, day: String, hours: String, mins: String, seconds: String) = this
    /**
     * Ignored here; in the library it makes the wheels wrap around.
     */
    fun setCyclic(cyclic: Boolean) = this

    fun build() = configure(TimePickerView(context, listener, changeListener, type, date, start, end)) as TimePickerView
}

class OptionsPickerBuilder(context: Context, private val listener: OnOptionsSelectListener) :
    PickerBuilder<OptionsPickerBuilder>(context) {
    private var selected = intArrayOf(0, 0, 0)

    fun setSelectOptions(option1: Int, option2: Int = 0, option3: Int = 0) = also { selected = intArrayOf(option1, option2, option3) }
    /**
     * Ignored here; the library shows these labels beside the wheels.
     */
    fun setLabels(label1: String?, label2: String?, label3: String?) = this
    /**
     * Ignored here; in the library these make the wheels wrap around.
     */
    fun setCyclic(cyclic1: Boolean, cyclic2: Boolean, cyclic3: Boolean) = this

    fun <T> build(): OptionsPickerView<T> =
        OptionsPickerView<T>(context, listener).also { configure(it); it.setSelectOptions(selected[0], selected[1], selected[2]) }
}
