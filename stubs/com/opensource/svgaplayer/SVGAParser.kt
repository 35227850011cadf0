// Stand-in for the SVGA animation player (com.opensource.svgaplayer; not the vendor's code). No
// SVGA file is decoded here: decoding answers onError, and the view stays a plain ImageView.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import java.net.URL

class SVGAParser(context: Context) {
    fun decodeFromURL(url: URL, callback: ParseCompletion) = callback.onError()

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }
}

class SVGAVideoEntity

class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private var videoItem: SVGAVideoEntity? = null

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        this.videoItem = videoItem
    }

    fun startAnimation() {}
}
