/*
 * PermissionX explain-reason callback with an empty body. It shows nothing and never calls the
 * scope.
 */
package com.lorraro.providence.ui.activity

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

object LiveRoomPermissionReason : ExplainReasonCallback {
    /**
     * Receives the denied permissions when PermissionX asks for a reason to show.
     */
    override fun onExplainReason(scope: ExplainScope, deniedList: MutableList<String>) {

    }
}
