// Stand-in for uCrop's ScreenUtils (com.yalantis.ucrop.util; not the vendor's code).
package com.yalantis.ucrop.util

import android.content.Context

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels
}
