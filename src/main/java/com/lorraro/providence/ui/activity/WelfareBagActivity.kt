/*
 * Shows a welfare bag detail screen for the id passed in the "ids" extra and lets the user join or
 * claim it, pay an order, read its rules and share it. Screen data comes from WelfareBagModel
 * through WelfareBagFetchObserver, while One2oneViewModel's liveData moves PayDialog through order
 * creation, balance, channel and quick payment results. Both payment paths read the order held in
 * bean, which a WelEvenBean event with code 40934 fills. Payment success is acted on only while
 * payPageSign is "PAY_Wel", which onResume sets. Pull-to-refresh opens RedPoolActivity, and a
 * returned id restarts this screen.
 */
package com.lorraro.providence.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.dialog.ShareDialog
import com.lorraro.providence.entity.One2oneCreateRenewOrderBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.entity.WelEvenBean
import com.lorraro.providence.entity.WelfareBagBean
import com.lorraro.providence.entity.WelfareBagResultBean
import com.lorraro.providence.ext.G_BALANCE
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.isLogin
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.One2oneViewModel
import com.lorraro.providence.mvvm.vm.WelfareBagModel
import com.lorraro.providence.util.ButtomDialog
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_welfare_bag.*
import kotlinx.android.synthetic.main.dialog_ruletext.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/***
 * 福利福袋详情页面
 */
class WelfareBagActivity : BaseVmActivity<WelfareBagModel>() {

    override fun createVm(): WelfareBagModel? {
        return WelfareBagModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_welfare_bag
    }

    /**
     * The isRegistered check keeps a repeated initViews from registering twice, which EventBus
     * rejects; registration is what lets paySuccess and paySuccesss receive events.
     */
    override fun initViews() {
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        sTitle("福利福袋")

        toolbar.setBackgroundColor(Color.parseColor("#A02215"))
        vLineBar.gone()
        tvTime_wel!!.text = ""
        endTime!!.text=""
        // The callback flag picks the payment path: true calls payBalance with bean's id, pay type
        // and amount, and false builds a channel payment request through getPayMsg.
        payDialog?.setCallback {
            Log.e("okhttp.OkHttpClien", "---余额---------: $it")
            Log.e("呃呃呃呃呃呃","it: $it")
            if (it) {
                val map = HashMap<String, String>()
                map["doid"] = bean?.iD.toString()
                map["type"] = bean?.payType.toString()
                map["amount"] = bean?.amount.toString()
                one2oneViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }
        //设置快捷支付勾选时候的回调
        payDialog?.setQuickPayCheckListener { pos -> vm?.getreceiveMasterBonus(mapOf("id" to ids!!)) }

        // All three user views open the same page through Master, which does nothing when the user
        // is not logged in.
        tvUserSure.setOnClickListener {
            Master()
        }

        tvUserSure1.setOnClickListener {
            Master()
        }

        rlUser.setOnClickListener {
            Master()
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The cast throws if the "ids" extra is missing or is not a String, so every caller must
        // pass it.
        ids = intent.getSerializableExtra("ids") as String
        Log.e("打印错误", "onCreateV: $ids")
        tvSure.setClickable(false)
        showLoading2()
        // Users with the master role are refused; for others the button label decides: "立即参与"
        // joins through getpartakeMasterBonus, and any other label claims through
        // getreceiveMasterBonus.
        tvSure.setOnClickListener {
            if (IS_MASTER) {
                ToastUtils.showShort("老师身份不可参与")
            } else {
                if (tvSure.text.toString().trim() == "立即参与") {
                    vm?.getpartakeMasterBonus(mapOf("id" to ids!!))
                } else {
                    vm?.getreceiveMasterBonus(mapOf("id" to ids!!))
                }
            }
        }
    }

    override fun fetchData() {
        refreshSpring.setEnableLoadMore(false)
        refreshCommon.setEnableLoadMore(false)
        // Pulling to refresh on either layout opens RedPoolActivity with request code 200 instead
        // of reloading, and the refresh ends at once; onActivityResult handles the returned id.
        refreshSpring.setOnRefreshListener {
            val intent = Intent(this@WelfareBagActivity, RedPoolActivity::class.java)
            this@WelfareBagActivity.startActivityForResult(intent, 200)
            refreshSpring.finishRefresh()
        }
        refreshCommon.setOnRefreshListener {
            val intent = Intent(this@WelfareBagActivity, RedPoolActivity::class.java)
            this@WelfareBagActivity.startActivityForResult(intent, 200)
            refreshCommon.finishRefresh()
        }
        vm?.liveData?.observe(
            this,
            WelfareBagFetchObserver(this)
        )
        // One emission can carry several results, and each non-null field below is handled on its
        // own, in this order.
        one2oneViewModel.liveData.observe(this) {
            it.one2oneCreateRenewOrderBean?.let {
                // A freeCode of "40800" counts as paid without showing the dialog; otherwise the
                // order is kept in o2oBean, G_BALANCE takes its balance (defaulting to "0"), and
                // the dialog shows its amount.
                if (it.freeCode.equals("40800")) {
                    paySuccess(null)
                } else {
                    o2oBean = it
                    G_BALANCE = it.balance ?: "0"
                    payDialog?.show()
                    payDialog?.setPrice(it.amount)
                }
            }

            // A successful balance payment reports success with platform "YE"; a failed one calls
            // getreceiveMasterBonusShare and closes the dialog.
            it.payBalanceSuccess?.let { balancePaySuccess ->
                if (balancePaySuccess) {
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                } else {
                    vm?.getreceiveMasterBonusShare(ids!!)
                    payDialog?.dismiss()
                }
            }
            it.payResultDataVoNew?.let { payResultDataVoNew ->
                hideLoading2()
                // Exceptions from the dialog's pay calls become a "支付失败" toast instead of
                // propagating.
                try {
                    payDialog?.payNew(payResultDataVoNew)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
            it.payResultDataVo?.let { payResultDataVo ->
                try {
                    payDialog?.pay(payResultDataVo)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
            it.fastPayResultDataVo?.let { fastPayDataVo ->
                hideLoading2()
                payDialog?.fastPay(fastPayDataVo)
            }
            // The dialog is closed whatever the quick pay result is, and only a true result
            // reports success.
            it.quickPayResult?.let { quickPayResult ->
                hideLoading2()
                payDialog?.dismiss()
                if(quickPayResult){
                    paySuccess(null)
                }
            }
        }
    }
    var canDo = false
    /**
     * Created on the first showShareDialog call and reused after that.
     */
    lateinit var shareDialog: ShareDialog
    override fun initToolbar() {
        super.initToolbar()
        commonTitle.setTextColor(-0x1)
        commonImgBack.loadNormal(R.mipmap.white_fh)
        commonRightImageChild?.loadNormal(R.mipmap.white_hb_yw)
        commonRightImageChilds?.loadNormal(R.mipmap.white_hb_fx)
        commonRightImageLayout?.visible()
        // ruleText is read on each tap, so the bottom dialog shows the latest loaded
        // welfarebagBean.
        commonRightImageLayout?.setOnClickListener {
            var buttom_view = LayoutInflater.from(this).inflate(R.layout.dialog_ruletext, null)
            val dia=ButtomDialog(this, buttom_view, true, true)
            //规则
            var re=""+welfarebagBean.ruleText
            buttom_view!!.tvCont.text=re
            dia.show()

        }
        //分享
        commonRightImageLayouts?.visible()
        commonRightImageLayouts?.setOnClickListener {///福利福袋分享
            hideLoading2()
            showShareDialog(1)
        }
    }

    /**
     * This model is built directly rather than through createVm, so only this field reaches it.
     */
    private val one2oneViewModel = One2oneViewModel()
    /**
     * Built on first access, which happens in initViews when the callbacks are set.
     */
    val payDialog by lazy { PayDialog.getInstance(this) }
    private val MAX_DISTANCE = 100.dp
    var ids = ""
    var uids = ""
    var welfarebagBean = WelfareBagBean()

    /**
     * The listener checks that the activity is still alive and posts to the UI thread. Result 0
     * records the share through getreceiveMasterBonusShare, shows a toast and closes the screen;
     * result 1 asks the user to copy the link. Share data is set after show on every call, from
     * welfarebagBean.
     */
    fun showShareDialog(type: Int) {
        if (!::shareDialog.isInitialized) {
            shareDialog = ShareDialog.getInstance(this)
            shareDialog.shareListener {
                if (!ActivityUtils.isActivityAlive(this)) return@shareListener
                runOnUiThread {
                    when (it) {
                        0 -> {
                            vm?.getreceiveMasterBonusShare(ids!!)
                            showShortMsg("分享成功!")
                            finish()
                        }

                        1 -> {
                            showShortMsg("朋友请拷贝链接分享!")
                        }
                    }

                }
            }

        }
        shareDialog.show()

        shareDialog.setShareData(welfarebagBean.shareTitle, welfarebagBean.shareDesc, null, welfarebagBean.registerShare, welfarebagBean.shareIMG)

    }

    /**
     * Bonus data reloads on every resume, and setting payPageSign here claims payment-success
     * events until another page sets its own sign.
     */
    override fun onResume() {
        super.onResume()
        vm?.getmasterBonus(ids!!)
        appInstance()?.payPageSign = "PAY_Wel"
    }

    /**
     * Runs both as an EventBus subscriber and as a direct call with null; the event content is
     * never read, only the page sign filters it, and PaySuccessAction is handed to the toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "PAY_Wel") return
        showShortMsg("支付成功", this, PaySuccessAction(this))
    }

    /**
     * The dialog price goes out unscaled on the ada_wx_lite path ("12.5" stays "12.5") and
     * multiplied by 100 on every other path ("12.5" becomes "1250.0").
     */
    private fun getPayMsg() {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = bean.iD!!.toString()//订单号
            val price = payDialog?.getFormerPayPrice().toString()
            val amountBigDecimal = BigDecimal(price)
            map["channel"] = payDialog?.getChannel() ?: ""
            map["type"] = bean.payType!!
            // A channel of "fast_pay" also needs the dialog's token number.
            if (map["channel"] == "fast_pay") {//快捷支付特殊字段
                map["token_no"] = payDialog?.quickPayTokenNo() ?: ""
            }
            if (G_WEBVIEW_PAY_URL.contains("ada_wx_lite") == true && payDialog?.isWeChatMiniAvailable() == true) {
                val amount = amountBigDecimal.multiply(BigDecimal.valueOf(1)).toString()
                map["amount"] = amount
                map["channel"] = "ada_wx_lite"
                one2oneViewModel?.getPayMsg(map)
                return
            }
            val amount = amountBigDecimal.multiply(BigDecimal.valueOf(100)).toString()
            map["amount"] = amount
            // The PayPal data takes the same scaled amount that the request sends.
            payDialog?.setPaypalPayBean(
                PaypalPayBean(
                    bean?.iD.toString(),
                    bean?.payType.toString(),
                    map["amount"] ?: ""
                )
            )
            one2oneViewModel.getPayMsg(map)
        } catch (e: Exception){}
    }
    var o2oBean: One2oneCreateRenewOrderBean? = null
    var money = "0"
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val date = Date(System.currentTimeMillis())

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result opens a new instance of this screen with the returned id and the
        // current one as "oldids", then closes this one; a missing extra becomes the string
        // "null".
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            var ids = data?.getStringExtra("ids").toString()
            startActivity(Intent(this, WelfareBagActivity::class.java).putExtra("ids", ids).putExtra("oldids", this.ids))
            finish()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccesss(event: WelEvenBean?) {
        // Only code 40934 is handled. Each JSON field is cast to the type shown, so a missing or
        // differently typed field throws; ID arrives as a Double and is rounded, so 123.0 becomes
        // 123. The filled bean is what payBalance and getPayMsg read later.
        if(event!!.code==40934) {
            val tmp = JSONObject(event.bean!!.toString())
            bean.iD = ((tmp["ID"] as Double).roundToInt())
            bean.amount = tmp["Amount"] as Double
            bean.balance = tmp["Balance"] as Double
            bean.payType = (tmp["PayType"] as String)
            bean.receiveAmount = tmp["ReceiveAmount"] as Double
            payDialog?.show()
            payDialog?.setPrice(bean.amount?.toString())
        }
    }

    /**
     * Holds the order for the current payment and stays empty until a 40934 event fills it.
     */
    var bean = WelfareBagResultBean()
    fun Master(){
        if(isLogin()) {
            startMasterActivity(this, uids.orEmpty())
        }
    }
}
