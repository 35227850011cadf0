/*
 * Prepares share items from the home feed for display, changing each item in place and returning
 * the same list.
 */
package com.lorraro.providence.util

import com.lorraro.providence.entity.MainBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.shareTimeFormat

/**
 * 数据处理工具类
 */
class DataDisposeUtil {
    companion object {

        /**
         * 首页全部晒课消息数据处理方法
         */
        fun allShareDataDispose(arrayList: MutableList<MainBean.ShareBean?>? = null): MutableList<MainBean.ShareBean?>? = arrayList.apply {
            this?.forEachIndexed { index, it ->
                it?.let {
                    // Cuts shareContent to at most 90 characters: 120 characters keep the first
                    // 90, 40 stay whole, and null becomes an empty string.
                    it.shareContent = (it.shareContent ?: "").substring(0, if ((it.shareContent?.length ?: 0) > 90) 90 else (it.shareContent?.length
                            ?: 0))
                }
                it?.let { it.photoURL = it.photoURL?.fullImageUrl() }
                it?.let { it.masterPhotoURL = it.masterPhotoURL?.fullImageUrl() }
                it?.let { it.createTime = it.createTime?.shareTimeFormat() }
                try {
                    // An mScore that is null or fails to parse as a float gives 5.
                    it?.mScoreFloat = it?.mScore?.toFloat()?:5f
                } catch (e: Exception) {
                    it?.mScoreFloat = 5f
                }
                // Only the element at the final index gets isLast true, so the final element can
                // be handled on its own.
                it?.isLast = size - 1 == index
            }
        }

    }
}
