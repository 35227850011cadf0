/*
 * Glide target that puts the loaded GifDrawable into the shared dialog's ivImage and starts its
 * animation. The dialog element must be non-null when the resource arrives. If ivImage is missing,
 * only the drawable assignment is skipped, and start() still runs.
 */
package com.lorraro.providence.ui.activity

import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorraro.providence.R
import com.lorraro.providence.util.HongbaoDialog1
import kotlin.jvm.internal.Ref

class GetSystemInfoGifTarget(private val dialogView: Ref.ObjectRef<HongbaoDialog1?>) :
    SimpleTarget<GifDrawable>() {
    override fun onResourceReady(
        resource: GifDrawable,
        transition: Transition<in GifDrawable>?
    ) {
        dialogView.element!!.findViewById<ImageView>(R.id.ivImage)?.setImageDrawable(resource)
        resource.start()
    }
}
