/*
 * Shows a teacher's appreciation details and a row of preset amounts, each of which opens
 * ReplacementOrderActivity. onCreateV wires the two fixed buttons and builds default tags.
 * onResume reads MASTER_ID from the intent and requests the detail on every resume. The observer
 * then fills the header, sets G_BALANCE and the minimum amount, and rebuilds the tags from the
 * server's list or the defaults. miniMinrewardAmount is shared between the observer and each tag's
 * click handler.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.G_BALANCE
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import java.util.HashMap

/**
 * 赞赏老师
 */
class AppreciatedMasterActivity : BaseVmActivity<MasterViewModel>() {

    /**
     * Set only in onResume, so it is null before the first resume or when the intent lacks
     * MASTER_ID.
     */
    private var masterId: String? = null

    /**
     * Minimum tag price accepted by the tag clicks; it stays 0 until the first detail arrives, so
     * until then no tag is blocked.
     */
    var miniMinrewardAmount = 0

    override fun getLayoutId() = R.layout.activity_appreciated_master

    override fun createVm() = MasterViewModel()

    /**
     * The base loading view is turned off; initViews instead places one over content_layout, which
     * the observer hides once detail data arrives.
     */
    override fun openLoadSir(): Boolean = false

    override fun initViews() {
        val contentLayout = findViewById<ConstraintLayout>(R.id.content_layout)
        showViewLoadSir(contentLayout)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("赞赏老师")

        // Does nothing while masterId is null, unlike the other buttons, which pass it through
        // anyway.
        findViewById<MyTextView>(R.id.bd).singleClickListener {
            masterId?.let {
                Intent().run {
                    setClass(this@AppreciatedMasterActivity, ReplacementOrderActivity::class.java)
                    putExtra("MASTER_ID", it)
                    startActivity(this)
                }
            }
        }
        // Sets customPrice but no Price extra, while the tag clicks also send the chosen Price.
        findViewById<MyTextView>(R.id.other).singleClickListener {
            Intent().run {
                setClass(this@AppreciatedMasterActivity, ReplacementOrderActivity::class.java)
                putExtra("MASTER_ID", masterId)
                putExtra("customPrice", true)
                startActivity(this)
            }
        }

        val prices = arrayListOf<String>("60", "100", "200", "500", "1000", "3000")
        // Existing tags are removed first so that building again does not duplicate them; the
        // observer does the same before rebuilding.
        if (findViewById<FlexboxLayout>(R.id.tag_layout).childCount > 0) findViewById<FlexboxLayout>(R.id.tag_layout).removeAllViews()
        prices.forEach {
            createTag(findViewById<FlexboxLayout>(R.id.tag_layout), it)
        }
    }

    override fun fetchData() {

    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this) {
            it.masterAppreciatedBean?.let { bean ->
                hideViewLoadSir()
                findViewById<MyImageView>(R.id.avatar).loadAvatar(bean.photoURL?.fullImageUrl())
                findViewById<MyTextView>(R.id.name).text = bean.byName
                G_BALANCE = bean.balance ?: ""
                findViewById<MyTextView>(R.id.left).text = "共" + bean.admireNum + "人打赏"
                findViewById<MyTextView>(R.id.right).text = "打赏金额" + bean.admireAmount

                miniMinrewardAmount = bean.miniMinrewardAmount

                // A null reward list falls back to the same six defaults; an empty list leaves the
                // tag layout empty.
                val prices = bean.reward ?: mutableListOf("60", "100", "200", "500", "1000", "3000")

                if (findViewById<FlexboxLayout>(R.id.tag_layout).childCount > 0) findViewById<FlexboxLayout>(R.id.tag_layout).removeAllViews()
                prices.forEach {
                    createTag(findViewById<FlexboxLayout>(R.id.tag_layout), it)
                }
            }
        }
    }

    private fun createTag(parent: FlexboxLayout, price: String) {
        val v = MyTextView(this)
        v.run {
            text = price + "元"
            // The view is added before its layoutParams are read, because addView without params
            // gives it params generated by the FlexboxLayout, which makes the cast below succeed.
            parent.addView(this)
            textSize = 16f
            setTextColor(ContextCompat.getColor(this@AppreciatedMasterActivity, R.color.colorPrimary))
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.zs_tag_bg)
            val lp = layoutParams as FlexboxLayout.LayoutParams
            lp.height = 46.getDp()
            // Three tags share the screen width less 60.getDp(); for example, if that is 180 on a
            // 1080-wide screen, each tag is 300 wide.
            lp.width = (getScreenWidth(this@AppreciatedMasterActivity) - 60.getDp()) / 3
            layoutParams = lp
            singleClickListener {
                // Prices below the teacher's minimum show a toast and do not open the order
                // screen.
                if (price.toInt() < miniMinrewardAmount) {
                    ToastUtils.showShort("首席老师最低赞赏金额$miniMinrewardAmount")
                    return@singleClickListener
                }
                Intent().run {
                    setClass(this@AppreciatedMasterActivity, ReplacementOrderActivity::class.java)
                    putExtra("MASTER_ID", masterId)
                    putExtra("customPrice", true)
                    putExtra("Price", price)
                    startActivity(this)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so coming back from the order screen requests the detail again and
        // refreshes the counts and the balance.
        masterId = intent.getStringExtra("MASTER_ID")
        masterId?.let {
            val map = HashMap<String, String>()
            map["muid"] = it
            getVm()?.getAppreciatesDetail(map)
        }
    }

}
