/*
 * Runs a voice live room screen: it loads the room named by the intent's live item, shows chat
 * messages, and keeps a mic queue. The queue's head and next four entries drive the avatar row and
 * the caller's own queued and connected state. Data arrives by two routes: LiveViewModel results
 * through the observers registered in initObserver, and LiveRoomEventBusBean events, filtered to
 * this room's chat ID, in getLiveRoomEventBusInfo. Both routes end in controller.data and then
 * exeLianmaiData, which recomputes currentLianmaiBean, currentWaitLianmaiFirstBean, isPaimai and
 * isLianmai and pushes the result to the app's liveRoomVoiceChatBinder. Loading is a fixed chain:
 * fetchData asks for room info, the room info's arrival requests the queue, and the queue's
 * arrival renders it.
 */
package com.lorraro.providence.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer

import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ServiceUtils
import com.hyphenate.chat.EMClient
import com.luck.picture.lib.entity.LocalMedia
import com.permissionx.guolindev.PermissionX
import com.lorraro.providence.HxMessageType
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.CommonDialogHaveAvatar
import com.lorraro.providence.dialog.LiveRoomAuxiliaryToolDialog
import com.lorraro.providence.dialog.LiveRoomFollowMasterDialog
import com.lorraro.providence.dialog.LiveRoomGiftDialog
import com.lorraro.providence.dialog.LiveRoomMasterInfoDialog
import com.lorraro.providence.dialog.LiveRoomUserDetailDialog
import com.lorraro.providence.dialog.ShareDialog
import com.lorraro.providence.dialog.YueBuzuDialog
import com.lorraro.providence.easeui.utils.EaseCommonUtils
import com.lorraro.providence.entity.LiveOrderDetail
import com.lorraro.providence.entity.LiveRoomEventBusBean
import com.lorraro.providence.entity.LiveRoomInfoBean
import com.lorraro.providence.entity.LiveRoomMicSpeakerStatusBean
import com.lorraro.providence.entity.OpenLuckBean
import com.lorraro.providence.epoxy.controller.LiveRoomChatController
import com.lorraro.providence.epoxy.controller.LiveRoomEvenWheatListController
import com.lorraro.providence.ext.*
import com.lorraro.providence.mvvm.vm.ImageUploadViewModel
import com.lorraro.providence.mvvm.vm.LiveViewModel
import com.lorraro.providence.service.LiveRoomChatService
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.floatingview.FloatingView

import io.agora.rtc.IRtcEngineEventHandler

import java.io.File

import kotlinx.android.synthetic.main.activity_live_room.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Most members are public vars or funs, and the helper listener and observer classes built with
 * this (LiveRoomCloseClick, LiveRoomMicCloseClick, LiveRoomObserver and others) receive the
 * activity itself.
 */
@SuppressLint("CheckResult")
class LiveRoomActivity : BaseVmActivity<LiveViewModel>() {
    override fun createVm(): LiveViewModel {
        return LiveViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_live_room
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun statusTextColorIsBlack(): Boolean {
        return false
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    /**
     * Set once in initViews from the intent. Its LID keys fetchData, and it is handed to the voice
     * binder when the room is minimised.
     */
    var liveItemData:OpenLuckBean.LiveListBean?= null
    /**
     * Null until the first liveInfoBean result. Calls made before then send empty strings for LID,
     * chat room ID or master UID.
     */
    var liveRoomInfo : LiveRoomInfoBean?= null

    /**
     * The queue head when its status is "2". It is null when the head has another status or the
     * queue is empty, and exeLianmaiData recomputes it.
     */
    var currentLianmaiBean : LiveRoomInfoBean.LianMaiListBean ?= null
    /**
     * The first queue entry after the connected one. It is the default loid source for
     * setLiveStatus and the bean tagged on oneAvatar.
     */
    var currentWaitLianmaiFirstBean : LiveRoomInfoBean.LianMaiListBean ?= null

    /**
     * True when the current user's UID appears anywhere in the queue; it switches the upMic label
     * between 上麦 and 下麦.
     */
    var isPaimai = false
    var isOwner = false
    /**
     * True when the connected head is the current user, or when the user is the owner and someone
     * is connected.
     */
    var isLianmai = false

    val yueBuzuDialog: YueBuzuDialog by lazy { YueBuzuDialog() }

    /**
     * Media picked in the join form; its size is the number of upload results the observer waits
     * for before userUpMic runs.
     */
    val images: MutableList<LocalMedia> = ArrayList()
    /**
     * Server paths returned by each upload, collected in arrival order and sent as the JSON photos
     * list.
     */
    private val serviceImages = ArrayList<String>()

    val imageUploadViewModel: ImageUploadViewModel by lazy { ImageUploadViewModel() }

    /**
     * Side length of each thumbnail cell built in createImageFlex.
     */
    val dpWh = 80.dp

    val userId by lazy { G_UID }

    /**
     * Both are read once, when the activity object is constructed, not at each use.
     */
    val isMaster = IS_MASTER
    val isUser = IS_USER

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // The screen needs an OpenLuckBean.LiveListBean under the extra KEY. Anything else ends
        // the activity with a toast before any view is wired.
        val intentDate = intent.getSerializableExtra("KEY")
        if (intentDate == null || intentDate !is OpenLuckBean.LiveListBean) {
            showShortMsg("参数传递出现异常")
            ActivityUtils.finishActivity(this)
            return
        }
        liveItemData = intentDate
        // Back in the room: the minimised room's floating view goes.
        FloatingView.get().remove()

        val liveRoomRootView = findViewById<ConstraintLayout>(R.id.rootView)
        showViewLoadSir(liveRoomRootView)

        // Pushes the master bar down by the status bar height.
        BarUtils.addMarginTopEqualStatusBarHeight(master_layout)

        // Tapping the notice text opens the full notice, and tapping the notice layout closes it
        // again.
        live_room_tv_notice?.singleClickListener {
            noticeContentLayout?.visible()
        }

        noticeContentLayout?.singleClickListener {
            noticeContentLayout?.gone()
        }

        giftBtn?.singleClickListener {
            // The dialog gets 33 placeholder strings, "0" to "32", after it has been shown.
            LiveRoomGiftDialog().apply {
                showInActivity(this@LiveRoomActivity)
                setData(arrayListOf<String>().also {
                    repeat(33){repeatIndex->
                        it.add("$repeatIndex")
                    }
                })
            }
        }

        // Back presses also arrive here through onBackPressed, so this handler is the room's
        // single exit path.
        close_room?.singleClickListener(block = LiveRoomCloseClick(this))

        even_wheat_list_root?.singleClickListener {
            even_wheat_list_root?.gone()
        }

        initRoomListView()

        // Pull-to-refresh on the queue list only ends the refresh animation; the queue itself
        // reloads through reloadLiveOrderList and the event handlers.
        controller.setRefreshLayout(even_wheat_list_smartrefreshlayout)
        even_wheat_list_smartrefreshlayout.setOnRefreshListener {
            it.finishRefresh()
        }
        even_wheat_list_recyclerview.setControllerAndBuildModels(controller)

        // The queue list overlay opens from show_even_wheat_list and closes on any tap on its
        // root.
        show_even_wheat_list?.singleClickListener {
            even_wheat_list_root?.visible()
        }

        initUserWriteInfoView()

        userWriteInfoRootView?.singleClickListener {
            hideUserWriteInfoDialog()
        }

        bottomBtn2?.singleClickListener {
        }

        share_room?.singleClickListener {
            showShareDialog()
        }

        sendContent?.singleClickListener {
            // Only a completely empty box blocks sending; text made only of spaces still goes out.
            if (content?.text.toString().isEmpty()) {
                showShortMsg("请输入聊天信息")
                return@singleClickListener
            }

            // The ext map tags the message as normal chat and marks it "1" when the sender is the
            // room master, otherwise "0". A null return means nothing is added to the list.
            sendLiveRoomMessageExt(
                content?.text.toString(),
                liveRoomInfo?.chatRoomID ?: "",
                hashMapOf(
                    "messageType" to HxMessageType.LIVE_ROOM_NORMAL_MESSAGE,
                    HxMessageType.LIVE_ROOM_IS_MASTER to if (G_UID == liveRoomInfo?.masterInfo?.UID) "1" else "0"
                )
            )?.also {
                roomController.addData(it)
            }
            content?.setText("")
            // The scroll is posted 50 ms later so the list has laid out the new row before jumping
            // to the last position.
            findViewById<MyEpoxyRecyclerView>(R.id.room_recyclerview).postDelayed({findViewById<MyEpoxyRecyclerView>(R.id.room_recyclerview).scrollToPosition(roomController.adapter?.itemCount!!-1)}, 50)
        }

        // With the keyboard up, the send button shows and every bottom button hides. With the
        // keyboard down, send hides and the bottom buttons are restored through
        // setBottomBtnStatus(false).
        KeyboardUtils.registerSoftInputChangedListener(this) { height: Int ->
            if (height > 0) {
                sendContent?.visible()
                setBottomBtnStatus(true)
            } else {
                sendContent?.gone()
                setBottomBtnStatus(false)
            }
        }

        // Each waiting avatar carries its queue bean as its view tag, set in exeLianmaiData. An
        // empty slot has a null tag, so tapping it does nothing.
        oneAvatar?.singleClickListener { lookUserDetailFunc(it) }
        twoAvatar?.singleClickListener { lookUserDetailFunc(it) }
        threeAvatar?.singleClickListener { lookUserDetailFunc(it) }
        fourAvatar?.singleClickListener { lookUserDetailFunc(it) }

        currentUserAvatar?.singleClickListener { lookUserDetail(currentLianmaiBean) }

        // Queue list taps act only for an owner who is also a master. The when compares UIDs in
        // order and the first match wins, so an entry sitting in the connected slot or an avatar
        // slot is handled by that view's own click. Any other entry opens its details directly.
        controller.setBlock {
            if (it == null) return@setBlock
            if (!isOwner) return@setBlock
            if (!isMaster) return@setBlock

            when (it.UID) {
                currentLianmaiBean?.UID -> {
                    currentUserAvatar?.performClick()
                }
                getLianmaiBeanByViewTag(oneAvatar)?.UID -> {
                    oneAvatar?.performClick()
                }
                getLianmaiBeanByViewTag(twoAvatar)?.UID -> {
                    twoAvatar?.performClick()
                }
                getLianmaiBeanByViewTag(threeAvatar)?.UID -> {
                    threeAvatar?.performClick()
                }
                getLianmaiBeanByViewTag(fourAvatar)?.UID -> {
                    fourAvatar?.performClick()
                }
                else -> {
                    lookUserDetail(it)
                }
            }
        }

        // For a plain user who is queued and connected, leaving goes through the close button's
        // handler. A user who is queued but not connected leaves through currentOnLineDownMic. A
        // user who is not queued gets the join form.
        upMic?.singleClickListener {
            if (IS_USER){
                if (isPaimai){
                    if (isLianmai){
                        lianmai_close_btn?.performClick()
                    } else {
                        currentOnLineDownMic()
                    }
                } else {
                    showUserWriteInfoDialog()
                }
            } else if (isOwner){

            }
        }

        lianmai_close_btn?.singleClickListener(200, LiveRoomMicCloseClick(this))

        // Sets the opposite of the binder's current state, treating a missing binder as closed.
        // The icons change only when getMicSpeakerStatusChange receives an event.
        lianmai_mic_btn?.singleClickListener(200) {
            appInstance()?.liveRoomVoiceChatBinder?.openMic(!( appInstance()?.liveRoomVoiceChatBinder?.isOpenMic() ?: false ))
        }

        lianmai_speaker_btn?.singleClickListener(200) {
            val openSpeaker = appInstance()?.liveRoomVoiceChatBinder?.isOpenSpeaker() ?: false
            LogUtils.e("当前状态！！！", openSpeaker.toString())
            appInstance()?.liveRoomVoiceChatBinder?.openSpeaker(!openSpeaker)
        }

        // Tapping either the user avatar or the master avatar opens the master info dialog.
        userAvatar?.singleClickListener {
            showMasterInfoDialog()
        }

        masterAvatar?.singleClickListener {
            userAvatar?.performClick()
        }

        si?.singleClickListener {
            startMasterActivity(
                this@LiveRoomActivity,
                liveRoomInfo?.masterInfo?.UID?:""
            )
        }

        // Four permissions are requested, but the denial dialog checks only audio, camera and read
        // storage, so a denied write permission on its own shows nothing.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "我们需要录音权限去给予您正常使用上麦功能，请您务必赋予权限",
                    "去赋予",
                    "取消"
                )
            }
            .request { allGranted, _, deniedList ->
                // 需要知道是那个权限需要知晓是否拒绝，往下延申，开启弹窗赋予权限
                if (!allGranted && deniedList != null && deniedList.size > 0) {
                    val recordAudioIsHave = !deniedList.contains(Manifest.permission.RECORD_AUDIO)
                    val cameraIsHave = !deniedList.contains(Manifest.permission.CAMERA)
                    val readExternalStorageIsHave =
                        !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)

                    // Example: with audio and camera denied, the title lists two starred lines
                    // followed by the line asking to grant them again.
                    if (!recordAudioIsHave || !cameraIsHave || !readExternalStorageIsHave) {
                        val text =
                            "您拒绝了如下权限${if (!recordAudioIsHave) "\n*录音权限" else ""}${if (!cameraIsHave) "\n*拍照权限" else ""}${if (!readExternalStorageIsHave) "\n*图片读取权限" else ""}" +
                                    "\n如需完整体验请重新赋予权限"

                        CommonDialog.getInstance().apply {
                            showInActivity(this@LiveRoomActivity)
                            title(text)
                            enterText("去设置")
                            cancelText("取消")
                            setOnClick(LiveRoomSettingsAnswer)
                        }
                    }
                }
            }
    }

    /**
     * Returns the view's tag only when it is a queue bean; any other tag, or none, yields null.
     */
    fun getLianmaiBeanByViewTag(v: View):LiveRoomInfoBean.LianMaiListBean?{
        v.tag?.also {
            if (it is LiveRoomInfoBean.LianMaiListBean) {
                return it
            }
        }
        return null
    }

    fun lookUserDetailFunc(view: View){
        lookUserDetail(getLianmaiBeanByViewTag(view))
    }

    /**
     * Opens a queued user's order detail only for an owner who is a master, and only for beans
     * with a non-empty LOID. The bean is passed to getLiveOrderDetail along with its loid.
     */
    fun lookUserDetail(lianmaiBean: LiveRoomInfoBean.LianMaiListBean?){
        if (lianmaiBean == null) return
        if (TextUtils.isEmpty(lianmaiBean.LOID)) return
        if (!isOwner) return
        if (!isMaster) return
        val map = HashMap<String,String>()
        map.apply {
            put("loid",lianmaiBean.LOID?:"")
        }.also {
            getVm()?.getLiveOrderDetail(it, lianmaiBean)
        }
    }

    val liveRoomMasterInfoDialog: LiveRoomMasterInfoDialog by lazy { LiveRoomMasterInfoDialog() }

    val liveRoomFollowMasterDialog: LiveRoomFollowMasterDialog by lazy { LiveRoomFollowMasterDialog() }

    /**
     * exeLianmaiData shows this layout exactly when the queue head has status "2", so its
     * visibility stands for someone being connected.
     */
    fun haveUserOnLine():Boolean{
        return live_room_online_layout.visibility == View.VISIBLE
    }

    val liveRoomAuxiliaryToolDialog: LiveRoomAuxiliaryToolDialog by lazy { LiveRoomAuxiliaryToolDialog() }

    val controller: LiveRoomEvenWheatListController by lazy { LiveRoomEvenWheatListController() }

    private fun initRoomListView(){
        room_recyclerview.setControllerAndBuildModels(roomController)
    }

    val roomController: LiveRoomChatController by lazy { LiveRoomChatController() }

    /**
     * A floating view is left behind only while LiveRoomChatService is running. In every case the
     * activity then finishes without its exit animation.
     */
    fun myBackMiniPage(){
        if (ServiceUtils.isServiceRunning(LiveRoomChatService::class.java)){
            FloatingView.get().customView(R.layout.live_voice_chat)
            FloatingView.get().add()
            // The floating view's tap re-enters this room (LiveRoomChatStateRunnable's setLiveItem, which nothing runs).
            appInstance()?.liveRoomVoiceChatBinder?.setLiveItem(liveItemData)
            appInstance()?.liveRoomVoiceChatBinder?.initFloating()
        }
        ActivityUtils.finishActivity(this,false)
    }

    /**
     * Back goes through the close button and its menu (minimise, report, exit).
     */
    override fun onBackPressed() {
        close_room?.performClick()
    }

    /**
     * Removes the keyboard listener registered in initViews; any exception raised while doing so
     * is ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            KeyboardUtils.unregisterSoftInputChangedListener(window)
        } catch (e: Exception) {

        }
    }

    /**
     * Local count of joins minus exits, seeded from onlineNum at each room info result and never
     * allowed below zero; setRoomTopInfo adds it to chatRoomNum.
     */
    private var memberCount = 0
    /**
     * Prompt inviting the user onto the mic. A click result of 0 opens the join form, and other
     * results are ignored.
     */
    private fun showDialogUpMic() {
        CommonDialogHaveAvatar.getInstance().apply {
            showInActivity(this@LiveRoomActivity)
            cancelText("再想想")
            enterText("立即上麦")
            title("有问题就来上麦吧\n让我为你答疑解惑吧~")
            setOnClick {
                when (it) {
                    0 -> {
                        showUserWriteInfoDialog()
                    }
                }
            }
            avatar(liveRoomInfo?.masterInfo?.masterHeaderUrl?.let { fullImageUrl(it) })
        }
    }

    /**
     * A click result of 0 only shows a toast; nothing is sent.
     */
    private fun showDialogSendMeGift() {
        CommonDialog.getInstance().apply {
            showInActivity(this@LiveRoomActivity)
            cancelText("再想想")
            enterText("去赞赏")
            title("觉得老师讲的不错，\n就送老师个礼物吧")
            setOnClick {
                when (it) {
                    0 -> {
                        showShortMsg("去赞赏")
                    }
                }
            }
        }
    }

    /**
     * Reloads one page of up to 200 queue entries, and does nothing before liveRoomInfo is known.
     * The reply lands in the liveOrderList branch of initObserver.
     */
    private fun reloadLiveOrderList() {
        liveRoomInfo?.apply {
            getVm()?.getLiveOrderList(HashMap<String,String>().also { map ->
                map["lid"] = LID ?: ""
                map["page"] = "1"
                map["rows"] = "200"
            })
        }
    }

    fun showDialogUpMicSuccess() {
        val span = ForegroundColorSpan(ActivityCompat.getColor(this, R.color.colorPrimary))
        // The position shown is one-based. A user found at index 0 reads 第1位, and a user not yet
        // in a three-entry queue is counted at index 3 and reads 第4位.
        var currentIndex = controller.getCurrentIndex(userId)
        if (currentIndex == -1) {
            currentIndex = controller.data.size
        }
        currentIndex++
        val text = "上麦成功，排序第${currentIndex}位\n与老师连麦"
        val length = text.length
        val builder = SpannableStringBuilder("${text}10太极铢/分钟\n余额不足或者关闭直播间自动下麦")
        // Colours the nine characters that follow the queue text: the per-minute rate and the line
        // break after it.
        builder.setSpan(span, length, length + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        CommonDialog.getInstance().apply {
            showInActivity(this@LiveRoomActivity)
            cancleGone()
            enterText("我知道了")
            title(builder)
        }
    }

    private fun showDialogNoMoneyNoConnect() {
        CommonDialog.getInstance().apply {
            showInActivity(this@LiveRoomActivity)
            cancelText("取消")
            enterText("去充值")
            title(
                SpannableStringBuilder("太极铢不足\n与老师连麦10太极铢/分钟\n连麦时间最少5分钟").apply {
                    // Characters 11 to 19 are the rate 10太极铢/分钟 and the line break after it.
                    setSpan(
                        ForegroundColorSpan(
                            ActivityCompat.getColor(
                                this@LiveRoomActivity,
                                R.color.colorPrimary
                            )
                        ), 11, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            )
        }
    }

    private fun showDialogNoMoneyConnect() {
        CommonDialog.getInstance().apply {
            showInActivity(this@LiveRoomActivity)
            cancelText("取消")
            enterText("去充值")
            title(
                SpannableStringBuilder("太极铢余额不足\n您与老师连麦的时间只剩3分钟了").apply {
                    // Characters 8 to 22 are the whole second line, the warning about the
                    // remaining time.
                    setSpan(
                        ForegroundColorSpan(
                            ActivityCompat.getColor(
                                this@LiveRoomActivity,
                                R.color.colorPrimary
                            )
                        ), 8, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            )
        }
    }

    var pvTime: TimePickerView? = null

    private var selectSexStr: String? = null
    /**
     * Public, and checked for being non-empty by the enter button. The sex choice starts as "1"
     * because initUserWriteInfoView clicks sexMan once.
     */
    var selectBirthdayStr: String? = null
    private fun initUserWriteInfoView() {
        selectBirthday?.singleClickListener(block = InitUserWriteInfoClick(this))
        // The two sex options swap colours and icons, and the chosen value becomes "1" or "2".
        sexMan?.setOnClickListener {
            sexManTv?.setTextColor(ActivityCompat.getColor(it.context, R.color.colorPrimary))
            sexManIcon?.setImageResource(R.mipmap.cart_sc_gw_xz)
            sexWuManTv?.setTextColor(ActivityCompat.getColor(it.context, R.color.aeaeae))
            sexWuManIcon?.setImageResource(R.mipmap.cart_sc_gw_wx)
            selectSexStr = "1"
        }

        sexWuMan?.setOnClickListener {
            sexManTv?.setTextColor(ActivityCompat.getColor(it.context, R.color.aeaeae))
            sexManIcon?.setImageResource(R.mipmap.cart_sc_gw_wx)
            sexWuManTv?.setTextColor(ActivityCompat.getColor(it.context, R.color.colorPrimary))
            sexWuManIcon?.setImageResource(R.mipmap.cart_sc_gw_xz)
            selectSexStr = "2"
        }
        // Selects the first option by default, so the sex check below passes on a fresh form.
        sexMan?.performClick()

        userWriteInfoEnterBtn?.singleClickListener {
            if (TextUtils.isEmpty(selectSexStr)) {
                showShortMsg("请选择性别")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(selectBirthdayStr)) {
                showShortMsg("请选择生日")
                return@singleClickListener
            }
            showLoading2()
            // Old paths are dropped before a new round so that the count compared in the observer
            // starts at zero.
            if (serviceImages.size > 0) {
                serviceImages.clear()
            }
            // With images, posting waits for their uploads. With none, the order goes out at once
            // with an empty photos list.
            if (images.size > 0) {
                images.forEach {
                    if (it != null) {
                        imageUploadViewModel.uploadImage(File(it.compressPath), "2")
                    }
                }
            } else {
                userUpMic()
            }
        }

        // Each upload result adds one path, or an empty string when the result has none. The order
        // is posted when the count reaches the number of picked images; for example, with two
        // images userUpMic runs after the second result.
        imageUploadViewModel.liveData?.observe(this, Observer {
            serviceImages.add(it.path ?: "")
            if (serviceImages.size == images.size) {
                userUpMic()
            }
        })
    }

    lateinit var inf: LayoutInflater

    /**
     * Rebuilds the thumbnail row from images on each call. Any exception is swallowed and leaves
     * the row as far as it got.
     */
    fun createImageFlex() {
        try {
            if (!this::inf.isInitialized) {
                inf = LayoutInflater.from(this)
            }
            image_flex?.let { layout ->
                if (layout.childCount > 0) {
                    layout.removeAllViews()
                }
                images.forEachIndexed { _, media ->
                    media?.let {
                        val compressPath = media.compressPath
                        val view = inf.inflate(R.layout.item_feedback_img, layout, false)
                        val imageRoot = view.findViewById<View>(2131298120)
                        val image = view.findViewById<MyImageView>(R.id.img)
                        layout.addView(view)
                        imageRoot.requestWh(dpWh, dpWh)
                        image.loadRound(compressPath)
                        imageRoot.setOnClickListener(ImageRemoveClickListener(media, layout, this))
                    }
                }
                // 少于三张时追加一个添加图片的按钮
                if (layout.childCount < 3) {
                    // The add tile is 70 dp, while the thumbnails above use dpWh, which is 80 dp.
                    val addImageView = MyImageView(this)
                    layout.addView(addImageView)
                    addImageView.requestWh(70.dp, 70.dp)
                    addImageView.scaleType = ImageView.ScaleType.FIT_XY
                    addImageView.setImageResource(R.mipmap.dd_pj_tp)
                    addImageView.setOnClickListener(ImagePickClickListener(this))
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The overlay appears after 20 ms, while the sheet inside it slides up from below over 300 ms.
     */
    private fun showUserWriteInfoDialog() {
        userWriteInfoRootView?.postDelayed({
            userWriteInfoRootView?.visible()
        }, 20)
        createImageFlex()
        fromBottomAnim(userWriteInfoRootView1)
    }

    /**
     * Posted so the view has been measured; the view starts one full height below its place and
     * animates back to 0.
     */
    private fun fromBottomAnim(view: View) {
        view.post {
            view.translationY = view.height.toFloat()
            view.animate().translationY(0f).setDuration(300).start()
        }
    }

    /**
     * Closing the form discards the picked images and any uploaded paths; the overlay becomes
     * invisible rather than gone.
     */
    fun hideUserWriteInfoDialog() {
        images.clear()
        serviceImages.clear()
        userWriteInfoRootView?.inVisible()
    }

    /**
     * Fields missing from liveRoomInfo are sent as empty strings. photos is the JSON array of
     * serviceImages, which is "[]" when no image was sent.
     */
    fun userUpMic() {
        val map = HashMap<String, String>()
        map["lid"] = liveRoomInfo?.LID ?: ""
        map["muid"] = liveRoomInfo?.masterInfo?.UID ?: ""
        map["birthday"] = selectBirthdayStr ?: ""
        map["sex"] = selectSexStr ?: ""
        map["photos"] = GsonUtils.toJson(serviceImages)
        getVm()?.postLiveOrder(map)
    }

    /**
     * Sends act "3" for the bid that the binder holds as its current paimai bean, with the current
     * user as exeUid.
     */
    fun agreeUpMic(l: LiveRoomInfoBean.LianMaiListBean? = appInstance()?.liveRoomVoiceChatBinder?.getCurrentPaimaiBean()){
        setLiveStatus("3",l?.LOID.toString(),G_UID ?: "")
    }

    /**
     * The common path for order status changes, with the loid defaulting to the first waiting bid.
     * A reply carrying liveOrderStatusSuccess hides loading and reloads the queue in initObserver.
     */
    fun setLiveStatus(act:String,loid:String = currentWaitLianmaiFirstBean?.LOID?:"",exeUid:String = "",loading:Boolean = true){
        val map = HashMap<String, String>()
        map["loid"] = loid
        map["act"] = act
        map["exeUid"] = exeUid
        getVm()?.postLiveOrderStatus(map,loading)
    }

    /**
     * Three flags go to the dialog. The first says whether the viewed user is the connected one,
     * and is false when nobody is connected. The second says whether they are queued. The third
     * says whether they are the first waiting entry, and is false when they are not queued.
     */
    fun showUserDetailDialog(liveOrderDetail: LiveOrderDetail?,lookLiveOrderUseLianmaiBean: LiveRoomInfoBean.LianMaiListBean?) {
        val lookLiveOrderIsCurrentUser = if (haveUserOnLine()) currentLianmaiBean?.UID == lookLiveOrderUseLianmaiBean?.UID else false
        val lookLiveOrderIsInList = controller.isHave(lookLiveOrderUseLianmaiBean?.UID ?: "")
        val lookAvatarIsCurrentWaitLianmaiFirst = if (lookLiveOrderIsInList){ lookLiveOrderUseLianmaiBean?.UID == currentWaitLianmaiFirstBean?.UID }else{false}
        val vm = getVm()
        LiveRoomUserDetailDialog().apply {
            showInActivity(this@LiveRoomActivity)
            setData(
                vm,
                liveOrderDetail,
                lookLiveOrderUseLianmaiBean,
                lookLiveOrderIsCurrentUser,
                lookLiveOrderIsInList,
                lookAvatarIsCurrentWaitLianmaiFirst,
                haveUserOnLine()
            )
        }
    }

    /**
     * The follow state is read from the follow button's visibility, not from room data.
     */
    private fun showMasterInfoDialog(){
        liveRoomMasterInfoDialog.showInActivity(this)
        liveRoomMasterInfoDialog.setData(liveRoomInfo,getVm(),follow?.visibility == View.VISIBLE,isMaster || isOwner)
    }

    private fun showFollowMasterDialog(){
        liveRoomFollowMasterDialog.showInActivity(this)
        liveRoomFollowMasterDialog.setData(liveRoomInfo,getVm())
    }

    /**
     * All three buttons are hidden first, and with allGone that is the end. Otherwise only si
     * comes back, and only for a non-owner; giftBtn and bottomBtn2 stay hidden in every case.
     */
    fun setBottomBtnStatus(allGone:Boolean = false){
        giftBtn?.gone()
        bottomBtn2?.gone()
        si?.gone()

        if (allGone)return

        if (isOwner){
            giftBtn?.gone()
            bottomBtn2?.gone()
            si?.gone()
        } else {
            si?.visible()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMicSpeakerStatusChange(cc: LiveRoomMicSpeakerStatusBean?) {
        // A null field leaves its icon untouched, so one event can update the mic or the speaker
        // alone.
        if (cc == null) return
        if (cc.isOpenMic != null) {
            if (cc.isOpenMic == true) {
                lianmai_mic_btn?.setImageResource(R.mipmap.lm_yy_kq)
            } else {
                lianmai_mic_btn?.setImageResource(R.mipmap.lm_yy_gb)
            }
        }
        if (cc.isOpenSpeaker != null) {
            if (cc.isOpenSpeaker == true) {
                lianmai_speaker_btn?.setImageResource(R.mipmap.lm_ysq_kq)
            } else {
                lianmai_speaker_btn?.setImageResource(R.mipmap.lm_ysq_gb)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Two observers watch the same LiveData, so each emitted value reaches both
        // LiveRoomObserver and the block below.
        getVm()?.liveData?.observe(this, LiveRoomObserver(this))
        // What LiveRoomObserver leaves to the room: its name, ID, notice and
        // head count, the loading dialog and the mic queue.
        getVm()?.liveData?.observe(this, Observer {
            // Only the first non-null field of a value is handled, checked in this order.
            when {
                it.liveInfoBean != null -> {
                    it.liveInfoBean?.also {liveRoomInfo->
                        memberCount = liveRoomInfo.onlineNum?.toIntOrNull()?:0

                        roomName?.text = liveRoomInfo.name + "\n" + (liveRoomInfo.masterInfo?.userName ?: "")
                        current_people_info?.text = "直播间ID：${liveRoomInfo.chatRoomID}"

                        live_room_tv_notice?.text = liveRoomInfo.announcement ?: ""

                        setRoomTopInfo()

                        // Each room info result triggers a queue load, and the queue's arrival
                        // renders it through exeLianmaiData.
                        getVm()?.getLiveOrderList(HashMap<String,String>().also { map ->
                            map["lid"] = liveRoomInfo.LID ?: ""
                            map["page"] = "1"
                            map["rows"] = "200"
                        })
                    }
                }
                it.liveOrderBean != null -> {
                    hideLoading()
                    // A placed bid reloads the queue, so the bidder is in it (the mic button turns
                    // to 下麦 and can leave it); the real backend's "shangmai" command does that.
                    if (it.liveOrderBean?.errcode != "41324") reloadLiveOrderList()
                }
                it.liveOrderStatusSuccess != null -> {
                    hideLoading()
                    reloadLiveOrderList()
                }
                // A new queue replaces the list's data, and the avatar row and the flags are then
                // rebuilt from it.
                it.liveOrderList != null -> {
                    it.liveOrderList?.also {
                        controller.setData(it.records)
                        exeLianmaiData()
                    }
                }
            }
        })
    }

    /**
     * The host's invitation (act 2), 10 s on (LiveRoomObserver): unless someone is on
     * the mic by then, SetLiveStatusRunnable takes the invited bid off the queue.
     */
    fun postLiveOrderStatusSuccess(map: Map<String, String>?) {
        SetLiveStatusRunnable(this, LiveViewModel.Model().apply { loidParams = map?.get("loid") }).run()
    }

    /**
     * Starts the load chain: room info first, then the queue, then the rendering.
     */
    override fun fetchData() {
        val map = HashMap<String, String>()
        map["lid"] = liveItemData?.LID ?: ""
        getVm()?.getLiveInfo(map)
    }

    /**
     * Rebuilds all queue state from controller.data. Example: with [A status "2", B, C], A becomes
     * the connected user, B the first waiting in oneAvatar and C sits in twoAvatar, with
     * placeholders in the rest. Had A's status not been "2", A would take oneAvatar and the
     * connected layout would hide. Entries past the fifth get no avatar.
     */
    fun exeLianmaiData(){
        currentLianmaiBean=null
        currentWaitLianmaiFirstBean=null
        isPaimai = false
        isLianmai = false

        // The slots are reset to the placeholder and cleared of tags first, so entries that have
        // left the queue do not linger.
        oneAvatar.loadNormal(R.mipmap.zb_sm)
        twoAvatar.loadNormal(R.mipmap.zb_sm)
        threeAvatar.loadNormal(R.mipmap.zb_sm)
        fourAvatar.loadNormal(R.mipmap.zb_sm)

        oneAvatar.setTag(null)
        twoAvatar.setTag(null)
        threeAvatar.setTag(null)
        fourAvatar.setTag(null)

        var currentIndex = 0
        // An empty queue returns here without calling setUpMicStatus, so callers that empty the
        // queue refresh the mic UI themselves, as the jieshu/xiamai branch does. The role becomes
        // audience unless the user is the owner.
        if (controller.data == null || controller.data.size == 0) {
            currentLianmaiBean=null
            live_room_online_layout?.gone()

            isPaimai = false
            appInstance()?.liveRoomVoiceChatBinder?.setPaimai(false)
            appInstance()?.liveRoomVoiceChatBinder?.setLianmai(false)

            upMic?.text = "上麦"

            if (isOwner){
                appInstance()?.liveRoomVoiceChatBinder?.setClientRoleIsAudience(false)
            } else {
                appInstance()?.liveRoomVoiceChatBinder?.setClientRoleIsAudience(true)
            }

            return
        } else {
            if (controller.data.size > currentIndex) {
                if (controller.data[currentIndex].status == "2") {
                    controller.data[currentIndex].also {
                        currentLianmaiBean = it
                        live_room_online_layout?.visible()
                        currentUserAvatar?.loadAvatar(it.photoURL?.run { fullImageUrl(this) })
                        currentUserName?.text = it.nickName.toString()

                        // The owner counts as connected whenever anyone is, so both the owner and
                        // the connected caller get the connected state in the binder.
                        if (currentLianmaiBean?.UID == userId || isOwner) {
                            isLianmai = true
                            appInstance()?.liveRoomVoiceChatBinder?.setLianmai(true)
                        } else {
                            appInstance()?.liveRoomVoiceChatBinder?.setLianmai(false)
                        }
                    }
                    currentIndex++
                } else {
                    currentLianmaiBean = null
                    live_room_online_layout?.gone()
                }
            }
            if (controller.data.size > currentIndex) {
                oneAvatar.loadAvatar(controller.data[currentIndex].photoURL?.run { fullImageUrl(this) })
                currentWaitLianmaiFirstBean = controller.data[currentIndex]
                oneAvatar.setTag(controller.data[currentIndex])
                currentIndex++
            }
            if (controller.data.size > currentIndex) {
                twoAvatar.loadAvatar(controller.data[currentIndex].photoURL?.run { fullImageUrl(this) })
                twoAvatar.setTag(controller.data[currentIndex])
                currentIndex++
            }
            if (controller.data.size > currentIndex) {
                threeAvatar.loadAvatar(controller.data[currentIndex].photoURL?.run { fullImageUrl(this) })
                threeAvatar.setTag(controller.data[currentIndex])
                currentIndex++
            }
            if (controller.data.size > currentIndex) {
                fourAvatar.loadAvatar(controller.data[currentIndex].photoURL?.run { fullImageUrl(this) })
                fourAvatar.setTag(controller.data[currentIndex])
                currentIndex++
            }

            // Role, timer and connected controls follow isOwner and isLianmai as just computed.
            setUpMicStatus()

            isPaimai = false
            upMic?.text = "上麦"
            appInstance()?.liveRoomVoiceChatBinder?.setPaimai(false)

            // Scans the whole queue, not just the five shown entries, so a user further back still
            // sees 下麦.
            controller.data.forEach {
                if (it.UID == G_UID) {
                    isPaimai = true
                    if (isPaimai) {
                        upMic?.text = "下麦"
                        appInstance()?.liveRoomVoiceChatBinder?.setPaimai(true)
                    } else {
                        upMic?.text = "上麦"
                        appInstance()?.liveRoomVoiceChatBinder?.setPaimai(false)
                    }
                }
            }
        }
    }

    /**
     * A user leaves with their own bid, while the owner acts on the connected bid, or on the first
     * waiting one when nobody is connected. The act is "4" for the owner or a connected user and
     * "1" for a user still waiting. exeUid is empty unless the user occupies one of those two
     * slots.
     */
    fun currentOnLineDownMic(){
        var loid = getMeLoid()
        if (isOwner){
            currentLianmaiBean?.also {
                loid = it.LOID ?: ""
            } ?: currentWaitLianmaiFirstBean?.also {
                loid = it.LOID ?: ""
            }
        }
        setLiveStatus(if (isOwner) "4" else if (isPaimai && isLianmai) "4" else "1", loid, getMeUid(), true)
    }

    /**
     * Looks in the connected and first waiting slots first, then through the whole queue; returns
     * "" when the user has no bid.
     */
    fun getMeLoid() : String{
        val loid = if (currentLianmaiBean?.UID == userId) {
            currentLianmaiBean?.LOID ?: ""
        } else if (currentWaitLianmaiFirstBean?.UID == userId) {
            currentWaitLianmaiFirstBean?.LOID ?: ""
        } else {
            ""
        }

        if (loid == "") {
            controller.data.forEach {
                if (it.UID == userId) {
                    return it.LOID ?: ""
                }
            }
        }
        return loid
    }

    fun getMeUid(): String {
        if (currentLianmaiBean?.UID == userId) {
            return currentLianmaiBean?.UID?:""
        } else if (currentWaitLianmaiFirstBean?.UID == userId) {
            return currentWaitLianmaiFirstBean?.UID?:""
        } else {
            return ""
        }
    }

    /**
     * Events for another room, or events arriving after the activity has gone, are dropped. Any
     * exception inside a branch is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLiveRoomEventBusInfo(liveRoomEventBusBean: LiveRoomEventBusBean?){
        if (liveRoomEventBusBean == null) return
        try {
            if (!ActivityUtils.isActivityAlive(this@LiveRoomActivity)) return
            if (liveRoomEventBusBean.roomId != this@LiveRoomActivity.liveRoomInfo?.chatRoomID) return
            when(liveRoomEventBusBean.action){
                "startCount" -> {
                    // Example: 3725 seconds gives hour 1, minute 2 and second 5, each passed
                    // through timeFormatAddZero before they are joined with colons.
                    if (isLianmai || isOwner) {
                        liveRoomEventBusBean.currentStartCount.also {
                            (it % 60).also { second ->
                                (it / 60 % 60).also { minute ->
                                    (it / 3600).also { hour ->
                                        time_count?.text = "${hour.toString().timeFormatAddZero()}:${minute.toString().timeFormatAddZero()}:${second.toString().timeFormatAddZero()}"
                                    }
                                }
                            }
                        }
                    }
                }
                "joinSuccess" -> {
                    setRoomTopInfo()
                    // Only the last five stored messages are shown; with 12 messages, subList(7,
                    // 12) keeps the newest five.
                    var allMessages = EMClient.getInstance()?.chatManager()?.getConversation(liveRoomInfo?.chatRoomID,
                        EaseCommonUtils.getConversationType(1), true)?.allMessages
                    val size = allMessages?.size ?: 0
                    if (size > 5) {
                        allMessages = allMessages?.subList(size - 5, size)
                    }
                    roomController.setData(allMessages)
                    findViewById<MyEpoxyRecyclerView>(R.id.room_recyclerview).postDelayed({findViewById<MyEpoxyRecyclerView>(R.id.room_recyclerview).scrollToPosition(roomController.adapter?.itemCount!!-1)}, 50)

                    // Only a first join announces the user, with a system message carrying their
                    // nickname.
                    if (liveRoomEventBusBean.isFirstJoin) {
                        sendLiveRoomMessageExt(
                            G_NICKNAME.toString(),
                            liveRoomInfo?.chatRoomID ?: "",
                            hashMapOf(
                                "messageType" to HxMessageType.LIVE_ROOM_NORMAL_SYS_MESSAGE,
                                HxMessageType.LIVE_ROOM_SYS_TYPE to HxMessageType.LIVE_ROOM_SYS_JOIN,
                                HxMessageType.LIVE_ROOM_IS_MASTER to if (G_UID == this@LiveRoomActivity.liveRoomInfo?.masterInfo?.UID) "1" else "0"
                            )
                        ).also {
                            if (it != null) {
                                roomController.addData(it)
                            }
                        }
                        findViewById<MyEpoxyRecyclerView>(R.id.room_recyclerview).postDelayed({findViewById<MyEpoxyRecyclerView>(R.id.room_recyclerview).scrollToPosition(roomController.adapter?.itemCount!!-1)}, 50)
                    }
                }
                "onMessageReceived" -> {
                    liveRoomEventBusBean.emMessage?.also {
                        roomController.addData(it)
                        findViewById<MyEpoxyRecyclerView>(R.id.room_recyclerview).postDelayed({findViewById<MyEpoxyRecyclerView>(R.id.room_recyclerview).scrollToPosition(roomController.adapter?.itemCount!!-1)}, 50)
                    }
                }
                "onMemberExited" -> {
                    // Clamped so that more exits than counted joins leave the count at 0 instead
                    // of going negative.
                    if (--memberCount < 0){ memberCount = 0 }
                    setRoomTopInfo()
                }
                "onMemberJoined" -> {
                    ++memberCount
                    setRoomTopInfo()
                }
                "onAudioVolumeIndication" -> {
                }
                "yaoqing" -> {
                }
                "showFollowMe" -> {
                    // The follow prompt appears only while the follow button is still shown.
                    if (follow?.visibility == View.GONE){
                        return
                    }
                    showFollowMasterDialog()
                }
                "showUpMic" -> {
                    // Only users who are not yet queued are prompted.
                    if (!controller.isHave(G_UID)) {
                        showDialogUpMic()
                    }
                }
                "shangmai" -> {
                    liveRoomEventBusBean.lianmaiBean?.also {
                        // 上麦
                        if (it.UID == userId){
                            it.masterPhoneURL = liveRoomInfo?.masterInfo?.masterHeaderUrl
                            appInstance()?.liveRoomVoiceChatBinder?.setCurrentPaimaiBean(it)
                        }
                        // The new bid is appended and the queue state rebuilt.
                        controller.addData(it)
                        exeLianmaiData()
                    }
                }
                "lianmai" -> {
                    liveRoomEventBusBean.lianmaiBean?.also {
                        // The matched entry moves to the front with status "2", so exeLianmaiData
                        // treats it as connected.
                        controller.data.forEachIndexed { index, liveRoomInfoBeanItem ->
                            if (liveRoomInfoBeanItem.UID == it.UID) {
                                controller.data.removeAt(index)
                                liveRoomInfoBeanItem.status = "2"
                                controller.data.add(0, liveRoomInfoBeanItem)
                                controller.setData(controller.data)

                                exeLianmaiData()
                                if (isOwner || isLianmai) {
                                    appInstance()?.liveRoomVoiceChatBinder?.setCurrentLianMainBean(currentLianmaiBean)
                                    appInstance()?.liveRoomVoiceChatBinder?.startCount()
                                    time_count?.visible()
                                    lianmai_bottom_layout?.visible()
                                } else {
                                    time_count?.gone()
                                    lianmai_bottom_layout?.gone()
                                }
                                // forEachIndexed is inline, so this return leaves the whole
                                // handler, and iteration stops right after the list has been
                                // changed.
                                return
                            }
                        }
                    }
                }
                "jieshu","xiamai" -> {
                    liveRoomEventBusBean.lianmaiBean?.also {
                        controller.data.forEachIndexed { index, lianMaiListBean ->
                            if (lianMaiListBean.UID == it.UID) {
                                controller.data.removeAt(index)
                                controller.setData(controller.data)
                                exeLianmaiData()
                                // Called again because exeLianmaiData skips setUpMicStatus when
                                // the removal empties the queue.
                                setUpMicStatus()

                                // Only jieshu stops the binder's timer and clears its connected
                                // bean; xiamai just removes the entry.
                                if (liveRoomEventBusBean.action == "jieshu") {
                                    appInstance()?.liveRoomVoiceChatBinder?.cancelCount()
                                    appInstance()?.liveRoomVoiceChatBinder?.setCurrentLianMainBean(null)
                                }

                                return
                            }
                        }
                    }
                }
                "jieshuzhibo" -> {
                    // The end-of-live overlay. Its follow button reuses the room's follow button
                    // and is shown only while that one is visible.
                    live_room_end_layout?.visible()

                    return_list?.singleClickListener {
                        ActivityUtils.finishActivity(this@LiveRoomActivity)
                    }

                    live_room_end_follow?.singleClickListener {
                        follow?.performClick()
                    }

                    if (follow?.visibility == View.VISIBLE) {
                        live_room_end_follow?.visible()
                    } else {
                        live_room_end_follow?.gone()
                    }

                    // The duration comes from the liveTime of the event's lianmaiBean.
                    live_room_time?.text = "直播时长 ${liveRoomEventBusBean.lianmaiBean?.liveTime}"
                }
                "agreeLianmai" -> {
                    agreeUpMic()
                }
            }
        }catch (e:Exception){}
    }

    /**
     * The owner and the connected user become broadcasters with the timer and controls shown;
     * everyone else becomes an audience member with them hidden.
     */
    private fun setUpMicStatus(){
        when{
            isOwner -> {
                appInstance()?.liveRoomVoiceChatBinder?.setClientRoleIsAudience(false)
                time_count?.visible()
                lianmai_bottom_layout?.visible()
            }
            isLianmai -> {
                appInstance()?.liveRoomVoiceChatBinder?.setClientRoleIsAudience(false)
                time_count?.visible()
                lianmai_bottom_layout?.visible()
            }
            else -> {
                appInstance()?.liveRoomVoiceChatBinder?.setClientRoleIsAudience(true)
                time_count?.gone()
                lianmai_bottom_layout?.gone()
            }
        }
        appInstance()?.liveRoomVoiceChatBinder?.openMic()
        appInstance()?.liveRoomVoiceChatBinder?.openSpeaker()
    }

    /**
     * Ignored unless someone is connected. In this Agora callback uid 0 is the local user, so the
     * owner's own volume feeds the left meter and anyone else's feeds the right. A remote uid
     * matching the master's intUid also feeds the left meter. Volumes are divided by 255, so 128
     * shows as about 0.5.
     */
    fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int){
        if (!ActivityUtils.isActivityAlive(this@LiveRoomActivity)) return

        if (live_room_online_layout.visibility != View.VISIBLE)return
        kotlin.run{
            speakers?.forEach {
                if (it.uid == 0) {
                    if (isOwner) {
                        setMasterVolume(it.volume, 255)
                    } else {
                        setUserVolume(it.volume, 255)
                    }
                } else {
                    // An unparsable intUid becomes -1, so no remote speaker is then taken for the
                    // master.
                    if (it.uid == (liveRoomInfo?.masterInfo?.intUid?.toIntOrNull() ?: -1)) {
                        setMasterVolume(it.volume, 255)
                    } else {
                        setUserVolume(it.volume, 255)
                    }
                }
            }
            if ((speakers?.size ?: 0) == 0) {
                setUserVolume(0, 0)
                setMasterVolume(0, 0)
            }
        }
    }

    private fun setMasterVolume(volume:Int,totalVolume:Int){
        leftVolume.setValue(volume / totalVolume.toFloat()
        )
    }

    private fun setUserVolume(volume:Int,totalVolume:Int){
        rightVolume.setValue(volume / totalVolume.toFloat(), false
        )
    }

    /**
     * Example: chatRoomNum "20" with memberCount 3 shows 23; an unparsable chatRoomNum counts as
     * 0.
     */
    fun setRoomTopInfo(){
        rd?.text = "${liveRoomInfo?.totalIncome}"
        totalPeople?.text = "${(liveRoomInfo?.chatRoomNum?.toIntOrNull() ?: 0) + (memberCount)}"
    }

    /**
     * Nothing happens before room info has loaded. The share result is only logged, on the UI
     * thread, and only while the activity is alive.
     */
    private fun showShareDialog() {
        if (liveRoomInfo == null)return
        val shareDialog =
            ShareDialog.getInstance(this)
        shareDialog.shareListener {
            if (!ActivityUtils.isActivityAlive(this@LiveRoomActivity)) return@shareListener
            runOnUiThread {
                LogUtils.e(it)
            }
        }
        shareDialog.show()
        shareDialog.setShareData(
            liveRoomInfo?.shareTitle,
            liveRoomInfo?.shareDesc,
            null,
            liveRoomInfo?.shareURL,
            liveRoomInfo?.shareIMG
        )
    }
}
