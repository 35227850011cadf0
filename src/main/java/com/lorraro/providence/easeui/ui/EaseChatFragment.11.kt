package com.lorraro.providence.easeui.ui

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMGroupReadAck
import com.hyphenate.chat.EMMessage
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.easeui.widget.EaseChatExtendMenu
import com.lorraro.providence.easeui.widget.EaseChatMessageList
import com.lorraro.providence.easeui.widget.chatrow.EaseCustomChatRowProvider
import com.lorraro.providence.entity.AdminOnlyRMasterBean
import com.lorraro.providence.entity.BmOrderBean
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.entity.MasterOnlyUpdateReason
import com.lorraro.providence.entity.MessageUserEvaluateKFClickBean
import com.lorraro.providence.entity.OnLineStatusBean
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.ext.*
import com.lorraro.providence.mvvm.vm.EClassViewModel
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.ui.activity.AdminOnlySearchChat
import com.lorraro.providence.ui.activity.CouponOneActivity
import com.lorraro.providence.ui.activity.SendActionActivity
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyTextView
import java.math.BigDecimal
import java.util.HashMap

// This file shows part of the class EaseChatFragment. This part covers online status,
// reason and evaluation updates, the search and pay flow, and the chat menu click listener.
// Members used here but declared elsewhere in the class:
//   fun getToChatUsername(): String?
//   fun getConversation(): EMConversation?
//   fun refreshList()
//   fun hxPhotoOpen(z: Boolean)
//   fun sendTextMessage(s: String, message: EMMessage?)
//   fun sendTextMessageNew(content: String, map: Map<String, String>): EMMessage
//   fun getChatFragmentHelper(): EaseChatFragmentHelper?
//   fun updateMasterIsMasterSend(z: Boolean, s: String?)
// hxPhotoOpen's z, sendTextMessage's message and updateMasterIsMasterSend's s have default values.
open class EaseChatFragment : EaseBaseFragment(), EMMessageListener {

  private var messageList: EaseChatMessageList? = null

  private var chatFragmentHelper: EaseChatFragmentHelper? = null

  private var turnOnTyping = false

  //更新对方在线状态
  fun onLineStatusChange(statusBean: OnLineStatusBean?) {
    // The status badge is shown only for one-to-one chats. Any other conversation type hides it.
    if (conversation?.type == EMConversation.EMConversationType.Chat) {
      mActivity?.runOnUiThread {
        // A null status hides the badge.
        statusBean ?: kotlin.run {
          view?.findViewById<MyTextView>(R.id.online_view)?.gone()
          return@runOnUiThread
        }
        // Updates for another uid are ignored. The comparison with the conversation id ignores
        // case.
        if (!statusBean.uid.equals(conversation!!.conversationId(), true)) return@runOnUiThread

        view?.findViewById<MyTextView>(R.id.online_view)?.visible()
        if (statusBean.onLineStatus == true) {
          view?.findViewById<MyTextView>(R.id.online_view)?.setBackgroundResource(R.drawable.chat_online_true_single)
          view?.findViewById<MyTextView>(R.id.online_view)?.setText("在线")
        } else {
          view?.findViewById<MyTextView>(R.id.online_view)?.setBackgroundResource(R.drawable.chat_online_false_single)
          view?.findViewById<MyTextView>(R.id.online_view)?.setText("离线")
        }

        // On the user side the badge is hidden even after being filled in, so only the other side
        // ever sees it.
        if (IS_USER) {
          view?.findViewById<MyTextView>(R.id.online_view)?.gone()
        }
      }
    } else {
      // This branch runs on the caller's thread, not through runOnUiThread.
      view?.findViewById<MyTextView>(R.id.online_view)?.gone()
    }
  }

  fun masterOnlyUpdateReason(reasonBean: MasterOnlyUpdateReason) {
    val reason = reasonBean.reason ?: ""
    // The flag is set right away, while the reason itself is sent and the list refreshed 1000 ms
    // later on the UI thread. A null reason is sent as an empty string.
    updateMasterIsMasterSend(true)
    ThreadUtils.runOnUiThreadDelayed({
      sendTextMessage(reason)
      refreshList()
    }, 1000)
  }

  //admin推荐大师消息
  fun adminOnlyRMaster(adminOnlyRMasterBean: AdminOnlyRMasterBean) {
    val fullImageUrl = adminOnlyRMasterBean.avatar?.fullImageUrl()
    sendTextMessageNew(
      "向您推荐了${adminOnlyRMasterBean.name}大师", hashMapOf(
        "messageType" to "12",
        "mid" to "${adminOnlyRMasterBean.mid}",
        "avatar" to "$fullImageUrl",
        "name" to "${adminOnlyRMasterBean.name}",
        "score" to "${adminOnlyRMasterBean.score}",
        "title" to "${adminOnlyRMasterBean.title}"
      )
    )
  }

  val messageViewModel: MessageViewModel by lazy { MessageViewModel() }

  //点击卡片评价后的数据插入
  fun onMessageUserEvaluateKFClick(messageBean: MessageUserEvaluateKFClickBean) {
    messageBean.message?.apply msg@{
      // The card is marked evaluated and written back to its conversation before the rating is
      // submitted.
      setAttribute("evaluated", true)

      EMClient.getInstance().chatManager().getConversation(conversationId())?.apply {
        updateMessage(this@msg)
        messageList?.refreshSelectLast()
      }
      // checkBean must be set by this point, or this line throws.
      messageViewModel.userEvaluateKf(
        checkBean!!.fromInfo?.uid ?: "", messageBean.quality.toString(), messageBean.manner.toString(),
        messageBean.respond.toString(),
        messageBean.content,
      )
    }
  }

  //虚拟电话
  internal fun virtualTelephone() {
    if (IS_ADMIN()) {
      // Runs only for admins, and only with a non-empty G_USER_EMAIL and a non-empty peer
      // cellPhone.
      if (G_USER_EMAIL.length > 0 && checkBean != null && checkBean!!.fromInfo != null && checkBean!!.fromInfo!!.cellPhone != null && checkBean!!.fromInfo!!.cellPhone!!.length > 0) {
        messageViewModel.virtualTelephone(G_USER_EMAIL, checkBean!!.fromInfo!!.cellPhone!!)
      }
    }
  }

  //评价卡片插入成功
  fun insertKfEvaluateMessageSuccess() {
    messageList?.refreshSelectLast()
  }

  //展示搜索聊天按钮
  private fun showSearchChatBtn() {
    view?.findViewById<MyFrameLayout>(R.id.sy_ss)?.visible()
    view?.findViewById<MyFrameLayout>(R.id.sy_ss)?.singleClickListener {
      ActivityUtils.startActivity(
        Intent(
          context,
          AdminOnlySearchChat::class.java
        )
      )
    }
  }

  var doid: String? = null

  private var toChatUsername: String? = null

  private var conversation: EMConversation? = null

  var checkBean: CheckChatBean? = null

  fun getCountDownTime(time: String) {
  }

  override fun getLayoutId(): Int = R.layout.ease_fragment_chat

  /**
   * Lazy caches its first result, so if the fragment has no context on first access, this stays
   * null for the fragment's lifetime.
   */
  internal val payDialog: PayDialog? by lazy { context?.let { PayDialog(it, false) } }

  internal val voice2textViewModel: EClassViewModel by lazy { EClassViewModel() }

  internal val orderDetailViewModel: OrderViewModel? by lazy<OrderViewModel?> { OrderViewModel() }

  private val recordClassViewModel: EClassViewModel by lazy { EClassViewModel() }

  /**
   * Captures G_USER_EMAIL on first access. Later changes to it are not seen.
   */
  internal val userId: String by lazy { G_USER_EMAIL }


  internal fun getPayMsg(resultVo: BmOrderBean) {
    try {
      val params = HashMap<String, String>()
      params["order_no"] = resultVo.id ?: ""
      // The price comes from the dialog's formerPayPrice. It falls back to 0 when there is no
      // dialog.
      val price = BigDecimal(payDialog?.let { it.formerPayPrice.toString() } ?: "0")
      params["channel"] = payDialog?.channel ?: ""
      // A token_no is added only for the fast_pay channel.
      if (params["channel"] == "fast_pay") {
        params["token_no"] = payDialog?.quickPayTokenNo() ?: ""
      }
      params["type"] = resultVo.payType ?: ""
      if (coupon != null) {
        params["sbmid"] = coupon!!.sbmid ?: ""
      }
      // For the WeChat mini-program channel the amount stays in the price's own unit (×1), so a
      // price of 12.50 is sent as "12.50". The channel is also overwritten to "ada_wx_lite" and
      // the method returns before the PayPal bean is set.
      if (G_WEBVIEW_PAY_URL.contains("ada_wx_lite") && payDialog != null && payDialog!!.isWeChatMiniAvailable()) {
        params["amount"] = price.multiply(BigDecimal.valueOf(1)).toString()
        params["channel"] = "ada_wx_lite"
        orderDetailViewModel?.getPayMsg(params)
        return
      }

      // Every other channel sends the price ×100. A price of 12.50 becomes "1250.00", because
      // BigDecimal keeps the scale of 2.
      params["amount"] = price.multiply(BigDecimal.valueOf(100)).toString()
      // The PayPal bean is given the ×100 amount even when no request is sent below.
      payDialog?.paypalPayBean =
          PaypalPayBean(resultVo.id ?: "", resultVo.payType ?: "", params["amount"] ?: "")
      // The request is sent here only when neither the WeChat mini program nor SumaPay is
      // selected. Otherwise only the PayPal bean is prepared.
      if (payDialog != null && !payDialog!!.isWeChatMiniAvailable() && payDialog != null && !payDialog!!.isSumaPaySelect()) {
        orderDetailViewModel?.getPayMsg(params)
      }
    } catch (e: Exception) {
    }
  }

  var coupon: ConfirmOrderBean.CouponBean? = null

  private fun turnOnTyping(): Boolean {
    return false
  }

  override fun initObserver() {
  }

  override fun fetchData() {
  }

  override fun onGroupMessageRead(groupReadAcks: List<EMGroupReadAck>) {
  }

  override fun onReadAckForGroupMessageUpdated() {
  }

  inner class MyItemClickListener :
      EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {
    override fun onClick(itemId: Int, view: View) {
      // A helper that returns true consumes the click, and the built-in handling below is skipped.
      if (chatFragmentHelper != null) {
        if (chatFragmentHelper?.onExtendMenuItemClick(itemId, view) == true) {
          return
        }
      }
      when (itemId) {
        0 -> hxPhotoOpen()

        1 -> {
          // Item 1 calls hxPhotoOpen(true) only once CAMERA is granted. A denial shows a toast
          // instead.
          PermissionX.init(mActivity as FragmentActivity)
              .permissions(Manifest.permission.CAMERA)
              .onExplainRequestReason(ExplainReasonCallback { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "请允许此权限", "确定", "取消")
              })
              .request(RequestCallback { allGranted, _, _ ->
                if (allGranted) {
                  hxPhotoOpen(true)
                } else {
                  ToastUtils.showShort("权限未开启")
                }
              })
        }

        2 -> {
          // Stores the peer (an empty string when it is null) and doid in shared constants before
          // launching the goods list.
          MyConstants.GOODS_PAY_SOURCE = toChatUsername ?: ""
          MyConstants.GOODS_PAY_SOURCE_DOID = doid
          startOpenLuckGoodsListActivity(mActivity, this@EaseChatFragment)
        }

        3 ->
          CommonDialog.getInstance().apply {
            showInActivity(mActivity)
            title("确认要提醒对方上线吗？")
            // The reminder is sent only when the dialog is confirmed.
            onClick = {
              messageViewModel.rushOnLine(toChatUsername ?: "")
            }
          }

        4 -> startAdminOnlyMasterListActivity(context ?: mActivity)

        5 -> {
          // Request codes 5 and 6 match the item ids, so results come back through
          // onActivityResult with those codes.
          startActivityForResult(
              Intent(
                  activity,
                  SendActionActivity::class.java
              ), 5
          )
        }
        6 -> {
          val intent2 =
              Intent(activity, CouponOneActivity::class.java)
          intent2.putExtra("uid", checkBean?.oinfo?.otherAgoraInfo?.uid)
          intent2.putExtra("nickName", checkBean?.fromInfo?.nickName)
          startActivityForResult(intent2, 6)
        }
        20 -> {
          // Item 20 does nothing unless IS_USER is true.
          if (IS_USER) startBuyPennants(context ?: mActivity)
        }
      }
    }
  }

  companion object

  interface EaseChatFragmentHelper {
    /**
     * set message attribute
     */
    fun onSetMessageAttributes(message: EMMessage?)

    /**
     * enter to chat detail
     */
    fun onEnterToChatDetails()

    /**
     * on avatar clicked
     *
     * @param username
     */
    fun onAvatarClick(username: String)

    /**
     * on avatar long pressed
     *
     * @param username
     */
    fun onAvatarLongClick(username: String)

    /**
     * on message bubble clicked
     */
    fun onMessageBubbleClick(message: EMMessage?): Boolean

    /**
     * on message bubble long pressed
     */
    fun onMessageBubbleLongClick(message: EMMessage)

    /**
     * on extend menu item clicked, return true if you want to override
     *
     * @param itemId
     * @param view
     * @return
     */
    fun onExtendMenuItemClick(itemId: Int, view: View?): Boolean

    /**
     * set custom chat row provider
     *
     * @return
     */
    fun onSetCustomChatRowProvider(): EaseCustomChatRowProvider
  }
}
