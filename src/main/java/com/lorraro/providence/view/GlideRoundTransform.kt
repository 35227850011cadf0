/*
 * Glide bitmap transformation that rounds corners with a fixed pixel radius; outWidth and
 * outHeight are not used.
 */
package com.lorraro.providence.view

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide 圆角变换，round 为圆角半径（px）
 */
class GlideRoundTransform(private val round: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, round)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The radius is part of the disk cache key, so different radii are cached separately.
        messageDigest.update("GlideRoundTransform$round".toByteArray())
    }

    /**
     * Equality and the hash depend only on the radius, matching the cache key.
     */
    override fun equals(other: Any?) = other is GlideRoundTransform && other.round == round

    override fun hashCode() = "GlideRoundTransform".hashCode() * 31 + round
}
