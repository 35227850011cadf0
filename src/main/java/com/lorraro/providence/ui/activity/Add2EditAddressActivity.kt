/*
 * Adds or edits one shipping address. The Activity reads the address ID from the intent, loads the
 * address list when editing so the form can be prefilled, and sends the trimmed fields through
 * GoodsViewModel.addAddress. A single observer handles both the loaded list and the save result,
 * and closes with RESULT_OK once the save reports true.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.GoodsViewModel
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView

/** 新增/编辑收货地址: ID 是要编辑的地址(said), 空时新增; 保存 addAddress */
class Add2EditAddressActivity : BaseVmActivity<GoodsViewModel>() {
    private var said = ""
    override fun createVm() = GoodsViewModel()
    override fun getLayoutId() = R.layout.activity_add2_edit_address
    override fun needUseSoftInput() = true

    /**
     * The text is trimmed, so a field holding only spaces counts as empty in the check below.
     */
    private fun text(id: Int) = findViewById<MyEditText>(id).text.toString().trim()

    override fun initViews() {
        said = intent.getStringExtra("ID") ?: ""
        sTitle(if (said.isEmpty()) "新增地址" else "编辑地址")
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            if (text(R.id.name).isEmpty() || text(R.id.phone).isEmpty() || text(R.id.address).isEmpty()) {
                showShortMsg("请填写完整信息")
                return@singleClickListener
            }
            // said is sent even when empty, so one request serves both adding and editing.
            vm?.addAddress(mapOf("said" to said, "name" to text(R.id.name), "mobile" to text(R.id.phone), "address" to text(R.id.address)))
        }
    }

    override fun fetchData() {
        // Only editing needs existing data; a new address starts with empty fields.
        if (said.isNotEmpty()) vm?.getAddressList()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // Prefills from the list entry whose said matches; if none matches, the form keeps
            // what was typed.
            it.storeAddressListBean?.list?.firstOrNull { a -> a.said == said }?.let { a ->
                findViewById<MyEditText>(R.id.name).setText(a.name)
                findViewById<MyEditText>(R.id.phone).setText(a.mobile)
                findViewById<MyEditText>(R.id.address).setText(a.address)
            }
            if (it.updateAddressStatus == true) {
                // RESULT_OK tells the opening screen the save succeeded before this screen closes.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {}
}
