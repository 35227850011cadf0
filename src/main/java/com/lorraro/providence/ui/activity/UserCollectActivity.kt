package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.view.MyTextView

/** 我收藏的老师: getUserCollectMasterList, 点一项打开老师主页 */
class UserCollectActivity : BaseVmActivity<MineViewModel>() {
    override fun createVm() = MineViewModel()
    override fun getLayoutId() = R.layout.activity_user_collect

    override fun initViews() {
        sTitle("我的收藏")
    }

    override fun fetchData() {
        vm?.getUserCollectMasterList(mapOf("page" to "1"))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            val listLayout = findViewById<LinearLayout>(R.id.list_layout)
            if (it.userCollectMasterListBean != null) listLayout.removeAllViews()
            it.userCollectMasterListBean?.list?.forEach { master ->
                listLayout.addView(MyTextView(this).apply {
                    text = master.ByName
                    setPadding(36, 36, 36, 36)
                    singleClickListener { startMasterActivity(this@UserCollectActivity, master.UID) }
                })
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {}
}
