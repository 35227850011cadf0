/*
 * Shows each product group as a row of equal-width option chips in a FlexboxLayout and tracks one
 * selected option across all rows. The selection lives in the bean field. A chip tap calls
 * setBean, which stores it and rebinds every row so that chips whose dpid matches are highlighted,
 * then passes the option to the onClick callback. Chips are rebuilt from scratch on every bind.
 */
package com.lorraro.providence.adapter

import android.view.Gravity
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.R
import com.lorraro.providence.entity.FindMasterBean
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.view.MyTextView

class FindMasterAdapter : BaseQuickAdapter<FindMasterBean.ProductBean, BaseViewHolder>(R.layout.item_findmaster) {
    private var block: ((bean: FindMasterBean.ProductBean.DataBean) -> Unit)? = null
    private var bean: FindMasterBean.ProductBean.DataBean? = null

    /**
     * Both sizes are pixel values from the dp extension; the width is computed once, when the
     * adapter is created.
     */
    var itemHeight = 36.dp
    /**
     * Three chips fit per row: on a 1080 px screen where 130.dp is 390 px, each chip is (1080 -
     * 390) / 3 = 230 px wide.
     */
    var itemWidth = (getScreenWidth() - 130.dp) / 3

    override fun convert(holder: BaseViewHolder, item: FindMasterBean.ProductBean) {
        val flexLayout = holder.getView<FlexboxLayout>(R.id.flexLayout)
        // Clears chips left over from the recycled row's previous group.
        if (flexLayout.childCount > 0) flexLayout.removeAllViews()
        flexLayout.setPadding(45.dp, 0, 45.dp, 0)
        // A null data list leaves the row empty.
        item.data?.let {
            for (i in it.indices) {
                // A missing entry stops filling the rest of the row
                val bean = it[i] ?: return
                // The chip is added before its params are read, because addView gives it
                // FlexboxLayout.LayoutParams; before that its params are null and the cast would
                // throw.
                MyTextView(context).let { tv ->
                    flexLayout.addView(tv)
                    val params = tv.layoutParams as FlexboxLayout.LayoutParams
                    params.apply {
                        width = itemWidth
                        height = itemHeight
                    }
                    tv.apply {
                        gravity = Gravity.CENTER
                        textSize = 14f
                        layoutParams = params
                        text = bean.dpName
                        setBackgroundResource(R.drawable.find_password_item_bg)
                        // The local bean shadows the field, hence the qualified access; matching
                        // is by dpid rather than by object identity.
                        if (this@FindMasterAdapter.bean?.dpid == bean.dpid ){
                            isSelected=true
                            setTextColor(ContextCompat.getColor(context, R.color.white))

                        }else{
                            isSelected=false
                            setTextColor(ContextCompat.getColor(context, R.color.aeaeae))
                        }

                        // The selection is stored and every row redrawn before the callback runs.
                        setOnClickListener { _ ->
                            this@FindMasterAdapter.setBean(bean)
                            block?.invoke(bean)
                        }
                    }
                }


            }
        }
    }

    fun setBean(bean: FindMasterBean.ProductBean.DataBean) {
        this.bean = bean
        notifyDataSetChanged()
    }

    fun onClick(block: (bean: FindMasterBean.ProductBean.DataBean) -> Unit) {
        this.block = block
    }
}
