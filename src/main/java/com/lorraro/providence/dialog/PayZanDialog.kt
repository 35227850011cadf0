/*
 * Shows a bottom-anchored dialog that does two jobs: voting for a master, and choosing how to pay
 * a price that the account balance may only partly cover. The vote side fetches the remaining vote
 * count and lets the user step a tally between zero and that count before posting it. The pay side
 * keeps selectPosition (the chosen channel) and reallyPayPrice, where zero means the balance
 * covers everything. The confirm button hands control back through the callback, and the order
 * data later passed to pay, setPaypalPayBean or fastPay drives Alipay, WeChat (SDK, mini program
 * or web view), PayPal or bound-card payment. Results return through mHandler, EventBus posts or
 * quickPayCheckListener.
 */
package com.lorraro.providence.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.android.flexbox.FlexboxLayout
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lorraro.providence.KEYS
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.GlobalMainScope
import com.lorraro.providence.entity.FastPayOrderInfoBean
import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.entity.PayResult
import com.lorraro.providence.entity.PayResultDataVo
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.entity.QuickBoundCardEntity
import com.lorraro.providence.entity.VotesBean
import com.lorraro.providence.ext.addZero
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.dp15
import com.lorraro.providence.ext.dp6
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.g_BALANCE
import com.lorraro.providence.ext.g_BALANCE_FLOAT
import com.lorraro.providence.ext.g_TOKEN
import com.lorraro.providence.ext.g_UID
import com.lorraro.providence.ext.g_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.getSystemInfoData
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.repository.QuickPayRepository
import com.lorraro.providence.ui.activity.MeBankCardActivity
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

import java.math.BigDecimal
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class PayZanDialog private constructor(context: Context, theme: Int) :
    AlertDialog(context, theme) {
    /**
     * Shared by the vote lookup, the vote submit and the quick-pay confirm; each call runs on the
     * IO dispatcher of the global scope.
     */
    private val quickPayRepository = QuickPayRepository()


    /**
     * Read in onCreate, so setData must run before the first show; when it is null the muid
     * parameters become the text "null".
     */
    private var rankBean: MasterListBean.ListBean? = null

    companion object {
        /**
         * Each call builds a new dialog with the custom_dialog3 style, so no state carries over
         * between instances.
         */
        fun getInstance(context: Context): PayZanDialog {
            return PayZanDialog(context, R.style.custom_dialog3)

        }
    }

    /**
     * Runs once per instance on first show: binds both view groups, starts the vote-count request
     * and registers for EventBus posts such as bound-card selections.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_pay_zan)

        // A transparent background, zero decor padding and bottom gravity let the layout sit flush
        // against the bottom edge.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)

        // Width has to be forced to MATCH_PARENT through the attributes, otherwise the dialog
        // keeps its themed default width.
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attributes

        // initView must run before setPrice is useful, because setPrice writes to the views found
        // here.
        initView()
        initViewZan()

        var params=HashMap<String,String>()
        params["muid"] =rankBean?.UID.toString()

        // The network call runs on IO; mB is parsed there too, so only the view update hops to
        // Main.
        GlobalMainScope.instance.globalMainScope.launch (Dispatchers.IO){
            val json=quickPayRepository.getMasterVoteData(params)
            var mB: VotesBean?=null
            json?.let {
                mB=it.convertBean()
            }

            withContext(Dispatchers.Main){
                json?.let {
                    if (it.code200()){
                        // Stores the server count as the cap for the add button; with a null bean
                        // this non-null assertion throws inside the coroutine.
                        piao_num1=mB?.votes!!
                        tv_piao?.setText(mB?.votes.toString()+"票")
                    }
                }
            }
        }

        // Paired with the unregister in dismiss, so bound-card events only arrive while the dialog
        // is open.
        EventBus.getDefault().register(this)
    }



    /**
     * Binds the master card and vote controls, wires the stepper buttons and fills the card from
     * rankBean.
     */
    private fun initViewZan(){

        include_ll=findViewById<MyLinearLayout>(R.id.include_ll)
        tagLayout = findViewById(R.id.tag_layout)
        leftView = findViewById(R.id.left_view)
        rankTv = findViewById(R.id.rank_tv)
        rankIcon = findViewById(R.id.rank_icon)
        avatar = findViewById(R.id.avatar)
        name = findViewById(R.id.name)
        orderCount = findViewById(R.id.order_count)
        fansCount = findViewById(R.id.fans_count)
        tv_piao=findViewById<MyTextView>(R.id.tv_piao)
        tv_piao_add=findViewById<MyTextView>(R.id.tv_piao_add)
        tv_piao_jian=findViewById<MyTextView>(R.id.tv_piao_jian)
        tv_piao_num=findViewById<MyTextView>(R.id.tv_piao_num)
        tv_piao_enter=findViewById<MyTextView>(R.id.tv_piao_enter)

        // Tapping the card closes the dialog and opens that master's page by UID.
        include_ll?.setOnClickListener {
            dismiss()
            startMasterActivity(context, rankBean?.UID.toString())
        }

        tv_piao_add?.setOnClickListener {
            // Increments and then clamps to the remaining count; with piao_num1 = 3 a tap at 3
            // gives 4, which is clamped back to 3, and with piao_num1 = 0 every tap ends at 0.
            piao_num++
            if (piao_num>=piao_num1){
                piao_num=piao_num1
            }
            tv_piao_num?.setText(piao_num.toString())
        }
        tv_piao_jian?.setOnClickListener {
            // Decrements with a floor of zero, so the tally never goes negative.
            piao_num--
            if (piao_num<=0){
                piao_num=0
            }
            tv_piao_num?.setText(piao_num.toString())
        }
        // The dialog closes before the checks, so a tap with nothing to vote still dismisses it.
        tv_piao_enter?.setOnClickListener {
            dismiss()
            if (piao_num1==0){
                return@setOnClickListener
            }

            if (piao_num==0){
                return@setOnClickListener
            }

            // The module, controller and action keys name the server endpoint for the vote.
            var params=HashMap<String,String>()
            params["m"] ="Divine"
            params["c"] ="Users"
            params["a"] ="masterVote"
            // Sends the displayed number rather than piao_num; both are kept equal by the stepper
            // handlers.
            params["voteNum"] =tv_piao_num?.text.toString().trim()
            // act is "1" or "0" depending on the isZan flag passed to setData.
            if (isZan){
                params["act"] ="1"
            }else{
                params["act"] ="0"
            }
            params["muid"] =rankBean?.UID.toString()

            GlobalMainScope.instance.globalMainScope.launch (Dispatchers.IO){
                val json=quickPayRepository.getMasterVoteTeacherData(params)
                json?.apply {
                    // On success it shows a toast, resets the tally to zero and posts a Message
                    // with arg1 10086 on the EventBus for other listeners.
                    if (json.code200()) {
                        ToastUtils.showShort("投票成功")
                        tv_piao_num!!.setText("0")
                        piao_num=0
                        var msg = Message()
                        msg.arg1 = 10086
                        EventBus.getDefault().post(msg)
                    }
                }
            }
        }

        // Each "|"-separated piece of title becomes one tag; a title "A|B" gives two tags, and a
        // null title gives none.
        rankBean?.apply {
            title?.split("|")?.forEach {
                tagLayout?.createTag(it)
            }
        }


        // The card fields show placeholders such as "null单" when rankBean is missing, since
        // toString is applied to nullable values.
        avatar?.loadRound(rankBean?.photoURL?.fullImageUrl())
        name?.text = rankBean?.byName
        orderCount?.text = rankBean?.torder.toString() +"单"
        fansCount?.text = rankBean?.fansNum.toString() +"粉丝"

    }

    private var tagLayout: FlexboxLayout? = null
    private var avatar: MyImageView? = null
    private var name: MyTextView? = null
    private var rankTv: MyTextView? = null
    private var rankIcon: MyImageView? = null
    private var orderCount: MyTextView? = null
    private var fansCount: MyTextView? = null
    private var include_ll:MyLinearLayout?=null
    private var tv_piao:MyTextView?=null
    private var tv_piao_num:MyTextView?=null
    private var tv_piao_add:MyTextView?=null
    private var tv_piao_jian:MyTextView?=null
    private var tv_piao_enter:MyTextView?=null
    private var piao_num=0//用户票数
    private var piao_num1=0//剩余票数
    /**
     * Builds one small rounded label inside the Flexbox, using fixed 15dp height, 6dp side padding
     * and 8sp grey text.
     */
    private fun FlexboxLayout.createTag(text: String) {
        val view = MyTextView(this.context)
        view.text = text
        // addView must come first: it gives the child default layout params from the Flexbox,
        // which makes the cast to FlexboxLayout.LayoutParams below valid.
        addView(view)
        val params = view.layoutParams as FlexboxLayout.LayoutParams
        params.height = dp15
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = params
        view.setBackgroundResource(R.drawable.master_list_tag)
        view.setPadding(dp6, 0, dp6, 0)
        view.gravity = Gravity.CENTER
        view.setTextColor(0xFF535353.toInt())
        view.textSize = 8f
    }



    private var leftView: View? = null
    /**
     * Binds the payment rows and wires selection, confirm and bind-card actions.
     */
    private fun initView() {
        findViewById<View>(R.id.cancel)?.setOnClickListener {
            dismiss()
        }

        zfbLayout = findViewById(R.id.zfb_layout)
        wxLayout = findViewById(R.id.wx_layout)

        paypalLayout=findViewById(R.id.paypal_layout)
        price = findViewById(R.id.price)
        yeTv = findViewById(R.id.ye_text)
        yeTemp = findViewById(R.id.ye)
        zfbIcon = findViewById(R.id.zfb_icon)
        wxIcon = findViewById(R.id.wx_icon)

        paypalIcon=findViewById(R.id.paypal_icon)

        quickPayLayout=findViewById(R.id.quickPayLayout)
        quickPayIcon = findViewById(R.id.quickPay_icon)
        bindBankCard = findViewById(R.id.bindBankCard)

        // Server flags decide which payment rows appear; only "1" shows a row, and any other
        // value, including null, hides it.
        getSystemInfoData {
            bindBankCard?.text = it.adapayFastPaySubtitle?:"去支付"

            if(it.isShowWxPay=="1")wxLayout.visible()
            else wxLayout.gone()

            if(it.isShowAliPay=="1")zfbLayout.visible()
            else zfbLayout.gone()

            if(it.isShowAdapayFastPay=="1")quickPayLayout.visible()
            else quickPayLayout.gone()
        }




        // Each row handler is a no-op while the balance covers the price, otherwise it sets
        // selectPosition and marks only its own icon as selected.
        zfbLayout?.setOnClickListener {
            if(reallyPayPrice==0.0f)return@setOnClickListener
            selectPosition = 0
            zfbIcon?.setImageResource(R.mipmap.ds_xq_xz)
            wxIcon?.setImageResource(R.mipmap.ds_xq_wx)

            paypalIcon?.setImageResource(R.mipmap.ds_xq_wx)

            quickPayIcon?.setImageResource(R.mipmap.ds_xq_wx)
        }
        wxLayout?.setOnClickListener {
            if(reallyPayPrice==0.0f)return@setOnClickListener
            selectPosition = 1
            zfbIcon?.setImageResource(R.mipmap.ds_xq_wx)
            wxIcon?.setImageResource(R.mipmap.ds_xq_xz)

            paypalIcon?.setImageResource(R.mipmap.ds_xq_wx)
            quickPayIcon?.setImageResource(R.mipmap.ds_xq_wx)

        }

        quickPayLayout?.setOnClickListener {
            if(reallyPayPrice==0.0f)return@setOnClickListener
            selectPosition = 3
            zfbIcon?.setImageResource(R.mipmap.ds_xq_wx)
            wxIcon?.setImageResource(R.mipmap.ds_xq_wx)

            paypalIcon?.setImageResource(R.mipmap.ds_xq_wx)
            quickPayIcon?.setImageResource(R.mipmap.ds_xq_xz)
        }

        paypalLayout?.setOnClickListener {
            if(reallyPayPrice==0.0f)return@setOnClickListener
            selectPosition=2
            zfbIcon?.setImageResource(R.mipmap.ds_xq_wx)
            wxIcon?.setImageResource(R.mipmap.ds_xq_wx)
            paypalIcon?.setImageResource(R.mipmap.ds_xq_xz)
            quickPayIcon?.setImageResource(R.mipmap.ds_xq_wx)
        }

        enterTv = findViewById(R.id.confirm)
        // Quick pay with no bound card opens the bank card screen instead of confirming; otherwise
        // the callback gets true when the balance alone pays.
        enterTv?.singleClickListener {
            if(selectPosition==3&&fastCardEntity==null)ActivityUtils.startActivity(MeBankCardActivity::class.java)
            else callback?.invoke(reallyPayPrice==0.0f)
        }


        // Opens the same bank card screen; the chosen card arrives later through selectFastPayCrd.
        bindBankCard?.singleClickListener {
            ActivityUtils.startActivity(MeBankCardActivity::class.java)
        }
    }


    /**
     * Stores the order bean used by the web and mini-program URLs, and launches the mini program
     * at once when WeChat is selected and that mode is configured.
     */
    fun setPaypalPayBean(b: PaypalPayBean){
        paypalPayBean =b

        if(isWeChatMiniAvailable())miniPay()
    }

    //微信小程序是否可用
    fun isWeChatMiniAvailable():Boolean{
        // True only when the configured pay URL contains "wx_lite" and WeChat is the selected
        // channel.
        var  isMini=  g_WEBVIEW_PAY_URL.contains("wx_lite")&&selectPosition==1
        return isMini
    }

    /**
     * Builds the order-confirm page address from the stored order number and opens it in a web
     * view.
     */
    private fun payH5Wx(){
        var url="https://www.service.example/App/Index/orderConfirm/pid/项目ID/id/大师ID/doid/${paypalPayBean?.order_no}"
        LogUtils.e("payH5Wx",url)
        startWebViewActivity(Utils.getApp(), url)
    }

    /**
     * Opens the PayPal page in a web view, passing order, amount, type and the user's uid and
     * token as query parameters.
     */
    private fun payPaypal(){

          var url="https://yaf.service.example/Pay/Paypalpay/index?"
        url=url+"order_no="+paypalPayBean?.order_no.toString()
        // Uses the amount from the order bean, falling back to 0 when the bean or its amount is
        // null, not reallyPayPrice.
        url=url+"&amount="+(paypalPayBean?.amount?:0)
        url=url+"&type="+paypalPayBean?.type.toString()
        url=url+"&ztmuid="+g_UID
        url=url+"&ztmtoken="+g_TOKEN
        url=url+"&app=demoapp"
        url=url+"&device=android"
        startWebViewActivity(Utils.getApp(), url)
    }

    private var zfbLayout: MyFrameLayout? = null
    private var wxLayout: MyFrameLayout? = null
    private var paypalLayout:MyFrameLayout?=null
    private var quickPayLayout:MyFrameLayout?=null
    private var price: MyTextView? = null
    private var enterTv: MyTextView? = null
    /**
     * Receives true when the balance covers the whole price, false when an external channel must
     * be used.
     */
    private var callback:((payByBalance:Boolean)->Unit)? = null

    private var zfbIcon: MyImageView? = null
    private var wxIcon: MyImageView? = null
    private var quickPayIcon:MyImageView?=null
    private var bindBankCard:TextView?=null
    /**
     * Set only by selectFastPayCrd; while null, confirming with quick pay opens the bank card
     * screen.
     */
    private var fastCardEntity:QuickBoundCardEntity.FastCardEntity?=null

    private var yeTv: MyTextView? = null
    private var yeTemp: MyTextView? = null
    private var paypalIcon:MyImageView?=null

    /**
     * Cleared by dontNeedBalance, which must run before setPrice for it to change the computed
     * amount.
     */
    private var needBalance = true

    fun setCallback(block:((payByBalance:Boolean)->Unit)? = null){
        callback = block
    }

    /**
     * Called with the payment id after the SMS-confirmed quick payment returns code 200.
     */
    private var quickPayCheckListener:((paymentId:String)->Unit)?=null
    fun setQuickPayCheckListener(listener: (paymentId:String)->Unit){
        quickPayCheckListener=listener
    }

    /**
     * show, dismiss and hide swallow any exception from the window, so failures there end
     * silently.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
        }
    }


    /**
     * Message code that links the Alipay worker thread to mHandler.
     */
    val WHAT_ALI = 1

    override fun onStart() {
        super.onStart()
    }


    /**
     * Unregistering first keeps selectFastPayCrd from receiving events after the dialog closes.
     */
    override fun dismiss() {
        try {
            EventBus.getDefault().unregister(this)
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands the
     * result map to mHandler for main-thread handling.
     */
    fun goAli(aliStr: String?) {
        try {
            val runnable = Runnable {
                try {
                    // Uses the top activity so the Alipay screen opens over the current UI; the
                    // true argument asks the SDK to show its loading view.
                    val alipay = PayTask(ActivityUtils.getTopActivity())
                    val result: Map<String, String> = alipay.payV2(aliStr, true)
                    val msg = Message()
                    msg.what = WHAT_ALI
                    msg.obj = result
                    mHandler.sendMessage(msg)
                } catch (e: Exception) {
                }
            }
            val thread = Thread(runnable)
            thread.start()
        } catch (e: Exception) {
        }
    }


    /**
     * Copies the server's signed prepay fields into a PayReq and sends it through the WeChat SDK;
     * the result of sendReq and any exception are only logged.
     */
    open fun goWeixin(resultData: PayResultDataVo) {
        LogUtils.eTag("到这了吗")
        try {
            //微信支付
            val payReq = PayReq()
            payReq.appId = resultData.appid
            payReq.partnerId = resultData.partnerid
            payReq.prepayId = resultData.prepayid
            payReq.packageValue = resultData.packageX
            payReq.nonceStr = resultData.noncestr
            payReq.timeStamp = resultData.timestamp
            payReq.sign = resultData.sign

            // createWXAPI is called with the app id on each payment, and sendReq returns whether
            // the request was handed to WeChat.
            LogUtils.eTag(
                "sendReq",
                WXAPIFactory.createWXAPI(context, KEYS.WECHAT_APPID).sendReq(payReq)
            )
        } catch (e: Exception) {
            LogUtils.eTag("支付问题", GsonUtils.toJson(e))
        }
    }

    /**
     * Routes an order by selectPosition; quick pay (3) has no branch here and goes through fastPay
     * instead.
     */
    fun pay(resultData: PayResultDataVo) {
        when (selectPosition) {
            0 -> goAli(resultData.chargeString)
            // An empty configured pay URL means the native SDK flow, while any URL means the
            // mini-program or web flow in miniPay.
            1 -> if(TextUtils.isEmpty(g_WEBVIEW_PAY_URL))goWeixin(resultData)else miniPay()
            2-> payPaypal()
        }
    }

    /**
     * Builds the same query string for both the mini-program path and the web view, with amount
     * taken from reallyPayPrice.
     */
    private fun miniPay(){
        val baseUrl=g_WEBVIEW_PAY_URL
        var url=baseUrl

        var sbmid=""

        // The sbmid parameter is added only for type "JF", carrying coinAmount.
        if(paypalPayBean?.type=="JF"){
            sbmid="&sbmid="+paypalPayBean?.coinAmount.toString()
        }

        // With order_no "A1", amount 12.5 and type "JF", the query reads
        // ?order_no=A1&amount=12.5&type=JF&ztmuid=…&device=android&sbmid=… with the coin amount
        // last.
        url=url+"?"
        url=url+"order_no="+paypalPayBean?.order_no.toString()
        url=url+"&amount="+reallyPayPrice
        url=url+"&type="+paypalPayBean?.type.toString()
        url=url+"&ztmuid="+g_UID
        url=url+"&ztmtoken="+g_TOKEN
        url=url+"&app=demoapp"
        url=url+"&device=android"+sbmid



        //是否使用小程序支付
        if(baseUrl.contains("wx_lite")){
            // These globals record that a mini-program payment and its type are in flight, for
            // code that handles the return from WeChat.
            MyConstants.WX_MINIPAY_STATUS=true
            MyConstants.WX_PAY_TYPE=paypalPayBean?.type?:""

            val wxapi: IWXAPI = WXAPIFactory.createWXAPI(context, KEYS.WECHAT_APPID)

            val launchMiniProgramReq = WXLaunchMiniProgram.Req()
            launchMiniProgramReq.userName = "YOUR_MINI_PROGRAM_ID"
            var path="pages/adapay/index?"
            // The mini-program path repeats the web query under the pages/adapay/index route.
            path=path+"order_no="+paypalPayBean?.order_no.toString()
            path=path+"&amount="+reallyPayPrice
            path=path+"&type="+paypalPayBean?.type.toString()
            path=path+"&ztmuid="+g_UID
            path=path+"&ztmtoken="+g_TOKEN
            path=path+"&app=demoapp"
            path=path+"&device=android"+sbmid

            launchMiniProgramReq.path = path
            // 0：正式版小程序
            launchMiniProgramReq.miniprogramType = 0
            wxapi.sendReq(launchMiniProgramReq)
        }else{
            // Without the mini-program marker the same URL opens in the in-app web view.
            startWebViewActivity(Utils.getApp(), url)
        }



    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so results
     * from the Alipay thread are handled there.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // 支付宝回调
            when (msg.what) {
                WHAT_ALI -> {
                    // Wraps the raw SDK map; only resultStatus "9000" counts as success and posts
                    // PaySuccess tagged "ALI", any other status shows the cancel message.
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as Map<String?, String?>)
                    when (payResult.resultStatus) {
                        "9000" -> {
                            // 支付成功
                            showShortMsg("支付成功")
                            EventBus.getDefault().post(
                                PaySuccess().apply {
                                    platform = "ALI"
                                }
                            )
                        }
                        /**
                         * 其它状态值则为支付失败
                         */
                        else -> {
                            // 支付失败
                            showShortMsg("取消支付")
                        }
                    }
                }


            }
        }
    }

    //支付形式 0.支付宝 1.微信 2.Paypal 3.快捷支付
    private var selectPosition = 0


    /**
     * Converts the row index to the server type code: 0→1, 1→2, 3→3, and anything else, including
     * 2 for PayPal, →4.
     */
    fun getType():Int{
        return when(selectPosition){
            0->1
            1->2
            3->3
            else ->4//paypal
        }
    }


    //1,支付宝 2,微信 3 FastPay 4 Paypal
    fun getChannel():String{
        // Maps that type code to the channel name, so PayPal and any unknown index both yield
        // "paypal".
        return  if(1==getType()) "ali_app" else if(2==getType())"wx_app" else if(3==getType()) "fast_pay" else "paypal"
    }

    /**
     * Returns the bound card's token, or an empty string when no card is chosen.
     */
    fun quickPayTokenNo():String{
      return   fastCardEntity?.token_no?:""
    }

    /**
     * Zero acts as the balance-pays marker throughout; the row handlers, confirm and payByBalance
     * all test it.
     */
    var reallyPayPrice: Float = 0.0f
    /**
     * When the balance covers everything it reports the full list price instead of the zero
     * remainder.
     */
    fun getFormerPayPrice(): Float {
        return if(reallyPayPrice==0.0f)floatPrice else reallyPayPrice
    }


    private var paypalPayBean: PaypalPayBean?=null

    fun getPrice():Float{
        return floatPrice
    }

    /**
     * Only a "succeeded" order opens the SMS verification dialog; any other status returns without
     * feedback.
     */
    fun fastPay(resultData:FastPayOrderInfoBean){
        if( resultData.status=="succeeded"){
            var dialog = QuickBindCardVerifyCodeDialog.getInstance(context,resultData.id,"" )
            dialog.listener={
                confirmQuickPayInfo(resultData.id,it)
            }
            dialog.show()
        }
    }

    /**
     * Sends payment id and SMS code on IO, then invokes the listener on Main only when the
     * response has code 200.
     */
    private fun confirmQuickPayInfo(id:String,sms:String){
        GlobalMainScope.instance.globalMainScope.launch (Dispatchers.IO){
             val json=quickPayRepository.confirmQuickPay(mapOf("payment_id" to id,"sms_code" to sms))

            withContext(Dispatchers.Main){
                json?.let {
                    if(it.code200()){
                        quickPayCheckListener?.invoke(id)
                    }
                }

            }
        }
    }


    private var floatPrice:Float = 0.0f
    /**
     * Computes how much the external channel must pay after subtracting the balance, and updates
     * the labels and visible rows to match.
     */
    fun setPrice(text: String?) {
        yeTv?.text = "${g_BALANCE.addZero()}元"
        // Without balance use, both balance labels are hidden and the balance counts as zero
        // below.
        if (!needBalance) {
            yeTv?.gone()
            yeTemp?.gone()
        }
        // A null or unparsable price becomes 0, which the balance always covers, so it ends as a
        // balance payment.
        floatPrice = text?.toFloatOrNull() ?: 0.0f
         var balance:Float = g_BALANCE_FLOAT

        if(!needBalance)balance = 0.0f

        // Price 10 with balance 12.5 gives 0 and balance payment; price 30 with balance 12.5 goes
        // to the else branch.
        if(balance>=floatPrice){
            price?.text = "0.0"
            reallyPayPrice = 0.0f
        }else{
            // Subtracting BigDecimals built from the float strings avoids binary rounding noise,
            // so 30 − 12.5 gives exactly 17.5.
            var pay = BigDecimal(floatPrice.toString()).subtract(BigDecimal(balance.toString()))
            price?.text =  pay.toFloat().toString().addZero().toString()
            reallyPayPrice = pay.toFloat()
        }

        // A zero remainder hides every external row; otherwise the rows allowed by the server
        // flags are shown again.
        if(reallyPayPrice == 0.0f){
            enterTv?.text ="确认余额支付"
            zfbLayout?.gone()
            wxLayout?.gone()

            paypalLayout?.gone()
            quickPayLayout?.gone()


        }else{
            getSystemInfoData {
                if(it.isShowWxPay=="1")wxLayout?.visible()
                if(it.isShowAliPay=="1")zfbLayout?.visible()
                if(it.isShowPalPay=="1")paypalLayout?.visible()
                if(it.isShowAdapayFastPay=="1")quickPayLayout?.visible()
            }

            enterTv?.text ="确认支付${reallyPayPrice}元"
        }

       // Runs after the visibility updates and hides the PayPal row.
       paypalDisplayFun()


        NumberUtils.format(reallyPayPrice,1)
    }


    private fun paypalDisplayFun(){
        paypalLayout?.gone()
    }


    /**
     * 是否余额支付
     */
    fun payByBalance():Boolean{
        // Same test as in confirm, so callers can ask whether the balance alone pays.
        return reallyPayPrice == 0.0f
    }

    fun dontNeedBalance(){
        needBalance = false
    }

    fun useBalancePay() {
    }

    //绑卡广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectFastPayCrd(bean:QuickBoundCardEntity.FastCardEntity){
        // EventBus delivers the chosen card on the main thread; the label then shows the bank name
        // followed by the suffix "卡支付".
        fastCardEntity=bean
        bindBankCard?.text =fastCardEntity!!.bank_name+"卡支付"
    }

     /**
      * Must run before the first show, since onCreate and initViewZan read both values.
      */
     fun setData(rankBean:MasterListBean.ListBean?,isZan:Boolean){
        this.rankBean=rankBean
        this.isZan=isZan
    }

    /**
     * Sets whether the vote request carries act "1" or "0".
     */
    private var isZan=false

}
