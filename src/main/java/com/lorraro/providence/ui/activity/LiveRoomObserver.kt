/*
 * Applies each LiveViewModel update to the live room page: the viewer detail dialog, follow state,
 * the bid result, room info and delayed order status calls. Room info is the heaviest path. It
 * stores the info on the activity, fills the header and end-of-live views, works out ownership and
 * sets button visibility. It then either binds the voice chat service or reuses the running
 * service's room. The page shares state with the activity through fields such as liveRoomInfo,
 * isOwner and isPaimai, which other handlers read later.
 */
package com.lorraro.providence.ui.activity

import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ThreadUtils
import com.hyphenate.chat.EMChatRoom
import com.lorraro.providence.MyApplication
import com.lorraro.providence.R
import com.lorraro.providence.entity.LiveRoomEventBusBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getG_UID
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.isLiveVoiceChatServiceRunning
import com.lorraro.providence.ext.bindLiveRoomVoice
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.setOLD_ROOM_ID
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.LiveViewModel
import com.lorraro.providence.service.LiveRoomChatService
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class LiveRoomObserver(val activity: LiveRoomActivity) : Observer<LiveViewModel.Model> {

    override fun onChanged(model: LiveViewModel.Model?) {

        // Each block handles one model field. One update can carry several non-null fields, so the
        // blocks are separate and not else branches.
        model?.run {
            lookLiveOrderDetailBean?.let {
                // lookLiveOrderUseLianmaiBean is passed even when null; only the detail bean
                // decides whether the dialog opens.
                activity.showUserDetailDialog(it, lookLiveOrderUseLianmaiBean)
            }
        }
        /**
         * 关注成功
         */
        model?.run {
            fans?.let {
                // fans is nullable. Only true hides the follow button; false or null leaves it as
                // it is.
                if (fans == true) {
                    activity.findViewById<MyTextView>(R.id.follow)
                        ?.apply {
                            gone()
                        }
                }
            }
        }
        /**
         * 竞价成功
         */
        model?.run {
            // Any liveOrderBean counts as a bid result. One with a null errcode takes the success
            // branch, because null never equals "41324".
            liveOrderBean?.apply {

                // Closes the info dialog first, whatever the errcode turns out to be.
                activity.hideUserWriteInfoDialog()

                // Error code 41324 shows the getYueBuzuDialog prompt and does not call setPaimai.
                // Any other errcode counts as a successful bid.
                if (errcode == "41324") {
                    activity.yueBuzuDialog.showInActivity(activity)
                } else {
                    // isPaimai stays true; nothing in this observer resets it.
                    activity.isPaimai = true
                    activity.showDialogUpMicSuccess()
                }
            }
        }

        //获取聊天室信息
        model?.run {
            liveInfoBean?.run {
                // Stored first because later code reads it from the activity, such as the follow
                // click here and the send and exit handlers.
                activity.liveRoomInfo = this
                // The loading cover is hidden as soon as any room info arrives, before the views
                // are filled.
                activity.hideViewLoadSir()

                // master头像
                activity.findViewById<MyImageView>(R.id.userAvatar)?.apply {
                    // The header avatar and the master avatar load the same URL.
                    loadAvatar(masterInfo?.masterHeaderUrl?.fullImageUrl().toString())
                }

                activity.findViewById<MyImageView>(R.id.masterAvatar)?.apply {
                    loadAvatar(masterInfo?.masterHeaderUrl?.fullImageUrl().toString())
                }

                // master名字
                activity.findViewById<MyTextView>(R.id.userNickname)?.apply {
                    text = masterInfo?.byName.toString()
                }

                activity.findViewById<MyTextView>(R.id.userMasterNickName)?.apply {
                    text = masterInfo?.byName.toString()
                }
                //是不是自己是master
                activity.isOwner = masterInfo?.uid == activity.getG_UID()

                // Runs after setOwner, so the owner flag for this room is already set.
                activity.setBottomBtnStatus()
                /**
                 * 直播结束后的信息
                 */
                activity.findViewById<MyTextView>(R.id.liveRoomEndNickname)?.apply {
                    text = masterInfo?.byName.toString()
                }
                activity.findViewById<MyImageView>(R.id.liveRoomEndAvatar)?.apply {
                    loadAvatar(masterInfo?.masterHeaderUrl?.fullImageUrl().toString())
                }
                activity.findViewById<MyTextView>(R.id.live_room_end_info)
                    ?.apply {
                        text = conclusions.toString()
                    }
                /**
                 * 自己是不是master
                 */
                if (activity.isOwner || activity.isMaster) {
                    // upMic is only ever hidden here; for other users it keeps whatever visibility
                    // it already had.
                    activity.findViewById<MyTextView>(R.id.upMic)
                        ?.apply {
                            gone()
                        }
                }
                //如果关注了就把关注按钮隐藏
                if (isFans == "1" || activity.isOwner) {
                    // Owners never see the follow button, whatever isFans says. isFans must be
                    // exactly "1" to count as following.
                    activity.findViewById<MyTextView>(R.id.follow)
                        ?.apply {
                            gone()
                        }
                } else {
                    // The button is shown again for a non-fan, so a later room info update can
                    // undo an earlier hide.
                    activity.findViewById<MyTextView>(R.id.follow)
                        ?.apply {
                            visible()
                        }

                    activity.findViewById<MyTextView>(R.id.follow)?.apply {
                        // The button hides as soon as it is clicked, before the follow result
                        // comes back. The fans block above hides it again on success.
                        singleClickListener {

                            // getStatusView gives the page's content root, and both the follow
                            // request and the button lookup use it.
                            getStatusView().apply { }.also {

                                // postFollow reads liveRoomInfo as it is at click time, not as it
                                // was when the listener was set.
                                postFollow(it)

                                val followStatusView = it.findViewById<MyTextView>(R.id.follow)
                                followStatusView?.apply {
                                    gone()
                                }

                            }
                        }
                    }
                }
                activity.findViewById<MyTextView>(R.id.notice)?.apply {
                    this.text = notice.toString()
                }

                // systemReminder is passed to the list controller as is, including null.
                activity.roomController.setSystemNotice(systemReminder)

                // Saves this room as the old room id, with a missing chat room id saved as an
                // empty string.
                activity.setOLD_ROOM_ID(chatRoomID ?: "")
                // The binder is fetched up front but used only when the service is already
                // running. With no application instance or no binder, room and roomId end up null.
                val myApplication: MyApplication? = activity.appInstance()
                val binder: LiveRoomChatService.MyBinder? = myApplication?.liveRoomVoiceChatBinder
                //判断service是否正常运行
                val isServiceRunning = isLiveVoiceChatServiceRunning(activity)


                // Example: on a first entry with the service stopped, the service is bound with
                // this bean. On re-entry while it runs, there is no new bind, and a joinSuccess
                // bean with firstJoin false goes straight to getLiveRoomEventBusInfo.
                if (!isServiceRunning) {
                    activity.bindLiveRoomVoice(
                        activity,
                        this
                    )
                } else {
                    //获取room
                    val room: EMChatRoom? = binder?.roomInfo
                    // The bean is built here rather than arriving from the service, so the
                    // activity's join handling still runs for the room that is already running.
                    val bean = LiveRoomEventBusBean()
                    bean.action = "joinSuccess"
                    // The room id comes from the binder's own bean, not the newly loaded one.
                    bean.roomId = binder?.liveInfoBean?.chatRoomID
                    bean.roomInfo = room
                    bean.firstJoin = false
                    activity.getLiveRoomEventBusInfo(
                        bean
                    )

                }
                //头像列表信息
                activity.controller.setData(lianMaiList)
                // Runs once now and once more after a delay: 10 ms when the service was already
                // running, 1000 ms after a fresh bind.
                activity.exeLianmaiData()

                ThreadUtils.runOnUiThreadDelayed({
                    activity.exeLianmaiData()
                }, if (isServiceRunning) {
                    10L
                } else {
                    1000L
                })

                // currentPaimaiBean comes from the binder and is null when no voice binder exists.
                if (activity.liveItemData?.upMic == true) {
                    // This runs only when liveItemData.upMic is true; false or a missing item
                    // skips it.
                    activity.agreeUpMic(
                        activity.appInstance()?.liveRoomVoiceChatBinder?.currentPaimaiBean
                    )
                }
            }
        }


        model?.run {
            liveOrderStatusSuccess?.apply {
                // A false or null success value does nothing.
                if (this == true) {
                    // Only act "2" schedules the call, 10 s later. Other acts do nothing.
                    when (liveOrderStatusAct) {
                        "2" -> {
                            ThreadUtils.runOnUiThreadDelayed({
                                // liveOrderStatusMap is read from this model when the call fires
                                // 10 s later; it is not copied now.
                                activity.postLiveOrderStatusSuccess(liveOrderStatusMap)
                            }, 10000L)
                        }
                    }
                }
            }
        }
    }

    /**
     * The room's page, which holds its follow button.
     */
    private fun getStatusView(): View = activity.findViewById(android.R.id.content)

    /**
     * 关注直播间的大师
     */
    private fun postFollow(view: View) = PostFansClickListener(activity.liveRoomInfo, activity).invoke(view)
}
