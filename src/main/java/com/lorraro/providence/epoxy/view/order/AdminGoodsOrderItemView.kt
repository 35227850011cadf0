/*
 * Epoxy model for one row in the admin goods-order list, filled from an OrderListBean.ListBean.
 * Holder looks up the row's views once per item view in bindView, and bind then writes the current
 * order into them each time the model is bound. bind fills the order number, status, price and
 * time, rebuilds the goods cells, and shows or hides the waybill section. It also sets the buyer
 * remark, whose edit button opens the remarks screen. listBean must be assigned before binding,
 * and the layout inflater is created lazily and kept on the model.
 */
package com.lorraro.providence.epoxy.view.order

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.R
import com.lorraro.providence.entity.OrderListBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startGoodsOrderDetailActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ui.activity.AdminOnlyGoodsOrderRemarksActivity
import com.lorraro.providence.util.ClipboardUtils
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

/**
 * The layout named here must contain every id that Holder.bindView looks up, or the lateinit view
 * fields would hold nulls from findViewById.
 */
@EpoxyModelClass(layout = R.layout.item_admin_goods_order)
abstract class AdminGoodsOrderItemView : EpoxyModelWithHolder<AdminGoodsOrderItemView.Holder>() {

    /**
     * Must be set before the model is bound; otherwise bind returns early and the recycled row
     * keeps whatever the previous order left in it.
     */
    lateinit var listBean: OrderListBean.ListBean

    lateinit var inf: LayoutInflater // 视图载入类

    /** When set, a tap on the row calls it with (0, order) instead of opening the order. */
    var block: ((Int, OrderListBean.ListBean) -> Unit)? = null

    @SuppressLint("SetTextI18n")
    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::listBean.isInitialized) return

        // The holder's click listener is first set in bindView, where it reads the bean from
        // this tag, and is set again on every bind below. The tag must be refreshed on every
        // bind, or a recycled row would open the previous order.
        holder.item.tag = this.listBean
        // block is read once per bind, so the tap uses the value it had at bind time; reassigning
        // it takes effect only after the next bind.
        val b = block
        holder.item.setOnClickListener {
            // The first argument passed to block is always 0 here.
            if (b != null) b(0, listBean)
            else startGoodsOrderDetailActivity(ActivityUtils.getTopActivity(), listBean.soid)
        }
        holder.orderNo.text = listBean.soid.toString()
        holder.status_text.text = listBean.statusName.toString()
        // Prefixes the yuan sign to the string form of total_money without any number formatting.
        holder.price.text = "¥${listBean.total_money}"
        holder.time.text = listBean.createTime

        // 商品列表
        if (listBean.data.isNullOrEmpty()) {
            holder.goods_layout.gone()
        } else {
            holder.goods_layout.visible()
            // 清空原来的商品列表
            if (holder.goods_layout.childCount > 0)
                // Rows are recycled, so without this the previous order's goods cells would stay
                // above the new ones.
                holder.goods_layout.removeAllViews()

            // 开始添加商品
            if (!::inf.isInitialized) {
                // The inflater is taken from the first bound holder's context and then reused for
                // every later bind of this model.
                inf = LayoutInflater.from(holder.goods_layout.context) //获取布局加载器
            }
            listBean.data?.forEach { bean->
                var cellView: View = inf.inflate(R.layout.item_admin_goods_cell, null) //获取商品Cell
                holder.goods_layout.addView(cellView)
                var name: MyTextView = cellView.findViewById<MyTextView>(R.id.name)
                var num: MyTextView = cellView.findViewById<MyTextView>(R.id.num)
                var attr: MyTextView = cellView.findViewById<MyTextView>(R.id.attr)
                name.text = bean.name
                // For example, a count of 3 shows as "x3".
                num.text = "x${bean.count}"
                attr.text = bean.attr_str.toString()
            }
        }

        // 物流单号
        if (listBean.express_num.isNullOrEmpty()) {
            holder.waybillLayout.gone()
        } else {
            holder.waybillLayout.visible()
            holder.waybill.text = "物流：${listBean.express_num ?: ""}"
            // The listener is set again on each bind, so it always copies the number of the order
            // bound last.
            holder.copyWaybillNum.singleClickListener {
                ClipboardUtils.copyText(listBean.express_num ?: "")
                showShortMsg("复制成功")
            }
        }

        // 买家备注
        holder.remark.text = "买家备注：${if (listBean.remark.isNullOrEmpty()) "暂无" else listBean.remark}"
        // Always shown, whatever the remark or order status.
        holder.editOrAddRemark.visible()
        holder.editOrAddRemark.singleClickListener {
            val intent = Intent(it.context, AdminOnlyGoodsOrderRemarksActivity::class.java)
            // The order id goes under "DOID" and the current remark, or an empty string when null,
            // goes under "KEY" for the remarks screen.
            intent.putExtra("DOID", this.listBean.soid)
            intent.putExtra("KEY", this.listBean.remark ?: "")
            ActivityUtils.startActivity(intent)
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var item: View
        lateinit var orderNo: MyTextView // 订单号
        lateinit var status_text: MyTextView // 状态
        lateinit var goods_layout: MyLinearLayout // 商品列表
        lateinit var name: MyTextView // 商品名
        lateinit var price: MyTextView // 价格
        lateinit var time: MyTextView // 创建时间
        lateinit var remark: TextView // 买家备注
        lateinit var editOrAddRemark: TextView // 编辑备注
        lateinit var waybillLayout: LinearLayout // 物流单号
        lateinit var waybill: MyTextView // 物流单号
        lateinit var copyWaybillNum: MyTextView // 复制物流单号

        /**
         * Runs once when Epoxy creates the holder for an item view, before any bind.
         */
        override fun bindView(itemView: View) {
            item = itemView
            orderNo = itemView.findViewById(R.id.orderNo)
            status_text = itemView.findViewById(R.id.status_text)
            price = itemView.findViewById(R.id.price)
            time = itemView.findViewById(R.id.time)
            goods_layout = itemView.findViewById(R.id.goods_layout)
            remark = itemView.findViewById(R.id.remark)
            editOrAddRemark = itemView.findViewById(R.id.editOrAddRemark)
            waybillLayout = itemView.findViewById(R.id.waybillLayout)
            waybill = itemView.findViewById(R.id.waybill)
            copyWaybillNum = itemView.findViewById(R.id.copyWaybillNum)

            // This listener reads the order from the item's tag and stays in effect only until
            // bind installs its own listener.
            itemView.setOnClickListener {
                val tag = item.tag
                // If the tag is missing or is not an order bean, the tap does nothing.
                if (tag != null && tag is OrderListBean.ListBean) {
                    startGoodsOrderDetailActivity(ActivityUtils.getTopActivity(), tag.soid)
                }
            }
        }
    }

}
