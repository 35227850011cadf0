/*
 * Collects a name, birthday and remark for a goods order. It submits them through
 * postOrderDataInfo together with the order ids from the intent, and closes once the view model
 * reports submitSuccess.
 */
package com.lorraro.providence.ui.activity.information

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView

/** 商品订单的信息填写(聊天里的商品订单消息): ID 订单 soid, GID 商品, SOLID 订单项; 提交 postOrderDataInfo */
class Model1Activity : BaseModel() {
    override fun getLayoutId() = R.layout.activity_model1
    override fun needUseSoftInput() = true

    private fun text(id: Int) = findViewById<MyEditText>(id).text.toString().trim()

    /**
     * Built again for each submit; missing extras become empty strings, and the form fields are
     * added on top of these three keys.
     */
    private fun ids() = hashMapOf(
        "soid" to (intent.getStringExtra("ID") ?: ""), "gid" to (intent.getStringExtra("GID") ?: ""),
        "solid" to (intent.getStringExtra("SOLID") ?: "")
    )

    override fun initViews() {
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            // The remark is optional; only an empty name or birthday blocks the submit.
            if (text(R.id.name).isEmpty() || text(R.id.birthday).isEmpty()) {
                showShortMsg("请填写姓名和出生日期")
                return@singleClickListener
            }
            vm?.postOrderDataInfo(ids().apply {
                put("name", text(R.id.name))
                put("birthday", text(R.id.birthday))
                put("remark", text(R.id.remark))
            })
        }
    }

    override fun fetchData() {}

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            if (it.submitSuccess == true) {
                showShortMsg("提交成功")
                finish()
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {}
}
