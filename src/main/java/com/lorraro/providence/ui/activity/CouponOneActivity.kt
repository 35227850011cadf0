/*
 * Issues a coupon to one receiver whose id and nickname arrive as the intent extras "uid" and
 * "nickName". The user sets a face value, an expiry date and a coupon attribute, the confirm
 * button shows the total cost, and the issue request goes through MessageViewModel. When that view
 * model returns a result with isGotoPay other than 0, the PayDialog opens. Its callback either
 * pays from balance through One2oneViewModel.payBalance or builds a channel payment in getPayMsg,
 * and One2oneViewModel's LiveData then moves the dialog through the chosen payment flow. BonusBean
 * carries the issued order between these steps, so it must be filled by the issue result before
 * any payment call reads it.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.builder.TimeUtils
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lorraro.providence.R
import com.lorraro.providence.adapter.MasterBonusAdapter
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.ItemSelectDialog
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.entity.EaseActionBean
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.entity.MasterBonuBean
import com.lorraro.providence.entity.MasterBonusBean
import com.lorraro.providence.entity.One2oneCreateRenewOrderBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.entity.SelectReceiverBean
import com.lorraro.providence.ext.G_BALANCE
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.mvvm.vm.One2oneViewModel
import com.lorraro.providence.util.ButtomDialog
import com.lorraro.providence.util.MyTimeUtils
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 给某人发福利
 */
class CouponOneActivity : BaseVmActivity<MessageViewModel>() {
    var dialogView: ButtomDialog? = null
    var o2oBean: One2oneCreateRenewOrderBean? = null
    private var pvTime: TimePickerView? =null
    /**
     * Obtained from PayDialog.getInstance on first access. Because it is nullable, every use goes
     * through a safe call.
     */
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }
    /**
     * Sent as "finishDate" in yyyy-MM-dd form. initViews sets it to today plus 30 days, a picker
     * selection replaces it, and paySuccess copies it into the result.
     */
    var finishDate: String = ""

    //1为专属咨询优惠券,2为专属商城优惠券,默认为1
    var couponAttr = 1

    /**
     * Sent as "type" in the issue request, and initViews sets it to 3 again next to the "指定发放"
     * labels.
     */
    var type = 3
    /**
     * Created directly rather than through createVm. It carries the balance and channel payment
     * requests, and initObserver observes its LiveData.
     */
    private val one2oneViewModel: One2oneViewModel = One2oneViewModel()
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val date = Date(System.currentTimeMillis())
    var requirement: String = ""
    var startDates: String = "${simpleDateFormat.format(date)}"
    override fun getLayoutId() = R.layout.activity_coupon_one

    override fun initViews() {
        sTitle("发福利")
        val data = SelectReceiverBean()
        // Calling toString on the nullable extra turns a missing value into the text "null" rather
        // than failing.
        data.uID = intent.getStringExtra("uid").toString()
        data.nickName = intent.getStringExtra("nickName").toString()
        // This is the only place in this class that adds to peopleList, so the receiver count used
        // by setNum and the confirm handler is 1.
        peopleList.add(data)
        val tvName = findViewById<MyTextView>(R.id.recv_icon)
        tvName.text = peopleList[0].nickName
        findViewById<ConstraintLayout>(R.id.toolbar).setBackgroundColor(Color.TRANSPARENT)
        findViewById<View>(R.id.vLineBar).setBackgroundColor(Color.TRANSPARENT)

        // The check stops a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        val instance = Date()//获取当前时间
        val calendar = Calendar.getInstance()
        calendar.time = instance
        // The default expiry is 30 days ahead, counted by the calendar so month lengths are
        // handled.
        calendar.add(Calendar.DAY_OF_MONTH, 30)//加30天
        val date = calendar.time //加30天后的日期

        finishDate= TimeUtils.date2String(date,TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
        findViewById<MyTextView>(R.id.coupon_time).text = finishDate
        // The tag holds the default face value "50". afterTextChanged restores it when the amount
        // field is cleared and reads it back with a String cast.
        findViewById<MyTextView>(R.id.coupon_money).tag="50"
        findViewById<TextView>(R.id.tvSureCou).setOnClickListener {
            // afterTextChanged already keeps coupon_money equal to the typed amount or the
            // default, so the re-read under the non-empty check yields the same text.
            var s = findViewById<MyTextView>(R.id.coupon_money).text.toString().trim()
            var num = peopleList.size.toString().trim()
            val s1 = findViewById<MyEditText>(R.id.edit_money).text.toString()
            if (!TextUtils.isEmpty(s1.trim())) {
                s = findViewById<MyTextView>(R.id.coupon_money).text.toString().trim()
            }
            val aa = mutableListOf<String>()

            // Receiver ids are collected here and sent as a JSON array under receiverUser.
            for (x in peopleList){
                aa.add(x.uid)
            }

            // The reply arrives on vm.liveData as masterBeans and is handled in initObserver.
            vm?.AddMasterBonus(
                mapOf(
                    "getway" to "1",
                    "type" to "$type",
                    "amount" to s, //优惠券面值
                    "receiverUserSource" to "2",
                    "number" to num, //接收人数
                    "finishDate" to  finishDate,//有效时间
                    "receiverUser" to GsonUtils.toJson(aa),
                    "couponAttr" to couponAttr.toString(),
                )
            )
        }
        findViewById<MyEditText>(R.id.edit_money).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            // Mirrors the trimmed input into coupon_money, then refreshes the button total. Typing
            // " 20 " shows "20", and clearing the field shows "50" again.
            override fun afterTextChanged(s: Editable?) {
                val s = findViewById<MyEditText>(R.id.edit_money).text.toString()
                if(s.trim().isNotEmpty()){
                    findViewById<MyTextView>(R.id.coupon_money).text=s.trim()
                }else{
                    findViewById<MyTextView>(R.id.coupon_money).text=findViewById<MyTextView>(R.id.coupon_money).tag as String
                }
                setNum()
            }
        })

        // The picker is built on the first tap and reused on later taps. Its range is therefore
        // fixed at the moment it is first built.
        findViewById<MyTextView>(R.id.coupon_time)?.singleClickListener {
            if (null != pvTime) {
                pvTime!!.show()
                return@singleClickListener
            }
            val selectedDate = Calendar.getInstance()
            val startDate = Calendar.getInstance()
            // Despite its name, startDate is the upper bound, one year from now, and selectedDate
            // is the lower bound, now.
            startDate.add(Calendar.YEAR, 1)
            pvTime = TimePickerBuilder(this@CouponOneActivity,
                OnTimeSelectListener { date, _, _, _ ->  // 选中事件回调

                    val pattern = "yyyy-MM-dd"
                    val df = SimpleDateFormat(pattern)
                    // A selection overwrites finishDate in the same yyyy-MM-dd form as the
                    // default.
                    finishDate = df.format(date)
                    findViewById<MyTextView>(R.id.coupon_time).text = df.format(date)
                }).setRangDate(selectedDate, startDate) //起始终止年月日设定
                .setType(booleanArrayOf(true, true, true, false, false, false)) //年月日时分秒
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                    // While the user scrolls, the title shows the candidate date with its time,
                    // and both branches format it the same way.
                    override fun onTimeSelectChanged(date: Date, v: Date) {
                        val s = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                        MyTimeUtils.minIntervalFormat(s)
                        if (pvTime != null && pvTime!!.isLunarCalendar) {
                            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            pvTime?.setTitleText(format.format(date))
                        } else {
                            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            pvTime?.setTitleText(format.format(date))
                        }
                    }
                })
                .setTitleText("开抢时间").build()
            pvTime?.pureTimeSelect(true)
            pvTime?.show()
        }

        // true pays from balance, using BonusBean's id and payType as doid and type. false goes to
        // getPayMsg for an external channel. Both results come back on one2oneViewModel.liveData.
        payDialog?.setCallback { boolean ->
            if (boolean) {
                val map = HashMap<String, String>()
                map["doid"] = BonusBean.id.toString()
                map["type"] = BonusBean.payType.toString()
                one2oneViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }
        //快捷支付的dialog回调
        payDialog?.setQuickPayCheckListener { msg ->
            showLoading2(this)
        }
        findViewById<MyTextView>(R.id.couponType).text = "指定发放"
        findViewById<LinearLayout>(R.id.ll_open).gone()
        findViewById<LinearLayout>(R.id.ll_specify).visible()
        findViewById<TextView>(R.id.tishi).text = "您需要承担该面值100%的成本（过期未使用退回余额）"
        type = 3

        // Position 0 (mall) sets couponAttr to 2 and position 1 (consulting) sets it to 1. The
        // list order is the reverse of the attribute numbers, and the ItemBean numbers play no
        // part in this mapping.
        findViewById<MyTextView>(R.id.coupon_shu).singleClickListener {
            var sdds = arrayListOf(
                ItemBean("专属商城优惠券", 0),
                ItemBean("专属咨询优惠券", 1),
            )
            val instance = ItemSelectDialog.getInstance(this)
            instance?.show()
            instance?.setItems(sdds) { position, item ->
                when (position) {
                    0 -> {
                        findViewById<MyTextView>(R.id.coupon_shu).text = "专属商城优惠券"
                        couponAttr = 2
                    }

                    1 -> {
                        findViewById<MyTextView>(R.id.coupon_shu).text = "专属咨询优惠券"
                        couponAttr = 1
                    }
                }
            }
        }

        // Shows the starting total. With the default "50" and one receiver, the button reads
        // "发放福利(50元)".
        setNum()
    }

    override fun fetchData() {


    }


    override fun createVm(): MessageViewModel {
        return MessageViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so it is restored whenever this screen comes back to the
        // foreground.
        appInstance()?.payPageSign = "PAY_WelCou"
    }

    /**
     * Replaced by each issue result. Its id and payType feed both the balance payment and
     * getPayMsg.
     */
    var BonusBean = MasterBonuBean()

    /**
     * Only an event whose platform is "AppointCoupon" sets the result. Any other value, including
     * null or the "YE" event built in initObserver, leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        if (event?.platform == "AppointCoupon") {
            var paySuccess = EaseActionBean()
            // The face value goes into both titles and introduction, and images carries
            // finishDate. The caller reads the bean under "KEY".
            paySuccess.titles = findViewById<MyTextView>(R.id.coupon_money).text.toString()
            paySuccess.introduction = findViewById<MyTextView>(R.id.coupon_money).text.toString()
            paySuccess.images = finishDate
            val intent = Intent()
            intent.putExtra("KEY", paySuccess)
            setResult(RESULT_OK, intent)
            // finish runs in the message's callback, after the toast.
            showShortMsg(this, "支付成功", this) {
                finish();
            }
        }
    }

    /**
     * Builds a channel payment keyed by BonusBean.id. Any exception, such as BigDecimal rejecting
     * non-numeric text like "null", is caught, and then no request is sent and no message is
     * shown.
     */
    private fun getPayMsg() {
        // 走支付
        try {
            var map1 = HashMap<String, String>()
            map1.put("order_no", BonusBean.id.toString())
            var bigPrice = BigDecimal(payDialog?.getFormerPayPrice().toString())
            map1["channel"] = payDialog?.getChannel() ?: ""
            map1["type"] = BonusBean.payType.toString()

            // The fast_pay channel also needs the saved token from the dialog.
            if (map1["channel"] == "fast_pay") {
                map1["token_no"] = payDialog?.quickPayTokenNo() ?: ""
            }

            // This path sends the price unscaled, replaces the channel, skips the PayPal bean and
            // returns early. A price of 12.5 is sent as "12.5" here but as "1250.0" on the path
            // below.
            if(G_WEBVIEW_PAY_URL.contains("ada_wx_lite") && payDialog?.isWeChatMiniAvailable() == true){
                map1["amount"] =bigPrice.multiply(
                    BigDecimal.valueOf(1)).toString()
                map1["channel"] = "ada_wx_lite"
                one2oneViewModel?.getPayMsg(map1)
                return
            }
            map1["amount"] =bigPrice.multiply(
                BigDecimal.valueOf(100)).toString()

            // The PayPal bean gets the same scaled amount string as the request.
            payDialog?.setPaypalPayBean(
                PaypalPayBean(
                    BonusBean.id.toString(),
                    BonusBean.payType.toString(),
                    map1["amount"] ?: ""
                )
            )

            one2oneViewModel?.getPayMsg(map1)
        } catch (e: Exception) {
        }
    }

    /**
     * Holds the reward-list dialog view created in initObserver. The rule dialog below uses its
     * own local view instead.
     */
    var buttomView: View? = null
    override fun initToolbar() {
        super.initToolbar()
        findViewById<FrameLayout>(R.id.commonRightImageLayout)?.visible()
        findViewById<MyImageView>(R.id.commonRightImageChild)?.loadNormal(R.mipmap.fl_gz)
        findViewById<FrameLayout>(R.id.commonRightImageLayout)?.setOnClickListener {
            // A new rule dialog is inflated on every tap and shows the current RuleText.
            var buttomView:View = LayoutInflater.from(this).inflate(R.layout.dialog_ruletext, null)
            var dialogView =ButtomDialog(this, buttomView!!, true, true)
            buttomView.findViewById<TextView>(R.id.tvCont).text="${RuleText}"
            dialogView?.show()
        }
        findViewById<FrameLayout>(R.id.commonRightImageLayouts)?.visible()
        findViewById<MyImageView>(R.id.commonRightImageChilds)?.loadNormal(R.mipmap.fl_jl)
        findViewById<FrameLayout>(R.id.commonRightImageLayouts)?.setOnClickListener {
            // The second toolbar button opens WelfareRecordActivity.
            startActivity(Intent(this, WelfareRecordActivity::class.java))
        }
    }

    var RuleText: String = ""

    override fun initObserver() {
        super.initObserver()
        // Sets up the reward-list dialog. Tapping an item flips its isCheck flag and redraws the
        // whole list.
        buttomView = LayoutInflater.from(this).inflate(R.layout.dialog_masterbonus, null)
        dialogView = ButtomDialog(this, buttomView!!, true, true)
        buttomView!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = madapter
        madapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                var data = madapter.data[position] as MasterBonusBean.RequirementListBean
                data.isCheck = !(madapter.data[position] as MasterBonusBean.RequirementListBean).isCheck
                madapter.notifyDataSetChanged()
            }
        })
        vm?.liveData?.observe(this, object : Observer<MessageViewModel.Model> {
            override fun onChanged(value: MessageViewModel.Model?) {
                // value!! assumes the LiveData never emits null. BonusBean is replaced before the
                // dialog opens, so the pay callback uses this order's id.
                value!!.masterBeans?.let {
                    BonusBean = it
                    if (it.isGotoPay != 0) { //走支付
                        payDialog?.show()
                        payDialog?.setPrice(it.amount?.toString())
                    }
                }
            }
        })
        one2oneViewModel.liveData.observe(this, object : Observer<One2oneViewModel.Model> {
            override fun onChanged(value: One2oneViewModel.Model?) {
                value!!.one2oneCreateRenewOrderBean?.let {
                    // For this freeCode the response goes to paySuccess with null instead of
                    // opening the dialog.
                    if (it.freeCode == "40800") {
                        paySuccess(null)

                    } else {
                        o2oBean = it;
                        // The global balance takes the response's value, or "0" when the response
                        // has none.
                        G_BALANCE = it.balance ?: "0"
                        payDialog?.show();
                        payDialog?.setPrice(it.amount)
                    }

                }
                // On success a "YE" event is passed to paySuccess. The dialog is dismissed in both
                // cases.
                value.payBalanceSuccess?.let {
                    if (it) {
                        var bean = PaySuccess();
                        bean.platform = "YE"
                        paySuccess(bean)
                        payDialog?.dismiss();
                    } else {
                        payDialog?.dismiss();
                    }
                }
                // One Model can carry several non-null fields, and each is handled on its own in
                // this order.
                value.payResultDataVoNew?.let {
                    hideLoading2(this@CouponOneActivity)
                    try {
                        payDialog?.payNew(it)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
                // Unlike the neighbouring branches, this one does not hide the loading indicator.
                value.payResultDataVo?.let {
                    try {
                        payDialog?.pay(it)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
                value.fastPayResultDataVo?.let {
                    hideLoading2(this@CouponOneActivity)
                    payDialog?.fastPay(it)
                }
                value.quickPayResult?.let {
                    hideLoading2(this@CouponOneActivity)
                    payDialog?.dismiss()
                    if (it) {
                        paySuccess(null)
                    }
                }
            }
        })

    }

    var madapter = MasterBonusAdapter()

    var peopleList = ArrayList<SelectReceiverBean>()
    /**
     * Sets the button to the face value times the receiver count, or to a prompt when there is no
     * receiver. "30" with one receiver gives "发放福利(30元)", and non-numeric text gives "发放福利(0元)".
     */
    public fun setNum() {
        if (peopleList.isEmpty()) {
            findViewById<TextView>(R.id.tvSureCou).text = "还未选择接收人"
            return
        }
        var s = findViewById<MyTextView>(R.id.coupon_money).text.toString().trim()
        var num = peopleList.size.toString().trim()
        val s1 = findViewById<MyEditText>(R.id.edit_money).text.toString()
        if (!TextUtils.isEmpty(s1.trim())) {
            s = findViewById<MyTextView>(R.id.coupon_money).text.toString().trim()
        }
        findViewById<TextView>(R.id.tvSureCou).text = "发放福利(${mul(s, num)}元)"
    }


    /**
     * Text that is not a number counts as zero. The result keeps BigDecimal's scale, so "2.5"
     * times "2" gives "5.0".
     */
    fun mul(value1: String, value2: String): String {
        val b1 = value1.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val b2 = value2.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val setScale = b1.multiply(b2).toString()
        return setScale
    }

}
