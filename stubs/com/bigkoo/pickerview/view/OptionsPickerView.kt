// Stand-in for the options picker (com.bigkoo.pickerview.view.OptionsPickerView; not the vendor's
// code): up to three wheels, either linked (each list depends on the wheel before it, setPicker)
// or independent (setNPicker); submit hands the chosen positions to the listener.
package com.bigkoo.pickerview.view

import android.content.Context
import android.view.View
import android.widget.NumberPicker
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

class OptionsPickerView<T> internal constructor(context: Context, private val listener: OnOptionsSelectListener) :
    BasePickerView(context) {
    private var lists: (IntArray) -> List<List<T>?> = { emptyList() }
    private val selected = intArrayOf(0, 0, 0)
    private val pickers = arrayOfNulls<NumberPicker>(3)

    fun setPicker(options1: List<T>?, options2: List<List<T>>? = null, options3: List<List<List<T>>>? = null) {
        lists = { s ->
            listOf(options1, options2?.getOrNull(s[0]), options3?.getOrNull(s[0])?.getOrNull(s[1]))
        }
    }

    fun setNPicker(options1: List<T>?, options2: List<T>?, options3: List<T>?) {
        lists = { listOf(options1, options2, options3) }
    }

    fun setSelectOptions(option1: Int, option2: Int = 0, option3: Int = 0) {
        selected[0] = option1; selected[1] = option2; selected[2] = option3
    }

    private fun values(i: Int) = lists(selected)[i]?.map { it.toString() }

    private fun refresh() {
        for (i in 0 until 3) pickers[i]?.let { p ->
            val v = values(i) ?: emptyList()
            selected[i] = selected[i].coerceIn(0, maxOf(v.size - 1, 0))
            p.setValues(v, selected[i])
        }
    }

    override fun createWheels() {
        for (i in 0 until 3) {
            pickers[i] = if (values(i) == null) null else wheel(emptyList(), 0) {
                selected[i] = pickers[i]!!.value
                refresh()
            }
        }
        refresh()
    }

    override fun submit(v: View) {
        listener.onOptionsSelect(selected[0], selected[1], selected[2], v)
    }
}
