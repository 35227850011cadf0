/*
 * Pull-to-refresh listener for the live room that takes no action on refresh.
 */
package com.lorraro.providence.ui.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

object LiveRoomQueueRefresh : OnRefreshListener {
    /**
     * The refresh layout passed in is not acted on.
     */
    override fun onRefresh(it: RefreshLayout) {
    }
}
