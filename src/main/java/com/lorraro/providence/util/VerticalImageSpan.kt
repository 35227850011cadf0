package com.lorraro.providence.util

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.blankj.utilcode.util.Utils
import com.lorraro.providence.view.CenteredImageSpan

/**
 * 与文字垂直居中的图片（原尺寸的 bitmap）
 */
class VerticalImageSpan(bitmap: Bitmap) : CenteredImageSpan(
    BitmapDrawable(Utils.getApp().resources, bitmap).apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
)
