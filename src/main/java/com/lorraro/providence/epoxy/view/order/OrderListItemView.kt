/*
 * Renders one order row in an Epoxy list by copying fields of an OrderListBean.ListBean into views
 * cached by the inner Holder, and shows or hides optional buttons, price lines and an alert from
 * string flags on the bean. Holder.bindView looks up the views once per inflated row and attaches
 * click listeners that capture no bean. Instead they read the bean back from the row view's tag,
 * which bind sets, so a recycled holder acts on the order bound most recently. Row and history
 * clicks are ignored when MUID contains admin or service, and each callback runs only if its
 * lambda attribute was set.
 */
package com.lorraro.providence.epoxy.view.order

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.entity.OrderListBean
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.checkStringColor
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startChatActivity
import com.lorraro.providence.ext.startChatHistoryActivity
import com.lorraro.providence.ext.startPublishShareOrder
import com.lorraro.providence.ext.startUserEvaluateActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.util.MasterNameAndLevelIconSetUtils
import com.lorraro.providence.util.ViewUtils
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import java.util.Locale

abstract class OrderListItemView : EpoxyModelWithHolder<OrderListItemView.Holder>() {


    /**
     * Called with the tagged bean when the row is tapped; whether it is set also gates the history
     * and chat-now buttons, which open activities themselves instead of calling it.
     */
    @EpoxyAttribute
    lateinit var block: (OrderListBean.ListBean) -> Unit

    @EpoxyAttribute
    lateinit var listBean: OrderListBean.ListBean

    /**
     * Called with the tagged bean from the applyDelayChat button; if it is never set, that button
     * does nothing.
     */
    @EpoxyAttribute
    lateinit var applyDelayChatBlock: (OrderListBean.ListBean) -> Unit

    /**
     * Picks which of the two z2f_select icons is used, while z2fShow separately decides whether
     * the icon is visible at all.
     */
    @EpoxyAttribute
    var z2fSelect: Boolean = false

    @EpoxyAttribute
    var z2fShow: Boolean = false

    /**
     * Only "1" enables the discount and paid-amount section in bind; with the default "2" those
     * views are not touched by bind.
     */
    @EpoxyAttribute
    var gType: String = "2"

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean the whole bind is skipped, so the views keep what the holder showed
        // before.
        if (this::listBean.isInitialized) {
            if (z2fShow) {
                holder.z2f_select?.visible()
            } else {
                holder.z2f_select?.gone()
            }

            if (z2fSelect) {
                holder.z2f_select?.setImageResource(R.mipmap.ds_xq_xz)
            } else {
                holder.z2f_select?.setImageResource(R.mipmap.ds_xq_wx)
            }
            // The listeners set in Holder.bindView read the bean from this tag, so it has to be
            // refreshed on each bind for a reused row to act on its current order.
            holder.item.tag = listBean
            holder.doid.text = "订单号：${listBean.DOID}"
            // The three optional buttons are hidden first so each one is shown only when a
            // condition below holds for this bean, not because a reused row left it visible.
            holder.chat_now_btn?.gone()
            holder.chat_hislist_btn?.gone()
            holder.reply_hislist_btn?.gone()

            //是否显示历史消息按钮
            if (listBean.status == "2" || listBean.status == "3") {//status =1 时不用去判断MUID
                // Case-insensitive match on MUID; e.g. a MUID of "Admin01" lowercases to "admin01"
                // and hides the history button, while a null MUID makes both checks false and
                // leaves it shown.
                if (listBean.MUID?.lowercase(Locale.getDefault())?.contains("admin") == true
                    || listBean.MUID?.lowercase(Locale.getDefault())?.contains("service") == true
                ) {//如果是系统账号
                    holder.chat_hislist_btn?.gone()
                } else {
                    holder.chat_hislist_btn?.visible()
                }
            }
            // A null status is passed as "-1" so the helper always gets a string.
            ViewUtils.setOrderListStatus(holder.status_text, listBean.status ?: "-1")
            holder.img.loadAvatar(listBean.photoURL?.fullImageUrl())
            // While MyConstants.NEED_AUDIT is true, a fixed shop name replaces DPName.
            if (MyConstants.NEED_AUDIT) {
                holder.dp_name.text = "高人汇"
            } else {
                holder.dp_name.text = listBean.DPName
            }
            holder.price.text = "¥${listBean.amount}"
            holder.name.text = listBean.DOName

            // Replaces the name text set just above, passing rank "0" when rank is null and an
            // empty name when DOName is null.
            MasterNameAndLevelIconSetUtils.setNameAndRankIcon(
                holder.name,
                listBean.DOName ?: "",
                listBean.rank ?: "0",
                true
            )

            if (listBean.isShowDelayedChat == "1") {//显示可以申请补服务时长
                holder.applyDelayChat?.visible()
            } else {
                holder.applyDelayChat?.gone()
            }

            // This block and the share block below drive the same reply_hislist_btn; if both flags
            // are "1", the share text and listener win because they are applied last.
            if (listBean.isShowReivew == "1") {//显示评价
                holder.reply_hislist_btn?.visible()
                holder.reply_hislist_btn.text = "立即评价"
                holder.reply_hislist_btn?.singleClickListener {
                    // With null reportTags the button stays visible but tapping it does nothing.
                    if (listBean.reportTags != null) {
                        startUserEvaluateActivity(
                            ActivityUtils.getTopActivity(),
                            listBean.DOID,
                            listBean.reportTags
                        )
                    }
                }
            }
            if (listBean.isShowShare == "1") {//显示晒单
                holder.reply_hislist_btn?.visible()
                holder.reply_hislist_btn.text = "立即晒单"
                holder.reply_hislist_btn?.singleClickListener {
                    startPublishShareOrder(ActivityUtils.getTopActivity(), listBean.DOID)
                }
            }
            // hgImg is shown only for rank "5".
            if (listBean.rank == "5") {
                holder.hgImg?.visible()
            } else {
                holder.hgImg?.gone()
            }
            //time

            holder.time.text = listBean.createTime

            //gType 为 1 时才显示金额
            if (gType == "1") {
                // TextUtils.isEmpty is true for null or empty, so a missing, "0" or "0.0"
                // planAmount hides the discount line; e.g. "5" is shown as "- 5".
                if (TextUtils.isEmpty(listBean.planAmount) || listBean.planAmount == "0" || listBean.planAmount == "0.0") {
                    holder.discount_price?.gone()
                } else {
                    holder.discount_price?.visible()
                    holder.discount_price?.text = "- ${listBean.planAmount}"
                }
                // 判断payAmount是否为空
                if (!TextUtils.isEmpty(listBean.payAmount) && listBean.payAmount != "0" && listBean.payAmount != "0.0") {
                    // Reached only when payAmount is non-empty and is neither "0" nor "0.0"; rmb,
                    // sfk and pay_price are always shown or hidden together.
                    holder.rmb?.visible()
                    holder.sfk?.visible()
                    holder.pay_price?.visible()
                    holder.pay_price?.text = "${listBean.payAmount}"
                } else {
                    holder.rmb?.gone()
                    holder.sfk?.gone()
                    holder.pay_price?.gone()
                }


            }

            // The chat-now button and the alert appear only when expireDateStr carries non-empty
            // text, and the alert uses the color that checkStringColor returns.
            if (listBean.expireDateStr != null && !TextUtils.isEmpty(listBean.expireDateStr?.text)) {
                holder.chat_now_btn?.visible()
                holder?.alert_msg?.visible()

                holder.alert_msg.text = (listBean.expireDateStr?.text).toString()

                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so the value from checkStringColor must be a valid color string.
                holder.alert_msg.setTextColor(Color.parseColor(checkStringColor(listBean.expireDateStr?.color)))
            } else {
                holder?.alert_msg?.gone()
            }

        }
    }

    /**
     * Built once per inflated row view; its listeners stay attached while bind runs again on each
     * reuse.
     */
    inner class Holder : EpoxyHolder() {

        lateinit var item: View
        lateinit var z2f_select: MyImageView
        lateinit var chat_hislist_btn: MyTextView
        lateinit var reply_hislist_btn: MyTextView
        lateinit var chat_now_btn: MyTextView
        lateinit var applyDelayChat: MyTextView


        //订单号
        lateinit var doid: MyTextView

        //订单状态
        lateinit var status_text: MyTextView

        //高人头像
        lateinit var img: MyImageView

        lateinit var hgImg: ImageView

        lateinit var dp_name: MyTextView

        //价格
        lateinit var price: MyTextView

        //创建时间
        lateinit var time: MyTextView

        //高人名字
        lateinit var name: MyTextView

        //折扣
        lateinit var discount_price: MyTextView

        //实付金额
        lateinit var pay_price: MyTextView
        lateinit var rmb: View
        lateinit var sfk: View
        lateinit var alert_msg: MyTextView

        override fun bindView(itemView: View) {
            item = itemView
            z2f_select = itemView.findViewById(R.id.z2f_select)
            chat_hislist_btn = itemView.findViewById(R.id.chat_hislist_btn)
            reply_hislist_btn = itemView.findViewById(R.id.reply_hislist_btn)
            chat_now_btn = itemView.findViewById(R.id.chat_now_btn)
            applyDelayChat = itemView.findViewById(R.id.applyDelayChat)
            doid = itemView.findViewById(R.id.doid)
            status_text = itemView.findViewById(R.id.status_text)
            img = itemView.findViewById(R.id.img)
            hgImg = itemView.findViewById(R.id.hgImg)
            dp_name = itemView.findViewById(R.id.dp_name)
            price = itemView.findViewById(R.id.price)
            time = itemView.findViewById(R.id.time)
            name = itemView.findViewById(R.id.name)
            discount_price = itemView.findViewById(R.id.discount_price)
            pay_price = itemView.findViewById(R.id.pay_price)
            rmb = itemView.findViewById(R.id.rmb)
            sfk = itemView.findViewById(R.id.sfk)
            // Takes the bean from the tag set in bind rather than capturing it here, because this
            // runs once per holder; system accounts are filtered with the same MUID test as in
            // bind.
            item.singleClickListener(300) {
                if (this@OrderListItemView::block.isInitialized) {
                    val listBean = it.tag
                    if (listBean != null && listBean is OrderListBean.ListBean) {
                        if (listBean.MUID?.lowercase(Locale.getDefault())?.contains("admin") == true || listBean.MUID?.lowercase(Locale.getDefault())?.contains("service") == true) {//如果是系统账号
                            return@singleClickListener
                        }
                        block(listBean)
                    }
                }
            }
            // Opens chat history for the tagged order's DOID; it requires block to be set even
            // though block is not called.
            chat_hislist_btn?.singleClickListener {
                if (this@OrderListItemView::block.isInitialized) {
                    val it = item.tag
                    if (it != null && it is OrderListBean.ListBean) {
                        if (it.MUID?.lowercase(Locale.getDefault())?.contains("admin") == true || it.MUID?.lowercase(Locale.getDefault())?.contains("service") == true) {//如果是系统账号
                            return@singleClickListener
                        }
                        startChatHistoryActivity(ActivityUtils.getTopActivity(), it.DOID)
                    }
                }
            }

            chat_now_btn?.singleClickListener {
                if (this@OrderListItemView::block.isInitialized) {
                    val it = item.tag
                    if (it != null && it is OrderListBean.ListBean) {
                        // IS_MASTER decides the chat partner: the order's UID when true, its MUID
                        // otherwise, with the DOID passed in both cases.
                        if (IS_MASTER) {
                            startChatActivity(
                                ActivityUtils.getTopActivity(),
                                it.UID,
                                doid = it.DOID
                            )
                        } else {
                            startChatActivity(
                                ActivityUtils.getTopActivity(),
                                it.MUID,
                                doid = it.DOID
                            )
                        }
                    }
                }
            }

            applyDelayChat.singleClickListener {
                if (this@OrderListItemView::applyDelayChatBlock.isInitialized) {
                    val it = item.tag
                    if (it != null && it is OrderListBean.ListBean) {
                        applyDelayChatBlock(it!!)
                    }
                }
            }
            // Assigned here, after the listeners are installed; bind reads it, so bindView has to
            // finish before bind runs.
            alert_msg = itemView.findViewById(R.id.alert_msg)
        }


    }

}
