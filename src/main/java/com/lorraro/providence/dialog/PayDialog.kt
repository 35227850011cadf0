package com.lorraro.providence.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lorraro.providence.KEYS
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.GlobalMainScope
import com.lorraro.providence.entity.FastPayOrderInfoBean
import com.lorraro.providence.entity.PayResult
import com.lorraro.providence.entity.PayResultDataVo
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.entity.QuickBoundCardEntity
import com.lorraro.providence.ext.OPEN_ALI_SAMA_PAY_STATUS
import com.lorraro.providence.ext.addZero
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.g_BALANCE
import com.lorraro.providence.ext.g_BALANCE_FLOAT
import com.lorraro.providence.ext.g_TOKEN
import com.lorraro.providence.ext.g_UID
import com.lorraro.providence.ext.g_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.getSystemInfoData
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.manager.RetrofitManager
import com.lorraro.providence.mvvm.repository.QuickPayRepository
import com.lorraro.providence.ui.activity.MeBankCardActivity
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 公共支付弹窗：余额先抵扣，余下的钱用支付宝、微信、PayPal 或快捷支付。
 * 确认时 callback(true) 表示余额够付，调用方走 payBalance；否则调用方下单，
 * 拿到的支付参数再交给 pay / payNew / fastPay。支付成功与否以服务端为准（PaySuccess / getQuickPayResult）。
 * 调用方有的用 setXxx()/getXxx()，有的用属性写法，两种都有。
 */
open class PayDialog private constructor(context: Context, theme: Int) : AlertDialog(context, theme) {
    private val quickPayRepository = QuickPayRepository()

    companion object {
        fun getInstance(context: Context): PayDialog = PayDialog(context, R.style.custom_dialog3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay)
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
        initView()
    }

    private var zfbLayout: MyFrameLayout? = null
    private var wxLayout: MyFrameLayout? = null
    private var paypalLayout: MyFrameLayout? = null
    private var quickPayLayout: MyFrameLayout? = null
    private var icons = arrayOfNulls<MyImageView>(4)
    private var priceTv: MyTextView? = null
    private var yeTv: MyTextView? = null
    private var yeTemp: MyTextView? = null
    private var enterTv: MyTextView? = null
    private var bindBankCard: TextView? = null
    private var fastCardEntity: QuickBoundCardEntity.FastCardEntity? = null

    private fun initView() {
        findViewById<View>(R.id.cancel)?.setOnClickListener { dismiss() }
        zfbLayout = findViewById(R.id.zfb_layout)
        wxLayout = findViewById(R.id.wx_layout)
        paypalLayout = findViewById(R.id.paypal_layout)
        quickPayLayout = findViewById(R.id.quickPayLayout)
        icons = arrayOf(findViewById(R.id.zfb_icon), findViewById(R.id.wx_icon), findViewById(R.id.paypal_icon), findViewById(R.id.quickPay_icon))
        priceTv = findViewById(R.id.price)
        yeTv = findViewById(R.id.ye_text)
        yeTemp = findViewById(R.id.ye)
        enterTv = findViewById(R.id.confirm)
        bindBankCard = findViewById(R.id.bindBankCard)

        // 行的顺序即 selectPosition：0 支付宝 1 微信 2 PayPal 3 快捷支付；余额够付时点行无效
        listOf(zfbLayout, wxLayout, paypalLayout, quickPayLayout).forEachIndexed { i, row ->
            row?.setOnClickListener {
                if (reallyPayPrice == 0.0f) return@setOnClickListener
                selectPosition = i
                icons.forEachIndexed { j, icon -> icon?.setImageResource(if (i == j) R.mipmap.ds_xq_xz else R.mipmap.ds_xq_wx) }
            }
        }
        getSystemInfoData { bindBankCard?.text = it.adapayFastPaySubtitle ?: "去支付" }

        // 快捷支付还没选卡时先去绑卡/选卡
        enterTv?.singleClickListener {
            if (selectPosition == 3 && fastCardEntity == null) ActivityUtils.startActivity(MeBankCardActivity::class.java)
            else callback?.invoke(reallyPayPrice == 0.0f)
        }
        bindBankCard?.singleClickListener { ActivityUtils.startActivity(MeBankCardActivity::class.java) }
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    /** true: 余额支付 */
    var callback: ((payByBalance: Boolean) -> Unit)? = null

    @JvmName("setCallbackBlock")
    fun setCallback(block: ((payByBalance: Boolean) -> Unit)? = null) {
        callback = block
    }

    /** 支付宝的结果：ali_success、pay_cancel(用户取消)、pay_err；调用方据此去查支付状态（setCallback { it: String -> }） */
    var resultCallback: ((result: String) -> Unit)? = null

    /** 快捷支付短信确认后，交回 payment id，调用方再查支付结果 */
    var quickPayCheckListener: ((paymentId: String) -> Unit)? = null

    @JvmName("setQuickPayCheckListenerBlock")
    fun setQuickPayCheckListener(listener: (paymentId: String) -> Unit) {
        quickPayCheckListener = listener
    }

    //支付形式 0.支付宝 1.微信 2.Paypal 3.快捷支付
    private var selectPosition = 0

    //1,支付宝 2,微信 3 FastPay 4 Paypal
    fun getType(): Int = when (selectPosition) {
        0 -> 1
        1 -> 2
        3 -> 3
        else -> 4
    }

    fun getChannel(): String = when (getType()) {
        1 -> "ali_app"
        2 -> "wx_app"
        3 -> "fast_pay"
        else -> "paypal"
    }

    val channel: String
        @JvmName("channelValue") get() = getChannel()

    fun quickPayTokenNo(): String = fastCardEntity?.token_no ?: ""

    //微信小程序是否可用：选了微信且网页支付地址是小程序
    fun isWeChatMiniAvailable(): Boolean = g_WEBVIEW_PAY_URL.contains("wx_lite") && selectPosition == 1

    val isWeChatMiniAvailable: Boolean
        @JvmName("weChatMiniAvailable") get() = isWeChatMiniAvailable()

    //支付宝走云商付(Sumapay)通道
    fun isSumaPaySelect(): Boolean = selectPosition == 0 && OPEN_ALI_SAMA_PAY_STATUS == "1"

    val isSumaPaySelect: Boolean
        @JvmName("sumaPaySelect") get() = isSumaPaySelect()

    /** 下单前保存订单信息；小程序和云商付通道在这里直接拉起支付，调用方不再请求 getPayMsg */
    var paypalPayBean: PaypalPayBean? = null
        set(b) {
            field = b
            if (isWeChatMiniAvailable()) miniPay() else if (isSumaPaySelect()) webPay("Sumapay")
        }

    @JvmName("setPaypalPayBeanValue")
    fun setPaypalPayBean(b: PaypalPayBean) {
        paypalPayBean = b
    }

    var reallyPayPrice: Float = 0.0f
    private var floatPrice: Float = 0.0f
    private var needBalance = true

    /** 余额够付时是原价，否则是余额抵扣后要付的钱 */
    fun getFormerPayPrice(): Float = if (reallyPayPrice == 0.0f) floatPrice else reallyPayPrice

    val formerPayPrice: Float
        @JvmName("formerPayPriceValue") get() = getFormerPayPrice()

    fun getPrice(): Float = floatPrice

    var price: String? = null
        @JvmName("priceText") get
        @JvmName("priceText") set(text) {
            field = text
            setPrice(text)
        }

    /** 须在 show() 之后调用（视图在 onCreate 里找到）。dontNeedBalance 之后不抵扣余额 */
    fun setPrice(text: String?) {
        yeTv?.text = "${g_BALANCE.addZero()}元"
        if (!needBalance) {
            yeTv?.gone()
            yeTemp?.gone()
        }
        floatPrice = text?.toFloatOrNull() ?: 0.0f
        val balance = if (needBalance) g_BALANCE_FLOAT else 0.0f
        if (balance >= floatPrice) {
            reallyPayPrice = 0.0f
            priceTv?.text = "0.0"
            enterTv?.text = "确认余额支付"
            listOf(zfbLayout, wxLayout, paypalLayout, quickPayLayout).forEach { it?.gone() }
        } else {
            reallyPayPrice = BigDecimal(floatPrice.toString()).subtract(BigDecimal(balance.toString())).toFloat()
            priceTv?.text = reallyPayPrice.toString().addZero().toString()
            enterTv?.text = "确认支付${reallyPayPrice}元"
            // 各通道按服务端开关显示
            getSystemInfoData {
                if (it.isShowAliPay == "1") zfbLayout?.visible() else zfbLayout?.gone()
                if (it.isShowWxPay == "1") wxLayout?.visible() else wxLayout?.gone()
                if (it.isShowPalPay == "1") paypalLayout?.visible() else paypalLayout?.gone()
                if (it.isShowAdapayFastPay == "1") quickPayLayout?.visible() else quickPayLayout?.gone()
            }
        }
    }

    /** 是否余额支付 */
    fun payByBalance(): Boolean = reallyPayPrice == 0.0f

    fun dontNeedBalance() {
        needBalance = false
    }

    /** 服务端返回的支付参数：支付宝用 chargeString，微信用 App 支付参数，PayPal 走网页 */
    fun pay(resultData: PayResultDataVo?) {
        resultData ?: return
        when (selectPosition) {
            0 -> goAli(resultData.chargeString)
            1 -> if (TextUtils.isEmpty(g_WEBVIEW_PAY_URL)) goWeixin(resultData) else miniPay()
            2 -> webPay("Paypalpay")
        }
    }

    /** ada_wx_lite 通道（汇付）下单后返回的微信支付参数 */
    fun payNew(resultData: PayResultDataVo?) {
        if (resultData != null) goWeixin(resultData)
    }

    /** 快捷支付下单成功后输入短信验证码确认 */
    fun fastPay(resultData: FastPayOrderInfoBean?) {
        if (resultData == null || resultData.status != "succeeded") return
        val dialog = QuickBindCardVerifyCodeDialog.getInstance(context, resultData.id, "")
        dialog.listener = { confirmQuickPayInfo(resultData.id, it) }
        dialog.show()
    }

    private fun confirmQuickPayInfo(id: String, sms: String) {
        GlobalMainScope.instance.globalMainScope.launch(Dispatchers.IO) {
            val json = quickPayRepository.confirmQuickPay(mapOf("payment_id" to id, "sms_code" to sms))
            withContext(Dispatchers.Main) {
                if (json?.code200() == true) quickPayCheckListener?.invoke(id)
            }
        }
    }

    private val WHAT_ALI = 1

    // 支付宝回调：只有 9000 是成功
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what != WHAT_ALI) return
            @Suppress("UNCHECKED_CAST")
            val payResult = PayResult(msg.obj as Map<String?, String?>)
            if (payResult.resultStatus == "9000") {
                showShortMsg("支付成功")
                EventBus.getDefault().post(PaySuccess().apply { platform = "ALI" })
                resultCallback?.invoke("ali_success")
            } else {
                showShortMsg("取消支付")
                resultCallback?.invoke(if (payResult.resultStatus == "6001") "pay_cancel" else "pay_err")
            }
        }
    }

    fun goAli(aliStr: String?) {
        // payV2 会阻塞到支付宝流程结束，放到子线程
        Thread {
            val result: Map<String, String> = try {
                PayTask(ActivityUtils.getTopActivity()).payV2(aliStr, true)
            } catch (e: Exception) {
                emptyMap()
            }
            mHandler.sendMessage(Message.obtain(mHandler, WHAT_ALI, result))
        }.start()
    }

    open fun goWeixin(resultData: PayResultDataVo) {
        try {
            val payReq = PayReq()
            payReq.appId = resultData.appid
            payReq.partnerId = resultData.partnerid
            payReq.prepayId = resultData.prepayid
            payReq.packageValue = resultData.packageX
            payReq.nonceStr = resultData.noncestr
            payReq.timeStamp = resultData.timestamp
            payReq.sign = resultData.sign
            WXAPIFactory.createWXAPI(context, KEYS.WECHAT_APPID).sendReq(payReq)
        } catch (e: Exception) {
        }
    }

    private fun orderQuery(amount: Any?): String {
        val bean = paypalPayBean
        return "order_no=${bean?.order_no}&amount=$amount&type=${bean?.type}&ztmuid=$g_UID&ztmtoken=$g_TOKEN&app=demoapp&device=android"
    }

    /** PayPal、云商付：网页收银台 */
    private fun webPay(path: String) {
        startWebViewActivity(Utils.getApp(), "${RetrofitManager.BASE_URL}Pay/$path/index?" + orderQuery(paypalPayBean?.amount ?: 0))
    }

    private fun miniPay() {
        // 积分(JF)订单带上 sbmid
        val sbmid = if (paypalPayBean?.type == "JF") "&sbmid=" + paypalPayBean?.coinAmount.toString() else ""
        val query = orderQuery(reallyPayPrice) + sbmid
        if (!g_WEBVIEW_PAY_URL.contains("wx_lite")) {
            startWebViewActivity(Utils.getApp(), "$g_WEBVIEW_PAY_URL?$query")
            return
        }
        MyConstants.WX_MINIPAY_STATUS = true
        MyConstants.WX_PAY_TYPE = paypalPayBean?.type ?: ""
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID"
        req.path = "pages/adapay/index?$query"
        req.miniprogramType = 0
        WXAPIFactory.createWXAPI(context, KEYS.WECHAT_APPID).sendReq(req)
    }

    //绑卡广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectFastPayCrd(bean: QuickBoundCardEntity.FastCardEntity) {
        fastCardEntity = bean
        bindBankCard?.text = bean.bank_name + "卡支付"
    }
}

/** 支付结果回调(String)；与成员 setCallback(Boolean) 同名，lambda 写明参数类型时选到这里 */
fun PayDialog.setCallback(block: (result: String) -> Unit) {
    resultCallback = block
}
