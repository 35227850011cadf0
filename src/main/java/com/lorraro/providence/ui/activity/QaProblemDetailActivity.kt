/*
 * Shows one question thread and lets the user post text or recorded-voice replies to it, and buy
 * more replies when the allowance runs out. initViews wires the list, the toolbar switch, the
 * keyboard-driven input bar, the voice recorder and the pay dialog. fetchData, onRestart and
 * paySuccess all call refresh, and vm.liveData is watched by QaProblemDetailObserver. replayBean
 * and dataBean hold the target picked in the list, and they set both the hint and the pid of a
 * text reply. Paying runs in a fixed order: showPayOfReplyTimesZero creates an order, the
 * orderViewModel observer stores it and opens payDialog, then the dialog callback pays from the
 * balance or through getPayMsg.
 */
package com.lorraro.providence.ui.activity

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.GlideApp
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.dialog.ReplyTimesUseUpDialog
import com.lorraro.providence.easeui.widget.EaseVoiceRecorderView
import com.lorraro.providence.easeui.widget.VoiceCallBack
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.lorraro.providence.entity.HideCommentOrderBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.entity.TieDetailBean
import com.lorraro.providence.epoxy.controller.QaProblemDetailController
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.startAddQAReplyNumberActivity
import com.lorraro.providence.ext.G_BALANCE
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.rFocus
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.requestHeight
import com.lorraro.providence.ext.getBarHeight
import com.lorraro.providence.ext.expandClickArea
import com.lorraro.providence.mvvm.vm.ImageUploadViewModel
import com.lorraro.providence.mvvm.vm.MainViewModel
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

import java.io.File
import java.math.BigDecimal

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 问答主题详情
 */
class QaProblemDetailActivity : BaseVmActivity<MainViewModel>() {
  /**
   * Thread detail read by the send check, the add-reply-number shortcut and masterNotReply. While
   * it is null, the send check treats surplusReplyNumber as "0".
   */
  var tieBean: TieDetailBean? = null
  var replayBean: TieDetailBean.ReplyListBean? = null  //点击回复后
  var dataBean: TieDetailBean.ReplyListBean.DataBean? = null    //点击追问后
  /**
   * Order from the order view model. Its iD and payType are sent by both the balance payment and
   * getPayMsg.
   */
  private var refreshRankingOrder: HideCommentOrderBean? = null

  override fun createVm() = MainViewModel()

  //标题栏切换的滚动临界值
  val markeValue = 50.dp
  private val MAX_EDIT_NUM = 300  // 计数最大数量
  var loadSuccess = false  // 数据是否加载完成
  private val hint = "老师请认真回复，回复详细更有机会被采纳哦!"
  private var bid: String = ""


  override fun initViews() {
    sTitle("详情")
    findViewById<ConstraintLayout>(R.id.toolbar).setBackgroundColor(Color.TRANSPARENT)
    // Thread id from the KEY extra, or an empty string. Every detail request and every reply is
    // keyed by it.
    bid = intent.getStringExtra("KEY") ?: ""


    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
    showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
    //滚动超过临界值后切换标题栏
    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        //数据未加载出来前直接返回
        if (!loadSuccess) {
          return
        }
        // The offset is compared with markeValue. For example, if markeValue is 150 px, an offset
        // of 151 shows the floating back bar and hides the title, and scrolling back to 150 or
        // less swaps them again.
        val scrollYDistance = recyclerView.computeVerticalScrollOffset().toFloat()
        if (scrollYDistance > markeValue) {
          findViewById<MyFrameLayout>(R.id.qa_common_back_layout).visible()
          findViewById<MyTextView>(R.id.commonTitle).gone()

        } else {
          findViewById<MyFrameLayout>(R.id.qa_common_back_layout).gone()
          findViewById<MyTextView>(R.id.commonTitle).visible()

        }
      }
    })
    //采纳、回复或追问、播放语音、打开咨询师主页
    controller.setOnClick(ReplyClickHandler(this))
    // true means balance payment, which sends the stored order id and pay type. Any other choice
    // goes through getPayMsg.
    payDialog?.setCallback {
      if (it) {//余额支付
        val map = hashMapOf<String, String>().apply {
          put("doid", refreshRankingOrder?.iD.toString())
          put("type", refreshRankingOrder?.payType.toString())
        }
        orderViewModel.payBalance(map)
      } else {

        getPayMsg()

      }
    }
    // Shows loading for the quick-pay check. The quickPayResult branch of the order observer hides
    // it again.
    payDialog?.setQuickPayCheckListener {
      this@QaProblemDetailActivity.showLoading2()
      orderViewModel.getQuickPayResult(it)
    }


    // Runs once the toolbar has a measured size. The floating back bar copies its height and is
    // pushed down by the getBarHeight value.
    SizeUtils.forceGetViewSize(findViewById<ConstraintLayout>(R.id.toolbar)) {
      findViewById<MyFrameLayout>(R.id.qa_common_back_layout).requestHeight(it.height)
      findViewById<MyFrameLayout>(R.id.qa_common_back_layout).setPadding(0, getBarHeight(this), 0, 0)
    }

    //软键盘弹出时显示输入框
    KeyboardUtils.registerSoftInputChangedListener(this) {
      // A positive value is taken as an open keyboard, so the input bar and shadow appear. Zero
      // hides them, drops focus and restores the default hint.
      if (it > 0) {
        findViewById<MyLinearLayout>(R.id.input_layout).visible()
        findViewById<View>(R.id.shadow).visible()
        if (replayBean != null) {
          findViewById<MyEditText>(R.id.edit_text).hint = "回复@${replayBean?.nickName}:"
        }
        // When both targets are set, dataBean is checked last, so its nickname wins.
        if (dataBean != null) {
          findViewById<MyEditText>(R.id.edit_text).hint = "回复@${dataBean?.nickName}:"
        }

        findViewById<MyEditText>(R.id.edit_text).rFocus(true)
      } else {
        findViewById<MyEditText>(R.id.edit_text).rFocus(false)
        findViewById<MyLinearLayout>(R.id.input_layout).gone()
        findViewById<View>(R.id.shadow).gone()
        findViewById<MyEditText>(R.id.edit_text).hint = hint

      }
    }


    findViewById<MyEditText>(R.id.edit_text).textChange {
      findViewById<MyTextView>(R.id.edit_num).text = "${it.length}/$MAX_EDIT_NUM"
    }

    //hint
    findViewById<MyEditText>(R.id.edit_text).hint = hint

    //发送
    findViewById<MyTextView>(R.id.send).singleClickListener {

      val value = findViewById<MyEditText>(R.id.edit_text).text?.toString()?.trim() ?: ""
      if (TextUtils.isEmpty(value)) {
        showShortMsg("请输入回复内容")
        return@singleClickListener
      }
      // Blocks sending and offers a purchase when surplusReplyNumber is above zero but
      // masteSurplusReplyNumber is exactly "0". For example, "3" with "0" opens the dialog, while
      // "0" with "0" lets the reply through.
      if (BigDecimal(tieBean?.surplusReplyNumber ?: "0").compareTo(BigDecimal.ZERO) > 0
              && tieBean?.masteSurplusReplyNumber == "0"
      ) {
        showPayOfReplyTimesZero()
        return@singleClickListener
      }
      val map = hashMapOf<String, String>()
      map["bid"] = bid
      if (replayBean != null) map["pid"] = replayBean?.fBID ?: ""
      // A follow-up target overrides a reply target because its pid is written second. With
      // neither set, the reply carries no pid.
      if (dataBean != null) map["pid"] = dataBean?.pID ?: ""
      map["content"] = value.trim()
      vm?.replyTie(map)


    }

    findViewById<MyImageView>(R.id.closeReply)?.singleClickListener { KeyboardUtils.hideSoftInput(this) }

    //扩大剩余回复次数的点击范围
    findViewById<MyTextView>(R.id.SurplusReplyNumber0).expandClickArea(30.dp)
    // Opens the screen for buying more replies for this thread's bID.
    findViewById<MyTextView>(R.id.SurplusReplyNumber0)?.singleClickListener { startAddQAReplyNumberActivity(this, tieBean?.bID) }


    //录音
    findViewById<MyTextView>(R.id.voice_btn)?.singleClickListener {
      KeyboardUtils.hideSoftInput(this)
      RecordVoiceClick(this).invoke(it)
    }
    //录音阴影层
    findViewById<View>(R.id.voice_shadow)?.singleClickListener { closeVoiceLayout() }
    //录音状态回调
    findViewById<EaseVoiceRecorderView>(R.id.voice_recorder)?.setVoiceCallBack(object : VoiceCallBack {
      override fun timeDown(time: Long) {
        // Keeps the latest tick so that the preview label and the voice reply content report the
        // recorded length.
        voiceLength = time
        findViewById<MyTextView>(R.id.press_speak).text = "${voiceLength}s"

      }

      override fun downEvent() {

        GlideApp.with(this@QaProblemDetailActivity).asGif().load(R.mipmap.voice_gif).into(findViewById<MyImageView>(R.id.voice_png))

      }

      override fun upEvent() {
        findViewById<MyImageView>(R.id.voice_png).setImageResource(R.mipmap.voice_gif)

        findViewById<MyTextView>(R.id.press_speak).text = "按住说话"

      }

      override fun cancelEvent() {
        clearVoiceStyle()
      }

      override fun totalTime(time: Int) {

      }

    })
    //按住录音，录制完成后切换到试听状态
    findViewById<MyImageView>(R.id.voice_png).setOnTouchListener { v, event ->
      findViewById<EaseVoiceRecorderView>(R.id.voice_recorder).onPressToSpeakBtnTouch(v, event) { voiceFilePath, _ ->
        voicePath = voiceFilePath ?: ""
        // Reached when a recording finishes. It swaps the hold-to-talk icon for the preview
        // control and activates both buttons. A null path is stored as empty, which the send
        // button then rejects.
        findViewById<MyImageView>(R.id.voice_png)?.gone()
        findViewById<MyImageView>(R.id.voice_bf)?.visible()
        findViewById<MyTextView>(R.id.press_speak)?.gone()
        findViewById<ConstraintLayout>(R.id.speed_layout)?.visible()
        findViewById<MyTextView>(R.id.s_second).text = "${voiceLength}s"
        changeLeftBtnStyle(true)
        changeRightBtnStyle(true)
      }
    }
    //发送
    findViewById<MyTextView>(R.id.voice_right_btn)?.singleClickListener {
      if (TextUtils.isEmpty(voicePath)) {

        showShortMsg("请先录制音频")
        return@singleClickListener
      }
      // The upload result is handled by the liveData observer below, which posts the reply.
      voiceUploadViewModel.uploadVoice(File(voicePath))

    }
    //取消
    findViewById<MyTextView>(R.id.voice_left_btn)?.singleClickListener { clearVoiceStyle() }

    //试听时按秒倒计时显示
    findViewById<MyImageView>(R.id.voice_bf)?.setOnClickListener {
      // Starts the countdown from the recorded length. Any pending tick is removed first, so
      // repeated taps restart the count instead of stacking two countdowns.
      currentPlaySecond = voiceLength.toInt()
      voiceHandler?.removeCallbacks(voiceRun)
      voiceHandler = Handler()
      voiceHandler?.post(voiceRun)
    }

    //监听语音上传结果
    voiceUploadViewModel.liveData.observe(this, Observer {
      val value = it.path
      // Only a non-null path posts a reply. Content is the length in seconds and imagesurl is the
      // uploaded path. No pid is sent, so voice replies never target replayBean or dataBean. The
      // layout is then closed and reset.
      if (value != null) {
        val map = hashMapOf<String, String>()
        map["bid"] = bid
        map["content"] = voiceLength.toString()
        map["imagesurl"] = value
        vm?.replyTie(map)
        closeVoiceLayout()
        clearVoiceStyle()
      }
    })
  }


  override fun onCreateV(savedInstanceState: Bundle?) = Unit

  override fun onDestroy() {
    super.onDestroy()
    // Stops playback and the preview countdown when the page is destroyed. Any exception here is
    // swallowed.
    try {
      EaseChatRowVoicePlayer.getInstance(this).stop()
      if (voiceHandler != null) {
        voiceHandler?.removeCallbacks(voiceRun)
        voiceHandler = null
      }
      if (voicePlayer != null && voicePlayer!!.isPlaying()) {
        voicePlayer?.stop()
      }
    } catch (e: Exception) {
    }
  }

  /**
   * Returns the recorder to its hold-to-talk state and drops the recorded path, the countdown, the
   * animator and any playback. Used by cancel, the left button and after a voice upload.
   */
  private fun clearVoiceStyle() {
    findViewById<MyImageView>(R.id.voice_png)?.visible()
    findViewById<MyImageView>(R.id.voice_png).setImageResource(R.mipmap.voice_gif)
    findViewById<MyImageView>(R.id.voice_bf)?.gone()
    findViewById<MyTextView>(R.id.press_speak).text = "按住说话"
    findViewById<MyTextView>(R.id.press_speak)?.visible()
    findViewById<ConstraintLayout>(R.id.speed_layout)?.gone()
    changeLeftBtnStyle(false)
    changeRightBtnStyle(false)
    voicePath = ""
    findViewById<MyLinearLayout>(R.id.s_layout)?.translationX = 0f
    findViewById<MyTextView>(R.id.s_second).text = "0s"
    currentPlaySecond = 0
    if (voiceHandler != null) {
      voiceHandler?.removeCallbacks(voiceRun)
      voiceHandler = null
    }
    objAnim?.cancel()
    findViewById<MyImageView>(R.id.voice_bf).setImageResource(R.mipmap.yy_bf)
    EaseChatRowVoicePlayer.getInstance(this).stop()
    findViewById<MyLinearLayout>(R.id.s_layout)?.translationX = 0f

  }

  /**
   * true marks the cancel button active after a recording; false restores the idle background.
   */
  internal fun changeLeftBtnStyle(change: Boolean) {
    if (change) {
      findViewById<MyTextView>(R.id.voice_left_btn).setBackgroundResource(R.drawable.round_voice_select)
    } else {
      findViewById<MyTextView>(R.id.voice_left_btn).setBackgroundResource(R.drawable.round_bf)
    }
  }

  internal fun changeRightBtnStyle(change: Boolean) {
    if (change) {
      findViewById<MyTextView>(R.id.voice_right_btn).setBackgroundResource(R.drawable.round_red)
    } else {
      findViewById<MyTextView>(R.id.voice_right_btn).setBackgroundResource(R.drawable.round_bf)
    }
  }

  internal fun showVoiceLayout() {
    findViewById<MyLinearLayout>(R.id.voice_layout)?.visible()
    findViewById<View>(R.id.voice_shadow)?.visible()
  }

  private fun closeVoiceLayout() {
    findViewById<MyLinearLayout>(R.id.voice_layout)?.gone()
    findViewById<View>(R.id.voice_shadow)?.gone()

  }

  /**
   * Empties the text input and resets the counter to 0/300.
   */
  internal fun clear() {
    findViewById<MyEditText>(R.id.edit_text).setText("")

    findViewById<MyTextView>(R.id.edit_num).text = "0/$MAX_EDIT_NUM"
  }


  override fun fetchData() {
    refresh()
  }

  /**
   * Requests the thread detail for bid. Called from fetchData, onRestart and after a successful
   * payment.
   */
  fun refresh() {
    val map = hashMapOf<String, String>()
    map["bid"] = bid
    vm?.getTieDetailData(map)
  }

  override fun isShouldHideKeyboard(v: View?, event: MotionEvent) = false
  override fun onRestart() {
    super.onRestart()
    refresh()
  }


  override fun needUseSoftInput() = true
  val controller by lazy { QaProblemDetailController() }

  override fun initObserver() {
    super.initObserver()

    vm?.liveData?.observe(this, QaProblemDetailObserver(this))

    // Each branch runs only for a field that is set in the emitted model, so this one observer
    // drives the whole payment flow: order created, balance paid, payment data received and quick
    // pay checked.
    orderViewModel.liveData.observe(this, Observer { model ->
      // 订单创建后弹出支付框
      model.hideCommentOrderBean?.let {
        refreshRankingOrder = it
        // The order's balance, or "0", is stored globally before the dialog opens.
        G_BALANCE = it.balance ?: "0"
        payDialog?.show()
        payDialog?.setPrice(it.amount)

      }

      model.payBalanceSuccess?.let {
        if (it) {
          // Balance success and a positive quick-pay result call the event handler directly. The
          // balance case passes platform "YE" and the quick-pay case passes null.
          paySuccess(PaySuccess().apply { this.platform = "YE" })
        }
      }
      model.payResultDataVoNew?.let {
        hideLoading2()
        try {
          payDialog?.payNew(it)
        } catch (e: Exception) {
          showShortMsg("支付失败")
        }
      }

      model.payResultDataVo?.let {

        try {
          payDialog?.pay(it)
        } catch (e: Exception) {
          showShortMsg("支付失败")
        }
      }
      model.fastPayResultDataVo?.let {
        hideLoading2()
        payDialog?.fastPay(it)
      }
      model.quickPayResult?.let {

        this@QaProblemDetailActivity.hideLoading2()
        payDialog?.dismiss()
        if (it) {
          paySuccess(null)
        }
      }

    })

  }
  /**
   * Handles payment-success events on the main thread. It ignores them if the activity is not
   * alive or payPageSign differs from the value set in onResume, so only a payment tagged for this
   * page refreshes it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun paySuccess(event: PaySuccess?) {
    if (!ActivityUtils.isActivityAlive(this)) {
      return
    }
    if (appInstance()?.payPageSign != "PAY_MASTER_ADD_REPLY_TIMES") return
    showShortMsg("支付成功可进行回复", this) {
      payDialog?.dismiss()
      //购买成功后刷新详情
      refresh()

    }
  }

  /**
   * True only for a master whose surplusReplyNumber is exactly the string "0".
   */
  fun masterNotReply(): Boolean {
    return IS_MASTER && tieBean?.surplusReplyNumber == "0"
  }
  /**
   * Builds the external payment request. The amount is the price times 100, so 9.9 becomes 990.0.
   * The ada_wx_lite path instead sends the price unscaled and requests at once. Otherwise the
   * request is sent only when isWeChatMiniAvailable and isSumaPaySelect both return false. Any
   * exception is swallowed.
   */
  private fun getPayMsg() {
    try {
      val map = hashMapOf<String, String>().apply {
        put("order_no", refreshRankingOrder?.iD.toString())
        val formatPrice = payDialog?.formerPayPrice.toString() ?: "0"
        val price = BigDecimal(formatPrice ?: "0")
        val channel = payDialog?.channel ?: ""
        put("channel", channel)
        put("type", refreshRankingOrder?.payType.toString())
        // The fast_pay channel also needs the token from the dialog.
        if (get("channel") == "fast_pay") {
          val token_no = payDialog?.quickPayTokenNo() ?: ""
          put("token_no", token_no)
        }
        if (this@QaProblemDetailActivity.G_WEBVIEW_PAY_URL.contains("ada_wx_lite") && payDialog?.isWeChatMiniAvailable() == true) {
          put("amount",
                  price.multiply(BigDecimal.valueOf(1)).toString()
          )
          put("channel", "ada_wx_lite")
          orderViewModel?.getPayMsg(this)
          return
        }
        put("amount", price.multiply(BigDecimal.valueOf(100)).toString())
        // The dialog gets the order id, type and scaled amount before the early returns below can
        // skip the request.
        payDialog?.setPaypalPayBean(PaypalPayBean(refreshRankingOrder?.iD.toString(), refreshRankingOrder?.payType.toString(),
                get("amount") ?: ""))
        if (payDialog?.isWeChatMiniAvailable() != false) return
        if (payDialog?.isSumaPaySelect() != false) return
        orderViewModel.getPayMsg(this)
      }
    } catch (e: Exception) {
    }
  }


  internal fun showPayOfReplyTimesZero() {
    // On confirm, creates an order of type 24; the order observer then opens payDialog.
    val permissionSetpayDialog = ReplyTimesUseUpDialog { orderViewModel.createOrderOfDeletePosts(mapOf("type" to "24")) }
    permissionSetpayDialog.showInActivity(this)
  }

  override fun getLayoutId() = R.layout.activity_qa_problem_detail

  override fun onResume() {
    super.onResume()
    // Marks this page as the payment origin so that paySuccess accepts the event.
    appInstance()?.payPageSign = "PAY_MASTER_ADD_REPLY_TIMES"
  }

  // 录音文件路径
  var voicePath = ""
  // 录音时长
  var voiceLength = 0L
  var voicePlayer: EaseChatRowVoicePlayer? = null
  val voiceUploadViewModel: ImageUploadViewModel by lazy { ImageUploadViewModel() }
  var currentPlaySecond = 0//当前录音播放的时长
  var voiceHandler: Handler? = null
  private val payDialog by lazy { PayDialog.getInstance(this) }
  var objAnim: ObjectAnimator? = null

  private val orderViewModel: OrderViewModel by lazy { OrderViewModel() }


  /**
   * Counts the preview label down once per second. Starting from 3, it shows 3s, 2s, then 1s, and
   * stops posting once currentPlaySecond reaches 0.
   */
  inner class HandlerRun : Runnable {
    override fun run() {

      if (currentPlaySecond > 0) {
        findViewById<MyTextView>(R.id.s_second).text = "${currentPlaySecond}s"
        voiceHandler?.postDelayed(voiceRun, 1000)
        currentPlaySecond--
      }
    }

  }

  /**
   * A single runnable instance, so removeCallbacks can cancel whatever post and postDelayed
   * queued.
   */
  val voiceRun = HandlerRun()
}
