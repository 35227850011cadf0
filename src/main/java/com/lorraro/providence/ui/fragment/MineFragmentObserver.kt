/*
 * Observes the mine page UI model and pushes it into the fragment. It stores the user bean, fills
 * the header, balance, coupon, share banner and member sections of the fragment's view, copies
 * user fields into global values and caches the chat user profile. It can also pop up a member
 * reminder dialog or a dialog asking the user to complete personal info. Other fields of the model
 * open the live-apply screens, show a toast after a master application, or request the mine data
 * again when aliAuthSuccess is true.
 */
package com.lorraro.providence.ui.fragment

import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.lorraro.providence.R
import com.lorraro.providence.db.db.save
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.ext.*
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.ui.activity.MainActivity
import com.lorraro.providence.view.MineItemView
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class MineFragmentObserver constructor(private val fragment: MineFragment) : Observer<MineViewModel.MineUiModel> {

    override fun onChanged(t: MineViewModel.MineUiModel?) {
        t?.run {
            val fragment = fragment
            // Each v!! below needs the fragment's view to exist when the update arrives.
            val v = fragment.view
            // A null bean leaves the fragment's previous bean in place, and the whole apply block
            // below is skipped.
            if (mineBean != null) {
                fragment.mineBean = mineBean
            }

            mineBean?.apply {
                //设置经纪人入驻按钮内容
                menuList?.menu1?.run {
                    // Only a menu1 with both name and url set replaces the broker item's title and
                    // click; otherwise the item keeps its current setup.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
                        v!!.findViewById<MineItemView>(R.id.master_broker).setTitle(name.toString())
                        val mineItemView = v!!.findViewById<MineItemView>(R.id.master_broker)
                        mineItemView.singleClickListener {
                            when(name){
                                "经纪人入驻" -> {
                                    // A url without '?' gets one appended before opening, so 'a/b'
                                    // becomes 'a/b?'. Any other name opens menu1's url through
                                    // onClickMenuAct.
                                    var url = url
                                    if (url?.contains("?") == false) {
                                        url += "?"
                                    }
                                    url?.let { web_url -> startActWebView(web_url) }
                                }
                                else -> {
                                    onClickMenuAct(menuList?.menu1?.url)
                                }
                            }
                        }
                    }
                }

                refreshExclusiveService(service)

                //自己是经纪人，显示功德值
                if (IS_MASTER){
                    v!!.findViewById<MyTextView>(R.id.toGdz).text = fragment.mineBean?.meritValue
                }

                //是否显示会员
                val vipStatus = fragment.mineBean?.androidMemberStatus!!
                if (vipStatus) {
                    if(IS_MASTER){
                        v!!.findViewById<ConstraintLayout>(R.id.llVip).gone()
                    }else if (!needAudit()){
                        v!!.findViewById<ConstraintLayout>(R.id.llVip).visible()
                    }
                } else {
                    v!!.findViewById<ConstraintLayout>(R.id.llVip).gone()
                }

                //相关信息

                v!!.findViewById<MyImageView>(R.id.mineHead).loadAvatar(photoURL?.fullImageUrl(), R.drawable.round_white)
                v!!.findViewById<MyTextView>(R.id.mineNickName).text = nickName ?: ""

                // These globals are overwritten on every non-null bean, with empty strings for
                // missing fields.
                g_UTYPE = utype ?: ""
                g_COUNTRY = country ?: ""
                g_OPEN_ID = openid ?: ""
                g_USER_RANK = userRank ?: ""

                fragment.masterIsLegal = masterIsLegal!!

                v!!.findViewById<MyTextView>(R.id.mineType).text = rankName?:""
                // A null balance shows '0.00' on screen, while g_BALANCE stores '0'.
                val mBalance = balance?.addZero()?: "0.00"
                v!!.findViewById<MyTextView>(R.id.balance).text = mBalance
                g_BALANCE = balance ?: "0"
                //积分
                v!!.findViewById<MyTextView>(R.id.zaCoin).text = credit ?: "0"

                //精选收藏
                v!!.findViewById<MyTextView>(R.id.collectNum).text = collectNum ?: "0"

                v!!.findViewById<MyTextView>(R.id.resellerBalance).text = resellerBalance ?: ""

                //如果还没有分销商状态，根据用户信息判断
                if (!fragment.tjkSuccess) {
                   fragment.tjkSuccess = v!!.findViewById<MineItemView>(R.id.tjkItemView).setIsTjkStyle(resellerCaseList)
                }

                //优惠券
                if(IS_MASTER){
                    // Masters see shopBonusNum and others see bonusNum, each followed by the unit
                    // 张.
                    val nums = "${shopBonusNum.toString()}张"
                    v!!.findViewById<MineItemView>(R.id.yhqItemView).setRightText(nums)
                }else{
                    val nums = "${bonusNum.toString()}张"
                    v!!.findViewById<MineItemView>(R.id.yhqItemView).setRightText(nums)
                }

                //保存订单状态数量
                fragment.setOrderNum(orderNum)

                fragment.checkUserId()

                //分享图片

                if (needAudit()) {
                    v!!.findViewById<MyImageView>(R.id.shareAd).gone()
                } else {
                    if(shareData!=null){
                        if (!TextUtils.isEmpty(shareData?.banner)) {
                            v!!.findViewById<MyImageView>(R.id.shareAd).visible()
                            v!!.findViewById<MyImageView>(R.id.shareAd).loadNormal(shareData?.banner?.fullImageUrl()) { _, _ -> }
                        } else {
                            v!!.findViewById<MyImageView>(R.id.shareAd).gone()
                        }
                    }else{
                        v!!.findViewById<MyImageView>(R.id.shareAd).gone()
                    }
                }

                // This runs on every update, and setHxUserInfo skips the save when UID is missing.
                setHxUserInfo(fragment.mActivity, nickName ?: "", photoURL ?: "", UID ?: "")

                val title: String? = memberRemind?.title
                val url: String? = memberRemind?.url
                // The url is remembered before the dialog shows, so a later update carrying the
                // same url does not pop the reminder up again.
                val needShow = fragment.currentMemberRemindUrl != url
                if (!TextUtils.isEmpty(title) && needShow) {
                    fragment.currentMemberRemindUrl = url
                    val dialog = CommonDialog.getInstance()
                    dialog.showInActivity(fragment.mActivity)
                    dialog.title(title?:"")
                    dialog.enterText("前往")
                    dialog.cancelText("取消")
                    // Without a url the dialog has a single confirm button, and its click does
                    // nothing more.
                    if (TextUtils.isEmpty(url)) {
                        dialog.enterText("确定")
                        dialog.cancleGone()
                    }
                    dialog.setOnClick { position ->
                        if (position == 0) {
                            if (!TextUtils.isEmpty(url)) {
                                startActWebView(url.toString())
                            }
                        }
                    }
                }

                // For sex '0' one non-cancelable dialog is reused, and it is set up and shown only
                // while it is not already showing, so repeated updates do not stack dialogs.
                // Confirm opens the info editor with this bean; cancel returns to the main
                // fragment when the host is a MainActivity.
                if (sex == "0") {
                    if (fragment.cantWriteBirthdayDialog == null) {
                        fragment.cantWriteBirthdayDialog = CommonDialog.getInstance()
                    }
                    if (fragment.cantWriteBirthdayDialog?.isShowing == false) {
                        fragment.cantWriteBirthdayDialog?.showInActivity(fragment.mActivity)
                        fragment.cantWriteBirthdayDialog?.title("请点击确定前去完善个人信息")
                        fragment.cantWriteBirthdayDialog?.enterText("确定")
                        fragment.cantWriteBirthdayDialog?.cancelText("取消")
                        fragment.cantWriteBirthdayDialog?.cancelable(false)
                        fragment.cantWriteBirthdayDialog?.cancelableOnTouchOutside(false)
                        fragment.cantWriteBirthdayDialog?.setOnClick { position ->
                            if (position == 0) {
                                startUpdateInfoActivity(fragment.mActivity, this@apply)
                            } else if (position == 1) {
                                if (fragment.mActivity != null && fragment.mActivity is MainActivity) {
                                    (fragment.mActivity as MainActivity).showMainFragment()
                                }
                            }
                        }
                    }
                }
            }

            // An empty theme means no application has been submitted yet, so the apply form opens;
            // otherwise the detail screen opens with this bean.
            liveApplyDetailBean?.let {
                fragment.hideLoading2()
                if (TextUtils.isEmpty(it.theme)) {//没有提交过申请
                    fragment.startLiveApplyForActivity(fragment.mActivity)
                } else {//已提交过申请
                    fragment.startLiveApplyForDetailActivity(fragment.mActivity, it)
                }
            }
            // Any non-null applyMasterStatus only shows the toast, and its value is not read.
            applyMasterStatus?.let {
                fragment.showShortMsg("申请已提交")
            }
            if(aliAuthSuccess == true){
                fragment.vm?.getMineData()
            }
        }
    }

}

/** 菜单项：有链接时打开网页 */
private fun Any.onClickMenuAct(url: String?) {
    // Null or empty urls are ignored.
    if (!TextUtils.isEmpty(url)) startActWebView(url)
}

/** 把自己的昵称、头像存进环信用户缓存（uid 小写），聊天页据此显示 */
private fun setHxUserInfo(context: Any?, nickName: String, photo: String, uid: String) {
    // Without a uid nothing is saved. The uid is lowercased with the default locale before saving,
    // so 'AbC12' is stored as 'abc12'.
    if (uid.isEmpty()) return
    com.lorraro.providence.util.HXUser().apply {
        this.uid = uid.lowercase(java.util.Locale.getDefault())
        name = nickName
        avatar = photo
    }.save()
}
