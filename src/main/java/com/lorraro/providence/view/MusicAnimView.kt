/*
 * Draws a partial strip of a bitmap, built from default_bg_2, on top of the normal image.
 * onMeasure creates that bitmap once, scaled to the measured size. setValue converts a fraction
 * into a pixel width measured against a fixed 60 dp and redraws the view. draw then copies that
 * many columns of the bitmap onto the same columns of the view. The strip starts at the left edge,
 * or at the right edge when isLeft is false.
 */
package com.lorraro.providence.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.Utils
import com.lorraro.providence.R
import com.lorraro.providence.ext.getDp

class MusicAnimView(context: Context,attributeSet: AttributeSet?, defStyleAttr: Int) : MyImageView(context,attributeSet, defStyleAttr) {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    init {


        init(context,attributeSet)
    }

    /**
     * Computed on first use; this is the full width against which setValue scales its fraction.
     */
    val dp60 by lazy {
        getDp(60)
    }

    lateinit var defaultBitmap :Bitmap
    lateinit var defaultBitmapWhite :Bitmap
    var valueWidth :Int = 0
    var selectColor = Color.WHITE

    fun setValue(value :Float,isLeft :Boolean = true){

        this.isLeft  = isLeft
        // For example, value 0.5 gives half of 60 dp. The value is not clamped, so values outside
        // 0 to 1 give widths beyond 60 dp or below zero.
        valueWidth = (dp60*value).toInt()

        invalidate()
    }
    private var isMeasure = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The bitmap is built once, at the first measure with a non-zero size, at the size
        // measured then. Later size changes keep that bitmap, and draw must not run before this.
        if(!isMeasure && measuredWidth > 0 && measuredHeight > 0) {
            isMeasure = true
            defaultBitmapWhite = createB(R.drawable.default_bg_2)
        }
    }
    /**
     * Decodes in two passes. The first pass reads only the resource's bounds so
     * calculateInSampleSize can pick a downsampling factor for the measured size. The second pass
     * decodes at that factor. The result is then scaled to exactly measuredWidth by
     * measuredHeight.
     */
    private fun createB(res :Int):Bitmap{
        val options: BitmapFactory.Options = BitmapFactory.Options()
        val resources : Resources = Utils.getApp().resources


        //这里可以自己修改分辨率
        options.inJustDecodeBounds = true
        // Turning off inScaled stops the decoder from density-scaling the resource, so only the
        // sample size reduces it.
        options.inScaled = false
        options.inPreferredConfig = Bitmap.Config.ARGB_8888

        //先取出宽高 填充父布局宽高
        BitmapFactory.decodeResource(resources, res, options)
        options.inSampleSize = ImageUtils.calculateInSampleSize(
            options,
            measuredWidth,
            measuredHeight
        )

        //载入正式的bitmap
        options.inJustDecodeBounds = false
        options.inScaled = false
        var  bitmap = BitmapFactory.decodeResource(resources, res, options)
        bitmap.density = resources.displayMetrics.densityDpi
        // Needs a completed measure pass, because a zero width or height would make
        // createScaledBitmap throw; the size check in onMeasure keeps that from happening.
        bitmap = Bitmap.createScaledBitmap(bitmap, measuredWidth, measuredHeight,  true);

        return bitmap
    }

    private fun createDrawable(res :Int):Drawable{
        val drawable = ResourceUtils.getDrawable(res)
        drawable.setBounds(0,0,getDp(60),getDp(13))
        return drawable
    }

    private var isLeft = true

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        // Until onMeasure has built the bitmap, only the base image is drawn.
        if (!::defaultBitmapWhite.isInitialized) return
        if(isLeft){
            // Source and destination rects are the same, so the bitmap is copied one to one with
            // no stretching. For example, valueWidth 90 copies columns 0 to 89 across the full
            // height.
            val a1 =  Rect(0,0,valueWidth,measuredHeight)
            val a2 =  Rect(0,0,valueWidth,measuredHeight)

            canvas?.drawBitmap(defaultBitmapWhite,a1,a2,null)
        }else{
            // Mirrors the left case, anchored at the right edge: it copies the columns from
            // measuredWidth - valueWidth up to measuredWidth.
            val a1 =  Rect(measuredWidth-valueWidth,0,measuredWidth,measuredHeight)
            val a2 =  Rect(measuredWidth-valueWidth,0,measuredWidth,measuredHeight)

            canvas?.drawBitmap(defaultBitmapWhite,a1,a2,null)
        }

    }

    fun init(context: Context, attributeSet: AttributeSet?) {
    }
}
