/*
 * Bottom-anchored, full-width dialog that collects a sex choice, a birthday and a row of photos.
 * initView finds the views, passes the birthday view to BirthdayClickAction and wires the two sex
 * options as a toggle that stores "1" or "2" in selectSexStr. BirthdaySelectListener later writes
 * selectBirthdayStr and reads pvTime. createImageFlex rebuilds the photo row from images on every
 * call and hands this dialog to the photo and add-photo click listeners.
 */
package com.lorraro.providence.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.view.TimePickerView
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.google.android.flexbox.FlexboxLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lorraro.providence.R
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.requestWh
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class LiveRoomUserWriteInfoDialog : NormalDialog<LiveRoomUserWriteInfoDialog>() {
    /**
     * "1" for the boy option and "2" for the girl option. initView's performClick sets it to "1"
     * before the user touches anything.
     */
    private var selectSexStr: String? = null
    /**
     * Internal so that BirthdaySelectListener can store the picked date's solar-calendar text
     * here.
     */
    internal var selectBirthdayStr: String? = null
    /**
     * Read by BirthdaySelectListener. When it is null, null is passed to
     * MyTimeUtils.getTimeByDate.
     */
    internal var pvTime: TimePickerView? = null
    /**
     * Holds the photo row's contents. Changes show on screen only after createImageFlex runs
     * again.
     */
    val images = mutableListOf<LocalMedia>()
    val dpWh = 80.getDp
    var image_flex: FlexboxLayout? = null
    lateinit var inf: LayoutInflater

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.live_room_gift_root)
        val dialogWindow = dialog?.window
        dialogWindow?.setWindowAnimations(R.style.itemAnim) // 添加动画
        dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        dialogWindow?.setGravity(Gravity.BOTTOM)
        // image_flex must be set before createImageFlex runs, because createImageFlex does nothing
        // while it is null.
        image_flex = contentView?.findViewById(R.id.image_flex)
        createImageFlex()

        val selectBirthday = contentView?.findViewById<MyTextView>(R.id.selectBirthday)
        selectBirthday?.singleClickListener(block = BirthdayClickAction(this, selectBirthday))

        val sexRoot = contentView?.findViewById<View>(R.id.sexRoot)

        val tx_boy = contentView?.findViewById<MyTextView>(R.id.txBoy)
        val iv_boy = contentView?.findViewById<MyImageView>(R.id.ivBoy)

        val ivGirl = contentView?.findViewById<View>(R.id.ivGirl)

        val tx_girl = contentView?.findViewById<MyTextView>(R.id.txGirl)
        val iv_girl = contentView?.findViewById<MyImageView>(R.id.ivGirl1)

        sexRoot?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tx_boy?.setTextColor(ContextCompat.getColor(v.context, R.color.colorPrimary))
                iv_boy?.setImageResource(R.mipmap.cart_sc_gw_xz)

                tx_girl?.setTextColor(ContextCompat.getColor(v.context, R.color.aeaeae))
                iv_girl?.setImageResource(R.mipmap.cart_sc_gw_wx)

                selectSexStr = "1" //男
            }
        })

        ivGirl?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tx_boy?.setTextColor(ContextCompat.getColor(v.context, R.color.aeaeae))
                iv_boy?.setImageResource(R.mipmap.cart_sc_gw_wx)

                tx_girl?.setTextColor(ContextCompat.getColor(v.context, R.color.colorPrimary))
                iv_girl?.setImageResource(R.mipmap.cart_sc_gw_xz)

                selectSexStr = "2" //女
            }

        })

        // Runs after both listeners are set, so the boy option is highlighted and selectSexStr
        // starts as "1" instead of null.
        sexRoot?.performClick()
    }

    override fun provideDialogWidth() = getScreenWidth()

    override fun provideContentLayout(): Int {
        return R.layout.dialog_liveroom_user_writeinfo
    }

    fun createImageFlex() {
        try {
            // The inflater is created once, from the content view's context, and reused on later
            // rebuilds.
            if (!this::inf.isInitialized) {
                inf = LayoutInflater.from(mContentView?.context)
            }
            image_flex?.let { flex ->
                if (flex.childCount > 0) {
                    // Clearing first keeps repeated calls from stacking duplicate thumbnails and
                    // add tiles.
                    flex.removeAllViews()
                }
                images.forEachIndexed { _, media ->
                    if (media != null) {
                        //填充标签
                        val imgPath = media.compressPath
                        // Inflated against flex for its layout params but not attached, so the
                        // explicit addView below adds it exactly once.
                        val view = inf.inflate(R.layout.item_feedback_img, flex, false)
                        val root = view.findViewById<View>(R.id.iv_del)
                        val img = view.findViewById<MyImageView>(R.id.img)
                        flex.addView(view)
                        // Only the iv_del view is sized to dpWh square, and only it gets the click
                        // listener that holds this media item.
                        root.requestWh(dpWh, dpWh)
                        img.loadRound(imgPath)
                        root.setOnClickListener(FlexImageClickListener(media, flex, this))
                    }
                }
                // The add tile appears only while there are fewer than three children. With 2
                // photos the tile becomes the third child, and with 3 photos no tile is added.
                if (flex.childCount < 3) {
                    val iv = MyImageView(flex.context)
                    flex.addView(iv)
                    val addWh = 70.getDp

                    iv.requestWh(addWh, addWh)
                    iv.scaleType = ImageView.ScaleType.FIT_XY
                    iv.setImageResource(R.mipmap.dd_pj_tp)
                    iv.setOnClickListener(AddImageClickListener(this))
                }
            }

        } catch (exception: Exception) {
        }

    }

}
