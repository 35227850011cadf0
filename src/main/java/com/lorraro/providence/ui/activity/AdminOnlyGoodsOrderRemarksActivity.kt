/*
 * Lets the user edit an order remark and save it. The field is prefilled from the launching intent
 * and shows a live character count. Confirming sends the text through
 * GoodsViewModel.updateGoodsAddress with act "2". When the view model's live data reports
 * updateAddressStatus as true, the screen shows a toast and closes.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.mvvm.vm.GoodsViewModel
import kotlinx.android.synthetic.main.activity_admin_only_goods_order_remarks.*

class AdminOnlyGoodsOrderRemarksActivity : BaseVmActivity<GoodsViewModel>() {
    // Read from the "DOID" extra in initViews, falling back to an empty string, and sent unchanged
    // as the "oid" request parameter.
    private var oid = ""
    override fun getLayoutId() = R.layout.activity_admin_only_goods_order_remarks

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun initViews() {
        sTitle("订单备注")
        oid = intent.getStringExtra("DOID") ?: ""
        val key = intent.getStringExtra("KEY") ?: ""
        content.setText(key)
        // Places the cursor after the prefilled remark so typing continues at its end.
        content.setSelection(content.length())

        content.textChange {
            // Only displays the count, e.g. 45 characters shows "45/200"; nothing here stops input
            // past 200.
            limit.text = "${it.length}/200"
        }

        enter.singleClickListener {
            val text = content.text?.toString()
            // A null editor text becomes an empty string so the "data" parameter is never null.
            val text1 =  text?:""

            val params = hashMapOf("oid" to oid, "act" to "2", "data" to text1)
            vm?.updateGoodsAddress(params)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Runs on every emission, but only a non-null true status closes the screen; false or null
        // leaves it open for another try.
        vm?.liveData?.observe(this, Observer {
            it.updateAddressStatus?.let {
                if (it) {
                    showShortMsg(msg = "修改成功！")
                    finish()
                }
            }
        })
    }

    override fun fetchData() {
    }

    override fun createVm(): GoodsViewModel = GoodsViewModel()
}
