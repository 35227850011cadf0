/*
 * Test screen that loads data through MainViewModel when the kkk view is tapped. It registers the
 * liveData observer inside the click handler rather than in initObserver, and that observer
 * ignores every value. The network and back overrides only defer to the base class.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.mvvm.vm.MainViewModel
import kotlinx.android.synthetic.main.activity_second.*

class SecondActivity : BaseVmActivity<MainViewModel>() {

    override fun createVm(): MainViewModel? {
        return MainViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_second
    }

    override fun initViews() {
        kkk.setOnClickListener {
            getData()
        }
    }

    override fun initObserver() {

    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    private fun getData() {
        // Each tap requests data again and adds another observer that does nothing with the value.
        vm?.loadData()
        vm?.liveData?.observe(this, Observer { })
    }

    override fun fetchData() {
    }

    override fun onNetworkConnect() {
        super.onNetworkConnect()

    }

    override fun onNetworkDisConnect() {
        super.onNetworkDisConnect()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }
}
