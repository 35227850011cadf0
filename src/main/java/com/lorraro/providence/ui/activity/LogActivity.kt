/*
 * Hosts a ledger list fragment under a header that shows the current value. TYPE picks the title
 * and is passed on to the fragment, and the fragment can hide the header through
 * hideContentLayout.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.ui.fragment.LogFragment
import com.lorraro.providence.view.MyTextView

/** 明细: TYPE 0 余额, 1 积分, 2 功德值; TEXT 是页头显示的当前数值. 列表是 LogFragment */
class LogActivity : BaseVmActivity<MineViewModel>() {
    override fun createVm() = MineViewModel()
    override fun getLayoutId() = R.layout.activity_log

    override fun initViews() {
        val type = intent.getIntExtra("TYPE", 0)
        // getOrElse guards the index. TYPE 1 gives the second title, while TYPE 3 or -1 falls back
        // to the generic title and is still passed to LogFragment.
        sTitle(arrayOf("余额明细", "积分明细", "功德值明细").getOrElse(type) { "明细" })
        findViewById<MyTextView>(R.id.content_layout).text = intent.getStringExtra("TEXT") ?: ""
        supportFragmentManager.beginTransaction()
            .replace(R.id.log_container, LogFragment.createInstance(type, 0)).commitAllowingStateLoss()
    }

    /** 列表上滑时收起页头 */
    fun hideContentLayout(hide: Boolean) {
        findViewById<MyTextView>(R.id.content_layout).run { if (hide) gone() else visible() }
    }

    override fun fetchData() {}
    override fun onCreateV(savedInstanceState: Bundle?) {}
}
