// Stand-in for the picker views' base (com.bigkoo.pickerview.view; not the vendor's code): a
// bottom dialog with cancel, title and submit over a row of NumberPicker wheels.
package com.bigkoo.pickerview.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

abstract class BasePickerView(protected val context: Context) {
    internal var submitText = "确定"
    internal var cancelText = "取消"
    internal var outSideCancelable = true
    private val titleView = TextView(context).apply { gravity = Gravity.CENTER; setTextColor(Color.BLACK) }
    protected val wheels = LinearLayout(context)
    private var dialog: Dialog? = null

    fun setTitleText(text: String) {
        titleView.text = text
    }

    /** A wheel over values, at position selected; change is called when the user turns it. */
    protected fun wheel(values: List<String>, selected: Int, change: () -> Unit) = NumberPicker(context).apply {
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        setValues(values, selected)
        setOnValueChangedListener { _, _, _ -> change() }
        wheels.addView(this, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    protected fun NumberPicker.setValues(values: List<String>, selected: Int) {
        displayedValues = null
        minValue = 0
        maxValue = maxOf(values.size - 1, 0)
        displayedValues = if (values.isEmpty()) arrayOf("") else values.toTypedArray()
        value = selected.coerceIn(minValue, maxValue)
    }

    /** Builds the wheels for the current data. */
    protected abstract fun createWheels()

    /** Called with the shown-for view or the submit button when the user confirms. */
    protected abstract fun submit(v: View)

    /** Shows the picker; the listener later gets v (or the submit button) as its view. */
    fun show(v: View? = null) {
        wheels.removeAllViews()
        createWheels()
        (titleView.parent as? ViewGroup)?.removeView(titleView)
        (wheels.parent as? ViewGroup)?.removeView(wheels)
        val bar = LinearLayout(context)
        fun button(text: String, click: (View) -> Unit) = TextView(context).apply {
            this.text = text
            setPadding(40, 30, 40, 30)
            setOnClickListener(click)
        }
        bar.addView(button(cancelText) { dialog?.dismiss() })
        bar.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(button(submitText) { submit(v ?: it); dialog?.dismiss() })
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(bar)
            addView(wheels)
        }
        dialog = Dialog(context).apply {
            setContentView(root)
            setCanceledOnTouchOutside(outSideCancelable)
            window?.setGravity(Gravity.BOTTOM)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun isShowing() = dialog?.isShowing == true
}
