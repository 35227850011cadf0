/*
 * Builds the click actions for a master's page and for the master-say detail page. One opens the
 * appreciation page for the shown master. The others send a follow request through postFans with
 * the same fixed type and the master's id as did.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.view.View
import com.lorraro.providence.entity.MasterSayBean
import com.lorraro.providence.mvvm.vm.MasterViewModel

/** 老师主页底部"赞赏": 打开赞赏老师页 */
fun zsClickListener(activity: MasterActivity): (View) -> Unit = {
    activity.startActivity(Intent(activity, AppreciatedMasterActivity::class.java).putExtra("MASTER_ID", activity.masterId))
}

/** 老师主页底部"关注": act 是当前关注状态, 结果在页面的 fans 里翻转 */
fun gzClickListener(activity: MasterActivity): (View) -> Unit = {
    activity.vm?.postFans(hashMapOf("act" to (activity.masterInfo?.isFans ?: ""), "type" to "99", "did" to activity.masterId))
}

/** 大师说详情里关注/取消关注这位老师(登录后) */
class NeedLoginSuccessAction(private val activity: MasterSayDetailActivity, private val act: String, private val bean: MasterSayBean) : () -> Unit {
    override fun invoke() {
        // A master id that is missing is sent as an empty did, and the request still goes out.
        MasterViewModel().postFans(hashMapOf("act" to act, "type" to "99", "did" to (bean.getMUID() ?: "")))
    }
}
