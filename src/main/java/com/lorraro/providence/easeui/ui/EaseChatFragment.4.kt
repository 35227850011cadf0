package com.lorraro.providence.easeui.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.ActivityUtils
import com.hyphenate.EMMessageListener
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.entity.HxMenuBean
import com.lorraro.providence.ext.IS_ADMIN
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startCommonReplyDetailActivity
import com.lorraro.providence.ext.startSubscribeAskActivity
import com.lorraro.providence.ext.startUserEvaluateActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ui.activity.AppreciatedMasterActivity
import com.lorraro.providence.ui.activity.ReplacementOrderActivity
import com.lorraro.providence.util.findHxUserFirstData
import com.lorraro.providence.util.isMasterClickConfirmInfo
import com.lorraro.providence.util.saveMasterClickConfirmInfo
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

open class EaseChatFragment : EaseBaseFragment(), EMMessageListener {
    private var chatType: Int = 0
    private var toChatUsername: String = ""
    private var hasAdmin: Boolean = false
    private var heIsUser: Boolean = false
    private var heIsMaster: Boolean = false
    private var heIsAdmin: Boolean = false
    var isRobOrderStatus: Boolean = false
    var doid: String? = null
    private var mKid: String? = null
    var hasKid: Boolean = false
    private var enterInfoSex: String? = null
    private var enterInfoName: String? = null
    private var enterInfoBirthday: String? = null
    private var enterInfoAddress: String? = null
    var checkBean: CheckChatBean? = null
    private var floatLayout: MyLinearLayout? = null
    fun confirmUserinfoFun() {
        val user = checkBean?.oinfo
        if (IS_USER) {
            // This panel is only for users, in a chat that is open, with no kid and no admin, a
            // sex other than "9" and a birthday; elvis binds tighter than !=, so the next check
            // requires a non-empty birthday.
            if (checkBean?.canChat() == true && !hasKid && user?.sex != "9" && !hasAdmin && user?.birthday != null) {
                if (user?.birthday ?: "" != "") {
                    // The key joins our id and the peer's name, and it is checked together with
                    // doid, so a dismissal holds per conversation and order.
                    val saveKey = "chat" + this.getUserId() + toChatUsername
                    enterInfoSex = user?.sexStr ?: ""
                    enterInfoName = user?.dOName ?: ""
                    enterInfoBirthday = user?.birthday ?: ""
                    enterInfoAddress = user?.birth_Address ?: ""
                    // Sending and closing both record the dismissal, so the panel stays hidden on
                    // later visits.
                    requireView().findViewById<MyTextView>(R.id.send_confirm_info_btn)?.singleClickListener {
                        requireView().findViewById<ConstraintLayout>(R.id.confirm_user_info_layout)
                            ?.gone()
                        var text = "老师您好，我已确认信息"
                        text += "\n昵称：" + getEnterInfoName()
                        text += "\n性别：" + getEnterInfoSex()
                        text += "\n生日：" + getEnterInfoBirthday() + " "
                        text += "\n出生地：" + getEnterInfoAddress()
                        sendTextMessage(text)
                        saveMasterClickConfirmInfo(saveKey, doid)
                    }
                    requireView().findViewById<MyImageView>(R.id.close_confirm_info_btn)?.singleClickListener {
                        requireView().findViewById<ConstraintLayout>(R.id.confirm_user_info_layout)
                            ?.gone()
                        saveMasterClickConfirmInfo(saveKey, doid)
                    }
                    // Listeners are attached before this check, so a panel shown here is already
                    // wired.
                    if (isMasterClickConfirmInfo(saveKey, doid)) {
                        requireView().findViewById<ConstraintLayout>(R.id.confirm_user_info_layout)
                            ?.gone()
                    } else {
                        initEnterInfoListener()
                        requireView().findViewById<ConstraintLayout>(R.id.confirm_user_info_layout)
                            ?.visible()
                    }
                }
            }
        }
    }
    /**
     * Returns true when a kid record is posted, meaning this call has handled the back action;
     * false lets the caller go back as usual.
     */
    fun hasKidBack2PrevPage(act: String = "2"): Boolean {
        if (hasKid) {
            showLoading2(this)
            val obv: MutableMap<String, String?> = HashMap()
            obv["act"] = act
            obv["kid"] = mKid
            getRecordClassViewModel()?.postMasterRecordCourse(obv)
            return true
        }
        return false
    }
    fun invitationEvaluate() {
        if (isRobOrderStatus) {
            showShortMsg("抢单聊天不可邀请评价")
            return
        }
        // messageType "8" marks the invitation, and grab-order chats return before it is sent.
        sendTextMessageNew("发送了邀请评价消息", hashMapOf("messageType" to "8"))
    }
    private fun subscribeAsk(createTime: String? = null) {
        if (IS_MASTER) {
            if (isRobOrderStatus) {
                showShortMsg("抢单聊天不可预约咨询")
                return
            }
            startSubscribeAskActivity(
                this,
                this,
                this.doid,
                createTime,
                this.checkBean?.fromInfo?.uid
            )
        }
    }
    /**
     * A kid hides the whole menu, and nothing below runs.
     */
    fun registerFloatItem() {
        if (hasKid) {
            floatLayout?.gone()
            return
        } else {
            floatLayout?.visible()
        }
        val dataList: MutableList<HxMenuBean?> = mutableListOf()
        val fromInfo = checkBean?.fromInfo
        // Only chatType 1 adds entries; for any other type the bar is just cleared.
        if (chatType == 1) {
            if (IS_ADMIN()) {
                if (heIsAdmin) {
                    floatLayout?.gone()
                } else {
                    dataList.add(HxMenuBean.createHxMenuBean("快捷回复", -1, 6))
                    dataList.add(HxMenuBean.createHxMenuBean("稍后处理", -1, 12))
                }
            } else if (IS_USER) {
                when {
                    // The admin check comes first, so an admin peer never gets the master entries.
                    peerIsAdmin() -> {
                        dataList.add(HxMenuBean.createHxMenuBean("意见反馈", -1, 9))
                        if (!TextUtils.isEmpty(fromInfo?.serviceWeChat)) {
                            dataList.add(HxMenuBean.createHxMenuBean("专属客服微信", -1, 11))
                        }
                        dataList.add(HxMenuBean.createHxMenuBean("赞赏客服", -1, 4))
                        dataList.add(HxMenuBean.createHxMenuBean("拨打客服电话", -1, 13))
                    }
                    heIsMaster -> {
                        if (!MyConstants.NEED_AUDIT) {
                            dataList.add(HxMenuBean.createHxMenuBean("赞赏补单", -1, 4))
                        }
                        // isReviews "0" offers evaluation; "1" with isShare "0" offers sharing;
                        // "1" with any other isShare shows it as shared; other values add nothing.
                        if (checkBean?.oinfo?.isReviews == "0") {
                            dataList.add(HxMenuBean.createHxMenuBean("评价订单", -1, 5))
                        } else if (checkBean?.oinfo?.isReviews == "1" && checkBean?.oinfo?.isShare == "0") {
                            dataList.add(HxMenuBean.createHxMenuBean("我要晒单", -1, 16))
                        } else if (checkBean?.oinfo?.isReviews == "1") {
                            dataList.add(HxMenuBean.createHxMenuBean("已晒单", -1, 17))
                        }
                    }
                }
                if (!needAudit()) {
                    dataList.add(HxMenuBean.createHxMenuBean("进入商城", -1, 22))
                }
                if (!needAudit()) {
                    dataList.add(HxMenuBean.createHxMenuBean("档案信息", -1, 23))
                }
                if (checkBean?.oinfo?.status == "1") {
                    dataList.add(HxMenuBean.createHxMenuBean("更换老师", -1, 19))
                }
            } else {
                when {
                    peerIsAdmin() -> {
                        dataList.add(HxMenuBean.createHxMenuBean("意见反馈", -1, 9))
                        if (!TextUtils.isEmpty(fromInfo?.serviceWeChat)) {
                            dataList.add(HxMenuBean.createHxMenuBean("专属客服微信", -1, 11))
                        }
                    }
                    heIsUser -> {
                        dataList.add(HxMenuBean.createHxMenuBean("快捷回复", -1, 6))
                        if (!isRobOrderStatus) {
                            dataList.add(HxMenuBean.createHxMenuBean("预约咨询时间", -1, 7))
                        }
                        dataList.add(HxMenuBean.createHxMenuBean("稍后处理", -1, 12))
                    }
                }
            }
            // This runs after every role branch, so a master always gets this entry in chatType 1.
            if (IS_MASTER) {
                dataList.add(HxMenuBean.createHxMenuBean("邀请赞赏", -1, 15))
            }
        }
        floatLayout?.apply {
            // The menu is rebuilt on each call, so old views are cleared first.
            if (childCount > 0) {
                removeAllViews()
            }
            dataList.forEach {
                // forEach is inline, so this returns from registerFloatItem: a null entry stops
                // the loop and no later entries are added.
                it ?: return
                val tv = MyTextView(mActivity as Context)
                // The view must be added before the cast below; addView gives it the parent's
                // default params, and before that layoutParams is null.
                addView(tv)
                tv.isEnabled = it.isEnable
                tv.text = it.name.toString()
                tv.textSize = 12f
                if (it.isEnable) {
                    tv.setBackgroundResource(R.drawable.float_tv_bg)
                } else {
                    tv.setBackgroundResource(R.drawable.float_tv_bg2)
                }
                tv.setTextColor(
                    ActivityCompat.getColor(mActivity as Context, R.color.black333)
                )
                tv.setPadding(8.getDp(), 4.getDp(), 8.getDp(), 4.getDp())
                val lp = tv.layoutParams as LinearLayout.LayoutParams
                lp.rightMargin = 12.getDp()
                tv.layoutParams = lp
                // dispatch the click by menu id
                tv.singleClickListener { _ ->
                    when (it.id) {
                        // Id 4 is both "赞赏客服" and "赞赏补单"; the peer type picks the screen. Ids
                        // other than 4, 5 and 7 do nothing here.
                        4 -> if (peerIsAdmin()) userAppreciateAdmin() else userAppreciateMaster()
                        5 -> startUserEvaluate()
                        7 -> subscribeAsk()
                    }
                }
            }
        }
    }
    private fun robChannelSet() {
        // This sets a global value before a payment screen opens, so that screen sees the channel
        // of this chat.
        MyConstants.PAY_CHANNEL = if (isRobOrderStatus) {
            "app-grab"
        } else {
            "app-chat"
        }
    }
    fun userAppreciateAdmin() {
        ActivityUtils.startActivity(
            Intent(
                mActivity as Context,
                AppreciatedMasterActivity::class.java
            ).apply {
                putExtra("MASTER_ID", toChatUsername)
            })
    }
    fun userAppreciateMaster() {
        // Without a master uid nothing opens. Grab-order chats go to the replacement-order screen
        // instead.
        checkBean?.uinfo?.uid?.let { masterId ->
            robChannelSet()
            if (isRobOrderStatus) {
                startActivity(
                    Intent(
                        mActivity as Context,
                        ReplacementOrderActivity::class.java
                    ).apply {
                        putExtra("MASTER_ID", masterId)
                    })
            } else {
                ActivityUtils.startActivity(
                    Intent(
                        mActivity as Context,
                        AppreciatedMasterActivity::class.java
                    ).apply {
                        putExtra("MASTER_ID", masterId)
                    })
            }
        }
    }
    fun startUserEvaluate() {
        // A null from canReply does nothing; true opens evaluation, false opens reply detail with
        // an empty id when dOID is null.
        canReply()?.let {
            if (it) {
                startUserEvaluateActivity(this, mActivity as Context, checkBean?.oinfo?.dOID, null)
            } else {
                startCommonReplyDetailActivity(this, mActivity as Context, checkBean?.oinfo?.dOID ?: "")
            }
        }
    }
    fun refreshTitleStatus(b: CheckChatBean?) {
        // A null bean keeps the previous one and skips the refresh.
        this.checkBean = b ?: return
        findHxUserFirstData(this, toChatUsername)
        getHeaderAndNickName(toChatUsername)
    }
}
