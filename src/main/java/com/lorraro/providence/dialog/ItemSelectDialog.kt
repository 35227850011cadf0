/*
 * A full-width AlertDialog anchored to the bottom of the screen that lists ItemBean rows. onCreate
 * sets the layout and window and binds the views. setItems then rebuilds the list, inflating one
 * row per item with separator lines between rows. Clicking a row dismisses the dialog and reports
 * the row's position and item. Long-pressing a row calls longClickBlock if it was set. Rows with
 * certain texts show a free-count badge read from SPStaticUtils. show, dismiss and hide discard
 * any exception thrown by the superclass.
 */
package com.lorraro.providence.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SPStaticUtils
import com.lorraro.providence.R
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.requestHeight
import com.lorraro.providence.ext.requestWh
import com.lorraro.providence.ext.screenWidth
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

/**
 * The constructor is private, so instances come only from getInstance, which applies the
 * custom_dialog3 theme.
 */
open class ItemSelectDialog private constructor(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {
    private var rootView: MyFrameLayout? = null
    private var itemsLinearLayout: MyLinearLayout? = null
    private val inf: LayoutInflater by lazy { LayoutInflater.from(context) }
    var longClickBlock: ((Int, ItemBean) -> Unit)? = null

    companion object {
        fun getInstance(context: Context): ItemSelectDialog {
            return ItemSelectDialog(context, R.style.custom_dialog3)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_item_select)
        // ColorDrawable(0) is fully transparent, and zero decor padding lets the layout reach the
        // window edges.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        val dialogWindow: Window? = this.window
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        // The width is set after setContentView and written back through attributes so that the
        // sheet spans the full screen width.
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
        dialogWindow?.attributes = lp
        initView()
    }

    private fun initView() {
        rootView = findViewById(R.id.rootView)
        rootView?.setBackgroundColor(Color.TRANSPARENT)
        // rootView fills the dialog, so a tap that lands on it rather than on a row closes the
        // dialog.
        rootView?.setOnClickListener {
            dismiss()
        }
        itemsLinearLayout = findViewById(R.id.items_linearLayout)
        val dialog_item_tv_cancel = findViewById<View>(R.id.cancel)
        dialog_item_tv_cancel?.setOnClickListener {
            dismiss()
        }
    }

    /** 调用方也写 rootLayoutView */
    val rootLayoutView: MyLinearLayout?
        @JvmName("rootLayoutViewOf") get() = getRootLayoutView()

    /**
     * This returns null until onCreate has run initView.
     */
    fun getRootLayoutView(): MyLinearLayout? {
        return itemsLinearLayout
    }

    /*
        设置菜单
     */
    fun setItems(items: MutableList<ItemBean>? = null, block: ((Int, ItemBean) -> Unit)? = null) {
        // Call this only after show has triggered onCreate. Otherwise itemsLinearLayout is null
        // and no rows are added. A null list leaves the existing rows unchanged, while an empty
        // list clears them.
        if (items != null) {
            if ((itemsLinearLayout?.childCount ?: 0) > 0) {
                itemsLinearLayout?.removeAllViews()
            }
            for (i in 0 until items.size) {
                createTv(itemsLinearLayout, items[i], i, block)
                // Separators go only between rows. For example, 3 items give rows 0, 1 and 2 with
                // 2 lines.
                if (i != items.size - 1) {
                    createLine(itemsLinearLayout)
                }
            }
        }
    }

    private fun createLine(layout: MyLinearLayout?) {
        val line = View(context)
        line.setBackgroundColor(0xFFF0F0F0.toInt())
        layout?.addView(line)
        line.requestWh(screenWidth, 0.3.dp)
    }

    private fun createTv(layout: MyLinearLayout?, it: ItemBean?, position: Int, block: ((Int, ItemBean) -> Unit)? = null) {
        it ?: return
        val view = inf.inflate(R.layout.item_select_dialog_tv, null)
        val item_dialog_tv = view.findViewById<MyTextView>(R.id.tvContent)
        val tvFree = view.findViewById<MyTextView>(R.id.tvFree)
        // The counts are read again for every row, so the badges reflect the stored values at the
        // time setItems runs.
        val delayedNumber = SPStaticUtils.getInt("OrderDelayedNumber")
        val voiceNumber = SPStaticUtils.getInt("OrderVoiceNumber")
        val voiceContent = SPStaticUtils.getString("OrderVoiceContent")
        val text = it.text
        // The badge is shown only for the two matching texts when the count is above 0. Rows with
        // any other text keep tvFree as the inflated layout defines it.
        if(text == "免费申请延时沟通"){
            if(delayedNumber > 0){
                tvFree.text = "专享免费${delayedNumber}次"
                tvFree.visible()
            }else{
                tvFree.gone()
            }
        }else if(text == voiceContent){
            if(voiceNumber > 0){
                tvFree.text = "专享免费${voiceNumber}次"
                tvFree.visible()
            }else{
                tvFree.gone()
            }
        }
        val colorText = it.colorText
        if (colorText.isNullOrEmpty()) {
            item_dialog_tv.text = text ?: ""
        } else {
            val builder = StringBuilder(it.text + "    ")
            val spannableStringBuilder = SpannableStringBuilder(builder.toString())
            // The start argument is evaluated before append runs. For example, text "A" gives "A
            // " of length 5, and colorText "xy" is then coloured over 5 to 7.
            spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, it.color)), spannableStringBuilder.length, spannableStringBuilder.append(it.colorText.toString()).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            item_dialog_tv.setText(spannableStringBuilder)
        }

        layout?.addView(view)
        view.requestHeight(49.dp)
        // The dialog is dismissed before the callback, so the callback runs with the dialog
        // already closing.
        view.setOnClickListener { _ ->
            dismiss()
            block?.invoke(position, it)
        }
        // The long-press listener is attached only if longClickBlock was set before setItems.
        // Setting it afterwards does not affect rows that already exist.
        if (longClickBlock != null) {
            view.setOnLongClickListener { _ ->
                longClickBlock?.invoke(position, it)
                return@setOnLongClickListener true
            }
        }
    }

    /**
     * This applies the same spanning logic as createTv to a text view the caller supplies.
     */
    fun setColorText(tv: MyTextView, it: ItemBean) {
        val colorText = it.colorText
        if (colorText.isNullOrEmpty()) {
            tv.text = it.text ?: ""
        } else {
            val builder = StringBuilder(it.text + "    ")
            val spannableStringBuilder = SpannableStringBuilder(builder.toString())
            spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, it.color)), spannableStringBuilder.length, spannableStringBuilder.append(it.colorText.toString()).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv.setText(spannableStringBuilder)
        }
    }

    override fun show() {
        // Any exception from the superclass is dropped, so a failed show leaves the caller
        // running. dismiss and hide below do the same.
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
