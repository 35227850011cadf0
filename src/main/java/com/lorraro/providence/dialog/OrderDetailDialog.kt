/*
 * Bottom-anchored, full-width list dialog that shows one row per ItemBean with dividers between
 * rows. onCreate must run, which happens on show(), before setItems can add anything, because the
 * row container and count label are only looked up there. Each tapped row dismisses the dialog and
 * reports its index and item to the caller's block. Its copy-link button reports the index plus
 * 100 instead, so a single callback can tell the two actions apart. show, dismiss and hide swallow
 * any exception thrown by the framework.
 */
package com.lorraro.providence.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.lorraro.providence.R
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.requestHeight
import com.lorraro.providence.ext.requestWh
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

/**
 * 自定义弹窗
 * */
open class OrderDetailDialog private constructor(context: Context, themeResId: Int) :
    AlertDialog(context, themeResId) {

    companion object {
        fun getInstance(context: Context): OrderDetailDialog {
            // The constructor is private, so this factory is the only way to build the dialog, and
            // it always applies the custom_dialog3 theme.
            return OrderDetailDialog(context, R.style.custom_dialog3)
        }
    }

    private var rootView: MyFrameLayout? = null

    private var itemsLinearLayout: MyLinearLayout? = null //订单列表
    private var item_number: MyTextView? = null
    private val inf by lazy { LayoutInflater.from(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_item_order_detail)
        window?.let {
            // A ColorDrawable of 0 is fully transparent, so only the layout's own backgrounds are
            // drawn.
            it.setBackgroundDrawable(ColorDrawable(0))
            it.decorView?.setPadding(0, 0, 0, 0)
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(R.style.itemAnim)
        }
        setCanceledOnTouchOutside(true)//弹窗之外的地方可以点击取消
        val attributes = window?.attributes
        // Width is forced to MATCH_PARENT after setContentView so the bottom sheet spans the
        // screen instead of taking the theme's default dialog width.
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
        initView()
    }


    private fun initView() {
        rootView = findViewById(R.id.rootView)
        rootView?.apply {
            setBackgroundColor(0)
            // The root fills the window, so a tap on any area not covered by a child view
            // dismisses the dialog.
            setOnClickListener {
                dismiss()
            }
        }
        item_number = findViewById(R.id.item_number)
        itemsLinearLayout = findViewById<MyLinearLayout>(R.id.items_linearLayout)

        findViewById<View>(R.id.cancel)?.apply {
            setOnClickListener {
                dismiss()
            }
        }
    }

    //筛选列表
    fun setItems(
        items: List<ItemBean>? = null,
        block: ((Int, ItemBean) -> Unit)? = null
    ) {
        // A null list leaves the existing rows untouched. An empty list clears them but never
        // updates the count label, because the loop body does not run.
        if (items != null) {
            if ((itemsLinearLayout?.childCount ?: 0) > 0)
                itemsLinearLayout?.removeAllViews()
            items.forEachIndexed { i, item ->
                item_number?.text = "视频数量: ${items.size}"
                createTv(itemsLinearLayout, item, i, block)
                // A divider goes only between rows, so n items produce n-1 lines.
                if (i != items.size - 1) {
                    createLine(itemsLinearLayout)
                }
            }
        }
    }

    /**
     * Stays null until onCreate has run.
     */
    fun getRootLayoutView(): MyLinearLayout? = itemsLinearLayout

    private fun createLine(layout: MyLinearLayout?) {
        val line = View(context)
        // Written as a hex literal above Int.MAX_VALUE, the value is a Long in Kotlin, so toInt()
        // keeps the same 32 ARGB bits as a negative Int colour.
        line.setBackgroundColor(0xfff0f0f0.toInt())
        layout?.addView(line)
        line.requestWh(getScreenWidth(), 0.3.dp)
    }

    //初始化筛选tv
    private fun createTv(
        layout: MyLinearLayout?,
        item: ItemBean?,
        position: Int,
        block: ((Int, ItemBean) -> Unit)? = null
    ) {
        if (item != null) {
            val inflate = inf.inflate(R.layout.item_order_detail_dialog_tv, null)
            val tv: MyTextView = inflate.findViewById(R.id.des)
            val copy_link = inflate.findViewById<MyTextView>(R.id.copy_link)
            if (item.colorText.isNullOrEmpty()) {
                tv.text = item.text ?: ""
            } else {
                // The text gets four trailing spaces, and the coloured part starts right after
                // them. For text "A" and colorText "BC", first is 5 and the span covers 5 to 7.
                val builder = SpannableStringBuilder("${item.text}    ")
                val first = builder.length
                builder.append(item.colorText.toString())
                builder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, item.color)),
                    first, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tv.text = builder
            }
            layout?.addView(inflate)
            inflate.requestHeight(49.dp)
            copy_link.setOnClickListener {
                dismiss()
                // Offsetting by 100 keeps copy-link events apart from row taps only while the list
                // has at most 100 items.
                block?.invoke(position + 100, item)
            }
            inflate.setOnClickListener {
                dismiss()
                block?.invoke(position, item)
            }
        }
    }

    /**
     * Uses the same plain-or-coloured rule as createTv, so callers can style their own text views
     * to match the rows.
     */
    fun setColorText(tv: MyTextView, it: ItemBean) {
        if (it.colorText.isNullOrEmpty()) {
            tv.text = it.text ?: ""
        } else {
            val builder = SpannableStringBuilder("${it.text}    ")
            val first = builder.length
            builder.append(it.colorText.toString())
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, it.color)),
                first, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tv.text = builder
        }
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {

        }
    }

    override fun onStart() {
        super.onStart()

    }

    override fun dismiss() {
        try {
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
}
