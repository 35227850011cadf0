/*
 * Builds the account page and switches its rows and badges between three layouts: master, ordinary
 * user, and the layout used while needAudit() returns true. Lifecycle callbacks (onResume, onShow)
 * re-check login, ask MineViewModel for fresh data and re-apply the audit layout. Results come
 * back through vm.liveData, which initObserver dispatches by which field is set. A loaded MineBean
 * is stored in mineBean, masterIsLegal, hasLiveShow and idImageStr, and checkUserId then reads
 * those fields to rebuild the role-dependent rows. Click handlers that need profile data return
 * early until mineBean is set, and each "_temp" label forwards its click to the view beside it.
 */
package com.lorraro.providence.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lorraro.providence.KEYS
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmFragment
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.ShareDialog
import com.lorraro.providence.entity.MineBean
import com.lorraro.providence.ext.*
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.ui.activity.GdzActivity
import com.lorraro.providence.ui.activity.LikeMasterSayListActivity
import com.lorraro.providence.ui.activity.MainActivity
import com.lorraro.providence.ui.activity.MemberMainActivity
import com.lorraro.providence.ui.activity.SystemSetActivity
import com.lorraro.providence.view.MineItemView
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

/**
 * The page's data requests and their results go through MineViewModel; a separate MasterViewModel
 * feeds the share cover and the rob-order row.
 */
class MineFragment : BaseVmFragment<MineViewModel>() {
    override fun getLayoutId() = R.layout.fragment_mine

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    /**
     * Selects the first tab by clicking button0 in the host. Any exception, such as a null view
     * when that id is absent, is swallowed, so the page simply stays where it is.
     */
    private fun switchToMainFragment() {
        try {
            // Returns quietly when the host activity is not a MainActivity.
            val main = (mActivity as? MainActivity) ?: return
            main.findViewById<MyFrameLayout>(R.id.button0).performClick()
        } catch (ex: Exception) {
        }
    }

    override fun fetchData() {
    }

    /**
     * Stays null until the first profile result arrives, so the header, arrow, balance and coin
     * clicks do nothing before that.
     */
    internal var mineBean: MineBean? = null

    var cantWriteBirthdayDialog: CommonDialog? = null
    lateinit var shareDialog: ShareDialog
    /**
     * Holds innerUrl from the last profile result; showShare passes it as the share image.
     */
    var idImageStr = ""
    /**
     * Set only from the profile observer, where a hasLiveShow value of "1" makes it true;
     * applyForLiveStatus reads it.
     */
    var hasLiveShow = false
        private set
    /**
     * Compared against "1" to pick the course-list entry point and the course row title; the
     * default "0" takes the non-"1" branch until data arrives.
     */
    var masterIsLegal = "0"
    /**
     * Kept in a field so the member-info click opens the URL from the most recent result, not the
     * one from when the listener was attached.
     */
    var currentMemberRemindUrl: String? = null

    /**
     * Shows the order badge only for a count above zero. For example "150" shows "99+", "7" shows
     * "7", and null, "" or "0" hide it.
     */
    internal fun setOrderNum(orderNumString: String?) {
        if (orderNumString.isNullOrEmpty() || orderNumString == "0") {
            requireView().findViewById<MyTextView>(R.id.mineOrderNum).gone()
        } else {
            requireView().findViewById<MyTextView>(R.id.mineOrderNum).visible()
            // A value that is not an integer, such as "abc", throws NumberFormatException in toInt
            // and hides the badge instead of showing raw text.
            try {
                if (orderNumString.toInt() > 99) {
                    requireView().findViewById<MyTextView>(R.id.mineOrderNum).text = "99+"
                } else {
                    requireView().findViewById<MyTextView>(R.id.mineOrderNum).text = orderNumString
                }
            } catch (ex: Exception) {
                requireView().findViewById<MyTextView>(R.id.mineOrderNum).gone()
            }
        }

    }

    /**
     * Runs on every resume, so returning from a sub-page reloads the profile and re-applies the
     * layout.
     */
    override fun onResume() {
        super.onResume()
        // When this check returns true, the page sends the user to the first tab and skips loading
        // its own data.
        if (needLoginIISuccessCallbackWithoutDefaultJump()) {
            switchToMainFragment()
        } else if (isAdded && !isHidden) {
            // Data is fetched only while the fragment is attached and visible; a hidden tab
            // refreshes through onShow instead.
            vm?.getMineData()
            repeatExe()
        }
        // Clears any loading indicator left from a live-apply click made before leaving the page.
        hideLoading2()
        // Shows this button only for masters, but the profile observer later shows or hides it by
        // hasLiveShow whenever needAudit() is false.
        if (IS_MASTER) {
            requireView().findViewById<MyTextView>(R.id.toGdz).visible()
        } else {
            requireView().findViewById<MyTextView>(R.id.toGdz).gone()
        }
        if (IS_MASTER) {
            requireView().findViewById<MyImageView>(R.id.mine_head_sp)
                    .setBackgroundResource(R.mipmap.wd_txk2)
        } else {
            requireView().findViewById<MyImageView>(R.id.mine_head_sp)
                    .setBackgroundResource(R.mipmap.wd_txk1)
        }
    }

    /**
     * Swaps between the audit layout and the normal layout. It is called after each data request
     * so that a change in needAudit() takes effect on the next show or resume.
     */
    fun repeatExe() {
        // The audit layout hides the three-menu strip, the top tags, courses and reminders, and
        // shows the single order row and its divider instead.
        if (needAudit()) {
            requireView().findViewById<MyLinearLayout>(R.id.three_menu_layout)?.gone()
            requireView().findViewById<View>(R.id.hw_line)?.visible()
            requireView().findViewById<LinearLayout>(R.id.mine_top_tag)?.gone()
            requireView().findViewById<LinearLayout>(R.id.mine_top_tag_bottom)?.gone()
            requireView().findViewById<MineItemView>(R.id.my_class)?.gone()
            requireView().findViewById<MineItemView>(R.id.my_order_hw)?.visible()
            requireView().findViewById<MineItemView>(R.id.tjkItemView)?.gone()
            requireView().findViewById<MineItemView>(R.id.onLineReminder)?.gone()
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.three_menu_layout)?.visible()
            requireView().findViewById<View>(R.id.hw_line)?.gone()
            requireView().findViewById<LinearLayout>(R.id.mine_top_tag)?.visible()
            requireView().findViewById<LinearLayout>(R.id.mine_top_tag_bottom)?.visible()
            requireView().findViewById<MineItemView>(R.id.my_class)?.visible()
            requireView().findViewById<MineItemView>(R.id.my_order_hw)?.gone()
            // In the normal layout, the reminder and birth-info rows appear only for IS_USER. The
            // tjkItemView row is left as it was, so once hidden by the audit layout it stays
            // hidden.
            if (IS_USER) {
                requireView().findViewById<MineItemView>(R.id.onLineReminder)?.visible()
                requireView().findViewById<MineItemView>(R.id.dAItemView)?.visible()
            } else {
                requireView().findViewById<MineItemView>(R.id.onLineReminder)?.gone()
                requireView().findViewById<MineItemView>(R.id.dAItemView)?.gone()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Created with a plain constructor on first access, during initViews, so the instance lives
     * exactly as long as this fragment object.
     */
    val masterVm: MasterViewModel by lazy {
        MasterViewModel()
    }

    var tjkSuccess = false


    /**
     * Opens a WeChat mini program through the SDK and passes the current G_UID and G_TOKEN as
     * query parameters in its page path.
     */
    fun goComeInMiniProgram() {
        // Uses the app id from KEYS; the SDK request fails unless that id is registered for this
        // app.
        val wxAPI = WXAPIFactory.createWXAPI(context, KEYS.WECHAT_APPID)
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
        req.path = "pages/applyForAdmission/index/index?uid=$G_UID&token=$G_TOKEN" // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0 // 正式版
        // Fires and forgets: the result of sendReq is ignored, and nothing here handles a device
        // without WeChat.
        wxAPI.sendReq(req)
    }

    /**
     * Wires every click on the page. checkUserId runs first so the rows start in the right role
     * layout before any data arrives.
     */
    override fun initViews() {
        checkUserId()
        // The bottom settings row reuses the header gear's click, so both open the same settings
        // screen.
        requireView().findViewById<MineItemView>(R.id.bottom_set)?.singleClickListener {
            requireView().findViewById<MyImageView>(R.id.mine_setting).performClick()
        }
        requireView().findViewById<MyTextView>(R.id.vipBtn).singleClickListener {
            startActivity(Intent(mActivity, MemberMainActivity::class.java))
        }
        requireView().findViewById<MyFrameLayout>(R.id.mineZx)?.singleClickListener {
            startOrderListActivity(mActivity, 3)
        }

        requireView().findViewById<MyTextView>(R.id.toGdz).singleClickListener {
            startActivity(Intent(mActivity, GdzActivity::class.java))
        }

        // The single order row shown in the audit layout forwards to the consult-order tile, which
        // opens order list tab 3. It uses a plain click listener, unlike its neighbours.
        requireView().findViewById<MineItemView>(R.id.my_order_hw)?.setOnClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mineZx).performClick()
        }
        requireView().findViewById<MineItemView>(R.id.my_welfare)?.singleClickListener {
            startMyWelfare(mActivity)
        }
        requireView().findViewById<MineItemView>(R.id.product_manager)?.singleClickListener(block = ProductManagerClick)
        requireView().findViewById<MineItemView>(R.id.shaidan)?.singleClickListener(block = ShareListAllClick)
        requireView().findViewById<MineItemView>(R.id.yhqItemView)?.singleClickListener {
            startCouponListActivity(mActivity)
        }
        // A master whose masterIsLegal is "1" opens the default course list; everyone else gets
        // the variant called with null and true. This matches the two titles set in checkUserId.
        requireView().findViewById<MineItemView>(R.id.my_class)?.singleClickListener {
            if (IS_MASTER && masterIsLegal == "1") {
                startAllEClassActivity(mActivity)
            } else {
                startAllEClassActivity(mActivity, null, true)
            }
        }
        requireView().findViewById<MineItemView>(R.id.my_master_say)?.singleClickListener {
            startMyMasterSayList(mActivity)
        }
        requireView().findViewById<MineItemView>(R.id.tjkItemView)
                ?.singleClickListener(block = {
                    startTaijiKeActivity(mActivity)
                })
        // During audit this shows a short toast instead of opening the broker page.
        requireView().findViewById<MineItemView>(R.id.master_broker)?.singleClickListener {
            if (needAudit()) {
                showShortMsg("添加客服微信kefu_example01")
            } else {
                startMasterBroker(mActivity)
            }
        }
        requireView().findViewById<MineItemView>(R.id.likeArticle).singleClickListener {
            startActivity(Intent(mActivity, LikeMasterSayListActivity::class.java))
        }
        requireView().findViewById<MineItemView>(R.id.master_in)?.singleClickListener {
            if (IS_MASTER) {
                startMasterHome(mActivity)
            } else {
                goComeInMiniProgram()
            }
        }
        requireView().findViewById<MyFrameLayout>(R.id.mineWd)?.singleClickListener {
            startQaProblemList(mActivity, "-999", "我的问答", "1")

        }
        // Passes the balance text currently on screen to the log screen, so it shows whatever the
        // last profile result rendered.
        requireView().findViewById<MyTextView>(R.id.balance)?.singleClickListener {
            if (mineBean == null) {
                return@singleClickListener
            }
            startLogActivity(mActivity, requireView().findViewById<MyTextView>(R.id.balance)?.text?.toString(), 0)
        }
        // The label beside the balance forwards its tap, so both behave as one target; the coin,
        // reseller and collect labels below work the same way.
        requireView().findViewById<MyTextView>(R.id.ye_temp)?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.balance).performClick()
        }

        // Opens the task screen with the coin count as displayed; before the first result it does
        // nothing.
        requireView().findViewById<MyTextView>(R.id.zaCoin)?.singleClickListener {
            if (mineBean == null) {
                return@singleClickListener
            }
            startTaskActivity(mActivity, requireView().findViewById<MyTextView>(R.id.zaCoin)?.text?.toString())
        }
        requireView().findViewById<MyTextView>(R.id.zaCoin_temp)?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.zaCoin).performClick()

        }

        requireView().findViewById<MyFrameLayout>(R.id.mineSp)?.singleClickListener {
            startGoodsOrderListActivity(mActivity)
        }

        // The reseller balance opens the same activity as the tjkItemView row.
        requireView().findViewById<MyTextView>(R.id.resellerBalance)?.singleClickListener {
            startTaijiKeActivity(mActivity)

        }

        requireView().findViewById<MyTextView>(R.id.resellerBalance_temp)?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.resellerBalance).performClick()
        }
        requireView().findViewById<MyTextView>(R.id.collectNum)?.singleClickListener {
            startUserCollectActivity(mActivity)
        }
        requireView().findViewById<MyTextView>(R.id.collectNum_temp)?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.collectNum).performClick()

        }
        // Sharing is delegated to MineFragmentShareClick, which holds this fragment.
        requireView().findViewById<MyImageView>(R.id.shareAd)?.singleClickListener(block = MineFragmentShareClick(this))
        // 分享图先取封面，封面加载完再弹分享框
        masterVm.liveData.observe(this, MineCoverObserver(this))
        // A second observer on the same master data, which toggles only the rob-order row. A
        // status of 1 shows it, any other non-null value hides it, and null leaves it as it is.
        masterVm.liveData?.observe(this) {
            when {
                it.reservationOpenStatus != null -> {
                    val item = it.reservationOpenStatus
                    if (item == 1) {
                        requireView().findViewById<MineItemView>(R.id.rob_order)?.visible()
                    } else {
                        requireView().findViewById<MineItemView>(R.id.rob_order)?.gone()
                    }
                }
                else -> {

                }
            }
        }

        // This row stays hidden after every checkUserId call until the observer above reports a
        // status of 1.
        requireView().findViewById<MineItemView>(R.id.rob_order)?.singleClickListener {
            startRobOrderActivity(mActivity)
        }
        requireView().findViewById<MineItemView>(R.id.anew_master_in)?.singleClickListener {
            goComeInMiniProgram()
        }
        // Asks the view model for a tokenized authorization page. The reply arrives as h5Url in
        // initObserver, which opens it in a web view.
        requireView().findViewById<MineItemView>(R.id.alipau_auth_btn)?.singleClickListener(block = {
            vm?.commonTokenHtml(KEYS.alipay_authorizeH5)
        })
        requireView().findViewById<MineItemView>(R.id.collectionAccountSet)?.singleClickListener {
            startCollectionAccountSetActivity(requireActivity())
        }

        // findViewById is called here without a null check, so this row must exist in the layout
        // or initViews throws.
        requireView().findViewById<MineItemView>(R.id.dAItemView).singleClickListener {
            startBirthInfoListActivity(requireActivity())
        }

        requireView().findViewById<MineItemView>(R.id.onLineReminder)?.singleClickListener {
            startOnLineReminderListActivity(requireActivity())
        }

        requireView().findViewById<MineItemView>(R.id.fansItemView)?.singleClickListener {
            startFansListActivity(requireContext())
        }
    }

    /**
     * Formats each entry as key=>value on its own line. For example, a bundle holding a=1 and b=x
     * gives "a=>1\nb=>x\n", and an empty bundle gives "".
     */
    fun bundleToString(bundle: Bundle): String {
        val out = StringBuilder()

        if (bundle.keySet() != null) {
            for (key in bundle.keySet()) {
                out.append(key)
                        .append("=>")
                        .append(bundle.get(key))
                        .append("\n")
            }
        }

        return out.toString()
    }

    /**
     * The live application row appears only outside audit, and only for a master whose profile
     * reports hasLiveShow.
     */
    private fun applyForLiveStatus() {
        if (needAudit()) {
            requireView().findViewById<MineItemView>(R.id.apply_for_live)?.gone()
        } else {
            if (IS_MASTER && hasLiveShow) {
                requireView().findViewById<MineItemView>(R.id.apply_for_live)?.visible()
                // Drops the listener from an earlier call before attaching a new one, because this
                // method runs again on every profile result.
                requireView().findViewById<MineItemView>(R.id.apply_for_live)?.setOnClickListener(null)
                requireView().findViewById<MineItemView>(R.id.apply_for_live)?.singleClickListener {
                    // The loading indicator stays up until the liveApplyDetailBean result is
                    // handled or the page resumes.
                    showLoading2()
                    vm?.getLiveApplyDetail()
                }
            } else {
                requireView().findViewById<MineItemView>(R.id.apply_for_live)?.gone()
            }
        }

    }

    /**
     * Needs shareDialog to have been assigned first, or the lateinit access throws. The link falls
     * back to "" when shareData or its url is null.
     */
    internal fun showShare() {
        shareDialog.show()
        // The title, description and last argument are passed as fixed literals; only the image
        // and the link come from the profile.
        shareDialog.setShareData("title", "des", idImageStr,
                mineBean?.shareData?.url ?: "", "shareImgUrl")

    }

    /**
     * Rebuilds the role-dependent rows. It runs once from initViews before any data exists, and
     * again after each profile result, once mineBean and masterIsLegal are set.
     */
    internal fun checkUserId() {

        // These three rows start hidden on every call; only the master branch below, or the
        // profile observer for authorize status, shows them again.
        requireView().findViewById<MineItemView>(R.id.anew_master_in)?.gone()
        requireView().findViewById<MineItemView>(R.id.alipau_auth_btn)?.gone()
        requireView().findViewById<MineItemView>(R.id.collectionAccountSet)?.gone()
        if (needAudit()) {
            requireView().findViewById<MineItemView>(R.id.master_in)?.gone()

        } else {
            requireView().findViewById<MineItemView>(R.id.master_in)?.visible()

        }
        // The master branch shows the teaching rows and renames the entry row; the other branch
        // hides those rows and shows likes and coupons unless audit is on.
        if (IS_MASTER) {

            requireView().findViewById<MineItemView>(R.id.my_master_say)?.visible()
            requireView().findViewById<MineItemView>(R.id.my_welfare)?.visible()
            // The course row title follows the same masterIsLegal test that the course row click
            // uses.
            if (masterIsLegal == "1") {
                requireView().findViewById<MineItemView>(R.id.my_class).setTitle("易学堂")
            } else {
                requireView().findViewById<MineItemView>(R.id.my_class).setTitle("我的课程")
            }
            requireView().findViewById<MineItemView>(R.id.master_in)?.setTitle("大师之家")
            requireView().findViewById<MineItemView>(R.id.rob_order)?.visible()
            requireView().findViewById<MineItemView>(R.id.anew_master_in)?.visible()
            requireView().findViewById<MineItemView>(R.id.fansItemView)?.visible()
            requireView().findViewById<MineItemView>(R.id.shaidan)?.visible()
            // The collection account row appears only once mineBean has loaded and reports
            // alipayAuthorize "1"; the first call from initViews finds mineBean null and skips it.
            if (mineBean?.alipayAuthorize == "1") {
                requireView().findViewById<MineItemView>(R.id.collectionAccountSet)?.visible()

            }
            requireView().findViewById<MineItemView>(R.id.product_manager)?.visible()
        } else {
            if (!needAudit()) {
                requireView().findViewById<MineItemView>(R.id.likeArticle).visible()
            }
            requireView().findViewById<MineItemView>(R.id.my_class).setTitle("我的课程")
            if (needAudit()) {
                requireView().findViewById<MineItemView>(R.id.yhqItemView)?.gone()
            } else {
                requireView().findViewById<MineItemView>(R.id.yhqItemView)?.visible()
            }

            requireView().findViewById<MineItemView>(R.id.my_master_say)?.gone()
            requireView().findViewById<MineItemView>(R.id.my_welfare)?.gone()
            requireView().findViewById<MineItemView>(R.id.master_in)?.setTitle("老师入驻")
            requireView().findViewById<MineItemView>(R.id.rob_order)?.gone()
            requireView().findViewById<MineItemView>(R.id.fansItemView)?.gone()
            requireView().findViewById<MineItemView>(R.id.shaidan)?.gone()
            requireView().findViewById<MineItemView>(R.id.product_manager)?.gone()
        }
        // Hides the rob-order row for every role, overriding the visible() call in the master
        // branch above.
        requireView().findViewById<MineItemView>(R.id.rob_order)?.gone()
        // Runs last so that hasLiveShow from the current profile is already set.
        applyForLiveStatus()

    }

    /**
     * Sets up header touch feedback, the settings button position and header clicks. These views
     * do not depend on role.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        requireView().findViewById<MyFrameLayout>(R.id.mineZx)?.pressedScale()
        requireView().findViewById<MyFrameLayout>(R.id.mineWd)?.pressedScale()
        requireView().findViewById<MyFrameLayout>(R.id.mineSp)?.pressedScale()
        requireView().findViewById<MyImageView>(R.id.mine_setting)?.let {
            // Enlarges the settings icon's touch target by 30 dp.
            it.expandClickArea(30.dp)
        }
        (requireView().findViewById<MyImageView>(R.id.mine_setting).layoutParams as RelativeLayout.LayoutParams).apply {
            // Pushes the settings icon below the status bar plus 5 dp. The cast to
            // RelativeLayout.LayoutParams throws unless the icon's parent is a RelativeLayout.
            topMargin = barHeight + 5.dp
            // Reassigns the params so that the margin change triggers a new layout pass.
            requireView().findViewById<MyImageView>(R.id.mine_setting).setLayoutParams(this)
        }
        // A master's header opens their own master page keyed by G_UID; other users go to profile
        // editing with the loaded bean.
        requireView().findViewById<FrameLayout>(R.id.mine_head_layout)?.singleClickListener {
            if (mineBean == null) {
                return@singleClickListener
            }
            if (IS_MASTER) {
                startMasterActivity(requireContext(), G_UID, "")
            } else {
                startUpdateInfoActivity(mActivity, mineBean)
            }
        }

        // Goes straight to profile editing. The profile observer makes this arrow visible only for
        // masters.
        requireView().findViewById<MyImageView>(R.id.jt)?.singleClickListener {

            if (mineBean == null) {
                return@singleClickListener
            }
            startUpdateInfoActivity(mActivity, mineBean)

        }
        requireView().findViewById<MyImageView>(R.id.mine_setting)?.singleClickListener {
            ActivityUtils.startActivity(Intent(mActivity, SystemSetActivity::class.java))
        }
        // Forwards to the settings icon, so the settings screen opens from a single place.
        requireView().findViewById<View>(R.id.setting_temp)?.singleClickListener {
            requireView().findViewById<MyImageView>(R.id.mine_setting).performClick()
        }


    }

    /**
     * Called when the tab becomes visible. It repeats the onResume login check, refresh and layout
     * switch without the attached-and-visible test.
     */
    override fun onShow(show: Boolean) {
        if (show) {
            if (needLoginIISuccessCallbackWithoutDefaultJump()) {
                switchToMainFragment()
            } else {
                vm?.getMineData()
                repeatExe()
            }
        }

    }

    /**
     * Handles one result per emission, checked in order: profile, then live apply detail, then H5
     * URL. Emissions where none of these is set are ignored by this observer.
     */
    override fun initObserver() {
        // The whole profile update is in one try block, so an exception part way through leaves
        // the remaining fields and views as they were.
        vm?.liveData?.observe(this) {
            when {
                it.mineBean != null -> {
                    try {
                        // An empty user name is shown as a fixed placeholder name.
                        requireView().findViewById<MyTextView>(R.id.mineName).text =
                            if (it.mineBean!!.userName.isEmpty()) "佚名" else it.mineBean!!.userName
                        // The member info line is hidden when there is no remindUrl; otherwise it
                        // shows and opens that URL on click.
                        if (it.mineBean!!.remindUrl.isNullOrEmpty()) {
                            requireView().findViewById<MyTextView>(R.id.memberInfo).gone()
                        } else {
                            requireView().findViewById<MyTextView>(R.id.memberInfo).visible()
                            currentMemberRemindUrl = it.mineBean!!.remindUrl
                            requireView().findViewById<MyTextView>(R.id.memberInfo).setOnClickListener {
                                startWebviewActivity(url = currentMemberRemindUrl)
                            }
                        }
                        // Stored before checkUserId below, which reads mineBean's alipayAuthorize.
                        mineBean = it.mineBean

                        val head = mineBean?.img
                        // Backslashes in the avatar path are turned into forward slashes, so
                        // "a\\b.png" becomes "a/b.png". A null img passes null to displayHead.
                        head?.replace("\\", "/").displayHead(requireView().findViewById(R.id.mineImg))
                        if (IS_MASTER) {
                            requireView().findViewById<MyImageView>(R.id.jt).visible()
                        } else {
                            requireView().findViewById<MyImageView>(R.id.jt).gone()
                        }
                        // A master whose account is authorized gets the collection account row;
                        // otherwise the authorize row is shown.
                        if (IS_MASTER) {
                            if (it.mineBean!!.alipayAuthorize == "1") {
                                requireView().findViewById<MineItemView>(R.id.collectionAccountSet)?.visible()
                            } else {
                                requireView().findViewById<MineItemView>(R.id.alipau_auth_btn)?.visible()
                            }
                        }
                        // Both flags must be set before checkUserId, which uses them for the
                        // course title and the live row.
                        masterIsLegal = it.mineBean!!.masterIsLegal
                        hasLiveShow = it.mineBean!!.hasLiveShow == "1"
                        idImageStr = it.mineBean!!.innerUrl
                        // Outside audit, this overrides the role-based visibility that onResume
                        // gave the button.
                        if (!needAudit()) {
                            if (hasLiveShow) {
                                requireView().findViewById<MyTextView>(R.id.toGdz).visible()
                            } else {
                                requireView().findViewById<MyTextView>(R.id.toGdz).gone()
                            }
                        }

                        // Rebuilds the role rows, which first hides the authorize and collection
                        // rows this block just showed. For masters, only the collection row comes
                        // back, and only when alipayAuthorize is "1".
                        checkUserId()
                        // Updates the order badge from the orders string; see setOrderNum for how
                        // values map to text.
                        setOrderNum(it.mineBean!!.orders)

                        hideLoading2()
                        // The fans block is hidden when the master or its fansCount is missing or
                        // empty; the count text is assigned either way.
                        if (mineBean?.master?.fansCount.isNullOrEmpty()) {
                            requireView().findViewById<LinearLayout>(R.id.fansLayout).gone()
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.fansLayout).visible()
                        }
                        requireView().findViewById<MyTextView>(R.id.fansNumText).text =
                                mineBean?.master?.fansCount
                    } catch (e: Exception) {
                    }

                }

                // Reached after the live row click. It opens the application flow with the
                // returned detail.
                it.liveApplyDetailBean != null -> {
                    startApplyLiveStep(fromDetail = true, item = it.liveApplyDetailBean)
                }

                // Reached after the authorize row request. It opens the returned page with its
                // title.
                it.h5Url != null -> {
                    startWebviewActivity(url = it.h5Url!!.url, title = it.h5Url!!.otherName)
                }
                else -> {
                }
            }
        }
        // The rest of the page (nick name, balance, coupons, share banner, reminders, reload after
        // authorising) is MineFragmentObserver's; the live application is the step above.
        val rest = MineFragmentObserver(this)
        // Both observers receive every emission; this filter keeps live apply detail results from
        // reaching the rest of the handling.
        vm?.liveData?.observe(this) { if (it.liveApplyDetailBean == null) rest.onChanged(it) }

    }
}
