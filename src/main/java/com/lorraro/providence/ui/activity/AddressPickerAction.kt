/*
 * Opens a two-wheel address picker for the master list and writes the chosen second-level name
 * into select_address_tv. On first use it parses area.json into activity.areaListData and calls
 * initAreaBean. It builds the picker once, caches it in activity.addressOptions and reuses it on
 * later clicks. All state lives on the activity, so initAreaBean must run before setPicker reads
 * options1Items and options2Items.
 */
package com.lorraro.providence.ui.activity

import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.lorraro.providence.R
import com.lorraro.providence.entity.CitysBean
import com.lorraro.providence.util.JavaAreaUtil
import com.lorraro.providence.view.MyTextView

class AddressPickerAction(val activity: MasterListActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        // An empty list is the "not loaded" signal, so parsing repeats on every click if the file
        // yields no entries.
        if (activity.areaListData.size == 0) {
            //解析省
            val jsonData = JavaAreaUtil.getJson("area.json", activity)
            activity.areaListData = GsonUtils.fromJson(jsonData, object : TypeToken<ArrayList<CitysBean>>() {}.type)
            // Runs before the picker is built, because setPicker below reads options1Items and
            // options2Items.
            activity.initAreaBean()
        }
        if (activity.addressOptions == null) {
            activity.addressOptions = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1: Int, option2: Int, options3: Int, v: View? ->
                //返回的分别是三个级别的选中位置
                val opt2Tx = if (activity.options2Items != null) {
                    // If there are no provinces, or the chosen province has no cities (e.g.
                    // options2Items[2] is empty), the text becomes "" and clears the label.
                    if (activity.options2Items!!.size > 0 && activity.options2Items!![options1].size > 0) activity.options2Items!!.get(options1).get(option2) else ""
                } else {
                    // With no second-level data the selection is dropped and the label keeps its
                    // old text.
                    return@OnOptionsSelectListener
                }
                // Picking "其他" is ignored, so the previous address stays shown.
                if (opt2Tx == "其他") {
                    return@OnOptionsSelectListener
                }
                activity.findViewById<MyTextView>(R.id.select_address_tv)?.text = opt2Tx
            })
                    .setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("选择城市")//标题
                    .setBgColor(0x01000000)//滚轮背景颜色
                    .setContentTextSize(14)//滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss
                    .isDialog(false)//是否显示为对话框样式
                    .build()
            // The third level is null, so only two wheels carry data. Binding happens only when
            // the picker is first built, so later changes to the option lists don't reach it.
            activity.addressOptions!!.setPicker(activity.options1Items, activity.options2Items, null)
        }
        activity.addressOptions!!.show()
    }

}
