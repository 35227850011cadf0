/*
 * Lets a user or an admin choose a replacement master for the order given by the DOID intent
 * extra. initViews reads the intent extras and wires the two tabs, the search box and the
 * controller callbacks. It then asks MessageViewModel for the candidate list, and initObserver
 * renders whatever the shared liveData delivers. Picking a candidate opens a CommonDialog whose
 * confirm button posts the change; the success, error and after-sale results each decide where to
 * navigate next. myListBean keeps the last list response so that switching tabs re-renders without
 * a new request.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.inputmethod.EditorInfo
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.entity.EventMessageStatusUpdateBean
import com.lorraro.providence.entity.UpdateListBean
import com.lorraro.providence.entity.UpdateMasterBean
import com.lorraro.providence.epoxy.controller.UpdateMasterListController
import com.lorraro.providence.ext.IS_ADMIN
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.code200Pure
import com.lorraro.providence.ext.finish2MainActivity
import com.lorraro.providence.ext.needLoginIISuccessCallback
import com.lorraro.providence.ext.refreshOrderList
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startChatActivity
import com.lorraro.providence.ext.startConfirmOrderActivity
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.startOrderListActivity
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.mvvm.vm.MessageViewModel
import kotlinx.android.synthetic.main.activity_update_master.*

/**
 * 用户端或者管理端更换大师
 */
class UpdateMasterActivity : BaseVmActivity<MessageViewModel>() {

    // Last list response. It stays null until the first result arrives, so tab clicks before then
    // pass null lists to the controller.
    private var myListBean: UpdateListBean<UpdateMasterBean>? = null

    // Order id sent as "doid" with every list and change request; it is empty when the extra is
    // missing.
    private var doid: String = ""

    private var from: String? = null

    // Message id from the MSG_ID extra. It is sent as "msgid" only when non-empty, and it also
    // gates sendEventBusCancelOrder.
    private var messageId: String = ""


    val controller: UpdateMasterListController by lazy {
        UpdateMasterListController()
    }

    // Computed once on first use; the dialog callback below calls IS_ADMIN() again instead of
    // reading this.
    val isAdmin: Boolean by lazy { IS_ADMIN() }

    override fun createVm(): MessageViewModel {
        return MessageViewModel()
    }

    override fun fetchData() {}

    override fun initViews() {
        showViewLoadSir(smartRefreshLayout)
        // The left tab shows list and the right tab shows noBirthdayList, each alongside
        // otherList; the two selected flags are kept mutually exclusive.
        updateLeft?.singleClickListener {
            updateLeft?.isSelected = true
            updateRight?.isSelected = false
            controller.setData(isAdmin, myListBean?.list,myListBean?.otherList)
        }
        updateRight?.singleClickListener {
            updateRight?.isSelected = true
            updateLeft?.isSelected = false
            controller.setData(isAdmin, myListBean?.noBirthdayList,myListBean?.otherList)
        }
        search_name.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // Empty text sends only doid, the same request as the initial load; any other
                    // text is also sent as "key". Returning true consumes the search action.
                    if (currentInputContent != "") {
                        val hashMap = hashMapOf<String, String>()
                        hashMap["key"] = currentInputContent
                        hashMap["doid"] = doid
                        vm?.getUpdateMasterList(hashMap)
                        true
                    } else {
                        val hashMap = hashMapOf<String, String>()
                        hashMap["doid"] = doid
                        vm?.getUpdateMasterList(hashMap)
                        true
                    }
                }
                else -> false
            }
        }
        // Keeps currentInputContent in step with the box so the search action reads the latest
        // text.
        search_name?.textChange { text ->
            currentInputContent = text
        }

        updateLeft?.isSelected = true
        // The extras are read before the request at the end of this method, which needs doid; the
        // listeners above read doid only later, when they fire.
        doid = intent.getStringExtra("DOID") ?: ""
        messageId = intent.getStringExtra("MSG_ID") ?: ""
        from = intent.getStringExtra("FROM")
        recycler_view.setControllerAndBuildModels(controller)
        controller.setBlocks {
            // Requires both UID and DPID of the tapped candidate to be non-null, since both are
            // force-unwrapped.
            startMasterActivity(this, it.UID!!, it.DPID!!)
        }
        controller.setBlock {
            val instance = CommonDialog.instance
            instance.showInActivity(this)
            val isAdmin = IS_ADMIN()
            val span = ForegroundColorSpan(ActivityCompat.getColor(this, R.color.colorPrimary))
            var content = "即将为您更换${it.byName}老师"
            // start is the length of the fixed prefix before the name: 6 characters for 即将为您更换 and
            // 7 for 即将为用户更换. The colour span therefore covers exactly byName, and a null name
            // gives an empty span.
            var start = 6
            if(isAdmin){
                content = "即将为用户更换${it.byName}老师"
                start = 7
            }
            val sBuilder = SpannableStringBuilder(content)
            sBuilder.setSpan(span, start, start + (it.byName?.length?:0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            instance.title(sBuilder)
            instance.enterText("确定更换")
            instance.cancelText("取消更换")
            instance.setOnClick { position ->
                when (position) {
                    // Position 0 is the confirm button; any other position does nothing here. The
                    // tapped candidate is passed along with the request map.
                    0 -> {
                        val hashMap = hashMapOf<String, String>()
                        hashMap["doid"] = doid
                        hashMap["muid"] = it.UID ?: ""
                        if (messageId!="") {
                            hashMap["msgid"] = messageId
                        }
                        vm?.postUpdateMaster(hashMap,it)
                    }
                }
            }
        }

        controller.setReturnBalanceBlock {
            startChatActivity(this, MyConstants.ADMIN)
        }

        //请求网络
        val hashMap = hashMapOf<String, String>()
        hashMap["doid"] = doid
        vm?.getUpdateMasterList(hashMap)
    }

    override fun getLayoutId(): Int = R.layout.activity_update_master

    override fun initToolbar() {
        super.initToolbar()
        sTitle("更换大师")
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Stores a fixed pay channel tag in the shared MyConstants holder when the screen is
        // created.
        MyConstants.PAY_CHANNEL = "app-changemaster"
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // One liveData emission may carry several result fields; each non-null field is
            // handled independently, in the order below.
            it.updateMasterListBean?.let { listBean ->
                hideViewLoadSir()
                myListBean = listBean
                val defaultList = listBean.list
                val birthList = listBean.noBirthdayList
                // For admins with an empty default list, the right tab is selected if
                // noBirthdayList has entries; otherwise nothing is rendered. Non-admins always get
                // the default list, even when it is empty.
                if (isAdmin && (defaultList == null || defaultList.size == 0)) {
                    if (birthList == null || birthList.size == 0) {
                        controller.setData(isAdmin,null,null)
                    } else {
                        updateRight.isSelected = true
                        updateLeft.isSelected = false
                        controller.setData(isAdmin, birthList,listBean.otherList)
                    }
                } else {
                    controller.setData(isAdmin, defaultList,listBean.otherList)
                }
            }
            it.updateMasterStatus?.let { success ->
                if (success) {
                    try {
                        sendEventBusCancelOrder()
                        showShortMsg("更换大师成功！")
                        //更换大师后返回：管理端回到聊天页面，否则回到首页
                        recycler_view?.postDelayed({
                            if (isAdmin) {
                                var success =
                                    ActivityUtils.finishToActivity(ChatActivity::class.java, false, true)
                                if (!success) {
                                    finish2MainActivity()
                                }
                            } else {
                                if (TextUtils.isEmpty(from)) {
                                    finish2MainActivity()
                                } else {
                                    if (from == MyConstants.FROM_ORDER_DETAIL) {
                                        finish2MainActivity()
                                        startOrderListActivity(this, 3)
                                    } else {
                                        finish2MainActivity()
                                    }
                                }
                            }
                        }, 500)
                    } catch (e: Exception) {
                    }
                }
            }
            // On this one error code, the candidate stored in updateBean opens the confirm-order
            // page once login succeeds, and this screen then closes. When updateBean is null,
            // nothing further happens.
            it.baseBean?.let { baseBean ->
                if (baseBean.errcode == "40644") {
                    sendEventBusCancelOrder()
                    val bean = it.updateBean ?: return@let
                    needLoginIISuccessCallback {
                        startConfirmOrderActivity(this, bean.DPID.orEmpty(), bean.UID.orEmpty())
                        if (!TextUtils.isEmpty(from) && from == MyConstants.FROM_ORDER_DETAIL) {
                            refreshOrderList()
                        }
                        ActivityUtils.finishActivity(this, false)
                    }
                }
            }
            // Uses the same navigation as the user branch above, but runs immediately once the
            // response passes code200Pure.
            it.postOrderAftersaleStatus?.let { success ->
                if (success.code200Pure()) {
                    sendEventBusCancelOrder()
                    showShortMsg("操作成功！")
                    if (TextUtils.isEmpty(from)) {
                        finish2MainActivity()
                    } else {
                        if (from == MyConstants.FROM_ORDER_DETAIL) {
                            finish2MainActivity()
                            startOrderListActivity(this, 3)
                        } else {
                            finish2MainActivity()
                        }
                    }
                }
            }
        }
    }

    // Latest search text; an empty string means no keyword is sent.
    var currentInputContent: String = ""


    // Does nothing unless messageId is non-empty and IS_USER holds; in that case it builds an
    // EventMessageStatusUpdateBean for that message with status "2" and type "5".
    private fun sendEventBusCancelOrder() {
        try {
            if (!TextUtils.isEmpty(messageId)) {
                if (IS_USER) {
                    val bean = EventMessageStatusUpdateBean()
                    bean.messageId = messageId
                    bean.status = "2"
                    bean.type = "5"
                }
            }
        } catch (e: Exception) {
        }

    }


}
