/*
 * Stateless click handler that opens ShareListAllActivity, the list of all shares, through
 * ActivityUtils; the clicked view is unused.
 */
package com.lorraro.providence.ui.fragment

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.ui.activity.ShareListAllActivity

/**
 *function : 查看所有分享列表
 */

object ShareListAllClick : (View) -> Unit {
    override fun invoke(p1: View) {
        ActivityUtils.startActivity(ShareListAllActivity::class.java)
    }
}
