/*
 * Forwards with() to Glide.with; @JvmStatic lets Java code call GlideApp.with(context) without
 * going through INSTANCE.
 */
package com.lorraro.providence

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Glide 的生成入口（本构建不跑 Glide 的注解处理器）：with() 给出该 Context 的 RequestManager，
 * 链式调用与 Glide.with 相同。
 */
object GlideApp {
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)
}
