/*
 * Shows a rules text, passed in the "Content" intent extra, under a fixed title.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.mvvm.vm.WelfareBagModel
import kotlinx.android.synthetic.main.activity_rule.*

class RuleActivity : BaseVmActivity<WelfareBagModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_rule
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("规则")
        var content=intent.getStringExtra("Content")
        // Concatenating with an empty string turns the nullable extra into a String, so a missing
        // extra shows as "null".
        tvCont.text=""+content
    }

    override fun initViews() {
    }

    override fun fetchData() {

    }

    override fun createVm(): WelfareBagModel {
        return WelfareBagModel()
    }
}
