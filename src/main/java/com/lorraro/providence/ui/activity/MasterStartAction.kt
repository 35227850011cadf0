/*
 * Handles a tap on a master uid. If NEED_AUDIT is set, it runs a login check and then opens the
 * confirm-order screen with "11". Otherwise it opens the master page with the activity's dpid. A
 * null uid is passed as "".
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.MyConstants
import com.lorraro.providence.ext.needLoginIISuccessCallback
import com.lorraro.providence.ext.startConfirmOrderActivity
import com.lorraro.providence.ext.startMasterActivity

class MasterStartAction(val activity: MasterListActivity) : (String?) -> Unit {

    override fun invoke(uid: String?) {
        if (MyConstants.NEED_AUDIT) {
            activity.needLoginIISuccessCallback {
                activity.startConfirmOrderActivity(activity, "11", uid
                        ?: "")
            }
        } else {
            activity.startMasterActivity(activity, uid ?: "", activity.dpid)
        }
    }
}
