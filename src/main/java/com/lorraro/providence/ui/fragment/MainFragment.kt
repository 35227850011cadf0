/*
 * Drives the home screen from two LiveData streams: the activity-scoped MainActivityShareViewModel
 * carrying SystemInfoBean, and this fragment's own MainViewModel carrying mainBean and
 * birthday-gift replies. Each emission is turned into the banner, product grid, share list, bonus
 * ticker, notice flipper and gift dialogs through mainController. initAdapter, run from onCreateV,
 * creates mainController and maps its click codes to navigation. Observer code that touches the
 * controller therefore depends on initAdapter having run first. Data is reloaded from onResume,
 * repeatLoad and a throttled onShow. giftValue, hwFirst, canIn and MyConstants.NEED_AUDIT hold
 * state that the observer writes and that later clicks and dialog callbacks read.
 */
package com.lorraro.providence.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.graphics.Color

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmFragment
import com.lorraro.providence.db.db.save
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.MainAdvertisingDialogC
import com.lorraro.providence.dialog.UserGiftBirthDayDialog
import com.lorraro.providence.dialog.UserGiftYearDialog
import com.lorraro.providence.entity.MainBean
import com.lorraro.providence.entity.SystemInfoBean
import com.lorraro.providence.entity.UserBirthdayGiftsBean
import com.lorraro.providence.epoxy.controller.MainController
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.dp10
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.needAuditOfHuaWei
import com.lorraro.providence.ext.needAuditOfRongYao
import com.lorraro.providence.ext.goLoginButNoOpenQuickLogin
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.shareTimeFormat
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.requestHeight
import com.lorraro.providence.ext.isLogin
import com.lorraro.providence.ext.G_IS_ORDER
import com.lorraro.providence.ext.showMasterAppointmentTime
import com.lorraro.providence.ext.IS_NOT_USER
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.updateAppVersion
import com.lorraro.providence.ext.G_ANDROID_IS_AUDIT
import com.lorraro.providence.ext.G_ANDROID_IS_AUDIT_SYSTEM
import com.lorraro.providence.ext.ANDROID_OPEN_VALUE
import com.lorraro.providence.ext.G_CHANNEL
import com.lorraro.providence.ext.startChatActivity
import com.lorraro.providence.ext.startMasterListActivity
import com.lorraro.providence.ext.startFindMasterActivity
import com.lorraro.providence.ext.startQaPublishActivity
import com.lorraro.providence.ext.startQaActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ext.startSearchActivity
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.startRankActivity
import com.lorraro.providence.ext.startShareOrderDetail
import com.lorraro.providence.ext.startAllShareActivity
import com.lorraro.providence.ext.startHwOnlyFreeStudyListActivity
import com.lorraro.providence.ext.startStoreGoodsDetailActivity
import com.lorraro.providence.mvvm.vm.MainActivityShareViewModel
import com.lorraro.providence.mvvm.vm.MainViewModel
import com.lorraro.providence.sp.MainSharePref
import com.lorraro.providence.ui.activity.MainActivity
import com.lorraro.providence.ui.activity.WelfareBagActivity
import com.lorraro.providence.util.HXUser
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

import kotlinx.android.synthetic.main.fragment_main.*
import kotlinx.android.synthetic.main.fragment_main.view.*

import java.util.ArrayList
import java.util.HashMap

class MainFragment : BaseVmFragment<MainViewModel>() {

    /**
     * Creates a fresh MainViewModel for this fragment; it is separate from the activity-scoped
     * MainActivityShareViewModel observed in initObserver.
     */
    override fun createVm(): MainViewModel {
        return MainViewModel()
    }

    override fun networkComplete() {
        super.networkComplete()
    }

    /**
     * Replaced wholesale, null included, each time a mainBean arrives; isEmptyPage and the
     * controller read these values.
     */
    var product: List<MainBean.ProductBean?>? = null
    var share: MutableList<MainBean.ShareBean?>? = null
    var master: List<MainBean.MasterBean>? = null
    /**
     * Source of the push_up_flipper bonus ticker; it takes no part in the empty-page check.
     */
    var masterBonusList: List<MainBean.masterBonusListBean?>? = null

    /**
     * True while product, share and master are all null, for example before any mainBean has been
     * received; masterBonusList is not consulted.
     */
    override fun isEmptyPage(): Boolean {
        return product == null && share == null && master == null
    }

    /**
     * lateinit and assigned only in initAdapter, so reading it before onCreateV has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainController: MainController

    /**
     * One-shot latch so checkAndFaceVerify is requested at most once per fragment instance, even
     * though the model observer fires on every reload.
     */
    var canIn = true

    override fun initObserver() {
        super.initObserver()
        // Scoped to the activity, so this observer receives the same SystemInfoBean the activity
        // publishes, while the fragment is used as the lifecycle owner.
        ViewModelProvider(mActivity).get(MainActivityShareViewModel::class.java).liveData.observe(
                this,
                Observer { mainShareBean ->
                    val systemInfoBean = mainShareBean.systemInfoBean
                    if (systemInfoBean != null) {
                        try {
                            // Stores the whole SystemInfoBean as JSON in an HXUser row under a
                            // fixed uid; any failure while saving is swallowed, and the rest of
                            // the update still runs.
                            val hxUser = HXUser()
                            hxUser.uid = "systeminfobean"
                            hxUser.name = GsonUtils.toJson(systemInfoBean)
                            hxUser.avatar = ""
                            hxUser.save()
                        } catch (e: Exception) {
                        }

                        // The globals are only overwritten with non-empty values, so an empty or
                        // null field keeps whatever was set before.
                        if (!systemInfoBean.isOrder.isNullOrEmpty()) {
                            G_IS_ORDER = systemInfoBean.isOrder ?: ""
                        }
                        if (!systemInfoBean.isOrderMsg.isNullOrEmpty()) {
                            MyConstants.MASTER_ONLY_ONCE_SHOW_CONTENT =
                                systemInfoBean.isOrderMsg ?: ""
                        }
                        // Called after G_IS_ORDER and MASTER_ONLY_ONCE_SHOW_CONTENT have been
                        // refreshed above.
                        showMasterAppointmentTime(mActivity)

                        val banner = systemInfoBean.banner
                        // An empty or missing banner list leaves the controller's current banner
                        // untouched.
                        if (!banner.isNullOrEmpty()) {
                            mainController.setBanner(banner)
                        }
                        val homeAdvert = systemInfoBean.homeAdvert
                        if (homeAdvert != null) {
                            // The advert dialog is skipped when IS_NOT_USER is set, when the image
                            // path is empty, or when needAudit() is true; show() runs before
                            // setData, so the data is applied to a dialog that is already showing.
                            if (!IS_NOT_USER) {
                                val imageUrl = homeAdvert.path
                                val webUrl = homeAdvert.url
                                if (!TextUtils.isEmpty(imageUrl) && !needAudit()) {
                                    val instance = MainAdvertisingDialogC.getInstance(
                                            mActivity
                                    )
                                    instance?.show()
                                    instance?.setData(imageUrl, webUrl)
                                }
                            }
                        }
                        // Runs the version check with an empty completion block.
                        updateAppVersion(mActivity) {}
                    }
                }
        )

        // Returns early when ActivityUtils reports the host activity as no longer alive, so no
        // views are touched after the activity has finished or been destroyed.
        vm?.liveData?.observe(
                this,
                Observer { model ->
                    if (!ActivityUtils.isActivityAlive(mActivity)) {
                        return@Observer
                    }
                    if (model != null) {
                        val mainBean = model.mainBean
                        if (mainBean != null) {
                            // The alipay dialog and face-verify hooks run only when the host is
                            // MainActivity.
                            if (mActivity is MainActivity) {
                                (mActivity as MainActivity).showAlipayDialog(model.mainBean?.alipayAuthorize)
                                if (model.IS_MASTER) {
                                    val faceverify = mainBean.faceverify!!
                                    if (!faceverify && canIn) {
                                        canIn = false
                                        (mActivity as MainActivity).checkAndFaceVerify()
                                    }
                                }
                            }
                            // The sign-in entry tvQian is shown only when IS_USER is set,
                            // signDayStatus is true and needAudit() is false; any other
                            // combination hides it.
                            if (model.IS_USER && model.mainBean?.signDayStatus == true && !model.needAudit()) {
                                tvQian.visible()
                            } else {
                                tvQian.gone()
                            }
                            // A missing androidOpen defaults to "1", which leaves
                            // G_ANDROID_IS_AUDIT_SYSTEM false; only "0" makes it true.
                            // G_ANDROID_IS_AUDIT is true whenever huaweiData is absent.
                            val fiscalOpen = model.mainBean?.androidOpen ?: "1"
                            model.G_ANDROID_IS_AUDIT = model.mainBean?.huaweiData == null
                            model.G_ANDROID_IS_AUDIT_SYSTEM = fiscalOpen == "0"
                            model.ANDROID_OPEN_VALUE = fiscalOpen
                            master = model.mainBean?.master
                            share = model.mainBean?.share
                            product = model.mainBean?.product
                            masterBonusList = model.mainBean?.masterBonusList
                            // Formats share in place before it is passed to the controller further
                            // down.
                            shareDataFormat()
                            // Old ticker views are removed first, so repeated loads do not pile up
                            // duplicate entries.
                            push_up_flipper.removeAllViews()
                            getFlipperView(masterBonusList!!).forEach {
                                push_up_flipper.addView(it)
                            }
                            // Each bonus entry stays 2000 ms before the in/out animations swap it
                            // for the next one.
                            push_up_flipper.flipInterval = 2000
                            push_up_flipper.inAnimation =
                                AnimationUtils.loadAnimation(context, R.anim.anim_in)
                            push_up_flipper.outAnimation =
                                AnimationUtils.loadAnimation(context, R.anim.anim_out)
                            push_up_flipper.startFlipping()
                            // The activity's showDh follows whether there are any bonus entries;
                            // the cast expects a MainActivity host.
                            if (masterBonusList!!.size == 0) {
                                push_up_flipper.visibility = View.GONE
                                (mActivity as MainActivity).showDh(false)
                            } else {
                                push_up_flipper.visibility = View.VISIBLE
                                (mActivity as MainActivity).showDh(true)
                            }

                            // giftValue is rebuilt from zero on every load as a bit mask: 1 marks
                            // the birthday gift and 2 the anniversary gift. For example, both
                            // flags set with both last dialogs more than 24 h ago gives 1 + 2 = 3.
                            giftValue = 0
                            // 判断是否是寿星
                            if (model.mainBean?.isBirthday.equals("1")) {
                                // Elapsed milliseconds divided by 3,600,000 gives whole hours, and
                                // the check needs more than 24 of them. For example, 25 h passes,
                                // while 24 h 59 min truncates to 24 and does not.
                                if ((System.currentTimeMillis() - MainSharePref.getLastBirthDayDialogShowTime()) / (1000 * 60 * 60) > 24) {
                                    giftValue++
                                }
                            }
                            // The nullable String equals extension returns false for a null
                            // isAnniversary, so a missing field counts as not an anniversary.
                            if (model.mainBean?.isAnniversary.equals("1")) {
                                val diff =
                                    (System.currentTimeMillis() - MainSharePref.getLastYearlyDialogShowTime()) / (1000 * 60 * 60)
                                Log.d("gift_log", "isAnniversary diff=" + diff)
                                if (diff > 24) {
                                    giftValue += 2
                                }
                            } else {
                                Log.d(
                                    "gift_log",
                                    "isAnniversary else =" + model.mainBean
                                )
                            }
                            // showGiftDialog stores the show times, so another load within 24 h
                            // will not raise the same dialogs again.
                            showGiftDialog()

                            mainController.setAuditSuccess()
                            // Computed once and published to MyConstants.NEED_AUDIT, which the
                            // controller click handlers in initAdapter read later.
                            val needAuditSection = model.needAudit()
                            MyConstants.NEED_AUDIT = needAuditSection
                            //审核的时候显示人工服务按钮
                            if (model.needAuditOfRongYao()) {
                                freeTrial?.visible()
                            } else {
                                freeTrial?.gone()
                            }
                            // 审核状态
                            if (needAuditSection) {
                                // Applies the same per-item formatting as shareDataFormat to the
                                // huaweiData share list: content is cut to 90 characters (120
                                // becomes 90, 40 stays 40), URLs are expanded, time is formatted,
                                // and mScore is parsed with 5 as the fallback.
                                model.mainBean?.huaweiData?.share?.let {
                                    for (index in it.indices) {
                                        val shareBean = it[index]
                                        val text = shareBean?.shareContent ?: ""
                                        shareBean?.shareContent = text.substring(
                                                0,
                                                if (text.length > 90) 90 else text.length
                                        )
                                        shareBean?.photoURL = shareBean?.photoURL?.fullImageUrl()
                                        shareBean?.masterPhotoURL =
                                            shareBean?.masterPhotoURL?.fullImageUrl()
                                        shareBean?.createTime =
                                            shareBean?.createTime?.shareTimeFormat()
                                        try {
                                            shareBean?.mScoreFloat =
                                                shareBean?.mScore?.toFloat() ?: 5F
                                        } catch (e: Exception) {
                                            shareBean?.mScoreFloat = 5F
                                        }

                                        shareBean?.isLast = index == it.size - 1
                                        model.mainBean?.huaweiData?.share!![index] = shareBean
                                    }
                                }
                                this.mainController.setAuditData(model.mainBean?.huaweiData)
                                // hwFirst flips once, so the jump to the top happens only on the
                                // first audit render; post queues the scroll so it runs after this
                                // observer callback returns.
                                if (!hwFirst) {
                                    hwFirst = !hwFirst
                                    view?.recycleView?.post {
                                        recycleView?.scrollToPosition(0)
                                    }
                                }
                                view?.sy_logo?.visible()
                                if (model.needAuditOfRongYao()) {
                                    view?.ss_bg?.gone()
                                    freeTrial?.visible()
                                } else {
                                    view?.ss_bg?.visible()
                                    freeTrial?.gone()
                                }
                                view?.ss_line?.visible()
                                view?.hw_common_title?.gone()
                                // The activity is told which mode was chosen: isAuditFun here,
                                // auditSuccess in the other branch.
                                if (mActivity != null && mActivity is MainActivity) {
                                    (mActivity as MainActivity).isAuditFun()
                                }
                                // The free-study block opens the same list as controller click
                                // code 101.
                                this.mainController.setHwFreeBlock {
                                    startHwOnlyFreeStudyListActivity(mActivity)
                                }
                                alert_layout.gone()
                            } else {
                                // In the non-audit branch the search bar, logo and divider are
                                // shown, and hw_common_title is hidden.
                                this.mainController.setAuditSuccess()
                                view?.sy_logo?.visible()
                                view?.ss_bg?.visible()
                                view?.ss_line?.visible()
                                view?.hw_common_title?.gone()
                                if (mActivity != null && mActivity is MainActivity) {
                                    val mainActivity = (mActivity as MainActivity)
                                    mainActivity.auditSuccess()
                                }
                            }
                            // Audit mode shows five fixed entries (indices 0 to 3 and 9);
                            // otherwise the first ten are shown in order. Either way, product must
                            // hold at least ten non-null entries.
                            val tBean = arrayListOf<MainBean.ProductBean>()
                            if (model.needAudit()) {
                                tBean.add(product!![0]!!)
                                tBean.add(product!![1]!!)
                                tBean.add(product!![2]!!)
                                tBean.add(product!![3]!!)
                                tBean.add(product!![9]!!)
                            } else {
                                tBean.add(product!![0]!!)
                                tBean.add(product!![1]!!)
                                tBean.add(product!![2]!!)
                                tBean.add(product!![3]!!)
                                tBean.add(product!![4]!!)
                                tBean.add(product!![5]!!)
                                tBean.add(product!![6]!!)
                                tBean.add(product!![7]!!)
                                tBean.add(product!![8]!!)
                                tBean.add(product!![9]!!)
                            }
                            // share and master are passed as received and may be null.
                            this.mainController.setData(tBean, share, master)

                            // Notices are built only once: if the flipper already has children,
                            // the observer returns here, which also skips the birthday-gift
                            // handling further down.
                            if (view?.alert_layout?.visibility == View.VISIBLE && model.mainBean?.notice != null) {
                                if (view?.alert_view_flipper?.childCount!! > 0) {
                                    return@Observer
                                }
                                if (model.mainBean?.notice?.size == 0) {
                                    view?.alert_layout?.gone()
                                } else {
                                    // Each non-null notice becomes a single-line, ellipsized, 12
                                    // sp text view filling the flipper; tapping it opens the
                                    // notice url in the web view.
                                    model.mainBean?.notice?.forEachIndexed { _, element ->
                                        if (element != null) {
                                            val textView = MyTextView(mActivity)
                                            textView.text = element.title
                                            view?.alert_view_flipper?.addView(textView)
                                            textView.layoutParams = FrameLayout.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.MATCH_PARENT
                                            )
                                            textView.gravity = Gravity.CENTER_VERTICAL
                                            textView.textSize = 12F
                                            textView.setTextColor(Color.parseColor("#538EFD"))
                                            textView.isSingleLine = true
                                            textView.setLines(1)
                                            textView.ellipsize = TextUtils.TruncateAt.END
                                            textView.singleClickListener {
                                                startWebViewActivity(mActivity, element.url)
                                            }
                                        }
                                    }
                                    // Null notices are skipped, so the count can be 0 even for a
                                    // non-empty list, and the bar is then hidden. One child is
                                    // shown statically; two or more flip every 3000 ms unless
                                    // flipping is already running.
                                    val childCount = view?.alert_view_flipper?.childCount ?: 0
                                    if (childCount == 0) {
                                        view?.alert_layout?.gone()
                                    } else if (childCount > 1 && !view?.alert_view_flipper?.isFlipping!!) {
                                        view?.alert_view_flipper?.flipInterval = 3000
                                        view?.alert_view_flipper?.startFlipping()
                                    }
                                }
                            } else {
                                view?.alert_layout?.gone()
                            }
                        }
                        // Handles the reply to fetchUserGiftData. Any errcode other than "200"
                        // shows errmsg, or a fixed network-error text when it is empty, and stops.
                        // Otherwise the goods detail for the returned sid is opened.
                        if (model.userBirthdayGifts != null) {
                            if (!TextUtils.equals(model.userBirthdayGifts?.errcode, "200")) {
                                val msg = model.userBirthdayGifts?.errmsg
                                model.showShortMsg(if (msg.isNullOrEmpty()) "网络错误" else msg)
                                return@Observer
                            }
                            model.startStoreGoodsDetailActivity(
                                    mActivity,
                                    (model.userBirthdayGifts?.data as UserBirthdayGiftsBean?)?.sid
                            )
                        }
                    }
                }
        )
    }

    /**
     * Holds the current alert-bar animator so alertAnimGone can ignore new requests while one is
     * running.
     */
    var v: ValueAnimator? = null
    /**
     * Set after the first audit render so the scroll-to-top is posted only once per fragment
     * instance.
     */
    var hwFirst = false

    private fun createParamsEnterOrderMap(sid: String?): HashMap<String, String> {
        val attrsMap = hashMapOf<String, Any>()
        attrsMap["attrs"] = ""
        attrsMap["number"] = 1
        attrsMap["gid"] = sid ?: ""
        attrsMap["type"] = "1"
        val attrsList = arrayListOf<Any>()
        attrsList.add(attrsMap)
        val paramsMap = hashMapOf<String, String>()
        paramsMap["goods"] = GsonUtils.toJson(attrsList)
        return paramsMap
    }

    /**
     * Normalises share in place for display. Content is cut to at most 90 characters. mScore "4.5"
     * becomes 4.5F, while null gives 5F and an unparsable value such as "abc" is caught and also
     * gives 5F. isLast is true only for the final index.
     */
    internal fun shareDataFormat() {
        share?.let {
            for (index in it.indices) {
                val shareBean = it[index]
                val text = shareBean?.shareContent ?: ""
                shareBean?.shareContent = text.substring(
                        0,
                        if (text.length > 90) 90 else text.length
                )
                shareBean?.photoURL = shareBean?.photoURL?.fullImageUrl()
                shareBean?.masterPhotoURL =
                    shareBean?.masterPhotoURL?.fullImageUrl()
                shareBean?.createTime = shareBean?.createTime?.shareTimeFormat()
                try {
                    shareBean?.mScoreFloat = shareBean?.mScore?.toFloat() ?: 5F
                } catch (e: Exception) {
                    shareBean?.mScoreFloat = 5F
                }
                shareBean?.isLast = index == it.size - 1
                share!![index] = shareBean
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment.
     */
    private val handler = Handler()
    /**
     * Hides the floating gift button; showGiftFloat schedules it after a delay.
     */
    private val hideGiftFloatFun = Runnable {
        birthday_float_btn?.gone()
    }
    /**
     * Bit mask of pending gifts: 1 for birthday, 2 for anniversary. Dialog callbacks subtract the
     * value of their own bit.
     */
    private var giftValue = 0

    /**
     * 弹出礼物弹窗：giftValue 第 1 位为生日礼物，第 2 位为周年礼物
     */
    fun showGiftDialog() {
        // Both dialogs can open in one call: with giftValue 3, the birthday check and the >= 2
        // check both pass, so the two dialogs are stacked.
        Log.d("gift_log", "showGiftDialog giftValue =" + giftValue)
        // Zero means nothing is pending, so no dialog is shown and no timestamp is written.
        if (giftValue <= 0) {
            return
        }
        // The show time is written before the dialog opens, so the 24 h window starts even if no
        // button is pressed. Button 0 also requests the gift; both buttons clear the bit by
        // decrementing.
        if (giftValue and 1 == 1) {
            MainSharePref.setLastBirthDayDialogShowTime(System.currentTimeMillis())
            val instance = UserGiftBirthDayDialog.getInstance()
            instance.cancelableOnTouchOutside(false)
            instance.showInFragment(this)
            instance.setOnClick {
                when (it) {
                    0 -> {
                        fetchUserGiftData()
                        giftValue--
                    }
                    1 -> {
                        giftValue--
                    }
                }
            }
        }
        // Tested with >= 2 rather than a bit test; the dialog callbacks run later, so giftValue is
        // still unchanged at this point. Values 2 and 3 both qualify, and after both buttons are
        // pressed 3 goes to 0.
        if (giftValue >= 2) {
            MainSharePref.setLastYearlyDialogShowTime(System.currentTimeMillis())
            val instance = UserGiftYearDialog.getInstance()
            instance.cancelableOnTouchOutside(false)
            instance.showInFragment(this)
            instance.setOnClick {
                when (it) {
                    0 -> {
                        fetchUserGiftData()
                        giftValue -= 2
                    }
                    1 -> {
                        giftValue -= 2
                    }
                }
            }
        }
    }

    /**
     * Shows the float while any gift is pending and schedules it to hide after 1000 × 60 × 60 × 24
     * = 86,400,000 ms. Pending hides are removed first, so a repeat call restarts the timer
     * instead of stacking a second one.
     */
    fun showGiftFloat() {
        if (giftValue <= 0) {
            requireView().findViewById<ImageView>(R.id.birthday_float_btn)?.gone()
            return
        }
        requireView().findViewById<ImageView>(R.id.birthday_float_btn).visible()
        handler.removeCallbacks(hideGiftFloatFun)
        handler.postDelayed(hideGiftFloatFun, 1000L * 60 * 60 * 24)
    }

    /**
     * Retry from the base load-state page goes straight to the view model reload.
     */
    override fun repeatLoad() {
        super.repeatLoad()
        vm?.loadData()
    }

    override fun initViews() {
        // Requires login; a user who is not logged in is sent to login without quick login.
        // Otherwise the chat opens with a fixed service id.
        requireView().findViewById<ImageView>(R.id.freeTrial)?.singleClickListener {
            if (!isLogin()) {
                goLoginButNoOpenQuickLogin(requireContext())
                return@singleClickListener
            }
            startChatActivity(requireContext(), "SERVICE00000000")
        }
        // Tapping the float hides it and reopens whichever dialogs the current giftValue still
        // marks as pending.
        requireView().findViewById<ImageView>(R.id.birthday_float_btn)?.singleClickListener {
            requireView().findViewById<ImageView>(R.id.birthday_float_btn)?.gone()
            showGiftDialog()
        }

        tvQian.singleClickListener {
            startWebViewActivity(mActivity, "https://www.host.example/ZTM/Actives/signInEveryDay")
        }

        view?.ss_bg?.singleClickListener {
            startSearchActivity(mActivity)
        }

        requireView().findViewById<MyImageView>(R.id.close_alert)
                ?.singleClickListener { view?.alert_layout?.gone() }

        // Collapses the notice bar once the list scrolls past dp10 pixels and expands it again
        // near the top. It is checked only on idle or settling. The scaleY comparisons skip the
        // animation when the bar is already in the target state; for example, offset 200 with
        // scaleY 1F calls alertAnimGone(true).
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycleView)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                            if (requireView().findViewById<MyFrameLayout>(R.id.alert_layout)?.visibility == View.VISIBLE) {
                                if (recyclerView.computeVerticalScrollOffset() > dp10) {
                                    if (requireView().findViewById<MyFrameLayout>(R.id.alert_layout).scaleY == 1F) {
                                        alertAnimGone(true)
                                    }
                                } else {
                                    if (requireView().findViewById<MyFrameLayout>(R.id.alert_layout).scaleY == 0F) {
                                        alertAnimGone(false)
                                    }
                                }
                            }
                        }
                    }
                })
    }

    /**
     * 初始化轮播条目
     * @param dataDh 奖励列表
     * @return List<View>
     */
    internal fun getFlipperView(dataDh: List<MainBean.masterBonusListBean?>?): List<View> {
        // Requires a non-null list, each bean non-null, and each bean's photoURL non-null.
        Log.e("######################", "getFlipperView: " + dataDh!!.size)
        val viewList: MutableList<View> = ArrayList<View>()
        // Inflates one item_addver per bonus, showing avatar, name and amount with the 元 suffix;
        // tapping the row opens WelfareBagActivity with the bean ID as "ids" and an empty
        // "oldids". The null root means the XML root layout params are not applied.
        dataDh.forEach { bean ->
            val view = View.inflate(
                    context,
                    R.layout.item_addver,
                    null
            )
            view.findViewById<ImageView>(R.id.iv_avatar)?.let { iv ->
                iv.loadAvatar(bean!!.photoURL!!.fullImageUrl())
            }
            view.findViewById<TextView>(R.id.tvName)?.text = bean!!.byName
            view.findViewById<TextView>(R.id.tvMoney)?.text = bean!!.amountValue + "元"
            view.findViewById<LinearLayout>(R.id.llhn)?.setOnClickListener {
                startActivity(
                        Intent(
                                activity,
                                WelfareBagActivity::class.java
                        ).putExtra("ids", bean!!.ID).putExtra("oldids", "")
                )
            }
            viewList.add(view)
        }
        return viewList
    }

    private fun alertAnimGone(isGone: Boolean = true) {
        // A running or started animator makes the call a no-op, so a scroll event during the 200
        // ms transition cannot restart it.
        if (v?.isRunning == true || v?.isStarted == true) {
            return
        }
        var firstValue = 1F
        var endValue = 0F
        if (!isGone) {
            firstValue = 0F
            endValue = 1F
        }
        // Scale, alpha and height follow one fraction: 1 to 0 when hiding, 0 to 1 when showing.
        // Height is 38 dp × fraction, so halfway (0.5) the bar is 19 dp tall. The bar is never set
        // GONE; it only reaches zero height.
        v = ValueAnimator.ofFloat(firstValue, endValue).apply {
            addUpdateListener { rop ->
                val float = rop.animatedValue as Float
                requireView().findViewById<MyFrameLayout>(R.id.alert_layout).scaleY = float
                requireView().findViewById<MyFrameLayout>(R.id.alert_layout).scaleX = float
                requireView().findViewById<MyFrameLayout>(R.id.alert_layout).alpha = float
                requestHeight(
                        requireView().findViewById<MyFrameLayout>(R.id.alert_layout),
                        (38.dp * float).toInt()
                )
            }
        }
        // Writes the exact end values on finish, so scaleY lands on exactly 1F or 0F, which the
        // scroll listener compares with ==.
        v?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                requireView().findViewById<MyFrameLayout>(R.id.alert_layout).scaleY = endValue
                requireView().findViewById<MyFrameLayout>(R.id.alert_layout).scaleX = endValue
                requireView().findViewById<MyFrameLayout>(R.id.alert_layout).alpha = endValue
                requestHeight(
                        requireView().findViewById<MyFrameLayout>(R.id.alert_layout),
                        (38.dp * endValue).toInt()
                )
            }
        })
        v?.duration = 200
        v?.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    override fun openLoadSir(): Boolean {
        return true
    }

    /**
     * Builds the controller once the view exists; the model observer depends on this having
     * happened.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        initAdapter()
    }

    // 是否是首次
    var isLoadOnShowData = false
    /**
     * Time in ms of the last reload triggered from onShow. Starting at 0 means the first check
     * against it always passes the 5 s gate.
     */
    var lastRefreshTime = 0L

    /**
     * Reloads only when more than 5000 ms have passed since the last onShow reload. The first
     * qualifying show only sets isLoadOnShowData and returns, without loading, recording the time
     * or registering the chat listener. The next show then loads and records the time, and a show
     * 3 s after that does nothing.
     */
    override fun onShow(show: Boolean) {
        if (show) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastRefreshTime > 5000) {
                if (!isLoadOnShowData) {
                    isLoadOnShowData = true
                    return
                }
                vm?.loadData()
                lastRefreshTime = currentTimeMillis
            }
            if (!isHidden) {
                registerChatListListener()
            }
        }
    }

    /**
     * Delegates to the activity only when it is a MainActivity.
     */
    fun registerChatListListener() {
        if (mActivity != null && mActivity is MainActivity) {
            (mActivity as MainActivity).registerChatListListener()
        }
    }

    /**
     * Reloads on every resume, outside onShow's 5 s throttle, and reports this fragment as
     * showing; the cast expects a MainActivity host.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).resetFragmentShow(this)
        vm?.loadData()
        registerChatListListener()
    }


    /**
     * Requests with empty params; the answer comes back through vm.liveData as userBirthdayGifts
     * and is handled in initObserver.
     */
    fun fetchUserGiftData() {
        vm?.getUserBirthdayGift(hashMapOf())
    }

    override fun fetchData() {
    }


    /**
     * The item animator is turned off, so model rebuilds do not animate changes.
     */
    private fun initAdapter() {
        requireView().recycleView.itemAnimator = null

        requireView().recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any state other than idle, including dragging and settling, is reported to the
                // controller as scrolling.
                mainController.setIsScroll(newState != RecyclerView.SCROLL_STATE_IDLE)
            }
        })

        mainController = MainController()
        // click selects the kind of item and data carries its payload. Several branches read
        // MyConstants.NEED_AUDIT, which is set by the most recent mainBean load.
        mainController.setOnClick { click, data ->
            when (click) {
                0 -> {
                    when (data) {
                        0 -> {
                            // Under audit the plain master list opens; otherwise the find-master
                            // screen opens.
                            if (MyConstants.NEED_AUDIT) {
                                startMasterListActivity(context ?: mActivity)
                            } else {
                                startFindMasterActivity(context ?: mActivity)
                            }
                        }
                        1 -> {
                            // Under audit, QA publish opens only when needAuditOfHuaWei() holds
                            // and the channel is "huawei". Otherwise a dialog offers chat with
                            // MyConstants.ADMIN, and exceptions from that are swallowed. Outside
                            // audit, the QA screen opens.
                            if (MyConstants.NEED_AUDIT) {
                                if (!needAuditOfHuaWei() || "huawei" != G_CHANNEL) {
                                    val instance = CommonDialog.getInstance()
                                    instance.showInActivity(mActivity)
                                    instance.title("请联系客服开通此功能")
                                    instance.enterText("前往")
                                    instance.cancelText("取消")
                                    instance.setOnClick {
                                        if (it == 0) {
                                            try {
                                                startChatActivity(
                                                        mActivity,
                                                        MyConstants.ADMIN
                                                )
                                            } catch (e1: Exception) {
                                            }
                                        }
                                    }
                                    return@setOnClick
                                }

                                startQaPublishActivity(requireContext())
                                return@setOnClick
                            }
                            startQaActivity(context ?: mActivity)
                        }
                    }
                }
                1 -> {
                    // Product tile routing: DPID "0" opens the find-master screen, or the master
                    // list under audit. "99" opens bean.data in the web view, or the master list
                    // when needAudit() holds. Any other DPID opens the list filtered by DPID and
                    // DPName.
                    if (data is MainBean.ProductBean) {
                        val bean = data
                        // 进入列表
                        val dpId = bean.DPID
                        val dpName = bean.DPName ?: ""
                        if ("0" == dpId) {
                            if (MyConstants.NEED_AUDIT) {
                                startMasterListActivity(context ?: mActivity)
                                return@setOnClick
                            }
                            startFindMasterActivity(context ?: mActivity)
                            return@setOnClick
                        }

                        if ("99" == dpId) {
                            if (needAudit()) {
                                startMasterListActivity(context ?: mActivity)
                                return@setOnClick
                            }
                            startWebViewActivity(
                                    requireActivity(),
                                    bean.data
                            )
                            return@setOnClick
                        }
                        startMasterListActivity(context ?: mActivity, dpId ?: "", dpName)
                    }
                }
                2 -> {
                    // A url containing "_" but no "http" (case-insensitive) is an in-app route
                    // split on "_". For example, "MasterList_12" opens the master list for "12"
                    // with the name "-". Other route prefixes do nothing, and any other url opens
                    // in the web view; a null url is ignored.
                    data as SystemInfoBean.BannerBean
                    // 根据 url 字段跳转
                    if (data.url != null) {
                        val path = data.url
                        if ((path ?: "").contains("_") && !(path
                                        ?: "").contains("http", true)
                        ) {
                            val params = (path ?: "").split("_")
                            if (params.isNotEmpty()) {
                                when (params[0]) {
                                    "MasterList" -> {
                                        if (params.size > 1) {
                                            startMasterListActivity(
                                                    context ?: mActivity,
                                                    params[1],
                                                    "-"
                                            )
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            }
                            return@setOnClick
                        }

                        startWebViewActivity(mActivity, data.url)
                    }
                }
                3 -> {
                    if (data != null) {
                        // The payload's string form is used as the master id.
                        val text = data.toString()
                        startMasterActivity(context ?: mActivity, text)
                    }
                }
                4 -> {
                    if (data is Int) {
                        // Rank tab mapping: 0 gives "8", 2 gives "1", 4 gives "7", and anything
                        // else gives "". The suffix is appended to PAY_CHANNEL, so data 2 yields
                        // "app-masterrank1".
                        val s = if (data == 0) {
                            "8"
                        } else if (data == 2) {
                            "1"
                        } else if (data == 4) {
                            "7"
                        } else {
                            ""
                        }
                        MyConstants.PAY_CHANNEL = "app-masterrank" + s
                        startRankActivity(context ?: mActivity, s, data)
                    }
                }
                5 -> {
                    // Opens the order detail by DOID; the cast expects a ShareBean payload.
                    startShareOrderDetail(mActivity, (data as MainBean.ShareBean).DOID)
                }
                6 -> {
                    // The pay channel is set before navigating; both the audit path and the normal
                    // path open the unfiltered master list.
                    MyConstants.PAY_CHANNEL = "app-recomaster-list"
                    if (MyConstants.NEED_AUDIT) {
                        startMasterListActivity(context ?: mActivity)
                        return@setOnClick
                    }
                    startMasterListActivity(context ?: mActivity)
                }
                7 -> {
                    // Under audit, the master list opens with the default DPID and name (empty
                    // when unset); otherwise all shares open.
                    if (MyConstants.NEED_AUDIT) {
                        startMasterListActivity(
                                context ?: mActivity,
                                MyConstants.AUDIT_DEFAULT_DPID ?: "",
                                MyConstants.AUDIT_DEFAULT_DPNAME ?: ""
                        )
                        return@setOnClick
                    }
                    startAllShareActivity(context ?: mActivity)
                }
                101 -> {
                    startHwOnlyFreeStudyListActivity(mActivity)
                }
            }
        }
        // Attaches the controller and triggers its first model build.
        requireView().recycleView.setControllerAndBuildModels(mainController)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
