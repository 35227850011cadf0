/*
 * Renders an order-detail screen from each OrderViewModel.Model emission and reacts to the results
 * of delete, cancel and after-sale requests. onChanged first stores the order bean on
 * OrderDetailActivity, then fills the header, customer, master, review, price, bottom-button and
 * overflow-menu sections by looking views up on that activity. Containers that are rebuilt (tag
 * flexbox, button bar, menu list) are emptied before refilling, so repeated emissions do not stack
 * entries. The other three model fields are checked independently in the same call, so one
 * emission can both redraw the page and finish or refresh the activity. State shared with the
 * activity is the stored bean, the rotation animator and moreList.
 */
package com.lorraro.providence.ui.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ActivityUtils
import com.google.android.flexbox.FlexboxLayout
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.willy.ratingbar.BaseRatingBar
import com.lorraro.providence.R
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.G_AVATAR
import com.lorraro.providence.ext.G_NICKNAME
import com.lorraro.providence.ext.G_UTYPE
import com.lorraro.providence.ext.addZero
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.refreshOrderList
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startCommonReplyDetailActivity
import com.lorraro.providence.ext.startPublishShareOrder
import com.lorraro.providence.ext.startUserEvaluateActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

import org.greenrobot.eventbus.EventBus

/**
 * Keeps only the activity reference; every view lookup, navigation and side effect goes through
 * it, and many lookups are used without a null check, so the activity's layout must contain those
 * ids.
 */
class OrderDetailObserver(private val activity: OrderDetailActivity) :
    Observer<OrderViewModel.Model> {
    /**
     * A null model, or a null field inside it, just skips the matching section; non-null fields
     * are all handled on every emission, not only the one that changed.
     */
    override fun onChanged(model: OrderViewModel.Model?) {
        // The bean is stored on the activity before anything else because later code, such as the
        // chat message built further down, reads activity.orderDetailBean rather than this local
        // value.
        model?.orderDetailBean?.let { orderDetailBean ->
            activity.orderDetailBean = orderDetailBean
            // Computed once per emission; it later hides both the master section and the
            // service-project row.
            val isAudit = activity.needAudit()
            // The refund reminder banner is shown only when remindRefund is non-empty.
            if (!TextUtils.isEmpty(orderDetailBean.remindRefund)) {
                activity.findViewById<MyTextView>(R.id.alert_top)?.visible()
                activity.findViewById<MyTextView>(R.id.alert_top)?.text = "${orderDetailBean.remindRefund}"
            }

            // For any status other than "0" the icon is shown and swings; for "0" it is hidden,
            // though an animator that was already started is not stopped here.
            if (orderDetailBean.status != "0") {
                activity.findViewById<MyImageView>(R.id.hb_icon).visible()
                // The animator is created only once per activity, so later emissions reuse it
                // instead of stacking animators on the same view.
                if (activity.rotateAnimation == null) {
                    try {
                        // The eight values are spaced evenly over the duration, so with a linear
                        // interpolator each step lasts about 1500/7 ≈ 214 ms: roughly 1071 ms of
                        // ±15° swinging, then two 0→0 steps that hold still for about 429 ms
                        // before the cycle repeats.
                        activity.rotateAnimation = ObjectAnimator.ofFloat(
                            activity.findViewById<MyImageView>(R.id.hb_icon),
                            "rotation",
                            0f,
                            15f,
                            -15f,
                            15f,
                            -15f,
                            0f,
                            0f,
                            0f
                        )
                        activity.rotateAnimation?.setDuration(1500)
                        activity.rotateAnimation?.setRepeatCount(ObjectAnimator.INFINITE)
                        activity.rotateAnimation?.interpolator = LinearInterpolator()
                    } catch (e: Exception) {
                    }
                }
                // If creation threw, the field stays null and nothing starts; checking isRunning
                // keeps a re-emission from restarting the swing mid-cycle.
                if (activity.rotateAnimation != null) {
                    if (activity.rotateAnimation?.isRunning == false
                    ) activity.rotateAnimation?.start()
                }
            } else activity.findViewById<MyImageView>(R.id.hb_icon).gone()

            //头部
            activity.findViewById<MyTextView>(R.id.status_text).text =
                "订单${orderDetailBean.statusText}"
            // The corner marker shows for statuses "0" through "3", except that with DPID "20" it
            // shows only for "0".
            if (orderDetailBean.status == "0" || orderDetailBean.status == "1" || orderDetailBean.status == "2" || orderDetailBean.status == "3") {
                activity.findViewById<MyImageView>(R.id.temp_jiao).visible()
                if (orderDetailBean.DPID == "20" && (orderDetailBean.status == "1" || orderDetailBean.status == "2" || orderDetailBean.status == "3")) {
                    activity.findViewById<MyImageView>(R.id.temp_jiao).gone()
                }
            } else {
                activity.findViewById<MyImageView>(R.id.temp_jiao).gone()
            }

            // The listener is set again on every emission and captures this emission's bean.
            activity.findViewById<MyLinearLayout>(R.id.status_layout).singleClickListener {
                when (orderDetailBean.status) {
                    "3" -> {
                        if (orderDetailBean.buttonStatus?.isShowLogistics == "1") {
                            // Logistics navigation needs a non-empty logisticsID; without one the
                            // tap does nothing even when isShowLogistics is "1".
                            if (orderDetailBean.logisticsID.isNullOrEmpty()) return@singleClickListener
                                LogisticsDetailActivity.openActivity(
                                    doid = orderDetailBean.DOID.toString(),
                                    logisticsID = orderDetailBean.logisticsID.toString()
                                )
                        }
                    }
                }
            }

            //用户信息
            activity.findViewById<MyTextView>(R.id.nickName).text = orderDetailBean.DOName ?: ""
            activity.findViewById<MyTextView>(R.id.description).text =
                orderDetailBean.rankName ?: ""
            // photoURL is expanded with fullImageUrl before loading; a null URL is passed on as
            // null.
            activity.findViewById<MyImageView>(R.id.user_photo)
                .loadAvatar(orderDetailBean.photoURL?.fullImageUrl())
            // Only "1" and "2" set the text; any other value leaves whatever the sex view already
            // showed.
            when (orderDetailBean.sex) {
                "1" -> activity.findViewById<MyTextView>(R.id.sex).text =
                    "男"
                "2" -> activity.findViewById<MyTextView>(R.id.sex).text =
                    "女"
            }
            activity.findViewById<MyTextView>(R.id.address).text =
                orderDetailBean.birth_Address ?: ""
            activity.findViewById<MyTextView>(R.id.birthday).text =
                "${orderDetailBean.birthday} ${orderDetailBean.lunarBirthday}"
            activity.findViewById<MyTextView>(R.id.content).text = orderDetailBean.content ?: ""

            //大师信息
            val masterInfo = orderDetailBean.masterInfo
            activity.findViewById<MyTextView>(R.id.name).text = masterInfo?.byName ?: ""
            activity.findViewById<MyTextView>(R.id.level)?.text = masterInfo?.rankName ?: ""
            // The level badge is hidden when the master has no rankName, so an empty badge is
            // never shown.
            if (TextUtils.isEmpty(masterInfo?.rankName)) {
                activity.findViewById<MyTextView>(R.id.level)?.gone()
            } else {
                activity.findViewById<MyTextView>(R.id.level)?.visible()
            }
            activity.findViewById<MyImageView>(R.id.avatar)
                .loadRound(masterInfo?.photoURL?.fullImageUrl())
            // A missing or unparsable MScore rates as 5 stars, while the score text falls back to
            // "5.00" only when MScore is null; an unparsable value is shown as-is.
            activity.findViewById<BaseRatingBar>(R.id.rating).rating =
                masterInfo?.MScore?.toFloatOrNull().let { it ?: 5f }
            activity.findViewById<MyTextView>(R.id.score).text = masterInfo?.MScore ?: "5.00"
            //清空
            if (activity.findViewById<FlexboxLayout>(R.id.tag_layout).childCount > 0) activity.findViewById<FlexboxLayout>(
                R.id.tag_layout
            ).removeAllViews()

            // Each "|"-separated part becomes one tag, e.g. "a|b|c" gives three; an empty title
            // still yields one empty-string entry, and a null masterInfo or title adds no tags.
            masterInfo?.title?.split("|")?.forEach {
                activity.createTag(activity.findViewById<FlexboxLayout>(R.id.tag_layout), it)
            }
            activity.findViewById<MyTextView>(R.id.master_content).text =
                masterInfo?.resume ?: ""
            activity.findViewById<MyTextView>(R.id.gz)?.text =
                "${masterInfo?.fansNum}粉丝"
            activity.findViewById<MyTextView>(R.id.dd)?.text =
                "${masterInfo?.torder}单"
            activity.findViewById<MyTextView>(R.id.hfsj)?.text =
                masterInfo?.featured
            //评论区
            if (orderDetailBean.review?.let { it1 -> it1.content != null && (orderDetailBean.status == "3" || orderDetailBean.status == "2") } == true) {
                val review = orderDetailBean.review
                activity.findViewById<MyLinearLayout>(R.id.review_layout).visible()
                // The clickable reply link is added only when replyBtnText is non-empty and DPID
                // is not "20"; otherwise only the plain content is shown.
                if (!TextUtils.isEmpty(review?.replyBtnText) && orderDetailBean.DPID != "20") {
                    // LinkMovementMethod is needed for the TextView to forward touches to the
                    // ClickableSpan; without it the reply link would not react.
                    activity.findViewById<MyTextView>(R.id.user_review).movementMethod =
                        LinkMovementMethod.getInstance()
                    // The span covers just the trailing button text: content "Good" plus
                    // replyBtnText "Reply" gives "Good Reply" (length 10), so the span runs from
                    // 10 − 5 = 5 to 10.
                    val text = "${review?.content} ${review?.replyBtnText}"
                    val spannableString = SpannableString(text)
                    spannableString.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) = activity.startCommonReplyDetailActivity(activity, orderDetailBean.DOID ?: "")
                        },
                        text.length - (review?.replyBtnText?.length
                            ?: 0), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    activity.findViewById<MyTextView>(R.id.user_review).text = spannableString
                    // Apart from the span, a tap on the review text opens routerURL in the in-app
                    // web page when the review has one.
                    activity.findViewById<MyTextView>(R.id.user_review).singleClickListener {
                        review?.routerURL?.let { ActivityUtils.startActivity(buildBundle(it)) }
                    }
                } else {
                    activity.findViewById<MyTextView>(R.id.user_review).text = review?.content
                }
                // The master's reply frame is shown only when the reply text is non-empty.
                if (TextUtils.isEmpty(review?.reply)) {
                    activity.findViewById<MyFrameLayout>(R.id.master_reply).gone()
                } else {
                    activity.findViewById<MyFrameLayout>(R.id.master_reply).visible()
                    activity.findViewById<MyTextView>(R.id.master_reply_tv).text =
                        "老师回复：${review?.reply}"
                }
            } else activity.findViewById<MyLinearLayout>(R.id.review_layout).gone()
            //订单信息
            activity.findViewById<TextView>(R.id.order_id).text = orderDetailBean.DOID ?: ""
            activity.findViewById<TextView>(R.id.time).text = orderDetailBean.createTime ?: ""
            activity.findViewById<TextView>(R.id.project).text = orderDetailBean.DPName
            activity.findViewById<TextView>(R.id.amount).text =
                "¥${orderDetailBean.amount?.addZero()}"
            // planAmount is parsed once for the subtraction and again as a Float string for
            // display, e.g. "30" becomes "30.0".
            val original = orderDetailBean.planAmount?.toBigDecimalOrNull()
            val deductionAmount =
                orderDetailBean.planAmount?.toBigDecimalOrNull()?.toFloat()?.toString() ?: ""
            activity.findViewById<TextView>(R.id.price).text = "${orderDetailBean.amount}"
            if (!TextUtils.isEmpty(deductionAmount)) {
                // The discount row appears only when planAmount parses to a value above zero; an
                // empty, unparsable or zero planAmount hides it.
                if (deductionAmount.toFloatOrNull() ?: 0f > 0f) {
                    activity.findViewById<TextView>(R.id.yh_temp).visible()
                    activity.findViewById<TextView>(R.id.yh_price).visible()
                    activity.findViewById<TextView>(R.id.yh_price).text = " ¥$deductionAmount"
                    // With amount "100" and planAmount "30", sub is 70 and price shows "70.0";
                    // when either side fails to parse, or the difference is exactly zero, price
                    // keeps the raw amount set above.
                    val curr = orderDetailBean.amount?.toBigDecimalOrNull()
                    if (original != null && curr != null) {
                        val sub = curr.subtract(original)
                        if (sub.toFloat() != 0f)
                            activity.findViewById<TextView>(R.id.price)
                                .text = sub.toFloat().toString()
                    }
                } else {
                    activity.findViewById<TextView>(R.id.yh_temp).gone()
                    activity.findViewById<TextView>(R.id.yh_price).gone()
                }
            } else {
                activity.findViewById<TextView>(R.id.yh_temp).gone()
                activity.findViewById<TextView>(R.id.yh_price).gone()
            }
            //按钮
            if (activity.findViewById<MyLinearLayout>(R.id.bottom_all_layout).childCount > 0) activity.findViewById<MyLinearLayout>(
                R.id.bottom_all_layout
            ).removeAllViews()
            val buttonStatus = orderDetailBean.buttonStatus
            // Each flag must be exactly "1"; buttons are requested in this fixed order, which sets
            // their order in the bar, and a null buttonStatus requests none.
            if (buttonStatus?.isShowPay == "1") activity.createButton(
                "立即支付",
                R.drawable.order_detail_button_pay_bg, OrderDetailConfirmOrderAction(orderDetailBean, activity)
            )
            if (buttonStatus?.isShowDelayedChat == "1") activity.createButton(
                "申请延时沟通",
                R.drawable.order_detail_button_pay_bg, OrderDetailDelayChatAction(activity)
            )
            if (buttonStatus?.isShowChat == "1") activity.createButton(
                "立即在线沟通",
                R.drawable.order_detail_button_red_bg, activity::goChat
            )
            if (buttonStatus?.isShowViewChat == "1") activity.createButton(
                "查看聊天记录",
                R.drawable.order_detail_button_history_bg, activity::goHistory
            )
            if (buttonStatus?.isShowReivew == "1") activity.createButton(
                "立即评价/晒单",
                R.drawable.order_detail_button_reply_bg, { activity.startUserEvaluateActivity(activity, orderDetailBean.DOID, null) }
            )
            if (buttonStatus?.isShowShare == "1") activity.createButton(
                "我要晒单（有机会获得5-10元）",
                R.drawable.order_detail_button_share_bg, { activity.startPublishShareOrder(activity, orderDetailBean.DOID) }
            )
            if (buttonStatus?.isShowReport == "1") activity.createButton(
                "备注订单",
                R.drawable.order_detail_button_mark_bg, { ActivityUtils.startActivity(Bundle().apply { putString("DOID", orderDetailBean.DOID) }, MasterOrderRemarksActivity::class.java) }
            )
            // The child count is read after all createButton calls: with no buttons the bar is
            // hidden and the summary area gets 10 dp of bottom padding instead.
            if (activity.findViewById<MyLinearLayout>(R.id.bottom_all_layout).childCount == 0) {
                activity.findViewById<MyLinearLayout>(R.id.bottom_all_layout).gone()
                activity.findViewById<FlexboxLayout>(R.id.xiaoji).setPadding(0, 0, 0, 10.getDp())
            } else {
                activity.findViewById<MyLinearLayout>(R.id.bottom_all_layout).visible()
                activity.findViewById<FlexboxLayout>(R.id.xiaoji).setPadding(0, 0, 0, 0)
            }
            // Masters, and any session where auditing applies, never see the master-introduction
            // section; everyone else always gets it set visible again on each emission.
            if (activity.IS_MASTER || isAudit) { //大师服务
                activity.findViewById<MyFrameLayout>(R.id.master_layout_top).gone()
                activity.findViewById<ConstraintLayout>(R.id.master_layout_main).gone()
            } else {
                activity.findViewById<MyFrameLayout>(R.id.master_layout_top).visible()
                activity.findViewById<ConstraintLayout>(R.id.master_layout_main).visible()
            }
            //服务项目
            if (isAudit) activity.findViewById<MyFrameLayout>(R.id.order_service_project)?.gone()

            //右上角菜单
            if (activity.moreList.size > 0) activity.moreList.clear()
            // The overflow menu is rebuilt from scratch each time; each ItemBean pairs a label
            // with an action constant that the activity handles when the item is picked.
            if (buttonStatus?.isShowDelete == "1") activity.moreList.add(
                ItemBean(
                    "删除订单",
                    activity.DELETE_ORDER
                )
            )
            if (buttonStatus?.isShowCancel == "1") activity.moreList.add(
                ItemBean(
                    "更换老师",
                    activity.CANCEL_ORDER
                )
            )
            if (buttonStatus?.isShowHistoryChat == "1") activity.moreList.add(
                ItemBean(
                    "查看聊天记录",
                    activity.HISTORY_ORDER
                )
            )
            //没有菜单项时隐藏更多按钮
            if (activity.moreList.size == 0) activity.findViewById<MyFrameLayout>(R.id.more_btn)
                .gone()
            else activity.findViewById<MyFrameLayout>(R.id.more_btn).visible()
        }

        // Only a successful delete acts: the bean is tagged "OrderDetail" and posted as a sticky
        // event, so subscribers that register after this activity finishes still receive it.
        model?.deleteBean?.let {
            if (it.success == true) {
                it.type = "OrderDetail"
                EventBus.getDefault().postSticky(it)
                ActivityUtils.finishActivity(activity, true)
            }
        }

        // A cancel result of false is ignored; true shows a toast, asks the order list to refresh
        // and reloads this page.
        model?.orderCancelSuccess?.let {
            if (it) {
                activity.showShortMsg("取消成功")
                activity.refreshOrderList()
                activity.refresh()
            }
        }

        // The page is reloaded for any after-sale result, whatever its errcode; the chat notice
        // below goes out only for users and only when errcode is "200".
        model?.postOrderAftersaleStatus?.let {
            activity.refresh()
            if (activity.IS_USER && it.errcode == "200") {
                //通知老师已发送延时沟通申请
                val msg = EMMessage.createTxtSendMessage(
                    "发送了延时沟通申请",
                    activity.orderDetailBean?.MUID?.lowercase()
                )
                // The recipient is the order's MUID in lower case, read from the bean stored on
                // the activity; the attributes carry the sender's nickname, avatar, order id and
                // user type.
                msg.chatType = EMMessage.ChatType.Chat
                msg.setAttribute("messageType", "15")
                msg.setAttribute("nickname", activity.G_NICKNAME)
                msg.setAttribute("avatar_url", activity.G_AVATAR)
                msg.setAttribute("orderID", activity.doid)
                msg.setAttribute("user_type", activity.G_UTYPE)
                msg.setAttribute("uType", activity.G_UTYPE)
                // Sending goes through the chat SDK's shared client, so it depends on that client
                // already being logged in.
                EMClient.getInstance().chatManager().sendMessage(msg)
            }
        }
    }
}

/** 评价里的跳转链接: 在网页页打开 */
private fun buildBundle(url: String) =
    android.content.Intent(com.blankj.utilcode.util.Utils.getApp(), MyWebViewActivity::class.java).putExtra("URL", url)
