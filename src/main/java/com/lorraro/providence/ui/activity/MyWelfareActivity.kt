/*
 * Builds a welfare screen where two text tabs, tvRed and tvCoupon, swap a RedPacketFragment or a
 * CouponFragment into contenLayout, and two toolbar icons open a rules bottom dialog or
 * WelfareRecordActivity. Rule text reaches the screen only through an EventBus Message handled in
 * paySuccess, which stores it in ruleText for the dialog to read when it opens. Every tab swap
 * goes through addFragment, which keeps the visible fragment in mFragment so the next swap can
 * hide it.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.epoxy.controller.MyMasterSayController
import com.lorraro.providence.ext.getG_UID
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.EClassViewModel
import com.lorraro.providence.ui.fragment.CouponFragment
import com.lorraro.providence.ui.fragment.RedPacketFragment
import com.lorraro.providence.util.ButtomDialog
import kotlinx.android.synthetic.main.activity_my_welfare.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的福利
 */
class MyWelfareActivity : BaseVmActivity<EClassViewModel>() {

    override fun createVm(): EClassViewModel {
        return EClassViewModel()
    }

    private var currentPage = 0
    private val controller by lazy { MyMasterSayController() }
    private val uid by lazy { getG_UID() }


    var ruleText: String = ""
    override fun initViews() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        sTitle("发福利")
        // 0x00000000 is fully transparent ARGB, so the layout behind shows through the toolbar and
        // its divider.
        toolbar.setBackgroundColor(0x00000000)
        vLineBar.setBackgroundColor(0x00000000)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

        // Opens on the red-packet tab, with the same styling and fragment as its click handler
        // below.
        tvRed.setBackgroundResource(R.drawable.red_round_12)

        tvRed.setTextColor(Color.WHITE)
        tvCoupon.setBackgroundResource(R.drawable.round_white_12)
        tvCoupon.setTextColor(Color.GRAY)
        addFragment(RedPacketFragment())

        tvRed.setOnClickListener {
            tvRed.setBackgroundResource(R.drawable.red_round_12)

            tvRed.setTextColor(Color.WHITE)
            tvCoupon.setBackgroundResource(R.drawable.round_white_12)
            tvCoupon.setTextColor(Color.GRAY)
            addFragment(RedPacketFragment())
        }

        // Mirrors the red tab's swap: the selected tab gets the red background and white text, the
        // other white and gray.
        tvCoupon.setOnClickListener {
            tvCoupon.setBackgroundResource(R.drawable.red_round_12)

            tvRed.setBackgroundResource(R.drawable.round_white_12)
            tvRed.setTextColor(Color.GRAY)
            tvCoupon.setTextColor(Color.WHITE)

            addFragment(CouponFragment())
        }
    }

    /**
     * Runs on the main thread; only messages with arg1 101 update the rule text, and a null obj
     * there throws at the !!.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: Message) {
        if (event.arg1 == 101) {
            val rule = event.obj!!
            ruleText = rule.toString()
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        commonRightImageLayout?.visible()
        commonRightImageChild?.loadNormal(R.mipmap.fl_gz)

        // Reads ruleText at click time, so the dialog shows the latest text received by
        // paySuccess.
        commonRightImageLayout?.setOnClickListener {
            val customView=LayoutInflater.from(this@MyWelfareActivity).inflate(R.layout.dialog_ruletext,null)
            val bottomDialog=ButtomDialog(this,customView,true,true)
            customView.findViewById<TextView>(R.id.tvCont).text=ruleText+""
            bottomDialog.show()
        }

        commonRightImageLayouts?.visible()
        commonRightImageChilds?.loadNormal(R.mipmap.fl_jl)

        commonRightImageLayouts?.setOnClickListener {
            startActivity(Intent(this,WelfareRecordActivity::class.java))
        }
    }

    /**
     * Holds the fragment currently shown; its initial value is an empty Fragment that has not been
     * added.
     */
    private var mFragment = Fragment()
    private fun addFragment(fragment: Fragment) {
        // Fragment equality is identity, so this returns early only when the very instance already
        // shown is passed again.
        if (fragment == mFragment) {
            return
        }
        // commit() throws if run after the activity saved its state, whereas the show path uses
        // commitAllowingStateLoss.
        val fragmentManager = supportFragmentManager
        // 开启事务
        val ft = fragmentManager.beginTransaction()
        // 判断当前fragment是否已添加
        if (!fragment.isAdded) {

            //隐藏当前的fragment，add下一个到Activity中
            ft.hide(mFragment).add(R.id.contenLayout, fragment).commit()
        } else {
            //隐藏当前的fragment，显示下一个
            ft.hide(mFragment).show(fragment).commitAllowingStateLoss()
        }
        mFragment = fragment
    }

    override fun fetchData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_welfare
    }


}
