/*
 * Shows a gift box dialog in two stages. init() plays box_anim on the closed-box image. When that
 * animation ends, it reveals the open button, and a tap on it runs the callback stored through
 * setBlock. The caller then passes coupon text to showQuan(), which hides the closed image, plays
 * box_anim2 on the open image and turns the button into a shortcut that opens the master list
 * screen. Both stages read the views and context captured in initView, so they only work after the
 * dialog's content view exists.
 */
package com.lorraro.providence.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import com.blankj.utilcode.util.ActivityUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMasterListActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class NewBoxDialog : NormalDialog<NewBoxDialog>() {

    /**
     * Taken from the content view in initView and null before then; both
     * AnimationUtils.loadAnimation calls depend on it.
     */
    var context: Context? = null
    var image: MyImageView? = null
    var image_open: MyImageView? = null
    var btn_open: MyTextView? = null
    var textCoupon: MyTextView? = null
    var llCoupon: LinearLayout? = null

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        context = contentView?.context
        windowBackground(R.drawable.transparency)
        image = contentView?.findViewById(R.id.image)
        image_open = contentView?.findViewById(R.id.image_open)
        btn_open = contentView?.findViewById(R.id.btn_open)
        textCoupon = contentView?.findViewById(R.id.text_coupon)
        llCoupon = contentView?.findViewById(R.id.ll_coupon)
        dialogDismissListener {
        }
    }

    override fun provideContentLayout(): Int = R.layout.dialog_box

    /**
     * 关闭和开启动画
     */
    fun init() {
        val anim = AnimationUtils.loadAnimation(context, R.anim.box_anim)
        anim?.interpolator = LinearInterpolator()
        anim?.apply {
            image?.startAnimation(this)
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {

                }

                // The button is shown and wired only after the closing animation finishes, so a
                // tap cannot run myBlock while the box is still moving.
                override fun onAnimationEnd(animation: Animation?) {
                    stopAnim()
                    //显示按钮
                    btn_open.visible()
                    // myBlock is read when the tap happens, not here, so setBlock may be called at
                    // any point before the user taps.
                    btn_open?.singleClickListener {
                        myBlock?.invoke()
                    }
                }

                override fun onAnimationStart(animation: Animation?) {

                }

            })
        }
    }

    fun stopAnim() {
        // If btn_open was never bound, neither image's animation is cleared, even though the
        // images themselves may exist.
        if (btn_open != null) {
            image?.clearAnimation()
            image_open?.clearAnimation()
            image?.animation?.cancel()
            image_open?.animation?.cancel()
        }
    }

    fun setBlock(block: (() -> Unit)? = null) {
        myBlock = block
    }

    //显示优惠券
    @SuppressLint("SetTextI18n")
    fun showQuan(s: String) {
        textCoupon?.text = s
        image?.inVisible()
        image_open.visible()
        val anim =
            AnimationUtils.loadAnimation(context, R.anim.box_anim2)
        anim?.interpolator = LinearInterpolator()
        anim?.apply {
            image_open?.startAnimation(this)
            // The label and tap handler change as soon as showQuan starts, not when box_anim2
            // ends, so the button already acts as the coupon shortcut during the opening
            // animation.
            btn_open?.text = "立即使用"
            btn_open?.singleClickListener {
                val activity: Activity = ActivityUtils.getTopActivity()
                // The top activity is fetched at tap time, so the new screen is launched from
                // whatever activity is in front when the user taps.
                this@NewBoxDialog.startMasterListActivity(activity)
                dismiss()
                stopAnim()
            }
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The coupon row is made visible only after box_anim2 ends, so the coupon text
                    // set above stays hidden while the box opens.
                    stopAnim()
                    llCoupon.visible()
                }

                override fun onAnimationStart(animation: Animation?) {

                }

            })
        }
    }

    //监听方法
    var myBlock: (() -> Unit)? = null


    companion object {
        /**
         * The getter builds a new dialog on each access, so this is not a shared instance and no
         * state carries over between uses.
         */
        val instance: NewBoxDialog
            get() {
                return NewBoxDialog()
            }
    }

}
