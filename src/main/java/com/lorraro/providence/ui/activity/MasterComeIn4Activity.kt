/*
 * Final screen of the signup flow: it shows the QR code, prompt and title from the BEAN extra. The
 * enter button's label and action depend on status: "0" or "1" opens examUrl in a web view, and
 * any other status unwinds to MainActivity. The toolbar back button and the system back key also
 * return to MainActivity instead of to earlier steps. save_code writes the qr_code view to a file.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.MasterComeInBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.saveView2File
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_master_come_in_4.*

class MasterComeIn4Activity : BaseVmActivity<MineViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_master_come_in_4
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun fetchData() {
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    var masterComeInBean: MasterComeInBean? = null

    override fun initViews() {
        sTitle("老师招募")

        if (MyConstants.NEED_AUDIT) {
            tag_v?.gone()
        }

        intent.getParcelableExtra<MasterComeInBean>("BEAN")?.let {
            masterComeInBean = it
            if (it == null) {
                ActivityUtils.finishActivity(this, true)
                return
            }
        }

        // If BEAN was missing, masterComeInBean stays null and these null-safe reads fall back: no
        // image URL, an empty prompt and the default title.
        qr_code?.loadNormal(masterComeInBean?.qrcode?.fullImageUrl())
        alert_content?.setText(masterComeInBean?.completePrompt ?: "")
        alert_title?.setText(masterComeInBean?.completeTitle ?: "入驻信息已提交")
        // Computed once and captured by the click listener below, so the label and the action
        // always agree.
        val isExam = masterComeInBean?.status == "0" || masterComeInBean?.status == "1" ;
        enter?.apply {
            if(isExam){
                text = "进入考试"
            }else{
                text = "确定"
            }
        }
        enter.setOnClickListener {
            if(isExam){
                startWebViewActivity(this, masterComeInBean?.examUrl)
            }else{
                ActivityUtils.finishToActivity(MainActivity::class.java, false, true)
            }
        }
        save_code.singleClickListener {
            // Saving is skipped when there is no qrcode, because qr_code would then hold no loaded
            // image.
            if (masterComeInBean?.qrcode.isNullOrEmpty()) return@singleClickListener
            saveView2File(this, qr_code)
        }
    }

    // Replaces the back action from the base toolbar setup, which must run first so commonBack is
    // configured.
    override fun initToolbar() {
        super.initToolbar()
        commonBack?.setOnClickListener {
            ActivityUtils.finishToActivity(MainActivity::class.java, false, true)
        }
    }

    // super is not called. Activities above MainActivity are finished, keeping MainActivity
    // itself, with an animation.
    override fun onBackPressed() {
        ActivityUtils.finishToActivity(MainActivity::class.java, false, true)
    }
}
