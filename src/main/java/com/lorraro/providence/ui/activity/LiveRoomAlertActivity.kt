/*
 * Shows a live-room reminder page for one list item read from the intent extra "KEY", finishing at
 * once if that extra is missing or of another type. Each onResume sends the item's lID to
 * LiveViewModel.getLiveInfo, and the observer on vm.liveData fills the avatar, name, theme and
 * start time, calls hideViewLoadSir and caches the result in liveRoomInfo. The master-detail and
 * follow buttons read that cached liveRoomInfo, so before the first response they send empty ids.
 * The follow button is shown or hidden from the fan flags in each response.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.LiveRoomInfoBean
import com.lorraro.providence.entity.OpenLuckBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.LiveViewModel
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/**
 * 直播间提醒页
 */
class LiveRoomAlertActivity : BaseVmActivity<LiveViewModel>() {
    /**
     * Set only in initViews from the intent extra; onResume reads its lID.
     */
    var liveItemData: OpenLuckBean.LiveListBean? = null
    /**
     * Holds the latest liveInfoBean from vm.liveData; null until the first response that carries
     * one.
     */
    var liveRoomInfo: LiveRoomInfoBean? = null

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun createVm(): LiveViewModel = LiveViewModel()

    override fun getLayoutId(): Int = R.layout.activity_live_room_alert

    override fun initViews() {
        val liveItemData = intent.getSerializableExtra("KEY")
        // The is-check rejects a null extra and any other Serializable type; the page then shows a
        // message, finishes and leaves the buttons without listeners.
        if (liveItemData == null || liveItemData !is OpenLuckBean.LiveListBean) {
            showShortMsg("参数传递出现异常")
            ActivityUtils.finishActivity(this)
            return
        } else {
            this.liveItemData = liveItemData
        }
        val rootView = findViewById<ConstraintLayout>(R.id.rootView)
        // The load-state cover stays until the observer receives a liveInfoBean.
        showViewLoadSir(rootView)

        val goMasterDetail = findViewById<MyTextView>(R.id.goMasterDetail)
        goMasterDetail?.singleClickListener {
            // Falls back to an empty id when no room info has arrived yet.
            startMasterActivity(this, liveRoomInfo?.masterInfo?.uID ?: "")
        }

        val follow = findViewById<MyTextView>(R.id.follow)
        follow?.singleClickListener {
            val map = hashMapOf<String, String>()
            // Passes the last response's isFans string unchanged, or an empty string before any
            // response.
            map["act"] = liveRoomInfo?.isFans ?: ""
            map["type"] = "99"
            map["did"] = liveRoomInfo?.masterInfo?.uID ?: ""
            // Nothing here refreshes the page after posting; the follow button changes only when
            // vm.liveData emits again.
            vm?.postFans(map)
        }
    }

    /**
     * Refetches on every return to the page, so the fan state and start time are reloaded after
     * leaving and coming back; with no liveItemData the lid sent is empty.
     */
    override fun onResume() {
        super.onResume()
        val map = hashMapOf<String, String>()
        map["lid"] = liveItemData?.lID ?: ""
        vm?.getLiveInfo(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(
            this,
            Observer {
                if (it == null) return@Observer
                val fans = it.fans
                // fans is a nullable Boolean: only true hides the button here, while null or false
                // leaves it unchanged.
                if (fans != null && fans) {
                    findViewById<MyTextView>(R.id.follow)?.run {
                        gone()
                    }
                }
                // Without a liveInfoBean the cover stays and liveRoomInfo keeps its previous
                // value.
                val liveInfoBean = it.liveInfoBean ?: return@Observer
                liveRoomInfo = liveInfoBean
                hideViewLoadSir()
                val masterInfo = liveInfoBean.masterInfo

                findViewById<MyImageView>(R.id.avatar)?.run {
                    loadAvatar(masterInfo?.masterHeaderUrl?.fullImageUrl())
                }
                findViewById<MyTextView>(R.id.nickName)?.run {
                    text = masterInfo?.byName.toString()
                }
                findViewById<MyTextView>(R.id.alert_info)?.run {
                    text = "${masterInfo?.byName}老师正在赶来..."
                }
                findViewById<MyTextView>(R.id.alert_title)?.run {
                    text = "直播主题：${liveInfoBean.theme}"
                }
                findViewById<MyTextView>(R.id.startTime)?.run {
                    text = "开播时间：${liveInfoBean.startDate}"
                }
                // Only "1" hides the button; any other value, null included, shows it, which can
                // override the hide from a true fans flag above.
                if (liveInfoBean.isFans == "1") {
                    findViewById<MyTextView>(R.id.follow)?.run {
                        gone()
                    }
                } else {
                    findViewById<MyTextView>(R.id.follow)?.run {
                        visible()
                    }
                }
            }
        )
    }

    override fun fetchData() {
    }
}
